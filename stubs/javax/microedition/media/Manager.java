// Stand-in for the phone's media engine (javax.microedition.media.Manager): the host's needs a
// sound card and plays no MP3; this one gives players that play silently (SilentPlayer).
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Manager {

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        if (stream == null) {
            throw new IllegalArgumentException("stream is null");
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = stream.read(buf)) > 0;) {
            data.write(buf, 0, n);
        }
        // Any type is accepted, whereas MIDP throws MediaException for a type it can't play.
        return new SilentPlayer(data.toByteArray(), type);
    }
}
