package com.sm3.directory;

import static org.junit.Assert.*;

import com.sm3.Host;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A new install whose data has expired: registration, then the expiry notice, then the tabs. */
public class ExpiryTest {
    static File info;

    @BeforeClass
    public static void expiredData() throws Exception {
        // This JVM alone finds an info file ahead of the shipped one: data of 2025, expired 2026-01-01.
        info = new File(new File(ExpiryTest.class.getResource("/").toURI()), "dat/data/I.sm3md");
        info.getParentFile().mkdirs();
        // Also removed at exit, in case the class is stopped before its tear-down runs.
        info.deleteOnExit();
        FileOutputStream out = new FileOutputStream(info);
        // The first line holds the two separators "|" and "^"; the next two lines are times in
        // milliseconds.
        out.write("|^\r\n1767225600000\r\n1735689600000\r\n".getBytes("UTF-8"));
        out.close();
    }

    @AfterClass
    public static void removeData() {
        // Removed so later test classes in this JVM read the shipped data.
        info.delete();
    }

    @Test
    public void theExpiryNoticeGoesOnToTheTabs() {
        Host.start("com.sm3.directory.sm3MobileDirectory");
        App.waitFor(SmsSender.class);
        App.slide(); // registers, then the notice
        ShowExpire notice = (ShowExpire) App.waitFor(ShowExpire.class);
        assertEquals(ShowExpire.exp_str, notice.getString());
        App.slide();
        App.main();
    }
}
