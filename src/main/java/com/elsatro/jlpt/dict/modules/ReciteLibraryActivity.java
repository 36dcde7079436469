/*
 * Shows a title-and-hint page through BaseActivity's showBottomBarWithTitle, using this activity
 * as the click listener so the back arrow closes the screen.
 */
package com.elsatro.jlpt.dict.modules;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;

public class ReciteLibraryActivity extends BaseActivity implements View.OnClickListener {

    public TextView actionView;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            this.onBackPressed();
        }
    }

    private void initViews() {
        // Passing this as the listener routes back_iv clicks to onClick above.
        this.showBottomBarWithTitle(this.getString(R.string.title_word_recite_lib), this.getString(R.string.hint_word_recite_lib), this);
        this.actionView = (TextView) this.findViewById(R.id.action_tv);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main_picture);
        this.initViews();
    }
}
