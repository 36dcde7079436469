package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.jlpt.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * Signs in with WeChat: login asks WeChat for an authorisation code under a new state; WeChat
 * answers the app's WXEntryActivity, which hands the code on (onAuthSuccess) where the state is the
 * one sent (isStateValid), else the error (onAuthFailed). The listener hears 0 and the code, or an
 * error code and the message to show.
 */
public final class WechatLogin {
    // The WeChat app id is a setting (the first commit hides it): -Djlpt.wechat.appid
    public static final String APP_ID = System.getProperty("jlpt.wechat.appid", "");
    private static final String SCOPE = "snsapi_userinfo";

    private static WechatLoginListener listener;
    private static String state;

    public interface WechatLoginListener {
        void onResult(int errCode, String code);
    }

    private WechatLogin() {
    }

    public static synchronized void login(Context context, WechatLoginListener loginListener) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        if (!api.isWXAppInstalled()) {
            loginListener.onResult(BaseResp.ErrCode.ERR_UNSUPPORT, context.getString(R.string.wx_not_support));
            return;
        }
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE;
        req.state = UUID.randomUUID().toString();
        listener = loginListener;
        state = req.state;
        if (!api.sendReq(req)) {
            onAuthFailed(null);
        }
    }

    public static synchronized boolean isStateValid(String answeredState) {
        return state != null && state.equals(answeredState);
    }

    public static void onAuthSuccess(String code) {
        WechatLoginListener l = take();
        if (l != null) {
            l.onResult(BaseResp.ErrCode.ERR_OK, code);
        }
    }

    public static void onAuthFailed(String message) {
        WechatLoginListener l = take();
        if (l != null) {
            l.onResult(BaseResp.ErrCode.ERR_AUTH_DENIED, TextUtils.isEmpty(message)
                    ? AbstractApp.getInstance().getString(R.string.wx_auth_failed) : message);
        }
    }

    // the waiting listener, once: a second answer to the same request finds none
    private static synchronized WechatLoginListener take() {
        WechatLoginListener l = listener;
        listener = null;
        state = null;
        return l;
    }
}
