/*
 * A text box that sends an SMS made from the MIDlet's app property to the controller's SMS number
 * when its scroll button is moved right or down. A successful send records "1" through
 * finishRegistration and any exception records "0", and both outcomes then move on. With a parent
 * form, it goes back and opens TabAbout on that parent. Without one, it builds a new Main and
 * shows either Main or the ShowExpire notice first, depending on the expiry flag.
 */
package com.sm3.directory;

import com.sm3.directory.about.TabAbout;
import com.sm3.myCom.Interface.IForm;
import com.sm3.myCom.Interface.IScrollBtnListener;
import com.sm3.myCom.Interface.IScrollButton;
import com.sm3.myCom.ui.myGraphics;
import com.sm3.myCom.ui.myScrollButtonTwoWays;
import com.sm3.myCom.ui.myTabbedPane;
import com.sm3.myCom.ui.myTextBox;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SmsSender extends myTextBox implements IScrollBtnListener{

	private MIDlet midlet;
	private Display display;
	private DirectoryFileController dirFileController;
	private IForm parentForm;
	private myScrollButtonTwoWays scrollButton;
	private myGraphics graphics;
	private boolean showExpiry;
	
	public SmsSender(MIDlet midlet,Display d, IForm previous,myGraphics graphics,String str[],String uid,boolean isExpiry,DirectoryFileController dm_fc){
	// The uid string is passed to the superclass as the text box body.
	super(str, d, previous, graphics, 0, 1, 600, true,uid);
	
	this.midlet = midlet;
	this.display = d;
	parentForm = previous;
	this.graphics=graphics;
	this.showExpiry=isExpiry;
	// This controller supplies the SMS number and the app property for sendAppSms.
	this.dirFileController=dm_fc;
	setColor_title(new int[]{0x636363, 0});
    
    if(orientation==0)
    	setColor_bg(new int[]{0x636363, 0});
    else
    	setColor_bg(new int[]{0, 0x636363});
    
    // Both branches place the text box the same way. Only the scroll button length uses the width
    // in portrait and the height in landscape.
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
		Image img=Image.createImage("/src/images/yes-no.png");
		scrollButton.set_img(null, Image.createImage(img, 0, 0, 41, 46, 0));
	} catch (IOException e) {
		
	}
	
	addmyScrollButton(scrollButton, 0);
	showCommandBox();
	setColor_box(new int[]{0});
	scrollButton.set_ScrollBtnListener(this);
    
	}
	
	private void finishRegistration(String reg_val)
	{
		try{
		// The registration value is written through a freshly constructed controller, not the
		// dirFileController field given to the constructor.
		DirectoryFileController dirFileController=new DirectoryFileController();
        dirFileController.setRegistered(reg_val);  
        // A non-null parent is cast to myTabbedPane. If it is some other IForm, the
        // ClassCastException is caught below and no further screen is opened.
        if(parentForm!=null)
        {
        	goBack();
        	new TabAbout(midlet,display,(myTabbedPane)parentForm,graphics).Show();
        }
        else
        {
        	// Main is built with language 0 on the screen's display and graphics.
        	Main main=new Main(midlet,display,graphics,0);
        	// When the expiry flag is set, the ShowExpire notice appears before Main, and leaving
        	// it shows the Main built here.
        	if(showExpiry)
        	{
        		new ShowExpire(midlet,display,graphics,main).Show();
        	}
        	else
        	{
        		main.Show();
        	}
        }
		}
		catch(Exception e)
		{
			
		}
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
		
		// Moving right and moving down both send. Each activation sends another message.
		sendAppSms();
		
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
	/* (non-Javadoc)
	 * @see com.sm3.myCom.Interface.IScrollBtnListener#downActive(com.sm3.myCom.Interface.IScrollButton)
	 */
	public void downActive(IScrollButton button) {
		
		sendAppSms();
	}
	
	private void sendAppSms()
	{
		try{

        	String smsNumber=dirFileController.sms_number;

            // The message body is only the controller's app property; the box text is not
            // included.
            String appProperty = dirFileController.getAppProperty(midlet);
            MessageConnection smsconn = (MessageConnection)
            Connector.open("sms://"+smsNumber);
            TextMessage txtmessage = (TextMessage)
                smsconn.newMessage(MessageConnection.TEXT_MESSAGE);
        
            txtmessage.setAddress("sms://"+smsNumber);
            txtmessage.setPayloadText(appProperty);
            smsconn.send(txtmessage);

            // The close is attempted only after a successful send, and a failure to close is
            // ignored.
            if (smsconn != null) {
                try 
                {
                	smsconn.close();
                } 
                catch (IOException ioe) 
                {
                
                }
            	}

            // This runs only once send has returned without an exception.
            finishRegistration("1");
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	// Any failure, including a SecurityException when SMS permission is refused, records
        	// "0" and still moves on to the next screen.
        	finishRegistration("0");
        }
	}
}
