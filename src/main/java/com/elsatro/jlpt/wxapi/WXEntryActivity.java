/*
 * Receives callbacks from the WeChat SDK and turns them into app outcomes. Each intent, at
 * creation or through onNewIntent, is passed to the SDK, which calls onReq or onResp here. Auth
 * responses go to WechatLogin; other responses become extras on a new intent that replaces the
 * activity's own. Each response finishes the activity, and onDestroy then forwards the current
 * intent's extras to WXAuthActivity at most once, guarded by authLaunched.
 */
package com.elsatro.jlpt.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.elsatro.jlpt.base.BaseWxActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.Logger2;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.WechatLogin;

public class WXEntryActivity extends BaseWxActivity implements IWXAPIEventHandler {
    public static final String successExtra = StringDecoder.decode("", "");
    public static final String errorMessageExtra = StringDecoder.decode("", "");
    public boolean authLaunched = false;
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The third argument, false, turns off the SDK's signature check; the app is registered
        // before any intent is handled.
        wxApi = WXAPIFactory.createWXAPI(this, StringDecoder.decode("", ""), false);
        wxApi.registerApp(StringDecoder.decode("", ""));

        // A failure while handling the launch intent is only printed, so no response arrives and
        // the activity is not finished here.
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void launchAuthActivity(Intent intent) {
        if (!authLaunched) {
            Intent authIntent = new Intent(this, WXAuthActivity.class);
            if (intent != null) {
                // Copying these extras carries any success flag or error message set in onResp
                // over to WXAuthActivity.
                authIntent.putExtras(intent);
            }
            authIntent.putExtra(StringDecoder.decode("", ""), true);
            // SINGLE_TOP with CLEAR_TOP lets an existing WXAuthActivity in the task take the
            // intent through onNewIntent, clearing activities above it, instead of stacking a new
            // copy.
            authIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(authIntent);
            authLaunched = true;
        }
    }

    @Override
    public void onWxError(String message) {
        ToastManager.getInstance().show(message);
    }

    @Override
    public void onWxResult(boolean success) {
        ToastManager.getInstance().show(StringDecoder.decode("", ""));
    }

    @Override
    public void onDestroy() {
        // The hand-off happens after finish(), using whichever intent onResp left in place.
        if (!authLaunched)
            launchAuthActivity(getIntent());
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Updating the stored intent keeps getIntent current for the hand-off in onDestroy.
        setIntent(intent);
        wxApi.handleIntent(intent, this);

    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from the SDK are only logged together with the sender's openId.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", "")
                        + req.openId);
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", "")
                        + req.openId);
                break;
            default:
                Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + req.openId);
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Auth succeeds only when errCode is ERR_OK and WechatLogin accepts the returned state;
        // any other outcome reports errStr as a failure.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp instanceof SendAuth.Resp) {
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                if (authResp.errCode == BaseResp.ErrCode.ERR_OK && WechatLogin.isStateValid((authResp.state))) {
                    String code = authResp.code;
                    WechatLogin.onAuthSuccess(code);
                } else {
                    WechatLogin.onAuthFailed(authResp.errStr);
                }
            }
        } else {
            // ERR_OK sets successExtra to true. Cancel, denied and unsupported each set a fixed
            // errorMessageExtra. Any other code formats errCode and errStr into the message.
            Intent result = new Intent();

            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    result.putExtra(successExtra, true);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    result.putExtra(errorMessageExtra, StringDecoder.decode("", ""));
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    result.putExtra(errorMessageExtra, StringDecoder.decode("", ""));
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    result.putExtra(errorMessageExtra, StringDecoder.decode("", ""));
                    break;
                default:
                    Logger2.log(StringDecoder.decode("", ""), String.format(StringDecoder.decode("", ""), resp.errCode, resp.errStr));
                    result.putExtra(errorMessageExtra, StringDecoder.decode("", "") + String.format(StringDecoder.decode("", ""), resp.errCode, resp.errStr));
                    break;

            }

            // This replacement is what onDestroy passes on; the auth branch keeps the launch
            // intent.
            setIntent(result);

        }

        finish();

    }

}
