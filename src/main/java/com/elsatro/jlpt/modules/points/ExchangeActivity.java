/*
 * Lists products that can be bought with points and exchanges one after the user confirms.
 * onCreate builds the list view and then fetches the price list. The first successful response
 * creates PriceAdapter, and later ones replace its items. Each row's buy button carries its
 * RespPriceBean as a view tag and reports to this activity's onClick. onClick checks login and the
 * stored score before exchangeProduct asks for confirmation. A successful exchange saves the
 * returned user and sets RESULT_OK for the caller.
 */
package com.elsatro.jlpt.modules.points;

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
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.data.network.model.resp.RespPriceBean;
import com.elsatro.jlpt.data.network.model.resp.RespUserBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.user.LoginActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import unnamed.ApiClient2;
import unnamed.ErrorConsumer;
import unnamed.PreferenceStore;
import unnamed.TextStyler;
import unnamed.ToastManager;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;

public class ExchangeActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Stays null until the first successful price response; loadPriceList uses that to choose
     * between creating the adapter and replacing its items.
     */
    private PriceAdapter adapter;

    private void initViews() {
        findViewById(R.id.closeButton).setOnClickListener(this);
        TextView quickExchangeButton = findViewById(R.id.quickExchangeButton);
        quickExchangeButton.setText(R.string.exchange_score);
        TextStyler.applyStyle(quickExchangeButton, 8, 14, 1, 2);
        quickExchangeButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.exchange_title);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ExchangeActivity.class);
        activity.startActivity(intent);
    }

    public final void loadPriceList() {
        addDisposable(ApiClient2.getInstance()
                .getPriceList()
                .subscribe(new Consumer<BaseResponse<ArrayList<RespPriceBean>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<RespPriceBean>> response) {
                        // Only code 0 counts as success; any other code is dropped without a
                        // message, unlike the error path. isActivityRunning keeps a late response
                        // from touching the views of a finished activity.
                        if (response.getCode() == 0 && isActivityRunning()) {
                            TipOverlay.getInstance().removeImmediately();
                            if (adapter == null) {
                                // The activity is the click listener, so every row's buy button
                                // ends up in onClick.
                                adapter = new PriceAdapter(response.getData(), ExchangeActivity.this);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.replaceItems(response.getData());
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        TipOverlay.getInstance().removeImmediately();
                        // The throwable's message is shown directly to the user.
                        ToastManager.getInstance().show(throwable.getMessage());
                    }
                })
        );
    }

    /**
     * Nothing is sent until the dialog's listener callback runs. The prompt is formatted with the
     * product's points first and its name second; for example, 100 and a product name fill the two
     * placeholders in that order.
     */
    public final void exchangeProduct(final RespPriceBean priceBean) {
        TipOverlay2.getInstance()
                .setListener5(new TipOverlay2.TipListenerAdapter() {
                    @Override
                    public void onPreviousClicked() {
                        // The progress message is shown before the request and removed on both the
                        // success and the error path.
                        TipOverlay.getInstance().showMessage(ExchangeActivity.this, false, getString(R.string.exchanging));
                        addDisposable(ApiClient2.getInstance()
                                .exchangeProduct(priceBean.getId())
                                .subscribe(new Consumer<BaseResponse<RespUserBean>>() {
                                    @Override
                                    public void accept(BaseResponse<RespUserBean> response) {
                                        TipOverlay.getInstance().removeImmediately();
                                        if (response.getCode() == 0) {
                                            // On code 0 the returned user replaces the saved one,
                                            // so later checks in onClick read the score from this
                                            // response.
                                            App.getInstance2().saveUser(new UserBean(response.getData()));
                                            // Tells a caller that started this screen for a result
                                            // that an exchange happened; the screen itself stays
                                            // open.
                                            setResult(Activity.RESULT_OK);
                                            ToastManager.getInstance().show(getString(R.string.exchange_success));
                                        } else {
                                            // A non-zero code shows the server's own message
                                            // instead of the success text.
                                            ToastManager.getInstance().show(response.getMsg());
                                        }
                                    }
                                }, new ErrorConsumer() {
                                    @Override
                                    public void onError(Throwable throwable) {
                                        super.onError(throwable);
                                        TipOverlay.getInstance().removeImmediately();
                                        ToastManager.getInstance().show(throwable.getMessage());
                                    }
                                })
                        );
                    }
                })
                .showDetailed(
                        this,
                        false,
                        String.format(getString(R.string.exchange_confirm_format), priceBean.getProductPoint(), priceBean.getProductName()),
                        getString(R.string.exchange_dialog_first_button),
                        getString(R.string.exchange_dialog_second_button)
                );
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.closeButton) onBackPressed();
        else if (id == R.id.quickExchangeButton) ExchangeScoreActivity.startFrom(this);
        else if (id == R.id.buyButton) {
            // Login is checked before the tag is read, so a logged-out user is sent to login even
            // when a product was tapped.
            if (!PreferenceStore.getInstance().isLoggedIn()) {
                LoginActivity.promptLogin(this);
                return;
            }
            // Only views tagged by onBindViewHolder with a RespPriceBean go further; other buy
            // buttons do nothing.
            if (view.getTag() != null && view.getTag() instanceof RespPriceBean) {
                RespPriceBean priceBean = (RespPriceBean) view.getTag();
                // Equal counts are allowed: a cost of 100 with a score of 100 proceeds, while a
                // score of 99 shows the not-enough toast. This check is local and uses the saved
                // user.
                if (priceBean.getProductPoint() <= App.getInstance2().getUserInfo().getScore()) {
                    exchangeProduct(priceBean);
                } else {
                    ToastManager.getInstance().show(getString(R.string.points_not_enough));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        initViews();
        loadPriceList();
    }

    /**
     * Renders one row per RespPriceBean and shares a single click listener across all rows.
     */
    public static class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.PriceViewHolder> {

        public static class PriceViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;
            private TextView descView;
            private TextView pointsView;
            private TextView buyButton;

            /**
             * The listener is attached once per holder, not on every bind; the tag set in
             * onBindViewHolder tells onClick which item was tapped.
             */
            public PriceViewHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                nameView = itemView.findViewById(R.id.nameView);
                descView = itemView.findViewById(R.id.descView);
                pointsView = itemView.findViewById(R.id.pointsView);
                buyButton = itemView.findViewById(R.id.buyButton);
                buyButton.setOnClickListener(listener);
            }
        }

        private ArrayList<RespPriceBean> items = new ArrayList<>();
        private View.OnClickListener clickListener;

        public PriceAdapter(ArrayList<RespPriceBean> items, View.OnClickListener clickListener) {
            // Keeps the given list reference without copying it; replaceItems later clears and
            // refills that same list.
            this.items = items;
            this.clickListener = clickListener;
        }

        public void replaceItems(ArrayList<RespPriceBean> items) {
            // Clears the list and refills it, then refreshes every row with notifyDataSetChanged
            // instead of item-level updates.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new PriceViewHolder(inflater.inflate(R.layout.layout_exchange_item, parent, false), clickListener);
        }

        @Override
        public void onBindViewHolder(PriceViewHolder holder, int position) {
            RespPriceBean respPriceBean = items.get(position);
            // The tag is set on every bind because holders are recycled; without this a button
            // would carry an earlier row's item.
            holder.buyButton.setTag(respPriceBean);
            holder.nameView.setText(respPriceBean.getProductName());
            holder.descView.setText(respPriceBean.getProductDesc());
            // Fills the points_format string with the product's point count.
            holder.pointsView.setText(String.format(holder.itemView.getContext().getString(R.string.points_format), respPriceBean.getProductPoint()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
