/*
 * Supplies the view holders, item models and binding helpers for a home-screen RecyclerView whose
 * rows are chosen by an integer view type. An adapter passes the view type to createViewHolder,
 * which inflates the matching layout and wraps it in a holder. bindViewHolder then switches on the
 * HomeItem's view type and, only when both the holder class and the payload class match, hands the
 * payload to that holder's bind method. The models hold text, drawable or string resource ids, and
 * Runnable callbacks, and the holders wire those callbacks into click listeners. The static
 * helpers at the end (bindClick, bindScore, bindDifficulty, styleDifficulty) colour, label and
 * wire views for several holders, so changing one of them affects all of those rows.
 */
package com.elsatro.jlpt.modules.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.dict.modules.ReciteSettingActivity;

import java.util.List;

import unnamed.AdBanner;
import androidx.core.content.ContextCompat;
import unnamed.ColorUtils;
import unnamed.HomeReciteItemBinding;
import unnamed.JlptLevels;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;

/**
 * 首页 RecyclerView 的 ViewHolder 与绑定工具集中处理。
 */
public abstract class HomeBinder {

    /**
     * One list entry: a view type that selects the switch case in createViewHolder and
     * bindViewHolder, plus an untyped payload that bindViewHolder casts to the model class
     * expected for that type.
     */
    public static class HomeItem {

        /**
         * getData and getViewType are static forms of getPayload and getType and read the same two
         * fields; setPayload swaps the payload after construction without changing the view type.
         */
        private int viewType; private Object data; public static Object getData(HomeItem item) { return item.data; } public static int getViewType(HomeItem item) { return item.viewType; } public Object getPayload() { return data; } public int getType() { return viewType; } public void setPayload(Object p) { this.data = p; } public HomeItem(int t, Object p) { viewType = t; data = p; }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            HomeItem that = (HomeItem) o;
            // The payload is compared by reference with ==, not with equals, so two items that
            // wrap distinct but equal-looking model objects are not equal.
            return viewType == that.viewType && data == that.data;
        }

