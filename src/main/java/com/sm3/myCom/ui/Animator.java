/*
 * Runs an IAnimator on a java.util.Timer. It calls animate(1) every interval milliseconds,
 * starting after an initial wait of one interval, and tracks whether that timer is running so
 * callers can check before starting it.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IAnimator;

import java.util.Timer;
import java.util.TimerTask;

public class Animator {
    private IAnimator animator;
    private int       interval;
    private Timer     timer    = null;
    private boolean   animating;
    
    public Animator(final IAnimator animator, final int interval) {
        super();
        this.animator = animator;
        this.interval = interval;
    }
    
    public void start() {
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            public final void run() {
                // This runs on the timer's background thread, not the UI thread, and the index
                // passed is always 1.
                Animator.this.animator.animate(1);
            }
        },
                            this.interval,
                            this.interval);
        this.animating = true;
    }
    
    public void stop() {
        try {
            // Before any start the timer is null, so the exception thrown here is caught and
            // animating keeps its old value.
            this.timer.cancel();
            this.timer = null;
            this.animating = false;
        } catch (final Exception e) {}
    }
    
    public boolean isAnimate() {
        return this.animating;
    }
}
