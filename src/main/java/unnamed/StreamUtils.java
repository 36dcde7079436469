/*
 * Stream helpers that wrap an output stream in an encoded PrintWriter, open a buffered file
 * stream, copy an input stream to an output stream, and add buffering only where it is missing.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

public abstract class StreamUtils {
    public static PrintWriter createPrintWriter(OutputStream out, String enc) throws UnsupportedEncodingException {
        // An unknown encoding name throws UnsupportedEncodingException.
        return new PrintWriter(new OutputStreamWriter(out, enc));
    }
    public static OutputStream openBufferedFile(String name) {
        try {
            return new BufferedOutputStream(new FileOutputStream(name));
        } catch (Throwable e) {
            // rethrow never returns normally, so a FileNotFoundException escapes unchanged without
            // being declared. The throw keyword only satisfies the need for a return value.
            throw rethrow(e);
        }
    }

    // Copies everything that is left in the input to the output.
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies 8192 bytes at a time until read returns -1. Neither stream is closed or flushed
        // here.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static OutputStream buffered(OutputStream s) {
        // Byte-array streams already write to memory and buffered streams already buffer, so both
        // come back as they are instead of being wrapped twice.
        return (OutputStream)(!(s instanceof ByteArrayOutputStream) && !(s instanceof BufferedOutputStream) ? new BufferedOutputStream(s) : s);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is.
        throw (T) throwable;
    }
}
