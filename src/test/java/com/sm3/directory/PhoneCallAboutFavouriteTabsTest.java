package com.sm3.directory;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.directory.about.ShowInfo;
import java.lang.reflect.Method;
import java.util.Vector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

/** The Phone Call, About and Favourites tabs, driven in the running MIDlet. */
public class PhoneCallAboutFavouriteTabsTest {
    static Main main;

    @BeforeClass
    public static void boot() {
        Host.start("com.sm3.directory.sm3MobileDirectory");
        for (int i = 0; i < 100 && !(Host.current() instanceof SmsSender); i++) {
            Host.settle(100);
        }
        Host.drag(50, 600, 330, 600); // first start: send the registration SMS
        Host.settle(500);
        main = (Main) Host.current();
    }

    /** Whatever a failed test left showing, the next starts on the first tab. */
    @After
    public void backToTheFirstTab() {
        main.releasePopup();
        main.ChangeTab(0);
        main.Show();
        Host.settle(300);
    }

    static void tab(int index) {
        for (int i = 0; i < 6 && main.getIndex() != index; i++) {
            Host.key(-3);
        }
        Host.settle(300);
    }

    /** Waits out an alert or the search. */
    static void waitForTabs() {
        for (int i = 0; i < 100 && Host.current() != main; i++) {
            Host.settle(100);
        }
        Host.settle(300);
    }

    /** Two quick taps on a list row open it. */
    static void open(int y) {
        Host.tap(100, y);
        Host.tap(100, y);
        Host.settle(300);
    }

    static int row(String name) {
        return 119 + 58 * java.util.Arrays.asList(main.myLF2.getList_string()).indexOf(name);
    }

    /** The soft key of an lcdui screen's command. */
    static void command(String label) throws Exception {
        Displayable d = Host.current();
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Vector cmds = (Vector) m.invoke(d);
        for (int i = 0; i < cmds.size(); i++) {
            if (((Command) cmds.elementAt(i)).getLabel().equals(label)) {
                Host.display().commandAction((Command) cmds.elementAt(i), d);
            }
        }
        Host.settle(300);
    }

    /** The number PhoneCallForm shows; its Back returns to the screen before. */
    static String calledAndBack() throws Exception {
        Displayable form = Host.current();
        assertTrue(form instanceof PhoneCallForm);
        String number = ((TextField) ((Form) form).get(0)).getString();
        command("Back");
        return number;
    }

    static void shot(String n) {
        try {
            javax.microedition.lcdui.Image img = Host.screen();
            int[] rgb = new int[360 * 640];
            img.getRGB(rgb, 0, 360, 0, 0, 360, 640);
            java.awt.image.BufferedImage b = new java.awt.image.BufferedImage(360, 640, 1);
            b.setRGB(0, 0, 360, 640, rgb, 0, 360);
            javax.imageio.ImageIO.write(b, "png", new java.io.File("/tmp/h8/dbg-" + n + ".png"));
        } catch (Exception e) { }
    }

    static String dbg() {
        try {
            Object t = main.getCurrentTab();
            java.lang.reflect.Field f = t.getClass().getDeclaredField("selectedSubCategories");
            f.setAccessible(true);
            java.lang.reflect.Field g = t.getClass().getDeclaredField("state");
            g.setAccessible(true);
            return t + " sel=" + f.get(t) + " state=" + g.get(t);
        } catch (Exception e) { return e.toString(); }
    }

    static String lastSms() {
        return ((String[]) Connection.SENT.lastElement())[1];
    }

    @Test
    public void phoneCallTabCallsTheTypedNumberAndNothingWhenEmpty() throws Exception {
        tab(2);
        Host.tap(325, 608); // Call
        assertTrue(Host.current() instanceof Alert);
        waitForTabs();
        Host.tap(180, 118); // the number field opens the text area
        Host.tap(180, 100); // and its touch keyboard
        Host.drag(40, 314, 5, 314); // Ch_lang twice: the digits
        Host.drag(40, 314, 5, 314);
        for (char c : "0195".toCharArray()) {
            int d = c == '0' ? 10 : c - '0';
            Host.tap(40 + 70 * ((d - 1) % 5), 314 + 58 * ((d - 1) / 5));
        }
        Host.tap(180, 100);
        Host.tap(35, 608); // Back writes the text into the field
        Host.tap(325, 608);
        assertEquals("0195", calledAndBack());
        assertSame(main, Host.current());
    }

