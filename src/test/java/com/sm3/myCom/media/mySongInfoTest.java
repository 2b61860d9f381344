package com.sm3.myCom.media;

import static org.junit.Assert.*;

import com.sm3.myCom.media.MusicData.MusicData;
import com.sm3.myCom.media.id3.ID3Exception;
import com.sm3.myCom.media.id3.id3v1.myID3v1;
import com.sm3.myCom.media.id3.id3v2.myID3v2;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.junit.BeforeClass;
import org.junit.Test;

public class mySongInfoTest {
    /**
     * Myanmar text lies outside Latin-1, so it only survives the UTF-16 and UTF-8 encodings.
     */
    static final String MM = "\u1019\u103c\u1014\u103a\u1019\u102c"; // Myanmar

    @BeforeClass
    public static void host() throws Exception {
        Mp3.startHost();
    }

    static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** ID3v1 block: TAG, title, artist, album (30 bytes each, zero padded), year, comment, genre. */
    static byte[] v1(String title, String artist, String album) {
        // 128 bytes; year, comment and genre stay zero.
        byte[] b = new byte[128];
        System.arraycopy("TAG".getBytes(), 0, b, 0, 3);
        String[] f = {title, artist, album};
        for (int i = 0; i < 3; i++) {
            // Copies length() bytes, which matches the byte count only for single-byte text.
            // Fields must be ASCII and at most 30 characters.
            System.arraycopy(f[i].getBytes(), 0, b, 3 + 30 * i, f[i].length());
        }
        return b;
    }

    @Test
    public void id3v2TagsGiveTitleArtistAlbumPictureAndLyric() throws Exception {
        // APIC body: encoding 0, MIME type, 0 terminator, picture type 3, description "cover" and
        // its terminator, then the PNG bytes.
        byte[] apic = Mp3.cat(new byte[] {0}, "image/png".getBytes(), new byte[] {0, 3}, "cover".getBytes(), new byte[] {0}, png(4, 3));
        // USLT body: encoding 1, language "eng", an empty descriptor (BOM and a two-byte
        // terminator), then a BOM and "la".
        byte[] uslt = {1, 'e', 'n', 'g', (byte) 0xff, (byte) 0xfe, 0, 0, (byte) 0xff, (byte) 0xfe, 'l', 0, 'a', 0}; // UTF-16LE
        String path = Mp3.write("v23.mp3", Mp3.tag(3, Mp3.frame(3, "TIT2", Mp3.text(1, MM)), Mp3.frame(3, "TPE1", Mp3.text(0, "Artist")),
                Mp3.frame(3, "TXXX", Mp3.text(0, "skipped")), Mp3.frame(3, "APIC", apic), Mp3.frame(3, "USLT", uslt)), Mp3.frames(4));
        MusicData song = new mySongInfo().loadSong(path);
        assertEquals(MM, song.getSongTitle());
        assertEquals("Artist", song.getArtist());
        // A tag without TALB gives "Unknown" for the album.
        assertEquals("Unknown", song.getAlbum());
        assertEquals(4, song.getPicture().getWidth());
        assertEquals("la", song.getLyric());
        assertNull(new myID3v2().readID3v2(new mySongInfo(), path, false, false, 0L).getPicture()); // larger than allowed
        assertNull(new myID3v2().readID3v2(new mySongInfo(), path, false, true, 256L).getPicture());
        // v2.4: syncsafe frame sizes, UTF-8 text
        path = Mp3.write("v24.mp3", Mp3.tag(4, Mp3.frame(4, "TALB", Mp3.text(3, MM + " album"))), Mp3.frames(2));
        assertEquals(MM + " album", new mySongInfo().loadSong(path).getAlbum());
    }

    @Test
    public void id3v1TagsAndUntaggedFiles() throws Exception {
        // The v1 block leads the file here; loadSong must still find it.
        MusicData song = new mySongInfo().loadSong(Mp3.write("head.mp3", v1("Title", "Artist", ""), Mp3.frames(2)));
        assertEquals("Title|Artist|Unknown", song.getSongTitle() + "|" + song.getArtist() + "|" + song.getAlbum());
        String tail = Mp3.write("tail.mp3", Mp3.frames(2), v1("End title", "", "Album"));
        // "footer" reads the block from the last 128 bytes of the file.
        song = new myID3v1().readID3v1(new mySongInfo(), tail, false, "footer");
        assertEquals("End title|Unknown|Album", song.getSongTitle() + "|" + song.getArtist() + "|" + song.getAlbum());
        song = new mySongInfo().loadSong(tail);
        assertEquals("End title|Unknown|Album", song.getSongTitle() + "|" + song.getArtist() + "|" + song.getAlbum());
        song = new mySongInfo().loadSong(Mp3.write("bare.mp3", Mp3.frames(2)));
        assertEquals("Unknown|Unknown|Unknown", song.getSongTitle() + "|" + song.getArtist() + "|" + song.getAlbum());
        assertNull(song.getPicture());
    }

    static void assertNoTag(String path) throws Exception {
        try {
            new myID3v2().readID3v2(new mySongInfo(), path, false, false, 256L);
            fail(path);
        } catch (ID3Exception expected) {
        }
    }

    @Test
    public void tagsThatAreNotThereOrNotReadable() throws Exception {
        assertNoTag(Mp3.write("none.mp3", Mp3.frames(2)));
        // Version byte 2, with a 3-letter id in the v2.3 frame layout (4-byte size, two flag
        // bytes).
        String v22 = Mp3.write("v22.mp3", Mp3.tag(2, Mp3.frame(3, "TT2", Mp3.text(0, "x"))), Mp3.frames(1));
        assertNoTag(v22);
        assertEquals("Unknown", new mySongInfo().loadSong(v22).getSongTitle()); // a tag it cannot read: no title
        byte[] tag = Mp3.tag(3, Mp3.frame(3, "TIT2", Mp3.text(0, "runs past its tag")));
        // Byte 9 is the low 7 bits of the tag size. The frame is 10 + 18 = 28 bytes, more than 12.
        tag[9] = 12; // the tag is shorter than its frame
        assertNoTag(Mp3.write("broken.mp3", tag, Mp3.frames(1)));
    }
}
