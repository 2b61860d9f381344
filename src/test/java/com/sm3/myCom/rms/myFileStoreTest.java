/*
 * Builds a card folder under a new user.home with a zlib-compressed file of lines ended by "|", a
 * zlib-compressed file of the byte offsets where those lines begin, and an uncompressed file. The
 * emulator host starts after the files exist. The tests check that myFileStore reads every line
 * and finds single lines by their offsets, that ZlibReader reads a byte range, and that the
 * embedded store and reader read resource files line by line.
 */
package com.sm3.myCom.rms;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.myCom.util.ZlibReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.Deflater;
import org.junit.BeforeClass;
import org.junit.Test;

public class myFileStoreTest {
    static final String MM = "\u1019\u103c\u1014\u103a\u1019\u102c";
    /**
     * 1990 bytes plus the "|" put the next line at byte 1991, just before the reader's chunk edge
     * at 2000.
     */
    static String longLine = new String(new char[1990]).replace('\0', 'x'); // the reader inflates 1000 bytes at a time
    static File dir;

    @BeforeClass
    public static void files() throws Exception {
        File home = Files.createTempDirectory("h3home").toFile();
        System.setProperty("user.home", home.getPath());
        dir = new File(home, ".microemulator/filesystem/e:/SM3/wordfinder");
        dir.mkdirs();
        // lines, each ended by "|", and the byte offsets where they begin, zlib compressed
        int mm = longLine.length() + 1, gamma = mm + MM.getBytes("UTF-8").length + 1;
        // Each Myanmar character takes 3 UTF-8 bytes, so MM is 18 bytes and fills bytes 1991 to
        // 2008, across the edge at 2000. gamma therefore starts at 1991 + 18 + 1 = 2010.
        write("dict.sm3dic", zlib(longLine + "|" + MM + "|gamma|"));
        write("1dict.sm3dic", zlib("0|" + mm + "|" + gamma + "|" + (gamma + 6) + "|"));
        write("plain.sm3dic", "not|zlib|".getBytes());
        // Started after user.home is set and the files are written.
        Host.start("com.sm3.HostMidlet");
    }

    static byte[] zlib(String text) throws Exception {
        // A Deflater with default settings writes the zlib format with its header. The loop
        // empties it 512 bytes at a time until finished() is true.
        Deflater d = new Deflater();
        d.setInput(text.getBytes("UTF-8"));
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        while (!d.finished()) {
            out.write(buf, 0, d.deflate(buf));
        }
        return out.toByteArray();
    }

    static void write(String name, byte[] data) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(data);
        }
    }

    @Test
    public void zlibStoreOnTheCardReadsBack() throws Exception {
        myFileStore store = new myFileStore();
        store.open("dict");
        // Three lines: the "|" at the end of the text does not add an empty fourth one.
        assertEquals(longLine + "|" + MM + "|gamma", String.join("|", store.getData()));
        assertEquals(MM, store.get(1)); // a line found by its offset, across two of the reader's chunks
        assertEquals("gamma", store.get(2));
        assertEquals("gamma", store.get()[1][2]);
        assertNull(store.get(3)); // past the last offset
        ZlibReader reader = new ZlibReader(new ByteArrayInputStream(zlib(longLine + "|" + MM + "|gamma|")));
        // Reads the 18 bytes from offset 1991, straight from the compressed stream.
        assertEquals(MM, new String(reader.read(longLine.length() + 1, MM.getBytes("UTF-8").length), "UTF-8"));
        store.open("plain");
        assertEquals(0, store.getData().length);
        // A file that does not exist also gives an empty array instead of an exception.
        store.open("missing");
        assertEquals(0, store.getData().length);
    }

    @Test
    public void embeddedDataFilesReadLineByLine() throws Exception {
        myEmbeddedFileStore store = new myEmbeddedFileStore();
        store.open("h3lines");
        assertArrayEquals(new String[] {"first line", MM, "third"}, store.getDataLineByLine(null));
        assertArrayEquals(new String[] {"first"}, store.getDataLineByLine(" "));
        store.open("missing");
        assertEquals(0, store.getDataLineByLine(null).length);
        myEmbeddedFileReader reader = new myEmbeddedFileReader("h3lines");
        assertArrayEquals(new String[] {"first line", MM, "third"}, reader.getData());
        assertEquals(MM, reader.get(1));
        assertEquals("third", reader.get()[1][2]);
        File data = new File(myFileStoreTest.class.getResource("/dat/data/h3lines.sm3md").toURI()).getParentFile();
        // Written next to the h3lines resource. Each line holds the byte offset where it starts,
        // for example byte 3 starts "3\r\n".
        Files.write(new File(data, "h16offsets.sm3md").toPath(), "0\r\n3\r\n6\r\n".getBytes()); // lines holding their own offsets
        // trim drops the "\r\n" that ends the line read at offset 3.
        assertEquals("3", new myEmbeddedFileReader("h16offsets").getByOffsets(1).trim());
    }
}
