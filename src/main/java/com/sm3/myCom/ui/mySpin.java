/*
 * Holds display strings with a parallel list of values and a current index. Key codes -3 and -4
 * step the index back and forward, stopping at the ends. Arrows are drawn only on the sides where
 * another step is possible, and the current string is drawn centred. The lifecycle and touch
 * handlers do nothing.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IForm;

import javax.microedition.lcdui.Graphics;

public class mySpin extends myItem
{
	private int index = 0;
	private String[] values;
	/**
	 * Read at the same index as values; the shorter constructor shares the values array, so
	 * getValue and getString then return the same string.
	 */
	private String[] valueStrings;
	
	public mySpin(String[] title, int portraitWidth, int portraitHeight, int titleIndex, String[] values, String[] valueStrings, int orientation)
	{
		super(title, portraitWidth, portraitHeight, 0,0,titleIndex,0, orientation);
		this.values = values;
		this.valueStrings = valueStrings;
		this.itemType = TYPE_SPN;
	}

	public mySpin(String[] title, int portraitWidth, int portraitHeight, int titleIndex, String[] values, int orientation)
	{
		super(title, portraitWidth, portraitHeight, 0,0,titleIndex,0,orientation);
		this.values = values;
		this.valueStrings = values;
		this.itemType = TYPE_SPN;
	}	

	public void Freed(){}

	public void Show(IForm invoker){}

	
	public void goBack(){};
	public void Show(){};
	
	public void keyPressAction(int keyCode){};
	public void keyReleaseAction(int keyCode){};
	public void keyRepeatAction(int keyCode){};
	

	/**
	 * Stops at the ends instead of wrapping: with 3 values, -3 at index 0 and -4 at index 2 change
	 * nothing, yet both codes still return true.
	 */
	public boolean traverse(int keyCode) {
		boolean handled = false;

		int l = values.length;

		switch (keyCode) {
		case -3: {
			if (index > 0) {
				index = --index % l;
				redraw();
			}
			handled = true;
			break;
		}
		case -4: {
			if (index < l - 1) {
				index = ++index % l;
				redraw();
			}
			handled = true;
			break;
		}
		}
		return handled;
	}

	public void setIndex(int i) {
		index = i;
	}

	public int getIndex() {
		return index;
	}

	public String getString() {
		return values[index];
	}

	public String getValue() {
		return valueStrings[index];
	}

	/**
	 * The left triangle is hidden at index 0 and the right one at the last index, matching the
	 * bounds in traverse.
	 */
	protected final void drawBorder(Graphics g) {
		int selY = portraitHeight / 2;
		int l = values.length - 1;
		g.setColor(186,19,25);

	    if (!(index == 0))
			g.fillTriangle(startX, selY, startX + 10, 0, startX + 10, portraitHeight);
	    if (!(index == l))
			g.fillTriangle(portraitWidth, selY, portraitWidth - 10, 0, portraitWidth - 10, portraitHeight);
		
		g.setColor(0,0,0);
	}

	protected void draw(Graphics g, myGraphics myGraphics, int x, int y, int tx, int ty, int orientation) {
		String str = getString();
		myFont f = myGraphics.getFont();

		int lx = f.stringWidth(str);

		// A 40-pixel string in a 100-pixel item starts at x 30; the x argument is not used.
		lx = (portraitWidth-lx)/2;

		myGraphics.drawString(g, str, lx, y);

	}
	

	public void touch_keyPressAction(String str){}
	public void touch_keyReleaseAction(String str){}
	public void touch_keyDraggedAction(String str){}

}
