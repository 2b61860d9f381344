/*
 * Paints the soft-key bar, either as a horizontal band at y in portrait or as a strip at the right
 * edge in landscape, filled with one color or a two-color gradient. The command array is read by
 * slot: index 1 goes at the left or top, index 0 at the right or bottom, and index 2 in the
 * center. When a command has no image, the NullPointerException this causes is caught; portrait
 * then draws the command's text, and landscape draws nothing. Landscape positions are measured
 * from canvasWidth and canvasHeight, which stay 0 until set_canvas_w_h is called.
 */
package com.sm3.myCom.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class myCommandBox {

	/**
	 * Portrait bar height; getHeight returns it whatever the orientation.
	 */
	public int p_height = 74;

	private int portraitWidth;

	public int l_width;

	public int l_height = 70;

	private int canvasWidth;

	private int canvasHeight;

	/**
	 * Language index passed to myCommand.getText for the text fallbacks.
	 */
	private int textIndex;

	private myGraphics gfx;

	public int getHeight() {
		return p_height;
	}

	public int get_portrait_width() {
		return portraitWidth;
	}

	public int get_portrait_height() {
		return p_height;
	}

	public int get_landscape_width() {
		return l_width;
	}

	public int get_landscape_height() {
		return l_height;
	}

	public myCommandBox(myGraphics gfx, int portraitWidth, int texIndex) {
		this.gfx = gfx;
		this.portraitWidth = portraitWidth;
		this.textIndex = texIndex;
	}

	public myCommandBox(myGraphics gfx, int p_width, int P_height, int l_width, int l_height, int texIndex) {
		this.gfx = gfx;
		this.portraitWidth = p_width;
		this.p_height = P_height;
		this.l_width = l_width;
		this.l_height = l_height;
		this.textIndex = texIndex;
	}

	public void paint(Graphics g, int x, int y, myCommand[] commandsArray, int[] colors, int orientation, int x_move, int y_move) {
		int oldColor = g.getColor();
		Image image;
		// 对背景进行着色
		if (orientation == 0) {
			// Two or more colors give a gradient between colors[1] and colors[0], and one color
			// gives a plain fill, so colors must hold at least one entry.
			if (colors.length > 1) {
				Gradient.gradientRect(g, colors[1], colors[0], 0, y, portraitWidth, p_height, true);
			}
			else {
				g.setColor(colors[0]);
				g.fillRect(0, y, portraitWidth, p_height);
				g.setColor(oldColor);
			}
		}
		else {
			if (colors.length > 1) {
				Gradient.gradientRect(g, colors[1], colors[0], x, y, this.l_width, this.l_height, true);
			}
			else {
				g.setColor(colors[0]);
				g.fillRect(0, y, this.l_width, this.l_height);
			}
		}
		int gapY = 10;
		myCommand comm = commandsArray[1];
		// 绘制左侧键图像
		if (comm != null) {
			if (orientation == 0) {

				try {
					Image img = comm.getImage();
					// drawImage throws NullPointerException when the image is missing, which sends
					// control to the text fallback. Bounds are recorded only after an image is
					// drawn, so a text-only command keeps whatever bounds it had before.
					g.drawImage(img, 6, y + gapY, Graphics.LEFT | Graphics.TOP);
					comm.setBounds(6, y + gapY, 6 + img.getWidth(), y + gapY + img.getHeight(), x_move, y_move);
				} catch (NullPointerException npe) {
					this.gfx.drawString(g, comm.getText(this.textIndex), 1, y + gapY);
				}
			}
			else {
				try {
					int w = (image = comm.getImage()).getWidth();
					int h = image.getHeight();
					// The image is centered across the strip: with l_width 70 and a 40-pixel
					// image, margin is 15, so on a 320-pixel canvas the image spans x 265 to 305
					// and starts 15 pixels from the top.
					int margin = (this.l_width - w) / 2;
					g.drawImage(image, this.canvasWidth - margin, margin, Graphics.RIGHT | Graphics.TOP);
					comm.setBounds(canvasWidth - margin - w, margin, canvasWidth - margin, margin + h, x_move, y_move);
				} catch (NullPointerException npe) {}
			}
		}
		if ((comm = commandsArray[0]) != null) {
			// 绘制右侧键图像
			if (orientation == 0) {
				try {
					int width = comm.getImage().getWidth();
					g.drawImage(comm.getImage(), portraitWidth - 6, y + gapY, Graphics.RIGHT | Graphics.TOP);
					comm.setBounds(portraitWidth - 6 - width, y + gapY, portraitWidth - 6, y + gapY + comm.getImage().getHeight(), x_move, y_move);
				} catch (NullPointerException npe) {
					String str = comm.getText(this.textIndex);
					int str_len = gfx.getFont().stringWidth(str);
					gfx.drawString(g, str, portraitWidth - str_len - 2, y + gapY);
				}
			}
			else {
				try {
					int w = (image = comm.getImage()).getWidth();
					int h = image.getHeight();
					int margin = (this.l_width - w) / 2;
					// Anchored to the bottom of the strip, margin pixels above l_height.
					g.drawImage(image, this.canvasWidth - margin, this.l_height - margin, Graphics.BOTTOM | Graphics.RIGHT);
					comm.setBounds(canvasWidth - margin - w, this.l_height - margin - h, canvasWidth - margin, this.l_height - margin, x_move, y_move);
				} catch (NullPointerException npe) {}
			}
		}
		if ((comm = commandsArray[2]) != null) {
			if (orientation == 0) {
				try {
					int width = (image = comm.getImage()).getWidth();
					int halfWidth = width / 2;
					g.drawImage(image, portraitWidth / 2, y + gapY, Graphics.HCENTER | Graphics.TOP);
					comm.setBounds((portraitWidth / 2) - halfWidth, y + gapY, (portraitWidth / 2) + halfWidth, y + gapY + width, x_move, y_move);
				} catch (NullPointerException npe) {
					String str = comm.getText(this.textIndex);
					int str_len = gfx.getFont().stringWidth(str);
					gfx.drawString(g, str, (portraitWidth / 2) - (str_len / 2), y + gapY);
				}
			}
			else {
				try {
					int w = (image = comm.getImage()).getWidth();
					int h = image.getHeight();
					// The center command sits halfway down the canvas, so canvasHeight must be set
					// first.
					int centerY = this.canvasHeight / 2;
					int hh = h / 2;
					int ww = (this.l_width - w) / 2;
					g.drawImage(image, this.canvasWidth - ww, centerY, Graphics.RIGHT | Graphics.VCENTER);
					comm.setBounds(canvasWidth - ww - w, centerY - hh, canvasWidth - ww, centerY + hh, x_move, y_move);
				} catch (NullPointerException npe) {}
			}
		}
		g.setColor(0, 0, 0);
	}

	/**
	 * Draws the same background as the command paint, but skips it when colors is null. It then
	 * places the scroll button at the left edge of the strip in landscape, or 6 pixels in from the
	 * left in portrait.
	 */
	public void paint(Graphics g, int y, myScrollButton scrollButton, int[] colors, int orientation, int x_move, int y_move) {
		if (orientation == 1) {
			if (colors != null) {
				if (colors.length > 1) {
					Gradient.gradientRect(g, colors[1], colors[0], this.canvasWidth - this.l_width, 0, this.l_width, this.l_height, true);
				}
				else {
					int oldcolor = g.getColor();
					g.setColor(colors[0]);
					g.fillRect(this.canvasWidth - this.l_width, 0, this.l_width, this.l_height);
					g.setColor(oldcolor);
				}
			}
			scrollButton.drawScroll(g, this.canvasWidth - this.l_width, y, x_move, y_move, orientation);
		}
		else {
			if (colors != null) {
				if (colors.length > 1) {
					Gradient.gradientRect(g, colors[1], colors[0], 0, y, this.portraitWidth, this.p_height, true);
				}
				else {
					int oldcolor = g.getColor();
					g.setColor(colors[0]);
					g.fillRect(0, y, this.portraitWidth, this.p_height);
					g.setColor(oldcolor);
				}
			}
			scrollButton.drawScroll(g, 6, y, x_move, y_move, orientation);
		}
	}

	/**
	 * Portrait-only variant: fills with the current color, draws a two-pixel line along the top
	 * edge, then places the commands 3 pixels below it without recording any bounds.
	 */
	public void paint(Graphics g, int y_move, myCommand[] commandsArray) {
		int oldColor = g.getColor();
		g.fillRect(0, y_move, this.portraitWidth, this.p_height);
		g.setColor(0xFFBB131A);
		g.drawLine(0, y_move, portraitWidth, y_move);
		g.drawLine(0, y_move + 1, portraitWidth, y_move + 1);
		g.setColor(oldColor);
		int gapY = 3;
		myCommand comm = null;
		if ((comm = commandsArray[1]) != null) {
			try {
				g.drawImage(comm.getImage(), 1, y_move + gapY, Graphics.LEFT | Graphics.TOP);
			} catch (NullPointerException npe) {
				gfx.drawString(g, comm.getText(this.textIndex), 1, y_move + gapY);
			}
		}
		if ((comm = commandsArray[0]) != null) {

			try {
				g.drawImage(comm.getImage(), portraitWidth - 2, y_move + gapY, Graphics.RIGHT | Graphics.TOP);
			} catch (NullPointerException npe) {
				String str = comm.getText(this.textIndex);
				int str_len = gfx.getFont().stringWidth(str);
				gfx.drawString(g, str, portraitWidth - str_len - 2, y_move + gapY);
			}
		}
		if ((comm = commandsArray[2]) != null) {
			try {
				g.drawImage(comm.getImage(), portraitWidth / 2, y_move + gapY, Graphics.HCENTER | Graphics.TOP);
			} catch (NullPointerException npe) {
				String str = comm.getText(this.textIndex);
				int str_len = gfx.getFont().stringWidth(str);
				gfx.drawString(g, str, (portraitWidth / 2) - (str_len / 2), y_move + gapY);
			}
		}
	}

	/**
	 * Must be called before any landscape paint, because the strip and image positions are
	 * measured from these values.
	 */
	public void set_canvas_w_h(int w, int h) {
		this.canvasWidth = w;
		this.canvasHeight = h;
	}
}
