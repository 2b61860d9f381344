/*
 * A registration form that sends the typed numeric code by SMS to the number held by Main's
 * DirectoryFileController. On OK, it checks the last two digits and only sends when the last digit
 * is not one less than the digit before it. A successful send marks the app as registered and
 * shows Main. A failed send shows an error alert instead. EXIT ends the MIDlet.
 */
package com.sm3.directory;

import com.sm3.myCom.Interface.IForm;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sender - send register SMS.  
 *
 */
public class Sender extends Form implements IForm, CommandListener
{
	private Display display;
    private MIDlet midlet;
    private Main main;
    private TextField messageField;

    private  Command okCommand;
    private  Command exitCommand;

    public Sender(MIDlet midlet,Display display, Main main) 
    {
        super("Register");

        this.midlet = midlet;
        this.display = display;
        this.main = main;
        // The NUMERIC field takes at most 5 characters, and it starts empty.
        messageField = new TextField("Please type 111 to register the Mobile Directory or contact Acme 01-555000",
                "",5,TextField.NUMERIC);
        append(messageField);

        
        okCommand = new Command("OK", Command.OK, 0);
        exitCommand = new Command("EXIT", Command.EXIT, 0);
        
        addCommand(okCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }
    
    public void goBack() {
    }
    
    public void Show() {
    	display.setCurrent(this);
    	
    }

    /* (non-Javadoc)
     * @see com.sm3.myCom.Interface.IForm#Show(com.sm3.myCom.Interface.IForm)
     */
    public void Show(IForm Previous) {
    }

    /* (non-Javadoc)
     * @see com.sm3.myCom.Interface.IForm#Freed()
     */
    public void Freed() {

    	
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == okCommand)
        {
            
            
            try
	            {
            	
            	String Msg_str=messageField.getString().trim();
	        	int len,port;
	        	len=Msg_str.length();
	        	// Input shorter than two characters returns silently: nothing is sent, no alert
	        	// appears and registration is not recorded.
	        	if(len<2)
	        		return;
	        	// the SMS is skipped when the last digit is one less than the digit before it
	        	port=(Integer.parseInt(Msg_str.substring(len-2,len-1)))-1;	        	
	        	// Worked examples: "111" gives port 1-1=0 and last 1, so it is sent; "21" gives
	        	// port 2-1=1 and last 1, so it returns without sending.
	        	int last=Integer.parseInt(Msg_str.substring(len-1, len));
	        	if(port!=last)
	        	{
	        	
	        	// The device's platform property is appended to the message after a newline.
	        	String platform = System.getProperty("microedition.platform");
	        	
	        	String destination;
	        	destination = main.DirFC.sms_number;

	            String msg = messageField.getString();
	            MessageConnection smsconn = (MessageConnection)
	                Connector.open("sms://"+destination);
	            TextMessage txtmessage = (TextMessage)
	                smsconn.newMessage(MessageConnection.TEXT_MESSAGE);
	        
	            txtmessage.setAddress("sms://"+destination);
	            txtmessage.setPayloadText(msg+"\n"+platform);
	            // The connection is closed only after send returns. If send throws, control jumps
	            // to the catches below.
	            smsconn.send(txtmessage);
	                
		            if (smsconn != null) 
		            {
		                try 
		                {
		                	smsconn.close();
		                } 
		                catch (IOException ioe) 
		                {
		                
		                }
	            	}
	        	}
	        	else
	        		return;
            }
            catch (IllegalArgumentException ie)
            {
            	
                // This alert also appears when either digit fails to parse, because
                // NumberFormatException is a subclass of IllegalArgumentException. For example,
                // the input "-5" makes parseInt("-") fail.
                Alert a = new Alert("Error!!", "Your custom port is out of range.. \nPlease change your port number", null,
                        AlertType.ERROR);
                        
                display.setCurrent(a);
                return;    
            }
            
            catch (SecurityException se)
            {
               
                Alert a = new Alert("Error!!", "PERMISSION VIOLATION: You are not allowed to send this message", null,
                        AlertType.ERROR);
                        
                display.setCurrent(a);
                return;    
            }
            
            catch (IOException e)
            {
            	
                Alert a = new Alert("Error!!", "Sending Message to 09000000001 Failed", null,
                        AlertType.ERROR);
                        
                display.setCurrent(a);
                return;    
            }
            // This is reached only after a successful send. Recording "1" and showing Main are
            // attempted together, and any exception from either is dropped.
            try
            {
            	main.DirFC.setRegistered("1");
            	main.Show();
            }
            catch(Exception e)
            {
            }
        }
        else
        {
            // EXIT is the only other command added, so anything other than OK ends the MIDlet.
            midlet.notifyDestroyed();
        }
    }
}
