/*
 * Shows and edits the signed-in user's profile. onCreate inflates the layout, wires the clickable
 * views to onClick, reads the current user from App and fills the nickname field and avatar.
 * Saving validates the nickname and writes any newly picked avatar bitmap to a file under the base
 * directory, recording its name in PreferenceStore. It then either finishes at once or, when the
 * nickname differs, sends an update request and copies the accepted edits back into the stored
 * user. Other clicks open the reset or mobile-binding screens, start a data sync that closes the
 * screen on success, or run a two-step account deletion that ends in logout and a return to home.
 * A picked bitmap travels from onImageReady to saveAvatarToFile as a tag on the avatar view.
 */
package com.elsatro.jlpt.modules.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseImagePickerActivity;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.data.network.model.req.ReqUserRegisterBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.home.HomeActivity;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

import unnamed.AnalyticsUtils;
import unnamed.ErrorConsumer;
import unnamed.FileUtils;
import com.bumptech.glide.RequestBuilder;
import unnamed.ImageUrlHelper;
import unnamed.InputDialogHelper;
import unnamed.KeyboardUtils;
import unnamed.Logger2;
import unnamed.PathProvider;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.ThumbnailEncoder;
import unnamed.ToastManager;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.UserCenterFragment;
import unnamed.UserRepository;

public class UserInfoActivity extends BaseImagePickerActivity implements View.OnClickListener {
    // 用户对象
    public UserBean mUserBean;
    // 更新用户对象
    public ReqUserRegisterBean mReqUserRegisterBean = new ReqUserRegisterBean();
    // 昵称输入框
    public EditText mEdtNickName;
    public CircleImageView mImgAvatar;

    /**
     * Preference key under which saveAvatarToFile stores the file name of the last saved avatar,
     * and from which loadAvatar reads it back.
     */
    public static final String avatarPathKey = StringDecoder.decode("", "");

    @Override
    public boolean isCropEnabled() {
        return true;
    }

    @Override
    public boolean shouldCropDirectly() {
        return false;
    }

    @Override
    public void onImageReady(Bitmap bitmap) {
        // The bitmap is both shown and kept as a tag keyed by R.id.img_avatar; saveAvatarToFile
        // looks only at this tag, so nothing is written to disk until an image has arrived here.
        mImgAvatar.setImageBitmap(bitmap);
        mImgAvatar.setTag(R.id.img_avatar, bitmap);
    }

    private void initViews() {
        // Must run after setContentView, because every lookup searches the inflated layout; a
        // missing id would make these calls throw.
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_reset_sync_hint).setOnClickListener(this);
        findViewById(R.id.rl_reset).setOnClickListener(this);
        KeyboardUtils.setupKeyboardDismiss(findViewById(R.id.rl_root), this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_uesr);
        mEdtNickName = findViewById(R.id.edt_nick_name);
        ((TextView) findViewById(R.id.btn_save)).setOnClickListener(this);
        mImgAvatar = findViewById(R.id.img_avatar);
        mImgAvatar.setOnClickListener(this);
        findViewById(R.id.ll_unregister).setOnClickListener(this);

