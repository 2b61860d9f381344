package com.sm3.directory;

import com.sm3.splashscreen;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Mobile Directory - the MIDlet: shows the splash screen, which goes on to
 * the registration, the expiry notice or the tabs.
 */
public class sm3MobileDirectory extends MIDlet
{
	// myFont glyph groups: Myanmar letters, Latin letters and digits
	public static final int CHAR_MM = 1;
	public static final int CHAR_ENG_NUM = 5;

	// shown before the registration SMS (sent to DirectoryFileController.sms_number)
	public static final String smsWarningLabel = "To register Mobile Directory, one SMS will be sent"
		+ " to 09000000001. It holds the version of the program, the date of its data"
		+ " and the platform of this phone. The usual SMS charge applies.";

	private static sm3MobileDirectory instance;

	protected void startApp()
	{
		// started again after pauseApp: the screen that was showing stays
		if (instance == this)
			return;
		// Set before the splash screen so that call and Exit can reach the MIDlet.
		instance = this;
		new splashscreen(Display.getDisplay(this), this).Show();
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	/**
	 * Asks the phone to dial the number and shows it in the call form,
	 * whose Back returns to the screen that was showing.
	 */
	public static void call(String number)
	{
		// A failed dial request is ignored, and the call form is shown either way.
		try
		{
			instance.platformRequest("tel:" + number);
		}
		catch (ConnectionNotFoundException e)
		{
		}
		Display display = Display.getDisplay(instance);
		// The form keeps the screen that was showing, to return to it.
		PhoneCallForm form = new PhoneCallForm(display, display.getCurrent());
		form.setString(number);
		form.Show();
	}

	/**
	 * Needs startApp to have run first, since instance is null before then.
	 */
	public static void Exit()
	{
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}
}
