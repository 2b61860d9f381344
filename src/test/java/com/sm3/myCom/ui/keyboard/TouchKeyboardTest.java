package com.sm3.myCom.ui.keyboard;

import static org.junit.Assert.*;

import org.junit.Test;

/** The rule a touch key rests on: a press gives its middle text, a drag past 20 pixels the text of that direction. */
public class TouchKeyboardTest {
    @Test
    public void dragFromAKeyPicksTheTextOfItsDirection() {
        myTouchKeyboard kb = new myTouchKeyboard(1);
        kb.setRow(0, 0, 58);
        kb.add_key(0, new myTouchKey(0, 70, "", null, null));
        kb.add_key(0, new myTouchKey(70, 70, "", null, null));
        kb.setReturn_string(0, 1, new String[] {"up", "down", "mid", "left", "right"});
        // y 70 is below the 58-pixel row, so no key is pressed.
        assertNull(kb.keyboard_Pressed(100, 70));
        assertEquals("mid", kb.keyboard_Pressed(100, 30));
        // From the press at (100, 30), a move of under 20 pixels keeps the middle text.
        assertEquals("mid", kb.key_Dragged(115, 40));
        assertEquals("up", kb.key_Dragged(105, 5));
        assertEquals("down", kb.key_Dragged(110, 57));
        assertEquals("left", kb.key_Dragged(60, 40));
        assertEquals("right", kb.key_Dragged(140, 30));
        // After release, drags give null.
        kb.keyboard_Released();
        assertNull(kb.key_Dragged(140, 30));
    }
}
