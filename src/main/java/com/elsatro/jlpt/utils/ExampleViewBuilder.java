/*
 * Builds the rows of a RecyclerView preview list and fills containers with text and image views
 * from marked-up strings. ViewHolderFactory.createViewHolder picks a holder and layout from an
 * integer row type, and bindViewHolder later casts the holder back by that same type, so both must
 * be called with the type stored in the RowItem. The holders pass their model strings to
 * parseSegments, which splits a string at annotationPattern matches into ordered text and image
 * pieces. addItems then turns each piece into a TextView through addTextRow or a Glide-loaded
 * ImageView through addImageRow. Every ExampleHolder shares one lazily created audio player held
 * in a static field.
 */
package com.elsatro.jlpt.utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.LocalAudioPlayer;
import com.elsatro.jlpt.widget.StateRadioButton;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DeviceUtils;
import unnamed.FileUtils;
import unnamed.ImageUrlHelper;
import unnamed.Logger2;
import unnamed.NumberFormatter;
import unnamed.OptionsBuilder;
import unnamed.SettingsHolder;
import unnamed.StringDecoder;

/**
 * Declares only static members, so its nested classes and helpers are used without an instance.
 */
public abstract class ExampleViewBuilder {
    /**
     * Shared by every ExampleHolder's audio row; it starts null, so read it through
     * getPlaybackController, which creates it on first use.
     */
    public static LocalAudioPlayer playbackController;
    public static final String annotationPrefix = StringDecoder.decode("", "");
    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE. parseSegments and splitTextInto use it to split strings,
     * and they also reuse its source text in replaceFirst to rewrite each match into the stored
     * image reference.
     */
    public static final Pattern annotationPattern = Pattern.compile(StringDecoder.decode("", ""), 2);

    /**
     * Groups the row models, the holders that show them and the create/bind dispatch that maps row
     * types 0 to 4 onto those holders.
     */
    public static abstract class ViewHolderFactory {

        /**
         * One piece from parseSegments: a text piece has image false and a null url, an image
         * piece has a null text and the url set, so readers check isImage before picking a field.
         */
        public static class TextSegment {
            public CharSequence text;
            public boolean image;
            public String url;

            public TextSegment(CharSequence charSequence, boolean z, String str) {
                this.text = charSequence;
                this.image = z;
                this.url = str;
            }

            public CharSequence getText() {
                return this.text;
            }

            public String getUrl() {
                return this.url;
            }

            public boolean isImage() {
                return this.image;
            }
        }

        /**
         * Holder for row type 0; the inflated root may itself be the TextView or may contain one
         * with id tv_content, and clicks on either go to BaseHolder.onClick.
         */
        public static class SimpleTextHolder extends BaseHolder {
            public TextView textView;

            public SimpleTextHolder(View view, View.OnClickListener clickListener) {
                super(view, clickListener);
                if (view instanceof TextView) {
                    this.textView = (TextView) view;
                } else {
                    this.textView = (TextView) view.findViewById(R.id.tv_content);
                }
                this.textView.setOnClickListener(this);
            }

            /**
             * The value must be a TextItem; the text view is tagged with the TextItem and the root
             * with the RowItem, so a shared click listener can recover the model from whichever
             * view was clicked.
             */
            public void bind(RowItem rowItem) {
                TextItem textItem = (TextItem) rowItem.getValue();
                this.textView.setText(textItem.getText());
                this.textView.setTag(textItem);
                this.itemView.setTag(rowItem);
            }
        }

        public static class TextItem extends BaseModel {
            public String text;

            public TextItem(String str) {
                this.text = str;
            }

            public String getText() {
                return this.text;
            }
        }

        /**
         * Holder for row type 3, with one container for the primary label and text and one for the
         * secondary pair.
         */
        public static class GroupHolder extends BaseHolder {
            public ViewGroup primaryContainer;
            public ViewGroup secondaryContainer;

            public GroupHolder(View view, View.OnClickListener clickListener) {
                super(view, clickListener);
                this.primaryContainer = (ViewGroup) view.findViewById(R.id.content_container);
                this.secondaryContainer = (ViewGroup) view.findViewById(R.id.content_container_cn);
            }

