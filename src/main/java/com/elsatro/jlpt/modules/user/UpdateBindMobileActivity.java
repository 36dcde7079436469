/*
 * Changes the account's bound mobile number using two SMS codes, one sent to the old number and
 * one to the new number. Each send button validates its number field and calls sendVerifyCode. On
 * success, that stores the send time under the button's own preference key and starts a 60-second
 * countdown through updateCountdown. initViews reads both stored times, so a running countdown
 * resumes when the screen is recreated. The submit button validates both numbers and both
 * four-character codes, then submitBindMobile sends them, saves the returned user, and shows a
 * confirmation whose last step finishes the activity.
 */
package com.elsatro.jlpt.modules.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.data.network.model.resp.RespUserBean;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.functions.Consumer;

import unnamed.NetworkUtils;
import unnamed.TipOverlay;
import unnamed.PreferenceStore;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.UserRepository;
import unnamed.TipOverlay2;

public class UpdateBindMobileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The two keys keep the old-number and new-number countdowns separate. Their values are
     * SystemClock.elapsedRealtime readings in milliseconds.
     */
    public static final String oldMobileCodeTimeKey = StringDecoder.decode("", "");
    public static final String newMobileCodeTimeKey = StringDecoder.decode("", "");
    public TextView oldSendCodeButton;
    public TextView newSendCodeButton;
    public EditText oldMobileInput;
    public EditText newMobileInput;
    public EditText oldCodeInput;
    public EditText newCodeInput;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UpdateBindMobileActivity.class));
    }

    private void initViews() {
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.submit_button).setOnClickListener(this);
        oldSendCodeButton = (TextView) findViewById(R.id.send_code_button);
        oldSendCodeButton.setOnClickListener(this);

        oldMobileInput = (EditText) findViewById(R.id.old_mobile_input);
        oldCodeInput = (EditText) findViewById(R.id.old_code_input);
        newSendCodeButton = (TextView) findViewById(R.id.new_send_code_button);
        newSendCodeButton.setOnClickListener(this);
        newMobileInput = (EditText) findViewById(R.id.new_mobile_input);
        newCodeInput = (EditText) findViewById(R.id.new_code_input);

        ((TextView) findViewById(R.id.report_message_hint_text)).setText(R.string.user_info_update_mobile_desp);

        // With the default of 0, the elapsed time is the device uptime. For example, 500000 ms of
        // uptime gives 500 s, which is 60 s or more, so the button starts enabled.
        long j = PreferenceStore.getInstance().getLong(oldMobileCodeTimeKey, 0L);
        updateCountdown(oldSendCodeButton, j);
        long k = PreferenceStore.getInstance().getLong(newMobileCodeTimeKey, 0L);
        updateCountdown(newSendCodeButton, k);
    }

    /**
     * The arguments are the old number, old code, new number and new code. Each number is prefixed
     * with a decoded constant, and the current user's id is passed between the old code and the
     * new number.
     */
    public final void submitBindMobile(String str, String str2, String str3, String str4) {
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        addDisposable(UserRepository.getInstance().updateBindMobile(StringDecoder.decode("", "") + str, App.getInstance().getUserInfo().getUserId(), str2, StringDecoder.decode("", "") + str3, str4).subscribe(new Consumer() {
            public void onResponse(BaseResponse baseResponse) {
                TipOverlay.getInstance().removeImmediately();
                if (baseResponse.getCode() == 0) {
                    // The returned user is saved before the running check, so the stored user is
                    // updated even if the activity is gone by the time the response arrives.
                    App.getInstance().saveUser(new UserBean((RespUserBean) baseResponse.getData()));
                    // The confirmation is shown only while the activity is running. Its last step
                    // finishes the activity.
                    if (UpdateBindMobileActivity.this.isActivityRunning()) {
                        TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
                            @Override
                            public void onLastStep() {
                                UpdateBindMobileActivity.this.finish();
                            }
                        }).showMessage(UpdateBindMobileActivity.this, false, UpdateBindMobileActivity.this.getString(R.string.user_info_mobile_update_success), UpdateBindMobileActivity.this.getString(R.string.common_known));
                    }
                } else {
                    ToastManager.getInstance().showWarning(baseResponse.getMsg());
                }
            }

            @Override
            public void accept(Object obj) {
                onResponse((BaseResponse) obj);
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                TipOverlay.getInstance().removeImmediately();
                ToastManager.getInstance().showToast(th.getMessage());
            }

            @Override
            public void accept(Object obj) {
                onError((Throwable) obj);
            }
        }));
    }

    /**
     * textView is the button to count down, str the number, str2 a per-button constant sent with
     * the SMS request, and str3 the preference key for the send time.
     */
    public final void sendVerifyCode(final TextView textView, String str, String str2, final String str3) {
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        addDisposable(UserRepository.getInstance().sendSms(StringDecoder.decode("", "") + str, str2).subscribe(new Consumer() {
            public void onResponse(BaseResponse baseResponse) {
                TipOverlay.getInstance().removeImmediately();
                if (baseResponse.getCode() == 0) {
                    // If the activity is no longer running, the send time is not stored, so no
                    // countdown appears on return even though the SMS was sent.
                    if (UpdateBindMobileActivity.this.isActivityRunning()) {
                        // remember when the code was sent so the wait survives a restart
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        PreferenceStore.getInstance().putLong(str3, elapsedRealtime);
                        UpdateBindMobileActivity.startCountdownFor(UpdateBindMobileActivity.this, textView, elapsedRealtime);
                        return;
                    }
                    return;
                }
                ToastManager.getInstance().showToast(baseResponse.getMsg());
            }

            @Override
            public void accept(Object obj) {
                onResponse((BaseResponse) obj);
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                TipOverlay.getInstance().removeImmediately();
                ToastManager.getInstance().showToast(th.getMessage());
            }

            @Override
            public void accept(Object obj) {
                onError((Throwable) obj);
            }
        }));

    }

    // Shows the remaining wait in seconds and re-checks every second until 60 s have passed.
    public final void updateCountdown(final TextView textView, final long j) {
        // Elapsed seconds are found by integer division of the milliseconds since the send. For
        // example, a send at 100000 ms and a current reading of 123500 ms gives 23 s, so the
        // button shows 37 and stays disabled.
        final int elapsedRealtime = (int) ((SystemClock.elapsedRealtime() - j) / 1000L);
        // A negative value happens when the stored time is later than the current reading, since
        // elapsedRealtime restarts at boot. It is treated like an expired wait, which re-enables
        // the button.
        if (elapsedRealtime < 0 || elapsedRealtime >= 60) {
            textView.setEnabled(true);
            textView.setText(R.string.common_send_code);
            return;
        }
        textView.setText(String.format(getString(R.string.common_code_waiting_prompt_pattern), new Object[]{Integer.valueOf(60 - elapsedRealtime)}));
        textView.setEnabled(false);
        // Each tick re-posts with the original start time, so the remaining seconds are recomputed
        // from the clock rather than decremented. The loop ends when the check above returns.
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdateBindMobileActivity.startCountdownFor(UpdateBindMobileActivity.this, textView, j);
            }
        }, 1000L);
    }

    /**
     * Static forwarder used by the delayed runnable and the SMS callback.
     */
    public static void startCountdownFor(UpdateBindMobileActivity updateBindMobileActivity, TextView textView, long j) {
        updateBindMobileActivity.updateCountdown(textView, j);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_button) {
            onBackPressed();
        } else if (id == R.id.send_code_button) {
            String trim = this.oldMobileInput.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                ToastManager.getInstance().showToast(getString(R.string.user_info_bind_send_code_phone_empty_hint));
            } else if (trim.length() != 11 || !trim.startsWith(StringDecoder.decode("", ""))) {
                ToastManager.getInstance().showToast(getString(R.string.user_info_bind_send_code_phone_invalid_hint));
            } else if (NetworkUtils.checkNetwork(true)) {
                sendVerifyCode(this.oldSendCodeButton, trim, StringDecoder.decode("", ""), oldMobileCodeTimeKey);
            }
        } else if (id == R.id.new_send_code_button) {
            String trim2 = this.newMobileInput.getText().toString().trim();
            if (TextUtils.isEmpty(trim2)) {
                ToastManager.getInstance().showToast(getString(R.string.user_info_bind_send_code_phone_new_empty_hint));
            } else if (trim2.length() != 11 || !trim2.startsWith(StringDecoder.decode("", ""))) {
                ToastManager.getInstance().showToast(getString(R.string.user_info_bind_send_code_phone_new_invalid_hint));
            } else if (NetworkUtils.checkNetwork(true)) {
                sendVerifyCode(this.newSendCodeButton, trim2, StringDecoder.decode("", ""), newMobileCodeTimeKey);
            }
        } else if (id == R.id.submit_button) {
            // The fields are checked in this order: old number, old code of exactly four
            // characters, new number, new code of exactly four characters, then the network. The
            // first failure shows its toast and nothing is submitted.
            String trim3 = this.oldMobileInput.getText().toString().trim();
            if (TextUtils.isEmpty(trim3)) {
                ToastManager.getInstance().showToast(getString(R.string.user_info_bind_error_phone_empty_hint));
            } else if (trim3.length() != 11 || !trim3.startsWith(StringDecoder.decode("", ""))) {
                ToastManager.getInstance().showToast(getString(R.string.common_error_mobile_hint));
            } else {
                String trim4 = this.oldCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(trim4) || trim4.length() != 4) {
                    ToastManager.getInstance().showToast(getString(R.string.user_info_bind_code_invalid_hint));
                    return;
                }
                String trim5 = this.newMobileInput.getText().toString().trim();
                if (TextUtils.isEmpty(trim5)) {
                    ToastManager.getInstance().showToast(getString(R.string.user_info_bind_error_phone_new_empty_hint));
                } else if (trim5.length() != 11 || !trim5.startsWith(StringDecoder.decode("", ""))) {
                    ToastManager.getInstance().showToast(getString(R.string.user_info_bind_error_phone_new_invalid_hint));
                } else {
                    String trim6 = this.newCodeInput.getText().toString().trim();
                    if (TextUtils.isEmpty(trim6) || trim6.length() != 4) {
                        ToastManager.getInstance().showToast(getString(R.string.user_info_bind_new_code_invalid_hint));
                    } else if (NetworkUtils.checkNetwork(true)) {
                        submitBindMobile(trim3, trim4, trim5, trim6);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_update_bind_mobile);
        initViews();
    }
}
