package com.sm3.myCom.Interface;

/**
 * Timer callback for CCanvas; animate receives the elapsed time.
 */
public interface IAnimator {
	// a method to implement timer for CCanvas is needed.
	void animate(int elapsedTime);
	

}
