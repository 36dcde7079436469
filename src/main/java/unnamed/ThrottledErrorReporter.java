package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

public class ThrottledErrorReporter extends EventHandlerBase {
    public static final int[] backoffIntervals = {10000, 5000, 1000};
    public static byte[] primarySymbolSet = ByteDecoder.decode("");
    public static byte[] secondarySymbolSet = ByteDecoder.decode("");
    public final AtomicLong eventCounter = new AtomicLong();
    public LogSink logger;
    public int sendCount = 0;
    public int threshold = 10000;

    public ThrottledErrorReporter() {
        super(HandlerOrder.DEFAULT);
    }

    @Override
    public void handle(EventSource source, EventData data) {
        if (this.eventCounter.incrementAndGet() > this.threshold) {
            if (RuntimeMode.isPrimary() || RuntimeMode.isSecondary()) {
                Charset charset = StandardCharsets.ISO_8859_1;
                String str = new String(primarySymbolSet, charset);
                if (RuntimeMode.isSecondary()) {
                    str = new String(secondarySymbolSet, charset);
                }
                int count = this.sendCount + 1;
                this.sendCount = count;
                if (count == 1) {
                    this.threshold = backoffIntervals[1];
                } else {
                    this.threshold = backoffIntervals[2];
                }
                if (this.logger == null) {
                    this.logger = LogSinks.forClass(getClass());
                }
                this.logger.error(str);
            }
            this.eventCounter.set(0L);
        }
    }
}
