/*
 * Builds one three-tab myTabbedPane for the whole class. Its tab images are solid red, green and
 * blue squares, and InitTab fills each tab with an image item, a running text and a three-way
 * selector. InitTab logs "tabN;", and the item callbacks log "link;", "item;", "pressed;",
 * "sectionN;" and "released;" into one shared buffer, so one string shows which tabs were built
 * and what input reached which item. Before each test the pane returns to tab 0, is repainted and
 * has its log cleared. Tests that change tab 0's items restore them with ChangeTab(0) in finally,
 * and tests that turn the screen restore 360 x 640 in finally.
 */
package com.sm3.myCom.ui;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.HostMidlet;
import com.sm3.myCom.Interface.IItemStateListener;
import com.sm3.myCom.Interface.IScrollBtnListener;
import com.sm3.myCom.Interface.IScrollButton;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** A three-tab pane: tab bar drawn through myCanvas.paint, tabs switched by keys, pointer reaching items. */
public class myTabbedPaneTest {
    /**
     * Tab i's image is solid TAB_COLORS[i], so one pixel read tells which tab is drawn at that
     * spot.
     */
    static final int[] TAB_COLORS = {0xff0000, 0x00ff00, 0x0000ff};
    static Pane pane;
    static StringBuffer events = new StringBuffer();

    static Image square(int size, int rgb) {
        Image img = Image.createImage(size, size);
        Graphics g = img.getGraphics();
        g.setColor(rgb);
        g.fillRect(0, 0, size, size);
        return img;
    }

    /** The control's user: tab 0 holds an image item, a running text and a three-way selector. */
    static class Pane extends myTabbedPane implements IItemStateListener, IScrollBtnListener {
        /**
         * Reassigned on every InitTab call, so these fields point at the items of the tab built
         * last.
         */
        myAnimatedStringItem link;
        myScrollButtonItemSelection selector;
        myImageTxtItem imageItem;

        Pane(Display d) {
            super(d, null, new myGraphics(), null, 0, 3);
            setColor_title(new int[] {0x5d5d5d, 0});
            Image[] tabs = new Image[3];
            for (int i = 0; i < 3; i++) {
                tabs[i] = square(80, TAB_COLORS[i]);
            }
            setTab_image(tabs);
            // Builds tab 0 before Show, so the first paint already has content.
            ChangeTab(0);
        }

        protected void InitTab(int i) {
            events.append("tab" + i + ";");
            // The two widths are for portrait (340) and landscape (620); the turning test checks
            // getWidth against both.
            imageItem = new myImageTxtItem(square(40, 0xffff00), "Item " + i, 340, 60, 620, 60, orientation);
            link = new myAnimatedStringItem(340, 58, 620, 58, 1, orientation);
            link.SetString("Sponsor");
            link.setItemstatelistener(this);
            // Three sections, reported 0-based through section_change, so dragging to the end
            // gives section2.
            selector = new myScrollButtonItemSelection(null, 300, 70, 600, 70, 3, orientation);
            selector.set_ScrollBtnListener(this);
            new myTab(display, this, drawer, new myItem[] {imageItem, link, selector}).Show(getCurrentTab());
        }

        public void ItemStateChanged(myItem current, boolean hot, boolean fired) {
            events.append(current == link ? "link;" : "item;");
        }
        public void ItemPointerPressed(myItem pressed, int index) {}
        public void ItemPointerDragged(myItem dragged, int index) {}
        public void ItemPointerReleased(myItem released, int index) {}
        public void ItemCheck(myItem current, int index, String s) {}
        public void ItemUncheck(myItem current, int index, String s) {}
        public void scrollBtnPressed(IScrollButton b) { events.append("pressed;"); }
        public void scrollBtnReleased(IScrollButton b) { events.append("released;"); }
        public void section_change(IScrollButton b, int section) { events.append("section" + section + ";"); }
        public void leftActive(IScrollButton b) {}
        public void rightActive(IScrollButton b) {}
        public void upActive(IScrollButton b) {}
        public void downActive(IScrollButton b) {}
        public void midActive(IScrollButton b) {}
    }

