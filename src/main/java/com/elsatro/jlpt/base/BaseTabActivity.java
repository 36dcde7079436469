/*
 * Hosts a set of tabbed pages and the app-wide notices shown above them. Subclasses supply the tab
 * titles and icons, the colors, and one fragment class per page. initViews builds a tab strip and
 * a ViewPager whose TabPagerAdapter creates each fragment by reflection and finds it again by a
 * tag made from the container id and position. While walkman mode is on, the activity listens to
 * the walkman playback controller and shows or hides a listening entry on playback events. Server
 * config can appear as a notice banner or an update prompt, and each is held back for 24 hours
 * after it is dismissed.
 */
package com.elsatro.jlpt.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.data.network.model.resp.RespConfigBean;
import com.elsatro.jlpt.modules.exam.listen.Listening;
import com.elsatro.jlpt.modules.news.AdDetailActivity;
import com.elsatro.jlpt.utils.ad.ADManager;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.PlaybackController;
import com.elsatro.jlpt.widget.FixedViewPager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdBanner;
import unnamed.AppVersionInfo;
import unnamed.BackgroundExecutor;
import androidx.core.content.ContextCompat;
import unnamed.DeviceHelper;
import unnamed.Logger2;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TimeHelper;
import unnamed.TipOverlay2;
import unnamed.ToastManager;

public abstract class BaseTabActivity extends BaseWxActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, AudioPlaybackController.PlaybackListener {
    /**
     * Preference key holding the server time at which the notice banner was last dismissed;
     * onClick writes it and showConfigBanner reads it.
     */
    public static final String bannerDismissTimeKey = StringDecoder.decode("", "");
    /**
     * Preference key read by showConfigDialog to hold the update prompt back for 24 hours after
     * the stored time.
     */
    public static final String noticeDismissTimeKey = StringDecoder.decode("", "");

    public FixedViewPager viewPager;
    public TextView selectedTabView;
    public View tabIndicator;
    public TextView listeningEntryView;
    /**
     * One title view per tab in tab order, so an index here equals a page position; the selected
     * tab's view is the one kept disabled.
     */
    public ArrayList tabTitleViews = new ArrayList();
    /**
     * Badge views in the same order as tabTitleViews, which setTabBadge relies on when it indexes
     * them by fragment class position.
     */
    public ArrayList tabBadgeViews = new ArrayList();

    /**
     * Static accessor used by the runnable in refreshListeningStatus to reach the listening entry.
     */
    public static TextView getListeningEntryView(BaseTabActivity activity) {
        return activity.listeningEntryView;
    }

    /**
     * Must return TabInfo objects with the same count and order as getFragmentClasses, because tab
     * views and pages share one index.
     */
    public abstract ArrayList getTabInfos();

    public abstract int getTabBarColor();

    public abstract int getTabTextColor();

    /**
     * Fragment classes for the pages; TabPagerAdapter creates them with newInstance, so each needs
     * an accessible no-argument constructor.
     */
    public abstract ArrayList getFragmentClasses();

    public ArrayList getTabBadgeViews() {
        return tabBadgeViews;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up its views by id.
        setContentView(R.layout.activity_tab);
        initViews();
        // The listener is only added in walkman mode; onDestroy removes it under the same check.
        if (PlaybackController.isWalkmanMode()) {
            PlaybackController.getWalkmanInstance().addListener(this);
        }

        if (DeviceHelper.isTablet(this)) {
            // On tablets the indicator starts in the page-0 color, matching what onPageSelected
            // sets for position 0.
            tabIndicator.setBackgroundResource(R.color.tabIndicator);
        }

        if (ADManager.getInstance().shouldShowAds()) {
            AdBanner adBanner = new AdBanner(findViewById(R.id.ad_container));
            adBanner.attach(this);
        }
    }

