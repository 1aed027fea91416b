/*
 * Copies one stream into another in buffered chunks.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Small helpers shared by the channel handlers. */
public final class CommonHelpers {
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 only at end of stream. Each write uses the read count, so a final
        // partial buffer adds no stale bytes. Neither stream is closed here.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
