/*
 * Timer task that checks a myTextBox on each tick. While delete is held it repeats the delete
 * action; after a completed tap with no drag, it resets the text box's input state once the
 * auto-change rules allow it.
 */
package com.sm3.myCom.ui;

import java.util.TimerTask;

final class AutoChangeTask extends TimerTask
{
    private myTextBox textBox;
    
    public AutoChangeTask(final myTextBox textBox) {
        super();
        this.textBox = textBox;
    }
    
    public final void run() {
        final myTextBox textbox = this.textBox;
        // A held delete repeats on every tick and skips all the tap handling below.
        if (this.textBox.del_press) {
            this.textBox.keyAction("Del");
            return;
        }
        final int value = textbox.keyType.getKey();
        if (textbox.pointerreleased && textbox.pointerpressed && !textbox.pointerdragged && !textbox.paused && textbox.automodechange == 1) {
            if (value == 3) {
                // With autotime 900 and no change, this branch never resets the box. Otherwise it
                // resets only after more than autotime milliseconds have passed since time; until
                // then it unpauses and repaints.
                if ((textbox.autotime != 900 || textbox.changed) && System.currentTimeMillis() - textbox.time > textbox.autotime) {
                    textbox.setToDefault(false, false, true);
                    return;
                }
                textbox.paused = false;
                textbox.repaint();
            }
            else if (value == 2) {
                textbox.paused = false;
                textbox.setToDefault(false, false, true);
            }
        }
    }
}
