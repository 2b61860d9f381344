/*
 * Drives UI controls in the emulator host through Host's pointer, key, tap and drag calls and its
 * screen captures. Board is one canvas that implements every listener interface the controls use;
 * each event they report is appended to the static events buffer, which is cleared when a Board is
 * made. A test builds a Board with one control, shows it, acts on it, then compares the logged
 * text or pixel colours at fixed screen points. The loader test keeps Board.doAction waiting on
 * the busy flag so the spinner can be checked on screen before the action ends.
 */
package com.sm3.myCom.ui;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.HostMidlet;
import com.sm3.myCom.Interface.*;
import java.util.Arrays;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

/** Slide buttons in the command box, the multi-way touch button, the loader, the read-only popup text box, the command pane. */
public class ButtonsAndLoaderTest {
    /**
     * Shared by every Board and every test; each new Board clears it, so a test sees only events
     * logged since its own board was made.
     */
    static StringBuffer events = new StringBuffer();
    /**
     * volatile because the loader's action reads it on another thread while the test thread sets
     * it.
     */
    static volatile boolean busy;

    /** A canvas that hosts the controls and records what they report (from its making on). */
    static class Board extends myCanvas implements IScrollBtnListener, IMultiWaysToucBtnListener, ICmdListener, IActionHandler {
        myMultiWaysTouchButton button;

        Board(String[] titles) {
            // Clears events, so each test starts with an empty log.
            super(HostMidlet.instance.display(), null, new myGraphics(), titles, 0);
            events.setLength(0);
        }
        /**
         * Waits 300 ms after Show so the canvas has painted before the caller reads pixels.
         */
        Board show() { Show(); Host.settle(300); Host.screen(); return this; }
        /**
         * The multi-way button is drawn centred at (180, 300), where the multi-way tests press and
         * tap.
         */
        protected void drawContent(Graphics g, int x, int y, int o) { if (button != null) button.on(g, 180, 300, true); }
        /**
         * Only a press inside the button's area reaches it; drags and releases are passed on every
         * time.
         */
        protected void handlePress(int x, int y) { if (button.is_pointerPressed(x, y)) button.button_Pressed(x, y); }
        protected void handleDrag(int x, int y) { button.button_Dragged(x, y); }
        protected void handleRelease(int x, int y) { button.button_Released(x, y); }
        void log(String s) { events.append(s).append(';'); }
        public void leftActive(IScrollButton b) { log("left"); }
        public void rightActive(IScrollButton b) { log("right"); }
        public void midActive(IScrollButton b) { log("mid"); }
        public void scrollBtnPressed(IScrollButton b) {}
        public void scrollBtnReleased(IScrollButton b) {}
        public void section_change(IScrollButton b, int s) {}
        public void upActive(IScrollButton b) {}
        public void downActive(IScrollButton b) {}
        public void currentMoveDirection(myMultiWaysTouchButton b, int d) { log("move" + d); }
        public void leftActive(myMultiWaysTouchButton b) { log("left"); }
        public void midActive(myMultiWaysTouchButton b) { log("mid"); }
        public void clockwiseActive(myMultiWaysTouchButton b, int degree) { log("cw"); }
        public void anticlockwiseActive(myMultiWaysTouchButton b, int degree) { log("acw"); }
        public void clockwiseAnactive(myMultiWaysTouchButton b) { log("cwEnd"); }
        public void rightActive(myMultiWaysTouchButton b) {}
        public void upActive(myMultiWaysTouchButton b) {}
        public void downActive(myMultiWaysTouchButton b) {}
        public void anticlockwiseAnactive(myMultiWaysTouchButton b) {}
        public void cmdAction(myCommand c) { log(c.getText(0)); }
        protected void keyPressAction(int k) { log("key" + k); }
        /**
         * Waits in 20 ms steps until the test clears busy; action id 2 then throws, so its end is
         * reported as not done.
         */
        public void doAction(int id) {
            while (busy) Host.settle(20);
            if (id == 2) throw new RuntimeException();
        }
        /**
         * Logs for example "end1 true;" and shows the board again, so the display leaves the
         * loader once the action has ended.
         */
        public void endAction(int id, boolean done) { log("end" + id + " " + done); Show(); }
    }

    /**
     * OR-ing in 0xff000000 makes every pixel opaque, so the square reads back as exactly rgb.
     */
    static Image square(int size, int rgb) {
        int[] px = new int[size * size];
        Arrays.fill(px, 0xff000000 | rgb);
        return Image.createRGBImage(px, size, size, false);
    }

