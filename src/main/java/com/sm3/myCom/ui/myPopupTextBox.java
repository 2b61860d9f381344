/*
 * A popup multi-tap text editor drawn on a myPopupCanvas. Digit keys add a candidate character
 * from charset at the cursor, and further presses of the same key replace it, chosen by
 * keyhitcount. A different key commits the pending character through updateChar and setToDefault
 * before starting a new one. The text is a StringBuffer with cursor_index as the insertion point;
 * processKey moves that index across wrapped lines using textWrapper, and drawContent wraps,
 * scrolls and paints it so the cursor stays visible. Touch handlers keep a view rectangle and let
 * drags move scrollY. A PopupAutoTask runs on the timer every 300 ms until Freed cancels it and
 * nulls the helpers, after which the box cannot be used.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.lang.myCharSet;
import com.sm3.myCom.lang.myCharacter;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class myPopupTextBox extends myPopupCanvas {

    private StringBuffer text = new StringBuffer();
    private myTextCursor cursor;
    /**
     * Insertion point in text, from 0 to text.length(); while a multi-tap character is pending it
     * indexes that character rather than the gap after it.
     */
    public int cursor_index = 0;
    private Timer timer = new Timer();
    /**
     * Key code of the pending multi-tap key, or -1 when no character is pending; setToDefault puts
     * it back to -1.
     */
    public int oldKey = -1;
    /**
     * Time of the last key press or release in milliseconds; keyRepeatAction measures its 500 ms
     * hold threshold from it.
     */
    public long time;
    /**
     * Char mode given at construction; -1 is the only value that lets key 35 and setString change
     * the char mode.
     */
    public long mode = -1;
    /**
     * Number of presses of the same key so far; it picks which candidate charset.getChar returns
     * and is reset to 0 on commit.
     */
    public int keyhitcount;
    public myCharSet charset;
    public boolean keyreleased;
    public boolean keypressed;
    public boolean keyrepeated;
    public boolean paused;
    private myTextWrapper textWrapper;
    private myiDisplay charIndicator;
    /**
     * Last character added or replaced, kept before the newline and space translation, so
     * updateChar compares against '\n' and ' ' rather than the stored forms.
     */
    public char tempChar;
    private SpecialCharForm specialCharForm;
    private int margin = 10;
    /**
     * Vertical scroll offset in pixels; pointerDragged clamps it between 0 and the overflow
     * height, and drawContent recomputes it to follow the cursor.
     */
    private int scrollY = 0;
    private int inputType = 0;
    public int autotime = 600;
    private boolean readOnly;
    public static int CONST_INT_AUTOTIME = 100;

    /** for touch screen **/
    private int touchLeft;
    /**
     * The four touch bounds form the rectangle isPointerInView tests; drawContent writes them
     * relative to the content and layoutCommands shifts them by the layout offset.
     */
    private int touchTop;
    private int touchRight;
    private int touchBottom;
    private int lastTouchY;
    /**
     * Drags scroll only while this is 0; releaseAt sets -1 and a press inside the view sets 0
     * again.
     */
    private int touchState;
    /**
     * Set by a press and cleared by a key press; while true drawContent does not pull the scroll
     * back to the cursor.
     */
    private boolean dragging;

    public myPopupTextBox(String [] cmds,Display display,myCanvas canvas,
            myGraphics g, int language, int typeMode, int autotime, boolean readOnly,
            int width, int height, int lWidth, int lHeight, int orientation, int charMode) {
        super(canvas, g, cmds, language, width, height, lWidth, lHeight, orientation);

         this.readOnly = readOnly;
         inputType=typeMode;
         this.autotime=autotime;
         this.mode = charMode;

        int displayWidth = this.getWidth();
        charset = new myCharSet(typeMode);
        // graphics is the superclass field set by super, so the font here matches the one
        // drawContent and CalculatePopupHeight use.
        font = graphics.getFont();
        charIndicator = new myiDisplay(displayWidth, g,readOnly);
        // The cursor height is one font line, which pointerDragged also uses as the line height
        // when computing the content height.
        cursor = new myTextCursor(0, margin, 0, font.getHeight());
        specialCharForm = new SpecialCharForm(display, this, canvas, g);
        textWrapper = new myTextWrapper(displayWidth - margin, margin, 0, font);
        // The task first runs after 300 ms and then every 300 ms on the timer's own thread,
        // alongside the key handlers.
        timer.schedule(new PopupAutoTask(this), 300, 300);
       charset.changeToCharMode(charMode, false, true);
    }

    /** from touch screen **/
    protected final void pressAt(int x, int y) {
        super.pressAt(x,y);

        dragging = true;
        lastTouchY = y;

        // Only a press that hits no command, a pressed index below 0, and lands strictly inside
        // the text rectangle re-enables drag scrolling.
        if(super.getPressed_index() < 0) {
            if (isPointerInView(x,y)) {
                touchState = 0;
            }
        }
    }
    // pointer drag
    protected final void pointerDragged(int x, int y) {
        super.pointerDragged(x,y);

        switch(touchState) {
            case 0:
                // Content height is one cursor height per line, noOFline + 1 lines; scrolling only
                // happens when that exceeds the popup height.
                int height = cursor.height*(textWrapper.noOFline+1);
                if(height > this.getHeight()) {

                    // Example: cursor height 20 and 4 extra lines give 100; with popup height 80
                    // and titlePadY 5, max = 100 - 70 = 30.
                    int max = height - (this.getHeight() - (titlePadY<<1));
                    // Dragging up scrolls down. For example, lastTouchY 50 and y 40 give dy 10, so
                    // scrollY grows by 10 and lastTouchY becomes 40, ready for the next event.
                    int dy = lastTouchY - y;
                    lastTouchY -= dy;
                    scrollY += dy;
                    if(scrollY >= max) {
                        scrollY = max;
                    }
                    else if(scrollY <= 0) {
                        scrollY = 0;
                    }
                }
            break;
        }
    }

    private boolean isPointerInView(int x, int y) {

        // Strict comparisons, so a point exactly on an edge counts as outside.
        if(x > touchLeft && x < touchRight && y > touchTop && y < touchBottom) {
            return true;
        }

        return false;
    }

    // pointer release
    protected final void releaseAt(int x, int y) {
        super.releaseAt(x,y);

        touchState = -1;
    }

    protected final void layoutCommands(int x, int y, int width, int height, int focused, int l) {

        super.layoutCommands(x, y, width, height, focused, l);

        // Each call adds x and y again, so the bounds are only correct when drawContent has
        // rewritten them since the previous call.
        touchLeft += x;
        touchTop += y;
        touchRight += x;
        touchBottom += y;
    }

    protected final void onModeChanged(int stateChange) {
        super.onModeChanged(stateChange);
        // Any mode change shows the text from the top again.
        scrollY = 0;
    }

    ///// for touch screen

    public void Freed() {

        super.Freed();

        // Cancelling stops the auto task before the fields it may use are set to null.
        timer.cancel();
        timer = null;
        text = null;
        
        specialCharForm = null;
        charset = null;
        cursor = null;
        charIndicator = null;
        textWrapper = null;
    }

    public String getString() {
        return text.toString();
    }

    public void addString(String s) {
        text.append(s);
    }

    public void setString(String s) {
        // setToDefault is called with changeCursor false, so it only clears the multi-tap state
        // and scroll; read-only boxes keep their cursor position, and others move it to the end.
        text = new StringBuffer(s);
        setToDefault(false, false, true);
        if (!readOnly) {
            cursor_index = s.length();
        }

        if(mode == -1) {
            this.charset.changeToCharMode(0, false, true);
        }
    }

    public void setHeight(int h) {
        super.setHeight(h);
    }
  
    public void deletChar(int index) {
        text.deleteCharAt(index);
    }

    public void insertChar(int index, char c) {
        text.insert(index, c);
    }

    // cursor navigation commands
    protected final boolean processKey(int cmd) {
        boolean rs = false;
        switch(cmd) {
            // Moves to the previous line at the same column. getLinePos gives the cursor's column
            // in its line and posInLine maps it onto the target line, clamping to that line's end.
            case -1:
                // Every case returns true as handled even when it does nothing, including while a
                // multi-tap character is pending; unknown commands return false.
                if(cursor.currentLine > 0 && !charIndicator.isMultiTap()) {
                    int lineindex = textWrapper.getLinePos(cursor.currentLine,cursor_index);
                    cursor_index = posInLine(cursor.currentLine - 1, lineindex);

                    if(cursor_index > 0) {
                        // The indicator always shows the character just before the cursor, or
                        // nothing at the start of the text.
                        charIndicator.setString(String.valueOf(text.charAt(cursor_index-1)));
                    }
                    else {
                        charIndicator.setString("");
                    }
                    redraw();
                }
                rs = true;
                break;
            case -2:
                if(cursor.currentLine < textWrapper.noOFline && !charIndicator.isMultiTap()) {
                    int lineindex = textWrapper.getLinePos(cursor.currentLine,cursor_index);
                    charIndicator.setString(String.valueOf(text.charAt(cursor_index)));
                    cursor_index = posInLine(cursor.currentLine + 1, lineindex);                    
                    redraw();
                }
                rs = true;
                break;
            case -4:
                // Moves one position forward, stopping at the end of the text.
                if(cursor_index < text.length() && !charIndicator.isMultiTap()) {
                    charIndicator.setString(String.valueOf(text.charAt(cursor_index)));
                    cursor_index++;
                    redraw();
                }
                rs = true;
                break;
            case -3:
                // Moves one position back; the indicator then shows the character now before the
                // cursor.
                if(cursor_index > 0 && !charIndicator.isMultiTap()) {
                    cursor_index--;
                    if(cursor_index > 0) {
                        charIndicator.setString(String.valueOf(text.charAt(cursor_index-1)));
                    }
                    else {
                        charIndicator.setString("");                        
                    }
                    redraw();
                }
                rs = true;
                break;
        }
        return  rs;
    }

    public void keyPressAction(int key) {
        // The cursor is marked for drawing even in read-only mode, though no text changes.
        cursor.draw = true;

        if (readOnly) {
            return;
        }
        // Clearing dragging lets drawContent bring the cursor back into view after a key press.
        dragging = false;
        time = System.currentTimeMillis();

        switch (key) {

            case -5:
                return;
            // Key -8 deletes, the same code myPopupTextField sends for its delete command.
            case -8:
                deleteChar();
                this.charset.touchinCharMode = true;
                redraw();
                return;

            // Key 35, the MIDP pound key, cycles the char mode only when no fixed mode was given.
            case 35:
                if(mode == -1) {
                    changeCharMode(false, true);
                }
                redraw();
                return;

            // Key 42, the MIDP star key, opens the special character form starting at type 0
            // instead of typing.
            case 42:
                this.charset.touchinCharMode = true;
                ShowSpecialCharForm(0);
                return;

            case 53:
                // key 5 in mode 1: finish the pending character or re-sync the mode to the last character
                if (charset.charMode  == 1 && inputType ==1) {
                    if(charset.chartype != 3) {
                    char currChar;

                    myCharacter myCharacter1;

                    if(keypressed) {
                        if (charset.chartype == 1) {
                            if(cursor_index != 0){
                            deletChar(cursor_index);
                            insertChar(cursor_index - 1, tempChar);
                            charset.chartype = 0;
                            }
                        } else {
                            if(tempChar == '\u1022') {
                                deletChar(cursor_index);
                                charset.chartype = 3;
                            }
                            else {
                                deletChar(cursor_index);
                                insertChar(cursor_index, tempChar);
                                charset.chartype =  0;
                            }
                        }
                        setToDefault(true, false, true);
                    } else if (text.length() > 0) {
                        // With nothing pending, the char mode follows the last character of the
                        // whole text, not the one at the cursor.
                        currChar = text.charAt(text.length() - 1);
                        myCharacter1 = font.getChar(currChar);

                        paused = false;

                            if(myCharacter1.getCharmode() == 0) {
                                charset.changeToCharMode(0, true, true);
                            }
                            else {                                    
                                charset.changeToCharMode(1, true, true);
                            }

                        redraw();
                    }
                    return;
                    }
                }
            default:
        }
        try {
            // key - 48 turns MIDP numeric key codes 48 to 57 into digits 0 to 9. For example,
            // pressing key 50 three times calls getChar(2, 0), getChar(2, 1), getChar(2, 2),
            // adding once and then replacing twice.
            if (oldKey == -1){
                addChar(charset.getChar((key-48), keyhitcount));
                oldKey = key;
            } else {
                if (key == oldKey) {
                    replaceChar(charset.getChar((key - 48), keyhitcount));
                } else 
                 {
                    boolean changeChar = true;
                    // In char mode 1 the commit is told not to change the char mode.
                    if (charset.charMode == 1){
                    changeChar =false;
                    }
                    updateChar(changeChar);
                    keyhitcount = 0;
                    addChar(charset.getChar(key - 48, keyhitcount));
                    oldKey = key;
                }
            }
            // Char mode 4 commits every character at once with no multi-tap. Other modes show the
            // key's candidate string with the current one selected and count the hit.
            if(charset.charMode != 4) {
                String charsetStr = charset.getCharSetStr(key-48);
                charIndicator.setString(charsetStr);
                charIndicator.setSelectedIndex(keyhitcount);
                charIndicator.setMultiTap(true);
                keyhitcount++;
                paused = false;
                keypressed = true;
                keyreleased = false;
            keyrepeated = false;
            }
            else {
                setToDefault(true, false, true);    
            }
            redraw();
        } catch (ArithmeticException ex) {
        }
    }

    public void ShowSpecialCharForm(int startCharType) {
        // The form receives both the starting character type and the current char mode.
        specialCharForm.setCharsetType(startCharType, charset.charMode);
        specialCharForm.Show();
    }

    public void keyReleaseAction(int key) {

        if (readOnly) {
            return;
        }
        // Release time and flag are stored for timing only; no text changes here.
        time = System.currentTimeMillis();
        keyreleased = true;
    }

    public void keyRepeatAction(int key) {

        if (readOnly) {
            return;
        }
        // a long press replaces the pending character with the key's digit
        switch (key) {
            case -8: return;
            case 35: return;
            case 42: return;

            default:
              // Fires only when the key has been held over 500 ms since the press, a character is
              // pending and the char mode is not 1. For example, a press at 1000 ms ignores a
              // repeat at 1400 but acts at 1600.
              if ((System.currentTimeMillis() - time) > 500 && keypressed && charset.charMode != 1) {
                    keyrepeated = true;
                    // Char mode 0 takes its digit from getNumberMM and other modes from
                    // getNumbers; the digit is then committed.
                    if(charset.charMode == 0) {
                        replaceChar(charset.getNumberMM(key - 48));
                    }
                    else {
                        replaceChar(charset.getNumbers(key - 48));
                    }
                    setToDefault(true, false, true);
                    redraw();
               }
        }
    }

    public void deleteChar() {
        // With a pending character, the character at the cursor is the pending one, so it is
        // removed without moving the cursor and the multi-tap state ends.
        if (charIndicator.isMultiTap()) {
            char currChar = text.charAt(cursor_index);
            myCharacter myCharacter = font.getChar(currChar);
            text.deleteCharAt(cursor_index);

            if (myCharacter.getCharmode() >= 0) {
                charset.changeToCharMode(myCharacter.getCharmode(), true, false);
            }
            setToDefault(false, false, false);
            return;
        } else {
            // Otherwise the character before the cursor is removed and the cursor steps back;
            // nothing happens at position 0.
            if (cursor_index > 0) {
                cursor_index--;
                char currChar = text.charAt(cursor_index);
                myCharacter myCharacter =  font.getChar(currChar);
                text.deleteCharAt(cursor_index);

                // A deleted character whose char mode is 0 or more switches the charset back to
                // that mode.
                if (myCharacter.getCharmode() >= 0) {
                    charset.changeToCharMode(myCharacter.getCharmode(), true, true);
                }
            }
        }
    }

    public void addChar(char c) {
        tempChar = c;
        char val;

        // newline and space are stored as '\b' and '\t'
         if (tempChar == '\n') {
                val = '\b';
            } else if (tempChar == ' ') {
                val = '\t';
            } else {
                val = tempChar;
        }

        // The cursor is not advanced, so cursor_index now points at the new character; replaceChar
        // and updateChar rely on that.
        if (cursor_index == text.length()) {

            text.append(val);
        } else {

            text.insert(cursor_index,val);
        }
    }

    private void replaceChar(char c) {
        tempChar = c;
        char val;
         if (tempChar == '\n') {
                val = '\b';
            } else if (tempChar == ' ') {
                val = '\t';
            } else {
                val = tempChar;
        }

        // Overwrites the pending character at cursor_index with the same newline and space
        // translation as addChar.
        text.setCharAt(cursor_index,val);
    }

    private int posInLine(int lineno, int xpos) {
        // A column past the end of the target line clamps to its end; for example, column 7 on a
        // 4-character line goes to the line end.
        if(xpos >= textWrapper.getLineCharCount(lineno)) {
            return textWrapper.getLineEnd(lineno);
        }
        else {
            return textWrapper.gotoLinePos(lineno,xpos);
        }
    }

    public void changeCharMode(boolean touchIn, boolean resetCharType) {
       charset.changeCharMode(touchIn, resetCharType);
    }


    public void setToDefault(boolean changeCursor, boolean changeChar, boolean resetCharType) {
        // The cursor advances past the committed character only when one exists at the cursor.
        if (cursor_index < text.length()) {
            if(changeCursor) {
                cursor_index++;
            }
        }

        keyreleased = false;
        keypressed = false;
        keyrepeated = false;
        oldKey = -1;
        keyhitcount = 0;
        // The char mode cycles only for modes 0 and 1, only when asked and only for inputType 1.
        if (charset.charMode < 2 && changeChar && inputType == 1) {
            changeCharMode(true, resetCharType);
        }
        charIndicator.setMultiTap(false);
        // Scroll returns to 0 here, and drawContent then scrolls again to keep the cursor visible.
        scrollY = 0;
        redraw();
    }

    /**
     * Commits the pending character at cursor_index. It returns 0 when the character is dropped, 1
     * for a space or newline in char mode 1, and 2 otherwise.
     */
    public int updateChar( boolean changeChar) {
        int i=0;
        // A pending '*' is dropped and opens the special character form at type 1.
        if (tempChar == '*') {
            ShowSpecialCharForm(1);
            deletChar(cursor_index);
            setToDefault(false, false, true);
            return 0;
        } else if (tempChar == '\u1022') {
            deletChar(cursor_index);
            charset.chartype = 3;
            setToDefault(false, true, false);
            return 0;
        } else if (tempChar == '\u1035') {
            deletChar(cursor_index);
            charset.chartype = 2;
            setToDefault(false, true, false);
            return 0;
        } else if (charset.chartype == 2) {
            i=2;
            replaceChar(tempChar);
            cursor_index++;
            addChar('\u1039');
            charset.chartype = 0;
        } else if (charset.chartype == 1 && cursor_index > 0) {
            char prevChar;
            char currChar;
            myCharacter myCharacter1;
            i=2;
            prevChar = text.charAt(cursor_index - 1);
            myCharacter1 = font.getChar(prevChar);
            currChar = text.charAt(cursor_index);
            if (cursor_index != 0) {
                if (myCharacter1.getChargroup() == 1) {
                    deletChar(cursor_index);
                    insertChar(cursor_index - 1, tempChar);
                }
            }
            charset.chartype = 0;
        } else {
            i=2;
            deletChar(cursor_index);
            if (tempChar == '\u1073'){
                insertChar(cursor_index, '\u102c');
                cursor_index++;
                insertChar(cursor_index, '\u1038');
            } else {
                insertChar(cursor_index, tempChar);
            }
            charset.chartype = 0;
        }
        // In modes other than 1, a space or newline commits without changing the char mode.
        if ((tempChar == '\n' || tempChar == ' ') && charset.charMode == 1) {
            setToDefault(true, changeChar, false);
            i=1;
        } else if (tempChar == '\n' || tempChar == ' ') {
            setToDefault(true, false, false);
        } else {
            setToDefault(true, changeChar, false);
        }
         return i;
    }

    public int CalculatePopupHeight(int itemCount){
        // Title, one font line per item plus one extra line, and padding above and below; for
        // example, 20 + 16 × 4 + 8 = 92 for 3 items with titlePadY 4.
        int height = getTitleHeight() + (graphics.getFont().getHeight()*(itemCount+1)) + (titlePadY<<1);
        return height;
    }

    protected final void drawContent(Graphics g,int x, int y) {
        // Fields are read into locals and the changed cursor, scrollY and text are written back at
        // the end.
        int cursor_index = this.cursor_index;

        int height = this.getHeight();
        int width = this.getWidth();
        // The text area excludes the height of the character indicator.
        int heightX = height - (charIndicator.getHeight()) ;
        int scrollY = this.scrollY;

        myTextCursor cursor = this.cursor;
        StringBuffer text = this.text;
        myTextWrapper textWrapper = this.textWrapper;

        // The wrap width leaves margin on both sides.
        textWrapper.setTFWidth(width - (margin << 1));
        myiDisplay charIndicator = this.charIndicator;
        myCharSet charset = this.charset;
        cursor.index = cursor_index;

        // Outside multi-tap, the indicator shows the character before the cursor, or the first
        // character at position 0.
        if (!charIndicator.isMultiTap() && text.length() > 0) {
            charIndicator.setString(String.valueOf(text.charAt(cursor_index > 0 ? cursor_index - 1 : 0)));
        } else if (text.length() == 0 && charset.chartype != 3) {
            charIndicator.setString("");
        }
       
        if (text.toString().length() > 0) {

            int w = width;

            // The touch rectangle is set in content coordinates; layoutCommands later shifts it to
            // screen position.
            touchLeft = 1;
            touchTop = y + 0;
            touchRight = w - 3 + 1;
            touchBottom = y + heightX - 1;
            
            textWrapper.setCursorLinePos(cursor, text.toString());
            if (!dragging) {

                // Example: cursor.y 100, height 20, heightX 90 and scrollY 0 give 120 > 90, so
                // scrollY becomes 30 and the cursor's bottom meets the view's bottom.
                if ((cursor.y + cursor.height) > (scrollY + heightX) && cursor.y > scrollY) {
                    scrollY = (cursor.y + cursor.height) - heightX;

                } else if (cursor.y < scrollY) {
                    scrollY = cursor.y;
                }
            }
            charIndicator.draw(g, height,charset.charMode, charset.chartype);         

            int clipX = g.getClipX();
            int clipY = g.getClipY();
            int clipW = g.getClipWidth();
            int clipH = g.getClipHeight();

            // Clips to the text area inside the padding and shifts by the scroll. The shift is
            // undone and the old clip restored so the caller's later drawing is unaffected.
            g.setClip(0, titlePadY, width, heightX-(titlePadY<<1));
            g.translate(0, 0-scrollY + titlePadY);
            textWrapper.paint(text.toString(), g, graphics, cursor);
            g.translate(0, scrollY + 0 - titlePadY);
            g.setClip(clipX, clipY, clipW, clipH);
        } else {
            charIndicator.draw(g, height, charset.charMode, charset.chartype);

            g.translate(0, 0-scrollY + titlePadY);
            // With no text the cursor is drawn at the top-left of the text area.
            cursor.x = 0;
            cursor.y = 0;
                cursor.paint(g);
            g.translate(0, scrollY + 0 - titlePadY);
        }

        this.cursor = cursor;
        this.scrollY = scrollY;
        this.text = text;
    }
}
