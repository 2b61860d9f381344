/*
 * Tests myRecordStore on RMS in the emulator host: adding records including Myanmar text, reading
 * them back, updating and deleting them, listing ids with their values, and reopening a store with
 * the flag that opens only a store that already exists. It also covers a store that does not exist
 * and a record id that does not exist.
 */
package com.sm3.myCom.rms;

import static org.junit.Assert.*;

import com.sm3.Host;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStoreNotFoundException;
import org.junit.BeforeClass;
import org.junit.Test;

public class myRecordStoreTest {
    static final String MM = "\u1019\u103c\u1014\u103a\u1019\u102c";

    @BeforeClass
    public static void host() {
        Host.start("com.sm3.HostMidlet");
    }

    @Test
    public void recordStoredIsReadBack() throws Exception {
        myRecordStore rs = new myRecordStore("h3notes");
        int id = rs.add(MM + " and Latin");
        assertEquals(MM + " and Latin", rs.get(id));
        int id2 = rs.add("second");
        rs.update(id, "first");
        assertArrayEquals(new String[] {"first", "second"}, rs.getData());
        rs.delete(id);
        // Row 0 holds the ids and row 1 the values, so after deleting id only id2 and "second" are
        // left.
        String[][] rows = rs.get(null, null);
        assertEquals(String.valueOf(id2), rows[0][0]);
        assertArrayEquals(new String[] {"second"}, rows[1]);
        rs.close();
        // Reopened with the flag that opens only a store that already exists, after close; get
        // takes an array of ids.
        assertArrayEquals(new String[] {"second"}, new myRecordStore("h3notes", true).get(new int[] {id2}));
    }

    @Test
    public void missingStoreAndRecord() throws Exception {
        try {
            new myRecordStore("h3none", true); // opens only a store that is there
            fail();
        } catch (RecordStoreNotFoundException expected) {
        }
        // Without the flag the store is made, and it is empty.
        myRecordStore rs = new myRecordStore("h3none");
        assertEquals(0, rs.getData().length);
        rs.delete(7);
        try {
            rs.get(7);
            fail();
        } catch (InvalidRecordIDException expected) {
        }
    }
}
