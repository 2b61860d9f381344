/*
 * Player control contract: transport actions, seeking by a millisecond amount, and repeat and
 * shuffle modes held as ints.
 */
package com.sm3.myCom.Interface;

public interface IMusicPlayer {
	
	/**
	 * Action codes run from 0 to 6, one per transport action.
	 */
	public static final int stop = 0;
	public static final int play = 1;
	public static final int pause = 2;
	public static final int next = 3;
	public static final int previous = 4;
	public static final int fastForward = 5;
	public static final int rewind = 6;
		
	void play();
	void pause();
	void stop();
	void next();
	void previous();
	void ff_rw(long s_millisecond);
	void setRepeat(int repeat);
	int  getRepeat();
	void setShuffle(int shuffle);
	int  getShuffle();
}
