package com.sm3.myCom.ui;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.HostMidlet;
import java.lang.reflect.Field;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

/** myTextBox and its kin: text typed on the touch keyboard or phone keys, cursor keys, the read-only box that flings,
 * the font, the text field, the popup text field and popup text box, and the strip that shows a key's letters. */
public class TextBoxTest {
    @BeforeClass
    public static void boot() {
        Host.start("com.sm3.HostMidlet");
    }

    /**
     * Lays the box over the whole 360 x 640 screen, so the screen coordinates tapped below land on
     * it, and waits before the test goes on.
     */
    private static myTextBox show(String text, boolean readOnly) {
        myTextBox box = new myTextBox(null, HostMidlet.instance.display(), null, new myGraphics(), 0, 1, 600,
                readOnly, text) {
        };
        box.set_txt_box_post(0, 0, 360, 640, 0, 0);
        box.Show();
        Host.settle(300);
        return box;
    }

    /** Taps the text to open the keyboard, then drags a key left ("Ch_lang") to the English capitals. */
    private static void openEnglishKeyboard(myTextBox box) {
        Host.tap(180, 100);
        assertTrue(box.isKeyboardOn());
        // A 35-pixel drag left from the first key, past the 20 pixels after which a touch key
        // gives the text of the drag's direction.
        Host.drag(40, 314, 5, 314);
        Host.settle(300);
    }

    /**
     * Keys are 70 pixels wide from x 40 and 58 high from y 314; row 1, column 2 is tapped at (180,
     * 372).
     */
    private static void tapKey(int row, int col) {
        Host.tap(40 + 70 * col, 314 + 58 * row);
    }

    @Test
    public void typesOnTheTouchKeyboardAndSwitchesToSmallLettersAfterACapital() {
        myTextBox box = show("", false);
        openEnglishKeyboard(box);
        // The first letter comes out a capital, and the keyboard then gives small letters, so the
        // next two keys give b and h.
        tapKey(0, 0);
        tapKey(0, 1);
        tapKey(1, 2);
        assertEquals("Abh", box.getString());
        assertEquals(3, box.cursor_index);
        // A second tap on the text closes the keyboard.
        Host.tap(180, 100);
        assertFalse(box.isKeyboardOn());
    }

    @Test
    public void arrowKeyMovesTheCursorWhereTheNextLetterGoesAndDeleteTakesTheOneBeforeIt() {
        myTextBox box = show("xy", false);
        openEnglishKeyboard(box);
        // -3 moves the cursor one place left, between x and y, so the next key's C goes there.
        Host.key(-3);
        tapKey(0, 2);
        assertEquals("xCy", box.getString());
        // -4 moves the cursor back past y, and -8 then takes the y before it.
        Host.key(-4);
        Host.key(-8);
        assertEquals("xC", box.getString());
    }

    @Test
    public void readOnlyTextFollowsTheFingerAndFlingsOnAfterRelease() {
        StringBuffer lines = new StringBuffer();
        for (int i = 0; i < 200; i++) {
            lines.append("a\n");
        }
        myTextBox box = show(lines.toString(), true);
        // A read-only box opens no keyboard on a tap.
        Host.tap(180, 300);
        assertFalse(box.isKeyboardOn());
        Host.drag(180, 500, 180, 100);
        Host.settle(500);
        // The finger moved 400 pixels; more than that shows the text went on after the release.
        assertTrue(myTextBox.getScrollY(box) > 400);
        // Dragging down past the top stops the scroll at 0.
        Host.drag(180, 100, 180, 600);
        Host.settle(500);
        assertEquals(0, myTextBox.getScrollY(box));
    }

