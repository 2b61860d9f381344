package com.sm3.myCom.media.id3.id3v2;

import com.sm3.myCom.media.MusicData.MusicData;
import com.sm3.myCom.media.id3.ID3Exception;
import com.sm3.myCom.media.id3.myID3Listener;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

/**
 * Reads an ID3v2.3 or ID3v2.4 tag at the head of a file: the title (TIT2), artist (TPE1),
 * album (TALB), lyric (USLT) and attached picture (APIC) frames.
 */
public class myID3v2 {

	/**
	 * The order matches the indexes of texts. USLT (3) is parsed apart from the three text frames.
	 */
	private static final String[] FRAMES = { "TIT2", "TPE1", "TALB", "USLT" };

	/**
	 * @param listener gives what a field the tag lacks is set to
	 * @param path the file, under file://localhost, or a whole file URL when isUrl
	 * @param skipPicture leave the attached picture unread
	 * @param maxPictureKB a larger attached picture is left unread
	 */
	public MusicData readID3v2(myID3Listener listener, String path, boolean isUrl, boolean skipPicture, long maxPictureKB) throws IOException, ID3Exception {
		FileConnection fc = (FileConnection) Connector.open(isUrl ? path : "file://localhost" + path, Connector.READ);
		DataInputStream in = null;
		String[] texts = new String[4]; // title, artist, album, lyric
		Image picture = null;
		try {
			in = fc.openDataInputStream();
			byte[] header = new byte[10];
			in.readFully(header);
			if (header[0] != 'I' || header[1] != 'D' || header[2] != '3') {
				throw new ID3Exception("no ID3v2 tag in " + path);
			}
			int version = header[3];
			if (version != 3 && version != 4) {
				throw new ID3Exception("ID3v2." + version + " tags are not read");
			}
			int size = syncsafe(header, 6);
			// Bytes read after the 10-byte header, compared against the tag size.
			int pos = 0;
			if ((header[5] & 0x40) != 0) { // extended header: v2.3 counts its size without, v2.4 with the size bytes
				in.readFully(header, 0, 4);
				int extended = version == 4 ? syncsafe(header, 0) - 4 : int32(header, 0);
				in.skipBytes(extended);
				pos += 4 + extended;
			}
			// Stops once fewer than 10 bytes are left for a frame header.
			while (pos + 10 <= size) {
				in.readFully(header);
				pos += 10;
				// Padding fills the rest of the tag, so nothing after it is read.
				if (header[0] == 0) {
					break; // padding
				}
				String id = new String(header, 0, 4);
				// The bytes 00 00 01 00 give 256 as a v2.3 size and 128 as a v2.4 syncsafe size.
				int frameSize = version == 4 ? syncsafe(header, 4) : int32(header, 4);
				// A negative size comes from int32 with the top bit set.
				if (frameSize < 0 || pos + frameSize > size) {
					throw new ID3Exception("frame " + id + " runs past the tag");
				}
				int which = -1;
				for (int i = 0; i < FRAMES.length; i++) {
					if (FRAMES[i].equals(id)) {
						which = i;
					}
				}
				// Only the first APIC frame within the limit is read. For example, maxPictureKB 50
				// allows 51200 bytes. Other APIC frames are skipped.
				if (which >= 0 || (id.equals("APIC") && !skipPicture && picture == null && frameSize <= maxPictureKB * 1024)) {
					byte[] body = new byte[frameSize];
					in.readFully(body);
					// An empty frame counts as encoding 0.
					int enc = frameSize > 0 ? body[0] : 0;
					if (id.equals("APIC")) {
						// The MIME type is always single-byte text, hence encoding 0 for its
						// terminator. The +2 passes that zero and the picture type byte.
						int start = end(body, 1, 0) + 2; // after the MIME type and the picture type
						start = end(body, start, enc) + step(enc); // after the description
						// A start past the end leaves the picture unread.
						if (start <= frameSize) {
							try {
								// Image data the platform cannot decode leaves the picture null.
								picture = Image.createImage(body, start, frameSize - start);
							} catch (IllegalArgumentException e) {
							}
						}
					} else if (which == 3) {
						// The USLT body is encoding (1 byte), language (3 bytes), then the
						// descriptor.
						int start = end(body, 4, enc) + step(enc); // after the language and the descriptor
						if (start <= frameSize) {
							texts[3] = text(body, start, enc);
						}
					} else {
						texts[which] = text(body, 1, enc);
					}
				} else {
					in.skipBytes(frameSize);
				}
				pos += frameSize;
			}
		} finally {
			if (in != null) {
				in.close();
			}
			fc.close();
		}
		// Only title, artist and album get the listener's string. A missing lyric stays null.
		for (int i = 0; i < 3; i++) {
			if (texts[i] == null || texts[i].length() == 0) {
				texts[i] = listener.set_EmptyString();
			}
		}
		MusicData data = new MusicData(path, texts[0], texts[1], texts[2], picture);
		data.setLyric(texts[3]);
		return data;
	}

	private static int syncsafe(byte[] b, int off) {
		// Seven bits from each byte: 00 00 02 01 gives 2 * 128 + 1 = 257.
		return (b[off] & 0x7f) << 21 | (b[off + 1] & 0x7f) << 14 | (b[off + 2] & 0x7f) << 7 | (b[off + 3] & 0x7f);
	}

	private static int int32(byte[] b, int off) {
		// Big-endian, so a set top bit makes the result negative.
		return (b[off] & 0xff) << 24 | (b[off + 1] & 0xff) << 16 | (b[off + 2] & 0xff) << 8 | (b[off + 3] & 0xff);
	}

	/** Bytes per character unit: 2 in UTF-16 (encodings 1 and 2), else 1. */
	private static int step(int enc) {
		return enc == 1 || enc == 2 ? 2 : 1;
	}

	/** Where the zero terminator of the text from start is, or the end of b. */
	private static int end(byte[] b, int start, int enc) {
		int step = step(enc);
		for (int i = start; i + step <= b.length; i += step) {
			// In UTF-16 the terminator is two zero bytes on a unit boundary.
			if (b[i] == 0 && b[i + step - 1] == 0) {
				return i;
			}
		}
		return b.length;
	}

	/** The text from start to its terminator: 0 ISO-8859-1, 1 UTF-16 with BOM, 2 UTF-16BE, 3 UTF-8. */
	private static String text(byte[] b, int start, int enc) throws IOException {
		int stop = end(b, start, enc);
		if (enc == 3) {
			return new String(b, start, stop - start, "UTF-8").trim();
		}
		StringBuffer sb = new StringBuffer();
		boolean little = false;
		if (enc == 1 && stop - start >= 2) { // byte order mark: FF FE little endian, FE FF big endian
			little = (b[start] & 0xff) == 0xff;
			start += 2;
		}
		for (int i = start; i < stop; i += step(enc)) {
			if (step(enc) == 1) {
				sb.append((char) (b[i] & 0xff));
			} else if (i + 1 < stop) {
				sb.append((char) (little ? (b[i + 1] & 0xff) << 8 | (b[i] & 0xff) : (b[i] & 0xff) << 8 | (b[i + 1] & 0xff)));
			}
		}
		return sb.toString().trim();
	}
}
