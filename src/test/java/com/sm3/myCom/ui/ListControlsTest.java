/*
 * Drives each list control as a user would, through ItemHost and Host. It uses taps and drags for
 * myListField2 and key codes for the others, then checks the selected index, value, checked
 * values, height, screen pixels or the last listener event. Each test builds its own control and
 * host. The touch tests rely on the layout that row encodes: a myListField2 placed at y = 0, with
 * unscrolled rows 58 pixels high.
 */
package com.sm3.myCom.ui;

import static org.junit.Assert.*;

import com.sm3.Host;
import org.junit.BeforeClass;
import org.junit.Test;

/** The list controls as a user drives them: myListField2 by touch, myListField, myComboBox, myDropdownList and mySpin by keys. */
public class ListControlsTest {
    private static final int DOWN = -2, UP = -1, LEFT = -3, RIGHT = -4, FIRE = -5;

    @BeforeClass
    public static void boot() {
        // ItemHost reads HostMidlet.instance for its display, so the host MIDlet is started once
        // before any test builds a host.
        Host.start("com.sm3.HostMidlet");
    }

    /**
     * Builds n strings of prefix plus index; names("v", 3) gives v0, v1, v2. Each row's value
     * therefore carries its own number.
     */
    private static String[] names(String prefix, int n) {
        String[] s = new String[n];
        for (int i = 0; i < n; i++) {
            s[i] = prefix + i;
        }
        return s;
    }

    /**
     * Builds a 20-row list with values v0 to v19 and labels "Item 0" to "Item 19"; the type flags
     * pick the selection mode and line layout.
     */
    private static myListField2 list2(int type) {
        myListField2 list = new myListField2(null, null, 344, 400, 344, 400, 0, type, 0);
        list.add(names("v", 20), names("Item ", 20));
        return list;
    }

    /** Row i of a myListField2 that is not scrolled: 58 pixels a row from y = 1. */
    private static int row(int i) {
        // Gives the middle of row i: the row's top is 1 + 58 * i and its centre is 29 lower. For
        // example, row(2) = 146.
        return 30 + 58 * i;
    }

    @Test
    public void list2TapSelectsARowAndASecondTapOpensIt() {
        myListField2 list = list2(myListField2.IMPLICIT | myListField2.ONE_LINE);
        ItemHost host = new ItemHost(new myItem[] {list}).show();
        Host.tap(100, row(2));
        assertEquals(2, list.getSelectedIndex());
        assertEquals("changed false true", host.lastEvent());
        // A second tap on the row that is already selected is reported with actionFired false, the
        // open that the test name refers to.
        Host.tap(100, row(2));
        assertEquals("changed false false", host.lastEvent());
        assertEquals("v2", list.getValue());
    }

    @Test
    public void list2ScrollsWithTheFingerAndStopsAtBothEnds() {
        myListField2 list = list2(myListField2.IMPLICIT | myListField2.ONE_LINE);
        new ItemHost(new myItem[] {list}).show();
        // A 200-pixel upward drag; the settle lets any movement after release end before the next
        // tap.
        Host.drag(100, 350, 100, 150);
        Host.settle(1000);
        Host.tap(100, row(0));
        // Checked only as a lower bound: 200 pixels is more than three 58-pixel rows.
        assertTrue(list.getSelectedIndex() >= 3);
        // Three 550-pixel drags, 1650 pixels in all, exceed the 20 rows of 58 pixels, 1160 pixels,
        // so the list must reach its end.
        for (int i = 0; i < 3; i++) {
            Host.drag(100, 600, 100, 50);
        }
        Host.settle(1000);
        // y = 370 lies in the lowest row that is fully shown, which at the bottom end must be the
        // last item, 19.
        Host.tap(100, 370);
        assertEquals(19, list.getSelectedIndex());
        for (int i = 0; i < 3; i++) {
            Host.drag(100, 50, 100, 600);
        }
        Host.settle(1000);
        // After dragging back past the top, row(0) hits item 0 again, so the scroll stopped at
        // zero.
        Host.tap(100, row(0));
        assertEquals(0, list.getSelectedIndex());
    }

