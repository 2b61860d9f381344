/*
 * Reads a text resource bundled on the class path under /dat/data/ with the .sm3md suffix, decodes
 * its bytes with myTextEncoder3 and splits the result into lines on CRLF. open or the one-argument
 * constructor stores the file name. Every read method reopens and rereads the whole resource from
 * that name, so nothing is cached between calls. get and getData return all lines, and get(int)
 * returns one line by index. getByOffsets treats the resource's lines as byte offsets and decodes
 * only the byte range between two of them.
 */
package com.sm3.myCom.rms;

import com.sm3.myCom.messaging.myTextEncoder3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

//*******************************************
public class myEmbeddedFileReader
//*******************************************
{
	/**
	 * Bare name of the resource, without folder or suffix; it stays null until open is called.
	 */
	private String fileName = null;
	//---------------------------------------
	public void open(String f)
	//---------------------------------------
	{
		fileName = f;
	}
	//---------------------------------------
	public myEmbeddedFileReader(String f)
	//---------------------------------------
	{
		open(f);
	}
	//---------------------------------------
	public myEmbeddedFileReader()
	//---------------------------------------
	{
	}
	//---------------------------------------
	private InputStream openResource(String f)
	//---------------------------------------
	{
	  // The name is wrapped with the folder and suffix, so open("words") loads
	  // /dat/data/words.sm3md; the leading slash makes the path absolute on the class path.
	  return getClass().getResourceAsStream("/dat/data/" + f + ".sm3md");
	}
	//------------------------------------------------
	public String readDataFromFile()
	//------------------------------------------------
	{
		InputStream input = null;
		try {
			input = openResource(fileName);

			// Copies the stream into memory one byte per read call, then decodes the whole buffer
			// at once.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1 ];

			while(input.read(buf) != -1)
			baos.write(buf);

			byte[] data = baos.toByteArray();

			myTextEncoder3 mte =  new myTextEncoder3();

			// An IOException while reading makes this method return null rather than throw.
			return mte.decode(data);
			
		} catch (IOException e) {
			return null;
		} finally {
			try {
				input.close();
			} catch (Exception e) {
			}
		}
	}


	//------------------------------------------------
	private String[] readLines()
	//------------------------------------------------
	{
		String[] retVal = null;
		Vector v = new Vector();
		int lineStart = 0;
		InputStream input = null;
		try {
			String sFile = readDataFromFile();
			if (!sFile.equals("")) {
				int lineEnd = sFile.indexOf("\r\n", lineStart);
				// Only text followed by "\r\n" becomes a line, so anything after the last
				// separator is not added.
				while (lineEnd >= 0) {
					String sLine = sFile.substring(lineStart, lineEnd);
					v.addElement(sLine.trim());
					// Moving one character past the match leaves the '\n' of "\r\n" at the start
					// of the next line, and trim removes it.
					lineStart = lineEnd + 1;
					lineEnd = sFile.indexOf("\r\n", lineStart);
					;
				}
				int nSize = v.size();
				// The result stays null when the text contains no "\r\n" at all.
				if (nSize > 0) {
					retVal = new String[v.size()];
					v.copyInto(retVal);
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				input.close();
			} catch (Exception e) {
			}
		}
		return retVal;
	}
	//------------------------------------------------
	public String[][] get()
	//------------------------------------------------
	{
		String[][] retVal = null;
		Vector vline = new Vector();
		Vector vloc = new Vector();
		int lineStart = 0;
		int loc = 0;
		InputStream input = null;
		try {
			String sFile = readDataFromFile();
			if (!sFile.equals("")) {
				int lineEnd = sFile.indexOf("\r\n", lineStart);
				while (lineEnd >= 0) {
					String sLine = sFile.substring(lineStart, lineEnd);
					vline.addElement(sLine.trim());
					// This counter runs in parallel with the lines, so "a\r\nb\r\n" gives
					// {{"0","1"},{"a","b"}}: row 0 holds each line's index as text and row 1 holds
					// the trimmed line.
					vloc.addElement(Integer.toString(loc++));
					lineStart = lineEnd + 1;
					lineEnd = sFile.indexOf("\r\n", lineStart);
					;
				}
				int nSize = vline.size();
				if (nSize > 0) {
					retVal = new String[2][nSize];
					vline.copyInto(retVal[1]);
					vloc.copyInto(retVal[0]);
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				input.close();
			} catch (Exception e) {
			}
		}
		return retVal;
	}
	//------------------------------------------------
	public String[] getData()
	//------------------------------------------------
	{
		Vector v = new Vector();
		int lineStart = 0;
		InputStream input = null;
		try {
			String sFile = readDataFromFile();
			// Unlike get, this never returns null: with no separator, or on any exception, it
			// returns an empty array.
			for (int lineEnd=sFile.indexOf("\r\n", lineStart); lineEnd >= 0; lineEnd=sFile.indexOf("\r\n", lineStart)) {
				String sLine = sFile.substring(lineStart, lineEnd);
				v.addElement(sLine.trim());
				lineStart = lineEnd + 1;
			}
			;
		} catch (Exception e) {
		} finally {
			try {
				input.close();
			} catch (Exception e) {
			}
		}
		String[] retVal = new String[v.size()];
		v.copyInto(retVal);
		return retVal;
	}
	//------------------------------------------------
	public String get(int pos)
	//------------------------------------------------
	{
		String retVal = null;
		int lineStart = 0;
		int cnt = 0;
		int lineEnd = 0;
		InputStream input = null;
		try {
			String sFile = readDataFromFile();
			if (!sFile.equals("")) {
				// Moves lineStart past pos separators. For "a\r\nb\r\n" and pos 1 it stops with
				// lineStart 2, and the next match at 4 gives "\nb", trimmed to "b". It returns
				// null when pos is past the last complete line.
				while (pos != cnt && lineEnd != -1) {
					lineEnd = sFile.indexOf("\r\n", lineStart);
					if (lineEnd != -1)
						lineStart = lineEnd + 1;
					cnt++;
				}
				lineEnd = sFile.indexOf("\r\n", lineStart);
				if (lineEnd != -1) {
					String sLine = sFile.substring(lineStart, lineEnd);
					return sLine.trim();
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				input.close();
			} catch (Exception e) {
			}
		}
		return retVal;
	}
	//------------------------------------------------
	public String getByOffsets(int pos)
	//------------------------------------------------
	{
		String retVal = null;
		InputStream input = null;
		myTextEncoder3 mte =  new myTextEncoder3();
		
		try {
			String[] lineFinder = readLines();
			// Lines of the resource are read as decimal byte offsets. Entry pos gives the start
			// and entry pos+1 the next start, so offsets 10 and 25 give len 14, which covers bytes
			// 10 through 23.
			int lineLocBegin = Integer.parseInt(lineFinder[pos]);
			int lineLocEnd = Integer.parseInt(lineFinder[pos+1]);
			int len = lineLocEnd - lineLocBegin - 1;
			input = openResource(fileName);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1];

			while(input.read(buf) != -1)
				baos.write(buf);

			byte[] dataComplete = baos.toByteArray();

			byte[] data = new byte[len];
			// Offsets index the raw bytes before decoding. An out-of-range pos or offset throws
			// here and is printed, leaving the result null.
			System.arraycopy(dataComplete, lineLocBegin, data, 0, len);
			try {
				retVal = mte.decode(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				input.close();
			} catch (Exception e) {
			}
		}

	return retVal;
	}
}
