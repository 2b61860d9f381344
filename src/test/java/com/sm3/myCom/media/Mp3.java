package com.sm3.myCom.media;

import com.sm3.Host;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** Writes small MP3 files (silent frames, ID3 tags) into a jsr-75 root of a fresh emulator home. */
final class Mp3 {
    static File root;

    /** Starts the host with its file system under a new home; root is the folder of "/c/". */
    static void startHost() throws IOException {
        File home = Files.createTempDirectory("h3home").toFile();
        // The home must be set before Host.start, so that the emulator puts its file system under
        // this fresh folder.
        System.setProperty("user.home", home.getPath());
        root = new File(home, ".microemulator/filesystem/c");
        root.mkdirs();
        Host.start("com.sm3.HostMidlet");
    }

    /** n silent MPEG-1 Layer III frames (32 kbit/s, 44.1 kHz, mono), 26 ms each. */
    static byte[] frames(int n) {
        // Each frame is 144 * 32000 / 44100 = 104 bytes (truncated, padding bit clear). Only the
        // 4-byte header is set and the rest stays zero. 1152 samples at 44.1 kHz come to about
        // 26.1 ms.
        byte[] b = new byte[104 * n];
        for (int i = 0; i < b.length; i += 104) {
            b[i] = (byte) 0xff;
            // 0xFB: sync bits, MPEG-1, Layer III, no CRC.
            b[i + 1] = (byte) 0xfb;
            // Bitrate index 1 (32 kbit/s), 44.1 kHz, no padding.
            b[i + 2] = 0x10;
            // Channel mode mono.
            b[i + 3] = (byte) 0xc0;
        }
        return b;
    }

    /** A frame of an ID3v2.version tag (v2.4 sizes are syncsafe). */
    static byte[] frame(int version, String id, byte[] body) {
        int n = body.length;
        // Syncsafe keeps 7 bits per byte, e.g. a 200-byte body gives 0x00000148 (1 * 128 + 72).
        // Other versions write the plain size.
        int size = version == 4 ? (n >> 21 & 127) << 24 | (n >> 14 & 127) << 16 | (n >> 7 & 127) << 8 | (n & 127) : n;
        // Frame header: the id bytes, a 4-byte big-endian size, then two zero flag bytes.
        return cat(id.getBytes(), new byte[] {(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size, 0, 0}, body);
    }

    /** An ID3v2.version tag of the frames, with 16 bytes of padding. */
    static byte[] tag(int version, byte[]... frames) {
        // The header size counts frames and padding but not the 10-byte header. In the tag header
        // it is always syncsafe, whatever the version.
        int n = cat(frames).length + 16;
        return cat(new byte[] {'I', 'D', '3', (byte) version, 0, 0, (byte) (n >> 21 & 127), (byte) (n >> 14 & 127), (byte) (n >> 7 & 127), (byte) (n & 127)},
                cat(frames), new byte[16]);
    }

    /** A text frame body: encoding byte, then the text in it (1: UTF-16 with BOM, 3: UTF-8). */
    static byte[] text(int encoding, String s) throws IOException {
        // Any other encoding falls to ISO-8859-1. Java's "UTF-16" writes big-endian with a BOM.
        return cat(new byte[] {(byte) encoding}, s.getBytes(encoding == 1 ? "UTF-16" : encoding == 3 ? "UTF-8" : "ISO-8859-1"));
    }

    static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    /** Writes the file under /c/ and gives its path as the player takes it ("/c/name"). */
    static String write(String name, byte[]... parts) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(root, name))) {
            out.write(cat(parts));
        }
        return "/c/" + name;
    }
}
