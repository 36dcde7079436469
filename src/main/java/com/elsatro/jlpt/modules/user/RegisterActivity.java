/*
 * Runs a registration screen where the user signs up with either an email address or a phone
 * number plus an SMS verify code, after accepting the agreement. Clicks all go through onClick:
 * the tabs swap which input block is visible, the get-code button validates the phone number and
 * calls sendVerifyCode, and submit runs validateInput and then submitRegistration. A successful
 * phone registration flows into saveRegisteredUser, which stores the token and user, syncs local
 * data and then calls finishWithResult. An email registration instead shows a success dialog that
 * closes the activity. The verify-code send time is kept in preferences so startCountdown can
 * resume the button countdown when the screen is reopened.
 */
package com.elsatro.jlpt.modules.user;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.biz.LoginUserBean;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.data.network.model.resp.RespUserBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;

import io.reactivex.functions.Consumer;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.AnalyticsUtils;
import unnamed.ApiClient2;
import unnamed.ErrorConsumer;
import unnamed.KeyboardUtils;
import unnamed.NetworkUtils;
import unnamed.PasswordEncoder;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ToastManager;
import unnamed.UpdateDialog;
import unnamed.UserRepository;
import unnamed.EmailValidator;

/**
 * Registers itself as the listener for the agreement checkbox and for every clickable view, so
 * onClick dispatches on view id.
 */
public class RegisterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {

    public TextView            sendCodeButton;
    public View                clearPasswordButton;
    public View                passwordVisibilityButton;
    public EditText            nicknameEdit;
    public EditText            emailEdit;
    public EditText            passwordEdit;
    public EditText            phoneEdit;
    public EditText            verifyCodeEdit;
    public EditText            inviteCodeEdit;
    /**
     * Its tag doubles as the agreement flag: onCheckedChanged sets it to 1 when checked and null
     * when unchecked, and validateInput refuses to continue while it is null.
     */
    public TextView            agreementText;
    public View                phoneLayout;
    public View                emailLayout;
    /**
     * Whichever tab is disabled is the selected one, so phoneTab.isEnabled() being true means
     * email mode is active; validateInput and submitRegistration branch on this.
     */
    public View                phoneTab;
    public View                emailTab;
    public View                submitButton;
    
