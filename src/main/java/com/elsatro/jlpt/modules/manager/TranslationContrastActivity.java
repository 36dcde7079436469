/*
 * Lets a manager check an original text against its translation clause by clause, edit either side
 * and return the joined result to the calling activity. The caller's intent carries the original,
 * a mode string and an optional translation; without a translation, one is fetched through
 * TranslationRepository. buildContrastItems turns the two texts into a shared ArrayList of
 * ContrastItem, and both the list adapter and the pager adapter show that same list, so edits made
 * in either view are kept. On done, joinContrastItems rebuilds both texts from the items, but only
 * after no item is still in edit mode.
 */
package com.elsatro.jlpt.modules.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;

import java.util.ArrayList;

import unnamed.KeyboardUtils;
import com.elsatro.jlpt.model.api.BaseResponse;
import io.reactivex.functions.Consumer;
import unnamed.ErrorConsumer;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.ToastManager;
import unnamed.TranslationRepository;

/**
 * 描述: 译文对比页
 */
public class TranslationContrastActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by launchForResult and by the result intent, so the caller reads
     * the edited texts back under the same keys it used to launch.
     */
    public static final String EXTRA_ORIGINAL = StringDecoder.a("", "");
    public static final String EXTRA_MODE = StringDecoder.a("", "");
    public static final String EXTRA_TRANSLATION = StringDecoder.a("", "");

    public RecyclerView recyclerView;
    public ViewPager2 viewPager;
    public TextView pageIndicator;
    /**
     * Set only once a translation is available; the pager indicator, both adapters, isAllValid and
     * focusFirstInvalid all read this one list.
     */
    public ArrayList<ContrastItem> items;

    /**
     * The type string becomes EXTRA_MODE; each place that splits or joins reads the punctuation
     * flag from whether it contains one of two fixed strings.
     */
    public static void launchForResult(Activity context, String type, String text, String translation, int requestCode) {
        context.startActivityForResult(new Intent(context, TranslationContrastActivity.class).putExtra(EXTRA_MODE, type).putExtra(EXTRA_ORIGINAL, text).putExtra(EXTRA_TRANSLATION, translation), requestCode);
    }

    /**
     * 把对照条目拼接回原文和译文
     * @param originals 对照条目
     * @param isSplitPunctuation 是否切割标点符号
     * @return 原文和译文
     */
    public static String[] joinContrastItems(ArrayList<ContrastItem> originals, boolean isSplitPunctuation) {
        // Each item adds its own source text to original and its target text to translation, so
        // both outputs get the same separators in the same places.
        StringBuilder original = new StringBuilder();
        StringBuilder translation = new StringBuilder();

        // x是行索引，y是该行内子句的索引
        int oldX = 1000;
        // False for the first item, so nothing is placed before the very first clause.
        boolean needConcat/*是否需要连接在一起*/;

        for (int i = 0; i < originals.size(); i++) {
            needConcat = (i > 0);
            // A rise in group index starts a new line: the group separator is appended instead of
            // the clause separator. Example with groups 1, 1, 2: item 0 gets no prefix, item 1
            // gets the clause separator only if isSplitPunctuation, and item 2 gets the group
            // separator. oldX starts at 1000, so a first item with a smaller group index gets no
            // prefix.
            if (oldX < originals.get(i).getGroupIndex()) {
                original.append(StringDecoder.a("", ""));
                translation.append(StringDecoder.a("", ""));
                needConcat = false;
            }
            // Without the punctuation flag, clauses of the same group are joined with nothing
            // between them.
            if (isSplitPunctuation && i < originals.size() && needConcat) {
                original.append(StringDecoder.a("", ""));
                translation.append(StringDecoder.a("", ""));
            }
            original.append(originals.get(i).getSourceText());
            translation.append(originals.get(i).getTargetText());

            // Compared with the next item's group index, so only a change of group counts as a new
            // line.
            oldX = originals.get(i).getGroupIndex();
        }

        return new String[]{original.toString(), translation.toString()};
    }

    /**
     * Used once a translation comes back from the network; it gives the same result as
     * buildContrastItems.
     */
    public static ArrayList<ContrastItem> parseContrastItems(String[] res, boolean isSplitPunctuation) {
        return buildContrastItems(res, isSplitPunctuation);
    }

    /**
     * 构建对照条目
     * 把原文切分成 x - 行索引， y - 子句索引 的条目，再按顺序填入译文
     * @param res 原文和译文
     * @param isSplitPunctuation 是否切割标点符号
     * @return 对照条目
     */
    public static ArrayList<ContrastItem> buildContrastItems(String[] res, boolean isSplitPunctuation) {
        ArrayList<ContrastItem> items = new ArrayList<>();

        // x是行索引，y是该行内子句的索引
        String[] originals = res[0].split(StringDecoder.a("", ""));
        // Outer split gives the lines and inner split gives the clauses. split takes a regular
        // expression and drops trailing empty pieces.
        for (int i = 0; i < originals.length; i++) {
            String[] originalYs = originals[i].split(StringDecoder.a("", ""));
            for (int y = 0; y < originalYs.length; y++) {
                // Empty clauses make no item, but their positions are still counted, so itemIndex
                // values can skip numbers. groupIndex and itemIndex are 1-based.
                if (!TextUtils.isEmpty(originalYs[y])) {
                    items.add(new ContrastItem(i + 1, y + 1/*索引方便点给用户看*/, originalYs[y], null));
                }
            }
        }

        // With no translation, every item keeps a null target text.
        if (res.length > 1 && !TextUtils.isEmpty(res[1])) {
            // 按原文条目的顺序依次填入译文
            String[] translations = res[1].split(StringDecoder.a("", ""));
            // Translation clauses are matched to items in flat order, not by line. Example: an
            // original with lines [A, B] and [C] gives items A, B, C; translation pieces a, b, c
            // then go to A, B and C in turn, whatever lines they came from. If there are fewer
            // translation pieces, the remaining items keep a null target.
            int translationIndex = 0;
            for (int i = 0; i < translations.length; i++) {
                String[] translationYs = translations[i].split(StringDecoder.a("", ""));
                for (int y = 0; y < translationYs.length; y++) {
                    if (!TextUtils.isEmpty(translationYs[y])) {
                        items.get(translationIndex).setTargetText(translationYs[y]);
                        translationIndex++;
                    }
                }
            }
        }

        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation_contrast);
        // For a user who is not a manager, only the layout is shown; no view is set up and no
        // translation is requested.
        if (ManagerEntranceActivity.isManager())
            initViews();
    }

    private void initViews() {
        pageIndicator = findViewById(R.id.tv_page_indicator);
        showBottomBarWithTitle(StringDecoder.a("", ""), StringDecoder.a("", ""), this);

        viewPager = findViewById(R.id.vp);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Shows a 1-based page number over the item count, for example the third page of
                // 12 gives 3 and 12 to the format.
                pageIndicator.setText(String.format(StringDecoder.a("", ""), position + 1, items.size()));
            }
        });
        recyclerView = findViewById(R.id.rv);

        RadioGroup radioGroup = findViewById(R.id.rg_mode);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each switch builds a fresh adapter over the same items list, so edits made in
                // one view show up in the other.
                if (checkedId == R.id.rb_single) {
                    recyclerView.setAdapter(new ContrastListAdapter(items));
                    recyclerView.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                    pageIndicator.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_list) {
                    viewPager.setAdapter(new ContrastPagerAdapter(items));
                    viewPager.setVisibility(View.VISIBLE);
                    pageIndicator.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds an 8dp gap above every list row.
                outRect.top = ScreenMetrics.getInstance().dpToPx(8f);
            }
        });

        String translation = getIntent().getStringExtra(EXTRA_TRANSLATION);
        String type = getIntent().getStringExtra(EXTRA_MODE);
        // An empty or missing translation extra triggers a network translation; otherwise the two
        // extras are split at once.
        if (TextUtils.isEmpty(translation)) {
            requestTranslation(getIntent().getStringExtra(EXTRA_ORIGINAL));
        } else {
            items = buildContrastItems(new String[]{getIntent().getStringExtra(EXTRA_ORIGINAL), getIntent().getStringExtra(EXTRA_TRANSLATION)},
                    type.contains(StringDecoder.a("", "")) || type.contains(StringDecoder.a("", "")));
            recyclerView.setAdapter(new ContrastListAdapter(items));
        }
    }

    public final void requestTranslation(String text) {
        String type = getIntent().getStringExtra(EXTRA_MODE);
        // Only the request text has the matched pattern removed; the unchanged text is what gets
        // split later, so the line and clause layout of the original is kept.
        String words = text.replaceAll(StringDecoder.a("", ""), "");

        // The overlay is removed in both the success and the error path.
        TipOverlay.getInstance().show(this);
        addDisposable(TranslationRepository.getInstance().translate(words).subscribe((Consumer<BaseResponse<String>>) response -> {
            TipOverlay.getInstance().removeImmediately();
            // A code of 0 means success; any other code shows the response message and leaves the
            // items unchanged. An empty translation on success also changes nothing.
            if (response.getCode() == 0) {
                String translation = response.getData();
                if (!TextUtils.isEmpty(translation)) {
                    items = parseContrastItems(new String[]{text, translation},
                            type.contains(StringDecoder.a("", "")) || type.contains(StringDecoder.a("", "")));
                    recyclerView.setAdapter(new ContrastListAdapter(items));
                }
            } else {
                ToastManager.getInstance().show(response.getMsg());
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    /**
     * Valid here means no item is still in edit mode on either side. Text typed during editing is
     * only written back when the toggle is switched off.
     */
    public boolean isAllValid() {
        boolean isValid = true;
        for (ContrastItem item : items) {
            if (item.isSourceEditable() || item.isTargetEditable()) {
                isValid = false;
                break;
            }
        }
        return isValid;
    }

    /**
     * Shows a message and brings the first item still in edit mode into view, in whichever of the
     * two views is visible.
     */
    public final void focusFirstInvalid() {
        for (ContrastItem item : items) {
            if (item.isSourceEditable() || item.isTargetEditable()) {
                ToastManager.getInstance().show(StringDecoder.a("", ""));
                // ContrastItem does not override equals, so indexOf finds this exact object.
                int index = items.indexOf(item);
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.smoothScrollToPosition(index);
                } else if (viewPager.getVisibility() == View.VISIBLE) {
                    viewPager.setCurrentItem(index);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_layout) {
            onBackPressed();
        } else if (id == R.id.tv_done) {
            // Done is blocked while any side is still being edited, because uncommitted text is
            // held only in the edited fields.
            if (isAllValid()) {
                String type = getIntent().getStringExtra(EXTRA_MODE);
                String[] res = joinContrastItems(items, type.contains(StringDecoder.a("", "")) || type.contains(StringDecoder.a("", "")));
                // The new texts are written into this activity's own launch intent, which is then
                // returned as the result, so the caller reads them under the same keys it sent.
                getIntent().putExtra(EXTRA_ORIGINAL, res[0]);
                getIntent().putExtra(EXTRA_TRANSLATION, res[1]);
                setResult(RESULT_OK, getIntent());
                finish();
            } else {
                focusFirstInvalid();
            }
        }
    }

    /**
     * Adapter for the scrolling list; it differs from ContrastPagerAdapter only in the row layout
     * it inflates.
     */
    public static class ContrastListAdapter extends RecyclerView.Adapter<ContrastViewHolder> {

        public ArrayList<ContrastItem> items;

        public ContrastListAdapter(ArrayList<ContrastItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ContrastViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ContrastViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_contrast_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ContrastViewHolder holder, int position) {
            holder.bind(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Adapter for ViewPager2, one item per page; it shares the items list with
     * ContrastListAdapter.
     */
    public static class ContrastPagerAdapter extends RecyclerView.Adapter<ContrastViewHolder> {

        public ArrayList<ContrastItem> items;

        public ContrastPagerAdapter(ArrayList<ContrastItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ContrastViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ContrastViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_contrast_page_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ContrastViewHolder holder, int position) {
            holder.bind(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * One row or page with two edit fields. firstEdit shows the source text and is tied to the
     * targetEditable and editedTarget fields; secondEdit shows the target text and is tied to the
     * sourceEditable and editedSource fields. A toggle's tag is 1 while its field is being edited
     * and null when it is read-only.
     */
    public static class ContrastViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView indexLabel;
        public EditText firstEdit;
        public EditText secondEdit;
        public TextView firstToggle;
        public TextView secondToggle;

        public ContrastViewHolder(@NonNull View itemView) {
            super(itemView);
            indexLabel = itemView.findViewById(R.id.tv_index);
            firstEdit = itemView.findViewById(R.id.edit_first);
            secondEdit = itemView.findViewById(R.id.edit_second);
            firstToggle = itemView.findViewById(R.id.btn_first);
            secondToggle = itemView.findViewById(R.id.btn_second);
            firstToggle.setOnClickListener(this);
            secondToggle.setOnClickListener(this);
            // The watchers are added once per holder; since holders are reused, they find the
            // current item through the edit fields' tags and not through a stored reference.
            secondEdit.addTextChangedListener(secondWatcher);
            firstEdit.addTextChangedListener(firstWatcher);
        }

        public void bind(ContrastItem item, int index) {
            // Tags are cleared first so the watchers ignore the setText calls below; otherwise
            // those calls would write into whatever item this reused holder showed before.
            firstEdit.setTag(null);
            secondEdit.setTag(null);
            // The label gets the 0-based adapter position, not the item's groupIndex or itemIndex.
            indexLabel.setText(String.format(StringDecoder.a("", ""), index));
            // Toggle tag, label, background and enabled state are restored from the item every
            // time, because a reused holder may still hold another item's edit state.
            if (item.isTargetEditable()) {
                firstToggle.setTag(1);
                firstToggle.setText(StringDecoder.a("", ""));
                firstToggle.setBackgroundResource(R.drawable.round_common_third_bg);
                firstEdit.setText(item.getEditedTarget());
                firstEdit.setEnabled(true);
            } else {
                firstToggle.setTag(null);
                firstToggle.setText(StringDecoder.a("", ""));
                firstToggle.setBackgroundResource(R.drawable.round_border_third_bg);
                firstEdit.setText(item.getSourceText());
                firstEdit.setEnabled(false);
            }
            if (item.isSourceEditable()) {
                secondToggle.setTag(1);
                secondToggle.setText(StringDecoder.a("", ""));
                secondToggle.setBackgroundResource(R.drawable.round_common_third_bg);
                secondEdit.setText(item.getEditedSource());
                secondEdit.setEnabled(true);
            } else {
                secondToggle.setTag(null);
                secondToggle.setText(StringDecoder.a("", ""));
                secondToggle.setBackgroundResource(R.drawable.round_border_third_bg);
                secondEdit.setText(item.getTargetText());
                secondEdit.setEnabled(false);
            }
            // The item is attached only after the text is set, so from here on every change typed
            // by the user reaches the watchers.
            firstEdit.setTag(item);
            secondEdit.setTag(item);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_first) {
                ContrastItem item = (ContrastItem) firstEdit.getTag();
                // A null tag means the field is read-only, so this tap starts editing; a tag of 1
                // means this tap ends editing and commits the text.
                if (v.getTag() == null) {
                    firstEdit.setEnabled(true);
                    v.setTag(1);
                    KeyboardUtils.showSoftInput(firstEdit);
                    firstToggle.setText(StringDecoder.a("", ""));
                    firstToggle.setBackgroundResource(R.drawable.round_common_third_bg);
                    item.setTargetEditable(true);
                    // Editing starts from the text now in the field, so the edited value is never
                    // null while editing.
                    item.setEditedTarget(firstEdit.getText().toString());
                } else {
                    v.setTag(null);
                    firstEdit.setEnabled(false);
                    firstToggle.setText(StringDecoder.a("", ""));
                    firstToggle.setBackgroundResource(R.drawable.round_border_third_bg);
                    // Ending the edit copies the field text into the committed source text; only
                    // after this does isAllValid accept the item.
                    item.setSourceText(firstEdit.getText().toString());
                    item.setTargetEditable(false);
                }
            } else if (id == R.id.btn_second) {
                ContrastItem item = (ContrastItem) secondEdit.getTag();
                if (v.getTag() == null) {
                    secondEdit.setEnabled(true);
                    v.setTag(1);
                    secondToggle.setText(StringDecoder.a("", ""));
                    KeyboardUtils.showSoftInput(secondEdit);
                    secondToggle.setBackgroundResource(R.drawable.round_common_third_bg);
                    item.setSourceEditable(true);
                    item.setEditedSource(secondEdit.getText().toString());
                } else {
                    v.setTag(null);
                    secondEdit.setEnabled(false);
                    secondToggle.setText(StringDecoder.a("", ""));
                    secondToggle.setBackgroundResource(R.drawable.round_border_third_bg);
                    // Same commit step for the second field: the typed text becomes the item's
                    // target text.
                    item.setTargetText(secondEdit.getText().toString());
                    item.setSourceEditable(false);
                }
            }
        }

        public TextWatcher secondWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (secondEdit.getTag() instanceof ContrastItem) {
                    ContrastItem item = (ContrastItem) secondEdit.getTag();
                    // Changes are saved only while this side is in edit mode, so text set by bind
                    // or by a disabled field never touches the draft.
                    if (item.isSourceEditable()) {
                        item.setEditedSource(s.toString());
                    }
                }
            }
        };

        public TextWatcher firstWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (firstEdit.getTag() instanceof ContrastItem) {
                    ContrastItem item = (ContrastItem) firstEdit.getTag();
                    // Stores the draft for the first field into editedTarget, which bind shows
                    // again if the row is scrolled off and rebound while still editing.
                    if (item.isTargetEditable()) {
                        item.setEditedTarget(s.toString());
                    }
                }
            }
        };
    }

    /**
     * One clause pair. Committed texts are sourceText and targetText; editedSource and
     * editedTarget hold drafts while the matching flag is true. joinContrastItems reads only the
     * committed texts.
     */
    public static class ContrastItem {
        public String sourceText;
        public String targetText;
        /**
         * Draft values, written by the watchers and read by bind; they never go into the joined
         * result.
         */
        public String editedSource;
        public String editedTarget;
        /**
         * 1-based line number from buildContrastItems; joinContrastItems starts a new line
         * wherever this value rises.
         */
        public int groupIndex;
        public int itemIndex;
        /**
         * True while the matching field is open for editing; isAllValid fails while either flag is
         * set.
         */
        public boolean targetEditable;
        public boolean sourceEditable;

        public ContrastItem(int groupIndex, int itemIndex, String sourceText, String targetText) {
            this.groupIndex = groupIndex;
            this.itemIndex = itemIndex;
            this.sourceText = sourceText;
            this.targetText = targetText;
        }

        public String getSourceText() {
            return sourceText;
        }

        public String getTargetText() {
            return targetText;
        }

        public String getEditedSource() {
            return editedSource;
        }

        public String getEditedTarget() {
            return editedTarget;
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public boolean isTargetEditable() {
            return targetEditable;
        }

        public boolean isSourceEditable() {
            return sourceEditable;
        }

        public void setSourceText(String sourceText) {
            this.sourceText = sourceText;
        }

        public void setTargetText(String targetText) {
            this.targetText = targetText;
        }

        public void setEditedTarget(String editedTarget) {
            this.editedTarget = editedTarget;
        }

        public void setEditedSource(String editedSource) {
            this.editedSource = editedSource;
        }

        public void setTargetEditable(boolean targetEditable) {
            this.targetEditable = targetEditable;
        }

        public void setSourceEditable(boolean sourceEditable) {
            this.sourceEditable = sourceEditable;
        }
    }
}
