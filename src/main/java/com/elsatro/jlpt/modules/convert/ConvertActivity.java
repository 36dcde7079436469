/*
 * Hosts a screen with a reversed history list bound to a ChatViewModel, a mode selector, an input
 * field that can be filled by text recognition on a cropped image, and a remaining-quota display.
 * initViews builds the binding, registers LiveData observers whose static handlers redraw views,
 * and restores the saved mode. onCreate must call initViews before setContentView, because the
 * binding only exists afterwards. A non-empty keyword extra switches the screen into an example
 * mode with a horizontal list of suggested inputs. A spent quota opens a dialog whose confirm path
 * plays a reward video, calls the API and, on success, reloads the quota.
 */
package com.elsatro.jlpt.modules.convert;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.ad.ADManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityConvertBinding;
import unnamed.ActionSheet;
import unnamed.AdHelper;
import unnamed.ApiClient3;
import kotlin.collections.ArraysKt;
import unnamed.ChatViewModel;
import unnamed.ConvertMode;
import unnamed.ConvertOption;
import unnamed.LayoutEmptyBinding;
import unnamed.ItemListAdapter;
import unnamed.JlptLevels;
import kotlin.collections.CollectionsKt;
import unnamed.CallbackConsumer;
import unnamed.ModeBar;
import unnamed.NumberFormatter;
import unnamed.OcrImage;
import unnamed.TextArea;
import unnamed.OcrUtils;
import unnamed.OptionAdapter;
import unnamed.PreferenceStore;
import unnamed.Result;
import androidx.lifecycle.MutableLiveData;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ToastManager;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConvertActivity extends BaseTextSelectionActivity implements View.OnClickListener {

    public static final Companion Companion = new Companion(null);

    /**
     * Created in initViews; every use null-checks it, so a handler that runs with no binding does
     * nothing.
     */
    @Nullable private ActivityConvertBinding binding;

    /**
     * Order matters: an index into this array is the mode label's tag, the action-sheet item
     * position and, through modes[0], the default mode (TO_JA) when none is saved.
     */
    private final ConvertMode[] modes = {ConvertMode.TO_JA, ConvertMode.TO_ZH, ConvertMode.TO_ANSWER, ConvertMode.TO_TOKENIZE};

    /**
     * Steps run in this order: binding, list, observers, optional example mode, first loads,
     * restored mode, ad. Observers are registered before the values written later here, so those
     * writes still reach them.
     */
    private void initViews() {
        binding = ActivityConvertBinding.inflate(getLayoutInflater());
        if (binding != null) {
            binding.setLifecycleOwner(this);
        }
        // reverseLayout true lays position 0 at the bottom edge; ScrollListener and scrollToTop
        // both depend on this orientation.
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        if (binding != null) {
            RecyclerView recyclerView = binding.chatList;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(manager);
            }
        }
        final ChatViewModel dg = new ViewModelProvider(this).get(ChatViewModel.class);
        dg.observeChecked(this);
        if (binding != null) {
            RecyclerView recyclerView = binding.chatList;
            if (recyclerView != null) {
                recyclerView.setAdapter(new ItemListAdapter(dg.getHistory(), false, 2, null));
            }
        }
        // Each observer wraps a static handler in CallbackConsumer. Values set during onCreate
        // reach these observers once the activity is started, since LiveData only dispatches to
        // active observers.
        dg.getMessageCount().observe(this, new CallbackConsumer(value -> showTotal(this, (Integer) value)));
        dg.getQueryState().observe(this, new CallbackConsumer(value -> showKeyword(this, (String) value)));
        dg.getRemainingQuota().observe(this, new CallbackConsumer(value -> showRemaining(this, (Integer) value)));
        dg.getBusyState().observe(this, new CallbackConsumer(value -> updateLoading(this, dg, (Boolean) value)));
        if (binding != null) {
            ModeBar modeBar = binding.modeBar;
            if (modeBar != null) {
                AppCompatTextView textView = modeBar.modeLabel;
                if (textView != null) {
                    // Down arrow by default; onClick swaps in the up arrow when the mode label is
                    // tapped, and the sheet's onDismiss puts this one back.
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_small, 0);
                }
            }
        }
        dg.getModeState().observe(this, new CallbackConsumer(value -> updateMode(this, (ConvertMode) value)));
        if (binding != null) {
            binding.setViewModel(dg);
        }
        if (binding != null) {
            binding.setHandler(this);
        }
        // A null or empty extra keeps the normal history screen; any other value turns on example
        // mode below.
        final String keyword = getIntent().getStringExtra(StringDecoder.decode("", ""));
        if (binding != null) {
            RecyclerView recyclerView = binding.chatList;
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(new ScrollListener(manager, dg));
            }
        }
        if (keyword != null && keyword.length() > 0) {
            if (binding != null) {
                ModeBar modeBar = binding.modeBar;
                if (modeBar != null) {
                    View view = modeBar.modeLabel;
                    if (view != null) {
                        // Hiding the label means it can't be tapped, so the mode restored at the
                        // end of this method still picks the recognizer but can't be changed here.
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (binding != null) {
                ImageView imageView = binding.clearIcon;
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            }
            if (binding != null) {
                TextView textView = binding.title;
                if (textView != null) {
                    textView.setText(getString(R.string.kwd_example));
                }
            }
            // Count 1 and the keyword as query are written now so showTotal and showKeyword render
            // them when observers become active.
            dg.getMessageCount().setValue(1);
            dg.getLastMessage().setValue(getIntent().getStringExtra(StringDecoder.decode("", "")));
            if (binding != null) {
                TextView textView = binding.inputText;
                if (textView != null) {
                    textView.setHint(getString(R.string.kwd_example_hint));
                }
            }
            dg.getQueryState().setValue(keyword);
            if (binding != null) {
                RecyclerView recyclerView = binding.optionList;
                if (recyclerView != null) {
                    recyclerView.addItemDecoration(new SpacingDecoration());
                }
            }
            if (binding != null) {
                RecyclerView recyclerView = binding.optionList;
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                }
            }
            // A keyword that JlptLevels.matchesSavedAnswer accepts gets five suggestions; any
            // other gets three, which share the first and last pairs with the longer list. The
            // getValue of each ConvertOption is what onOptionClick copies into the input.
            final List<ConvertOption> items = JlptLevels.matchesSavedAnswer(keyword) ? CollectionsKt.<ConvertOption>listOf(
                        new ConvertOption(getString(R.string.kwd_example_tip1), getString(R.string.kwd_example_tip2)),
                        new ConvertOption(getString(R.string.kwd_example_tip3), getString(R.string.kwd_example_tip4)),
                        new ConvertOption(getString(R.string.kwd_example_tip5), getString(R.string.kwd_example_tip6)),
                        new ConvertOption(getString(R.string.kwd_example_tip7), getString(R.string.kwd_example_tip8)),
                        new ConvertOption(getString(R.string.kwd_example_tip9), getString(R.string.kwd_example_tip10))
                    ) : CollectionsKt.<ConvertOption>listOf(
                        new ConvertOption(getString(R.string.kwd_example_tip1), getString(R.string.kwd_example_tip2)),
                        new ConvertOption(getString(R.string.kwd_example_tip11), getString(R.string.kwd_example_tip12)),
                        new ConvertOption(getString(R.string.kwd_example_tip9), getString(R.string.kwd_example_tip10))
                    );
            if (binding != null) {
                RecyclerView recyclerView = binding.optionList;
                if (recyclerView != null) {
                    recyclerView.setAdapter(new OptionAdapter(items, view -> onOptionClick(this, view)));
                }
            }
            if (binding != null) {
                LayoutEmptyBinding emptyState = binding.emptyState;
                if (emptyState != null) {
                    TextView textView = emptyState.tvEmpty;
                    if (textView != null) {
                        textView.setText(getString(R.string.kwd_example_data));
                    }
                }
            }
        } else {
            if (binding != null) {
                LayoutEmptyBinding emptyState = binding.emptyState;
                if (emptyState != null) {
                    TextView textView = emptyState.tvEmpty;
                    if (textView != null) {
                        // Outside example mode the empty state shows a different message;
                        // updateLoading decides whether it is visible.
                        textView.setText(getString(R.string.no_record_clock));
                    }
                }
            }
        }
        // First load of history and quota; ScrollListener calls loadFavorites again when the list
        // is scrolled to its far end.
        dg.loadFavorites();
        dg.refreshQuota();
        // Every Integer this emits, whatever its value, schedules a scroll back to position 0.
        dg.getErrorState().observe(this, new CallbackConsumer(value -> scheduleScroll(this, (Integer) value)));
        // The saved value is a ConvertMode constant name, defaulting to modes[0]; a stored name
        // that isn't a constant makes valueOf throw IllegalArgumentException. Setting the mode
        // fires updateMode, which sets the label text and its index tag.
        final String modeName = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), modes[0].name());
        dg.getModeState().setValue(ConvertMode.valueOf(modeName));
        ADManager.showActivityAd(3, binding != null ? binding.adContainer : null, this);
    }

    /**
     * Formats the count through clock_records_count; in example mode it starts at 1.
     */
    public static Unit showTotal(ConvertActivity activity, Integer value) {
        if (activity.binding != null) {
            TextView textView = activity.binding.totalCount;
            if (textView != null) {
                textView.setText(activity.getString(R.string.clock_records_count, value));
            }
        }
        return Unit.INSTANCE;
    }

    public static Unit showKeyword(ConvertActivity activity, String value) {
        if (activity.binding != null) {
            TextView textView = activity.binding.keywordText;
            if (textView != null) {
                textView.setText(activity.getString(R.string.clock_message_count, value));
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * A quota of zero or less opens the dialog in its notLogged false form, with the kwd_jam_tip
     * text, and the count is still written; each such emission opens it again.
     */
    public static Unit showRemaining(ConvertActivity activity, Integer value) {
        if (value <= 0) {
            activity.showLoginDialog(false);
        }
        if (activity.binding != null) {
            TextView textView = activity.binding.remainingText;
            if (textView != null) {
                textView.setText(activity.getString(R.string.tip_convert_remains, value));
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * True shows the loading overlay, false removes it at once. The empty state is then rechecked
     * against history: 0 items gives VISIBLE, 3 items gives GONE.
     */
    public static Unit updateLoading(ConvertActivity activity, ChatViewModel dg, Boolean value) {
        if (value) {
            TipOverlay.getInstance().showMessage(activity, false, activity.getString(R.string.kwd_translate_loading));
        } else {
            TipOverlay.getInstance().removeImmediately();
        }
        if (activity.binding != null) {
            LayoutEmptyBinding emptyState = activity.binding.emptyState;
            if (emptyState != null) {
                View rootView = emptyState.getRoot();
                if (rootView != null) {
                    rootView.setVisibility(dg.getHistory().size() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * The tag holds the mode's index in modes, e.g. TO_ZH gives 1; ArraysKt.indexOf returns -1 for
     * a mode not in the array, which no sheet index equals.
     */
    public static Unit updateMode(ConvertActivity activity, ConvertMode mode) {
        if (activity.binding != null) {
            ModeBar modeBar = activity.binding.modeBar;
            if (modeBar != null) {
                TextView textView = modeBar.modeLabel;
                if (textView != null) {
                    textView.setText(mode.getLabel());
                }
            }
        }
        if (activity.binding != null) {
            ModeBar modeBar = activity.binding.modeBar;
            if (modeBar != null) {
                View view = modeBar.modeLabel;
                if (view != null) {
                    view.setTag(ArraysKt.indexOf(activity.modes, mode));
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Only a view tagged with a ConvertOption reacts; the option's value replaces the input text
     * instead of being appended.
     */
    public static void onOptionClick(ConvertActivity activity, View v) {
        if (v.getTag() instanceof ConvertOption) {
            if (activity.binding != null) {
                TextView textView = activity.binding.inputText;
                if (textView != null) {
                    textView.setText(((ConvertOption) v.getTag()).getValue());
                }
            }
        }
    }

    /**
     * Every three-argument overload ends in startWithCode, which adds the q and title extras; the
     * one-argument forms open the screen with no extras.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public void start(@NonNull final BaseActivity activity) {
            Intent intent = new Intent(activity, ConvertActivity.class);
            activity.startActivity(intent);
        }

        public void startWithCode(@NonNull final BaseActivity activity, @NonNull final String q, @NonNull final String title) {
            Intent intent = new Intent(activity, ConvertActivity.class)
                .putExtra(StringDecoder.decode("", ""), q)
                .putExtra(StringDecoder.decode("", ""), title);
            activity.startActivity(intent);
        }

        public void start(@NonNull final BaseActivity activity, @NonNull final String q, @NonNull final String title) {
            startWithCode(activity, q, title);
        }

        public void launch(@NonNull final BaseActivity activity) {
            start(activity);
        }

        public void launch(@NonNull final BaseActivity activity, @NonNull final String q, @NonNull final String title) {
            startWithCode(activity, q, title);
        }
    }

    /**
     * Confirm path of showLoginDialog: loadData plays a reward video, and its callback calls
     * fetchResult.
     */
    public static void retryLoad(final ConvertActivity activity) {
        activity.loadData();
    }

    /**
     * Posts scrollToTop 200 ms later instead of scrolling now; several emissions within that
     * window each post their own scroll.
     */
    public static Unit scheduleScroll(ConvertActivity activity, Integer value) {
        if (activity.binding != null) {
            RecyclerView recyclerView = activity.binding.chatList;
            if (recyclerView != null) {
                recyclerView.postDelayed(() -> scrollToTop(activity), 200);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Smoothly scrolls to position 0, which the reversed layout puts at the bottom edge.
     */
    public static void scrollToTop(ConvertActivity activity) {
        if (activity.binding != null) {
            RecyclerView recyclerView = activity.binding.chatList;
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    public static void fetchResult(ConvertActivity activity) {
        // The subscription is registered through addDisposable; success and failure both end in a
        // toast.
        activity.addDisposable(ApiClient3.getInstance().fetchRecords(9).subscribe(value -> handleResponse(activity, (BaseResponse) value), value0 -> handleError((Throwable) value0)));
    }

    /**
     * Success needs code 0 and data true; it then shows a toast and asks the view model to reload
     * the quota. Any other code, or code 0 with data false, shows the server's message instead.
     */
    public static Unit handleResponse(ConvertActivity activity, BaseResponse response) {
        if (response.getCode() == 0 && (Boolean) response.getData()) {
            ToastManager.getInstance().show(activity.getString(R.string.kwd_ai_success));
            if (activity.binding != null) {
                ChatViewModel dg = activity.binding.getViewModel();
                if (dg != null) {
                    dg.refreshQuota();
                }
            }
        } else {
            ToastManager.getInstance().show(response.getMsg());
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows the throwable's message as a toast.
     */
    public static Unit handleError(Throwable throwable) {
        ToastManager.getInstance().show(throwable.getMessage());
        return Unit.INSTANCE;
    }

    /**
     * The chat list is the touch root; it is null while there is no binding.
     */
    @Override public View getTouchTargetRoot() {
        return binding != null ? binding.chatList : null;
    }

    /**
     * Returns true unconditionally, as does shouldCropDirectly below.
     */
    @Override public boolean isCropEnabled() {
        return true;
    }

    @Override public boolean shouldCropDirectly() {
        return true;
    }

    @Override
    public void onImageReady(@Nullable final Bitmap cropped) {
        // A null crop, a missing view model or a missing mode ends here with nothing done. The
        // mode is read at this moment, so a later mode change doesn't affect a recognition that is
        // already running.
        if (cropped != null && binding != null) {
            ChatViewModel dg = binding.getViewModel();
            if (dg != null) {
                MutableLiveData modeState = dg.getModeState();
                if (modeState != null) {
                    ConvertMode mode = (ConvertMode) modeState.getValue();
                    if (mode != null) {
                        // the recognized text is put into the input field, the recognizer depends on the mode
                        switch (mode) {
                            case TO_JA:
                                OcrUtils.INSTANCE.recognizeWithSecondary(OcrImage.of(cropped, 0)).subscribe(ce -> showOcrResultForJa(this, (Result) ce));
                                break;
                            default:
                                OcrUtils.INSTANCE.recognizeWithPrimary(OcrImage.of(cropped, 0)).subscribe(ce -> showOcrResult(this, (Result) ce));
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Unwraps the Result as a TextArea and replaces the input text with its text.
     */
    public static void showOcrResult(ConvertActivity activity, Result value) {
        if (activity.binding != null) {
            TextView textView = activity.binding.inputText;
            if (textView != null) {
                textView.setText(((TextArea) value.getValue()).getText());
            }
        }
    }

    /**
     * Same write as showOcrResult; it receives the result of the recognizer used for TO_JA.
     */
    public static void showOcrResultForJa(ConvertActivity activity, Result value) {
        if (activity.binding != null) {
            TextView textView = activity.binding.inputText;
            if (textView != null) {
                textView.setText(((TextArea) value.getValue()).getText());
            }
        }
    }

    /**
     * Dispatches on view id; a null view gives a null id, which matches no branch.
     */
    @Override public void onClick(@Nullable View v) {
        Integer id = v != null ? v.getId() : null;
        if (id != null && id == R.id.back_icon) {
            onBackPressed();
        } else if (id != null && id == R.id.fav_icon) {
            ConvertFavActivity.Companion.start(this);
        } else if (id != null && id == R.id.mode_label) {
            if (binding != null) {
                ModeBar modeBar = binding.modeBar;
                if (modeBar != null) {
                    AppCompatTextView textView = modeBar.modeLabel;
                    if (textView != null) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_small, 0);
                    }
                }
            }
            // A tap while the sheet is open closes it. Otherwise labels are built in modes order,
            // so a sheet index maps straight back into modes.
            if (ActionSheet.getInstance().isShowing()) {
                ActionSheet.getInstance().dismiss();
            } else {
                List<String> labels = new ArrayList<String>(modes.length);
                for (ConvertMode mode : modes) {
                    labels.add(mode.getLabel());
                }
                List<String> items = labels;
                ActionSheet.getInstance().create(this, true, items.toArray(new String[0])).setListener(new ActionSheet.ActionSheetListener() {
                    @Override public void onItemSelected(final int index) {
                        // A logged-out user gets the login prompt, and the mode stays as it is.
                        if (!PreferenceStore.getInstance().isLoggedIn()) {
                            LoginActivity.promptLogin(ConvertActivity.this);
                        } else {
                            // Compared with the tag set by updateMode: with TO_ZH current (tag 1),
                            // choosing index 1 does nothing and the sheet stays open, while
                            // choosing 2 stores TO_ANSWER in the view model and in preferences and
                            // hides the sheet.
                            if (index != (Integer) v.getTag()) {
                                if (binding != null) {
                                    ChatViewModel dg = binding.getViewModel();
                                    if (dg != null) {
                                        MutableLiveData state = dg.getModeState();
                                        if (state != null) {
                                            state.setValue(modes[index]);
                                        }
                                    }
                                }
                                // Persisting the name lets initViews restore this mode on the next
                                // launch.
                                PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), modes[index].name());
                                ActionSheet.getInstance().hide();
                            }
                        }
                    }

                    @Override public void onDismiss() {
                        if (binding != null) {
                            ModeBar modeBar = binding.modeBar;
                            if (modeBar != null) {
                                AppCompatTextView textView = modeBar.modeLabel;
                                if (textView != null) {
                                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_small, 0);
                                }
                            }
                        }
                    }
                }).setStyle(514).showAt(v, Gravity.BOTTOM, Gravity.END);
            }
        }
    }

    @Nullable public ActivityConvertBinding getBinding() {
        return binding;
    }

    /**
     * Returns the live array, not a copy, so a write to it changes the order that every
     * index-based lookup uses.
     */
    @NonNull public ConvertMode[] getModes() {
        return modes;
    }

    /**
     * Passes fetchResult as the callback to AdHelper.loadRewardVideo, so fetchRecords runs only
     * when AdHelper invokes that callback.
     */
    public void loadData() {
        AdHelper.loadRewardVideo(this, () -> ConvertActivity.fetchResult(this));
    }

    @Override public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which receives the root of the binding that initViews
        // creates.
        initViews();
        setContentView(binding != null ? binding.getRoot() : null);
        showBottomBarFull(getString(R.string.convert_hint2), getString(R.string.kwd_image_ai_notice), getString(R.string.kwd_image_unsupported), this);
    }

    /**
     * notLogged picks kwd_jam_block over kwd_jam_tip; showRemaining passes false. The done button
     * leads to retryLoad.
     */
    public void showLoginDialog(final boolean notLogged) {
        TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
            @Override public void onDoneClicked() {
                super.onDoneClicked();
                retryLoad(ConvertActivity.this);
            }
        }).showDetailed(this, false, getString(notLogged ? R.string.kwd_jam_block : R.string.kwd_jam_tip), getString(R.string.kwd_jam_request), getString(R.string.kwd_login_hint2));
    }

    /**
     * Shows the limit notice parsed as HTML with one acknowledge button; the ConfirmCallback
     * listener adds nothing to the adapter's handling.
     */
    public void showInfoDialog() {
        Spanned message = NumberFormatter.fromHtml(getString(R.string.tip_convert_ai_limit), 0);
        TipOverlay2.getInstance().setListener(new ConfirmCallback()).showMessageFlagged(this, false, message, getString(R.string.label_know), true);
    }
}