            /**
             * The secondary pair is shown only when the primary label is non-empty; an empty
             * primary label on an enabled model shows a fixed decoded placeholder instead.
             */
            public void bind(RowItem rowItem) {
                Explanation explanation = (Explanation) rowItem.getValue();
                String b = explanation.getPrimaryLabel();
                if (!TextUtils.isEmpty(b)) {
                    // The first argument true clears the container before adding, so rebinding a
                    // recycled holder replaces its views; the primary text becomes a title row
                    // above the parsed label segments.
                    ExampleViewBuilder.addItems(true, LayoutInflater.from(this.itemView.getContext()), this.primaryContainer, ExampleViewBuilder.parseSegments(b, true), R.layout.layout_passage_text, R.layout.layout_passage_image, "", explanation.getPrimaryText(), R.layout.layout_passage_title, null, false, null, false);
                    String c = explanation.getSecondaryLabel();
                    if (!TextUtils.isEmpty(c)) {
                        // Passing true as the eleventh argument sends every text row through the
                        // plain content path of addTextRow, which skips the tokenizer and furigana
                        // and sets no question tag.
                        ExampleViewBuilder.addItems(true, LayoutInflater.from(this.itemView.getContext()), this.secondaryContainer, ExampleViewBuilder.parseSegments(c, true), R.layout.layout_passage_text_cn, R.layout.layout_passage_image, "", explanation.getSecondaryText(), R.layout.layout_passage_title_cn, null, true, null, false);
                    }
                } else if (explanation.isEnabled()) {
                    // Empty title and label give a container holding only the placeholder's
                    // segments.
                    ExampleViewBuilder.addItems(true, LayoutInflater.from(this.itemView.getContext()), this.primaryContainer, ExampleViewBuilder.parseSegments(StringDecoder.decode("", ""), true), R.layout.layout_passage_text, R.layout.layout_passage_image, "", "", R.layout.layout_passage_title, null, false, null, false);
                }
                this.itemView.setTag(rowItem);
            }
        }

        /**
         * Holder for row type 4; it overrides onClick, so clicks run the item's Runnable instead
         * of reaching the listener passed to the constructor.
         */
        public static class ClickableTextHolder extends BaseHolder {
            public TextView textView;

            public ClickableTextHolder(View view, View.OnClickListener clickListener) {
                super(view, clickListener);
                if (view instanceof TextView) {
                    this.textView = (TextView) view;
                } else {
                    this.textView = (TextView) view.findViewById(R.id.tv_content);
                }
                // BaseHolder already made the root call onClick; a click does something only when
                // the clicked view carries an ActionItem tag, which bind sets on the text view
                // alone.
                this.textView.setOnClickListener(this);
            }

            /**
             * Takes the ActionItem itself rather than a RowItem, and leaves the root's tag unset.
             */
            public void bind(ActionItem actionItem) {
                this.textView.setText(actionItem.getText());
                this.textView.setTag(actionItem);
            }

            @Override
            public void onClick(View view) {
                // An untagged view or a null action makes the click a no-op.
                if (view.getTag() instanceof ActionItem) {
                    ActionItem actionItem = (ActionItem) view.getTag();
                    if (actionItem.getAction() != null) {
                        actionItem.getAction().run();
                    }
                }
            }
        }

        /**
         * A label plus an optional Runnable that ClickableTextHolder runs when the label is
         * tapped.
         */
        public static class ActionItem {
            public Runnable action;
            public String text;

            public ActionItem(String str, Runnable runnable) {
                this.text = str;
                this.action = runnable;
            }

            public String getText() {
                return this.text;
            }

            public Runnable getAction() {
                return this.action;
            }
        }

        /**
         * Holder for row type 2, with a tag container for the audio button, numbered reading and
         * translation, an examples container with one option view per part, and a notes container.
         */
        public static class ExampleHolder extends BaseHolder {
            public ViewGroup examplesContainer;
            public ViewGroup notesContainer;
            public ViewGroup tagContainer;

            public ExampleHolder(View view, View.OnClickListener clickListener) {
                super(view, clickListener);
                this.tagContainer = (ViewGroup) view.findViewById(R.id.question_container);
                this.examplesContainer = (ViewGroup) view.findViewById(R.id.option_container);
                this.notesContainer = (ViewGroup) view.findViewById(R.id.explain_container);
            }

