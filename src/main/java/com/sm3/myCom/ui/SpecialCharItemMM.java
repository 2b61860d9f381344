/*
 * CustomItem that shows one of two character tables, chosen by charmode, as a grid of 35 by 30
 * pixel cells with a cursor moved by the navigation keys. setCharmode switches table, resets the
 * cursor and recomputes cols and rows. traverse, getSelectedChar and paint all index the current
 * table at cursorX + cursorY*cols.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IForm;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class SpecialCharItemMM extends CustomItem
{
	private int charmode = 0;
	private int rows=4, cols=5;
	private	int cellW=35, cellH=30;
	private int cursorX=0, cursorY=0;
	private int offsetX = 10;
    private myGraphics gfx;
    private SpecialCharForm form;
    private int scrollY=0;
    private int background;
    private int textColor;
    
	/**
	 * Indexed by charmode, which must be 0 or 1.
	 */
	private final String[] charTables = {
    		"\u1023\u1024\u104c\u104d\u1071\u104e\u1067\u100b\u100d\u1020\u100e\u1027","\u1069\u106c\u107d\u106e\u106a"  };
    
	public SpecialCharItemMM (String label,Display display, SpecialCharForm frm,IForm par, myGraphics gfx) {
		super(label);
		this.form=frm;
		this.gfx=gfx;
		gfx.getFont();
        updateLayout();
        // Centres the grid using cols from updateLayout; a 240-pixel form gives (240-210)/2 = 15.
        offsetX = (form.getWidth() - cols*cellW)/2;
        background = 0xFFFFFF;
        textColor = 0x000000;
	}
	/**
	 * cols comes from the form width and rows from the table length plus one; a 240-pixel form
	 * gives 240/35 = 6 columns, and a 12-character table then needs 12/6 + 1 = 3 rows.
	 */
	private void updateLayout() {
		cols=form.getWidth()/cellW;
		rows=(charTables[charmode].length()/cols) + 1;
	}
	
	protected int getMinContentHeight () {
        return form.getHeight() - 20;
	}
	
	protected int getMinContentWidth () {
		 return form.getWidth();
	}
	
	protected int getPrefContentHeight (int width) {
		
		return form.getHeight() - 20;
	}
	
	protected int getPrefContentWidth (int height) {
		return form.getWidth();
	}
	
	public void setCurrentX(int x) {
		this.cursorX = x;
	}
	
	public void setCurrentY(int y) {
		this.cursorY = y;
	}
	
	public void setCharmode(int mode) {
		// The cursor is reset because a position valid in one table may lie beyond the end of the
		// other.
		cursorX=0;
    	cursorY=0;
        this.charmode = mode;
        updateLayout();
	}

	
	protected boolean traverse (int dir, int viewportWidth,
						  int viewportHeight, int[] visRect_inout){
		// Moves only into cells holding a character of the current table; returning true keeps
		// focus in the item.
		switch (dir) {
			case Canvas.UP:
				if (cursorY > 0 && charTables[charmode].length() > cursorX+(cursorY-1)*cols) cursorY--;
				break;
			case Canvas.LEFT:
				if (cursorX > 0 && charTables[charmode].length() > cursorX-1+(cursorY)*cols) cursorX--;
				break;
			case Canvas.RIGHT:
				if (cursorX < cols-1 && charTables[charmode].length() > cursorX+1+(cursorY)*cols) cursorX++;
				break;
			case Canvas.DOWN:
				if (cursorY < rows-1 && charTables[charmode].length() > cursorX+(cursorY+1)*cols) cursorY++;
				break;
		}
		repaint();
		return true;
	}
	
	public char getSelectedChar() {
		// Throws if the cursor setters placed the cursor outside the current table.
		return charTables[charmode].charAt(cursorX+cursorY*cols);
	}
	
	protected void paint(Graphics g, int width, int height){
    	int currentY = cursorY * cellH;
    	// Scrolls just enough to keep the cursor row visible; cursor row 4 with height 100 spans
    	// 120 to 150, giving scrollY 50.
    	if (currentY + cellH > scrollY + height) {
                scrollY = currentY + cellH - height;
        }
        else if (currentY < scrollY) {
            scrollY = currentY;
        }
        
        /* draw the background. */
        g.setColor(background);
        g.fillRect(0, 0, width, height);
        g.setColor(0x00000000);
        
        g.translate(0, 0 - scrollY);
        
        /* Paint a highlight box. */
		gfx.drawhighlight(g,offsetX+cursorX*cellW,cursorY*cellH,cellW-1,cellH-1);
        
		int count=0;
		String str = null;
		char ch=' ';
		// The loop ends when substring passes the end of the table and throws, and the catch
		// returns.
		try{
			for (int i=0; i<rows; i++) {

				for (int j=0; j<cols; j++) {
					str = charTables[charmode].substring(count,count+1);
					if(str!=null){
						ch = str.charAt(0);

						gfx.drawDefiniteChar(g,ch,offsetX+j*cellW,i*cellH);
						count++;
					}
				}
			}
			g.translate(0, 0 - scrollY);
			}catch(StringIndexOutOfBoundsException e){
			return;
		}
	}
}
