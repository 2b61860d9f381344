/*
 * Thread that plays out a decelerating scroll on a myTextBox. It moves the scroll offset in the
 * current direction by a step that starts at the scroll speed and shrinks by one per iteration,
 * redrawing between steps, and finally clears the scrolling flag.
 */
package com.sm3.myCom.ui;

final class ScrollThread extends Thread {
    private final myTextBox textBox;
    
    ScrollThread(final myTextBox comp) {
        super();
        this.textBox = comp;
    }
    
    public final void run() {
        super.run();
        final int lineHeight = this.textBox.font.getHeight();
        // The largest offset is the height of noOFline+1 lines minus the visible height; 20-pixel
        // lines, noOFline 9 and a 150-pixel box give 200-150 = 50.
        final int expectedTotal = (myTextBox.getLayout(this.textBox).noOFline + 1) * lineHeight;
        final int expectedFinal = expectedTotal - this.textBox.getHeight();
        // Stops when the step reaches 1 or scrolling is cleared elsewhere; a speed of 5 moves 5,
        // 4, 3 and 2 pixels, 14 in all.
        for (int currentSpeed = myTextBox.getScrollSpeed(this.textBox); currentSpeed > 1 && myTextBox.isScrolling(this.textBox); --currentSpeed) {
            int nextScrollPosition = myTextBox.getScrollY(this.textBox);
            if (myTextBox.getScrollDirection(this.textBox) < 0) {
                nextScrollPosition -= currentSpeed;
            }
            else if (myTextBox.getScrollDirection(this.textBox) > 0) {
                nextScrollPosition += currentSpeed;
            }
            // Past either end the offset is clamped and the loop ends.
            if (nextScrollPosition < 0) {
                myTextBox.setScrollY(this.textBox, 0);
                break;
            }
            if (nextScrollPosition > expectedFinal) {
                myTextBox.setScrollY(this.textBox, expectedFinal);
                break;
            }
            myTextBox.setScrollY(this.textBox, nextScrollPosition);
            this.textBox.redraw();
            try {
                Thread.sleep(1L);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Runs however the loop ended, so a new scroll can start.
        myTextBox.setScrolling(this.textBox, false);
    }
}
