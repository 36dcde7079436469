/*
 * Shows a web page for one word: the word from the intent is URL-encoded, put into URL_FORMAT with
 * String.format and loaded into the base class's web view, which initViews first binds to the
 * content and loading views.
 */
package com.elsatro.jlpt.dict.modules;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseWebViewActivity;

import java.net.URLEncoder;

import unnamed.StringDecoder;

public class WordNetDetail extends BaseWebViewActivity implements View.OnClickListener {

    public static final String URL_FORMAT = StringDecoder.decode("", "");
    public static final String EXTRA_WORD = StringDecoder.decode("", "");

    /**
     * The web view must be initialised here before onCreate calls loadUrl.
     */
    private void initViews() {
        findViewById(R.id.backButton).setOnClickListener(this);
        initWebView(R.id.contentView, R.id.loadingView);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backButton) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_net_detail);
        initViews();
        loadUrl(String.format(URL_FORMAT, URLEncoder.encode(getIntent().getStringExtra(EXTRA_WORD))));
    }
}