    // Preference key read when restoring the verify code countdown
    public static final String LAST_SEND_TIME_KEY = StringDecoder.decode("", "");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
    }

    /**
     * Binds every view, wires the listeners and restores the countdown; the clear and visibility
     * buttons are found after the text watcher is added, which works because the watcher only
     * fires on later edits.
     */
    private void initViews() {
        this.agreementText = findViewById(R.id.register_agree_tv);
        CheckBox agreementCheckbox = findViewById(R.id.checkbox);
        agreementCheckbox.setOnCheckedChangeListener(this);

        // Maps each agreement title to its decoded link value; applyLinks receives these together
        // with the description text and this activity.
        Map<String, String> agreementLinks = new HashMap<>(4);
        agreementLinks.put(getString(R.string.register_agreement_1), StringDecoder.decode("", ""));
        agreementLinks.put(getString(R.string.register_agreement_2), StringDecoder.decode("", ""));
        agreementLinks.put(getString(R.string.register_agreement_3), StringDecoder.decode("", ""));
        UpdateDialog.applyLinks(this.agreementText, agreementLinks, getString(R.string.register_agreement_desc), this);

        this.emailLayout = findViewById(R.id.email_input_layout);
        this.phoneLayout = findViewById(R.id.phone_input_layout);
        this.emailTab = findViewById(R.id.email_tab);
        this.emailTab.setOnClickListener(this);
        this.phoneTab = findViewById(R.id.phone_tab);
        this.phoneTab.setOnClickListener(this);

        this.phoneEdit = findViewById(R.id.phone_edit);
        this.verifyCodeEdit = findViewById(R.id.verify_code_edit);
        this.sendCodeButton = findViewById(R.id.get_code);
        this.sendCodeButton.setOnClickListener(this);
        
        View parent = findViewById(R.id.register_root_layout);
        KeyboardUtils.hideKeyboardOnTouch(parent, this);

        TextView titleText = findViewById(R.id.profile_title_tv);
        titleText.setText(R.string.register);

        View backButton = findViewById(R.id.btn_toolbar_close);
        backButton.setOnClickListener(this);

        this.nicknameEdit = findViewById(R.id.register_edit_nick);

        this.emailEdit = findViewById(R.id.register_edit_email);
        this.passwordEdit = findViewById(R.id.register_edit_pwd);
        // Shows the clear-password button only while the trimmed password is non-empty, so a
        // password made only of spaces keeps it INVISIBLE.
        this.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text1 = s.toString().trim();
                if (!TextUtils.isEmpty(text1)) {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        this.inviteCodeEdit = findViewById(R.id.register_edit_invite_code);

        this.submitButton = findViewById(R.id.register_submit_btn);
        this.clearPasswordButton = findViewById(R.id.clear_pwd_key);
        this.passwordVisibilityButton = findViewById(R.id.looks_pwd_key);
        this.submitButton.setOnClickListener(this);
        this.clearPasswordButton.setOnClickListener(this);
        this.passwordVisibilityButton.setOnClickListener(this);

        // Defaults to 0 when nothing was stored; startCountdown then normally sees far more than
        // 60 seconds elapsed and simply enables the button.
        long startTime = PreferenceStore.getDefault().getLong(LAST_SEND_TIME_KEY, 0L);
        startCountdown(startTime);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.agreementText.setTag(1);
        } else {
            this.agreementText.setTag(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_close:
                onBackPressed();
                break;
            // Selecting email disables its own tab and enables the other, swaps the highlighted
            // backgrounds and shows only the email input block; the phone case mirrors this.
            case R.id.email_tab:
                emailTab.setEnabled(false);
                phoneTab.setEnabled(true);
                emailTab.setBackgroundResource(R.drawable.login_input_bg);
                phoneTab.setBackgroundResource(R.drawable.login_input_bg_unfocused);
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.phone_tab:
                phoneTab.setEnabled(false);
                emailTab.setEnabled(true);
                phoneTab.setBackgroundResource(R.drawable.login_input_bg);
                emailTab.setBackgroundResource(R.drawable.login_input_bg_unfocused);
                phoneLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
                break;
            case R.id.looks_pwd_key:
                // The tag on this button records whether the password is shown: null means hidden,
                // so the click switches to plain text and sets the tag to 1; a second click
                // restores the password input type.
                if (v.getTag() == null) {
                    this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    ((ImageView)v).setImageResource(R.drawable.login_is_invisible);
                    v.setTag(1);
                } else {
                    v.setTag(null);
                    ((ImageView)v).setImageResource(R.drawable.login_is_visible);
                    this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.clear_pwd_key:
                this.passwordEdit.getText().clear();
                break;
            case R.id.register_submit_btn:
                // The progress overlay is shown only after local validation passes;
                // submitRegistration's callbacks remove it.
                if (validateInput()) {
                    TipOverlay.getInstance().showWithTapDismiss(this, false);
                    submitRegistration();
                }
                break;
            case R.id.get_code:
                String phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastManager.getInstance().showError(getString(R.string.phone_empty_tip));
                    return;
                }
                // Both checks must pass before any network call: exactly 11 characters and the
                // decoded prefix, e.g. a 10-digit number fails here with the short-number tip.
                if (phone.length() != 11 || !phone.startsWith(StringDecoder.decode("", ""))) {
                    ToastManager.getInstance().showError(getString(R.string.registry_phone_short_tip));
                    return;
                }
                // isConnected is called with true, and sendVerifyCode only runs when it reports a
                // connection.
                if (NetworkUtils.isConnected(true)) {
                    sendVerifyCode(phone, StringDecoder.decode("", ""));
                }
                break;
        }
    }

    /**
     * Skips everything if the activity is no longer running, so a late sync callback cannot set a
     * result or finish an activity that has gone away.
     */
    private void finishWithResult() {
        if (isActivityRunning()) {
            TipOverlay.getInstance().removeImmediately();
            ToastManager.getInstance().showResId(R.string.tip_regist_success);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Saves the login name for the login screen, then stores the token and user and starts a full
     * local data sync before finishing.
     */
    private void saveRegisteredUser(RespUserBean userBean) {
        // Uses the user name when it contains the decoded marker, otherwise falls back to the
        // mobile number when one exists; if neither applies nothing is saved here.
        if (userBean.getUserName().contains(StringDecoder.decode("", ""))) {
            LoginActivity.saveUsername(userBean.getUserName());
        } else if (!TextUtils.isEmpty(userBean.getMobile())) {
            LoginActivity.saveUsername(userBean.getMobile());
        }

        // The session setup and sync only happen while the activity is running; otherwise the
        // overlay and finish are skipped.
        if (isActivityRunning()) {
            LoginActivity.syncUserInfo2();
            UserBean user = new UserBean(userBean);
            PreferenceStore.getDefault().putToken(user.getToken());
            // The analytics id is the user id offset by 19900000, e.g. user id 42 is sent as
            // "19900042".
            AnalyticsUtils.setUserId(String.valueOf(user.getUserId() + 19900000L));
            App.getInstance2().saveUser(user);
            ApiClient2.getInstance().updateUserInfo(0, 0, null);

            TipOverlay.getInstance().updateMessage(getString(R.string.tip_regist_loading));
            // finishWithResult runs when the sync reports back, whatever Boolean it passes, so
            // registration success is shown even if the sync result is false.
            UserInfoSyncUtils.getInstance().syncLocalData(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    finishWithResult();
                }
            }, true, true);
        }
    }

    // Updates the send-code button once per second until 60 seconds have passed since lastSendTime
    private void startCountdown(long lastSendTime) {
        // Uses elapsedRealtime, which counts since boot, so a stored time from before a reboot can
        // be larger than now and give a negative difference.
        long currentTime = SystemClock.elapsedRealtime();
        int countdownValue = (int) ((currentTime - lastSendTime) / 1000);
        // Negative or 60+ seconds both end the countdown with the button enabled, e.g. a send 75
        // seconds ago or 0 stored on first launch.
        if (countdownValue < 0 || countdownValue >= 60) {
            this.sendCodeButton.setEnabled(true);
            this.sendCodeButton.setText(R.string.get_verify_code);
            return;
        }
        // Shows the seconds left, e.g. a send 15.5 s ago gives countdownValue 15 and displays 45.
        String text1 = String.format(getString(R.string.seconds_verify_code), 60 - countdownValue);
        this.sendCodeButton.setText(text1);
        this.sendCodeButton.setEnabled(false);
        // Re-runs itself every second with the same start time, so each tick recomputes from the
        // clock instead of decrementing a counter and cannot drift.
        this.sendCodeButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                startCountdown(lastSendTime);
            }
        }, 1000);
    }
    
    /**
     * Sends an SMS code to the decoded prefix plus phone; on success records the send time and
     * starts the 60-second button lock.
     */
    private void sendVerifyCode(final String phone, String regionCode) {
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        addDisposable(UserRepository.getInstance().sendSms(StringDecoder.decode("", "") + phone, regionCode)
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse resp) {
                        TipOverlay.getInstance().removeImmediately();
                        // Only code 0 counts as sent; any other code shows the server message and
                        // leaves the button enabled.
                        if (resp.getCode() == 0) {
                            if (isActivityRunning()) {
                                long currentTime = SystemClock.elapsedRealtime();
                                // Persisting the time lets initViews resume the countdown if the
                                // screen is recreated within the 60 seconds.
                                PreferenceStore.getDefault().putLong(StringDecoder.decode("", ""), currentTime);
                                startCountdown(currentTime);
                            }
                        } else {
                            ToastManager.getInstance().showError(resp.getMsg());
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        TipOverlay.getInstance().removeImmediately();
                        ToastManager.getInstance().showError(error.getMessage());
                    }
                }));
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast: agreement, then email
     * or phone and code depending on the mode, then password, then nickname.
     */
    public final boolean validateInput() {
        if (agreementText.getTag() == null) {
            ToastManager.getInstance().showError(getString(R.string.pls_agree_protocol));
            return false;
        }

        String email = emailEdit.getText().toString().trim();
        String nick = nicknameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        
        // Email mode: the address must be non-empty and accepted by EmailValidator.
        if (phoneTab.isEnabled()) {
            if (TextUtils.isEmpty(email)) {
                ToastManager.getInstance().showResId(R.string.hint_email);
                return false;
            }
            if (!EmailValidator.getInstance().isValid(email)) {
                ToastManager.getInstance().showResId(R.string.tip_email);
                return false;
            }
        } else {
            // Phone mode: only length is checked here, exactly 11 characters and a 4-character
            // code; the prefix check happens only on get-code.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                ToastManager.getInstance().showError(getString(R.string.phone_tip_for_register));
                return false;
            }
            if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 4) {
                ToastManager.getInstance().showError(getString(R.string.verify_code_tip));
                return false;
            }
        }

        if (TextUtils.isEmpty(password)) {
            ToastManager.getInstance().showResId(R.string.hint_password);
            return false;
        }

        if (TextUtils.isEmpty(nick)) {
            ToastManager.getInstance().showResId(R.string.hint_nickname);
            return false;
        }

        return true;
    }

    /**
     * Builds the request from the current mode and sends it; the overlay shown by onClick is
     * removed in both callbacks.
     */
    public final void submitRegistration() {
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        LoginUserBean request;
        
        if (phoneTab.isEnabled()) {
            // The password is trimmed, URL-encoded and then passed through PasswordEncoder; the
            // phone branch prepends the decoded prefix to the number.
            request = new LoginUserBean(emailEdit.getText().toString().trim(),
                    PasswordEncoder.getInstance().encode(URLEncoder.encode(passwordEdit.getText().toString().trim())));
        } else {
            request = new LoginUserBean(
                    StringDecoder.decode("", "") + phone,
                    PasswordEncoder.getInstance().encode(URLEncoder.encode(passwordEdit.getText().toString().trim())));
            // Only the phone branch sets a region code and verify code; the success callback uses
            // the region code to tell which path was taken.
            request.setRegionCode(StringDecoder.decode("", ""));
            request.setVerifyCode(verifyCode);
        }
        
        // Birth date is set to the current date and gender to 0, as the form collects neither.
        request.setBirth(TimeHelper.getInstance().getCurrentDate());
        request.setGender(0);
        request.setNickName(nicknameEdit.getText().toString().trim());
        String inviteCode = inviteCodeEdit.getText().toString().trim();
        
        // An empty invite code is left unset rather than sent as an empty value.
        if (!TextUtils.isEmpty(inviteCode)) {
            request.setInviteCode(inviteCode);
        }
        // A final copy lets the anonymous callback read the region code and nickname.
        final LoginUserBean finalRequest = request;
        
        addDisposable(UserRepository.getInstance().register(request)
                .subscribe(new Consumer<BaseResponse<RespUserBean>>() {
                    @Override
                    public void accept(BaseResponse<RespUserBean> resp) {
                        TipOverlay.getInstance().removeImmediately();
                        if (resp.getCode() == 0) {
                            // With a non-empty region code the user is logged in directly through
                            // saveRegisteredUser; otherwise a success dialog is shown and no
                            // session is stored.
                            if (!TextUtils.isEmpty(finalRequest.getRegionCode())) {
                                ToastManager.getInstance().showError(getString(R.string.regist_success_and_auto_login));
                                saveRegisteredUser(resp.getData());
                            } else {
                                showRegisteredDialog(finalRequest.getNickName());
                            }
                        } else {
                            ToastManager.getInstance().showInfo(resp.getMsg());
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        TipOverlay.getInstance().removeImmediately();
                        ToastManager.getInstance().showError(error.getMessage());
                    }
                }));
    }

    /**
     * Shows a success message with fixed strings; the activity finishes when the overlay reports
     * its last step.
     */
    private void showRegisteredDialog(String emailPhone) {
        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onLastStep() {
                RegisterActivity.this.finish();
            }
        }).showMessage(this, false, getString(R.string.tip_success), getString(R.string.regist_tip));
    }
}
