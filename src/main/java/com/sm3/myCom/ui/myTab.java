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
	private int mX ;
	private int mY ;
	private int MX ;
	private int MY ;

	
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

	public void add(myItem[] Gi) {
		int l = Gi.length;

		for (int i = 0, j = 0; i < l; i++) {
			Gi[i].init(j, display, tabbedPane, graphics);
			int k = Gi[i].getHeight();
			j += k + spacing;
		}

		items = Gi;

		index = focusItem(index, index < l ? index : 0);
	}

	public void add(myItem[] Gi, int dy) {
		int l = Gi.length;

		for (int i = 0, j = 0; i < l; i++) {
			Gi[i].init(j, display, tabbedPane, graphics);
			int k = ((myItem) Gi[i]).portraitHeight + spacing + dy;
			j += k;
		}

		items = Gi;

		index = focusItem(index, index < l ? index : 0);
	}

	public void delete(int idx) {
		int l = items.length;
		myItem i[] = new myItem[l - 1];
		System.arraycopy(items, 0, i, 0, idx);
		System.arraycopy(items, idx + 1, i, idx, l - 1 - idx);
		items = i;
		if (idx < index || index == l - 1)
			index--;
	}

	public void insert(myItem myItem, int idx) {
		int l = items.length;
		int y = 0;
		myItem[] i = new myItem[l + 1];

		for (int j = 0, k = 0; j <= l; j++) {
			if (j == idx) {
				myItem.init(y, display, tabbedPane, graphics);
				i[k] = myItem;
				k++;
				y += myItem.portraitHeight;
			}
			if (j == l)
				break;
			i[k] = items[j];
			((myItem) i[k]).index = y;
			k++;
			y += ((myItem) items[j]).portraitHeight;
		}

		items = i;
	}

	public void resize() {
		int l = items.length;

		for (int i = 0, y = 0; i < l; i++) {
			int h = items[i].getHeight();
			((myItem) items[i]).index = y;
			y += h + spacing;
		}
	}


	public void Show() {
		tabbedPane.setCurrentTab(this);
	}

	public void Show(IForm invoker) {
		if (invoker != null)
			invoker.Freed();
		tabbedPane.setCurrentTab(this);
		System.gc();
	}
	
	public void goBack(){};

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

	private int focusItem(int prvIdx, int newIdx) {
		try {
			myItem i = items[newIdx];

			if (focusedItem != null)
				focusedItem.releaseFocus();

			i.fireFocus();

			if (focusListener != null)
				focusListener.ItemFocusChanged(i);

			focusedItem = i;
			return newIdx;
		} catch (Exception e) {
		}
		return prvIdx;
	}

	protected final boolean traverse(int keyCode) {
		boolean flag = false;

		int i = index;

		if (focusedItem != null) {
			flag = focusedItem.traverse(keyCode);
		}

		if (!flag)
			switch (keyCode) {
			case -2: {
				index = focusItem(i++, i);
				flag = true;
				redraw();
				break;
			}

			case -1: {
				index = focusItem(i--, i);
				flag = true;
				redraw();
				break;
			}
			}
		return flag;
	}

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

	public void set_pointerPost(int x0, int y0, int i, int i0, int dx, int dy) 
	{
		mX = dx + x0;
		MX = dx + i;
		mY = dy + y0;
		MY = dy + i0;
	}
	public boolean is_pointerPressed(int x, int y) 
	{
		if (x>mX && x<MX && y>mY && y<MY)
		{
			return true;
		}
		return false;
	}
	
	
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

	
	protected final void paint(Graphics g0, int dx, int dy, int i) {

		set_pointerPost(0, 0, tabbedPane.getWidth() -1, tabbedPane.getHeight() - 1, dx, dy);

		myGraphics myGraphics = this.graphics;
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
		if (myItem.item_name == 2)
		{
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
			if (myItem.index + myItem.getHeight() > scrollY + h)
			{
				ty = myItem.index  + myItem.getViewableheight() - h;
			}
			else if (myItem.index < scrollY)
			{
				ty = myItem.index;
			}
		}

		
		g0.translate(0, 0 - ty);
		
		
		dy -= ty;
		debugText += ";ty " + ty;
	

		for (int m = 0; m < l; m++) {

			myItem = items[m];
			debugText += ";SY" + m + " " + myItem.index;
			g0.translate(0, myItem.index);
			myItem.paint(g0, myGraphics, dx, dy + myItem.index, i);
			g0.translate(0, 0 - myItem.index);

		}

		
		

		g0.translate(0, ty + 0);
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
