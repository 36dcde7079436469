/*
 * Lets a logged-in user choose which kinds of saved records to reset and then confirm. The list
 * holds one BizResetBean per reset type for the current user, and checkbox changes write straight
 * into those beans through the view tag. Confirming builds a message of the chosen items; the
 * dialog's callback asks for a code input, then syncs local data. When that sync succeeds,
 * submitResetRequest sends the reset to the server, and when the server returns true,
 * deleteAccount clears all local user data on an IO thread and closes the screen. Each failure
 * point removes the progress overlay.
 */
package com.elsatro.jlpt.modules.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.req.ReqResetBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.biz.BizResetBean;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorConsumer;
import unnamed.InputDialogHelper;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ToastManager;
import unnamed.UserApiRepository;

public class ResetManagerActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Kept so onClick can read the checked items when the confirm button is pressed.
     */
    public ResetAdapter adapter;
    
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ResetManagerActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_manager);
        initViews();
    }

    private void initViews() {
        // Passes this as the click listener for the bottom bar, which is how the confirm button
        // reaches onClick.
        showBottomBarWithTitle(getString(R.string.reset_tip_1), getString(R.string.reset_tip_desc_1), this);
        RecyclerView list = findViewById(R.id.reset_list);
        list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list.setAdapter(adapter = new ResetAdapter(buildResetList(), this));
    }
    
    /**
     * Creates 15 entries, one per reset type, all for the current user id; the order added here is
     * the order shown in the list.
     */
    public final ArrayList<BizResetBean> buildResetList() {
        ArrayList<BizResetBean> dataSource = new ArrayList<>();
        dataSource.add(new BizResetBean(8, App.getInstance2().getUserInfo().getUserId()));
        dataSource.add(new BizResetBean(7, App.getInstance2().getUserInfo().getUserId()));
        dataSource.add(new BizResetBean(13, App.getInstance2().getUserInfo().getUserId()));
        dataSource.add(new BizResetBean(10, App.getInstance2().getUserInfo().getUserId()));
        dataSource.add(new BizResetBean(0, App.getInstance2().getUserInfo().getUserId()));
        dataSource.add(new BizResetBean(2, App.getInstance2().getUserInfo().getUserId()));
        dataSource.add(new BizResetBean(3, App.getInstance2().getUserInfo().getUserId()));
        dataSource.add(new BizResetBean(1, App.getInstance2().getUserInfo().getUserId()));
        dataSource.add(new BizResetBean(4, App.getInstance2().getUserInfo().getUserId()));
        dataSource.add(new BizResetBean(9, App.getInstance2().getUserInfo().getUserId()));
        dataSource.add(new BizResetBean(5, App.getInstance2().getUserInfo().getUserId()));
        dataSource.add(new BizResetBean(14, App.getInstance2().getUserInfo().getUserId()));
        dataSource.add(new BizResetBean(6, App.getInstance2().getUserInfo().getUserId()));
        dataSource.add(new BizResetBean(11, App.getInstance2().getUserInfo().getUserId()));
        dataSource.add(new BizResetBean(12, App.getInstance2().getUserInfo().getUserId()));
        return dataSource;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
        if (checkBox.getTag() instanceof BizResetBean) {
            ((BizResetBean)checkBox.getTag()).setChecked(checked);
        }
    }
    
    /**
     * Shows one checkbox per reset bean and holds the checked state in the beans themselves, so it
     * survives row recycling.
     */
    public static class ResetAdapter extends RecyclerView.Adapter<ResetAdapter.ResetViewHolder> {

        public ArrayList<BizResetBean> items = new ArrayList<>();
        public CompoundButton.OnCheckedChangeListener checkListener;
        
        /**
         * Copies the given beans into its own list; the beans themselves are shared, so checking a
         * row updates the same objects the caller passed.
         */
        public ResetAdapter(ArrayList<BizResetBean> items, CompoundButton.OnCheckedChangeListener listener) {
            this.items.addAll(items);
            this.checkListener = listener;
        }

        /**
         * Returns a request bean for each checked item in list order, or an empty list when
         * nothing is checked.
         */
        public List<ReqResetBean> getCheckedItems() {
            List<ReqResetBean> checkedItems = new ArrayList<>();
            for (BizResetBean tmp : items) {
                if (tmp.isChecked()) {
                    checkedItems.add(new ReqResetBean(tmp));
                }
            }
            return checkedItems;
        }
        
        @Override
        public ResetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_reset_list_item, parent,false);
            return new ResetViewHolder(itemView, checkListener);
        }

        @Override
        public void onBindViewHolder(ResetViewHolder holder, int position) {
            holder.bind(this.items.get(position));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Holds one checkbox whose listener is set once at creation, so rebinding only changes the
         * text, checked state and tag.
         */
        public static class ResetViewHolder extends RecyclerView.ViewHolder {
            
            public CheckBox checkBox;
            
            public ResetViewHolder(View itemView, CompoundButton.OnCheckedChangeListener listener) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.checkbox);
                checkBox.setOnCheckedChangeListener(listener);
            }

            public void bind(BizResetBean resetBean) {
                checkBox.setText(BizResetBean.getDescriptionByType(resetBean.getResetType()));
                // Clear the tag first so setChecked does not write back into the bound bean
                checkBox.setTag(null);
                checkBox.setChecked(resetBean.isChecked());
                checkBox.setTag(resetBean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_close:
                onBackPressed();
                break;
            case R.id.confirm_btn:
                // Requires ensureVip to pass and at least one checked item; with none checked only
                // an info toast appears.
                if (ensureVip() && adapter != null) {
                    final List<ReqResetBean> resetItems = adapter.getCheckedItems();
                    if (resetItems.size() > 0) {
                        confirmReset(resetItems);
                    } else {
                        ToastManager.getInstance().showInfo(getString(R.string.reset_no_selected));
                    }
                }
                break;
        }
    }

    /**
     * Builds the confirmation text from fixed strings and the description of each selected item,
     * then opens a two-button dialog tied to these items.
     */
    public final void confirmReset(final List<ReqResetBean> resetItems) {
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.reset_dialog_tip_1));
        // The span covers only the first sentence, since it is applied before anything else is
        // appended.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_text)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("");
        builder.append(getString(R.string.reset_dialog_tip_2));
        // Each item gets the decoded text before and after its description, and a span over just
        // the description.
        for (ReqResetBean bean : resetItems) {
            builder.append("");
            builder.append(StringDecoder.decode("", ""));
            int start = builder.length();
            builder.append(BizResetBean.getDescriptionByType(bean.getResetType()));
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.desc_textcolor)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(StringDecoder.decode("", ""));
        }
        // Drops one character from the end, after the text appended behind the final item.
        builder.delete(builder.length() - 1, builder.length());
        builder.append("");
        builder.append(getString(R.string.reset_dialog_tip_3));
        
        // The callback carries the selected items so the reset can be sent after the code input.
        TipOverlay2.getInstance().
                setListener5(new ConfirmResetCallback(this, resetItems)).
                showDetailedWithBackground(this, false, builder.toString(),
                        getString(R.string.reset_dialog_tip_4),
                getString(R.string.reset_dialog_tip_5), R.drawable.bg_tip_overlay_2);
    }

    /**
     * Holds the activity and selected items through the dialog and the code input that follows.
     */
    private static class ConfirmResetCallback extends TipOverlay2.TipListenerAdapter {
        
        private ResetManagerActivity activity;
        private List<ReqResetBean> resetItems;

        public ConfirmResetCallback(ResetManagerActivity activity, List<ReqResetBean> items) {
            this.activity = activity;
            this.resetItems = items;
        }

        /**
         * This button leads on to a code input dialog whose confirmation runs DeleteAccountTask.
         */
        @Override
        public void onPreviousClicked() {
            super.onPreviousClicked();
            InputDialogHelper.show(this.activity, new DeleteAccountTask(this), this.activity.getString(R.string.input_code));
        }

        @Override
        public void onDoneClicked() {
            super.onDoneClicked();
        }

        /**
         * Runs after the code input is confirmed: shows the overlay and syncs local data before
         * any reset is sent.
         */
        private static class DeleteAccountTask implements Runnable {

            private ConfirmResetCallback callback;
            
            public DeleteAccountTask(ConfirmResetCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                TipOverlay.getInstance().showWithTapDismiss(this.callback.activity, false);
                UserInfoSyncUtils.getInstance().syncLocalData(new DeleteAccountCallback(this), true, false);
            }

            /**
             * Continues only when the sync reports true; otherwise it removes the overlay and
             * sends nothing to the server.
             */
            private static class DeleteAccountCallback implements Consumer<Boolean> {
                
                private DeleteAccountTask task;
                
                public DeleteAccountCallback(DeleteAccountTask task) {
                    this.task = task;
                }

                @Override
                public void accept(Boolean aBoolean) {
                    if (aBoolean) {
                        this.task.callback.activity.submitResetRequest(this.task.callback.resetItems);
                    } else {
                        TipOverlay.getInstance().removeAsync();
                    }
                }
            }
        }
    }

    /**
     * Sends the chosen reset types; only code 0 with data true goes on to clear local data.
     */
    public final void submitResetRequest(List<ReqResetBean> resetItems) {
        addDisposable(UserApiRepository.getInstance().resetRecord(resetItems)
                .subscribe(new Consumer<BaseResponse<Boolean>>() {
                    @Override
                    public void accept(BaseResponse<Boolean> response) {
                        // Both a non-zero code and a false result show the server message and
                        // remove the overlay, leaving the screen open.
                        if (response.getCode() == 0) {
                            if (response.getData()) {
                                deleteAccount();
                            } else {
                                ToastManager.getInstance().showInfo(response.getMsg());
                                TipOverlay.getInstance().removeAsync();
                            }
                        } else {
                            ToastManager.getInstance().showInfo(response.getMsg());
                            TipOverlay.getInstance().removeAsync();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        TipOverlay.getInstance().removeAsync();
                    }
                }));
    }

    /**
     * Clears all local user data and closes the screen.
     */
    public final void deleteAccount() {
        // Flowable.just(1) only triggers one run on an IO thread, so resetAll does not block the
        // main thread.
        addDisposable(Flowable.just(1).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer aBoolean) {
                        UserInfoSyncUtils.getInstance().resetAll();
                        TipOverlay.getInstance().removeAsync();
                        ResetManagerActivity.this.finish();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        TipOverlay.getInstance().removeAsync();
                    }
                }));
    }
}
