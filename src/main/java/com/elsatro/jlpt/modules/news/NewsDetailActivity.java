/*
 * Shows one news item passed as a parcelable in the intent. Its title goes into a text view, and
 * its content is loaded into a web view as either a URL or HTML, depending on a prefix check.
 * onCreate finds the views before it reads the intent, and onDestroy detaches and destroys the web
 * view.
 */
package com.elsatro.jlpt.modules.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseWebViewActivity;
import com.elsatro.jlpt.data.network.model.resp.RespNewsBean;

import unnamed.StringDecoder;

public class NewsDetailActivity extends BaseWebViewActivity implements View.OnClickListener {
    public static final String EXTRA_NEWS = StringDecoder.decode("", "");
    public WebView webView;
    public TextView subtitleView;
    public ScrollView scrollView;
    public TextView titleView;

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        this.scrollView = findViewById(R.id.scrollView);
        this.titleView = findViewById(R.id.tv_title);
        this.subtitleView = findViewById(R.id.tv_subtitle);
        this.webView = findViewById(R.id.webView);
    }

    public static void start(Activity activity, RespNewsBean respNewsBean) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra(EXTRA_NEWS, respNewsBean);
        activity.startActivity(intent);
    }

    /**
     * Empty or null content skips web view setup and loads nothing. Otherwise the web view is set
     * up first; content with the decoded prefix is then loaded as a URL, and anything else as HTML
     * data.
     */
    public final void loadContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            initWebView(R.id.webView, R.id.tv_title);
            if (content.startsWith(StringDecoder.decode("", ""))) {
                loadUrl(content);
            } else {
                loadHtmlData(content);
            }
        }
    }

    public final void loadNewsFromIntent() {
        // A missing extra gives null, and the screen then shows only its layout with no title or
        // content.
        RespNewsBean respNewsBean = (RespNewsBean) getIntent().getParcelableExtra(EXTRA_NEWS);
        if (respNewsBean != null) {
            this.titleView.setText(respNewsBean.getTitle());
            loadContent(respNewsBean.getNewsContent());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_news_detail);
        initViews();
        loadNewsFromIntent();
    }

    @Override
    public void onDestroy() {
        // The web view is taken out of its parent before stopLoading and destroy. removeAllViews
        // then also clears any other children of that parent, and the base onDestroy runs last.
        WebView currentWebView = this.webView;
        if (currentWebView != null) {
            if (currentWebView.getParent() != null && (this.webView.getParent() instanceof ViewGroup)) {
                ViewGroup viewGroup = (ViewGroup) this.webView.getParent();
                viewGroup.removeView(this.webView);
                viewGroup.removeAllViews();
            }
            this.webView.stopLoading();
            this.webView.destroy();
        }
        super.onDestroy();
    }
}
