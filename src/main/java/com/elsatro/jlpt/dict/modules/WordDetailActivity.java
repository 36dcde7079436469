/*
 * Shows the detail page for one dictionary word. onCreate sets the layout and wires views in
 * initViews, then loadWordDetail builds a WordDetailBean off the main thread, either from
 * WordDatabase or from a JSON extra, and delivers it to this activity's own Subscriber callbacks.
 * onWordDetailLoaded fills the word, reading and tag views, adds a list header and hands the
 * explanation rows to ExplainAdapter. ExplainAdapter filters those rows by type level and lets
 * type-3 rows be expanded per parent or all at once. A scroll listener keeps a pinned snapshot of
 * a tagged row above the list, cached by adapter position in stickyDrawables, and every button and
 * row click is routed through onClick.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailItemBean;
import com.elsatro.jlpt.modules.setting.ErrorReport;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.SelectionViewUtils;
import com.elsatro.jlpt.utils.ad.ADManager;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import unnamed.AdBanner;
import unnamed.BaseWordDetailFragment;
import unnamed.ExplainHighlighter;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import org.reactivestreams.Subscription;
import org.reactivestreams.Subscriber;
import unnamed.ScreenMetrics;
import unnamed.TagBinder;
import unnamed.TipOverlay;
import unnamed.BlurUtil;
import unnamed.DeviceUtils;
import unnamed.HeaderFooterAdapter;
import unnamed.WordDatabase;
import unnamed.WordDetailFragment;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.RecyclerViewHelper;

/**
 * The activity is its own Subscriber so that loadWordDetail can subscribe with this; onSubscribe
 * asks for a single item and onNext casts it to WordDetailBean.
 */
