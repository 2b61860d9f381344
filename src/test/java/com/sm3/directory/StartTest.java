/*
 * Runs one install through its life in order: NAME_ASCENDING sorts t1 to t5, and each test takes
 * over the emulator as the previous left it. t1 starts the MIDlet on its own thread to catch the
 * splash, then waits for the SMS warning; t2 makes sending fail, t3 sends and registers, t4 closes
 * from the tabs, and t5 starts again with changed data. restart closes the program with Back, Back
 * and relaunches it from the launcher menu entry that t1 adds.
 */
package com.sm3.directory;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.myCom.ui.myAlert;
import com.sm3.splashscreen;
import java.util.Arrays;
import javax.microedition.lcdui.List;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.MIDletEntry;
import org.microemu.app.launcher.Launcher;
import org.microemu.cldc.sms.Connection;

/** One install, in order: first start, a failed and a sent registration SMS, starting again, closing. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    /** Closes the program from the tabs (Back, Yes) and starts it again from the phone's menu. */
    private static void restart() {
        // Waits for the tabs first; the first Back asks to close and the second answers Yes.
        App.main();
        App.cmd(App.BACK);
        App.cmd(App.BACK); // Yes
        // After the program ends the launcher list shows, its first entry being the one added in
        // t1.
        List menu = (List) App.waitFor(List.class);
        assertEquals("Mobile Directory", menu.getString(0));
        Host.display().commandAction(List.SELECT_COMMAND, menu);
    }

    @Test
    public void t1_startShowsTheSplashThenTheSmsWarning() throws Exception {
        // On its own thread so the test can sample the splash while start-up continues; joined
        // afterwards.
        Thread start = new Thread() {
            public void run() {
                Host.start("com.sm3.directory.sm3MobileDirectory");
            }
        };
        start.start();
        App.waitFor(splashscreen.class);
        // Taken when the splash is first seen, and checked later to be at least 1500 ms before the
        // SMS screen appears.
        long shown = System.currentTimeMillis();
        assertEquals(0xba1319, Host.pixel(Host.screen(), 10, 10));
        start.join();
        // the phone's menu lists the program, to start it again after it ends
        Launcher.addMIDletEntry(new MIDletEntry("Mobile Directory", sm3MobileDirectory.class));
        SmsSender sms = (SmsSender) App.waitFor(SmsSender.class);
        assertTrue(System.currentTimeMillis() - shown >= 1500); // the splash stays two seconds
        assertEquals(sm3MobileDirectory.smsWarningLabel, sms.getString());
    }

    @Test
    public void t2_aFailedSendLeavesItUnregistered() {
        // Makes the emulator's SMS send fail; reset before the asserts so later tests send
        // normally.
        Connection.failSend = true;
        App.slide();
        App.main();
        Connection.failSend = false;
        assertTrue(Connection.SENT.isEmpty());
        // A new controller reads the record store, so this checks the stored flag, not object
        // state.
        assertFalse(new DirectoryFileController().isRegistered());
        restart();
        App.waitFor(SmsSender.class); // asked again
    }

    @Test
    public void t3_theSmsRegistersAndTheNextStartGoesStraightToTheTabs() {
        App.slide();
        App.main();
        // The first sent message as [destination, body].
        assertEquals("[sms://09000000001, MDj|1.0.0|26060100|MicroEmulator]",
                Arrays.toString((String[]) Connection.SENT.elementAt(0)));
        assertTrue(new DirectoryFileController().isRegistered());
        restart();
        App.main();
        // Still one message: a registered start does not send again.
        assertEquals(1, Connection.SENT.size());
    }

    @Test
    public void t4_backOnTheFirstLevelAsksToCloseNoStaysYesEnds() throws Exception {
        App.cmd(App.BACK);
        myAlert confirm = (myAlert) App.waitFor(myAlert.class);
        assertEquals("Are you sure you want to Close?", ((String[]) App.field(confirm, "texts"))[0]);
        App.cmd(App.RIGHT); // No
        App.main();
        App.cmd(App.BACK);
        App.cmd(App.BACK); // Yes
        assertTrue(MIDletBridge.getMIDletContext().isLauncher());
    }

    @Test
    public void t5_newDataKeepsABranchFavouriteWhoseNameBeginsWithTheBranch() {
        DirectoryFileController dfc = new DirectoryFileController();
        // The data date now differs from the shipped one, so the next start treats the data as
        // new; a branch favourite is saved first and must keep its name.
        dfc.saveLastDataDate("1"); // the data changed since the last start
        dfc.save_favourite(0, "103", "11", "Downtown Grill - Downtown", 1, "Restaurants and Cafes");
        // t4 left the launcher menu showing; selecting it starts the program again.
        List menu = (List) App.waitFor(List.class);
        Host.display().commandAction(List.SELECT_COMMAND, menu);
        App.main();
        assertEquals("Downtown Grill - Downtown", dfc.get_favourite_show()[3][0]);
    }
}
