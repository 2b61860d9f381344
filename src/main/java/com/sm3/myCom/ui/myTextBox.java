/*
 * Implements an abstract canvas text editor that takes characters from phone keypad multi-tap
 * (keyPressAction, keyRepeatAction) and from an on-screen 6 by 5 touch keyboard (touch_keyReleased
 * into keyAction). All input lands in one StringBuffer at cursor_index. A new character is first
 * placed at cursor_index without moving the cursor. updateChar then commits it, applying
 * reordering and substitution rules to its neighbours, and setToDefault advances the cursor and
 * clears the multi-tap state. drawContent wraps and paints the text through myTextWrapper, keeping
 * the cursor in view via scrollY, which drag and read-only fling gestures also move. A language
 * change builds the new layout on a second grid and slides it in from run() on its own thread,
 * with input disabled until the slide ends.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IForm;
import com.sm3.myCom.lang.myCharSet;
import com.sm3.myCom.lang.myCharacter;
import com.sm3.myCom.ui.keyboard.KeyboardType;
import com.sm3.myCom.ui.keyboard.myTouchKey;
import com.sm3.myCom.ui.keyboard.myTouchKeyboard;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Runnable serves only the keyboard slide: run returns at once unless sliding is set.
 */
public abstract class myTextBox extends myCanvas implements Runnable {
   /**
    * Whole edited text; while a keypad or touch character is pending it already sits here at
    * cursor_index.
    */
   private StringBuffer text = new StringBuffer();

   /**
    * Cursor geometry; drawContent copies cursor_index into it and the wrapper fills in its line
    * and position.
    */
   private myTextCursor cursor;

   /**
    * Insertion point from 0 to text.length(); new characters go in here and setToDefault steps
    * past them once committed.
    */
   public int cursor_index = 0;

   /**
    * Runs AutoChangeTask every 300 ms from construction until Freed cancels it.
    */
   private Timer timer = new Timer();

   /**
    * Key code of the key whose character is pending, or -1 when none is; a different key commits
    * the pending one first.
    */
   public int oldKey = -1;

   /**
    * Time in ms of the last key press or release; keyRepeatAction measures its 500 ms hold from
    * here.
    */
   public long time;

   /**
    * Presses of oldKey so far, passed to charset.getChar to choose this press's character; reset
    * to 0 on commit.
    */
   public int keyhitcount;

   /**
    * Keypad character tables plus the charMode and chartype state read and changed by the key
    * handlers and updateChar.
    */
   public myCharSet charset;

   public boolean keyreleased;

   /**
    * True while a multi-tap character is pending; the '5' rule and keyRepeatAction test it,
    * setToDefault clears it.
    */
   public boolean keypressed;

   public boolean keyrepeated;

   /**
    * Passed by addChar(String) to updateChar as its changeMode argument; keyAction and
    * touch_keyReleased set it.
    */
   public boolean paused;

   private myTextWrapper wrapper;

   /**
    * Preview strip under the text; its multi-tap flag marks a pending keypad character and its
    * height is taken off the text area.
    */
   private myiDisplay charPreview;

   /**
    * Last typed character before the 8/9 mapping; updateChar commits it and its rules may replace
    * it.
    */
   public char tempChar;

   private SpecialCharForm specialCharForm;

   /**
    * Horizontal inset: the wrapper width is the canvas width minus 18.
    */
   private int margin = 18;

   /**
    * Vertical scroll of the text in pixels; painting translates by minus this value.
    */
   private int scrollY = 0;

   public int automodechange = 1;

   /**
    * Stays 1 in this class, so updateChar takes its compose branch.
    */
   private int composeMode = 1;

   public int autotime = 600;

   private boolean readOnly;

   /**
    * Maximum text length: keypad input stops here and updateCharCount shows the characters left.
    */
   public final int CONST_INT_SMS_CHAR_COUNT = 500;

   /**
    * Pixels slid so far during a layout change; run() raises it to keyboardWidth plus slideStep,
    * then resets it to 0.
    */
   private int slideOffset;

   /**
    * Size of the shown keyboard, read once in initLayout; drawKeyboard places it against the right
    * edge with these.
    */
   private int keyboardWidth;

   private int keyboardHeight;

   /**
    * Step of the first slide phase, keyboardWidth / slideFrames, for example 360 / 8 = 45.
    */
   private int slideStep;

   private int slideFrames = 8;

   /**
    * Sleep in ms between slide frames.
    */
   private int slideDelay = 1;

   /**
    * True from a language change in changeKeyboard until run() finishes; drawKeyboard then draws
    * both grids.
    */
   private boolean sliding;

   /**
    * Chooses which lowercase English type updateChar hands to switchLanguage after a space
    * following '.' or '?'.
    */
   private int punctuationMode = 1;

   /**
    * Staging grid: the incoming layout is built here and slides in beside touchKeyboard, after
    * which run() rebuilds it on touchKeyboard.
    */
   private myTouchKeyboard rightKeyboard;

   /**
    * One-key keyboard built by char_Displayon whose key returns cursor commands.
    */
   private myTouchKeyboard charDisplayKeyboard;

   /**
    * Current keyboard type and language; changeKeyboard asks it for the next layout index.
    */
   public KeyboardType keyType;

   /**
    * Layout index last chosen by keyType, applied again to touchKeyboard at the end of a slide.
    */
   private int keyboardIndex;

   private int keyButtonSize = 58;

   /**
    * Character just after the insertion point for the composition rules: keyAction reads it at
    * cursor_index before insertion, updateChar at cursor_index + 1 once the pending character
    * occupies cursor_index; ' ' when there is none.
    */
   private char charAfterCursor;

   public boolean changed;

   /**
    * Pointer y of the previous press or drag event; each drag scrolls by the difference from it.
    */
   private int lastY;

   public boolean pointerreleased;

   public boolean pointerpressed;

   public boolean pointerdragged;

   /**
    * True while the touch key Del is held, from touch_keyPressed until touch_keyReleased.
    */
   public boolean del_press = false;

   /**
    * Text box hit area stored as left, top, right, bottom by set_txt_box_post.
    */
   private int[] pressBounds = new int[4];

   // -1: no press, 0: press started inside the text box
   private int pressState = -1;

   /**
    * True while a fling scroll runs; a new press or an orientation change clears it, and the
    * scroll thread reaches it through the static accessors.
    */
   private boolean flinging;

   /**
    * Time of the press inside the text box, the divisor base of the fling speed.
    */
   private long pressTime;

   /**
    * Press y; handleRelease turns it into start minus release y, whose sign getScrollDirection
    * exposes.
    */
   private int startY;

   /**
    * Fling speed computed in handleRelease and read by the scroll thread.
    */
   private int flingSpeed;

   /**
    * Builds an empty editor: mode selects the character set and the auto-change behaviour,
    * autotime is stored, and isReadonly turns off editing and the character counter.
    */
   public myTextBox(String[] menu, Display display, IForm form, myGraphics graphics, int language, int mode,
         int autotime, boolean isReadonly) {
      super(display, form, graphics, menu, language);
      readOnly = isReadonly;
      this.automodechange = mode;
      this.autotime = autotime;
      int boundWidth = getWidth();
      charset = new myCharSet(mode);
      // The font must be set first because the cursor takes its height and the wrapper its
      // metrics.
      font = drawer.getFont();
      this.charPreview = new myiDisplay(boundWidth, graphics, isReadonly);
      this.cursor = new myTextCursor(0, margin, 0, font.getHeight());
      specialCharForm = new SpecialCharForm(display, this, graphics);
      wrapper = new myTextWrapper(boundWidth - margin, margin, 0, font);
      // The task first runs after 300 ms and then every 300 ms on the timer thread.
      timer.schedule(new AutoChangeTask(this), 300, 300);
      // With empty text the counter shows 500.
      updateCharCount();
      initLayout();
   }

   /**
    * Stops the 300 ms timer and drops the timer and text; editing or painting needs text, which is
    * null afterwards.
    */
   public void Freed() {
      super.Freed();
      timer.cancel();
      timer = null;
      text = null;
   }

   /**
    * After rotation the wrapper gets the new width minus the margin, the view returns to the top
    * and flinging is cleared so a running fling stops.
    */
   protected final void switchToLandscape() {
      super.switchToLandscape();
      flinging = false;
      scrollY = 0;
      if (wrapper != null) {
         wrapper.setTFWidth(getWidth() - margin);
      }
   }

   /**
    * Same reset as switchToLandscape for the portrait width.
    */
   protected final void switchToPortrait() {
      super.switchToPortrait();
      flinging = false;
      scrollY = 0;
      if (wrapper != null) {
         wrapper.setTFWidth(getWidth() - margin);
      }
   }

   /**
    * Creates two identical grids: touchKeyboard is shown and pressed, rightKeyboard holds only the
    * incoming layout during a slide. The first layout is applied directly, with no language change
    * and so no slide, and the slide step is derived from the shown keyboard width, for example 360
    * / 8 = 45.
    */
   private void initLayout() {
      rightKeyboard = createKeyboardGrid();
      setTouchKeyboard(createKeyboardGrid());
      keyType = new KeyboardType(KeyboardType.KB_TYPE_NORMAL);
      changeKeyboard(true, false, false);
      char_Displayon();
      keyboardWidth = touchKeyboard.getKeyboard_w();
      keyboardHeight = touchKeyboard.getKeyboard_h();
      slideStep = keyboardWidth / slideFrames;
   }

   /**
    * Like the first constructor but starts with inputText and places the cursor after its last
    * character.
    */
   public myTextBox(String[] menu, Display display, IForm form, myGraphics graphics, int language, int mode,
         int autotime, boolean isReadonly, String inputText) {
      super(display, form, graphics, menu, language);
      readOnly = isReadonly;
      this.automodechange = mode;
      this.autotime = autotime;
      int boundWidth = getWidth();
      charset = new myCharSet(mode);
      font = drawer.getFont();
      this.charPreview = new myiDisplay(boundWidth, graphics, isReadonly);
      this.cursor = new myTextCursor(0, margin, 0, font.getHeight());
      specialCharForm = new SpecialCharForm(display, this, graphics);
      wrapper = new myTextWrapper(boundWidth - margin, margin, 0, font);
      timer.schedule(new AutoChangeTask(this), 300, 300);
      // Appended before the counter is computed, so a 20-character inputText shows 480.
      text.append(inputText);
      updateCharCount();
      cursor_index = text.length();
      initLayout();
   }

   /**
    * Builds once, on first call, a one-key keyboard keyButtonSize square from the i-display image;
    * its key returns Upp, Down, Left and Right, which keyAction handles as cursor moves, and a
    * failed image load is ignored.
    */
   public void char_Displayon() {
      if (charDisplayKeyboard == null) {
         try {
            charDisplayKeyboard = new myTouchKeyboard(1, 0, 0,
                  Image.createImage("/res/KB/i-display.png"));
         } catch (Exception e) {
         }
         charDisplayKeyboard.setRow(0, 0, keyButtonSize);
         charDisplayKeyboard.setKeyboard_w(keyButtonSize);
         charDisplayKeyboard.setKeyboard_h(keyButtonSize);
         charDisplayKeyboard.keyboard_box_off();
         myTouchKey key = new myTouchKey(0, keyButtonSize, "", null, new String[] { "Upp", "Down", "", "Left", "Right" });
         charDisplayKeyboard.add_key(0, key);
         charDisplayKeyboard.press_design_change_off(0, 0);
      }
   }

   /**
    * Called by keyAction with the character before the cursor and its width, or ' ' and -1 at the
    * start of the text; its body here is empty.
    */
   public void setChar_display(String inkey, int w) {
   }

   /**
    * Shows the characters left before 500 through setInfo and repaints the 25-pixel strip that
    * starts at getHeight(); read-only boxes show no count. Example: 37 characters show "463".
    */
   private void updateCharCount() {
      if (!readOnly) {
         StringBuffer charCount = new StringBuffer();
         charCount.append(CONST_INT_SMS_CHAR_COUNT - this.text.length());
         setInfo(charCount.toString());
         repaint(0, getHeight(), getWidth(), 25);
      }
   }

   /**
    * Stores the text box rectangle shifted by offsetX and offsetY so handlePress can hit-test in
    * screen coordinates.
    */
   public void set_txt_box_post(int x, int y, int right, int bottom, int offsetX, int offsetY) {
      pressBounds[0] = x + offsetX;
      pressBounds[2] = right + offsetX;
      pressBounds[1] = y + offsetY;
      pressBounds[3] = bottom + offsetY;
   }

   /**
    * Comparisons are strict, so the border counts as outside: with bounds 0, 0, 100, 50 the point
    * (50, 25) is inside and (0, 25) is not.
    */
   public boolean is_txt_box_pressed(int x, int y) {
      if ((x > this.pressBounds[0] && x < this.pressBounds[2] && y > this.pressBounds[1] && y < this.pressBounds[3])) {
         return true;
      } else {
         return false;
      }
   }

   public String getString() {
      return this.text.toString();
   }