public class WordDetailActivity extends BaseTextSelectionActivity
    implements SelectionViewUtils.SelectionListener,
    View.OnClickListener,
    Subscriber {

  /**
   * Keys are decoded once, at class load; the launch methods write the word, word id, word book id
   * and from-paper extras, while EXTRA_DETAIL_JSON is only read here.
   */
  public static final String extraStringPlaceholderV1 = StringDecoder.decode("", "");
  public static final String EXTRA_WORD = StringDecoder.decode("", "");
  public static final String EXTRA_WORD_ID = StringDecoder.decode("", "");
  public static final String EXTRA_FROM_PAPER = StringDecoder.decode("", "");
  public static final String EXTRA_WORD_BOOK_ID = StringDecoder.decode("", "");
  public static final String EXTRA_DETAIL_JSON = StringDecoder.decode("", "");
  /**
   * Preference holding whether type-3 example rows start hidden; read by isExamplesCollapsed and
   * written by toggleLevel through setExamplesCollapsed.
   */
  public static final String PREF_COLLAPSE_EXAMPLES = StringDecoder.decode("", "");

  public RecyclerView recyclerView;
  public ExplainAdapter adapter;
  public FixedLinearLayoutManager layoutManager;

  public TextView wordText;
  public TextView readingText;
  public TextView tagText;
  public View speakButton;
  public ImageView favoriteIcon;
  /**
   * The global expand/collapse arrow; it is rotated 0 degrees while examples show and 180 degrees
   * while they are hidden.
   */
  public ImageView expandToggle;   // 显示全部释义
  public ImageView stickyHeader;
  public ImageView noteIcon;
  public View notePanel;
  public View errorReportButton;
  /**
   * Maps the adapter position of a captured tagged row to its BitmapDrawable snapshot; entries are
   * added in updateStickyHeader and pruned by trimStickyDrawables.
   */
  public final SparseArray stickyDrawables = new SparseArray<>();
  /**
   * The tagged view captured last, so a new bitmap is only taken when findViewWithTag returns a
   * different view.
   */
  public View lastStickyView;
  public Drawable lastStickyDrawable;
  /**
   * Set only in onWordDetailLoaded; until then it is null and the click branches that need a word
   * return early.
   */
  public WordBean currentWord;

  /**
   * The default of false means examples are shown when the preference has never been written.
   */
  public static boolean isExamplesCollapsed() {
    return PreferenceStore.getInstance().getBoolean(PREF_COLLAPSE_EXAMPLES, false);
  }

  /**
   * True stores the collapsed state, which toggleLevel passes when it switches to level 2.
   */
  public static void setExamplesCollapsed(boolean completeExplain) {
    PreferenceStore.getInstance().putBoolean(PREF_COLLAPSE_EXAMPLES, completeExplain);
  }

  /**
   * Passes a null word id and a false from-paper flag.
   */
  public static void launch(Activity activity, String word, long wordBookId) {
    launchWithId(activity, null, word, wordBookId);
  }

  public static void launchWithId(
      Activity activity, String wordId, String word, long wordBookId) {
    launchWithFlag(activity, wordId, word, wordBookId, false);
  }

  // fromPaper 为 true 时显示确认按钮，并在关闭时回传 RESULT_OK
  public static void launchWithFlag(
      Activity activity,
      String wordId,
      String word,
      long wordBookId,
      boolean fromPaper) {
    // Started with startActivity, so the caller receives no result and the RESULT_OK set in finish
    // only reaches callers that use launchForResultWithFlag.
    Intent intent = new Intent(activity, WordDetailActivity.class);
    intent.putExtra(EXTRA_WORD_ID, wordId);
    intent.putExtra(EXTRA_WORD, word);
    intent.putExtra(EXTRA_WORD_BOOK_ID, wordBookId);
    intent.putExtra(EXTRA_FROM_PAPER, fromPaper);
    activity.startActivity(intent);
  }

  // 以 startActivityForResult 方式显示单词详情
  public static void launchForResult(
      Activity activity,
      String wordId,
      String word,
      long wordBookId,
      int requestCode) {
    launchForResultWithFlag(activity, wordId, word, wordBookId, requestCode, false);
  }

  /**
   * Puts the same extras as launchWithFlag but starts for a result, so the caller's
   * onActivityResult sees requestCode and any RESULT_OK set by finish or the favorite button.
   */
  public static void launchForResultWithFlag(
      Activity activity,
      String wordId,
      String word,
      long wordBookId,
      int requestCode,
      boolean fromPaper) {
    Intent intent = new Intent(activity, WordDetailActivity.class);
    intent.putExtra(EXTRA_WORD_ID, wordId);
    intent.putExtra(EXTRA_WORD, word);
    intent.putExtra(EXTRA_WORD_BOOK_ID, wordBookId);
    intent.putExtra(EXTRA_FROM_PAPER, fromPaper);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public View getTouchTargetRoot() {
    return getWindow().getDecorView();
  }

  @Override
  public void onSelectionStarted() {
    super.onSelectionStarted();
  }

  /**
   * allItems keeps every explanation row and visibleItems the filtered subset shown;
   * HeaderFooterAdapter puts headers first, so any method that converts between adapter positions
   * and visibleItems indexes adds or subtracts getHeaderCount.
   */
  public static class ExplainAdapter extends HeaderFooterAdapter {
    public static final String TAG = StringDecoder.decode("", "");
    public ArrayList<WordDetailItemBean> allItems = new ArrayList<>();
    public ArrayList<WordDetailItemBean> visibleItems = new ArrayList<>();

    public String wordId;
    public String word;
    public View.OnClickListener clickListener;
    /**
     * Highest item type that refreshVisibleItems keeps: 3 shows example rows and 2 hides them; the
     * start value comes from the saved preference.
     */
    public int visibilityLevel = isExamplesCollapsed() ? 2 : 3;
    /**
     * Left padding in pixels for type-1, type-2 and type-3 rows respectively, filled in by
     * initItems.
     */
    public int indentType0;
    public int indentType1;
    public int indentType2;
    public boolean hasType0 = false;
    public boolean hasType1 = false;
    public boolean hasType2 = false;
    public boolean hasType3 = false;
    /**
     * Read once when the adapter is built and passed to every ExampleHolder bind to decide whether
     * furigana is shown.
     */
    public boolean optionEnabled = SettingActivity.isOptionEEnabled();

    /**
     * A null list leaves both lists empty and skips initItems; the activity builds the adapter
     * this way and fills it later through setData.
     */
    public ExplainAdapter(ArrayList explainList, View.OnClickListener clickListener) {
      this.clickListener = clickListener;
      if (explainList != null) {
        allItems.addAll(explainList);
        initItems();
      }
    }

    @Override
    public int getDataCount() {
      return visibleItems.size();
    }

    @Override
    public int getDataItemViewType(int position) {
      // The view type is the item's own type number, which createDataViewHolder maps to one of
      // four holders.
      return visibleItems.get(position).getType();
    }

    @Override
    public void bindDataItem(
        RecyclerView.ViewHolder holder, int position) {
      // position indexes visibleItems directly.
      WordDetailItemBean item = visibleItems.get(position);

      if (holder instanceof ContentHolder) {
        ((ContentHolder) holder).bind(item, position, wordId);
      }

      else if (holder instanceof TypeOneHolder) {
        ((TypeOneHolder) holder).bind(item, position, wordId, indentType0);
      }

      else if (holder instanceof TypeTwoHolder) {
        ((TypeTwoHolder) holder).bind(item, position, wordId, indentType1);
      }

      else if (holder instanceof ExampleHolder) {
        ((ExampleHolder) holder).bind(item, position, wordId, indentType2, word, optionEnabled);
      }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(
        ViewGroup parent, int viewType) {
      // Any type outside 0 to 3 falls through and returns null.
      switch (viewType) {
        case 0: // 第一类释义
          return new ContentHolder(
              LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.item_word_detail_explain, parent, false),
              clickListener);
        case 1:
          return new ExplainAdapter.TypeOneHolder(
              LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.item_word_detail_explain_type, parent, false),
              clickListener);
        case 2:
          return new TypeTwoHolder(
              LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.item_word_detail_explain_type2, parent, false),
              clickListener);
        case 3: // 日语例句
          return new ExampleHolder(
              LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.item_word_detail_explain_type3, parent, false),
              clickListener);
      }
      return null;
    }

    // 获取第一个已展开子项的位置
    public int getFirstExpandedPosition() {
      // Returns the adapter position of the first visible row whose children are shown; for
      // example, with one header and that row at visibleItems index 2 the result is 3.
      // Integer.MAX_VALUE when there is none, so updateStickyHeader always hides the pinned image.
      for (int i = 0; i < visibleItems.size(); i++) {
        if (visibleItems.get(i).isHasChild()
            && visibleItems.get(i).isChildVisible()) {
          return i + getHeaderCount();
        }
      }
      return Integer.MAX_VALUE;
    }

    public boolean isAllVisible() {
      // Compares sizes only, so it is true whenever no row is filtered out.
      return visibleItems.size() == allItems.size();
    }

    public boolean hasVisibleExamples() {
      for (WordDetailItemBean item : visibleItems) {
        if (item.getType() == 3) {
          return true;
        }
      }
      return false;
    }

    public boolean hasExamples() {
      return hasType3;
    }

    /**
     * One pass records which types are present and sets each item's child flag from the saved
     * preference, then the indents are summed and visibleItems is rebuilt.
     */
    public final void initItems() {
      for (WordDetailItemBean item : allItems) {
        switch (item.getType()) {
          case 0:
            hasType0 = true;
            break;
          case 1:
            hasType1 = true;
            break;
          case 2:
            hasType2 = true;
            break;
          case 3:
            hasType3 = true;
            break;
        }

        // Every item's expand state follows the preference, so the expand icons agree with whether
        // level 2 or 3 filtering is in effect.
        item.setChildVisible(!isExamplesCollapsed());
      }

      // Each type present adds 10dp to the indent of the deeper levels; for example, with types 0
      // and 2 but no type 1, type-1 and type-2 rows get 10dp and type-3 rows get 20dp.
      if (hasType0) {
        indentType0 = indentType1 =
                indentType2 = ScreenMetrics.getInstance().dpToPx(10);
      } else {
        indentType0 = indentType1 = indentType2 = 0;
      }

      if (hasType1) {
        indentType1 += ScreenMetrics.getInstance().dpToPx(10);
        indentType2 += ScreenMetrics.getInstance().dpToPx(10);
      }

      if (hasType2) {
        indentType2 += ScreenMetrics.getInstance().dpToPx(10);
      }

      refreshVisibleItems();
    }

    /**
     * The type flags are cleared before initItems derives them again; a null list does nothing,
     * and passing the list already held as allItems skips the rebuild and only notifies.
     */
    public void setData(ArrayList explainList) {
      hasType0 = hasType1 = hasType2 = false;

      if (explainList != null) {
        if (explainList != allItems) {
          allItems.clear();
          allItems.addAll(explainList);
          initItems();
        }

        notifyDataSetChanged();
      }
    }

    public void clearData() {
      allItems.clear();
      visibleItems.clear();
      notifyDataSetChanged();
    }

    /**
     * Both values are read by the holders at bind time, not when they are set.
     */
    public void setWordInfo(String wordId, String word) {
      this.wordId = wordId;
      this.word = word;
    }

    /**
     * Expanding copies the unbroken run of type-3 items that follow item in allItems and inserts
     * it just after item in visibleItems; collapsing removes the unbroken type-3 run after item in
     * visibleItems. Range notifications add the header count so the right rows animate.
     */
    public final void setChildrenVisible(WordDetailItemBean item, boolean allDisplay) {
      item.setChildVisible(allDisplay);

      ArrayList<WordDetailItemBean> subItems = new ArrayList<>();
      if (allDisplay) { // 显示三级释义
        // 找到它所有的子项，然后插入进列表
        int i = allItems.indexOf(item);
        // For example, with allItems [A(1), x(3), y(3), B(1)], expanding A collects x and y and
        // stops at B.
        while (++i < allItems.size()) {
          if (allItems.get(i).getType() == 3) {
            subItems.add(allItems.get(i));
          } else {
            break;
          }
        }

        int position = visibleItems.indexOf(item) + 1;
        if (position == visibleItems.size()) {
          visibleItems.addAll(subItems);
        } else {
          visibleItems.addAll(position, subItems);
        }

        // For example, with one header and the item at visible index 4 holding two children,
        // position is 5 and rows are inserted at adapter positions 6 and 7.
        notifyItemRangeInserted(getHeaderCount() + position, subItems.size());
        return;
      }

      // 收起三级释义
      int index = visibleItems.indexOf(item) + 1;
      // start keeps the first removed index for the removal notice, since index moves on as the
      // run is scanned.
      int start = index;
      while (index < visibleItems.size()
          && visibleItems.get(index).getType() == 3) {
        subItems.add(visibleItems.get(index));
        ++index;
      }

      visibleItems.removeAll(subItems);
      notifyItemRangeRemoved(getHeaderCount() + start, subItems.size());
    }

    /**
     * Flips the level between 3 and 2, sets the child flag on the rows visible before refiltering,
     * saves the collapsed state and rebinds everything; returns true when example rows are now
     * shown.
     */
    public boolean toggleLevel() {
      if (visibilityLevel == 3) {
        visibilityLevel = 2;
        for (WordDetailItemBean item : visibleItems) {
          item.setChildVisible(false);
        }
      } else {
        visibilityLevel = 3;
        for (WordDetailItemBean item : visibleItems) {
          item.setChildVisible(true);
        }
      }

      refreshVisibleItems();
      setExamplesCollapsed(visibilityLevel == 2);
      notifyDataSetChanged();
      return visibilityLevel == 3;
    }

    public boolean toggleChildrenAt(int index) {
      // index is an adapter position, so the header count is subtracted to reach visibleItems.
      return toggleChildren(visibleItems.get(index - getHeaderCount()));
    }

    /**
     * Returns the new expanded state; rows without children return false and nothing changes.
     */
    public boolean toggleChildren(WordDetailItemBean item) {
      if (item.isHasChild()) {
        // 判断更多日语例句要收起
        if (item.isChildVisible()) {
          setChildrenVisible(item, false);
          return false;
        } else {
          setChildrenVisible(item, true);
          return true;
        }
      }
      return false;
    }

    /**
     * Only records the level, without refiltering or notifying; onClick uses it to keep the global
     * toggle in step after per-row toggles.
     */
    public void setLevel(int visibilityLevel) {
      this.visibilityLevel = visibilityLevel;
    }

    /**
     * Keeps each item whose type is at most visibilityLevel, so level 2 drops type-3 rows; a fresh
     * list replaces visibleItems and callers must notify the adapter themselves.
     */
    public final void refreshVisibleItems() {
      ArrayList<WordDetailItemBean> tempList = new ArrayList<>();
      for (int i = 0; i < allItems.size(); i++) {
        if (allItems.get(i).getType()
            <= visibilityLevel) {
          tempList.add(allItems.get(i));
        }
      }
      visibleItems = tempList;
    }

    /**
     * Holder for type-0 rows; content clicks go to the listener handed to the adapter.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {
      public TextView contentView;

      public ContentHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        contentView = itemView.findViewById(R.id.content);
        contentView.setOnClickListener(clickListener);
      }

      public void bind(WordDetailItemBean explainItem, int position,
          String wordId) {
        contentView.setText(explainItem.getContent());

        // Rows with children store their item as the tag and others clear it, because holders are
        // recycled across rows and would otherwise keep a stale item.
        if (explainItem.isHasChild()) {
          contentView.setTag(explainItem);
          contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, explainItem
              .isChildVisible() ? R.drawable.ic_expand_list : R.drawable
              .ic_collapse_list, 0);
        } else {
          contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
          contentView.setTag(null);
        }

        // The selection id is position plus 300; the other holders use offsets 400, 500, 600 and
        // 700.
        SelectionViewUtils.setContent(contentView,
            SelectionViewUtils.formatText(wordId, 2),
            position + 300);
      }
    }

    /**
     * Holder for type-1 rows; title and expand icon clicks go to the shared listener, and the row
     * view carries a fixed decoded tag.
     */
    public static class TypeOneHolder extends RecyclerView.ViewHolder {
      public ImageView expandIcon;
      public TextView titleView;

      public TypeOneHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        titleView.setOnClickListener(clickListener);
        expandIcon = itemView.findViewById(R.id.expand_item_icon);
        expandIcon.setOnClickListener(clickListener);
        itemView.setTag(StringDecoder.decode("", ""));
      }

      public void bind(WordDetailItemBean explainItem, int position,
          String wordId, int indentWidth) {
        // Only the left padding changes, set to this level's indent.
        itemView.setPadding(indentWidth, itemView.getPaddingTop(),
            itemView.getPaddingRight(), itemView.getPaddingBottom());

        titleView.setText(explainItem.getContent());
        if (explainItem.isHasChild()) {
          // onClick reads this tag from expand_item_icon clicks to find the item to toggle; a null
          // tag makes that click do nothing.
          expandIcon.setTag(explainItem);
          expandIcon.setImageResource(explainItem.isChildVisible()
              ? R.drawable.ic_expand_list : R.drawable.ic_collapse_list);
        } else {
          expandIcon.setImageResource(0);
          expandIcon.setTag(null);
        }

        SelectionViewUtils.setContent(titleView,
            SelectionViewUtils.formatText(wordId, 2),
            position + 400);
      }
    }

    /**
     * Holder for type-3 example rows: the Japanese sentence from getContentJ, a speak button and
     * the normalized translation from getContentC.
     */
    public static class ExampleHolder extends RecyclerView.ViewHolder {
      public ImageView speakButton;
      public TextView jpText;
      public TextView cnText;

      public ExampleHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        jpText = itemView.findViewById(R.id.jpText);
        speakButton = itemView.findViewById(R.id.example_speak_button);
        speakButton.setOnClickListener(listener);
        cnText = itemView.findViewById(R.id.cnText);
      }

      public void bind(WordDetailItemBean explainItem, int position,
          String wordId, int indentWidth, String keyword,
          boolean optionEnabled) {
        jpText.setText(explainItem.getContentJ());
        // Stores the looked-up word on the sentence view under the selection keyword tag.
        jpText.setTag(R.id.text_selection_keyword_tag, keyword);
        if (optionEnabled) {
          DictStringUtils.showFurigana(jpText, true, false);
        }
        // The example_speak_button branch of onClick reads this String and speaks it.
        speakButton.setTag(explainItem.getContentJ());
        cnText.setText(DictStringUtils.normalizeText(explainItem.getContentC()));

        SelectionViewUtils.setContent(jpText,
            SelectionViewUtils.formatText(wordId, 2),
            position + 600);
        SelectionViewUtils.setContent(cnText,
            SelectionViewUtils.formatText(wordId, 2),
            position + 700);

        itemView.setPadding(indentWidth, itemView.getPaddingTop(),
            itemView.getPaddingRight(), itemView.getPaddingBottom());
      }
    }

    /**
     * Holder for type-2 rows, laid out like TypeOneHolder but bound to sub_title with selection
     * offset 500.
     */
    public static class TypeTwoHolder extends RecyclerView.ViewHolder {
      public ImageView expandIcon;
      public TextView titleView;

      public TypeTwoHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        titleView = itemView.findViewById(R.id.sub_title);
        titleView.setOnClickListener(clickListener);
        expandIcon = itemView.findViewById(R.id.expand_item_icon);
        expandIcon.setOnClickListener(clickListener);
        itemView.setTag(StringDecoder.decode("", ""));
      }

      public void bind(WordDetailItemBean explainItem, int position,
          String wordId, int indentWidth) {
        itemView.setPadding(indentWidth, itemView.getPaddingTop(),
            itemView.getPaddingRight(), itemView.getPaddingBottom());

        titleView.setText(explainItem.getContent());
        if (explainItem.isHasChild()) {
          expandIcon.setTag(explainItem);
          expandIcon.setImageResource(explainItem.isChildVisible()
              ? R.drawable.ic_expand_list : R.drawable.ic_collapse_list);
        } else {
          expandIcon.setImageResource(0);
          expandIcon.setTag(null);
        }

        SelectionViewUtils.setContent(titleView,
            SelectionViewUtils.formatText(wordId, 2),
            position + 500);
      }
    }
  }

  /**
   * Called after the header texts are set; a null readingText means the views were never set up,
   * and with the setting off nothing plays.
   */
  public final void autoPlayIfEnabled() {
    if (readingText == null) {
      return;
    }
    if (!SettingActivity.isOptionREnabled()) {
      return;
    }
    // performClick runs onClick's speak_button branch, which needs currentWord, so this must
    // follow its assignment in onWordDetailLoaded.
    speakButton.performClick();
  }

  /**
   * Without a JSON extra the detail is looked up in WordDatabase, by key when the EXTRA_WORD value
   * is present and through findWordDetail otherwise; with a JSON extra it is parsed instead. The
   * work runs on the io scheduler and the bean reaches onNext on the main thread.
   */
  public final void loadWordDetail() {
    String wordId = getIntent().getStringExtra(EXTRA_WORD);
    String detail = getIntent().getStringExtra(EXTRA_DETAIL_JSON);
    // A null extra becomes an empty string because Flowable.just rejects null.
    if (TextUtils.isEmpty(wordId)) {
      wordId = "";
    }

    // The overlay is removed in onWordDetailLoaded or onError.
    TipOverlay.getInstance().show(this);

    (TextUtils.isEmpty(detail) ?
        Flowable.just(wordId).map(new Function<String, WordDetailBean>() {
          @Override
          public WordDetailBean apply(String wordId) {
            return TextUtils.isEmpty(wordId) ? WordDatabase
                .getInstance().findWordDetail(getIntent().getStringExtra(
                        StringDecoder.decode("", "")),
                    getIntent().getLongExtra(StringDecoder.decode("", ""), 0)) :
                WordDatabase.getInstance().findWordDetailByKey(wordId, getIntent()
                    .getLongExtra(StringDecoder.decode("", ""), 0));
          }
        }) :
        Flowable.just(detail).map(new Function<String, WordDetailBean>() {
          @Override
          public WordDetailBean apply(String string) {
            WordDetailBean bean = (WordDetailBean) JsonUtils.getInstance()
                .fromJson(string, WordDetailBean.class);
            // The adapter rows for the parsed bean come from DictStringUtils.buildDetailItems.
            bean.setExplainList(DictStringUtils.buildDetailItems(bean));
            return bean;
          }
        }))
        .map(new Function<WordDetailBean, WordDetailBean>() {
          @Override
          public WordDetailBean apply(WordDetailBean
                                         wordDetailBean) {
            if (TextUtils.isEmpty(wordDetailBean.getW())) {
            }
            return wordDetailBean;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this);
  }

  /**
   * Adds a header row to the adapter, which shifts every data row by one in getHeaderCount, then
   * binds the explanation, word count, related-word and note panels for this word.
   */
  public final void addHeaderView(WordBean wordBean) {
    View headerView = LayoutInflater.from(this)
        .inflate(R.layout.view_word_ask_question, recyclerView, false);
    adapter.addHeader(headerView);

    BaseWordDetailFragment.bindExplainHighlight(this,
        this, wordBean, headerView.findViewById(R.id.explain_panel),
        (TextView) headerView.findViewById(R.id.explain_count));
    BaseWordDetailFragment.bindWordCount(this, this,
        wordBean, headerView.findViewById(R.id.word_count_panel),
        (TextView) headerView.findViewById(R.id.word_count));
    BaseWordDetailFragment.bindRelatedWords(this, this,
        wordBean, headerView.findViewById(R.id.word_relationship_panel),
        (TextView) headerView.findViewById(R.id.word_relationship));

    // The note panel lives in the list header; note_icon and save_note clicks both toggle it.
    notePanel = headerView.findViewById(R.id.note_panel);
    notePanel.findViewById(R.id.save_note).setOnClickListener(this);
    BaseWordDetailFragment.bindWordNote(this, wordBean,
        notePanel, noteIcon);
  }

  @Override
  public boolean isImmersiveEnabled() {
    // Reads a decoded preference key, defaulting to false.
    return PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
  }

  /**
   * Builds the adapter with no data so the list exists before loading; setData fills it once the
   * bean arrives.
   */
  private void initViews() {
    if (ADManager.getInstance().shouldShowAds()) {
      AdBanner adBanner = new AdBanner(
          findViewById(R.id.ad_banner_container));
      adBanner.show(this);
    }

    findViewById(R.id.back).setOnClickListener(this);

    expandToggle = findViewById(R.id.expand_toggle);
    expandToggle.setOnClickListener(this);

    // The arrow starts at the saved state: 0 degrees when examples show, 180 degrees when
    // collapsed.
    if (!isExamplesCollapsed()) {
      expandToggle.animate()
          .setDuration(300).rotation(0f).start();
    } else {
      expandToggle.animate()
          .setDuration(300).rotation(180f).start();
    }

    stickyHeader = findViewById(R.id.sticky_header);
    stickyHeader.setOnClickListener(this);

    noteIcon = findViewById(R.id.note_icon);
    noteIcon.setOnClickListener(this);

    errorReportButton = findViewById(R.id.actionbar_report);
    errorReportButton.setOnClickListener(this);

    tagText = findViewById(R.id.tag);
    recyclerView = findViewById(R.id.rv_detail);
    RecyclerViewHelper.setup(recyclerView);

    layoutManager = new FixedLinearLayoutManager(
        getApplicationContext(), RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);

    recyclerView.setItemAnimator(new DefaultItemAnimator());
    // The activity is the click listener for every holder, so row clicks arrive in onClick.
    recyclerView.setAdapter(adapter = new ExplainAdapter(null,
        WordDetailActivity.this));
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        updateStickyHeader(recyclerView);
      }
    });

    wordText = findViewById(R.id.word);
    readingText = findViewById(R.id.reading);
    speakButton = findViewById(R.id.speak_button);
    speakButton.setOnClickListener(this);
    // A long press speaks the word through speakWordItemWithFlag with true, while a short press
    // goes through onClick to speakWordItem.
    speakButton.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (currentWord != null) {
          speakWordItemWithFlag(currentWord, true);
        }
        return true;
      }
    });
    favoriteIcon = findViewById(R.id.favorite_icon);
    favoriteIcon.setOnClickListener(this);

    // The confirm button is shown only for the from-paper launch; its click goes back, and finish
    // then sets RESULT_OK.
    if (getIntent().getBooleanExtra(EXTRA_FROM_PAPER, false)) {
      findViewById(R.id.confirm_known)
          .setVisibility(View.VISIBLE);
      findViewById(R.id.confirm_known)
          .setOnClickListener(this);
    }
  }

  // 移除当前首个可见位置之后缓存的吸顶图片
  public final void trimStickyDrawables() {
    int firstPosition =
        layoutManager.findFirstVisibleItemPosition();
    for (int i = stickyDrawables.size() - 1; i >= 0; --i) {
      if (stickyDrawables.keyAt(i) > firstPosition) {
        stickyDrawables.remove(stickyDrawables.keyAt(i));
      }
    }
  }

  /**
   * Hides the pinned image above the first expanded parent; with no tagged row on screen it shows
   * the snapshot with the largest key below the first visible position. Otherwise it captures the
   * tagged row when it changed and either pushes the older snapshot up, hides, or shows the row's
   * own snapshot, depending on the row's top.
   */
  public final void updateStickyHeader(RecyclerView recyclerView) {
    int firstPositionV1 =
        layoutManager.findFirstVisibleItemPosition();

    if (firstPositionV1 < adapter.getFirstExpandedPosition()) {
      stickyHeader.setVisibility(View.INVISIBLE);
      return;
    }

    View firstView = recyclerView.findViewWithTag(
        StringDecoder.decode("", ""));
    if (firstView == null) {
      for (int k = stickyDrawables.size() - 1; k >= 0; --k) {
        // SparseArray keeps its keys sorted in ascending order, so the reverse scan finds the
        // largest key below the first visible position.
        if (stickyDrawables.keyAt(k) < firstPositionV1) {
          stickyHeader.setImageDrawable((Drawable) stickyDrawables
              .valueAt(k));
          break;
        }
      }

      stickyHeader.setTranslationY(0);
      stickyHeader.setVisibility(View.VISIBLE);
      return;
    }

    if (firstView != lastStickyView) {
      lastStickyDrawable = new BitmapDrawable(
          BlurUtil.captureView(firstView));
      // The snapshot is keyed by the captured row's adapter position.
      stickyDrawables.put(recyclerView.getChildAdapterPosition(firstView),
          lastStickyDrawable);
      lastStickyView = firstView;
    }

    // While the tagged row is below the top, the previous snapshot slides up with it; for example,
    // with a 60px image and a row top of 40, translationY is -20, and a top of 80 leaves it at 0.
    if (firstView.getTop() > 0) {
      for (int i = stickyDrawables.size() - 1; i >= 0; --i) {
        if (stickyDrawables.keyAt(i) < firstPositionV1) {
          stickyHeader.setImageDrawable((Drawable) stickyDrawables.valueAt(i));
          break;
        }
      }

      if (firstView.getTop() > stickyHeader.getMeasuredHeight()) {
        stickyHeader.setTranslationY(0);
      } else {
        stickyHeader.setTranslationY(firstView.getTop() - stickyHeader
            .getMeasuredHeight());
      }

      stickyHeader.setVisibility(View.VISIBLE);
    } else if (firstView.getTop() == 0) {
      stickyHeader.setVisibility(View.INVISIBLE);
    } else {
      // Once the row has scrolled past the top, its own snapshot is pinned.
      stickyHeader.setImageDrawable(lastStickyDrawable);
      stickyHeader.setTranslationY(0);
      stickyHeader.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void finish() {
    // Every close path, including back, returns RESULT_OK for the from-paper launch.
    if (getIntent().getBooleanExtra(EXTRA_FROM_PAPER, false)) {
      setResult(RESULT_OK);
    }
    super.finish();
  }

  @Override
  public void onSelectionHide() {
    super.onSelectionHide();
  }

  @Override
  public void onClick(View view) {
    // When a view carries a value under debounce_tag, that one click is consumed and the mark
    // cleared.
    if (view.getTag(R.id.debounce_tag) != null) {
      view.setTag(R.id.debounce_tag, null);
      return;
    }

    switch (view.getId()) {
      case R.id.back:
        onBackPressed();
        break;
      case R.id.expand_toggle:
        // Snapshots after the first visible row are dropped first, because toggleLevel changes the
        // positions after it.
        trimStickyDrawables();
        if (adapter.toggleLevel()) {
          view.animate().setDuration(300).rotation(0f).start();
        } else {
          view.animate().setDuration(300).rotation(180f).start();
          // Collapsing all clears every expanded state, so no pinned image applies.
          stickyHeader.setVisibility(View.INVISIBLE);
        }
        break;
      case R.id.explain_count:
        if (currentWord == null) {
          return;
        }
        // Opens WordTransformActivity only when the tag holds a HighlightInfo.
        if (view.getTag() != null
            && view.getTag() instanceof ExplainHighlighter.HighlightInfo) {
          WordTransformActivity.launch(this, currentWord.getW(),
              (ExplainHighlighter.HighlightInfo) view.getTag());
        }
        break;
      case R.id.word_count:
        BaseWordDetailFragment.handleNoteClick(view, this);
        break;
      case R.id.word_relationship:
        BaseWordDetailFragment.handleNoteClick(view, this);
        break;
      case R.id.speak_button:
        if (currentWord == null) {
          return;
        }
        speakWordItem(currentWord);
        break;
      case R.id.example_speak_button:
        if (view.getTag() != null && view.getTag() instanceof String) {
          speakSentenceText((String) view.getTag());
        }
        break;
      case R.id.confirm_known:
        onBackPressed();
        break;
      case R.id.note_icon:
        if (currentWord == null) {
          return;
        }
        BaseWordDetailFragment.toggleNoteView(this,
            view, notePanel);
        break;
      case R.id.save_note:
        if (currentWord == null) {
          return;
        }
        BaseWordDetailFragment.toggleNoteView(this,
            noteIcon, notePanel);
        break;
      case R.id.sticky_header:// 点击后切换吸顶项的子项显示
        // Takes the cached snapshot with the largest key at or before the first visible position
        // as the pinned parent row and toggles its children.
        int firstPosition =
            layoutManager.findFirstVisibleItemPosition();

        for (int j = stickyDrawables.size() - 1; j >= 0; --j) {
          if (stickyDrawables.keyAt(j) <= firstPosition) {
            int stickyItemPosition = stickyDrawables.keyAt(j);

            // 清除之后位置收集的 bitmap
            trimStickyDrawables();

            adapter.toggleChildrenAt(stickyItemPosition);

            // Posted so the pinned image is recomputed after RecyclerView has applied the change.
            recyclerView.post(new Runnable() {
              @Override
              public void run() {
                updateStickyHeader(recyclerView);
              }
            });
            return;
          }
        }
        break;
      case R.id.favorite_icon:
        // Changing favorites requires a login; without one the login prompt is shown and nothing
        // else happens.
        if (!PreferenceStore.getInstance().isLoggedIn()) {
          LoginActivity.promptLogin(this);
          return;
        }

        if (currentWord == null) {
          return;
        }

        // Set before the change so a caller waiting for a result learns that the favorite state
        // may have changed.
        setResult(RESULT_OK);

        final WordBookBean wordBookBean =
            new WordBookBean(currentWord.getW(),
                currentWord.getId(), getIntent()
                .getLongExtra(EXTRA_WORD_BOOK_ID, 0));
        // A null tag means the word is not in a word book (see loadFavoriteState), so this adds
        // it; otherwise it removes it, and the icon and tag change only when the database call
        // returns true.
        if (favoriteIcon.getTag() == null) {
          wordBookBean.setExplain(DictStringUtils
              .toDisplayText(currentWord));
          // With select-all enabled, the bean goes to WordDetailFragment.showWordDetail and is not
          // added here.
          if (WordCategoryListActivity
              .isSelectAllEnabled()) {
            WordDetailFragment.showWordDetail(this,
                wordBookBean);
            return;
          }

          if (DatabaseUtils
              .getInstance()
              .addToWordBook(wordBookBean)) {
            favoriteIcon.setTag(1);
            favoriteIcon.setImageResource(R.drawable.ic_favorite);
          }
        } else {
          if (DatabaseUtils.getInstance()
              .removeFromWordBook(wordBookBean.getWord(), wordBookBean
                  .getWordType())) {
            favoriteIcon.setTag(null);
            favoriteIcon.setImageResource(R.drawable.ic_favorite_border);
          }
        }
        break;
      case R.id.expand_item_icon:
        trimStickyDrawables();
        if (view.getTag() instanceof WordDetailItemBean) {
          WordDetailItemBean item = (WordDetailItemBean) view.getTag();
          // The icon is redrawn directly with the new state, without waiting for a rebind.
          boolean openChildren = adapter.toggleChildren(item);

          if (view instanceof ImageView) {
            ((ImageView) view).setImageResource((openChildren ? R
                .drawable.ic_expand_list : R.drawable.ic_collapse_list));
          }

          // Keeps the global level in step with per-row toggles: toggleLevel flips on level == 3,
          // so a level left at 2 after every row was opened by hand would make the next press
          // expand again.
          if (openChildren) {
            // 如果已全部展开，需要设置展开等级
            if (adapter.isAllVisible()) {
              adapter.setLevel(3);
              expandToggle.animate().setDuration(300)
                  .rotation(0f).start();
            }
          } else {
            // 如果已全部收起，需要设置展开等级
            if (!adapter.hasVisibleExamples()) {
              adapter.setLevel(2);
              expandToggle.animate().setDuration(300)
                  .rotation(180f).start();
            }
          }

          recyclerView.post(new Runnable() {
            @Override
            public void run() {
              updateStickyHeader(recyclerView);
            }
          });
          return;
        }

        break;
      case R.id.actionbar_report:
        // The report title is formatted with the word's id, and getW() is passed as the second
        // argument.
        if (currentWord == null) {
          return;
        }
        ErrorReport.launchWithTitle(this, String
                .format(StringDecoder.decode("", ""),
                    currentWord.getId()),
            currentWord.getW());
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // DeviceUtils chooses between the two layouts.
    setContentView(DeviceUtils
        .selectLayout(R.layout.activity_word_detail, R.layout
            .fake_activity_word_detail));

    // Views are wired before loading, because the load callbacks write into them.
    initViews();
    loadWordDetail();
  }

  @Override
  public void onNext(Object wordDetailBean) {
    // The single emitted item is always a WordDetailBean from loadWordDetail.
    onWordDetailLoaded((WordDetailBean) wordDetailBean);
  }

  @Override
  public void onDismiss() {
  }

  /**
   * Removes the overlay first; an empty getW() value leaves the page unfilled.
   */
  public void onWordDetailLoaded(WordDetailBean wordDetailBean) {
    TipOverlay.getInstance().removeImmediately();
    if (TextUtils.isEmpty(wordDetailBean.getW())) {
      return;
    }

    // Set before the favorite lookup and the auto-play, both of which rely on the current word.
    currentWord = wordDetailBean;

    loadFavoriteState(wordDetailBean);

    // Part 0 goes to the word view and part 1 to the reading view.
    String[] splitWordParts = DictStringUtils
        .splitWordParts(wordDetailBean);
    wordText.setText(splitWordParts[0]);
    readingText.setText(splitWordParts[1]);
    autoPlayIfEnabled();
    TagBinder.bind(wordDetailBean.getTag(), tagText, 1, true, true);
    // The header is added on each load, before the rows are set.
    addHeaderView(wordDetailBean);

    // A null or empty list leaves the adapter untouched and the arrow's visibility unchanged.
    if (wordDetailBean.getExplainList() != null
        && wordDetailBean.getExplainList().size() > 0) {
      adapter.setData(wordDetailBean.getExplainList());

      // The global arrow only appears when at least one example row exists.
      if (adapter.hasExamples()) {
        expandToggle.setVisibility(View.VISIBLE);
      } else {
        expandToggle.setVisibility(View.GONE);
      }

      adapter.setWordInfo(wordDetailBean.getId(), wordDetailBean.getW());
    }

    SelectionViewUtils.getInstance().setListener(this);
  }

  @Override
  public void onError(Throwable t) {
    // The overlay is removed and the error logged; the page stays unfilled.
    TipOverlay.getInstance().removeImmediately();
    Logger2.logError(t);
  }

  /**
   * Looks up word book membership on the io scheduler and mirrors it on the icon; tag 1 or null is
   * what the favorite branch of onClick tests. The subscription is handed to addDisposable.
   */
  private void loadFavoriteState(WordBean wordBean) {
    addDisposable(Flowable.just(wordBean)
        .map(new Function<WordBean, Boolean>() {
          @Override
          public Boolean apply(WordBean wordBean) {
            return DatabaseUtils.getInstance()
                .isInWordBook(new WordBookBean(wordBean.getW(), getIntent()
                    .getStringExtra(StringDecoder.decode("", "")), getIntent()
                    .getLongExtra(StringDecoder.decode("", ""), 0)));
          }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean aBoolean) {
            if (aBoolean) {
              favoriteIcon.setImageResource(R.drawable.ic_favorite);
              favoriteIcon.setTag(1);
            } else {
              favoriteIcon.setTag(null);
              favoriteIcon.setImageResource(R.drawable.ic_favorite_border);
            }
          }
        }, new ErrorConsumer()));
  }

  public void refreshFavoriteState() {
    // Repeats the lookup for currentWord.
    loadFavoriteState(currentWord);
  }

  @Override
  public void onSubscribe(Subscription subscription) {
    // One item is requested, and the Flowable.just chain in loadWordDetail emits exactly one.
    subscription.request(1);
  }

  @Override
  public void onComplete() {
  }
}
