/*
 * Lists conversation messages for a manager. onCreate sets up the list and fetches conversations
 * from ApiClient2 only when ManagerEntranceActivity.isManager() is true; otherwise the layout
 * stays without listeners or data. A response with code 0 fills a new ConversationAdapter, and any
 * other code shows the server message as a toast. Each row carries its RespConversationBean as its
 * tag, and tapping a row opens ConversationActivity for that bean's user id.
 */
package com.elsatro.jlpt.modules.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.api.common.RespConversationBean;
import com.elsatro.jlpt.modules.setting.ConversationActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import unnamed.ApiClient2;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.ToastManager;

public class ConversationManagerActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;

    /**
     * Set only after a successful response; it is null before that.
     */
    public ConversationAdapter adapter;

    private void initViews() {
        TextView titleText = findViewById(R.id.title_text);
        titleText.setText(R.string.conversation_message);

        findViewById(R.id.back_button).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    private void loadConversations() {
        Disposable disposable = ApiClient2.getInstance().getConversations().subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) throws Exception {
                // Code 0 means success here; any other code leaves the list unchanged and only
                // shows the message.
                if (baseResponse.getCode() == 0) {
                    RecyclerView rv = getRecyclerView(ConversationManagerActivity.this);
                    // The field must be assigned before the next line, which reads it back to
                    // attach it to the list.
                    setConversationAdapter(
                            ConversationManagerActivity.this,
                            new ConversationAdapter((ArrayList) baseResponse.getData(),
                                    ConversationManagerActivity.this));
                    rv.setAdapter(adapter);
                } else {
                    ToastManager.getInstance().showToast(baseResponse.getMsg());
                }
            }
        }, new ErrorConsumer());

        addDisposable(disposable);
    }

    /**
     * These static accessors let the anonymous consumer reach the activity's fields through an
     * explicit activity argument.
     */
    public static RecyclerView getRecyclerView(ConversationManagerActivity activity) {
        return activity.recyclerView;
    }
    public static void setConversationAdapter(ConversationManagerActivity activity, ConversationAdapter conversationAdapter) {
        activity.adapter = conversationAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_manager_conversation);

        // For non-managers neither views nor data are set up, so the back button gets no listener
        // either.
        if (ManagerEntranceActivity.isManager()) {
            initViews();
            loadConversations();
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ConversationManagerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            // Rows tag themselves with their bean in ConversationViewHolder.bind; views without
            // such a tag are ignored.
            case R.id.message_root_view:
                if (view.getTag() instanceof RespConversationBean) {
                    ConversationActivity.launch(this, ((RespConversationBean)view.getTag()).getUserId());
                }
                break;
            default:
                break;
        }
    }

    public static class ConversationAdapter extends RecyclerView.Adapter {
        public ArrayList conversations = new ArrayList();
        public View.OnClickListener clickListener;

        /**
         * Copies the items into the adapter's own list, so later changes to the response list do
         * not alter the rows.
         */
        public ConversationAdapter(ArrayList items, View.OnClickListener clickListener) {
            this.conversations.addAll(items);
            this.clickListener = clickListener;
        }

        public void bindItem(ConversationViewHolder holder, int position) {
            holder.bind((RespConversationBean) conversations.get(position));
        }

        @Override
        public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ConversationViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_manager_conversation_list_item, parent, false),
                    clickListener);
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ConversationViewHolder) holder, position);
        }

        public static class ConversationViewHolder extends RecyclerView.ViewHolder {

            public TextView titleText;

            public TextView contentText;

            public TextView timeText;

            public ConversationViewHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.chat_title_text);
                contentText = (TextView) itemView.findViewById(R.id.chat_message_text);
                timeText = (TextView) itemView.findViewById(R.id.chat_time_text);

                itemView.setOnClickListener(clickListener);
            }

            /**
             * The tag is reset on every bind, so a recycled row reports the bean it currently
             * shows.
             */
            public void bind(RespConversationBean bean) {
                itemView.setTag(bean);
                // The title is formatted from the sender id, the receiver id and the device, in
                // that argument order.
                titleText.setText(String.format(StringDecoder.decode("", ""), bean.getFromUserId(), bean.getToUserId(), bean.getDevice()));
                contentText.setText(bean.getMsgContent());
                timeText.setText(bean.getCreateTime());
            }
        }
    }
}
