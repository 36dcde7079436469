/*
 * Holds the app's own ad list, keeps it on disk as JSON, and fills layout containers with an ad
 * image or a fallback banner. refreshAds fetches the list from the API at most once an hour,
 * stores it through saveAds and preloads each image. getAdByPosition reads the in-memory list and
 * loads it from the cache file on first use. It returns nothing while shouldHideAds holds. showAd,
 * reached through showActivityAd and showFragmentAd, asks getAdByPosition for an ad and then does
 * one of three things: it adds a clickable ImageView that opens the ad detail screen, hides the
 * container, or passes the container to AdHelper for a banner.
 */
package com.elsatro.jlpt.utils.ad;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.PermissionActivity;
import com.elsatro.jlpt.data.network.model.resp.RespAdBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.news.AdDetailActivity;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdHelper;
import unnamed.AppCharsets;
import unnamed.AppFileUtils;
import unnamed.AppVersionInfo;
import unnamed.ApiRepository;
import unnamed.ErrorConsumer;
import unnamed.FileHelper;
import unnamed.ImageUrlHelper;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TimeHelper;

public class ADManager {
    /**
     * These values come from StringDecoder at class load. cacheFileName names the JSON file under
     * cacheDir, and the key constants name PreferenceStore entries. defaultType is both the
     * fallback stored type and the value that selects banner mode 1 in showAd.
     */
    public static final String cacheFileName = StringDecoder.decode("", "");
    public static final String typeKey = StringDecoder.decode("", "");
    public static final String codeKey = StringDecoder.decode("", "");
    public static final String urlKey = StringDecoder.decode("", "");
    public static final String extraKeyI = StringDecoder.decode("", "");
    public static final String extraKeyJ = StringDecoder.decode("", "");
    public static final String extraKeyK = StringDecoder.decode("", "");
    public static final String defaultType = StringDecoder.decode("", "");
    /**
     * Resolved once per instance, and the class is used as a singleton, so the ad directory is
     * fixed for the process.
     */
    public String cacheDir = AppFileUtils.getAdDir();

    /**
     * In-memory copy of the ads, null until saveAds runs or getAdByPosition loads it from the
     * cache file.
     */
    public ArrayList<RespAdBean> adList;

    /**
     * Wall-clock millis of the last API response, whatever its code. It starts at 0, so the first
     * refreshAds call passes the one-hour check.
     */
    public long lastSyncTime;

    /**
     * Set while a request is in flight, so overlapping refreshAds calls don't start a second one.
     * Each exit path of refreshAds clears it again.
     */
    public AtomicBoolean refreshing = new AtomicBoolean();