    @Test
    public void list2TapOnTheCheckMarkChecksAndUnchecksTheRow() {
        myListField2 list = list2(myListField2.MULTIPLE | myListField2.ONE_LINE);
        ItemHost host = new ItemHost(new myItem[] {list}).show();
        // x = 326 is on the check mark near the row's right edge, so the tap checks the row.
        Host.tap(326, row(1));
        assertEquals("check 1 v1", host.lastEvent());
        assertArrayEquals(new String[] {"v1"}, list.getCheckedValues());
        // A tap on the label selects row 3 and leaves the checks as they were.
        Host.tap(100, row(3));
        assertEquals(3, list.getSelectedIndex());
        assertArrayEquals(new String[] {"v1"}, list.getCheckedValues());
        Host.tap(326, row(1));
        assertEquals("uncheck 1 v1", host.lastEvent());
        // With nothing checked, getCheckedValues gives null rather than an empty array.
        assertNull(list.getCheckedValues());
    }

    @Test
    public void listFieldKeysMoveTheSelectionWrapInALoopAndFireSelects() {
        myListField list = new myListField(new String[] {"", ""}, 344, 300, 1, myListField.TYPE_LOOP, 0);
        ItemHost host = new ItemHost(new myItem[] {list});
        // Items are added after the host is built but before show, so the list is filled by its
        // first paint.
        list.add(names("v", 4), names("Item ", 4));
        host.show();
        Host.key(DOWN);
        assertEquals(1, list.getSelectedIndex());
        // From index 1, the first UP goes to 0 and the second wraps to the last item, 3, because
        // the list is TYPE_LOOP.
        Host.key(UP);
        Host.key(UP);
        assertEquals("v3", list.getValue());
        // Moving the selection by key is reported with actionFired true; FIRE then reports
        // actionFired false.
        assertEquals("changed false true", host.lastEvent());
        Host.key(FIRE);
        assertEquals("changed false false", host.lastEvent());
    }

    @Test
    public void list2WithoutSubItemsDrawsInTwoLines() {
        myListField2 list = new myListField2(null, null, 344, 400, 344, 400, 0, myListField2.IMPLICIT | myListField2.TWO_LINE, 0);
        list.add(names("v", 2), names("Item ", 2));
        ItemHost host = new ItemHost(new myItem[] {list}).show();
        // Each getScreenshot paints one state: no sub items, with sub items, and refilled after
        // clear. With no asserts, the test fails only if drawing throws.
        host.getScreenshot();
        list.add(names("v", 2), names("Item ", 2), names("Sub ", 2));
        host.getScreenshot();
        list.clear();
        list.add(names("v", 4), names("Item ", 4));
        host.getScreenshot();
    }

    @Test
    public void list2TapBeforeItemsAreAddedIsIgnored() {
        myListField2 list = new myListField2(null, null, 344, 400, 344, 400, 0, myListField2.IMPLICIT | myListField2.ONE_LINE, 0);
        ItemHost host = new ItemHost(new myItem[] {list}).show();
        // Press and release are sent straight to the host on a list with no items; no listener
        // event may follow.
        host.handlePress(100, row(0));
        host.handleRelease(100, row(0));
        assertNull(host.lastEvent());
    }

    @Test
    public void list2KeysScrollTheSelectionIntoView() {
        myListField2 list = list2(myListField2.IMPLICIT | myListField2.ONE_LINE);
        new ItemHost(new myItem[] {list}).show();
        // Eight DOWNs select index 8. A tap at y = 370, which is row 6 when unscrolled, finds
        // index 8 only if the list scrolled two rows to bring the selection into view.
        for (int i = 0; i < 8; i++) {
            Host.key(DOWN);
        }
        Host.tap(100, 370);
        assertEquals(8, list.getSelectedIndex());
        for (int i = 0; i < 8; i++) {
            Host.key(UP);
        }
        // Back at index 0, the list has scrolled up again, so row(0) hits item 0.
        Host.tap(100, row(0));
        assertEquals(0, list.getSelectedIndex());
    }

