/*
 * Log sink that forwards each entry to every delegate in list order; the constructor adds a
 * ContextBackend only when the configuration is enabled, and otherwise entries go nowhere.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class CompositeBackend implements LogSink {

  public final List delegates = new ArrayList<>();

  public CompositeBackend(Context context, BackendConfig configuration) {
    if (configuration.isEnabled()) {
      delegates.add(new ContextBackend(context, configuration));
    }
  }

  @Override
  public final void log(LogEntry event) {
    for (LogSink delegate : (List<LogSink>) delegates) {
      delegate.log(event);
    }
  }
}
