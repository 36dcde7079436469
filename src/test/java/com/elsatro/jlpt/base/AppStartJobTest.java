package com.elsatro.jlpt.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStartJobTest {

    // The start: App.onCreate first asks whether it runs in the main process; getProcessName asks
    // for the activity manager by a hidden (empty) service name, gets none and stops there, so
    // LaunchActivity is never reached.
    @Test
    public void appCreateStopsAtTheHiddenServiceName() {
        App app = new App();
        ReflectionHelpers.callInstanceMethod(app, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));

        NullPointerException stop = assertThrows(NullPointerException.class, app::onCreate);

        StackTraceElement firstAppLine = null;
        for (StackTraceElement line : stop.getStackTrace()) {
            if (line.getClassName().startsWith("com.elsatro.")) {
                firstAppLine = line;
                break;
            }
        }
        assertEquals(App.class.getName(), firstAppLine.getClassName());
        assertEquals("getProcessName", firstAppLine.getMethodName());
    }

    // An undelivered Rx error with no stack overflow in its cause chain is logged as it came.
    @Test
    public void undeliveredRxErrorIsLoggedItself() {
        new App().setupRxErrorHandler();
        IllegalStateException error = new IllegalStateException("lost");
        try {
            RxJavaPlugins.onError(error);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }

        ShadowLog.LogItem last = ShadowLog.getLogsForTag("JLPT").get(ShadowLog.getLogsForTag("JLPT").size() - 1);
        assertSame(error, last.throwable);
    }
}
