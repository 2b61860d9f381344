/*
 * Reads a music file's ID3 tags into a MusicData record. checkID3 looks at the first three bytes
 * for an ID3v2 or ID3v1 marker and otherwise probes for an ID3v1 tag at the end of the file;
 * loadSong then reads with the matching reader. Missing values become "Unknown", and a read
 * failure yields a record with "Unknown" fields and no picture.
 */
package com.sm3.myCom.media;

import com.sm3.myCom.media.MusicData.MusicData;
import com.sm3.myCom.media.id3.ID3Exception;
import com.sm3.myCom.media.id3.id3v1.myID3v1;
import com.sm3.myCom.media.id3.id3v2.myID3v2;
import com.sm3.myCom.media.id3.myID3Listener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

public class mySongInfo implements myID3Listener {

	public mySongInfo()

	{

	}

	public MusicData loadSong(String path) {

		MusicData songData = null;
		try {
			myID3v2 id3v2 = null;
			myID3v1 id3v1 = null;

			MusicData info = null;

			String val = checkID3(path);

			if (val != null) {
				if (val.equals("id3v2")) {
					id3v2 = new myID3v2();
					info = id3v2.readID3v2(this, path, false, false, 256L);
				} else if (val.startsWith("id3v1")) {
					id3v1 = new myID3v1();
					info = id3v1.readID3v1(this, path, false, val.equals("id3v1") ? "header" : "footer");

				}
			}

			if (info != null) {

				String albuminfo = info.getAlbum();
				String artistinfo = info.getArtist();
				String title = info.getSongTitle();
				String lyric = info.getLyric();

				Image picinfo = info.getPicture();

				// The values are copied out before the clear calls, so the record built below
				// keeps them.
				info.clearAlbum();
				info.clearArtist();
				info.clearSongTitle();
				info.clearPictures();
				info.clearStartByteImage();

				// Values that start with Unknown are replaced as well, so empty album, title and
				// artist fields all end up as the string from set_EmptyString; the lyric is passed
				// on unchanged.
				if (albuminfo == null || albuminfo.startsWith("Unknown")) {
					albuminfo = set_EmptyString();
				}
				if (title == null || title.startsWith("Unknown")) {
					title = set_EmptyString();
				}

				if (artistinfo == null || artistinfo.startsWith("Unknown")) {
					artistinfo = set_EmptyString();
				}

				songData = new MusicData(path, title, artistinfo, albuminfo, picinfo);
				songData.setLyric(lyric);

			} else {
				songData = err_musicInfo(path);
			}
		} catch (IOException e) {
			songData = err_musicInfo(path);
		} catch (ID3Exception e1) {
			songData = err_musicInfo(path);
		}
		return songData;

	}

	public MusicData err_musicInfo(String path) {
		String albuminfo = set_EmptyString();

		String title = set_EmptyString();

		String artistinfo = set_EmptyString();

		return new MusicData(path, title, artistinfo, albuminfo, null);

	}

	public String set_EmptyString() {
		return "Unknown";
	}

	/**
	 * Returns id3v2, id3v1 for a tag at the start, id3v1footer, or null when no tag is found or
	 * the file cannot be read; a footer probe that throws counts as no tag.
	 */
	public String checkID3(String path) {
		String version = null;
		byte[] header = readBytes(path, 3);
		if (header != null) {
			String tag = new String(header);
			if (tag.equals("ID3")) {
				version = "id3v2";
			} else if (tag.equals("TAG")) {
				version = "id3v1";
			} else {
				// an ID3v1 tag ends the file: "TAG" opens its last 128 bytes
				try {
					new myID3v1().readID3v1(this, path, false, "footer");
					version = "id3v1footer";
				} catch (IOException e) {
				} catch (ID3Exception e) {
				}
			}
		}
		return version;
	}

	/**
	 * One read call fills the buffer, and all length bytes are kept even if fewer arrived, so a
	 * short file leaves zero bytes at the end; an IOException gives null.
	 */
	public byte[] readBytes(String path, int length) {
		byte[] bytes = null;
		FileConnection fc = null;
		InputStream is = null;
		try {

			fc = (FileConnection) Connector.open("file://localhost" + path, Connector.READ);
			is = fc.openInputStream();
			ByteArrayOutputStream bts = new ByteArrayOutputStream();

			byte[] data = new byte[length];

			is.read(data, 0, length);
			bts.write(data, 0, length);

			bytes = bts.toByteArray();

		} catch (IOException ioex) {

			ioex.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fc != null) {
					fc.close();
				}
			} catch (IOException ex) {
			}
		}

		return bytes;

	}

}
