/*
 * Lets the user pick a morning or night task to share, collects a message for it in an input
 * dialog, and posts the result as a conversation message. onClick maps each task view to its title
 * string and passes it to showShareDialog. The dialog's onNeutral callback builds a
 * RespConversationBean for the logged-in user and calls sendMessageFor, which calls
 * sendShareMessage to format and send the message. A loading overlay covers the request and is
 * removed on both the success and the error path. The request is registered with addDisposable, so
 * it is tied to the activity's lifetime.
 */
package com.elsatro.jlpt.modules.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.api.common.ReqConversationBean;
import com.elsatro.jlpt.model.api.common.RespConversationBean;

import io.reactivex.functions.Consumer;

import unnamed.InputDialogHelper;
import unnamed.TipOverlay;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.ApiClient2;

public class ShareTaskActivity extends BaseActivity implements View.OnClickListener {

    /**
     * str is the user's text, str2 the task title, and the bean supplies the user id. Null, empty,
     * or shorter-than-five-character text is rejected with a failure toast before the overlay is
     * shown or any request is made.
     */
    public final void sendShareMessage(String str, RespConversationBean respConversationBean, String str2) {
        if (TextUtils.isEmpty(str) || str.length() < 5) {
            ToastManager.getInstance().showToast(getString(R.string.chat_send_message_failed_promp));
            return;
        }
        TipOverlay.getInstance().showMessage(this, false, getString(R.string.common_tips_loading));
        ReqConversationBean reqConversationBean = new ReqConversationBean();
        // Both the user id and the from-user id of the request are taken from the bean's user id.
        reqConversationBean.setUserId(respConversationBean.getUserId());
        reqConversationBean.setFromUserId(respConversationBean.getUserId());
        // The format arguments go in the order title first, text second, so the title fills the
        // pattern's first slot.
        reqConversationBean.setMsgContent(String.format(StringDecoder.decode("", ""), new Object[]{str2, str}));
        addDisposable(ApiClient2.getInstance().sendConversation(reqConversationBean).subscribe(new Consumer() {
            public void onResponse(BaseResponse baseResponse) {
                TipOverlay.getInstance().removeImmediately();
                // A response code of 0 means the message was sent. Any other code shows the
                // server's own message text instead.
                if (baseResponse.getCode() == 0) {
                    ToastManager.getInstance().showToast(ShareTaskActivity.this.getString(R.string.chat_send_message_success_promp));
                } else {
                    ToastManager.getInstance().showToast(baseResponse.getMsg());
                }
            }

            @Override
            public void accept(Object obj) {
                onResponse((BaseResponse) obj);
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable th) {
                // The throwable's message is shown as a toast before the overlay is removed, so
                // the user sees the failure reason.
                super.onError(th);
                ToastManager.getInstance().showToast(th.getMessage());
                TipOverlay.getInstance().removeImmediately();
            }

            @Override
            public void accept(Object obj) {
                onError((Throwable) obj);
            }
        }));
    }

    /**
     * str is the task title. It is embedded in the dialog prompt and captured by the callback, so
     * the sent message carries the same title the user saw.
     */
    public final void showShareDialog(final String str) {
        InputDialogHelper.getInstance().setListener(new InputDialogHelper.CallbackAdapter() {
            @Override
            public void onAlternative(String input) {
                super.onAlternative(input);
            }

            @Override
            public void onNeutral(String input) {
                super.onNeutral(input);
                // This path requires more than ten characters. Anything shorter gets a warning
                // toast and nothing is sent, so input reaching sendShareMessage from here always
                // passes its five-character check.
                if (!TextUtils.isEmpty(input) && input.length() > 10) {
                    RespConversationBean respConversationBean = new RespConversationBean();
                    // Both ids come from the user stored in App, so a logged-in user must exist
                    // when the dialog is used.
                    respConversationBean.setUserId(App.getInstance().getUserInfo().getUserId());
                    respConversationBean.setFromUserId(App.getInstance().getUserInfo().getUserId());
                    ShareTaskActivity.sendMessageFor(ShareTaskActivity.this, input, respConversationBean, str);
                    return;
                }
                ToastManager.getInstance().showWarning(ShareTaskActivity.this.getString(R.string.community_reply_input_empty_prompt));
            }
        }).showWithInput(this, false, String.format(getString(R.string.community_share_task_tag_prompt), new Object[]{str}), getString(R.string.community_share_input_prompt), "", getString(R.string.common_cancel), getString(R.string.community_share_send));
    }

    /**
     * Static forwarder that lets the anonymous dialog callback reach the instance method.
     */
    public static void sendMessageFor(ShareTaskActivity shareTaskActivity, String str, RespConversationBean respConversationBean, String str2) {
        shareTaskActivity.sendShareMessage(str, respConversationBean, str2);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ShareTaskActivity.class));
    }

    private void initViews() {
        // The bottom bar gets this activity as its click listener, so its back button lands in
        // onClick below.
        showBottomBar(getString(R.string.community_share_task_prompt), this);
        findViewById(R.id.share_daily_morning_task).setOnClickListener(this);
        findViewById(R.id.share_daily_night_task).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each registered view id maps to one action. A click from any other id does nothing.
        if (id == R.id.back_button) {
            onBackPressed();
        } else if (id == R.id.share_daily_morning_task) {
            showShareDialog(getString(R.string.community_share_morning_title));
        } else if (id == R.id.share_daily_night_task) {
            showShareDialog(getString(R.string.community_share_night_title));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_task);
        initViews();
    }
}
