package com.sm3.myCom.media.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Every method prints an IOException and then returns null instead of throwing, so callers must
 * check the result for null.
 */
public abstract class FileRead
{
	/**
	 * This method will read the given number of bytes from the input stream passed and return them as a byte array
	 *
	 * @param inStream
	 *            InputStream
	 * @param count
	 *            int
	 * @return byte[]
	 */
	public final static byte[] readArray(InputStream inStream, int count) 
	{

		byte returnByte[] = null;

		try 
		{
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			// read count bytes into the start of the buffer
			byte buffer[] = new byte[count];
			// A negative count throws NegativeArraySizeException, which is not caught; a count of
			// 0 gives an empty array.
			inStream.read(buffer, 0, count);
			byteStream.write(buffer, 0, count);

			returnByte = byteStream.toByteArray();

		} catch (IOException ioe) 
		{
			ioe.printStackTrace();
		}
		return returnByte;
	}
	
	/**
     * This method will read the input stream passed and construct byte array of the specific page.
     * @param inStream
     *            Input Stream
     * @param index
     *            int
     * @param count
     *            int
     * @return byte[]
     */
    public final static byte[] readArrayFooter(InputStream inStream, int index, int count){    
        
    	byte returnByte[] = null;
        
        try{
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            // read and write need index + (count - 1) <= count, so only an index of 0 or 1 avoids
            // IndexOutOfBoundsException, and count must be at least 1.
            byte buffer[] = new byte[count];
            inStream.read(buffer, index, count -1);
            byteStream.write(buffer, index, count -1);

            returnByte = byteStream.toByteArray();

        }catch(IOException ioe){
            ioe.printStackTrace();
        }

        return returnByte;
    }
	

	/**
	 * This method will read the whole input stream passed and return it as a byte array
	 *
	 * @param inStream
	 *            InputStream
	 * @return byte[]
	 */
	public final static byte[] readAll(InputStream inStream ) 
	{

		byte returnByte[] = null;
		try 
		{
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			byte buffer[] = new byte[1];

			// Each loop pass reads one byte and appends it, ending only when read returns -1 at
			// end of stream.
			while((inStream.read(buffer)) != -1)
			{
				byteStream.write(buffer);
			}

			returnByte = byteStream.toByteArray();
			

		}
		 catch(IOException ioe)
		 {
			ioe.printStackTrace();
		 }

		return returnByte;
	}

}
