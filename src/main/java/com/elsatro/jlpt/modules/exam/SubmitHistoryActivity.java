package com.elsatro.jlpt.modules.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.modules.home.ExerciseRecordFragment;

import unnamed.PreferenceStore;
import unnamed.TextStyler;

public class SubmitHistoryActivity extends BaseActivity implements View.OnClickListener {
    public ExerciseRecordFragment historyFragment;
    public TextView filterButton;

    private void initViews() {
        this.historyFragment = (ExerciseRecordFragment)this.getSupportFragmentManager().findFragmentById(2131296528);
        this.findViewById(2131296592).setOnClickListener(this);
        ((TextView)this.findViewById(2131297935)).setText(2131823493);
        this.filterButton = (TextView)this.findViewById(2131297800);
        this.filterButton.setOnClickListener(this);
        if(PreferenceStore.getInstance().isFilterAvailable()) {
            this.filterButton.setText(2131823492);
            TextStyler.applyStyle(this.filterButton, 8, 14, 1, 2);
            this.filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131230867, 0);
        }

    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SubmitHistoryActivity.class));
    }

    public void setFilterLabel(CharSequence label) {
        if(this.filterButton != null) {
            this.filterButton.setText(label);
            TextStyler.applyStyle(this.filterButton, 8, 14, 1, 2);
            this.filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131230867, 0);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            case 2131296592:
                this.onBackPressed();
                return;
            case 2131297800:
                if(PreferenceStore.getInstance().isFilterAvailable()) {
                    this.filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131230871, 0);
                    this.historyFragment.clickFilter();
                }

            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131492991);
        this.initViews();
    }
}