            /**
             * All three containers are cleared first because the later addItems calls on the tag
             * and examples containers append without clearing; otherwise a recycled holder would
             * keep the views of its previous row.
             */
            public void bind(RowItem rowItem) {
                final ExampleSentence exampleSentence = (ExampleSentence) rowItem.getValue();
                this.tagContainer.removeAllViews();
                this.examplesContainer.removeAllViews();
                this.notesContainer.removeAllViews();
                LayoutInflater from = LayoutInflater.from(this.itemView.getContext());
                // The title is used both as the playback source and, through
                // FileUtils.getDisplayName, as the label beside the play icon.
                if (!TextUtils.isEmpty(exampleSentence.getTitle())) {
                    TextView textView = new TextView(this.itemView.getContext());
                    textView.setText(FileUtils.getDisplayName(exampleSentence.getTitle()));
                    textView.setCompoundDrawablePadding(20);
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_audio_play, 0, 0, 0);
                    // Every audio row in the list talks to the same shared player, so tapping one
                    // row stops whatever another row started.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A second tap on the audio that is playing only stops it
                            if (ExampleViewBuilder.getPlaybackController().isPlaying()) {
                                ExampleViewBuilder.getPlaybackController().stop();
                                if (exampleSentence.getTitle().equals(ExampleViewBuilder.getPlaybackController().getSource())) {
                                    return;
                                }
                            }
                            // Looping is set before the new source, and each tap replaces the
                            // player's listener with an adapter whose overrides only defer to the
                            // superclass.
                            ExampleViewBuilder.getPlaybackController().setLooping(true);
                            ExampleViewBuilder.getPlaybackController().setSource(exampleSentence.getTitle());
                            ExampleViewBuilder.getPlaybackController().setListener(new AudioPlaybackController.PlaybackListenerAdapter() {
                                @Override
                                public void onTitleChanged(String str) {
                                    super.onTitleChanged(str);
                                }

                                @Override
                                public void onSourceChanged(String str) {
                                    super.onSourceChanged(str);
                                }
                            });
                        }
                    });
                    this.tagContainer.addView(textView);
                }
                // The translation is shown only when the reading is non-empty, and it goes into
                // the same tag container after the numbered reading.
                String f = exampleSentence.getReading();
                if (!TextUtils.isEmpty(f)) {
                    // The arguments are passed with the sentence number first, boxed to Integer,
                    // and the reading second.
                    String format = String.format(StringDecoder.decode("", ""), Integer.valueOf(exampleSentence.getNumber()), f);
                    List<TextSegment> parseSegments = ExampleViewBuilder.parseSegments(format, false);
                    ExampleViewBuilder.addItems(false, from, this.tagContainer, parseSegments, R.layout.layout_passage_text, R.layout.layout_passage_image, "", "", R.layout.layout_passage_title, null, false, null, false);
                    String g = exampleSentence.getTranslation();
                    if (!TextUtils.isEmpty(g)) {
                        List<TextSegment> parseSegments2 = ExampleViewBuilder.parseSegments(g, false);
                        ExampleViewBuilder.addItems(false, from, this.tagContainer, parseSegments2, R.layout.layout_passage_text_cn, R.layout.layout_passage_image, "", "", R.layout.layout_passage_title_cn, null, true, null, false);
                    }
                } else if (exampleSentence.isEnabled()) {
                    ExampleViewBuilder.addItems(false, from, this.tagContainer, ExampleViewBuilder.parseSegments(StringDecoder.decode("", ""), false), R.layout.layout_passage_text, R.layout.layout_passage_image, "", "", R.layout.layout_passage_title, null, false, null, false);
                }
                // Each part gets its own inflated option view, which is filled first and added to
                // examplesContainer at the end of the loop.
                if (exampleSentence.getParts() != null && exampleSentence.getParts().size() > 0) {
                    for (int i = 0; i < exampleSentence.getParts().size(); i++) {
                        View inflate = from.inflate(R.layout.layout_custom_preview_option, this.examplesContainer, false);
                        StateRadioButton stateRadioButton = (StateRadioButton) inflate.findViewById(R.id.rb);
                        // The answer holds the 1-based numbers of the correct parts
                        if (exampleSentence.getAnswer().contains(String.valueOf(i + 1))) {
                            // The test is a substring check, so an answer of "13" checks parts 1
                            // and 3, and the answer must be non-null whenever parts exist.
                            stateRadioButton.setChecked(true);
                        }
                        // The part text goes into the option's option_content view with an empty
                        // title, so the title layout passed here is never inflated.
                        List<TextSegment> parseSegments3 = ExampleViewBuilder.parseSegments(exampleSentence.getParts().get(i).getText(), false);
                        ViewGroup viewGroup = (ViewGroup) inflate.findViewById(R.id.option_content);
                        ExampleViewBuilder.addItems(false, from, viewGroup, parseSegments3, R.layout.layout_passage_text, R.layout.layout_passage_image, "", "", R.layout.layout_passage_title_cn, null, false, null, false);
                        // The translation is appended under the part text in the same
                        // option_content, using the plain content path.
                        if (!TextUtils.isEmpty(exampleSentence.getParts().get(i).getTranslation())) {
                            ExampleViewBuilder.addItems(false, from, viewGroup, ExampleViewBuilder.parseSegments(exampleSentence.getParts().get(i).getTranslation(), false), R.layout.layout_passage_text, R.layout.layout_passage_image, "", "", R.layout.layout_passage_title_cn, null, true, null, false);
                        }
                        this.examplesContainer.addView(inflate);
                    }
                }
                String d = exampleSentence.getNote();
                if (!TextUtils.isEmpty(d)) {
                    List<TextSegment> parseSegments4 = ExampleViewBuilder.parseSegments(d, false);
                    // This clears the notes container again, which was already emptied at the
                    // start of bind.
                    ExampleViewBuilder.addItems(true, from, this.notesContainer, parseSegments4, R.layout.layout_passage_text, R.layout.layout_passage_image, "", "", R.layout.layout_passage_title, null, false, null, false);
                } else if (exampleSentence.isEnabled()) {
                    // An enabled sentence with no note shows the decoded placeholder in the notes
                    // container.
                    ExampleViewBuilder.addItems(true, from, this.notesContainer, ExampleViewBuilder.parseSegments(StringDecoder.decode("", ""), false), R.layout.layout_passage_text, R.layout.layout_passage_image, "", "", R.layout.layout_passage_title_cn, null, false, null, false);
                }
                this.itemView.setTag(rowItem);
            }
        }

        /**
         * Holder for row type 1, showing a CountedText formatted as count and text.
         */
        public static class FormattedTextHolder extends BaseHolder {
            public TextView textView;

            public FormattedTextHolder(View view, View.OnClickListener clickListener) {
                super(view, clickListener);
                if (view instanceof TextView) {
                    this.textView = (TextView) view;
                } else {
                    this.textView = (TextView) view.findViewById(R.id.tv_content);
                }
                this.textView.setOnClickListener(this);
            }

            public void bind(RowItem rowItem) {
                CountedText countedText = (CountedText) rowItem.getValue();
                // The count is boxed to Integer and passed before the text, so the decoded format
                // must take an integer argument first.
                this.textView.setText(String.format(StringDecoder.decode("", ""), countedText.getCount(), countedText.getText()));
                this.itemView.setTag(rowItem);
            }
        }

        /**
         * Model for GroupHolder: each label is parsed into text and image segments, and the
         * matching text is shown as a title row above them.
         */
        public static class Explanation extends BaseModel {
            public String primaryLabel;
            public String primaryText;
            public String secondaryLabel;
            public String secondaryText;

            public String getPrimaryLabel() {
                return this.primaryLabel;
            }

            public String getSecondaryLabel() {
                return this.secondaryLabel;
            }

            public String getPrimaryText() {
                return this.primaryText;
            }

            public String getSecondaryText() {
                return this.secondaryText;
            }

            public void setPrimaryLabel(String str) {
                this.primaryLabel = str;
            }

            public void setSecondaryLabel(String str) {
                this.secondaryLabel = str;
            }

            public void setPrimaryText(String str) {
                this.primaryText = str;
            }

            public void setSecondaryText(String str) {
                this.secondaryText = str;
            }
        }

        /**
         * Base for all holders: it registers itself as the root's click listener and by default
         * forwards clicks to the listener given at creation, so a null listener turns those clicks
         * into no-ops.
         */
        public static abstract class BaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public View.OnClickListener listener;

            public BaseHolder(View view, View.OnClickListener clickListener) {
                super(view);
                this.listener = clickListener;
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if (this.listener != null) {
                    this.listener.onClick(view);
                }
            }
        }

        /**
         * A list row: key gives its identity, type selects the holder, value is the model the
         * holder casts to, and extra is only stored.
         */
        public static class RowItem {
            public Object extra;
            public String key;
            public int type;
            public Object value;

            public RowItem(String str, int i, Object obj, Object obj2) {
                this.key = str;
                this.type = i;
                this.value = obj;
                this.extra = obj2;
            }

            public Object getValue() {
                return this.value;
            }

            public int getType() {
                return this.type;
            }

            public Object getExtra() {
                return this.extra;
            }

            /**
             * Equality and hashCode use only key, so two rows with the same key are equal whatever
             * their types or values, and two rows with null keys are equal too.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (obj == null || getClass() != obj.getClass()) {
                    return false;
                }
                RowItem rowItem = (RowItem) obj;
                String str = this.key;
                String str2 = rowItem.key;
                return str != null ? str.equals(str2) : str2 == null;
            }

            @Override
            public int hashCode() {
                String str = this.key;
                if (str != null) {
                    return str.hashCode();
                }
                return 0;
            }
        }

        /**
         * The cast for each type must match what createViewHolder built for it, or it throws
         * ClassCastException; any type outside 0 to 4 is left unbound.
         */
        public static void bindViewHolder(RecyclerView.ViewHolder viewHolder, RowItem rowItem) {
            int b = rowItem.getType();
            if (b == 0) {
                ((SimpleTextHolder) viewHolder).bind(rowItem);
                return;
            }
            if (b == 1) {
                ((FormattedTextHolder) viewHolder).bind(rowItem);
                return;
            }
            if (b == 2) {
                ((ExampleHolder) viewHolder).bind(rowItem);
            } else if (b == 3) {
                ((GroupHolder) viewHolder).bind(rowItem);
            } else {
                // Type 4 passes the row's value, which must be an ActionItem, rather than the
                // RowItem itself.
                if (b != 4) {
                    return;
                }
                ((ClickableTextHolder) viewHolder).bind((ActionItem) rowItem.getValue());
            }
        }

        /**
         * Each known type inflates its own layout without attaching it, because the RecyclerView
         * attaches it later.
         */
        public static RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int i, View.OnClickListener onClickListener) {
            if (i == 0) {
                return new SimpleTextHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_custom_preview_big_type, viewGroup, false), onClickListener);
            }
            if (i == 1) {
                return new FormattedTextHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_custom_preview_big_title, viewGroup, false), onClickListener);
            }
            if (i == 2) {
                return new ExampleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_custom_preview_question, viewGroup, false), onClickListener);
            }
            if (i == 3) {
                return new GroupHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_custom_preview_passage, viewGroup, false), onClickListener);
            }
            // Any other type gets an anonymous holder around an empty View, so the adapter still
            // receives a holder and bindViewHolder leaves it untouched.
            return i != 4 ? new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {
            } : new ClickableTextHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_custom_preview_place_holder, viewGroup, false), onClickListener);
        }

        /**
         * The enabled flag has no setter here and is written directly; holders use it to show a
         * placeholder when a model's main text is empty.
         */
        public static abstract class BaseModel {
            public boolean enabled;

            public boolean isEnabled() {
                return this.enabled;
            }
        }

        public static class CountedText extends BaseModel {
            public int count;
            public String text;

            public CountedText(String str, int i) {
                this.text = str;
                this.count = i;
            }

            public int getCount() {
                return this.count;
            }

            public String getText() {
                return this.text;
            }
        }

        /**
         * Model for ExampleHolder; answer lists the 1-based numbers of the correct parts as
         * characters, and number is printed in front of the reading.
         */
        public static class ExampleSentence extends BaseModel {
            public String answer;
            public String note;
            public ArrayList<ExamplePart> parts;
            public String reading;
            public String title;
            public String translation;
            public int number;

            /**
             * One selectable part, with text and an optional translation shown beneath it.
             */
            public static class ExamplePart extends BaseModel {
                public String text;
                public String translation;

                public String getText() {
                    return this.text;
                }

                public String getTranslation() {
                    return this.translation;
                }

                public void setText(String str) {
                    this.text = str;
                }

                public void setTranslation(String str) {
                    this.translation = str;
                }
            }

            public String getAnswer() {
                return this.answer;
            }

            public String getTitle() {
                return this.title;
            }

            public String getNote() {
                return this.note;
            }

            public ArrayList<ExamplePart> getParts() {
                return this.parts;
            }

            public String getReading() {
                return this.reading;
            }

            public String getTranslation() {
                return this.translation;
            }

            public int getNumber() {
                return this.number;
            }

            public void setAnswer(String str) {
                this.answer = str;
            }

            public void setTitle(String str) {
                this.title = str;
            }

            public void setNote(String str) {
                this.note = str;
            }

            public void setParts(ArrayList<ExamplePart> arrayList) {
                this.parts = arrayList;
            }

            public void setReading(String str) {
                this.reading = str;
            }

            public void setTranslation(String str) {
                this.translation = str;
            }

            public void setNumber(int i) {
                this.number = i;
            }
        }
    }

    /**
     * The layout i must have an ImageView as its root; the view is added before Glide starts
     * loading, so the placeholder shows at once, and the reference is stored as a tag keyed by the
     * view's own id for the click listener to read.
     */
    public static void addImageRow(LayoutInflater layoutInflater, ViewGroup viewGroup, int i, CharSequence charSequence, View.OnClickListener onClickListener) {
        ImageView imageView = (ImageView) layoutInflater.inflate(i, viewGroup, false);
        viewGroup.addView(imageView);
        com.bumptech.glide.Glide.with(viewGroup.getContext()).load(ImageUrlHelper.toLoadModel(charSequence)).fitCenter().placeholder(R.drawable.icon_image_placeholder_loading).error(R.drawable.icon_image_placeholder_reload).transition(OptionsBuilder.create()).into(imageView);
        imageView.setTag(imageView.getId(), charSequence);
        imageView.setOnClickListener(onClickListener);
    }

    /**
     * z clears the container, i and i2 are the text and image layouts, str2 is an optional title
     * added first using layout i3, str is handed to each text row, and onClickListener goes only
     * to image rows.
     */
    public static void addItems(boolean z, LayoutInflater layoutInflater, ViewGroup viewGroup, List<ViewHolderFactory.TextSegment> list, int i, int i2, String str, String str2, int i3, View.OnClickListener onClickListener, boolean z2, TextTokenizer.Tokenizable tokenizable, boolean z3) {
        if (z) {
            viewGroup.removeAllViews();
        }
        if (!TextUtils.isEmpty(str2)) {
            TextView textView = (TextView) layoutInflater.inflate(i3, viewGroup, false);
            textView.setText(str2);
            viewGroup.addView(textView);
        }
        for (int i5 = 0; i5 < list.size(); i5++) {
            ViewHolderFactory.TextSegment textSegment = list.get(i5);
            if (textSegment.isImage()) {
                addImageRow(layoutInflater, viewGroup, i2, textSegment.getUrl(), onClickListener);
            } else {
                // The index counts image pieces too, so for pieces text, image, text the two text
                // rows get indexes 0 and 2.
                addTextRow(layoutInflater, viewGroup, i, textSegment.getText(), str, i5, z2, tokenizable, z3);
            }
        }
    }

    /**
     * Pairs two parallel lists, such as those filled by splitText, and always clears the container
     * first.
     */
    public static void addSections(LayoutInflater layoutInflater, ViewGroup viewGroup, List<CharSequence> list, List<CharSequence> list2, int i, int i2, String str, String str2, int i3, View.OnClickListener onClickListener, boolean z, TextTokenizer.Tokenizable tokenizable, boolean z2) {
        addInterleaved(true, layoutInflater, viewGroup, list, list2, i, i2, str, str2, i3, onClickListener, z, tokenizable, z2);
    }

    /**
     * The inflated layout i must have a TextView as its root; the text is set with indent images
     * before SelectionViewUtils gets it, and the index passed on is the row index plus 10, so row
     * 2 uses 12.
     */
    public static void addTextRow(LayoutInflater layoutInflater, ViewGroup viewGroup, int i, CharSequence charSequence, String str, int i2, boolean z, TextTokenizer.Tokenizable tokenizable, boolean z2) {
        TextView textView = (TextView) layoutInflater.inflate(i, viewGroup, false);
        textView.setText(insertLineImages(charSequence));
        // The plain path appends a decoded suffix to str and sets no tokenizer, furigana or
        // question tag.
        if (z) {
            SelectionViewUtils.setContent(textView, SelectionViewUtils.formatText(str + StringDecoder.decode("", ""), 0), i2 + 10);
        } else {
            SelectionViewUtils.setContent(textView, SelectionViewUtils.formatText(str, 0), i2 + 10);
            DictStringUtils.setTokenizable(textView, tokenizable);
            // The tokenized furigana setting takes priority: z2 forces furigana with its third
            // flag true, a tokenizer that is tokenized or has targets gets it without that flag,
            // and anything else is restored to plain text.
            if (DeviceUtils.isTokenizedFuriganaEnabled()) {
                if (z2) {
                    DictStringUtils.showFurigana(textView, true, true);
                } else if (tokenizable != null && (tokenizable.isTokenized() || !tokenizable.getTokenizeTargets().isEmpty())) {
                    DictStringUtils.showFurigana(textView, true, false);
                } else {
                    DictStringUtils.restoreTextState(textView);
                }
            } else if (DeviceUtils.isFuriganaEnabled()) {
                DictStringUtils.showFuriganaDelayed(textView, true, DeviceUtils.getPrimaryFuriganaOption(), true, DeviceUtils.getSecondaryFuriganaOption());
            } else {
                DictStringUtils.restoreTextState(textView);
            }
        }
        if (!z) {
            // The question tag is set only on the tokenized path, after the furigana handling.
            setTextTag(textView, str);
        }
        viewGroup.addView(textView);
    }

    /**
     * Same as splitTextInto with normalizing turned on for the text pieces.
     */
    public static void splitText(String str, List<CharSequence> list, List<CharSequence> list2, boolean z) {
        splitTextInto(str, list, list2, z, true);
    }

    /**
     * Text pieces go into list and rewritten matches into list2, and each text piece is stripped
     * of ideographic spaces and then of ordinary whitespace. For text T1, match M, text T2 this
     * gives list [T1, T2] and list2 [M rewritten]; a match at index 0 adds no leading piece, so
     * the two lists can end up the same length. Any Throwable is logged and the lists keep
     * whatever was added before it.
     */
    public static void splitTextInto(String str, List<CharSequence> list, List<CharSequence> list2, boolean z, boolean z2) {
        int i = 0;
        try {
            Matcher matcher = annotationPattern.matcher(str);
            int i2 = 0;
            while (matcher.find()) {
                // Only the first piece can be skipped by this check; two adjacent matches later in
                // the string add an empty piece between them.
                if (matcher.start() > 0) {
                    list.add(z2 ? normalizeText(trimIdeographicSpace(str.substring(i, matcher.start())).trim(), z) : trimIdeographicSpace(str.substring(i, matcher.start())).trim());
                }
                // The match is rewritten by replaceFirst, using the pattern's own source text and
                // a decoded replacement.
                list2.add(matcher.group().replaceFirst(annotationPattern.pattern(), StringDecoder.decode("", "")));
                i = matcher.end();
                i2 = 1;
            }
            // i2 works as a flag that at least one match was found; the tail after the last match
            // is always added, even when it is empty.
            if (i2 != 0) {
                list.add(z2 ? normalizeText(trimIdeographicSpace(str.substring(i)).trim(), z) : trimIdeographicSpace(str.substring(i)).trim());
            } else {
                // With no match, the whole string is normalized even when z2 is false.
                list.add(normalizeText(trimIdeographicSpace(str).trim(), z));
            }
        } catch (Throwable th) {
            Logger2.logError(th);
        }
    }

    // Puts an indent image on the space that follows each line break
    public static CharSequence insertLineImages(CharSequence charSequence) {
        int i;
        // The trimmed copy is used only to find line breaks. The text scale picks the indent
        // drawable: up to 1.2 uses the base drawable, up to 1.7 the 2x one and anything larger the
        // 3x one, so a scale of 1.5 gives the 2x drawable.
        String trim = charSequence.toString().trim();
        if (trim.contains("\n")) {
            float b = SettingsHolder.getInstance().getTextScale();
            int i2 = R.drawable.white_space_indent;
            if (b > 1.2f) {
                if (SettingsHolder.getInstance().getTextScale() <= 1.7f) {
                    i = R.drawable.white_space_indent_2x;
                } else {
                    i = R.drawable.white_space_indent_3x;
                }
                i2 = i;
            }
            // A String input is wrapped in a new SpannableStringBuilder and that builder is
            // returned; a SpannableStringBuilder input gets its spans in place, and any other
            // CharSequence is returned unchanged.
            if (charSequence instanceof String) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
                int indexOf = trim.indexOf("\n");
                // Trimming removes any trailing newline, so a found newline is never the last
                // character and reading the character after it cannot go out of range.
                while (indexOf > 0) {
                    int i3 = indexOf + 1;
                    // 12288 is U+3000, the ideographic space; flag 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the image covers exactly that one
                    // space character.
                    if (trim.charAt(i3) == ' ' || trim.charAt(i3) == 12288) {
                        spannableStringBuilder.setSpan(new ImageSpan(App.getInstance2(), i2), i3, i3 + 1, 33);
                    }
                    indexOf = trim.indexOf("\n", i3);
                }
                return spannableStringBuilder;
            }
            if (charSequence instanceof SpannableStringBuilder) {
                int indexOf2 = trim.indexOf("\n");
                while (indexOf2 > 0) {
                    int i4 = indexOf2 + 1;
                    if (trim.charAt(i4) == ' ' || trim.charAt(i4) == 12288) {
                        ((SpannableStringBuilder) charSequence).setSpan(new ImageSpan(App.getInstance2(), i2), i4, i4 + 1, 33);
                    }
                    indexOf2 = trim.indexOf("\n", i4);
                }
            }
        }
        return charSequence;
    }

    // Text parts and images alternate: after each text part the next image, if any, is added
    public static void addInterleaved(boolean z, LayoutInflater layoutInflater, ViewGroup viewGroup, List<CharSequence> list, List<CharSequence> list2, int i, int i2, String str, String str2, int i3, View.OnClickListener onClickListener, boolean z2, TextTokenizer.Tokenizable tokenizable, boolean z3) {
        // With no text pieces every image is added in order. Otherwise each text piece is followed
        // by the image at the same position, so text T0, T1 with images I0, I1, I2 gives T0, I0,
        // T1, I1 and leaves I2 out.
        if (z) {
            viewGroup.removeAllViews();
        }
        if (!TextUtils.isEmpty(str2)) {
            TextView textView = (TextView) layoutInflater.inflate(i3, viewGroup, false);
            textView.setText(str2);
            viewGroup.addView(textView);
        }
        int i5 = 0;
        // list2 must be non-null here, because this branch reads it when there are no text pieces.
        if (list == null || list.size() == 0) {
            while (i5 < list2.size()) {
                addImageRow(layoutInflater, viewGroup, i2, list2.get(i5), onClickListener);
                i5++;
            }
            return;
        }
        int i6 = 0;
        for (int i7 = 0; i7 < list.size(); i7++) {
            // The first and last pieces are skipped when empty, but their image is still added; a
            // single piece takes this first branch.
            if (i7 == 0) {
                if (!TextUtils.isEmpty(list.get(i7))) {
                    addTextRow(layoutInflater, viewGroup, i, list.get(i7), str, i7, z2, tokenizable, z3);
                }
                if (i6 < list2.size()) {
                    addImageRow(layoutInflater, viewGroup, i2, list2.get(i6), onClickListener);
                }
                i6++;
            } else if (list.size() == i7 + 1) {
                if (!TextUtils.isEmpty(list.get(i7))) {
                    addTextRow(layoutInflater, viewGroup, i, list.get(i7), str, i7, z2, tokenizable, z3);
                }
                if (i6 < list2.size()) {
                    addImageRow(layoutInflater, viewGroup, i2, list2.get(i6), onClickListener);
                }
                i6++;
            } else {
                // A middle piece is added even when empty, which can happen between two adjacent
                // matches.
                addTextRow(layoutInflater, viewGroup, i, list.get(i7), str, i7, z2, tokenizable, z3);
                if (i6 < list2.size()) {
                    addImageRow(layoutInflater, viewGroup, i2, list2.get(i6), onClickListener);
                }
                i6++;
            }
        }
    }

    /**
     * Creates the player on the first call and returns that same instance on every later call.
     */
    public static LocalAudioPlayer getPlaybackController() {
        if (playbackController == null) {
            playbackController = LocalAudioPlayer.createEmpty();
        }
        return playbackController;
    }

    /**
     * Removes every leading and trailing c and returns the same instance when there is nothing to
     * remove; "xxabx" with 'x' gives "ab", and a string made only of c gives "" because the first
     * loop moves i to length.
     */
    public static String trimChar(String str, char c) {
        int length = str.length();
        int i = 0;
        while (i < length && str.charAt(i) == c) {
            i++;
        }
        while (i < length && str.charAt(length - 1) == c) {
            length--;
        }
        return (i > 0 || length < str.length()) ? str.substring(i, length) : str;
    }

    /**
     * 12288 is U+3000, the ideographic space, which String.trim does not remove.
     */
    public static String trimIdeographicSpace(String str) {
        return trimChar(str, (char) 12288);
    }

    /**
     * Like splitTextInto, but it keeps the order of pieces in one list, does not trim, and always
     * normalizes the text. A null or empty string gives an empty list, a match at index 0 makes an
     * image the first segment, the tail text is always added, and any Throwable is logged and the
     * partial list returned.
     */
    public static List<ViewHolderFactory.TextSegment> parseSegments(String str, boolean z) {
        ArrayList<ViewHolderFactory.TextSegment> arrayList = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return arrayList;
        }
        try {
            Matcher matcher = annotationPattern.matcher(str);
            int i = 0;
            boolean z2 = false;
            while (matcher.find()) {
                if (matcher.start() > 0) {
                    arrayList.add(new ViewHolderFactory.TextSegment(normalizeText(str.substring(i, matcher.start()), z), false, null));
                }
                arrayList.add(new ViewHolderFactory.TextSegment(null, true, matcher.group().replaceFirst(annotationPattern.pattern(), StringDecoder.decode("", ""))));
                i = matcher.end();
                z2 = true;
            }
            if (z2) {
                arrayList.add(new ViewHolderFactory.TextSegment(normalizeText(str.substring(i), z), false, null));
            } else {
                arrayList.add(new ViewHolderFactory.TextSegment(normalizeText(str, z), false, null));
            }
        } catch (Throwable th) {
            Logger2.logError(th);
        }
        return arrayList;
    }

    /**
     * A null str leaves the tag unchanged. When str contains the decoded marker, the stored tag
     * drops as many leading characters as the marker has, so the marker is expected at the start.
     */
    public static void setTextTag(TextView textView, String str) {
        if (str != null) {
            if (str.contains(StringDecoder.decode("", ""))) {
                textView.setTag(R.id.ref_question_id, str.substring(StringDecoder.decode("", "").length()));
            } else {
                textView.setTag(R.id.ref_question_id, str);
            }
        }
    }

    /**
     * Only String input is rewritten; any other CharSequence, such as one that already has spans,
     * is returned unchanged and is not passed to NumberFormatter.
     */
    public static CharSequence normalizeText(CharSequence charSequence, boolean z) {
        if (charSequence instanceof String) {
            String str = (String) charSequence;
            String replaced;
            if (z) {
                // Each replaceAll takes its first argument as a regular expression, and the passes
                // run in order, so a later pass also sees what an earlier one inserted.
                replaced = str.replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                // Without z there are six passes instead of three, and the first one inserts two
                // ordinary spaces.
                replaced = str.replaceAll(StringDecoder.decode("", ""), "  ").replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            // Both branches finish with NumberFormatter.format on the replaced text, using option
            // 0.
            charSequence = NumberFormatter.format(replaced, 0);
        }
        return charSequence;
    }
}
