/*
 * Puts the same slide-button drawing and hit testing into a list item. draw paints the base, then
 * passes its rectangle both to set_pointerPost and to this class's own baseBounds, and drawButton
 * records buttonBounds. Pointer events enter through item_pressed, item_dragged and item_released.
 * These set pressState to 1 for a press on the button or 0 for a press on the base only. They
 * forward to the ScrollButton_ hooks only while pressState is 0 or 1. The key, touch-key and
 * traversal callbacks do nothing here.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IScrollBtnListener;
import com.sm3.myCom.Interface.IScrollButton;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class myScrollButtonItem extends myItem implements IScrollButton {
	public myScrollButtonItem(int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight, int orientation) {
		super(null, portraitWidth, portraitHeight, landscapeWidth, landscapeHeight, 1, 1, orientation);

		try {
			// The same skin is cut as in the stand-alone button. If loading fails, the images stay
			// null and imageHeight stays 0.
			Image img = Image.createImage("/res/1Line button.png");
			this.leftImage = Image.createImage(img, 0, 0, 12, 58, 0);

			this.middleImage = Image.createImage(img, 12, 0, 1, 58, 0);

			this.rightImage = Image.createImage(img, 13, 0, 12, 58, 0);

			this.imageHeight = this.leftImage.getHeight();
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
		return landscapeWidth;
	}

	public int getLand_height() {
		return landscapeHeight;
	}

	public int getPot_width() {
		return portraitWidth;
	}

	public int getPot_height() {
		return portraitHeight;
	}

	protected void draw(Graphics g, myGraphics mg, int x, int y, int px, int py, int orientation) {
		drawBase(g, x, y, px, py, orientation);
	}

	public void drawBase(Graphics graphics, int x, int y, int px, int py, int orientation) {
		int c = graphics.getColor();
		graphics.setColor(16241876);

		// Orientation 1 uses the landscape sizes; any other value uses the portrait sizes.
		if (orientation == 1) {
			drawGradientRect(graphics, x, y, landscapeWidth, landscapeHeight, 16645629, 0, 1);
			// The same offset rectangle goes to set_pointerPost and to baseBounds, so both stay in
			// step with the last draw.
			set_pointerPost(x, y, x + landscapeWidth, y + landscapeHeight, px, py);
			setBaseBounds(x, y, x + landscapeWidth, y + landscapeHeight, px, py);
		} else {
			drawGradientRect(graphics, x, y, portraitWidth, portraitHeight, 16645629, 0, 1);

			set_pointerPost(x, y, x + portraitWidth, y + portraitHeight, px, py);
			setBaseBounds(x, y, x + portraitWidth, y + portraitHeight, px, py);
		}

		graphics.setColor(c);
	}

	private static void drawGradientRect(Graphics g, int x, int y, int width, int height, int startColor, int endColor, int op) {
		Gradient.gradientRoundRect(g, endColor, startColor, x, y, width, height, 20, 20);
	}

	/**
	 * Example: centerx 200 and width 88 give sx 156, a right cap at 232, and bounds running from x
	 * 156 to 244. pressState 1 reverses the gradient.
	 */
	public void drawButton(Graphics g, int centerx, int centery, int width, int px, int py) {
		int halfWidth = width / 2;
		int halfHeight = this.imageHeight / 2;

		int iW = this.leftImage.getWidth();

		int sx = centerx - halfWidth;
		int ex = sx + width - iW;
		int y = centery - halfHeight;

		if (this.pressState == 1)
			drawGradientRect(g, sx, y, width, this.imageHeight, 6513507, 0, 1);
		else {
			drawGradientRect(g, sx, y, width, this.imageHeight, 0, 6513507, 1);
		}

		g.drawImage(this.leftImage, sx, y, 0);
		int i = sx + iW;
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

	public void item_pressed(int x, int y) {
		// A press outside the base leaves pressState unchanged. After a previous release that
		// value is -1, so no hook fires and later drags are ignored too.
		if (is_scrollBasePressed(x, y)) {
			if (is_scrollButtonPressed(x, y)) {
				this.pressState = 1;
			} else {
				this.pressState = 0;
			}
		}

		if (this.pressState >= 0)
			ScrollButton_Pressed(x, y);
	}

	public void item_dragged(int x, int y) {
		if (this.pressState >= 0)
			ScrollButton_Dragged(x, y);
	}

	/**
	 * The hook runs before pressState is cleared, so subclasses can still see whether the button
	 * or only the base was pressed.
	 */
	public void item_released(int x, int y) {
		if (this.pressState >= 0) {
			ScrollButton_Released(x, y);
		}

		this.pressState = -1;
	}

	public void ScrollButton_Pressed(int x, int y) {
	}

	public void ScrollButton_Dragged(int x, int y) {
	}

	public void ScrollButton_Released(int x, int y) {
	}

	public boolean is_scrollButtonPressed(int x, int y) {
		// Strict comparisons, so a point on an edge counts as a miss.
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

	public void keyPressAction(int keyCode) {
	}

	public void keyReleaseAction(int keyCode) {
	}

	public void keyRepeatAction(int keyCode) {
	}

	public void touch_keyPressAction(String key) {
	}

	public void touch_keyReleaseAction(String key) {
	}

	public void touch_keyDraggedAction(String key) {
	}

	public String getString() {
		return null;
	}

	public boolean traverse(int cmd) {
		return false;
	}

	public void Freed() {
	}

	/**
	 * These fields are private, so subclasses reach the skin and the bounds only through
	 * drawButton and the hit tests. listener and pressState stay visible to subclasses.
	 */
	private int[] buttonBounds;
	private int[] baseBounds;
	private Image leftImage;
	private Image middleImage;
	private Image rightImage;
	private int imageHeight;
	protected IScrollBtnListener listener;
	protected int pressState = -1;
}
