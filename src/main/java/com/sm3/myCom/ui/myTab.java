/*
 * Stacks myItem objects in a column, stores each item's top y offset in its index field, and
 * tracks one focused item that gets key events first. When the focused item does not handle -2 or
 * -1, focus moves to the next or previous item. A pointer press picks the item under the point,
 * and later drags and the release go to that same item. paint scrolls so the focused item stays
 * visible, translates the graphics context for each item, and keeps the scroll offset for the next
 * paint.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.ICanvas;
import com.sm3.myCom.Interface.IContainer;
import com.sm3.myCom.Interface.IForm;
import com.sm3.myCom.Interface.IHotKeyListener;
import com.sm3.myCom.Interface.IItemFocusListener;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class myTab implements ICanvas,IContainer
{


	private myItem[] items;
	/**
	 * Pixel gap added below each item by add and resize, but not by insert.
	 */
	private int spacing = 4;
	private int index = 0;
	private int scrollY = 0;
	private myItem focusedItem;
	protected myTabbedPane tabbedPane;
	protected Display display;
	protected myGraphics graphics;
	private IItemFocusListener focusListener;
	private IHotKeyListener hotKeyListener;
	private int[] hotKeys = null;
	
	protected int orientatation;


	private int pressedIndex;
	private int minX ;
	private int minY ;
	private int maxX ;
	private int maxY ;

	
	private String debugText = "";


	public myTab(Display display, myTabbedPane tabbedPane, myGraphics graphics) {
		this.display = display;
		this.tabbedPane = tabbedPane;
		this.graphics = graphics;
		this.orientatation = tabbedPane.orientation;
	}

	public myTab(Display display, myTabbedPane tabbedPane, myGraphics graphics, myItem[] items) {
		this(display, tabbedPane, graphics);
		add(items);
	}


	public void loadCommands(){};
	
	public void deleteAll() {
		items = null;
	}

	/**
	 * Each item's y is the sum of the earlier heights plus spacing, so heights 20 and 30 give
	 * offsets 0, 24 and 58. Focus is then restored at the current index, or at 0 if the new array
	 * is shorter.
	 */
	public void add(myItem[] items) {
		int l = items.length;

		for (int i = 0, j = 0; i < l; i++) {
			items[i].init(j, display, tabbedPane, graphics);
			int k = items[i].getHeight();
			j += k + spacing;
		}

		this.items = items;

		index = focusItem(index, index < l ? index : 0);
	}

	public void add(myItem[] items, int dy) {
		int l = items.length;

		for (int i = 0, j = 0; i < l; i++) {
			items[i].init(j, display, tabbedPane, graphics);
			int k = items[i].portraitHeight + spacing + dy;
			j += k;
		}

		this.items = items;

		index = focusItem(index, index < l ? index : 0);
	}

	public void delete(int idx) {
		int l = items.length;
		myItem newItems[] = new myItem[l - 1];
		System.arraycopy(items, 0, newItems, 0, idx);
		System.arraycopy(items, idx + 1, newItems, idx, l - 1 - idx);
		items = newItems;
		// Keeps focus on the same item when an earlier item is removed, or moves it to the new
		// last item. With 3 items and index 2, deleting item 0 leaves index 1; focusedItem itself
		// is not changed here.
		if (idx < index || index == l - 1)
			index--;
	}

	public void insert(myItem myItem, int idx) {
		int l = items.length;
		int y = 0;
		myItem[] newItems = new myItem[l + 1];

		// Copies the old items around the new one and recomputes every offset from portraitHeight,
		// with no spacing. When idx equals the old length, the new item is appended in the final
		// pass, just before the break.
		for (int j = 0, k = 0; j <= l; j++) {
			if (j == idx) {
				myItem.init(y, display, tabbedPane, graphics);
				newItems[k] = myItem;
				k++;
				y += myItem.portraitHeight;
			}
			if (j == l)
				break;
			newItems[k] = items[j];
			newItems[k].index = y;
			k++;
			y += items[j].portraitHeight;
		}

		items = newItems;
	}

	public void resize() {
		int l = items.length;

		for (int i = 0, y = 0; i < l; i++) {
			int h = items[i].getHeight();
			items[i].index = y;
			y += h + spacing;
		}
	}


	public void Show() {
		tabbedPane.setCurrentTab(this);
	}

	public void Show(IForm invoker) {
		// A non-null calling form is freed before this tab becomes current.
		if (invoker != null)
			invoker.Freed();
		tabbedPane.setCurrentTab(this);
		System.gc();
	}
	
	public void goBack(){};

	/**
	 * Clears the pane, display and graphics references, so the tab must not be shown or painted
	 * after this call.
	 */
	public void Freed() {
		if (items != null) {
			int l = items.length;
			for (int i = 0; i < l; i++)
				items[i].Freed();
		}

		display = null;
		tabbedPane = null;
		items = null;
		focusedItem = null;
		graphics = null;
	}

	public void setHotKeyListener(IHotKeyListener hotKeyListener)
	{
		this.hotKeyListener = hotKeyListener;
	}
	
	public void setFocuslistener(IItemFocusListener focusListener)
	{
		this.focusListener = focusListener;
	}
	
	public void redraw() 
	{
		tabbedPane.redraw();
	}
	
	public void redraw(int minX,int minY,int width,int height) 
	{
		tabbedPane.redraw(minX,minY,width,height);
	}
	

	public void setIndex(int i) {
		index = focusItem(index, i);
	}

	public int getIndex() {
		return index;
	}

	public int getVspace() {
		return spacing;
	}

	public void incIndex() {
		index++;
	}

	/**
	 * Any exception, such as newIdx past either end, is swallowed and prvIdx is returned. In that
	 * case neither the index nor the focus changes.
	 */
	private int focusItem(int prvIdx, int newIdx) {
		try {
			myItem item = items[newIdx];

			if (focusedItem != null)
				focusedItem.releaseFocus();

			item.fireFocus();

			if (focusListener != null)
				focusListener.ItemFocusChanged(item);

			focusedItem = item;
			return newIdx;
		} catch (Exception e) {
		}
		return prvIdx;
	}

	protected final boolean traverse(int keyCode) {
		boolean handled = false;

		int i = index;

		if (focusedItem != null) {
			handled = focusedItem.traverse(keyCode);
		}

		if (!handled)
			switch (keyCode) {
			case -2: {
				// i++ passes the old index as the fallback and the next one as the target, so
				// index 2 gives focusItem(2, 3). At the last item the array access fails and focus
				// stays where it is.
				index = focusItem(i++, i);
				handled = true;
				redraw();
				break;
			}

			case -1: {
				index = focusItem(i--, i);
				handled = true;
				redraw();
				break;
			}
			}
		return handled;
	}

	/**
	 * Each hotKeys entry equal to the code fires the listener, so a code added twice fires twice.
	 * Code -7 then goes to the focused item's cmdAction instead of keyPressAction.
	 */
	protected final void keyPressAction(int keyCode) {

		if (hotKeyListener != null && hotKeys != null)
		{
			int l = hotKeys.length;
			for (int j = 0; j<l; j++)
				if (keyCode == hotKeys[j])
					hotKeyListener.Hotkey_Action(keyCode);				
		}
		
		if (focusedItem != null)
		{
			if (keyCode == -7)
				focusedItem.cmdAction();
			else
				focusedItem.keyPressAction(keyCode);				
		}
	}

	protected final void keyReleaseAction(int keyCode) {
		if (focusedItem != null)
			focusedItem.keyReleaseAction(keyCode);		
	}

	protected final void keyRepeatAction(int keyCode) {
		if (focusedItem != null)
			focusedItem.keyRepeatAction(keyCode);		
	}

	
	
	protected final void pointerPressed(int x, int y) 
	{
		pressedIndex = -1;
		if (items != null)
		{
			int l = items.length;
			for (int i = 0; i < l; i++)
			{
				if (items[i].is_pointerPressed (x, y))
				{
					pressedIndex = i;
					items[i].item_pressed(x,y);				
					break;
				}
			}
		}
	}

	protected final void pointerDragged(int x, int y) 
	{
		if (pressedIndex >= 0)
		{
			items[pressedIndex].item_dragged(x,y);				 
		}
	}
	protected final void pointerReleased(int x, int y) 
	{
		if (pressedIndex >= 0)
		{
			items[pressedIndex].item_released(x,y);
			pressedIndex = -1;
		}
	}


	public void change_PhLandscape() 
	{
		this.orientatation = 1;
		if (items !=null)
		{
			for (int i=0, l = items.length; i<l; i++)
			{
				if (items[i] != null)
					items[i].change_PhLandscape();
			}
		}
	}
	public void change_PhPortrait() 
	{
		this.orientatation = 0;
		if (items !=null)
		{
			for (int i=0, l = items.length; i<l; i++)
			{
				if (items[i] != null)
					items[i].change_PhPortrait();
			}
		}
	}

	
	protected final void animateOff() 
	{
		if (items !=null)
		{
			for (int i=0, l = items.length; i<l; i++)
			{			
				items[i].animate_off();
			}
		}
	}
	protected final void animateOn() 
	{
		if (items !=null)
		{
			for (int i=0, l = items.length; i<l; i++)
			{				
				items[i].animate_on();
			}
		}
	}

	public void set_pointerPost(int x1, int y1, int x2, int y2, int dx, int dy) 
	{
		minX = dx + x1;
		maxX = dx + x2;
		minY = dy + y1;
		maxY = dy + y2;
	}
	public boolean is_pointerPressed(int x, int y) 
	{
		// Strict comparisons, so points lying on the bounds set by set_pointerPost count as
		// outside.
		if (x>minX && x<maxX && y>minY && y<maxY)
		{
			return true;
		}
		return false;
	}
	
	
	/**
	 * Grows the array by one on each call, keeps earlier codes in order, and does not check for
	 * repeats.
	 */
	public void addHotKey(int keyCode) 
	{
		int[] k;
		int l = 1;
		if (hotKeys == null)
		{
			k = new int[1];
		}
		else
		{
			l = hotKeys.length + 1;
			k = new int[l];
			System.arraycopy(hotKeys, 0, k, 0, l - 1);
		}
		k[l-1] = keyCode;
		hotKeys = k;
	}

	
	protected final void paint(Graphics g, int dx, int dy, int orientation) {

		set_pointerPost(0, 0, tabbedPane.getWidth() -1, tabbedPane.getHeight() - 1, dx, dy);

		if (items == null)
			return;

		myItem[] items = this.items;

		int l = items.length;
		int ty = scrollY;
		int h = tabbedPane.getHeight();

		int index = this.index;

		myItem myItem = items[index];


		

		debugText = "i " + index;
		debugText += "; srcy " + scrollY;
		debugText += "; ih " + myItem.getHeight();
		
		debugText += "\n" + " starty " + myItem.index;
		debugText += "; h " + h;
		
		debugText +=  "\n" + " vh " + myItem.getViewableheight ();
		debugText +=  "; ty " + dy;
		
		// Scroll so that the focused item stays visible
		if (myItem.itemType == myItem.TYPE_LST)
		{
			// A list counts only its viewable part. If that part's bottom is below the screen, it
			// is aligned to the screen bottom. If it ends less than 25 pixels below scrollY, it is
			// scrolled so that 25 pixels of it show.
			if (myItem.index + myItem.getHeight() > scrollY + h && myItem.index + myItem.getViewableheight() > scrollY + h)
			{
				ty = myItem.index + myItem.getViewableheight() - h;
			}
			else if (myItem.index + myItem.getViewableheight() - 25 < scrollY)
			{
				ty = myItem.index + myItem.getViewableheight() - 25;
			}
			
		}
		else
		{
			// Example: an item at y 100 with height and viewable height 40, a pane height of 120
			// and scrollY 0 gives 140 > 120, so ty = 100 + 40 - 120 = 20. An item above scrollY is
			// aligned to the top instead.
			if (myItem.index + myItem.getHeight() > scrollY + h)
			{
				ty = myItem.index  + myItem.getViewableheight() - h;
			}
			else if (myItem.index < scrollY)
			{
				ty = myItem.index;
			}
		}

		
		// Shifts drawing up by the scroll offset, and dy is lowered to match. This keeps the
		// absolute position passed to each item in line with what is drawn.
		g.translate(0, 0 - ty);
		
		
		dy -= ty;
		debugText += ";ty " + ty;
	

		for (int m = 0; m < l; m++) {

			myItem = items[m];
			debugText += ";SY" + m + " " + myItem.index;
			// Each item paints relative to its own top, and the shift is undone before the next
			// item.
			g.translate(0, myItem.index);
			myItem.paint(g, graphics, dx, dy + myItem.index, orientation);
			g.translate(0, 0 - myItem.index);

		}

		
		

		// Undoes the scroll shift and keeps ty as the base for the next paint's visibility check.
		g.translate(0, ty + 0);
		scrollY = ty;

	}
	
	public void test (Graphics g)
	{
		if (items != null)
		{
			for (int i=0, l=items.length; i<l; i++)
			{
				items[i].test(g);
			}
		}
		g.drawString(debugText,0, 50, 0);	
	}

}
