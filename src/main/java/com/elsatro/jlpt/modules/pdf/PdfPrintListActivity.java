/*
 * Lets the user choose which queued questions go into a PDF. The questions held by the
 * QuestionPdfBuilder singleton are sorted and grouped into a four-level checkable tree, either by
 * type, year and big-question number or by big-question number, type and year, with single
 * questions as leaves. The adapter shows a flat list of visible nodes and splices a node's
 * descendants in or out on expand and collapse, while the tree nodes keep the checked and expanded
 * flags. Checking or unchecking a node cascades down to its descendants and up to its ancestors,
 * and the affected leaf questions are added to or removed from the builder's list, so that list
 * tracks the current selection. Switching the sort radio rebuilds the tree from the snapshot taken
 * at open and reapplies the selection. The right title button hands off to the PDF settings
 * screen, and its OK result is passed back to this screen's caller.
 */
package com.elsatro.jlpt.modules.pdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.model.biz.QuestionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AppFileUtils;
import unnamed.PreferenceStore;
import unnamed.QuestionPdfBuilder;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TextStyler;

/**
 * PDF打印选择列表界面
 */
public class PdfPrintListActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Preference key under which the radio handler stores whether big-question-first grouping
     * (true) or type-first grouping (false) was chosen.
     */
    public static final String sortPrefKey = StringDecoder.decode("", "");
    /**
     * Request code used both when launching the PDF settings screen and when matching its answer
     * in onActivityResult; it is static and mutable, so every instance shares it.
     */
    public static int requestCode = 2437;
    public RecyclerView recyclerView;
    /**
     * Created in loadData; the radio handler uses it both to deselect tree nodes and to swap in a
     * rebuilt list, so loadData must run before any sort change.
     */
    public PrintListAdapter adapter;
    /**
     * Regrouping rebuilds from this list rather than from the builder's list, which shrinks as
     * questions are unchecked, so unchecked questions stay visible in the tree.
     */
    public List<QuestionBean> allQuestions;// 打开时的全部题目，含之后取消选中的

    /**
     * The request code passed here is the caller's own and is separate from the static requestCode
     * used toward the settings screen; the caller sees RESULT_OK after the settings screen
     * succeeds, or 1 on the back path that goes through isBackHandled.
     */
    public static void start(Activity activity, int requestCode){
        activity.startActivityForResult(new Intent(activity, PdfPrintListActivity.class), requestCode);
    }

    /**
     * Wires the title bar, the sort radio group and the list. It must run after setContentView
     * because every view is looked up by id, and before loadData, which attaches the adapter to
     * recyclerView.
     */
    private void initViews(){
        TextView tvSave = (TextView)findViewById(R.id.tv_title);
        tvSave.setText(R.string.pdf_1);
        findViewById(R.id.img_back).setOnClickListener(this);
        // The same TextView variable is reused for the right-hand title action, whose click opens
        // the PDF settings screen.
        tvSave = (TextView)findViewById(R.id.tv_right);
        tvSave.setText(R.string.pdf_2);
        TextStyler.applyStyle(tvSave, 8, 14, 1, 2);
        tvSave.setOnClickListener(this);
        ((RadioGroup)findViewById(R.id.rg_sort)).setOnCheckedChangeListener(this);
        recyclerView = (RecyclerView)findViewById(R.id.rv_items);
        // A plain vertical list renders the adapter's flat rows; the tree shape comes only from
        // the per-depth indentation applied in ItemViewHolder.bind.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_divider_grammar_fit));
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Snapshots the builder's questions into allQuestions and builds the initial tree in
     * type-first order. groupQuestions also replaces the builder's list with a sorted copy, so
     * afterwards the builder holds the same questions reordered. Every node starts collapsed, so
     * the adapter begins with only the top-level nodes as rows.
     */
    public final void loadData(){
        allQuestions = new ArrayList<>(QuestionPdfBuilder.getInstance().getQuestions());
        List<PrintItem> items = groupQuestions(QuestionPdfBuilder.getInstance().getQuestions(), false);
        adapter = new PrintListAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sorts a copy of the input, stores that sorted copy in the QuestionPdfBuilder singleton as a
     * side effect, and returns the top-level nodes of a tree whose depth-4 leaves wrap the
     * questions. Each level is found with indexOf, which matches on key, so a question either
     * joins an existing branch or creates the levels missing below the deepest match. Example in
     * big-first mode: two questions with big number 1, type n1 and year 2020 give one path 1 > N1
     * > 2020 carrying two leaves.
     */
    public static List groupQuestions(@NonNull List<QuestionBean> list, boolean isBigQuestionFirst) {
        // Copying leaves the caller's list in its own order; only the sorted copy reaches the
        // builder.
        final ArrayList<QuestionBean> questions = new ArrayList<>(list);
        if (isBigQuestionFirst) {// 大题优先，依次按照 大题号 年份 类别 题号 排序
            Collections.sort(questions, new Comparator<QuestionBean>() {
                @Override
                public int compare(QuestionBean questionBean, QuestionBean t1) {
                    if (questionBean == null || t1 == null) {
                        return Integer.MIN_VALUE;
                    }
                    // Big-question and question numbers compare by subtraction, while type and
                    // year use compareTo; years are strings here, so they order lexicographically,
                    // for example 2019 before 2020.
                    int value = questionBean.getBigQuestionNo() - t1.getBigQuestionNo();
                    if (value != 0) {
                        return value;
                    }
                    value = questionBean.getYear().compareTo(t1.getYear());
                    if (value != 0) {
                        return value;
                    }
                    value = questionBean.getnType().compareTo(t1.getnType());
                    if (value != 0) {
                        return value;
                    }
                    value = questionBean.getQuestionNo() - t1.getQuestionNo();
                    if (value != 0) {
                        return value;
                    }

                    return 0;
                }
            });
        } else {// 类别优先，依次按照 类别 年份 大题号 题号 排序
            // With this order, questions sharing a type and year lie next to each other and are
            // then ordered by big-question number, matching the nesting built in the else branch
            // below.
            Collections.sort(questions, new Comparator<QuestionBean>() {
                @Override
                public int compare(QuestionBean questionBean, QuestionBean t1) {
                    if (questionBean == null || t1 == null) {
                        return Integer.MIN_VALUE;
                    }
                    int value = questionBean.getnType().compareTo(t1.getnType());
                    if (value != 0) {
                        return value;
                    }
                    value = questionBean.getYear().compareTo(t1.getYear());
                    if (value != 0) {
                        return value;
                    }
                    value = questionBean.getBigQuestionNo() - t1.getBigQuestionNo();
                    if (value != 0) {
                        return value;
                    }
                    value = questionBean.getQuestionNo() - t1.getQuestionNo();
                    if (value != 0) {
                        return value;
                    }
                    return 0;
                }
            });
        }
        // The builder's list becomes the sorted copy of all input questions, so its order follows
        // the chosen grouping; a caller that needs the current selection must read the builder
        // before calling this, as onCheckedChanged does.
        QuestionPdfBuilder.getInstance().setQuestions(questions);

        List<PrintItem> items = new ArrayList<>();
        if (isBigQuestionFirst) {
            for (int i=0; i<questions.size(); i++) {
                // Probe node used for lookup: its key is the big-question number and equals
                // compares keys only, so indexOf finds an existing top-level node for the same
                // number whatever its other fields hold.
                PrintItem bigItem = new PrintItem(true, null, String.valueOf(questions.get(i).getBigQuestionNo()),
                        AppFileUtils.getNumberLabel(questions.get(i).getBigQuestionNo()), 1, 0, new ArrayList<PrintItem>());
                int bigIndex = items.indexOf(bigItem);
                if (bigIndex >= 0) {// 大题已存在，新增 类别 或 年份
                    // The type key joins the big-question number and the type with the separator
                    // from StringDecoder, so the same type under two big questions gets two
                    // distinct keys.
                    PrintItem typeItem = new PrintItem(true, items.get(bigIndex),questions.get(i).getBigQuestionNo() + StringDecoder.decode("", "") +
                            questions.get(i).getnType(), questions.get(i).getnType().toUpperCase(), 2, 0, new ArrayList<PrintItem>());
                    int typeIndex = items.get(bigIndex).getChildren().indexOf(typeItem);
                    if (typeIndex >= 0) {// 类别已存在，新增 年份 或 题目
                        // The year key extends the type key, so a year is unique only within its
                        // own big-question and type branch.
                        PrintItem questionItem = new PrintItem(true, items.get(bigIndex).getChildren().get(typeIndex), questions.get(i).getBigQuestionNo() + StringDecoder.decode("", "") +
                                questions.get(i).getnType() + StringDecoder.decode("", "") + questions.get(i).getYear(), questions.get(i).getYear(), 3, 0, new ArrayList<PrintItem>());
                        int questionIndex = items.get(bigIndex).getChildren().get(typeIndex).getChildren().indexOf(questionItem);
                        if (questionIndex >= 0) {// 年份已存在，新增 题目
                            // The whole path already exists, so the question becomes another leaf.
                            // The leaf receives the QuestionBean as data and leaves children null,
                            // which marks it a leaf for countItems and the selection walks; its
                            // key is the question id.
                            items.get(bigIndex).getChildren().get(typeIndex).getChildren().get(questionIndex)
                                    .getChildren().add(new PrintItem(true, items.get(bigIndex).getChildren().get(typeIndex).getChildren()
                                            .get(questionIndex), questions.get(i).getId(), AppFileUtils.getQuestionDisplayName(questions.get(i)), 4, 0, questions.get(i)));
                        } else {// 年份不存在，新增 年份 题目
                            // The position is taken as the size before adding, so get(index)
                            // afterwards fetches exactly the node just appended, which then
                            // becomes the leaf's parent.
                            int index = items.get(bigIndex).getChildren().get(typeIndex).getChildren().size();
                            items.get(bigIndex).getChildren().get(typeIndex).getChildren().add(questionItem);
                            items.get(bigIndex).getChildren().get(typeIndex).getChildren().get(index)
                                    .getChildren().add(new PrintItem(true, items.get(bigIndex).getChildren().get(typeIndex)
                                            .getChildren().get(index), questions.get(i).getId(), AppFileUtils.getQuestionDisplayName(questions.get(i)), 4, 0, questions.get(i)));
                        }
                    } else {// 类别不存在，新增 类别 年份 题目
                        // Same pattern one level higher: append the type node, then a new year
                        // node under it, then the leaf, each parent fetched through the size
                        // recorded before its append.
                        int index = items.get(bigIndex).getChildren().size();
                        items.get(bigIndex).getChildren().add(typeItem);
                        PrintItem questionItem = new PrintItem(true, items.get(bigIndex).getChildren().get(index), questions.get(i).getBigQuestionNo() + StringDecoder.decode("", "") +
                                questions.get(i).getnType() + StringDecoder.decode("", "") + questions.get(i).getYear(), questions.get(i).getYear(), 3, 0, new ArrayList<PrintItem>());
                        int questionIndex = items.get(bigIndex).getChildren().get(index).getChildren().size();
                        items.get(bigIndex).getChildren().get(index).getChildren().add(questionItem);
                        items.get(bigIndex).getChildren().get(index).getChildren().get(questionIndex)
                                .getChildren().add(new PrintItem(true, items.get(bigIndex).getChildren().get(index)
                                        .getChildren().get(questionIndex), questions.get(i).getId(), AppFileUtils.getQuestionDisplayName(questions.get(i)), 4, 0, questions.get(i)));
                    }
                } else {// 大题不存在，新增 大题 类别 年份 题目
                    // No matching big-question node: all four levels are created in order, each
                    // new node serving as the parent reference of the next.
                    int index = items.size();
                    items.add(bigItem);
                    PrintItem typeItem = new PrintItem(true, items.get(index), questions.get(i).getBigQuestionNo() + StringDecoder.decode("", "") +
                            questions.get(i).getnType(), questions.get(i).getnType().toUpperCase(), 2, 0, new ArrayList<PrintItem>());
                    int typeIndex = items.get(index).getChildren().size();
                    items.get(index).getChildren().add(typeItem);
                    PrintItem questionItem = new PrintItem(true, items.get(index).getChildren().get(typeIndex), questions.get(i).getBigQuestionNo() + StringDecoder.decode("", "") +
                            questions.get(i).getnType() + StringDecoder.decode("", "") + questions.get(i).getYear(), questions.get(i).getYear(), 3, 0, new ArrayList<PrintItem>());
                    int questionIndex = items.get(index).getChildren().get(typeIndex).getChildren().size();
                    items.get(index).getChildren().get(typeIndex).getChildren().add(questionItem);
                    items.get(index).getChildren().get(typeIndex).getChildren().get(questionIndex)
                            .getChildren().add(new PrintItem(true, items.get(index).getChildren().get(typeIndex)
                                    .getChildren().get(questionIndex), questions.get(i).getId(), AppFileUtils.getQuestionDisplayName(questions.get(i)), 4, 0, questions.get(i)));
                }
            }
        } else {
            // Type-first grouping mirrors the branch above with levels type (depth 1), year (2),
            // big question (3) and question (4); keys are built in that order, so a big-question
            // key carries type and year before the number.
            for (int i=0; i<questions.size(); i++) {
                PrintItem typeItem = new PrintItem(true, null, questions.get(i).getnType(),
                        questions.get(i).getnType().toUpperCase(), 1, 0, new ArrayList<PrintItem>());
                int typeIndex = items.indexOf(typeItem);
                if (typeIndex >= 0) {// 类别已存在，新增 年份题 或 大题
                    PrintItem questionItem = new PrintItem(true, items.get(typeIndex), questions.get(i).getnType() + StringDecoder.decode("", "") + questions.get(i).getYear(),
                            questions.get(i).getYear(), 2, 0, new ArrayList<PrintItem>());
                    int questionIndex = items.get(typeIndex).getChildren().indexOf(questionItem);
                    if (questionIndex >= 0) {// 年份题已存在，新增 大题 或 题目
                        // The label comes from AppFileUtils.getNumberLabel, while the key keeps
                        // the raw number so lookups stay exact.
                        PrintItem bigItem = new PrintItem(true, items.get(typeIndex).getChildren().get(questionIndex),questions.get(i).getnType() + StringDecoder.decode("", "") +
                                questions.get(i).getYear() + StringDecoder.decode("", "") + questions.get(i).getBigQuestionNo(), AppFileUtils.getNumberLabel(questions.get(i).getBigQuestionNo()), 3, 0, new ArrayList<PrintItem>());
                        int bigIndex = items.get(typeIndex).getChildren().get(questionIndex).getChildren().indexOf(bigItem);
                        if (bigIndex >= 0) {// 大题已存在，新增 题目
                            items.get(typeIndex).getChildren().get(questionIndex).getChildren().get(bigIndex)
                                    .getChildren().add(new PrintItem(true, items.get(typeIndex).getChildren().get(questionIndex)
                                            .getChildren().get(bigIndex), questions.get(i).getId(), AppFileUtils.getQuestionDisplayName(questions.get(i)), 4, 0, questions.get(i)));
                        } else {// 大题不存在，新增 大题 题目
                            int index = items.get(typeIndex).getChildren().get(questionIndex).getChildren().size();
                            items.get(typeIndex).getChildren().get(questionIndex).getChildren().add(bigItem);
                            items.get(typeIndex).getChildren().get(questionIndex).getChildren().get(index)
                                    .getChildren().add(new PrintItem(true, items.get(typeIndex).getChildren().get(questionIndex)
                                            .getChildren().get(index), questions.get(i).getId(), AppFileUtils.getQuestionDisplayName(questions.get(i)), 4, 0, questions.get(i)));
                        }
                    } else {// 年份题未存在，新增 年份题 大题 题目
                        int index = items.get(typeIndex).getChildren().size();
                        items.get(typeIndex).getChildren().add(questionItem);
                        PrintItem bigItem = new PrintItem(true, items.get(typeIndex).getChildren().get(index),questions.get(i).getnType() + StringDecoder.decode("", "") +
                                questions.get(i).getYear() + StringDecoder.decode("", "") + questions.get(i).getBigQuestionNo(), AppFileUtils.getNumberLabel(questions.get(i).getBigQuestionNo()), 3, 0, new ArrayList<PrintItem>());
                        int bigIndex = items.get(typeIndex).getChildren().get(index).getChildren().size();
                        items.get(typeIndex).getChildren().get(index).getChildren().add(bigItem);
                        items.get(typeIndex).getChildren().get(index).getChildren().get(bigIndex)
                                .getChildren().add(new PrintItem(true, items.get(typeIndex).getChildren().get(index)
                                        .getChildren().get(bigIndex), questions.get(i).getId(), AppFileUtils.getQuestionDisplayName(questions.get(i)), 4, 0, questions.get(i)));
                    }
                } else {// 类别未存在，新增 类别 年份题 大题 题目
                    // New type: the type, year, big-question and leaf nodes are appended top-down,
                    // each fetched by the index recorded before its append.
                    int index = items.size();
                    items.add(typeItem);
                    PrintItem questionItem = new PrintItem(true, items.get(index), questions.get(i).getnType() + StringDecoder.decode("", "") + questions.get(i).getYear(),
                            questions.get(i).getYear(), 2, 0, new ArrayList<PrintItem>());
                    int questionIndex = items.get(index).getChildren().size();
                    items.get(index).getChildren().add(questionItem);
                    PrintItem bigItem = new PrintItem(true, items.get(index).getChildren().get(questionIndex),questions.get(i).getnType() + StringDecoder.decode("", "") +
                            questions.get(i).getYear() + StringDecoder.decode("", "") + questions.get(i).getBigQuestionNo(), AppFileUtils.getNumberLabel(questions.get(i).getBigQuestionNo()), 3, 0, new ArrayList<PrintItem>());
                    int bigIndex = items.get(index).getChildren().get(questionIndex).getChildren().size();
                    items.get(index).getChildren().get(questionIndex).getChildren().add(bigItem);
                    items.get(index).getChildren().get(questionIndex).getChildren().get(bigIndex)
                            .getChildren().add(new PrintItem(true, items.get(index).getChildren().get(questionIndex)
                                    .getChildren().get(bigIndex), questions.get(i).getId(), AppFileUtils.getQuestionDisplayName(questions.get(i)), 4, 0, questions.get(i)));
                }
            }
        }
        // Only top-level nodes are returned; deeper nodes are reached through getChildren and
        // enter the adapter's list only when expanded.
        return items;
    }

    @Override
    public void onBackPressed() {
        // On API level 36 and above the press goes to the OnBackPressedDispatcher; only the older
        // path here calls isBackHandled, and it finishes through super only when that returns
        // false.
        if (Build.VERSION.SDK_INT >= 36) {
            // 当 Android 版本 >= Android 16 (API 36) 时...
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            // 当 Android 版本 < Android 16 时...
            if (!isBackHandled())
            {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean isBackHandled() {
        // Result code 1 equals Activity.RESULT_FIRST_USER, so a back exit is distinguishable from
        // the RESULT_OK that the caller gets after the settings screen succeeds.
        setResult(1);
        return super.isBackHandled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the settings screen launched from onClick reports RESULT_OK, this screen passes
        // RESULT_OK on to its own caller and closes; any other result leaves it open with the
        // current selection.
        if (requestCode == PdfPrintListActivity.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must exist before initViews looks up views, and initViews
        // creates the RecyclerView that loadData attaches the adapter to.
        setContentView(R.layout.activity_pdf_print_list);
        initViews();
        loadData();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // At this point the builder holds the checked questions, so they are copied before
        // groupQuestions overwrites the builder with every question from allQuestions.
        ArrayList<QuestionBean> selected = new ArrayList<>(QuestionPdfBuilder.getInstance().getQuestions());
        switch (i) {
            case R.id.rb_big_first:
                // Rebuilding from allQuestions yields a tree in which every node is checked, so
                // deselectUnqueued then unchecks the leaves missing from the snapshot, together
                // with their ancestors, before the rows are shown.
                List<PrintItem> items = groupQuestions(allQuestions, true);
                deselectUnqueued(items, selected);
                adapter.setItems(items);
                // Records the chosen grouping under sortPrefKey.
                PreferenceStore.getInstance().putBoolean(sortPrefKey, true);
                break;
            case R.id.rb_type_first:
                items = groupQuestions(allQuestions, false);
                deselectUnqueued(items, selected);
                adapter.setItems(items);
                PreferenceStore.getInstance().putBoolean(sortPrefKey, false);
                break;
        }
        // groupQuestions has reset the builder to every question in the new order, and retainAll
        // trims it back to the snapshot while keeping that order. Example: with questions A, B and
        // C and B unchecked, the builder holds A, B and C sorted after regrouping, and retainAll
        // leaves A and C.
        QuestionPdfBuilder.getInstance().getQuestions().retainAll(selected);// 重新分组后仍只打印已选中的题目
    }

    // 未选中的题目重新分组后保持未选中
    private void deselectUnqueued(List<PrintItem> items, List<QuestionBean> selected) {
        // Walks the whole tree depth-first; any node with a non-null children list counts as
        // inner, so only leaves are checked against the snapshot, through contains and therefore
        // QuestionBean equality.
        for (PrintItem item : items) {
            if (item.getChildren() != null) {
                deselectUnqueued(item.getChildren(), selected);
            } else if (!selected.contains(item.getData())) {
                // deselectNode only flips checked flags and returns the changed nodes; nothing is
                // redrawn here because the caller replaces the adapter's list right after.
                adapter.deselectNode(item);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                // Passes the static requestCode so onActivityResult can recognise the settings
                // screen's answer, together with the number of questions currently selected in the
                // builder.
                PdfSettingActivity.start(this, requestCode, QuestionPdfBuilder.TITLE,
                        QuestionPdfBuilder.getInstance().getQuestions().size());
                break;
        }
    }

    /**
     * Holds the flat list of visible rows, which are the same node objects as in the tree, and
     * serves as the click listener for rows and the checked-change listener for checkboxes.
     * Expanding splices a node's visible descendants into the list right after it, and collapsing
     * removes them. Selection changes flip node flags and are mirrored into the builder's question
     * list.
     */
    public static class PrintListAdapter extends RecyclerView.Adapter implements View.OnClickListener,
            CompoundButton.OnCheckedChangeListener {
        /**
         * Raw list of PrintItem rows; expand and collapse modify it in place, so it must be a
         * mutable list such as the ArrayList returned by groupQuestions.
         */
        public List items;

        public PrintListAdapter(List items) {
            this.items = items;
        }

        /**
         * Replaces every row at once after regrouping; a full refresh is needed because both the
         * rows and their count change.
         */
        public void setItems(List items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The adapter itself is passed as both listeners, so every row click and checkbox
            // change comes back to onClick and onCheckedChanged here.
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pdf_print_list, viewGroup, false), this, this);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((ItemViewHolder)viewHolder, i);
        }

        public void bindItem(ItemViewHolder holder, int i) {
            holder.bind((PrintItem)items.get(i));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // A row being bound has its checkbox tag cleared before setChecked, so changes caused
            // by binding stop here and only user toggles alter the selection.
            if (!(compoundButton.getTag() instanceof PrintItem)) {
                return;
            }
            PrintItem currentItem = (PrintItem) compoundButton.getTag();
            List bindingItems;
            // Checking switches on the node, its descendants and any ancestors that become fully
            // checked, then adds the leaf questions among them to the builder. Example: checking a
            // year node whose two leaves are unchecked, while its sibling years are checked,
            // returns the year, both leaves and the type node above, and adds two questions.
            if (b) {
                bindingItems = selectNode(currentItem);
                ArrayList<QuestionBean> questions = new ArrayList<>();
                for (int i = 0; i < bindingItems.size(); i++) {
                    if (((PrintItem)bindingItems.get(i)).getData() instanceof QuestionBean) {
                        questions.add((QuestionBean) ((PrintItem)bindingItems.get(i)).getData());
                    }
                }
                if (questions.size() > 0) {
                    QuestionPdfBuilder.getInstance().addQuestions(questions);
                }
            } else {
                // Unchecking clears the node, all of its descendants and every checked ancestor,
                // then removes the leaf questions among them from the builder.
                bindingItems = deselectNode(currentItem);
                ArrayList<QuestionBean> questions = new ArrayList<>();
                for (int i = 0; i < bindingItems.size(); i++) {
                    if (((PrintItem)bindingItems.get(i)).getData() instanceof QuestionBean) {
                        questions.add((QuestionBean) ((PrintItem)bindingItems.get(i)).getData());
                    }
                }
                if (questions.size() > 0) {
                    QuestionPdfBuilder.getInstance().removeQuestions(questions);
                }
            }
            // bindingItems holds only nodes whose flag actually flipped; those currently shown as
            // rows are found by key equality through indexOf and redrawn, while hidden ones show
            // their new flag when next bound.
            if (bindingItems.size() > 0) {// 同步更新界面
                for (int i = 0; i < bindingItems.size(); i++) {
                    int index = items.indexOf(bindingItems.get(i));
                    if (index >= 0) {
                        notifyItemChanged(index);
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            if (!(view.getTag() instanceof PrintItem)) {
                return;
            }
            PrintItem item = (PrintItem) view.getTag();
            // State 0 is collapsed and 1 is expanded; a leaf row also toggles its state, but
            // collectChildrenWithState finds no children, so no rows are added or removed.
            if (PrintItem.getExpandState(item) == 0) {
                expand(item);
            } else if (PrintItem.getExpandState(item) == 1) {
                collapse(item);
            }
        }

        /**
         * The node is marked expanded before collecting, because collectChildrenWithState adds a
         * collapsed child only when its parent is expanded; subtrees of children left expanded
         * earlier come back too. Example: a type node with year A expanded over two big-question
         * nodes and year B collapsed inserts A, its two nodes, then B.
         */
        public final void expand(PrintItem currentItem) {
            int index = items.indexOf(currentItem);
            PrintItem.setExpandState(currentItem, 1);// 设置展开
            List<PrintItem> children = collectChildrenWithState(currentItem, 1);
            items.addAll(index+1, children);
            notifyItemRangeInserted(index+1, children.size());
            notifyItemChanged(index);
        }

        /**
         * Rows are collected while the node is still marked expanded, since after setting 0 its
         * collapsed children would no longer be collected and would stay on screen. Removal
         * matches by key, and the removed range is reported as the contiguous block after the
         * node, which is where expand placed it. Children keep their own expand state for the next
         * expand.
         */
        public final void collapse(PrintItem currentItem) {
            int index = items.indexOf(currentItem);
            List<PrintItem> children = collectChildrenWithState(currentItem, 1);
            items.removeAll(children);
            PrintItem.setExpandState(currentItem, 0);// 设置收缩
            notifyItemRangeRemoved(index+1, children.size());
            notifyItemChanged(index);
        }

        /**
         * Returns every node whose flag changed, so the caller can update the builder and redraw
         * rows.
         */
        public List selectNode(PrintItem currentItem) {
            List items = new ArrayList<>();
            if (!currentItem.isChecked()) {
                currentItem.setChecked(true);
                items.add(currentItem);
            }
            // 自顶向下选中该节点的所有子节点
            items.addAll(selectDescendants(currentItem));
            // 判断父节点是否选中
            items.addAll(selectAncestors(currentItem));
            return items;
        }

        /**
         * Recurses through every level, so checking a top-level node checks its whole branch down
         * to the leaves; nodes already checked are walked but not returned.
         */
        public List selectDescendants(PrintItem currentItem) {
            List items = new ArrayList<>();
            if (currentItem.getChildren() != null) {
                for (PrintItem item : currentItem.getChildren()) {
                    if (!item.isChecked()) {
                        items.add(item);
                        item.setChecked(true);
                    }
                    items.addAll(selectDescendants(item));
                }
            }
            return items;
        }

        /**
         * A parent becomes checked only when all of its children, the current node included, are
         * checked; the test then repeats one level up and stops at the first parent with an
         * unchecked child or at a top-level node.
         */
        public List selectAncestors(PrintItem currentItem) {
            List items = new ArrayList<>();
            if (currentItem.getParent() != null) {
                boolean isAllChecked = true;
                for (PrintItem item : currentItem.getParent().getChildren()) {
                    if (!item.isChecked()) {
                        isAllChecked = false;
                    }
                }
                if (isAllChecked) {
                    if (!currentItem.getParent().isChecked()) {
                        currentItem.getParent().setChecked(true);
                        items.add(currentItem.getParent());
                    }
                    items.addAll(selectAncestors(currentItem.getParent()));
                }
            }
            return items;
        }

        /**
         * Mirrors selectNode: the node, its descendants and its ancestors are unchecked, which
         * keeps the rule that a checked parent has only checked children.
         */
        public List deselectNode(PrintItem currentItem) {
            List items = new ArrayList<>();
            if (currentItem.isChecked()) {
                currentItem.setChecked(false);
                items.add(currentItem);
            }
            items.addAll(deselectDescendants(currentItem));
            items.addAll(deselectAncestors(currentItem));
            return items;
        }

        public List deselectDescendants(PrintItem currentItem) {
            List items = new ArrayList<>();
            if (currentItem.getChildren() != null) {
                for (PrintItem item : currentItem.getChildren()) {
                    if (item.isChecked()) {
                        item.setChecked(false);
                        items.add(item);
                    }
                    items.addAll(deselectDescendants(item));
                }
            }
            return items;
        }

        /**
         * Unlike selectAncestors, no sibling test is needed, since one unchecked child is enough
         * to uncheck the parent; the walk stops at the first ancestor that is already unchecked.
         */
        public List deselectAncestors(PrintItem currentItem) {
            List items = new ArrayList<>();
            if (currentItem.getParent() != null && currentItem.getParent().isChecked()) {
                items.add(currentItem.getParent());
                currentItem.getParent().setChecked(false);
                items.addAll(deselectAncestors(currentItem.getParent()));
            }
            return items;
        }

        /**
         * Returns, in display order, the rows that belong below parent for the given state: a
         * child whose own state matches is added together with its matching descendants, and any
         * other child is added only when parent itself has that state. With state 1 this yields
         * the currently visible subtree; a node with null children yields an empty list.
         */
        public final List collectChildrenWithState(PrintItem parent, int state) {
            List<PrintItem> items = new ArrayList<>();
            if (parent.getChildren() != null) {
                for (int i=0; i<parent.getChildren().size(); i++) {
                    if (parent.getChildren().get(i).readExpandState() == state) {
                        items.add(parent.getChildren().get(i));
                        items.addAll(collectChildrenWithState(parent.getChildren().get(i), state));
                    } else if (parent.readExpandState() == state) {
                        items.add(parent.getChildren().get(i));
                    }
                }
            }
            return items;
        }
    }

    /**
     * One row: a title indented by depth and a checkbox that mirrors the node's checked flag.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public CheckBox checkBox;

        public ItemViewHolder(@NonNull View itemView, View.OnClickListener listener, CompoundButton.OnCheckedChangeListener changeListener) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.tv_content);
            checkBox =  (CheckBox) itemView.findViewById(R.id.cb_select);
            itemView.setOnClickListener(listener);
            checkBox.setOnCheckedChangeListener(changeListener);
        }

        public void bind(PrintItem item) {
            itemView.setTag(item);
            // Clearing the tag first makes the adapter's checked-change listener ignore the
            // setChecked below, so rebinding a recycled row cannot toggle any node; the tag is
            // restored afterwards so user taps are handled.
            checkBox.setTag(null);
            int padding = ScreenMetrics.getInstance().dpToPx(10.0F);
            int delta = ScreenMetrics.getInstance().dpToPx(3.0F);
            int size = ScreenMetrics.getInstance().dpToPx(20.0F);
            // Indentation grows 20dp per depth level while the top and bottom padding shrink by
            // 3dp per level from 10dp; a depth-2 node gets 40dp on the left and 4dp above and
            // below, converted to pixels by ScreenMetrics.
            titleView.setPadding(size * PrintItem.getDepth(item), padding - PrintItem.getDepth(item) * delta,
                    0, padding - PrintItem.getDepth(item) * delta);
            // Rows with children show an arrow for their expand state and a label formatted from
            // the subtitle and the number of leaf questions below; leaves show only the subtitle
            // and no arrow.
            if (item.getChildren() != null && item.getChildren().size() > 0) {
                if (PrintItem.getExpandState(item) == 0) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_rigth, 0, 0, 0);
                } else if (PrintItem.getExpandState(item) == 1) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
                }
                titleView.setText(String.format(StringDecoder.decode("", ""), PrintItem.getSubtitle(item), item.countItems()));
            } else {
                titleView.setText(PrintItem.getSubtitle(item));
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            checkBox.setChecked(item.isChecked());
            checkBox.setTag(item);
        }
    }

    /**
     * Tree node for the print list. Inner nodes group questions and own a children list, while
     * leaves carry a QuestionBean in data and leave children null. Parent links drive the upward
     * check cascade, and equality by key lets lookups find a node from a freshly built probe.
     */
    public static class PrintItem {
        public PrintItem parent;
        public String key;
        public String subtitle;
        public List<PrintItem> children;
        /**
         * Tree level, 1 for top-level nodes and 4 for leaves as built by groupQuestions; it drives
         * row indentation.
         */
        public int depth;
        public int expandState;// 0--收缩 1--展开
        public boolean checked;
        /**
         * Set only by the leaf constructor; inner nodes leave it null, so the adapter's instanceof
         * QuestionBean checks skip them.
         */
        public Object data;

        /**
         * Leaf constructor. Java chooses between the two constructors by the argument's static
         * type, so passing a List here would select the children constructor instead.
         */
        public PrintItem(boolean checked, PrintItem parent, String key, String subtitle, int depth, int expandState, Object data) {
            this.checked = checked;
            this.parent = parent;
            this.key = key;
            this.subtitle = subtitle;
            this.depth = depth;
            this.expandState = expandState;
            this.data = data;
        }

        /**
         * Inner-node constructor; the children list is kept by reference and filled afterwards by
         * groupQuestions.
         */
        public PrintItem(boolean checked, PrintItem parent, String key, String subtitle, int depth, int expandState, List<PrintItem> children) {
            this.checked = checked;
            this.parent = parent;
            this.key = key;
            this.subtitle = subtitle;
            this.depth = depth;
            this.expandState = expandState;
            this.children = children;
        }

        public static int getDepth(PrintItem item) {
            return item.depth;
        }

        public static String getSubtitle(PrintItem item) {
            return item.subtitle;
        }

        public static int getExpandState(PrintItem item) {
            return item.expandState;
        }

        public static void setExpandState(PrintItem item, int expandState) {
            item.expandState = expandState;
        }

        public List<PrintItem> getChildren() {
            return children;
        }

        /**
         * Counts the leaf questions below the node: a leaf counts 1 and an inner node sums its
         * children, so an inner node with an empty list counts 0. Example: a year node over
         * big-question nodes with 3 and 2 leaves returns 5.
         */
        public int countItems() {
            if (children == null) {
                return 1;
            }
            int counter = 0;
            for (PrintItem item : children) {
                counter = counter + item.countItems();
            }
            return counter;
        }

        public int readExpandState() {
            return expandState;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public PrintItem getParent() {
            return parent;
        }

        public Object getData() {
            return data;
        }

        @Override
        public int hashCode() {// 以 key 作为唯一主键
            // key must be non-null; nodes with equal keys are equal, which indexOf and removeAll
            // in this file rely on.
            return key.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj){
                return true;
            }
            if (obj == null || getClass() != obj.getClass()){
                return false;
            }
            PrintItem that = (PrintItem)obj;
            // Consistent with hashCode: both use key alone, so fields such as checked, depth or
            // expandState never affect equality.
            return this.key.equals(that.key);
        }
    }

}
