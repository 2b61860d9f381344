package com.sm3.directory;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.directory.search.TabSearch;
import com.sm3.myCom.ui.myGraphics;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The tab bar, the Emergency tab, and the expiry notice. */
public class TabsTest {
    @BeforeClass
    public static void boot() {
        App.boot();
    }

    @Test
    public void draggingATabToTheMiddleOfTheBarShowsIt() {
        Main main = App.tab(0);
        Host.drag(265, 45, 200, 45); // the tab right of the middle
        Host.settle(500);
        assertTrue(main.getCurrentTab() instanceof TabEmergency);
        Host.drag(95, 45, 160, 45); // back round to the left: past the first tab, the last
        Host.drag(95, 45, 160, 45);
        Host.settle(500);
        assertEquals(5, main.getIndex());
        assertTrue(main.getCurrentTab() instanceof TabSearch);
    }

    @Test
    public void anEmergencyNumberIsCalled() {
        Main main = App.tab(1);
        assertEquals("[199, 191, 192]", Arrays.toString(main.myLF2.getValues()));
        App.open(225);
        assertEquals("191", App.called());
    }

    @Test
    public void theExpiryNoticeGoesOnToTheTabs() {
        // The data expires 2027-06-01 and the splash compares it with the phone's clock, which is
        // not past it here: the notice is built as the splash builds it for an expired new install.
        new SmsSender(MIDletBridge.getCurrentMIDlet(), Host.display().getDisplay(), null, new myGraphics(),
                new String[] {"SMS Warning:", "SMS Warning:"}, sm3MobileDirectory.smsWarningLabel, true,
                App.main().DirFC).Show();
        App.waitFor(SmsSender.class);
        App.slide(); // registers, then the notice
        ShowExpire notice = (ShowExpire) App.waitFor(ShowExpire.class);
        assertEquals(ShowExpire.exp_str, notice.getString());
        App.slide();
        App.main();
    }
}