    /**
     * Finds only a field declared on the object's own runtime class, not an inherited one.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * True if any pixel has a non-zero alpha byte.
     */
    private static boolean hasInk(Image img) {
        int[] argb = new int[img.getWidth() * img.getHeight()];
        img.getRGB(argb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        for (int i = 0; i < argb.length; i++) {
            if ((argb[i] >>> 24) != 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void glyphLookedUpThroughU1028IsCutFromItsOwnCellNotFromTheLettersBesideIt() {
        Image glyph = new myGraphics().getFont().getChar('\u1028').getCharImage();
        assertTrue(hasInk(glyph));
        // its own cell, after U+1027: no ink of the letters beside it on its edges
        assertFalse(hasInk(Image.createImage(glyph, 0, 0, 1, glyph.getHeight(), 0)));
        assertFalse(hasInk(Image.createImage(glyph, glyph.getWidth() - 1, 0, 1, glyph.getHeight(), 0)));
    }

    @Test
    public void touchSignsComposeWithTheLetterBeforeTheCursor() {
        myTextBox box = show("\u1001\u102b", false);
        box.keyAction("\u106f"); // the tall sign with asat takes the place of the tall sign before it
        assertEquals("\u1001\u106f", box.getString());
        assertEquals(2, box.cursor_index);
        box = show("\u1002\u102c", false);
        // Cursor between the letter and the sign after it.
        box.cursor_index = 1;
        box.keyAction("\u1062"); // the sign after the cursor turns tall, the letter goes before it
        assertEquals("\u1002\u1062\u102b", box.getString());
        assertEquals(2, box.cursor_index);
    }

    @Test
    public void key5InTheSecondMyanmarModeWithNoTextDoesNothing() {
        myTextBox box = show("", false);
        box.charset.changeToCharMode(1, false, true);
        // With no text, key 5 must leave the text empty, both in the box and in a popup box over
        // it.
        box.keyPressAction('5');
        assertEquals("", box.getString());
        myPopupTextBox popup = new myPopupTextBox(new String[] {"", ""}, HostMidlet.instance.display(), box,
                new myGraphics(), 0, 1, 600, false, 300, 300, 300, 300, 0, 1);
        popup.keyPressAction('5');
        assertEquals("", popup.getString());
        popup.Freed();
    }

    @Test
    public void textFieldTakesANewKeyWhileALetterIsPendingAndDeletesATypedStarAlone() {
        myTextField field = new myTextField(null, null, 344, 58, 344, 58, 0, 0, 2, 600, false);
        new ItemHost(new myItem[] {field}).show();
        // Two presses of 2 give a pending B; 3 takes it and starts D straight away.
        Host.key('2');
        Host.key('2');
        Host.key('3');
        assertEquals("BD", field.getString());
        // -8 takes the D; after that, one -8 removes the typed star and nothing else, leaving B.
        Host.key(-8);
        Host.key('*');
        Host.key(-8);
        assertEquals("B", field.getString());
    }

    @Test
    public void popupTextFieldKeepsItsHeightOverRepeatedOks() {
        myPopupTextField field = new myPopupTextField(new String[] {"Name", "Name"}, 344, 100, 300, 300, 1, 600, 1, 2, 0);
        new ItemHost(new myItem[] {field}).show();
        int empty = field.getHeight();
        field.setString("A\nB\nC");
        Host.key(-5); // opens the popup
        Host.key(-11); // its OK takes the text
        int threeLines = field.getHeight();
        assertTrue(threeLines > empty);
        Host.key(-5);
        Host.key(-11);
        // A second open and OK with the same text must not make the field taller again.
        assertEquals(threeLines, field.getHeight());
    }

    @Test
    public void popupTextBoxFollowsTheCursorAgainAfterATouch() throws Exception {
        myPopupTextField field = new myPopupTextField(new String[] {"Name", "Name"}, 344, 100, 300, 300, 1, 600, 1, 2, 0);
        new ItemHost(new myItem[] {field}).show();
        StringBuffer lines = new StringBuffer();
        for (int i = 0; i < 20; i++) {
            lines.append("A\n");
        }
        field.setString(lines.toString());
        Host.key(-5); // opens the popup with the cursor after the last line
        Object popup = field(field, "popupTextBox");
        Host.screen();
        assertTrue(((Integer) field(popup, "scrollY")).intValue() > 0);
        Host.tap(200, 420); // on the popup's text, at the bottom right of the screen
        // After the touch, typing must scroll to the cursor again, so scrollY is still above 0.
        Host.key('2');
        Host.settle(1200);
        Host.screen();
        assertTrue(((Integer) field(popup, "scrollY")).intValue() > 0);
    }

    @Test
    public void letterStripKeepsTheSelectedLetterInView() {
        myiDisplay strip = new myiDisplay(100, new myGraphics(), false);
        strip.setSelectedIndex(0); // no letters yet
        strip.setString("ABCDEFG");
        strip.setMultiTap(true);
        Image img = Image.createImage(100, 50);
        strip.setSelectedIndex(6);
        strip.draw(img.getGraphics(), 50, 2, 0);
        strip.setSelectedIndex(4); // back, still past the strip's first 100 pixels
        img = Image.createImage(100, 50);
        strip.draw(img.getGraphics(), 50, 2, 0);
        // Looks along row 25, from x 25, for a black pixel of the frame round the selected letter,
        // drawn into a fresh image.
        boolean framed = false;
        for (int x = 25; x < 100; x++) {
            framed |= Host.pixel(img, x, 25) == 0;
        }
        assertTrue(framed);
    }
}
