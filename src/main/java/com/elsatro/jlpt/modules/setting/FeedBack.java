/*
 * Feedback screen: the user types feedback text and optional contact details, a watcher keeps a
 * remaining-character counter and caps the text at 500 characters, and the submit view validates
 * the text before sending both trimmed fields through ApiClient2. While the request runs, a
 * TipOverlay is shown. Success hands off to confirmExit, whose overlay finishes the activity after
 * its last step, while a non-zero response code or a request error only shows a warning and keeps
 * the screen open. The content, contact and wordCount fields are assigned in onCreate, so onClick
 * and the watcher depend on onCreate having run first.
 */
package com.elsatro.jlpt.modules.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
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

import io.reactivex.functions.Consumer;

import unnamed.ApiClient2;
import unnamed.KeyboardUtils;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.ErrorConsumer;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ToastManager;

public class FeedBack extends BaseActivity implements View.OnClickListener {
    public EditText content;
    public EditText contact;
    public TextView wordCount;

    /**
     * Shows a TipOverlay2 whose listener calls finish once onLastStep fires, so after a successful
     * submit the screen closes only when that overlay reaches its last step, not right away.
     */
    public final void confirmExit() {
        TipOverlay2.getInstance()
                .setListener(new TipOverlay2.TipListenerAdapter(){
                    @Override
                    public void onLastStep() {
                        super.onLastStep();
                        finish();
                    }
                })
                .show(this, false, getString(2131822530), getString(2131822531));
    }

    /**
     * Prefixes link with a decoded string and sets the parsed Uri as the intent data; if
     * startActivity throws, for example when no activity can handle the intent, the exception is
     * caught and a toast is shown instead of crashing.
     */
    public void openLink(String link) {
        Intent intent = new Intent();

        intent.setData(Uri.parse(StringDecoder.decode("", "") + link));
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastManager.getInstance().showMessage(getString(2131822539));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                onBackPressed();
                return;

            // Puts a decoded label and text on the clipboard, confirms with a toast, then tries to
            // open a decoded link through openLink, which handles a failed launch itself.
            case R.id.tv_copy_qq_group_num:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(StringDecoder.decode(
                        "", ""));
                ClipData clip = ClipData.newPlainText(StringDecoder.decode("", ""), StringDecoder.decode("",
                        ""));
                clipboard.setPrimaryClip(clip);
                ToastManager.getInstance().showMessage(getString(2131822538));
                openLink(StringDecoder.decode("", ""));
                return;

            case R.id.tv_regular_qa:
                RegularQuestionActivity.start(this);
                return;

            case R.id.tv_right:
                // Both checks use the trimmed text, so a body of only spaces counts as empty, and
                // a body that is 4 characters after trimming gets the length warning while 5
                // characters passes.
                if (TextUtils.isEmpty(this.content.getText().toString().trim())) {
                    ToastManager.getInstance().showWarning(getString(2131822537));
                    return;
                }
                if (this.content.getText().toString().trim().length() < 5) {
                    ToastManager.getInstance().showWarning(getString(2131822532));
                    return;
                }
                // The overlay is shown before subscribing and dismissed in both the success and
                // the error callback, so either outcome clears it.
                TipOverlay.getInstance().show(this, false, getString(2131822534));
                // Contact is passed first and content second, each trimmed; the returned
                // subscription is handed to addDisposable.
                addDisposable(ApiClient2.getInstance().submitFeedback(this.contact.getText().toString().trim(), this.content
                        .getText().toString().trim()).subscribe(new Consumer<BaseResponse>(){
                    @Override
                    public void accept(BaseResponse rsp) {
                        // A code of 0 is treated as success; any other code shows a warning and
                        // leaves the entered text in place, so the user can submit again.
                        if (rsp.getCode() == 0) {
                            FeedBack.exitAfterSubmit(FeedBack.this);
                        } else {
                            ToastManager.getInstance().showWarning(FeedBack.this.getString(2131822535));
                        }
                        TipOverlay.getInstance().dismiss();
                    }
                }, new ErrorConsumer(){
                    @Override
                    public void onError(Throwable th) {
                        // The Throwable's message is appended to the warning text, so the user
                        // sees the failure reason next to the fixed prefix.
                        super.onError(th);
                        TipOverlay.getInstance().dismiss();
                        ToastManager.getInstance().showWarning(FeedBack.this.getString(2131822536) + th.getMessage());
                    }
                }));
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // The submit view tv_right gets its listener further down, after its text and style are
        // set.
        findViewById(R.id.img_left).setOnClickListener(this);
        findViewById(R.id.tv_regular_qa).setOnClickListener(this);
        findViewById(R.id.tv_copy_qq_group_num).setOnClickListener(this);
        KeyboardUtils.setupHideOnTouch(findViewById(R.id.root), this);

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(2131821302);

        View mSubmitBtn = findViewById(R.id.tv_right);
        ((TextView) mSubmitBtn).setText(2131821300);
        TextStyler.applyStyle((TextView) mSubmitBtn, 8, 14, 1, 2);
        mSubmitBtn.setOnClickListener(this);

        this.content = (EditText) findViewById(R.id.et_feedback_content);
        this.contact = (EditText) findViewById(R.id.et_feedback_contact);
        this.wordCount = (TextView) findViewById(R.id.tv_left_count);
        this.content.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Shows the remaining characters and cuts the feedback at 500 characters
            @Override
            public void afterTextChanged(Editable s) {
                // Up to 500 characters the counter shows what is left, e.g. 120 typed characters
                // show 380.
                if (s.length() <= 500) {
                    FeedBack.getWordCount(FeedBack.this).setText(String.valueOf(500 - s.length()));
                    return;
                }
                // Past 500, setText with the first 500 characters runs this watcher again with
                // exactly 500, which takes the branch above and sets the counter to 0.
                FeedBack.getWordCount(FeedBack.this).setText(StringDecoder.decode("", ""));
                FeedBack.getContent(FeedBack.this).setText(s.subSequence(0, 500));
            }
        });
    }

    /**
     * Static accessors let the anonymous watcher reach the instance fields through the outer
     * activity.
     */
    public static EditText getContent(FeedBack activity) {
        return activity.content;
    }

    public static TextView getWordCount(FeedBack activity) {
        return activity.wordCount;
    }

    /**
     * Called from the success callback of the submit request to start the exit overlay.
     */
    public static void exitAfterSubmit(FeedBack activity) {
        activity.confirmExit();
    }
}
