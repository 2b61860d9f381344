/*
 * Draws a one-line strip with a 25-pixel mode icon on the left. In multi-tap mode the whole text
 * is drawn as 25-pixel cells, with the selected cell highlighted and scrolled into view; otherwise
 * only the first character is drawn near the right edge. The icons are cut from one sprite sheet
 * in the constructor, and if loading fails they stay null. Callers set the text, the selected
 * index and the multi-tap flag before draw. scrollX carries over from one draw to the next.
 */
package com.sm3.myCom.ui;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class myiDisplay 
{
	private String text;
	private int selectedIndex,height,width;
	private boolean multiTap;
	private myFont font;
	private myGraphics myGfx;
	private int startX;
	private int scrollX;
	private Image imgDefault,imgCase1,imgCase2,imgCase3,imgCase4,imgFocusA,imgFocusB;
	private boolean hidden;
	
	
	
	public myiDisplay(int width,myGraphics graphics,boolean hide)
	{
		text	= "";
		height	= 25;
		startX	= 25;
		scrollX	= 0;
		this.width 	= width;
		this.myGfx	= graphics;
		hidden		= hide;
		this.font	= graphics.getFont();
		try
		{
			Image imgHolder	= Image.createImage("/res/modedisplay.png");
			// The sheet is read as 25x25 tiles: the top row holds default, case1, case2 and case3;
			// the bottom row holds focusA, focusB and case4.
			imgDefault		= Image.createImage(imgHolder, 0, 0, 25, 25, Sprite.TRANS_NONE);
			imgCase1		= Image.createImage(imgHolder, 25, 0, 25, 25, Sprite.TRANS_NONE);
			imgCase2		= Image.createImage(imgHolder, 50, 0, 25, 25, Sprite.TRANS_NONE);
			imgCase3		= Image.createImage(imgHolder, 75, 0, 25, 25, Sprite.TRANS_NONE);
			imgCase4		= Image.createImage(imgHolder, 50, 25, 25, 25, Sprite.TRANS_NONE);
			imgFocusA		= Image.createImage(imgHolder, 0, 25, 25, 25, Sprite.TRANS_NONE);
			imgFocusB		= Image.createImage(imgHolder, 25, 25, 25, 25, Sprite.TRANS_NONE);			
		}
		catch (IOException ioe)
		{
		}
		finally
		{
			System.gc();
		}
	}
	
	public void setString(String text)
	{
		this.text 	= text;
	}
	
	public void setSelectedIndex(int index)
	{
		// The index wraps by text length, so with a 4-character text index 6 becomes 2; set the
		// text first. With empty text the index is kept as given.
		this.selectedIndex	= text.length()>0?index%text.length():index;
	}
	
	public void setMultiTap(boolean multiTap)
	{
		this.multiTap	= multiTap;
	}
	
	public boolean isMultiTap()
	{
		return multiTap;
	}
	
	public int getHeight()
	{
		// When hidden, the height is 0, so layout reserves no space for the strip.
		return hidden?0:height;
	}
	
	/**
	 * Draws the mode icon and the text in a strip ending at stringHeight.
	 */
	protected final void draw(Graphics graphics,int stringHeight,int charMode,int charType)
	{
		if(hidden)
			return;
		
		int x			= startX;
		int glyphX		= x+6;
		// The strip's bottom edge sits at stringHeight.
		int iStartY		= stringHeight-height;
		int h			= height;
		int w			= width;
		Image img		= null;
		char nowChar 	= 0;
		
		String s		= text;
		// Mode 0 picks the icon by charType: 3 gives focusA, 2 gives focusB, anything else gives
		// the default. Modes 1 to 4 each have their own icon, and any other mode leaves img null.
		switch (charMode)
		{
		case 0:
			if (charType == 3)
			{
				img = imgFocusA;
			}
			else
			{
				if (charType == 2)
				{
					img	= imgFocusB;
				}
				else
				{
					img	= imgDefault;
				}
			}
			break;
		case 1:
			img		= imgCase1;
			break;
		case 2:
			img		= imgCase2;
			break;
		case 3:
			img		= imgCase3;
			break;
		case 4:
			img		= imgCase4;
			break;
		}
		graphics.setColor(220, 240, 250);
		graphics.fillRect(0, iStartY, w, h);
		graphics.drawImage(img, 0, iStartY, Graphics.TOP | Graphics.LEFT);
		graphics.setColor(0,0,0);
		
		if(multiTap)
		{
			// Scrolls just far enough to show the selected cell. With x=25 and w=200, index 8
			// gives selectedX=225 and endX=250, which is past 0+200, so scrollX becomes 50; going
			// back to index 0 gives 0<50, so scrollX becomes 0.
			int selectedX	= (selectedIndex*25)+x;
			int endX		= selectedX+25;
			int scrollingEnd= scrollX+w;
			if(endX>scrollingEnd)
				scrollX	= endX - w;
			else if(selectedX-x<scrollX)
				scrollX	= selectedX-x;
			
			int clipX	= graphics.getClipX();
			int clipY	= graphics.getClipY();
			int clipW	= graphics.getClipWidth();
			int clipH	= graphics.getClipHeight();
			// Clipping starts at x so the scrolled text never covers the icon column. The old clip
			// is saved above and restored at the end.
			graphics.setClip(x, iStartY, w-x, h);
			
			graphics.translate(0-scrollX, 0);
			
			char nowindex;
			int strLength = s.length();
			for (int i = 0; i < strLength; i++)
			{
		            nowindex = s.charAt(i);
		            // newline and space map to glyph indices 8 and 9
		            if (nowindex == '\n')
		                nowindex = 8;
		            else if (nowindex == ' ')
		                nowindex = 9;
		            // The highlight is drawn before the glyph so the glyph stays on top of it.
		            if(i==selectedIndex)
		            	myGfx.drawhighlight(graphics,glyphX-3,iStartY,25,font.getHeight()+4);
		            myGfx.drawiDisplay(graphics, nowindex, glyphX, iStartY);
		            glyphX = glyphX + 25;
			}
			
			// Undoes the earlier translate before the clip is restored, leaving the Graphics as it
			// was.
			graphics.translate(0+scrollX, 0);
			graphics.setClip(clipX, clipY, clipW, clipH);
		}
		else
		{
			// Outside multi-tap mode only the first character is drawn, 20 pixels from the right
			// edge.
			if(s.length()>0)
			{	
				nowChar	= s.charAt(0);
				myGfx.drawDefiniteChar(graphics,nowChar,w-20,iStartY);
			}
		}
	}
}
