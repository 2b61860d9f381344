package com.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** An empty MIDlet that gives the library tests a Display on MicroEmulator's headless device. */
public class HostMidlet extends MIDlet {
    /**
     * Set by startApp, and null until the emulator has started the MIDlet.
     */
    public static HostMidlet instance;

    protected void startApp() {
        instance = this;
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public Display display() {
        return Display.getDisplay(this);
    }
}
