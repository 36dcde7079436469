/*
 * Lets a manager read user feedback and reply to it. After the isManager check, feedbacks are
 * fetched from ApiClient2 and shown through FeedbackAdapter. Tapping a row opens an input dialog
 * whose negative-button callback sends the reply as a conversation message to that feedback's
 * user. An overlay is shown while the request runs and is removed on both success and error; on
 * success the answered feedback is removed from the list. The adapter field is null until the
 * first successful load.
 */
package com.elsatro.jlpt.modules.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.resp.RespFeedBackBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.api.common.ReqConversationBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import unnamed.ApiClient2;
import unnamed.ErrorConsumer;
import unnamed.InputDialogHelper;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.TipOverlay;

public class FeedbackManagerActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;

    public FeedbackAdapter adapter;

    private void initViews() {
        TextView titleText = findViewById(R.id.title_text);
        titleText.setText(R.string.feedback_title);

        findViewById(R.id.back_button).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    private void loadFeedbacks() {
        Disposable disposable = ApiClient2.getInstance().getFeedbacks().subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) throws Exception {
                // Code 0 fills a new adapter; any other code only shows the server message.
                if (baseResponse.getCode() == 0) {
                    RecyclerView rv = getRecyclerView(FeedbackManagerActivity.this);
                    // setAdapter must run first, because the next line attaches the field it
                    // writes.
                    setAdapter(FeedbackManagerActivity.this, new FeedbackAdapter((ArrayList) baseResponse.getData(), FeedbackManagerActivity.this));
                    rv.setAdapter(adapter);
                } else {
                    ToastManager.getInstance().showToast(baseResponse.getMsg());
                }
            }
        });

        addDisposable(disposable);
    }

    public static RecyclerView getRecyclerView(FeedbackManagerActivity activity) {
        return activity.recyclerView;
    }
    /**
     * Static accessors let the anonymous consumers read and write the activity's adapter field.
     */
    public static void setAdapter(FeedbackManagerActivity activity, FeedbackAdapter adapter) {
        activity.adapter = adapter;
    }
    public static FeedbackAdapter getAdapter(FeedbackManagerActivity activity) {
        return activity.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_manager_conversation);

        if (ManagerEntranceActivity.isManager()) {
            initViews();
            loadFeedbacks();
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FeedbackManagerActivity.class);
        activity.startActivity(intent);
    }

    public final void sendReply(String content, RespFeedBackBean feedBack) {
        // Rejects null, empty or short replies before any network call: "abcd" (length 4) is
        // refused with a toast, while "hello" (length 5) goes on.
        if (TextUtils.isEmpty(content) || content.length() < 5) {
            ToastManager.getInstance().showText(StringDecoder.decode("",
                    ""));
            return;
        }

        // Shown before the request; both the success and the error callback remove it.
        TipOverlay.getInstance().showMessage(this, false, StringDecoder.decode("", ""));

        ReqConversationBean bean = new ReqConversationBean();
        // Both the user id and the receiver id are set to the id of the feedback's author.
        bean.setUserId(feedBack.getUserId());
        bean.setToUserId(feedBack.getUserId());
        bean.setMsgContent(content);
        Disposable disposable = ApiClient2.getInstance().sendConversation(bean).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) throws Exception {
                TipOverlay.getInstance().removeImmediately();
                if (response.getCode() == 0) {
                    ToastManager.getInstance().showText(StringDecoder.decode("", ""));
                    // The tapped row came from this adapter, so it is set here; the answered
                    // feedback is dropped from the list.
                    getAdapter(FeedbackManagerActivity.this).removeFeedback(feedBack);
                } else {
                    ToastManager.getInstance().showText(response.getMsg());
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable throwable) {
                // Runs the base error handling first, then shows the error text and clears the
                // overlay.
                super.onError(throwable);
                ToastManager.getInstance().showText(throwable.getMessage());
                TipOverlay.getInstance().removeImmediately();
            }
        });
        addDisposable(disposable);
    }

    /**
     * Only onNegative sends the reply; the positive, neutral and dismiss callbacks do nothing, so
     * leaving the dialog any other way discards the text.
     */
    public final void showReplyDialog(final RespFeedBackBean feedBack) {
        InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
            @Override
            public void onNegative(String content) {
                sendReply(content, feedBack);
            }

            @Override
            public void onPositive(String content) {}

            @Override
            public void onNeutral(String content) {}

            @Override
            public void onDismiss() {}
        })
                .showMessage(this, true,
                        String.format(StringDecoder.decode("", ""),
                                feedBack.getUserId()),
                        StringDecoder.decode("", ""),
                        null,
                        StringDecoder.decode("", ""));
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.feedback_container:
                // Rows tag themselves with their RespFeedBackBean in bind; views without such a
                // tag are ignored.
                if (view.getTag() instanceof RespFeedBackBean) {
                    showReplyDialog((RespFeedBackBean) view.getTag());
                }
                break;
            default:
                break;
        }
    }

    public static class FeedbackAdapter extends RecyclerView.Adapter {
        public ArrayList feedbacks = new ArrayList();
        public View.OnClickListener clickListener;

        /**
         * Copies the items, so removeFeedback changes only the adapter's own list.
         */
        public FeedbackAdapter(ArrayList items, View.OnClickListener clickListener) {
            this.feedbacks.addAll(items);
            this.clickListener = clickListener;
        }

        public void bindItem(FeedbackViewHolder holder, int position) {
            holder.bind((RespFeedBackBean) feedbacks.get(position));
        }

        @Override
        public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FeedbackViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_manager_feedback_list_item, parent, false),
                    clickListener);
        }

        @Override
        public int getItemCount() {
            return feedbacks.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((FeedbackViewHolder) holder, position);
        }

        /**
         * Finds the bean by equals through indexOf; if it is absent, for example already removed,
         * nothing changes. Otherwise that single row is removed, and notifyItemRemoved updates
         * just that position instead of rebinding every row.
         */
        public void removeFeedback(RespFeedBackBean feedBack) {
            int index = feedbacks.indexOf(feedBack);
            if (index >= 0) {
                feedbacks.remove(index);
                notifyItemRemoved(index);
            }
        }

        public static class FeedbackViewHolder extends RecyclerView.ViewHolder {

            public TextView userIdText;

            public TextView contentText;

            public TextView timeText;

            public TextView osText;

            public TextView versionText;

            public FeedbackViewHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView);
                userIdText = (TextView) itemView.findViewById(R.id.chat_title_text);
                contentText = (TextView) itemView.findViewById(R.id.chat_message_text);
                timeText = (TextView) itemView.findViewById(R.id.chat_time_text);

                osText = (TextView) itemView.findViewById(R.id.os_desc_text);
                versionText = (TextView) itemView.findViewById(R.id.app_version_text);

                itemView.setOnClickListener(clickListener);
            }

            public void bind(RespFeedBackBean bean) {
                itemView.setTag(bean);
                // String.valueOf turns the id into plain text whatever its type; an int passed
                // straight to setText would be read as a string resource id.
                userIdText.setText(String.valueOf(bean.getUserId()));
                contentText.setText(bean.getFeedbackContent());
                timeText.setText(bean.getCreateTime());
                osText.setText(bean.getOsType());
                versionText.setText(bean.getAppVersion());
            }
        }
    }
}
