/*
 * Keeps a screen open until an intent arrives whose authFlagKey extra is true, checked at creation
 * and after each onNewIntent, then returns RESULT_OK with that intent. While resumed, a 10-second
 * timer on the decor view finishes it; onPause cancels the timer and onResume starts a fresh one.
 */
package com.elsatro.jlpt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elsatro.jlpt.base.BaseActivity;

import unnamed.StringDecoder;

public class WXAuthActivity extends BaseActivity {

    public static final String authFlagKey = StringDecoder.decode("", "");

    public static final String pendingKey = StringDecoder.decode("", "");

    public Runnable timeoutTask;

    public final boolean isAuthResult(Intent intent) {

        return intent.getBooleanExtra(authFlagKey, false);

    }

    public final void finishIfAuthResult(Intent intent) {

        if (isAuthResult(intent)) {

            // The merged intent becomes both the activity's own intent and the result data, so the
            // caller receives every accumulated extra.
            setIntent(intent);
            setResult(Activity.RESULT_OK, intent);
            finish();

        }

    }

    public final void scheduleTimeout() {
        View root = getWindow().getDecorView();
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (WXAuthActivity.this.isResumed()) {
                    finish();
                }
            }
        };
        // 10 * 1000 ms is 10 seconds; when it fires, the runnable finishes only if the activity
        // still reports itself resumed.
        root.postDelayed(timeoutTask, 10 * 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        finishIfAuthResult(intent);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Intent current = getIntent();
        // Merging instead of replacing keeps extras from earlier intents, so the flag may come in
        // any one of them.
        current.putExtras(intent);
        finishIfAuthResult(current);

    }

    @Override
    public void onPause() {
        getWindow().getDecorView().removeCallbacks(timeoutTask);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleTimeout();
    }
}