    @Test
    public void aboutEntriesOpenTheirScreensAndLeftGoesBack() throws Exception {
        tab(3);
        open(119);
        ShowInfo about = (ShowInfo) Host.current();
        Host.drag(180, 600, 340, 600); // right: call the contact number
        assertEquals("09000000", calledAndBack());
        assertSame(about, Host.current());
        Host.drag(180, 600, 20, 600);
        assertSame(main, Host.current());
        open(177);
        ShowInfo info = (ShowInfo) Host.current();
        assertEquals("Software Version - 1.0.0\nData Release Date - 01/Jun/2026\nData Expire - 01/Jun/2027",
                info.getString());
        Host.drag(180, 600, 340, 600); // no call from the data info
        assertSame(info, Host.current());
        Host.drag(180, 600, 20, 600);
        assertSame(main, Host.current());
    }

    @Test
    public void registeringFromAboutSendsTheSmsAndComesBackToTheAboutTab() throws Exception {
        tab(3);
        int sent = Connection.SENT.size();
        open(235);
        assertTrue(Host.current() instanceof SmsSender);
        Host.drag(50, 600, 330, 600);
        assertEquals(sent + 1, Connection.SENT.size());
        assertEquals("MDj|1.0.0|26060100|MicroEmulator", lastSms());
        assertSame(main, Host.current());
        assertEquals(3, main.getIndex());
        open(177); // the new About tab answers
        assertTrue(Host.current() instanceof ShowInfo);
        Host.drag(180, 600, 20, 600);

        open(293); // Register with code
        Form sender = (Form) Host.current();
        ((TextField) sender.get(0)).setString("98"); // last digit one less than the one before: no SMS
        command("OK");
        assertSame(sender, Host.current());
        assertEquals(sent + 1, Connection.SENT.size());
        ((TextField) sender.get(0)).setString("111");
        command("OK");
        assertEquals("111\nMicroEmulator", lastSms());
        assertSame(main, Host.current());
    }

    @Test
    public void favouritesFromCategoriesAndSearchAreListedOpenedCalledAndDeleted() throws Exception {
        tab(4);
        assertArrayEquals(new String[] {"No Data"}, main.myLF2.getList_string());
        // Categories: Food and Drink > Restaurants (sponsor on top) > Blue Elephant Kitchen > Favourite
        tab(0);
        open(130);
        open(130);
        open(297);
        System.err.println("DBG1 " + main.popuptxtbox.getTitle() + " cur=" + Host.current());
        Host.tap(325, 605);
        System.err.println("DBG2 " + Host.current());
        waitForTabs();
        Host.tap(35, 605);
        // Search by category: Restaurants > Search > Royal Garden Restaurant > Downtown > Favourite
        tab(5);
        System.err.println("DBGt " + System.currentTimeMillis() + " idx=" + main.getIndex() + " " + main.getCurrentTab());
        open(181);
        System.err.println("DBGo " + System.currentTimeMillis() + " " + dbg());
        Host.tap(326, 119);
        System.err.println("DBGk " + System.currentTimeMillis() + " " + dbg());
        Host.tap(35, 608);
        System.err.println("DBGa " + System.currentTimeMillis() + " " + main.sponserLink.getString() + " " + Host.current());
        Host.tap(325, 608);
        waitForTabs();
        System.err.println("DBGb " + System.currentTimeMillis() + " " + main.sponserLink.getString() + " " + Host.current());
        open(405);
        System.err.println("DBGc " + System.currentTimeMillis() + " " + main.sponserLink.getString() + " " + Host.current());
        open(181);
        System.err.println("DBGd " + System.currentTimeMillis() + " " + main.sponserLink.getString() + " " + Host.current());
        System.err.println("DBG3 " + main.popuptxtbox.getTitle() + " cur=" + Host.current());
        Host.tap(325, 605);
        System.err.println("DBG4 " + Host.current());
        waitForTabs();
        Host.tap(35, 605);

        tab(4);
        assertEquals(2, main.myLF2.getList_count());
        open(row("Blue Elephant Kitchen"));
        assertEquals("No. 45, Garden Lane, Airport\n01-555104ext:12", main.popuptxtbox.getString());
        Host.tap(180, 605); // Call: one number, extension dialled as p
        assertEquals("01-555104p12", calledAndBack());
        Host.tap(325, 605); // Delete
        assertArrayEquals(new String[] {"Royal Garden Restaurant - Downtown"}, main.myLF2.getList_string());

        open(119);
        assertEquals("No. 5, Main Road, Downtown\n01-555113, 09-555113", main.popuptxtbox.getString());
        Host.tap(180, 605); // two numbers: a choice
        assertArrayEquals(new String[] {"01-555113", "09-555113"}, main.myLF2.getList_string());
        open(177);
        assertEquals("09-555113", calledAndBack());
        Host.tap(35, 608); // Back to the favourites
        open(119);
        Host.tap(325, 605);
        assertArrayEquals(new String[] {"No Data"}, main.myLF2.getList_string());
    }
}
