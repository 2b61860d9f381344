/*
 * Reads the class-path resource /dat/data/<store>.sm3md, decodes it with myTextEncoder3 and splits
 * it into lines on a chosen separator. open must set the store name before getDataLineByLine is
 * called.
 */
package com.sm3.myCom.rms;

import com.sm3.myCom.messaging.myTextEncoder3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

//*******************************************
public class myEmbeddedFileStore
//*******************************************
{
	private String storeName;
	private myTextEncoder3 encoder = new myTextEncoder3();
	//---------------------------------------
	public void open(String store)
	//---------------------------------------
	{
		storeName = store;
	}
	//---------------------------------------
	private byte[] readBytes(String storeName)
	//---------------------------------------
	{
		InputStream input = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[1];
		byte[] data = null;
		try {
			// The caller passes the full resource name, including its suffix.
			input = (getClass().getResourceAsStream("/dat/data/" + storeName));
			while(input.read(buf) != -1)
				baos.write(buf);
			data = baos.toByteArray();
		} catch (IOException e) {
		} finally {
			try {
				input.close();
			} catch (IOException e1) {
			}
		}
		return data;
	}
	//------------------------------------------------
	public String[] getDataLineByLine(String separator)
	//------------------------------------------------
	{
		Vector v = new Vector();
		String sep;
		// A null separator falls back to "\r\n".
		if (separator != null) sep = separator; else
			sep = "\r\n";
		try {
			String text = encoder.decode(readBytes(storeName+".sm3md"));
			int lineStart = 0;
			int seplen = sep.length();
			for (int lineEnd=text.indexOf(sep, lineStart); lineEnd >= 0; lineEnd=text.indexOf(sep, lineStart)) {
				String sLine = text.substring(lineStart, lineEnd);
				v.addElement(sLine);
				// Skips the whole separator, so lines come back untrimmed and text after the last
				// separator is dropped. On any failure, the lines gathered so far are returned,
				// possibly none.
				lineStart = lineEnd + seplen;
			}
		} catch (Exception e) {}
		String[] returnValue =  new String[v.size()];;
		v.copyInto(returnValue);
		return returnValue;

	}


}
