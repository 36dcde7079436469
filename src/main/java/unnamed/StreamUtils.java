package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

public abstract class StreamUtils {
    public static PrintWriter createPrintWriter(OutputStream out, String enc) throws UnsupportedEncodingException {
        return new PrintWriter(new OutputStreamWriter(out, enc));
    }
    public static OutputStream openBufferedFile(String name) {
        try {
            return new BufferedOutputStream(new FileOutputStream(name));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static OutputStream buffered(OutputStream s) {
        return (OutputStream)(!(s instanceof ByteArrayOutputStream) && !(s instanceof BufferedOutputStream) ? new BufferedOutputStream(s) : s);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
