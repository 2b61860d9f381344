/*
 * Renders a vertically scrolling list of strings inside a myItem, with optional per-row icons,
 * optional second-line texts, a red separator line and, outside IMPLICIT mode, a check circle per
 * row that toggles on tap. The add methods load the arrays and reset scroll state. draw lays rows
 * out from scrollOffset, records each drawn row's screen rectangle in itemBounds, and starts or
 * stops the horizontal scroll of the selected row's text. Pointer handlers hit-test those
 * rectangles to select, check or detect a double tap. Dragging moves scrollOffset directly, and a
 * fast release runs this object as a fling thread.
 */
package com.sm3.myCom.ui;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Runnable is implemented for the fling loop in run, which item_released starts on a new thread.
 */
public class myListField2 extends myItem implements Runnable {

	/**
	 * A null entry is filled from getItemText while drawing in IMPLICIT mode; add copies the
	 * length into count, which bounds every per-row loop.
	 */
	private String items[] = null;
	/**
	 * Only read when TWO_LINE is set in listType and this array is non-null.
	 */
	private String subItems[] = null;
	/**
	 * May be null, in which case getValue and the listener callbacks receive null and
	 * getCheckedValues returns null entries.
	 */
	private String values[] = null;
	/**
	 * Indexed like items; a null array or entry means no icon and no text indent for that row.
	 */
	private Image icons[] = null;
	private int count;

	private int selectedIndex;

	/**
	 * Set from the loaded button image's height (58 or 90 pixels), so it stays 0 until the first
	 * non-empty draw.
	 */
	private int rowHeight;
	/**
	 * Width of the left cap image, used both as the left indent before the icon and as the right
	 * text margin.
	 */
	private int buttonWidth;
	/**
	 * firstVisible and lastVisible hold the row range drawn last time; item_pressed only hit-tests
	 * rows in this range.
	 */
	private int firstVisible;
	private int lastVisible;
	/**
	 * Pixels the content is scrolled up; drag and fling clamp it to 0..maxScroll.
	 */
	private int scrollOffset;
	/**
	 * Recomputed on every draw from count, rowHeight and the view height.
	 */
	private int maxScroll;

	/**
	 * When true, the next draw calls scrollToSelected to bring the selected row into view.
	 */
	private boolean needsLayout;

	// scrolling of the selected item's text
	private int textScroll;
	/**
	 * Pixels by which the selected text is wider than its column; 0 or less means the text does
	 * not scroll.
	 */
	private int textScrollMax;
	/**
	 * Tells draw to re-run startTextScroll when it reaches the selected row.
	 */
	private boolean textDirty = true;
	/**
	 * 0 moves the text left by increasing textScroll, 1 moves it back.
	 */
	private int scrollDirection;

	/**
	 * Per row {x1, y1, x2, y2} in screen coordinates, already shifted by the tx, ty offsets passed
	 * to draw.
	 */
	private int[][] itemBounds;
	private int pressY;

	// button images
	private Image leftImg;
	private Image midImg;
	private Image rightImg;

	/**
	 * Which image set is loaded (1 or 2); it starts at 0, so the first call always loads.
	 */
	private int buttonType;
	/**
	 * Passed to gradientFrame as its type; item_pressed sets 0 while the selected row is held, and
	 * release restores 1.
	 */
	private int highlight = 1;
	/**
	 * Set by a second tap on the selected row within 600 ms and consumed by item_released.
	 */
	private boolean doubleTapped;

	/**
	 * 0 means no earlier tap is waiting to pair into a double tap.
	 */
	private long lastTapTime = 0;

	private String noDataText = "(No Data)";

	/**
	 * Strip at the right edge of each row that holds the check circle and serves as its touch
	 * area.
	 */
	private int checkAreaWidth = 36;

	private boolean[] checked;
	/**
	 * Count of true entries in checked, kept up to date incrementally by setChecks and
	 * item_released.
	 */
	private int checkedCount;
	/**
	 * Row whose check strip was pressed, or -1; item_released toggles that row.
	 */
	private int checkingIndex;

	/**
	 * Bit combination of the constants below; draw tests IMPLICIT to pick the layout and TWO_LINE
	 * for two-line rows.
	 */
	private int listType;

	public static final int IMPLICIT = 0x01;
	public static final int MULTIPLE = 0x02;
	public static final int ONE_LINE = 0x04;
	public static final int TWO_LINE = 0x08;

