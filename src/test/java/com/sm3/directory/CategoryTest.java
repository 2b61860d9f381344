/*
 * Drives the running directory program through the Categories tab, using the App helper to boot it
 * once, pick tab 0 and open rows by their screen y coordinate. Each test starts from Food and
 * Drink > Restaurants, where the sponsor line sits above the business list. Tests then open popups
 * and send Call, Favourite and Back commands, checking what App.called and App.alert report. One
 * test empties two private fields of the current tab by reflection, and another builds a
 * BusinessList on its own. Favourites added here are deleted again so the shared program keeps
 * none.
 */
package com.sm3.directory;

import static org.junit.Assert.*;

import com.sm3.Host;
import java.util.Arrays;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Categories: main, sub, businesses with the sponsor on top, popups, calls, favourites, branches. */
public class CategoryTest {
    /**
     * Compared with the pixel at x App.CALL, y 608 of the screen: tests assert equality where the
     * shown business has an address and inequality where it has none.
     */
    static final int GREEN = 0x228b22; // the Call button
    Main main;

    /**
     * Runs once per class, so every test works in the same running program and its record stores.
     */
    @BeforeClass
    public static void boot() {
        App.boot();
    }

    /**
     * The first open at y 135 picks Food and Drink and the second picks Restaurants, the first sub
     * category row; the order cannot change.
     */
    @Before
    public void restaurants() {
        main = App.tab(0);
        App.open(135); // Food and Drink
        // Checked between the two taps, so a first tap that missed the main list fails here rather
        // than in a test.
        assertEquals("[Restaurants, Bakeries]", Arrays.toString(main.tabList.getList_string()));
        App.open(135); // Restaurants
    }

    @Test
    public void businessesShowTheSponsorOnTopAndTheirPopupCallsWithTheExtension() {
        // The sponsor sits in sponserLink, apart from the four rows of businessList below it.
        assertEquals("Golden Lotus Restaurant", main.sponserLink.getString());
        assertEquals("[Sun & Moon Cafe, Royal Garden Restaurant, Blue Elephant Kitchen, Night Market Noodles]",
                Arrays.toString(main.businessList.getList_string()));
        App.open(298); // Blue Elephant Kitchen
        assertEquals("Blue Elephant Kitchen", main.popuptxtbox.getTitle());
        assertEquals("No. 45, Garden Lane, Airport\n01-555104ext:12", main.popuptxtbox.getString());
        // Call dials the dialling form of the shown number, with ext: turned into p:
        // 01-555104ext:12 becomes 01-555104p12.
        App.cmd(App.CALL);
        assertEquals("01-555104p12", App.called());
    }

    @Test
    public void theSponsorsSeveralPhonesAreOfferedToChooseFrom() {
        // Tapping the sponsor line opens its popup just as a business row does.
        Host.tap(150, 118); // the sponsor line
        assertEquals("No. 12, Pagoda Road, Downtown\n01-555101, 09-555101", main.popuptxtbox.getString());
        // With two phones, Call lists them in tabList instead of dialling; y 177 opens the second,
        // 09-555101.
        App.cmd(App.CALL);
        assertEquals("[01-555101, 09-555101]", Arrays.toString(main.tabList.getList_string()));
        App.open(177);
        assertEquals("09-555101", App.called());
        // The business list comes back whole, sponsor and four rows, after leaving the number
        // choice.
        App.cmd(App.BACK); // from the numbers to the businesses
        assertEquals("Golden Lotus Restaurant", main.sponserLink.getString());
        assertEquals(4, main.businessList.getList_count());
    }

    @Test
    public void aSponsorWithoutAnAddressShowsItsPhonesWithoutCall() throws Exception {
        // Both address and addressSize are set so the two stay in step; with no address the popup
        // shows only the phones and the Call button is not drawn green.
        Object tab = main.getCurrentTab(); // the sub category's address file holds no lines
        java.lang.reflect.Field f = tab.getClass().getDeclaredField("address");
        f.setAccessible(true);
        f.set(tab, new String[0]);
        f = tab.getClass().getDeclaredField("addressSize");
        f.setAccessible(true);
        f.setInt(tab, 0);
        Host.tap(150, 118); // the sponsor line
        assertEquals("Golden Lotus Restaurant", main.popuptxtbox.getTitle());
        assertEquals("01-555101, 09-555101", main.popuptxtbox.getString());
        assertNotEquals(GREEN, Host.pixel(Host.screen(), App.CALL, 608));
    }

