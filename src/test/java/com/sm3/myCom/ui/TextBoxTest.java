package com.sm3.myCom.ui;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.HostMidlet;
import org.junit.BeforeClass;
import org.junit.Test;

/** myTextBox: text typed on its touch keyboard, cursor keys, and the read-only box that flings. */
public class TextBoxTest {
    @BeforeClass
    public static void boot() {
        Host.start("com.sm3.HostMidlet");
    }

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
        Host.drag(40, 314, 5, 314);
        Host.settle(300);
    }

    private static void tapKey(int row, int col) {
        Host.tap(40 + 70 * col, 314 + 58 * row);
    }

    @Test
    public void typesOnTheTouchKeyboardAndSwitchesToSmallLettersAfterACapital() {
        myTextBox box = show("", false);
        openEnglishKeyboard(box);
        tapKey(0, 0);
        tapKey(0, 1);
        tapKey(1, 2);
        assertEquals("Abh", box.getString());
        assertEquals(3, box.cursor_index);
        Host.tap(180, 100);
        assertFalse(box.isKeyboardOn());
    }

    @Test
    public void arrowKeyMovesTheCursorWhereTheNextLetterGoesAndDeleteTakesTheOneBeforeIt() {
        myTextBox box = show("xy", false);
        openEnglishKeyboard(box);
        Host.key(-3);
        tapKey(0, 2);
        assertEquals("xCy", box.getString());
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
        Host.tap(180, 300);
        assertFalse(box.isKeyboardOn());
        Host.drag(180, 500, 180, 100);
        Host.settle(500);
        assertTrue(myTextBox.getScrollY(box) > 400);
        Host.drag(180, 100, 180, 600);
        Host.settle(500);
        assertEquals(0, myTextBox.getScrollY(box));
    }
}
