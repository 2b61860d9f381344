package com.sm3.myCom.media.id3;

/**
 * The one a tag is read for: it says what a field the tag lacks is given as.
 */
public interface myID3Listener {

	/**
	 * Returned for each of title, artist and album that is missing or blank.
	 */
	String set_EmptyString();
}
