package com.elsatro.jlpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsatro.jlpt.modules.home.adapter.NewHomeActivity;
import com.elsatro.jlpt.modules.user.EmailVerifyActivity;
import com.elsatro.jlpt.modules.user.FindPwdActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.modules.user.RegisterActivity;
import com.elsatro.jlpt.utils.ExamApp;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The way in from the start on a phone of 360 by 740 dp. App and LaunchActivity's agreement dialog stop
 * on hidden strings (README), so the walk begins where LaunchActivity sends a user who hasn't signed in
 * (goHomeOrLogin): the sign-in screen with its way home. Every control and text shown on each screen
 * must have a size, lie inside the window and take a touch at its centre, and each control must show a
 * word, an image or a shape; each way on is taken by touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWalkTest {

    @Test
    public void eachControlOnTheWayInIsOnTheScreenAndTakesATouch() {
        // As in NewHomeActivityTest: BaseActivity then leaves its hidden language key unwritten.
        Locale.setDefault(new Locale("language"));
        Activity signIn = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.KEY_RETURN_TO_HOME, true));

        assertEquals(RegisterActivity.class.getName(), touch(signIn, R.id.button_register));
        assertEquals(FindPwdActivity.class.getName(), touch(signIn, R.id.button_forgot_pwd));
        assertEquals(EmailVerifyActivity.class.getName(), touch(signIn, R.id.button_validate_email));
        assertEquals(NewHomeActivity.class.getName(), touch(signIn, R.id.button_back_home));
    }

    private static Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(type(intent), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        checkShown(activity.getWindow().getDecorView(), activity.getWindow().getDecorView(), false);
        return activity;
    }

    /** Touches the control at its centre and opens the screen that the touch starts. */
    private static String touch(Activity activity, int id) {
        View control = activity.findViewById(id);
        int[] at = centre(control);
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, at));
        root.dispatchTouchEvent(event(MotionEvent.ACTION_UP, at));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a touch on " + name(control) + " opens nothing", next);
        // The home screen stops on a hidden address as it opens (NewHomeActivityTest).
        if (!next.getComponent().getClassName().equals(NewHomeActivity.class.getName())) {
            open(next);
        }
        return next.getComponent().getClassName();
    }

    private static Class<? extends Activity> type(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException missing) {
            throw new AssertionError(missing);
        }
    }

    private static void checkShown(View view, View root, boolean scrolled) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean control = view.hasOnClickListeners() && view.isClickable() && view.isEnabled();
        if (control || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(name(view) + " is off the screen", scrolled || at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
        }
        if (control) {
            assertTrue(name(view) + " shows no word, image or shape", showsSomething(view));
        }
        if (control && !scrolled) {
            assertTrue(name(view) + " is covered: a touch at its centre doesn't reach it", reaches(view, root));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkShown(((ViewGroup) view).getChildAt(i), root, scrolled || view instanceof ScrollView);
            }
        }
    }

    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getBackground() != null || view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsSomething(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    // A press at the control's centre, let go by a cancel: the control it reaches shows pressed.
    private static boolean reaches(View control, View root) {
        int[] at = centre(control);
        root.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, at));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 1));
        boolean pressed = control.isPressed();
        root.dispatchTouchEvent(event(MotionEvent.ACTION_CANCEL, at));
        return pressed;
    }

    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    private static MotionEvent event(int action, int[] at) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, at[0], at[1], 0);
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId());
    }
}
