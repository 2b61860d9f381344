package com.sm3.directory;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.directory.search.TabSearch;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;

/** The tab bar and the Emergency tab. */
public class TabsTest {
    @BeforeClass
    public static void boot() {
        App.boot();
    }

    @Test
    public void tappingOrDraggingATabShowsIt() {
        Main main = App.tab(0);
        // Emergency is tab 1, the one right of the middle when tab 0 is shown.
        Host.tap(265, 45); // the tab right of the middle
        Host.settle(500);
        assertTrue(main.getCurrentTab() instanceof TabEmergency);
        main = App.tab(0);
        Host.drag(265, 45, 200, 45); // dragged part of the way to the middle
        Host.settle(500);
        assertTrue(main.getCurrentTab() instanceof TabEmergency);
        // From Emergency, two steps left: tab 1 to 0, then round to the last tab, 5.
        Host.drag(95, 45, 160, 45); // back round to the left: past the first tab, the last
        Host.drag(95, 45, 160, 45);
        Host.settle(500);
        assertEquals(5, main.getIndex());
        assertTrue(main.getCurrentTab() instanceof TabSearch);
    }

    @Test
    public void anEmergencyNumberIsCalled() {
        Main main = App.tab(1);
        assertEquals("[199, 191, 192]", Arrays.toString(main.tabList.getValues()));
        App.open(225);
        assertEquals("191", App.called());
    }
}
