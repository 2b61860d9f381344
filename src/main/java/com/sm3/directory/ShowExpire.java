/*
 * Shows the fixed exp_str notice in a full-screen text box with a two-way scroll button.
 * Activating the button right or down switches to the Main pane passed to the constructor. The
 * other listener callbacks do nothing.
 */
package com.sm3.directory;

import com.sm3.myCom.Interface.IScrollBtnListener;
import com.sm3.myCom.Interface.IScrollButton;
import com.sm3.myCom.ui.myGraphics;
import com.sm3.myCom.ui.myScrollButtonTwoWays;
import com.sm3.myCom.ui.myTextBox;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class ShowExpire extends myTextBox implements IScrollBtnListener{

	private Main main;
	private myScrollButtonTwoWays scrollButton;
	
	/**
	 * This public static text is passed to the superclass as the box body.
	 */
	public static String exp_str="\u1031\u1000\u103a\u1038\u1007\u1030\u1038\u103b\u1015\u1033\u104d Acme Mobile"
		+"\nDirectory \u1000\u102d\u102f Update \u103b\u1015\u1033\u101c\u102f\u1015\u1039"
		+"\n\u1031\u1015\u1038\u1015\u102b\u101b\u1014\u1039 "
		+"\n\u106b\u103d\u1005\u1039\u1005\u1025\u1039 \u1007\u1014\u1039\u1014\u101d\u102b\u101b\u102e\u101c \u106b\u103d\u1004\u1039\u1037 \u1007\u1030\u101c\u102d\u102f\u1004\u1039\u101c"
		+"\n\u1010\u102d\u102f\u1004\u1039\u1038\u1010\u103c\u1004\u1039 Acme Mobile"
		+"\nDirectory update Database"
		+"\n\u1021\u101e\u1005\u1039\u1000\u102d\u102f \u1021\u1001\u1019\u1032\u1037 \u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u106b\u102d\u102f\u1004\u1039\u1015\u102b"
		+"\n\u101e\u100a\u1039"
		+"\n\u1021\u1001\u1000\u1039\u1021\u1001\u1032\u101b\u103d\u102d\u1015\u102b\u1000 Acme 01-"
		+"\n555000 \u101e\u102d\u102f \u1037 \u1006\u1000\u1039\u101e\u103c\u101a\u1039\u1005\u1036\u102f\u1005\u1019\u1039\u1038\u106b\u102d\u102f\u1004\u1039"
		+"\n\u1015\u102b\u101e\u100a\u1039\u104b";
	
	public ShowExpire(MIDlet midlet,Display d, myGraphics g,Main main) {
		super(new String[]{"Info","Info"}, d, null, g, 0, 1, 600, true,exp_str);
        // The Main reference is kept only so the right and down callbacks can show it.
        this.main = main;
        setColor_title(new int[]{0x636363, 0});
        
        // The two-colour background array is given in reverse order in landscape.
        if(orientation==0)
        	setColor_bg(new int[]{0x636363, 0});
        else
        	setColor_bg(new int[]{0, 0x636363});
        
        // Both orientations set the same text box position. Only the scroll button's length
        // differs: the width minus 12 in portrait and the height minus 12 in landscape.
        if(orientation==0)
        {
        	set_txt_box_post(0,0,getWidth(),getHeight(),0,0);
        	scrollButton=new myScrollButtonTwoWays(getWidth()-12,58,88,getWidth()-12);
        }
        else
        {
        	set_txt_box_post(0,0,getWidth(),getHeight(),0,0);
        	scrollButton=new myScrollButtonTwoWays(getHeight()-12,58,88,getHeight()-12);
        }
        
        try {
			// Only the top-left 41x46 region of yes-no.png is used, as the second image; the first
			// is null. If the load fails, the button is still added without an image.
			Image img=Image.createImage("/src/images/yes-no.png");
			scrollButton.set_img(null, Image.createImage(img, 0, 0, 41, 46, 0));
		} catch (IOException e) {
			
		}
		
		addmyScrollButton(scrollButton, 0);
		showCommandBox();
		setColor_box(new int[]{0});
		// The listener is attached last, after the button is added and the command box is shown.
		scrollButton.set_ScrollBtnListener(this);
        
	}
	/* (non-Javadoc)
	 * @see com.sm3.myCom.Interface.IScrollBtnListener#leftActive(com.sm3.myCom.Interface.IScrollButton)
	 */
	public void leftActive(IScrollButton button) {
		
	}
	/* (non-Javadoc)
	 * @see com.sm3.myCom.Interface.IScrollBtnListener#midActive(com.sm3.myCom.Interface.IScrollButton)
	 */
	public void midActive(IScrollButton button) {
		
	}
	/* (non-Javadoc)
	 * @see com.sm3.myCom.Interface.IScrollBtnListener#rightActive(com.sm3.myCom.Interface.IScrollButton)
	 */
	public void rightActive(IScrollButton button) {
		
		// Moving right leaves the notice and shows Main, the same as moving down.
		main.Show();
		
		
	}
	/* (non-Javadoc)
	 * @see com.sm3.myCom.Interface.IScrollBtnListener#scrollBtnPressed(com.sm3.myCom.Interface.IScrollButton)
	 */
	public void scrollBtnPressed(IScrollButton button) {

		
	}
	/* (non-Javadoc)
	 * @see com.sm3.myCom.Interface.IScrollBtnListener#scrollBtnReleased(com.sm3.myCom.Interface.IScrollButton)
	 */
	public void scrollBtnReleased(IScrollButton button) {
		
		
	}
	/* (non-Javadoc)
	 * @see com.sm3.myCom.Interface.IScrollBtnListener#section_change(com.sm3.myCom.Interface.IScrollButton, int)
	 */
	public void section_change(IScrollButton button, int section) {
		
	}
	/* (non-Javadoc)
	 * @see com.sm3.myCom.Interface.IScrollBtnListener#upActive(com.sm3.myCom.Interface.IScrollButton)
	 */
	public void upActive(IScrollButton button) {
		
	}
	
	public void downActive(IScrollButton button) {
		
		// Moving down switches to Main just as moving right does.
		main.Show();
		
	}
}
