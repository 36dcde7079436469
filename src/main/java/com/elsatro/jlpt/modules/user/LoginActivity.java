/*
 * Runs the login screen, which signs a user in with an account name or phone number plus password,
 * or through QQ, WeChat or Weibo. Button clicks reach onClick. Each path builds a LoginUserBean
 * and hands it to requestLogin, which posts it through UserRepository. A successful response goes
 * to onLoginSuccess, which stores the token and user, syncs local data and then calls
 * finishLoginFlow to close the screen. The agreement checkbox gates every login path through a tag
 * on agreementText. usernameTab's enabled state selects which input mode the form uses, and
 * TipOverlay is the one progress overlay that all the asynchronous steps update or remove.
 */
package com.elsatro.jlpt.modules.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseWxActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.network.model.biz.LoginUserBean;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.data.network.model.resp.RespUserBean;
import com.elsatro.jlpt.data.network.model.resp.WechatToken;
import com.elsatro.jlpt.data.network.model.resp.WechatUserInfo;
import com.elsatro.jlpt.data.network.wechat.WechatClient;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.home.HomeActivity;
import com.elsatro.jlpt.modules.home.adapter.BasicFragment;
import com.elsatro.jlpt.modules.launch.LaunchActivity;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;
import com.elsatro.jlpt.widget.CustomLayoutDialog;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.CacheManager2;
import unnamed.ErrorInfo;
import unnamed.AnalyticsUtils;
import unnamed.WeiboLoginHelper;
import unnamed.KeyboardUtils;
import unnamed.DeviceUtils;
import unnamed.WechatLogin;
import unnamed.TipOverlay;
import unnamed.Logger2;
import unnamed.BackgroundExecutor;
import unnamed.PasswordEncoder;
import unnamed.PreferenceStore;
import unnamed.ErrorConsumer;
import unnamed.LoginCallback;
import unnamed.StringDecoder;
import unnamed.UpdateDialog;
import unnamed.JsonUtils;
import unnamed.ToastManager;
import unnamed.UserRepository;
import unnamed.ApiClient2;
import unnamed.ShareCallbackHolder;

/**
 * Acts as its own click listener, checkbox listener and LoginCallback. The LoginCallback methods
 * receive the results of the QQ flow started by DeviceUtils.getInstance().login(this, this) and
 * routed back through onActivityResult.
 */
