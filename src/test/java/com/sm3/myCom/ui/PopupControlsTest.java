/*
 * Drives the popup-opening controls through ItemHost or their own screen, then checks the value,
 * active state, height, last event or screen pixels. popupField builds a myPopupTextField and
 * opens its popup with FIRE. multiTap presses one phone key repeatedly, then waits 1200 ms.
 * commandPane shows a myCommandPane that counts its paints and writes each fired command's text to
 * a buffer. The host MIDlet is started once for the class.
 */
package com.sm3.myCom.ui;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.HostMidlet;
import com.sm3.myCom.Interface.ICmdListener;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The controls that open a popup text box over their canvas: myPopupTextField, myPopupListField, and myTextField's keyboard;
 * and the lists that open over their own place: myComboBox, myDropdownList, and the menu's myCommandPane.
 */
public class PopupControlsTest {
    private static final int FIRE = -5, SOFT1 = -7, SOFT2 = -6, BACK = -11, LEFT = -3, UP = -1, DOWN = -2;

    @BeforeClass
    public static void boot() {
        Host.start("com.sm3.HostMidlet");
    }

    private static myPopupTextField popupField(ItemHost[] host) {
        // The one-element array hands the host back to the caller beside the field. On return, the
        // field's popup is already open, as the assert checks.
        myPopupTextField field = new myPopupTextField(new String[] {"Name", "Name"}, 344, 100, 300, 300, 1, 600, 1, 2, 0);
        host[0] = new ItemHost(new myItem[] {field}).show();
        Host.key(FIRE);
        assertTrue(field.isActive());
        return field;
    }

    private static String[] names(String prefix, int n) {
        String[] s = new String[n];
        for (int i = 0; i < n; i++) {
            s[i] = prefix + i;
        }
        return s;
    }

    /** Presses a phone key and lets the popup's timer take the letter. */
    private static void multiTap(int key, int times) {
        // The presses come back to back, so they count as one multi-tap of that key: '2' twice
        // gives B in the test below.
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
        // '2' twice then '3' once gave B and D. BACK acts as the popup's OK here, closing it and
        // taking "BD".
        Host.key(BACK);
        assertFalse(field.isActive());
        assertEquals("BD", field.getString());
        // Taking the popup text reports hot true and actionFired false.
        assertEquals("changed true false", host[0].lastEvent());
    }

    @Test
    public void popupCommandsDeleteALetterAndCloseWithoutTakingTheText() {
        ItemHost[] host = new ItemHost[1];
        myPopupTextField field = popupField(host);
        multiTap('2', 1);
        multiTap('3', 1);
        // SOFT1 then FIRE runs the popup's delete command, removing the D and leaving "A".
        Host.key(SOFT1);
        Host.key(FIRE);
        assertEquals("A", field.getString());
        Host.key(FIRE);
        multiTap('4', 1);
        // SOFT2 closes the popup without taking its text, so the letter typed after "A" is
        // dropped.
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
        // Item 10 goes to the middle row at y = 175, so the tap at y = 227, one row lower, picks
        // Item 11.
        list.setMiddleIndex(10);
        ItemHost host = new ItemHost(new myItem[] {list}).show();
        Host.tap(100, 227);
        assertEquals("Item 11", list.getString());
        // A second tap on the chosen row reports actionFired false.
        Host.tap(100, 227);
        assertEquals("changed false false", host.lastEvent());
        // The drag is fed to the display in 10-pixel steps with 40 ms between them, 110 pixels up
        // in all. The list follows it two rows on, to Item 13.
        Host.display().pointerPressed(100, 250);
        for (int y = 250; y >= 140; y -= 10) {
            Host.display().pointerDragged(100, y);
            Host.settle(40);
        }
        Host.display().pointerReleased(100, 140);
        Host.settle(300);
        assertEquals("Item 13", list.getString());
        // setPopup gives the list a titled popup holding the current string, and fireActive(true)
        // shows it. The pixel at (5, 5) is then no longer white until BACK closes the popup.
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
        // A tap on the field opens the touch keyboard. Its keys sit on the bottom strip at y =
        // 610, key i centred at x = 36 + 72 * i, in the order a, b, c, Del, Ok1.
        Host.tap(100, 30);
        assertTrue(host.isKeyboardOn());
        Host.tap(36, 610);
        Host.tap(108, 610);
        // LEFT moves the cursor between a and b, so c goes in there, giving "acb".
        Host.key(LEFT);
        Host.tap(180, 610);
        assertEquals("acb", field.getString());
        // Del removes the letter before the cursor, the c, leaving "ab".
        Host.tap(252, 610);
        assertEquals("ab", field.getString());
        assertEquals("changed true false", host.lastEvent());
        // Ok1 closes the keyboard.
        Host.tap(324, 610);
        assertFalse(host.isKeyboardOn());
    }

    @Test
    public void popupListFieldLeavesTheRowsBeyondItsItemsBlank() {
        myPopupListField list = new myPopupListField(new String[] {"", ""}, 344, 300, 300, 300, 1,
                myPopupListField.TYPE_LINEAR, 0);
        list.add(names("Item ", 30));
        ItemHost host = new ItemHost(new myItem[] {list}).show(); // Item 0 in the middle row
        assertNull(list.getValue()); // the chosen top row is above the first item
        assertNull(list.getString());
        // y = 175 is the middle row, which holds Item 0 when no middle index was set.
        Host.tap(100, 175);
        assertEquals("Item 0", list.getString());
        list.setMiddleIndex(29);
        // With the middle index at the last item, the rows below it are past the end; painting
        // them must not throw.
        host.paint(Image.createImage(360, 640).getGraphics());
    }

