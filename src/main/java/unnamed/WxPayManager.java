/*
 * Sends one payment request through the IWXAPI SDK and relays the result to a single callback. A
 * shared instance tracks whether a payment is in progress: sendPayRequest does nothing while
 * isPaying is set, and onPayResult forwards a result only while it is set, clearing it first. The
 * request's nonce and timestamp are put into a parameter map, which is signed with HMAC-SHA256 and
 * then copied into the PayReq that is sent.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WxPayManager {
    public static volatile WxPayManager instance;
    /**
     * Blocks overlapping payments. It is set only after sendReq returns without throwing.
     */
    public boolean isPaying = false;
    /**
     * Replaced on every sendPayRequest that gets past the isPaying check, and kept after a result
     * has been delivered.
     */
    public WxPayManager.PayCallback callback;

    public static WxPayManager getInstance() {
        if (instance == null) {
            synchronized (WxPayManager.class) {
                if (instance == null) {
                    instance = new WxPayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first result for an accepted request reaches the callback, and later calls are
     * ignored until the next successful send. isPaying is cleared before the callback runs, so the
     * callback can start a new payment.
     */
    public void onPayResult(int errCode, String msg) {
        if (this.isPaying) {
            this.isPaying = false;
            WxPayManager.PayCallback callback = this.callback;
            if (callback != null) {
                callback.onResult(errCode, msg);
            }
        }
    }

    public void sendPayRequest(Context context, WxPayManager.PayCallback callback, String prepayId) {
        if (!this.isPaying) {
            try {
                this.callback = callback;
                // A new API object is created and registered for every request.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
                iwxapi.registerApp(StringDecoder.decode("", ""));
                Map<String, String> params = new HashMap();
                params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                params.put(StringDecoder.decode("", ""), prepayId);
                params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // The nonce and timestamp go into the map before signing, so the signature covers
                // them.
                params.put(StringDecoder.decode("", ""), PaySignUtil.createNonce());
                params.put(StringDecoder.decode("", ""), String.valueOf(PaySignUtil.currentTimestamp()));
                PayReq payReq = new PayReq();
                payReq.appId = StringDecoder.decode("", "");
                payReq.partnerId = StringDecoder.decode("", "");
                payReq.prepayId = prepayId;
                payReq.packageValue = StringDecoder.decode("", "");
                // These values are read back from the signed map instead of being generated again,
                // so the values sent match the signed ones.
                payReq.nonceStr = params.get(StringDecoder.decode("", ""));
                payReq.timeStamp = params.get(StringDecoder.decode("", ""));
                payReq.sign = PaySignUtil.sign(params, StringDecoder.decode("", ""), PaySignUtil.SignType.HMACSHA256);
                iwxapi.sendReq(payReq);
                this.isPaying = true;
            } catch (Exception e) {
                Logger2.logError(e);
                this.onPayResult(0, e.getMessage());
            }
        }
    }

    /**
     * Receives the error code and message that onPayResult passes on.
     */
    public interface PayCallback {
        void onResult(int errCode, String message);
    }
}
