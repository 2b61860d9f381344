/*
 * Drives a button that rests at the centre of its base and is dragged along one axis. In portrait
 * the axis is horizontal; in landscape it is vertical. offset accumulates pointer movement from
 * the point where the button was pressed. When offset reaches threshold on either side, the
 * matching listener action fires and resetPress puts the button back at the centre. A press and
 * release that never moved more than 10 px fires midActive instead. threshold and direction come
 * from the last drawScroll, so they reflect the last painted orientation.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IScrollBtnListener;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 三态滑动选择按钮
 * 可横可竖，分左中右或者上中下
 * 中部只有一个点击功能，左右或者上下有两种功能
 * 当滑动到达相应边界时触发响应事件
 */
public class myScrollButtonThreeWays extends myScrollButton {
	private Image[] arrowImages;
	private int buttonSize = 88;
	/**
	 * Distance from the centre at which a side action fires, recomputed on every draw.
	 */
	private int threshold;
	/**
	 * Last pointer coordinate seen, updated by each drag step.
	 */
	private int pressX;
	private int pressY;
	private int offset;
	/**
	 * Stays true from a press on the button until the offset passes 10 px or the release consumes
	 * it.
	 */
	private boolean tapCandidate;

	public myScrollButtonThreeWays(int potrait_width, int potrait_height, int landscape_width, int landscape_height) {
		super(potrait_width, potrait_height, landscape_width, landscape_height);
	}

	protected final void drawScroll(Graphics g, int sx, int sy, int px, int py, int orientation) {
		super.drawScroll(g, sx, sy, px, py, orientation);
		int centerx;
		int centery;
		if (orientation == this.landscape) {
			centerx = sx + this.landWidth / 2;
			centery = sy + this.landHeight / 2;
			// The button moves vertically here, so the threshold is the gap between the base's
			// half-height and the button's half-height. Example: landHeight 200 and imageHeight 58
			// give 100 - 29 = 71.
			this.threshold = (this.landHeight / 2 - this.imageHeight / 2);
			drawButton(g, centerx, centery + this.offset, this.buttonSize, px, py);

			if (this.arrowImages != null) {
				if (this.arrowImages[0] != null) {
					// The end arrows sit 44 px inside the top and bottom edges of the base; the
					// middle one sits at its centre.
					g.drawImage(this.arrowImages[0], centerx, sy + 44, Graphics.VCENTER | Graphics.HCENTER);
				}

				if (this.arrowImages[1] != null) {
					g.drawImage(this.arrowImages[1], centerx, centery, Graphics.VCENTER | Graphics.HCENTER);
				}

				if (this.arrowImages[2] != null) {
					g.drawImage(this.arrowImages[2], centerx, sy + this.landHeight - 44, Graphics.VCENTER | Graphics.HCENTER);
				}
			}
		} else {
			centerx = sx + this.potWidth / 2;
			centery = sy + this.potHeight / 2;
			// Example: potWidth 240 with the 88-px button gives a threshold of 120 - 44 = 76, the
			// point where the button edge meets the base edge.
			this.threshold = (this.potWidth / 2 - this.buttonSize / 2);
			drawButton(g, centerx + this.offset, centery, this.buttonSize, px, py);

			if (this.arrowImages != null) {
				if (this.arrowImages[0] != null) {
					g.drawImage(this.arrowImages[0], sx + 44, centery, Graphics.VCENTER | Graphics.HCENTER);
				}

				if (this.arrowImages[1] != null) {
					g.drawImage(this.arrowImages[1], centerx, centery, Graphics.VCENTER | Graphics.HCENTER);
				}

				if (this.arrowImages[2] != null)
					g.drawImage(this.arrowImages[2], sx + this.potWidth - 44, centery, Graphics.VCENTER | Graphics.HCENTER);
			}
		}
	}

	public void set_ScrollBtnListener(IScrollBtnListener scrollBtnListener) {
		super.set_ScrollBtnListener(scrollBtnListener);
	}

	public void set_img(Image img_left, Image img_center, Image img_right) {
		// Slot 0 is the left or top arrow, slot 1 the centre, and slot 2 the right or bottom
		// arrow.
		this.arrowImages = new Image[3];
		this.arrowImages[0] = img_left;
		this.arrowImages[1] = img_center;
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
			// pressX ends up equal to x, and offset grows by x minus the old pressX. Example:
			// pressX 50 and x 40 give dx 10, so the offset falls by 10, a move to the left.
			int dx = this.pressX - x;
			this.pressX -= dx;
			this.offset -= dx;

			// This test runs before the threshold test. So whenever threshold exceeds 10, a drag
			// that fires a side action has already cleared tapCandidate.
			if ((this.tapCandidate) && (Math.abs(this.offset) > 10)) {
				this.tapCandidate = false;
			}

			// resetPress runs before the listener is told. That sets pressState to -1, so the rest
			// of the gesture is ignored, and sets offset to 0, which recentres the button.
			if (Math.abs(this.offset) >= this.threshold)
				if (this.offset > 0) {
					resetPress();
					if (this.listener != null)
						this.listener.rightActive(this);
				} else {
					resetPress();
					if (this.listener != null)
						this.listener.leftActive(this);
				}
		} else {
			int dy = this.pressY - y;
			this.pressY -= dy;
			this.offset -= dy;
			if ((this.tapCandidate) && (Math.abs(this.offset) > 10)) {
				this.tapCandidate = false;
			}

			if (Math.abs(this.offset) >= this.threshold)
				if (this.offset > 0) {
					resetPress();
					if (this.listener != null)
						this.listener.downActive(this);
				} else {
					resetPress();
					if (this.listener != null)
						this.listener.upActive(this);
				}
		}
	}

	public void ScrollButton_Released(int x, int y) {
		super.ScrollButton_Released(x, y);
		// The superclass has already called resetPress, so the offset is back at 0. midActive
		// fires only if the drag stayed within the 10-px band.
		if ((this.tapCandidate) && (this.listener != null)) {
			this.tapCandidate = false;
			this.listener.midActive(this);
		}
	}

	/**
	 * This override also zeroes offset, so every release and every fired action recentres the
	 * button.
	 */
	protected final void resetPress() {
		super.resetPress();
		this.offset = 0;
	}
}
