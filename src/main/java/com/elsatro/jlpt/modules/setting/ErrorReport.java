/*
 * Collects a free-text correction for an item, identified by a string passed in the intent, and
 * submits it with ApiClient2.submitErrorReport. A text watcher caps the input at 500 characters
 * and shows how many remain, and submitting needs at least 5 trimmed characters. Server code 0 or
 * 2 opens a TipOverlay2 dialog whose last step finishes the activity. For managers, a long press
 * on submit opens ModifyDetailActivity for grammar, word or question, chosen by the target's
 * prefix.
 */
package com.elsatro.jlpt.modules.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.manager.ManagerEntranceActivity;
import com.elsatro.jlpt.modules.modify.ModifyDetailActivity;

import io.reactivex.functions.Consumer;

import unnamed.ApiClient2;
import unnamed.ErrorConsumer;
import unnamed.KeyboardUtils;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.ToastManager;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;

/**
 * 错误反馈
 */
public class ErrorReport extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys written by launchWithTitle and read back in onCreate.
     */
    public static final String extraContentKey = StringDecoder.decode("", "");
    public static final String extraTitleKey = StringDecoder.decode("", "");
    public EditText inputField;
    public TextView titleView;
    /**
     * Identifier of the reported item, read from the intent; it is sent with the report, used
     * upper-cased as the fallback title, and prefix-checked by the manager long press.
     */
    public String reportTarget;
    public TextView counterView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.submit) {
            // Empty trimmed input shows the must-input toast, 1 to 4 characters show the too-short
            // toast, and only 5 or more reach the network call.
            if (!TextUtils.isEmpty(inputField.getText().toString().trim())) {
                if(inputField.getText().toString().trim().length() < 5){
                    ToastManager.getInstance().show(getString(R.string.tip_input_too_short));
                    return;
                }
                TipOverlay.getInstance().showMessage(this, false, getString(R.string.tip_submitting));
                // The subscription is handed to BaseActivity's addDisposable.
                addDisposable(ApiClient2.getInstance().submitErrorReport("", reportTarget,
                        inputField.getText().toString().trim())
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse response) {
                                // Code 0 shows a fixed success message in the dialog, code 2 shows
                                // the server's own message in the same dialog, and any other code
                                // only shows a toast and keeps the screen open; the overlay is
                                // removed afterwards in all three cases.
                                if (response.getCode() == 0) {
                                    showResult(getString(R.string.tip_maybe_solve));
                                } else if (response.getCode() == 2) {
                                    showResult(response.getMsg());
                                } else {
                                    ToastManager.getInstance().show(getString(R.string.tip_broken_page_hint));
                                }
                                TipOverlay.getInstance().removeImmediately();
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The base ErrorConsumer handles the error first; then the overlay
                                // is removed and the error message is shown after the localized
                                // prefix.
                                super.accept(throwable);
                                TipOverlay.getInstance().removeImmediately();
                                ToastManager.getInstance().show(getString(R.string.tip_load_error) + throwable.getMessage());
                            }
                        }));
            } else {
                ToastManager.getInstance().show(getString(R.string.tip_must_input_some_thing));
            }
        }
    }

    /**
     * The dialog's button is labelled with the to-home string, and when its last step runs the
     * activity is finished.
     */
    public final void showResult(String result) {
        TipOverlay2.getInstance()
            .setListener5(new TipOverlay2.TipListenerAdapter() {
                @Override
                public void onLastStep() {
                    super.onLastStep();
                    finish();
                }
            })
            .showMessage(this, false, result, getString(R.string.tip_to_home));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_report);
        KeyboardUtils.hideKeyboardOnTouch(findViewById(R.id.coordinator), this);
        reportTarget = getIntent().getStringExtra(extraContentKey);
        findViewById(R.id.back_btn).setOnClickListener(this);
        TextView title = findViewById(R.id.page_title);
        title.setText(R.string.help_modify);
        TextView submitBtn = findViewById(R.id.submit);
        submitBtn.setText(R.string.submit);
        TextStyler.setAutoSize(submitBtn, 8, 14, 1, 2);
        submitBtn.setOnClickListener(this);
        // The long-press shortcut is registered only if the user is a manager when the screen is
        // created.
        if (ManagerEntranceActivity.isManager()) {
            submitBtn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The checks run in order, so the first matching prefix wins, and any target
                    // matching neither is opened as a question.
                    if (reportTarget.startsWith(StringDecoder.decode("", ""))) {
                        ModifyDetailActivity.startWithGrammar(ErrorReport.this, reportTarget);
                    } else if (reportTarget.startsWith(StringDecoder.decode("", ""))) {
                        ModifyDetailActivity.startWithWord(ErrorReport.this, reportTarget);
                    } else {
                        ModifyDetailActivity.startWithQuestion(ErrorReport.this, reportTarget);
                    }
                    return true;
                }
            });
        }
        inputField = findViewById(R.id.edit_view);
        titleView = findViewById(R.id.title_view);
        String reportTitle = getIntent().getStringExtra(extraTitleKey);
        // A null or empty title falls back to the upper-cased report target.
        if (!TextUtils.isEmpty(reportTitle)) {
            titleView.setText(reportTitle);
        } else {
            titleView.setText(reportTarget.toUpperCase());
        }
        counterView = findViewById(R.id.ge);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters left, for example "20" for 480 characters; above 500 the
                // text is cut to its first 500, and that setText fires this watcher again, which
                // then shows "0".
                if (s.length() <= 500) {
                    counterView.setText(String.valueOf(500 - s.length()));
                } else {
                    counterView.setText(StringDecoder.decode("", ""));
                    inputField.setText(s.subSequence(0, 500));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    /**
     * Passes a null title, so onCreate falls back to the upper-cased target.
     */
    public static void launch(Activity activity, String reportTarget) {
        launchWithTitle(activity, reportTarget, null);
    }

    public static void launchWithTitle(Activity activity, String reportTarget,
                                       String reportTitle) {
        Intent intent = new Intent(activity, ErrorReport.class);
        intent.putExtra(extraContentKey, reportTarget);
        intent.putExtra(extraTitleKey, reportTitle);
        activity.startActivity(intent);
    }
}
