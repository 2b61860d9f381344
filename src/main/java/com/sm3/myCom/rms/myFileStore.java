/*
 * Reads files from the device file system through the FileConnection API. Each file is named
 * basePath + store + ".sm3dic", read through ZlibReader, decoded with myTextEncoder3 and split
 * into entries on "|". open must run first: it sets the store name and, while basePath is still
 * null, probes candidate folders to fill the static basePath shared by all instances. A companion
 * store named "1" plus the store name holds entry offsets, which get(int) uses to read a single
 * entry without splitting the whole file.
 */
package com.sm3.myCom.rms;

import com.sm3.myCom.messaging.myTextEncoder3;
import com.sm3.myCom.util.ZlibReader;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

//*******************************************
public class myFileStore
//*******************************************
{
	private String storeName;
	/**
	 * Candidate folders are tried in order. Each ends with a slash because the file name is
	 * appended directly.
	 */
	private String[] candidatePaths = new String[] {
		"file://localhost/e:/SM3/wordfinder/",
		"file://localhost/root1/sm3/wordfinder/"
							};
	/**
	 * This field is static, so once a probe sets it, every later instance uses it and the probe is
	 * not repeated.
	 */
	private static String basePath = null;
	//---------------------------------------
	public void open(String store)
	//---------------------------------------
	{
		storeName = store;

		if (basePath == null) {
			int i=0;
			// The loop does not stop at a match, so when several folders are readable the last one
			// in the list wins.
			for (String sPathCandidate[] = candidatePaths; i < sPathCandidate.length; i++) {
				FileConnection fCon = null;
				try {
					fCon = (FileConnection) Connector.open(sPathCandidate[i],Connector.READ);
					if (fCon.canRead()) basePath = candidatePaths[i];
				} catch (Exception e) {
				} finally {
					try {
						fCon.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	private static FileConnection openConnection(String store) throws IOException {
		return (FileConnection) Connector.open(basePath+store+".sm3dic", Connector.READ);
	}

	private String[] readOffsets() {
		// For store "abc", the offsets come from "1abc.sm3dic" in the same base folder.
		String offsetsStoreName="1"+storeName;// offsets store
		String[] retVal = null;
		int lineStart = 0;
		Vector v = new Vector();
		myTextEncoder3 encoder = new myTextEncoder3();
		FileConnection fileConnection = null;
		try {
			fileConnection = openConnection(offsetsStoreName);

			ZlibReader dis;
			try{
				dis = new ZlibReader(fileConnection.openInputStream());
				String text = encoder.decode(dis.readAll());
				// Each entry must end with "|", so text after the last "|" is not returned. Any
				// failure leaves the result null.
				for (int lineEnd=text.indexOf("|", lineStart); lineEnd >= 0; lineEnd=text.indexOf("|", lineStart)) {
					String sLine = text.substring(lineStart, lineEnd);
					v.addElement(sLine);
					lineStart = lineEnd + 1;
				}
				retVal =  new String[v.size()];;
				v.copyInto(retVal);
			}
			finally
			{
				try {
					fileConnection.close();
				} catch (Exception e) {
				}
			}

		} catch (Exception e) {}

		return retVal;
	}

	//------------------------------------------------
	public String[][] get()
	//------------------------------------------------
	{
		FileConnection fileConnection = null;
		Vector vline = new Vector();
		Vector vloc = new Vector();
		int lineStart = 0;
		int loc = 0;
		myTextEncoder3 encoder = new myTextEncoder3();
		try {
			ZlibReader dis;
			fileConnection = openConnection(storeName);
			String text;
			try{
				dis = new ZlibReader(fileConnection.openInputStream());
				text = encoder.decode(dis.readAll());
				for (int lineEnd=text.indexOf("|", lineStart); lineEnd >= 0; lineEnd=text.indexOf("|", lineStart)) {
					String sLine = text.substring(lineStart, lineEnd);
					vline.addElement(sLine);
					// Row 0 gets each entry's index as text and row 1 the entry, so "x|y|" yields
					// {{"0","1"},{"x","y"}}. On failure, both rows are empty rather than null.
					vloc.addElement(Integer.toString(loc++));
					lineStart = lineEnd + 1;
				}
			}
			finally
			{
				try {
					fileConnection.close();
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {}
		String[][] retVal = new String[2][vline.size()];
		vline.copyInto(retVal[1]);
		vloc.copyInto(retVal[0]);
		return retVal;
	}
	//------------------------------------------------
	public String[] getData()
	//------------------------------------------------
	{
		int lineStart = 0;
		ZlibReader dis;
		FileConnection fileConnection = null;
		myTextEncoder3 encoder = new myTextEncoder3();
		Vector v = new Vector();
		try{
			fileConnection = openConnection(storeName);

			try{
				dis = new ZlibReader(fileConnection.openInputStream());
				String text = encoder.decode(dis.readAll());
				for (int lineEnd=text.indexOf("|", lineStart); lineEnd >= 0; lineEnd=text.indexOf("|", lineStart)) {
					String sLine = text.substring(lineStart, lineEnd);
					v.addElement(sLine);
					lineStart = lineEnd + 1;
				}
			}
			finally
			{
				try {
					fileConnection.close();
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {}
		String retVal[] =  new String[v.size()];;
		v.copyInto(retVal);
		return retVal;
	}
	//------------------------------------------------
	public String get(int pos)
	//------------------------------------------------
	{
		String retVal = null;
		FileConnection fileConnection = null;

		myTextEncoder3 encoder = new myTextEncoder3();

		try {
			String[] lineFinder = readOffsets();
			// The offsets at pos and pos+1 bound the entry, and len is one less than their gap;
			// for example, 0 and 5 give 4 bytes.
			int lineLocBegin = Integer.parseInt(lineFinder[pos]);
			int lineLocEnd = Integer.parseInt(lineFinder[pos+1]);
			int len = lineLocEnd - lineLocBegin - 1;
			ZlibReader dis;
			fileConnection = openConnection(storeName);
			try{
				dis = new ZlibReader(fileConnection.openInputStream());
				// Asks ZlibReader for len bytes starting at lineLocBegin, and the copy keeps
				// exactly len of them. Any exception, including a pos past the end of the offsets
				// list, yields null.
				byte[] dataComplete = dis.read(lineLocBegin,len);
				byte[] data = new byte[len];
				System.arraycopy(dataComplete, 0, data, 0, len);
				retVal = encoder.decode(data);
			}
			finally
			{
				try {
					fileConnection.close();
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {}
		return retVal;
	}


}