	/**
	 * Loop condition of run; add and the orientation changes clear it to stop a fling in progress.
	 */
	private boolean flinging;
	private long pressTime;
	/**
	 * Holds the press y, then press y minus release y; its sign gives the fling direction.
	 */
	private int dragDelta;
	private int flingSpeed;

	/**
	 * A red line is drawn below row separatorIndex - 1; -1 draws none.
	 */
	private int separatorIndex = -1;

	public myListField2(Image res, String name[], int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight,
			int titleIndex, int list_type, int orientation) {
		super(res, name, portraitWidth, portraitHeight, landscapeWidth, landscapeHeight, titleIndex, TYPE_BORDERLESS, orientation);

		this.listType = list_type;

		this.itemType = TYPE_LST;
		// clear leaves every array null, so draw shows noDataText until add is called.
		clear();
	}

	/**
	 * Replaces the rows and puts selection and scroll back at the top; needsLayout and textDirty
	 * make the next draw redo layout and text scrolling.
	 */
	public void add(String items[]) {
		this.items = items;
		if (items != null) {
			count = items.length;
			itemBounds = new int[count][4];
			checked = new boolean[count];
		}

		flinging = false;
		needsLayout = true;
		textDirty = true;

		scrollOffset = 0;
		maxScroll = 0;
		selectedIndex = 0;
	}

	public void add(String values[], String items[]) {

		this.items = items;
		this.values = values;
		if (items != null) {
			count = items.length;
			itemBounds = new int[count][4];
			checked = new boolean[count];
		}

		flinging = false;
		needsLayout = true;
		textDirty = true;

		scrollOffset = 0;
		maxScroll = 0;
		selectedIndex = 0;
	}

	public void add(String values[], String items[], String subItems[]) {
		this.items = items;
		this.subItems = subItems;
		this.values = values;
		if (items != null) {
			count = items.length;
			itemBounds = new int[count][4];
			checked = new boolean[count];
		}

		flinging = false;
		needsLayout = true;
		textDirty = true;

		scrollOffset = 0;
		maxScroll = 0;
		selectedIndex = 0;
	}

	/**
	 * The array must be at least count long, since drawIcon indexes it by row.
	 */
	public void add_list_img(Image res[]) {
		this.icons = res;
	}

	public void remove_list_img() {
		this.icons = null;
	}

	/**
	 * Slices a sprite sheet into a 12-pixel left cap at x 0, a 1-pixel middle column at x 12 and a
	 * 12-pixel right cap at x 13, each 58 pixels tall for type 1 and 90 for any other type. An
	 * IOException leaves the previous images and rowHeight in place.
	 */
	private void updateButtonImages(int type) {
		if (type == buttonType)
			return;

		try {

			Image all;
			if (type == 1) {
				all = Image.createImage("/res/1Line button.png");
				leftImg = Image.createImage(all, 0, 0, 12, 58,
						Sprite.TRANS_NONE);
				midImg = Image.createImage(all, 12, 0, 1, 58, Sprite.TRANS_NONE);
				rightImg = Image
						.createImage(all, 13, 0, 12, 58, Sprite.TRANS_NONE);
				buttonType = 1;

				rowHeight = leftImg.getHeight();
				buttonWidth = leftImg.getWidth();
			} else {
				all = Image.createImage("/res/2Line-button.png");
				leftImg = Image.createImage(all, 0, 0, 12, 90, Sprite.TRANS_NONE);
				midImg = Image.createImage(all, 12, 0, 1, 90, Sprite.TRANS_NONE);
				rightImg = Image
						.createImage(all, 13, 0, 12, 90, Sprite.TRANS_NONE);
				buttonType = 2;

				rowHeight = leftImg.getHeight();
				buttonWidth = leftImg.getWidth();
			}

		} catch (IOException e) {
		}

	}

	/**
	 * Notifies the listener with the same arguments that traverse and a tap on another row use.
	 */
	private void setSelection(int selectedIndex) {
		this.selectedIndex = selectedIndex;

		if (listener != null)
			listener.ItemStateChanged(this, false, true);
	}

	/**
	 * The size changes, so any fling is stopped and the next draw relayouts and re-measures the
	 * text.
	 */
	public void change_PhPortrait() {
		super.change_PhPortrait();

		flinging = false;
		needsLayout = true;
		textDirty = true;
	}

