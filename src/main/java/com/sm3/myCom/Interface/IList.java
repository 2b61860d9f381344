package com.sm3.myCom.Interface;

/**
 * A form whose list contents are reloaded through RefreshList.
 */
public interface IList extends IForm {
	    
	/**
	 * mainform's Refresh Method 
	 */
	void RefreshList();

	
	
}
