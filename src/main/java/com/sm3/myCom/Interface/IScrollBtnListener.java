/*
 * Callbacks a scroll button fires: press and release, a section change carrying the new section
 * index, and five directional activations.
 */
package com.sm3.myCom.Interface;

public interface IScrollBtnListener {
 
	void scrollBtnPressed(IScrollButton scrollBtn);
	void scrollBtnReleased(IScrollButton scrollBtn);
	
	void section_change(IScrollButton scrollBtn, int currentSection);
	
	void leftActive(IScrollButton scrollBtn);
	void rightActive(IScrollButton scrollBtn);
	void upActive(IScrollButton scrollBtn);
	void downActive(IScrollButton scrollBtn);
	void midActive(IScrollButton scrollBtn);
	
}
