/*
 * Formats byte counts as text and detects the out-of-space case from a FileNotFoundException
 * message.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.text.NumberFormat;

public final class FileSizeUtil {
    public static final FileSizeUtil INSTANCE = new FileSizeUtil();

    public static final String formatBytes(long bytes) {
        if (bytes >= 0) {
            String[] units = {"B", "KB", "MB", "GB", "TB"};
            NumberFormat decimalFormat = new DecimalFormat("#.##");
            double d = bytes;
            int i = 0;
            double scaled;
            // Finds the largest unit, capped at TB: 1536 stops at i 1, while 0 to 1023 stay at i 0
            // and come back as, for example, "512 B".
            for (scaled = d; scaled >= 1024.0d && i < 4; i++) {
                scaled /= 1024.0d;
            }
            if (i == 0) {
                return decimalFormat.format(scaled) + " " + units[i];
            }
            StringBuilder sb = new StringBuilder();
            // Splits the size into whole counts from the top unit down, skipping zero parts: 1536
            // gives "1 KB 512 B" and 1048576 gives "1 MB"; trim drops the trailing space.
            while (-1 < i) {
                double pow = Math.pow(1024, i);
                double floor = Math.floor(d / pow);
                if (floor > 0) {
                    sb.append(decimalFormat.format(floor));
                    sb.append(" ");
                    sb.append(units[i]);
                    sb.append(" ");
                    d -= floor * pow;
                }
                i--;
            }
            return StringsKt.trim(sb).toString();
        }
        throw new IllegalArgumentException("Bytes cannot be negative");
    }

    public static final boolean isNoSpaceLeft(Exception exc) {
        String message;
        Intrinsics.checkNotNullParameter(exc, "e");
        // The match is case-sensitive; any other exception type or a null message gives false.
        return (exc instanceof FileNotFoundException) && (message = ((FileNotFoundException) exc).getMessage()) != null && StringsKt.contains(message, "No space left on device", false);
    }
}
