/*
 * Timer task that drives automatic character updates for a myPopupTextBox. It uses the box's key
 * flags, its time stamp with autotime as a timeout, and the paused flag to pause after an update
 * and later reset the box to its default state.
 */
package com.sm3.myCom.ui;

import java.util.TimerTask;

final class PopupAutoTask extends TimerTask
{
    private myPopupTextBox popup;
    
    public PopupAutoTask(final myPopupTextBox popup) {
        super();
        this.popup = popup;
    }
    
    public final void run() {
        final myPopupTextBox comp = this.popup;
        if (comp.keyreleased && comp.keypressed && !comp.keyrepeated) {
            // Acts only once more than autotime milliseconds have passed since time and the box is
            // not paused; charMode 4 is excluded.
            if (comp.charset.charMode != 4 && System.currentTimeMillis() - comp.time > comp.autotime && !comp.paused) {
                if (comp.charset.charMode != 1) {
					if (comp.charset.chartype == 3 || comp.charset.chartype == 1 || comp.charset.chartype == 2){
						comp.time = System.currentTimeMillis();
						comp.paused = true;
						comp.updateChar(true);
						comp.redraw();
					} else {
						comp.updateChar(true);
						comp.paused = false;
						comp.redraw();
					}
					return;
					
				}
				// For charMode 1 the update result picks the step: 2 restarts the timeout and
				// pauses, 1 resets the box, and any other value does nothing.
				final int autoMode;
                if ((autoMode = this.popup.updateChar(false)) == 2) {
                    comp.time = System.currentTimeMillis();
                    comp.paused = true;
                    return;
                }
                if (autoMode == 1) {
                    comp.setToDefault(false, true, false);
                    return;
                }
            }
        }
        else if (comp.paused && System.currentTimeMillis() - comp.time > comp.autotime) {
            comp.paused = false;
            comp.setToDefault(false, true, true);
        }
    }
}
