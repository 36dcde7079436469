package unnamed;

import android.app.Activity;

import com.elsatro.jlpt.utils.weibo.WeiboActivity;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Holds who waits for the Weibo screen (WeiboActivity): the sign-in listener that authorize sets
 * before opening it for sign-in, and the share callback that share sets before opening it to share;
 * WeiboActivity hands its answer to them and clears both when it closes.
 */
public class ShareCallbackHolder {
    public volatile static ShareCallbackHolder instance;
    public WbAuthListener authListener;
    public WbShareCallback shareCallback;

    public static ShareCallbackHolder getInstance() {
        if (instance == null) {
            synchronized (ShareCallbackHolder.class) {
                if (instance == null) {
                    instance = new ShareCallbackHolder();
                }
            }
        }
        return instance;
    }

    public void authorize(Activity activity, WbAuthListener listener) {
        authListener = listener;
        WeiboActivity.launchForLogin(activity);
    }

    public void share(Activity activity, String text, String url, String image, String defaultText,
                      WbShareCallback callback) {
        shareCallback = callback;
        WeiboActivity.launchForShare(activity, text, url, image, defaultText);
    }

    public WbAuthListener getAuthListener() {
        return authListener;
    }

    public WbShareCallback getShareCallback() {
        return shareCallback;
    }

    public void clear() {
        authListener = null;
        shareCallback = null;
    }
}
