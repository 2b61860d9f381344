/*
 * Extends the form contract with orientation, language and key-code constants and two repaint
 * calls, one for the whole surface and one for a region.
 */
package com.sm3.myCom.Interface;

public interface ICanvas extends IForm {
	public static final int PH_PORTRAIT  = 0;
	public static final int PH_LANDSCAPE = 1;
	public static final int LNG_MM       = 0;
	public static final int LNG_ENG      = 1;
	public static final int KEY_LEFT = -3;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_UP = -1;
	public static final int KEY_DOWN = -2;
	public static final int KEY_FIRE = -5;
	public static final int KEY_LEFT_SOFT = -6;
	public static final int KEY_RIGHT_SOFT = -7;
	public static final int KEY_BACK = -11;
	public static final int KEY_DELETE = -8;
	
	void redraw();
	/**
	 * Region form takes a rectangle given as origin, width and height.
	 */
	void redraw(int x, int y,int w, int h);
	
}
