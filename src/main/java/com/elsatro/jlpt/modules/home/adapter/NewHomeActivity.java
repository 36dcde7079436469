/*
 * Builds the home screen's tab set from a boolean preference read through PreferenceStore, which
 * defaults to true. When it is true there are four tabs including NHK news; otherwise there are
 * three. getFragmentClasses and getTabInfos read the same preference, so labels and fragments keep
 * the same order and count. When the rank exam changes, it also refreshes the home fragment in the
 * first pager slot if that fragment is visible.
 */
package com.elsatro.jlpt.modules.home.adapter;

import androidx.fragment.app.Fragment;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseTabActivity;
import com.elsatro.jlpt.modules.home.HomeActivity;
import com.elsatro.jlpt.modules.nhk.NhkNewsFragment;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.UserCenterFragment;

public class NewHomeActivity extends HomeActivity {
    public Class[] tabsWithNhk = {
        HomeFragment.class,
        BasicFragment.class,
        NhkNewsFragment.class,
        UserCenterFragment.class,
    };

    public Class[] tabsBasic = {
        HomeFragment.class,
        BasicFragment.class,
        UserCenterFragment.class,
    };

    @Override
    public boolean isImmersiveEnabled() {
        return false;
    }

    @Override
    public void onRankExamChanged() {
        super.onRankExamChanged();

        // 刷新当前可见的主页
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(BaseTabActivity.TabPagerAdapter.makeFragmentTag(R.id.home_view_pager, 0L));
        if (fragment != null && fragment.isVisible() && fragment instanceof HomeFragment) {
            ((HomeFragment)fragment).refreshItems();
        }
    }

    @Override
    public ArrayList getFragmentClasses() {
        if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true)) {
            // Returns a new ArrayList each call, so the caller can modify it without changing the
            // array field.
            return new ArrayList<>(Arrays.asList(tabsWithNhk));
        } else {
            return new ArrayList<>(Arrays.asList(tabsBasic));
        }
    }

    @Override
    public ArrayList getTabInfos() {
        ArrayList tabInfos = new ArrayList();
        tabInfos.add(new BaseTabActivity.TabInfo(getString(R.string.home_tab_label), R.drawable.tab_home_res, R.drawable.tab_indicator_bgres));
        tabInfos.add(new BaseTabActivity.TabInfo(getString(R.string.basic_tab_label), R.drawable.tab_basic_res, R.drawable.tab_indicator_bgres));
        // Must stay the same check as in getFragmentClasses; otherwise the NHK label would sit
        // over a different fragment.
        if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true)) {
            tabInfos.add(new BaseTabActivity.TabInfo(getString(R.string.nhk_tab_label), R.drawable.tab_nhk_res, R.drawable.tab_indicator_bgres));
        }
        tabInfos.add(new BaseTabActivity.TabInfo(getString(R.string.user_center_tab_label), R.drawable.tab_user_center_res, R.drawable.tab_indicator_bgres));
        return tabInfos;
    }
}
