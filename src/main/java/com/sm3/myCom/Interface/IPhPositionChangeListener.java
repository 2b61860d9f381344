package com.sm3.myCom.Interface;

/**
 * Position Changed Handling for Midlet and CCanvas.
 */
public interface IPhPositionChangeListener {
	
	/**
	 * change the screen orientation and refresh all items of CCanvas
	 * @param shift_direction screen switching direction
	 */
	void phonePositionChange(int shift_direction);
}
