/*
 * A touch-scrollable list item that keeps the entry at middleIndex centred and records a parallel
 * value for each displayed string. draw lays rows out by absolute index, shifts the canvas so the
 * middle row sits at mid-height, and rebuilds itemBounds, which item_pressed and item_dragged then
 * use to hit-test touches. A drag moves one row per itemHeight pixels through traverse, and a
 * quick release starts run on its own thread, which keeps calling traverse with a growing delay
 * until floating is cleared. A popup text box is built in init and raised or released by
 * fireActive, so init must run before the popup methods, and draw before any touch.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IAnimator;
import com.sm3.myCom.Interface.ICmdListener;
import com.sm3.myCom.Interface.IContainer;
import com.sm3.myCom.Interface.IForm;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class myPopupListField extends myItem implements IAnimator, ICmdListener,
		Runnable {

	/**
	 * Index of the entry drawn at the centre; the first drawn row is middleIndex - maxCount/2.
	 */
	private int middleIndex = 0;
	/**
	 * Row pitch is itemHeight + vspace, used for layout, for drag thresholds and for
	 * viewableHeight.
	 */
	private int itemHeight = 48;
	private int vspace = 4;
	private int lastDrawY = 0;
	/**
	 * strings and values are parallel arrays; delete, append and insert index both with the length
	 * of strings, so they must stay the same length.
	 */
	private String[] strings = null;
	private String[] values = null;
	private int type = 0;
	/**
	 * Horizontal shift of the selected row's text when it is wider than the item; scrollDirection
	 * 0 makes animate decrease it and 1 makes it increase.
	 */
	private int textOffset = 0;
	public static final int TYPE_LINEAR = 1;
	public static final int TYPE_LOOP = 2;
	private boolean scrollable = false;
	private int scrollDirection = 0;
	private Animator animator = null;
	private int separatorIndex = 0;
	private myFont font;
	private int halfWidth = 0;
	public int maxwidth;
	public int maxheight;
	/**
	 * Number of rows drawn, height / itemHeight + 2; for height 240 that is 5 + 2 = 7.
	 */
	private int maxCount = 0;
	private myPopupTextBox popup;
	private myCommand okCommand;
	private boolean pressed;
	private int popupX, popupY, pressY;
	/**
	 * Row position relative to the first drawn row, not a list index; it is -1 after a press that
	 * hits no row.
	 */
	private int selected;
	private int dragSteps;
	/**
	 * Per drawn row: left, top, right and bottom in screen coordinates, rebuilt on every draw.
	 */
	private int[][] itemBounds;
	/**
	 * pressTime holds the press timestamp until release, then the press duration; flingDelay is
	 * the sleep in milliseconds between fling steps.
	 */
	private long pressTime,flingDelay;
	private int flingDir;
	/**
	 * Loop flag for run: set on a fast release and cleared by stop_float or when the fling has
	 * slowed past twice flingLimit.
	 */
	private boolean floating;
	private int flingLimit=180;


	
	public myPopupListField(String[] items, int portraitWidth, int portraitHeight, int w, int h,
			int titleIndex, int type, int orientation) {
		super(items, portraitWidth, portraitHeight, 0, 0, titleIndex, TYPE_BORDERLESS, orientation);
		animator = new Animator(this, 50);
		this.maxwidth = w;
		this.maxheight = h;
		this.type = type;
		loadCommand();
		itemType = TYPE_LST;

	}

	public myPopupListField(String[] items, int portraitWidth, int portraitHeight, int w, int h, int landscapeWidth, int landscapeHeight,
			int px, int py, int orientation, int titleIndex, int type) {
		super(items, portraitWidth, portraitHeight, landscapeWidth, landscapeHeight, titleIndex, 8, orientation);
		animator = new Animator(this, 50);
		this.maxwidth = w;
		this.maxheight = h;
		this.popupX = px;
		this.popupY = py;
		this.type = type;
		loadCommand();
		itemType = TYPE_LST;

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

	/**
	 * The animator must not be touched after Freed, which stops it and then drops the reference.
	 */
	protected final void onFocusChanged(boolean focused) {
		if (focused) {
			animator.start();
		} else {
			animator.stop();
		}
	}

	public void Freed() {
		this.onFocusChanged(false);
		animator = null;
	}

	public void Show() {

	}

	public void Show(IForm parent) {

	}

	public void goBack() {

	}

	public void movetoLastIndex() {
		middleIndex = strings.length - 1;
	}

	/**
	 * Converts the row offset back to a list index; with middleIndex 5, maxCount 6 and selected 3,
	 * first is 2 and the result is 5.
	 */
	public int getSelectedIndex() {
		return firstVisibleIndex(1) + selected;
	}

	public void setSeperator_index(int seperatorIndex) {
		this.separatorIndex = seperatorIndex;
	}

	public int getSize() {
		if (strings != null)
			return strings.length;
		else
			return 0;
	}

	public void setLastIndexValue(String value) {
		this.values[strings.length - 1] = value;
	}

	public void setSelectedValue(String value) {
		this.values[firstVisibleIndex(1) + selected] = value;
	}

	public String[] getValues() {
		return values;
	}

	public String[] getStrings() {
		return strings;
	}

	/**
	 * Returns null when the last press missed every row or the row lies before the start or past
	 * the end of the list.
	 */
	public String getString() {
		int index = firstVisibleIndex(1) + selected;
		if (selected >= 0 && index >= 0 && index < strings.length)
			return strings[index];
		else
			return null;
	}

	public String getValue() {
		int index = firstVisibleIndex(1) + selected;
		if (selected >= 0 && index >= 0 && index < values.length)
			return values[index];
		else
			return null;
	}

	/**
	 * The container must be a myCanvas; the OK command reaches this with false to close the popup.
	 */
	public void fireActive(boolean focused) {
		myCanvas can = ((myCanvas) container);
		if (focused)
			can.raisePopup(popup);
		else
			can.releasePopup();
		can.redraw();
	}

	public void setHeight(int height) {
		portraitHeight = height;
	}

	/**
	 * Afterwards getSize returns 0, but getCount, resize, delete and the indexed setters need a
	 * new list first.
	 */
	public void clear() {
		middleIndex = 0;
		strings = null;
		values = null;
	}

	/**
	 * indexNum must be in 0..length-1; with length 4 and indexNum 1, entry 0 is kept and entries 2
	 * and 3 move to 1 and 2; middleIndex is left unchanged.
	 */
	public void delete(int indexNum) {

		String[] new_strings = new String[strings.length - 1];
		String[] new_values = new String[strings.length - 1];
		System.arraycopy(strings, 0, new_strings, 0, indexNum); // copy
																// 0,1,...,indexNum-1
		System.arraycopy(this.strings, indexNum + 1, new_strings, indexNum,
				strings.length - 1 - indexNum); // copy
												// indexNum..lengthofString

		System.arraycopy(values, 0, new_values, 0, indexNum); // copy
		// 0,1,...,indexNum-1
		System.arraycopy(this.values, indexNum + 1, new_values, indexNum,
				strings.length - 1 - indexNum); // copy
		// indexNum..lengthofString

		strings = new_strings;
		values = new_values;
	}

	public int getMaxcount() {
		return maxCount;
	}

	public int getCount() {
		return strings.length;
	}

	/**
	 * Needs init to have created the popup; only this variant resets the cursor to 0.
	 */
	public void setPopup(String[] title, String value) {
		popup.setTitle(title);
		popup.setString(value);
		popup.cursor_index = 0;
	}
	
	public void setPopupColors(int[] colortitle, int[] colorbox, int[] colorbg) {

		popup.setColor_title(colortitle);
		popup.setColor_bg(colorbg);
		popup.setColor_box(colorbox);
	}

	public void setPopup(String[] title, String value, int[] colortitle,int[] colorbox,int[] colorbg) {
		popup.setTitle(title);
		popup.setString(value);
		popup.setColor_title(colortitle);
		popup.setColor_bg(colorbg);
		popup.setColor_box(colorbox);
	}

	public void setVspace(int value) {
		vspace = value;

	}

	public void set(int index, String name, String value) {
		strings[index] = name;
		values[index] = value;
	}

	public void setMiddleIndex(int index) {
		middleIndex = index;
	}

	/**
	 * Stores the index as an offset from the first drawn row; with middleIndex 5 and maxCount 6,
	 * index 5 gives 3, the centre row.
	 */
	public void setSelectedIndex(int index) {
		selected = (index - firstVisibleIndex(1));
	}

	public void setString(int i, String s) {
		this.strings[i] = s;
	}

	/**
	 * The names double as values, and the passed array itself becomes strings.
	 */
	public void add(String[] s) {
		strings = s;
		values = new String[s.length];
		System.arraycopy(s, 0, values, 0, s.length);
	}

	public void add(String[] s, String[] value) {
		values = value;
		strings = s;
	}

	public void setCenterList(boolean flag) {

	}

	/**
	 * Room for one extra row: 3 items at 48 + 4 give 208.
	 */
	public void resize() {
		setHeight((itemHeight + vspace) * (strings.length + 1));
	}

	/**
	 * Works from an empty list, since a null strings counts as length 0.
	 */
	public void append(String s, String val) {
		String[] old_strings = strings;
		String[] old_values = values;
		int origLength = (old_strings == null) ? 0 : old_strings.length;
		int newLength = origLength + 1;

		Vector v = new Vector(newLength);
		Vector vals = new Vector(newLength);
		if (old_strings != null) {
			for (int i = 0; i < origLength; i++) {
				v.addElement(old_strings[i]);
				vals.addElement(old_values[i]);
			}
		}
		v.addElement(s);
		vals.addElement(val);
		strings = new String[newLength];
		values = new String[newLength];
		v.copyInto(strings);
		vals.copyInto(values);
	}

	/**
	 * Prepends the new entries and shifts middleIndex by their count, so the same entry stays
	 * centred.
	 */
	public void insert(String s[], String[] val) {
		String[] old_strings = strings;
		String[] old_values = values;
		int origLength = (old_strings == null) ? 0 : old_strings.length;
		int addLength = s.length;
		int newLength = origLength + addLength;

		Vector v = new Vector(newLength);
		Vector vals = new Vector(newLength);
		int i;
		for (i = 0; i < addLength; i++) {
			v.addElement(s[i]);
			vals.addElement(val[i]);
		}
		for (i = 0; i < origLength; i++) {
			v.addElement(old_strings[i]);
			vals.addElement(old_values[i]);
		}
		this.middleIndex=this.middleIndex+addLength;
		strings = new String[newLength];
		values = new String[newLength];
		v.copyInto(strings);
		vals.copyInto(values);
		if (listener != null)
			listener.ItemStateChanged(this, true, false);
	}

	/**
	 * Adds at the end, so middleIndex still points at the same entry.
	 */
	public void append(String s[], String[] val) {
		String[] old_strings = strings;
		String[] old_values = values;
		int origLength = (old_strings == null) ? 0 : old_strings.length;
		int addLength = s.length;
		int newLength = origLength + addLength;

		Vector v = new Vector(newLength);
		Vector vals = new Vector(newLength);
		int i;
		for (i = 0; i < origLength; i++) {
			v.addElement(old_strings[i]);
			vals.addElement(old_values[i]);
		}
		for (i = 0; i < addLength; i++) {
			v.addElement(s[i]);
			vals.addElement(val[i]);
		}
		strings = new String[newLength];
		values = new String[newLength];
		v.copyInto(strings);
		vals.copyInto(values);
		if (listener != null)
			listener.ItemStateChanged(this, true, false);
	}

	/**
	 * maxCount is computed here from the item height, and the popup gets okCommand as its left
	 * command with this item as its listener, so its commands arrive in cmdAction.
	 */
	protected void init(int index, Display display, IContainer c,
			myGraphics g) {
		super.init(index, display, c, g);
		font = g.getFont();
		updateMaxCount();
		popup = new myPopupTextBox(titles, display, (myCanvas) c, g, titleIndex,
				1, 400, true, maxwidth, maxheight,
				popupX, popupY, orientation, 0);
		popup.addmyCommand(okCommand, 0);
		popup.setLeftCommand(okCommand);
		popup.setCmdListener(this);
	}

	private void updateMaxCount() {
		maxCount = getHeight() / itemHeight + 2;
	}

	/**
	 * -2 steps forward and -1 steps back; a looping list wraps, while a linear one stops at either
	 * end and returns false there, yet the listener and redraw still run.
	 */
	public boolean traverse(int dir) {
		boolean ret = false;

		if (strings == null)
			return ret;

		switch (dir) {
		case -2:
			// Resetting textOffset restarts the horizontal scroll for the newly centred entry.
			textOffset = 0;
			scrollDirection = 0;
			int size = strings.length;
			if ((type & TYPE_LOOP) != 0) {

				middleIndex++;
				// With 5 entries, going forward from 4 gives 5 % 5 = 0.
				this.middleIndex = middleIndex % size;
				viewableHeight = (itemHeight + vspace) * (middleIndex + 1);
				ret = true;
			} else if (middleIndex < size - 1) {
				middleIndex++;
				viewableHeight = (itemHeight + vspace) * (middleIndex + 1);
				ret = true;
			}
			if (listener != null)
				listener.ItemStateChanged(this, false, true);
			redraw();

			break;

		case -1:
			textOffset = 0;
			scrollDirection = 0;
			if ((type & TYPE_LOOP) != 0) {
				int size_loop = strings.length;
				// Adding the size first keeps the result non-negative: 0 - 1 + 5 gives 4.
				middleIndex = ((middleIndex - 1) + size_loop) % size_loop;
				viewableHeight = (itemHeight + vspace) * (middleIndex + 1);
				ret = true;
			} else if (middleIndex > 0) {
				middleIndex--;
				viewableHeight = (itemHeight + vspace) * (middleIndex + 1);
				ret = true;
			}
			if (listener != null)
				listener.ItemStateChanged(this, false, true);
			redraw();
			break;

		}

		return ret;
	}

	public void keyPressAction(int key) {
		// Key -5 reports the same event as releasing a press on the already selected row.
		if (key == -5 && listener != null) {
			listener.ItemStateChanged(this, false, false);
		}
	}

	public void animate(int step) {
		if (scrollable) {
			if (scrollDirection == 0)
				textOffset -= step;
			else
				textOffset = textOffset + step;

			redraw();
		}
	}

	public void keyReleaseAction(int key) {
	}

	public void keyRepeatAction(int key) {

	}

	/**
	 * The argument is not used; the result can be negative or past the end, and draw leaves those
	 * rows blank.
	 */
	private int firstVisibleIndex(int offset) {

		return (middleIndex - (maxCount / 2));
	}

	protected void draw(Graphics g, myGraphics myg, int X, int Y, int offsetX,
			int offsetY, int orientation) {
		if (strings == null)
			return;
		// When the item height changes maxCount, the selection is moved back to the centre row.
		int oldMaxCount = maxCount;
		updateMaxCount();
		if (oldMaxCount != maxCount) {
			setSelectedIndex(middleIndex);
		}

		String[] items = strings;
		int tHeight = myg.getFont().getHeight();
		int height = getHeight();
		int width = getWidth();
		int text_width;
		int fHeight = font.getHeight();

		int xscroll = textOffset;
		text_width = width - 4;
		int lastWidth = 0;
		int first = firstVisibleIndex(1);
		int _x = X, _y = Y;
		int y = _y + first * (itemHeight + vspace);

		
		
		// With _y 0, pitch 52, middleIndex 5 and portraitHeight 300, scrollY is 260 - 150 = 110,
		// so row 5 at 260 is drawn at 150, mid-height.
		int scrollY = _y + (itemHeight+vspace)*middleIndex;
		
		
		
		if(orientation==0)
			scrollY=scrollY-(this.portraitHeight/2);
		else
			scrollY=scrollY-(landscapeHeight/2);

		
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cwidth = g.getClipWidth();
		int cheight = g.getClipHeight();
		
		
		// The clip is narrowed to the item only when both tests pass; otherwise the caller's clip
		// stays.
		if((_y+height-scrollY)<(cy+cheight) && _y>cy)
		g.setClip(_x - 1, _y , text_width, height);
		
		
		set_pointerPost(0, 0, width - 1, height, offsetX, offsetY);
		
		g.translate(0, (0-scrollY));
		// offsetY follows the translation so that the bounds stored below match touch coordinates.
		offsetY = offsetY - (scrollY);

		g.setColor(0x000000);

		// Rows that are skipped below keep all-zero bounds.
		itemBounds = new int[maxCount][4];

		for (int i = first, count = 0; count < maxCount; i++, count++) {
			if (i < 0 || i >= items.length) {
				// no item above the first or below the last: the row stays blank
				y = y + itemHeight + vspace;
				continue;
			}
			// Two lines just above and below the top edge of that row; index 0 never gets a
			// separator.
			if (separatorIndex > 0 && separatorIndex == i) {
				g.setColor(0xffffffff);
				g.drawLine(0, y + 1, text_width, y + 1);
				g.drawLine(0, y - 1, text_width, y - 1);

			}

			// touch area of the visible row, in screen coordinates
			itemBounds[count][0] = _x - 1 + offsetX;
			itemBounds[count][1] = y + offsetY;
			itemBounds[count][2] = itemBounds[count][0] + text_width;
			itemBounds[count][3] = itemBounds[count][1] + itemHeight + 2;

			g.setColor(0x00000000);
			// The selected row is framed, with the last argument 1 while it is being pressed.
			if (i == (first + selected)) {

				
				if(pressed)
				gradientFrame(g, _x - 1, y, text_width, itemHeight, 0xFF838383,
					0xFFFFFFFF, 1);
				else
					gradientFrame(g, _x - 1, y, text_width, itemHeight, 0xFF838383,
							0xFFFFFFFF, 0);
				
				
				
				lastWidth = font.stringWidth(items[i]);

				if (lastWidth > width) {
					scrollable = true;
					// The text moves one way until its right end comes within 5 pixels of the
					// right edge, then back until its offset drops to 2 or below.
					if (xscroll + lastWidth < text_width - 5)
						scrollDirection = 1;
					else if (xscroll > 2) {
						scrollDirection = 0;
					}
				} else
					scrollable = false;

			}
			if (halfWidth == 0)
				halfWidth = width / 2;

			int cx1 = g.getClipX();
			int cy1 = g.getClipY();
			int cwidth1 = g.getClipWidth();
			int cheight1 = g.getClipHeight();
			// Long selected text is drawn shifted by the scroll offset; every branch restores the
			// row clip afterwards.
			if (i == (first + selected)
					&& lastWidth > width) {
				g.setClip(_x, cy1, width - 6, cheight1);
				myg.drawString(g, items[i], _x + xscroll + 2, y + 6);
				g.setClip(cx1, cy1, cwidth1, cheight1);
			} else {
				g.setClip(_x, cy1, text_width, cheight1);
				myg.drawString(g, items[i], _x + 2, y + 6);
				g.setClip(cx1, cy1, cwidth1, cheight1);
			}
			y = y + itemHeight + vspace;
		}// for end
		
		// Undoes the translation and clip so that later drawing on g is unaffected.
		g.translate(0, (scrollY));
		g.setClip(cx, cy, cwidth, cheight);
		lastDrawY = scrollY;
	}
	

	/**
	 * Any command other than OK is passed to the popup as key -8.
	 */
	public void cmdAction(myCommand c) {

		if (c == okCommand)
			fireActive(false);
		else
			popup.keyPressAction(-8);

	}
	
	/**
	 * A press during a fling only stops it; otherwise pressing the row that was already selected
	 * arms pressed, so the release reports it.
	 */
	public void item_pressed(int x, int y) {
		super.item_pressed(x, y);
		int prev = selected;
		dragSteps = 0;
		pressTime = System.currentTimeMillis();
		pressY = y;
		pressed = false;

		selected = indexAt(x, y);

		if (floating) {
			stop_float();
		} else if (selected == prev) {
			pressed = true;
		}

	}

	/**
	 * A move off the pressed row disarms it; every full itemHeight of movement makes one step and
	 * moves pressY one row, so the remainder carries over: with itemHeight 48, going from 300 to
	 * 250 steps forward and leaves pressY at 252.
	 */
	public void item_dragged(int x, int y) {
		super.item_dragged(x, y);
		if (pressed && selected != indexAt(x, y)) {
			pressed = false;
		}
		int diff;
		if ((diff = pressY - y) >= itemHeight) {
			pressY -= itemHeight;
			traverse(-2);
			dragSteps--;
		} else if (diff <= -itemHeight) {
			pressY += itemHeight;
			traverse(-1);
			dragSteps++;
		}
	}

	/**
	 * flingDelay is the milliseconds per dragged row: 300 ms over 3 rows gives 100, which is
	 * within 180 and becomes 180 - 100 = 80, so faster drags start with a shorter delay.
	 */
	public void item_released(int x, int y) {
		super.item_released(x, y);
		pressTime = System.currentTimeMillis() - pressTime;
		if (listener != null && pressed)
			listener.ItemStateChanged(this, false, false);
		pressed = false;
		if (dragSteps > 0) {
			flingDelay = pressTime / dragSteps;
		} else if (dragSteps < 0) {
			flingDelay = pressTime / -dragSteps;
		} else {
			flingDelay = 0;
		}
		// a fast enough drag keeps the list scrolling on its own
		if (flingDelay <= flingLimit && flingDelay > 0) {
			flingDelay = flingLimit - flingDelay;
			// A positive count came from a downward drag, so the fling keeps stepping back through
			// traverse(-1).
			if (dragSteps > 0) {

				flingDir = 1; // for up
			} else {
				flingDir = 0;
			}
			// A fling already running just takes the new delay and direction.
			if (!floating) {
				floating = true;
				new Thread(this).start();
			}

		}
	}

	/**
	 * Returns the first row whose bounds contain the point, or -1.
	 */
	private int indexAt(int x, int y) {
		int len = itemBounds.length;
		for (int i = 0; i < len; i++) {
			if (x >= itemBounds[i][0] && x <= itemBounds[i][2]
					&& y >= itemBounds[i][1] && y <= itemBounds[i][3]) {
				return i;
			}
		}
		return -1;
	}

	public void stop_float() {
		floating = false;
	}

	/**
	 * Each step adds 5 ms to the delay; starting from 80, it stops after 57 steps, once the delay
	 * passes 360.
	 */
	public void run() {
		myCanvas cvs = (myCanvas) container;
		while (floating) {
			if (!cvs.is_wait()) {
				if (flingDir == 0) {
					traverse(-2);
				} else if (flingDir == 1) {
					traverse(-1);
				}
				// slow down step by step until the limit is passed
				flingDelay += 5;
				if (flingDelay > flingLimit * 2) {
					stop_float();
				}
				try {
					Thread.sleep(flingDelay);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * Draws the row bounds and the drag and fling counters over the item.
	 */
	public void test(Graphics g) {
		super.test(g);
		g.setColor(25, 25, 25);
		for (int i = 0; i < itemBounds.length; i++) {
			g.drawRect(itemBounds[i][0], itemBounds[i][1], itemBounds[i][2]
					- itemBounds[i][0], itemBounds[i][3] - itemBounds[i][1]);
		}
		g.setColor(10, 15, 200);
		g.drawString(Integer.toString(dragSteps)+" , "+pressTime+" , "+flingDelay, 50, 75, 0);
		g.drawString(Integer.toString(selected)+" , "+middleIndex, 100, 100, 0);

	}
	
	
	private void loadCommand() {
		Image imgs = null;
		try {
			imgs = Image.createImage("/res/back.png");
			Image[] cicon = new Image[2];
			// Cuts two 58-pixel tiles from the image, and only the first becomes the OK icon; if
			// loading fails, okCommand stays null.
			cicon[0] = Image.createImage(imgs, 0, 0, 58, 58, 0);
			cicon[1] = Image
					.createImage(imgs, 58, 0, 58, 58, 0);
			okCommand = new myCommand(cicon[0], "OK", "OK");
		} catch (IOException e) {
		} finally {
			System.gc();
		}
	}

	

}
