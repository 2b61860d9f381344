package com.sm3.myCom.media.id3.id3v1;

import com.sm3.myCom.media.MusicData.MusicData;
import com.sm3.myCom.media.id3.ID3Exception;
import com.sm3.myCom.media.id3.myID3Listener;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Reads an ID3v1 tag: the 128-byte block "TAG", title (30), artist (30), album (30), year (4),
 * comment (30), genre (1), in ISO-8859-1, padded with zeros or spaces.
 */
public class myID3v1 {

	/**
	 * @param listener gives what a field the tag leaves empty is set to
	 * @param path the file, under file://localhost, or a whole file URL when isUrl
	 * @param position "header" when the block opens the file, else it ends the file
	 */
	public MusicData readID3v1(myID3Listener listener, String path, boolean isUrl, String position) throws IOException, ID3Exception {
		FileConnection fc = (FileConnection) Connector.open(isUrl ? path : "file://localhost" + path, Connector.READ);
		DataInputStream in = null;
		byte[] tag = new byte[128];
		try {
			in = fc.openDataInputStream();
			if (!"header".equals(position)) {
				// Skips to the last 128 bytes. The cast limits this to sizes that fit in an int.
				in.skipBytes((int) (fc.fileSize() - 128));
			}
			in.readFully(tag);
		} finally {
			if (in != null) {
				in.close();
			}
			fc.close();
		}
		// Checked after the file is closed, so a missing tag still releases it.
		if (tag[0] != 'T' || tag[1] != 'A' || tag[2] != 'G') {
			throw new ID3Exception("no ID3v1 tag in " + path);
		}
		// Title, artist and album are the 30-byte fields at offsets 3, 33 and 63, after "TAG".
		// Year, comment and genre are not read.
		return new MusicData(path, field(listener, tag, 3), field(listener, tag, 33), field(listener, tag, 63), null);
	}

	private String field(myID3Listener listener, byte[] tag, int start) {
		StringBuffer sb = new StringBuffer();
		// Stops at the first zero byte. Each byte maps to the same code point, so 0xE9 becomes
		// 'é'.
		for (int i = start; i < start + 30 && tag[i] != 0; i++) {
			sb.append((char) (tag[i] & 0xff));
		}
		String text = sb.toString().trim();
		return text.length() > 0 ? text : listener.set_EmptyString();
	}
}