    public volatile static ADManager instance;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static ADManager getInstance() {
        if (instance == null) {
            synchronized (ADManager.class) {
                if (instance == null) {
                    instance = new ADManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the memory list before writing, so a failed write still leaves the new ads visible
     * for this process. The file is only read again when adList is null.
     */
    public final void saveAds(ArrayList<RespAdBean> adList) {
        this.adList = adList;
        try {
            final String json = JsonUtils.getInstance().toJson(adList);
            FileHelper.writeString(new File(cacheDir, cacheFileName), json, AppCharsets.FILE_CHARSET, false);
        } catch (Throwable throwable) {
            Logger2.logThrowable(throwable);
        }
    }

    /**
     * Returns the first ad whose position matches, so with duplicates the earlier entry wins. Null
     * means either hidden or no match, and showAd treats both the same way.
     */
    public RespAdBean getAdByPosition(int position) {
        if (shouldHideAds()) {
            return null;
        }
        // The lazy load runs once. An empty list from the cache is kept, so later calls don't
        // reread the file until saveAds replaces it.
        if (adList == null) {
            adList = loadAdsFromCache();
        }
        for (RespAdBean it : adList) {
            if (position == it.getPosition()) {
                return it;
            }
        }
        return null;
    }

    public String getStoredCode() {
        // Empty default: showAd treats an empty code as a reason to hide the container instead of
        // loading a banner.
        return PreferenceStore.getInstance().getString(codeKey, "");
    }

    public String getStoredType() {
        return PreferenceStore.getInstance().getString(typeKey, defaultType);
    }

    public String getStoredUrl() {
        return PreferenceStore.getInstance().getString(urlKey, StringDecoder.decode("", ""));
    }

    /**
     * Signed-out users always get true. Signed-in users get true for a stored birth time within
     * seven days of server time, or for the ad-free flag, the VIP flag or the AdHelper hide flag.
     */
    public boolean shouldHideAds() {
        if (PreferenceStore.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(App.getInstance2().getUserInfo().getBirth())) {
                long birthMillis = TimeHelper.getInstance().parseMillis(App.getInstance2().getUserInfo().getBirth());
                // The window is 7*24*60*60*1000 = 604,800,000 ms. A birth time three days back
                // gives 259,200,000, which falls inside it, so ads stay hidden.
                if (TimeHelper.getInstance().getServerTimeMillis() - birthMillis <= 7 * 24 * 60 * 60 * 1000L) {
                    return true;
                }
            }
            if (App.getInstance2().getUserInfo().isAdFree() || App.isVipUser() || AdHelper.isHideAdsActive()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public boolean shouldShowAds() {
        return !shouldHideAds();
    }

    /**
     * Any exception, a missing or empty file, or the permission check below yields a new empty
     * list rather than null.
     */
    public final ArrayList<RespAdBean> loadAdsFromCache() {
        try {
            // Reading is skipped on a first install while the permission decoded here is not
            // granted.
            boolean denied = AppFileUtils.isFirstInstall() && PermissionActivity.hasPermission(App.getInstance2(), StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED;
            if (!denied) {
                final File file = new File(cacheDir, cacheFileName);
                if (file.exists()) {
                    final String json = FileHelper.readString(file, AppCharsets.FILE_CHARSET);
                    if (!TextUtils.isEmpty(json)) {
                        // The TypeToken carries the element type, so the JSON is parsed into
                        // RespAdBean objects rather than untyped values.
                        return (ArrayList<RespAdBean>) JsonUtils.getInstance().fromJson(json, new TypeToken<ArrayList<RespAdBean>>() {
                        }.getType());
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger2.logThrowable(throwable);
        }
        return new ArrayList<>();
    }

    public void refreshAds() {
        // Two conditions must both hold: more than 3,600,000 ms (one hour) since lastSyncTime, and
        // winning the compare-and-set. The flag is only tested once the time check passes, so an
        // early call leaves it untouched.
        if (System.currentTimeMillis() - lastSyncTime > 60 * 60 * 1000 && refreshing.compareAndSet(false, true)) {
            boolean denied = AppFileUtils.isFirstInstall() && PermissionActivity.hasPermission(App.getInstance2(), StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED;
            if (!denied) {
                // The subscription is handed to UserInfoSyncUtils. The callbacks run later, so the
                // flag stays set until one of them clears it.
                UserInfoSyncUtils.getInstance().addDisposable(ApiRepository.getInstance().getAds().subscribe(new Consumer<BaseResponse<ArrayList<RespAdBean>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<RespAdBean>> response) {
                        // Only code 0 replaces the stored ads. Other codes still stamp
                        // lastSyncTime, so the next attempt waits another hour.
                        if (response.getCode() == 0) {
                            saveAds(response.getData());
                            for (RespAdBean adBean : response.getData()) {
                                // Preloads each image into Glide's cache with the same URL
                                // resolution and centerCrop as showAd, so the later display can be
                                // served from that cache.
                                Glide.with(App.getInstance2()).load(ImageUrlHelper.resolve(adBean.getAdImageUrl())).centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).preload();//缓存到本地
                            }
                        }
                        lastSyncTime = System.currentTimeMillis();
                        refreshing.set(false);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        // Errors clear the flag without updating lastSyncTime, so the next
                        // refreshAds call can try again at once.
                        refreshing.set(false);
                    }
                }));
            } else {
                // No request was started, so release the flag again
                refreshing.set(false);
            }
        }
    }

    public static void showActivityAd(int position, ViewGroup viewGroup, Activity activity) {
        showAd(position, viewGroup, activity, null);
    }

    public static void showFragmentAd(int position, ViewGroup viewGroup, Fragment fragment) {
        showAd(position, viewGroup, null, fragment);
    }

    /**
     * The Glide lifecycle owner is the fragment first, then the activity, then the application
     * context. The same precedence picks which detail launcher a click uses.
     */
    public static void showAd(
            int position,
            ViewGroup viewGroup,
            Activity activity,
            Fragment fragment) {

        RespAdBean adBean = getInstance().getAdByPosition(position);
        if (adBean != null) {
            // A fresh ImageView is built on each call and added to viewGroup; existing children
            // are not removed.
            ImageView imageView = new ImageView(viewGroup.getContext());

            if (fragment != null) {
                Glide.with(fragment)
                        .load(ImageUrlHelper.resolve(adBean.getAdImageUrl()))
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(imageView);
            } else {
                if (activity != null) {
                    Glide.with(activity)
                            .load(ImageUrlHelper.resolve(adBean.getAdImageUrl()))
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(imageView);
                } else {
                    Glide.with(App.getInstance2())
                            .load(ImageUrlHelper.resolve(adBean.getAdImageUrl()))
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(imageView);
                }
            }

            // Stores the ad under the view's own id as the key. The open methods read it back with
            // view.getId() on the clicked view, which is this ImageView.
            imageView.setTag(imageView.getId(), adBean);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With neither fragment nor activity, the click does nothing.
                    if (fragment != null) {
                        openAdDetailFromFragment(fragment, v);
                    } else if (activity != null) {
                        openAdDetail(activity, v);
                    }
                }
            });
            viewGroup.addView(imageView);
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            // No ad: an empty stored code, or one equal to the current app version, hides the
            // container. Any other code allows a fallback banner for non-VIP users.
            if (TextUtils.isEmpty(getInstance().getStoredCode())
                    || getInstance().getStoredCode().equals(AppVersionInfo.getVersion(App.getInstance2()))) {
                viewGroup.setVisibility(View.GONE);
            } else {
                if (App.isVipUser()) {
                    viewGroup.setVisibility(View.GONE);
                } else {
                    if (activity != null) {
                        // Banner mode 1 when the stored type equals defaultType, otherwise 2. With
                        // neither activity nor fragment, the container's visibility is left as it
                        // was.
                        if (defaultType.equals(getInstance().getStoredType())) {
                            AdHelper.loadBannerAd(StringDecoder.decode("", ""), 1, viewGroup, activity);
                        } else {
                            AdHelper.loadBannerAd(StringDecoder.decode("", ""), 2, viewGroup, activity);
                        }
                    } else if (fragment != null) {
                        if (defaultType.equals(getInstance().getStoredType())) {
                            AdHelper.loadBannerAd(StringDecoder.decode("", ""), 1, viewGroup, fragment.getActivity());
                        } else {
                            AdHelper.loadBannerAd(StringDecoder.decode("", ""), 2, viewGroup, fragment.getActivity());
                        }
                    }
                }
            }
        }
    }

    public static void openAdDetail(Activity context, View view) {
        // Ignores views with no tag or a tag of another type, so only views built by showAd open
        // the detail screen.
        if (view != null && view.getTag(view.getId()) != null && view.getTag(view.getId()) instanceof RespAdBean) {
            AdDetailActivity.startWithAd(context, (RespAdBean) view.getTag(view.getId()));
        }
    }

    public static void openAdDetailFromFragment(Fragment context, View view) {
        if (view != null && view.getTag(view.getId()) != null && view.getTag(view.getId()) instanceof RespAdBean) {
            final RespAdBean respAdBean = (RespAdBean) view.getTag(view.getId());
            // The fragment's host activity is used as the launch context.
            AdDetailActivity.startWithAd(context.getActivity(), respAdBean);
        }
    }

    /**
     * Only positions 1 and 2 are resized; other positions keep their layout height.
     */
    public static void adjustAdHeight(View view, int position) {
        if (view == null) {
            return;
        }
        if (position == 1 || position == 2) {
            // Posted so the measured width is known after layout. Height is width*90/375 in
            // integer math: a width of 1080 px gives 97,200/375 = 259 px.
            view.post(() -> {
                int width = view.getMeasuredWidth();
                view.getLayoutParams().height = width * 90 / 375;
            });
        }
    }
}
