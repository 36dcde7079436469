/*
 * Sets up a payment history screen: onCreate lays out a vertical RecyclerView with a default item
 * animator, wires the back button and title, and shows the tip overlay. No adapter is attached in
 * this class.
 */
package com.elsatro.jlpt.modules.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import unnamed.TipOverlay;

public class PayHistoryActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_history);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The layout manager is built from the application context and lays rows out vertically
        // without reversing them.
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        findViewById(R.id.b_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.pay_history_title);
        TipOverlay.getInstance().show(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other id are ignored.
        switch (v.getId())
        {
            case R.id.b_back:
                onBackPressed();
                break;
        }
    }
}