    @BeforeClass
    public static void boot() {
        Host.start("com.sm3.HostMidlet");
        pane = new Pane(HostMidlet.instance.display());
        pane.Show();
        Host.settle(300);
    }

    @Before
    public void backToFirstTab() {
        // ChangeTab is only called off tab 0, so a test that stays on tab 0 and changes its items
        // must rebuild them itself.
        if (pane.getIndex() != 0) {
            pane.ChangeTab(0);
        }
        Host.screen();
        events.setLength(0);
    }

    @Test
    public void tabBarAndTabContentArePainted() {
        Image s = Host.screen();
        // With the screen 360 wide, the current tab is centred at x = 180, the next tab is to its
        // right at 265, and tab 2 wraps round to the left at 95.
        assertEquals(TAB_COLORS[0], Host.pixel(s, 180, 45)); // current tab in the middle of the bar
        assertEquals(TAB_COLORS[1], Host.pixel(s, 265, 45)); // next on the right
        assertEquals(TAB_COLORS[2], Host.pixel(s, 95, 45)); // last wraps round to the left
        // Portrait tab content starts at y = 90; (28, 121) falls on the 40-pixel yellow square of
        // the first item.
        assertEquals(0xffff00, Host.pixel(s, 28, 90 + 31)); // the image item, below the bar
    }

    @Test
    public void leftAndRightKeysSwitchTabsRoundTheBar() {
        // -3 goes to the next tab and -4 to the previous one, so the index runs 0, then 1, then 0,
        // then wraps to 2.
        Host.key(-3); // left: next tab
        assertEquals(1, pane.getIndex());
        Host.key(-4); // right: previous tab
        Host.key(-4);
        assertEquals(2, pane.getIndex());
        // The log shows InitTab runs on every switch, even for a tab that was built before.
        assertEquals("tab1;tab0;tab2;", events.toString());
    }

    @Test
    public void turningThePhoneMovesTheTabBarLeftAndTurnsTheItems() {
        Host.resize(640, 360);
        try {
            Image s = Host.screen();
            // In landscape the bar runs down the left, with the current tab on top at y = 55 and
            // the next tab below it at y = 140.
            assertEquals(TAB_COLORS[0], Host.pixel(s, 45, 55)); // current tab on top of the bar down the left
            assertEquals(TAB_COLORS[1], Host.pixel(s, 45, 140));
            assertEquals(0xffff00, Host.pixel(s, 90 + 28, 31)); // the image item, right of the bar
            assertEquals(620, pane.imageItem.getWidth()); // items laid out for landscape
        } finally {
            Host.resize(360, 640);
        }
        Host.screen();
        // The width is read after the repaint on the line above, back in portrait.
        assertEquals(340, pane.imageItem.getWidth());
    }

    @Test
    public void downKeyMovesFocusToTheNextItemOfTheTab() {
        // Focus starts on the image item, and one down key moves it to the running text.
        Host.key(-2);
        assertEquals(1, pane.getCurrentTab().getIndex());
        assertTrue(pane.link.isFocus());
        assertFalse(pane.imageItem.isFocus());
        Host.key(-2);
        // At the selector, index 2, a further down key leaves focus there.
        Host.key(-2); // past the last item: stays there
        assertEquals(2, pane.getCurrentTab().getIndex());
    }

    @Test
    public void tapOnRunningTextReachesItsListener() {
        // The image item (60 high), a 4-pixel gap and half the text's 58 rows give 90 + 64 + 29,
        // the text's middle.
        Host.tap(100, 90 + 64 + 29);
        assertEquals("link;", events.toString());
    }

    @Test
    public void draggingTheSelectorButtonChangesSection() {
        // 126 is 60 + 4 + 58 + 4, the two items above the selector with their gaps.
        int y = 90 + 126 + 36; // selector's middle
        // A drag of 106 pixels moves the selector one section, bracketed by press and release.
        Host.drag(50, y, 156, y);
        assertEquals("pressed;section1;released;", events.toString());
        Host.screen();
        // x = 400 is beyond the 360-wide screen, yet the selector stops on section 2.
        Host.drag(156, y, 400, y); // past the end: stops on the last section
        assertTrue(events.toString().endsWith("section2;released;"));
    }

