/*
 * Boots the emulated MIDlet once and shows one confirmation myAlert for the whole class, with a
 * green Yes command and a red No command. The tests then check it through screen pixels and
 * simulated taps and keys. Each listener logs into one shared buffer, tagged with who received the
 * command, so one string shows which commands fired and in what order. Popups are raised over the
 * alert inside tests, and the @Before method releases any popup left behind. The landscape test
 * puts the screen back to 360 x 640 in finally, because every other test's coordinates assume
 * portrait.
 */
package com.sm3.myCom.ui;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.HostMidlet;
import com.sm3.myCom.Interface.ICmdListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** myAlert's commands in the canvas's command box, and popups raised over it. */
public class myAlertTest {
    static myGraphics mg;
    static myAlert alert;
    static myCommand yes, no;
    /**
     * Static so the anonymous listeners built in static methods can reach it; it is emptied before
     * each test.
     */
    static StringBuffer events = new StringBuffer();

    /**
     * Logs "who:text;" using getText(0), the first of the two texts a command holds; command()
     * sets both texts to the same string.
     */
    static ICmdListener recorder(final String who) {
        return new ICmdListener() {
            public void cmdAction(myCommand c) { events.append(who + ":" + c.getText(0) + ";"); }
        };
    }

    /**
     * Both command images are the same solid square, so a pixel read in the command box tells by
     * colour alone which command is drawn there.
     */
    static myCommand command(String text, int rgb) {
        Image img = Image.createImage(58, 58);
        Graphics g = img.getGraphics();
        g.setColor(rgb);
        g.fillRect(0, 0, 58, 58);
        return new myCommand(new Image[] {img, img}, text, text);
    }

    @BeforeClass
    public static void boot() {
        Host.start("com.sm3.HostMidlet");
        mg = new myGraphics();
        alert = new myAlert(new String[] {"Confirmation", "Confirmation"}, new String[] {"Close?", "Close?"},
                HostMidlet.instance.display(), null, mg, 1);
        alert.setColor_title(new int[] {0x5d5d5d, 0});
        alert.setColor_box(new int[] {0x5d5d5d, 0});
        yes = command("Yes", 0x00ff00);
        no = command("No", 0xff0000);
        // Yes goes in with 1 and No with 0; the first test expects Yes at x = 35 on the left and
        // No at x = 325 on the right.
        alert.addmyCommand(yes, 1);
        alert.addmyCommand(no, 0);
        alert.setCmdListener(recorder("alert"));
        alert.Show();
        Host.settle(300);
    }

    @Before
    public void clear() {
        // Removes a popup a previous test raised, so each test starts from the bare alert.
        alert.releasePopup();
        Host.screen();
        events.setLength(0);
    }

    @Test
    public void alertShowsTitleAndCommandsAndTapsReachItsListener() {
        Image s = Host.screen();
        // The row just under one line of the font, where the title's underline is expected.
        assertEquals(0xBA1319, Host.pixel(s, 100, mg.getFont().getHeight())); // the title's underline
        assertEquals(0x00ff00, Host.pixel(s, 35, 609)); // Yes on the left of the command box
        assertEquals(0xff0000, Host.pixel(s, 325, 609)); // No on the right
        // Taps land inside the two squares read above, so the log order is Yes then No.
        Host.tap(35, 609);
        Host.tap(325, 609);
        assertEquals("alert:Yes;alert:No;", events.toString());
    }

    @Test
    public void popupTakesTheTapsAndItsCommandsAndBackClosesIt() {
        // drawContent is empty, so only the popup's box, title and its OK command are painted.
        myPopupCanvas popup = new myPopupCanvas(alert, mg, new String[] {"Pick", "Pick"}, 0, 300, 400, 400, 300, 0) {
            protected void drawContent(Graphics g, int x, int y) {}
        };
        popup.setColor_box(new int[] {0x5d5d5d, 0});
        myCommand ok = command("OK", 0x0000ff);
        popup.addmyCommand(ok, 1);
        popup.setCmdListener(recorder("popup"));
        alert.raisePopup(popup);
        Image s = Host.screen(); // the popup sits in the bottom right corner: (60, 240) to (360, 640)
        assertEquals(0x0000ff, Host.pixel(s, 95, 605));
        Host.tap(95, 605); // its OK
        // (35, 609) is left of the popup's x = 60, so the tap falls on the alert's Yes, yet
        // nothing is logged while the popup is up.
        Host.tap(35, 609); // the alert's Yes, under the popup: ignored
        Host.tap(10, 10); // outside the popup: ignored
        assertEquals("popup:OK;", events.toString());
        Host.key(-11); // back closes the popup
        // After back, the same tap reaches the alert again, which shows that the popup no longer
        // takes taps.
        Host.tap(35, 609);
        assertEquals("popup:OK;alert:Yes;", events.toString());
    }

    @Test
    public void infoPopupShowsItsRedFrame() {
        myPopupAlert_Info info = new myPopupAlert_Info(new String[] {"Saved", "Saved"}, null, alert, mg,
                60, 440, 300, 200, 0, 0, null, recorder("info"));
        alert.raisePopup(info);
        Image s = Host.screen(); // 300 x 200 popup at (60, 440); frame round the area under its title
        // (62, 564) lies two pixels inside the popup's left edge, and 564 = 440 + 200 - 74 - 2;
        // red marks the frame.
        assertEquals(0xff0000, Host.pixel(s, 60 + 2, 440 + 200 - 74 - 2));
        assertEquals(0x000000, Host.pixel(s, 60 + 150, 440 + 200 - 74 - 10));
        Host.key(-11);
        // Once back closes the popup, the same pixel reads white.
        assertEquals(0xffffff, Host.pixel(Host.screen(), 60 + 2, 440 + 200 - 74 - 2));
    }

    @Test
    public void infoPopupIsDrawnWhenThePhoneIsTurned() {
        myPopupAlert_Info info = new myPopupAlert_Info(new String[] {"Saved", "Saved"}, null, alert, mg,
                340, 160, 300, 200, 0, 0, null, recorder("info"));
        alert.raisePopup(info);
        Host.resize(640, 360);
        try {
            // In landscape the 300 x 200 popup at (340, 160) ends exactly at the 640 x 360 corner.
            Image s = Image.createImage(640, 360); // 300 x 200 popup at (340, 160), no command box beside it
            Host.display().paint(s.getGraphics());
            // Probes 50 rows below the popup's title, using getTitleHeight so the row follows the
            // title's real height.
            assertEquals(0xff0000, Host.pixel(s, 340 + 2, 160 + info.getTitleHeight() + 50));
            assertEquals(0x000000, Host.pixel(s, 340 + 150, 160 + info.getTitleHeight() + 50));
        } finally {
            // Runs even when an assertion fails, so later tests keep the portrait screen.
            Host.resize(360, 640);
        }
    }
}
