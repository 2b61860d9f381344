package com.sm3.myCom.ui.keyboard;

import com.sm3.myCom.ui.Gradient;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class implements myTouchKey that can be used by myTouchKeyRow.
 * So who needs to use this class, he has to do following things.
 * 
 * 1. Create an instance of myTouchKey.
 * 2. Bind this instance with one of myTouchKeyRow's instance.
 * 3. Assign this instance to one of myTouchKeyboard's row.
 */
public class myTouchKey 
{
	/**
	 * Starting X position of myTouchKey.
	 */
	private int x;
	/**
	 * Width of myTouchKey.
	 */
	private int width;
	/**
	 * Check whether this myTouchKey is pressed or not.
	 */
	private boolean pressed;
	/**
	 * Check whether this myTouchKey is enabled or not.
	 */
	private boolean enabled = true;
	/**
	 * title that can display inside myTouchKey.
	 */
	private String title;
	/**
	 * Vertical and horizontal drag threshold.
	 */
	private int dragThreshold = 20;
	/**
	 * Array of String that will be returned when user drags pointer from center of myTouchKey to other directions.
	 */
	private String texts[];
	/**
	 * Array Index of Up String.
	 */
	private int upIndex = 0;
	/**
	 * Array Index of Down String.
	 */
	private int downIndex = 1;
	/**
	 * Array Index of Mid String.
	 */
	private int midIndex = 2;
	/**
	 * Array Index of Left String.
	 */
	private int leftIndex = 3;
	/**
	 * Array Index of Right String.
	 */
	private int rightIndex = 4;
	/**
	 * Key Code of Change Language.
	 */
	public static final String change_lan	= "Ch_lang";
	/**
	 * Key Code of Special Character.
	 */
	public static final String special_char = "Special";
	/**
	 * Key Code of Delete Character.
	 */
	public static final String Del_char 	= "Del";
	/**
	 * Key Code of MM Mode 1 Keyboard.
	 */
	public static final String mm_mode_1	= "MM1";
	/**
	 * Key Code of MM Mode 2 Keyboard.
	 */
	public static final String mm_mode_2 	= "MM2";
	/**
	 * Key Code of Auto Athat.
	 */
	public static final String mm_auto_athat= "Athat";
	/**
	 * Key Code of Key Ok.
	 */
	public static final String key_ok 		= "Ok1";
	/**
	 * Key Code of Key Other Symbol.
	 */
	public static final String key_other 	= "Oth";
	
	/**
	 * Key Code of Change Language to small abc.
	 */
	public static final String change_abc 	= "abc";
	/**
	 * Key Code of Change Language to Capital Abc.
	 */
	public static final String change_Abc 	= "Abc";
	/**
	 * Key Code of Change Language to Capital ABC.
	 */
	public static final String change_ABC 	= "ABC";
	
