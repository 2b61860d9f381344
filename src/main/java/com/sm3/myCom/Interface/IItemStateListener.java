package com.sm3.myCom.Interface;

import com.sm3.myCom.ui.myItem;

/**
 * Pointer and check callbacks also carry an index within the item. The check callbacks also pass a
 * string.
 */
public interface IItemStateListener {
	/**
	 * when an myItem changed, this go for all the items that are showing on that frame.
	 * @param current the item that currently be focused.
	 * @param action_fired flag for firing action, if action is fired by keypad. 
	 */
    void ItemStateChanged(myItem current, boolean hot, boolean action_fired);
    
    /**
     * do action when myItem Pressed
     * @param pressed than pressed myItem
     */
    void ItemPointerPressed(myItem pressed, int index);
    
    /**
     * this is for do action when the myItem dragged over it.
     * @param dragged the dragged myItem 
     */
    void ItemPointerDragged(myItem dragged, int index);
    /**
     * this is for do action when myItem released. 
     * @param released the Released myItem
     */
    void ItemPointerReleased(myItem released, int index);
   
    void ItemCheck(myItem current, int index, String s);
    void ItemUncheck(myItem current, int index, String s);
   
}
