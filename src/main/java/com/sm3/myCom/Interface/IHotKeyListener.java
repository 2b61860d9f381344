/*
 * Callback that receives a hot key as an int code.
 */
package com.sm3.myCom.Interface;

public interface IHotKeyListener {
	
	void Hotkey_Action(int hotkey);

}