    /**
     * Reads a rectangle of the current screen capture, row by row, w pixels to a row.
     */
    static int[] region(int x, int y, int w, int h) {
        int[] rgb = new int[w * h];
        Host.screen().getRGB(rgb, 0, w, x, y, w, h);
        return rgb;
    }

    /** A board with a slide button in its command box, as ShowInfo and ShowExpire have it. */
    static void slider(myScrollButton sb) {
        Board board = new Board(null);
        sb.set_ScrollBtnListener(board);
        // Index 0 of the command box; showCommandBox makes the box visible for the drags below.
        board.addmyScrollButton(sb, 0);
        board.showCommandBox();
        board.show();
    }

    /** A board with a multi-way button (80 blue label, 40 green knob, red when pressed) at (180, 300). */
    static void multiWays(int type) {
        Board board = new Board(null);
        board.button = new myMultiWaysTouchButton(square(80, 0x0000ff),
                new Image[] {square(40, 0x00ff00), square(40, 0xff0000)}, type);
        board.button.setListener(board);
        board.show();
    }

    /**
     * Each step waits 30 ms so one drag is handled before the next one.
     */
    static void move(int x, int y) { Host.display().pointerDragged(x, y); Host.settle(30); }

    @BeforeClass
    public static void boot() {
        Host.start("com.sm3.HostMidlet");
    }

    @Test
    public void loaderSpinsWhileItsActionRunsThenReportsHowItEnded() {
        Board board = new Board(null);
        // id 1 ends normally and id 2 throws in doAction, so the expected ends are "end1 true;"
        // and then "end2 false;".
        for (int id = 1; id <= 2; id++) { // 2 throws
            busy = true;
            myLoader loader = new myLoader(HostMidlet.instance.display(), board, id);
            loader.start();
            Host.settle(200);
            // While the action waits on busy, the loader is the displayable on screen.
            assertSame(loader, Host.current());
            int[] spinner = region(155, 295, 50, 50);
            // After sorting, the smallest and largest values differ only if the 50 by 50 area
            // holds more than one colour.
            Arrays.sort(spinner);
            assertNotEquals(spinner[0], spinner[spinner.length - 1]); // grey wedges on white
            // No end is reported while doAction is still waiting.
            assertEquals("", events.toString());
            busy = false;
            Host.settle(400);
            assertEquals("end" + id + " " + (id == 1) + ";", events.toString());
            events.setLength(0);
        }
    }

    @Test
    public void twoWaysButtonFiresRightAtTheEndOfItsSlideAndMidOnATap() {
        slider(new myScrollButtonTwoWays(348, 58, 88, 348)); // button 88 wide at the box's left, middle (50, 601); slides 260
        // Sliding 150 of its 260 stops short of the end, so nothing fires.
        Host.drag(50, 601, 200, 601);
        assertEquals("", events.toString());
        // 50 + 260 = 310, and 330 is past it, so right fires. The tap then fires mid.
        Host.drag(50, 601, 330, 601);
        Host.tap(50, 601);
        assertEquals("right;mid;", events.toString());
    }

    @Test
    public void threeWaysButtonFiresLeftOrRightAtEitherEndAndMidOnATap() {
        slider(new myScrollButtonThreeWays(348, 58, 88, 348)); // button in the box's middle (180, 601); slides 130 each way
        // 180 - 130 = 50 and 180 + 130 = 310, so dragging to 30 and then to 330 passes each end.
        Host.drag(180, 601, 30, 601);
        Host.drag(180, 601, 330, 601);
        Host.tap(180, 601);
        assertEquals("left;right;mid;", events.toString());
    }

    @Test
    public void multiWaysKnobFollowsTheFingerAlongItsAxisAndFiresAtItsDistance() {
        multiWays(myMultiWaysTouchButton.type_5Ways);
        // Before any press the green knob covers the centre.
        assertEquals(0x00ff00, Host.pixel(Host.screen(), 180, 300));
        Host.display().pointerPressed(180, 300);
        move(150, 310);
        Image s = Host.screen();
        assertEquals(0xff0000, Host.pixel(s, 150, 300)); // knob kept on the horizontal axis
        // The 80-wide label spans x 140 to 220. The knob now spans 130 to 170, so at 205 the blue
        // label shows.
        assertEquals(0x0000ff, Host.pixel(s, 205, 300));
        move(70, 300); // 110 to the left, past its 100
        Host.display().pointerReleased(70, 300);
        Host.tap(180, 300);
        // move2 is the direction logged for the move to the left; left fires on release, past the
        // distance, and mid on the tap.
        assertEquals("move2;left;mid;", events.toString());
        // After release the knob is back at the centre and drawn green again.
        assertEquals(0x00ff00, Host.pixel(Host.screen(), 180, 300));
    }