	/**
	 * Key Code of Left.
	 */
	public static final String key_left 	= "Left";
	/**
	 * Key Code of Right.
	 */
	public static final String key_right 	= "Right";
	/**
	 * Key Code of Mid. 
	 */
	public static final String key_mid 		= "Mid";
	/**
	 * Key Code of Up.
	 */
	public static final String key_up 		= "Upp";
	/**
	 * Key Code of Down.
	 */
	public static final String key_down 	= "Down";
	/**
	 * Constructor of myTouchKey
	 * 
	 * @param x X Position of myTouchKey.
	 * @param width Width of myTouchKey.
	 * @param title String that can display at myTouchKey.
	 * @param img Not used.
	 * @param texts String Array that will be returned when user drags pointer to some directions.
	 */
	public myTouchKey(int x,int width,String title,Image img,String texts[])
	{
		// texts needs at least five entries, in the order up, down, mid, left, right (indices 0 to
		// 4). title must not be null because draw measures it. img is ignored.
		this.x = x;
		this.width = width;
		this.title = title;
		this.texts = texts;
		
	}
	/**
	 * This method is called internally. Button cannot draw themeselves. They are painted by a myTouchKeyRow instance.
	 */
	protected final void draw(Graphics g,int offSetX,int offSetY,int rowHeight)
	{
		int color = g.getColor();
		Font f = Font.getDefaultFont();
		// Centres the title in the key. With x 10, width 60, offset 0 and a title 20 wide, titleX
		// = 30 + 10 - 10 = 30.
		int titleX = (width/2)+x+offSetX - (f.stringWidth(title)/2);
		int titleY = (rowHeight/2)+offSetY - (f.getHeight()/2);
		// The pressed look needs both pressed and enabled; a disabled key that is pressed draws as
		// normal. Pressing reverses the gradient and switches the text to the other colour.
		if(pressed && enabled)
		{
			Gradient.gradientRoundRect(g, 0x070707, 0x898989, x + offSetX, offSetY, width, rowHeight, 20, 20);
			g.setColor(0x898989);
		}
		else
		{
			Gradient.gradientRoundRect(g, 0x898989, 0x070707, x + offSetX, offSetY, width, rowHeight, 20, 20);
			g.setColor(0x070707);
		}
		g.drawString(title, titleX, titleY, 0);
		// Puts back the caller's colour so the row and keyboard drawing is not affected.
		g.setColor(color);
	}
	/**
	 * This method is called internally to set pressed or not.
	 * 
	 * @param press Status of whether this button is pressed or not.
	 */
	protected final void setPressed(boolean press)
	{
		pressed = press;
	}
	/**
	 * Method to set myTouchKey title.
	 * 
	 * @param title String title to display inside myTouchKey.
	 */
	public void setKey_title(String title)
	{
		this.title = title;
	}
	/**
	 * Has no effect.
	 */
	public void setImg(Image img)
	{
		
	}
	/**
	 * This method is called internally to enable this button.
	 */
	protected final void enable()
	{
		enabled = true;
	}
	/**
	 * This method is called internally to disable this button.
	 */
	protected final void disable()
	{
		enabled = false;
	}
	
	protected final void setTexts(String[] texts)
	{
		this.texts = texts;
	}
	/**
	 * This method is called internally to return X position of this button.
	 */
	protected final int getX()
	{
		return x;
	}
	/**
	 * This method is called internally to return width of this button.
	 */
	protected final int getWidth()
	{
		return width;
	}
	/**
	 * This method is called internally to return String in the center of Button.
	 */
	protected final String getCenterText()
	{
		return texts[midIndex];
	}
	/**
	 * This method is called internally to return Direction String according to coordinates.
	 */
	protected final String getDirectionString(int startX,int startY,int draggedX,int draggedY)
	{
		int disX = draggedX - startX;
		int disY = draggedY - startY;
		int absX = disX;
		int absY = disY;
		if(absX < 0) absX = -absX;
		if(absY < 0) absY = -absY;
		// Movement must exceed dragThreshold (20) on an axis. If both axes exceed it, the larger
		// one wins and ties go vertical: dx 30, dy -25 gives right; dx 25, dy 25 gives down.
		// Anything within 20 returns the mid text.
		if(absX>dragThreshold && absY>dragThreshold)
		{
			if(absX>absY)
			{
				return horizontalText(disX);
			}
			else
			{
				return verticalText(disY);
			}
		}
		else if(absX>dragThreshold)
		{
			return horizontalText(disX);
		}
		else if(absY>dragThreshold)
		{
			return verticalText(disY);
		}
		else
		{
			return texts[midIndex];
		}
	}
	/**
	 * This method is called internally if user drags horizontally.
	 * It returns String mapped in the array.
	 */
	private String horizontalText(int disX)
	{
		// disX cannot be zero here because the caller needs it beyond the threshold.
		if(disX > 0)
		{
			return texts[rightIndex];
		}
		return texts[leftIndex];
	}
	/**
	 * This method is called internally if user drags vertically.
	 * It returns String mapped in the array.
	 */
	private String verticalText(int disY)
	{
		// Screen Y grows downward, so a positive disY means a drag down.
		if(disY > 0)
		{
			return texts[downIndex];
		}
		return texts[upIndex];
	}
}
