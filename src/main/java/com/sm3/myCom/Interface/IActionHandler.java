package com.sm3.myCom.Interface;

/**
 * Interface for menu action handling.
 * This is for internal use: development only.
 */
public interface IActionHandler {
	/**
	 * Ends the clicked action; digOut controls whether the command is dug out.
	 */
	void endAction(int reference_id, boolean digOut);
       // dig out the command clicked action.

	
	void doAction(int reference_id);
    // take care of the clicked action

	
}
