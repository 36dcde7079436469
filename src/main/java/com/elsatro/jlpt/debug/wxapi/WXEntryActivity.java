/*
 * Receives WeChat SDK callbacks in a short-lived activity: onCreate and onNewIntent hand the
 * intent to IWXAPI, which calls onReq or onResp. Login responses go to WechatLogin, and other
 * responses become success or message extras stored as the activity's intent. Every onResp ends in
 * finish(), and onDestroy then forwards the current intent's extras to WXAuthActivity, with the
 * launched flag limiting that to one start per instance.
 */
package com.elsatro.jlpt.debug.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseWxActivity;
import com.elsatro.jlpt.wxapi.WXAuthActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.WechatLogin;
import unnamed.Logger2;
import unnamed.StringDecoder;
import unnamed.ToastManager;

/**
 * 微信回调入口：授权回调交给 WechatLogin，其他回调把结果放入 Intent，结束时转到 WXAuthActivity。
 */
public class WXEntryActivity extends BaseWxActivity implements IWXAPIEventHandler {

    /**
     * Extra keys written by onResp: KEY_SUCCESS holds true on success, and KEY_MESSAGE holds
     * readable error text.
     */
    public static final String KEY_SUCCESS = StringDecoder.decode("","");
    public static final String KEY_MESSAGE = StringDecoder.decode("","");

    /**
     * Set in onCreate, which Android always runs before onNewIntent uses it.
     */
    public IWXAPI api;

    /**
     * Guards against starting WXAuthActivity more than once from this instance.
     */
    public boolean launched = false;

    /**
     * 启动授权界面，并带上当前 Intent 中的结果
     */
    public final void launchAuthActivity(Intent intent) {
        if (!launched) {
            Intent authIntent = new Intent(this, WXAuthActivity.class);
            if (intent != null) {
                // Copying every extra of the given intent carries along the KEY_SUCCESS or
                // KEY_MESSAGE value set by onResp.
                authIntent.putExtras(intent);
            }
            authIntent.putExtra(StringDecoder.decode("",""), true);
            // SINGLE_TOP with CLEAR_TOP reuses an existing WXAuthActivity and clears the
            // activities above it, instead of stacking a new copy.
            authIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(authIntent);
            this.launched = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, StringDecoder.decode("",""), false);
        // 将应用的appId注册到微信
        api.registerApp(StringDecoder.decode("",""));
        // A failure here is only printed; onResp is then not reached, so finish() is not called
        // from this path.
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Whatever way the activity ends, the latest intent is still forwarded to WXAuthActivity.
        if (!launched) {
            launchAuthActivity(getIntent());
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Storing the new intent makes onDestroy forward it, rather than the intent that first
        // created the activity.
        setIntent(intent);
        // 交给微信SDK处理，结果回调到IWXAPIEventHandler接口
        api.handleIntent(intent, this);
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     */
    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are only logged with their openId; nothing is sent back, and this
        // method does not finish the activity.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                // 来自微信 请求
                Logger2.log(StringDecoder.decode("",""),
                        StringDecoder.decode("","") + baseReq.openId);
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                // 微信请求显示消息
                Logger2.log(StringDecoder.decode("",""),
                        StringDecoder.decode("","") + baseReq.openId);
                break;
            default:
                Logger2.log(StringDecoder.decode("",""),
                        StringDecoder.decode("","") + baseReq.openId);
                break;
        }
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // 授权回调
            if (baseResp instanceof SendAuth.Resp) {
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                // Login succeeds only when errCode is 0 and the returned state passes
                // WechatLogin's check; otherwise errStr is reported as the failure. The intent is
                // not replaced here, so onDestroy forwards the original one.
                if (resp.errCode == 0 && WechatLogin.isStateValid(resp.state)) {
                    WechatLogin.onAuthSuccess(resp.code);
                } else {
                    WechatLogin.onAuthFailed(resp.errStr);
                }
            }
        } else {
            // 来自微信 反馈
            Intent intent = new Intent();
            // Only ERR_OK sets KEY_SUCCESS. Every other code sets just KEY_MESSAGE: three codes
            // get a localized string, and the rest get the code and errStr formatted together.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK: {
                    // 成功
                    Logger2.log(StringDecoder.decode("",""),
                            StringDecoder.decode("",""));
                    intent.putExtra(KEY_SUCCESS, true);
                    break;
                }
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    // 用户取消
                    Logger2.log(StringDecoder.decode("",""),
                            StringDecoder.decode("",""));
                    intent.putExtra(KEY_MESSAGE, getString(R.string.auth_wechat_user_cancel));
                    break;
                }
                case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                    // 用户拒绝授权
                    Logger2.log(StringDecoder.decode("",""),
                            StringDecoder.decode("",""));
                    intent.putExtra(KEY_MESSAGE, getString(R.string.auth_wechat_auth_denied));
                    break;
                }
                case BaseResp.ErrCode.ERR_UNSUPPORT: {
                    // 不支持错误
                    Logger2.log(StringDecoder.decode("",""),
                            StringDecoder.decode("",""));
                    intent.putExtra(KEY_MESSAGE, getString(R.string.auth_wechat_unsupported));
                    break;
                }
                default: {
                    // 错误
                    Logger2.log(StringDecoder.decode("",""),
                            String.format(StringDecoder.decode("",""), baseResp.errCode, baseResp.errStr));
                    intent.putExtra(KEY_MESSAGE, String.format(StringDecoder.decode("",""),
                            baseResp.errCode, baseResp.errStr));
                    break;
                }
            }
            // Replacing the activity's intent is what passes these extras on, because onDestroy
            // calls launchAuthActivity(getIntent()).
            setIntent(intent);
        }
        // Runs for every response, including a SENDAUTH response that is not a SendAuth.Resp,
        // which is otherwise ignored.
        finish();
    }

    @Override
    public void onWxResult(boolean result) {
        // Shows the fixed success text; the boolean result is not used.
        ToastManager.getInstance().show(getString(R.string.auth_wechat_success));
    }

    @Override
    public void onWxError(String message) {
        ToastManager.getInstance().show(message);
    }
}
