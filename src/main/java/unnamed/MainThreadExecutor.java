/*
 * Enum singleton executor that posts each runnable to a handler on the main looper; execute
 * returns before the runnable runs.
 */
package unnamed;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
  INSTANCE;

  @Override
  public final void execute(Runnable runnable) {
    HandlerUtils.handlerFor(HandlerUtils.mainLooper()).post(runnable);
  }
}