        @Override
        public int hashCode() {
            // Only the view type feeds the hash, so every item of one type shares a hash code;
            // this stays consistent with equals because equal items always have the same viewType.
            return viewType;
        }

    }

    /**
     * Holder for view type 0 (layout_home_title): a count badge, a level badge, a status line, a
     * title, and a score split into four single-character boxes.
     */
    public static class ScoreViewHolder extends RecyclerView.ViewHolder {

        /**
         * detailTxts holds the four digit boxes in left-to-right order; bind fills them from the
         * rightmost slot leftwards.
         */
        public TextView[] detailTxts = new TextView[4]; public View containerfrag; public TextView detailText; public TextView scoreText; public ImageView iconContainer; public TextView levelIcon; public ImageView infoIcon; public TextView cTxt; public TextView statusText; public View getContainer() { return containerfrag; }
        /**
         * Looks up every child view once here so that bind, which runs on each recycle, only
         * changes contents and listeners.
         */
        public ScoreViewHolder(View view) {
            super(view);
            containerfrag= view.findViewById(R.id.title_bar);
            detailText = view.findViewById(R.id.tv_title);
            detailTxts[0] = view.findViewById(R.id.tv_date_1);
            detailTxts[1] = view.findViewById(R.id.tv_date_2);
            detailTxts[2] = view.findViewById(R.id.tv_date_3);
            detailTxts[3] = view.findViewById(R.id.tv_date_4);
            scoreText = view.findViewById(R.id.tv_left_day);
            iconContainer = view.findViewById(R.id.iv_msg);
            levelIcon = view.findViewById(R.id.tv_exam_rank);
            infoIcon = view.findViewById(R.id.iv_calendar);
            cTxt = view.findViewById(R.id.v_red_dot);
            statusText = view.findViewById(R.id.v_red_dot_sign);
        }

        /**
         * Sets every part of the recycled row from one ScoreItem, setting each view's visibility
         * in both branches so nothing from the previous item stays on screen.
         */
        public void bind(final ScoreItem item) {
            // One listener shared by the title, the score text and all digit boxes; it reads
            // onMainClick when tapped, so a null callback makes the tap do nothing.
            final View.OnClickListener onClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item.getOnMainClick()!=null) {
                        item.getOnMainClick().run();
                    }
                }
            };
            // Counts above zero show the badge. For example, a count of 5 shows "5", while a count
            // of 150 shows a fixed decoded string instead of the number. Zero or negative hides
            // the badge with INVISIBLE, so its space is kept.
            if(item.getCount()>0){
                cTxt.setVisibility(View.VISIBLE);
                if(item.getCount()>99){
                    cTxt.setText(StringDecoder.decode("", ""));
                }else {
                    cTxt.setText(String.valueOf(item.getCount()));
                }
            }else{
                cTxt.setVisibility(View.INVISIBLE);
            }

            // The item's own level is used only when the preference store enables levels and the
            // level is nonzero; in every other case the badge is styled as level 1. For example,
            // enabled with level 3 passes 3, and disabled with level 3 passes 1.
            if(PreferenceStore.getInstance().isLevelEnabled()) {
                if (item.getLevel() != 0) {
                    styleDifficulty(item.getLevel(), levelIcon, false);
                } else {
                    styleDifficulty(1, levelIcon, false);
                }
            }else{
                styleDifficulty(1, levelIcon, false);
            }

            // A finished item hides the status line; an unfinished one shows a fixed string
            // resource there.
            if(item.isDone()) {
                statusText.setVisibility(View.INVISIBLE);
            }else{
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(2131821666);
            }

            detailText.setOnClickListener(onClick);
            scoreText.setOnClickListener(onClick);
            // The digit layout is used only when the label is non-empty and contains a decoded
            // marker string; TextUtils.isEmpty also covers a null label before contains is called.
            // Any other label falls to the last branch, which hides every digit box.
            if(!TextUtils.isEmpty(item.getLabel()) && item.getLabel().contains(StringDecoder.decode("", ""))) {
                // Three score cases follow: positive fills the digit boxes, exactly zero and
                // negative each hide them and show their own fixed string resource.
                if(item.getScore()>0){
                    final String score = String.valueOf(item.getScore());
                    // 从个位开始，自右向左逐位填入分数
                    for(int i=detailTxts.length-1;i>=0;i--) {
                        // Maps slot i to the character that many places from the right end of the
                        // score. For score 85 (length 2): i=3 gives 1 ('5'), i=2 gives 0 ('8'),
                        // and i=1 and i=0 give negative positions and are hidden. For 12345 only
                        // "2345" fits, and the leading '1' is not shown.
                        int position = score.length()-1-(detailTxts.length - 1-i);
                        if(position>= 0) {
                            detailTxts[i].setText(String.valueOf(score.charAt(position)));
                            detailTxts[i].setVisibility(View.VISIBLE);
                        }else{
                            // Slots with no digit are cleared as well as hidden, so a shorter
                            // score never keeps a digit from a longer one bound earlier.
                            detailTxts[i].setText(StringDecoder.decode("", ""));
                            detailTxts[i].setVisibility(View.GONE);
                        }
                        // Every slot gets the main listener, including hidden ones, so they need
                        // no separate reset.
                        detailTxts[i].setOnClickListener(onClick);
                    }
                    scoreText.setText(2131821586);
                    detailText.setText(2131821588);
                    detailText.setVisibility(View.VISIBLE);
                }else if(item.getScore() == 0) {
                    scoreText.setText(2131821587);
                    for(TextView t:detailTxts){
                        t.setText(StringDecoder.decode("", ""));
                        t.setVisibility(View.GONE);
                    }
                    detailText.setVisibility(View.GONE);
                }else{
                    scoreText.setText(2131821589);
                    for(TextView t:detailTxts){
                        t.setText(StringDecoder.decode("", ""));
                        t.setVisibility(View.GONE);
                    }
                    detailText.setVisibility(View.GONE);
                }
            } else {
                // Reached when the label is empty or lacks the marker; this branch shows its own
                // string resource and hides the digit boxes and title whatever the score is.
                scoreText.setText(2131821671);
                for(TextView t:detailTxts){
                    t.setText(StringDecoder.decode("", ""));
                    t.setVisibility(View.GONE);
                }
                detailText.setVisibility(View.GONE);
            }
            // The icon, info and badge listeners each read their Runnable when tapped, so a null
            // callback means the tap does nothing.
            iconContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item.getOnIconClick()!=null) {
                        item.getOnIconClick().run();
                    }
                }
            });
            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item.getOnInfoClick()!=null) {
                        item.getOnInfoClick().run();
                    }
                }
            });
            levelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getOnBadgeClick() != null) {
                        item.getOnBadgeClick().run();
                    }
                }
            });
        }

    }

    /**
     * Mutable model for ScoreViewHolder; unset fields keep Java defaults (0, false, null), and
     * bind treats a null Runnable as "ignore the tap".
     */
    public static class ScoreItem {

        /**
         * bind reads label, score, level, count, done and the four click Runnables; score and
         * count choose its branches as described there.
         */
        private String label; public String getLabel() { return label; } public void setLabel(String label) { this.label = label; }private int score; public int getScore() { return score; } public void setScore(final int score) { this.score = score; } private int level; private Runnable onIconClick,onInfoClick,onCancel,onBadgeClick; private String note; private boolean done; private int count; private Runnable onMainClick; public Runnable getOnMainClick() { return onMainClick; } public Runnable getOnIconClick(){return onIconClick;} public int getLevel() { return level; } public void setLevel(int level) { this.level = level; } public Runnable getOnBadgeClick(){return onBadgeClick;} public void setOnIconClick(Runnable onIconClick){this.onIconClick=onIconClick;} public Runnable getOnInfoClick() { return onInfoClick; } public int getCount() { return count; } public boolean isDone() { return done; } public void setNote(String note) { this.note = note; } public void setOnCancel(Runnable onCancel) { this.onCancel = onCancel; } public void setOnBadgeClick(Runnable onBadgeClick) { this.onBadgeClick = onBadgeClick; } public void setDone(boolean done) { this.done = done; } public void setOnInfoClick(Runnable onInfoClick) { this.onInfoClick = onInfoClick; } public void setCount(int count) { this.count = count; } }

    /**
     * Holder for view type 1 (layout_home_action): a row of up to five columns, each with an icon,
     * a name and a coloured label.
     */
    public static class RowViewHolder extends RecyclerView.ViewHolder {

        /**
         * Three parallel arrays indexed by column, 0 to 4; index i in each refers to the same
         * column.
         */
        public ImageView[] cIs = new ImageView[5]; public TextView[] tVs = new TextView[5];public TextView[] tVs2 = new TextView[5];
        public RowViewHolder(View view) {
            super(view);
            cIs[0] = view.findViewById(R.id.iv_icon_1);
            cIs[1] = view.findViewById(R.id.iv_icon_2);
            cIs[2] = view.findViewById(R.id.iv_icon_3);
            cIs[3] = view.findViewById(R.id.iv_icon_4);
            cIs[4] = view.findViewById(R.id.iv_icon_5);
            tVs[0] = view.findViewById(R.id.tv_action_name_1);
            tVs[1] = view.findViewById(R.id.tv_action_name_2);
            tVs[2] = view.findViewById(R.id.tv_action_name_3);
            tVs[3] = view.findViewById(R.id.tv_action_name_4);
            tVs[4] = view.findViewById(R.id.tv_action_name_5);
            tVs2[0] = view.findViewById(R.id.tv_label_1);
            tVs2[1] = view.findViewById(R.id.tv_label_2);
            tVs2[2] = view.findViewById(R.id.tv_label_3);
            tVs2[3] = view.findViewById(R.id.tv_label_4);
            tVs2[4] = view.findViewById(R.id.tv_label_5);
        }

        /**
         * Columns are driven by RowData's parallel lists; when texts is null the method returns
         * without touching any view.
         */
        public void bindRows(RowData rowData){
            List<String> texts = rowData.getTexts();
            if(texts!=null) {
                List<Integer> icons = rowData.getIcons();
                List<String> scores = rowData.getSubtexts();
                List<Runnable> clicks = rowData.getClicks();
                // First pass over all five columns: those with an index below texts.size() are
                // shown and the rest are GONE. For example, three texts leave columns 3 and 4
                // hidden.
                for(int i=0;i<tVs.length;i++) {
                    if(i<texts.size()) {
                        tVs[i].setVisibility(View.VISIBLE);
                        cIs[i].setVisibility(View.VISIBLE);
                        tVs2[i].setVisibility(View.VISIBLE);
                    }else{
                        tVs[i].setVisibility(View.GONE);
                        cIs[i].setVisibility(View.GONE);
                        tVs2[i].setVisibility(View.GONE);
                    }
                }
                // texts may hold at most five entries, the array length, or indexing tVs and cIs
                // throws ArrayIndexOutOfBoundsException.
                for(int i=0;i<texts.size();i++) {
                    final int idx = i;
                    // The click list may be null or shorter than texts; a column without a
                    // Runnable gets no new listener in this call.
                    if(clicks!=null && clicks.size()>idx) {
                        final Runnable click = clicks.get(idx);
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click.run();
                            }
                        };
                        tVs[idx].setOnClickListener(clickListener);
                        cIs[idx].setOnClickListener(clickListener);
                    }
                    tVs[idx].setText(texts.get(idx));
                    // A missing or short icon list gives resource 0, which clears the ImageView
                    // instead of keeping a recycled image.
                    if (icons != null && icons.size()>idx) {
                        cIs[idx].setImageResource(icons.get(idx));
                    }else{
                        cIs[idx].setImageResource(0);
                    }
                    if (scores != null && scores.size()>idx) {
                        // A non-empty label is coloured by bindScore before its text is set, so it
                        // must meet bindScore's parsing rules; an empty, null or missing label
                        // hides the view.
                        if (!TextUtils.isEmpty(scores.get(idx))) {
                            bindScore(scores.get(idx), tVs2[idx]);
                            tVs2[idx].setVisibility(View.VISIBLE);
                            tVs2[idx].setText(scores.get(idx));
                        } else {
                            tVs2[idx].setVisibility(View.GONE);
                        }
                    }else{
                        tVs2[idx].setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * Parallel per-column lists for RowViewHolder; texts sets the number of columns, and subtexts,
     * icons and clicks may be null or shorter.
     */
    public static class RowData {

        /**
         * The constructor keeps the caller's list objects, so changes made to them later show up
         * on the next bind.
         */
        private List<String> texts; public List<String> getTexts(){return texts;}private List<String> subtexts; private List<Integer> icons; public List<String> getSubtexts() { return subtexts; } public List<Integer> getIcons() { return icons; } private List<Runnable> clicks; public List<Runnable> getClicks() { return clicks; } public void setSubtexts(List<String> subtexts) { this.subtexts = subtexts; } public RowData(List<String> texts, List<String> subTexts, List<Integer> icons, List<Runnable>  clicks) {
            this.texts = texts;
            this.icons = icons;
            this.subtexts = subTexts;
            this.clicks = clicks;
        }

    }

    /**
     * Holder for view type 2 (layout_home_practice): two side-by-side cards, left and right, each
     * with a title, a description, an optional coloured label and its own click area.
     */
    public static class LinkViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitle,cornerTxt, mDes, mDesRight; public TextView mDetail,detail2; public View gl1,gl2;
        public LinkViewHolder(View view) {
            super(view);
            gl1= view.findViewById(R.id.v_course_left);
            gl2= view.findViewById(R.id.v_course_right);
            mTitle = view.findViewById(R.id.tv_left_title);
            cornerTxt = view.findViewById(R.id.tv_right_title);
            mDes = view.findViewById(R.id.tv_left_description);
            mDesRight =view.findViewById(R.id.tv_right_description);
            mDetail=view.findViewById(R.id.tv_label_left);
            detail2=view.findViewById(R.id.tv_label_right);
        }

        /**
         * A null model leaves every view as it was. Each card's listener looks up its Runnable
         * when tapped, so a null callback makes that card ignore taps.
         */
        public void bindLink(final LinkItem model){
            if(model!=null) {
                gl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LinkItem.getOnFirstClick(model) != null) {
                            LinkItem.getOnFirstClick(model).run();
                        }
                    }
                });
                gl2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LinkItem.getOnSecondClick(model) != null) {
                            LinkItem.getOnSecondClick(model).run();
                        }
                    }
                });
                mTitle.setText(model.getTitle());
                cornerTxt.setText(model.getValue());
                mDes.setText(model.getTag());
                mDesRight.setText(model.getExtra());
                // Each hint is coloured by bindScore, so a non-empty hint must meet bindScore's
                // parsing rules; an empty or null hint hides its label.
                if (!TextUtils.isEmpty(model.getFirstHint())) {
                    bindScore(model.getFirstHint(), mDetail);
                    mDetail.setText(model.getFirstHint());
                    mDetail.setVisibility(View.VISIBLE);
                } else {
                    mDetail.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(model.getSecondHint())) {
                    bindScore(model.getSecondHint(), detail2);
                    detail2.setText(model.getSecondHint());
                    detail2.setVisibility(View.VISIBLE);
                } else {
                    detail2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Mutable model for LinkViewHolder; left and right cards take title/tag/firstHint/onFirstClick
     * and value/extra/secondHint/onSecondClick respectively.
     */
    public static class LinkItem {

        public void setTitle(String title) { this.title = title; } private String title,extra; public void setValue(String value) { this.value = value; } private String value,firstHint,secondHint; public void setRank(int rank) { this.rank = rank; } private int rank; public void setSecondHint(String secondHint) { this.secondHint = secondHint; } public void setFirstHint(String firstHint) { this.firstHint = firstHint; } public void setExtra(String extra) { this.extra = extra; } private String tag; public void setTag(String tag) { this.tag = tag; }private int sortOrder; public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; } private Runnable onFirstClick,onSecondClick; public void setOnFirstClick(Runnable onFirstClick) { this.onFirstClick = onFirstClick; } public void setOnSecondClick(Runnable onSecondClick) { this.onSecondClick = onSecondClick; }
        public String getExtra() {
            return extra;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getFirstHint() {
            return firstHint;
        }

        public String getSecondHint() {
            return secondHint;
        }

        /**
         * Static accessors used by LinkViewHolder's listeners; they read the field when the tap
         * happens, not when binding.
         */
        public static Runnable getOnFirstClick(LinkItem item) {
            return item.onFirstClick;
        }

        public static Runnable getOnSecondClick(LinkItem item) {
            return item.onSecondClick;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Holder for view type 3 (layout_home_cell_title): a section header with a title and an
     * optional action text.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView sectionAction; public TextView sectionTitle; public SectionViewHolder(View view) {
            super(view);
            sectionAction = view.findViewById(R.id.tv_show_more);
            sectionTitle = view.findViewById(R.id.tv_title);
        }

        /**
         * Applies the item's padding, then shows the action only for non-empty text. A listener is
         * attached only when onActionClick is non-null, and it then runs without a further check.
         * Empty action text uses INVISIBLE so the header keeps its height and layout.
         */
        public void bindSection(final SectionItem item){
            itemView.setPadding(item.getPaddingLeft(),item.getPaddingTop(),item.getPaddingRight(),item.getPaddingBottom());
            sectionTitle.setText(item.getTitle());
            if (!TextUtils.isEmpty(item.getActionText())) {
                sectionAction.setText(item.getActionText());
                if (item.getOnActionClick() != null) {
                    sectionAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.getOnActionClick().run();
                        }
                    });
                }
                sectionAction.setVisibility(View.VISIBLE);
            } else {
                sectionAction.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Immutable header model; all values are fixed by the constructor.
     */
    public static class SectionItem {

        public CharSequence getActionText() {
            return actionText;
        }

        public CharSequence getTitle() {
            return title;
        }

        private CharSequence title,actionText; private Runnable onActionClick; public int getPaddingBottom() { return paddingBottom; } public int getPaddingLeft() { return paddingLeft; } public int getPaddingRight() { return paddingRight; } public int getPaddingTop() { return paddingTop; } private int paddingLeft,paddingRight,paddingTop,paddingBottom;
        /**
         * The constructor takes padding as left, right, top, bottom, while View.setPadding wants
         * left, top, right, bottom; bindSection reorders them through the getters.
         */
        public SectionItem(CharSequence title, CharSequence actionText, Runnable onActionClick, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
            this.title = title;
            this.actionText = actionText;
            this.onActionClick = onActionClick;
            this.paddingLeft = paddingLeft;
            this.paddingRight = paddingRight;
            this.paddingTop = paddingTop;
            this.paddingBottom = paddingBottom;
        }

        public Runnable getOnActionClick() {
            return onActionClick;
        }
    }

    /**
     * Holder for view type 8 (layout_home_cell_title_gaiji): a title with an optional checkbox.
     */
    public static class CheckableViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox; public TextView mTitle;public CheckableViewHolder(View view) {
            super(view);
            checkBox=view.findViewById(R.id.cb);
            mTitle= view.findViewById(R.id.tv_title);
        }

        public void bindCheckable(final CheckableItem item){
            itemView.setPadding(item.getPaddingLeft(),item.getPaddingTop(),item.getPaddingRight(),item.getPaddingBottom());
            mTitle.setText(item.getTitle());
            if (!TextUtils.isEmpty(item.getCheckText())) {
                checkBox.setText(item.getCheckText());
                // The listener is removed before setChecked so that restoring the checked state on
                // a recycled box does not fire any listener; the item's listener is attached only
                // afterwards, so it reacts to user taps alone.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isChecked());
                checkBox.setOnCheckedChangeListener(item.getOnCheckedChange());
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Model for CheckableViewHolder; checked is not a constructor argument, defaults to false and
     * is changed through setChecked.
     */
    public static class CheckableItem {
        public String getCheckText() {
            return checkText;
        }

        public CompoundButton.OnCheckedChangeListener getOnCheckedChange() {
            return onCheckedChange;
        }

        public boolean isChecked() {
            return checked;
        }

        private String checkText,title; private boolean checked; private CompoundButton.OnCheckedChangeListener onCheckedChange;
        private int paddingLeft,paddingRight,paddingTop,paddingBottom;public int getPaddingBottom() { return paddingBottom; } public int getPaddingLeft() { return paddingLeft; } public int getPaddingRight() { return paddingRight; } public int getPaddingTop() { return paddingTop; } public String getTitle() { return title; }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
        /**
         * Padding arguments use the same left, right, top, bottom order as SectionItem; the view
         * holder reorders them for setPadding.
         */
        public CheckableItem(String title, String checkText, CompoundButton.OnCheckedChangeListener onCheckedChange, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
            this.title = title;
            this.checkText = checkText;
            this.onCheckedChange = onCheckedChange;
            this.paddingLeft = paddingLeft;
            this.paddingRight = paddingRight;
            this.paddingTop = paddingTop;
            this.paddingBottom = paddingBottom;
        }
    }

    /**
     * Holder shared by view types 5 and 13, which use different layouts, and the base class of the
     * type-7 holder.
     */
    public static class IconRowViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconContainer,promote; public TextView sectionAction,sectionTitle; public IconRowViewHolder(View view) {
            super(view);
            sectionAction = view.findViewById(R.id.tv_show_more);
            sectionTitle = view.findViewById(R.id.tv_title);
            iconContainer = view.findViewById(R.id.iv_icon);
            promote= view.findViewById(R.id.iv_new);
        }

        /**
         * findViewById returns null when the inflated layout has no iv_icon view, so the icon is
         * set only when that view exists.
         */
        public void bindIconRow(final IconRowItem item){
            if(iconContainer!=null) {
                iconContainer.setImageResource(item.getIconRes());
            }
            sectionTitle.setText(item.getTitle());
            // The whole row is the click target; the Runnable is read when tapped, so a null one
            // makes the tap do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (IconRowItem.getOnClick(item) != null) {
                        IconRowItem.getOnClick(item).run();
                    }
                }
            });
            // Empty detail text uses INVISIBLE so the title keeps its position.
            if (!TextUtils.isEmpty(item.getDetail())) {
                sectionAction.setText(item.getDetail());
                sectionAction.setVisibility(View.VISIBLE);
            } else {
                sectionAction.setVisibility(View.INVISIBLE);
            }
            // The badge image is set to ic_new only when the badge is visible; otherwise it is
            // hidden with GONE and cleared with resource 0.
            promote.setVisibility(item.isBadgeVisible() ? View.VISIBLE : View.GONE);
            promote.setImageResource(item.isBadgeVisible() ? R.drawable.ic_new : 0);
        }

    }

    /**
     * Model for IconRowViewHolder; the four-argument constructor leaves badgeVisible false, and
     * the five-argument one sets it.
     */
    public static class IconRowItem {

        private CharSequence title,detail; private Runnable onClick; private int iconRes; private boolean badgeVisible; public boolean isBadgeVisible() { return badgeVisible; }public CharSequence getDetail() { return detail; } public int getIconRes() { return iconRes; } public CharSequence getTitle() { return title; } public void setDetail(CharSequence detail) { this.detail = detail; }
        public IconRowItem(int iconRes, CharSequence title, CharSequence detail, Runnable onClick) {
            this.title = title;
            this.iconRes = iconRes;
            this.detail = detail;
            this.onClick = onClick;
        }

        public IconRowItem(int iconRes, CharSequence title, CharSequence detail, Runnable onClick, boolean badgeVisible) {
            this.title = title;
            this.iconRes = iconRes;
            this.detail = detail;
            this.onClick = onClick;
            this.badgeVisible = badgeVisible;
        }

        public static Runnable getOnClick(IconRowItem item) {
            return item.onClick;
        }
    }

    /**
     * Type-7 holder; adds the tv_random_level text view to the icon-row views it inherits.
     */
    public static class IconRowWithBadgeViewHolder extends IconRowViewHolder {

        public TextView subLabel; public IconRowWithBadgeViewHolder(View view) {
            super(view);
            subLabel = view.findViewById(R.id.tv_random_level);
        }

    }

    /**
     * Holder for view type 9; createViewHolder inflates it from the same layout as the ad row.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public TextView itemEmptyFirst; public TextView itemEmptySecond; public EmptyViewHolder(View view) {
            super(view);
            itemEmptyFirst = view.findViewById(R.id.tv_content);
            itemEmptySecond = view.findViewById(R.id.tv_content_description);
        }

    }

    /**
     * Holder shared by view types 10 and 12, which differ only in their inflated layout.
     */
    public static class ButtonViewHolder extends RecyclerView.ViewHolder {

        public final TextView mTxt; public final ImageView iv; public final TextView buttonBox; public ButtonViewHolder(View view) {
            super(view);
            mTxt = view.findViewById(R.id.tv_name);
            iv=  view.findViewById(R.id.iv_doubt);
            buttonBox= view.findViewById(R.id.tv_doubt);
        }

        public void bindButton(final ButtonItem item){
            mTxt.setText(item.getLabel());
            // Uses iv when the layout has it, otherwise buttonBox; when neither id exists in the
            // layout there is no click target and only the label is set.
            final View target = iv != null ? iv : buttonBox;
            if (target != null) {
                // The target is shown only when a callback exists; items built without one hide it
                // with GONE.
                if(item.getOnClick()!=null) {
                    target.setVisibility(View.VISIBLE);
                    target.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(item.getOnClick()!=null) {
                                item.getOnClick().run();
                            }
                        }
                    });
                } else{
                    target.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Label plus an optional callback; the one-argument constructor leaves onClick null, which
     * hides the button target when bound.
     */
    public static class ButtonItem {

        private CharSequence label;private Runnable onClick;public Runnable getOnClick() { return onClick; }public CharSequence getLabel(){return label;} public void setLabel(CharSequence label) { this.label = label; }
        public ButtonItem(CharSequence label) {
            this.label = label;
        }

        public ButtonItem(CharSequence label, Runnable onClick) {
            this.label = label;
            this.onClick = onClick;
        }
    }

    /**
     * Height for a spacer row, applied directly as a LayoutParams height, so it is in pixels.
     */
    public static class SpacerItem {

        private int height; public SpacerItem(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Holder for view type 11; its item view is a bare View created in createViewHolder.
     */
    public static class SpacerViewHolder extends RecyclerView.ViewHolder {
        public SpacerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * A View created without a parent has no LayoutParams until it is attached, so the first
         * bind may create full-width ones. A recycled view already has them and only its height
         * changes. setLayoutParams is called in both cases so the new height is laid out.
         */
        public void bindSpacer(SpacerItem spacerItem){
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if(params==null){
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,spacerItem.getHeight());
            }else{
                params.height=spacerItem.getHeight();
            }
            itemView.setLayoutParams(params);
        }
    }

    /**
     * Model for view type 6. Every setter returns this, so an item can be built in one chained
     * expression.
     */
    public static class ReciteItem {

        /**
         * Resource ids default to 0, which the holder's setImageResource and compound-drawable
         * calls treat as "no image". hasExtra and hasPractice switch whole sections on or off, and
         * a level of 0 or below hides the level badge.
         */
        private int titleIconRes,practiceCount,tagIconRes,primaryIconRes,secondaryIconRes,hintIconRes,level; private CharSequence title,subtitle,body,kana,romaji,example,practiceLabel,extraText,footer,hint,tagText; private boolean hasPractice,hasExtra; private Runnable onTitleClick,onPracticeClick,onPrimaryIconClick,onSecondaryIconClick,onExtraClick,onHintClick,onTagClick; public static int getTitleIconRes(ReciteItem m) { return m.titleIconRes; }public int getPracticeCount() { return practiceCount; }public static CharSequence getTitle(ReciteItem m) { return m.title; }public static CharSequence getBody(ReciteItem m) { return m.body; }public static CharSequence getKana(ReciteItem m) { return m.kana; }public static CharSequence getRomaji(ReciteItem m) { return m.romaji; }public static CharSequence getExample(ReciteItem m) { return m.example; }public static Runnable getOnTitleClick(ReciteItem m) { return m.onTitleClick; }public static Runnable getOnPracticeClick(ReciteItem m) { return m.onPracticeClick; }public static Runnable getOnPrimaryIconClick(ReciteItem m) { return m.onPrimaryIconClick; }public static Runnable getOnSecondaryIconClick(ReciteItem m) { return m.onSecondaryIconClick; }public static CharSequence getHint(ReciteItem m) { return m.hint; }public static Runnable getOnHintClick(ReciteItem m) { return m.onHintClick; }public static CharSequence getTagText(ReciteItem m) { return m.tagText; }public static Runnable getOnTagClick(ReciteItem m) { return m.onTagClick; }public static CharSequence getPracticeLabel(ReciteItem m) { return m.practiceLabel; }public static CharSequence getExtraText(ReciteItem m) { return m.extraText; }public static Runnable getOnExtraClick(ReciteItem m) { return m.onExtraClick; }public static CharSequence getFooter(ReciteItem m) { return m.footer; }private CharSequence actionText; private int actionIconRes; private Runnable onActionClick; public static CharSequence getActionText(ReciteItem m) { return m.actionText; } public static Runnable getOnActionClick(ReciteItem m) { return m.onActionClick; }public boolean hasExtra() { return hasExtra; } public boolean hasPractice() { return hasPractice; } public int getActionIconRes() { return actionIconRes; } public int getTagIconRes() { return tagIconRes; } public int getPrimaryIconRes() { return primaryIconRes; } public int getSecondaryIconRes() { return secondaryIconRes; } public CharSequence getSubtitle() { return subtitle; } public int getHintIconRes() { return hintIconRes; } public int getLevel() { return level; } public ReciteItem setHasExtra(boolean hasExtra) { this.hasExtra = hasExtra; return this; } public ReciteItem setHasPractice(boolean hasPractice) { this.hasPractice = hasPractice; return this; }
        public ReciteItem setActionText(CharSequence actionText) {
            this.actionText = actionText;
            return this;
        }

        public ReciteItem setActionIconRes(int actionIconRes) {
            this.actionIconRes = actionIconRes;
            return this;
        }

        public ReciteItem setOnActionClick(Runnable onActionClick) {
            this.onActionClick = onActionClick;
            return this;
        }

        public ReciteItem setTagText(CharSequence tagText) {
            this.tagText = tagText;
            return this;
        }

        public ReciteItem setTagIconRes(int tagIconRes) {
            this.tagIconRes = tagIconRes;
            return this;
        }

        public ReciteItem setOnTagClick(Runnable onTagClick) {
            this.onTagClick = onTagClick;
            return this;
        }

        public ReciteItem setPrimaryIconRes(int primaryIconRes) {
            this.primaryIconRes = primaryIconRes;
            return this;
        }

        public ReciteItem setOnPrimaryIconClick(Runnable onPrimaryIconClick) {
            this.onPrimaryIconClick = onPrimaryIconClick;
            return this;
        }

        public ReciteItem setExtraText(CharSequence extraText) {
            this.extraText = extraText;
            return this;
        }

        public ReciteItem setOnExtraClick(Runnable onExtraClick) {
            this.onExtraClick = onExtraClick;
            return this;
        }

        public ReciteItem setFooter(CharSequence footer) {
            this.footer = footer;
            return this;
        }

        public ReciteItem setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        public ReciteItem setHintIconRes(int hintIconRes) {
            this.hintIconRes = hintIconRes;
            return this;
        }

        public ReciteItem setOnHintClick(Runnable onHintClick) {
            this.onHintClick = onHintClick;
            return this;
        }

        public ReciteItem setSubtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ReciteItem setLevel(int level) {
            this.level = level;
            return this;
        }

        public ReciteItem setOnTitleClick(Runnable onTitleClick) {
            this.onTitleClick = onTitleClick;
            return this;
        }

        public ReciteItem setPracticeLabel(CharSequence practiceLabel) {
            this.practiceLabel = practiceLabel;
            return this;
        }

        public ReciteItem setOnPracticeClick(Runnable onPracticeClick) {
            this.onPracticeClick = onPracticeClick;
            return this;
        }

        public ReciteItem setSecondaryIconRes(int secondaryIconRes) {
            this.secondaryIconRes = secondaryIconRes;
            return this;
        }

        public ReciteItem setOnSecondaryIconClick(Runnable onSecondaryIconClick) {
            this.onSecondaryIconClick = onSecondaryIconClick;
            return this;
        }

        public ReciteItem setBody(CharSequence body) {
            this.body = body;
            return this;
        }

        public ReciteItem setPracticeCount(int practiceCount) {
            this.practiceCount = practiceCount;
            return this;
        }

        public ReciteItem setKana(CharSequence kana) {
            this.kana = kana;
            return this;
        }

        public ReciteItem setRomaji(CharSequence romaji) {
            this.romaji = romaji;
            return this;
        }

        public ReciteItem setExample(CharSequence example) {
            this.example = example;
            return this;
        }

        public ReciteItem setTitleIconRes(int titleIconRes) {
            this.titleIconRes = titleIconRes;
            return this;
        }

        public ReciteItem setTitle(CharSequence title) {
            this.title = title;
            return this;
        }
    }

    /**
     * Holder for view type 6; views are reached through the HomeReciteItemBinding instead of
     * findViewById.
     */
    public static class ReciteItemViewHolder extends RecyclerView.ViewHolder {

        public HomeReciteItemBinding binding; public ReciteItemViewHolder(HomeReciteItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Copies every ReciteItem field onto the binding. Texts and icons are always set, while
         * the level badge, extra and practice sections depend on the item's flags.
         */
        public void bindRecite(final ReciteItem item){
            binding.tvTitle.setText(ReciteItem.getTitle(item));
            // The icon goes in the left compound-drawable slot only; 0 leaves the title with no
            // icon.
            binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(ReciteItem.getTitleIconRes(item),0,0,0);
            // Only positive levels show the badge. This means the special level -1 that
            // styleDifficulty handles is hidden here, while 98, 99 and 100 are shown.
            if (item.getLevel() > 0) {
                binding.tvLevel.setVisibility(View.VISIBLE);
                bindDifficulty(item.getLevel(), binding.tvLevel);
            } else {
                binding.tvLevel.setVisibility(View.GONE);
            }
            binding.tvSubtitle.setText(item.getSubtitle());
            binding.ivPrimary.setImageResource(item.getPrimaryIconRes());
            binding.ivSecondary.setImageResource(item.getSecondaryIconRes());
            // bindClick attaches a listener only for a non-null callback; with null, the view's
            // existing listener is left as it is.
            bindClick(binding.layoutTitle, ReciteItem.getOnTitleClick(item));
            bindClick(binding.ivPrimary, ReciteItem.getOnPrimaryIconClick(item));
            bindClick(binding.ivSecondary, ReciteItem.getOnSecondaryIconClick(item));
            binding.tvBody.setText(ReciteItem.getBody(item));
            binding.tvFooter.setText(ReciteItem.getFooter(item));
            // A hidden extra uses INVISIBLE so the views around it do not shift.
            if (item.hasExtra()) {
                binding.tvExtra.setText(ReciteItem.getExtraText(item));
                bindClick(binding.tvExtra, ReciteItem.getOnExtraClick(item));
                binding.tvExtra.setVisibility(View.VISIBLE);
            } else {
                binding.tvExtra.setVisibility(View.INVISIBLE);
            }
            binding.tvKana.setText(ReciteItem.getKana(item));
            binding.tvRomaji.setText(ReciteItem.getRomaji(item));
            binding.tvExample.setText(ReciteItem.getExample(item));
            // The practice count is shown only when ReciteSettingActivity.isHintOn() is true, even
            // though the practice label itself is visible.
            if (item.hasPractice()) {
                binding.tvPractice.setText(ReciteItem.getPracticeLabel(item));
                binding.tvPracticeCount.setText(String.valueOf(item.getPracticeCount()));
                bindClick(binding.tvPractice, ReciteItem.getOnPracticeClick(item));
                if(ReciteSettingActivity.isHintOn()){
                    binding.tvPracticeCount.setVisibility(View.VISIBLE);
                }else{
                    binding.tvPracticeCount.setVisibility(View.INVISIBLE);
                }
                binding.tvPractice.setVisibility(View.VISIBLE);
            } else {
                binding.tvPracticeCount.setVisibility(View.INVISIBLE);
                binding.tvPractice.setVisibility(View.INVISIBLE);
            }
            binding.tvHint.setText(ReciteItem.getHint(item));
            binding.tvHint.setCompoundDrawablesWithIntrinsicBounds(item.getHintIconRes(),0,0,0);
            bindClick(binding.tvHint, ReciteItem.getOnHintClick(item));
            binding.tvTag.setText(ReciteItem.getTagText(item));
            binding.tvTag.setCompoundDrawablesWithIntrinsicBounds(item.getTagIconRes(),0,0,0);
            bindClick(binding.tvTag, ReciteItem.getOnTagClick(item));
            binding.tvAction.setText(ReciteItem.getActionText(item));
            binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(item.getActionIconRes(),0,0,0);
            bindClick(binding.tvAction, ReciteItem.getOnActionClick(item));
        }
    }

    /**
     * Dispatches by view type. Each case checks both the holder class and the payload class, so a
     * mismatched pair is skipped without an exception, and a type with no case binds nothing.
     */
    public static void bindViewHolder(RecyclerView.ViewHolder holder, final HomeItem item) {
        switch (HomeItem.getViewType(item)) {
            case 11:
                if(holder instanceof SpacerViewHolder && HomeItem.getData(item) instanceof SpacerItem){
                    ((SpacerViewHolder) holder).bindSpacer((SpacerItem) item.getPayload());
                }
                break;
            // Types 10 and 12 share ButtonViewHolder; only the layout inflated in createViewHolder
            // differs.
            case 10:
            case 12:
                if(holder instanceof ButtonViewHolder && HomeItem.getData(item) instanceof ButtonItem){
                    ((ButtonViewHolder) holder).bindButton((ButtonItem) item.getPayload());
                }
                break;
            case 1:
                if(holder instanceof RowViewHolder && HomeItem.getData(item) instanceof RowData){
                    ((RowViewHolder) holder).bindRows((RowData) HomeItem.getData(item));
                }
                break;
            case 0:
                if(holder instanceof ScoreViewHolder && HomeItem.getData(item) instanceof ScoreItem){
                    ((ScoreViewHolder) holder).bind((ScoreItem) HomeItem.getData(item));
                }
                break;
            case 2:
                if(holder instanceof LinkViewHolder && HomeItem.getData(item) instanceof LinkItem){
                    ((LinkViewHolder) holder).bindLink((LinkItem) HomeItem.getData(item));
                }
                break;
            case 3:
                if(holder instanceof SectionViewHolder && HomeItem.getData(item) instanceof SectionItem){
                    ((SectionViewHolder) holder).bindSection((SectionItem) HomeItem.getData(item));
                }
                break;
            // The ad row's bind takes no payload, so only the holder class is checked.
            case 4:
                if(holder instanceof AdBanner){
                    ((AdBanner) holder).bind();
                }
                break;
            // Types 5 and 13 share IconRowViewHolder with different layouts.
            case 5:
            case 13:
                if(holder instanceof IconRowViewHolder && HomeItem.getData(item) instanceof IconRowItem){
                    ((IconRowViewHolder) holder).bindIconRow((IconRowItem) HomeItem.getData(item));
                }
                break;
            case 6:
                if(holder instanceof ReciteItemViewHolder && HomeItem.getData(item) instanceof ReciteItem){
                    ((ReciteItemViewHolder) holder).bindRecite((ReciteItem) HomeItem.getData(item));
                }
                break;
            case 7:
                if(holder instanceof IconRowWithBadgeViewHolder){
                    HomeItem.getData(item);
                }
                break;
            case 8:
                if(holder instanceof CheckableViewHolder && HomeItem.getData(item) instanceof CheckableItem){
                    ((CheckableViewHolder) holder).bindCheckable((CheckableItem) HomeItem.getData(item));
                }
                break;
            case 9:
                if(holder instanceof EmptyViewHolder){
                    HomeItem.getData(item);
                }
                break;
        }
    }

    /**
     * Maps each view type to a layout and holder class; the type numbers here must match the cases
     * in bindViewHolder. Layouts are inflated with attachToRoot false because RecyclerView
     * attaches the views itself.
     */
    public static RecyclerView.ViewHolder createViewHolder(int viewType, ViewGroup parent) {
        View view;
        switch (viewType) {
            case 11:
                // A plain View is enough for a spacer; bindSpacer gives it its height.
                return new SpacerViewHolder(new View(parent.getContext()));
            case 10:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ios_layout_home_indicator, parent, false);
                return new ButtonViewHolder(view);
            case 12:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ios_layout_home_indicator_first, parent, false);
                return new ButtonViewHolder(view);
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_home_title, parent, false);
                return new ScoreViewHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_home_practice, parent, false);
                return new LinkViewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_home_action, parent, false);
                return new RowViewHolder(view);
            case 3:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_home_cell_title, parent, false);
                return new SectionViewHolder(view);
            case 4:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_flow_ad_item_for_home, parent, false);
                return new AdBanner(view);
            case 5:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_home_cell, parent, false);
                return new IconRowViewHolder(view);
            case 7:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_home_cell_random, parent, false);
                return new IconRowWithBadgeViewHolder(view);
            case 13:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_home_cell_my_study, parent, false);
                return new IconRowViewHolder(view);
            case 6:
                // The binding is inflated without a parent view, unlike the other cases.
                return new ReciteItemViewHolder(HomeReciteItemBinding.inflate(LayoutInflater.from(parent.getContext())));
            case 8:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_home_cell_title_gaiji, parent, false);
                return new CheckableViewHolder(view);
            // Type 9 reuses the ad-row layout but wraps it in EmptyViewHolder, whose fields are
            // looked up by id in that layout.
            case 9:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_flow_ad_item_for_home, parent, false);
                return new EmptyViewHolder(view);
            // Unknown types get an empty anonymous holder around a blank View rather than null;
            // bindViewHolder has no case for them, so they stay blank.
            default:
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
    }

    /**
     * Attaches a listener only when task is non-null, so a null task leaves the view's current
     * listener in place.
     */
    public static void bindClick(View target, final Runnable task) {
        if (task != null) {
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    task.run();
                }
            });
        }
    }

    /**
     * Colours a score label. A label containing a decoded marker gets one fixed colour. Otherwise
     * a decoded pattern is removed with replaceAll, which treats it as a regular expression, and
     * the rest must parse as a float or Float.parseFloat throws NumberFormatException. A null
     * label throws on contains.
     */
    public static void bindScore(String label, TextView view) {
        if (label.contains(StringDecoder.decode("", ""))) {
            view.setTextColor(ColorUtils.getColor2(2131099722));
        } else {
            label = label.replaceAll(StringDecoder.decode("", ""), "");
            if (label.length() > 0) {
                float score = Float.parseFloat(label);
                // Bands have inclusive upper bounds: up to 60, 65, 75, 85 and 95, then anything
                // above 95. For example, "72" lands in the third band, "60" in the first and
                // "95.5" in the last.
                if (score <= 60) {
                    view.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                } else if (score <= 65) {
                    view.setTextColor(ColorUtils.getColor2(2131099761));
                } else if (score <= 75) {
                    view.setTextColor(ColorUtils.getColor2(2131099711));
                } else if (score <= 85) {
                    view.setTextColor(ColorUtils.getColor2(2131099691));
                } else if (score <= 95) {
                    view.setTextColor(ColorUtils.getColor2(2131099734));
                } else {
                    view.setTextColor(ColorUtils.getColor2(2131099760));
                }
            } else {
                view.setTextColor(ColorUtils.getColor2(2131099722));
            }
        }
    }

    /**
     * Passes true for colorBackground; styleDifficulty's choice of text and resources depends only
     * on level.
     */
    public static void bindDifficulty(int level, TextView view) {
        styleDifficulty(level, view, true);
    }

    /**
     * Levels 98, 99, 100 and -1 are special codes. Each has its own string resource but the same
     * rank_1 background and text colour. Every other level is formatted into text and picks its
     * resources by arithmetic on the level.
     */
    public static void styleDifficulty(int level, TextView view, boolean colorBackground) {
        if (level == 99) {
            view.setText(2131821658);
            view.setBackgroundResource(R.drawable.shape_grammar_rank_1);
            view.setTextColor(ContextCompat.getColor(view.getContext(), 2131099996));
        } else if (level == 100) {
            view.setText(2131821657);
            view.setBackgroundResource(R.drawable.shape_grammar_rank_1);
            view.setTextColor(ContextCompat.getColor(view.getContext(), 2131099996));
        } else if (level == 98) {
            view.setText(2131821659);
            view.setBackgroundResource(R.drawable.shape_grammar_rank_1);
            view.setTextColor(ContextCompat.getColor(view.getContext(), 2131099996));
        } else if (level == -1) {
            view.setText(2131821656);
            view.setBackgroundResource(R.drawable.shape_grammar_rank_1);
            view.setTextColor(ContextCompat.getColor(view.getContext(), 2131099996));
        } else {
            // The level is formatted with JlptLevels.getLevelFormat() in the default locale.
            view.setText(String.format(JlptLevels.getLevelFormat(), level));
            // 背景与文字颜色资源按等级连续排列
            view.setBackgroundResource(2131231254 - level);
            view.setTextColor(ContextCompat.getColor(view.getContext(), 2131100001 - level));
        }
    }
}
