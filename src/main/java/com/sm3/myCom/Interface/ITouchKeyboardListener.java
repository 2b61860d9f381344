/*
 * Receives on-screen keyboard visibility changes and per-key touch events as strings.
 */
package com.sm3.myCom.Interface;

public interface ITouchKeyboardListener {

	void keyboardOnOff(boolean KeyboardOn);

	void touch_keyPressed(String key);

	void touch_keyDragged(String key);

	void touch_keyReleased(String key);

}
