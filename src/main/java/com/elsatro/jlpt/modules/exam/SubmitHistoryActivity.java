/*
 * Hosts the submit history screen, whose records come from an ExerciseRecordFragment found by id
 * in the layout. initViews, run after setContentView, wires the back button and the right-hand
 * filter button. The filter is offered only when PreferenceStore reports it available. In that
 * case the button shows the "all" label with a down arrow, and a click flips the arrow up and
 * hands control to the fragment's clickFilter. The public setFilterLabel sets a new label and puts
 * the arrow back down.
 */
package com.elsatro.jlpt.modules.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.modules.home.ExerciseRecordFragment;

import unnamed.PreferenceStore;
import unnamed.TextStyler;

public class SubmitHistoryActivity extends BaseActivity implements View.OnClickListener {
    public ExerciseRecordFragment historyFragment;
    public TextView filterButton;

    private void initViews() {
        // Looked up in the inflated layout, so it exists only after setContentView.
        this.historyFragment = (ExerciseRecordFragment)this.getSupportFragmentManager().findFragmentById(R.id.exercise_fragment);
        this.findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView)this.findViewById(R.id.tv_title)).setText(R.string.submit_history_records);
        this.filterButton = (TextView)this.findViewById(R.id.tv_right);
        this.filterButton.setOnClickListener(this);
        if(PreferenceStore.getInstance().isFilterAvailable()) {
            this.filterButton.setText(R.string.submit_history_all);
            // The same styling is reapplied in setFilterLabel each time the label changes.
            TextStyler.applyStyle(this.filterButton, 8, 14, 1, 2);
            this.filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }

    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SubmitHistoryActivity.class));
    }

    public void setFilterLabel(CharSequence label) {
        // filterButton is null until initViews has run, so earlier calls are ignored.
        if(this.filterButton != null) {
            this.filterButton.setText(label);
            TextStyler.applyStyle(this.filterButton, 8, 14, 1, 2);
            this.filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.img_left:
                this.onBackPressed();
                return;
            case R.id.tv_right:
                // When the filter is not available, clicks on tv_right do nothing.
                if(PreferenceStore.getInstance().isFilterAvailable()) {
                    this.filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                    this.historyFragment.clickFilter();
                }

            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_submit_history);
        this.initViews();
    }
}
