/*
 * Builds a fake emulator file system under a temporary user.home and walks myFileBrowser through
 * it: roots, then forward into folders with an extension filter, then backward to the roots. The
 * browser keeps the current path, so each forward and backward result depends on the calls before
 * it.
 */
package com.sm3.myCom.io.file;

import static org.junit.Assert.*;

import com.sm3.Host;
import java.io.File;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;

public class myFileBrowserTest {
    @BeforeClass
    public static void folders() throws Exception {
        File home = Files.createTempDirectory("h3home").toFile();
        // Set before Host.start so the emulator's file system lies under the temporary folder.
        System.setProperty("user.home", home.getPath());
        File fs = new File(home, ".microemulator/filesystem");
        new File(fs, "e:/music/sub").mkdirs();
        new File(fs, "c").mkdirs(); // a root that is no drive ("x:/"): not listed
        for (String name : new String[] {"b.mp3", "A.Mp3", "notes.txt"}) {
            new File(fs, "e:/music/" + name).createNewFile();
        }
        Host.start("com.sm3.HostMidlet");
    }

    @Test
    public void browsesRootsFoldersForwardAndBackFiltered() {
        myFileBrowser b = new myFileBrowser();
        assertArrayEquals(new String[] {"e:/"}, b.openFolder("/")[0]);
        b.setFilter(new String[] {".mp3"});
        assertArrayEquals(new String[] {"music/"}, b.forward("e:/")[0]);
        String[][] music = b.forward("music/");
        // Folders come first, then files by name ignoring case; the .mp3 filter keeps A.Mp3 and
        // drops notes.txt.
        assertArrayEquals(new String[] {"sub/", "A.Mp3", "b.mp3"}, music[0]); // folders first, then by name
        assertArrayEquals(music[0], music[1]);
        assertEquals("/e:/music/", b.getFullDirName());
        assertEquals("/music/", b.getCurrentDirName());
        b.removeFilter();
        assertArrayEquals(new String[] {"sub/", "A.Mp3", "b.mp3", "notes.txt"}, b.openFolder("/e:/music/")[0]);
        b.forward("sub/");
        // The empty sub folder reports empty; going back clears it.
        assertTrue(b.is_empty());
        assertArrayEquals(new String[] {"sub/", "A.Mp3", "b.mp3", "notes.txt"}, b.backward()[0]);
        assertFalse(b.is_empty());
        b.backward();
        assertArrayEquals(new String[] {"e:/"}, b.backward()[0]);
        // Above the roots backward returns null.
        assertNull(b.backward()); // nothing above the roots
    }
}