   /**
    * Appends to the end without moving cursor_index or refreshing the counter.
    */
   public void addString(String string) {
      this.text.append(string);
   }

   /**
    * Keypad entry. Arrow codes go to handleKey; other keys edit only a writable box. Digit keys
    * work by multi-tap: the first press places a character at cursor_index without moving the
    * cursor, more presses of the same key replace it, and another key or setToDefault fixes it.
    * DEL deletes, '#' switches the character mode, '*' opens the special character form and '5'
    * has an extra rule in charMode 1.
    */
   public void keyPressAction(int keyCode) {
      boolean cursorMoved = this.handleKey(keyCode);
      if (!this.readOnly && !cursorMoved) {
         // Shows the cursor and restarts the timing keyRepeatAction measures.
         this.cursor.draw = true;
         this.time = System.currentTimeMillis();
         switch (keyCode) {
         // Deletes the pending character or the one before the cursor, as deleteChar decides, and
         // sets touchinCharMode.
         case -8: // DEL
            deleteChar();
            charset.touchinCharMode = true;
            this.repaint();
            return;
         case -5: // SELECT / OK
            return;
         case 35: // #
            changeCharMode(false, true);
            return;
         case 42: // *
            charset.touchinCharMode = true;
            ShowSpecialCharForm(0);
            return;
         case '5':
            // The extra '5' rule needs charMode 1, auto mode change and chartype other than 3;
            // otherwise '5' breaks out to normal multi-tap below.
            if (this.charset.charMode == 1 && this.automodechange == 1 && this.charset.chartype != 3) {
               if (keypressed) {
                  if (charset.chartype == 1) {
                     if (cursor_index != 0) {
                        deletChar(cursor_index);
                        insertChar(cursor_index - 1, tempChar);
                        charset.chartype = 0;
                     }
                  } else {
                     if (tempChar == '\u1022') {
                        deletChar(cursor_index);
                        charset.chartype = 3;
                     } else {
                        deletChar(cursor_index);
                        insertChar(cursor_index, tempChar);
                        charset.chartype = 0;
                     }
                  }
                  setToDefault(true, false, true);
                  return;
               }
               // With nothing pending, '5' only sets charMode to the font mode of the text's last
               // character, not the one before the cursor; empty text changes nothing.
               if (text.length() == 0) {
                  return;
               }
               char lastChar = text.charAt(text.length() - 1);
               myCharacter chars = font.getChar(lastChar);
               paused = false;
               if (chars.getCharmode() == 0) {
                  charset.changeToCharMode(0, true, true);
               } else {
                  charset.changeToCharMode(1, true, true);
               }
               this.repaint();
               return;
            }
            break;
         }
         try {
            // At 500 characters no character is added and the key is otherwise ignored.
            if (text.length() >= CONST_INT_SMS_CHAR_COUNT)
               return;

            // Digit key codes are ASCII, so keyCode - 48 gives 0 to 9; keyhitcount picks the
            // character for this press.
            if (oldKey == -1) {
               addChar(charset.getChar(keyCode - 48, keyhitcount));
               oldKey = keyCode;
            } else if (keyCode == oldKey) {
               replaceChar(charset.getChar(keyCode - 48, keyhitcount));
            } else {
               // A different key first commits the pending character, without a mode change in
               // charMode 1, then places the new key's first character.
               boolean changeMode = true;
               if (charset.charMode == 1) {
                  changeMode = false;
               }
               updateChar(changeMode);
               keyhitcount = 0;
               addChar(charset.getChar(keyCode - 48, keyhitcount));
               oldKey = keyCode;
            }

            // In charMode 4 each character is committed at once, so there is no preview and
            // nothing stays pending.
            if (charset.charMode != 4) {
               // The preview shows every character of the key with the current one selected, then
               // keyhitcount is raised for the next press.
               String txt = charset.getCharSetStr(keyCode - 48);
               charPreview.setString(txt);
               charPreview.setSelectedIndex(keyhitcount);
               charPreview.setMultiTap(true);
               keyhitcount++;
               paused = false;
               keypressed = true;
               keyreleased = false;
               keyrepeated = false;
            } else {
               setToDefault(true, false, true);
            }
            repaint();
         } catch (ArithmeticException ae) {
         }

      }

   }

   /**
    * Records the release time and flag only; the pending character is not committed here.
    */
   public void keyReleaseAction(int keyCode) {
      time = System.currentTimeMillis();
      keyreleased = true;
   }

   /**
    * Holding a digit key more than 500 ms after the last press turns the pending character into a
    * digit and commits it, except in charMode 1; DEL, '#' and '*' ignore repeats. Example: a
    * repeat 300 ms after the press does nothing, one at 600 ms replaces the pending character.
    */
   public void keyRepeatAction(int keyCode) {
      switch (keyCode) {
      case -8:
      case 35:
      case 42:
         return;
      default:

         long timeDiff = System.currentTimeMillis() - time;
         if (timeDiff > 500 && keypressed && charset.charMode != 1) {
            keyrepeated = true;
            // charMode 0 takes the digit from getNumberMM, other modes from getNumbers.
            if (charset.charMode == 0) {
               replaceChar(charset.getNumberMM(keyCode - 48));
            } else {
               replaceChar(charset.getNumbers(keyCode - 48));
            }
            // Commits and clears keypressed, so later repeats of the same hold do nothing.
            setToDefault(true, false, true);
            repaint();
         }
      }
   }

   /**
    * Raw insert at index that moves neither the cursor nor the counter; the composition code uses
    * it to rewrite characters around cursor_index.
    */
   public void insertChar(int index, char myChar) {
      text.insert(index, myChar);
   }

   /**
    * Raw delete at index, with the same limits as insertChar.
    */
   public void deletChar(int index) {
      text.deleteCharAt(index);
   }

   /**
    * Two cases: with a keypad character pending, that character at cursor_index is removed and the
    * cursor stays; otherwise it acts as backspace, removing the character before the cursor and
    * stepping back. In both cases charMode follows the font mode of the removed character when
    * that mode is not negative. Example: "abc", cursor 3, nothing pending, gives "ab" with cursor
    * 2.
    */
   public void deleteChar() {
      char deleteChar;
      if (charPreview.isMultiTap()) {
         deleteChar = text.charAt(cursor_index);
         myCharacter dc = font.getChar(deleteChar);
         text.deleteCharAt(cursor_index);
         if (dc.getCharmode() >= 0) {
            charset.changeToCharMode(dc.getCharmode(), true, false);
         }
         // Clears the multi-tap state without advancing, since the pending slot is gone; the
         // counter is refreshed inside setToDefault.
         setToDefault(false, false, false);
      } else {
         // At position 0 there is nothing before the cursor, so nothing happens.
         if (cursor_index > 0) {
            cursor_index--;
            deleteChar = text.charAt(cursor_index);
            myCharacter dc = font.getChar(deleteChar);
            text.deleteCharAt(cursor_index);
            if (dc.getCharmode() >= 0) {
               charset.changeToCharMode(dc.getCharmode(), true, true);
            }
            updateCharCount();
         }
      }
   }

   /**
    * Places a keypad character at cursor_index without moving the cursor; it stays pending until
    * committed. Newline and space are held as chars 8 and 9 while pending, while tempChar keeps
    * the real character for the commit.
    */
   public void addChar(char myChar) {
      this.tempChar = myChar;
      char addChar;
      if (tempChar == '\n') {
         addChar = 8;
      } else if (tempChar == ' ') {
         addChar = 9;
      } else {
         addChar = tempChar;
      }

      // Appending at the end and inserting elsewhere give the same result.
      if (cursor_index == text.length()) {
         text.append(addChar);
      } else {
         text.insert(cursor_index, addChar);
      }
   }

   /**
    * Overwrites the pending character at cursor_index with the same 8 and 9 mapping; cursor_index
    * must be inside the text, as it is while a character is pending.
    */
   private void replaceChar(char myChar) {
      this.tempChar = myChar;
      char replaceChar;
      if (tempChar == '\n') {
         replaceChar = 8;
      } else if (tempChar == ' ') {
         replaceChar = 9;
      } else {
         replaceChar = tempChar;
      }
      text.setCharAt(cursor_index, replaceChar);
   }

   /**
    * Replaces the buffer and puts the cursor at 0; the counter and multi-tap state are left as
    * they are.
    */
   public void deletAllText() {
      text = new StringBuffer();
      cursor_index = 0;
   }

   /**
    * Handles one touch key string. Strings under three characters, and the four-character string
    * of the number layer's first key, are typed through addChar(String). Longer strings are
    * commands: Del, the four cursor moves, Ch_lang, Special, Ok1, and any other name such as MM1,
    * abc or Oth moves to the next keyboard type. Afterwards the character before the cursor is
    * passed to setChar_display.
    */
   public void keyAction(String keycode) {
      changed = false;
      int key_length = keycode.length();
      if (this.readOnly) {
         return;
      }
      int w;
      // charAfterCursor is taken before insertion, at cursor_index itself, because addChar(String)
      // compares the new character with it.
      if (text != null) {
         if (this.cursor_index < text.length()) {
            charAfterCursor = text.charAt(cursor_index);
         } else {
            charAfterCursor = ' ';
         }
      }

      this.cursor.draw = true;
      try {
         if (key_length < 3 || keycode.equals("\u1000\u103a\u1015\u1039")) {
            if (addChar(keycode)) {
               // The paused value set here is used by the next addChar(String) call: true after a
               // space or tab, false after other characters.
               if (keycode.equals(" ") || keycode.equals("\t")) {
                  changed = true;
                  paused = true;
               } else {
                  paused = false;
               }
               this.repaint();

            }
         } else {
            if (keycode.equals("Del")) {
               this.deleteChar();
               this.paused = true;
            } else if (keycode.equals("Left")) {
               // Left and Right move one character, kept within 0 and text.length().
               if (cursor_index > 0) {
                  cursor_index--;
               }
            } else if (keycode.equals("Right")) {
               if (cursor_index < text.length()) {
                  cursor_index++;
               }
            } else if (keycode.equals("Upp")) {
               // Up and Down keep the offset within the line: getLinePos gives it on the current
               // line and lineCursorIndex finds it, or the line end, on the target line; Down
               // waits while a keypad character is pending.
               if (this.cursor.currentLine > 0) {
                  int pos = this.wrapper.getLinePos(this.cursor.currentLine, this.cursor_index);
                  this.cursor_index = this.lineCursorIndex(this.cursor.currentLine - 1, pos);
               }
            } else if (keycode.equals("Down")) {
               if (this.cursor.currentLine < this.wrapper.noOFline && !this.charPreview.isMultiTap()) {
                  int pos = this.wrapper.getLinePos(this.cursor.currentLine, this.cursor_index);
                  this.cursor_index = this.lineCursorIndex(this.cursor.currentLine + 1, pos);
               }
            } else if (keycode.equals("Ch_lang")) {
               // A language change slides the new layout in, see changeKeyboard.
               this.changeKeyboard(false, true, false);
            } else if (keycode.equals("Special")) {
               // In language 0 this shows the special character layout; in language 1
               // switchLanguage matches none of its cases and only repaints.
               this.switchLanguage(KeyboardType.mm_special_char);
               this.paused = true;
            } else if (keycode.equals("Ok1")) {
               // Ok1 applies keyType's layout for all flags false directly, without a slide.
               this.changeKeyboard(false, false, false);
               this.paused = false;
            } else {
               // Any other command name moves to the next keyboard type.
               this.changeKeyboard(false, false, true);
            }
         }
         // After any key the character before the new cursor and its width go to setChar_display;
         // at the start of the text ' ' and -1 are passed.
         if (cursor_index > 0) {
            char preChar = text.charAt(cursor_index - 1);
            w = font.getCharWidth(preChar);
            setChar_display(String.valueOf(preChar), w);
         } else {
            w = -1;
            char preChar = ' ';
            setChar_display(String.valueOf(preChar), w);
         }
         this.repaint();
      } catch (ArithmeticException ae) {
      }
      this.repaint();
   }

