/*
 * Implements a single-line text input item that takes keypad multi-tap, on-screen keyboard and
 * pointer input. Two buffers are edited at the same index: value holds the entered characters, and
 * text holds what is painted, with a mask character for each character typed while password mode
 * is on. A key press puts a pending character at the cursor, and later presses of the same key
 * overwrite it. setToDefault commits the pending character by moving the cursor past it and
 * clearing the tap state. draw scrolls horizontally to keep the cursor visible and paints the
 * candidate strip held in iDisplay. init must run before drawing or any key handling, because it
 * creates iDisplay and takes the font.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IContainer;
import com.sm3.myCom.Interface.IForm;
import com.sm3.myCom.lang.myCharSet;
import com.sm3.myCom.lang.myCharacter;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class myTextField extends myItem {

	public int autotime = 600;
	/**
	 * Painted characters, which hold the mask character where password mode was on; addChar,
	 * replaceChar and the delete methods change this and value at the same index.
	 */
	private StringBuffer text = new StringBuffer();
	private StringBuffer value = new StringBuffer();
	
	private myTextCursor cursor;
	public boolean keyreleased;
	public boolean keypressed;
	public boolean keyrepeated;
	private int pressCount = 0;
	/**
	 * Position within the current key's character set; it rises by one on each press and
	 * setToDefault resets it to 0.
	 */
	private int charIndex = 0;
	/**
	 * Key code of the pending multi-tap character, or -1 when no character is pending.
	 */
	private int lastKey = -1;
	/**
	 * Horizontal scroll offset in pixels, carried from one draw call to the next.
	 */
	private int scrollX = 0;
	/**
	 * Time of the last press or release; keyRepeatAction measures how long a key is held from this
	 * value.
	 */
	public long time;
	public myCharSet charset;
	/**
	 * Last character given to addChar or replaceChar; updateChar writes it back at the cursor.
	 */
	public char tempChar;

	private myFont font;
	private Timer timer;
	private myiDisplay iDisplay;
	/**
	 * Mode 4 commits each key at once, creates no timer and hides the candidate strip; -1 keeps
	 * the charset's starting mode.
	 */
	private int charMode;

	private int passwordState = 0;
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_PASSWORD = 1;
	private char passwordStart;
	private char passwordEnd;
	private char maskChar = '*';
	
	private boolean show=true;

	private boolean lockCharMode=false;
	
	/**
	 * Takes separate portrait and landscape sizes; lockCharMode makes '#' a typed character
	 * instead of a mode switch.
	 */
	public myTextField(String[] titles, Image bg, int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight, int orientation, int titleIndex, int charMode,
			int autotime, boolean lockCharMode) {
		super(bg, titles, portraitWidth, portraitHeight, landscapeWidth, landscapeHeight, titleIndex, 5, orientation);
		this.autotime = autotime;
		this.charMode = charMode;
		this.lockCharMode=lockCharMode;
		itemType = TYPE_TXT;
		cursor = new myTextCursor(0, startX, 1, 35);
		charset = new myCharSet(0);
		if (charMode != -1) {
			charset.changeToCharMode(charMode, false, true);
		}
		if (charMode != 4) {
			timer = new Timer();
		}
		// Crops a 20x20 region of the icon as the item's command image; if loading fails, the
		// field has no command.
		try{
			Image img=Image.createImage("/res/icon.png");
			Image cmd=Image.createImage(img,0,0,20,20,0);
			addItemCommand(new myCommand(cmd, "", ""));
		}catch(Exception e){
			
		}
	}
	
	public void item_pressed(int mx,int my){
		super.item_pressed(mx, my);
		
		if (listener !=null) {
			listener.ItemPointerPressed(this, pressedPart);
		}
		// Part 0 toggles the on-screen keyboard; the container is cast to myCanvas, so any other
		// container type throws ClassCastException here.
		if(pressedPart==0){
			myCanvas c=(myCanvas)container;
			if (c.keyboardOn) {
				c.hideKeyboard();
			} else {
				c.showKeyboard();
			}
		}
	}
	
	public void item_dragged(int mx,int my){
		super.item_dragged(mx, my);
		if (listener !=null) {
			listener.ItemPointerDragged(this, pressedPart);
		}
	}
	
	public void item_released(int mx,int my){
		super.item_released(mx, my);
		
		if (listener !=null) {
			listener.ItemPointerReleased(this, pressedPart);
		}
	}
	
	public void touch_keyPressAction(String keyLabel){
		
	}
	
	/**
	 * "Del" deletes as key -8 does and "Ok1" closes the keyboard. Any other label inserts its
	 * first character and commits it at once through updateChar, which moves the cursor past it.
	 */
	public void touch_keyReleaseAction(String keyLabel){
		if(keyLabel.equals("Del")){
			deleteChar();
			charset.touchinCharMode=true;
			redraw();
			if (listener !=null) {
				listener.ItemStateChanged(this, true, false);
			}
		}else if(keyLabel.equals("Ok1")){
			myCanvas c=(myCanvas)container;
			c.hideKeyboard();
		}else{
			addChar(keyLabel.charAt(0));
			updateChar(true);
		}
	}
	
	public void touch_keyDraggedAction(String keyLabel){
		
	}
	
	public myTextField(String[] title, int portraitWidth, int portraitHeight, int titleIndex, int charmode, int autotime, int orientation) {
		super(title, portraitWidth, portraitHeight, 0, 0, titleIndex, 5, orientation);
		this.autotime = autotime;
		this.charMode = charmode;
		itemType = TYPE_TXT;
		cursor = new myTextCursor(0, startX, 1, 20);
		charset = new myCharSet(0);
		if (charMode != -1) {
			charset.changeToCharMode(charMode, false, true);
		}
		if (charmode != 4) {
			timer = new Timer();
		}
		try{
			Image img=Image.createImage("/res/icon.png");
			Image cmd=Image.createImage(img,0,0,20,20,0);
			addItemCommand(new myCommand(cmd, "", ""));
		}catch(Exception e){
			
		}

	}
	public myTextField(String[] title, Image bg, int portraitWidth, int portraitHeight, int titleIndex, int charmode, int autotime, int orientation) {
		super(bg, title, portraitWidth, portraitHeight, 0, 0, titleIndex, 4, orientation);
		this.autotime = autotime;
		this.charMode = charmode;

		itemType = TYPE_TXT;
		cursor = new myTextCursor(0, startX, 1, 20);
		charset = new myCharSet(0);
		if (charMode != -1) {
			charset.changeToCharMode(charMode, false, true);
		}
		if (charmode != 4) {
			timer = new Timer();
		}
		try{
			Image img=Image.createImage("/res/icon.png");
			Image cmd=Image.createImage(img,0,0,20,20,0);
			addItemCommand(new myCommand(cmd, "", ""));
		}catch(Exception e){
			
		}
	}

	public myTextField(String[] title, Image bg, int portraitWidth, int portraitHeight, int titleIndex, int charmode, int autotime,boolean lockCharMode, int orientation) {
		super(bg, title, portraitWidth, portraitHeight, 0, 0, titleIndex, 4, orientation);
		this.autotime = autotime;
		this.charMode = charmode;
		this.lockCharMode=lockCharMode;

		itemType = TYPE_TXT;
		cursor = new myTextCursor(0, startX, 1, 20);
		charset = new myCharSet(0);
		if (charMode != -1) {
			charset.changeToCharMode(charMode, false, true);
		}
		if (charmode != 4) {
			timer = new Timer();
		}
		try{
			Image img=Image.createImage("/res/icon.png");
			Image cmd=Image.createImage(img,0,0,20,20,0);
			addItemCommand(new myCommand(cmd, "", ""));
		}catch(Exception e){
			
		}
	}
	
	public void showIDisplay(boolean show){
		this.show=show;
	}

	/**
	 * The candidate strip gets the width to the right of startX, and the font comes from myg;
	 * draw, traverse and the key handlers all rely on both.
	 */
	public void init(int index, Display display, IContainer container, myGraphics myg) {
		super.init(index, display, container, myg);
		iDisplay = new myiDisplay(portraitWidth - startX, myg,false);
		font = myg.getFont();
	}

	public int getHeight() {
		return portraitHeight;
	}

	/**
	 * Appends to both buffers as given, with no newline or space mapping, no masking and no cursor
	 * move.
	 */
	public void addString(String str) {
		text.append(str);
		value.append(str);
	}

	public void move_cursor_to_end() {
		cursor.index = text.length();
	}

	public void setPasswordType(char start, char end) {
		passwordStart = start;
		passwordEnd = end;
	}

	public void setType(int type) {
		passwordState = type;
	}

	public void restoreDefault() {
		text.delete(0, text.length());
		value.delete(0, value.length());
		passwordState = TYPE_NORMAL;
		cursor.index = 0;
		redraw();
	}

	/**
	 * Replaces only the painted buffer and moves the cursor to 0; value is not changed, so call
	 * setValue as well when both must change.
	 */
	public void setString(String s) {
		text = new StringBuffer(s);
		cursor.index=0;
		redraw();
	}
	
	public void setValue(String s) {
		value = new StringBuffer(s);
	}

	public String getString() {
		return text.toString();
	}
	
	public String getValue() {
		return value.toString();
	}

	public boolean isFocus() {
		return focused;
	}

	public void setFont(myFont font) {
		this.font = font;
	}

	public void Show(){
		
	}
	
	public void Show(IForm f){
		
	}
	
	public void goBack(){
		
	}
	
	/**
	 * Methods that read the cursor throw NullPointerException after this call.
	 */
	public void Freed() {
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		cursor = null;
	}

	/**
	 * Key -4 moves the cursor right and shows the character it passed. Key -3 moves left and shows
	 * the character now before the cursor, or nothing at the start. Both are consumed even at the
	 * ends. With empty text nothing is consumed.
	 */
	public boolean traverse(int key) {
		boolean consume = false;
		if (null != text && text.length() > 0) {			
			switch (key) {
			case -4:
				if (cursor.index < text.length()) {
					iDisplay.setString(String.valueOf(text.charAt(cursor.index)));
					cursor.index++;
					redraw();
				}
				consume = true;
				break;
			case -3:
				if (cursor.index > 0) {
					cursor.index--;
					if (cursor.index > 0) {
						iDisplay.setString(String.valueOf(text.charAt(cursor.index - 1)));
					} else {
						iDisplay.setString(""); //$NON-NLS-1$
					}
					redraw();
				}
				consume = true;
				break;
			}
		}
		return consume;
	}

	/**
	 * This check runs before the character is stored, so the start marker itself is masked but the
	 * end marker is not.
	 */
	private void checkPasswordChar(char ch) {
		if (ch == passwordStart) {
			passwordState = TYPE_PASSWORD;
		} else if (ch == passwordEnd) {
			passwordState = TYPE_NORMAL;
		}
	}
	
	public void addChar(char ch) {
		tempChar=ch;
		checkPasswordChar(tempChar);
		char stored;
		// A newline is stored as '\b' and a space as '\t' in both buffers.
		if (tempChar == '\n') {
			stored = '\b';
		} else if(tempChar==' '){
			stored='\t';
		} else {
			stored = tempChar;
		}
		// The cursor does not move here, so the new character stays at cursor.index until
		// setToDefault advances past it.
		if (cursor.index == text.length()) {
			value.append(stored);
			text.append(passwordState == TYPE_PASSWORD ? maskChar : stored);
		}else{
			value.insert(cursor.index, stored);
			text.insert(cursor.index, passwordState == TYPE_PASSWORD ? maskChar : stored);
		}
	}

	/**
	 * Only a newline is remapped, so a space is kept as ' '. cursor.index must be below the
	 * length; this holds while a pending character sits there.
	 */
	private void replaceChar(char ch) {
		tempChar=ch;
		checkPasswordChar(tempChar);
		char stored;
		if (tempChar == '\n') {
			stored = '\b';
		} else {
			stored = tempChar;
		}
		value.setCharAt(cursor.index, stored);
		text.setCharAt(cursor.index, passwordState == TYPE_PASSWORD ? maskChar : stored);
	}
	
	public void keyPressAction(int key) {
		cursor.draw = true;
		// Recorded so keyRepeatAction can tell a long hold from a quick tap.
		time = System.currentTimeMillis();
		switch (key) {
		case -8:
			deleteChar();
			charset.touchinCharMode=true;
			redraw();
			if (listener !=null) {
				listener.ItemStateChanged(this, true, false);
			}
			break;
		case -5:
			if (listener !=null) {
				listener.ItemStateChanged(this, false, false);
			}
			break;
		// In mode 4, or with the mode locked, '#' is typed and committed at once; otherwise it
		// switches the character mode.
		case '#':
			if (charMode == 4 || lockCharMode) {
				addChar('#');
				setToDefault(true);
			} else {
				changeCharMode(false,true);
			}
			redraw();
			break;
		case '*':
			addChar('*');
			setToDefault(true);
			redraw();
			break;
			
		// The first digit press adds getChar(key, charIndex). Another press of the same key
		// overwrites that character. A different key first commits the pending character, which
		// resets charIndex, and then adds a new one. Example: pressing 2 three times writes
		// getChar(2,0), then (2,1), then (2,2) at the same position.
		default:
			try {
				if (lastKey == -1) {
					addChar(charset.getChar(key - '0', charIndex));
					lastKey = key;
				} else if (key == lastKey) {
					replaceChar(charset.getChar(key - '0', charIndex));
				} else {
					updateChar(true);
					addChar(charset.getChar(key - '0', charIndex));
					lastKey = key;
				}
				
				// Mode 4 has no cycling, so each key is committed and reported at once. Other
				// modes show the key's set in iDisplay with the current choice selected.
				if (charset.charMode == 4) {
					setToDefault(true);
					if (listener !=null) {
						listener.ItemStateChanged(this, true, false);
					}
				} else {	
					String chars= charset.getCharSetStr(key - '0');
					iDisplay.setString(chars);
					iDisplay.setSelectedIndex(charIndex);
					iDisplay.setMultiTap(true);
					++charIndex;
					keypressed = true;
					keyreleased = false;
					keyrepeated = false;
				}
				redraw();
			} catch (ArithmeticException ae) {
			}
		}
	}

	/**
	 * If a digit is held more than 500 ms after its press while a character is pending, that
	 * character becomes the key's digit and is committed. Mode 0 uses getNumberMM and other modes
	 * use getNumbers. Mode 1 ignores this, and '#', '*' and -8 never repeat.
	 */
	public void keyRepeatAction(int key) {
		switch (key) {
		case '#':
		case '*':
		case -8:
			return;
		}
		if ((System.currentTimeMillis() - time) > 500) {
			if (keypressed) {
				if (charset.charMode != 1) { 
					keyrepeated = true;
					if (charset.charMode == 0) {
						replaceChar(charset.getNumberMM(key - '0'));
					} else {
						replaceChar(charset.getNumbers(key - '0'));
					}
					setToDefault(true);
					redraw();
				}
			}
		}
	}

	public void keyReleaseAction(int key) {
		time = System.currentTimeMillis();
		keyreleased = true;
	}

	public void changeCharMode(boolean touchIn,boolean resetCharType) {
		charset.changeCharModeBy2(touchIn,resetCharType);
	}

	/**
	 * Moves past the pending character only when asked and when not at the end, then clears all
	 * tap state so the next key starts fresh.
	 */
	public void setToDefault(boolean advanceCursor) {
		if (cursor.index < text.length() && advanceCursor) {
			++cursor.index;
		}
		keypressed = false;
		keyreleased = false;
		keyrepeated = false;
		lastKey = -1;
		charIndex = 0;
		iDisplay.setMultiTap(false);
		redraw();
	}

	public void deletChar(int index) {
		text.deleteCharAt(index);
		value.deleteCharAt(index);
	}
	
	/**
	 * While a multi-tap character is pending it sits at the cursor, so that character is removed
	 * and the cursor stays. Otherwise the character before the cursor is removed. Deleting the
	 * passwordStart marker clears the whole field and ends password mode. Afterwards the charset
	 * switches to the mode that font.getChar reports for the removed character, when that mode is
	 * zero or more.
	 */
	public void deleteChar() {
		char cha;
		if (iDisplay.isMultiTap()) {
			cha = value.charAt(cursor.index);
			myCharacter ch = font.getChar(cha);
			if (cha == passwordStart) {
				text.delete(0, text.length());
				value.delete(0, value.length());
				passwordState = TYPE_NORMAL;
				cursor.index = 0;
			} else {
				text.deleteCharAt(cursor.index);
				value.deleteCharAt(cursor.index);
			}
			if (ch.getCharmode() >= 0) {
				charset.changeToCharMode(ch.getCharmode(), true, false);
			}
			setToDefault(false);
		} else {
			if (cursor.index > 0) {
				cursor.index--;
				cha = value.charAt(cursor.index);
				myCharacter ch = font.getChar(cha);
				if (cha == passwordStart) {
					text.delete(0, text.length());
					value.delete(0, value.length());
					passwordState = TYPE_NORMAL;
					cursor.index = 0;
				} else {
					text.deleteCharAt(cursor.index);
					value.deleteCharAt(cursor.index);
				}
				if (ch.getCharmode() >= 0) {
					charset.changeToCharMode(ch.getCharmode(), true, true);
				}
			}
		}
	}

	public void insertChar(int index,char c) {
		text.insert(index,c);
		value.insert(index,c);
	}
	
	public void updateChar(boolean repaint) {
		replaceChar(tempChar);
		setToDefault(true);
		if (listener !=null) {
			listener.ItemStateChanged(this, true, false);
		}
	}
	
	/**
	 * Runs the command as a delete, the same as key -8.
	 */
	public void cmdAction() {
		keyPressAction(-8);
	}
	
	public void draw(Graphics g, myGraphics myg, int x, int y, int cx, int cy,int color) {
		int sx = scrollX;
		int end = portraitWidth - 1;
		int textY = y + 10;
		int textX = x + 10;
		
		cursor.draw = focused;
		cursor.y = textY;
		cursor.startX = textX;
		// Width of the text before the cursor, which is the cursor's offset from textX.
		cursor.x = font.stringWidth(text.toString().substring(0, cursor.index));

		// keep the cursor inside the visible part by scrolling horizontally
		if (textX + cursor.x > textX + sx + end) {
			// Example: with portraitWidth 100 (end 99), startX 5, sx 0 and cursor.x 120, the test
			// holds because 120 > 99, so sx becomes 5 + 120 - 99 = 26. If the cursor moves left of
			// sx, sx snaps to cursor.x.
			sx = textX + startX + cursor.x - (textX + end);
		} else if (cursor.x < sx) {
			sx = cursor.x;
		}
		

		// Outside multi-tap the strip shows the character before the cursor, or the first
		// character at position 0. For empty text it is cleared unless chartype is 3.
		if (!iDisplay.isMultiTap() && text.length() >0) {
			iDisplay.setString(String.valueOf(text.charAt(cursor.index <= 0 ? 0
					: cursor.index-1)));
		} else if(text.length()==0 && charset.chartype != 3) {
			iDisplay.setString(""); //$NON-NLS-1$
		}

		// Saves the caller's clip so it can be restored after clipping to the text box.
		int clx = g.getClipX();
		int cly = g.getClipY();
		int clw = g.getClipWidth();
		int clh = g.getClipHeight();
		
		g.setClip(textX, textY - 5, getWidth() - (startX << 1), font.getHeight() + 10);
		// The box, cursor and text are drawn shifted left by sx; the translate at the end undoes
		// the shift.
		g.translate(0- sx, 0);
		{
			int oldColor = g.getColor();
			g.setColor(0xafafaf);
			g.fillRect(textX, textY - 5, getWidth() - (startX << 1), font.getHeight() + 10);
			g.setColor(oldColor);
			
			cursor.paint(g);
			
			myg.drawString(g, text.toString(), textX, textY);
			set_pointerPost(textX, textY - 5, textX + getWidth() - (startX << 1), textY + font.getHeight() + 10, cx, cy);
			
		}	

		if(charMode!=4 && show){
			iDisplay.draw(g, portraitHeight, charset.charMode, charset.chartype);
		}
		
		g.translate(sx+0, 0);
		g.setClip(clx, cly, clw, clh);
		// Saved so the next draw starts from this offset and scrolls only when the cursor leaves
		// the view.
		scrollX = sx;
	}
}
