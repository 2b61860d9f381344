/*
 * Tests that myMessage writes itself as a record string and is parsed back field by field, that
 * dates and times are formatted with a month counted from 1 and a 12-hour clock, and that
 * myTextConverter turns text from the sm3 form to the zawgyi form and back, directly and through
 * its flexible marker form.
 */
package com.sm3.myCom.messaging;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.TimeZone;
import org.junit.Test;

public class MessagingTest {

    @Test
    public void messageIsStoredAsARecordAndReadBack() {
        myMessage m = new myMessage("09123", "Hello from Yangon");
        myMessage back = new myMessage(m.toString(), 4);
        assertEquals("09123", back.getPhoneNo());
        assertEquals("Hello from Yangon", back.getMessage());
        // The time is carried in the record string and is not taken again when it is parsed.
        assertEquals(m.getTime(), back.getTime());
        assertEquals(myMessage.CONST_INT_MSGACTION_DRAFT, back.getMsgtype());
        assertEquals("0", back.isRead());
        assertEquals(4, back.getRecordid());
        assertEquals("Hello from...", back.getSubject());
        assertArrayEquals(new String[] {"09123", "Hello fr..."}, back.getDisplay());
        // The extra true reads the third field as a state ("2") instead of a read flag.
        myMessage sent = new myMessage(new myMessage("09", "hi", "2").toString(), 1, true); // a state in place of read
        assertEquals("2", sent.getState());
        assertEquals("09", sent.getPhoneNo());
    }

    @Test
    public void dateAndTimeAreWrittenAsPeopleCountThem() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+6:30"));
        c.set(2024, Calendar.MARCH, 15, 12, 30, 0);
        myMessage m = new myMessage("09", "hi", c.getTime());
        // Calendar.MARCH is 2, yet the date shows 3, so the month is counted from 1.
        assertEquals("15|3|2024", m.getFullDate());
        // Seconds are not padded to two digits, and 12:30 counts as PM.
        assertEquals("12:30:0 PM", m.getFullTime());
    }

    @Test
    public void zawgyiTextConvertsBothWays() {
        myTextConverter c = new myTextConverter();
        String sm3 = "\u1000\u106b\u1069 a";
        String zawgyi = c.getZawgyiText(sm3);
        assertEquals("\u1000\u108f\u1088 a", zawgyi);
        assertEquals(sm3, c.getsm3text(zawgyi));
        String flexible = c.get_flexible_text(zawgyi); // runs of table characters as index markers
        assertEquals("\u1000<*0|18*> a", flexible);
        assertEquals(zawgyi, c.change_flexible_To_UCS2(flexible, 1));
        assertEquals(sm3, c.change_flexible_To_UCS2(flexible, 0)); // the markers back to sm3
    }
}
