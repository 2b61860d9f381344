/*
 * Inflates a zlib stream through JZlib's ZInputStream in 1000-byte chunks, returning either all
 * the decompressed bytes or a slice of them. Both methods close the stream passed to the
 * constructor, so a second call on the same instance reads from a closed stream.
 */
package com.sm3.myCom.util;

import com.jcraft.jzlib.ZInputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ZlibReader {
    private InputStream input;

    public ZlibReader(InputStream input)
    {
        this.input = input;
    }

    public byte[]readAll() throws IOException{
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] result=null;
        ZInputStream zin = new ZInputStream(input);
        int len;
        byte[] buf = new byte[1000];
        try {
            while ((len = zin.read(buf)) > 0)
            {
                bout.write(buf,0,len);
            }

            result =  bout.toByteArray();
        } catch (Exception e) {
            // Exceptions, and OutOfMemoryError in the next handler, both return whatever was
            // inflated so far instead of failing.
            result =  bout.toByteArray();
        }
        catch (OutOfMemoryError e1)
        {
            result =  bout.toByteArray();
        }
        
        finally
        {
            try { zin.close(); input.close(); bout = null;} catch (Exception e) {}
        }
        return result;
    }

    /**
     * Every chunk before offset is still inflated. The slice comes back shorter than length if the
     * stream ends first.
     */
    public byte[] read(int offset, int length) throws IOException{
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        int len;
        ZInputStream zin = new ZInputStream(input);
        byte[] result = null;
        byte[] buf = new byte[1000];
        int total =0;
        try {
            while ((len = zin.read(buf)) > 0){
                total+=len;
                if(total>=offset)
                {
                    if(bout.size()==0)
                    {
                        // overlap counts the bytes of this chunk at or past offset. For example,
                        // offset 2500 after three full chunks gives total 3000 and overlap 500, so
                        // copying starts at buf[500].
                        int overlap = total-offset;
                        bout.write(buf,len-overlap,Math.min(overlap,length));
                    }
                    else
                        bout.write(buf,0,Math.min(len,length-bout.size()));
                    // Stops once the running total passes the end of the slice.
                    if(total>offset+length)
                    {
                        break;
                    }
                }
            }

            result = bout.toByteArray();
        } catch (Exception e) {
            result = bout.toByteArray();
        }
        finally
        {
            try { zin.close(); input.close();bout.close(); } catch (Exception e) {}
        }

        return result;
    }
}