    private void initViews() {
        tabIndicator = findViewById(R.id.tab_indicator);
        listeningEntryView = findViewById(R.id.listeningEntry);
        listeningEntryView.setOnClickListener(this);
        viewPager = (FixedViewPager) findViewById(R.id.pager);
        viewPager.initScroller();
        findViewById(R.id.tab_bar).setBackgroundColor(getTabBarColor());
        viewPager.setOnPageChangeListener(this);
        // The adapter copies the class list into its own list, so later changes to the subclass's
        // list do not change the page count.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), getFragmentClasses()));

        ViewGroup tabsContainer = findViewById(R.id.tabs);
        ArrayList tabInfos = getTabInfos();

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < tabInfos.size(); i++) {
            View tabView = inflater.inflate(R.layout.include_tab, tabsContainer, false);
            tabView.setOnClickListener(this);
            // The tab index is stored as the tag so onClick can turn a tap into a page position.
            tabView.setTag(i);
            TextView textView = (TextView) tabView.findViewById(R.id.text);
            TextView badgeView = (TextView) tabView.findViewById(R.id.txtTabBadge);
            tabBadgeViews.add(badgeView);
            // A colorRes of 0 means the tab has no custom color, so the text keeps its default
            // style.
            if (((TabInfo) tabInfos.get(i)).colorRes != 0) {
                TextStyler.applyStyle(textView, ContextCompat.getColor(this, ((TabInfo) tabInfos.get(i)).colorRes));
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(0, ((TabInfo) tabInfos.get(i)).iconRes, 0, 0);
            textView.setText(((TabInfo) tabInfos.get(i)).title);
            textView.setTextColor(ContextCompat.getColor(this, getTabTextColor()));
            tabTitleViews.add(textView);
            tabsContainer.addView(tabView);
        }
        // The first tab starts out selected, so getTabInfos must return at least one tab or get(0)
        // throws.
        selectedTabView = (TextView) tabTitleViews.get(0);
        selectedTabView.setEnabled(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onClick(View v) {
        // Tab views are told apart from the other clickable views by id, and they carry their
        // index as the tag set in initViews.
        if (v.getId() == R.id.tab_item) {
            if (v.getTag() != null) {
                int position = (int) v.getTag();
                // Passing false switches pages without a smooth scroll; onPageSelected then moves
                // the disabled state to the new tab.
                viewPager.setCurrentItem(position, false);
            }
        } else if (v.getId() == R.id.listeningEntry) {
            Listening.startForSetting(this, -1);
        } else if (v.getId() == R.id.btnDismiss) {
            findViewById(R.id.notice_banner).setVisibility(View.GONE);
            // Records the dismissal in server time so that showConfigBanner skips the banner for
            // the next 24 hours.
            PreferenceStore.getInstance().putLong(bannerDismissTimeKey, TimeHelper.getInstance().getServerTimeMillis());
        } else if (v.getId() == R.id.notice_message) {
            // The tag is the config object that showConfigBanner attached to the message view.
            if (v.getTag() instanceof RespConfigBean) {
                RespConfigBean configBean = (RespConfigBean) v.getTag();
                if (TextUtils.isEmpty(configBean.getConfigExtra())) {
                    return;
                }
                // The marker position is used below: a marker at index 1 to 5 sends the text to
                // AdDetailActivity instead of showing it as a message.
                int idx = configBean.getConfigExtra().indexOf(StringDecoder.decode("", ""));
                // Text with this prefix is opened by an external activity through a view intent;
                // if no activity can handle it, the failure is only logged.
                if (configBean.getConfigExtra().startsWith(StringDecoder.decode("", ""))) {
                    Uri uri = Uri.parse(configBean.getConfigExtra());
                    Intent localIntent = new Intent(StringDecoder.decode("", ""), uri);
                    try {
                        startActivity(localIntent);
                    } catch (ActivityNotFoundException e) {
                        Logger2.logError(e);
                    }
                } else if (!configBean.getConfigExtra().startsWith(StringDecoder.decode("", ""))
                        && (idx <= 0 || idx >= 6)) {
                    // neither a link nor an in-app page: show the text itself
                    TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onLastStep() {
                            super.onLastStep();
                        }
                    }).showMessage(this, false, Html.fromHtml(configBean.getConfigExtra()), getString(R.string.btn_ok));
                } else {
                    // Reached when the text has the second prefix or the marker sits at index 1 to
                    // 5; the config note becomes the page header.
                    AdDetailActivity.start(this, configBean.getConfigNote(), configBean.getConfigExtra());
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The light status bar is used on the first page, on the last page in landscape, or always
        // when the useOrangeStatusBar resource is true.
        applyLightStatusBar(this, position == 0 || (position == getFragmentClasses().size() - 1 && DeviceHelper.isLandscape(this))
                || (getResources().getBoolean(R.bool.useOrangeStatusBar)));

        if (selectedTabView != null) {
            // The previous tab is re-enabled before the new one is disabled, so exactly one tab
            // view stays disabled as the selection marker.
            selectedTabView.setEnabled(true);
        }
        selectedTabView = (TextView) tabTitleViews.get(position);
        selectedTabView.setEnabled(false);

        if (DeviceHelper.isTablet(this)) {
            // Tablets show the page-0 indicator color only on the first page and the plain tab
            // color on every other page.
            if (position == 0) {
                tabIndicator.setBackgroundResource(R.color.tabIndicator);
            } else {
                tabIndicator.setBackgroundResource(R.color.tab);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A fragment pager that attaches and detaches fragments instead of destroying them, gathering
     * the changes into one transaction per update cycle that finishUpdate commits.
     */
    public static class TabPagerAdapter extends PagerAdapter {
        public final FragmentManager fragmentManager;
        public ArrayList fragmentClasses = new ArrayList();
        /**
         * Opened lazily by instantiateItem or destroyItem and shared by both until finishUpdate
         * commits it and clears it.
         */
        public FragmentTransaction transaction = null;
        /**
         * The fragment currently shown as the primary page, whose menu is visible and whose
         * user-visible hint is true.
         */
        public Fragment primaryFragment = null;

        public TabPagerAdapter(FragmentManager fragmentManager, ArrayList fragmentClasses) {
            this.fragmentManager = fragmentManager;
            if (fragmentClasses != null) {
                this.fragmentClasses.addAll(fragmentClasses);
            }
        }

        @Override

        public Object instantiateItem(ViewGroup viewGroup, int position) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            long itemId = getItemId(position);
            String fragmentTag = makeFragmentTag(viewGroup.getId(), itemId);
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);

            if (fragment != null) {
                transaction.attach(fragment);
            } else {
                Class clazz = (Class) fragmentClasses.get(position);
                try {
                    fragment = (Fragment) clazz.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                transaction.add(viewGroup.getId(), fragment, makeFragmentTag(viewGroup.getId(), itemId));
            }

            // A fragment that is not the primary one starts with its menu hidden and its visible
            // hint off until setPrimaryItem selects it.
            if (fragment != primaryFragment) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }

            return fragment;
        }

        @Override

        public void destroyItem(ViewGroup container, int position, Object object) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            transaction.detach((Fragment) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            if (fragment != primaryFragment) {
                if (primaryFragment != null) {
                    primaryFragment.setMenuVisibility(false);
                    primaryFragment.setUserVisibleHint(false);
                }
                if (fragment != null) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }
                primaryFragment = fragment;
            }
        }

        @Override
        public void startUpdate(ViewGroup container) {
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (transaction != null) {
                // Committing with state loss allowed avoids an exception when the pager updates
                // after the activity state is saved.
                transaction.commitAllowingStateLoss();
                transaction = null;
                if (!fragmentManager.isStateSaved()) {
                    // Runs the commit immediately so fragment views exist before the pager matches
                    // them in isViewFromObject; this step is skipped once the state is saved.
                    fragmentManager.executePendingTransactions();
                }
            }
        }

        @Override
        public int getCount() {
            return fragmentClasses.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view belongs to a fragment when it is that fragment's own view.
            return ((Fragment) object).getView() == view;
        }

        @Override
        public Parcelable saveState() {
            // The adapter keeps no state of its own; fragments are recovered from the manager
            // through their tags.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        public long getItemId(int position) {
            // The id is the position, so a tag stays tied to a fragment only while the page order
            // does not change.
            return (long) position;
        }

        /**
         * Shared with onActivityResult, which rebuilds the tag for the current page to find its
         * fragment.
         */
        public static String makeFragmentTag(int viewId, long id) {
            return StringDecoder.decode("", "") + viewId + StringDecoder.decode("", "") + id;
        }
    }

    @Override
    public void onPageEnd(String tag, int playbackThreshold) {

    }

    /**
     * This callback and the later ones that call refreshListeningStatus keep the listening entry
     * in line with playback.
     */
    @Override
    public void onSegmentEnd(String tag, int mRestPlayNumber) {
        refreshListeningStatus();
    }

    @Override
    public void onPageStart(String path, int totalTime) {

    }

    @Override
    public void onSegmentStart(String utteranceId, int segmentId) {

    }

    @Override
    public void onCompleted(String path) {

    }

    @Override
    public void onSpeedChanged(float playbackSpeed) {

    }

    @Override
    public void onSourceChanged(String recent) {

    }

    @Override
    public void onError(String recent) {
        refreshListeningStatus();
    }

    @Override
    public void onTitleChanged(String recent) {
        refreshListeningStatus();
    }

    @Override
    public void onRangeStart(String utteranceId, int start) {
        refreshListeningStatus();
    }

    @Override
    public void onRangeEnd(String utteranceId, int end) {
        refreshListeningStatus();
    }

    @Override
    public void onProgress(int sentCount) {
        refreshListeningStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Builds the current page's tag in the same way the adapter does, so the result reaches
        // that page's fragment.
        String fragmentTag = TabPagerAdapter.makeFragmentTag(viewPager.getId(), viewPager.getCurrentItem());
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        // After an OK result the walkman listener is added again and the entry is refreshed,
        // because playback may have started in the activity that returned.
        if (resultCode == RESULT_OK) {
            if (PlaybackController.isWalkmanMode()) {
                PlaybackController.getWalkmanInstance().addListener(this);
            }
            refreshListeningStatus();
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onCreate so the controller no longer calls back into this
        // activity after it is destroyed.
        if (PlaybackController.isWalkmanMode()) {
            PlaybackController.getWalkmanInstance().removeListener(this);
        }
        super.onDestroy();
    }

    /**
     * The runnable does nothing unless the activity is started and the entry view exists. The
     * entry shows the walkman title while it is playing and is hidden otherwise.
     */
    public final void refreshListeningStatus() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isStarted() && getListeningEntryView(BaseTabActivity.this) != null) {
                    if (PlaybackController.isWalkmanMode() && PlaybackController.getWalkmanInstance().isPlaying()) {
                        getListeningEntryView(BaseTabActivity.this).setText(String.format(getString(R.string.listening_in_progress),
                                PlaybackController.getWalkmanInstance().getTitleText()));
                        getListeningEntryView(BaseTabActivity.this).setVisibility(View.VISIBLE);
                    } else {
                        getListeningEntryView(BaseTabActivity.this).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public void showConfigBanner(RespConfigBean configBean) {
        // shown at most once a day after being dismissed
        if (TimeHelper.getInstance().getServerTimeMillis() - PreferenceStore.getInstance().getLong(bannerDismissTimeKey, 0) > 24 * 3600 * 1000) {
            View configBanner = findViewById(R.id.notice_banner);
            if (configBanner != null) {
                configBanner.setVisibility(View.VISIBLE);
                TextView configMessage = (TextView) configBanner.findViewById(R.id.notice_message);
                configMessage.setText(configBean.getConfigNote());
                // The config is attached as the tag so onClick can route on its extra text.
                configMessage.setTag(configBean);
                configBanner.findViewById(R.id.btnDismiss).setOnClickListener(this);
                configMessage.setOnClickListener(this);
            }
        }
    }

    /**
     * Uses the same routing as a click on the notice message, but a url that matches neither case
     * is ignored, and opening in a browser also shows a toast.
     */
    public final void openLink(String url, String header) {
        Uri uri;
        int idx = url.indexOf(StringDecoder.decode("", ""));
        if (url.startsWith(StringDecoder.decode("", ""))) {
            uri = Uri.parse(url);
            Intent localIntent = new Intent(StringDecoder.decode("", ""), uri);
            try {
                startActivity(localIntent);
                ToastManager.getInstance().show(getString(R.string.msg_open_link_in_browser));
            } catch (ActivityNotFoundException e) {
                Logger2.logError(e);
            }
        } else if (url.startsWith(StringDecoder.decode("", "")) || (idx > 0 && idx < 6)) {
            AdDetailActivity.start(this, header, url);
        }
    }

    /**
     * Throws JSONException when the config extra is not a JSON object.
     */
    public void showConfigDialog(RespConfigBean configBean) throws JSONException {
        if (TimeHelper.getInstance().getServerTimeMillis() - PreferenceStore.getInstance().getLong(noticeDismissTimeKey, 0) > 24 * 3600 * 1000) {
            String configValue = configBean.getConfigExtra();
            String versionName = AppVersionInfo.getVersionName(getApplicationContext());
            // nothing to offer when the installed version is not older than the announced one
            if (versionName.compareTo(configBean.getConfigNote()) >= 0) {
                return;
            }

            // The prompt text includes the announced version and is passed on to the download
            // callbacks.
            String message = String.format(StringDecoder.decode("", ""), configBean.getConfigNote());
            JSONObject configObject = new JSONObject(configValue);
            configObject.optString(StringDecoder.decode("", ""));
            String title = configObject.optString(StringDecoder.decode("", ""));
            String conUrl = configObject.optString(StringDecoder.decode("", ""));
            String expand = configObject.optString(StringDecoder.decode("", ""));
            JSONArray array = configObject.optJSONArray(StringDecoder.decode("", ""));
            // Both a title and a url are required; if either one is missing, no prompt is shown.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(conUrl)) {
                return;
            }

            // versions listed in the config never get the prompt
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    if (versionName.equals(array.getString(i))) {
                        return;
                    }
                }
            }

            // The config type picks the form of the prompt. One type shows a single-button message
            // handled by ConfigDownloadCallback. The other shows a download or dismiss dialog
            // handled by ConfigDownloadDismissCallback. A url without the download suffix goes
            // through openLink instead.
            if (StringDecoder.decode("", "").equals(configBean.getConfigType())) {
                if (conUrl.endsWith(StringDecoder.decode("", ""))) {
                    TipOverlay2.getInstance().setListener5(new ConfigDownloadCallback(this, conUrl, message, expand))
                            .showMessage(this, false,
                                    Html.fromHtml(title), getString(R.string.whats_new));
                } else {
                    openLink(conUrl, getString(R.string.whats_new));
                }
            } else {
                if (conUrl.endsWith(StringDecoder.decode("", ""))) {
                    TipOverlay2.getInstance().setListener5(new ConfigDownloadDismissCallback(this, conUrl, message, expand))
                            .showDetailed(this, true,
                                    Html.fromHtml(title),
                                    getString(R.string.btn_download), getString(R.string.whats_new));
                } else {
                    openLink(conUrl, getString(R.string.app_update));
                }
            }
        }
    }

    public void selectTab(TabInfo tab) {
        // TabInfo equality is by title only, so any TabInfo with a matching title selects that
        // tab; an unknown tab, or the tab already shown, changes nothing.
        int idx = getTabInfos().indexOf(tab);
        if (idx >= 0 && viewPager.getCurrentItem() != idx) {
            viewPager.setCurrentItem(idx);
        }
    }

    public void setTabBadge(String str, Class activityClass) {
        ArrayList<Class> fragments = getFragmentClasses();
        // The badge is found by the fragment class position, which matches the tab position
        // because both lists share one order.
        int index = fragments.indexOf(activityClass);
        if (index >= 0 && index < getTabBadgeViews().size()) {
            TextView badgeView = (TextView) getTabBadgeViews().get(index);
            if (badgeView != null) {
                // Null or empty text hides the badge.
                if (!TextUtils.isEmpty(str)) {
                    badgeView.setText(str);
                    badgeView.setVisibility(View.VISIBLE);
                } else {
                    badgeView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Tab description whose equality and hash use only the title, so the title must not be null.
     */
    public static class TabInfo {
        public String title;
        public int iconRes;
        /**
         * Left at 0 by the two-argument constructor, which initViews treats as no custom color.
         */
        public int colorRes;

        public TabInfo(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        public TabInfo(String title, int iconRes, int colorRes) {
            this.title = title;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TabInfo tabInfo = (TabInfo) o;

            return title.equals(tabInfo.title);
        }

        @Override
        public int hashCode() {
            return title.hashCode();
        }
    }
}