    @Test
    public void aBusinessListSkipsTheLinesShownAboveIt() {
        // Its first table row holds the names and its third the values; passing 2 skips the first
        // two lines, those shown above the list, leaving C, D and values 3, 4.
        BusinessList list = new BusinessList(340, 640, 620, 360, 1, 5, 1);
        list.setBusinessInfo(new String[][] {{"A", "B", "C", "D"}, {"0", "0", "1", "0"}, {"1", "2", "3", "4"}}, 2, 0);
        assertEquals("[C, D]", Arrays.toString(list.getList_string()));
        assertEquals("[3, 4]", Arrays.toString(list.getValues()));
    }

    @Test
    public void aFavouriteIsTheOpenedBusinessLineAndIsStoredOnce() {
        App.open(298); // Blue Elephant Kitchen, line 3 of the data (under the sponsor)
        // RIGHT is Favourite in the popup; the second press gets the duplicate message, so only
        // one record is stored.
        App.cmd(App.RIGHT);
        assertEquals("Added to Favourite List", App.alert());
        App.cmd(App.RIGHT);
        assertEquals("This record is already exist in favourite list.", App.alert());
        // get_favourite_show is indexed [column][record]: line number, business ID, sub category
        // ID, name, group status and sub category name, with column 6 the key that deleteFavourite
        // takes.
        String[][] f = main.DirFC.get_favourite_show();
        assertEquals("[3, 104, 11, Blue Elephant Kitchen, 0, Restaurants and Cafes]",
                Arrays.toString(new String[] {f[0][0], f[1][0], f[2][0], f[3][0], f[4][0], f[5][0]}));
        // Removed so later tests start with no favourites.
        main.DirFC.deleteFavourite(f[6][0]);
    }

    @Test
    public void aBusinessWithBranchesListsThemAndABranchOpens() {
        // Royal Garden Restaurant has branches, so opening it lists them in businessList with the
        // business name in the sponsor slot.
        App.open(240); // Royal Garden Restaurant
        assertEquals("Royal Garden Restaurant", main.sponserLink.getString());
        assertEquals("[Downtown, Airport, Lakeside]", Arrays.toString(main.businessList.getList_string()));
        App.open(298); // Lakeside: no address, so no Call
        assertEquals("Royal Garden Restaurant - Lakeside", main.popuptxtbox.getTitle());
        assertEquals("01-555115ext:21", main.popuptxtbox.getString());
        assertNotEquals(GREEN, Host.pixel(Host.screen(), App.CALL, 608));
        App.cmd(App.BACK);
        // After Back, y 240 is now the second branch row, Airport.
        App.open(240); // Airport
        assertEquals("Terminal 1, Airport Road, Airport\n01-555114", main.popuptxtbox.getString());
        assertEquals(GREEN, Host.pixel(Host.screen(), App.CALL, 608));
        App.cmd(App.RIGHT);
        assertEquals("Added to Favourite List", App.alert());
        String[][] f = main.DirFC.get_favourite_show();
        // A branch favourite stores its branch index (Airport is 1) as the line number, the name
        // joined with " - " and group status 1.
        assertEquals("[1, 103, 11, Royal Garden Restaurant - Airport, 1, Restaurants and Cafes]",
                Arrays.toString(new String[] {f[0][0], f[1][0], f[2][0], f[3][0], f[4][0], f[5][0]}));
        main.DirFC.deleteFavourite(f[6][0]);
        // Call still acts after the favourite alert; one number, so it dials straight away.
        App.cmd(App.CALL);
        assertEquals("01-555114", App.called());
    }
}
