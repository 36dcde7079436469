/*
 * Receives WeChat SDK callbacks for payment and auth. Intents from creation and from onNewIntent
 * go to the SDK, which calls onResp here. Payment results go to WxPayManager and close the screen;
 * auth results go to WechatLogin under the same rule as WXEntryActivity. Requests and other
 * response types are ignored.
 */
package com.elsatro.jlpt.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.WxPayManager;
import unnamed.WechatLogin;
import unnamed.Logger2;
import unnamed.StringDecoder;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	@Override
	public boolean isAdEnabled() {
		return false;
	}

	public IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // This uses the two-argument factory, leaving signature checking at the SDK's default.
        api = WXAPIFactory.createWXAPI(this, StringDecoder.decode("", ""));
		api.registerApp(StringDecoder.decode("", ""));

		try {

			api.handleIntent(getIntent(), this);

		} catch (Exception e) {

			// A handling failure is logged and the screen stays open, since finish() only runs
			// from onResp.
			Logger2.logException(e);

		}

	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

			// errCode 0 reports status 1 with an empty message; any other code reports status 0
			// with the alipay_failed string resource.
			if (resp.errCode == 0) {

				WxPayManager.getInstance().onPayResult(1, "");

			} else {

				WxPayManager.getInstance().onPayResult(0, getString(R.string.alipay_failed));

			}

			finish();

		} else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {

			if (resp instanceof SendAuth.Resp) {

				SendAuth.Resp authResp = (SendAuth.Resp) resp;

				// Needs both ERR_OK and a state that WechatLogin accepts; this branch leaves the
				// activity open.
				if (authResp.errCode == BaseResp.ErrCode.ERR_OK && WechatLogin.isStateValid((authResp.state))) {

					String code = authResp.code;

					WechatLogin.onAuthSuccess(code);

				} else {

					WechatLogin.onAuthFailed(authResp.errStr);

				}

			}

		}

	}

}