	public void change_PhLandscape() {
		super.change_PhLandscape();

		flinging = false;
		needsLayout = true;
		textDirty = true;
	}

	public void set_listType(int type) {
		this.listType = type;
	}

	/**
	 * Adopts the caller's array and recounts its true entries.
	 */
	public void setChecks(boolean array[]) {
		this.checked = array;
		checkedCount = 0;
		for (int i = 0; i < array.length; i++) {
			if (array[i])
				checkedCount++;
		}
	}

	/**
	 * The count only changes when the state actually flips, so setting the same value twice does
	 * not count it twice.
	 */
	public void setChecks(int location, boolean check) {
		if (checked[location] != check)
			checkedCount += check ? 1 : -1;
		checked[location] = check;
	}

	public void setNoDataText(String text) {
		this.noDataText = text;
	}

	/**
	 * needsLayout makes the next draw scroll the new row into view.
	 */
	public void setSelectedIndex(int sel) {
		setSelection(sel);
		needsLayout = true;
	}

	private void setItemBounds(int index, int x1, int y1, int x2, int y2,
			int offsetX, int offsetY) {

		itemBounds[index][0] = x1 + offsetX;
		itemBounds[index][2] = x2 + offsetX;
		itemBounds[index][1] = y1 + offsetY;
		itemBounds[index][3] = y2 + offsetY;

	}

	// /////////////////일반 설정////////////////////////////////
	public String getString() {
		return items[selectedIndex];
	}

	public String[] getList_string() {
		return items;
	}

	public int getList_count() {
		return count;
	}

