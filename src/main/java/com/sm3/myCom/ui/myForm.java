package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IContainer;
import com.sm3.myCom.Interface.IForm;
import com.sm3.myCom.Interface.IItemFocusListener;

import javax.microedition.lcdui.Display;

/**
 * A form that lays out myItems vertically and manages their focus.
 *
 */
public abstract class myForm extends myCanvas implements IContainer {

    /**
     * myItems for myForm
     */
    private myItem[] items;
    /**
     * Vertical gap between items
     */
    private int vspace = 4;
    /**
     * Index of the focused myItem
     */
    private int index = 0;
    /**
     * Focused myItem
     */
    private myItem focusItem;
    /**
     * Item that receives touch keyboard events by default
     */
    private myItem touchItem;

    /**
     * Constructs a 'myForm' instance
     *
     * @param	display		Display reference
     * @param	current		Current(Previous) item
     * @param	drawer		myGraphics reference
     * @param	title		Title String array
     * @param	titleIndex	index of Title String array
     * @param    colorBackground
     */
    public myForm(Display display, IForm current, myGraphics drawer,
            String[] title, int titleIndex, int colorBackground) {

        super(display, current, drawer, title, titleIndex);

        if (colorBackground > 0) {
            getWidth();
        }
    }

    // For releasing memory
    public void Freed() {
        // This needs add to have been called. After it, the form holds no items, display or
        // drawer.
        super.Freed();

        int size = items.length;
        for (int i = 0; i < size; i++) {
            items[i].Freed();
        }
        display = null;
        form = null;
        items = null;
        focusItem = null;
        drawer = null;
    }

    /**
     * Adds the myItems to the form, one under another, and focuses the item
     * at the index
     *
     * @param items myItems of the form
     */
    public void add(myItem[] items) {
        this.items = items;
        for (int i = 0; i < items.length; i++) {
            // Items are initialized with 0 here. resize then replaces their index with their top y
            // offset.
            items[i].init(0, display, this, drawer);
        }
        resize();
        // The current index is 0 unless it was changed earlier. An out-of-range index keeps it and
        // focuses nothing.
        moveIndex(index);
    }

    /**
     * Set the index to focus; It refers to the index in the myItem
     * array(items).
     *
     * @param index myItem array 'items' index to focus
     */
    public void setIndex(int index) {
        // Unlike moveIndex, this does no range check, so a bad index throws after the old focus is
        // released.
        if (focusItem != null) {
            focusItem.releaseFocus();
        }
        // myItem focused
        items[index].fireFocus();
        focusItem = items[index];
        this.index = index;
    }

    /**
     * Increases the index by 1
     */
    public void incIndex() {
        // Only the number changes. Focus does not move.
        index++;
    }

    /**
     * Funciton to move focus of Item
     *
     * @param newIndex index of the item to focus
     */
    public void moveIndex(int newIndex) {
        this.index = tryMove(index, newIndex);
    }

    /**
     * Gets the foucs index of items
     *
     * @return focus index of items
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the vertical space between items
     *
     * @param           vspace vertical space between items
     */
    public void setVspace(int vspace) {
        this.vspace = vspace;
    }

    /**
     * Returns the vertical space between items
     *
     * @return vspace vertical space between items
     */
    public int getVspace() {
        return vspace;
    }

    /**
     * Ignores the focus listener
     *
     * @param	focusListener
     */
    public void setFocuslistener(IItemFocusListener focusListener) {
    }

    /**
     * Called when the myForm resized
     */
    public void resize() {
        int size = items.length;
        int y = 0;
        for (int i = 0; i < size; i++) {
            myItem item = items[i];
            // For example, heights 30 and 40 with vspace 4 give offsets 0 and 34.
            item.index = y;
            y += item.getHeight() + vspace;
        }
    }

    /**
     * Moves focus of Item; keeps the current index if the new one is out of
     * range
     *
     * @param	index
     * @param	newIndex
     */
    private int tryMove(int index, int newIndex) {
        try {
            // The lookup comes before releasing focus, so an out-of-range index leaves the current
            // focus untouched.
            myItem newItem = items[newIndex];
            if (focusItem != null) {
                focusItem.releaseFocus();
            }

            // myItem focused
            newItem.fireFocus();
            focusItem = newItem;

            return newIndex;

        } // ArrayIndexOutOfBoundsException
        catch (ArrayIndexOutOfBoundsException e) {
            return index;
        }
    }

    public void set_DefaultTouchKeyboard(myItem item) {
        touchItem = item;
    }

    /**
     * Called by the system to notify the application that a touch event has
     * occurred
     */
    public void touch_keyReleased(String button_Name) {
        super.touch_keyReleased(button_Name);

        // Touch events go to the focused item unless a default touch item has been set.
        if (touchItem == null) {
            focusItem.touch_keyReleaseAction(button_Name);
        } else {
            touchItem.touch_keyReleaseAction(button_Name);
        }
    }
} // end of class
