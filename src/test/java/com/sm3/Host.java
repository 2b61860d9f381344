package com.sm3;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: boots a MIDlet in MicroEmulator's headless 360x640 device, in this JVM (once per
 * test class; Surefire forks a JVM per class), and drives it as the emulator does.
 */
public final class Host {
    private Host() {
    }

    /** Starts midletClass with the jsr-75 file system and in-memory record stores. */
    public static void start(String midletClass) {
        // Must be set before MicroEmulator starts, so no AWT window opens.
        System.setProperty("java.awt.headless", "true");
        // The record stores are kept in memory, so each forked JVM starts with none. The jad
        // supplies the MIDlet's properties.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "360", "640",
                "--rms", "memory", "--impl", "org.microemu.cldc.file.FileSystem",
                "--propertiesjad", "src/main/resources/MobileDirectory.jad", midletClass});
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    /** Lets the emulator's event thread and the program's timers run. */
    public static void settle(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /**
     * The pauses let the event thread handle the press before the release, and the release before
     * the next step.
     */
    public static void tap(int x, int y) {
        display().pointerPressed(x, y);
        settle(50);
        display().pointerReleased(x, y);
        settle(150);
    }

    public static void drag(int x1, int y1, int x2, int y2) {
        display().pointerPressed(x1, y1);
        // Five steps: a drag from x 50 to 340 passes 108, 166, 224, 282 and 340.
        int steps = 5;
        for (int i = 1; i <= steps; i++) {
            display().pointerDragged(x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
            settle(20);
        }
        display().pointerReleased(x2, y2);
        settle(150);
    }

    public static void key(int code) {
        display().keyPressed(code);
        settle(30);
        display().keyReleased(code);
        settle(150);
    }

    /** Draws the current screen into a new 360x640 image. */
    public static Image screen() {
        Image img = Image.createImage(360, 640);
        display().paint(img.getGraphics());
        return img;
    }

    /** The colour of one pixel of an image drawn by screen(). */
    public static int pixel(Image img, int x, int y) {
        int[] rgb = new int[1];
        img.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops the alpha byte, leaving 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }

    /** Turns the phone: the screen becomes width x height (640, 360: landscape), then the screen is told. */
    public static void resize(int width, int height) {
        org.microemu.device.impl.DeviceDisplayImpl dd = (org.microemu.device.impl.DeviceDisplayImpl)
                org.microemu.device.DeviceFactory.getDevice().getDeviceDisplay();
        org.microemu.device.impl.Rectangle r = new org.microemu.device.impl.Rectangle(0, 0, width, height);
        // Both rectangles are set before sizeChanged, so the screen is told the new size.
        dd.setDisplayRectangle(r);
        dd.setDisplayPaintable(r);
        display().sizeChanged();
        settle(200);
    }
}
