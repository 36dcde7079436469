/*
 * Keeps the event logger and the fallback logger given to its constructor in public final fields
 * for callers to use.
 */
package unnamed;

import android.content.Context;

public final class AnalyticsClient {
   public final FallbackLogger fallbackLogger;
   public final EventLogger eventLogger;

   public AnalyticsClient(final Context context, final TimeProvider timeProvider, final ClientOptions clientOptions, final EventLogger eventLogger, final FallbackLogger fallbackLogger) {
      this.eventLogger = eventLogger;
      this.fallbackLogger = fallbackLogger;
   }
}
