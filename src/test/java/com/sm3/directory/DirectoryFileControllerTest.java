/*
 * Checks DirectoryFileController without any screen: how it reads the data tables, builds business
 * records with a phone to dial and a phone to show, splits and replaces strings, and keeps
 * registration and the data date in record stores. One controller is shared by all tests, so the
 * registration test leaves its flag as it set it last.
 */
package com.sm3.directory;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.directory.search.SearchBusinessInfo;
import com.sm3.myCom.ui.myGraphics;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the screens rest on: the data tables, separators, registration and data date. */
public class DirectoryFileControllerTest {
    static DirectoryFileController dfc;

    @BeforeClass
    public static void boot() {
        // Must run before the controller is built, since the controller reads record stores and
        // the app descriptor.
        Host.start("com.sm3.HostMidlet"); // record stores and the app descriptor
        dfc = new DirectoryFileController();
    }

    @Test
    public void tablesAreReadByColumnOrByLine() {
        // Indexed [column][row]: column 0 holds the names, so main[1][1] is the second category's
        // next column.
        String[][] main = dfc.getMainCategory(); // by column
        assertEquals("[Food and Drink, Health]", Arrays.toString(main[0]));
        assertEquals("Hospitals, pharmacies", main[1][1]);
        // For main category 1 (Health), columns of its sub categories: [0] IDs, [1] names, [3] a
        // further numeric column.
        String[][] cat = dfc.getSubCategoryInfo(1); // the MS line's S lines, then S's columns
        assertEquals("[3, 4]", Arrays.toString(cat[0]));
        assertEquals("[Hospitals, Pharmacies]", Arrays.toString(cat[1]));
        assertEquals("[21, 22]", Arrays.toString(cat[3]));
        assertEquals("[11, 1]", Arrays.toString(dfc.getSponsorTop("1"))); // by line
        // Sub category 2's line has an empty second field, kept as an empty string rather than
        // dropped.
        assertEquals("[12, ]", Arrays.toString(dfc.getSponsorTop("2")));
        // Columns are branch names, full names "business - branch", and phones joined by the ^
        // separator of getDeli2.
        String[][] br = dfc.getBusinessBranchNmPh("11", "103", "Royal Garden Restaurant");
        assertEquals("[Downtown, Airport, Lakeside]", Arrays.toString(br[0]));
        assertEquals("Royal Garden Restaurant - Lakeside", br[1][2]);
        assertEquals("01-555113^09-555113", br[2][0]);
        // Five businesses but four address lines, since the last one has no address.
        assertEquals(4, dfc.getBusinessAddress("11").length); // the last business has none
        assertEquals("Townships", dfc.getTownshipName()[0]);
    }

    @Test
    public void businessesCarryPhonesToDialAndToShow() {
        // getPhone holds the dialling form (p) and getPhoneShow the shown form (ext:); with a null
        // address, getAddressPhShow falls back to the phones alone.
        SearchBusinessInfo[] b = dfc.getBusinessBySubCategory("11", new myGraphics(), "Restaurants and Cafes");
        assertEquals(5, b.length);
        assertEquals("[01-555104p12]", Arrays.toString(b[3].getPhone()));
        assertEquals("[01-555104ext:12]", Arrays.toString(b[3].getPhoneShow()));
        assertEquals("No. 12, Pagoda Road, Downtown\n01-555101, 09-555101", b[0].getAddressPhShow());
        assertNull(b[4].getAddress());
        assertEquals("09-555105", b[4].getAddressPhShow());
        assertEquals(2, b[2].getLineNo());
        assertEquals(103, b[2].getID());
        assertEquals(1, b[2].getGroupStatus());
        // townships Downtown and Airport: each township's businesses, a repeat included
        b = dfc.getBusinessByTownship("11", new int[] {0, 2}, new myGraphics(), "Restaurants and Cafes");
        String names = "";
        for (int i = 0; i < b.length; i++) {
            names += b[i].getName() + ";";
        }
        assertEquals("Golden Lotus Restaurant;Royal Garden Restaurant;Royal Garden Restaurant;Blue Elephant Kitchen;", names);
        assertNull(dfc.getBusinessByTownship("11", new int[] {9}, new myGraphics(), ""));
    }

    @Test
    public void separatorsAndReplacements() {
        assertEquals("|", dfc.getDeli1());
        assertEquals("^", dfc.getDeli2());
        // Parts are trimmed and a trailing empty part is kept; a two-character separator works;
        // empty input gives null.
        assertEquals("[a, b, ]", Arrays.toString(dfc.seprateByDeli(" a | b |", "|")));
        assertEquals("[a, b]", Arrays.toString(dfc.seprateByDeli("a, b", ", ")));
        assertNull(dfc.seprateByDeli("", "|"));
        // Every occurrence is replaced, and an empty string stays empty.
        assertEquals("1ext:2ext:3", dfc.replace("1:2:3", ":", "ext:"));
        assertEquals("", dfc.replace("", ":", "p"));
    }

    @Test
    public void registrationAndDataDateAreKeptInRecordStores() {
        // Expects a fresh store, in which nothing is registered yet.
        assertFalse(dfc.isRegistered());
        dfc.setRegistered("1");
        assertTrue(dfc.isRegistered());
        dfc.setRegistered("0"); // the same record, updated
        assertFalse(dfc.isRegistered());
        // With no date saved there is no change; after saving 5, asking with 5 reports none and
        // with 6 reports one.
        assertFalse(dfc.isDataChange(5)); // no data date saved yet
        dfc.saveLastDataDate("5");
        assertFalse(dfc.isDataChange(5));
        assertTrue(dfc.isDataChange(6));
    }
}
