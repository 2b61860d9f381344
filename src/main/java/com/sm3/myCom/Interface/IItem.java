package com.sm3.myCom.Interface;

public interface IItem {

	// Geometry
	static int PH_PORTRAIT     = 0;// Portrait
	static int PH_LANDSCAPE    = 1;// Landscape
	
	
	/**
	 * to change the button size, position and offset for new hand touch pointer
	 * because actually we can't resize the touch range of the buttons,
	 * that's why we have to move the buttons to excess to the coordinates of 
	 * first pointer.
	 * that means offset to be add back when action done.
	 * it's not a complete solution, but it may be satisfactory for most of the cases.
	 */
	// Touch Handling
	void set_pointerPost(int x,int y,int width, int height, int offset_extra_x, int offset_extra_y);// default implementation
	/**
	 * Hit test in pointer coordinates. The pressed, dragged and released callbacks receive the
	 * same x and y.
	 */
	boolean is_pointerPressed(int x,int y);
	void item_pressed(int x,int y);
	void item_dragged(int x,int y);
	void item_released(int x,int y);
	
	/**
	 * Takes the new start position and size, and returns the resulting values as an int array.
	 */
	public int[] resize(int new_xStartPos, int new_yStartPos, int new_width, int new_height);//xStartPos 0 and yStartPos 0
	
}
