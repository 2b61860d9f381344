/*
 * Shows a text box over a gradient background with a three-way scroll button: the left and up
 * sides go back, and in mode 0 the right and down sides call a fixed number. The constructor sets
 * layout and colours by orientation, then loads the icons, then builds the button with this object
 * as its listener. The icons must be loaded before set_img is called, or the button would get null
 * images.
 */
package com.sm3.directory.about;

import com.sm3.directory.sm3MobileDirectory;
import com.sm3.myCom.Interface.IForm;
import com.sm3.myCom.Interface.IScrollBtnListener;
import com.sm3.myCom.Interface.IScrollButton;
import com.sm3.myCom.ui.Gradient;
import com.sm3.myCom.ui.myGraphics;
import com.sm3.myCom.ui.myScrollButtonThreeWays;
import com.sm3.myCom.ui.myTextBox;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ShowInfo extends myTextBox implements IScrollBtnListener
{	
	private myScrollButtonThreeWays scrollBtn;
	
	/*
	 *(variable) mode : [0] shows the call icon and lets the right/down actions place a call
	 */
	private int mode;
	
	private Image backIcon, callIcon;
	
	public ShowInfo( String[] titles, String inputText, Display display, IForm parentForm, 
				myGraphics graphics, int mode )
	{
		super(titles, display, parentForm, graphics, 0, 1, 600, true, inputText);
		this.mode = mode;
		
		if(orientation == 0)
		{
			this.set_txt_box_post(0, 0, this.getWidth(), this.getHeight(), 0, 0);
			this.setColor_bg(new int[]{0x636363,0x000000});
			this.setColor_title(new int[]{0x636363,0x000000});
		}
		else
		{
			this.set_txt_box_post(0, 0, this.getWidth(), this.getHeight(), 0, 0);
			this.setColor_bg(new int[]{0x000000,0x636363});
			this.setColor_title(new int[]{0x636363,0x000000});	
		}
		
		loadImages();
		
		if (orientation == 0)
		{
			// The first and last arguments come from the screen width when orientation is 0 and
			// from the canvas height otherwise, each less 12.
			scrollBtn =	 new myScrollButtonThreeWays(getWidth() - 12, 58, 88, getWidth() - 12);
		}
		else
		{
			scrollBtn =	 new myScrollButtonThreeWays(this.get_canvas_height() - 12, 58, 88, this.get_canvas_height() - 12);
		}
		this.setColor_box(new int[]{0x000000});	
		scrollBtn.set_ScrollBtnListener(this);
		
		// The call icon appears only in mode 0, matching rightActive and downActive, which call
		// only in that mode.
		if(this.mode == 0)
			scrollBtn.set_img(backIcon,null,callIcon);
		else
			scrollBtn.set_img(backIcon,null,null);
		this.addmyScrollButton(scrollBtn, 0);
		showCommandBox();
		
	}
	
	private void loadImages()
	{
		Image image = null;
		try
		{
			// Both icons are cut from one strip, each 46 high: back from x 0 (29 wide) and call
			// from x 29 (40 wide). If loading fails, both stay null.
			image = Image.createImage("/src/images/aboutIcon.png");	
			backIcon 	= Image.createImage(image,0,0,29,46,0);
			callIcon 	= Image.createImage(image,29,0,40,46,0);
		}
		catch (IOException e)
		{
		}
	}
	
	protected final void drawBackground(Graphics g)
	{
		// Fills the whole canvas with a gradient between the two background colours set in the
		// constructor.
		Gradient.gradientRect(g, color_bg[0], color_bg[1], 0, 0,
				get_canvas_width(), get_canvas_height(), true);
	}
	
	/**
	 * Press, release, middle and section events need no action on this screen.
	 */
	public void scrollBtnPressed(IScrollButton b)
	{}
	
	public void leftActive(IScrollButton b)
	{
		goBack();
	}
	
	public void rightActive(IScrollButton b)
	{
		if(this.mode == 0)
			sm3MobileDirectory.call("09000000");
	}
	
	public void upActive(IScrollButton b){
		goBack();
	}
	
	public void downActive(IScrollButton b){	
		if(this.mode == 0)
			sm3MobileDirectory.call("09000000");
	}
	
	public void midActive(IScrollButton b){}
	
	public void section_change(IScrollButton b, int section){}
	
	public void scrollBtnReleased(IScrollButton b){}

}
