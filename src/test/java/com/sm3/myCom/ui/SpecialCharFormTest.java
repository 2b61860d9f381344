package com.sm3.myCom.ui;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.HostMidlet;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The symbol and special character pickers a text box opens: the chosen one goes into the text. */
public class SpecialCharFormTest {
    static myTextBox box;

    @BeforeClass
    public static void boot() {
        Host.start("com.sm3.HostMidlet");
    }

    @Before
    public void showBox() {
        box = new myTextBox(null, HostMidlet.instance.display(), null, new myGraphics(), 0, 1, 600, false, "") {
        };
        box.Show();
        Host.settle(300);
    }

    static SpecialCharForm picker() {
        // Waits up to 20 × 100 ms for the picker to become the current screen.
        for (int i = 0; i < 20 && !(Host.current() instanceof SpecialCharForm); i++) {
            Host.settle(100);
        }
        assertTrue(Host.current() instanceof SpecialCharForm);
        return (SpecialCharForm) Host.current();
    }

    /** Presses the command with this label on the current screen, as its soft button does. */
    static void press(String label) {
        // Every command with this label is fired, not just the first.
        Vector commands = Host.display().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command c = ((org.microemu.device.ui.CommandUI) commands.elementAt(i)).getCommand();
            if (c.getLabel().equals(label)) {
                Host.display().commandAction(c, Host.current());
            }
        }
        Host.settle(300);
    }

    /** The host does not pass the arrow keys to a form's custom items: move as the phone's form does. */
    static void move(int direction) {
        // Item 0 is one of two item types; traverse gets a 360 × 600 view and a four-int rectangle
        // it may fill.
        Object item = picker().get(0);
        if (item instanceof SpecialCharItem) {
            ((SpecialCharItem) item).traverse(direction, 360, 600, new int[4]);
        } else {
            ((SpecialCharItemMM) item).traverse(direction, 360, 600, new int[4]);
        }
    }

    @Test
    public void starKeyOpensSymbolsAndTheOneMovedToGoesIntoTheText() {
        // 42 is '*'.
        Host.key(42);
        SpecialCharForm form = picker();
        assertEquals("Symbols", form.getTitle());
        move(Canvas.RIGHT); // from '!' to ':'
        move(Canvas.DOWN); // a row down
        press("Select");
        assertSame(box, Host.current());
        // Each cell is 25 pixels wide, so right then down lands on index 1 + columns; a 250-wide
        // form gives 10 columns and index 11.
        int columns = form.getWidth() / 25;
        char expected = "!:;'\"`?¿¡()[]{}\\/@#$&%_+-*=<>~^£¥§¤€.,²³".charAt(1 + columns);
        assertEquals(String.valueOf(expected), box.getString());
    }

    @Test
    public void specialCharactersPickOneAndCancelAddsNothing() {
        box.ShowSpecialCharForm(1);
        assertEquals("Special Characters", picker().getTitle());
        move(Canvas.RIGHT);
        press("Select");
        assertEquals("\u1024", box.getString()); // the second of the Myanmar table (the box is in Myanmar mode)
        box.ShowSpecialCharForm(1);
        move(Canvas.RIGHT);
        // Cancel returns to the box and leaves its text as it was.
        press("Cancel");
        assertSame(box, Host.current());
        assertEquals("\u1024", box.getString());
    }
}
