/*
 * Drives the Search tab, tab 5, of the running program through helpers that tap the touch screen:
 * tick opens the category or township list and ticks rows, type enters letters on the touch
 * keyboard, and results presses RIGHT and reads the result list back by reflection. Tests then
 * check sort order, popups, calls, favourites and branches. favourite reads the first stored
 * favourite and deletes it so none carries over. The last test calls the private static
 * TabSearch.collectBusinesses by reflection on hand-built records.
 */
package com.sm3.directory.search;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.directory.App;
import com.sm3.directory.Main;
import com.sm3.myCom.ui.myGraphics;
import java.lang.reflect.Method;
import java.util.Arrays;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Search: text, categories and townships; results sorted by name; popups, calls, favourites, branches. */
public class SearchTest {
    Main main;

    @BeforeClass
    public static void boot() {
        App.boot();
    }

    @Before
    public void searchTab() {
        main = App.tab(5);
    }

    /** Opens the category (0) or township (1) list, ticks the rows, and goes back to the search form. */
    private static void tick(int list, int[] rows) {
        // Category list at y 182, township list at y 240: the form's rows are 58 pixels apart.
        App.open(182 + 58 * list);
        for (int i = 0; i < rows.length; i++) {
            // Check boxes sit at x 326; row k is at y 119 + 58k.
            Host.tap(326, 119 + 58 * rows[i]);
        }
        // Back returns to the search form with the ticks kept.
        App.cmd(App.BACK);
    }

    /** Types lower-case letters on the search text's touch keyboard, and goes back. */
    private static void type(String text) {
        Host.tap(180, 118);
        // Waits for the text area so the keyboard tap lands on it.
        App.waitFor(SearchTextArea.class);
        Host.tap(180, 100); // the keyboard
        // The drag switches the keyboard to English.
        Host.drag(40, 314, 5, 314); // English
        for (int i = 0; i < text.length(); i++) {
            // Letters fill a grid five keys wide, 70 by 58 pixels from (40, 314): g is 6, column
            // 1, row 1, tapped at (110, 372).
            int key = text.charAt(i) - 'a';
            Host.tap(40 + 70 * (key % 5), 314 + 58 * (key / 5));
        }
        // Closes the keyboard; Back then writes the text into the search field.
        Host.tap(180, 100);
        App.cmd(App.BACK);
    }

    private String results() throws Exception {
        App.cmd(App.RIGHT);
        // Gives the search time to finish before the list is read.
        Host.settle(500);
        return shown();
    }

    /** The names the result (or branch) list shows. */
    private static String shown() throws Exception {
        // The same resultList field also holds a business's branch list, so this helper reads
        // both.
        SearchResultList list = (SearchResultList) App.field(App.main().getCurrentTab(), "resultList");
        String names = "";
        for (int i = 0; i < list.getList_count(); i++) {
            names += list.getItemText(i) + ";";
        }
        return names;
    }

    private String favourite() {
        String[][] f = main.DirFC.get_favourite_show();
        // Column 6 is the key deleteFavourite takes; deleted before returning so the next test
        // starts with none.
        main.DirFC.deleteFavourite(f[6][0]);
        return Arrays.toString(new String[] {f[0][0], f[1][0], f[2][0], f[3][0], f[4][0], f[5][0]});
    }

    @Test
    public void searchingWithNoCategoryAsksForOne() {
        App.cmd(App.RIGHT);
        assertEquals("Please choose Category!", App.alert());
    }

    @Test
    public void categoriesGiveResultsSortedByNameWhosePopupCalls() throws Exception {
        // Rows 0 and 1 tick two categories; their results are merged and sorted by name.
        tick(0, new int[] {0, 1});
        assertEquals("Blue Elephant Kitchen;Golden Lotus Restaurant;Morning Bread House;Night Market Noodles;"
                + "Royal Garden Restaurant;Sun & Moon Cafe;Sweet Corner Bakery;", results());
        App.open(135);
        assertEquals("Blue Elephant Kitchen", main.popuptxtbox.getTitle());
        assertEquals("No. 45, Garden Lane, Airport\n01-555104ext:12", main.popuptxtbox.getString());
        App.cmd(App.CALL);
        assertEquals("01-555104p12", App.called());
    }

