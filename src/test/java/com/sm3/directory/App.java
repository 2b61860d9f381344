package com.sm3.directory;

import static org.junit.Assert.fail;

import com.sm3.Host;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/** Drives the directory program on the headless device: its start, screens, buttons and lists. */
public final class App {
    /**
     * The x of each button on the 360-wide bar.
     */
    public static final int BACK = 35, CALL = 180, RIGHT = 325; // the command bar's buttons (y 608)

    private App() {
    }

    /** A new install: start, send the registration SMS, wait for the tabs. */
    public static Main boot() {
        Host.start("com.sm3.directory.sm3MobileDirectory");
        waitFor(SmsSender.class);
        slide();
        return main();
    }

    /** Drags the yes/no knob of the SMS and expiry screens to its right end. */
    public static void slide() {
        // Drags from x 50 to x 340 along y 600.
        Host.drag(50, 600, 340, 600);
    }

    public static Object waitFor(Class type) {
        Object shown = null;
        // Up to 100 tries 50 ms apart, about 5 seconds, before the test fails.
        for (int i = 0; i < 100; i++) {
            try {
                shown = Host.current();
            } catch (NullPointerException e) { // no MIDlet yet
            }
            if (type.isInstance(shown)) {
                return shown;
            }
            Host.settle(50);
        }
        fail("not shown: " + type.getName() + ", showing " + shown);
        return null;
    }

    public static Main main() {
        return (Main) waitFor(Main.class);
    }

    public static void cmd(int x) {
        Host.screen(); // laid out as last drawn
        Host.tap(x, 608);
        Host.settle(200);
    }

    /** A list item opens on its second tap. */
    public static void open(int y) {
        Host.screen();
        Host.tap(150, y);
        Host.tap(150, y);
        Host.settle(200);
    }

    /** The number the call form holds; its Back returns to the tabs. */
    public static String called() {
        PhoneCallForm form = (PhoneCallForm) waitFor(PhoneCallForm.class);
        String number = ((TextField) ((Form) form).get(0)).getString();
        // Back returns to the tabs, so the next step sees Main.
        form.goBack();
        main();
        return number;
    }

    /** The text of the alert shown, once it has timed out back to the tabs. */
    public static String alert() {
        String text = ((Alert) waitFor(Alert.class)).getString();
        main();
        Host.settle(300);
        return text;
    }

    /** Shows tab i afresh at its first level (between tests). */
    public static Main tab(int i) {
        Main m = main();
        // Closes any popup left open, so it does not take the next taps.
        m.releasePopup();
        m.ChangeTab(i);
        Host.settle(300);
        return m;
    }

    public static Object field(Object o, String name) throws Exception {
        // Looks only at fields declared by the object's own class. A field of a superclass throws
        // NoSuchFieldException.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