	/**
	 * Indexes past the end return null instead of throwing.
	 */
	public String getString(int i) {
		if (i < items.length)
			return items[i];
		else
			return null;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public String getValue() {
		return values == null ? null : values[selectedIndex];
	}

	public String[] getValues() {
		return values;
	}

	/**
	 * Returns null when no row is checked; otherwise it returns one entry per checked row, in row
	 * order.
	 */
	public String[] getCheckedValues() {
		if (checkedCount <= 0) {
			return null;
		}

		int size = checked.length;
		Vector v = new Vector();

		for (int i = 0; i < size; i++) {
			if (checked[i]) {
				v.addElement(values == null ? null : values[i]);
			}

		}

		int vc = v.size();
		if (vc > 0) {
			String[] result = new String[vc];
			v.copyInto(result);
			return result;

		} else {
			return null;
		}
	}

	/**
	 * -2 moves the selection down and -1 moves it up; other values do nothing, and the method
	 * always returns false. Moving down relayouts once the new row reaches lastVisible. Moving up
	 * relayouts when the row's top is above scrollOffset, for example row 1 with rowHeight 58 and
	 * scrollOffset 100, because 58 < 100.
	 */
	public boolean traverse(int dir) {

		if (items == null) {
			return false;
		}

		switch (dir) {
		case -2:
			if (selectedIndex < items.length - 1) {
				selectedIndex++;
				if (selectedIndex >= lastVisible)
					needsLayout = true;
				textDirty = true;
				if (listener != null)
					listener.ItemStateChanged(this, false, true);
				redraw();
			}
			break;

		case -1:
			if (selectedIndex > 0) {
				selectedIndex--;
				if (selectedIndex * rowHeight < scrollOffset)
					needsLayout = true;
				textDirty = true;
				if (listener != null)
					listener.ItemStateChanged(this, false, true);
				redraw();
			}
			break;
		}

		return false;
	}

	// Abstract method

	public void Freed() {

	}

	@Override
	public void keyPressAction(int keyCode) {
		// Key code -5 reports ItemStateChanged(false, false), the same call a double tap makes.
		// KEY_NUM1 reports ItemCheck for the selected row without changing checked.
		switch (keyCode) {
		case -5:
			if (listener != null)
				listener.ItemStateChanged(this, false, false);
			break;
		}

		if (keyCode == Canvas.KEY_NUM1 && listener != null) {
			listener.ItemCheck(this, selectedIndex, values == null ? null : values[selectedIndex]);
		}

	}

	@Override
	public void keyReleaseAction(int keyCode) {

	}

	@Override
	public void keyRepeatAction(int keyCode) {

	}

	@Override
	public void touch_keyPressAction(String key) {

	}

	@Override
	public void touch_keyReleaseAction(String key) {

	}

	@Override
	public void touch_keyDraggedAction(String key) {

	}

	// /////////////////그리기 설정////////////////////////////////////
	private void startTextScroll(String text, int width, myGraphics g) {
		textDirty = false;
		textScroll = 0;
		scrollDirection = 0; // right
		myFont f = g.getFont();
		textScrollMax = f.stringWidth(text) - width;

		// 항목의 명칭 길이가 화면보다 큰지 판단
		if (textScrollMax < 0 || !animateOn) {
			if (!animator.isAnimate() || scrollRange > 0)
				return;
			animator.stop();

		} else {
			if (animator.isAnimate()) {
				return;
			}
			animator.start();
		}

	}

	protected void draw(javax.microedition.lcdui.Graphics g, myGraphics dg,
			int x, int y, int tx, int ty,
			int orientation) {

		set_pointerPost(x, y, getWidth(), getHeight(),
				tx, ty);

		// Returns before any button image is loaded, so rowHeight can still be 0.
		if (items == null || items.length <= 0) {
			dg.drawString(g, noDataText, x, y);
			return;
		}

		// The 58-pixel button is used only for one-line rows without icons; any icons or TWO_LINE
		// switch to the 90-pixel one.
		if (icons == null && (listType & TWO_LINE) == 0)
			updateButtonImages(1);

		else
			updateButtonImages(2);

		if ((listType & IMPLICIT) != 0) {
			int y2 = y; // 기본 y 위치 결정
			int height = getHeight();
			int width = getWidth();

			int rowHalfHeight = rowHeight / 2;
			// Text top that centres the font in the row; with rowHeight 58 and font height 20 it
			// is y + 29 - 10 = y + 19.
			int yy = y2 + rowHalfHeight - dg.getFont().getHeight() / 2;

			int viewHeight = height - y2;

			int clipx = g.getClipX();
			int clipy = g.getClipY();
			int clipw = g.getClipWidth();
			int cliph = g.getClipHeight();

			// With 10 rows of 58 pixels and a 400-pixel view, maxScroll is 580 - 400 + 5 = 185;
			// when the content fits, it is 0 and dragging is disabled.
			maxScroll = count * rowHeight - viewHeight;
			if (maxScroll < 0) {
				maxScroll = 0;
			} else {
				maxScroll += 5;
			}

			if (needsLayout) {
				scrollToSelected(viewHeight, selectedIndex);
			}

			// With scrollOffset 130 and rowHeight 58, drawing starts at row 2, shifted up by 130 %
			// 58 = 14 pixels.
			int startIndex = scrollOffset / rowHeight;
			int textY = yy - (scrollOffset % rowHeight);
			int yy2 = y2 - (scrollOffset % rowHeight);

			g.setClip(x, y2, width - x, viewHeight);

			firstVisible = startIndex;
			for (int i = startIndex; i < count; i++) {

				if (items[i] == null)
					items[i] = getItemText(i);
				if ((listType & TWO_LINE) != 0 && subItems != null && subItems[i] == null)
					subItems[i] = getSubItemText(i);

				if (i == selectedIndex) {
					gradientFrame(g, x, yy2, width - x - x, rowHeight - 1, 0,
							0x636363, highlight);
				}

				int iconX = x + buttonWidth;

				// drawIcon returns the icon width plus a 17-pixel gap, or 0 when there is no icon.
				int textX = iconX + drawIcon(g, i, iconX, yy2 + rowHalfHeight,
						Graphics.LEFT | Graphics.VCENTER);

				int rightMargin = (x + buttonWidth);
				// The right margin mirrors the left indent, so the text column ends buttonWidth
				// pixels before the row's right edge.
				int txtW = (width - textX) - rightMargin;

				if (textDirty) {

					if (i == selectedIndex) {
						// In two-line mode, the wider of the two lines decides whether and how far
						// the text scrolls.
						if ((listType & TWO_LINE) != 0 && subItems != null) { // 두줄일때
																				// 선택된
																				// 아이템
							myFont font = dg.getFont();
							if (font.stringWidth(items[i]) > font
									.stringWidth(subItems[i])) {
								startTextScroll(items[i], txtW, dg);
							} else {
								startTextScroll(subItems[i], txtW, dg);
							}

						} else { // 한줄일때 선택된 아이템

							startTextScroll(items[i], txtW, dg);
						}

					}

				}

				// Narrowing the clip to the text column keeps the shifted text of the selected row
				// from overlapping the icon or margin.
				g.setClip(textX, y2, txtW, viewHeight);
				if (i == selectedIndex) {

					drawItemText(i, g, dg, textX - textScroll, textY);
				}

				// 비선택 부분 그리기
				else {

					drawItemText(i, g, dg, textX, textY);
				}

				g.setClip(x, y2, width - x, viewHeight);

				setItemBounds(i, x, yy2, width, yy2 + rowHeight,
						tx, ty);

				// The row is drawn before the test below, so lastVisible includes the first row
				// whose text top falls below the view.
				lastVisible = i;

				// only draw what we need to
				if (textY > height) {
					break;
				}

				yy2 += rowHeight;
				textY += rowHeight;

				// yy2 already points at the next row, so the 3-pixel red bar straddles the
				// boundary under row separatorIndex - 1.
				if (i == (separatorIndex - 1)) {
					int tmpColor = g.getColor();
					g.setColor(0xff0000);
					g.fillRect(0, yy2 - 2, getWidth(), 3);
					g.setColor(tmpColor);
				}
			}

			// Restores the caller's clip, which every setClip above replaced.
			g.setClip(clipx, clipy, clipw, cliph);

		}

		// multiple-choice list with check marks
		else {

			// Same layout as IMPLICIT, but the highlight and text column give up checkAreaWidth
			// for the check circle. Rows are not filled lazily, and only the first line drives
			// text scrolling.
			int y2 = y; // 기본 y 위치 결정
			int height = getHeight();
			int width = getWidth();

			int rowHalfHeight = rowHeight / 2;
			int yy = y2 + rowHalfHeight - dg.getFont().getHeight() / 2;

			int viewHeight = height - y2;

			int clipx = g.getClipX();
			int clipy = g.getClipY();
			int clipw = g.getClipWidth();
			int cliph = g.getClipHeight();

			maxScroll = count * rowHeight - viewHeight;
			if (maxScroll < 0) {
				maxScroll = 0;
			} else {
				maxScroll += 5;
			}

			if (needsLayout) {
				scrollToSelected(viewHeight, selectedIndex);
			}

			int startIndex = scrollOffset / rowHeight;
			int textY = yy - (scrollOffset % rowHeight);
			int yy2 = y2 - (scrollOffset % rowHeight);

			g.setClip(x, y2, width - x, viewHeight);

			firstVisible = startIndex;

			for (int i = startIndex; i < count; i++) {

				if (i == selectedIndex) {
					gradientFrame(g, x, yy2, width - x - x - checkAreaWidth,
							rowHeight - 1, 0, 0x636363, highlight);
				}

				// 아이콘
				int iconX = x + buttonWidth;
				int textX = iconX + drawIcon(g, i, iconX, yy2 + rowHalfHeight,
						Graphics.LEFT | Graphics.VCENTER);
				// 텍스트 부분
				int rightMargin = (x + buttonWidth) + checkAreaWidth;
				int txtW = (width - textX) - rightMargin;

				if (textDirty) {

					if (i == selectedIndex) {
						startTextScroll(items[i], txtW, dg);

					}

				}

				g.setClip(textX, y2, txtW, viewHeight);
				if (i == selectedIndex) {

					drawItemText(i, g, dg, textX - textScroll, textY);
				}

				// 비선택 부분 그리기
				else {

					drawItemText(i, g, dg, textX, textY);
				}

				g.setClip(x, y2, width - x, viewHeight);

				setItemBounds(i, x, yy2, width, yy2 + rowHeight,
						tx, ty);

				// 체크 부분
				int checkX = width - (checkAreaWidth / 2);
				int checkY = yy2 + (rowHeight / 2);
				int tmpColor = g.getColor();
				g.setColor(255, 255, 255);
				dg.fillCircle(g, checkX, checkY, 24);
				if (checked[i]) {
					g.setColor(0x7bc308);
					dg.fillCircle(g, checkX, checkY, 20);
				}
				g.setColor(tmpColor);

				lastVisible = i;

				// only draw what we need to
				if (textY > height) {
					break;
				}

				yy2 += rowHeight;
				textY += rowHeight;
			}

			g.setClip(clipx, clipy, clipw, cliph);
		}

	}

	public void setSeperator_index(int separatorIndex) {
		this.separatorIndex = separatorIndex;
	}

	protected String getItemText(int index) {
		return items[index];
	}

	protected String getSubItemText(int index) {
		return subItems[index];
	}

	private void drawItemText(int index, Graphics g, myGraphics dg, int x, int y) {

		// The first line is raised by h - h/2 and the second is lowered by 1 + h/2; with h = 20
		// they land at y - 10 and y + 11, around the one-line position.
		if ((listType & TWO_LINE) != 0 && subItems != null) {
			myFont f = dg.getFont();
			int h = f.getHeight();
			int hh = h / 2;
			dg.drawString(g, items[index], x, y - h + hh);
			dg.drawString(g, subItems[index], x, y + 1 + hh);
		} else
			dg.drawString(g, items[index], x, y);
	}

	private int drawIcon(Graphics g, int index, int x, int y, int anchor) {
		if (icons == null || icons[index] == null) {
			return 0;
		}

		g.drawImage(icons[index], x, y, Graphics.LEFT | Graphics.VCENTER);
		return (16 + 1) + icons[index].getWidth();
	}

	protected final void gradientFrame(javax.microedition.lcdui.Graphics g, int x,
			int y, int width, int height, int b_color, int bracket_color,
			int type) {

		super.gradientFrame(g, x, y, width, height, b_color, bracket_color, type);

		// Caps go at both ends and the 1-pixel middle is tiled between them; with width 200 and
		// 12-pixel caps, it is drawn at x + 12 through x + 188.
		int xx1 = x + leftImg.getWidth();
		int xx2 = x + width - rightImg.getWidth();

		// draw left edge, repeated middle and right edge

		g.drawImage(leftImg, x, y, Graphics.TOP | Graphics.LEFT);

		while (xx1 <= xx2) {
			g.drawImage(midImg, xx1, y, Graphics.TOP | Graphics.LEFT);

			xx1++;
		}

		g.drawImage(rightImg, x + width, y, Graphics.TOP | Graphics.RIGHT);

	}

	// 이벤트 관련 함수들 /////////////////////////////////////////////////////////

	public void item_pressed(int x, int y) {
		super.item_pressed(x, y);

		if (listener != null)
			listener.ItemPointerPressed(this, pressedPart);
		int tmpCheckingIndex = -1;
		checkingIndex = tmpCheckingIndex;
		if (pressedPart == 0) {

			int pressedIndex = -1;

			if (itemBounds != null && itemBounds.length > 0) {
				for (int i = firstVisible; i <= lastVisible; i++) {
					if (x > itemBounds[i][0] && x < itemBounds[i][2]
							&& y > itemBounds[i][1] && y < itemBounds[i][3]) {
						pressedIndex = i;
						break;
					}
				}
			}

			if (pressedIndex < 0) {

			} else {
				if ((listType & MULTIPLE) != 0 && x < itemBounds[pressedIndex][2]
						&& x > itemBounds[pressedIndex][2] - checkAreaWidth) {
					tmpCheckingIndex = pressedIndex;
				}

				checkingIndex = tmpCheckingIndex;

				if (checkingIndex == -1) {
					pressTime = System.currentTimeMillis();
					flinging = false;

					if (pressedIndex == selectedIndex) {
						highlight = 0;
						redraw();

						if (lastTapTime > 0) {
							if (System.currentTimeMillis() - lastTapTime < 600) {
								highlight = 0;
								redraw();

								lastTapTime = 0;
								pressedPart = -1;
								doubleTapped = true;

							} else {
								lastTapTime = System.currentTimeMillis();
							}
						} else {
							lastTapTime = System.currentTimeMillis();
						}

					} else {
						lastTapTime = System.currentTimeMillis();
						setSelection(pressedIndex);
						textDirty = true;
					}
				}

			}

			// pressY follows the pointer during the drag, while dragDelta keeps the press y until
			// release turns it into the total travel.
			pressY = dragDelta = y;
			redraw();
		}

	}

	public void item_dragged(int x, int y) {
		super.item_dragged(x, y);
		listener.ItemPointerDragged(this, pressedPart);
		if (checkingIndex >= 0)
			return;

		// Each move scrolls by the pointer's travel since the previous event, then pressY becomes
		// y, clamped to 0..maxScroll.
		if (pressedPart == 0 && maxScroll > 0) {
			int pos = scrollOffset;
			pos += (pressY - y);
			pressY -= (pressY - y);
			if (pos < 0) {
				scrollOffset = 0;
			} else if (pos > maxScroll) {
				scrollOffset = maxScroll;
			} else {
				scrollOffset = pos;
			}
			redraw();
		}

	}

	public void item_released(int x, int y) {
		super.item_released(x, y);
		highlight = 1;

		// Exactly one of three outcomes applies: a double tap reports activation, a pending check
		// toggles and reports, and otherwise a drag of more than 5 pixels may start a fling.
		if (doubleTapped) {
			doubleTapped = false;
			listener.ItemStateChanged(this, false, false);

		} else if (checkingIndex >= 0) {

			checked[checkingIndex] = !checked[checkingIndex];
			if (checked[checkingIndex]) {
				checkedCount++;
				listener.ItemCheck(this, checkingIndex, (values == null ? null : values[checkingIndex]));
			} else {
				checkedCount--;
				listener.ItemUncheck(this, checkingIndex, values == null ? null : values[checkingIndex]);
			}

			checkingIndex = -1;
		}

		else {
			dragDelta -= y;
			if (Math.abs(dragDelta) > 5) {
				long time = System.currentTimeMillis() - pressTime;

				// Dragging 100 pixels in 200 ms gives 100 * 50 / 200 = 25, and run then steps 25,
				// 24 … 2 pixels. Text scrolling is switched off for the fling and run switches it
				// back on afterwards.
				flingSpeed = (int) (Math.abs(dragDelta * 50) / time);
				if (flingSpeed > 0) {
					flinging = true;
					animate_off();

					new Thread(this).start();
				}
			}

		}

		listener.ItemPointerReleased(this, pressedPart);
		pressedPart = -1;
		redraw();
	}

	/**
	 * Scrolls so the selected row's bottom meets the view's bottom, for example (7 + 1) * 58 - 300
	 * = 164. It uses 0 when the row fits from the top and leaves the offset unchanged when more
	 * than maxScroll would be needed.
	 */
	private void scrollToSelected(int height, int selectedIndex) {
		int max = (selectedIndex + 1) * rowHeight - height;

		needsLayout = false;
		if (max <= 0) {
			scrollOffset = 0;
		} else if (max <= maxScroll) {
			scrollOffset = max;
		}
	}

	public void clear() {

		selectedIndex = 0;
		items = null;
		subItems = null;
		values = null;
		icons = null;
		count = 0;

		firstVisible = 0;
		lastVisible = 0;
		scrollOffset = 0;
		maxScroll = 0;

		checkedCount = 0;
		
		textDirty = true;
	}

	// ////////////////// 애니매이션 ////////////////////////
	public void animate_on() {
		super.animate_on();
		textDirty = true;
	}

	public void animate_off() {
		super.animate_off();
		// Clearing textDirty keeps draw from restarting text scrolling while animation is off.
		textDirty = false;
	}

	public void animate(int frame) {
		super.animate(frame);

		// Moves the text 5 pixels per frame and reverses at each end; with textScrollMax 12 it
		// goes 5, 10, 12, then 7, 2, 0.
		if (textScrollMax <= 0)
			return;

		if (scrollDirection == 0) {
			textScroll += 5;

			if (textScroll > textScrollMax) {
				textScroll = textScrollMax;

				scrollDirection = 1;
			}
		}

		else {
			textScroll -= 5;

			if (textScroll < 0) {
				textScroll = 0;
				scrollDirection = 0;
			}
		}

		redraw();
	}

	///////////// Fling Thread ////////////////
	public void run() {

		// The step shrinks by one pixel per iteration, and the loop ends at either scroll limit,
		// when the step reaches 1, or when flinging is cleared from outside.
		int speedCount = flingSpeed;
		while (speedCount > 1 && flinging) {
			int newY = scrollOffset;

			// scroll down
			if (dragDelta < 0) {
				newY -= speedCount;
			}

			// scroll up
			else if (dragDelta > 0) {
				newY += speedCount;
			}

			// top of list
			if (newY < 0) {
				scrollOffset = 0;
				break;
			}

			// bottom of list
			else if (newY > maxScroll) {
				scrollOffset = maxScroll;
				break;
			}

			// fling within the borders
			scrollOffset = newY;
			redraw();

			try {
				Thread.sleep(1);
			} catch (InterruptedException ex) {
				// don't need to do anything here
			}

			speedCount--;
		}

		flinging = false;
		animate_on();
	}
}
