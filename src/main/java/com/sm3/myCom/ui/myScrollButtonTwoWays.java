/*
 * Drives a button that starts at one end of its base and fires an action once it is dragged to the
 * other end. In portrait the button moves right; in landscape it moves down. offset never drops
 * below 0. When it reaches threshold, the listener hears rightActive or downActive and resetPress
 * returns the button to the start. A press and release that moved 10 px or less fires midActive
 * instead. threshold and direction come from the last drawScroll.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IScrollBtnListener;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 两种状态的滑动
 * 通常左右滑动只有两种状态对应的事件
 */
public class myScrollButtonTwoWays extends myScrollButton {
	private int buttonSize = 88;
	/**
	 * Field initializers run after the superclass constructor, so imageHeight already holds the
	 * loaded skin height here: 58, or 0 if loading failed.
	 */
	private int halfSize = this.buttonSize / 2;
	private int halfHeight = this.imageHeight / 2;
	private int threshold;
	private int pressX;
	private int pressY;
	private int offset;
	private Image[] arrowImages;
	private boolean tapCandidate;

	public myScrollButtonTwoWays(int potrait_width, int potrait_height, int landscape_width, int landscape_height) {
		super(potrait_width, potrait_height, landscape_width, landscape_height);
	}

	protected final void drawScroll(Graphics g, int sx, int sy, int px, int py, int orientation) {
		super.drawScroll(g, sx, sy, px, py, orientation);

		// The button centre at its starting position, flush with the left edge of the base.
		int centerx = sx + this.halfSize;
		int centery;
		if (orientation == 0) {
			centery = sy + this.potHeight / 2;
			// Example: potWidth 240 gives a threshold of 152. The button's right edge reaches sx +
			// 44 + 152 + 44 = sx + 240, the right edge of the base.
			this.threshold = (this.potWidth - this.buttonSize);
			// The button is aligned to the top of the base, not centred vertically.
			drawButton(g, centerx + this.offset, sy + this.halfHeight, this.buttonSize, px, py);

			if (this.arrowImages != null) {
				if (this.arrowImages[0] != null) {
					g.drawImage(this.arrowImages[0], centerx, centery, Graphics.VCENTER | Graphics.HCENTER);
				}

				if (this.arrowImages[2] != null)
					g.drawImage(this.arrowImages[2], sx + this.potWidth - this.halfSize, centery,
							Graphics.VCENTER | Graphics.HCENTER);
			}
		} else {
			// Vertical travel is the base height minus the button height, so the button's bottom
			// edge meets the base's bottom edge exactly when the action fires.
			this.threshold = (this.landHeight - this.imageHeight);
			drawButton(g, centerx, sy + this.halfHeight + this.offset, this.buttonSize, px, py);

			if (this.arrowImages != null) {
				if (this.arrowImages[0] != null) {
					g.drawImage(this.arrowImages[0], centerx, sy + this.halfHeight, Graphics.VCENTER | Graphics.HCENTER);
				}

				if (this.arrowImages[2] != null)
					g.drawImage(this.arrowImages[2], sx + this.halfSize, sy + this.landHeight - this.halfHeight,
							Graphics.VCENTER | Graphics.HCENTER);
			}
		}
	}

	public void set_ScrollBtnListener(IScrollBtnListener scrollBtnListener) {
		super.set_ScrollBtnListener(scrollBtnListener);
	}

	/**
	 * Slot 1 stays null; only slots 0 and 2 are drawn.
	 */
	public void set_img(Image img_left, Image img_right) {
		this.arrowImages = new Image[3];
		this.arrowImages[0] = img_left;
		this.arrowImages[2] = img_right;
	}

	public void ScrollButton_Pressed(int x, int y) {
		super.ScrollButton_Pressed(x, y);
		if (this.pressState != 1) {
			return;
		}
		this.pressX = x;
		this.pressY = y;
		this.tapCandidate = true;
	}

	public void ScrollButton_Dragged(int x, int y) {
		super.ScrollButton_Dragged(x, y);
		if (this.pressState != 1) {
			return;
		}
		if (this.direction == 0) {
			// pressX ends up equal to x, and offset grows by x minus the old pressX. Only a
			// rightward move above 10 px clears tapCandidate, because offset is never negative
			// once clamped.
			int dx = this.pressX - x;
			this.pressX -= dx;
			this.offset -= dx;
			if ((this.tapCandidate) && (this.offset > 10)) {
				this.tapCandidate = false;
			}

			if (this.offset < 0) {
				this.offset = 0;
			}
			// resetPress runs before the listener, so the button is already back at its start and
			// later drags of the same gesture are ignored.
			if (this.offset >= this.threshold) {
				resetPress();
				if (this.listener != null)
					this.listener.rightActive(this);
			}
		} else {
			int dy = this.pressY - y;
			this.pressY -= dy;
			this.offset -= dy;
			if ((this.tapCandidate) && (this.offset > 10)) {
				this.tapCandidate = false;
			}

			if (this.offset < 0)
				this.offset = 0;
			if (this.offset >= this.threshold) {
				resetPress();
				if (this.listener != null)
					this.listener.downActive(this);
			}
		}
	}

	public void ScrollButton_Released(int x, int y) {
		super.ScrollButton_Released(x, y);
		// Because resetPress has already run, the offset is 0 here. midActive fires only if the
		// offset never went past 10 px.
		if ((this.tapCandidate) && (this.listener != null)) {
			this.tapCandidate = false;
			this.listener.midActive(this);
		}
	}

	protected final void resetPress() {
		super.resetPress();
		this.offset = 0;
	}
}
