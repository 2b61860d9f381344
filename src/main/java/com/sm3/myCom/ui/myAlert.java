/*
 * myCanvas screen that shows the first entry of its texts array word-wrapped to the canvas width
 * minus 2, and ignores pointer input.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IForm;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class myAlert extends myCanvas {
    private String[] texts;
    private myTextWrapper wrapper;
    
    public myAlert(final String[] labels, final String[] texts, final Display display, final IForm form, final myGraphics myGraphics, final int mode) {
        super(display, form, myGraphics, labels, mode);
        this.texts = texts;
        // The wrapper is sized once, from the width at construction.
        this.wrapper = new myTextWrapper(this.getWidth() - 2, 2, 3, this.font);
    }
    
    protected final void drawContent(final Graphics g, final int x, final int y, final int orientation) {
        // Lines are recomputed on every draw; other texts entries are never drawn here.
        this.wrapper.getLines(texts[0]);
        this.wrapper.paint(texts[0], g, drawer, null);
    }
    
    protected final void handlePress(final int x, final int y) {
    }
    
    protected final void handleRelease(final int x, final int y) {}
    
    protected final void handleDrag(final int x, final int y) {}
}
