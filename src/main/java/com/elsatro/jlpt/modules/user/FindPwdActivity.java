/*
 * Lets a user recover an account in one of two ways, chosen with two tabs. By phone, the user
 * requests an SMS code and then sets a new password with that code. By email, the user asks the
 * server to send account details to a validated address. onClick checks the input and network,
 * then calls sendCode, resetPassword or checkAccount. Each of these shows a TipOverlay, subscribes
 * to a repository call, registers the subscription through addDisposable and removes the overlay
 * when a result or error arrives. After a successful send, updateCountdown re-posts itself each
 * second to keep the send button locked.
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
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.functions.Consumer;

import java.net.URLEncoder;

import unnamed.ErrorConsumer;
import unnamed.NetworkUtils;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ToastManager;
import unnamed.UserRepository;
import unnamed.PasswordEncoder;
import unnamed.EmailValidator;
import unnamed.AccountApi;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key written by startWithPhone and read back in initViews; both sides use this
     * constant, so changing it changes both.
     */
    public static final String EXTRA_PHONE = StringDecoder.decode("", "");
    /**
     * Extra key written by startWithAccount and read back in initViews.
     */
    public static final String EXTRA_ACCOUNT = StringDecoder.decode("", "");
    /**
     * Preference key whose stored elapsedRealtime value initViews passes to updateCountdown, so a
     * countdown can resume when the screen is opened again.
     */
    public static final String PREF_SEND_TIME = StringDecoder.decode("", "");

    public View phoneTab;
    public View emailTab;
    public View phonePanel;
    public View emailPanel;
    /**
     * Doubles as the countdown display: updateCountdown rewrites its text and toggles whether it
     * is enabled.
     */
    public TextView sendCodeButton;
    public EditText phoneInput;
    public EditText codeInput;
    public EditText passwordInput;
    public EditText accountInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_pwd);
        // Must run after setContentView, because every lookup in initViews is by id in that
        // layout.
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                onBackPressed();
                break;
            case R.id.phone_tab:
                // The active tab is disabled so tapping it again does nothing, and the other tab
                // is re-enabled so the user can switch back.
                phoneTab.setEnabled(false);
                emailTab.setEnabled(true);
                phoneTab.setBackgroundResource(R.drawable.bottom_selected_blue);
                emailTab.setBackgroundResource(R.drawable.bottom_unselected);
                emailPanel.setVisibility(View.GONE);
                phonePanel.setVisibility(View.VISIBLE);
                break;
            case R.id.email_tab:
                emailTab.setEnabled(false);
                phoneTab.setEnabled(true);
                emailTab.setBackgroundResource(R.drawable.bottom_selected_blue);
                phoneTab.setBackgroundResource(R.drawable.bottom_unselected);
                phonePanel.setVisibility(View.GONE);
                emailPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.send_code_button:
                // The trimmed phone must be exactly 11 characters and start with a fixed prefix; a
                // 10-character entry fails and shows find_pwd_phone_tip.
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastManager.getInstance().showToast(getString(R.string.find_pwd_input_account_phone_after_tip));
                    return;
                }
                if (phone.length() == 11 && phone.startsWith(StringDecoder.decode("", ""))) {
                    // When no network is reported, nothing is sent; isNetworkAvailable is given
                    // true.
                    if (NetworkUtils.isNetworkAvailable(true)) {
                        // The second argument is passed unchanged to sendSms as the SMS type.
                        sendCode(phone, StringDecoder.decode("", ""));
                    }
                } else {
                    ToastManager.getInstance().showToast(getString(R.string.find_pwd_phone_tip));
                    return;
                }
                break;
            case R.id.reset_pwd_button:
                // Reuses the phone variable declared in the send-code case, since all cases of a
                // switch share one scope.
                phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastManager.getInstance().showToast(getString(R.string.find_pwd_input_phone_tip));
                    return;
                }
                if (phone.length() == 11 && phone.startsWith(StringDecoder.decode("", ""))) {
                    String code = codeInput.getText().toString().trim();
                    // The SMS code must be exactly 4 characters after trimming, and the password
                    // at least 6; for example, "  abc12  " trims to 5 characters and is rejected.
                    if (TextUtils.isEmpty(code) || code.length() != 4) {
                        ToastManager.getInstance().showToast(getString(R.string.find_pwd_sms_code_unavailable_tip));
                        return;
                    }
                    String pwd = passwordInput.getText().toString().trim();
                    if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                        ToastManager.getInstance().showToast(getString(R.string.password_tip));
                        return;
                    }
                    if (NetworkUtils.isNetworkAvailable(true)) {
                        resetPassword(phone, code, pwd);
                    }
                } else {
                    ToastManager.getInstance().showToast(getString(R.string.find_pwd_phoone_tip_2));
                    return;
                }
                break;
            case R.id.send_account_button:
                String account = accountInput.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastManager.getInstance().showToast(getString(R.string.find_pwd_input_account_tip));
                    return;
                }
                // An invalid address only shows a toast; the break below ends the case just as a
                // return would.
                if (!EmailValidator.getInstance().isValid(account)) {
                    ToastManager.getInstance().showToast(getString(R.string.query_account_wrong_tip));
                } else if (NetworkUtils.isNetworkAvailable(true)) {
                    checkAccount(account);
                }
                break;
        }
    }

    private void initViews() {
        accountInput = (EditText) findViewById(R.id.account);
        passwordInput = (EditText) findViewById(R.id.password);
        phoneInput = (EditText) findViewById(R.id.phone);
        codeInput = (EditText) findViewById(R.id.code);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        findViewById(R.id.send_account_button).setOnClickListener(this);
        findViewById(R.id.reset_pwd_button).setOnClickListener(this);
        phonePanel = findViewById(R.id.phone_panel);
        phoneTab = findViewById(R.id.phone_tab);
        phoneTab.setOnClickListener(this);
        emailTab = findViewById(R.id.email_tab);
        emailTab.setOnClickListener(this);
        emailPanel = findViewById(R.id.email_panel);
        sendCodeButton = (TextView) findViewById(R.id.send_code_button);
        sendCodeButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.find_pwd_title_2);
        // A default of 0 stands for no stored send time, which makes the elapsed value equal to
        // the whole device uptime.
        final long time = PreferenceStore.getInstance().getLong(PREF_SEND_TIME, 0);
        updateCountdown(time);
        // A phone extra takes priority: if both extras are present, the account extra is ignored.
        String phone = getIntent().getStringExtra(EXTRA_PHONE);
        if (!TextUtils.isEmpty(phone)) {
            accountInput.setText(phone);
            // performClick runs the phone_tab branch of onClick, so the tab and panel state match
            // a manual tap.
            phoneTab.performClick();
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_ACCOUNT))) {
            phoneInput.setText(getIntent().getStringExtra(EXTRA_ACCOUNT));
        }

    }

    // Keeps the send-code button disabled for 60 seconds after a code was sent.
    private void updateCountdown(final long sendTime) {
        // Whole seconds since sendTime, with both values on the elapsedRealtime clock; for
        // example, a send at 100000 ms and a current time of 112500 ms give 12, which shows 48 and
        // checks again a second later.
        final int elapse = (int) ((SystemClock.elapsedRealtime() - sendTime) / 1000);
        // A negative value means the stored time is later than the current uptime, as after a
        // reboot resets elapsedRealtime; it falls to the else branch and unlocks the button.
        if (elapse >= 0 && elapse < 60) {
            sendCodeButton.setText(String.format(getString(R.string.code_wait_countdown_format), 60 - elapse));
            sendCodeButton.setEnabled(false);
            // Posting through the button runs the re-check on the main thread once a second until
            // elapse reaches 60.
            sendCodeButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCountdown(sendTime);
                }
            }, 1000);
        } else {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(R.string.get_verify_code);
        }
    }

    /**
     * The extra is added only when non-empty, so an empty string behaves like no extra.
     */
    public static void startWithPhone(Activity activity, String phone) {
        Intent intent = new Intent(activity, FindPwdActivity.class);
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra(EXTRA_PHONE, phone);
        }
        activity.startActivity(intent);
    }

    public static void startWithAccount(Activity activity, String account) {
        Intent intent = new Intent(activity, FindPwdActivity.class);
        if (!TextUtils.isEmpty(account)) {
            intent.putExtra(EXTRA_ACCOUNT, account);
        }
        activity.startActivity(intent);
    }

    /**
     * Shows the overlay, encodes the new password, then calls updatePwdBySms with the prefixed
     * phone, the encoded password and the SMS code.
     */
    public final void resetPassword(final String phone, String code, String newPwd) {
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        // The raw password is URL-encoded before PasswordEncoder sees it, so characters such as
        // spaces or '&' are escaped first; only the final encoded string is sent.
        String newPwdEncode = URLEncoder.encode(newPwd);
        String md5NewPwd = PasswordEncoder.getInstance().encode(newPwdEncode);
        // A fixed prefix is put in front of the 11-character phone that onClick validated.
        addDisposable(UserRepository.getInstance().updatePwdBySms(StringDecoder.decode("", "") + phone, md5NewPwd, code)
                .subscribe(new Consumer<BaseResponse<Void>>() {
                    @Override
                    public void accept(BaseResponse<Void> baseResponse) {
                        // The overlay is removed first on both the success path and the error
                        // path, so it is not left showing once a response arrives.
                        TipOverlay.getInstance().removeImmediately();
                        int code = baseResponse.getCode();
                        if (code == 0) {
                            // The dialog is skipped when the activity is no longer running,
                            // because it is shown on this activity.
                            if (isActivityRunning()) {
                                TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                                    @Override
                                    public void onLastStep() {
                                        // The activity closes only when the dialog reports its
                                        // last step; a non-zero code leaves the screen open so the
                                        // user can retry.
                                        finish();
                                    }
                                }).showMessage(
                                        FindPwdActivity.this,
                                        false,
                                        getString(R.string.find_pwd_reset_success_tip),
                                        getString(R.string.find_pwd_reset_success_detail_tip));
                            }
                        } else {
                            // The server's own message is shown for any non-zero code.
                            ToastManager.getInstance().showLongToast(baseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        // The shared ErrorConsumer handling runs before the overlay is removed and
                        // the throwable's message is shown.
                        super.onError(t);
                        TipOverlay.getInstance().removeImmediately();
                        ToastManager.getInstance().showToast(t.getMessage());
                    }
                }));
    }

    /**
     * Requests an SMS code for the prefixed phone; on success it starts the send-button countdown,
     * otherwise it shows the server message.
     */
    private void sendCode(final String phone, String type) {
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        addDisposable(UserRepository.getInstance().sendSms(StringDecoder.decode("", "") + phone, type).subscribe(new Consumer<BaseResponse<String>>() {
                              @Override
                              public void accept(BaseResponse<String> baseResponse) {
                                  TipOverlay.getInstance().removeImmediately();
                                  int code = baseResponse.getCode();
                                  if (code == 0) {
                                      if (isActivityRunning()) {
                                          // The timestamp uses elapsedRealtime, the same clock
                                          // that updateCountdown subtracts from.
                                          long now = SystemClock.elapsedRealtime();
                                          PreferenceStore.getInstance().putLong(StringDecoder.decode("", ""), now);
                                          // Starting from now makes elapse 0, so the button
                                          // immediately shows 60 and becomes disabled.
                                          updateCountdown(now);
                                      }
                                  } else {
                                      ToastManager.getInstance().showToast(baseResponse.getMsg());
                                  }
                              }
                          },
                        new ErrorConsumer() {
                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                TipOverlay.getInstance().removeImmediately();
                                ToastManager.getInstance().showToast(t.getMessage());
                            }
                        }));
    }

    /**
     * Asks AccountApi to send account information for the validated email; on code 0 it shows a
     * success dialog that finishes the activity, and any other code shows the server message.
     */
    private void checkAccount(String account) {
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        addDisposable(AccountApi.getInstance().sendAccountInfo(account).subscribe(new Consumer<BaseResponse>() {
                   @Override
                   public void accept(BaseResponse baseResponse) {
                       TipOverlay.getInstance().removeImmediately();
                       int code = baseResponse.getCode();
                       if (code == 0) {
                           if (isActivityRunning()) {
                               TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                                   @Override
                                   public void onLastStep() {
                                       finish();
                                   }
                               }).showMessage(
                                       FindPwdActivity.this,
                                       false,
                                       getString(R.string.send_account_info_success_tip),
                                       getString(R.string.find_pwd_send_account_success_detail_tip));
                           }
                       } else {
                           ToastManager.getInstance().showToast(baseResponse.getMsg());
                       }
                   }
               }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        TipOverlay.getInstance().removeImmediately();
                        ToastManager.getInstance().showToast(t.getMessage());
                    }
                }));
    }
}
