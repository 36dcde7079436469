/*
 * Shows a paged message thread for one user id, passed in as an intent extra, and sends new
 * messages for it through ApiClient2. Messages load ten at a time: loadPage appends each page
 * after the adapter's last item, using that item's id as the begin id, while sendMessage inserts
 * the server's returned message at position 0. Static helpers keep two preference values, the
 * highest message id seen and a pending flag, which syncLatestConversation uses to ask the server
 * whether newer messages exist.
 */
package com.elsatro.jlpt.modules.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bumptech.glide.RequestBuilder;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.api.common.ReqConversationBean;
import com.elsatro.jlpt.model.api.common.ReqPageBean;
import com.elsatro.jlpt.model.api.common.RespConversationBean;
import com.elsatro.jlpt.modules.user.UserInfoActivity;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import unnamed.ApiClient2;
import unnamed.ErrorConsumer;
import unnamed.KeyboardUtils;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.TipOverlay;
import unnamed.UserCenterFragment;

/**
 * 电子会话
 */
public class ConversationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Preference keys for the stored session values, resolved once when the class loads.
     */
    public static final String sessionKey = StringDecoder.decode("", "");
    public static final String lastMessageIdKey = StringDecoder.decode("", "");
    public static final String syncPendingKey = StringDecoder.decode("", "");

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EditText inputField;
    /**
     * Size of the last non-empty page received, -1 until one arrives; the refresh listener skips
     * loading only when this is 0.
     */
    public int loadedCount = -1;
    public ConversationAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        initViews();
        loadPage();
    }

    private void initViews() {
        KeyboardUtils.hideKeyboardOnTouch(findViewById(R.id.coordinator), this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.regular).setOnClickListener(this);
        TextView title = findViewById(R.id.page_title);
        title.setText(R.string.email_session);

        refreshLayout = findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe does not reload the thread; loadPage continues from the adapter's last
                // item, so each refresh adds the next page.
                if (loadedCount != 0) {
                    refreshLayout.setRefreshing(true);
                    loadPage();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        recyclerView = findViewById(R.id.recycle_view);
        // The third argument turns on reverse layout, so position 0 is drawn at the bottom: a sent
        // message inserted at 0 appears at the bottom and appended pages extend upward.
        FixedLinearLayoutManager layoutManager = new FixedLinearLayoutManager(
            getApplicationContext(), RecyclerView.VERTICAL, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ConversationAdapter();
        recyclerView.setAdapter(adapter);
        inputField = findViewById(R.id.input_view);
        findViewById(R.id.send_btn).setOnClickListener(this);
    }

    /**
     * 同步电子会话
     */
    public static void syncLatestConversation() {
        // Skipped when logged out or when the pending flag is already set, so once newer messages
        // are flagged no further count request is made until saveLastMessageId clears the flag.
        if (PreferenceStore.getInstance().isLoggedIn() && !isPendingSync()) {
            long lastMessageId = getLastMessageId();
            ApiClient2.getInstance().getNewConversationCount(App.getInstance2().getUserInfo().getUserId(), lastMessageId)
                .subscribe(new Consumer<BaseResponse<Integer>>() {
                    @Override
                    public void accept(BaseResponse<Integer> response) {
                        if (response.getCode() == 0) {
                            // The flag becomes true when the server reports any new messages after
                            // lastMessageId, for example a count of 3, and false for 0; a non-zero
                            // code leaves it as it was.
                            setPendingSync(response.getData() > 0);
                        }
                    }
                }, new ErrorConsumer());
        }
    }

    public static void setPendingSync(boolean b) {
        PreferenceStore.getInstance().putBoolean(syncPendingKey, b);
    }

    public static long getLastMessageId() {
        return PreferenceStore.getInstance().getLong(lastMessageIdKey, 0L);
    }

    public static boolean isPendingSync() {
        return PreferenceStore.getInstance().getBoolean(syncPendingKey, false);
    }

    /**
     * Clearing the flag together with storing the id means the next syncLatestConversation asks
     * only about messages after this id.
     */
    public static void saveLastMessageId(long lastMessageId) {
        setPendingSync(false);
        PreferenceStore.getInstance().putLong(lastMessageIdKey, lastMessageId);
    }

    /**
     * The user id is stored as a long extra, which getLastSyncTime reads back.
     */
    public static void launch(Activity activity, long userId) {
        activity.startActivity(new Intent(activity, ConversationActivity.class)
                .putExtra(StringDecoder.decode("", ""), userId));
    }

    @Override
    public long getLastSyncTime() {
        // Returns the id passed in by launch, or the superclass value when the extra is missing;
        // sendMessage and loadPage use it as the conversation's user id.
        long userId = getIntent().getLongExtra(StringDecoder.decode("", ""), super.getLastSyncTime());
        return userId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.send_btn:
                sendMessage();
                break;
            case R.id.regular:
                RegularQuestionActivity.start(this);
                break;
        }
    }

    public final void sendMessage() {
        String trimText = inputField.getText().toString().trim();
        // Text is checked after trimming, so input must have at least 5 non-edge characters; for
        // example "  hi  " trims to "hi" of length 2 and only shows the toast.
        if (TextUtils.isEmpty(trimText) || trimText.length() < 5) {
            ToastManager.getInstance().show(getString(R.string.tip_invalid_input));
            return;
        }
        TipOverlay.getInstance().showMessage(this, false, getString(R.string.tip_sending));
        ReqConversationBean reqConversationBean = new ReqConversationBean();
        reqConversationBean.setUserId(getLastSyncTime());
        // When the target id equals the logged-in user's id the message is sent as from that user
        // with the default type; otherwise it is addressed to the target user with type 1.
        if (reqConversationBean.getUserId() == App.getInstance2().getUserInfo().getUserId()) {
            reqConversationBean.setFromUserId(reqConversationBean.getUserId());
        } else {
            reqConversationBean.setToUserId(reqConversationBean.getUserId());
            reqConversationBean.setType(1);
        }
        reqConversationBean.setMsgContent(trimText);
        ApiClient2.getInstance().sendConversation(reqConversationBean)
            .subscribe(new Subscriber<BaseResponse<RespConversationBean>>() {
            @Override
            public void onNext(BaseResponse<RespConversationBean> response) {
                // The overlay is removed on both success and server-side failure; only code 0
                // clears the input and adds the message.
                TipOverlay.getInstance().removeImmediately();
                if (response.getCode() == 0) {
                    inputField.setText("");
                    ToastManager.getInstance().show(getString(R.string.tip_hav_send));
                    // prependBean also saves the returned id as the last message id, and scrolling
                    // to 0 brings the new bottom row into view.
                    adapter.prependBean(response.getData());
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    ToastManager.getInstance().show(response.getMsg());
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                ToastManager.getInstance().show(t.getMessage());
                TipOverlay.getInstance().removeImmediately();
            }

            @Override
            public void onSubscribe(Subscription s) {
                // Requests exactly one item, enough for the single response; without a request
                // onNext would not be called.
                s.request(1L);
            }
        });
    }

    public final void loadPage() {
        TipOverlay.getInstance().showMessage(this, false, getString(R.string.tip_loading));
        ReqPageBean pageBean = new ReqPageBean();
        pageBean.setUserId(getLastSyncTime());
        pageBean.setLimit(10);
        // The first call sends no begin id; each later call passes the id of the last item held,
        // so the server can return the page that follows it.
        if (adapter.getItemCount() > 0) {
            pageBean.setBeginId(adapter.items.get(adapter.getItemCount() - 1).getId());
        }
        ApiClient2.getInstance().getConversationList(pageBean)
            .subscribe(new Subscriber<BaseResponse<ArrayList<RespConversationBean>>>() {
            @Override
            public void onNext(BaseResponse<ArrayList<RespConversationBean>> response) {
                // A null or empty page adds nothing and leaves loadedCount as it was; the overlay
                // and refresh spinner are cleared in every case.
                if (response.getCode() == 0 && response.getData() != null
                    && response.getData().size() > 0) {
                    loadedCount = response.getData().size();
                    adapter.appendBeans(response.getData());
                }
                TipOverlay.getInstance().removeImmediately();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                ToastManager.getInstance().showLong(t.getMessage());
                TipOverlay.getInstance().removeImmediately();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSubscribe(Subscription s) {
                s.request(1L);
            }
        });
    }

    /**
     * Holds messages in display order and picks a row layout per message: view type 0 for messages
     * whose userId matches their fromUserId, 1 for all others.
     */
    public static class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.MessageViewHolder> {
        public ArrayList<RespConversationBean> items = new ArrayList<>();
        public int placeholderRes;

        public ConversationAdapter() {
            // The placeholder avatar is picked once per adapter, so every row in this screen uses
            // the same one.
            placeholderRes = UserCenterFragment.pickRandomAvatar();
        }

        public void prependBean(RespConversationBean bean) {
            saveLastMessageId(bean.getId());
            items.add(0, bean);
            notifyItemInserted(0);
        }

        public void appendBeans(ArrayList<RespConversationBean> beans) {
            int oldCount = items.size();
            // Only the first page sets the stored last message id, to the largest id in it; for
            // ids 42, 57 and 50 it saves 57, and later pages leave it unchanged.
            if (oldCount == 0) {
                long lastMessageId = 0L;
                for (RespConversationBean bean : beans) {
                    long currentId = bean.getId();
                    lastMessageId = Math.max(currentId, lastMessageId);
                }
                saveLastMessageId(lastMessageId);
            }
            items.addAll(beans);
            notifyItemRangeInserted(oldCount, beans.size());
        }

        @Override
        public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View holderView;
            // Type 1 uses the left-side row layout and type 0 the right-side one.
            if (viewType == 1) {
                holderView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_conversation_item_left, parent, false);
            } else {
                holderView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_conversation_item_right, parent, false);
            }
            return new MessageViewHolder(holderView);
        }

        @Override
        public void onBindViewHolder(MessageViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(MessageViewHolder holder, int position) {
            RespConversationBean item = items.get(position);
            MessageViewHolder.getTimeView(holder).setText(item.getCreateTime());
            MessageViewHolder.getContentView(holder).setText(item.getMsgContent());
            int viewType = getItemViewType(position);
            // Type 0 rows show the current user's avatar via UserInfoActivity.loadAvatar; other
            // rows load the launcher icon with the shared placeholder as both placeholder and
            // error image.
            if (viewType == 0) {
                UserInfoActivity.loadAvatar(MessageViewHolder.getAvatarView(holder).getContext(),
                    placeholderRes,
                    MessageViewHolder.getAvatarView(holder), App.getInstance2().getUserInfo());
            } else {
                RequestBuilder builder = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(MessageViewHolder.getAvatarView(holder).getContext())
                    .load(com.bytedance.gromore.R.mipmap.ic_launcher).fitCenter()).placeholder(placeholderRes))
                    .error(placeholderRes)).dontAnimate();
                builder.into(MessageViewHolder.getAvatarView(holder));
            }
        }

        @Override
        public int getItemViewType(int position) {
            RespConversationBean item = items.get(position);
            // Type 0 needs a non-zero userId equal to fromUserId: userId 7 with fromUserId 7 gives
            // 0, userId 7 with fromUserId 0 gives 1, and userId 0 always gives 1.
            if (item.getUserId() != 0L && item.getUserId() == item.getFromUserId()) {
                return 0;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Finds the three row views once when the holder is created, so binding reuses them.
         */
        public static class MessageViewHolder extends RecyclerView.ViewHolder {
            public ImageView avatarView;
            public TextView contentView;
            public TextView timeView;

            public MessageViewHolder(View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.avatar_view);
                contentView = itemView.findViewById(R.id.msg_view);
                timeView = itemView.findViewById(R.id.time_view);
            }

            /**
             * Static accessors used by bindItem to reach the holder's views.
             */
            public static TextView getTimeView(MessageViewHolder holder) {
                return holder.timeView;
            }

            public static TextView getContentView(MessageViewHolder holder) {
                return holder.contentView;
            }

            public static ImageView getAvatarView(MessageViewHolder holder) {
                return holder.avatarView;
            }
        }
    }
}
