/*
 * Binds a phone number to the logged-in user using an SMS code. The send button checks the number
 * and requests a code. On success it stores the send time as elapsed realtime and starts a
 * 60-second countdown that re-enables the button at the end. initViews also starts the countdown,
 * from a time read from preferences. The bind button checks the number and a 4-character code,
 * calls bindBySms with the current user id, saves the returned user and shows a dialog that closes
 * the screen. Each request shows a loading overlay, which is removed on both success and error.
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

import unnamed.ErrorConsumer;
import unnamed.NetworkUtils;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.UserRepository;

public class BindMobileActivity extends BaseActivity implements View.OnClickListener {

    public TextView sendCodeButton;
    public EditText mobileInput;
    public EditText codeInput;
    /**
     * Preference key that initViews reads to get the last send time.
     */
    public static final String smsTimeKey = StringDecoder.decode("", "");

    private void initViews() {

        findViewById(R.id.img_left).setOnClickListener(this);
        findViewById(R.id.tv_reset_pwd).setOnClickListener(this);
        sendCodeButton = (TextView) findViewById(R.id.tv_send_sms);
        sendCodeButton.setOnClickListener(this);
        mobileInput = (EditText) findViewById(R.id.et_mobile);
        codeInput = (EditText) findViewById(R.id.et_mobile_code);
        ((TextView) findViewById(R.id.tv_title)).setText(2131820772);


        // With nothing stored, the default 0 becomes the start time passed to the countdown.
        long sendTimeStamp = PreferenceStore.getInstance().getLong(smsTimeKey, 0);
        startCountdown(sendTimeStamp);
    }



    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BindMobileActivity.class);
        activity.startActivity(intent);
    }


    public final void bindMobile(final String mobile, String code) {

        // The overlay is shown before the request and removed in both result callbacks.
        TipOverlay.getInstance().showWithTapDismiss(this, false);

        // The number is sent with a decoded prefix in front, together with the current user's id
        // and the entered code.
        addDisposable(UserRepository.getInstance()
                .bindBySms(StringDecoder.decode("", "") + mobile, App.getInstance2().getUserInfo().getUserId(), code)
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse userResp) {
                        TipOverlay.getInstance().removeImmediately();
                        // On code 0 the returned user is saved even if the activity is no longer
                        // running; only the dialog depends on isActivityRunning.
                        if (userResp.getCode() == 0) {
                            App.getInstance2().saveUser(new UserBean((RespUserBean) userResp.getData()));
                            if (isActivityRunning()) {
                                TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                                    // The dialog's last step closes this screen.
                                    @Override
                                    public void onLastStep() {
                                        BindMobileActivity.this.finish();
                                    }
                                }).showMessage(BindMobileActivity.this, false, getString(2131820774), getString(2131820775));
                            }
                        } else {
                            // Any nonzero code shows the server message and leaves the screen open
                            // for another try.
                            ToastManager.getInstance().show(userResp.getMsg());
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        // super.accept runs the base ErrorConsumer handling before the overlay is
                        // removed and the error message is shown.
                        super.accept(throwable);
                        TipOverlay.getInstance().removeImmediately();
                        ToastManager.getInstance().showMessage(throwable.getMessage());
                    }
                })
        );


    }

    public final void sendVerificationCode(String mobile, String scene) {

        TipOverlay.getInstance().showWithTapDismiss(this, false);

        addDisposable(UserRepository.getInstance()
                .sendSms(StringDecoder.decode("", "") + mobile, scene)
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse commonResp) {
                        TipOverlay.getInstance().removeImmediately();
                        if (commonResp.getCode() == 0) {
                            if (isActivityRunning()) {
                                // Elapsed realtime counts from boot and ignores wall-clock
                                // changes, so changing the device clock does not move the
                                // countdown.
                                long currentTimeMillis = SystemClock.elapsedRealtime();
                                // The timestamp is stored and the countdown started only if the
                                // activity is still running.
                                PreferenceStore.getInstance().putLong(StringDecoder.decode("", ""), currentTimeMillis);
                                BindMobileActivity.this.startCountdown(currentTimeMillis);
                            }
                        } else {
                            ToastManager.getInstance().showMessage(commonResp.getMsg());
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        TipOverlay.getInstance().removeImmediately();
                        ToastManager.getInstance().showMessage(throwable.getMessage());
                    }
                })
        );


    }

    // Updates the send button every second until 60 seconds have passed since the code was sent.
    public final void startCountdown(final long startTime) {
        // Example: a code sent at 10,000 ms with the time now at 25,500 ms gives 15 s, so the
        // label shows 45 and the button stays disabled. A start time later than now, which gives a
        // negative value, or 60 s or more re-enables the button.
        int secondsElapsed = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);

        if (secondsElapsed >= 0 && secondsElapsed < 60) {

            sendCodeButton.setText(String.format(getString(2131820773), 60 - secondsElapsed));
            sendCodeButton.setEnabled(false);

            // Each tick schedules the next one with the same start time and recomputes from the
            // clock instead of counting down, so a late tick does not make the label drift.
            sendCodeButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BindMobileActivity.this.startCountdown(startTime);
                }
            }, 1000);
        } else {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(2131820789);

        }
    }

    @Override
    public void onClick(View view) {
        String trim;
        switch (view.getId()) {
            case R.id.img_left:
                onBackPressed();
                return;
            case R.id.tv_reset_pwd:


                // The tv_reset_pwd click performs the binding: the number is checked first, then
                // the code.
                trim = mobileInput.getText().toString().trim();

                if (TextUtils.isEmpty(trim)) {
                    ToastManager.getInstance().showMessage(getString(2131820788));
                    return;
                } else if (trim.length() != 11 || !trim.startsWith(StringDecoder.decode("", ""))) {
                    ToastManager.getInstance().showMessage(getString(2131820776));
                    return;
                }

                String codeTxt = codeInput.getText().toString().trim();
                // The code must be exactly 4 characters after trimming.
                if (TextUtils.isEmpty(codeTxt) || codeTxt.length() != 4) {
                    ToastManager.getInstance().showMessage(getString(2131820777));
                    return;
                }
                // checkNetwork(true) gates the request; when it returns false nothing further
                // happens here.
                if (NetworkUtils.checkNetwork(true)) {
                    bindMobile(trim, codeTxt);
                    return;
                }
                return;
            case R.id.tv_send_sms:
                trim = mobileInput.getText().toString().trim();

                if (TextUtils.isEmpty(trim)) {
                    ToastManager.getInstance().showMessage(getString(2131820778));
                    return;
                } else if (trim.length() != 11 || !trim.startsWith(StringDecoder.decode("", ""))) {
                    ToastManager.getInstance().showMessage(getString(2131820779));
                    return;
                } else if (NetworkUtils.checkNetwork(true)) {
                    // Requests the code with a decoded scene value.
                    sendVerificationCode(trim, StringDecoder.decode("", ""));
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The layout is set before initViews, because its findViewById calls need it.
        setContentView(R.layout.activity_bind_mobile);


        initViews();
    }

}