   /**
    * Inserts each character of a touch key string at cursor_index and commits it through
    * updateChar(paused), which also moves the cursor on. Returns true if at least one character
    * went in. Characters whose font mode is 1 pass a neighbour check and may be swapped for
    * another character from the context; other characters go in unchanged.
    */
   public boolean addChar(String keycode) {
      boolean keyadded = false;
      if (keycode != null) {
         char preChar = ' ';
         char pre2c = ' ';
         char pre3c = ' ';
         // preChar, pre2c and pre3c are the first, second and third characters before the cursor,
         // or ' ' where the text is shorter; they are read once before the loop, so for a
         // multi-character key they describe the text before the key.
         if (cursor_index > 2) {
            preChar = text.charAt(cursor_index - 1);
            pre2c = text.charAt(cursor_index - 2);
            pre3c = text.charAt(cursor_index - 3);
         } else if (cursor_index > 1) {
            preChar = text.charAt(cursor_index - 1);
            pre2c = text.charAt(cursor_index - 2);
         } else if (cursor_index == 1) {
            preChar = text.charAt(cursor_index - 1);
         }

         char addChar;

         int key_length = keycode.length();
         int s_length = key_length;
         for (int i1 = 0; i1 < s_length; i1++) {
            // Newline and space become 8 and 9 only for the comparisons below; what is inserted is
            // tempChar.
            tempChar = keycode.charAt(i1);
            if (tempChar == '\n') {
               addChar = 8;
            } else if (tempChar == ' ') {
               addChar = 9;
            } else {
               addChar = tempChar;
            }

            myCharacter curC = font.getChar(tempChar);
            // Only characters the font puts in mode 1 go through the checks and replacements
            // below.
            if (curC.getCharmode() == 1) {
               // a single sign that would duplicate its neighbour is dropped
               if (key_length > 1 || (preChar != addChar && charAfterCursor != addChar || charAfterCursor == '\u1031')
                     && (preChar != '\u1033' && charAfterCursor != '\u1033' || addChar != '\u102f')
                     && (preChar != '\u102b' && charAfterCursor != '\u102b' || addChar != '\u102c')
                     && (preChar != '\u1034' && charAfterCursor != '\u1034' || addChar != '\u1030')
                     && (preChar != '\u1030' && charAfterCursor != '\u1034' || addChar != '\u1030')
                     || preChar != '\u103b'
                     && preChar != '\u107e'
                     && (charAfterCursor == '\u103b' || charAfterCursor == '\u107e') && addChar == '\u107e') {
                  keyadded = true;
                  if (addChar == '\u1037') {
                     if (preChar == '\u103d') {
                        tempChar = '\u103e';
                     } else {
                        if ((hasChar(preChar,
                              "\u101b\u1014\u100b\u100d\u1020\u1023\u1033\u1034\u102f\u1030\u103a\u103c\u107d\u106c\u1069\u103b\u107e\u107d"))
                              || hasChar(pre2c, "\u101b\u1014")
                              || (hasChar(pre2c, "\u101b\u1014\u100b\u100d\u1020\u1023\u1033\u1034\u102f\u1030\u103a\u103c\u107d\u106c\u1069\u103b\u107e\u107d")
                                    && font.getChar(preChar).getCharmode() == 1)) {
                           tempChar = '\u103f';
                        }
                     }
                  } else if (addChar == '\u102f' || addChar == '\u1030') {
                     if (hasChar(preChar, "\u103a\u103c\u1078\u107a\u1079\u107c\u1063\u1061\u1066\u1075"
                           + "\u1065\u1076\u1072\u1074\u1077\u106d\u107b\u1062\u1068\u1060\u1070\u107f")
                           || (hasChar(preChar, "\u102d\u1036") && hasChar(pre3c, "\u103b\u107e")
                                 && (font.getChar(pre2c).getCharmode() == 0) || hasChar(pre2c, "\u107e\u103b")
                                 && font.getChar(preChar).getCharmode() == 0)
                           || (hasChar(pre2c, "\u103a\u103c") && font.getChar(preChar).getCharmode() == 1)) {
                        if (addChar == '\u102f') {
                           tempChar = '\u1033';
                        } else {
                           tempChar = '\u1034';
                        }
                     }
                  } else if (addChar == '\u102c' && hasChar(preChar, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062")
                        && !hasChar(pre2c, "\u103b\u107e")) {
                     this.tempChar = '\u102b';
                  } else if (addChar == '\u107e' && automodechange == 1) {
                     if (cursor_index > 0) {
                        if (font.stringWidth(String.valueOf(this.text.charAt(cursor_index - 1))) < 18) {
                           this.tempChar = '\u103b';
                        }
                     } else {
                        this.tempChar = '\u107e';
                     }
                  } else if (preChar == '\u1014'
                        && hasChar(
                              tempChar,
                              "\u1030\u102f\u103b\u107e\u103a\u103c\u1069"
                                    + "\u103d\u106c\u107d")) {
                     deletChar(cursor_index - 1);
                     insertChar(cursor_index - 1, '\u106b');
                  } else if (preChar == '\u102b' && addChar == '\u106f') {
                     if (cursor_index != 0) {
                        cursor_index--;
                        deletChar(cursor_index);
                     }
                  } else if (charAfterCursor == '\u102c'
                        && hasChar(addChar, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062")) {
                     deletChar(cursor_index);
                     insertChar(cursor_index, '\u102b');
                  } else if (charAfterCursor == '\u102b'
                        && (!hasChar(tempChar, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062")
                              || hasChar(tempChar, "\u103b\u107e\u103a\u1037\u103f\u103e"))) {
                     deletChar(cursor_index);
                     insertChar(cursor_index, '\u102c');
                  }
                  // The possibly replaced character is placed at cursor_index and
                  // updateChar(paused) commits it and moves the cursor past it.
                  if (cursor_index == text.length()) {
                     text.append(tempChar);
                  } else {
                     text.insert(cursor_index, tempChar);
                  }
                  updateChar(paused);
               }
            } else {
               // Characters outside mode 1 are inserted as they are.
               keyadded = true;
               if (cursor_index == text.length()) {
                  text.append(tempChar);
               } else {
                  text.insert(cursor_index, tempChar);
               }
               // After a capital from a caps layout with auto mode change, switchLanguage in
               // language 1 flips to the matching lowercase layout, so only one capital is typed
               // per shift.
               int next = keyType.getKey();
               if (next == KeyboardType.eng_cap_Combo || next == KeyboardType.eng_Abc_Cap) {
                  if (automodechange == 1) {
                     this.switchLanguage(next);
                     this.repaint();
                  }
               }
               updateChar(paused);
            }
         }
      }
      // False when keycode is null or the check dropped every character.
      return keyadded;
   }

   /**
    * Linear search: true when chr occurs anywhere in chars.
    */
   public boolean hasChar(char chr, String chars) {
      int size = chars.length();
      for (int i = 0; i < size; i++) {
         if (chr == chars.charAt(i)) {
            return true;
         }
      }
      return false;
   }

   public int updateChar(boolean changeMode) {

      char preChar = ' ';
      char pre2c = ' ';
      int returndata = 0;
      // The pending character occupies cursor_index, so the character after it is at cursor_index
      // + 1.
      if (text != null && (cursor_index + 1) < text.length()) {
         charAfterCursor = text.charAt(cursor_index + 1);
      } else {
         charAfterCursor = ' ';
      }
      // preChar and pre2c are the two characters before the pending one, or ' '.
      if (cursor_index > 1) {
         preChar = text.charAt(cursor_index - 1);
         pre2c = text.charAt(cursor_index - 2);
      } else if (cursor_index > 0) {
         preChar = text.charAt(cursor_index - 1);
      }
      if (tempChar == '\u1035') {
         deletChar(cursor_index);
         charset.chartype = 2;
         changed = true;
         setToDefault(false, true, false);
         return 0;
      }

      if (charset.chartype == 2) {
         this.replaceChar(tempChar);
         cursor_index++;
         this.addChar('\u1039');
         charset.chartype = 0;
         returndata = 2;
      } else if (hasChar(tempChar, "\u103b\u107e\u1031") && cursor_index > 0 && tempChar != pre2c) {
         char pre = ' ';
         if (cursor_index > 0) {
            pre = text.charAt(cursor_index - 1);
         }
         myCharacter preChar1 = font.getChar(pre);

         if (cursor_index != 0) {
            if (preChar1.getChargroup() == 1) {
               deletChar(cursor_index);
               insertChar(cursor_index - 1, tempChar);
            }
         }
         if (composeMode == 1) {
            if (hasChar(charAfterCursor, "\u102b\u102f\u1030") && (tempChar == '\u103b' || tempChar == '\u107e')) {
               char mgc = '\u102c';
               if (charAfterCursor == '\u102b') {
                  mgc = '\u102c';
               } else if (charAfterCursor == '\u102f') {
                  mgc = '\u1033';
               } else {
                  mgc = '\u1034';
               }
               deletChar(cursor_index + 1);
               insertChar(cursor_index + 1, mgc);
            } else if (preChar == '\u1014' && (tempChar == '\u103b' || tempChar == '\u107e')) {
               deletChar(cursor_index);
               insertChar(cursor_index, '\u106b');
            }
         }
         // chartype is reset after any of these reorderings.
         charset.chartype = 0;
         returndata = 2;

      } else if (composeMode == 1) {
         ////// START COMPOSE MODE/////////////

         if ((automodechange == 1) && (tempChar == '\u103b' || tempChar == '\u107e')) {
            int nWidth = font.stringWidth(String.valueOf(charAfterCursor));
            if (nWidth < 18) {
               deletChar(cursor_index);
               tempChar = '\u103b';
               insertChar(cursor_index, tempChar);
            } else {
               deletChar(cursor_index);
               tempChar = '\u107e';
               insertChar(cursor_index, tempChar);
            }
            returndata = 2;
         }

         else if (hasChar(preChar, "\u1037\u103f\u103e")
               && hasChar(tempChar, "\u103c\u102f\u1030\u1033\u1034\u103a\u1069" + "\u106c\u107d\u103d\u1067")) {
            if (tempChar == '\u103d') {
               deletChar(cursor_index - 1);
               tempChar = '\u103e';
               insertChar(cursor_index - 1, tempChar);

            } else {
               deletChar(cursor_index - 1);
               tempChar = '\u103f';
               insertChar(cursor_index, tempChar);
            }
            charset.chartype = 0;
            returndata = 2;
         } else if (pre2c == '\u1014' && font.getChar(preChar).getCharmode() != 0
               && (hasChar(tempChar, "\u1066\u1065\u1072\u1074\u1075" + "\u1076\u1077\u1078\u1079\u107a\u107b\u107c"
                     + "\u1085\u1060\u1061\u1070\u1062\u1063\u1068\u106d")
                     || hasChar(tempChar, "\u1030\u102f\u103b\u107e\u103a\u103c\u1069" + "\u103d\u106c\u107d"))) {
            deletChar(cursor_index - 2);
            insertChar(cursor_index - 2, '\u106b');
            returndata = 2;

         }
         else if ((hasChar(preChar, "\u1030\u102f") && hasChar(tempChar, "\u103c\u107d"))) {
            if (preChar == '\u1030') {
               deletChar(cursor_index - 1);
               tempChar = '\u1034';
               insertChar(cursor_index, tempChar);
            } else {
               deletChar(cursor_index - 1);
               tempChar = '\u1033';
               insertChar(cursor_index, tempChar);
            }
         } else if (tempChar == '\u102c'
               && (hasChar(preChar, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062") || (hasChar(pre2c, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062") && hasChar(preChar, "\u103f\u1037\u103e\u103c"))) && !hasChar(pre2c, "\u103b\u107e")) {
            tempChar = '\u102b';
            deletChar(cursor_index);
            insertChar(cursor_index, tempChar);
            charset.chartype = 0;
            returndata = 2;

         }
         else if (hasChar(tempChar, "\u103c\u107d") && hasChar(charAfterCursor, "\u102f\u1030")) {
            if (charAfterCursor == '\u102f') {
               deletChar(cursor_index + 1);
               insertChar(cursor_index + 1, '\u1033');
            } else {
               deletChar(cursor_index + 1);
               insertChar(cursor_index + 1, '\u1034');
            }
            charset.chartype = 0;
            returndata = 2;
         } else if (tempChar == '\u102f' && pre2c == '\u103d' && hasChar(preChar, "\u102d\u1036")) {
            deletChar(cursor_index);
            cursor_index--;
            deletChar(cursor_index - 1);
            insertChar(cursor_index, '\u1069');
            charset.chartype = 0;
            returndata = 2;

         } else if (preChar == '\u1014'
               && (hasChar(tempChar,
                     "\u1066\u1065\u1072\u1074\u1075" + "\u1076\u1077\u1078\u1079\u107a\u107b\u107c"
                           + "\u1085\u1060\u1061\u1070\u1062\u1063\u1068\u106d")
                     || hasChar(tempChar, "\u1030\u102f\u103b\u107e\u103a\u103c\u1069" + "\u103d\u106c\u107d"))) {
            deletChar(cursor_index - 1);
            insertChar(cursor_index - 1, '\u106b');
            returndata = 2;

         } else if (tempChar == '\u102b'
               && ((font.getChar(preChar).getCharmode() == 0 && !hasChar(preChar, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062"))
                     || preChar == '\u103a' || hasChar(pre2c, "\u103b\u107e")
                     || (!hasChar(pre2c, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062") && hasChar(preChar,
                           "\u103f\u1037\u103e\u103c")))) {
            tempChar = '\u102c';
            deletChar(cursor_index);
            insertChar(cursor_index, tempChar);
            returndata = 2;

         } else if (hasChar(preChar, "\u103b\u107e") && font.getChar(tempChar).getCharmode() == 0) {
            if (font.stringWidth(String.valueOf(tempChar)) < 18) {
               deletChar(cursor_index - 1);
               insertChar(cursor_index - 1, '\u103b');
            } else {
               deletChar(cursor_index - 1);
               insertChar(cursor_index - 1, '\u107e');
            }
            returndata = 2;
         } else if (preChar == '\u102b' && tempChar == '\u106f') {
            if (cursor_index != 0) {
               deletChar(cursor_index - 1);
               charset.chartype = 0;
               returndata = 2;

            }
         } else if (preChar == '\u103d' && tempChar == '\u102f') {
            if (cursor_index != 0) {
               deletChar(cursor_index);
               cursor_index--;
               deletChar(cursor_index);
               insertChar(cursor_index, '\u1069');
               charset.chartype = 0;
               returndata = 2;

            }
         } else if ((preChar == '\u103d' && tempChar == '\u1030')) {
            if ((cursor_index > 0)) {
               deletChar(cursor_index);
               cursor_index--;
               deletChar(cursor_index);
               insertChar(cursor_index, '\u106c');
               charset.chartype = 0;
               returndata = 2;

            }
         } else if ((preChar == '\u103d' && tempChar == '\u103c') || (preChar == '\u103c' && tempChar == '\u103d')) {
            if ((cursor_index > 0)) {
               deletChar(cursor_index);
               cursor_index--;
               deletChar(cursor_index);
               insertChar(cursor_index, '\u107d');
               charset.chartype = 0;
               returndata = 2;

            }
         } else if ((preChar == '\u1064' && tempChar == '\u102e') || (preChar == '\u102e' && tempChar == '\u1064')) {
            if ((cursor_index > 0)) {
               deletChar(cursor_index);
               cursor_index--;
               deletChar(cursor_index);
               insertChar(cursor_index, '\u106e');
               charset.chartype = 0;
               returndata = 2;

            }
         } else if ((preChar == '\u102d' && tempChar == '\u1036') || (preChar == '\u1036' && tempChar == '\u102d')) {
            if ((cursor_index > 0)) {
               deletChar(cursor_index);
               cursor_index--;
               deletChar(cursor_index);
               insertChar(cursor_index, '\u106a');
               charset.chartype = 0;
               returndata = 2;

            }
         } else if (charAfterCursor == '\u102c'
               && hasChar(tempChar, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062")) {
            deletChar(cursor_index + 1);
            insertChar(cursor_index + 1, '\u102b');
            charset.chartype = 0;
            returndata = 2;

         }
         else if (charAfterCursor == '\u102b'
               && (!hasChar(tempChar, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062")
                     || hasChar(tempChar, "\u103b\u107e\u103a\u1037\u103f\u103e"))) {
            deletChar(cursor_index + 1);
            insertChar(cursor_index + 1, '\u102c');
            charset.chartype = 0;
            returndata = 2;
         }
         else {
            deletChar(cursor_index);
            if (tempChar == '\u1073') {
               insertChar(cursor_index, '\u102c');
               cursor_index++;
               insertChar(cursor_index, '\u1038');
            } else {
               insertChar(cursor_index, tempChar);
            }

            charset.chartype = 0;
            returndata = 2;

         }

         ////// END COMPOSE MODE/////////////
      } else {
         ////// START NONE COMPOSE MODE////////

         deletChar(cursor_index);
         if (tempChar == '\u1073') {
            insertChar(cursor_index, '\u102c');
            cursor_index++;
            insertChar(cursor_index, '\u1038');
         } else {
            insertChar(cursor_index, tempChar);
         }
         charset.chartype = 0;
         returndata = 2;

         ////// END NONE COMPOSE MODE////////

      }
      // A space after '.' or '?' with auto mode change passes a lowercase type to switchLanguage,
      // which in language 1 switches to the matching caps layout for the next sentence.
      if ((tempChar == ' ' && (preChar == '.' || preChar == '?')) && automodechange == 1) {
         if (punctuationMode == 0) {
            this.switchLanguage(KeyboardType.eng_small_combo);
         } else {
            this.switchLanguage(KeyboardType.eng_Abc_small);
         }
         setToDefault(true, false, false);
         repaint();
      } else if ((tempChar == '\n' || tempChar == ' ') && font.getChar(tempChar).getCharmode() == 1) {
         // A space or newline of font mode 1 commits with changeMode passed on and returns 1.
         setToDefault(true, changeMode, false);
         returndata = 1;
      } else {
         // Other spaces and newlines commit without a mode change; every other character passes
         // changeMode on.
         if (tempChar == '\n' || tempChar == ' ') {
            setToDefault(true, false, false);
         } else {
            setToDefault(true, changeMode, false);
         }
      }
      repaint();
      return returndata;
   }

   // Arrow keys move the cursor; returns true when the key was consumed.
   protected final boolean handleKey(int key) {
      // The four arrow codes count as consumed even when nothing moves or a keypad character is
      // pending, so keyPressAction never types with them.
      boolean handled = false;
      switch (key) {
      case -3: // LEFT

         // Moves wait while a keypad character is pending, since its slot is at cursor_index; the
         // preview then shows the character before the new cursor, or nothing at 0.
         if (cursor_index > 0 && !this.charPreview.isMultiTap()) {
            cursor_index--;
            if (cursor_index > 0) {
               this.charPreview.setString(String.valueOf(text.charAt(cursor_index - 1)));
            } else {
               this.charPreview.setString("");
            }
            this.repaint();
         }
         handled = true;
         break;
      case -4: // RIGHT
         // Right shows the character being passed before stepping past it.
         if (cursor_index < text.length() && !this.charPreview.isMultiTap()) {
            this.charPreview.setString(String.valueOf(text.charAt(cursor_index)));
            cursor_index++;
            this.repaint();
         }
         handled = true;
         break;
      case -1: // UP
         if (this.cursor.currentLine > 0 && !this.charPreview.isMultiTap()) {
            // Up and Down keep the offset within the line through getLinePos and lineCursorIndex,
            // as keyAction does.
            int pos = this.wrapper.getLinePos(this.cursor.currentLine, this.cursor_index);
            cursor_index = this.lineCursorIndex(this.cursor.currentLine - 1, pos);
            if (cursor_index > 0) {
               this.charPreview.setString(String.valueOf(text.charAt(cursor_index - 1)));
            } else {
               this.charPreview.setString("");
            }
            this.repaint();
         }
         handled = true;
         break;
      case -2: // DOWN
         if (this.cursor.currentLine < this.wrapper.noOFline && !this.charPreview.isMultiTap()) {
            int pos = this.wrapper.getLinePos(this.cursor.currentLine, this.cursor_index);
            this.charPreview.setString(String.valueOf(text.charAt(cursor_index)));
            cursor_index = this.lineCursorIndex(this.cursor.currentLine + 1, pos);
            this.repaint();
         }
         handled = true;
         break;
      default:
         break;
      }
      return handled;
   }

   /**
    * Opens the special character form with the given mode and the current charMode.
    */
   public void ShowSpecialCharForm(int mode) {
      specialCharForm.setCharsetType(mode, charset.charMode);
      specialCharForm.Show();
   }

   /**
    * Maps a line offset to a text index, clamping an offset at or past the line's character count
    * to the line end: pos 12 on an 8-character line gives that line's end.
    */
   private int lineCursorIndex(int lineindex, int pos) {
      if (pos >= this.wrapper.getLineCharCount(lineindex)) {
         return this.wrapper.getLineEnd(lineindex);
      } else {
         return this.wrapper.gotoLinePos(lineindex, pos);
      }
   }

   /**
    * Delegates the mode change to charset and refreshes the counter.
    */
   public void changeCharMode(boolean touchIn, boolean resetCharType) {
      charset.changeCharMode(touchIn, resetCharType);
      updateCharCount();
   }

   /**
    * Finishes a pending character: moves cursor_index on by one unless at the end, refreshes the
    * counter, clears the multi-tap state and the preview's flag, and with changeMode, auto mode
    * change and charMode 0 or 1 switches the character mode.
    */
   public void setToDefault(boolean advanceCursor, boolean changeMode, boolean resetCharType) {
      if (cursor_index < text.length() && advanceCursor) {
         cursor_index++;
      }
      updateCharCount();
      keyreleased = false;
      keypressed = false;
      keyrepeated = false;
      oldKey = -1;
      keyhitcount = 0;
      if (charset.charMode < 2 && changeMode) {
         if (automodechange == 1) {
            changeCharMode(true, resetCharType);
         }
      }
      charPreview.setMultiTap(false);
      this.repaint();
   }

   /**
    * Paints the text above the preview strip. Read-only boxes paint only the visible lines from
    * scrollY; editable boxes paint all text with the cursor and adjust scrollY so the cursor stays
    * visible. The clip and translation of g are restored afterwards.
    */
   protected final void drawContent(Graphics g, int x, int y, int orientation) {
      if (this.readOnly) {
         int height = this.getHeight();
         int width = this.getWidth();
         // The preview strip's height is taken off the text area.
         height -= this.charPreview.getHeight();
         myTextCursor cursor = this.cursor;
         StringBuffer text = this.text;
         this.wrapper.setTFWidth(width - this.margin);
         myTextWrapper wrapper = this.wrapper;
         int line_height = this.font.getHeight();

         if (text != null) {
            if (!text.toString().equals("")) {
               // The wrapper fills in the cursor's line position before painting.
               wrapper.setCursorLinePos(cursor, text.toString());

               int lastClipX = g.getClipX();
               int lastClipY = g.getClipY();
               int lastClipW = g.getClipWidth();
               int lastClipH = g.getClipHeight();
               // Clip to the text area and shift up by scrollY so the first line starts at minus
               // scrollY.
               g.setClip(0, 0, width, height);
               g.translate(0, 0 - this.scrollY);
               // Only lines that can show are painted: firstLine is scrollY / line height and the
               // count covers the view plus the cut first line, rounded up. Example: line height
               // 20, scrollY 50, height 300 gives firstLine 2, visibleHeight 310 and 16 lines.
               int firstLine = this.scrollY / line_height;
               int visibleHeight = this.getHeight() + this.scrollY % line_height;
               int draw_line = visibleHeight / line_height;
               int remain = visibleHeight % line_height;

               if (remain > 0) {
                  draw_line++;
               }
               wrapper.paint(text.toString(), g, this.drawer, null, firstLine, draw_line);

               // Undo the translation and restore the clip.
               g.translate(0, 0 + this.scrollY);
               g.setClip(lastClipX, lastClipY, lastClipW, lastClipH);
            }
            this.cursor = cursor;
            this.text = text;
         }
         return;
      }
      int height = this.getHeight();
      int index = this.cursor_index;
      int width = this.getWidth();
      height -= this.charPreview.getHeight();
      int scrollY = this.scrollY;
      this.wrapper.setTFWidth(width - this.margin);
      myTextCursor cursor = this.cursor;
      StringBuffer text = this.text;
      myTextWrapper wrapper = this.wrapper;
      myiDisplay cp = this.charPreview;
      myCharSet cs = this.charset;
      // The wrapper reads the insertion point from the cursor.
      cursor.index = index;

      // With nothing pending the preview shows the character before the cursor, or the first
      // character at index 0; empty text clears it unless chartype is 3.
      if (!cp.isMultiTap() && text.length() > 0) {
         cp.setString(String.valueOf(text.charAt(index <= 0 ? 0 : index - 1)));
      } else if (text.length() == 0 && cs.chartype != 3) {
         cp.setString("");
      }
      if (text.toString().length() > 0) {
         wrapper.setCursorLinePos(cursor, text.toString());
         // If the cursor's bottom is below the view while its top is below scrollY, scroll until
         // its bottom meets the view's bottom; if its top is above the view, scroll to it.
         // Example: area 280, cursor y 300, height 20, scrollY 0 gives scrollY 40.
         if (cursor.y + cursor.height > this.scrollY + height && cursor.y > this.scrollY) {
            scrollY = cursor.y + cursor.height - height;
         } else if (cursor.y < this.scrollY) {
            scrollY = cursor.y;
         }

         int lastClipX = g.getClipX();
         int lastClipY = g.getClipY();
         int lastClipW = g.getClipWidth();
         int lastClipH = g.getClipHeight();
         g.setClip(0, 0, width, height);
         g.translate(0, 0 - scrollY);
         wrapper.paint(text.toString(), g, this.drawer, cursor);
         g.translate(0, 0 + scrollY);
         g.setClip(lastClipX, lastClipY, lastClipW, lastClipH);
      } else {
         // Empty text: only the cursor at 0, 0 is painted, still shifted by scrollY.
         g.translate(0, 0 - scrollY);
         cursor.x = 0;
         cursor.y = 0;
         cursor.paint(g);
         g.translate(0, 0 + scrollY);
      }
      // Keeps the possibly changed scrollY for the next paint.
      this.cursor = cursor;
      this.scrollY = scrollY;
      this.text = text;
   }

   /**
    * Draws the touch keyboard against the right edge, at the top when orientation is 1 and at the
    * bottom otherwise, and gives it the rectangle it occupies for pointer hit-tests. While sliding
    * both grids are drawn, the old one moved left by slideOffset and the new one one width plus
    * slideStep to its right, so at the end of run() the new one reaches the x where the old one
    * started.
    */
   protected final void drawKeyboard(Graphics g) {
      int iX = get_canvas_width() - keyboardWidth;
      int iY = get_canvas_height() - keyboardHeight;
      if (!sliding) {
         if (orientation == 1) {
            touchKeyboard.draw(g, iX, 0);
            touchKeyboard.setPointerPost(iX, 0, iX + keyboardWidth, keyboardHeight, 0, 0);
         } else {
            touchKeyboard.draw(g, iX, iY);
            touchKeyboard.setPointerPost(iX, iY, iX + keyboardWidth, iY + keyboardHeight, 0, 0);
         }
      } else if (orientation == 1) {
         int saveClr = g.getColor();
         int saveX = g.getClipX();
         int saveY = g.getClipY();
         int saveW = g.getClipWidth();
         int saveH = g.getClipHeight();
         // In orientation 1 the slide is clipped to the keyboard rectangle, cleared to black
         // first; the other orientation draws from x = 0 without a clip.
         g.setClip(iX, 0, keyboardWidth, keyboardHeight);
         g.setColor(0, 0, 0);
         g.fillRect(iX, 0, keyboardWidth, keyboardHeight);
         g.setColor(saveClr);
         touchKeyboard.draw(g, iX - slideOffset, 0);
         rightKeyboard.draw(g, iX + keyboardWidth + slideStep - slideOffset, 0);
         g.setClip(saveX, saveY, saveW, saveH);
      } else {
         touchKeyboard.draw(g, 0 - slideOffset, iY);
         rightKeyboard.draw(g, 0 + keyboardWidth + slideStep - slideOffset, iY);
      }
   }

   /**
    * Only a press inside the text box sets pressState to 0, records its time and y and stops any
    * fling; other presses leave -1, so drag and release ignore them.
    */
   protected final void handlePress(int x, int y) {
      lastY = y;
      pressState = -1;
      if (is_txt_box_pressed(x, y)) {
         pressState = 0;
         pressTime = System.currentTimeMillis();
         startY = y;
         flinging = false;
      }
      repaint();
   }

   protected final void handleDrag(int x, int y) {
      if (pressState == 0) {
         int lineHeight = font.getHeight();
         // Content height is noOFline + 1 lines; if it fits in getHeight() nothing scrolls.
         // Example: noOFline 19, line height 20, height 300 gives maxScroll 100.
         int totalHeight = (wrapper.noOFline + 1) * lineHeight;
         int maxScroll = totalHeight - getHeight();
         if (maxScroll <= 0) {
            return;
         }
         // Scroll by the finger's movement since the last event: moving up 30 pixels raises
         // scrollY by 30, and lastY - deltaScroll equals y, the base for the next event.
         int deltaScroll = lastY - y;
         lastY = lastY - deltaScroll;
         scrollY += deltaScroll;

         // Clamp scrollY to 0 through maxScroll.
         if (maxScroll > 0 && scrollY > maxScroll) {
            scrollY = maxScroll;
         }

         if (scrollY < 0) {
            scrollY = 0;
         }

         repaint();
      }
   }

   /**
    * Ends a gesture begun in the text box: a tap toggles between keyboard and command box, except
    * that a read-only box with the keyboard hidden starts a fling instead when the finger moved
    * more than 5 pixels.
    */
   protected final void handleRelease(int x, int y) {
      if (pressState == 0) {
         if (keyboardOn) {
            hideKeyboard();
            showCommandBox();
         } else {
            if (!readOnly) {
               hideCommandBox();
               showKeyboard();
            } else {
               // startY becomes start minus release y, positive when the finger moved up.
               startY -= y;
               int dy = Math.abs(startY);
               if (dy > 5) {
                  final long timeDiff = System.currentTimeMillis() - pressTime;
                  // Speed is pixels moved times 50 divided by elapsed ms: 100 pixels in 250 ms
                  // gives 5000 / 250 = 20; a result of 0 starts no fling.
                  flingSpeed = (int) (Math.abs(startY * 50) / timeDiff);
                  if (flingSpeed > 0) {
                     flinging = true;
                     new ScrollThread(this).start();
                  }
               }
            }
         }
      }
      // Reset so later drags are ignored until a new press in the text box.
      pressState = -1;
      repaint();
   }

   /**
    * Marks the pointer as pressed and flags a held Del; the key string is applied only on release.
    */
   public void touch_keyPressed(String value) {
      super.touch_keyPressed(value);
      this.pointerpressed = true;
      this.pointerdragged = false;
      this.pointerreleased = false;
      if (value.equals("Del")) {
         del_press = true;
      }
   }

   public void touch_keyDragged(String value) {
      super.touch_keyDragged(value);
   }

   /**
    * Key strings take effect on release through keyAction; paused is set true first and keyAction
    * may set it false again.
    */
   public void touch_keyReleased(String value) {
      super.touch_keyReleased(value);
      this.paused = true;
      this.time = System.currentTimeMillis();
      this.keyAction(value);
      this.pointerdragged = false;
      this.pointerreleased = true;
      del_press = false;
   }

   public void keyboardOnOff(boolean value) {
      super.keyboardOnOff(value);
   }

   /**
    * Builds a blank 360 by 360 grid of 6 rows of 5 keys: rows start at y = 5 + 58 i with height 58
    * and keys at x = 5 + 70 j with width 70, so the last key spans x 285 to 355 and the last row y
    * 295 to 353. Keys carry no strings until setupKeyboard fills them.
    */
   private static myTouchKeyboard createKeyboardGrid() {
      int row = 6;
      int col = 5;
      int gap = 5;

      myTouchKeyboard kb = new myTouchKeyboard(row, gap, gap, null);

      for (int i = 0; i < row; i++) {
         kb.setRow(i, gap + i * 58, 58);
      }

      kb.setKeyboard_w(360);
      kb.setKeyboard_h(360);

      myTouchKey[][] keyRow = new myTouchKey[row][];

      keyRow[0] = new myTouchKey[col];
      for (int i = 0; i < col; i++) {
         keyRow[0][i] = new myTouchKey(gap + i * 70, 70, "", null, null);
      }

      keyRow[1] = new myTouchKey[col];
      for (int i = 0; i < col; i++) {
         keyRow[1][i] = new myTouchKey(gap + i * 70, 70, "", null, null);
      }

      keyRow[2] = new myTouchKey[col];
      for (int i = 0; i < col; i++) {
         keyRow[2][i] = new myTouchKey(gap + i * 70, 70, "", null, null);
      }

      keyRow[3] = new myTouchKey[col];
      for (int i = 0; i < col; i++) {
         keyRow[3][i] = new myTouchKey(gap + i * 70, 70, "", null, null);
      }

      keyRow[4] = new myTouchKey[col];
      for (int i = 0; i < col; i++) {
         keyRow[4][i] = new myTouchKey(gap + i * 70, 70, "", null, null);
      }

      keyRow[5] = new myTouchKey[col];
      for (int i = 0; i < col; i++) {
         keyRow[5][i] = new myTouchKey(gap + i * 70, 70, "", null, null);
      }

      // Adds each row's keys to the keyboard in column order.
      for (int i = 0; i < row; i++) {

         int n = keyRow[i].length;
         for (int j = 0; j < n; j++) {
            kb.add_key(i, keyRow[i][j]);
         }
      }

      return kb;
   }

   /**
    * Swaps the layout on touchKeyboard at once, without a slide. In language 0 any call shows the
    * special character layout; in language 1 fromKey names the current English type and the other
    * case of the same family is set. Other values change nothing but the repaint.
    */
   private void switchLanguage(int fromKey) {
      int currentLang = keyType.getLanguage();
      switch (currentLang) {
      case 0:
         keyType.setKey(KeyboardType.mm_special_char);
         setupSpecialCharLayout(touchKeyboard);
         break;
      case 1:
         switch (fromKey) {
         case KeyboardType.eng_cap_Combo:
            keyType.setKey(KeyboardType.eng_small_combo);
            setupEnglishSmallCombo(touchKeyboard);
            break;
         case KeyboardType.eng_small_combo:
            keyType.setKey(KeyboardType.eng_cap_Combo);
            setupEnglishCapCombo(touchKeyboard);
            break;
         case KeyboardType.eng_Abc_Cap:
            keyType.setKey(KeyboardType.eng_Abc_small);
            setupEnglishSmall(touchKeyboard);
            break;
         case KeyboardType.eng_Abc_small:
            keyType.setKey(KeyboardType.eng_Abc_Cap);
            setupEnglishCap(touchKeyboard);
            break;
         }
         break;
      }
      this.repaint();
   }

   /**
    * Asks keyType for the next layout index. A language change builds that layout on
    * rightKeyboard, blocks input and starts run() on a new thread to slide it in; run() finally
    * applies the same layout to touchKeyboard and restores input. Otherwise the layout replaces
    * touchKeyboard's at once. Pointer flags are cleared in both cases.
    */
   protected final void changeKeyboard(boolean onlySelf, boolean changeLanguage, boolean nextType) {
      keyboardIndex = keyType.changeKeyboard(onlySelf, changeLanguage, nextType);
      if (changeLanguage) {
         setupKeyboard(rightKeyboard, keyboardIndex);
         sliding = true;
         all_input_off();
         Thread thread = new Thread(this);
         thread.start();

      } else {
         setupKeyboard(touchKeyboard, keyboardIndex);
      }
      this.pointerdragged = false;
      this.pointerpressed = false;
      this.pointerreleased = false;
      this.repaint();
   }

   /**
    * Subclasses may return false to keep a layout from being applied.
    */
   protected boolean isKeyboardEnabled(int index) {
      return true;
   }

   /**
    * Sets the background image and five strings per key for layout mode; image load failures are
    * ignored and the strings are still set. In every entry the fourth string is Ch_lang, which
    * keyAction treats as a language change. Modes matching no case leave the grid unchanged.
    */
   private void setupKeyboard(myTouchKeyboard keyboard, int mode) {
      if (!isKeyboardEnabled(mode))
         return;

      switch (mode) {
      case KeyboardType.mm_combo: // MM combo
         try {
            keyboard.setUp_layer_img(Image.createImage("/res/KB/1-9-MM-Combo.png"));
         } catch (Exception e) {
         }
         keyboard.setReturn_string(0, 0, new String[] { "\u1000\u1039", "\u1060", "\u1000", "Ch_lang", "" });
         keyboard.setReturn_string(0, 1, new String[] { "\u1001\u1039", "\u1061", "\u1001", "Ch_lang", "\u1064" });
         keyboard.setReturn_string(0, 2, new String[] { "\u1002\u1039", "\u1062", "\u1002", "Ch_lang", "\u1036" });
         keyboard.setReturn_string(0, 3, new String[] { "\u1003\u1039", "\u1063", "\u1003", "Ch_lang", "" });
         keyboard.setReturn_string(0, 4, new String[] { "\u1004\u1039", "", "\u1004", "Ch_lang", "\u1032" });
         keyboard.setReturn_string(1, 0, new String[] { "\u1005\u1039", "\u1065", "\u1005", "Ch_lang", "" });
         keyboard.setReturn_string(1, 1, new String[] { "\u1006\u1039", "\u1066", "\u1006", "Ch_lang", "\u102e" });
         keyboard.setReturn_string(1, 2, new String[] { "\u1007\u1039", "\u1068", "\u1007", "Ch_lang", "\u102d" });
         keyboard.setReturn_string(1, 3, new String[] { "\u100a\u1039", "", "\u100a", "Ch_lang", "\u1039" });
         keyboard.setReturn_string(1, 4, new String[] { "\u100f\u1039", "\u1070", "\u100f", "Ch_lang", "\u106f" });
         keyboard.setReturn_string(2, 0, new String[] { "\u1010\u1039", "\u1072", "\u1010", "Ch_lang", "\u1031" });
         keyboard.setReturn_string(2, 1, new String[] { "\u1011\u1039", "\u1074", "\u1011", "Ch_lang", "\u107e" });
         keyboard.setReturn_string(2, 2, new String[] { "\u1012\u1039", "\u1075", "\u1012", "Ch_lang", "" });
         keyboard.setReturn_string(2, 3, new String[] { "\u1013\u1039", "\u1076", "\u1013", "Ch_lang", "\u102c" });
         keyboard.setReturn_string(2, 4, new String[] { "\u1014\u1039", "\u1077", "\u1014", "Ch_lang", "\u1038" });
         keyboard.setReturn_string(3, 0, new String[] { "\u1015\u1039", "\u1078", "\u1015", "Ch_lang", "\u103d" });
         keyboard.setReturn_string(3, 1, new String[] { "\u1016\u1039", "\u1079", "\u1016", "Ch_lang", "\u103c" });
         keyboard.setReturn_string(3, 2, new String[] { "\u1017\u1039", "\u107a", "\u1017", "Ch_lang", "\u102f" });
         keyboard.setReturn_string(3, 3, new String[] { "\u1018\u1039", "\u107b", "\u1018", "Ch_lang", "\u1030" });
         keyboard.setReturn_string(3, 4, new String[] { "\u1019\u1039", "\u107c", "\u1019", "Ch_lang", "\u103a" });
         keyboard.setReturn_string(4, 0, new String[] { "\u101a\u1039", "", "\u101a", "Ch_lang", "?" });
         keyboard.setReturn_string(4, 1, new String[] { "\u101b\u1039", "", "\u101b", "Ch_lang", "" });
         keyboard.setReturn_string(4, 2, new String[] { "\u101c\u1039", "\u1085", "\u101c", "Ch_lang", "\u1037" });
         keyboard.setReturn_string(4, 3, new String[] { "\u101d\u1039", "", "\u101d", "Ch_lang", "\u104a" });
         keyboard.setReturn_string(4, 4, new String[] { "\u101e\u1039", "", "\u101e", "Ch_lang", "\u104b" });
         keyboard.setReturn_string(5, 0, new String[] { "", "\n", " ", "Ch_lang", "" });
         keyboard.setReturn_string(5, 1, new String[] { "", "", "Special", "Ch_lang", "" });
         keyboard.setReturn_string(5, 2, new String[] { "\u101f\u1039", "", "\u101f", "Ch_lang", "(" });
         keyboard.setReturn_string(5, 3, new String[] { "\u1021\u1039", "", "\u1021", "Ch_lang", ")" });
         keyboard.setReturn_string(5, 4, new String[] { "", "", "Del", "Ch_lang", "" });
         break;
      case KeyboardType.mm_special_char: // MM special characters
         setupSpecialCharLayout(keyboard);
         break;
      case KeyboardType.mm_mode_1: // MM (layout 1)
         try {
            keyboard.setUp_layer_img(Image.createImage("/res/KB/1-1-MM-mode-1.png"));
         } catch (Exception e) {
         }
         keyboard.setReturn_string(0, 0, new String[] { "", "\u1060", "\u1000", "Ch_lang", "" });
         keyboard.setReturn_string(0, 1, new String[] { "", "\u1061", "\u1001", "Ch_lang", "" });
         keyboard.setReturn_string(0, 2, new String[] { "", "\u1062", "\u1002", "Ch_lang", "" });
         keyboard.setReturn_string(0, 3, new String[] { "", "\u1063", "\u1003", "Ch_lang", "" });
         keyboard.setReturn_string(0, 4, new String[] { "", "", "\u1004", "Ch_lang", "" });
         keyboard.setReturn_string(1, 0, new String[] { "", "\u1065", "\u1005", "Ch_lang", "" });
         keyboard.setReturn_string(1, 1, new String[] { "", "\u1066", "\u1006", "Ch_lang", "" });
         keyboard.setReturn_string(1, 2, new String[] { "", "\u1068", "\u1007", "Ch_lang", "" });
         keyboard.setReturn_string(1, 3, new String[] { "", "", "\u100a", "Ch_lang", "" });
         keyboard.setReturn_string(1, 4, new String[] { "", "\u1070", "\u100f", "Ch_lang", "" });
         keyboard.setReturn_string(2, 0, new String[] { "", "\u1072", "\u1010", "Ch_lang", "" });
         keyboard.setReturn_string(2, 1, new String[] { "", "\u1074", "\u1011", "Ch_lang", "" });
         keyboard.setReturn_string(2, 2, new String[] { "", "\u1075", "\u1012", "Ch_lang", "" });
         keyboard.setReturn_string(2, 3, new String[] { "", "\u1076", "\u1013", "Ch_lang", "" });
         keyboard.setReturn_string(2, 4, new String[] { "", "\u1077", "\u1014", "Ch_lang", "" });
         keyboard.setReturn_string(3, 0, new String[] { "", "\u1078", "\u1015", "Ch_lang", "" });
         keyboard.setReturn_string(3, 1, new String[] { "", "\u1079", "\u1016", "Ch_lang", "" });
         keyboard.setReturn_string(3, 2, new String[] { "", "\u107a", "\u1017", "Ch_lang", "" });
         keyboard.setReturn_string(3, 3, new String[] { "", "\u107b", "\u1018", "Ch_lang", "" });
         keyboard.setReturn_string(3, 4, new String[] { "", "\u107c", "\u1019", "Ch_lang", "" });
         keyboard.setReturn_string(4, 0, new String[] { "", "", "\u101a", "Ch_lang", "" });
         keyboard.setReturn_string(4, 1, new String[] { "", "", "\u101b", "Ch_lang", "" });
         keyboard.setReturn_string(4, 2, new String[] { "", "\u1085", "\u101c", "Ch_lang", "" });
         keyboard.setReturn_string(4, 3, new String[] { "", "", "\u101d", "Ch_lang", "" });
         keyboard.setReturn_string(4, 4, new String[] { "", "", "\u101e", "Ch_lang", "" });
         keyboard.setReturn_string(5, 0, new String[] { "Special", "\n", " ", "Ch_lang", "" });
         // MM2 here and MM1 in layout 2 are command names that keyAction sends on to the next
         // keyboard type.
         keyboard.setReturn_string(5, 1, new String[] { "", "", "MM2", "Ch_lang", "" });
         keyboard.setReturn_string(5, 2, new String[] { "", "", "\u101f", "Ch_lang", "" });
         keyboard.setReturn_string(5, 3, new String[] { "", "", "\u1021", "Ch_lang", "" });
         keyboard.setReturn_string(5, 4, new String[] { "", "", "Del", "Ch_lang", "" });
         break;
      case KeyboardType.mm_mode_2: // MM (layout 2)
         try {
            keyboard.setUp_layer_img(Image.createImage("/res/KB/1-2-MM-mode-2.png"));
         } catch (Exception e) {
         }
         keyboard.setReturn_string(0, 0, new String[] { "", "", "", "Ch_lang", "" });
         keyboard.setReturn_string(0, 1, new String[] { "", "", "\u1064", "Ch_lang", "" });
         keyboard.setReturn_string(0, 2, new String[] { "", "", "\u1036", "Ch_lang", "" });
         keyboard.setReturn_string(0, 3, new String[] { "", "", "\u1035", "Ch_lang", "" });
         keyboard.setReturn_string(0, 4, new String[] { "", "", "\u1032", "Ch_lang", "" });
         keyboard.setReturn_string(1, 0, new String[] { "", "", "", "Ch_lang", "" });
         keyboard.setReturn_string(1, 1, new String[] { "", "", "\u102e", "Ch_lang", "" });
         keyboard.setReturn_string(1, 2, new String[] { "", "", "\u102d", "Ch_lang", "" });
         keyboard.setReturn_string(1, 3, new String[] { "", "", "\u1039", "Ch_lang", "" });
         keyboard.setReturn_string(1, 4, new String[] { "", "", "\u106f", "Ch_lang", "" });
         keyboard.setReturn_string(2, 0, new String[] { "", "", "\u1031", "Ch_lang", "" });
         keyboard.setReturn_string(2, 1, new String[] { "", "", "\u107e", "Ch_lang", "" });
         // MM1 appears twice in this layout, at row 2 column 2 and row 5 column 1.
         keyboard.setReturn_string(2, 2, new String[] { "", "", "MM1", "Ch_lang", "" });
         keyboard.setReturn_string(2, 3, new String[] { "", "", "\u102c", "Ch_lang", "" });
         keyboard.setReturn_string(2, 4, new String[] { "", "", "\u1038", "Ch_lang", "" });
         keyboard.setReturn_string(3, 0, new String[] { "", "", "\u103d", "Ch_lang", "" });
         keyboard.setReturn_string(3, 1, new String[] { "", "", "\u103c", "Ch_lang", "" });
         keyboard.setReturn_string(3, 2, new String[] { "", "", "\u102f", "Ch_lang", "" });
         keyboard.setReturn_string(3, 3, new String[] { "", "", "\u1030", "Ch_lang", "" });
         keyboard.setReturn_string(3, 4, new String[] { "", "", "\u103a", "Ch_lang", "" });
         keyboard.setReturn_string(4, 0, new String[] { "", "", "?", "Ch_lang", "" });
         keyboard.setReturn_string(4, 1, new String[] { "", "", "", "Ch_lang", "" });
         keyboard.setReturn_string(4, 2, new String[] { "", "", "\u1037", "Ch_lang", "" });
         keyboard.setReturn_string(4, 3, new String[] { "", "", "\u104a", "Ch_lang", "" });
         keyboard.setReturn_string(4, 4, new String[] { "", "", "\u104b", "Ch_lang", "" });
         keyboard.setReturn_string(5, 0, new String[] { "Special", "\n", " ", "Ch_lang", "" });
         keyboard.setReturn_string(5, 1, new String[] { "", "", "MM1", "Ch_lang", "" });
         keyboard.setReturn_string(5, 2, new String[] { "", "", "(", "Ch_lang", "" });
         keyboard.setReturn_string(5, 3, new String[] { "", "", ")", "Ch_lang", "" });
         keyboard.setReturn_string(5, 4, new String[] { "", "", "Del", "Ch_lang", "" });
         break;
      case KeyboardType.eng_cap_Combo: // English caps combo
         setupEnglishCapCombo(keyboard);
         break;
      case KeyboardType.eng_small_combo: // English lowercase combo
         setupEnglishSmallCombo(keyboard);
         break;
      case KeyboardType.eng_Abc_Cap: // English caps
         setupEnglishCap(keyboard);
         break;
      case KeyboardType.eng_Abc_small: // English lowercase
         setupEnglishSmall(keyboard);
         break;
      case KeyboardType.eng_abc: // English lowercase, switch to ABC
         setupEnglishLower(keyboard);
         break;
      case KeyboardType.eng_ABC: // English caps, switch to Abc
         setupEnglishUpper(keyboard);
         break;
      case KeyboardType.num_mode_1: // Numbers & symbols (layer 1)
         setupNumbersLayer1(keyboard);
         break;
      case KeyboardType.num_mode_2: // Numbers & symbols (layer 2)
         setupNumbersLayer2(keyboard);
         break;
      }
   }

   /**
    * Slide animation on the thread started by changeKeyboard. The first phase moves slideFrames
    * steps of slideStep; the second spreads remainingW over steps shrinking by one from n to 1,
    * with the smallest steps lengthened by one to use up the remainder. The total is keyboardWidth
    * + slideStep, which brings rightKeyboard to where touchKeyboard was drawn.
    */
   public void run() {
      if (!sliding)
         return;
      // Example with width 360: slideStep 45, the first phase adds 8 times 45 = 360, and
      // remainingW = 360 - 7 times 45 = 45.
      int remainingW = keyboardWidth - (slideFrames - 1) * slideStep;
      int n = 1;
      for (int i = 0; i < slideFrames; i++) {
         slideOffset += slideStep;
         repaint();
         try {
            Thread.sleep(slideDelay);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }
      // Find the largest n whose n(n+1)/2 fits in remainingW: for 45, n reaches 10 (55 > 45),
      // falls back to 9 (45) and leaves 0 over.
      while ((n + 1) * n / 2 <= remainingW) {
         n++;
      }
      n--;
      int remaining = remainingW - (n + 1) * n / 2;
      // Steps go from n down to 1, and those with n at most the remainder get one extra:
      // remainingW 50 gives n 9, remainder 5 and steps 9, 8, 7, 6, 6, 5, 4, 3, 2 summing to 50.
      while (n > 0) {
         if (n <= remaining) {
            slideOffset += n + 1;
         } else {
            slideOffset += n;
         }
         repaint();
         try {
            Thread.sleep(slideDelay);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
         n--;
      }
      // Offset and sliding are reset before touchKeyboard is rebuilt with the new layout, so the
      // next draw shows one grid; input is enabled again.
      slideOffset = 0;
      sliding = false;
      all_input_on();
      setupKeyboard(touchKeyboard, keyboardIndex);
      this.repaint();
   }

   /**
    * Special character layout: characters on the first five rows, several blank keys, Ok1 to
    * return and Del; static so switchLanguage and setupKeyboard share it.
    */
   private static void setupSpecialCharLayout(myTouchKeyboard keyboard) {
      try {
         keyboard.setUp_layer_img(Image.createImage("/res/KB/1-3-MM-special-char.png"));
      } catch (Exception e) {
      }
      keyboard.setReturn_string(0, 0, new String[] { "", "", "\u1008", "Ch_lang", "" });
      keyboard.setReturn_string(0, 1, new String[] { "", "", "\u100b", "Ch_lang", "" });
      keyboard.setReturn_string(0, 2, new String[] { "", "", "\u100c", "Ch_lang", "" });
      keyboard.setReturn_string(0, 3, new String[] { "", "", "\u100d", "Ch_lang", "" });
      keyboard.setReturn_string(0, 4, new String[] { "", "", "\u100e", "Ch_lang", "" });
      keyboard.setReturn_string(1, 0, new String[] { "", "", "\u1020", "Ch_lang", "" });
      keyboard.setReturn_string(1, 1, new String[] { "", "", "\u1025", "Ch_lang", "" });
      keyboard.setReturn_string(1, 2, new String[] { "", "", "\u1092", "Ch_lang", "" });
      keyboard.setReturn_string(1, 3, new String[] { "", "", "\u1027", "Ch_lang", "" });
      keyboard.setReturn_string(1, 4, new String[] { "", "", "\u1067", "Ch_lang", "" });
      keyboard.setReturn_string(2, 0, new String[] { "", "", "\u1023", "Ch_lang", "" });
      keyboard.setReturn_string(2, 1, new String[] { "", "", "\u104c", "Ch_lang", "" });
      keyboard.setReturn_string(2, 2, new String[] { "", "", "\u104d", "Ch_lang", "" });
      keyboard.setReturn_string(2, 3, new String[] { "", "", "\u104e", "Ch_lang", "" });
      keyboard.setReturn_string(2, 4, new String[] { "", "", "\u1071", "Ch_lang", "" });
      keyboard.setReturn_string(3, 0, new String[] { "", "", "\u104f", "Ch_lang", "" });
      keyboard.setReturn_string(3, 1, new String[] { "", "", "\u1024", "Ch_lang", "" });
      keyboard.setReturn_string(3, 2, new String[] { "", "", "", "Ch_lang", "" });
      keyboard.setReturn_string(3, 3, new String[] { "", "", "", "Ch_lang", "" });
      keyboard.setReturn_string(3, 4, new String[] { "", "", "", "Ch_lang", "" });
      keyboard.setReturn_string(4, 0, new String[] { "", "", "\u1069", "Ch_lang", "" });
      keyboard.setReturn_string(4, 1, new String[] { "", "", "\u106c", "Ch_lang", "" });
      keyboard.setReturn_string(4, 2, new String[] { "", "", "\u107d", "Ch_lang", "" });
      keyboard.setReturn_string(4, 3, new String[] { "", "", "\u106e", "Ch_lang", "" });
      keyboard.setReturn_string(4, 4, new String[] { "", "", "\u106a", "Ch_lang", "" });
      // Ok1 goes to keyAction, which reapplies the current type's layout.
      keyboard.setReturn_string(5, 0, new String[] { "", "", "Ok1", "Ch_lang", "" });
      keyboard.setReturn_string(5, 1, new String[] { "", "", "", "Ch_lang", "" });
      keyboard.setReturn_string(5, 2, new String[] { "", "", "", "Ch_lang", "" });
      keyboard.setReturn_string(5, 3, new String[] { "", "", "", "Ch_lang", "" });
      keyboard.setReturn_string(5, 4, new String[] { "", "", "Del", "Ch_lang", "" });
   }

   /**
    * English capitals: A to Z from set_eng_cap, an abc command at row 5 column 1 and the shared
    * bottom row.
    */
   private void setupEnglishCap(myTouchKeyboard keyboard) {
      try {
         keyboard.setUp_layer_img(Image.createImage("/res/KB/2-1-EN-Abc-CAP.png"));
      } catch (Exception e) {
      }
      set_eng_cap(keyboard);
      keyboard.setReturn_string(5, 1, new String[] { "", "", "abc", "Ch_lang", "" });
      set_eng_last_row(keyboard);
   }

   /**
    * English lowercase with the same abc command and bottom row.
    */
   private void setupEnglishSmall(myTouchKeyboard keyboard) {
      try {
         keyboard.setUp_layer_img(Image.createImage("/res/KB/2-2-EN-Abc-small.png"));
      } catch (Exception e) {
      }
      set_eng_small(keyboard);
      keyboard.setReturn_string(5, 1, new String[] { "", "", "abc", "Ch_lang", "" });
      set_eng_last_row(keyboard);
   }

   /**
    * Caps combo: each key's second string is the lowercase letter, the third the capital and the
    * fifth a digit or symbol.
    */
   private void setupEnglishCapCombo(myTouchKeyboard keyboard) {
      try {
         keyboard.setUp_layer_img(Image.createImage("/res/KB/2-91-EN-Abc-CAP-combo.png"));
      } catch (Exception e) {
      }
      keyboard.setReturn_string(0, 0, new String[] { "", "a", "A", "Ch_lang", "1" });
      keyboard.setReturn_string(0, 1, new String[] { "", "b", "B", "Ch_lang", "2" });
      keyboard.setReturn_string(0, 2, new String[] { "", "c", "C", "Ch_lang", "3" });
      keyboard.setReturn_string(0, 3, new String[] { "", "d", "D", "Ch_lang", "4" });
      keyboard.setReturn_string(0, 4, new String[] { "", "e", "E", "Ch_lang", "5" });
      keyboard.setReturn_string(1, 0, new String[] { "", "f", "F", "Ch_lang", "6" });
      keyboard.setReturn_string(1, 1, new String[] { "", "g", "G", "Ch_lang", "7" });
      keyboard.setReturn_string(1, 2, new String[] { "", "h", "H", "Ch_lang", "8" });
      keyboard.setReturn_string(1, 3, new String[] { "", "i", "I", "Ch_lang", "9" });
      keyboard.setReturn_string(1, 4, new String[] { "", "j", "J", "Ch_lang", "0" });
      keyboard.setReturn_string(2, 0, new String[] { "", "k", "K", "Ch_lang", "(" });
      keyboard.setReturn_string(2, 1, new String[] { "", "l", "L", "Ch_lang", ")" });
      keyboard.setReturn_string(2, 2, new String[] { "", "m", "M", "Ch_lang", "+" });
      keyboard.setReturn_string(2, 3, new String[] { "", "n", "N", "Ch_lang", "*" });
      keyboard.setReturn_string(2, 4, new String[] { "", "o", "O", "Ch_lang", "=" });
      keyboard.setReturn_string(3, 0, new String[] { "", "p", "P", "Ch_lang", "&" });
      keyboard.setReturn_string(3, 1, new String[] { "", "q", "Q", "Ch_lang", "#" });
      keyboard.setReturn_string(3, 2, new String[] { "", "r", "R", "Ch_lang", "-" });
      keyboard.setReturn_string(3, 3, new String[] { "", "s", "S", "Ch_lang", "/" });
      keyboard.setReturn_string(3, 4, new String[] { "", "t", "T", "Ch_lang", "%" });
      keyboard.setReturn_string(4, 0, new String[] { "", "u", "U", "Ch_lang", "\"" });
      keyboard.setReturn_string(4, 1, new String[] { "", "v", "V", "Ch_lang", "?" });
      keyboard.setReturn_string(4, 2, new String[] { "", "w", "W", "Ch_lang", "!" });
      keyboard.setReturn_string(4, 3, new String[] { "", "x", "X", "Ch_lang", ";" });
      keyboard.setReturn_string(4, 4, new String[] { "", "y", "Y", "Ch_lang", ":" });
      // Row 5 column 1 has no letter, only '`' as its fifth string; columns 0, 3 and 4 of that row
      // come from set_eng_last_row.
      keyboard.setReturn_string(5, 1, new String[] { "", "", "", "Ch_lang", "`" });
      keyboard.setReturn_string(5, 2, new String[] { "", "z", "Z", "Ch_lang", "@" });
      set_eng_last_row(keyboard);
   }

   /**
    * Lowercase combo: the capital moves to the first string and the lowercase letter is the third.
    */
   private void setupEnglishSmallCombo(myTouchKeyboard keyboard) {
      try {
         keyboard.setUp_layer_img(Image.createImage("/res/KB/2-92-EN-Abc-small-combo.png"));
      } catch (Exception e) {
      }
      keyboard.setReturn_string(0, 0, new String[] { "A", "", "a", "Ch_lang", "1" });
      keyboard.setReturn_string(0, 1, new String[] { "B", "", "b", "Ch_lang", "2" });
      keyboard.setReturn_string(0, 2, new String[] { "C", "", "c", "Ch_lang", "3" });
      keyboard.setReturn_string(0, 3, new String[] { "D", "", "d", "Ch_lang", "4" });
      keyboard.setReturn_string(0, 4, new String[] { "E", "", "e", "Ch_lang", "5" });
      keyboard.setReturn_string(1, 0, new String[] { "F", "", "f", "Ch_lang", "6" });
      keyboard.setReturn_string(1, 1, new String[] { "G", "", "g", "Ch_lang", "7" });
      keyboard.setReturn_string(1, 2, new String[] { "H", "", "h", "Ch_lang", "8" });
      keyboard.setReturn_string(1, 3, new String[] { "I", "", "i", "Ch_lang", "9" });
      keyboard.setReturn_string(1, 4, new String[] { "J", "", "j", "Ch_lang", "0" });
      keyboard.setReturn_string(2, 0, new String[] { "K", "", "k", "Ch_lang", "(" });
      keyboard.setReturn_string(2, 1, new String[] { "L", "", "l", "Ch_lang", ")" });
      keyboard.setReturn_string(2, 2, new String[] { "M", "", "m", "Ch_lang", "+" });
      keyboard.setReturn_string(2, 3, new String[] { "N", "", "n", "Ch_lang", "*" });
      keyboard.setReturn_string(2, 4, new String[] { "O", "", "o", "Ch_lang", "=" });
      keyboard.setReturn_string(3, 0, new String[] { "P", "", "p", "Ch_lang", "&" });
      keyboard.setReturn_string(3, 1, new String[] { "Q", "", "q", "Ch_lang", "#" });
      keyboard.setReturn_string(3, 2, new String[] { "R", "", "r", "Ch_lang", "-" });
      keyboard.setReturn_string(3, 3, new String[] { "S", "", "s", "Ch_lang", "/" });
      keyboard.setReturn_string(3, 4, new String[] { "T", "", "t", "Ch_lang", "%" });
      keyboard.setReturn_string(4, 0, new String[] { "U", "", "u", "Ch_lang", "\"" });
      keyboard.setReturn_string(4, 1, new String[] { "V", "", "v", "Ch_lang", "?" });
      keyboard.setReturn_string(4, 2, new String[] { "W", "", "w", "Ch_lang", "!" });
      keyboard.setReturn_string(4, 3, new String[] { "X", "", "x", "Ch_lang", ";" });
      keyboard.setReturn_string(4, 4, new String[] { "Y", "", "y", "Ch_lang", ":" });
      keyboard.setReturn_string(5, 1, new String[] { "", "", "", "Ch_lang", "`" });
      keyboard.setReturn_string(5, 2, new String[] { "Z", "", "z", "Ch_lang", "@" });
      set_eng_last_row(keyboard);
   }

   /**
    * Sets A to Y on rows 0 to 4 and Z at row 5 column 2 as third strings; the other row 5 keys are
    * left to the caller.
    */
   public void set_eng_cap(myTouchKeyboard temp_in_layer) {
      temp_in_layer.setReturn_string(0, 0, new String[] { "", "", "A", "Ch_lang", "" });
      temp_in_layer.setReturn_string(0, 1, new String[] { "", "", "B", "Ch_lang", "" });
      temp_in_layer.setReturn_string(0, 2, new String[] { "", "", "C", "Ch_lang", "" });
      temp_in_layer.setReturn_string(0, 3, new String[] { "", "", "D", "Ch_lang", "" });
      temp_in_layer.setReturn_string(0, 4, new String[] { "", "", "E", "Ch_lang", "" });
      temp_in_layer.setReturn_string(1, 0, new String[] { "", "", "F", "Ch_lang", "" });
      temp_in_layer.setReturn_string(1, 1, new String[] { "", "", "G", "Ch_lang", "" });
      temp_in_layer.setReturn_string(1, 2, new String[] { "", "", "H", "Ch_lang", "" });
      temp_in_layer.setReturn_string(1, 3, new String[] { "", "", "I", "Ch_lang", "" });
      temp_in_layer.setReturn_string(1, 4, new String[] { "", "", "J", "Ch_lang", "" });
      temp_in_layer.setReturn_string(2, 0, new String[] { "", "", "K", "Ch_lang", "" });
      temp_in_layer.setReturn_string(2, 1, new String[] { "", "", "L", "Ch_lang", "" });
      temp_in_layer.setReturn_string(2, 2, new String[] { "", "", "M", "Ch_lang", "" });
      temp_in_layer.setReturn_string(2, 3, new String[] { "", "", "N", "Ch_lang", "" });
      temp_in_layer.setReturn_string(2, 4, new String[] { "", "", "O", "Ch_lang", "" });
      temp_in_layer.setReturn_string(3, 0, new String[] { "", "", "P", "Ch_lang", "" });
      temp_in_layer.setReturn_string(3, 1, new String[] { "", "", "Q", "Ch_lang", "" });
      temp_in_layer.setReturn_string(3, 2, new String[] { "", "", "R", "Ch_lang", "" });
      temp_in_layer.setReturn_string(3, 3, new String[] { "", "", "S", "Ch_lang", "" });
      temp_in_layer.setReturn_string(3, 4, new String[] { "", "", "T", "Ch_lang", "" });
      temp_in_layer.setReturn_string(4, 0, new String[] { "", "", "U", "Ch_lang", "" });
      temp_in_layer.setReturn_string(4, 1, new String[] { "", "", "V", "Ch_lang", "" });
      temp_in_layer.setReturn_string(4, 2, new String[] { "", "", "W", "Ch_lang", "" });
      temp_in_layer.setReturn_string(4, 3, new String[] { "", "", "X", "Ch_lang", "" });
      temp_in_layer.setReturn_string(4, 4, new String[] { "", "", "Y", "Ch_lang", "" });
      temp_in_layer.setReturn_string(5, 2, new String[] { "", "", "Z", "Ch_lang", "" });
   }

   /**
    * Same placement as set_eng_cap with lowercase letters.
    */
   public void set_eng_small(myTouchKeyboard temp_in_layer) {
      temp_in_layer.setReturn_string(0, 0, new String[] { "", "", "a", "Ch_lang", "" });
      temp_in_layer.setReturn_string(0, 1, new String[] { "", "", "b", "Ch_lang", "" });
      temp_in_layer.setReturn_string(0, 2, new String[] { "", "", "c", "Ch_lang", "" });
      temp_in_layer.setReturn_string(0, 3, new String[] { "", "", "d", "Ch_lang", "" });
      temp_in_layer.setReturn_string(0, 4, new String[] { "", "", "e", "Ch_lang", "" });
      temp_in_layer.setReturn_string(1, 0, new String[] { "", "", "f", "Ch_lang", "" });
      temp_in_layer.setReturn_string(1, 1, new String[] { "", "", "g", "Ch_lang", "" });
      temp_in_layer.setReturn_string(1, 2, new String[] { "", "", "h", "Ch_lang", "" });
      temp_in_layer.setReturn_string(1, 3, new String[] { "", "", "i", "Ch_lang", "" });
      temp_in_layer.setReturn_string(1, 4, new String[] { "", "", "j", "Ch_lang", "" });
      temp_in_layer.setReturn_string(2, 0, new String[] { "", "", "k", "Ch_lang", "" });
      temp_in_layer.setReturn_string(2, 1, new String[] { "", "", "l", "Ch_lang", "" });
      temp_in_layer.setReturn_string(2, 2, new String[] { "", "", "m", "Ch_lang", "" });
      temp_in_layer.setReturn_string(2, 3, new String[] { "", "", "n", "Ch_lang", "" });
      temp_in_layer.setReturn_string(2, 4, new String[] { "", "", "o", "Ch_lang", "" });
      temp_in_layer.setReturn_string(3, 0, new String[] { "", "", "p", "Ch_lang", "" });
      temp_in_layer.setReturn_string(3, 1, new String[] { "", "", "q", "Ch_lang", "" });
      temp_in_layer.setReturn_string(3, 2, new String[] { "", "", "r", "Ch_lang", "" });
      temp_in_layer.setReturn_string(3, 3, new String[] { "", "", "s", "Ch_lang", "" });
      temp_in_layer.setReturn_string(3, 4, new String[] { "", "", "t", "Ch_lang", "" });
      temp_in_layer.setReturn_string(4, 0, new String[] { "", "", "u", "Ch_lang", "" });
      temp_in_layer.setReturn_string(4, 1, new String[] { "", "", "v", "Ch_lang", "" });
      temp_in_layer.setReturn_string(4, 2, new String[] { "", "", "w", "Ch_lang", "" });
      temp_in_layer.setReturn_string(4, 3, new String[] { "", "", "x", "Ch_lang", "" });
      temp_in_layer.setReturn_string(4, 4, new String[] { "", "", "y", "Ch_lang", "" });
      temp_in_layer.setReturn_string(5, 2, new String[] { "", "", "z", "Ch_lang", "" });
   }

   /**
    * Shared bottom row of the English layouts: space and newline at column 0, '.' and an
    * apostrophe at column 3, Del at column 4.
    */
   public void set_eng_last_row(myTouchKeyboard temp_in_layer) {
      temp_in_layer.setReturn_string(5, 0, new String[] { "", "\n", " ", "Ch_lang", "" });
      temp_in_layer.setReturn_string(5, 3, new String[] { "", "", ".", "Ch_lang", "'" });
      temp_in_layer.setReturn_string(5, 4, new String[] { "", "", "Del", "Ch_lang", "" });
   }

   /**
    * Lowercase letters with an ABC command key at row 5 column 1.
    */
   private void setupEnglishLower(myTouchKeyboard keyboard) {
      try {
         keyboard.setUp_layer_img(Image.createImage("/res/KB/2-3-EN-abc.png"));
      } catch (Exception e) {
      }
      set_eng_small(keyboard);
      keyboard.setReturn_string(5, 1, new String[] { "", "", "ABC", "Ch_lang", "" });
      set_eng_last_row(keyboard);
   }

   /**
    * Capitals with an Abc command key at row 5 column 1.
    */
   private void setupEnglishUpper(myTouchKeyboard keyboard) {
      try {
         keyboard.setUp_layer_img(Image.createImage("/res/KB/2-4-EN-ABC.png"));
      } catch (Exception e) {
      }
      set_eng_cap(keyboard);
      keyboard.setReturn_string(5, 1, new String[] { "", "", "Abc", "Ch_lang", "" });
      set_eng_last_row(keyboard);
   }

   private void setupNumbersLayer1(myTouchKeyboard keyboard) {
      try {
         keyboard.setUp_layer_img(Image.createImage("/res/KB/3-1-num-sym.png"));
      } catch (Exception e) {
      }
      keyboard.setReturn_string(0, 0, new String[] { "", "", "1", "Ch_lang", "" });
      keyboard.setReturn_string(0, 1, new String[] { "", "", "2", "Ch_lang", "" });
      keyboard.setReturn_string(0, 2, new String[] { "", "", "3", "Ch_lang", "" });
      keyboard.setReturn_string(0, 3, new String[] { "", "", "4", "Ch_lang", "" });
      keyboard.setReturn_string(0, 4, new String[] { "", "", "5", "Ch_lang", "" });
      keyboard.setReturn_string(1, 0, new String[] { "", "", "6", "Ch_lang", "" });
      keyboard.setReturn_string(1, 1, new String[] { "", "", "7", "Ch_lang", "" });
      keyboard.setReturn_string(1, 2, new String[] { "", "", "8", "Ch_lang", "" });
      keyboard.setReturn_string(1, 3, new String[] { "", "", "9", "Ch_lang", "" });
      keyboard.setReturn_string(1, 4, new String[] { "", "", "0", "Ch_lang", "" });
      keyboard.setReturn_string(2, 0, new String[] { "", "", "\u1041", "Ch_lang", "" });
      keyboard.setReturn_string(2, 1, new String[] { "", "", "\u1042", "Ch_lang", "" });
      keyboard.setReturn_string(2, 2, new String[] { "", "", "\u1043", "Ch_lang", "" });
      keyboard.setReturn_string(2, 3, new String[] { "", "", "\u1044", "Ch_lang", "" });
      keyboard.setReturn_string(2, 4, new String[] { "", "", "\u1045", "Ch_lang", "" });
      keyboard.setReturn_string(3, 0, new String[] { "", "", "\u1046", "Ch_lang", "" });
      keyboard.setReturn_string(3, 1, new String[] { "", "", "\u1047", "Ch_lang", "" });
      keyboard.setReturn_string(3, 2, new String[] { "", "", "\u1048", "Ch_lang", "" });
      keyboard.setReturn_string(3, 3, new String[] { "", "", "\u1049", "Ch_lang", "" });
      keyboard.setReturn_string(3, 4, new String[] { "", "", "\u1040", "Ch_lang", "" });
      // This four-character string is the one keyAction types as text despite its length.
      keyboard.setReturn_string(4, 0, new String[] { "", "", "\u1000\u103a\u1015\u1039", "Ch_lang", "" });
      keyboard.setReturn_string(4, 1, new String[] { "", "", "$", "Ch_lang", "" });
      keyboard.setReturn_string(4, 2, new String[] { "", "", "\u0101", "Ch_lang", "" });
      keyboard.setReturn_string(4, 3, new String[] { "", "", "\u0102", "Ch_lang", "" });
      keyboard.setReturn_string(4, 4, new String[] { "", "", "%", "Ch_lang", "" });
      keyboard.setReturn_string(5, 0, new String[] { "", "", "Oth", "Ch_lang", "" });
      keyboard.setReturn_string(5, 1, new String[] { "", "", "\u0108", "Ch_lang", "" });
      keyboard.setReturn_string(5, 2, new String[] { "", "", "\u0107", "Ch_lang", "" });
      keyboard.setReturn_string(5, 3, new String[] { "", "", ".", "Ch_lang", "" });
      keyboard.setReturn_string(5, 4, new String[] { "", "", "Del", "Ch_lang", "" });
   }

   /**
    * Second symbol layer, again with Oth and Del on the bottom row.
    */
   private void setupNumbersLayer2(myTouchKeyboard keyboard) {
      try {
         keyboard.setUp_layer_img(Image.createImage("/res/KB/3-2-num-sym.png"));
      } catch (Exception e) {
      }
      keyboard.setReturn_string(0, 0, new String[] { "", "", "[", "Ch_lang", "" });
      keyboard.setReturn_string(0, 1, new String[] { "", "", "]", "Ch_lang", "" });
      keyboard.setReturn_string(0, 2, new String[] { "", "", "^", "Ch_lang", "" });
      keyboard.setReturn_string(0, 3, new String[] { "", "", "<", "Ch_lang", "" });
      keyboard.setReturn_string(0, 4, new String[] { "", "", ">", "Ch_lang", "" });
      keyboard.setReturn_string(1, 0, new String[] { "", "", "{", "Ch_lang", "" });
      keyboard.setReturn_string(1, 1, new String[] { "", "", "}", "Ch_lang", "" });
      keyboard.setReturn_string(1, 2, new String[] { "", "", "_", "Ch_lang", "" });
      keyboard.setReturn_string(1, 3, new String[] { "", "", "\\", "Ch_lang", "" });
      keyboard.setReturn_string(1, 4, new String[] { "", "", "~", "Ch_lang", "" });
      keyboard.setReturn_string(2, 0, new String[] { "", "", "(", "Ch_lang", "" });
      keyboard.setReturn_string(2, 1, new String[] { "", "", ")", "Ch_lang", "" });
      keyboard.setReturn_string(2, 2, new String[] { "", "", "+", "Ch_lang", "" });
      keyboard.setReturn_string(2, 3, new String[] { "", "", "*", "Ch_lang", "" });
      keyboard.setReturn_string(2, 4, new String[] { "", "", "=", "Ch_lang", "" });
      keyboard.setReturn_string(3, 0, new String[] { "", "", "&", "Ch_lang", "" });
      keyboard.setReturn_string(3, 1, new String[] { "", "", "#", "Ch_lang", "" });
      keyboard.setReturn_string(3, 2, new String[] { "", "", "-", "Ch_lang", "" });
      keyboard.setReturn_string(3, 3, new String[] { "", "", "/", "Ch_lang", "" });
      keyboard.setReturn_string(3, 4, new String[] { "", "", "%", "Ch_lang", "" });
      keyboard.setReturn_string(4, 0, new String[] { "", "", "\"", "Ch_lang", "" });
      keyboard.setReturn_string(4, 1, new String[] { "", "", "?", "Ch_lang", "" });
      keyboard.setReturn_string(4, 2, new String[] { "", "", "!", "Ch_lang", "" });
      keyboard.setReturn_string(4, 3, new String[] { "", "", ";", "Ch_lang", "" });
      keyboard.setReturn_string(4, 4, new String[] { "", "", ":", "Ch_lang", "" });
      keyboard.setReturn_string(5, 0, new String[] { "", "", "Oth", "Ch_lang", "" });
      keyboard.setReturn_string(5, 1, new String[] { "", "", "'", "Ch_lang", "" });
      keyboard.setReturn_string(5, 2, new String[] { "", "", "@", "Ch_lang", "" });
      keyboard.setReturn_string(5, 3, new String[] { "", "", ",", "Ch_lang", "" });
      keyboard.setReturn_string(5, 4, new String[] { "", "", "Del", "Ch_lang", "" });
   }

   // Accessors used by the scroll timer task and the fling thread.
   static myTextWrapper getLayout(myTextBox box) {
      // Gives package code access to the private wrapper.
      return box.wrapper;
   }

   /**
    * Speed from handleRelease, pixels times 50 per ms.
    */
   static int getScrollSpeed(myTextBox box) {
      return box.flingSpeed;
   }

   /**
    * True while a fling runs; a press or orientation change clears it.
    */
   static boolean isScrolling(myTextBox box) {
      return box.flinging;
   }

   /**
    * Current scroll in pixels.
    */
   static int getScrollY(myTextBox box) {
      return box.scrollY;
   }

   /**
    * startY after handleRelease: start y minus release y, positive when the finger moved up.
    */
   static int getScrollDirection(myTextBox box) {
      return box.startY;
   }

   /**
    * Sets scrollY without clamping and returns the value set.
    */
   static int setScrollY(myTextBox box, int scrollY) {
      box.scrollY = scrollY;
      return scrollY;
   }

   /**
    * Sets flinging and returns the value set.
    */
   static boolean setScrolling(myTextBox box, boolean value) {
      box.flinging = value;
      return value;
   }
}