        // setupMobileBinding reads App's user directly, because mUserBean has not been assigned
        // yet when initViews runs.
        setupMobileBinding();
    }

    public final void setupMobileBinding() {
        View mBindingView = findViewById(R.id.rl_binding);
        // The binding row is shown and made clickable only when the current user has a non-empty
        // mobile number; with a null or empty number it is hidden and gets no listener, so its
        // onClick case cannot fire.
        if (!TextUtils.isEmpty(App.getInstance2().getUserInfo().getMobile())) {
            mBindingView.setVisibility(View.VISIBLE);
            mBindingView.setOnClickListener(this);
        } else {
            mBindingView.setVisibility(View.GONE);
        }
    }

    // 验证昵称输入
    public final boolean validateNickname() {
        // The text is trimmed first, so input of only spaces counts as empty, shows the error
        // toast and returns false, which stops the save in onClick before anything is written.
        if (TextUtils.isEmpty(mEdtNickName.getText().toString().trim())) {
            final ToastManager manager = ToastManager.getInstance();
            manager.showToast(R.string.hint_avatar_error);
            return false;
        }
        return true;
    }



    // 加载用户资料
    public final void loadProfile() {
        mEdtNickName.setText(mUserBean.getNickName());

        // 加载头像
        int placeholder = UserCenterFragment.pickRandomAvatar();
        loadAvatar(getApplicationContext(), placeholder, mImgAvatar, mUserBean);
    }

    /**
     * Picks one image source in a fixed order: a local avatar file, then the user's remote avatar
     * URL, then the placeholder alone. When PreferenceStore holds a saved file name the local path
     * is built from it; otherwise a fixed file under the base directory is tried. Each branch that
     * loads a real image also uses the placeholder as its loading and error image and turns off
     * the transition animation.
     */
    public static void loadAvatar(Context context, int placeholder, ImageView imageView, UserBean userBean) {
        // An empty string here means saveAvatarToFile has not recorded an avatar file yet.
        final String path = PreferenceStore.getInstance().getString(avatarPathKey, "");
        if (!TextUtils.isEmpty(path)) {
            String pathAll = String.format(StringDecoder.decode("", ""), PathProvider.getBaseDir(), String.format(StringDecoder.decode("", ""), path));
            // A stored name whose file no longer exists falls through to the remote avatar, and
            // then to the placeholder if the user has no avatar URL.
            if (FileUtils.exists(pathAll)) {
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(ImageUrlHelper.toModel(pathAll))
                        .fitCenter())
                        .placeholder(placeholder))
                        .error(placeholder))
                        .dontAnimate())
                        .into(imageView);
            } else if (!TextUtils.isEmpty(userBean.getAvatar())) {
                // 加载头像
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(ImageUrlHelper.toModel(userBean.getAvatar()))
                        .fitCenter())
                        .placeholder(placeholder))
                        .error(placeholder))
                        .dontAnimate())
                        .into(imageView);
            } else {
                ((RequestBuilder) Glide.with(context).load(placeholder).fitCenter()).into(imageView);
            }
        } else {
            // Without a stored name a fixed local file under the base directory is checked
            // instead, with the same fallback order as above.
            String pathAll = String.format(StringDecoder.decode("", ""), PathProvider.getBaseDir(), StringDecoder.decode("", ""));
            if (FileUtils.exists(pathAll)) {
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(ImageUrlHelper.toModel(pathAll))
                        .fitCenter())
                        .placeholder(placeholder))
                        .error(placeholder))
                        .dontAnimate())
                        .into(imageView);
            } else if (!TextUtils.isEmpty(userBean.getAvatar())) {
                // 加载头像
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(ImageUrlHelper.toModel(userBean.getAvatar()))
                        .fitCenter())
                        .placeholder(placeholder))
                        .error(placeholder))
                        .dontAnimate())
                        .into(imageView);
            } else {
                ((RequestBuilder) Glide.with(context).load(placeholder).fitCenter()).into(imageView);
            }
        }
    }

    /**
     * Compares the trimmed field with the stored nickname, so adding only leading or trailing
     * spaces is not a change; a null stored nickname always counts as changed, since
     * String.equals(null) is false.
     */
    public final boolean isNicknameChanged() {
        // 昵称修改判断
        return !mEdtNickName.getText().toString().trim().equals(mUserBean.getNickName());
    }

    // 同步用户数据
    public final void syncAndFinish() {
        // Only one sync may run: while a login sync is in progress a toast is shown and nothing
        // starts. Otherwise an overlay covers the screen until the callback removes it.
        if (!UserInfoSyncUtils.getInstance().isLoginSyncing()) {
            TipOverlay.getInstance().showMessage(UserInfoActivity.this, false, getString(R.string.sync_pulling));
            UserInfoSyncUtils.getInstance().syncLocalData(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) {
                    TipOverlay.getInstance().removeImmediately();
                    // On success the sync state is reset, the completion is reported to analytics
                    // and the screen closes; on failure it stays open and shows a toast.
                    if (result) {
                        UserInfoSyncUtils.getInstance().resetAll();
                        AnalyticsUtils.onSyncComplete();
                        finish();
                    } else {
                        ToastManager.getInstance().showToast(getString(R.string.sync_failed_to_get_data));
                    }
                }
            }, true, false);
        } else {
            ToastManager.getInstance().showToast(getString(R.string.sync_already_in_progress));
        }
    }

    public final void saveAvatarToFile() {
        // Does nothing unless onImageReady has stored a bitmap in the avatar tag, so an unchanged
        // avatar is never rewritten.
        if (mImgAvatar != null && mImgAvatar.getTag(R.id.img_avatar) != null) {
            Bitmap bitmap = (Bitmap) mImgAvatar.getTag(R.id.img_avatar);
            // System.nanoTime gives each save a new file name, and that name is what
            // PreferenceStore records for loadAvatar.
            final String fileName = String.valueOf(System.nanoTime());

            File fileTo = new File(PathProvider.getBaseDir(), String.format(StringDecoder.decode("", ""), fileName));
            try {
                if (!fileTo.exists()) {
                    fileTo.createNewFile();
                }
                ThumbnailEncoder.saveBitmap(fileTo, bitmap);
                // The preference is updated only after the bitmap has been written; on IOException
                // it keeps the previous name, and the error is shown and logged.
                PreferenceStore.getInstance().putString(avatarPathKey, fileName);
            } catch (IOException e) {
                ToastManager.getInstance().showToast(e.getMessage());
                Logger2.logError(e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // Order matters: the nickname is validated first, so an empty name saves nothing at
            // all. The avatar is written even when the nickname is unchanged, and only a changed
            // nickname triggers a server request; otherwise success is reported without one.
            case R.id.btn_save:
                if (!validateNickname()) {
                    return;
                }
                saveAvatarToFile();
                // 判断是否需要修改资料
                if (isNicknameChanged()) {
                    // This overlay stays up until one of submitProfileUpdate's callbacks removes
                    // it.
                    TipOverlay.getInstance().showWithTapDismiss(UserInfoActivity.this, false);
                    submitProfileUpdate();
                } else {
                    ToastManager.getInstance().showToast(R.string.update_success);
                    finish();
                }
                break;
            case R.id.rl_reset:
                ResetManagerActivity.launch(this);
                break;
            case R.id.tv_reset_sync_hint:
                // In the sync hint dialog only the previous-button callback starts the sync; the
                // done button keeps the default behaviour.
                TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                    @Override
                    public void onDoneClicked() {
                        super.onDoneClicked();
                    }

                    @Override
                    public void onPreviousClicked() {
                        super.onPreviousClicked();
                        onSyncRequested(UserInfoActivity.this);
                    }
                }).showDetailed(UserInfoActivity.this, false, getString(R.string.how_to_sync),  getString(R.string.sync_title), getString(R.string.sync_content));
                break;
            case R.id.ll_unregister:
                confirmAccountDeletion();
                break;
            case R.id.img_avatar:
                // The picked and cropped image comes back through onImageReady.
                checkPermissionAndShowSource();
                break;
            case R.id.rl_binding:
                UpdateBindMobileActivity.start(this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews runs before mUserBean is assigned and loadProfile after it, since loadProfile
        // reads mUserBean.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        initViews();
        mUserBean = App.getInstance2().getUserInfo();
        // 加载资料
        loadProfile();
    }

    // 退出登录
    public final void logoutAndGoHome() {
        // The logout message is shown through runOnWorker; when it is dismissed this screen
        // finishes and HomeActivity is launched.
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                    @Override
                    public void onDismissedHook() {
                        super.onDismissedHook();
                        finish();
                        HomeActivity.launchHomeAndFinish(UserInfoActivity.this);
                    }
                }).showMessage(UserInfoActivity.this, false, getString(R.string.logout_success), getString(R.string.now_home));
            }
        });
    }

    // 确认注销账号
    public final void confirmAccountDeletion() {
        // Deletion needs two confirmations: the warning dialog's previous button removes the
        // warning and opens an input dialog, and only that dialog's runnable sends the unregister
        // request.
        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
            }

            @Override
            public void onPreviousClicked() {
                super.onPreviousClicked();
                TipOverlay2.getInstance().removeFromParent();
                InputDialogHelper.show(UserInfoActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        // 进行注销
                        TipOverlay.getInstance().showMessage(UserInfoActivity.this, false, getString(R.string.deleting_account));
                        // Response handling: code 0 with true data resets sync state and, if the
                        // user is still logged in, logs out through logoutAndGoHome; code 0 with
                        // false data only hides the overlay; any other code shows the server
                        // message; a request error shows the exception message.
                        addDisposable(UserRepository.getInstance().unregister().subscribe(new Consumer<BaseResponse<Boolean>>() {
                            @Override
                            public void accept(BaseResponse<Boolean> val) {
                                TipOverlay.getInstance().removeImmediately();
                                if (val.getCode() == 0) {
                                    if (val.getData()) {
                                        UserInfoSyncUtils.getInstance().resetAll();
                                        // 已登录，进行退出
                                        if (PreferenceStore.getInstance().isLoggedIn()) {
                                            onLogoutRequested(UserInfoActivity.this);
                                        }
                                    }
                                } else {
                                    ToastManager.getInstance().showToast(val.getMsg());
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
                }, getString(R.string.enter_unregister_hint));
            }
        }).showDetailedWithBackground(UserInfoActivity.this, false, Html.fromHtml(getString(R.string.unregister_hint_content)), getString(R.string.reset_enter), getString(R.string.unregister_on_learning), R.drawable.ic_un_reg_disable);
    }

    /**
     * Static relay used by the sync hint dialog's listener; it calls syncAndFinish on the given
     * activity.
     */
    public static void onSyncRequested(UserInfoActivity activity) {
        activity.syncAndFinish();
    }

    // 应用用户资料更改到App
    public final void applyEditsToUser() {
        // Runs only after a successful update. The nickname is taken from the request bean, not
        // from the field, and only when the trimmed field differs from the stored name. The avatar
        // is copied only when the request holds one, gender is copied unconditionally, and the
        // result is then saved through App.
        final String nickName = mEdtNickName.getText().toString().trim();
        if (!nickName.equals(mUserBean.getNickName())) {
            mUserBean.setNickName(mReqUserRegisterBean.getNickName());
        }

        if (mReqUserRegisterBean.getAvatar() != null) {
            mUserBean.setAvatar(mReqUserRegisterBean.getAvatar());
        }

        mUserBean.setGender(mReqUserRegisterBean.getGender());

        App.getInstance2().saveUser(mUserBean);
    }

    /**
     * Static relay from the deletion callback to logoutAndGoHome.
     */
    public static void onLogoutRequested(UserInfoActivity activity) {
        activity.logoutAndGoHome();
    }

    // 提交用户资料修改
    public final void submitProfileUpdate() {
        // The request carries the trimmed nickname only when it differs from the stored one, plus
        // the user id taken from App's current user.
        final String nickName = mEdtNickName.getText().toString().trim();
        if (!nickName.equals(mUserBean.getNickName())) {
            mReqUserRegisterBean.setNickName(mEdtNickName.getText().toString().trim());
        }

        if (mReqUserRegisterBean.getAvatar() != null) {
            mReqUserRegisterBean.setAvatar(mReqUserRegisterBean.getAvatar());
        }

        mReqUserRegisterBean.setUserId(App.getInstance2().getUserInfo().getUserId());

        addDisposable(UserRepository.getInstance().updateUser(mReqUserRegisterBean).subscribe(new Consumer<BaseResponse<UserBean>>() {
            @Override
            public void accept(BaseResponse<UserBean> val) {
                // Every outcome, including the error callback below, removes the overlay that
                // onClick showed before calling this method.
                TipOverlay.getInstance().removeImmediately();
                // Code 0 applies the edits locally, shows success, returns RESULT_OK to the caller
                // and finishes; code 106 shows the register prompt; other codes show the server
                // message.
                if (val.getCode() == 0) {
                    onProfileSaved(UserInfoActivity.this);
                    ToastManager.getInstance().showToast(R.string.update_success);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (val.getCode() == 106) {
                    UserInfoActivity.this.showRegisterPrompt();
                } else {
                    ToastManager.getInstance().showToast(val.getMsg());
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

    /**
     * Static relay from the update callback to applyEditsToUser.
     */
    public static void onProfileSaved(UserInfoActivity activity) {
        // 应用到App
        activity.applyEditsToUser();
    }
}
