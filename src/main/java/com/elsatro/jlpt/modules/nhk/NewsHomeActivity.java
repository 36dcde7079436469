/*
 * Supplies BaseTabActivity with the three news tabs: their fragment classes, icons and labels, and
 * the tab bar colours.
 */
package com.elsatro.jlpt.modules.nhk;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseTabActivity;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.NewsAudioFragment;
import unnamed.NewsFavouriteFragment;
import unnamed.StringDecoder;

public class NewsHomeActivity extends BaseTabActivity {
    /**
     * The order must match getTabInfos: position 0 is the news list, 1 audio, 2 favourites.
     */
    public Class[] fragmentClasses = new Class[] {
            NhkNewsFragment.class,
            NewsAudioFragment.class,
            NewsFavouriteFragment.class
    };

    @Override
    public int getTabBarColor() {
        return getResources().getColor(R.color.colorAccent);
    }

    @Override
    public int getTabTextColor() {
        // Unlike getTabBarColor, which resolves a colour value, this returns the colour resource
        // id itself.
        return R.color.white;
    }

    @Override
    public ArrayList getFragmentClasses() {
        // Copies the array into a new ArrayList, so changes the caller makes do not reach
        // fragmentClasses.
        return new ArrayList(Arrays.asList(fragmentClasses));
    }

    @Override
    public ArrayList getTabInfos() {
        ArrayList<TabInfo> tabInfos = new ArrayList<>();
        tabInfos.add(new TabInfo(StringDecoder.decode("", ""), R.drawable.news_selector));
        tabInfos.add(new TabInfo(getString(R.string.tab_news_audio), R.drawable.audio_selector));
        tabInfos.add(new TabInfo(getString(R.string.tab_news_favourite), R.drawable.favourites_selector));
        return tabInfos;
    }

    @Override
    public void onWxResult(boolean success) {

    }

    @Override
    public void onWxError(String msg) {

    }
}