    @Test
    public void townshipsNarrowTheCategoryAndABusinessInTwoIsListedOnce() throws Exception {
        tick(0, new int[] {0});
        // Rows 0 and 2 are Downtown and Airport; Royal Garden Restaurant lies in both yet is
        // listed once.
        tick(1, new int[] {0, 2}); // Downtown, Airport
        assertEquals("Blue Elephant Kitchen;Golden Lotus Restaurant;Royal Garden Restaurant;", results());
        App.open(225); // Golden Lotus Restaurant
        App.cmd(App.RIGHT);
        assertEquals("Added to Favourite List", App.alert());
        assertEquals("[0, 101, 11, Golden Lotus Restaurant, 0, Restaurants and Cafes]", favourite());
    }

    @Test
    public void townshipsAloneSearchEveryCategory() throws Exception {
        // With no category ticked, a township alone searches every category.
        tick(1, new int[] {0}); // Downtown
        assertEquals("City General Hospital;Corner Drug Store;Golden Lotus Restaurant;Royal Garden Restaurant;"
                + "Sweet Corner Bakery;", results());
    }

    @Test
    public void textAndCategoryFindABusinessWhoseBranchesOpenCallAndAreKept() throws Exception {
        // Typed before ticking, and the text narrows the category to one business.
        type("garden");
        tick(0, new int[] {0});
        assertEquals("Royal Garden Restaurant;", results());
        // A business with branches lists them in the result list, its name in the sponsor slot.
        App.open(135);
        assertEquals("Royal Garden Restaurant", main.sponserLink.getString());
        assertEquals("Downtown;Airport;Lakeside;", shown());
        App.open(177);
        assertEquals("Royal Garden Restaurant - Downtown", main.popuptxtbox.getTitle());
        assertEquals("No. 5, Main Road, Downtown\n01-555113, 09-555113", main.popuptxtbox.getString());
        App.cmd(App.RIGHT);
        assertEquals("Added to Favourite List", App.alert());
        assertEquals("[0, 103, 11, Royal Garden Restaurant - Downtown, 1, Restaurants and Cafes]", favourite());
        // Two numbers give a choice; y 177 picks the second.
        App.cmd(App.CALL); // two numbers: a choice
        App.open(177);
        assertEquals("09-555113", App.called());
    }

    @Test
    public void mergeDropsRepeatsKeepsTextMatchesAndSortsByName() throws Exception {
        myGraphics g = new myGraphics();
        // Skeletons are upper case with spaces and symbols dropped, a " - branch" suffix dropped
        // and bracketed text dropped, as the three cases show.
        assertEquals("SUNMOONCAFE", SearchBusinessInfo.getSkeleton(g, "Sun & Moon Cafe"));
        assertEquals("ROYALGARDENRESTAURANT", SearchBusinessInfo.getSkeleton(g, "Royal Garden Restaurant - Downtown"));
        assertEquals("CLINIC", SearchBusinessInfo.getSkeleton(g, "Clinic (24h)"));
        // Pharmacy ID 1, sub category 11 appears in two groups; Bakery shares ID 1 under sub
        // category 12; the null group must be skipped.
        SearchBusinessInfo[][] groups = {{info(g, 1, 11, "Pharmacy"), info(g, 2, 11, "Sun & Moon Cafe")},
                {info(g, 1, 11, "Pharmacy"), info(g, 1, 12, "Bakery")}, null};
        Method collect = TabSearch.class.getDeclaredMethod("collectBusinesses", SearchBusinessInfo[][].class, String.class);
        collect.setAccessible(true);
        // An empty skeleton keeps every record: the repeat is dropped, leaving three sorted by
        // name.
        SearchBusinessInfo[] all = (SearchBusinessInfo[]) collect.invoke(null, groups, "");
        assertEquals("Bakery", all[0].getName()); // same ID, other sub category: kept
        assertEquals("Pharmacy", all[1].getName());
        assertEquals(3, all.length);
        // MOONCAFE is found inside SUNMOONCAFE, so only that record is kept.
        all = (SearchBusinessInfo[]) collect.invoke(null, groups, SearchBusinessInfo.getSkeleton(g, "moon cafe"));
        assertEquals("Sun & Moon Cafe", all[0].getName());
        assertEquals(1, all.length);
        // When nothing matches, the result is null rather than an empty array.
        assertNull(collect.invoke(null, groups, "ZZZ"));
    }

    /**
     * Builds the smallest record collectBusinesses needs: ID, sub category and name.
     */
    private static SearchBusinessInfo info(myGraphics g, int id, int subCategory, String name) {
        SearchBusinessInfo b = new SearchBusinessInfo(g);
        b.setID(id);
        b.setSubCategoryID(subCategory);
        b.setName(name);
        return b;
    }
}
