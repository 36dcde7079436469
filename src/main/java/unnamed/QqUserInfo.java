/*
 * QQ Open API client that sends an asynchronous GET to the OAuth "me" endpoint with a unionid
 * parameter added to the base request parameters.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class QqUserInfo extends OpenApiBase {

	/**
	 * 构造qq用户实例
	 * 
	 * @param context
	 *            应用程序上下文环境
	 * @param qqToken
	 *            授权实例
	 */
	public QqUserInfo(Context context, QqToken qqToken) {
		super(qqToken);
	}

	/**
	 * 请求用户unionid
	 */
	public void requestUnionId(ResponseListener listener) {
		Bundle params = composeParams();
		params.putString("unionid", "1");
		// The caller's listener is wrapped, and the asynchronous response reaches it through the
		// wrapper.
		ListenerWrapper listenerStub = new ListenerWrapper(listener);
		HttpRequests.requestAsync(token, AppContext.get(),
				"https://openmobile.qq.com/oauth2.0/me",
				params, "GET", listenerStub);
	}
}