    @Test
    public void deletingTheFocusedItemAndAppendingOneKeepTheTabPainting() {
        myTab tab = pane.getCurrentTab();
        try {
            // Deleting the focused first item is expected to leave focus at 0, on the running text
            // that moves up.
            tab.delete(0); // the focused image item
            Host.screen();
            assertEquals(0, tab.getIndex());
            // Index 2 is past the two remaining items, so the new cyan item goes last.
            tab.insert(new myImageTxtItem(square(40, 0x00ffff), "End", 340, 60, 620, 60, 0), 2); // after the last
            // With the image gone, the text (58) and the selector (70) are above the new item.
            assertEquals(0x00ffff, Host.pixel(Host.screen(), 28, 90 + 58 + 70 + 31)); // below the text and the selector
        } finally {
            // ChangeTab(0) rebuilds tab 0's three items, which backToFirstTab would not do while
            // the index is already 0.
            pane.ChangeTab(0);
        }
    }

    @Test
    public void runningTextIsDrawnWhereTheItemIsPut() {
        Image img = Image.createImage(700, 200);
        Graphics g = img.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 700, 200);
        // Drawn at x = 350, beyond the item's own 340 width, so the reads below show that painting
        // and hit testing follow the position given to draw.
        pane.link.draw(g, new myGraphics(), 350, 100, 0, 0, 0); // right of the item's own width, below its top
        int[] rgb = new int[340 * 58];
        img.getRGB(rgb, 0, 340, 350, 100, 340, 58);
        boolean drawn = false;
        for (int i = 0; i < rgb.length; i++) {
            // Masking drops alpha, so any pixel that is not black counts as drawn.
            drawn |= (rgb[i] & 0xffffff) != 0;
        }
        assertTrue(drawn);
        // (400, 129) is inside the 340 x 58 area drawn at (350, 100).
        assertTrue(pane.link.is_pointerPressed(400, 100 + 29));
    }

    @Test
    public void hiddenItemIsNeitherPaintedNorTapped() {
        try {
            pane.imageItem.setVisible(false);
            pane.link.setVisible(false);
            assertFalse(pane.imageItem.isVisible());
            assertNotEquals(0xffff00, Host.pixel(Host.screen(), 28, 90 + 31));
            // With the running text hidden, the same tap that logged "link;" before logs nothing.
            Host.tap(100, 90 + 64 + 29); // where the running text was
            assertEquals("", events.toString());
        } finally {
            pane.ChangeTab(0);
        }
    }

    @Test
    public void itemBackgroundWhoseMiddleBandIsOneRowIsPainted() {
        Image img = Image.createImage(40, 11);
        // An 11-row rectangle with the last two arguments at 10 leaves, per the test's name, a
        // middle band of one row, at y = 5.
        Gradient.gradientRoundRect(img.getGraphics(), 0xff0000, 0x0000ff, 0, 0, 40, 11, 10, 10);
        assertEquals(0xff0000, Host.pixel(img, 20, 5)); // the band, in the start colour
    }

    @Test
    public void fewerItemsThanTheFocusIndexTakeTheFocusOnTheirFirst() {
        // Two down keys put focus on index 2, the selector.
        Host.key(-2);
        Host.key(-2); // focus on the third item
        try {
            // Adding a single item leaves the old focus index 2 past the end; the test expects
            // focus back on 0 and the cyan item painted at the top.
            pane.getCurrentTab().add(new myItem[] {new myImageTxtItem(square(40, 0x00ffff), "Only", 340, 60, 620, 60, 0)});
            assertEquals(0x00ffff, Host.pixel(Host.screen(), 28, 90 + 31));
            assertEquals(0, pane.getCurrentTab().getIndex());
        } finally {
            pane.ChangeTab(0);
        }
    }
}
