/*
 * Shows the saved favourite news items in a list and opens the detail screen for a tapped item.
 * onCreate wires the views and runs loadFavourites. That method subscribes to FavoriteRepository
 * and either fills the shared NhkNewsFragment.NewsAdapter or clears it and shows an empty-state
 * placeholder inflated from a ViewStub. Opening a detail screen sets needsRefresh, so onStart
 * reloads the list once when the activity becomes visible again. The checkbox switches the
 * adapter's gaiji display.
 */
package com.elsatro.jlpt.modules.nhk;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsRespBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import unnamed.ErrorConsumer;
import unnamed.FavoriteRepository;

public class NHKFavouriteListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnLongClickListener {
    public NhkNewsFragment.NewsAdapter adapter;
    public RecyclerView recyclerView;
    public CheckBox checkBox;
    public View placeholderView;
    public TextView messageView;
    /**
     * Set only when a detail screen is launched and cleared in onStart before reloading, so coming
     * back from anywhere else does not reload.
     */
    public boolean needsRefresh;

    private void initViews() {
        findViewById(R.id.btn_nav_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_nav_title)).setText(R.string.title_favourites);
        checkBox = (CheckBox) findViewById(R.id.radiobutton_text);
        checkBox.setOnCheckedChangeListener(this);
        checkBox.setText(R.string.text_text);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The adapter is created on the first non-empty result and reused afterwards through setItems,
     * so recyclerView gets its adapter only once. Errors go to ErrorConsumer, and the Disposable
     * is handed to the base activity's addDisposable.
     */
    private void loadFavourites() {
        Disposable disposable = FavoriteRepository.getInstance().getFavourites()
                .subscribe(new Consumer<List<NHKNewsRespBean>>() {
                               @Override
                               public void accept(List<NHKNewsRespBean> items) {
                                   if (items.size() > 0) {
                                       if (adapter == null) {
                                           adapter = new NhkNewsFragment.NewsAdapter(NHKFavouriteListActivity.this, NHKFavouriteListActivity.this, items, NHKFavouriteListActivity.this);
                                           recyclerView.setAdapter(adapter);
                                       } else {
                                           adapter.setItems(items);
                                       }
                                       hidePlaceholder();
                                   } else {
                                       // On an empty result the existing list is cleared in place,
                                       // so rows from the previous load disappear behind the
                                       // placeholder.
                                       if (adapter != null) {
                                           adapter.items.clear();
                                           adapter.notifyDataSetChanged();
                                       }
                                       showPlaceholder(getString(R.string.tips_no_favourite_records));
                                   }
                               }
                           },
                        new ErrorConsumer());
        addDisposable(disposable);
    }

    private void hidePlaceholder() {
        if (placeholderView != null) {
            placeholderView.setVisibility(View.GONE);
        }
    }

    private void showPlaceholder(String tips) {
        // A ViewStub inflates only once, so the first call inflates it and keeps the view. Later
        // calls only make it visible again and keep the message text set on the first call.
        if (placeholderView == null) {
            placeholderView = ((ViewStub) findViewById(R.id.placeholder_view_stub)).inflate();
            messageView = placeholderView.findViewById(R.id.tv_message);
            messageView.setText(tips);
        } else {
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nhk_favourite_list);
        initViews();
        loadFavourites();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the flag before loading gives exactly one reload per detail visit.
        if (needsRefresh) {
            needsRefresh = false;
            loadFavourites();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
        if (adapter != null) {
            // A checked box means setShowGaiji(false). Changes made before any adapter exists are
            // not applied here.
            adapter.setShowGaiji(!status);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_nav_back:
                onBackPressed();
                break;
            case R.id.news_item:
                // Only views tagged with an NHKNewsRespBean open a detail screen. Other tags are
                // ignored and leave needsRefresh unchanged.
                if (view.getTag() instanceof NHKNewsRespBean) {
                    NHKNewsDetailActivity.launch(this, (NHKNewsRespBean) view.getTag());
                    needsRefresh = true;
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so the view's default handling still
        // runs.
        return false;
    }
}
