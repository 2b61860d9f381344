/*
 * Hosts myItems on a full-screen myCanvas for tests. The constructor makes this canvas each item's
 * container and listener, stacks the items top to bottom and focuses the first. A pointer press
 * goes to the first item that accepts the point, and only that item gets the drags and the release
 * that follow. Keys and touch-keyboard keys always go to items[0]. The listener callbacks append
 * text lines to events, which tests read through lastEvent. show makes the canvas current and
 * gives the host 300 ms to settle.
 */
package com.sm3.myCom.ui;

import com.sm3.Host;
import com.sm3.HostMidlet;
import com.sm3.myCom.Interface.IContainer;
import com.sm3.myCom.Interface.IItemStateListener;
import com.sm3.myCom.ui.keyboard.myTouchKey;
import com.sm3.myCom.ui.keyboard.myTouchKeyboard;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * Test user of the item controls: a full-screen canvas that stacks its myItems as myTab does, gives the
 * first one focus, hands it taps, drags and keys, and records what the items report to their listener.
 */
class ItemHost extends myCanvas implements IContainer, IItemStateListener {
    /**
     * Kept in the order given; index 0 is the item that receives every key and the first focus.
     */
    final myItem[] items;
    /**
     * Text lines appended by the listener callbacks, oldest first; lastEvent reads the newest.
     */
    final Vector events = new Vector();
    /**
     * Index of the item that took the current press, or -1 when no press is under way or the press
     * hit nothing.
     */
    private int pressed = -1;

    ItemHost(myItem[] items) {
        // The display and drawer used below to initialise the items are the canvas's own fields.
        super(HostMidlet.instance.display(), null, new myGraphics(), null, 0);
        this.items = items;
        for (int i = 0; i < items.length; i++) {
            items[i].init(0, display, this, drawer);
            items[i].setItemstatelistener(this);
        }
        // Layout runs only after every item is initialised, so each item is placed by the height
        // it reports at that point.
        resize();
        // Only the first item gets focus, matching the key routing, which also goes to items[0]
        // alone.
        items[0].fireFocus();
    }

    ItemHost show() {
        Show();
        Host.settle(300);
        return this;
    }

    /** A one-row touch keyboard along the bottom: keys "a", "b", "c", "Del", "Ok1", 72 pixels each. */
    void addKeyboard() {
        myTouchKeyboard kb = new myTouchKeyboard(1, 0, 0, null);
        kb.setRow(0, 0, 60);
        kb.setKeyboard_w(360);
        kb.setKeyboard_h(60);
        String[] keys = {"a", "b", "c", "Del", "Ok1"};
        // Each key is 72 pixels wide at x = i * 72, so the five keys span 0 to 360 and a tap at x
        // = 36 + 72 * i hits key i. Each key's return string is its own label.
        for (int i = 0; i < keys.length; i++) {
            kb.add_key(0, new myTouchKey(i * 72, 72, keys[i], null, null));
            kb.setReturn_string(0, i, keys[i]);
        }
        setTouchKeyboard(kb);
    }

    String lastEvent() {
        // Gives null while no callback has fired yet.
        return events.isEmpty() ? null : (String) events.lastElement();
    }

    /**
     * Stacks the items from y = 0 with a 4-pixel gap, so heights 30 and 58 put them at 0 and 34.
     * Each item's y is stored in its index field, which drawContent reads.
     */
    public void resize() {
        for (int i = 0, y = 0; i < items.length; i++) {
            items[i].index = y;
            y += items[i].getHeight() + 4;
        }
    }

    /**
     * Shifts the graphics origin down to each item's top while it paints and then back, so the
     * next item starts from an unshifted origin. The y passed on also includes the offset.
     */
    protected void drawContent(Graphics g, int x, int y, int orientation) {
        for (int i = 0; i < items.length; i++) {
            g.translate(0, items[i].index);
            items[i].paint(g, drawer, x, y + items[i].index, orientation);
            g.translate(0, -items[i].index);
        }
    }

    /**
     * After the base class draws the keyboard, its pointer area is set to the bottom strip: full
     * 360 width and keyboard height tall. On a 640-pixel canvas with a 60-pixel keyboard, that
     * strip is y 580 to 640.
     */
    protected void drawKeyboard(Graphics g) {
        super.drawKeyboard(g);
        int h = touchKeyboard.getKeyboard_h();
        touchKeyboard.setPointerPost(0, get_canvas_height() - h, 360, get_canvas_height(), 0, 0);
    }

    /**
     * Hit-tests the items in order and stops at the first that accepts the point, so an earlier
     * item wins where items overlap. A miss leaves pressed at -1, and the drag and release that
     * follow are dropped.
     */
    protected void handlePress(int x, int y) {
        pressed = -1;
        for (int i = 0; i < items.length; i++) {
            if (items[i].is_pointerPressed(x, y)) {
                pressed = i;
                items[i].item_pressed(x, y);
                break;
            }
        }
    }

    protected void handleDrag(int x, int y) {
        if (pressed >= 0) {
            items[pressed].item_dragged(x, y);
        }
    }

    protected void handleRelease(int x, int y) {
        if (pressed >= 0) {
            items[pressed].item_released(x, y);
        }
        // Cleared after every release, so a later drag without a new press goes nowhere.
        pressed = -1;
    }

    protected boolean handleKey(int keyCode) {
        // The first item's traverse result is returned as handleKey's own result.
        return items[0].traverse(keyCode);
    }

    protected void keyPressAction(int keyCode) {
        items[0].keyPressAction(keyCode);
    }

    protected void keyReleaseAction(int keyCode) {
        items[0].keyReleaseAction(keyCode);
    }

    public void touch_keyReleased(String key) {
        items[0].touch_keyReleaseAction(key);
    }

    /**
     * Records a state change as "changed <hot> <actionFired>", for example "changed false true",
     * which is the form the tests compare.
     */
    public void ItemStateChanged(myItem current, boolean hot, boolean actionFired) {
        events.addElement("changed " + hot + " " + actionFired);
    }

    /**
     * Pointer callbacks are accepted but not recorded.
     */
    public void ItemPointerPressed(myItem pressed, int index) {
    }

    public void ItemPointerDragged(myItem dragged, int index) {
    }

    public void ItemPointerReleased(myItem released, int index) {
    }

    /**
     * Records the row index and its value, for example "check 1 v1". Because of string
     * concatenation, a null value prints as "null".
     */
    public void ItemCheck(myItem current, int index, String s) {
        events.addElement("check " + index + " " + s);
    }

    public void ItemUncheck(myItem current, int index, String s) {
        events.addElement("uncheck " + index + " " + s);
    }
}
