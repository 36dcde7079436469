/*
 * An event counter that counts every event atomically. Once the count passes threshold, it logs an
 * error message if the library Version reports AGPL or expired, and then resets the count. The
 * threshold starts at 10000 and gets smaller after each logged message, so the messages come more
 * often.
 */
package unnamed;

import com.itextpdf.io.codec.Base64;
import com.itextpdf.kernel.Version;
import com.itextpdf.kernel.counter.EventCounter;
import com.itextpdf.kernel.counter.context.UnknownContext;
import com.itextpdf.kernel.counter.event.IEvent;
import com.itextpdf.kernel.counter.event.IMetaInfo;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThrottledErrorReporter extends EventCounter {
    public static final int[] backoffIntervals = {10000, 5000, 1000};
    public static byte[] primarySymbolSet = Base64.decode("");
    public static byte[] secondarySymbolSet = Base64.decode("");
    public final AtomicLong eventCounter = new AtomicLong();
    public Logger logger;
    public int sendCount = 0;
    public int threshold = 10000;

    public ThrottledErrorReporter() {
        super(UnknownContext.PERMISSIVE);
    }

    @Override
    protected void onEvent(IEvent source, IMetaInfo data) {
        if (this.eventCounter.incrementAndGet() > this.threshold) {
            if (Version.isAGPLVersion() || Version.isExpired()) {
                Charset charset = StandardCharsets.ISO_8859_1;
                String str = new String(primarySymbolSet, charset);
                // An expired version replaces the first message with the second.
                if (Version.isExpired()) {
                    str = new String(secondarySymbolSet, charset);
                }
                // Example: the 10001st event logs and sets the threshold to 5000. After the reset,
                // the next 5001st event logs and sets it to 1000, and every 1001st event after
                // that logs again.
                int count = this.sendCount + 1;
                this.sendCount = count;
                if (count == 1) {
                    this.threshold = backoffIntervals[1];
                } else {
                    this.threshold = backoffIntervals[2];
                }
                if (this.logger == null) {
                    this.logger = LoggerFactory.getLogger(getClass());
                }
                this.logger.error(str);
            }
            // The reset happens whenever the threshold is passed, even when nothing was logged, so
            // the version check repeats every threshold + 1 events.
            this.eventCounter.set(0L);
        }
    }
}
