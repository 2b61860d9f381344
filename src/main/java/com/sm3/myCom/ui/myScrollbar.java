/*
 * Draws a narrow vertical scrollbar just left of a given x, and only when the content is taller
 * than the visible area. contentHeight is the count passed to setMaxsize times maxContentHeight.
 * The thumb length and position are the visible height scaled by visibleHeight / contentHeight.
 */
package com.sm3.myCom.ui;

import javax.microedition.lcdui.Graphics;

public class myScrollbar {
	/**
	 * The y at which the track starts.
	 */
	private int top = 0;

	private int contentHeight = 0;
	/**
	 * Used as a per-unit height that setMaxsize multiplies by a count.
	 */
	private int maxContentHeight = 0;

	private int visibleHeight = 0;

	private int thumbHeight = 0;
	private int barWidth = 3;
	private boolean fixed = false;

	public myScrollbar(int top, int visibleHeight, int maxContentHeight) {
		this.top = top;
		this.maxContentHeight = maxContentHeight;
		this.visibleHeight = visibleHeight;
	}
	public int getWidth(){
		return barWidth;
	}
	/**
	 * This does not recompute contentHeight or thumbHeight; call setMaxsize afterwards for the
	 * change to take effect.
	 */
	public void setMaxcontentHeight(int maxContentHeight) {
		this.maxContentHeight = maxContentHeight;
	}

	public void setVisibleheight(int visibleHeight) {
		this.visibleHeight = visibleHeight;
		if (this.contentHeight > 0)
			this.thumbHeight = (visibleHeight * visibleHeight / this.contentHeight);
	}

	public boolean isFixed() {
		return this.fixed;
	}
	public void setMaxsize(int num){
		this.contentHeight = (num * this.maxContentHeight);
		if (this.contentHeight > 0)
			this.thumbHeight = (this.visibleHeight * this.visibleHeight / this.contentHeight);
	}
	public int getMaxsize(){
		// Integer division that returns the count given to setMaxsize; a maxContentHeight of 0
		// throws ArithmeticException.
		return this.contentHeight/this.maxContentHeight;
	}

	// 内容超出可见高度时才绘制滚动条，滑块位置按比例换算
	public final void paint(Graphics g, int sx, int viewPort) {
		if (this.contentHeight > this.visibleHeight) {
			// Example: viewPort 150, visibleHeight 200 and contentHeight 500 give ty 60.
			int ty = viewPort * this.visibleHeight / this.contentHeight;

			// The track fills the barWidth pixels left of sx. The thumb is one pixel narrower and
			// starts one pixel further right.
			int x = sx - this.barWidth;
			g.setColor(186, 19, 25);

			g.fillRect(x, this.top, this.barWidth, this.visibleHeight);

			g.setColor(128, 128, 128);

			g.fillRect(x + 1, ty, this.barWidth - 1, this.thumbHeight);
		}
	}
}
