/*
 * Finds the screen's views once by id and wires them to a ChatViewModel and a lifecycle owner. The
 * input's two-way link runs through the model's last-message LiveData: a text watcher writes typed
 * text into it, and an observer writes its value back into the input. Each side skips equal text,
 * so neither starts a loop. Observers are attached only once both setViewModel and
 * setLifecycleOwner have run, in either order.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;

/**
 * The convert screen's layout (activity_convert) bound to its ChatViewModel: the input follows the
 * model's last message both ways and is enabled with it, the send, clear and check controls act on
 * the model, and the bar's back, favourites and mode controls go to the handler.
 */
public final class ActivityConvertBinding {
    public final View rootView;
    public final RecyclerView chatList;
    public final ModeBar modeBar;
    public final ImageView clearIcon;
    public final TextView title;
    public final TextView inputText;
    public final RecyclerView optionList;
    public final LayoutEmptyBinding emptyState;
    public final TextView totalCount;
    public final TextView keywordText;
    public final TextView remainingText;
    public final ViewGroup adContainer;
    public final View sendButton;
    public final CompoundButton checkBox;
    public ChatViewModel viewModel;
    public LifecycleOwner lifecycleOwner;

    /**
     * Each lookup expects the layout to hold that id with a view of the cast type; a missing id
     * leaves the field null, and a wrong type throws ClassCastException here.
     */
    public ActivityConvertBinding(View rootView) {
        this.rootView = rootView;
        this.chatList = (RecyclerView) rootView.findViewById(R.id.chat_list);
        this.modeBar = new ModeBar(rootView);
        this.clearIcon = (ImageView) rootView.findViewById(R.id.iv_clear);
        this.title = (TextView) rootView.findViewById(R.id.title);
        this.inputText = (TextView) rootView.findViewById(R.id.et_input_text);
        this.optionList = (RecyclerView) rootView.findViewById(R.id.option_list);
        this.emptyState = new LayoutEmptyBinding(rootView.findViewById(R.id.empty_state));
        this.totalCount = (TextView) rootView.findViewById(R.id.tv_total);
        this.keywordText = (TextView) rootView.findViewById(R.id.keyword_text);
        this.remainingText = (TextView) rootView.findViewById(R.id.remaining_text);
        this.adContainer = (ViewGroup) rootView.findViewById(R.id.ad_container);
        this.sendButton = rootView.findViewById(R.id.tv_send);
        this.checkBox = (CompoundButton) rootView.findViewById(R.id.checkbox);
    }

    public static ActivityConvertBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not applied; the caller attaches
        // the root, for example through setContentView(getRoot()).
        return new ActivityConvertBinding(inflater.inflate(R.layout.activity_convert, null, false));
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * The back icon, the favourites icon and the mode bar's label share one listener, which tells
     * them apart by the view it is handed.
     */
    public void setHandler(View.OnClickListener handler) {
        rootView.findViewById(R.id.back_icon).setOnClickListener(handler);
        rootView.findViewById(R.id.fav_icon).setOnClickListener(handler);
        modeBar.modeLabel.setOnClickListener(handler);
    }

    public ChatViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Use this rather than assigning the public field, which would attach no listeners and no
     * observers.
     */
    public void setViewModel(ChatViewModel viewModel) {
        this.viewModel = viewModel;
        sendButton.setOnClickListener(v -> viewModel.onSendClicked());
        // Clearing the model, not the view, empties the input: the last-message observer then sets
        // the text to empty.
        clearIcon.setOnClickListener(v -> viewModel.getLastMessage().setValue(""));
        checkBox.setOnCheckedChangeListener(viewModel);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "a" stores "a" in the model; the observer then finds the input
                // already showing "a" and skips setText, which would otherwise fire this watcher
                // again.
                if (!TextUtils.equals(s, (CharSequence) viewModel.getLastMessage().getValue())) {
                    viewModel.getLastMessage().setValue(s.toString());
                }
            }
        });
        observe();
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        observe();
    }

    private void observe() {
        // Whichever setter runs second attaches the observers; until then the input neither
        // follows the model nor gets enabled.
        if (viewModel == null || lifecycleOwner == null) {
            return;
        }
        viewModel.getLastMessage().observe(lifecycleOwner, value -> {
            if (!TextUtils.equals(inputText.getText(), (CharSequence) value)) {
                inputText.setText((CharSequence) value);
            }
        });
        viewModel.getInputEnabled().observe(lifecycleOwner, value -> {
            // A null value counts as disabled, so the input and the send button stay off until the
            // model posts true.
            boolean enabled = Boolean.TRUE.equals(value);
            inputText.setEnabled(enabled);
            sendButton.setEnabled(enabled);
        });
    }
}
