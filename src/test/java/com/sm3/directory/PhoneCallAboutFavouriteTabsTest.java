package com.sm3.directory;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.directory.about.ShowInfo;
import com.sm3.myCom.ui.myAlert;
import java.util.Arrays;
import javax.microedition.lcdui.Command;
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
        main = App.boot();
    }

    @After
    public void backToTheTabs() { // whatever a failed test left showing
        // Resetting the display keeps a screen left by one test from steering the next.
        Host.display().setCurrent(main);
    }

    static int row(String name) {
        // Rows start at y 119 and are 58 apart, so the third row is at 119 + 116 = 235; a missing
        // name gives -1 and taps at 61, above the list.
        return 119 + 58 * Arrays.asList(main.tabList.getList_string()).indexOf(name);
    }

    static void ok(Form sender, String code) throws Exception {
        ((TextField) sender.get(0)).setString(code);
        // The form's okCommand field is read by reflection and fired directly; the settle lets the
        // send finish before checks.
        Host.display().commandAction((Command) App.field(sender, "okCommand"), sender);
        Host.settle(300);
    }

    static String lastSms() {
        // Each sent entry is {address, text}; index 1 is the message text.
        return ((String[]) Connection.SENT.lastElement())[1];
    }

    @Test
    public void phoneCallTabCallsTheTypedNumberAndNothingWhenEmpty() {
        App.tab(2);
        App.cmd(App.RIGHT); // Call
        assertEquals("Please enter a phone number!", App.alert());
        Host.tap(180, 118); // the number field opens the text area
        Host.tap(180, 100); // and its touch keyboard
        Host.drag(40, 314, 5, 314); // Ch_lang twice: the digits
        Host.drag(40, 314, 5, 314);
        for (char c : "0195".toCharArray()) {
            // Keys 1 to 9, then 0 as the tenth, five to a row 70 apart, rows 58 apart: '9' is at
            // (250, 372) and '0' at (320, 372).
            int d = c == '0' ? 10 : c - '0';
            Host.tap(40 + 70 * ((d - 1) % 5), 314 + 58 * ((d - 1) / 5));
        }
        Host.tap(180, 100);
        App.cmd(App.BACK); // writes the text into the field
        App.cmd(App.RIGHT);
        assertEquals("0195", App.called());
    }

    @Test
    public void aboutEntriesOpenTheirScreensAndLeftGoesBack() {
        App.tab(3);
        App.open(119);
        ShowInfo about = (ShowInfo) Host.current();
        // A right drag calls the contact number, a left drag goes back.
        Host.drag(180, 600, 340, 600); // right: call the contact number
        PhoneCallForm form = (PhoneCallForm) App.waitFor(PhoneCallForm.class);
        assertEquals("09000000", ((TextField) form.get(0)).getString());
        form.goBack();
        assertSame(about, App.waitFor(ShowInfo.class));
        Host.drag(180, 600, 20, 600);
        assertSame(main, Host.current());
        App.open(177);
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
        App.tab(3);
        int sent = Connection.SENT.size();
        App.open(235);
        App.waitFor(SmsSender.class);
        App.slide();
        assertEquals(sent + 1, Connection.SENT.size());
        // The message fields are joined by "|", the same separator as the data files.
        assertEquals("MDj|1.0.0|26060100|MicroEmulator", lastSms());
        assertSame(main, App.main());
        assertEquals(3, main.getIndex());
        App.open(177); // the new About tab answers
        assertTrue(Host.current() instanceof ShowInfo);
        Host.drag(180, 600, 20, 600);

        App.open(293); // Register with code
        Form sender = (Form) App.waitFor(Sender.class);
        ok(sender, "98"); // last digit one less than the one before: no SMS
        assertSame(sender, Host.current());
        assertEquals(sent + 1, Connection.SENT.size());
        ok(sender, "111");
        assertEquals("111\nMicroEmulator", lastSms());
        assertSame(main, Host.current());
    }

    @Test
    public void favouritesFromCategoriesAndSearchAreListedOpenedCalledAndDeleted() {
        App.tab(4);
        // An empty favourites list shows a single "No Data" row.
        assertArrayEquals(new String[] {"No Data"}, main.tabList.getList_string());
        // Categories: Food and Drink > Restaurants (sponsor on top) > Blue Elephant Kitchen, Night Market Noodles
        App.tab(0);
        App.open(135);
        App.open(135);
        // Opens the rows at 297 and 355, the two businesses under the sponsor.
        for (int y = 297; y <= 355; y += 58) {
            App.open(y);
            App.cmd(App.RIGHT); // Favourite
            assertEquals("Added to Favourite List", App.alert());
            App.cmd(App.BACK);
        }
        // Search by category: Restaurants > Search > Royal Garden Restaurant > Downtown > Favourite
        App.tab(5);
        App.open(181);
        // x 326 is the tick column; this ticks the first category.
        Host.tap(326, 119);
        App.cmd(App.BACK);
        App.cmd(App.RIGHT);
        App.main();
        App.open(405);
        App.open(181);
        App.cmd(App.RIGHT);
        assertEquals("Added to Favourite List", App.alert());

        App.tab(4);
        assertEquals(3, main.tabList.getList_count());
        // Rows are found by name, so the test does not rest on the order of the favourites list.
        App.open(row("Night Market Noodles"));
        assertEquals("09-555105", main.popuptxtbox.getString());
        App.cmd(App.CALL); // no address: no Call
        assertSame(main, Host.current());
        // Delete removes the favourite whose popup is open.
        App.cmd(App.RIGHT); // Delete
        App.open(row("Blue Elephant Kitchen"));
        assertEquals("No. 45, Garden Lane, Airport\n01-555104ext:12", main.popuptxtbox.getString());
        App.cmd(App.CALL); // one number, extension dialled as p
        assertEquals("01-555104p12", App.called());
        App.cmd(App.RIGHT);
        // After two deletes only the branch favourite is left.
        assertArrayEquals(new String[] {"Royal Garden Restaurant - Downtown"}, main.tabList.getList_string());

        App.open(119);
        assertEquals("No. 5, Main Road, Downtown\n01-555113, 09-555113", main.popuptxtbox.getString());
        App.cmd(App.CALL); // two numbers: a choice
        assertArrayEquals(new String[] {"01-555113", "09-555113"}, main.tabList.getList_string());
        App.open(177);
        assertEquals("09-555113", App.called());
        App.cmd(App.BACK); // to the favourites
        App.open(119);
        App.cmd(App.RIGHT);
        assertArrayEquals(new String[] {"No Data"}, main.tabList.getList_string());
        // Back on the favourites list asks before closing; the tap at (325, 605) answers No.
        App.cmd(App.BACK); // on the list: asks before closing; No stays
        assertTrue(Host.current() instanceof myAlert);
        Host.tap(325, 605);
        assertSame(main, Host.current());
    }
}
