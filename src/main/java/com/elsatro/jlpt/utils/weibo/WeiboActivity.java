/*
 * Runs one Weibo SDK action, either authorization or a share, in its own activity opened by
 * launchForLogin or launchForShare. onCreate registers the SDK and chooses login or share from the
 * launch extras. Results return through onActivityResult or onNewIntent into the SDK, which calls
 * this activity's auth or share callbacks. Each callback forwards to the listener held by
 * ShareCallbackHolder and then finishes, and finish clears that holder.
 */
package com.elsatro.jlpt.utils.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.elsatro.jlpt.base.BaseActivity;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import unnamed.Logger2;
import unnamed.ShareCallbackHolder;
import unnamed.StringDecoder;
import unnamed.ThumbnailEncoder;

/**
 * 新浪微博授权登录和分享界面Activity
 */
public class WeiboActivity extends BaseActivity implements WbShareCallback,
		WbAuthListener {

	public static final String TAG = StringDecoder.decode("", "");
	public static final String KEY_LOGIN = StringDecoder.decode("", "");
	public static final String EXTRA_CONTENT = StringDecoder.decode("", "");
	public static final String EXTRA_TITLE = StringDecoder.decode("", "");
	public static final String EXTRA_URL = StringDecoder.decode("", "");
	public static final String EXTRA_DEFAULT_TEXT = StringDecoder.decode("", "");
	/**
	 * Created in initSdk; the result handlers check it for null.
	 */
	public IWBAPI api;

	@Override
	public boolean isAdEnabled() {
		return false;
	}

	/**
	 * Login mode is signalled only by KEY_LOGIN set to true; the result and cancel handlers read
	 * the same extra.
	 */
	public static void launchForLogin(Activity a) {
		Intent i = new Intent(a, WeiboActivity.class);
		i.putExtra(KEY_LOGIN, true);
		a.startActivity(i);
	}

	/**
	 * The image argument is stored under EXTRA_TITLE, and shareFromIntent reads it back as the
	 * title.
	 */
	public static void launchForShare(Activity a, String text, String url,
			String image, String defaultText) {
		Intent i = new Intent(a, WeiboActivity.class);
		i.putExtra(EXTRA_URL, url);
		i.putExtra(EXTRA_CONTENT, text);
		i.putExtra(EXTRA_TITLE, image);
		i.putExtra(EXTRA_DEFAULT_TEXT, defaultText);
		a.startActivity(i);
	}
	
	public final ImageObject createImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(bitmap);
        return imageObject;
    }
	
	public final TextObject createTextObject(String text,String title,String actionUrl) {
        TextObject textObject = new TextObject();
        // The text and the webpage description are both prefixed with \n\r.
        textObject.text = "\n\r"+text;
        textObject.title = title;
        textObject.actionUrl = actionUrl;
        return textObject;
    }
	
	public final WebpageObject createWebpageObject(String title,String text,Bitmap bitmap,String actionUrl,String defaultText) {
        WebpageObject object = new WebpageObject();
        // identify is the current time in milliseconds, so each call gets a new id.
        object.identify = String.valueOf(System.currentTimeMillis());
        object.title = title;
        object.description = "\n\r"+text;
        // ThumbnailEncoder converts the bitmap to bytes for thumbData.
        object.thumbData = ThumbnailEncoder.toByteArray(bitmap);
        object.actionUrl = actionUrl;
        object.defaultText = defaultText;
        return object;
	}
	/**
	 * 初始化SDK
	 */
	public final void initSdk(final Runnable onReady) {
		// 新建授权接口实例
		AuthInfo authInfo = new AuthInfo(getApplicationContext(), StringDecoder.decode("", ""),
				StringDecoder.decode("", ""), "");
		// 获取接口实现类
		api = WBAPIFactory.createWBAPI(getApplicationContext());
		// 注册sdk
		api.registerApp(this, authInfo, new SdkListener() {
			@Override
			public void onInitSuccess() {
				// onReady runs only after SDK registration reports success.
				onReady.run();
			}

			@Override
			public void onInitFailure(Exception e) {
			}
		});
	}
	
	public final void sendShare(String text,String url,String defaultText,Bitmap bitmap,String tip) {
		// 构建消息内容
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Arguments pass on by position: createTextObject gets url as title and defaultText as
        // actionUrl, and the webpage object gets url as title, defaultText as actionUrl and tip as
        // defaultText.
        weiboMessage.textObject = createTextObject(text,url,defaultText);
        // An image object is added only for a non-null bitmap.
        if (bitmap != null) {
        	weiboMessage.imageObject = createImageObject(bitmap);
        }
        
        // The webpage object is added only when defaultText is non-empty.
        if (!TextUtils.isEmpty(defaultText)) {
        	weiboMessage.mediaObject = createWebpageObject(url,text,bitmap,defaultText,tip);
        }

        api.shareMessage(this, weiboMessage, false);
	}

	/**
	 * 发起分享
	 */
	public final void shareFromIntent() {
		Intent i = getIntent();
		String text = i.getStringExtra(EXTRA_CONTENT);
		String title = i.getStringExtra(EXTRA_TITLE);
		String url = i.getStringExtra(EXTRA_URL);
		String tip = i.getStringExtra(EXTRA_DEFAULT_TEXT);
		// The launcher icon is used as the share image; the string passed as image to
		// launchForShare travels as the title instead.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.bytedance.gromore.R.mipmap.ic_launcher);
		
		// Traced by position, the intent title arrives in sendShare as url and the intent URL as
		// defaultText, so the URL extra becomes the actionUrl.
		sendShare(text, title, url, bitmap, tip);
	}

	/**
	 * 授权
	 */
	public final void authorize() {
		// This activity itself receives the auth result as the WbAuthListener.
		api.authorize(this, this);
	}

	// ------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The branch inside this callback runs once registration succeeds and chooses by a decoded
		// extra key, while the branch below runs right away in onCreate and uses KEY_LOGIN.
		initSdk(new Runnable() {
			@Override
			public void run() {
				if (getIntent().getBooleanExtra(StringDecoder.decode("", ""), false)) {
					authorize();
				} else {
					shareFromIntent();
				}
			}
		});
		if (getIntent().getBooleanExtra(KEY_LOGIN, false)) {
			authorize();
		} else {
			shareFromIntent();
		}
	}

	@Override
	public void finish() {
		// Clears ShareCallbackHolder before closing; every auth and share callback here ends in
		// finish.
		ShareCallbackHolder.getInstance().clear();
		super.finish();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Results that arrive as a new intent go to the SDK's share-result handling, and nothing
		// happens before initSdk has created api.
		if(api != null){
			api.doResultIntent(intent, this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(api != null){
			// The launch mode picks the route: login results go to authorizeCallback, all others
			// to doResultIntent.
			if (getIntent().getBooleanExtra(KEY_LOGIN, false)) { // 登录
				api.authorizeCallback(this, requestCode, resultCode, data);
			} else {
				api.doResultIntent(data, this);// 分享
			}
		}
	}

	@Override
	public void onComplete(Oauth2AccessToken token) {
		Logger2.debug(TAG, StringDecoder.decode("", "")+token+StringDecoder.decode("", ""));
		// Forwards the token to the auth listener in ShareCallbackHolder, if one is set, then
		// closes.
		WbAuthListener l = ShareCallbackHolder.getInstance().getAuthListener();
		if (l != null) {
			l.onComplete(token);
		}
		finish();
	}
	
	@Override
	public void onComplete() {
		Logger2.debug(TAG, StringDecoder.decode("", ""));
		// On share success, the share callback in ShareCallbackHolder is notified, if one is set.
		WbShareCallback l = ShareCallbackHolder.getInstance().getShareCallback();
		if (l != null) {
			l.onComplete();
		}
		finish();
	}

	@Override
	public void onCancel() {
		Logger2.debug(TAG, StringDecoder.decode("", ""));
		// A cancel goes to the auth listener in login mode and to the share callback otherwise.
		if (getIntent().getBooleanExtra(KEY_LOGIN, false)) {
			WbAuthListener l = ShareCallbackHolder.getInstance().getAuthListener();
			if (l != null) {
				l.onCancel();
			}
		} else {
			WbShareCallback l = ShareCallbackHolder.getInstance().getShareCallback();
			if (l != null) {
				l.onCancel();
			}
		}
		finish();
	}

	@Override
	public void onError(UiError error) {
		Logger2.debug(TAG, StringDecoder.decode("", ""));
		if (getIntent().getBooleanExtra(KEY_LOGIN, false)) {
			WbAuthListener l = ShareCallbackHolder.getInstance().getAuthListener();
			if (l != null) {
				l.onError(error);
			}
		} else {
			// In share mode an error reaches the share callback as onCancel, so share listeners
			// see failures as cancellations.
			WbShareCallback l = ShareCallbackHolder.getInstance().getShareCallback();
			if (l != null) {
				l.onCancel();
			}
		}
		finish();
	}
}
