package com.sm3.myCom.messaging;

import java.io.UnsupportedEncodingException;

/**
 * Encodes the program's text (Myanmar and Latin) to bytes for the data files and the record
 * stores, and decodes it back: UTF-8.
 */
public class myTextEncoder3 {

	public byte[] encode(String text) {
		try {
			return text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Without UTF-8 support, the platform's default encoding is used instead.
			return text.getBytes();
		}
	}

	public String decode(byte[] data) {
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(data);
		}
	}
}
