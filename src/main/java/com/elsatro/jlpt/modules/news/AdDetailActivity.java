/*
 * Shows a web page in a screen with a back button and an action label that reloads the default URL
 * for managers. Some pages also get an agreement check box. Callers launch it through the static
 * start methods, which put the URL, title and an optional flag into the intent. onCreate reads
 * these back, binds the web view, loads the URL and then sets up the check box. Unchecking the box
 * opens a prompt that either re-checks it or clears the saved user and returns home.
 */
package com.elsatro.jlpt.modules.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseWebViewActivity;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.data.network.model.resp.RespAdBean;
import com.elsatro.jlpt.modules.home.HomeActivity;
import com.elsatro.jlpt.modules.manager.ManagerEntranceActivity;

import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay2;

public class AdDetailActivity extends BaseWebViewActivity implements View.OnClickListener {
    /**
     * Intent extra keys shared by the start methods and onCreate; every launcher must use these
     * same constants so onCreate can find the values.
     */
    public static final String EXTRA_URL = StringDecoder.decode("", "");
    public static final String EXTRA_NAME = StringDecoder.decode("", "");
    public static final String EXTRA_FLAG = StringDecoder.decode("", "");
    public CheckBox agreeCheckBox;
    public TextView actionLabel;

    /**
     * Static accessor that the nested prompt listener uses to reach the check box.
     */
    public static CheckBox getAgreeCheckBox(AdDetailActivity adDetailActivity) {
        return adDetailActivity.agreeCheckBox;
    }

    /**
     * Puts no EXTRA_FLAG extra, so onCreate falls back to false for the flag.
     */
    public static void startWithAd(Activity activity, RespAdBean respAdBean) {
        Intent intent = new Intent(activity, AdDetailActivity.class);
        intent.putExtra(EXTRA_URL, respAdBean.getAdUrl());
        intent.putExtra(EXTRA_NAME, respAdBean.getAdName());
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String title, String url) {
        startWithFlag(activity, title, url, false);
    }

    public static void startWithFlag(Activity activity, String title, String url, boolean flag) {
        Intent intent = new Intent(activity, AdDetailActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_NAME, title);
        intent.putExtra(EXTRA_FLAG, flag);
        activity.startActivity(intent);
    }

    /**
     * Runs only when the URL extra ends with a decoded suffix and the user is logged in. Otherwise
     * the check box keeps its layout state and agreeCheckBox stays null. It reads the URL extra,
     * so the intent must carry EXTRA_URL.
     */
    public final void setupAgreeCheckBox() {
        if (getIntent().getStringExtra(EXTRA_URL).endsWith(StringDecoder.decode("", ""))) {
            PreferenceStore preferenceStore = PreferenceStore.getInstance();
            if (preferenceStore.isLoggedIn()) {
                this.agreeCheckBox = (CheckBox) findViewById(R.id.checkbox);
                this.agreeCheckBox.setChecked(true);
                // 0 is View.VISIBLE. The box starts checked, so the listener only acts when the
                // user unchecks it.
                this.agreeCheckBox.setVisibility(0);
                this.agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Only unchecking opens the prompt; checking it again does nothing.
                        if (!isChecked) {
                            TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
                                @Override
                                public void onDoneClicked() {
                                    super.onDoneClicked();
                                    // Choosing done puts the check back. That checked event does
                                    // not reopen the prompt, because the listener ignores checked
                                    // events.
                                    AdDetailActivity.getAgreeCheckBox(AdDetailActivity.this).setChecked(true);
                                }

                                @Override
                                public void onPreviousClicked() {
                                    super.onPreviousClicked();
                                    // Choosing previous stores an empty UserBean in place of the
                                    // current user, closes this screen and opens the home screen.
                                    App.getInstance2().saveUser(new UserBean());
                                    AdDetailActivity.this.finish();
                                    HomeActivity.launchHomeAndFinish(AdDetailActivity.this);
                                }
                            }).showDetailed(AdDetailActivity.this, false, AdDetailActivity.this.getString(R.string.err_agree), AdDetailActivity.this.getString(R.string.common_confirm), AdDetailActivity.this.getString(R.string.user_agreement_exit));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_manager) {
            // iv_manager is the action label, so clicking it reloads the default page through the
            // base class.
            loadDefaultUrl();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_ad);
        // The flag extra defaults to false when startWithAd launched the activity.
        bindViews(R.id.webView, R.id.tv_title, getIntent().getBooleanExtra(EXTRA_FLAG, false));
        findViewById(R.id.iv_back).setOnClickListener(this);
        this.actionLabel = (TextView) findViewById(R.id.iv_manager);
        this.actionLabel.setOnClickListener(this);
        // Managers see a labelled, styled action. Others get 4, which is View.INVISIBLE: the label
        // is hidden but still takes its space in the layout.
        if (ManagerEntranceActivity.isManager()) {
            this.actionLabel.setText(StringDecoder.decode("", ""));
            TextStyler.applyStyle(this.actionLabel, 8, 14, 1, 2);
        } else {
            this.actionLabel.setVisibility(4);
        }
        loadUrl(getIntent().getStringExtra(EXTRA_URL));
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        // Runs after setContentView and loadUrl, because it looks up the check box in the inflated
        // layout.
        setupAgreeCheckBox();
    }
}
