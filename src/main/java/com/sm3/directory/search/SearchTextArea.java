/*
 * Provides a text-entry screen with a Back command. On Back, the text is copied into the linked
 * text field, if there is one, and the parent form is shown again. The second constructor links
 * that field after the first one has built the box. Only keyboards 2, 6 and 10 are enabled.
 */
package com.sm3.directory.search;

import com.sm3.myCom.Interface.ICmdListener;
import com.sm3.myCom.Interface.IForm;
import com.sm3.myCom.ui.myCommand;
import com.sm3.myCom.ui.myGraphics;
import com.sm3.myCom.ui.myTextBox;
import com.sm3.myCom.ui.myTextField;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public class SearchTextArea extends myTextBox implements ICmdListener
{
	private myCommand backCommand;
	private myTextField textField;
	
	public SearchTextArea(String[] titles, String inputText, Display display,
			IForm parentForm, myGraphics graphics, int language, int mode,
			int autotime, boolean isReadonly)
	{
		super(titles, display, parentForm, graphics, language, mode, autotime, isReadonly);
		// inputText must not be null. When it is non-empty it is added and the cursor goes after
		// its last character, so "abc" puts the cursor at 3.
		if (!inputText.equals(""))
		{
			addString(inputText);
			this.cursor_index = inputText.length();	
		}
	
		drawer = graphics;
		form = parentForm;
		
		set_txt_box_post(0, 0, this.getWidth(), this.getHeight(), 0, 0);
		setColor_bg(new int[]{0x000000,0x636363});
		setColor_title(new int[]{0x636363,0x000000});
		setColor_box(new int[]{0x5D5D5D,0x000000});
		
		Image image, images[] = new Image[2];
		try
		{
			image = Image.createImage("/src/images/back.png");
			// Cuts two 58x58 frames side by side from one image. If loading fails, backCommand
			// stays null and is still passed to addmyCommand.
			images[0] = Image.createImage(image, 0, 0, 58, 58, 0);
			images[1] = Image.createImage(image, 58, 0, 58, 58, 0);
			backCommand = new myCommand(images, "Back", "Back");
		}
		catch (IOException e1)
		{
		}
		
		addmyCommand(backCommand, 1);
		setCmdListener(this);
	}
    
	public SearchTextArea(String[] titles, String inputText, Display display,
			IForm parentForm, myGraphics graphics, int language, int mode,
			int autotime, boolean isReadonly, myTextField textField)
    {
		this(titles, inputText, display, parentForm, graphics, language, mode, autotime, isReadonly);
		this.textField = textField;
    }
	
	protected final boolean isKeyboardEnabled(int keyboardIndex)
	{
		int[] keys = new int[]{ 2, 6, 10};
		for (int i = 0; i < keys.length; i++)
			if (keyboardIndex == keys[i])
				return true;
		return false;
	}
	
	public void cmdAction(myCommand c)
	{
		if (c == backCommand)
		{
			// Copies the edited text back before returning to the form. Without a linked field,
			// the text is not copied anywhere.
			if (textField != null)
				textField.setString(getString());
			form.Show(this);
		}
	}
}
