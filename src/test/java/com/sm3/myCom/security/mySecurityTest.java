package com.sm3.myCom.security;

import static org.junit.Assert.*;

import com.sm3.Host;
import org.junit.BeforeClass;
import org.junit.Test;

public class mySecurityTest {
    @BeforeClass
    public static void host() {
        Host.start("com.sm3.HostMidlet");
    }

    @Test
    public void newInstallIsLockedCountsTrialsAndAWrongSerialKeepsItLockedAndExpired() {
        // Expects no stored trial count or serial, so a record store left by an earlier run would
        // fail this test.
        mySecurity s = new mySecurity(3, false, 0);
        assertFalse(s.isUnlock());
        assertEquals("", s.getSerial_code());
        assertEquals(15, s.getUnlock_code().length()); // the code the user sends for a serial, made from the device
        // The same device gives the same code, which again checks below.
        for (int i = 1; i <= 25; i++) {
            assertFalse("trial " + i, s.incTrial());
        }
        // 25 uses pass; the count is stored, so a new instance sees it.
        assertTrue(s.incTrial()); // the 26th use is past the trial
        mySecurity again = new mySecurity(3, false, 0);
        assertEquals(s.getUnlock_code(), again.getUnlock_code());
        assertFalse(again.isUnlock());
        assertTrue(again.incTrial()); // the count was kept
        String wrong = "1000000000000000000000000";
        again.CheckSecurity(wrong);
        assertFalse(again.isUnlock());
        // The serial is stored even though it does not unlock.
        again.saveSerialCode(wrong);
        mySecurity withSerial = new mySecurity(3, false, 0);
        assertEquals(wrong, withSerial.getSerial_code());
        assertFalse(withSerial.isUnlock());
        assertTrue(withSerial.incTrial()); // the trial count is read on this path too
    }
}
