package com.sm3.myCom.Interface;

import com.sm3.myCom.ui.myMultiWaysTouchButton;

public interface IMultiWaysToucBtnListener {

	/**
	 * Reports the direction currently being moved toward.
	 */
	void currentMoveDirection(myMultiWaysTouchButton mwbtn, int direction);
	
	void leftActive(myMultiWaysTouchButton mwbtn);
	void rightActive(myMultiWaysTouchButton mwbtn);
	void upActive(myMultiWaysTouchButton mwbtn);
	void downActive(myMultiWaysTouchButton mwbtn);
	/**
	 * When press char "5", Or if there is no way to go, press ok button
	 * @param mwbtn
	 */
	void midActive(myMultiWaysTouchButton mwbtn);
	/**
	 * Active rotation callbacks carry the degree turned. The Anactive pair takes no degree.
	 */
	void clockwiseActive(myMultiWaysTouchButton mwbtn, int degree);
	void anticlockwiseActive(myMultiWaysTouchButton mwbtn, int degree);
	void clockwiseAnactive(myMultiWaysTouchButton mwbtn);
	void anticlockwiseAnactive(myMultiWaysTouchButton mwbtn);
}
