package com.sm3.myCom.Interface;

import com.sm3.myCom.ui.myItem;

/**
 * myItemFocusListener to receive the Focus Action on myItem
 */
public interface IItemFocusListener {
	
	/**
	 * myItemFocusListener has only one method.
	 * when an myItem has been focused, this go for the item itself
	 * @param focused the item that currently be focused.
	 */
     void ItemFocusChanged(myItem focused);

}