    @Test
    public void list2PresetChecksCountInTheCheckedValues() {
        myListField2 list = list2(myListField2.MULTIPLE | myListField2.ONE_LINE);
        new ItemHost(new myItem[] {list}).show();
        boolean[] checks = new boolean[20];
        // One flag per row; rows 1 and 3 set give v1 and v3, in row order.
        checks[1] = checks[3] = true;
        list.setChecks(checks);
        assertArrayEquals(new String[] {"v1", "v3"}, list.getCheckedValues());
        // A tap on row 1's check mark also unchecks a check that was set by code, leaving only v3.
        Host.tap(326, row(1));
        assertArrayEquals(new String[] {"v3"}, list.getCheckedValues());
        // An all-false array clears every check, and setting row 2 alone leaves only v2.
        list.setChecks(new boolean[20]);
        list.setChecks(2, true);
        assertArrayEquals(new String[] {"v2"}, list.getCheckedValues());
    }

    @Test
    public void list2WithoutValuesGivesNullValues() {
        myListField2 list = new myListField2(null, null, 344, 400, 344, 400, 0, myListField2.MULTIPLE | myListField2.ONE_LINE, 0);
        // Only labels are given, so every row's value is null.
        list.add(names("Item ", 4));
        ItemHost host = new ItemHost(new myItem[] {list}).show();
        // Key 49, the character '1', checks the selected row 0, reported as "check 0 null".
        Host.key(49);
        assertEquals("check 0 null", host.lastEvent());
        Host.tap(326, row(1));
        assertArrayEquals(new String[] {null}, list.getCheckedValues());
        assertNull(list.getValue());
        // The last press runs with no listener set; the test only needs it not to throw.
        list.setItemstatelistener(null);
        list.keyPressAction(49);
    }

    @Test
    public void listFieldKeepsTheChoiceWhenItLosesFocus() {
        myListField list = new myListField(new String[] {"", ""}, 344, 300, 1, myListField.TYPE_LINEAR, 0);
        ItemHost host = new ItemHost(new myItem[] {list});
        list.add(names("v", 4), names("Item ", 4));
        host.show();
        Host.key(DOWN);
        Host.key(DOWN);
        // Focus is taken away after two DOWNs and the screen is repainted; the value must stay at
        // index 2.
        list.releaseFocus();
        Host.screen();
        assertEquals("v2", list.getValue());
    }

    @Test
    public void listFieldFilledInOneLanguageDrawsUnderEitherTitle() {
        myListField first = new myListField(new String[] {"", ""}, 344, 300, 1, myListField.TYPE_LINEAR, 0);
        myListField second = new myListField(new String[] {"", ""}, 344, 300, 0, myListField.TYPE_LINEAR, 0);
        ItemHost host = new ItemHost(new myItem[] {first, second});
        for (int i = 0; i < 3; i++) {
            // The first list is filled one row at a time with append, the second with add and
            // arrays. Both are then drawn together.
            first.append("Item " + i, "v" + i);
        }
        second.append(names("Item ", 3), names("v", 3));
        host.show().getScreenshot();
        // With one label given per row, getString_mm returns that same label.
        assertEquals("Item 0", first.getString_mm());
    }

