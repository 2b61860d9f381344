package com.sm3.myCom.Interface;

import javax.microedition.lcdui.Image;

/**
 * Callbacks for receiving music player state and song information changes.
 */
public interface IMusicPlayerListener {
	
	/**
	 * State arrives as an int code; media time and duration arrive as long values.
	 */
	void PlayerStateChanged(int state);
	void MediaTimeChanged(long time);
	void MediaDurationChanged(long duration);
	void VolumeLevelChanged(int level);
	//
	// Callback methodes for updating song information
	void SongTitleChanged(String title);
	void SongArtistsChanged(String artists);
	void SongAlbumChanged(String album);
	void SongAlbumArtChanged(Image albumArt);
	void SongLyricChanged(String lyric);
	//
	void CurrentPlaySongChanged(int index);
	/**
	 * Signals that the playlist changed, without passing the new list.
	 */
	void PlaylistChanged();
}
