package com.sm3.myCom.ui.keyboard;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Implementation of Row of myTouchKey that can be binded and used in myTouchKeyboard.
 * 
 * Who is using the myTouchKeyRow, he has to set following things.
 * 
 * 1. Row spacing.
 * 2. Set the Height for this Row.
 * 3. Set the Y for this Row.
 */
public class myTouchKeyRow 
{
	/**
	 * Row spacing value.
	 */
	private int rowSpaceH;
	/**
	 * Height of myTouchKeyRow/myTouchKey.
	 */
	private int rowHeight;
	/**
	 * Y position of myTouchKeyRow/myTouchKey.
	 */
	private int rowY;
	/**
	 * Containing all myTouchKey instances of this row.
	 */
	private Vector keys;
	
	/**
	 * Keys are addressed by their insertion index in the Vector. Any index passed to the other
	 * methods must be less than the key count, or Vector throws ArrayIndexOutOfBoundsException.
	 */
	protected myTouchKeyRow()
	{
		keys = new Vector();
	}
	
	public void setRow_space_h(int rowSeparator)
	{
		this.rowSpaceH=rowSeparator;
	}
	public int getRow_space_h()
	{
		return this.rowSpaceH;
	}
	
	/**
	 * Method to set Row Height.
	 * 
	 * @param height Row Height.
	 */
	protected final void setHeight(int height)
	{
		rowHeight = height;
	}
	
	
	protected final int getHeight()
	{
		return rowHeight;
	}
	/**
	 * Method to set Y position of this myTouchKeyRow.
	 */
	protected final void setY(int y)
	{
		rowY = y;
	}
	
	protected final int getY()
	{
		return rowY;
	}
	/**
	 * Method to add Key into this myTouchKeyRow.
	 */
	protected final void addKey(myTouchKey key)
	{
		keys.addElement(key);
	}
	/**
	 * Method to find out Key index by comparing X position.
	 * Marks the found key as pressed; returns -1 if none.
	 */
	protected final int findKeyIndex(int xPos)
	{
		int index=-1;
		for(int i = 0,size = keys.size();i < size;i++)
		{
			myTouchKey key = (myTouchKey)keys.elementAt(i);
			int start = key.getX();
			int end = start + key.getWidth();
			// xPos is relative to the keyboard's left edge, and both edges are exclusive. A touch
			// exactly on a key boundary hits nothing and returns -1. If keys overlap, the first
			// one added wins.
			if(xPos>start && xPos<end)
			{
				// Pressed state is set as a side effect of hit testing and is cleared only by
				// releaseKey.
				key.setPressed(true);
				index=i;
				break; 
			}
		}
		return index;
	}
	/**
	 * Method to release key at passed keyIndex.
	 */
	protected final void releaseKey(int index)
	{
		myTouchKey key = (myTouchKey)keys.elementAt(index);
		key.setPressed(false);
	}
	/**
	 * Method to get moving direction of a myTouchKey.
	 */
	protected final String getDirectionString(int index,int startX,int startY,int movedX,int movedY)
	{
		myTouchKey key = (myTouchKey)keys.elementAt(index);
		return key.getDirectionString(startX, startY, movedX, movedY);
	}
	/**
	 * Mthod to return default text of a myTouchKey.
	 */
	protected final String getDefaultText(int keyIndex)
	{
		myTouchKey key = (myTouchKey)keys.elementAt(keyIndex);
		return key.getCenterText();
	}
	/**
	 * Method to map custom texts to each myTouchKey. 
	 */
	protected final void setKeyTexts(int keyIndex,String[] texts)
	{
		myTouchKey key = (myTouchKey)keys.elementAt(keyIndex);
		key.setTexts(texts);
	}
	/**
	 * Method to enable/highlight key at certain index.
	 */
	protected final void enableKey(int keyIndex)
	{
		myTouchKey key = (myTouchKey)keys.elementAt(keyIndex);
		key.enable();
	}
	/**
	 * Method to disable/normalize key at certain index.
	 */
	protected final void disableKey(int keyIndex)
	{
		myTouchKey key = (myTouchKey)keys.elementAt(keyIndex);
		key.disable();
	}
	/**
	 * Method will be called internally by myTouchKeyboard.
	 */
	protected final void draw(Graphics g,int offSetX,int offSetY)
	{
		for(int i = 0,size = keys.size(); i < size; i++)
		{
			myTouchKey key = (myTouchKey)keys.elementAt(i);
			// Key X stays relative to the keyboard. The row adds its own Y to the keyboard's Y, so
			// rowY is relative to the keyboard.
			key.draw(g, offSetX, rowY+offSetY, rowHeight);
		}
	}
	
}
