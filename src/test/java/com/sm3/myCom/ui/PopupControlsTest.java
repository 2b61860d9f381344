package com.sm3.myCom.ui;

import static org.junit.Assert.*;

import com.sm3.Host;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

/** The controls that open a popup text box over their canvas: myPopupTextField, myPopupListField, and myTextField's keyboard. */
public class PopupControlsTest {
    private static final int FIRE = -5, SOFT1 = -7, SOFT2 = -6, BACK = -11, LEFT = -3;

    @BeforeClass
    public static void boot() {
        Host.start("com.sm3.HostMidlet");
    }

    private static myPopupTextField popupField(ItemHost[] host) {
        myPopupTextField field = new myPopupTextField(new String[] {"Name", "Name"}, 344, 100, 300, 300, 1, 600, 1, 2, 0);
        host[0] = new ItemHost(new myItem[] {field}).show();
        Host.key(FIRE);
        assertTrue(field.isActive());
        return field;
    }

    /** Presses a phone key and lets the popup's timer take the letter. */
    private static void multiTap(int key, int times) {
        for (int i = 0; i < times; i++) {
            Host.key(key);
        }
        Host.settle(1200);
    }

    @Test
    public void popupTextFieldTakesTheLettersTypedInItsPopupOnOk() {
        ItemHost[] host = new ItemHost[1];
        myPopupTextField field = popupField(host);
        multiTap('2', 2);
        multiTap('3', 1);
        Host.key(BACK);
        assertFalse(field.isActive());
        assertEquals("BD", field.getString());
        assertEquals("changed true false", host[0].lastEvent());
    }

    @Test
    public void popupCommandsDeleteALetterAndCloseWithoutTakingTheText() {
        ItemHost[] host = new ItemHost[1];
        myPopupTextField field = popupField(host);
        multiTap('2', 1);
        multiTap('3', 1);
        Host.key(SOFT1);
        Host.key(FIRE);
        assertEquals("A", field.getString());
        Host.key(FIRE);
        multiTap('4', 1);
        Host.key(SOFT2);
        assertFalse(field.isActive());
        assertEquals("A", field.getString());
    }

    @Test
    public void popupListFieldPicksByTapScrollsByDragAndShowsItsPopup() {
        final myPopupListField list = new myPopupListField(new String[] {"", ""}, 344, 300, 300, 300, 1,
                myPopupListField.TYPE_LINEAR, 0);
        String[] items = new String[30];
        for (int i = 0; i < items.length; i++) {
            items[i] = "Item " + i;
        }
        list.add(items);
        list.setMiddleIndex(10);
        ItemHost host = new ItemHost(new myItem[] {list}).show();
        Host.tap(100, 227);
        assertEquals("Item 11", list.getString());
        Host.tap(100, 227);
        assertEquals("changed false false", host.lastEvent());
        Host.display().pointerPressed(100, 250);
        for (int y = 250; y >= 140; y -= 10) {
            Host.display().pointerDragged(100, y);
            Host.settle(40);
        }
        Host.display().pointerReleased(100, 140);
        Host.settle(300);
        assertEquals("Item 13", list.getString());
        list.setPopup(new String[] {"Info", "Info"}, list.getString());
        list.fireActive(true);
        Host.settle(300);
        assertNotEquals(0xffffff, Host.pixel(Host.screen(), 5, 5));
        Host.key(BACK);
        assertEquals(0xffffff, Host.pixel(Host.screen(), 5, 5));
    }

    @Test
    public void textFieldWithFocusShowsItsCaretOverItsBox() {
        new ItemHost(new myItem[] {new myTextField(null, null, 344, 58, 344, 58, 0, 0, 2, 600, false)}).show();
        Image s = Host.screen();
        assertEquals(0xffffff, Host.pixel(s, 18, 20)); // the caret, where the first letter goes
        assertEquals(0xafafaf, Host.pixel(s, 20, 20));
    }

    @Test
    public void textFieldTapOpensTheKeyboardWhoseKeysTypeAtTheCursor() {
        myTextField field = new myTextField(null, null, 344, 58, 344, 58, 0, 0, 2, 600, false);
        ItemHost host = new ItemHost(new myItem[] {field});
        host.addKeyboard();
        host.show();
        Host.tap(100, 30);
        assertTrue(host.isKeyboardOn());
        Host.tap(36, 610);
        Host.tap(108, 610);
        Host.key(LEFT);
        Host.tap(180, 610);
        assertEquals("acb", field.getString());
        Host.tap(252, 610);
        assertEquals("ab", field.getString());
        assertEquals("changed true false", host.lastEvent());
        Host.tap(324, 610);
        assertFalse(host.isKeyboardOn());
    }
}