    @Test
    public void comboBoxOpensEmptyAndKeepsItsChoiceUnfocusedAndAfterADelete() {
        myComboBox combo = new myComboBox(new String[] {"", ""}, 344, 1, 0);
        new ItemHost(new myItem[] {combo}).show();
        combo.keyPressAction(FIRE); // nothing added yet
        combo.keyPressAction(FIRE);
        combo.add(new String[] {"One", "Two", "Three"}, new String[] {"1", "2", "3"});
        // After add, FIRE opens the combo and two DOWNs reach "Three"; losing focus while open
        // must keep that line as the choice.
        Host.key(FIRE);
        Host.key(DOWN);
        Host.key(DOWN);
        combo.releaseFocus();
        Host.screen();
        assertEquals("Three", combo.getString());
        // Deleting the chosen last line moves the choice to the line before it, "Two".
        combo.delete(2);
        assertEquals("Two", combo.getString());
    }

    @Test
    public void dropdownListKeepsItsChecksWithTheirLinesAfterAppendAndDelete() {
        myDropdownList drop = new myDropdownList(new String[] {"", ""}, 344, 1, 0);
        drop.add(names("Item ", 2), names("Item ", 2), names("v", 2));
        new ItemHost(new myItem[] {drop}).show();
        Host.key(FIRE);
        Host.key(FIRE);
        // Appended while the list is open, the third line gets index 2; two DOWNs reach it and
        // FIRE checks it.
        drop.append("Item 2", "Item 2", "v2");
        Host.key(DOWN);
        Host.key(DOWN);
        Host.key(FIRE);
        assertArrayEquals(new String[] {"v0", "v2"}, drop.getCheckValues());
        drop.delete(1);
        assertArrayEquals(new String[] {"v0", "v2"}, drop.getCheckValues());
        Host.key(FIRE); // the chosen last line moved up with it
        assertArrayEquals(new String[] {"v0"}, drop.getCheckValues());
    }

    @Test
    public void dropdownListOpensAfterClearAndWhenEmpty() {
        myDropdownList drop = new myDropdownList(new String[] {"", ""}, 344, 1, 0);
        drop.add(names("Item ", 2), names("Item ", 2), names("v", 2));
        new ItemHost(new myItem[] {drop}).show();
        Host.key(FIRE);
        Host.key(FIRE);
        Host.key(UP);
        Host.key(FIRE);
        // After clear and a one-line append, the open list is two lines of 25 pixels, and no check
        // survives the clear.
        drop.clear();
        drop.append("Item 0", "Item 0", "a");
        Host.key(FIRE);
        assertEquals(25 * 2, drop.getHeight());
        assertEquals(0, drop.getCheckValues().length);
        Host.key(UP);
        Host.key(FIRE);
        // FIRE is sent twice to a cleared, empty list; the test only needs this not to throw.
        drop.clear();
        drop.keyPressAction(FIRE);
        drop.keyPressAction(FIRE);
    }

    private static myCommandPane commandPane(String[] names, final StringBuffer fired, final int[] paints) {
        // The subclass counts each paint call in paints[0], so a test can check that idle time
        // brings no repaint. Each fired command appends its text and ';' to fired.
        myCommandPane pane = new myCommandPane(new String[] {"Menu", "Menu"}, HostMidlet.instance.display(), null,
                new myGraphics()) {
            protected void paint(Graphics g) {
                paints[0]++;
                super.paint(g);
            }
        };
        for (int i = 0; i < names.length; i++) {
            pane.addmyCommand(new myCommand(names[i], names[i]));
        }
        pane.setCmdListener(new ICmdListener() {
            public void cmdAction(myCommand c) {
                fired.append(c.getText(0)).append(';');
            }
        });
        // Show and a 300 ms settle leave the pane current and drawn before it is returned.
        pane.Show();
        Host.settle(300);
        return pane;
    }

    @Test
    public void commandPaneStopsScrollingOnAShortLineAndTakesOnlyTheNumbersOfItsCommands() {
        StringBuffer fired = new StringBuffer();
        int[] paints = new int[1];
        myCommandPane pane = commandPane(new String[] {"A command whose name is far too long for the line", "Short"},
                fired, paints);
        // DOWN chooses "Short". paints is then reset, and a second of idle time must bring no
        // repaint, so the long first line stopped scrolling.
        Host.key(DOWN);
        paints[0] = 0;
        Host.settle(1000);
        assertEquals(0, paints[0]);
        // KEY_NUM5 is beyond the two commands and is ignored; KEY_NUM2 fires the second command,
        // "Short".
        pane.keyPressed(Canvas.KEY_NUM5);
        pane.keyPressed(Canvas.KEY_NUM2);
        assertEquals("Short;", fired.toString());
    }

    @Test
    public void commandPaneKeepsTheChosenLineInViewWhenMovingUp() {
        // With 40 commands, the first UP wraps to Command 39, and 15 more UPs reach Command 24.
        commandPane(names("Command ", 40), new StringBuffer(), new int[1]);
        for (int i = 0; i < 16; i++) {
            Host.key(UP); // round to the last, then up past the top of the view
        }
        assertEquals(0xffffff, Host.pixel(Host.screen(), 30, 70)); // the chosen line, just below the title
    }
}
