/*
 * Shows a bottom share sheet over the current Activity and turns each tapped target into a WeChat,
 * Weibo or device share call. show() tags the panel, adds it to the decor view, fades the overlay
 * in and slides the sheet up; dismissAnimated() reverses that and removes the view 200 ms later,
 * while dismissImmediately() removes it at once. These paths lock on TipOverlay.class and check
 * the animating flag, which the sheet's animator callbacks toggle, to refuse overlapping
 * transitions. Outcomes reach the caller's ShareListener through adapterListener.
 */
package unnamed;

import com.elsatro.jlpt.R;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseWxActivity;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class SharePanel extends BaseDialog implements View.OnClickListener, Animator.AnimatorListener {

    /**
     * Set as the inflated panel's tag so restoreExisting can find a panel already attached to the
     * decor view.
     */
    public final static String panelTag = StringDecoder.decode("", "");
    public final static String shareTitleKey = StringDecoder.decode("", "");
    public final static String shareUrlKey = StringDecoder.decode("", "");
    public final static String shareImageKey = StringDecoder.decode("", "");
    public final static String shareDescKey = StringDecoder.decode("", "");
    public final static String shareSourceKey = StringDecoder.decode("", "");
    /**
     * appKey, shareLink and shareDefaultText are passed unchanged to every share target in
     * onClick.
     */
    public final static String appKey = StringDecoder.decode("", "");
    public final static String shareLink = StringDecoder.decode("",
            "");
    public final static String shareDefaultText = StringDecoder.decode("", "");

    /**
     * Nulled by clearFields, so after each dismissal getInstance builds a new panel object.
     */
    public static SharePanel instance;

    public static SharePanel getInstance() {
        if (instance == null) {
            synchronized (SharePanel.class) {
                if (instance == null) {
                    instance = new SharePanel();
                }
            }
        }
        return instance;
    }

    /**
     * Set by show and onAnimationStart and cleared by onAnimationEnd; while true, show and
     * dismissAnimated return without acting.
     */
    public boolean animating = false;

    /**
     * Found by R.id.overview; it fades in from alpha 0 and dismisses the panel when tapped.
     */
    public View overlayView;
    public View sheetView;

    public View panelView;

    /**
     * Host Activity, kept from show until clearFields; the WeChat targets need it to be a
     * BaseWxActivity.
     */
    public Activity activity;

    /**
     * Replaced on every show call, even when the panel is already visible, and nulled after a
     * final result or by clearFields.
     */
    public ShareListener listener;

    // Forwards each result once to the registered listener, then drops it; the skip hook, called as a share starts, keeps it
    public ShareListenerAdapter adapterListener = new ShareListenerAdapter() {
        @Override
        public void onCancel2(String type) {
            if(null != listener) {
                listener.onCancel2(type);
                listener = null;
            }
        }

        @Override
        public void onComplete2(String type) {
            // A completion is reported to ApiClient2 only for a logged-in user, and before the
            // listener hears of it.
            if(PreferenceStore.getInstance().isLoggedIn()){
                ApiClient2.getInstance().reportAction(4, 0, type);
            }
            if(null != listener) {
                listener.onComplete2(type);
                listener = null;
            }
        }

        @Override
        public void onError2(String type, String error) {
            if(null != listener) {
                listener.onError2(type, error);
                listener = null;
            }
        }

        @Override
        public void onErrorCode(String type, int code) {
            if(null != listener) {
                listener.onErrorCode(type, code);
                listener = null;
            }
        }

        @Override
        public void onSkipped(String type) {
            if(null != listener) {
                listener.onSkipped(type);
            }
        }
    };

    /**
     * The listener is stored before the busy check, so a repeated call while the panel is up or
     * animating only sends results to the newest listener. A context that is not an Activity
     * stores the listener and shows nothing.
     */
    public void show(Context context, ShareListener listener) {
        synchronized (TipOverlay.class){
            this.listener = listener;
            if(animating || isShowing()){
                return;
            }
            if(context instanceof Activity) {
                this.activity = (Activity) context;
                ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                panelView = View.inflate(context, R.layout.layout_share_panel, null);
                panelView.setTag(panelTag);

                overlayView = panelView.findViewById(R.id.overview);
                overlayView.setAlpha(0);
                overlayView.setOnClickListener(this);

                sheetView = panelView.findViewById(R.id.shareContent);
                sheetView.findViewById(R.id.wx_share).setOnClickListener(this);
                sheetView.findViewById(R.id.wx_timeline_share).setOnClickListener(this);
                sheetView.findViewById(R.id.wx_code_share).setOnClickListener(this);
                sheetView.findViewById(R.id.wx_code_timeline_share).setOnClickListener(this);
                sheetView.findViewById(R.id.wb_share).setOnClickListener(this);

                rootView.addView(panelView);

                // The sheet starts shifted down by its measured height and moves back by the same
                // amount, ending at its laid-out position; with a 600 px height it goes from +600
                // to 0 over 200 ms while the overlay alpha goes from 0 to 1.
                sheetView.setTranslationY(sheetView.getMeasuredHeight());
                overlayView.animate().setDuration(200).alphaBy(1).start();
                sheetView.animate().setDuration(200)
                         .setListener(this).translationYBy(-sheetView.getMeasuredHeight()).start();

                // Set here, not only in onAnimationStart, so a show or dismiss arriving before the
                // animation's first frame is refused.
                this.animating = true;
            }
        }
    }

    /**
     * Adopts a tagged panel already in the Activity's decor view as panelView and returns whether
     * it is showing; with no match it returns false and leaves panelView as it was. overlayView
     * and sheetView are not restored.
     */
    public boolean restoreExisting(Activity context) {
        ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        View tag = rootView.findViewWithTag(panelTag);
        if(null != tag) {
            panelView = tag;
            return isShowing();
        } else {
            return false;
        }
    }

    public void dismissAnimated() {
        synchronized (TipOverlay.class){
            // Does nothing while a transition runs or when nothing is attached, so an overlay tap
            // during the slide-in is ignored.
            if(!animating && isShowing()){
                if(panelView.getParent() != null &&
                        panelView.getParent() instanceof ViewGroup){
                    final ViewGroup parent = (ViewGroup) panelView.getParent();

                    overlayView.animate().setDuration(200).alphaBy(-1).start();
                    sheetView.animate().setDuration(200)
                            .setListener(this).translationYBy(sheetView.getMeasuredHeight()).start();

                    // Removal waits the same 200 ms the animations take, so the view leaves only
                    // after fading and sliding out; clearFields then also resets the singleton.
                    parent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            parent.removeView(panelView);
                            clearFields();
                        }
                    }, 200);
                }
            }
        }
    }

    public void forceDismiss(){
        synchronized (TipOverlay.class){
            dismissImmediately();
            clearFields();
        }
    }

    public void dismissImmediately(){
        synchronized (TipOverlay.class){
            // Runs when attached or mid-transition; animations on both views are cancelled first
            // so they stop acting on views about to be detached.
            if(isShowing() || animating){
                overlayView.animate().cancel();
                overlayView.clearAnimation();
                sheetView.animate().cancel();
                sheetView.clearAnimation();
                if(panelView.getParent() != null &&
                        panelView.getParent() instanceof ViewGroup){
                    final ViewGroup parent = (ViewGroup) panelView.getParent();
                    parent.removeView(panelView);
                    animating = false;
                }
            }
            // Fields are cleared even when nothing was showing, so every call leaves the panel
            // reset.
            clearFields();
        }
    }

    /**
     * True only when the panel exists, is attached to a window and has a ViewGroup parent. The
     * lock is reentrant, so calls from the locked show and dismiss methods do not block.
     */
    public boolean isShowing(){
        synchronized (TipOverlay.class){
            return panelView != null
                    && panelView.isAttachedToWindow()
                    && panelView.getParent() != null
                    && panelView.getParent() instanceof ViewGroup;
        }
    }

    /**
     * Only the sheet's animations register this listener, so its start and end alone drive
     * animating; the overlay fades are not tracked.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Each share target first calls onSkipped, which keeps the listener, then starts its share.
     * The WeChat message and timeline targets dismiss right after starting, while the Weibo and
     * image targets dismiss only from their result callbacks. Tapping the overlay just dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.wx_share:{
                adapterListener.onSkipped(StringDecoder.decode("", ""));
                // WeChat sharing needs a BaseWxActivity host; any other host gets an immediate
                // error, which also drops the listener.
                if(activity instanceof BaseWxActivity){
                    WxShareHelper.share(activity, appKey, shareLink, shareDefaultText, WxShareHelper.Scene.MESSAGE);
                } else {
                    adapterListener.onError2(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                dismissAnimated();
                break;
            }
            case R.id.wx_timeline_share:{
                adapterListener.onSkipped(StringDecoder.decode("", ""));
                if(activity instanceof BaseWxActivity){
                    WxShareHelper.share(activity, appKey, shareLink, shareDefaultText, WxShareHelper.Scene.TIMELINE);
                } else {
                    adapterListener.onError2(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                dismissAnimated();
                break;
            }
            case R.id.wb_share: {
                adapterListener.onSkipped(StringDecoder.decode("", ""));
                // Weibo results arrive through WbShareCallback: success marks the target as shared
                // and completes, an error forwards UiError.errorMessage and a cancel forwards a
                // cancel, each followed by a dismiss.
                ShareCallbackHolder.getInstance().share(activity, shareLink, appKey
                        , shareDefaultText, shareLink
                        , new WbShareCallback() {
                            @Override
                            public void onComplete() {
                                markShared(StringDecoder.decode("", ""));
                                adapterListener.onComplete2(StringDecoder.decode("", ""));
                                dismissAnimated();
                            }

                            @Override
                            public void onError(UiError error) {
                                adapterListener.onError2(StringDecoder.decode("", "")
                                                            , error.errorMessage);
                                dismissAnimated();
                            }

                            @Override
                            public void onCancel() {
                                adapterListener.onCancel2(StringDecoder.decode("", ""));
                                dismissAnimated();
                            }
                        });
                break;
            }
            case R.id.wx_code_share: {
                adapterListener.onSkipped(StringDecoder.decode("", ""));
                // Copied into an ArrayList because Collections.singletonList returns an immutable
                // list.
                final ArrayList<String> toShare = new ArrayList<>(Collections.singletonList(""));
                DeviceUtils.getInstance().shareWithImageUrls(activity
                        , appKey, shareLink, shareDefaultText, toShare
                        , new ShareUiListener() {
                            @Override
                            public void onShareError(ShareUiError uiError) {
                                adapterListener.onError2(StringDecoder.decode("", ""), uiError.message);
                                dismissAnimated();
                            }

                            // Warnings carry only an integer code, forwarded to onErrorCode, which
                            // then drops the listener like any final result.
                            @Override
                            public void onShareWarning(int code) {
                                adapterListener.onErrorCode(StringDecoder.decode("", ""), code);
                                dismissAnimated();
                            }

                            @Override
                            public void onCancel() {
                                adapterListener.onCancel2(StringDecoder.decode("", ""));
                                dismissAnimated();
                            }

                            @Override
                            public void onShareComplete(Object response) {
                                markShared(StringDecoder.decode("", ""));
                                adapterListener.onComplete2(StringDecoder.decode("", ""));
                                dismissAnimated();
                            }
                        });
                break;
            }
            case R.id.wx_code_timeline_share: {
                adapterListener.onSkipped(StringDecoder.decode("", ""));
                DeviceUtils.getInstance().shareWithImageUrl(activity
                        , appKey, shareLink, shareDefaultText, ""
                        , new ShareUiListener() {
                            @Override
                            public void onShareError(ShareUiError uiError) {
                                adapterListener.onError2(StringDecoder.decode("", ""), uiError.message);
                                dismissAnimated();
                            }

                            @Override
                            public void onShareWarning(int code) {
                                adapterListener.onErrorCode(StringDecoder.decode("", ""), code);
                                dismissAnimated();
                            }

                            @Override
                            public void onCancel() {
                                adapterListener.onCancel2(StringDecoder.decode("", ""));
                                dismissAnimated();
                            }

                            @Override
                            public void onShareComplete(Object response) {
                                markShared(StringDecoder.decode("", ""));
                                adapterListener.onComplete2(StringDecoder.decode("", ""));
                                dismissAnimated();
                            }
                        });
                break;
            }
            case R.id.overview:{
                dismissAnimated();
                break;
            }
        }
    }

    /**
     * Also nulls the static singleton; animating is left as the animator callbacks last set it.
     */
    public void clearFields() {
        activity = null;
        overlayView = null;
        sheetView = null;
        listener = null;
        panelView = null;
        instance = null;
    }

    /**
     * By default it toasts the target label followed by a localized canceled, success or failed
     * message, with the error text appended on failure, and onErrorCode and onSkipped do nothing.
     * adapterListener overrides all five methods without calling super, so it shows none of these
     * toasts.
     */
    public abstract static class ShareListenerAdapter implements ShareListener {
        @Override
        public void onCancel2(String type) {
            ToastManager.getInstance().show(type + App.getInstance2().getString(R.string.share_canceled));
        }

        @Override
        public void onComplete2(String type) {
            ToastManager.getInstance().show(type + App.getInstance2().getString(R.string.share_success));
        }

        @Override
        public void onError2(String type, String error) {
            ToastManager.getInstance().show(type + App.getInstance2().getString(R.string.share_failed) + error);
        }

        @Override
        public void onErrorCode(String type, int code) {

        }

        @Override
        public void onSkipped(String type) {

        }
    }

    /**
     * type is the target label onClick passes in; onSkipped signals that a share is starting, and
     * the other four report its outcome.
     */
    public interface ShareListener {
        void onError2(String type, String error);
        void onErrorCode(String type, int code);
        void onSkipped(String type);
        void onComplete2(String type);
        void onCancel2(String type);
    }

    public static void markShared(String source) {
        PreferenceStore.getInstance().putBoolean(source, true);
    }

    /**
     * Writes the bytes to a file in a subdirectory of the external cache, replacing any file of
     * the same name. The mkdirs result is ignored, so a missing directory shows up as an
     * IOException from the stream, which try-with-resources closes on success or failure.
     */
    public static File writeCacheFile(Context context, String name, byte[] bytes) throws IOException {
        File dir = new File(context.getExternalCacheDir(), StringDecoder.decode("", ""));
        dir.mkdirs();
        File file = new File(dir, name);

        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes);
            fos.flush();
        }
        return file;
    }

    /**
     * Every call reuses one cache file name, so a later share overwrites the earlier image. The
     * URI authority is the package name plus a fixed suffix, which must match a FileProvider the
     * app declares; any Throwable is logged and swallowed, so callers get no failure signal.
     */
    public static void shareImageBytes(Context context, byte[] imageData, String type) {
        File image = null;
        try {
            image = writeCacheFile(context, StringDecoder.decode("", ""), imageData);
            startShareIntent(context
                    , FileProvider.getUriForFile(context
                            , context.getPackageName() + StringDecoder.decode("", "")
                            , image)
                    , type);
        } catch (Throwable throwable) {
            Logger2.logError(throwable);
        }
    }

    public static void startShareIntent(Context context, Uri picUri, String type) {
        // Read permission on the content URI is granted to the chosen app; type is stored under
        // two extra keys and the intent is wrapped in a chooser.
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.setType(StringDecoder.decode("", ""));

        intent.putExtra(StringDecoder.decode("", ""), picUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(StringDecoder.decode("", ""), type);
        intent.putExtra(StringDecoder.decode("", ""), type);
        context.startActivity(Intent.createChooser(intent
                , StringDecoder.decode("", "")));
    }
}
