/*
 * Holds one command's two-language label, an optional single image or pair of state images, a
 * pressed state and a screen rectangle for touch hit tests. A painter stores the rectangle with
 * setBounds after drawing, and contains then tests points against it.
 */
package com.sm3.myCom.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class myCommand {
	private String[] texts;

	private Image[] images;

	private Image image;

	private int state = 0;

	private int x1, y1, x2, y2;

	/**
	 * Labels are stored swapped: txt0 goes to index 1 and txt1 to index 0, so getText(0) returns
	 * txt1.
	 */
	public myCommand(Image[] imges, String txt0, String txt1) {
		this.texts = new String[2];
		images = imges;
		this.texts[1] = txt0;
		this.texts[0] = txt1;
	}

	public myCommand(Image imge, String txt0, String txt1) {
		this.texts = new String[2];
		this.image = imge;
		this.texts[1] = txt0;
		this.texts[0] = txt1;
	}

	public myCommand(String txt0, String txt1) {
		this.texts = new String[2];
		this.texts[1] = txt0;
		this.texts[0] = txt1;
	}

	/**
	 * A single image takes priority over the array; with an array, state 0 or 1 picks the released
	 * or the pressed image.
	 */
	public Image getImage() {
		if (image != null) {
			return image;
		}
		else if (images != null) {
			return images[state];
		}
		return null;
	}

	public void pressed() {
		state = 1;
	}

	public void released() {
		state = 0;
	}

	public String getText(int language) {
		return this.texts[language];
	}

	/**
	 * Edges are excluded, so bounds that were never set (all zeros) match no point.
	 */
	protected final boolean contains(int x, int y) {
		if ((x > this.x1) && (x < this.x2) && (y > this.y1) && (y < this.y2)) return true;
		return false;
	}

	protected final void setBounds(int x1, int y1, int x2, int y2, int x_move, int y_move) {
		this.x1 = x1 + x_move;
		this.x2 = x2 + x_move;
		this.y1 = y1 + y_move;
		this.y2 = y2 + y_move;
	}

	public int getPoint_x1() {
		return this.x1;
	}

	public int getPoint_x2() {
		return this.x2;
	}

	public int getPoint_y1() {
		return this.y1;
	}

	public int getPoint_y2() {
		return this.y2;
	}

	public int getCurrent_btn() {
		return state;
	}

	public void test(Graphics g) {
		g.setColor(0, 0, 255);
		g.drawRect(x1, y1, x2 - x1, y2 - y1);
	}
}
