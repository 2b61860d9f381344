/*
 * Draws a slide button and records where it was drawn so that pointer points can be tested against
 * it. The base is a rounded gradient rectangle at portrait or landscape size, and the button on
 * top of it is built from a three-part skin. Subclasses paint by calling drawScroll and then
 * drawButton, and each call stores its rectangle, shifted by (px, py), in baseBounds or
 * buttonBounds. checkPress then tests a point against those two rectangles to set pressState, and
 * ScrollButton_Released returns pressState to -1. Subclasses read pressState and direction to
 * decide whether a drag should move the button.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IScrollBtnListener;
import com.sm3.myCom.Interface.IScrollButton;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class myScrollButton implements IScrollButton {
	/**
	 * Both arrays hold {left, top, right, bottom}, which is the drawn rectangle plus the (px, py)
	 * offset given when it was drawn.
	 */
	private int[] buttonBounds;
	private int[] baseBounds;

	private Image leftImage;
	private Image middleImage;
	private Image rightImage;

	protected int potWidth;

	protected int potHeight;

	protected int landWidth;

	protected int landHeight;

	/**
	 * A value of -1 means no press, 0 means the press landed on the base but not the button, and 1
	 * means it landed on the button itself.
	 */
	protected int pressState = -1;

	protected IScrollBtnListener listener;

	protected int scrollPos = 0;

	/**
	 * Orientation value that selects the landscape sizes; any other value selects the portrait
	 * sizes.
	 */
	protected int landscape = 1;

	/**
	 * Orientation passed to the last drawScroll call; subclasses use it to pick the drag axis.
	 */
	protected int direction;

	protected int imageHeight;

	public myScrollButton(int pot_width, int pot_height, int land_width, int land_height) {
		this.potWidth = pot_width;
		this.potHeight = pot_height;
		this.landWidth = land_width;
		this.landHeight = land_height;
		try {
			// The sheet is cut into a 12-px left cap, a 1-px middle strip and a 12-px right cap,
			// each 58 px tall. If loading throws IOException, the images stay null and imageHeight
			// stays 0.
			Image img = Image.createImage("/res/1Line button.png");
			this.leftImage = Image.createImage(img, 0, 0, 12, 58, 0);

			this.middleImage = Image.createImage(img, 12, 0, 1, 58, 0);

			this.rightImage = Image.createImage(img, 13, 0, 12, 58, 0);

			this.imageHeight = leftImage.getHeight();
		} catch (IOException e) {
		}

		this.buttonBounds = new int[4];
		this.baseBounds = new int[4];
	}

	private void setBaseBounds(int startx, int starty, int endx, int endy, int dx, int dy) {
		this.baseBounds[0] = startx + dx;
		this.baseBounds[1] = starty + dy;
		this.baseBounds[2] = endx + dx;
		this.baseBounds[3] = endy + dy;
	}

	protected void set_ScrollBtnListener(IScrollBtnListener scrollBtnListener) {
		this.listener = scrollBtnListener;
	}

	public int getLand_width() {
		return this.landWidth;
	}

	public int getLand_height() {
		return this.landHeight;
	}

	public int getPot_width() {
		return this.potWidth;
	}

	public int getPot_height() {
		return this.potHeight;
	}

	protected void drawScroll(Graphics g, int sx, int sy, int px, int py, int orientation) {
		this.direction = orientation;

		drawBase(g, sx, sy, px, py, orientation);
	}

	public void drawBase(Graphics g, int sx, int sy, int px, int py, int orientation) {
		// The caller's current colour is saved here and restored at the end, so drawing the base
		// leaves it unchanged.
		int c = g.getColor();
		g.setColor(16241876);

		if (orientation == this.landscape) {
			drawGradientRect(g, sx, sy, this.landWidth, this.landHeight, 16645629, 0, 1);
			setBaseBounds(sx, sy, sx + this.landWidth, sy + this.landHeight, px, py);
		} else {
			drawGradientRect(g, sx, sy, this.potWidth, this.potHeight, 16645629, 0, 1);

			setBaseBounds(sx, sy, sx + this.potWidth, sy + this.potHeight, px, py);
		}

		g.setColor(c);
	}

	/**
	 * Example: centerx 100 and width 88 give sx 56 and ex 56 + 88 - 12 = 132. The middle strip is
	 * drawn at x 68 through 132, and the right cap at 132 fills x 132 to 143. The recorded bounds
	 * run from x 56 to 144.
	 */
	public void drawButton(Graphics g, int centerx, int centery, int width, int px, int py) {
		int halfWidth = width / 2;
		int halfHeight = this.imageHeight / 2;

		int iW = this.leftImage.getWidth();

		int sx = centerx - halfWidth;
		int ex = sx + width - iW;
		int y = centery - halfHeight;

		// When the button is pressed, the two gradient colours are passed in reverse order.
		if (this.pressState == 1)
			drawGradientRect(g, sx, y, width, this.imageHeight, 6513507, 0, 1);
		else {
			drawGradientRect(g, sx, y, width, this.imageHeight, 0, 6513507, 1);
		}

		g.drawImage(this.leftImage, sx, y, 0);
		int i = sx + iW;
		// The 1-px strip is repeated once per pixel column, so drawing cost grows with width.
		for (; i <= ex; i++) {
			g.drawImage(this.middleImage, i, y, 0);
		}
		g.drawImage(this.rightImage, ex, y, 0);

		setButtonBounds(sx, centerx + halfWidth, y, centery + halfHeight, px, py);
	}

	private void setButtonBounds(int startx, int endx, int starty, int endy, int dx, int dy) {
		this.buttonBounds[0] = startx + dx;
		this.buttonBounds[1] = starty + dy;
		this.buttonBounds[2] = endx + dx;
		this.buttonBounds[3] = endy + dy;
	}

	private static void drawGradientRect(Graphics g, int x, int y, int width, int height, int startColor, int endColor, int op) {
		Gradient.gradientRoundRect(g, endColor, startColor, x, y, width, height, 20, 20);
	}

	public void ScrollButton_Pressed(int x, int y) {
	}

	public void ScrollButton_Dragged(int x, int y) {
	}

	public void ScrollButton_Released(int x, int y) {
		resetPress();
	}

	protected void resetPress() {
		this.pressState = -1;
	}

	/**
	 * Returns whether the point lies on the base at all. The point is classed against the bounds
	 * stored by the last draw, and pressState is left unchanged when the point misses the base.
	 */
	protected final boolean checkPress(int x, int y) {
		if (is_scrollBasePressed(x, y)) {
			if (is_scrollButtonPressed(x, y)) {
				this.pressState = 1;
			} else {
				this.pressState = 0;
			}
			return true;
		}
		return false;
	}

	public boolean is_scrollButtonPressed(int x, int y) {
		// The comparisons are strict, so a point lying exactly on an edge counts as outside.
		if ((x > this.buttonBounds[0]) && (x < this.buttonBounds[2]) && (y > this.buttonBounds[1]) && (y < this.buttonBounds[3])) {
			return true;
		}
		return false;
	}

	public boolean is_scrollBasePressed(int x, int y) {
		if ((x > this.baseBounds[0]) && (x < this.baseBounds[2]) && (y > this.baseBounds[1]) && (y < this.baseBounds[3])) {
			return true;
		}
		return false;
	}
}
