/*
 * Checks that a SimpleMap made from a Hashtable keeps its own entries apart from another instance,
 * and that putting null removes a key.
 */
package com.sm3.myCom.media.utils;

import static org.junit.Assert.*;

import java.util.Hashtable;
import org.junit.Test;

public class SimpleMapTest {

    @Test
    public void mapsKeepTheirOwnEntries() {
        Hashtable table = new Hashtable();
        table.put("song", "title");
        SimpleMap copy = new SimpleMap(table);
        assertEquals("title", copy.get("song"));
        SimpleMap other = new SimpleMap();
        assertNull(other.get("song"));
        other.put("artist", "name");
        // Clearing other leaves copy with its one entry, so the two maps share no entries.
        other.clear();
        assertEquals(1, copy.size());
        assertNull(copy.put("song", null)); // a null value takes the key out
        assertFalse(copy.containsKey("song"));
    }
}
