/*
 * Sets up a screen with a title, a styled right-hand header action wired to this activity as its
 * click listener, and a vertical list with default item animations. onCreate inflates the layout
 * before initViews, because the view lookups only find views once setContentView has run. onClick
 * has an empty body, so tapping the header action does nothing.
 */
package com.elsatro.jlpt.modules.custom.question;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;

import unnamed.StringDecoder;
import unnamed.TextStyler;

public class CustomQuestionActivity extends BaseActivity implements View.OnClickListener {
    public static final String defaultText = StringDecoder.decode("", "");
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_question);
        initViews();
    }

    @Override
    public void onClick(View view) {

    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("");
        TextView textView=(TextView)findViewById(R.id.tv_right);
        textView.setText(StringDecoder.decode("", ""));
        TextStyler.applyStyle(textView, 8, 14, 1, 2);
        textView.setOnClickListener(this);
        // No adapter is attached here, so the list stays empty until one is set on this public
        // field.
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
