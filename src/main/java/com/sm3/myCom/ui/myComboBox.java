/*
 * Implements a drop-down list item whose entries live in three parallel arrays (display strings,
 * alternate strings and values), all indexed by selectedIndex. The select key switches between a
 * collapsed one-row height and an expanded height tall enough for every entry, and asks the
 * container to lay out again each time. While expanded, draw paints either the strings or the
 * alternates, scrolls so the selected entry stays visible, and keeps that scroll for the next
 * paint. Content changes go through add, append, set or delete; append and the key toggle notify
 * the listener, while add, clear and traverse redraw.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IAnimator;
import com.sm3.myCom.Interface.IContainer;
import com.sm3.myCom.Interface.IForm;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class myComboBox extends myItem implements IAnimator {

	/**
	 * True while the list is open; draw paints the entries only in this state.
	 */
	private boolean expanded = false;

	/**
	 * -1 means no selection; getString, getValue, setSelectedValue and setString index by it, so
	 * they need a value from 0 to length - 1.
	 */
	private int selectedIndex = -1;

	/**
	 * Each entry takes itemHeight + itemGap = 27 pixels of vertical space, both in resize and in
	 * draw.
	 */
	private int itemHeight = 26;

	private int itemGap = 1;

	/**
	 * Scroll position in pixels from the last expanded paint, used as the starting point for the
	 * next paint.
	 */
	private int scrollOffset = 0;

	private int dropdownTop = 0;

	/**
	 * strings, altStrings and values are expected to have the same length, because delete and
	 * append copy all three index by index.
	 */
	private String[] strings = null;

	private String[] altStrings = null;

	private String[] values = null;

	public myComboBox(String[] str, int width, int titleIndex, int orientation) {
		super(str, width, 30, 0, 0, titleIndex, 2, orientation);

	}

	public void Show(IForm f) {

	}

	public void Show() {

	}

	public void goBack() {

	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	public int getSize() {
		if (this.strings != null) {
			return this.strings.length;
		}
		else {
			return 0;
		}
	}

	/**
	 * Writes into the last slot of values, so values must exist and be at least as long as
	 * strings.
	 */
	public void setLastIndexValue(String value) {
		this.values[this.strings.length - 1] = value;
	}

	public void setSelectedValue(String value) {
		this.values[this.selectedIndex] = value;
	}

	public String[] getValues() {
		return this.values;
	}

	public String getString() {
		return this.strings[this.selectedIndex];
	}

	public String[] getStrings() {
		return this.strings;
	}

	public String getValue() {
		return this.values[this.selectedIndex];
	}

	public void setHeight(int height) {
		this.portraitHeight = height;
	}

	public void Freed() {

	}

	/**
	 * Setting strings to null makes getSize return 0 and makes draw and traverse treat the list as
	 * empty.
	 */
	public void clear() {
		this.selectedIndex = 0;
		this.strings = null;
		this.redraw();
	}

	/**
	 * Builds shorter copies of all three arrays that skip index, which must be from 0 to length -
	 * 1. For 3 entries and index 1, slot 0 is copied first and then slot 2 moves into slot 1. A
	 * selection past the new end is pulled back to the last entry, so removing the only entry
	 * leaves selectedIndex at -1. No redraw or listener call follows.
	 */
	public void delete(int index) {
		int len = this.strings.length;
		String[] temp = new String[len - 1];
		String[] altTemp = new String[len - 1];
		String[] valuTemp = new String[len - 1];
		System.arraycopy(this.strings, 0, temp, 0, index);
		System.arraycopy(this.strings, index + 1, temp, index, (len - 1) - index);
		System.arraycopy(this.altStrings, 0, altTemp, 0, index);
		System.arraycopy(this.altStrings, index + 1, altTemp, index, (len - 1) - index);
		System.arraycopy(this.values, 0, valuTemp, 0, index);
		System.arraycopy(this.values, index + 1, valuTemp, index, (len - 1) - index);
		this.strings = temp;
		this.altStrings = altTemp;
		this.values = valuTemp;
		if (this.selectedIndex > len - 2) {
			this.selectedIndex = len - 2;
		}
	}

	/**
	 * Overwrites one slot in place. After the two-argument add, strings and values are the same
	 * array, so value then replaces str there.
	 */
	public void set(int index, String str, String alt, String value) {
		this.strings[index] = str;
		this.altStrings[index] = alt;
		this.values[index] = value;
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	/**
	 * Changes only the label and the alternate of the selected entry, and leaves its value as it
	 * was.
	 */
	public void setString(String str, String alt) {
		this.strings[this.selectedIndex] = str;
		this.altStrings[this.selectedIndex] = alt;
	}

	// the first array serves both as the displayed strings and as the values
	public void add(String[] str, String[] alt) {
		this.values = str;
		this.altStrings = alt;
		this.strings = str;
		this.redraw();
	}

	/**
	 * The three arrays are stored by reference, so later writes through set also change the
	 * caller's arrays.
	 */
	public void add(String[] str, String[] alt, String[] values) {
		this.values = values;
		this.strings = str;
		this.altStrings = alt;
		this.redraw();
	}

	public void resize() {
		// The height covers every entry plus one extra row: with 4 entries it is 27 * 5 = 135
		// pixels.
		this.setBothHeight((this.itemHeight + this.itemGap) * (this.getSize() + 1));
	}

	public void movetoLastIndex() {
		this.selectedIndex = this.strings.length - 1;
	}

	public void append(String str, String alt, String value) {
		// Grows the arrays by one by gathering the old entries and the new one into Vectors and
		// copying them into fresh arrays. The existing altStrings and values must be at least as
		// long as strings. With 2 entries the result has 3, the new one at index 2, and the
		// selection stays where it was.
		int len = 0;
		if (this.strings == null) {
			len = 0;
		}
		else {
			len = this.strings.length;
		}
		Vector sTemp = new Vector(len + 1);
		Vector aTemp = new Vector(len + 1);
		Vector vTemp = new Vector(len + 1);
		if ((this.strings == null) == false) {
			for (int i = 0; i < len; i++) {
				sTemp.addElement(this.strings[i]);
				aTemp.addElement(this.altStrings[i]);
				vTemp.addElement(this.values[i]);
			}
		}
		sTemp.addElement(str);
		aTemp.addElement(alt);
		vTemp.addElement(value);
		this.strings = new String[len + 1];
		this.altStrings = new String[len + 1];
		this.values = new String[len + 1];
		sTemp.copyInto(this.strings);
		aTemp.copyInto(this.altStrings);
		vTemp.copyInto(this.values);
		if (this.listener != null) {
			this.listener.ItemStateChanged(this, true, false);
		}
	}

	/**
	 * Batch form of the single append: str must not be null, and alt and values need at least
	 * str.length elements.
	 */
	public void append(String[] str, String[] alt, String[] values) {
		int len = 0;

		len = this.strings == null ? 0 : this.strings.length;
		int add = str.length;
		Vector sTemp = new Vector(len + add);
		Vector aTemp = new Vector(len + add);
		Vector values_temp = new Vector(len + add);
		for (int i = 0; i < len; i++) {
			sTemp.addElement(this.strings[i]);
			aTemp.addElement(this.altStrings[i]);
			values_temp.addElement(this.values[i]);
		}
		for (int i = 0; i < add; i++) {
			sTemp.addElement(str[i]);
			aTemp.addElement(alt[i]);
			values_temp.addElement(values[i]);
		}
		this.strings = new String[len + add];
		this.altStrings = new String[len + add];
		this.values = new String[len + add];
		sTemp.copyInto(this.strings);
		aTemp.copyInto(this.altStrings);
		values_temp.copyInto(this.values);
		if (this.listener != null) {
			this.listener.ItemStateChanged(this, true, false);
		}
	}

	protected void init(int index, Display display, IContainer container, myGraphics mg) {
		super.init(index, display, container, mg);
		if (this.titles[this.titleIndex].length() > 0) {
			this.getHeight();
		}
		else {
			this.getHeight();
		}
	}

	// -1 moves the selection up, -2 moves it down
	public boolean traverse(int dir) {
		// Returns true only when the selection changed. At the first or last entry, or with no
		// entries, nothing moves and the result is false.
		boolean moved = false;
		if (this.strings == null) {
			return false;
		}
		switch (dir) {
			case -1:
				if (this.selectedIndex > 0) {
					this.selectedIndex--;
					moved = true;
					this.redraw();
				}
				break;
			case -2:
				int len = this.strings.length;
				if (this.selectedIndex < len - 1) {
					this.selectedIndex++;
					moved = true;
					this.redraw();
				}
				break;
		}
		return moved;
	}

	// -5 (select key) toggles the dropdown list
	public void keyPressAction(int keyCode) {
		if (keyCode == -5) {
			// Opening selects entry 0 if nothing was selected, so draw has a row to frame, then
			// grows to fit the list. Closing shrinks to itemHeight + 4 = 30 pixels. The container
			// resize lets the surrounding items move to match.
			this.expanded = !this.expanded;
			if (this.expanded) {
				if (this.selectedIndex < 0) {
					this.selectedIndex = 0;
				}
				this.resize();
				this.container.resize();
			}
			else {
				this.setBothHeight(this.itemHeight + 4);
				this.container.resize();
			}
			if (this.listener != null) {
				this.listener.ItemStateChanged(this, false, false);
			}
			this.redraw();
		}
	}

	public void keyReleaseAction(int keyCode) {

	}

	public void keyRepeatAction(int keyCode) {

	}

	public void touch_keyPressAction(String event) {

	}

	public void touch_keyReleaseAction(String event) {

	}

	public void touch_keyDraggedAction(String event) {

	}

	protected void draw(Graphics g, myGraphics mgx, int x, int y, int tx, int ty, int orientation) {
		// A titleIndex of 1 picks strings; any other value picks altStrings.
		if ((this.strings != null) && this.expanded) {
			String[] strRef = null;
			if (this.titleIndex == 1) {
				strRef = this.strings;
			}
			else {
				strRef = this.altStrings;
			}
			int len = strRef.length;
			int y1 = tx;
			mgx.getFont().getHeight();
			int min_top = this.scrollOffset;
			int sh = this.getHeight();
			int sw = this.getWidth();
			// Example: with tx 0, selectedIndex 5 and a 100-pixel item height, selectedY is 135.
			// Since 135 + 27 is more than scrollOffset 0 + 100, min_top becomes 62, and after the
			// translate the entry lands at 73 to 99.
			int selectedY = tx + (this.itemHeight + this.itemGap) * this.selectedIndex;
			// keep the selected item inside the visible area
			if (focused) {
				if ((selectedY + this.itemHeight + 1) > (this.scrollOffset + sh)) {
					min_top = (selectedY + this.itemHeight + 1) - sh;
				}
				else if ((selectedY < this.scrollOffset) && (this.selectedIndex >= 0)) {
					min_top = selectedY - 1;
				}
			}
			else {
				// Without focus the list goes back to the top.
				min_top = 0;
			}
			// The clip is saved and restored and the translate is undone, so the caller's Graphics
			// state is unchanged afterwards.
			int currentClipX = g.getClipX();
			int currentClipY = g.getClipY();
			int currentClipW = g.getClipWidth();
			int currentClipH = g.getClipHeight();
			g.setClip(0, tx, sw, sh);
			g.translate(0, 0 - min_top);
			g.setColor(0, 0, 0);
			for (int i = 0; i < len; i++) {
				if (i == this.selectedIndex) {
					// Only a focused list frames the selected entry.
					if (focused) {
						drawFrame(g, x, y1, sw - 4, this.itemHeight, 0);
					}
				}
				if (i == this.selectedIndex) {
					mgx.drawString(g, strRef[i], x + 15, y1 + 1);
				}
				else {
					mgx.drawString(g, strRef[i], x + 15, y1 + 1);
				}
				y1 = y1 + this.itemHeight + this.itemGap;
			}
			g.translate(0, 0 + min_top);
			g.setClip(currentClipX, currentClipY, currentClipW, currentClipH);
			// Keeping min_top means the next paint starts from here, so the view moves only when
			// the selection leaves it.
			this.scrollOffset = min_top;
		}
	}

	public void animate(int step) {

	}

	/**
	 * Starts the inherited animator when the item gains focus and stops it when focus leaves.
	 */
	protected final void onFocusChanged(boolean value) {
		if (value) {
			animator.start();
		}
		else {
			animator.stop();
		}
	}

}
