/*
 * Forwards to android.os.Trace static calls to check whether tracing is on, to begin and end async
 * sections, and to set a named counter.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceHelper {
    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }

    public static void beginAsyncTrace(String methodName, int cookie) {
        // An async section is closed only by an endAsyncTrace call with the same name and cookie.
        Trace.beginAsyncSection(methodName, cookie);
    }

    public static void endAsyncTrace(String methodName, int cookie) {
        Trace.endAsyncSection(methodName, cookie);
    }

    public static void setTraceCounter(String counterName, int counterValue) {
        Trace.setCounter(counterName, counterValue);
    }
}