    @Test
    public void listFieldDeleteKeepsBothLanguagesAndTheSelectionInStep() {
        myListField list = new myListField(new String[] {"", ""}, 344, 300, 1, myListField.TYPE_DUAL_LANG, 0);
        ItemHost host = new ItemHost(new myItem[] {list});
        for (int i = 0; i < 3; i++) {
            // Each row gets two strings and a value, and deleting rows must keep all three
            // together.
            list.append("Item " + i, "Alt " + i, "v" + i);
        }
        host.show();
        Host.key(DOWN);
        Host.key(DOWN);
        // Deleting the selected index 2 moves the selection back to index 1, so the value becomes
        // v1.
        list.delete(2);
        assertEquals("v1", list.getValue());
        // Deleting index 0 moves the old row 1 to index 0, and its second string "Alt 1" moves
        // with it.
        list.delete(0);
        assertEquals("Alt 1", list.getString_mm());
        host.getScreenshot();
    }

    @Test
    public void comboBoxOpensOnFireAndTakesTheChosenLine() {
        myComboBox combo = new myComboBox(new String[] {"", ""}, 344, 1, 0);
        combo.add(new String[] {"One", "Two", "Three"}, new String[] {"1", "2", "3"});
        ItemHost host = new ItemHost(new myItem[] {combo}).show();
        // FIRE opens the combo; open, its height is 4 lines of 27 pixels, 108, against 30 when
        // closed.
        Host.key(FIRE);
        assertEquals(27 * 4, combo.getHeight());
        Host.key(UP); // on the first line: stays there
        Host.key(DOWN);
        Host.key(DOWN);
        // Two DOWNs from the first line reach "Three"; FIRE closes the combo, takes that line and
        // reports actionFired false.
        Host.key(FIRE);
        assertEquals(30, combo.getHeight());
        assertEquals("Three", combo.getString());
        assertEquals("changed false false", host.lastEvent());
    }

    @Test
    public void dropdownListChecksTheLinesChosenWithFire() {
        myDropdownList drop = new myDropdownList(new String[] {"", ""}, 344, 1, 0);
        drop.add(names("Item ", 4), names("Item ", 4), names("v", 4));
        new ItemHost(new myItem[] {drop}).show();
        Host.key(FIRE);
        // With four items, the open list is 5 lines of 25 pixels, 125.
        assertEquals(25 * 5, drop.getHeight());
        // FIRE on the first line checks v0, and two DOWNs then FIRE add v2; the FIRE that follows
        // on the same line unchecks v2.
        Host.key(FIRE);
        Host.key(DOWN);
        Host.key(DOWN);
        Host.key(FIRE);
        assertArrayEquals(new String[] {"v0", "v2"}, drop.getCheckValues());
        Host.key(FIRE);
        assertArrayEquals(new String[] {"v0"}, drop.getCheckValues());
        for (int i = 0; i < 3; i++) {
            Host.key(UP);
        }
        // After three UPs, FIRE closes the list, which returns to its 30-pixel height.
        Host.key(FIRE);
        assertEquals(30, drop.getHeight());
    }

    @Test
    public void spinStepsWithinItsValuesAndShowsAnArrowWhereItCanGo() {
        mySpin spin = new mySpin(null, 344, 60, 0, new String[] {"1", "2", "3"}, 0);
        new ItemHost(new myItem[] {spin}).show();
        // The pixels at x = 15 and x = 338 sit where the left and right arrows are drawn. At the
        // first value, only the right arrow shows.
        assertNotEquals(0xba1319, Host.pixel(Host.screen(), 15, 30));
        assertEquals(0xba1319, Host.pixel(Host.screen(), 338, 30));
        // LEFT at the first value stays at "1", and three RIGHTs stop at the last value, "3",
        // where only the left arrow shows.
        Host.key(LEFT);
        assertEquals("1", spin.getString());
        Host.key(RIGHT);
        Host.key(RIGHT);
        Host.key(RIGHT);
        assertEquals("3", spin.getString());
        assertEquals(0xba1319, Host.pixel(Host.screen(), 15, 30));
        assertNotEquals(0xba1319, Host.pixel(Host.screen(), 338, 30));
        // One LEFT from the end steps back to "2".
        Host.key(LEFT);
        assertEquals("2", spin.getString());
    }
}
