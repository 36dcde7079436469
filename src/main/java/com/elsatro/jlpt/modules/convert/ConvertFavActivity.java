/*
 * A screen that lists saved conversion items, with the toolbar title working as a mode picker.
 * setupViews() inflates the binding, wires the RecyclerView to the view model's item list and
 * observes two LiveData values. A loading change toggles an overlay and the empty view; a mode
 * change rewrites the title text and stores that mode's index in the title's tag. Tapping the
 * title opens an ActionSheet built from convertModes; picking a different entry while logged in
 * pushes that mode into the view model, and dismissing the sheet turns the title arrow back down.
 */
package com.elsatro.jlpt.modules.convert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.gromore.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.ArraysKt;
import unnamed.ConvertFavViewModel;
import unnamed.ItemListAdapter;
import unnamed.ConvertMode;
import unnamed.LayoutConvertHistoryFavoritesBinding;
import unnamed.LayoutEmptyBinding;
import unnamed.LayoutToolbarBinding;
import unnamed.ActionSheet;
import unnamed.TipOverlay;
import unnamed.SessionManager;
import kotlin.Unit;

public final class ConvertFavActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds start(), which opens this activity from any Context.
     */
    public static final Companion Companion = new Companion();

    /**
     * Set in setupViews() before onCreate passes its root to setContentView; every later use still
     * null-checks it.
     */
    public LayoutConvertHistoryFavoritesBinding binding;
    /**
     * The order matters: sheet item i maps to convertModes[i], and the title tag stores the mode's
     * index in this array, so both follow any reordering together.
     */
    public final ConvertMode[] convertModes= new ConvertMode[]{
            ConvertMode.TO_NONE,
            ConvertMode.TO_JA,
            ConvertMode.TO_ZH,
            ConvertMode.TO_ANSWER,
            ConvertMode.TO_QUESTION,
            ConvertMode.TO_TOKENIZE
    };

    public final ConvertMode[] getConvertModes() {
        return convertModes;
    }

    @Override
    public void onClick(final View view) {
        // A null view gives a null id, which matches neither branch, so nothing happens.
        Integer viewId = view != null ? view.getId() : null;
        if (viewId != null && viewId == R.id.tool_bar_back) {
            onBackPressed();
        } else if (viewId != null && viewId == R.id.tv_title) {
            LayoutConvertHistoryFavoritesBinding dataBinding = binding;
            if (dataBinding != null) {
                LayoutToolbarBinding layoutToolbarBinding = dataBinding.layoutToolbar;
                if (layoutToolbarBinding != null && layoutToolbarBinding.tvTitle != null) {
                    // The arrow turns up while the sheet is open; onDismiss turns it back down.
                    layoutToolbarBinding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                        0X0, 0X0, com.elsatro.jlpt.R.drawable.ic_arrow_up, 0X0);
                }
            }
            // Tapping the title while the sheet is showing only hides the sheet instead of
            // building another one.
            if (ActionSheet.getInstance().isShowing()) {
                ActionSheet.getInstance().hide();
            } else {
                // Titles are collected in convertModes order so the sheet's item indexes line up
                // with the array.
                Collection<String> titles = new ArrayList<>(convertModes.length);
                for (ConvertMode mode : convertModes) {
                    titles.add(mode.getTitle());
                }
                ActionSheet.getInstance().create(this, true, titles.toArray(new String[0]))
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemSelected(int index) {
                                // When not logged in, the login prompt opens and the mode stays
                                // unchanged.
                                if (!SessionManager.getInstance().isLoggedIn()) {
                                    LoginActivity.promptLogin(ConvertFavActivity.this);
                                    return;
                                }
                                // the title's tag holds the index of the mode shown now
                                if (index != ((Integer) view.getTag()).intValue()) {
                                    // This runs only for a different mode. The new value goes into
                                    // the view model's mode, whose observer then updates the title
                                    // and tag. The tag check above relies on updateTabLabel having
                                    // run at least once.
                                    LayoutConvertHistoryFavoritesBinding currentBinding = ConvertFavActivity.this.binding;
                                    if (currentBinding != null) {
                                        ConvertFavViewModel vm = currentBinding.getVm();
                                        if (vm != null) {
                                            MutableLiveData modeData = vm.getMode();
                                            if (modeData != null) {
                                                modeData.setValue(convertModes[index]);
                                            }
                                        }
                                    }
                                    // The sheet is dismissed only after a change; picking the mode
                                    // already shown leaves it open.
                                    ActionSheet.getInstance().dismiss();
                                }
                            }

                            @Override
                            public void onDismiss() {
                                LayoutConvertHistoryFavoritesBinding currentBinding = ConvertFavActivity.this.binding;
                                if (currentBinding != null) {
                                    LayoutToolbarBinding layoutToolbarBinding = currentBinding.layoutToolbar;
                                    if (layoutToolbarBinding != null && layoutToolbarBinding.tvTitle != null) {
                                        layoutToolbarBinding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                                                0x0, 0, com.elsatro.jlpt.R.drawable.ic_arrow_down, 0X0);
                                    }
                                }
                            }
                        }).setFlags(514).showAt(view, 80, 8388613);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews() must come first, because it creates binding, whose root setContentView then
        // receives.
        setupViews();
        LayoutConvertHistoryFavoritesBinding layoutConvertHistoryFavoritesBinding = binding;
        setContentView(layoutConvertHistoryFavoritesBinding != null ? layoutConvertHistoryFavoritesBinding.getRoot() : null);
        showBottomBarWithTitle(getString(2131820933), ConvertMode.TO_NONE.getTitle(), this);
    }

    public final void setupViews() {
        binding = LayoutConvertHistoryFavoritesBinding.inflate(getLayoutInflater());
        // 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        LinearLayoutManager viewList = new LinearLayoutManager(this, 1, false);
        LayoutConvertHistoryFavoritesBinding layoutConvertHistoryFavoritesBinding = binding;
        if (layoutConvertHistoryFavoritesBinding != null && layoutConvertHistoryFavoritesBinding.recyclerView != null) {
            layoutConvertHistoryFavoritesBinding.recyclerView.setLayoutManager(viewList);
        }
        // The provider is scoped to this activity, so the same view model instance returns across
        // configuration changes.
        ConvertFavViewModel vm = (ConvertFavViewModel) new ViewModelProvider(this).get(ConvertFavViewModel.class);
        LayoutConvertHistoryFavoritesBinding layoutConvertHistoryFavoritesBinding2 = binding;
        if (layoutConvertHistoryFavoritesBinding2 != null && layoutConvertHistoryFavoritesBinding2.recyclerView != null) {
            // The adapter receives the list from vm.getItems(), which handleLoading also sizes to
            // decide whether the empty view shows.
            layoutConvertHistoryFavoritesBinding2.recyclerView.setAdapter(new ItemListAdapter(vm.getItems(), true));
        }
        // Every loading change runs handleLoading with this vm, and the observer is removed when
        // the activity is destroyed.
        vm.getLoading().observe(this, new ConvertFavObserver(value -> handleLoading(vm, (Boolean) value)));
        LayoutConvertHistoryFavoritesBinding layoutConvertHistoryFavoritesBinding3 = binding;
        if (layoutConvertHistoryFavoritesBinding3 != null) {
            LayoutEmptyBinding layoutEmptyBinding = layoutConvertHistoryFavoritesBinding3.layoutEmpty;
            if (layoutEmptyBinding != null && layoutEmptyBinding.tvEmpty != null) {
                layoutEmptyBinding.tvEmpty.setText(getString(2131820932));
            }
        }
        LayoutConvertHistoryFavoritesBinding layoutConvertHistoryFavoritesBinding4 = binding;
        if (layoutConvertHistoryFavoritesBinding4 != null) {
            LayoutToolbarBinding layoutToolbarBinding = layoutConvertHistoryFavoritesBinding4.layoutToolbar;
            if (layoutToolbarBinding != null) {
                TextView textView = layoutToolbarBinding.tvTitle;
                if (textView != null) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0X0, 0X0, com.elsatro.jlpt.R.drawable.ic_arrow_down, 0X0);
                }
            }
        }
        // The mode observer is registered before the setValue below, so the initial TO_NONE
        // reaches updateTabLabel once the activity becomes active.
        vm.getMode().observe(this, new ConvertFavObserver(value -> updateTabLabel((ConvertMode) value)));
        LayoutConvertHistoryFavoritesBinding layoutConvertHistoryFavoritesBinding5 = binding;
        if (layoutConvertHistoryFavoritesBinding5 != null) {
            layoutConvertHistoryFavoritesBinding5.setVm(vm);
        }
        LayoutConvertHistoryFavoritesBinding layoutConvertHistoryFavoritesBinding6 = binding;
        if (layoutConvertHistoryFavoritesBinding6 != null) {
            // Lets bindings in the layout follow LiveData fields of the vm.
            layoutConvertHistoryFavoritesBinding6.setLifecycleOwner(this);
        }
        // Sets the starting mode, which also gives the title its first tag for the sheet's
        // selection check.
        vm.getMode().setValue(ConvertMode.TO_NONE);
    }

    private Unit updateTabLabel(ConvertMode mode) {
        TextView textView;
        LayoutConvertHistoryFavoritesBinding layoutConvertHistoryFavoritesBinding = binding;
        if (layoutConvertHistoryFavoritesBinding != null) {
            LayoutToolbarBinding layoutToolbarBinding = layoutConvertHistoryFavoritesBinding.layoutToolbar;
            if (layoutToolbarBinding != null) {
                textView = layoutToolbarBinding.tvTitle;
                if (textView != null) {
                    textView.setText(mode.getTitle());
                }
            }
        }
        LayoutConvertHistoryFavoritesBinding layoutConvertHistoryFavoritesBinding2 = binding;
        if (layoutConvertHistoryFavoritesBinding2 != null) {
            LayoutToolbarBinding layoutToolbarBinding2 = layoutConvertHistoryFavoritesBinding2.layoutToolbar;
            if (!(layoutToolbarBinding2 == null || (textView = layoutToolbarBinding2.tvTitle) == null)) {
                // The tag is the mode's index in convertModes, or -1 when the mode is not in the
                // array.
                textView.setTag(Integer.valueOf(ArraysKt.indexOf(convertModes, mode)));
            }
        }
        // Returns Unit so the method can serve as the Function1 body handed to ConvertFavObserver.
        return Unit.INSTANCE;
    }

    private Unit handleLoading(ConvertFavViewModel vm, Boolean isLoading) {
        if (isLoading) {
            // While loading, the overlay shows a message; when loading ends, the overlay is
            // dismissed and the empty view is updated.
            TipOverlay.getInstance().showMessage(this, false, getString(2131821867));
        } else {
            TipOverlay.getInstance().dismissAnimated();
            LayoutConvertHistoryFavoritesBinding currentBinding = binding;
            if (currentBinding != null) {
                LayoutEmptyBinding layoutEmptyBinding = currentBinding.layoutEmpty;
                if (layoutEmptyBinding != null) {
                    View emptyView = layoutEmptyBinding.getRoot();
                    if (emptyView != null) {
                        // 8 is View.GONE and 0 is View.VISIBLE, so the empty view shows only when
                        // loading ends with no items.
                        emptyView.setVisibility(vm.getItems().size() > 0 ? 8 : 0);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    public static final class Companion {
        public Companion() {
        }

        public final void start(Context context) {
            context.startActivity(new Intent(context, ConvertFavActivity.class));
        }
    }
}
