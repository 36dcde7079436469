package com.elsatro.jlpt.modules.custom.question;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.base.BaseActivity;

import unnamed.StringDecoder;
import unnamed.TextStyler;

public class CustomQuestionActivity extends BaseActivity implements View.OnClickListener {
    public static final String defaultText = StringDecoder.decode("", "");
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492905);
        initViews();
    }

    @Override
    public void onClick(View view) {

    }

    private void initViews() {
        ((TextView) findViewById(2131297935)).setText("");
        TextView textView=(TextView)findViewById(2131297800);
        textView.setText(StringDecoder.decode("", ""));
        TextStyler.applyStyle(textView, 8, 14, 1, 2);
        textView.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(2131297063);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
