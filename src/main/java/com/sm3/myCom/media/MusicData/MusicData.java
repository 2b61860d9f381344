/*
 * Holds the tags read from one song file. The ID3 readers fill title, artist, album and picture
 * through the constructor and the lyric afterwards through setLyric, so the lyric stays null until
 * then.
 */
package com.sm3.myCom.media.MusicData;

import javax.microedition.lcdui.Image;

/**
 * The tags of one song file: title, artist, album, lyric and attached picture.
 */
public class MusicData {

	private String path;
	private String songTitle;
	private String artist;
	private String album;
	private String lyric;
	private Image picture;
	/**
	 * -1 means no offset is set, and clearStartByteImage restores that value.
	 */
	private long startByteImage = -1;

	public MusicData(String path, String songTitle, String artist, String album, Image picture) {
		this.path = path;
		this.songTitle = songTitle;
		this.artist = artist;
		this.album = album;
		this.picture = picture;
	}

	public String getSongTitle() {
		return songTitle;
	}

	public String getArtist() {
		return artist;
	}

	public String getAlbum() {
		return album;
	}

	public String getLyric() {
		return lyric;
	}

	public void setLyric(String lyric) {
		this.lyric = lyric;
	}

	public Image getPicture() {
		return picture;
	}

	public void clearSongTitle() {
		songTitle = null;
	}

	public void clearArtist() {
		artist = null;
	}

	public void clearAlbum() {
		album = null;
	}

	/**
	 * Nulls only the picture; each clear method likewise drops a single field.
	 */
	public void clearPictures() {
		picture = null;
	}

	public void clearStartByteImage() {
		startByteImage = -1;
	}
}
