package com.sm3.myCom.ui.keyboard;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class implements on-screen touch keyboard with the help of following classes.
 * 
 * 1. myTouchKey
 * 2. myTouchKeyRow
 * 
 * who wants to use on-screen touch keyboard, he has following steps.
 * 
 * 1. Create an instance of myTouchKeyboard with rowCount.
 * 2. Set myTouchKeyboard width and height.
 * 3. Set each row's height and Y position with setRow.
 * 4. Create an instance of myTouchKey.
 * 5. Add this myTouchKey instance to a row with add_key.
 */
public class myTouchKeyboard 
{
	/**
	 * myTouchKeyboard's width.
	 */
	private int keyboardW;
	/**
	 * myTouchKeyboard's height.
	 */
	private int keyboardH;
	/**
	 * Y offset when drawing the overlay image.
	 */
	private int imageOffsetY;
	/**
	 * X offset when drawing the overlay image.
	 */
	private int imageOffsetX;
	/**
	 * myTouchKeyboard is able to have any number of rows.
	 */
	private int rowCount = 1;
	/**
	 * Previously drawn myTouchKeyboard's current X position.
	 */
	private int currentX;
	/**
	 * Previously drawn myTouchKeyboard's current Y position.
	 */
	private int currentY;
	/**
	 * Last hit row of myTouchKeyboard.
	 */
	private int hitRow = -1;
	/**
	 * Last hit key of myTouchKeyboard.
	 */
	private int hitKey = -1;
	/**
	 * Array of Rows of myTouchKeyboard.
	 */
	private myTouchKeyRow rows[];
	/**
	 * Image drawn on top of the rows of this myTouchKeyBoard.
	 */
	private Image upLayerImg;
	/**
	 * Whether background box will draw or not.
	 */
	private boolean showBox = true;
	/**
	 * Pressed x position by user.
	 */
	private int pressX;
	/**
	 * Pressed y position by user.
	 */
	private int pressY;
	/**
	 * Bound area of myTouchKeyboard.
	 */
	private int bounds[] = new int[4];
	/**
	 * Constructor of myTouchKeyboard
	 * 
	 * @param rows Number of Rows for this myTouchKeyboard. 
	 */
	public myTouchKeyboard(int rows)
	{
		// Every row starts empty with height 0. A row with height 0 can never be hit, so setRow
		// must be called for each row.
		rowCount = rows;
		this.rows = new myTouchKeyRow[rowCount];
		initRows();
	}
	/**
	 * Constructor of myTouchKeyboard.
	 * 
	 * @param rows Number of Rows for this myTouchKeyboard.
	 * @param imageOffSetX X offset for drawing the overlay image.
	 * @param imageOffSetY Y offset for drawing the overlay image.
	 * @param img Overlay image.
	 */
	public myTouchKeyboard(int rows,int imageOffSetX,int imageOffSetY,Image img)
	{
		this(rows);
		imageOffsetX = imageOffSetX;
		imageOffsetY = imageOffSetY;
		upLayerImg = img;
	}
	/**
	 * This method is used internally to initialize rows.
	 */
	private void initRows()
	{
		for(int r = 0;r < rowCount;r++)
		{
			rows[r] = new myTouchKeyRow();
		}
	}
	/**
	 * Method to set Row's Y position.
	 * 
	 * @param rowNum Row of myTouchKeyboard.
	 * @param rowY Row's Y position.
	 * @param rowHeight Row Height.
	 */
	public void setRow(int rowNum,int rowY,int rowHeight)
	{
		// rowY is relative to the Y passed to draw, not to the screen.
		rows[rowNum].setHeight(rowHeight);
		rows[rowNum].setY(rowY);
	}
	/**
	 * Method to set myTouhcKeyboard's bound area.
	 */
	public void setPointerPost(int startX,int startY,int endX,int endY,int offSetX,int offSetY)
	{
		// bounds holds absolute coordinates as left, top, right, bottom. Until this is called all
		// four are 0 and is_KeyBoardPressed always returns false.
		bounds[0] = startX + offSetX;
		bounds[2] = endX + offSetX;
		
		bounds[1] = startY +offSetY;
		bounds[3] = endY +offSetY;
	}
	/**
	 * Method which is used to check whether the point lies inside the bound area.
	 * 
	 * @param pressedX X Position of user's pointer pressed.
	 * @param pressedY Y Position of user's pointer pressed.
	 */
	public boolean is_KeyBoardPressed(int pressedX,int pressedY)
	{
		// All edges are exclusive, so a press exactly on the border counts as outside.
		if((pressedX > bounds[0] && pressedX < bounds[2]) && (pressedY > bounds[1] && pressedY < bounds[3]))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Method to return myTouchKeyboard's width.
	 */
	public int getKeyboard_w()
	{
		return keyboardW;
	}
	/**
	 * Method to return myTouchKeyboard's height.
	 */
	public int getKeyboard_h()
	{
		return keyboardH;
	}
	/**
	 * Method to return drawn Y position of myTouchKeyboard.
	 */
	public int getCurrent_y()
	{
		return currentY;
	}
	/**
	 * Method to return drawn X position of myTouchKeyboard.
	 */
	public int getCurrent_x()
	{
		return currentX;
	}
	/**
	 * Method to set myTouchKeyboard's width.
	 */
	public void setKeyboard_w(int width)
	{
		keyboardW = width;
	}
	/**
	 * Method to set myTouchKeyboard's height.
	 */
	public void setKeyboard_h(int height)
	{
		keyboardH = height;
	}
	/**
	 * Method to set custom texts for each myTouchKey.
	 * 
	 * @param row Index of myTouchKeyRow.
	 * @param keyIndex Index of myTouchKey in myTouchKeyRow.
	 * @param texts Five Strings to map for up, down, center, left and right direction.
	 */
	public void setReturn_string(int row,int keyIndex,String texts[])
	{
		rows[row].setKeyTexts(keyIndex, texts);
	}
	/**
	 * Method to set custom "singular" text for a Key.
	 * This method will return same text even though the user drags up, down, left or right.
	 * @param row Index of myTouchKeyRow.
	 * @param keyIndex Index of myTouchKey in myTouchKeyRow.
	 * @param text Text to map for that myTouchKey.
	 */
	public void setReturn_string(int row,int keyIndex,String text)
	{
		// All five directions map to the same text, so a drag never changes the result for this
		// key.
		String temp[] = new String[5];
		temp[4] = temp[3] = temp[2] = temp[1] = temp[0] = text;
		rows[row].setKeyTexts(keyIndex, temp);
	}
	/**
	 * Method to highlight key when user presses that Key.
	 * 
	 * @param row Index of myTouchKeyRow.
	 * @param keyIndex Index of myTouchKey in myTouchKeyRow.
	 */
	public void press_design_change_on(int row,int keyIndex) 
	{
		rows[row].enableKey(keyIndex);
	}
	/**
	 * This method is opposite of press_design_change_on.
	 */
	public void press_design_change_off(int row,int keyIndex)
	{
		rows[row].disableKey(keyIndex);
	}
	/**
	 * Method to set overlay image.
	 * 
	 * @param img Image to set as overlay image.
	 */
	public void setUp_layer_img(Image img)
	{
		upLayerImg = img;
	}
	/**
	 * Method to add myTouchKey into myTouchKeyRow.
	 * 
	 * @param rowIndex Index of myTouchKeyRow.
	 * @param key myTouchKey instance to be added in that Row.
	 */
	public void add_key(int rowIndex,myTouchKey key)
	{
		rows[rowIndex].addKey(key);
	}
	/**
	 * Handles a pointer press; returns the center text of the hit key, or null if no key was hit.
	 */
	public String keyboard_Pressed(int pressedX,int pressedY)
	{
		// Raw pointer coordinates are kept for key_Dragged, which measures drag distance in the
		// same screen coordinates.
		this.pressX = pressedX;
		this.pressY = pressedY;
		
		// Hit testing uses the position of the last draw call, and currentX and currentY are 0
		// before the first draw. For example, drawn at y 200 with a row at Y 30 and height 40, a
		// press at 245 becomes 45, which lies inside (30, 70).
		pressedY = pressedY - currentY;
		
		hitRow = -1;
		hitKey = -1;
		// Row edges are exclusive and the first matching row wins.
		for(int i = 0;i < rowCount;i++)
		{
			int startY = rows[i].getY();
			int endY = startY + rows[i].getHeight();
			if(pressedY>startY && pressedY<endY)
			{
				hitRow = i;
				break;
			}
		}
		// hitKey stays -1, so a later drag returns null and release changes nothing.
		if(hitRow<0) return null;
		// findKeyIndex also marks the key as pressed; keyboard_Released clears it.
		hitKey = rows[hitRow].findKeyIndex(pressedX-currentX);
		if(hitKey<0) return null;
		return rows[hitRow].getDefaultText(hitKey);
	}
	/**
	 * Handles a drag from the pressed key; returns the text for the drag direction.
	 */
	public String key_Dragged(int draggedX,int draggedY)
	{
		if(hitKey<0) return null;
		return rows[hitRow].getDirectionString(hitKey, pressX, pressY, draggedX, draggedY);
	}
	/**
	 * Handles the release of a press.
	 */
	public void keyboard_Released()
	{
		if(hitRow>=0 && hitKey>=0)
		{
			rows[hitRow].releaseKey(hitKey);
		}
		// Reset after every release so a drag without a new press returns null.
		hitKey = -1;
		hitRow = -1;
	}
	/**
	 * Method to draw background box on while drawing something.
	 */
	public void keyboard_box_on()
	{
		showBox = true;
	}
	/**
	 * Method to not to draw background box while drawing something.
	 */
	public void keyboard_box_off()
	{
		showBox = false;
	}
	/**
	 * Draws all Rows of myTouchKeyboard.
	 * 
	 * @param x X Position to draw myTouchKeyBoard.
	 * @param y Y Position to draw myTouchKeyboard.
	 */
	public void draw(Graphics g,int x,int y)
	{
		// Stores the draw position for hit testing. Presses are only mapped correctly if the
		// keyboard is drawn where they are expected.
		this.currentX = x;
		this.currentY = y;
		int c = g.getColor();
		if(showBox)
		{
			g.setColor(0x626262);
			g.fillRect(x, y, keyboardW, keyboardH);
		}
		
		for(int i = 0;i < rowCount;i++)
		{
			rows[i].draw(g, x, y);	
		}
		// Drawn after the rows so the overlay sits on top of them.
		if(upLayerImg!=null)
			g.drawImage(upLayerImg, x+imageOffsetX, y+imageOffsetY, 0);
		g.setColor(c);
	}
}
