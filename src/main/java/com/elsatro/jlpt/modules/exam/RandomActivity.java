/*
 * Opens a screen whose only setup is inflating activity_random. start launches it with no extras.
 * startWithExtra adds one boolean extra under a key returned by StringDecoder.decode, and onCreate
 * here does not read that extra.
 */
package com.elsatro.jlpt.modules.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;

import unnamed.StringDecoder;

public class RandomActivity extends BaseActivity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RandomActivity.class));
    }

    public static void startWithExtra(Activity activity, boolean extraValue) {
        activity.startActivity(new Intent(activity, RandomActivity.class).putExtra(StringDecoder.decode("", ""), extraValue));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random);
    }
}
