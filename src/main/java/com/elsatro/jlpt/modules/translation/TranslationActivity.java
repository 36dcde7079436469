/*
 * Runs a translation screen whose state lives in a TranslateViewModel bound through
 * TranslationBinding. onCreate builds the binding and view model first, then sets the content
 * view. When the screen is launched with text, it fills the input with that text and starts a
 * translation after a short delay. Credits and the loading count are observed. Credits at or below
 * zero open a quota dialog; its done button plays a reward video, then claims a reward and fetches
 * credits again on success. Every callback reads the binding field, which is null until setupViews
 * runs.
 */
package com.elsatro.jlpt.modules.translation;

import androidx.lifecycle.MutableLiveData;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.model.api.BaseResponse;

import unnamed.AdHelper;
import unnamed.ApiClient3;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.TranslateViewModel;
import unnamed.TranslationBinding;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class TranslationActivity extends BaseTextSelectionActivity implements View.OnClickListener {

    public static final Companion Companion = new Companion(null);
    public TranslationBinding binding;

    @Override
    public View getTouchTargetRoot() {
        // Returns null if called before setupViews has created the binding.
        return binding != null ? binding.getRoot() : null;
    }

    private final void setupViews() {
        // Setting the lifecycle owner lets the binding follow LiveData values used in the layout,
        // scoped to this activity.
        binding = TranslationBinding.inflate(getLayoutInflater());
        TranslationBinding translationBinding = this.binding;
        if (translationBinding != null) {
            translationBinding.setLifecycleOwner(this);
        }
        if (binding != null) {
            TextView textView = binding.inputView;
            if (textView != null) {
                // Editing the input clears the previous translation.
                textView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The binding is read when the text changes, so the clear is skipped while
                        // it is null.
                        TranslationBinding binding = TranslationActivity.this.getBinding();
                        if (binding != null) {
                            TextView textView = binding.outputView;
                            if (textView != null) {
                                textView.setText("");
                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }
                });
            }
        }
        // A ViewModelProvider scoped to this activity returns the same instance across
        // configuration changes, so the observers reattach to existing state.
        TranslateViewModel translateViewModel = (TranslateViewModel) new ViewModelProvider(this).get(TranslateViewModel.class);

        // The observer is tied to this activity's lifecycle; each credit value goes to
        // checkQuotaDepleted.
        translateViewModel.getCredits().observe(this, new FunctionObserver(value -> checkQuotaDepleted(this, (Integer) value)));
        TranslationBinding translationBinding2 = this.binding;
        if (translationBinding2 != null) {
            // The view model is handed to the binding before fetchCredit, so later
            // binding.getViewModel() calls in callbacks find it.
            translationBinding2.setViewModel(translateViewModel);
        }
        translateViewModel.fetchCredit();

        translateViewModel.getLoadingCount().observe(this, new FunctionObserver(value -> updateLoading(this, (Integer) value)));
    }

    public static final Unit checkQuotaDepleted(TranslationActivity activity, Integer num) {
        // Zero or negative credits, for example 0, open the quota dialog; 1 or more do nothing.
        if (num.intValue() <= 0) {
            activity.showQuotaDialog(false);
        }
        return Unit.INSTANCE;
    }

    public static final Unit updateLoading(TranslationActivity activity, Integer num) {
        // A count of exactly 1 shows the loading overlay and 0 removes it; null and other values
        // such as 2 leave the overlay as it is.
        if (num != null && num.intValue() == 1) {
            TipOverlay.getInstance().showMessage(activity, false, activity.getString(R.string.translation_1));
        } else if (num != null && num.intValue() == 0) {
            TipOverlay.getInstance().removeImmediately();
        }
        return Unit.INSTANCE;
    }

    private final void checkAndLoadQuota() {
        final TranslationActivity activity = this;
        // The claim runs only from the callback AdHelper invokes after the reward video, not right
        // away.
        AdHelper.loadRewardVideo(this, new Runnable() {
            @Override
            public final void run() {
                TranslationActivity.loadQuota(activity);
            }
        });
    }

    public static final void loadQuota(TranslationActivity activity) {
        // The subscription is passed to addDisposable; success goes to onQuotaResponse and failure
        // to onLoadError.
        activity.addDisposable(ApiClient3.getInstance().claimReward(9).subscribe(
                response -> onQuotaResponse(activity, (BaseResponse) response),
                error -> onLoadError((Throwable) error)));
    }

    public static final Unit onQuotaResponse(TranslationActivity activity, BaseResponse baseResponse) {
        int code = baseResponse.getCode();
        // Success needs both code 0 and data true; for example, code 0 with false data falls
        // through to the message toast.
        if (code == 0) {
            Boolean data = (Boolean) baseResponse.getData();
            if (data.booleanValue()) {
                ToastManager.getInstance().show(activity.getString(R.string.translation_get_count_success_tips));
                TranslationBinding translationBinding = activity.binding;
                if (translationBinding != null) {
                    TranslateViewModel viewModel = translationBinding.getViewModel();
                    if (viewModel != null) {
                        // Fetching credits again pushes a new value to the credits observer, which
                        // runs checkQuotaDepleted again.
                        viewModel.fetchCredit();
                    }
                }
                return Unit.INSTANCE;
            }
        }
        ToastManager.getInstance().show(baseResponse.getMsg());
        return Unit.INSTANCE;
    }

    public static final Unit onLoadError(Throwable th) {
        ToastManager.getInstance().show(th.getMessage());
        return Unit.INSTANCE;
    }

    public static final void access$retryLoad(TranslationActivity translationActivity) {
        translationActivity.checkAndLoadQuota();
    }

    /**
     * Starts a translation through the bound view model, and does nothing if the binding or the
     * view model is missing.
     */
    public static final void access$refreshQuota(TranslationActivity translationActivity) {
        TranslateViewModel viewModel;
        TranslationBinding translationBinding = translationActivity.binding;
        if (!(translationBinding == null || (viewModel = translationBinding.getViewModel()) == null)) {
            viewModel.translate();
        }
    }

    private final void showQuotaDialog(boolean z) {
        // The done button first runs the adapter's own handling, then restarts the reward-video
        // flow through access$retryLoad; z picks between two title strings.
        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
                TranslationActivity.access$retryLoad(TranslationActivity.this);
            }
        }).showDetailed(this, false, getString(z ? 2131820945 : 2131820944), getString(2131820930), getString(2131820971));
    }

    public final TranslationBinding getBinding() {
        return this.binding;
    }

    @Override
    public void onClick(View view) {
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }
        // Only the left image view is handled; a null view or any other id is ignored.
        if (viewId != null && viewId.intValue() == R.id.img_left) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setupViews must run first, because setContentView uses the root of the binding it
        // creates.
        setupViews();
        setContentView(binding != null ? binding.getRoot() : null);
        showBottomBar(getString(R.string.translation_tool), this);
        // Reads the text passed in the intent; without it the screen opens empty and no
        // translation starts.
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode("", ""));
        if (stringExtra != null) {
            TranslationBinding translationBinding = this.binding;
            if (translationBinding != null) {
                TranslateViewModel viewModel = translationBinding.getViewModel();
                if (viewModel != null) {
                    MutableLiveData inputText = viewModel.getInputText();
                    if (inputText != null) {
                        inputText.setValue(stringExtra);
                    }
                }
            }
            TranslationBinding translationBinding2 = this.binding;
            if (translationBinding2 != null) {
                View findViewById = translationBinding2.contentView;
                if (findViewById != null) {
                    final TranslationActivity activity = this;
                    // Translation starts 400 ms later, posted through contentView, after the input
                    // text has been set.
                    findViewById.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            TranslationActivity.access$refreshQuota(activity);
                        }
                    }, 400);
                }
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Both arguments are checked for null before the text is put in the intent under a decoded
         * key and the screen is started.
         */
        public final void start(BaseActivity baseActivity, String str) {
            Intrinsics.checkNotNullParameter(baseActivity, StringDecoder.decode("", ""));
            Intrinsics.checkNotNullParameter(str, StringDecoder.decode("", ""));
            Intent intent = new Intent(baseActivity, TranslationActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), str);
            baseActivity.startActivity(intent);
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
