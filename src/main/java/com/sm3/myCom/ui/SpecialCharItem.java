/*
 * CustomItem that lays a fixed symbol string out as a grid of 25-pixel cells, moves a cursor
 * through it with the navigation keys and reports the character under the cursor. The cell index
 * is cursorX + cursorY*cols throughout, so traverse, getSelectedChar and paint must agree on cols,
 * which the constructor derives from the form's width.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IForm;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class SpecialCharItem extends CustomItem{
	private int rows=8, cols=5;
	private	int cellW=25, cellH=25;
	private int cursorX=0, cursorY=0;
	private int offsetX = 10;
	private myGraphics gfx;
	private SpecialCharForm form;
	private int scrollY=0;
	private int background;
	private int textColor;
	
	public SpecialCharItem (String label,Display display, SpecialCharForm frm,IForm par, myGraphics gfx) {
		super(label);
		this.form=frm;
		this.gfx=gfx;
		// For a 240-pixel form, cols is 240/25 = 9 and rows is 40/9 + 1 = 5 for the 40 symbols,
		// while offsetX (240-225)/2 = 7 centres the grid.
		cols=form.getWidth()/cellH;
		rows="!:;'\"`?¿¡()[]{}\\/@#$&%_+-*=<>~^£¥§¤€.,²³".length()/cols + 1;
		offsetX = (form.getWidth() - cols*cellW)/2;
		background = 0xFFFFFF;
        textColor = 0x000000;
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
	
	protected boolean traverse (int dir, int viewportWidth,
						  int viewportHeight, int[] visRect_inout){
		String chars = "!:;'\"`?¿¡()[]{}\\/@#$&%_+-*=<>~^£¥§¤€.,²³";
		 switch (dir) {
        case Canvas.UP:
        	if (cursorY > 0 && chars.length() > cursorX+(cursorY-1)*cols) cursorY--;
            break;
        case Canvas.LEFT:
            if (cursorX > 0 && chars.length() > cursorX-1+(cursorY)*cols) cursorX--;
            break;
        
        case Canvas.RIGHT:
        	if (cursorX < cols-1 && chars.length() > cursorX+1+(cursorY)*cols) cursorX++;
            break;
        case Canvas.DOWN:
        	if (cursorY < rows-1 && chars.length() > cursorX+(cursorY+1)*cols) cursorY++;
            break;
        }
        repaint();
        return true;
	}
	
	public char getSelectedChar(){
		char c;
		String chars = "!:;'\"`?¿¡()[]{}\\/@#$&%_+-*=<>~^£¥§¤€.,²³";
		// Reads the cell at cursorX + cursorY*cols; the cursor setters do not check bounds, so
		// out-of-range values make charAt throw.
		c = chars.charAt(cursorX+cursorY*cols);
		return c;
	}
	
	protected void paint(Graphics g, int width, int height){
    	int currentY = cursorY * cellH;
    	// Adjusts scrollY so the cursor row fits the viewport: with cellH 25 and height 100,
    	// cursor row 5 spans 125 to 150, so scrollY becomes 50.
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
        
        // Shifts drawing up by scrollY so rows can be drawn at their unscrolled y.
        g.translate(0, 0 - scrollY);
        
        /* Paint a highlight box. */
		gfx.drawhighlight(g,offsetX+cursorX*cellW,cursorY*cellH,cellW-1,cellH-1);
        
		// Drawing stops when substring runs past the last symbol and throws, since rows*cols
		// always exceeds the string length; the catch then returns.
		int count=0;
		String str = null;
		char ch=' ';
		try{
			for (int i=0; i<rows; i++) {

				for (int j=0; j<cols; j++) {
					str = ("!:;'\"`?¿¡()[]{}\\/@#$&%_+-*=<>~^£¥§¤€.,²³").substring(count,count+1);
					if(str!=null){
						ch = str.charAt(0);

						gfx.drawDefiniteChar(g,ch,offsetX+j*cellW,i*cellH);
						count++;
					}
				}
			}
			g.translate(0, 0 + scrollY);
			}catch(StringIndexOutOfBoundsException e){
			return;
		}
	}
}
