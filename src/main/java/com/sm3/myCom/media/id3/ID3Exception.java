package com.sm3.myCom.media.id3;

/**
 * Thrown when a file holds no ID3 tag where one is read, or one this reader cannot read.
 */
public class ID3Exception extends Exception {

	/**
	 * The readers build the message to name the file or the tag version.
	 */
	public ID3Exception(String message) {
		super(message);
	}
}