public class LoginActivity extends BaseWxActivity implements View.OnClickListener, LoginCallback,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Log tag used by onLoginSuccess when it records the signed-in user name.
     */
    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Boolean Intent extra written by launchWithHomeExtra. When it is true, the "not now" button
     * is shown and a finished login opens HomeActivity instead of returning RESULT_OK.
     */
    public static final String KEY_RETURN_TO_HOME = StringDecoder.decode("", "");
    /**
     * Preference key under which saveUsername stores the last account name or mobile number.
     * getSavedUsername reads it back to prefill the form.
     */
    public static final String KEY_SAVED_USERNAME = StringDecoder.decode("", "");

    /**
     * Besides showing the agreement text, its view tag records consent: 1 when the checkbox is
     * ticked and null otherwise. Every login path refuses to start while the tag is null.
     */
    public TextView agreementText;
    public View loginButton;
    public View registerButton;
    public View forgotPasswordButton;
    public View clearPasswordButton;
    public View togglePasswordButton;

    /**
     * The enabled flag of usernameTab is the form's mode switch. While it is enabled,
     * usernameInput is the visible field and password logins use it. While it is disabled,
     * phoneInput is used and the phone rules apply.
     */
    public View usernameTab;
    public View phoneTab;
    public View clearAccountButton;

    public EditText usernameInput;
    public EditText phoneInput;
    public EditText passwordInput;

    /**
     * Looks up and wires every view of activity_login. It must run after setContentView, because
     * each findViewById depends on the inflated layout and the fields stay null until this method
     * assigns them.
     */
    private void initViews() {
        KeyboardUtils.attach(findViewById(android.R.id.content), this);
        findViewById(R.id.button_validate_email).setOnClickListener(this);

        CheckBox checkBox = findViewById(R.id.checkbox_agreement);
        checkBox.setOnCheckedChangeListener(this);

        // When the two decoded values match, ignoring case, the QQ, WeChat and Weibo buttons are
        // hidden and get no listener, so their onClick branches cannot be reached.
        if (StringDecoder.decode("", "").equalsIgnoreCase(StringDecoder.decode("", ""))) {
            findViewById(R.id.button_qqlogin).setVisibility(View.GONE); // QQ登录
            findViewById(R.id.button_wxlogin).setVisibility(View.GONE); // 微信登录
            findViewById(R.id.button_weibo).setVisibility(View.GONE); // 微博登录
        } else {
            findViewById(R.id.button_qqlogin).setOnClickListener(this); // QQ登录
            findViewById(R.id.button_wxlogin).setOnClickListener(this); // 微信登录
            findViewById(R.id.button_weibo).setOnClickListener(this); // 微博登录
        }

        agreementText = findViewById(R.id.text_agreement); // 同意用户协议和隐私
        // 需要时显示“暂不登录”，否则隐藏
        if (getIntent().getBooleanExtra(KEY_RETURN_TO_HOME, false)) {
            // The "not now" button is wired only when the screen was opened with
            // KEY_RETURN_TO_HOME set to true. Otherwise it is removed from the layout with GONE.
            findViewById(R.id.button_back_home).setOnClickListener(this); // 暂不登录
        } else {
            findViewById(R.id.button_back_home).setVisibility(View.GONE); // 暂不登录
        }

        // Maps each of the three localized link titles (user agreement, privacy, legal statement)
        // to a decoded value. UpdateDialog.setLinkText receives this map with the full agreement
        // sentence and this activity.
        Map<String, String> actionMap = new HashMap<>(4);
        actionMap.put(getString(R.string.user_agreement), StringDecoder.decode("", ""));
        actionMap.put(getString(R.string.site_privacy), StringDecoder.decode("", ""));
        actionMap.put(getString(R.string.common_law_statement), StringDecoder.decode("", ""));
        UpdateDialog.setLinkText(agreementText, actionMap,
                getString(R.string.agree_to_the_user_agreement), this);

        usernameTab = findViewById(R.id.frame_username);
        usernameTab.setOnClickListener(this);
        phoneTab = findViewById(R.id.frame_phone);
        phoneTab.setOnClickListener(this);
        loginButton = findViewById(R.id.button_login); // 登录
        registerButton = findViewById(R.id.button_register); // 注册
        clearPasswordButton = findViewById(R.id.button_clear_password); // 清除密码
        forgotPasswordButton = findViewById(R.id.button_forgot_pwd); // 忘记密码
        togglePasswordButton = findViewById(R.id.button_switch_mode); // 明文、密码切换
        clearAccountButton = findViewById(R.id.button_clear_username); // 清除帐号

        usernameInput = findViewById(R.id.edit_username); // 用户名
        phoneInput = findViewById(R.id.edit_phone); // 手机号
        // Shows the shared clear-account button while the phone field holds non-blank text. The
        // text is trimmed first, so "   " counts as empty and hides the button with INVISIBLE,
        // which keeps its layout space.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String username = s.toString().trim();
                if (!TextUtils.isEmpty(username)) {
                    getClearAccountButton(LoginActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getClearAccountButton(LoginActivity.this).setVisibility(View.INVISIBLE);
                }
            }
        });
        // Same rule as the phone watcher, applied to the same clear-account button. Whichever
        // field was last edited decides the button's visibility; the tab handlers re-check it when
        // the mode changes.
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String username = s.toString().trim();
                if (!TextUtils.isEmpty(username)) {
                    getClearAccountButton(LoginActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getClearAccountButton(LoginActivity.this).setVisibility(View.INVISIBLE);
                }
            }
        });
        passwordInput = findViewById(R.id.edit_set_pwd); // 密码
        // Shows the clear-password button only while the trimmed password is non-empty.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString().trim();
                if (!TextUtils.isEmpty(pwd)) {
                    getClearPasswordButton(LoginActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getClearPasswordButton(LoginActivity.this).setVisibility(View.INVISIBLE);
                }
            }
        });

        clearPasswordButton.setOnClickListener(this);
        clearAccountButton.setOnClickListener(this);
        togglePasswordButton.setOnClickListener(this);
        forgotPasswordButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        // 如果用户保存过用户名，则显示之前的用户名，否则不显示
        String userName = getSavedUsername();
        // A username saved by an earlier login is put back into the field with the cursor at its
        // end. Because the watcher is already attached, setText also makes the clear-account
        // button visible.
        if (!TextUtils.isEmpty(userName)) {
            usernameInput.setText(userName);
            usernameInput.setSelection(userName.length());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        initViews();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 同意用户协议隐私，设置TAG，用来判断是否同意政策协议
        if (isChecked) {
            agreementText.setTag(1);
        } else {
            agreementText.setTag(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_qqlogin: // QQ登录
                // A null tag means the agreement box is unticked. The branch shows a toast and
                // leaves the switch without starting a login.
                if (agreementText.getTag() == null) {
                    ToastManager.getInstance().show(getString(R.string.please_sure_to_agree_to_the_relevant_user_agreement));
                    break;
                }

                // 调起QQ登录
                TipOverlay.getInstance().showMessage(this, false,
                        getString(R.string.starting_QQ_login));
                // Starts QQ login with this activity as the callback. The result comes back
                // through onActivityResult into onSuccess, onError, onErrorCode or onCancel below.
                DeviceUtils.getInstance().login(this, this);
                break;
            case R.id.button_wxlogin: // 微信登录
                if (agreementText.getTag() == null) {
                    ToastManager.getInstance().show(getString(R.string.please_sure_to_agree_to_the_relevant_user_agreement_2));
                    break;
                }

                // 调起微信登录
                TipOverlay.getInstance().showMessage(this, false,
                        getString(R.string.starting_WeChat_login));
                // WeChat login runs in three stages: the auth code from WechatLogin, then an
                // access token, then the user profile. Each stage's failure removes the overlay
                // and shows a toast, so the overlay never stays up after an error reported to
                // these callbacks.
                WechatLogin.login(this, new WechatLogin.WechatLoginListener() {
                    @Override
                    public void onResult(int errCode, String code) {
                        // errCode 0 means WeChat returned an auth code. Any other value shows the
                        // second argument as the message.
                        if (errCode == 0) {
                            Disposable disposable = WechatClient.INSTANCE
                                    .getAccessToken(code).subscribe(new Consumer<WechatToken>() {
                                @Override
                                public void accept(WechatToken wechatToken) {
                                    // A token response without an access token stops the flow
                                    // here, because the profile request needs that token and the
                                    // openid.
                                    if (TextUtils.isEmpty(wechatToken.getAccess_token())) {
                                        // 没有获取到access token
                                        ToastManager.getInstance().show(StringDecoder.decode("", ""));
                                        TipOverlay.getInstance().removeAsync();
                                        return;
                                    }

                                    // 获取微信用户信息
                                    TipOverlay.getInstance().updateMessage(getString(R.string.getting_user_information));
                                    // The profile is fetched with both the access token and the
                                    // openid taken from the token response.
                                    Disposable disposable = WechatClient.INSTANCE.fetchUserInfo(
                                            wechatToken.getAccess_token(), wechatToken.getOpenid())
                                            .subscribe(new Consumer<WechatUserInfo>() {
                                                @Override
                                                public void accept(WechatUserInfo userInfo) {
                                                    // 获取微信用户信息成功后，直接发起登陆
                                                    LoginUserBean loginBean = new LoginUserBean();
                                                    // The account name is formed by inserting the WeChat
                                                    // unionid into a decoded format pattern, so the same
                                                    // WeChat user maps to the same server account on
                                                    // each login. The password is a fixed decoded value
                                                    // passed through the same URL-encode and
                                                    // PasswordEncoder steps as a typed password.
                                                    loginBean.setUserName(String.format(StringDecoder.decode("", ""),
                                                            userInfo.getUnionid()));
                                                    loginBean.setPassword(PasswordEncoder.getInstance().encode(URLEncoder.encode(StringDecoder.decode("", ""))));
                                                    loginBean.setNickName(userInfo.getNickname());
                                                    loginBean.setGender(userInfo.getSex());
                                                    loginBean.setAvatar(userInfo.getHeadimgurl());
                                                    loginBean.setThirdPart(true);

                                                    TipOverlay.getInstance().updateMessage(getString(R.string.wechat_logining));
                                                    invokeLogin(LoginActivity.this, loginBean);
                                                }
                                            }, new ErrorConsumer() {
                                                @Override
                                                public void accept(Throwable error) {
                                                    super.accept(error);
                                                    TipOverlay.getInstance().removeAsync();
                                                    ToastManager.getInstance().show(error.getMessage());
                                                }
                                            });
                                    // The inner subscription is registered with the activity's
                                    // disposables, as the outer one is below, so both requests can
                                    // be disposed together with the screen.
                                    addDisposable(disposable);
                                }
                            }, new ErrorConsumer() {
                                @Override
                                public void accept(Throwable error) {
                                    super.accept(error);
                                    TipOverlay.getInstance().removeAsync();
                                    ToastManager.getInstance().show(error.getMessage());
                                }
                            });
                            addDisposable(disposable);
                        } else {
                            TipOverlay.getInstance().removeAsync();
                            ToastManager.getInstance().show(code);
                        }
                    }
                });
                break;
            case R.id.button_weibo: // 微博登录
                if (agreementText.getTag() == null) {
                    ToastManager.getInstance().show(getString(R.string.please_sure_to_agree_to_the_relevant_user_agreement_3));
                    break;
                }

                // 调起微博SSO登录
                TipOverlay.getInstance().showMessage(this, false,
                        getString(R.string.starting_Weibo_login));
                // Starts Weibo authorization. The callbacks check isActivityRunning before
                // touching the UI, because authorization can finish after the user has left this
                // screen.
                ShareCallbackHolder.getInstance().authorize(this, new WbAuthListener() {
                    @Override
                    public void onComplete(final Oauth2AccessToken token) {
                        // 调起微博登录成功，然后要用它的用户信息登录服务器
                        if (isActivityRunning()) {
                            // With a valid token, WeiboLoginHelper turns it into a LoginUserBean
                            // carrying the user's details. That bean is then sent to the server as
                            // a third-party login.
                            TipOverlay.getInstance().updateMessage(getString(R.string.authorization_successful_is_logging));
                            Disposable disposable = WeiboLoginHelper.fetchUserInfo(token).subscribe(new Consumer<LoginUserBean>() {
                                @Override
                                public void accept(LoginUserBean loginUserBean) {
                                    if (isActivityRunning()) {
                                        // An empty user name from WeiboLoginHelper ends the flow
                                        // with the overlay removed and no toast.
                                        if (!TextUtils.isEmpty(loginUserBean.getUserName())) {
                                            loginUserBean.setThirdPart(true); // 表示微博登录
                                            // 登录
                                            TipOverlay.getInstance().updateMessage(getString(R.string.please_do_not_close_the_logging_page));
                                            invokeLogin(LoginActivity.this, loginUserBean);
                                        } else {
                                            TipOverlay.getInstance().removeImmediately();
                                        }
                                    }
                                }
                            }, new ErrorConsumer() {
                                @Override
                                public void accept(Throwable error) {
                                    super.accept(error);
                                    if (isActivityRunning()) {
                                        TipOverlay.getInstance().removeImmediately();
                                        ToastManager.getInstance().show(error.getMessage());
                                    }
                                }
                            });
                            addDisposable(disposable);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error both remove the overlay. The error toast appends the
                        // SDK's errorMessage to the localized prefix and uses the long duration.
                        TipOverlay.getInstance().removeImmediately();
                        ToastManager.getInstance().show(getString(R.string.you_cancelled_the_login));
                    }

                    @Override
                    public void onError(UiError error) {
                        TipOverlay.getInstance().removeImmediately();
                        ToastManager.getInstance().showLong(getString(R.string.weibo_sso_login_callback_error) + error.errorMessage);
                    }
                });
                break;
            case R.id.button_forgot_pwd: // 前往忘记密码界面
                // The value passed depends on which input is visible: usernameInput goes to
                // startWithPhone while usernameTab is enabled, and phoneInput goes to
                // startWithAccount otherwise.
                if (usernameTab.isEnabled()) {
                    FindPwdActivity.startWithPhone(this, usernameInput.getText().toString());
                } else {
                    FindPwdActivity.startWithAccount(this, phoneInput.getText().toString());
                }
                break;
            case R.id.button_clear_password:
                passwordInput.getText().clear();
                break;
            case R.id.button_clear_username: // 清除用户名
                // Clears only the input that belongs to the current mode. The field's watcher then
                // hides the clear-account button.
                if (!usernameTab.isEnabled()) {
                    phoneInput.getText().clear();
                    break;
                }
                usernameInput.getText().clear();
                break;
            case R.id.button_switch_mode:
                // The button's tag holds the visibility state. null means the password is hidden;
                // the first click sets plain text and the tag to 1, and the next click restores
                // the password variation and null.
                if (v.getTag() == null) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    ((ImageView) v).setImageResource(R.drawable.plaintext_mode);
                    v.setTag(1);
                } else {
                    v.setTag(null);
                    ((ImageView) v).setImageResource(R.drawable.conceal_mode);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.button_login:
                // validateInput checks consent, the account field and the password. Only then is a
                // bean built and passed to requestLogin.
                if (validateInput()) {
                    LoginUserBean loginBean;
                    if (usernameTab.isEnabled()) {
                        // The password is trimmed, URL-encoded, and then encoded by
                        // PasswordEncoder. For example, " a b " becomes "a b", then "a+b", and
                        // only then is it encoded, so leading and trailing spaces never reach the
                        // server.
                        loginBean = new LoginUserBean(
                                usernameInput.getText().toString().trim(),
                                PasswordEncoder.getInstance().encode(URLEncoder.encode(passwordInput.getText().toString().trim())));
                    } else {
                        // In phone mode the account name is a decoded prefix followed by the
                        // trimmed number. requestLogin also adds a region code for this case.
                        loginBean = new LoginUserBean(
                                StringDecoder.decode("", "") + phoneInput.getText().toString().trim(),
                                PasswordEncoder.getInstance().encode(URLEncoder.encode(passwordInput.getText().toString().trim())));
                    }
                    requestLogin(loginBean);
                }
                break;
            case R.id.button_register:
                // Forwards this screen's extras, including KEY_RETURN_TO_HOME, to registration.
                // Request code 2313 is what onActivityResult matches to finish the flow when
                // registration returns RESULT_OK.
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtras(getIntent());
                // 注册页的请求码
                startActivityForResult(intent, 2313);
                break;
            case R.id.button_validate_email:
                // Passes the current text of usernameInput, untrimmed, to the email verification
                // screen.
                EmailVerifyActivity.start(this, usernameInput.getText().toString());
                break;
            case R.id.frame_phone:
                // Clicking the view with id frame_phone enables usernameTab and shows
                // usernameInput. The clear-account button is re-checked against that field because
                // its watcher does not fire on a visibility change.
                usernameTab.setEnabled(true);
                usernameTab.setBackgroundResource(R.drawable.tab_bg_enabled);
                phoneTab.setEnabled(false);
                phoneTab.setBackgroundResource(R.drawable.tab_bg_disabled);

                usernameInput.setVisibility(View.VISIBLE);
                phoneInput.setVisibility(View.GONE);

                String username = usernameInput.getText().toString().trim();
                if (!TextUtils.isEmpty(username)) {
                    getClearAccountButton(LoginActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getClearAccountButton(LoginActivity.this).setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.frame_username:
                // Clicking frame_username does the reverse: it disables usernameTab, which
                // switches every mode check in this class to phone mode, shows phoneInput, and
                // re-checks the clear button against it.
                usernameTab.setEnabled(false);
                phoneTab.setEnabled(true);
                usernameTab.setBackgroundResource(R.drawable.tab_bg_disabled);
                phoneTab.setBackgroundResource(R.drawable.tab_bg_enabled);

                usernameInput.setVisibility(View.GONE);
                phoneInput.setVisibility(View.VISIBLE);

                String phone = phoneInput.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    getClearAccountButton(LoginActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getClearAccountButton(LoginActivity.this).setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.button_back_home: // 暂不登录
                // Opens HomeActivity without calling finish(), unlike finishLoginFlow.
                HomeActivity.launchHome(this);
                break;
        }
    }

    /**
     * Returns true only when consent is given, the field for the current mode passes its check,
     * and the trimmed password is non-empty. On the first failing check it shows one toast and
     * returns false.
     */
    public final boolean validateInput() {
        // 是否同意协议
        if (agreementText.getTag() == null) {
            ToastManager.getInstance().show(getString(R.string.please_sure_to_agree_to_the_relevant_user_agreement_4));
            return false;
        }

        String pwd = passwordInput.getText().toString().trim();
        if (usernameTab.isEnabled()) {
            // 验证用户名
            String username = usernameInput.getText().toString().trim();
            if (TextUtils.isEmpty(username)) {
                ToastManager.getInstance().showRes(R.string.please_enter_login_account);
                return false;
            }
        } else {
            // 验证手机号
            String phone = phoneInput.getText().toString().trim();
            // Only the length of the trimmed number is checked. "12345678901" (11 characters)
            // passes; a 10- or 12-character entry fails; non-digits are not rejected here.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                ToastManager.getInstance().show(getString(R.string.please_fill_in_the_correct_mobile_phone_number));
                return false;
            }
        }
        // 验证密码
        if (TextUtils.isEmpty(pwd)) {
            ToastManager.getInstance().showRes(R.string.please_fill_in_the_account_password);
            return false;
        }
        return true;
    }

    /**
     * 第三方登录失败时，改用账号方式再请求一次
     */
    public final void requestAccountLogin(final LoginUserBean bean) {
        // Marks the bean as a plain account login before resending it. requestLogin only calls
        // this method for third-party beans, so the retry happens at most once per attempt.
        bean.setThirdPart(false);
        TipOverlay.getInstance().updateMessage(getString(R.string.is_trying_to_login_with_user_account_and_password));
        // Unlike requestLogin, this retry does not apply the email-verification check: any code 0
        // response goes straight to onLoginSuccess. Throwable errors go to a plain ErrorConsumer.
        Disposable disposable = UserRepository.getInstance().login(bean)
                .subscribe(new Consumer<BaseResponse<RespUserBean>>() {
                    @Override
                    public void accept(BaseResponse<RespUserBean> response) {
                        if (isActivityRunning()) {
                            // A code of 0 means success. Any other code removes the overlay and
                            // shows the server's message.
                            if (response.getCode() == 0) {
                                onLoginSuccess(response.getData());
                            } else {
                                TipOverlay.getInstance().removeImmediately();
                                ToastManager.getInstance().show(response.getMsg());
                            }
                        }
                    }
                }, new ErrorConsumer());
        addDisposable(disposable);
    }

    /**
     * 发起登录请求
     */
    public final void requestLogin(final LoginUserBean bean) {
        // Nothing is sent once the activity is no longer running.
        if (!isActivityRunning()) return;

        // 显示登录的进度框
        if (TipOverlay.getInstance().isShowing()) {
            TipOverlay.getInstance().updateMessage(getString(R.string.logining));
        } else {
            // If no overlay is showing yet, as in a password login, it is created through
            // BackgroundExecutor.runOnMain. If the social flows already showed one, it only gets a
            // new message.
            BackgroundExecutor.getInstance().runOnMain(() -> TipOverlay.getInstance().showMessage(LoginActivity.this, false,
                    getString(R.string.logining_2)));
        }

        // 如果是手机号登录，就把国家区号加上
        if (!usernameTab.isEnabled() && !bean.isThirdPart()) {
            // The region code is added only for phone-mode password logins. Third-party beans are
            // skipped even while the phone tab is active.
            bean.setRegionCode(StringDecoder.decode("", ""));
        }
        Disposable disposable = UserRepository.getInstance().login(bean)
                .subscribe(new Consumer<BaseResponse<RespUserBean>>() {
                    @Override
                    public void accept(BaseResponse<RespUserBean> response) {
                        if (isActivityRunning()) {
                            // A non-zero code from a third-party login is not shown to the user.
                            // The same bean is retried as an account login instead.
                            if (response.getCode() != 0) {
                                if (bean.isThirdPart()) {
                                    requestAccountLogin(bean);
                                } else {
                                    TipOverlay.getInstance().removeImmediately();
                                    // 登录失败
                                    ToastManager.getInstance().show(response.getMsg());
                                }
                            } else if (response.getData().getUserName().contains(StringDecoder.decode("", "")) &&
                                    !response.getData().isEmailVerified()) {
                                // A successful response is still refused when the user name
                                // contains the decoded marker and isEmailVerified() is false. The
                                // overlay is removed and a long toast asks the user to verify the
                                // mailbox.
                                TipOverlay.getInstance().removeImmediately();
                                // 提示没有验证邮箱
                                ToastManager.getInstance().showLong(getString(R.string.your_mailbox_is_not_verified));
                            } else {
                                // Every other code 0 response completes the login.
                                onLoginSuccess(response.getData());
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable error) {
                        super.accept(error);
                        // A network or parsing failure removes the overlay after ErrorConsumer's
                        // own handling and shows the exception message.
                        TipOverlay.getInstance().removeImmediately();
                        // 登录失败
                        ToastManager.getInstance().show(error.getMessage());
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Stores everything a signed-in session needs and starts the local data sync. The saved
     * username is written even when the activity has stopped; the remaining steps run only while
     * it is running.
     */
    public final void onLoginSuccess(RespUserBean respUserBean) {
        Logger2.info(TAG, StringDecoder.decode("", "") + respUserBean.getUserName() + StringDecoder.decode("", ""));

        // 保存用户名
        if (respUserBean.getUserName().contains(StringDecoder.decode("", ""))) {
            // The saved name is the user name when it contains the decoded marker, otherwise the
            // mobile number when one exists. If neither applies, the previously saved value stays.
            saveUsername(respUserBean.getUserName());
        } else if (!TextUtils.isEmpty(respUserBean.getMobile())) {
            saveUsername(respUserBean.getMobile());
        }

        if (isActivityRunning()) {
            // Both sync calls are static and independent of this screen. syncUserInfo2 returns at
            // once when its preference is empty or already synced.
            syncUserInfo2();
            LaunchActivity.syncUserConfig();
            // 保存登录信息
            final UserBean userBean = new UserBean(respUserBean);
            // The token from the response is stored in PreferenceStore here, before
            // App.getInstance2().saveUser(userBean) and before the local data sync starts.
            PreferenceStore.getInstance().setToken(userBean.getToken());
            // The analytics id is the user id offset by 19900000. For example, userId 42 gives
            // 19900042, which is then passed as the string "19900042".
            AnalyticsUtils.setUserId(String.valueOf(userBean.getUserId() + 19900000L));

            // The score is compared with a stored integer that defaults to 10 when unset. A score
            // of 11 against the default turns the setting off through setOptionP(false); a score
            // of 10 leaves it unchanged.
            if (respUserBean.getScore() > PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 10)) {
                SettingActivity.setOptionP(false);
            }
            // 保存用户登录信息
            App.getInstance2().saveUser(userBean);
            // Data loading is started with 0, 0 and a null listener, so its result is not awaited
            // here.
            ApiClient2.getInstance().loadData(0, 0, null);
            TipOverlay.getInstance().updateMessage(getString(R.string.logining_syncing));
            // The callback of the local sync ends the flow through notifyLoginFinished. Only after
            // that does the background executor reset local data once and refresh the database, so
            // these steps do not delay closing the screen.
            UserInfoSyncUtils.getInstance().syncLocalData(result -> {
                notifyLoginFinished(this);
                BackgroundExecutor.getInstance().execute(() -> {
                    // 同步数据完毕后，重置本地数据
                    resetLocalDataOnce();
                    DatabaseUtils.getInstance().refresh();
                });
            }, true, true);
        }
    }

    /**
     * Sends a stored identifier to the server only when it is non-empty, the user is logged in,
     * and it differs from the value recorded after the last successful sync.
     */
    public static void syncUserInfo2() {
        final String itAppId = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), "");
        if (TextUtils.isEmpty(itAppId)) {
            return;
        }
        // 只有已登录，且与上次同步的值不一致时才重新请求
        if (PreferenceStore.getInstance().isLoggedIn() &&
                !itAppId.equals(PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), ""))) {
            // The request belongs to UserInfoSyncUtils's disposables rather than an activity's,
            // because this static method has no activity to tie it to.
            Disposable disposable = ApiClient2.getInstance().syncAccount(itAppId)
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse response) {
                            // Recording the identifier only on code 0 means a failed sync is
                            // retried the next time this method runs.
                            if (response.getCode() == 0) {
                                PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), itAppId);
                            }
                        }
                    }, new ErrorConsumer());
            UserInfoSyncUtils.getInstance().addDisposable(disposable);
        }
    }

    /**
     * Static bridge that lets the sync callback in onLoginSuccess finish the given activity's
     * login flow.
     */
    public static void notifyLoginFinished(LoginActivity activity) {
        activity.finishLoginFlow();
    }

    /**
     * One-time cleanup: with the flag unset and a user logged in, it clears the local database and
     * CacheManager2, then sets the flag so later logins skip this step. While nobody is logged in,
     * nothing is cleared and the flag stays unset.
     */
    public static void resetLocalDataOnce() {
        if (!PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false) &&
                PreferenceStore.getInstance().isLoggedIn()) {
            DatabaseUtils.getInstance().clearLocalData();
            CacheManager2.getInstance().clear();
            // 标记为已经删除
            PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), true);
        }
    }

    /**
     * Shared end of every successful path: onLoginSuccess, a registration returning RESULT_OK, and
     * onResume with an existing login. It does nothing once the activity is no longer running.
     */
    public final void finishLoginFlow() {
        if (isActivityRunning()) {
            TipOverlay.getInstance().removeImmediately();
            // 登录成功
            ToastManager.getInstance().showRes(R.string.login_success);
            // Schedules the word-library sync now that a session exists.
            BasicFragment.scheduleWordLibSync();
            // 分情况跳转
            if (getIntent().getBooleanExtra(KEY_RETURN_TO_HOME, false)) {
                // Screens opened with KEY_RETURN_TO_HOME go to the home screen. Others report
                // RESULT_OK, which suits callers such as promptOrLaunch that started this screen
                // for a result.
                HomeActivity.launchHome(this);
            } else {
                setResult(RESULT_OK);
            }

            // finish() runs on both branches, so the login screen never stays on the back stack
            // after success.
            finish();
        }
    }

    /**
     * Handles a successful QQ authorization. It reads openId, pf and pfKey from the JSON, fetches
     * the account info, then the user profile, and finally sends a third-party login built from
     * them. Each nested failure removes the overlay and shows its own toast.
     */
    @Override
    public void onSuccess(Object obj) {
        if (isActivityRunning()) {
            // 解析登录返回的数据
            String result = obj.toString();
            JsonObject returnData = JsonUtils.getInstance().parseObject(result);
            Logger2.debug(StringDecoder.decode("", ""), obj.toString());
            // A reply without the decoded result-code key is treated as a failure. The server's
            // message is shown when the reply has its message key, otherwise the generic
            // login-failed text.
            if (!returnData.has(StringDecoder.decode("", ""))) {
                TipOverlay.getInstance().removeImmediately();
                if (returnData.has(StringDecoder.decode("", ""))) {
                    ToastManager.getInstance().showLong(returnData.get(StringDecoder.decode("", "")).getAsString());
                } else {
                    // 登录失败
                    ToastManager.getInstance().showLong(getString(R.string.login_failed));
                }
                return;
            }

            // Only code 0 continues. Any other code shows the reply's message and ends the flow.
            int retCode = returnData.get(StringDecoder.decode("", "")).getAsInt();
            if (retCode == 0) {
                JsonElement dataData = returnData.get(StringDecoder.decode("", ""));
                // Code 0 without the data element is still a failure, because the openId is taken
                // from that element.
                if (dataData == null) {
                    TipOverlay.getInstance().removeImmediately();
                    ToastManager.getInstance().show(getString(R.string.login_failed2));
                    return;
                }

                Logger2.debug(StringDecoder.decode("", ""), dataData.getAsString());
                // 获取返回数据
                final String openId = dataData.getAsString();
                final String pf = returnData.get(StringDecoder.decode("", "")).getAsString();
                final String pfKey = returnData.get(StringDecoder.decode("", "")).getAsString();

                TipOverlay.getInstance().updateMessage(getString(R.string.is_to_obtain_qq_user_data));
                // The account info request must succeed before the profile request, because the QQ
                // value it returns is saved with DeviceUtils.saveAccountId before the login bean
                // is built.
                DeviceUtils.getInstance().requestAccountInfo(new LoginCallback() {
                    @Override
                    public void onError(ErrorInfo error) {
                        TipOverlay.getInstance().removeImmediately();
                        ToastManager.getInstance().show(error.message);
                    }

                    @Override
                    public void onErrorCode(int errCode) {
                        TipOverlay.getInstance().removeImmediately();
                        ToastManager.getInstance().show(StringDecoder.decode("", "") + errCode);
                    }

                    @Override
                    public void onCancel() {
                        TipOverlay.getInstance().removeImmediately();
                        ToastManager.getInstance().show(getString(R.string.you_canceled_qq_login_2));
                    }

                    @Override
                    public void onSuccess(Object qqUserInfoObj) {
                        JsonObject qqUserInfo = JsonUtils.getInstance().parseObject(qqUserInfoObj.toString());
                        String qq = qqUserInfo.get(StringDecoder.decode("", "")).getAsString();
                        DeviceUtils.saveAccountId(qq);

                        final LoginUserBean loginBean = new LoginUserBean();
                        // As with WeChat, the account name is the openId placed into a decoded
                        // format, and the password is a fixed decoded value encoded the same way
                        // as typed passwords.
                        loginBean.setUserName(String.format(StringDecoder.decode("", ""), openId));
                        loginBean.setPassword(PasswordEncoder.getInstance().encode(URLEncoder.encode(StringDecoder.decode("", ""))));

                        // 获取用户信息
                        TipOverlay.getInstance().updateMessage(getString(R.string.QQ_user_information_obtained_successfully));
                        DeviceUtils.getInstance().requestUserInfo(new LoginCallback() {
                            @Override
                            public void onError(ErrorInfo error) {
                                TipOverlay.getInstance().removeImmediately();
                                ToastManager.getInstance().show(error.message);
                            }

                            @Override
                            public void onErrorCode(int errCode) {
                                TipOverlay.getInstance().removeImmediately();
                                ToastManager.getInstance().show(StringDecoder.decode("", "") + errCode);
                            }

                            @Override
                            public void onCancel() {
                                TipOverlay.getInstance().removeImmediately();
                                ToastManager.getInstance().show(getString(R.string.you_canceled_qq_login));
                            }

                            @Override
                            public void onSuccess(Object userInfoObj) {
                                JsonObject userInfoJson = JsonUtils.getInstance().parseObject(userInfoObj.toString());
                                int retCode = userInfoJson.get(StringDecoder.decode("", "")).getAsInt();
                                if (retCode == 0) {
                                    JsonElement qqNick = userInfoJson.get(StringDecoder.decode("", ""));
                                    JsonElement qqGender = userInfoJson.get(StringDecoder.decode("", ""));
                                    JsonElement qqImg = userInfoJson.get(StringDecoder.decode("", ""));
                                    final String nick = qqNick == null ? "" : qqNick.getAsString();
                                    // A missing nickname or avatar becomes an empty string, and a
                                    // missing gender becomes a decoded default. The gender value
                                    // is therefore non-null, and the null check below never skips
                                    // the mapping.
                                    final String gender = qqGender == null ? StringDecoder.decode("", "") : qqGender.getAsString();
                                    final String img = qqImg == null ? "" : qqImg.getAsString();
                                    loginBean.setNickName(nick);
                                    if (gender != null) {
                                        // A gender value that contains either decoded marker
                                        // becomes 1. Every other value, including the default,
                                        // becomes 2.
                                        if (gender.contains(StringDecoder.decode("", "")) || gender.contains(StringDecoder.decode("", ""))) {
                                            loginBean.setGender(1);
                                        } else {
                                            loginBean.setGender(2);
                                        }
                                    }
                                    loginBean.setAvatar(img);
                                    loginBean.setThirdPart(true);

                                    // 登录
                                    TipOverlay.getInstance().updateMessage(getString(R.string.login_with_QQ));
                                    // Sends the bean through requestLogin. If the server rejects
                                    // it, that method retries it once as an account login.
                                    invokeLogin(LoginActivity.this, loginBean);
                                } else {
                                    TipOverlay.getInstance().removeImmediately();
                                    ToastManager.getInstance().showLong(userInfoJson.get(StringDecoder.decode("", "")).getAsString());
                                }
                            }
                        }, openId, pf, pfKey);
                    }
                }, openId, pf, pfKey);
            } else {
                // 登录失败
                TipOverlay.getInstance().removeImmediately();
                // The message shown comes from the QQ reply itself, read under the decoded message
                // key.
                ToastManager.getInstance().showLong(returnData.get(StringDecoder.decode("", "")).getAsString());
            }
        }
    }

    @Override
    public boolean isAdEnabled() {
        return false;
    }

    /**
     * QQ error callback: it removes the overlay and shows the error's message, but only while the
     * screen is running.
     */
    @Override
    public void onError(ErrorInfo error) {
        if (isActivityRunning()) {
            TipOverlay.getInstance().removeImmediately();
            ToastManager.getInstance().show(error.message);
        }
    }

    /**
     * Shows a decoded prefix followed by the numeric code. For example, code -6 is shown as the
     * prefix followed by "-6".
     */
    @Override
    public void onErrorCode(int code) {
        if (isActivityRunning()) {
            TipOverlay.getInstance().removeImmediately();
            ToastManager.getInstance().show(StringDecoder.decode("", "") + code);
        }
    }

    @Override
    public void onCancel() {
        if (isActivityRunning()) {
            // QQ登录已取消
            TipOverlay.getInstance().removeImmediately();
            ToastManager.getInstance().show(getString(R.string.you_canceled_qq_login_3));
        }
    }

    /**
     * Request 2313 with RESULT_OK means registration succeeded, so the login flow ends. Every
     * other result, including a registration returning without RESULT_OK, is passed to DeviceUtils
     * so the QQ SDK can deliver its callbacks to this activity.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2313) {
            finishLoginFlow();
        } else {
            DeviceUtils.handleActivityResult(requestCode, resultCode, data, this);
        }
    }

    /**
     * If a login already exists when the screen comes back to the foreground, for example one
     * finished on another screen, the flow ends at once instead of showing the form.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PreferenceStore.getInstance().isLoggedIn()) {
            finishLoginFlow();
        }
    }

    public static void invokeAccountLogin(LoginActivity loginActivity, LoginUserBean bean){
        loginActivity.requestAccountLogin(bean);
    }

    public static void invokeLogin(LoginActivity loginActivity, LoginUserBean bean){
        loginActivity.requestLogin(bean);
    }

    public static void dispatchLoginResult(LoginActivity loginActivity, RespUserBean respUserBean){
        loginActivity.onLoginSuccess(respUserBean);
    }

    public static View getClearPasswordButton(LoginActivity loginActivity){
        return loginActivity.clearPasswordButton;
    }

    /**
     * Static accessor used by the anonymous watchers and the tab handlers, which all toggle this
     * single clear-account button.
     */
    public static View getClearAccountButton(LoginActivity loginActivity){
        return loginActivity.clearAccountButton;
    }

    @Override
    public void onWxError(String msg) {
        ToastManager.getInstance().show(msg);
    }

    @Override
    public void onWxResult(boolean success){
        ToastManager.getInstance().show(getString(R.string.open_wechat_error));
    }

    /**
     * Returns whatever PreferenceStore holds under KEY_SAVED_USERNAME. initViews treats an empty
     * result as nothing saved.
     */
    public static String getSavedUsername(){
        return PreferenceStore.getInstance().get(KEY_SAVED_USERNAME);
    }

    public static void saveUsername(String userName){
        PreferenceStore.getInstance().putString(KEY_SAVED_USERNAME, userName);
    }

    /**
     * Opens the screen without the return-to-home behaviour, so a successful login ends with
     * setResult(RESULT_OK) and finish().
     */
    public static void launch(Activity activity) {
        launchWithHomeExtra(activity, false);
    }

    public static void launchWithHomeExtra(Activity activity, boolean isHomeExtra) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(KEY_RETURN_TO_HOME, isHomeExtra);
        activity.startActivity(intent);
    }

    public static void promptLogin(Activity activity){
        promptOrLaunch(activity, true);
    }

    /**
     * With prompt true, a dialog explains that only logged-in users can download. Its negative
     * button, labelled "login now", opens this screen for result with request code 0, and its
     * positive "later" button only dismisses. With prompt false, the screen opens directly with
     * the same request code.
     */
    public static void promptOrLaunch(Activity activity, boolean prompt) {
        if(prompt) {
            new CustomLayoutDialog.Builder(activity)
                    .setLayoutResId(R.layout.dialog_base_1)
                    .setNegativeButton(activity.getString(R.string.login_now), (dialogInterface, which) -> {
                        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 0);
                        dialogInterface.dismiss();
                    })
                    .setPositiveButton(activity.getString(R.string.later_say), (dialogInterface, which) -> dialogInterface.dismiss())
                    .setMessage(activity.getString(R.string.resources_only_users_can_download_haha))
                    .create()
                    .show();
        }else{
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 0);
        }
    }
}
