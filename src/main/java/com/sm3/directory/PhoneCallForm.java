/*
 * A plain form with a single phone-number field whose Back command returns the display to the
 * screen passed in at construction.
 */
package com.sm3.directory;

import com.sm3.myCom.Interface.IForm;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Phone Call Form - for telephone call details.
 *
 */
public class PhoneCallForm extends Form implements IForm,CommandListener{

	private Display display;
	private Displayable previous;
	private Command backCommand;
	private TextField phoneField;
	
	public PhoneCallForm(Display display,Displayable previous)
	{
		super("Phone Call");
		
		this.display = display;
		this.previous = previous;

		// The field starts empty (null contents) and holds at most 15 characters under the
		// PHONENUMBER constraint.
		phoneField = new TextField("Phone Number",null,15,TextField.PHONENUMBER);
		backCommand = new Command("Back",Command.BACK,0);
		
		append(phoneField);
		addCommand(backCommand);
		setCommandListener(this);
		
	}
	
	public void setString(String str )
	{
		// The text must fit the 15-character limit and the phone-number constraint, or the MIDP
		// TextField rejects it with IllegalArgumentException.
		phoneField.setString(str);
	}
	
	/* (non-Javadoc)
	 * @see com.sm3.myCom.Interface.IForm#Show()
	 */
	public void Show() {
		
		display.setCurrent(this);
		
	}
	
	/* (non-Javadoc)
	 * @see com.sm3.myCom.Interface.IForm#Show(com.sm3.myCom.Interface.IForm)
	 */
	public void Show(IForm Previous) {
	}
	
	/* (non-Javadoc)
	 * @see com.sm3.myCom.Interface.IForm#goBack()
	 */
	public void goBack() {
		// This goes back to the Displayable passed to the constructor, not to anything given to
		// Show(IForm), whose body is empty.
		display.setCurrent(previous);

	}

	/* (non-Javadoc)
	 * @see com.sm3.myCom.Interface.IForm#Freed()
	 */
	public void Freed() {

		
	}

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public void commandAction(Command c, Displayable displayable) {

		// Back is the only command added, so any other command does nothing.
		if (c==backCommand)
		{
			goBack();
		}
		
	}

	
}
