/*
 * Keeps a selected section index together with the button's pixel offset from its leftmost
 * position. buildSections divides the travel range, which is the width minus the 88-px button,
 * into contiguous inclusive offset ranges. sectionCenter gives the snap offset for each range.
 * During a drag the offset moves freely and is clamped to 0..maxOffset, and the listener is told
 * whenever the offset crosses into another section. On release the offset snaps to the centre of
 * the current section. maxOffset is only set in draw, so a drag before the first draw stays
 * clamped at 0.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IScrollBtnListener;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 多段选择滑动条，可由用户滑动或从上层指定选择，可自定义选择个数
 * 当选中状态改变时，将触发相关事件
 */
public class myScrollButtonItemSelection extends myScrollButtonItem {
	/**
	 * section starts at 0. Each row of sectionBounds holds {first, last} offsets, both inclusive.
	 */
	private int section;
	private int[][] sectionBounds;
	private int sectionCount;
	private int centerX;
	private int centerY;
	/**
	 * Pixel shift of the button centre from its position at the left end.
	 */
	private int offset;
	private int lastX;
	private int maxOffset;
	private int buttonWidth = 88;
	private Image[] sectionImages;

	/**
	 * 构造
	 * @param imgs 文字描述的图像数组
	 * @param portraitWidth 竖屏宽度
	 * @param portraitHeight 竖屏高度
	 * @param landscapeWidth 横屏宽度
	 * @param landscapeHeight 横屏高度
	 * @param count 可选个数，默认分布等宽
	 * @param orientation 屏幕朝向
	 */
	public myScrollButtonItemSelection(Image[] imgs, int portraitWidth, int portraitHeight, int landscapeWidth,
			int landscapeHeight, int count, int orientation) {
		super(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight, orientation);
		this.sectionCount = count;
		this.sectionImages = imgs;
		buildSections(this.sectionCount);
	}

	/**
	 * 改变选择状态
	 * @param sect 状态值
	 */
	public void set_section(int sect) {
		// sect must lie in 0..sectionCount-1, because sectionCenter indexes sectionBounds with it.
		// The listener hears of the change before the offset moves.
		if (sect != this.section) {
			this.section = sect;
			if (this.listener != null)
				this.listener.section_change(this, this.section);
			this.offset = sectionCenter(sect);
		}
	}

	public void set_ScrollBtnListener(IScrollBtnListener listener) {
		super.set_ScrollBtnListener(listener);
	}

	// 把按钮可滑动的范围分成若干区段，首尾两段各占半份
	private void buildSections(int section_size) {
		// orientation 0 takes the portrait width. Example: w 240 and count 3 give avail 152 and
		// each_part 76. The sections are then [0,38], [39,114] and [115,152].
		int w = orientation == 0 ? portraitWidth : landscapeWidth;
		int avail = w - buttonWidth;
		int parts = section_size - 1;
		// count must be at least 2, because a count of 1 makes parts 0 and the division throws
		// ArithmeticException.
		int each_part = avail / parts;

		sectionBounds = new int[section_size][2];

		sectionBounds[0][0] = 0;
		sectionBounds[0][1] = each_part / 2;

		for (int i = 1; i <= parts; ++i) {
			if (i == parts) {
				// The last section always ends at w - buttonWidth, so the remainder from the
				// integer division falls into it.
				sectionBounds[i][0] = sectionBounds[i - 1][1] + 1;
				sectionBounds[i][1] = w - buttonWidth;
			} else {
				sectionBounds[i][0] = sectionBounds[i - 1][1] + 1;
				sectionBounds[i][1] = sectionBounds[i][0] + each_part - 1;
			}
		}
	}

