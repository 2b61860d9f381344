/*
 * Sends key codes to the display and reads back selection and focus in a myList and in a myForm.
 * Both subclasses leave drawing and pointer hooks empty, so only key handling is exercised. The
 * list records the command its listener receives in a static field. The form supplies its own key
 * mapping through moveIndex.
 */
package com.sm3.myCom.ui;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.HostMidlet;
import com.sm3.myCom.Interface.ICmdListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

/** Selection in myList (keys) and focus and layout in myForm. */
public class myListTest {
    static myGraphics mg;
    /**
     * Set by List.cmdAction, so the test can check which command fire delivered.
     */
    static myCommand picked;

    @BeforeClass
    public static void boot() {
        Host.start("com.sm3.HostMidlet");
        mg = new myGraphics();
    }

    static class List extends myList implements ICmdListener {
        List() {
            super(null, HostMidlet.instance.display(), null, mg, 0, TYPE_SINGLE_LINE);
            setCmdListener(this);
        }
        public void cmdAction(myCommand c) { picked = c; }
        public void RefreshList() {}
        protected void drawContent(Graphics g, int x, int y, int orientation) {}
        protected void handlePress(int x, int y) {}
        protected void handleDrag(int x, int y) {}
        protected void handleRelease(int x, int y) {}
    }

    /** A form that moves the focus with the up and down keys, as its users do. */
    static class Form extends myForm {
        Form() {
            super(HostMidlet.instance.display(), null, mg, null, 0, 0);
        }
        protected void keyPressAction(int keyCode) {
            // -2 adds one and any other code subtracts one; the test relies on moveIndex keeping
            // the index within the items.
            moveIndex(getIndex() + (keyCode == -2 ? 1 : -1));
        }
        protected void drawContent(Graphics g, int x, int y, int orientation) {}
        protected void handlePress(int x, int y) {}
        protected void handleDrag(int x, int y) {}
        protected void handleRelease(int x, int y) {}
    }

    @Test
    public void listSelectionMovesRoundWithTheKeysAndFireSelects() {
        List list = new List();
        list.add(new myListContent[] {new myListContent("A"), new myListContent("B"), new myListContent("C")});
        myCommand select = new myCommand("Open", "Open");
        list.setSelectCommand(select);
        list.Show();
        Host.settle(200);
        // Selection starts on A at index 0, and -2 moves it to B.
        Host.key(-2);
        assertEquals("B", list.getSelectedText());
        Host.key(-2);
        // From C, one more -2 wraps to A, index 0.
        Host.key(-2); // past the last: back to the first
        assertEquals(0, list.getSelectedIndex());
        // -1 from A wraps to the last entry, C.
        Host.key(-1); // before the first: the last
        assertEquals("C", list.getSelectedText());
        // Fire on a selection delivers the select command to cmdAction.
        Host.key(-5);
        assertSame(select, picked);
    }

    @Test
    public void formLaysItemsOutAndMovesFocusWithinThem() {
        Image img = Image.createImage(10, 10);
        myImageTxtItem[] items = new myImageTxtItem[3];
        for (int i = 0; i < 3; i++) {
            // Item i is given 50 + i as its portrait height, so the heights of the items above a
            // given item show up in its position.
            items[i] = new myImageTxtItem(img, "Item " + i, 340, 50 + i, 620, 50, 0);
        }
        Form form = new Form();
        form.add(items);
        form.Show();
        Host.settle(200);
        assertTrue(items[0].isFocus());
        // Item 2 sits below item 0 (50 high) and item 1 (51 high), with a 4-pixel gap after each:
        // 50 + 4 + 51 + 4 = 109.
        assertEquals(50 + 4 + 51 + 4, items[2].index); // one under another, 4 apart
        Host.key(-2);
        assertTrue(items[1].isFocus());
        assertFalse(items[0].isFocus());
        Host.key(-2);
        // Unlike the list, the form does not wrap, so focus stays on index 2.
        Host.key(-2); // past the last item: focus stays on it
        assertEquals(2, form.getIndex());
        assertTrue(items[2].isFocus());
    }
}
