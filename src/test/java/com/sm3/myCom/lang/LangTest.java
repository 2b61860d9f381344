package com.sm3.myCom.lang;

import static org.junit.Assert.*;

import com.sm3.Host;
import org.junit.BeforeClass;
import org.junit.Test;

public class LangTest {
    @BeforeClass
    public static void host() {
        Host.start("com.sm3.HostMidlet"); // mySorting reads the glyph groups of myFont's images
    }

    static String keyPresses(myCharSet cs, int key, int times) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < times; i++) {
            // getChar(key, i) gives the letter for the (i+1)th press, wrapping round: five presses
            // of key 2 give "ABC2A".
            sb.append(cs.getChar(key, i));
        }
        return sb.toString();
    }

    @Test
    public void keysCycleThroughTheLettersOfTheirModes() {
        myCharSet cs = new myCharSet(1);
        assertEquals("\u101e\u100a\u1041\u101e", keyPresses(cs, 1, 4)); // Myanmar
        cs.changeCharMode(false, true);
        assertEquals(myCharSet.CHAR_MODE_MM_1, cs.charMode);
        assertEquals("\u1039\u1035\u1032", keyPresses(cs, 3, 3)); // variant 1 has three signs on key 3
        assertEquals(myCharSet.CHAR_TYPE_NORM, cs.chartype);
        keyPresses(cs, 4, 1);
        // Key 4 changes the character type from the normal one.
        assertEquals(myCharSet.CHAR_TYPE_FRONT_PREV, cs.chartype);
        cs.changeToCharMode(myCharSet.CHAR_MODE_ENG, false, true);
        assertEquals("ABC2A", keyPresses(cs, 2, 5));
        assertEquals("ABC2", cs.getCharSetStr(2));
        cs.changeCharMode(false, true);
        assertEquals("pqrs7", keyPresses(cs, 7, 5));
        cs.changeCharMode(true, true); // typed by touch in a lower-case mode: back to upper case
        assertEquals(myCharSet.CHAR_MODE_ENG, cs.charMode);
        cs.changeCharModeBy2(false, true);
        // In digit mode every press gives the key's digit.
        assertEquals("99", keyPresses(cs, 9, 2));
        myCharSet plain = new myCharSet(0);
        plain.changeCharMode(false, true);
        assertEquals("\u1039\u1032\u1039", keyPresses(plain, 3, 3)); // variant 0: two signs
        plain.changeToCharMode(myCharSet.CHAR_MODE_MM_1, true, true); // as after deleting a letter of that mode
        plain.changeCharModeBy2(false, true);
        assertEquals(myCharSet.CHAR_MODE_MM, plain.charMode);
        plain.changeToCharMode(myCharSet.CHAR_MODE_ENG_1, true, true);
        plain.changeCharModeBy2(false, true);
        plain.changeCharModeBy2(false, true);
        plain.changeCharModeBy2(false, true); // ABC, 123, back to Myanmar
        assertEquals(myCharSet.CHAR_MODE_MM, plain.charMode);
        plain.changeToCharMode(myCharSet.CHAR_MODE_ENG_1, false, true); // nothing typed in abc yet
        plain.changeCharModeBy2(false, true);
        // The same key gives 9 once the mode has stepped to digits.
        assertEquals("9", keyPresses(plain, 9, 1)); // abc steps to 123, as ABC does
    }

    /**
     * The timeout stops the run if the quick sort loops on keys equal to the pivot.
     */
    @Test(timeout = 10000)
    public void sortingIgnoresCaseAndKeepsRowsTogether() {
        mySorting s = new mySorting();
        assertArrayEquals(new String[] {"apple", "Banana", "cherry"}, s.sortData(new String[] {"cherry", "apple", "Banana"}));
        String[][] rows = {{"1", "2", "3"}, {"zeta", "Alpha", "mu"}};
        // Rows are ordered by the second row's names; the first row moves with them.
        assertArrayEquals(new String[] {"2", "3", "1"}, s.sortData(rows)[0]);
        String[][] same = {{"1", "2", "3"}, {"mu", "mu", "Alpha"}}; // two keys equal to the pivot
        // Both bounds are inclusive, so 0 to 2 covers all three entries.
        s.quick_sort(same, 0, 2);
        assertArrayEquals(new String[] {"Alpha", "mu", "mu"}, same[1]);
        assertEquals("3", same[0][0]);
    }
}
