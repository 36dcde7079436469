/*
 * A view binding written by hand. The constructor looks up the views once. setViewModel wires the
 * click listeners and a text watcher that pushes edits into the model's input LiveData. observe
 * mirrors the model back into the views once both the model and the lifecycle owner are set. The
 * two setters can be called in either order, because each one calls observe and only the second
 * call gets past its guard.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.elsatro.jlpt.R;

/**
 * The translation screen's layout (activity_translation) bound to its TranslateViewModel: the input
 * follows the model's input both ways, the output shows the model's output, and the two translate
 * buttons, enabled while no request runs, start the plain and the AI translation.
 */
public final class TranslationBinding {
    public final View rootView;
    public final TextView inputView;
    public final TextView outputView;
    public final View contentView;
    public final View translateButton;
    public final View translateAiButton;
    public TranslateViewModel viewModel;
    public LifecycleOwner lifecycleOwner;

    public TranslationBinding(View rootView) {
        this.rootView = rootView;
        // The layout must have views with these ids, and the input and output must be TextViews or
        // the cast throws. A missing id leaves the field null, and the binding fails later when it
        // uses it.
        this.inputView = (TextView) rootView.findViewById(R.id.et_translate_content);
        this.outputView = (TextView) rootView.findViewById(R.id.output_view);
        this.contentView = rootView.findViewById(R.id.content_view);
        this.translateButton = rootView.findViewById(R.id.tv_translate);
        this.translateAiButton = rootView.findViewById(R.id.tv_translate_ai);
    }

    public static TranslationBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, so the caller still has to place
        // getRoot() itself.
        return new TranslationBinding(inflater.inflate(R.layout.activity_translation, null, false));
    }

    public View getRoot() {
        return rootView;
    }

    public TranslateViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Each call adds one more TextWatcher to the input, while each click listener replaces the one
     * set before.
     */
    public void setViewModel(TranslateViewModel viewModel) {
        this.viewModel = viewModel;
        translateButton.setOnClickListener(v -> viewModel.translate());
        translateAiButton.setOnClickListener(v -> viewModel.onTranslateClick());
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The equality guard ends the two-way loop. An edit sets the LiveData, the
                // observer sees the same text and skips setText, and so the watcher does not fire
                // again.
                if (!TextUtils.equals(s, (CharSequence) viewModel.getInputText().getValue())) {
                    viewModel.getInputText().setValue(s.toString());
                }
            }
        });
        observe();
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        observe();
    }

    /**
     * Each time this runs with both set, it registers a new set of observers on the three
     * LiveData.
     */
    private void observe() {
        if (viewModel == null || lifecycleOwner == null) {
            return;
        }
        viewModel.getInputText().observe(lifecycleOwner, value -> {
            // This is the same guard in the other direction: it calls setText only when the
            // model's value differs from what the input already shows.
            if (!TextUtils.equals(inputView.getText(), (CharSequence) value)) {
                inputView.setText((CharSequence) value);
            }
        });
        viewModel.getOutputText().observe(lifecycleOwner, value -> outputView.setText((CharSequence) value));
        viewModel.getSendEnabled().observe(lifecycleOwner, value -> {
            // A null or false value disables both buttons, so they stay disabled until the model
            // posts true.
            boolean enabled = Boolean.TRUE.equals(value);
            translateButton.setEnabled(enabled);
            translateAiButton.setEnabled(enabled);
        });
    }
}
