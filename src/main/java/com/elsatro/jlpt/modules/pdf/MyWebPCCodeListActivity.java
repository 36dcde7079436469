/*
 * Loads a list of exam codes from ExamRepository and shows each code's name, id, status and update
 * time, with a detail button and an action button. The action button asks the server to set the
 * code's status to 4; on success it changes the local item and redraws its row. Each request shows
 * a TipOverlay that both the success path and the error path remove, and each subscription goes to
 * addDisposable. A response code of 0 means success, and any other code is shown as a toast with
 * the server's message.
 */
package com.elsatro.jlpt.modules.pdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.resp.RespExamCodeBean;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.functions.Consumer;

import java.util.List;

import unnamed.ErrorConsumer;
import unnamed.ExamRepository;
import unnamed.TipOverlay;
import unnamed.ToastManager;

public class MyWebPCCodeListActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView listView;
    public View emptyView;
    public TextView emptyMessage;
    /**
     * Null until a load returns a non-empty list; the action button only exists in rows, so its
     * handler runs after this is set.
     */
    public ExamCodeAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyWebPCCodeListActivity.class));
    }

    /**
     * As with the PDF list, the message is set only on first inflation, and later calls just
     * reshow the view.
     */
    private void showEmptyView(String message) {
        if (null == emptyView) {
            emptyView = ((ViewStub) findViewById(R.id.empty_stub)).inflate();
            emptyMessage = (TextView) emptyView.findViewById(R.id.empty_desc);
            emptyMessage.setText(message);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // This activity is passed as the listener, and onClick treats R.id.actionTV as the reload.
        showBottomBarWithTitle(getString(R.string.web_pc_code_list), getString(R.string.web_pc_code_list_refresh), this);

        listView = (RecyclerView) findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    /**
     * Each successful non-empty load replaces the adapter with one over the new response list.
     */
    private void loadCodes() {
        TipOverlay.getInstance().show(this);
        addDisposable(ExamRepository.getInstance().getExamCodes()
                .subscribe(new Consumer<BaseResponse<List<RespExamCodeBean>>>() {
                               @Override
                               public void accept(BaseResponse<List<RespExamCodeBean>> baseResponse) {
                                   TipOverlay.getInstance().removeImmediately();

                                   if (baseResponse.getCode() == 0) {
                                       // A null list and an empty list are both shown as the empty
                                       // view.
                                       if (null == baseResponse.getData() || baseResponse.getData().size() <= 0) {
                                           showEmptyView(MyWebPCCodeListActivity.this.getString(R.string.web_pc_code_list_empty));
                                       } else {
                                           listView.setAdapter(adapter = new ExamCodeAdapter(baseResponse.getData(), MyWebPCCodeListActivity.this));
                                           hideEmptyView();
                                       }
                                   } else {
                                       ToastManager.getInstance().show(baseResponse.getMsg());
                                   }
                               }
                           },
                        new ErrorConsumer() {
                            @Override
                            public void accept(Throwable e) {
                                super.accept(e);

                                TipOverlay.getInstance().removeImmediately();
                            }
                        }
                ));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                onBackPressed();

                break;

            case R.id.actionTV:
                loadCodes();

                break;

            case R.id.detail_button:
                if (v.getTag() instanceof RespExamCodeBean) {
                    // Only the code's id is passed on to loadExamByCode.
                    loadExamByCode(((RespExamCodeBean) v.getTag()).getId());
                }

                break;

            // The server is asked to move this code to status 4. The local bean is changed only
            // when the response code is 0, and its row is then redrawn, which hides the action
            // button and shows the finished label.
            case R.id.action_button:
                if (v.getTag() instanceof RespExamCodeBean) {
                    final RespExamCodeBean code = (RespExamCodeBean) v.getTag();
                    TipOverlay.getInstance().show(this);
                    addDisposable(ExamRepository.getInstance().updateExamCodeStatus(code.getId(), 4)
                            .subscribe(new Consumer<BaseResponse>() {
                                           @Override
                                           public void accept(BaseResponse baseResponse) {
                                               TipOverlay.getInstance().removeImmediately();

                                               if (baseResponse.getCode() == 0) {
                                                   code.setStatus(4);
                                                   adapter.refreshItem(code);
                                               } else {
                                                   ToastManager.getInstance().show(baseResponse.getMsg());
                                               }
                                           }
                                       },
                                    new ErrorConsumer() {
                                        @Override
                                        public void accept(Throwable e) {
                                            super.accept(e);

                                            TipOverlay.getInstance().removeImmediately();
                                        }
                                    }
                            ));
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_pc_code_list);

        initViews();
        loadCodes();
    }

    /**
     * Unlike the PDF and sound adapters, this one keeps the caller's list itself, so changes to
     * those beans show on the next bind.
     */
    public static class ExamCodeAdapter extends RecyclerView.Adapter {

        public List<RespExamCodeBean> items;
        public View.OnClickListener clickListener;

        public ExamCodeAdapter(List<RespExamCodeBean> items, View.OnClickListener clickListener) {
            this.items = items;
            this.clickListener = clickListener;
        }

        @Override
        public ExamCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ExamCodeViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_my_web_pc_code_list_item, parent, false), clickListener);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ExamCodeViewHolder) holder, position);
        }

        public void bindItem(ExamCodeViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        /**
         * Looks the code up with indexOf. If the match is an equal but different object, the
         * passed one replaces it, so the redrawn row shows the caller's updated instance; a code
         * not in the list is ignored.
         */
        public void refreshItem(RespExamCodeBean code) {
            int pos = items.indexOf(code);
            if (pos >= 0) {
                if (items.get(pos) != code) {
                    items.set(pos, code);
                }

                this.notifyItemChanged(pos);
            }
        }

        public static class ExamCodeViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView statusView;
            public TextView updateTimeView;
            public TextView idView;
            public TextView detailButton;
            public TextView actionButton;

            public ExamCodeViewHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView);

                this.nameView = (TextView) itemView.findViewById(R.id.name_view);
                this.statusView = (TextView) itemView.findViewById(R.id.status_view);
                this.updateTimeView = (TextView) itemView.findViewById(R.id.update_time);
                this.idView = (TextView) itemView.findViewById(R.id.code_view);
                this.detailButton = (TextView) itemView.findViewById(R.id.detail_button);
                this.detailButton.setOnClickListener(clickListener);
                this.actionButton = (TextView) itemView.findViewById(R.id.action_button);
                this.actionButton.setOnClickListener(clickListener);
            }

            /**
             * The action button is made visible and retagged on every bind, so recycled rows start
             * in a known state before the status check. Statuses 3 and 4 hide the button.
             */
            public void bind(RespExamCodeBean code) {
                this.nameView.setText(code.getName());
                // The numeric id is turned into a string and placed into the code label pattern.
                this.idView.setText(String.format(this.idView.getContext().getString(R.string.web_pc_code_list_item_code), String.valueOf(code.getId())));
                this.actionButton.setVisibility(View.VISIBLE);
                this.actionButton.setTag(code);
                if (code.getStatus() == 0) {
                    this.statusView.setText(R.string.empty_status);
                } else if (code.getStatus() == 1) {
                    this.statusView.setText(R.string.active_status);
                } else if (code.getStatus() == 2) {
                    this.statusView.setText(R.string.expire_status);
                } else if (code.getStatus() == 3) {
                    this.statusView.setText(R.string.active_w_status);
                    this.actionButton.setVisibility(View.INVISIBLE);
                } else if (code.getStatus() == 4) {
                    this.statusView.setText(R.string.finish_status);
                    this.actionButton.setVisibility(View.INVISIBLE);
                }
                this.updateTimeView.setText(code.getUpdateTime());
                this.detailButton.setVisibility(View.VISIBLE);
                this.detailButton.setTag(code);
            }

        }
    }
}
