/*
 * Builds and drives the user-center screen inside a dialog fragment. onCreateView inflates the
 * layout; bindViews caches the header views; bindItems fills each menu row and records that row's
 * status TextView in itemTextViews. refreshUserViews then repaints the header for the logged-in or
 * logged-out state, and onActivityCreated, onResume, setUserVisibleHint and onActivityResult call
 * it again. onDestroyView drops the cached views, and the callbacks that test nickNameView skip
 * work while no layout exists. onClick routes each row to a screen, requires login for many of
 * them, and runs the update check, the manual sync and the logout-by-sync flow.
 */
package unnamed;

import com.elsatro.jlpt.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.data.network.model.resp.RespConfigBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.download.CacheActivity;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.news.AdDetailActivity;
import com.elsatro.jlpt.modules.nhk.NHKFavouriteListActivity;
import com.elsatro.jlpt.modules.pdf.MyPdfActivity;
import com.elsatro.jlpt.modules.points.ExchangeActivity;
import com.elsatro.jlpt.modules.points.ExchangeScoreActivity;
import com.elsatro.jlpt.modules.points.PointsActivity;
import com.elsatro.jlpt.modules.setting.AboutActivity;
import com.elsatro.jlpt.modules.setting.ConversationActivity;
import com.elsatro.jlpt.modules.setting.FeedBack;
import com.elsatro.jlpt.modules.setting.PermissionsActivity;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.user.BindMobileActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.modules.user.MyErrorReport;
import com.elsatro.jlpt.modules.user.PayActivity;
import com.elsatro.jlpt.modules.user.ShareTaskActivity;
import com.elsatro.jlpt.modules.user.SignTaskActivity;
import com.elsatro.jlpt.modules.user.UserInfoActivity;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class UserCenterFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Default avatar resources, indexed by pickRandomAvatar. Indexes 0 to 9 serve gender 1 and
     * indexes 10 to 25 serve every other gender, so the array length must stay 26 to match that
     * arithmetic.
     */
    public static final int[] AVATAR_RES_IDS;
    public static final String DEFAULT_KEY_ONE;
    /**
     * Preference key under which pickRandomAvatar stores the chosen avatar index; a stored value
     * of 0 counts as not yet chosen and triggers a new pick.
     */
    public static final String PREF_KEY_AVATAR;
    public TextView adFreeBadge;
    public CircleImageView avatarView;
    public View bindMobileItem;
    /**
     * The pay line row (layout id v_pay_line), shown by refreshUserViews only while logged in.
     */
    public View contentGroup;
    public TextView levelView;
    /**
     * Holds the logout control (tv_logout); refreshUserViews shows it only in the logged-in state,
     * and syncUserInfo hides it after a successful reset.
     */
    public View loggedInView;
    public TextView nickNameView;
    public View payItem;
    public TextView scoreView;
    /**
     * Status TextViews of the menu rows, keyed by row view id. bindItem fills the map;
     * setItemText, refreshMessageBadge, refreshUserViews and updateVipExpiry read it.
     * onDestroyView clears it so no view of a destroyed layout is reached.
     */
    public SparseArray<TextView> itemTextViews = new SparseArray<>();
    public TextView userIdView;
    public TextView vipExpireView;

    static {
        // default avatars: first ten for male users, the remaining sixteen for the others
        int[] ids = new int[26];
        ids[0] = R.raw.ic_head_1;
        ids[1] = R.raw.ic_head_2;
        ids[2] = R.raw.ic_head_3;
        ids[3] = R.raw.ic_head_4;
        ids[4] = R.raw.ic_head_f_1;
        ids[5] = R.raw.ic_head_f_2;
        ids[6] = R.raw.ic_head_f_3;
        ids[7] = R.raw.ic_head_f_4;
        ids[8] = R.raw.ic_head_f_5;
        ids[9] = R.raw.ic_head_f_6;
        ids[10] = R.raw.ic_head_m_1;
        ids[11] = R.raw.ic_head_m_2;
        ids[12] = R.raw.ic_head_m_3;
        ids[13] = R.raw.ic_head_m_4;
        ids[14] = R.raw.ic_head_m_5;
        ids[15] = R.raw.ic_head_m_6;
        ids[16] = R.raw.ic_head_m_7;
        ids[17] = R.raw.ic_head_m_8;
        ids[18] = R.raw.ic_head_m_9;
        ids[19] = R.raw.ic_head_m_10;
        ids[20] = R.raw.ic_head_m_11;
        ids[21] = R.raw.ic_head_m_12;
        ids[22] = R.raw.ic_head_m_13;
        ids[23] = R.raw.ic_head_m_14;
        ids[24] = R.raw.ic_head_m_15;
        ids[25] = R.raw.ic_head_m_16;
        AVATAR_RES_IDS = ids;
        DEFAULT_KEY_ONE = StringDecoder.decode("", "");
        PREF_KEY_AVATAR = StringDecoder.decode("", "");
    }

    /**
     * Maps a rank level to one of three titles: below 5, 5 to 9, and 10 or more. For example,
     * level 7 gives the user_center_5 string. Negative levels fall in the first band.
     */
    public static String getRankTitle(int rLv) {
        if (rLv < 5) {
            return App.getInstance2().getString(R.string.user_center_4);
        }
        if (rLv < 10) {
            return App.getInstance2().getString(R.string.user_center_5);
        }
        return App.getInstance2().getString(R.string.user_center_6);
    }

    /**
     * Builds the colored level text for a user. When addNickname is set, the given user's VIP
     * level is 0 and the current app user's rank level is 0, only the plain nickname is returned.
     * Otherwise a builder starts with the formatted nickname (or empty). It adds a rank segment
     * and a VIP segment; each holds a title, the level number and separators, colored as one span.
     */
    public static CharSequence buildUserInfoText(UserBean user, boolean addNickname) {
        if (addNickname && user.getVlv() == 0 && App.getInstance2().getUserInfo().getRlv() == 0) {
            return user.getNickName();
        }
        CharSequence desp;
        boolean vip = App.isVipUser();
        SpannableStringBuilder spb = new SpannableStringBuilder(addNickname ? String.format(StringDecoder.decode("", ""), new Object[]{user.getNickName()}) : "");
        int start;
        // The rank segment is gated on the current app user's level, but its title and number come
        // from the passed user. For example, a passed rank of 12 yields the user_center_6 title
        // followed by "12".
        if (App.getInstance2().getUserInfo().getRlv() > 0) {
            start = spb.length();
            desp = getRankTitle(user.getRlv());
            spb.append(desp);
            spb.append(StringDecoder.decode("", ""));
            spb.append(String.valueOf(user.getRlv()));
            spb.append(StringDecoder.decode("", ""));
            int end = spb.length();
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text appended after this point, such
            // as the newline, does not inherit the rank color.
            spb.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099760)), start, end, 33);
        }
        if (user.getVlv() > 0) {
            // The newline uses the same test that added the rank segment, so a line break appears
            // only when both segments are present.
            if (App.getInstance2().getUserInfo().getRlv() > 0) {
                spb.append("\n");
            }
            start = spb.length();
            desp = getVipTitle(user.getVlv());
            spb.append(desp);
            spb.append(StringDecoder.decode("", ""));
            spb.append(String.valueOf(user.getVlv()));
            spb.append(StringDecoder.decode("", ""));
            int end = spb.length();
            // The VIP segment color follows App.isVipUser() for the current app, not the passed
            // user's VIP level.
            int i = vip ? 2131099747 : 2131099696;
            spb.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(i)), start, end, 33);
        }
        // The builder can only be empty here when addNickname is false and neither segment was
        // added, for example a user with no rank or VIP level from refreshUserViews; a fallback
        // string is shown instead.
        if (spb.length() == 0) {
            spb.append(App.getInstance2().getString(R.string.user_center_7));
        }
        return spb;
    }

    /**
     * Three VIP bands: below 10, 10 to 15, and 16 or more. For example, VIP level 16 gives
     * user_center_3 and level 15 gives user_center_2.
     */
    public static String getVipTitle(int vLv) {
        if (vLv < 10) {
            return App.getInstance2().getString(R.string.user_center_1);
        }
        if (vLv < 16) {
            return App.getInstance2().getString(R.string.user_center_2);
        }
        return App.getInstance2().getString(R.string.user_center_3);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views cached by bindViews and the rows recorded by
        // bindItems exist when the header is first painted.
        refreshUserViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. requestCode is not checked, so a successful return from any
        // screen started with code 1 (points, user info, pay) repaints the header. The message
        // badge is refreshed whatever the result.
        if (resultCode == -1) {
            refreshUserViews();
        }
        refreshMessageBadge();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_user_center, container, false);
        // bindViews and bindItems must both run before refreshUserViews, which dereferences the
        // cached header views and reads the sync and VIP rows from itemTextViews.
        bindViews(root);
        bindItems(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Nulling the views leaves nickNameView null, which onResume and setUserVisibleHint treat
        // as the sign that no layout is bound.
        this.loggedInView = null;
        this.contentGroup = null;
        this.payItem = null;
        this.bindMobileItem = null;
        this.avatarView = null;
        this.nickNameView = null;
        this.levelView = null;
        this.adFreeBadge = null;
        this.userIdView = null;
        this.scoreView = null;
        // bindItem refills this map on the next onCreateView.
        this.itemTextViews.clear();
        this.vipExpireView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run while no layout is bound, so the nickNameView check guards every view
        // access in the two refresh methods.
        if (this.nickNameView != null) {
            refreshMessageBadge();
            refreshUserViews();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Besides repainting, becoming visible starts checkVipStatus, which refreshes user info in
        // the background; becoming hidden does nothing.
        if (isVisibleToUser && this.nickNameView != null) {
            refreshUserViews();
            refreshMessageBadge();
            checkVipStatus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If logged out, the user is sent to login. Otherwise a stored share URL that starts
            // with the expected prefix opens in AdDetailActivity, and an empty or other value
            // falls back to ShareTaskActivity.
            case R.id.bg_promotion_task: {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptOrLaunch(getActivity(), false);
                    return;
                }
                String shareUrl = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), "");
                if (!TextUtils.isEmpty(shareUrl) && shareUrl.startsWith(StringDecoder.decode("", ""))) {
                    AdDetailActivity.start(getBaseActivity(), getString(R.string.user_center_34), shareUrl);
                    return;
                }
                ShareTaskActivity.start(getBaseActivity());
                return;
            }
            // The score task is reachable only when logged in; logged-out users get the login
            // prompt or login screen instead.
            case R.id.bg_score_task:
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptOrLaunch(getActivity(), false);
                    return;
                }
                SignTaskActivity.start(getBaseActivity());
                return;
            // Logout only shows a confirmation overlay. Its onPreviousClicked callback calls
            // syncUserInfo, which uploads local data before resetting the account. onDoneClicked
            // only runs the default behavior.
            case R.id.tv_logout:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                    @Override
                    public void onDoneClicked() {
                        super.onDoneClicked();
                    }

                    @Override
                    public void onPreviousClicked() {
                        super.onPreviousClicked();
                        UserCenterFragment.this.syncUserInfo();
                    }
                }).showDetailed(getActivity(), false, getString(R.string.user_center_44), getString(R.string.user_center_45), getString(R.string.user_center_46));
                return;
            // After the login check, VIP users go to ExchangeScoreActivity and everyone else to
            // ExchangeActivity.
            case R.id.tv_user_score:
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptOrLaunch(getActivity(), false);
                    return;
                }
                if (getBaseActivity().isVipUser()) {
                    ExchangeScoreActivity.startFrom(getBaseActivity());
                    return;
                }
                ExchangeActivity.start(getBaseActivity());
                return;
            case R.id.v_about:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                startActivity(new Intent(getActivity(), AboutActivity.class));
                return;
            // When logged out, these rows use promptLogin while the header and task items use
            // promptOrLaunch(..., false); each row keeps its own variant.
            case R.id.v_bind_mobile:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                BindMobileActivity.start(getActivity());
                return;
            case R.id.v_cache:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                startActivity(new Intent(getActivity(), CacheActivity.class));
                return;
            case R.id.v_download:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                startActivity(new Intent(getActivity(), DownloadActivity.class));
                return;
            case R.id.v_estimate:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                openAppMarket();
                return;
            case R.id.v_feedback:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                startActivity(new Intent(getActivity(), FeedBack.class));
                return;
            case R.id.v_my_error_report:
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                MyErrorReport.start(getActivity());
                return;
            case R.id.v_my_message:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), ConversationActivity.class));
                return;
            case R.id.v_my_point:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                // Started for result with request code 1, so a RESULT_OK return repaints the
                // header through onActivityResult.
                startActivityForResult(new Intent(getActivity(), PointsActivity.class), 1);
                return;
            case R.id.v_my_study_report:
                // Both study rows hand off to the Flutter side with the current app language
                // label; the report row opens page type 0, and the room row opens the Flutter
                // home.
                FlutterChannelHandler.INSTANCE.openFlutterPageByType(getActivity(), BaseActivity.getAppLanguageLabel(getBaseActivity()), 0);
                return;
            case R.id.v_my_study_room:
                FlutterChannelHandler.INSTANCE.openFlutterHome(getActivity(), BaseActivity.getAppLanguageLabel(getBaseActivity()));
                return;
            case R.id.v_nhk:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), NHKFavouriteListActivity.class));
                return;
            // The PDF screen requires both login and QuestionPdfBuilder.isEnabled(); when
            // disabled, a toast is shown instead of opening it.
            case R.id.v_pdf:
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (QuestionPdfBuilder.isEnabled()) {
                    MyPdfActivity.start(getBaseActivity());
                    return;
                }
                ToastManager.getInstance().show(getString(R.string.user_center_38));
                return;
            case R.id.v_permissions:
                PermissionsActivity.start(getBaseActivity());
                return;
            // The privacy, third-party, info-collection and user-agreement rows each open a fixed
            // address in AdDetailActivity under a localized title, with no login check.
            case R.id.v_privacy:
                AdDetailActivity.start(getBaseActivity(), getString(R.string.user_center_47), StringDecoder.decode("", ""));
                return;
            case R.id.v_privacy_info_collection:
                AdDetailActivity.start(getBaseActivity(), getString(R.string.user_center_50), StringDecoder.decode("", ""));
                return;
            case R.id.v_privacy_third_part:
                AdDetailActivity.start(getBaseActivity(), getString(R.string.user_center_49), StringDecoder.decode("", ""));
                return;
            case R.id.v_setting:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                SettingActivity.launch(getBaseActivity());
                return;
            case R.id.v_share_to_friend:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                // The share panel is shown with a listener adapter that overrides nothing, so
                // share results cause no action here.
                SharePanel.getInstance().show(getActivity(), new SharePanel.ShareListenerAdapter() {});
                return;
            // Manual sync requires login. If a login sync is already running, only a busy text is
            // shown on the row. Otherwise the row shows a progress text and syncLocalData is
            // called with both flags true.
            case R.id.v_sync:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (UserInfoSyncUtils.getInstance().isLoginSyncing()) {
                    setItemText(R.id.v_sync, getString(R.string.user_center_37));
                    return;
                }
                setItemText(R.id.v_sync, getString(R.string.user_center_35));
                UserInfoSyncUtils.getInstance().syncLocalData(new Consumer<Boolean>() {
                    public void accept(Boolean aBoolean) {
                        // The callback can arrive after the fragment is detached, so the row is
                        // touched only while attached. Success shows the new relative sync time;
                        // failure shows a failure text.
                        if (UserCenterFragment.this.isActivityAttached()) {
                            if (aBoolean.booleanValue()) {
                                UserCenterFragment.this.setItemText(R.id.v_sync, TimeHelper.getInstance().formatRelativeTime(UserInfoSyncUtils.getInstance().getSqlSyncTime()));
                            } else {
                                UserCenterFragment.this.setItemText(R.id.v_sync, UserCenterFragment.this.getString(R.string.user_center_36));
                            }
                        }
                    }
                }, true, true);
                return;
            // Update check: a blocking overlay is shown and the config is fetched. The success and
            // error consumers both remove the overlay, so it does not stay up after either
            // outcome. The subscription is registered through addDisposable.
            case R.id.v_update:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                TipOverlay.getInstance().show(getActivity());
                addDisposable(ApiClient2.getInstance().getConfig(StringDecoder.decode("", "")).subscribe(new Consumer<BaseResponse<RespConfigBean>>() {
                    public void accept(BaseResponse<RespConfigBean> resp) {
                        TipOverlay.getInstance().removeImmediately();
                        // A zero code means success. Every branch inside this block returns, so
                        // the toast with the server message below it is reached only for a nonzero
                        // code.
                        if (resp.getCode() == 0) {
                            final RespConfigBean configBean = (RespConfigBean) resp.getData();
                            if (configBean == null) {
                                ToastManager.getInstance().showText(UserCenterFragment.this.getString(R.string.user_center_43));
                                return;
                            } else if (configBean.getConfigNote().compareTo(AppVersionInfo.getVersionName(UserCenterFragment.this.getContext())) > 0) {
                                // For a newer version, an empty extra shows one toast. An extra
                                // with the expected prefix offers a dialog whose onPreviousClicked
                                // opens the extra as a page titled with the version. Any other
                                // extra shows a different toast.
                                if (TextUtils.isEmpty(configBean.getConfigExtra())) {
                                    ToastManager.getInstance().showText(String.format(UserCenterFragment.this.getString(R.string.user_center_41), new Object[]{configBean.getConfigNote()}));
                                    return;
                                } else if (configBean.getConfigExtra().startsWith(StringDecoder.decode("", ""))) {
                                    TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                                        @Override
                                        public void onDoneClicked() {
                                            super.onDoneClicked();
                                        }

                                        @Override
                                        public void onPreviousClicked() {
                                            super.onPreviousClicked();
                                            AdDetailActivity.start(UserCenterFragment.this.getBaseActivity(), configBean.getConfigNote(), configBean.getConfigExtra());
                                        }
                                    }).showDetailed(UserCenterFragment.this.getActivity(), false, String.format(UserCenterFragment.this.getString(R.string.user_center_39), new Object[]{configBean.getConfigNote()}), UserCenterFragment.this.getString(R.string.user_center_399), UserCenterFragment.this.getString(R.string.user_center_391));
                                    return;
                                } else {
                                    ToastManager.getInstance().showText(String.format(UserCenterFragment.this.getString(R.string.user_center_40), new Object[]{configBean.getConfigNote()}));
                                    return;
                                }
                            } else {
                                ToastManager.getInstance().showText(UserCenterFragment.this.getString(R.string.user_center_42));
                                return;
                            }
                        }
                        ToastManager.getInstance().showText(resp.getMsg());
                    }
                }, new ErrorConsumer() {
                    // Runs the shared error handling first, then removes the overlay shown before
                    // the request.
                    @Override
                    public void accept(Throwable t) {
                        super.accept(t);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
                return;
            case R.id.v_user_agreement:
                AdDetailActivity.start(getBaseActivity(), getString(R.string.user_center_48), StringDecoder.decode("", ""));
                return;
            case R.id.v_user_info:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptOrLaunch(getActivity(), false);
                    return;
                }
                // Request code 1 routes the return through onActivityResult, so edits made in
                // UserInfoActivity show up after a RESULT_OK return.
                startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 1);
                return;
            case R.id.v_vip_access:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                // The pay screen needs no login check here. Its RESULT_OK return repaints VIP
                // state through onActivityResult.
                startActivityForResult(new Intent(getActivity(), PayActivity.class), 1);
                return;
            default:
                return;
        }
    }

    /**
     * Opens the app's market page with a URI made of a fixed prefix followed by this package name
     * and a fixed intent action. If no activity handles the intent, ActivityNotFoundException is
     * caught and logged, and the tap has no visible effect.
     */
    private void openAppMarket() {
        try {
            Uri uri = Uri.parse(StringDecoder.decode("", "") + getActivity().getPackageName());
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setData(uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.error(StringDecoder.decode("", ""), e.getMessage());
        }
    }

    /**
     * Caches the header views and registers this fragment as the click handler for the user info,
     * score task, promotion task, logout and score views; menu rows get their listener in
     * bindItem. findViewById results are used without null checks, so the layout must contain
     * every id.
     */
    public final void bindViews(View root) {
        root.findViewById(R.id.v_user_info).setOnClickListener(this);
        root.findViewById(R.id.bg_score_task).setOnClickListener(this);
        root.findViewById(R.id.bg_promotion_task).setOnClickListener(this);
        this.loggedInView = root.findViewById(R.id.tv_logout);
        this.loggedInView.setOnClickListener(this);
        this.nickNameView = (TextView) root.findViewById(R.id.tv_nick_name);
        this.levelView = (TextView) root.findViewById(R.id.tv_user_glory);
        this.contentGroup = root.findViewById(R.id.v_pay_line);
        this.payItem = root.findViewById(R.id.v_vip_access);
        this.bindMobileItem = root.findViewById(R.id.v_bind_mobile);
        this.vipExpireView = (TextView) root.findViewById(R.id.tv_user_vip);
        this.adFreeBadge = (TextView) root.findViewById(R.id.tv_user_ad_free);
        this.userIdView = (TextView) root.findViewById(R.id.tv_user_name);
        this.scoreView = (TextView) root.findViewById(R.id.tv_user_score);
        this.scoreView.setOnClickListener(this);
        this.avatarView = (CircleImageView) root.findViewById(R.id.head_icon);
    }

    /**
     * Fills every menu row through bindItem. The VIP row wording depends on App.isVipUser() at
     * bind time, and the sync row starts with the last sync time. The NHK row is bound only when a
     * stored flag is true; otherwise it is hidden (8 is View.GONE) and left out of itemTextViews,
     * so setItemText ignores it.
     */
    public final void bindItems(View root) {
        if (App.isVipUser()) {
            bindItem(root, R.id.v_vip_access, getString(R.string.user_center_8), getString(R.string.user_center_9), R.drawable.ic_user_center_vip);
        } else {
            bindItem(root, R.id.v_vip_access, getString(R.string.user_center_10), getString(R.string.user_center_11), R.drawable.ic_user_center_vip);
        }
        bindItem(root, R.id.v_sync, getString(R.string.user_center_12), TimeHelper.getInstance().formatRelativeTime(UserInfoSyncUtils.getInstance().getSqlSyncTime()), R.drawable.ic_user_center_sync);
        bindItem(root, R.id.v_pdf, getString(R.string.user_center_13), null, R.drawable.ic_user_center_pdf);
        if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false)) {
            bindItem(root, R.id.v_nhk, getString(R.string.user_center_14), null, R.drawable.ic_user_center_message);
        } else {
            root.findViewById(R.id.v_nhk).setVisibility(8);
        }
        bindItem(root, R.id.v_bind_mobile, getString(R.string.user_center_15), null, R.drawable.ic_user_center_phone);
        bindItem(root, R.id.v_about, getString(R.string.user_center_16), null, R.drawable.ic_user_center_about);
        bindItem(root, R.id.v_my_error_report, getString(R.string.user_center_17), null, R.drawable.ic_user_center_error_report);
        bindItem(root, R.id.v_estimate, getString(R.string.user_center_18), null, R.drawable.ic_user_center_comment);
        bindItem(root, R.id.v_my_study_report, getString(R.string.user_center_180), null, R.drawable.ic_home_study);
        bindItem(root, R.id.v_my_study_room, getString(2131822083), null, R.mipmap.ic_user_center_study_room);
        bindItem(root, R.id.v_download, getString(R.string.user_center_19), null, R.drawable.ic_user_center_download);
        bindItem(root, R.id.v_cache, getString(R.string.user_center_20), null, R.drawable.ic_user_center_cache_manager);
        bindItem(root, R.id.v_setting, getString(R.string.user_center_21), null, R.drawable.ic_user_center_setting);
        bindItem(root, R.id.v_update, getString(R.string.user_center_22), null, R.drawable.ic_user_center_upgrade);
        bindItem(root, R.id.v_feedback, getString(R.string.user_center_23), null, R.drawable.ic_user_center_suggestion);
        bindItem(root, R.id.v_share_to_friend, getString(R.string.user_center_24), null, R.drawable.ic_user_center_share);
        bindItem(root, R.id.v_my_message, getString(R.string.user_center_25), null, R.drawable.ic_user_center_message);
        bindItem(root, R.id.v_my_point, getString(R.string.user_center_26), null, R.drawable.ic_user_center_score);
        bindItem(root, R.id.v_permissions, getString(R.string.user_center_27), null, R.drawable.ic_user_center_setting);
        bindItem(root, R.id.v_privacy, getString(R.string.user_center_28), null, R.drawable.ic_user_center_agreement);
        bindItem(root, R.id.v_user_agreement, getString(R.string.user_center_29), null, R.drawable.ic_user_center_agreement);
        bindItem(root, R.id.v_privacy_third_part, getString(R.string.user_center_30), null, R.drawable.ic_user_center_manifest);
        bindItem(root, R.id.v_privacy_info_collection, getString(R.string.user_center_31), null, R.drawable.ic_user_center_third_party);
    }

    /**
     * Looks up a row container by id, routes its clicks to onClick and sets its title, icon and
     * status text, then records the status view under the same id. A null descpText leaves the
     * status empty. The container must hold the tv_item_name, iv_item_icon and tv_item_status
     * children, or the casts and setText calls fail.
     */
    public final void bindItem(View root, int viewId, String title, String descpText, int resId) {
        View container = root.findViewById(viewId);
        container.setOnClickListener(this);
        TextView textView = (TextView) container.findViewById(R.id.tv_item_name);
        ImageView imageView = (ImageView) container.findViewById(R.id.iv_item_icon);
        TextView descpView = (TextView) container.findViewById(R.id.tv_item_status);
        textView.setText(title);
        imageView.setImageResource(resId);
        descpView.setText(descpText);
        textView.setText(title);
        descpView.setText(descpText);
        // SparseArray.append replaces the value for a key that is already present, so rebinding
        // after a new view keeps one entry per row.
        this.itemTextViews.append(viewId, descpView);
    }

    /**
     * Repaints the header and row states from the stored login flag and user info. It must run
     * after bindViews and bindItems, because the logged-out branch reads the sync and VIP rows
     * from itemTextViews without a null check.
     */
    public final void refreshUserViews() {
        if (PreferenceStore.getInstance().isLoggedIn()) {
            long uid;
            TextView textView;
            // In this method, 0 is View.VISIBLE and 8 is View.GONE.
            this.loggedInView.setVisibility(0);
            this.userIdView.setVisibility(0);
            this.levelView.setVisibility(0);
            boolean isVip = App.isVipUser();
            this.nickNameView.setText(App.getInstance2().getUserInfo().getNickName());
            this.levelView.setText(buildUserInfoText(App.getInstance2().getUserInfo(), false));
            // The bind-mobile row appears only for logged-in users who have no mobile number.
            if (!TextUtils.isEmpty(App.getInstance2().getUserInfo().getMobile())) {
                this.bindMobileItem.setVisibility(8);
            } else {
                this.bindMobileItem.setVisibility(0);
            }
            this.contentGroup.setVisibility(0);
            this.payItem.setVisibility(0);
            // Badge states: an ad-free user gets the rank_5 badge, plus the VIP expiry only if
            // also VIP. A VIP user without ad-free gets the rank_3 badge and the expiry. Anyone
            // else has both the badge and the expiry hidden.
            if (App.getInstance2().getUserInfo().isAdFree()) {
                this.adFreeBadge.setVisibility(0);
                this.adFreeBadge.setBackgroundResource(R.drawable.shape_grammar_rank_5);
                this.adFreeBadge.setText(R.string.user_center_ad_free);
                if (isVip) {
                    updateVipExpiry();
                } else {
                    this.vipExpireView.setVisibility(8);
                }
            } else if (isVip) {
                this.adFreeBadge.setVisibility(0);
                this.adFreeBadge.setBackgroundResource(R.drawable.shape_grammar_rank_3);
                this.adFreeBadge.setText(R.string.user_center_ad_free2);
                updateVipExpiry();
            } else {
                this.vipExpireView.setVisibility(8);
                this.adFreeBadge.setVisibility(8);
            }
            // The user name's prefix selects the login-type format string used to label the id; a
            // name matching none of the four prefixes uses the email format.
            String userName = App.getInstance2().getUserInfo().getUserName();
            // the shown id is the user id shifted by a fixed offset
            if (userName.startsWith(StringDecoder.decode("", ""))) {
                textView = this.userIdView;
                // For example, user id 123 is shown as 19900123; every branch applies the same
                // offset.
                uid = App.getInstance2().getUserInfo().getUserId() + 19900000L;
                textView.setText(String.format(getString(R.string.user_center_id_wechat), new Object[]{Long.valueOf(uid)}));
            } else if (userName.startsWith(StringDecoder.decode("", ""))) {
                textView = this.userIdView;
                uid = App.getInstance2().getUserInfo().getUserId() + 19900000L;
                textView.setText(String.format(getString(R.string.user_center_id_qq), new Object[]{Long.valueOf(uid)}));
            } else if (userName.startsWith(StringDecoder.decode("", ""))) {
                textView = this.userIdView;
                uid = App.getInstance2().getUserInfo().getUserId() + 19900000L;
                textView.setText(String.format(getString(R.string.user_center_id_webo), new Object[]{Long.valueOf(uid)}));
            } else if (userName.startsWith(StringDecoder.decode("", ""))) {
                textView = this.userIdView;
                uid = App.getInstance2().getUserInfo().getUserId() + 19900000L;
                textView.setText(String.format(getString(R.string.user_center_id_phone), new Object[]{Long.valueOf(uid)}));
            } else {
                textView = this.userIdView;
                uid = App.getInstance2().getUserInfo().getUserId() + 19900000L;
                textView.setText(String.format(getString(R.string.user_center_id_email), new Object[]{Long.valueOf(uid)}));
            }
            // The score label is formatted from the stored integer score and made visible only in
            // this logged-in branch.
            this.scoreView.setText(String.format(getString(R.string.user_center_scores), new Object[]{Integer.valueOf(App.getInstance2().getUserInfo().getScore())}));
            this.scoreView.setVisibility(0);
            // The default avatar chosen by pickRandomAvatar is handed to loadAvatar together with
            // the user info.
            UserInfoActivity.loadAvatar(getActivity(), pickRandomAvatar(), this.avatarView, App.getInstance2().getUserInfo());
            // The sync row first shows the last sync time, then is overwritten with the syncing
            // text while a login sync is running.
            setItemText(R.id.v_sync, TimeHelper.getInstance().formatRelativeTime(UserInfoSyncUtils.getInstance().getSqlSyncTime()));
            if (UserInfoSyncUtils.getInstance().isLoginSyncing()) {
                setItemText(R.id.v_sync, getString(R.string.user_center_syncing));
                return;
            }
            return;
        }
        // Logged-out state: the nickname view shows the login prompt, the default avatar is set,
        // every user-specific view is hidden, and the sync and VIP row texts are cleared.
        this.nickNameView.setText(R.string.user_center_click_to_login);
        this.userIdView.setVisibility(8);
        this.scoreView.setVisibility(8);
        this.adFreeBadge.setVisibility(8);
        this.levelView.setVisibility(8);
        this.avatarView.setImageResource(R.drawable.ic_user_center_default_avatar);
        this.loggedInView.setVisibility(8);
        this.contentGroup.setVisibility(8);
        this.payItem.setVisibility(8);
        ((TextView) this.itemTextViews.get(R.id.v_sync)).setText("");
        ((TextView) this.itemTextViews.get(R.id.v_vip_access)).setText("");
        this.vipExpireView.setVisibility(8);
        this.bindMobileItem.setVisibility(8);
    }

    /**
     * Returns the avatar resource for the stored index, choosing one on first use from the server
     * clock. Gender 1 takes time mod 10 (indexes 0 to 9); others take time mod 16 plus 10 (indexes
     * 10 to 25). For example, a time ending in 37 ms gives index 7 for gender 1, and a mod-16
     * result of 3 gives others index 13. Math.max turns a negative remainder into 0. The choice is
     * saved for later calls.
     */
    public static int pickRandomAvatar() {
        PreferenceStore store = PreferenceStore.getInstance();
        String str = PREF_KEY_AVATAR;
        int index = store.getInt(str, 0);
        if (index == 0) {
            if (1 == App.getInstance2().getUserInfo().getGender()) {
                index = Math.max(0, (int) (TimeHelper.getInstance().getServerTimeMillis() % 10L));
            } else {
                index = Math.max(0, (int) (TimeHelper.getInstance().getServerTimeMillis() % 16L)) + 10;
            }
            PreferenceStore.getInstance().putInt(str, index);
        }
        return AVATAR_RES_IDS[index];
    }

    /**
     * Shows the VIP scope tag and the expiry text of the VIP row. All-rank VIPs get a fixed tag;
     * others get a tag built from their rank exam level in upper case. The remaining time is
     * measured from the server's current time, formatted by formatDate, to the stored expiry
     * string. 604800000 ms is 7 × 24 × 3600 × 1000. Beyond that, the row shows the text before the
     * first space of the expiry; otherwise it shows a will-expire text in the accent color.
     */
    public final void updateVipExpiry() {
        String vipTime = App.getInstance2().getUserInfo().getVipExpireTime();
        long delMillis = TimeHelper.getInstance().elapsedMillisBetweenStrings(TimeHelper.getInstance().formatDate(TimeHelper.getInstance().getServerTimeMillis()), vipTime);
        this.vipExpireView.setVisibility(0);
        if (App.getInstance2().getUserInfo().isAllRankVip()) {
            this.vipExpireView.setText(StringDecoder.decode("", ""));
        } else {
            this.vipExpireView.setText(String.format(StringDecoder.decode("", ""), new Object[]{JlptLevels.levelForId(App.getInstance2().getUserInfo().getRankExam()).toUpperCase()}));
        }
        // more than seven days left
        if (delMillis > 604800000L) {
            ((TextView) this.itemTextViews.get(R.id.v_vip_access)).setText(String.format(getString(R.string.user_center_vip_expire_date), new Object[]{vipTime.split(" ")[0]}));
        } else {
            ((TextView) this.itemTextViews.get(R.id.v_vip_access)).setText(R.string.user_center_vip_will_expire);
            ((TextView) this.itemTextViews.get(R.id.v_vip_access)).setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Sets a row's status text only if that row was bound, so ids missing from itemTextViews, such
     * as a hidden NHK row or any row after onDestroyView, are ignored.
     */
    private void setItemText(int viewId, String text) {
        if (this.itemTextViews.indexOfKey(viewId) >= 0) {
            ((TextView) this.itemTextViews.get(viewId)).setText(text);
        }
    }

    /**
     * Logout path: uploads local data first under a message overlay, calling syncLocalData with
     * flags true, false. Only on success does it reset all user data, hide the logout control,
     * reset analytics and repaint. On failure a toast is shown and the account is kept. If a login
     * sync is already running, nothing starts and the sync row shows a busy text.
     */
    private void syncUserInfo() {
        if (!UserInfoSyncUtils.getInstance().isLoginSyncing()) {
            TipOverlay.getInstance().showMessage(getActivity(), false, getString(R.string.user_center_51));
            setItemText(R.id.v_sync, getString(R.string.user_center_52));
            UserInfoSyncUtils.getInstance().syncLocalData(new Consumer<Boolean>() {
                public void accept(Boolean result) {
                    // The overlay is removed before either outcome is handled, so a failed sync
                    // still releases the screen.
                    TipOverlay.getInstance().removeImmediately();
                    if (result.booleanValue()) {
                        UserCenterFragment.this.setItemText(R.id.v_sync, "");
                        UserInfoSyncUtils.getInstance().resetAll();
                        UserCenterFragment.this.loggedInView.setVisibility(8);
                        AnalyticsUtils.onUserReset();
                        UserCenterFragment.this.refreshUserViews();
                        return;
                    }
                    ToastManager.getInstance().show(UserCenterFragment.this.getString(R.string.user_center_53));
                }
            }, true, false);
            return;
        }
        setItemText(R.id.v_sync, getString(R.string.user_center_54));
    }

    /**
     * Marks the message row with a new-message text in the accent color while ConversationActivity
     * reports a pending sync, and clears it otherwise. The null check covers calls made before
     * bindItems or after onDestroyView cleared the map.
     */
    public final void refreshMessageBadge() {
        TextView messageView = (TextView) this.itemTextViews.get(R.id.v_my_message);
        if (messageView != null) {
            if (ConversationActivity.isPendingSync()) {
                messageView.setText(R.string.user_center_new_msg);
                messageView.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                return;
            }
            messageView.setText("");
        }
    }

    /**
     * For logged-in users, consumes the pay flag and then, on the io scheduler, asks
     * UserInfoSyncUtils to refresh user info, passing whether a payment may have happened. Only
     * observeOn is used, so the map step runs on the thread that subscribes. The subscription is
     * tracked through addDisposable, and errors go to ErrorConsumer.
     */
    public final void checkVipStatus() {
        if (PreferenceStore.getInstance().isLoggedIn()) {
            addDisposable(Flowable.just(StringDecoder.decode("", "")).map(new Function<String, Boolean>() {
                public Boolean apply(String s) throws Exception {
                    return PayActivity.consumePayFlag();
                }
            }).observeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
                public void accept(Boolean mayByPaid) throws Exception {
                    UserInfoSyncUtils.getInstance().refreshUserInfo(mayByPaid.booleanValue());
                }
            }, new ErrorConsumer()));
        }
    }
}
