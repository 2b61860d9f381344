/*
 * Wraps an image and labels as a list item tagged TYPE_CMD that reacts to no key or touch input
 * and paints nothing itself. traverse always returns false and getString returns null.
 */
package com.sm3.myCom.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class myCommandItem extends myItem {

	public myCommandItem(Image image, String[] txts, int portraitWidth, int portraitHeight, int titleIndex, int orientation) {
		super(image, txts, portraitWidth, portraitHeight, 0, 0, titleIndex, 8, orientation);
		this.itemType = TYPE_CMD;
	}

	/**
	 * Returning false means a traverse request never moves anything inside this item.
	 */
	public boolean traverse(int traverse_to_dir) {
		return false;
	}

	public String getString() {
		return null;
	}

	public void keyPressAction(int keycode) {
	}

	public void keyReleaseAction(int keycode) {
	}

	public void keyRepeatAction(int keycode) {
	}

	protected void draw(Graphics g, myGraphics m_g, int x, int y, int tx, int ty, int orientation) {
	}

	public void Freed() {
	}

	public void touch_keyPressAction(String event) {
	}

	public void touch_keyReleaseAction(String event) {
	}

	public void touch_keyDraggedAction(String event) {
	}

}