	/**
	 * With the bounds from the example in buildSections, the snap offsets are 0, 39 + 75/2 = 76,
	 * and 152. The two end sections snap to the ends of the travel range.
	 */
	private int sectionCenter(int sect) {
		if (sect == 0) {
			return 0;
		}
		if (sect == sectionCount - 1) {
			return sectionBounds[sect][1];
		}
		int avail = sectionBounds[sect][1] - sectionBounds[sect][0];
		int center = avail / 2;
		return sectionBounds[sect][0] + center;
	}

	protected void draw(Graphics g, myGraphics mg, int x, int y, int px, int py, int orientation) {
		super.draw(g, mg, x, y, px, py, orientation);
		int centerx;
		int centery;
		if (orientation == 1) {
			// centerx is the button centre at offset 0. maxOffset equals the travel range that
			// buildSections uses for the same orientation.
			centerx = x + buttonWidth / 2;
			centery = y + landscapeHeight / 2;
			maxOffset = this.landscapeWidth - buttonWidth;
			drawButton(g, centerx + offset, centery, buttonWidth, px, py);
		} else {
			centerx = x + buttonWidth / 2;
			centery = y + portraitHeight / 2;
			maxOffset = portraitWidth - buttonWidth;
			drawButton(g, centerx + offset, centery, buttonWidth, px, py);
		}
		this.centerX = centerx;
		this.centerY = centery;
		int bx = this.centerX;
		int by = this.centerY;

		if (this.sectionImages != null) {
			int si_len = this.sectionImages.length;
			for (int i = 0; i < si_len; ++i) {
				if (this.sectionImages[i] != null) {
					// Each image is centred where the button centre sits when it is snapped to
					// section i.
					g.drawImage(this.sectionImages[i],
							bx + sectionCenter(i), by, Graphics.VCENTER | Graphics.HCENTER);
				}
			}
		}
	}

	public void change_PhLandscape() {
		super.change_PhLandscape();
		// The width depends on orientation, so the sections are rebuilt and the offset is snapped
		// again to the current section.
		buildSections(this.sectionCount);
		this.offset = sectionCenter(this.section);
	}

	public void change_PhPortrait() {
		super.change_PhPortrait();

		buildSections(this.sectionCount);
		this.offset = sectionCenter(this.section);
	}

	public void ScrollButton_Pressed(int x, int y) {
		super.ScrollButton_Pressed(x, y);
		// Only a press on the button itself starts a drag; a press on the bare base is ignored
		// here.
		if (this.pressState != 1) {
			return;
		}
		if (this.listener != null) {
			this.listener.scrollBtnPressed(this);
		}

		this.lastX = x;
		redraw();
	}

	public void ScrollButton_Dragged(int x, int y) {
		super.ScrollButton_Dragged(x, y);
		if (this.pressState != 1) {
			return;
		}
		// lastX ends up equal to x, and offset grows by x minus the old lastX. Example: lastX 100
		// and x 110 give dx -10, so the offset rises by 10.
		int dx = this.lastX - x;
		this.lastX -= dx;
		this.offset -= dx;
		if (this.offset < 0) {
			this.offset = 0;
		} else if (this.offset > this.maxOffset) {
			this.offset = maxOffset;
		}
		int newSection = -1;
		int o = this.offset;
		// The first range holding the offset wins. If none holds it, section becomes -1.
		for (int i = 0; i < this.sectionCount; ++i) {
			if (o >= this.sectionBounds[i][0] && o <= this.sectionBounds[i][1]) {
				newSection = i;
				break;
			}
		}
		if (newSection != this.section) {
			this.section = newSection;
			if (this.listener != null) {
				this.listener.section_change(this, this.section);
			}
		}
		redraw();
	}

	public void ScrollButton_Released(int x, int y) {
		super.ScrollButton_Released(x, y);
		// pressState still holds the press value here, because item_released clears it only after
		// calling this hook.
		if (pressState == 1) {
			this.offset = sectionCenter(this.section);
			if (this.listener != null) {
				this.listener.scrollBtnReleased(this);
			}
		}
		redraw();
	}
}
