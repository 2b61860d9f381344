/*
 * Scroll button contract: the base and the movable button are drawn separately from the same
 * geometry and section arguments, pointer events arrive in canvas coordinates, and hit tests tell
 * the button from its base.
 */
package com.sm3.myCom.Interface;

import javax.microedition.lcdui.Graphics;

public interface IScrollButton {
	
	void drawBase(Graphics grx, int sX, int sY, int support_length, int default_section_num, int current_section);
	void drawButton(Graphics grx, int sX, int sY, int support_length, int default_section_num, int current_section);

	void ScrollButton_Pressed(int CanvasX, int CanvasY);
	void ScrollButton_Dragged(int CanvasX, int CanvasY);
	void ScrollButton_Released(int CanvasX, int CanvasY) ;
	
	boolean is_scrollButtonPressed(int CanvasX, int CanvasY);
	boolean is_scrollBasePressed(int CanvasX, int CanvasY);
	
}
