/*
 * Inflates the activity_past layout when the screen is created and adds no other behaviour to
 * BaseActivity.
 */
package com.elsatro.jlpt.modules.exam.past;

import android.os.Bundle;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;

public class PastActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_past);

    }
}
