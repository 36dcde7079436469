/*
 * An activity with no content of its own; onCreate only runs the base setup, and clicks do
 * nothing.
 */
package com.elsatro.jlpt.modules.exam.site;

import android.os.Bundle;
import android.view.View;

import com.elsatro.jlpt.base.BaseActivity;

public class ExamSiteInvestigateDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {

    }
}