    @Test
    public void sevenWaysButtonTurnsClockwise() {
        multiWays(myMultiWaysTouchButton.type_7Ways);
        Host.display().pointerPressed(180, 300);
        // x, y pairs that go up and to the right of the centre and then down its right side, a
        // clockwise turn.
        int[] path = {210, 270, 230, 255, 240, 260, 260, 290, 260, 320};
        for (int i = 0; i < path.length; i += 2) {
            move(path[i], path[i + 1]);
        }
        Host.display().pointerReleased(260, 320);
        Host.settle(200);
        // One or more move0 and cw pairs while turning, then a single cwEnd once the finger lifts.
        assertTrue(events.toString(), events.toString().matches("(move0;cw;)+cwEnd;"));
    }

    @Test
    public void readOnlyPopupTextBoxScrollsLongTextWithTheFinger() {
        Board board = new Board(null).show();
        myPopupTextBox popup = new myPopupTextBox(new String[] {"Info", "Info"}, HostMidlet.instance.display(), board,
                new myGraphics(), 0, 0, 0, true, 360, 550, 550, 360, 0, 0);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 40; i++) {
            text.append("Line ").append(i).append('\n');
        }
        popup.setColor_bg(new int[] {0, 0x5D5D5D}); // the glyphs are white
        popup.setString(text.toString());
        board.raisePopup(popup);
        // The popup's top part before any scrolling, kept to compare against below.
        int[] top = region(0, 150, 360, 300);
        Host.key('2'); // read only: keys type nothing
        assertEquals(text.toString(), popup.getString());
        // Dragging up 200 pixels scrolls the 40 lines, so the same area shows different pixels.
        Host.drag(180, 450, 180, 250);
        assertFalse(Arrays.equals(top, region(0, 150, 360, 300)));
        Host.drag(180, 250, 180, 520);
        // The drag down of 270 is more than the 200 scrolled, and the text stops at its top, so
        // the first picture comes back exactly.
        assertArrayEquals(top, region(0, 150, 360, 300));
    }

    @Test
    public void commandPaneOpensOnTheLeftSoftKeyAndFiresTheChosenCommand() {
        Board board = new Board(new String[] {"Menu", "Menu"});
        board.addtoCommandPane(new myCommand("Open", "Open"));
        board.addtoCommandPane(new myCommand("Save", "Save"));
        board.setCmdListener(board);
        board.show();
        Host.key(-7);
        assertTrue(Host.current() instanceof myCommandPane);
        // -2 then -5 move the choice from Open to Save and fire it, which is why "Save;" is
        // logged.
        Host.key(-2);
        Host.key(-5);
        Host.key(-11);
        assertSame(board, Host.current());
        assertEquals("Save;", events.toString());
        int[] more = new int[1];
        try {
            // The pixel at (50, 10) of the resource image, to compare with the screen pixel of the
            // More button.
            Image.createImage("/res/Functions-My-Com.png").getRGB(more, 0, 1, 50, 10, 1, 1);
        } catch (java.io.IOException e) {
            fail();
        }
        assertEquals(more[0] & 0xffffff, Host.pixel(Host.screen(), 344, 590)); // More on the right of the command box
        Host.tap(344, 590);
        assertTrue(Host.current() instanceof myCommandPane);
        Host.key(-11);
    }

    @Test
    public void itemCommandTakesTheRightOfTheCommandBoxWhileItsItemHasFocus() {
        Board board = new Board(null);
        board.addmyCommand(new myCommand(new Image[] {square(58, 0xff0000), square(58, 0xff0000)}, "Go", "Go"), 0);
        board.addmyCommand(new myCommand(new Image[] {square(58, 0x0000ff), square(58, 0x0000ff)}, "Back", "Back"), 1);
        board.setCmdListener(board);
        board.loadItemCommand(new myCommand(square(20, 0x00ff00), "", ""));
        board.show();
        // The item command's green image takes the right slot of the command box.
        assertEquals(0x00ff00, Host.pixel(Host.screen(), 344, 590));
        Host.tap(344, 590);
        assertEquals("key-7;", events.toString()); // to the item, as the left soft key
        board.releaseItemCommand();
        // Once the item command is released, Go's red image returns to that slot, and tapping it
        // now fires Go through cmdAction.
        assertEquals(0xff0000, Host.pixel(Host.screen(), 344, 590));
        Host.tap(344, 590);
        assertEquals("key-7;Go;", events.toString());
    }
}
