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
    public static final int[] AVATAR_RES_IDS;
    public static final String DEFAULT_KEY_ONE;
    public static final String PREF_KEY_AVATAR;
    public TextView adFreeBadge;
    public CircleImageView avatarView;
    public View bindMobileItem;
    public View contentGroup;
    public TextView levelView;
    public View loggedInView;
    public TextView nickNameView;
    public View payItem;
    public TextView scoreView;
    public SparseArray<TextView> itemTextViews = new SparseArray<>();
    public TextView userIdView;
    public TextView vipExpireView;

    static {
        // default avatars: first ten for male users, the remaining sixteen for the others
        int[] ids = new int[26];
        ids[0] = 2131755009;
        ids[1] = 2131755010;
        ids[2] = 2131755011;
        ids[3] = 2131755012;
        ids[4] = 2131755013;
        ids[5] = 2131755014;
        ids[6] = 2131755015;
        ids[7] = 2131755016;
        ids[8] = 2131755017;
        ids[9] = 2131755018;
        ids[10] = 2131755019;
        ids[11] = 2131755027;
        ids[12] = 2131755028;
        ids[13] = 2131755029;
        ids[14] = 2131755030;
        ids[15] = 2131755031;
        ids[16] = 2131755032;
        ids[17] = 2131755033;
        ids[18] = 2131755034;
        ids[19] = 2131755020;
        ids[20] = 2131755021;
        ids[21] = 2131755022;
        ids[22] = 2131755023;
        ids[23] = 2131755024;
        ids[24] = 2131755025;
        ids[25] = 2131755026;
        AVATAR_RES_IDS = ids;
        DEFAULT_KEY_ONE = StringDecoder.decode("", "");
        PREF_KEY_AVATAR = StringDecoder.decode("", "");
    }

    public static String getRankTitle(int rLv) {
        if (rLv < 5) {
            return App.getInstance2().getString(2131823583);
        }
        if (rLv < 10) {
            return App.getInstance2().getString(2131823594);
        }
        return App.getInstance2().getString(2131823604);
    }

    public static CharSequence buildUserInfoText(UserBean user, boolean addNickname) {
        if (addNickname && user.getVlv() == 0 && App.getInstance2().getUserInfo().getRlv() == 0) {
            return user.getNickName();
        }
        CharSequence desp;
        boolean vip = App.isVipUser();
        SpannableStringBuilder spb = new SpannableStringBuilder(addNickname ? String.format(StringDecoder.decode("", ""), new Object[]{user.getNickName()}) : "");
        int start;
        if (App.getInstance2().getUserInfo().getRlv() > 0) {
            start = spb.length();
            desp = getRankTitle(user.getRlv());
            spb.append(desp);
            spb.append(StringDecoder.decode("", ""));
            spb.append(String.valueOf(user.getRlv()));
            spb.append(StringDecoder.decode("", ""));
            int end = spb.length();
            spb.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099760)), start, end, 33);
        }
        if (user.getVlv() > 0) {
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
            int i = vip ? 2131099747 : 2131099696;
            spb.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(i)), start, end, 33);
        }
        if (spb.length() == 0) {
            spb.append(App.getInstance2().getString(2131823605));
        }
        return spb;
    }

    public static String getVipTitle(int vLv) {
        if (vLv < 10) {
            return App.getInstance2().getString(2131823549);
        }
        if (vLv < 16) {
            return App.getInstance2().getString(2131823561);
        }
        return App.getInstance2().getString(2131823572);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshUserViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            refreshUserViews();
        }
        refreshMessageBadge();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131492998, container, false);
        bindViews(root);
        bindItems(root);
        return root;
    }

    @Override
    public void onDestroyView() {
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
        this.itemTextViews.clear();
        this.vipExpireView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.nickNameView != null) {
            refreshMessageBadge();
            refreshUserViews();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.nickNameView != null) {
            refreshUserViews();
            refreshMessageBadge();
            checkVipStatus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296355: {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptOrLaunch(getActivity(), false);
                    return;
                }
                String shareUrl = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), "");
                if (!TextUtils.isEmpty(shareUrl) && shareUrl.startsWith(StringDecoder.decode("", ""))) {
                    AdDetailActivity.start(getBaseActivity(), getString(2131823575), shareUrl);
                    return;
                }
                ShareTaskActivity.start(getBaseActivity());
                return;
            }
            case 2131296356:
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptOrLaunch(getActivity(), false);
                    return;
                }
                SignTaskActivity.start(getBaseActivity());
                return;
            case 2131297630:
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
                }).showDetailed(getActivity(), false, getString(2131823588), getString(2131823589), getString(2131823590));
                return;
            case 2131297968:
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
            case 2131298025:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                startActivity(new Intent(getActivity(), AboutActivity.class));
                return;
            case 2131298032:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                BindMobileActivity.start(getActivity());
                return;
            case 2131298033:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                startActivity(new Intent(getActivity(), CacheActivity.class));
                return;
            case 2131298058:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                startActivity(new Intent(getActivity(), DownloadActivity.class));
                return;
            case 2131298065:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                openAppMarket();
                return;
            case 2131298069:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                startActivity(new Intent(getActivity(), FeedBack.class));
                return;
            case 2131298087:
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                MyErrorReport.start(getActivity());
                return;
            case 2131298088:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), ConversationActivity.class));
                return;
            case 2131298089:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                startActivityForResult(new Intent(getActivity(), PointsActivity.class), 1);
                return;
            case 2131298090:
                FlutterChannelHandler.INSTANCE.openFlutterPageByType(getActivity(), BaseActivity.getAppLanguageLabel(getBaseActivity()), 0);
                return;
            case 2131298091:
                FlutterChannelHandler.INSTANCE.openFlutterHome(getActivity(), BaseActivity.getAppLanguageLabel(getBaseActivity()));
                return;
            case 2131298092:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), NHKFavouriteListActivity.class));
                return;
            case 2131298139:
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (QuestionPdfBuilder.isEnabled()) {
                    MyPdfActivity.start(getBaseActivity());
                    return;
                }
                ToastManager.getInstance().show(getString(2131823579));
                return;
            case 2131298141:
                PermissionsActivity.start(getBaseActivity());
                return;
            case 2131298146:
                AdDetailActivity.start(getBaseActivity(), getString(2131823591), StringDecoder.decode("", ""));
                return;
            case 2131298147:
                AdDetailActivity.start(getBaseActivity(), getString(2131823595), StringDecoder.decode("", ""));
                return;
            case 2131298148:
                AdDetailActivity.start(getBaseActivity(), getString(2131823593), StringDecoder.decode("", ""));
                return;
            case 2131298166:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                SettingActivity.launch(getBaseActivity());
                return;
            case 2131298168:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                SharePanel.getInstance().show(getActivity(), new SharePanel.ShareListenerAdapter() {});
                return;
            case 2131298174:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (UserInfoSyncUtils.getInstance().isLoginSyncing()) {
                    setItemText(2131298174, getString(2131823578));
                    return;
                }
                setItemText(2131298174, getString(2131823576));
                UserInfoSyncUtils.getInstance().syncLocalData(new Consumer<Boolean>() {
                    public void accept(Boolean aBoolean) {
                        if (UserCenterFragment.this.isActivityAttached()) {
                            if (aBoolean.booleanValue()) {
                                UserCenterFragment.this.setItemText(2131298174, TimeHelper.getInstance().formatRelativeTime(UserInfoSyncUtils.getInstance().getSqlSyncTime()));
                            } else {
                                UserCenterFragment.this.setItemText(2131298174, UserCenterFragment.this.getString(2131823577));
                            }
                        }
                    }
                }, true, true);
                return;
            case 2131298182:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                TipOverlay.getInstance().show(getActivity());
                addDisposable(ApiClient2.getInstance().getConfig(StringDecoder.decode("", "")).subscribe(new Consumer<BaseResponse<RespConfigBean>>() {
                    public void accept(BaseResponse<RespConfigBean> resp) {
                        TipOverlay.getInstance().removeImmediately();
                        if (resp.getCode() == 0) {
                            final RespConfigBean configBean = (RespConfigBean) resp.getData();
                            if (configBean == null) {
                                ToastManager.getInstance().showText(UserCenterFragment.this.getString(2131823587));
                                return;
                            } else if (configBean.getConfigNote().compareTo(AppVersionInfo.getVersionName(UserCenterFragment.this.getContext())) > 0) {
                                if (TextUtils.isEmpty(configBean.getConfigExtra())) {
                                    ToastManager.getInstance().showText(String.format(UserCenterFragment.this.getString(2131823585), new Object[]{configBean.getConfigNote()}));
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
                                    }).showDetailed(UserCenterFragment.this.getActivity(), false, String.format(UserCenterFragment.this.getString(2131823580), new Object[]{configBean.getConfigNote()}), UserCenterFragment.this.getString(2131823582), UserCenterFragment.this.getString(2131823581));
                                    return;
                                } else {
                                    ToastManager.getInstance().showText(String.format(UserCenterFragment.this.getString(2131823584), new Object[]{configBean.getConfigNote()}));
                                    return;
                                }
                            } else {
                                ToastManager.getInstance().showText(UserCenterFragment.this.getString(2131823586));
                                return;
                            }
                        }
                        ToastManager.getInstance().showText(resp.getMsg());
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable t) {
                        super.accept(t);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
                return;
            case 2131298183:
                AdDetailActivity.start(getBaseActivity(), getString(2131823592), StringDecoder.decode("", ""));
                return;
            case 2131298184:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptOrLaunch(getActivity(), false);
                    return;
                }
                startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 1);
                return;
            case 2131298185:
                AnalyticsUtils.onEvent(App.getInstance2(), StringDecoder.decode("", ""));
                startActivityForResult(new Intent(getActivity(), PayActivity.class), 1);
                return;
            default:
                return;
        }
    }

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

    public final void bindViews(View root) {
        root.findViewById(2131298184).setOnClickListener(this);
        root.findViewById(2131296356).setOnClickListener(this);
        root.findViewById(2131296355).setOnClickListener(this);
        this.loggedInView = root.findViewById(2131297630);
        this.loggedInView.setOnClickListener(this);
        this.nickNameView = (TextView) root.findViewById(2131297670);
        this.levelView = (TextView) root.findViewById(2131297965);
        this.contentGroup = root.findViewById(2131298138);
        this.payItem = root.findViewById(2131298185);
        this.bindMobileItem = root.findViewById(2131298032);
        this.vipExpireView = (TextView) root.findViewById(2131297970);
        this.adFreeBadge = (TextView) root.findViewById(2131297964);
        this.userIdView = (TextView) root.findViewById(2131297967);
        this.scoreView = (TextView) root.findViewById(2131297968);
        this.scoreView.setOnClickListener(this);
        this.avatarView = (CircleImageView) root.findViewById(2131296567);
    }

    public final void bindItems(View root) {
        if (App.isVipUser()) {
            bindItem(root, 2131298185, getString(2131823606), getString(2131823607), 2131231072);
        } else {
            bindItem(root, 2131298185, getString(2131823550), getString(2131823551), 2131231072);
        }
        bindItem(root, 2131298174, getString(2131823552), TimeHelper.getInstance().formatRelativeTime(UserInfoSyncUtils.getInstance().getSqlSyncTime()), 2131231068);
        bindItem(root, 2131298139, getString(2131823553), null, 2131231059);
        if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false)) {
            bindItem(root, 2131298092, getString(2131823554), null, 2131231057);
        } else {
            root.findViewById(2131298092).setVisibility(8);
        }
        bindItem(root, 2131298032, getString(2131823555), null, 2131231060);
        bindItem(root, 2131298025, getString(2131823556), null, 2131231039);
        bindItem(root, 2131298087, getString(2131823557), null, 2131231049);
        bindItem(root, 2131298065, getString(2131823558), null, 2131231044);
        bindItem(root, 2131298090, getString(2131823559), null, 2131230956);
        bindItem(root, 2131298091, getString(2131822083), null, 2131623942);
        bindItem(root, 2131298058, getString(2131823560), null, 2131231048);
        bindItem(root, 2131298033, getString(2131823562), null, 2131231042);
        bindItem(root, 2131298166, getString(2131823563), null, 2131231065);
        bindItem(root, 2131298182, getString(2131823564), null, 2131231071);
        bindItem(root, 2131298069, getString(2131823565), null, 2131231067);
        bindItem(root, 2131298168, getString(2131823566), null, 2131231066);
        bindItem(root, 2131298088, getString(2131823567), null, 2131231057);
        bindItem(root, 2131298089, getString(2131823568), null, 2131231064);
        bindItem(root, 2131298141, getString(2131823569), null, 2131231065);
        bindItem(root, 2131298146, getString(2131823570), null, 2131231040);
        bindItem(root, 2131298183, getString(2131823571), null, 2131231040);
        bindItem(root, 2131298148, getString(2131823573), null, 2131231055);
        bindItem(root, 2131298147, getString(2131823574), null, 2131231069);
    }

    public final void bindItem(View root, int viewId, String title, String descpText, int resId) {
        View container = root.findViewById(viewId);
        container.setOnClickListener(this);
        TextView textView = (TextView) container.findViewById(2131297585);
        ImageView imageView = (ImageView) container.findViewById(2131296637);
        TextView descpView = (TextView) container.findViewById(2131297586);
        textView.setText(title);
        imageView.setImageResource(resId);
        descpView.setText(descpText);
        textView.setText(title);
        descpView.setText(descpText);
        this.itemTextViews.append(viewId, descpView);
    }

    public final void refreshUserViews() {
        if (PreferenceStore.getInstance().isLoggedIn()) {
            long uid;
            TextView textView;
            this.loggedInView.setVisibility(0);
            this.userIdView.setVisibility(0);
            this.levelView.setVisibility(0);
            boolean isVip = App.isVipUser();
            this.nickNameView.setText(App.getInstance2().getUserInfo().getNickName());
            this.levelView.setText(buildUserInfoText(App.getInstance2().getUserInfo(), false));
            if (!TextUtils.isEmpty(App.getInstance2().getUserInfo().getMobile())) {
                this.bindMobileItem.setVisibility(8);
            } else {
                this.bindMobileItem.setVisibility(0);
            }
            this.contentGroup.setVisibility(0);
            this.payItem.setVisibility(0);
            if (App.getInstance2().getUserInfo().isAdFree()) {
                this.adFreeBadge.setVisibility(0);
                this.adFreeBadge.setBackgroundResource(2131231253);
                this.adFreeBadge.setText(2131823608);
                if (isVip) {
                    updateVipExpiry();
                } else {
                    this.vipExpireView.setVisibility(8);
                }
            } else if (isVip) {
                this.adFreeBadge.setVisibility(0);
                this.adFreeBadge.setBackgroundResource(2131231251);
                this.adFreeBadge.setText(2131823609);
                updateVipExpiry();
            } else {
                this.vipExpireView.setVisibility(8);
                this.adFreeBadge.setVisibility(8);
            }
            String userName = App.getInstance2().getUserInfo().getUserName();
            // the shown id is the user id shifted by a fixed offset
            if (userName.startsWith(StringDecoder.decode("", ""))) {
                textView = this.userIdView;
                uid = App.getInstance2().getUserInfo().getUserId() + 19900000L;
                textView.setText(String.format(getString(2131823615), new Object[]{Long.valueOf(uid)}));
            } else if (userName.startsWith(StringDecoder.decode("", ""))) {
                textView = this.userIdView;
                uid = App.getInstance2().getUserInfo().getUserId() + 19900000L;
                textView.setText(String.format(getString(2131823613), new Object[]{Long.valueOf(uid)}));
            } else if (userName.startsWith(StringDecoder.decode("", ""))) {
                textView = this.userIdView;
                uid = App.getInstance2().getUserInfo().getUserId() + 19900000L;
                textView.setText(String.format(getString(2131823614), new Object[]{Long.valueOf(uid)}));
            } else if (userName.startsWith(StringDecoder.decode("", ""))) {
                textView = this.userIdView;
                uid = App.getInstance2().getUserInfo().getUserId() + 19900000L;
                textView.setText(String.format(getString(2131823612), new Object[]{Long.valueOf(uid)}));
            } else {
                textView = this.userIdView;
                uid = App.getInstance2().getUserInfo().getUserId() + 19900000L;
                textView.setText(String.format(getString(2131823611), new Object[]{Long.valueOf(uid)}));
            }
            this.scoreView.setText(String.format(getString(2131823617), new Object[]{Integer.valueOf(App.getInstance2().getUserInfo().getScore())}));
            this.scoreView.setVisibility(0);
            UserInfoActivity.loadAvatar(getActivity(), pickRandomAvatar(), this.avatarView, App.getInstance2().getUserInfo());
            setItemText(2131298174, TimeHelper.getInstance().formatRelativeTime(UserInfoSyncUtils.getInstance().getSqlSyncTime()));
            if (UserInfoSyncUtils.getInstance().isLoginSyncing()) {
                setItemText(2131298174, getString(2131823618));
                return;
            }
            return;
        }
        this.nickNameView.setText(2131823610);
        this.userIdView.setVisibility(8);
        this.scoreView.setVisibility(8);
        this.adFreeBadge.setVisibility(8);
        this.levelView.setVisibility(8);
        this.avatarView.setImageResource(2131231047);
        this.loggedInView.setVisibility(8);
        this.contentGroup.setVisibility(8);
        this.payItem.setVisibility(8);
        ((TextView) this.itemTextViews.get(2131298174)).setText("");
        ((TextView) this.itemTextViews.get(2131298185)).setText("");
        this.vipExpireView.setVisibility(8);
        this.bindMobileItem.setVisibility(8);
    }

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
            ((TextView) this.itemTextViews.get(2131298185)).setText(String.format(getString(2131823619), new Object[]{vipTime.split(" ")[0]}));
        } else {
            ((TextView) this.itemTextViews.get(2131298185)).setText(2131823620);
            ((TextView) this.itemTextViews.get(2131298185)).setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    private void setItemText(int viewId, String text) {
        if (this.itemTextViews.indexOfKey(viewId) >= 0) {
            ((TextView) this.itemTextViews.get(viewId)).setText(text);
        }
    }

    private void syncUserInfo() {
        if (!UserInfoSyncUtils.getInstance().isLoginSyncing()) {
            TipOverlay.getInstance().showMessage(getActivity(), false, getString(2131823596));
            setItemText(2131298174, getString(2131823597));
            UserInfoSyncUtils.getInstance().syncLocalData(new Consumer<Boolean>() {
                public void accept(Boolean result) {
                    TipOverlay.getInstance().removeImmediately();
                    if (result.booleanValue()) {
                        UserCenterFragment.this.setItemText(2131298174, "");
                        UserInfoSyncUtils.getInstance().resetAll();
                        UserCenterFragment.this.loggedInView.setVisibility(8);
                        AnalyticsUtils.onUserReset();
                        UserCenterFragment.this.refreshUserViews();
                        return;
                    }
                    ToastManager.getInstance().show(UserCenterFragment.this.getString(2131823598));
                }
            }, true, false);
            return;
        }
        setItemText(2131298174, getString(2131823599));
    }

    public final void refreshMessageBadge() {
        TextView messageView = (TextView) this.itemTextViews.get(2131298088);
        if (messageView != null) {
            if (ConversationActivity.isPendingSync()) {
                messageView.setText(2131823616);
                messageView.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                return;
            }
            messageView.setText("");
        }
    }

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
