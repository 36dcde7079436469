/*
 * Builds a WeChat web-page share and sends it through a newly created API object. The link becomes
 * the page, the same text serves as both title and description, and Scene picks a chat or the
 * moments.
 */
package unnamed;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares a link to WeChat, to a chat or to the moments; WeChat answers the app's WXEntryActivity. */
public final class WxShareHelper {

    /**
     * Maps each share target to the SDK's scene constant, which is copied into request.scene.
     */
    public enum Scene {
        MESSAGE(SendMessageToWX.Req.WXSceneSession),
        TIMELINE(SendMessageToWX.Req.WXSceneTimeline);

        public final int value;

        Scene(int value) {
            this.value = value;
        }
    }

    private WxShareHelper() {
    }

    /** Returns whether WeChat took the request. */
    public static boolean share(Activity activity, String appKey, String link, String text, Scene scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appKey, true);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = link;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = text;
        message.description = text;
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // WeChat returns the transaction in its answer. Taking it from the clock in milliseconds
        // means two shares in the same millisecond carry the same id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = message;
        request.scene = scene.value;
        // true only means WeChat took the request. Whether the user actually shared comes later,
        // through WXEntryActivity.
        return api.sendReq(request);
    }
}
