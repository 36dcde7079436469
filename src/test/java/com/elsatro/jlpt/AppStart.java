/*
 * Drives up to five screens in one Robolectric test. Each step sets up the activity from the
 * current intent, lets the main looper run for five seconds, prints the visible texts and saves a
 * PNG, then follows the next activity that screen started. A throw ends the run after a report.
 */
package com.elsatro.jlpt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (build/start.sh): runs the app as Android would, App first, then the manifest's launcher
 * activity (or the activity that -Dstart.activity names) and each activity it starts. It prints the
 * texts that each screen shows and writes a screenshot under target/start, or, where the app stops,
 * the exception and the first line of the app's own code where it stopped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Caps the chain, so activities that keep starting each other still end the test.
     */
    private static final int MOST_SCREENS = 5;

    @Test
    public void start() throws Exception {
        Intent intent;
        String named = System.getProperty("start.activity", "");
        // An empty property means the launcher intent. That intent is null when the manifest has
        // no launcher activity, and the loop then opens nothing.
        if (named.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), named);
        }
        System.out.println("START: application " + RuntimeEnvironment.getApplication().getClass().getName());
        for (int screen = 0; intent != null && screen < MOST_SCREENS; screen++) {
            // The activity class is loaded by reflection from the intent's component, so each
            // intent followed must name its component.
            String name = intent.getComponent().getClassName();
            System.out.println("START: opening " + name);
            Activity activity;
            try {
                // setup runs create, start, post-create, resume and visible. Any throw from the
                // class lookup or the lifecycle is caught and reported, and the run ends there.
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                        .setup().get();
                // Idling five seconds of looper time runs the posted and delayed work due in that
                // span before the screen is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            } catch (Throwable stop) {
                report(name, stop);
                return;
            }
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("START: " + name + " shows:" + texts);
            System.out.println("START: screenshot " + screenshot(root, activity.getClass().getSimpleName()));
            // Only the first activity this screen started is followed; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Each shown text goes on its own indented, bracketed line, in
        // depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static File screenshot(View root, String name) throws Exception {
        // A view that was never laid out has size 0, and createBitmap rejects zero sizes, so each
        // side is at least 1 pixel.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        // mkdirs creates target/start on first use. Its result is ignored, because it also returns
        // false when the directory already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }

    private static void report(String name, Throwable stop) {
        System.out.println("START: " + name + " stopped: " + stop);
        // Walks from the thrown exception through its causes and prints only the first frame in
        // the com.elsatro or unnamed packages. If there is none, only the "stopped" line appears.
        for (Throwable cause = stop; cause != null; cause = cause.getCause()) {
            for (StackTraceElement line : cause.getStackTrace()) {
                String owner = line.getClassName();
                if (owner.startsWith("com.elsatro.") || owner.startsWith("unnamed.")) {
                    System.out.println("START: first app line: " + line + " (" + cause + ")");
                    return;
                }
            }
        }
    }
}
