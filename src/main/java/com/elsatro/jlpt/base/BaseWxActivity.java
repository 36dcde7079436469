/*
 * Base for activities that start a share flow and receive its result in onActivityResult. For
 * request code 2457 with RESULT_OK, it reads boolean extras from the returned Intent and sends the
 * share result to the server for logged-in users. It then records the result with SharePanel and
 * calls onWxResult. Missing data, or data for an unfinished flow, goes to onWxError. After that,
 * every result is passed to ShareResultHandler whenever DeviceUtils holds an API object.
 */
package com.elsatro.jlpt.base;

import android.app.Activity;
import android.content.Intent;

import com.elsatro.jlpt.R;

import unnamed.SharePanel;
import unnamed.ShareResultHandler;
import unnamed.DeviceUtils;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.ApiClient2;

public abstract class BaseWxActivity extends BaseActivity {

    /**
     * process the final result
     *
     * @param result ture-share successfully/false-share failure
     */
    public abstract void onWxResult(boolean result);

    /**
     * process error message
     *
     * @param message error message
     */
    public abstract void onWxError(String message);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results that aren't OK skip to the forwarding step below without
        // calling either callback.
        if (requestCode == 2457 && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                // The first extra tells whether the flow finished, and the second, read only when
                // it did, gives the share result. Both are false when absent.
                boolean success = data.getBooleanExtra(StringDecoder.decode("", ""), false);
                if (success) {
                    boolean result = data.getBooleanExtra(StringDecoder.decode("", ""), false);
                    if (result) {
                        if (PreferenceStore.getInstance().isLoggedIn()) {
                            ApiClient2.getInstance().sendEvent(4, 0, getString(R.string.review_share_success));
                        }
                        SharePanel.markShared(StringDecoder.decode("", ""));
                    } else {
                        if (PreferenceStore.getInstance().isLoggedIn()) {
                            ApiClient2.getInstance().sendEvent(4, 0, getString(R.string.review_share_failure));
                        }
                        SharePanel.markShared(StringDecoder.decode("", ""));
                    }
                    onWxResult(result);
                } else {
                    onWxError(data.getStringExtra(StringDecoder.decode("", "")));
                }
            } else {
                // A missing Intent counts as an error with an empty message.
                onWxError("");
            }
        }
        // Runs for every result code, after the subclass callbacks.
        if (DeviceUtils.getInstance().getApi() != null) {
            ShareResultHandler.onActivityResultData(requestCode, resultCode, data, DeviceUtils.getInstance().getListener());
        }
    }
}
