/*
 * Shows the listening questions for the current exam level as a swipeable set of pages, one page
 * per group of questions, each page headed by the year of its first entry. Level names are loaded
 * from the database in the background, then loadCategory fetches the pages, per-page child maps
 * and scores and hands them to ListenPagerAdapter, which gives each page a RecyclerView run by
 * ListenListAdapter with expandable group rows. The open page is stored per level in
 * PreferenceStore and restored on reload, a drop-down grid jumps straight to a page, and an action
 * sheet switches level. In walkman mode the activity listens for playback events and redraws the
 * pages to mark what is playing.
 */
package com.elsatro.jlpt.modules.exam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.ListenListBean;
import com.elsatro.jlpt.model.biz.NYearBean;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.exam.list.ListActivity;
import com.elsatro.jlpt.modules.exam.listen.Listening;
import com.elsatro.jlpt.modules.exam.listen.WalkmanSelectList;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.PlaybackController;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;
import com.elsatro.jlpt.widget.FixedViewPager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.ActionSheet;
import unnamed.AppFileUtils;
import unnamed.BannedYearHelper;
import unnamed.BackgroundExecutor;
import unnamed.ColorUtils;
import unnamed.HeaderFooterAdapter;
import unnamed.JlptLevels;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ErrorConsumer;

public class CategoryListeningActivity extends BaseActivity
    implements View.OnClickListener,
    AudioPlaybackController.PlaybackListener,
    ViewPager.OnPageChangeListener,
    AdapterView.OnItemClickListener {

  /**
   * Prefix for the preference key that stores the last open page; saveIndex and getSavedIndex
   * append the level and the same suffix, so both must build identical keys.
   */
  public static final String listenKeyPrefix = StringDecoder.decode("", "");

  /**
   * Key passed to showFloatingButtonIfEnabled in onCreate.
   */
  public static final String bindKey = StringDecoder.decode("", "");

  public ViewPager viewPager;
  public TabLayout tabLayout;
  public ListenPagerAdapter pagerAdapter;

  public TextView categoryButton;
  public String[] categories;
  public ImageView arrowView;
  public GridView categoryGrid;
  public ListActivity.GridAdapter gridAdapter;
  public TextView hintView;
  /**
   * Starts true because the grid begins off screen; showGrid, hideGrid and isBackHandled keep it
   * in step with the animation target.
   */
  public boolean gridHidden = true;

  /**
   * Views are wired before loading starts, because the load callbacks write into pagerAdapter and
   * gridAdapter.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_category_listening);

    initViews();
    loadCategories();

    // Registers for playback events only in walkman mode; onDestroy removes the same registration
    // under the same check.
    if (PlaybackController.isWalkmanMode()) {
      PlaybackController.getWalkmanInstance().addListener(this);
    }

    showFloatingButtonIfEnabled(this, bindKey, this);
  }

  /**
   * The listener is removed before super.onDestroy, so no playback callback reaches this activity
   * while it is torn down.
   */
  @Override public void onDestroy() {
    if (PlaybackController.isWalkmanMode()) {
      PlaybackController.getWalkmanInstance().removeListener(this);
    }
    super.onDestroy();

    if (ActionSheet.getInstance().isShowing()) {
      ActionSheet.getInstance().release();
    }
  }

  private void initViews() {
    findViewById(R.id.back_2).setOnClickListener(this);
    findViewById(R.id.walkman).setOnClickListener(this);

    hintView = findViewById(R.id.hint_view);
    hintView.setText(R.string.look_next_page);
    arrowView = findViewById(R.id.arrow_icon);
    arrowView.setOnClickListener(this);

    viewPager = findViewById(R.id.view_pager);
    // Starts with no pages; refreshData fills the adapter once the database load finishes, and the
    // activity is the click listener for every child row.
    pagerAdapter = new ListenPagerAdapter(null, this);
    viewPager.setAdapter(pagerAdapter);
    // Scores in page titles are drawn in the accent colour.
    pagerAdapter.setScoreColor(getResources().getColor(com.bytedance.gromore.R.color.colorAccent));
    tabLayout = findViewById(R.id.tab_layout);
    // The tab layout is linked both through this listener and through setupWithViewPager, and the
    // activity adds its own listener so each page change is saved.
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    viewPager.addOnPageChangeListener(this);
    tabLayout.setupWithViewPager(viewPager);

    categoryGrid = findViewById(com.king.view.viewfinderview.R.id.grid);
    setupGridColumns(this, categoryGrid);
    gridAdapter = new ListActivity.GridAdapter();
    categoryGrid.setAdapter(gridAdapter);
    categoryGrid.setOnItemClickListener(this);
  }

  /**
   * Shows the overlay, reads the level list on the io scheduler, then applies it on the main
   * thread and loads the current level with the grid. The overlay is left up and later removed by
   * refreshData or by the error handler in loadCategory.
   */
  private void loadCategories() {
    TipOverlay.getInstance().showWithTapDismiss(this, true);

    addDisposable(Flowable.just(1)
        .map(new Function<Integer, ArrayList<String>>() {
          @Override public ArrayList<String> apply(Integer integer) throws
              Exception {
            return DatabaseUtils.getInstance().loadYears();
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ArrayList<String>>() {
          @Override public void accept(ArrayList<String> levels) throws Exception {
            applyCategories(levels);
            // displayLoading is false here because the overlay was already shown above.
            loadCategory(getCurrentLanguage(), true, false);
          }
        }, new ErrorConsumer()));
  }

  /**
   * Sets up the level button with the localized letters of the current level. The tag holds the
   * index of that level in categories, which the action sheet compares against to ignore
   * reselecting the current level.
   */
  private void addCategoryLabel(int selectedIndex) {
    categoryButton = findViewById(R.id.category_btn);
    categoryButton.setOnClickListener(this);

    String text =
        JlptLevels.localizeLevelLetters(BaseActivity.getCurrentLanguage()).toUpperCase();
    categoryButton.setText(text);
    TextStyler.applyStyle(categoryButton, 8, 14, 1, 2);
    categoryButton.setTag(selectedIndex);
    categoryButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.small_arrow_down, 0);
  }

  @Override public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
  }

  @Override public void onPageEnd(String source, int rangeIndex) {

  }

  /**
   * Every page change is stored for the current level, so a later reload in refreshData reopens
   * the same page, and the grid highlight follows the pager.
   */
  @Override public void onPageSelected(int position) {
    saveCurrentIndex(position);

    ListActivity.GridAdapter gridAdapter = this.gridAdapter;
    if (gridAdapter != null) {
      gridAdapter.setSelectedIndex(position);
    }
  }

  @Override public void onPageScrollStateChanged(int state) {
  }

  /**
   * ViewPager does not report a selection when the requested page is already current, so the pager
   * first moves to a neighbour and then posts a move back. For position 0 it steps to 1, for 3 it
   * steps to 2, and the posted call returns to the target and fires onPageSelected again.
   */
  private void selectPage(final int position) {
    if (viewPager.getCurrentItem() != position) {
      viewPager.setCurrentItem(position);
    } else {
      // switch away first so that the page is selected again
      if (position > 0) {
        viewPager.setCurrentItem(position - 1);
      } else {
        viewPager.setCurrentItem(1);
      }
      viewPager.post(new Runnable() {
        @Override public void run() {
          viewPager.setCurrentItem(position, true);
        }
      });
    }
  }

  /**
   * Rebuilds all pages, including their titles, so playback marks stay current; it is skipped once
   * the activity is no longer running or not started.
   */
  private void refreshPager() {
    BackgroundExecutor.getInstance().execute(new Runnable() {
      @Override public void run() {
        if (isActivityRunning() && isStarted()) {
          pagerAdapter.notifyDataSetChanged();
        }
      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 2455 is the request code used when a question is opened with Listening.startFromDatabase. On
    // return the pages are reloaded without the grid, which keeps the expanded groups, and the
    // walkman listener is added again if playback is running.
    if (RESULT_OK == resultCode && requestCode == 2455) {
      loadCategory(getCurrentLanguage(), false, false);
      if (PlaybackController.isWalkmanMode() && PlaybackController.getWalkmanInstance().isPlaying()) {
        PlaybackController.getWalkmanInstance().addListener(this);
      }
    }
  }

  @Override public void onCompleted(String nType) {
  }

  /**
   * Loads the pages for level nType on the io scheduler. loadGrid also reloads the grid items and
   * is passed on as clearCache, so switching level drops the expanded-group state while returning
   * from a question keeps it. displayLoading shows the overlay first. The subscriber does nothing,
   * because refreshData and updateGrid apply the results themselves.
   */
  private void loadCategory(final String nType, final boolean loadGrid,
      final boolean displayLoading) {
    if (displayLoading) {
      TipOverlay.getInstance().showWithTapDismiss(this, true);
    }

    addDisposable(Flowable.just(nType)
        .map(new Function<String, Integer>() {
          @Override public Integer apply(String nType) throws
              Exception {
            ArrayList<HashMap<String, ArrayList<ListenListBean>>> childMapList = new ArrayList<>();
            HashMap<String, Float> scoreMap = new HashMap<>();
            // childMapList and scoreMap are output parameters that loadListenList fills alongside
            // the returned page list.
            ArrayList<ArrayList<ListenListBean>> dataList =
                DatabaseUtils.getInstance().loadListenList(nType, childMapList, scoreMap);
            if (dataList != null) {
              refreshData(dataList, childMapList, scoreMap, loadGrid);
            }

            if (loadGrid) {
              // The level suffix is passed as parent tag when loading the grid entries, together
              // with the scores just loaded.
              String parentTag = JlptLevels.getLevelSuffix(nType);
              updateGrid(
                  DatabaseUtils.getInstance().loadCategoryItems(nType, parentTag, scoreMap));
            }

            return 1;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Integer>() {
          @Override public void accept(Integer result) {
          }
        }, new ErrorConsumer() {
      // On failure the overlay is removed, provided the activity is still running, so it does not
      // stay on screen.
      @Override public void handleError(Throwable thr) {
        super.handleError(thr);
        if (isActivityRunning()) {
          TipOverlay.getInstance().removeImmediately();
        }
      }
    }));
  }

  /**
   * Hands freshly loaded data to the pager through BackgroundExecutor. isActivityRunning is
   * checked before scheduling and again inside the task, since the activity may finish in between.
   */
  public final void refreshData(
      final ArrayList<ArrayList<ListenListBean>> dataList,
      final ArrayList<HashMap<String, ArrayList<ListenListBean>>> childMapList,
      final HashMap<String, Float> scoreMap, final boolean clearCache) {
    if (isActivityRunning()) {
      BackgroundExecutor.getInstance().execute(new Runnable() {
        @Override public void run() {
          boolean resume = isActivityRunning();
          if (resume) {
            TipOverlay.getInstance().removeImmediately();

            // Dropping the cache closes every group that was expanded under the previous data.
            if (clearCache) {
              pagerAdapter.clearChildCache();
            }

            String nType = BaseActivity.getCurrentLanguage();
            int index = getSavedIndex(nType);
            // The child maps and scores are set before the items, because binding pages and
            // building titles reads them.
            pagerAdapter.setMapList(childMapList);
            pagerAdapter.setScoreMap(scoreMap);
            pagerAdapter.setItems(dataList);
            // Reopens the page saved for the current level, or page 0 when none is stored, and
            // highlights it in the grid.
            selectPage(index);

            if (gridAdapter != null) {
              gridAdapter.setSelectedIndex(index);
            }
          }
        }
      });
    }
  }

  private void saveIndex(String nType, int index) {
    PreferenceStore
        .getInstance()
        .putInt(listenKeyPrefix + nType + StringDecoder.decode("", ""), index);
  }

  private void saveCurrentIndex(int index) {
    saveIndex(getCurrentLanguage(), index);
  }

  private int getSavedIndex(String nType) {
    PreferenceStore preference = PreferenceStore.getInstance();
    return preference.getInt(
        listenKeyPrefix + nType + StringDecoder.decode("", ""),
        0);
  }

  /**
   * Copies the loaded level names into categories and finds the current level among them. If it is
   * missing the index is -1, so no action sheet entry matches the tag and any choice switches
   * level. The level button is only set up when there are at least two levels to choose from.
   */
  private void applyCategories(ArrayList<String> pariealList) {
    categories = newStringArray(pariealList.size());
    int index = pariealList.indexOf(BaseActivity.getCurrentLanguage());
    pariealList.toArray(categories);

    if (categories.length > 1) {
      addCategoryLabel(index);
    }
  }

  /**
   * Also serves as the array factory for the stream in onClick.
   */
  private static String[] newStringArray(int size) {
    return new String[size];
  }

  /**
   * A tap in the grid always closes it and then jumps to that page when the grid has an item at
   * the position.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (parent.getId() == com.king.view.viewfinderview.R.id.grid) {
      hideGrid();

      if (gridAdapter.getItem(position) != null) {
        selectPage(position);
      }
    }
  }

  /**
   * Slides the grid up until it sits exactly its own height above its resting place, wherever the
   * animation is at the moment. With a height of 300 and a current offset of -100 it moves by
   * -200, ending at -300.
   */
  private void hideGrid() {
    categoryGrid.animate()
        .setInterpolator(new AccelerateInterpolator())
        .setDuration(400)
        .translationYBy(-categoryGrid.getMeasuredHeight() - categoryGrid.getTranslationY())
        .start();

    arrowView.setImageResource(R.drawable.small_arrow_down);
    gridHidden = true;
  }

  /**
   * Moves the grid by minus its current offset so it ends at 0, its resting place; from -300 it
   * moves down by 300.
   */
  private void showGrid() {
    categoryGrid.animate()
        .setInterpolator(new DecelerateInterpolator())
        .setDuration(400)
        .translationYBy(-categoryGrid.getTranslationY())
        .start();

    arrowView.setImageResource(R.drawable.small_arrow_up);
    gridHidden = false;
  }

  /**
   * Replaces the grid entries through BackgroundExecutor, only while the activity is running.
   */
  private void updateGrid(final ArrayList<NYearBean> itemList) {
    if (isActivityRunning()) {
      BackgroundExecutor.getInstance().execute(new Runnable() {
        @Override public void run() {
          gridAdapter.setItems(itemList);
        }
      });
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_2:
        onBackPressed();
        break;

      case R.id.walkman:
        WalkmanSelectList.start(this);
        break;

      case R.id.arrow_icon:
        // the grid starts out above its final place the first time it is shown
        if (categoryGrid.getTag() == null) {
          categoryGrid.setTranslationY(-categoryGrid.getMeasuredHeight());
          categoryGrid.setVisibility(View.VISIBLE);
          categoryGrid.setTag(1);
        }

        if (gridHidden) {
          showGrid();
        } else {
          hideGrid();
        }
        break;

      case R.id.category_btn:
        // The arrow points up while the sheet is open; onDismiss sets it back to down.
        categoryButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.small_arrow_up, 0);
        if (ActionSheet.getInstance().isShowing()) {
          ActionSheet.getInstance().dismiss();
        } else {
          // Each stored level name is turned into its localized label, in the same order as
          // categories, so the chosen index can look up categories directly.
          String[] labels =
              Arrays.asList(categories)
                  .stream()
                  .map(JlptLevels::toLocalizedLevel)
                  .toArray(CategoryListeningActivity::newStringArray);
          ActionSheet.getInstance()
              .show(this, true, labels)
              .setListener(
                  new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemSelected(int index) {
                      // Changing level needs a logged-in user; otherwise the login prompt is shown
                      // and the sheet stays open.
                      boolean isLoggedIn = PreferenceStore.getInstance().isLoggedIn();
                      if (!isLoggedIn) {
                        LoginActivity.promptLogin(CategoryListeningActivity.this);
                        return;
                      }

                      // The button tag holds the index of the current level, set in
                      // addCategoryLabel and onRankExamChanged.
                      int selectedIndex = (int) view.getTag();
                      if (index == selectedIndex) {
                        return;
                      }
                      setRankExamFromString(categories[index]);
                      ActionSheet.getInstance().hide();
                    }

                    @Override
                    public void onDismiss() {
                      categoryButton.setCompoundDrawablesWithIntrinsicBounds(
                          0, 0, R.drawable.small_arrow_down, 0);
                    }
                  })
              .setStyle(514)
              .showAt(
                  view,
                  Gravity.BOTTOM,
                  Gravity.END);
        }
        break;

      case R.id.list:
        showConfirmDialog();
        break;

      case R.id.child_item:
        // Child rows carry their ListenListBean as view tag, set in
        // ListenListAdapter.bindDataItem.
        if (view.getTag() != null && view.getTag() instanceof ListenListBean) {
          ListenListBean detailBean = (ListenListBean) view.getTag();
          // The question opens only when showDownloadDialog returns true, and it is opened with
          // request code 2455 so onActivityResult reloads the list on return.
          if (DownloadActivity.showDownloadDialog(detailBean.getnType(), detailBean.getYear(), this)) {
            Listening.startFromDatabase(this, detailBean.getYear(), detailBean.getnType(),
                detailBean.getBigQuestionNo(), detailBean.getQuestionNo(), 2455);
          }
        }
        break;

      default:
        break;
    }
  }

  /**
   * From API level 36 back presses go through the dispatcher; on older levels isBackHandled
   * decides first whether the press is consumed.
   */
  @Override
  public void onBackPressed() {
    if (Build.VERSION.SDK_INT >= 36) {
      getOnBackPressedDispatcher().onBackPressed();
    } else {
      if (!isBackHandled()) {
        super.onBackPressed();
      }
    }
  }

  /**
   * An open grid takes the first back press and is only closed. Otherwise RESULT_OK is set for the
   * caller before the base class decides.
   */
  @Override public boolean isBackHandled() {
    if (gridHidden) {
      setResult(RESULT_OK);
      return super.isBackHandled();
    } else {
      hideGrid();
      return true;
    }
  }

  /**
   * Reloads the new level with grid and overlay, then updates the button text and stores the new
   * level's index as its tag.
   */
  @Override
  public void onRankExamChanged() {
    String nType = BaseActivity.getCurrentLanguage();
    loadCategory(nType, true, true);

    categoryButton.setText(JlptLevels.localizeLevelLetters(nType)
        .toUpperCase());
    TextStyler.applyStyle(categoryButton, 8, 14,
        1, 2);
    categoryButton.setTag(Arrays.asList(categories).indexOf(nType));
  }

  @Override
  public void onSpeedChanged(float speed) {
  }

  /**
   * Title, page and range changes, errors and progress all rebuild the pages so the playing marks
   * in titles and rows follow playback; the other playback callbacks do nothing.
   */
  @Override
  public void onTitleChanged(String title) {
    refreshPager();
  }

  @Override
  public void onPageStart(String title, int rangeIndex) {
    refreshPager();
  }

  @Override
  public void onSourceChanged(String source) {
  }

  @Override
  public void onSegmentStart(String source, int rangeIndex) {
  }

  @Override
  public void onSegmentEnd(String source, int rangeIndex) {
  }

  @Override
  public void onRangeStart(String source, int rangeIndex) {
    refreshPager();
  }

  @Override
  public void onRangeEnd(String source, int rangeIndex) {
    refreshPager();
  }

  @Override
  public void onError(String text) {
    refreshPager();
  }

  @Override
  public void onProgress(int progress) {
    refreshPager();
  }

  /**
   * Builds a message from five strings and colours only the part taken from the fourth and fifth,
   * between spanStart and spanEnd.
   */
  private void showConfirmDialog() {
    SpannableStringBuilder fullMessage = new SpannableStringBuilder(getString(R.string.tutorial_noted1));
    fullMessage.append(getString(R.string.tutorial_noted2));
    fullMessage.append(getString(R.string.tutorial_noted3));
    int spanStart = fullMessage.length();
    fullMessage.append(getString(R.string.tutorial_noted4));
    fullMessage.append(getString(R.string.tutorial_noted5));
    int spanEnd = fullMessage.length();
    fullMessage.setSpan(
        new ForegroundColorSpan(ColorUtils.getColor2(R.color.newHighlightedColor)),
        spanStart,
        spanEnd,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    TipOverlay2.getInstance()
        .setListener5(
            new TipOverlay2.TipListenerAdapter() {
              @Override
              public void onDoneClicked() {
                super.onDoneClicked();
              }

              // Besides the default handling, the previous button stores false under a preference
              // key.
              @Override
              public void onPreviousClicked() {
                super.onPreviousClicked();
                PreferenceStore preferences = PreferenceStore.getInstance();
                preferences.putBoolean(
                    StringDecoder.decode("", ""), false);
              }
            })
        .showDetailed(
            this, false, fullMessage, getString(R.string.understood), getString(R.string.tutorial_btn));
  }

  /**
   * Opens the activity for a result with request code 0; isBackHandled sets RESULT_OK when it
   * closes normally.
   */
  public static void start(Activity callerActivity) {
    callerActivity.startActivityForResult(
        new Intent(callerActivity, CategoryListeningActivity.class), 0);
  }

  /**
   * Pager adapter whose items are pages, each a list of ListenListBean whose first entry supplies
   * the tab title. Each page is one RecyclerView run by ListenListAdapter, and each page position
   * keeps its own child map and list of expanded groups.
   */
  public static class ListenPagerAdapter extends FixedViewPager.RecyclingPagerAdapter {

    /**
     * Scores keyed by year, read in getPageTitle.
     */
    public HashMap<String, Float> scoreMap;
    public int scoreColor;
    /**
     * One map per page position from group id to its child rows; setMapList copies the entries
     * into this list instead of keeping the caller's list.
     */
    public ArrayList<HashMap<String, ArrayList<ListenListBean>>> mapList = new ArrayList<>();
    /**
     * Expanded groups per page position. ListenListAdapter adopts these lists as its pendingList,
     * so expanding and collapsing update them in place, and the state survives a page being
     * rebound.
     */
    public SparseArray<ArrayList<ListenListBean>> childCache = new SparseArray<>();

    /**
     * Formats scores below 100 in page titles.
     */
    public DecimalFormat fmt = new DecimalFormat(StringDecoder.decode("", ""));
    public int playbackColor = ColorUtils.getColor2(R.color.primaryColor);

    public View.OnClickListener clickListener;

    public ListenPagerAdapter(ArrayList<ArrayList<ListenListBean>> items,
        View.OnClickListener clickListener) {
      super(items);
      this.clickListener = clickListener;
    }

    public void setMapList(ArrayList<HashMap<String, ArrayList<ListenListBean>>> mapList) {
      if (mapList != null) {
        this.mapList.clear();
        this.mapList.addAll(mapList);
      }
    }

    public void setScoreColor(int color) {
      this.scoreColor = color;
    }

    public void setScoreMap(HashMap<String, Float> scoreMap) {
      this.scoreMap = scoreMap;
    }

    public void clearChildCache() {
      childCache.clear();
    }

    @Override public int getViewType(int position) {
      return 0;
    }

    /**
     * Every page gets a vertical RecyclerView with its own ListenListAdapter; the adapter is
     * filled later in bindPage.
     */
    @Override public RecyclerView
    createView(ViewGroup container, int position, int viewType) {
      FixedLinearLayoutManager layoutManager =
          new FixedLinearLayoutManager(container.getContext(), RecyclerView.VERTICAL, false);

      RecyclerView recyclerView =
          (RecyclerView) LayoutInflater.from(container.getContext())
              .inflate(R.layout.layout_category_page_item, container, false);
      recyclerView.setLayoutManager(layoutManager);

      recyclerView.setItemAnimator(new DefaultItemAnimator());
      ListenListAdapter adapter = new ListenListAdapter(clickListener);
      recyclerView.setAdapter(adapter);

      return recyclerView;
    }

    @Override
    public void bindView(View view, int position, int viewType, Object item) {
      @SuppressWarnings("unchecked") ArrayList<ListenListBean> items = (ArrayList<ListenListBean>) item;
      bindPage(view, position, viewType, items);
    }

    /**
     * The page list is copied first, so inserting child rows for expanded groups changes only the
     * copy and not the list held as pager data. restoreExpanded must run before setData, because
     * it inserts the children into that copy.
     */
    public void bindPage(View view, int position, int viewType, ArrayList<ListenListBean> items) {
      if (view instanceof RecyclerView) {
        RecyclerView recyclerView = (RecyclerView) view;
        ListenListAdapter adapter = (ListenListAdapter) recyclerView.getAdapter();
        items = new ArrayList<>(items);
        adapter.restoreExpanded(items, mapList.get(position), getChildList(position));
        adapter.setData(items, mapList.get(position));
      }
    }

    /**
     * Creates the empty expanded list for a page on first use, so restoreExpanded always gets a
     * list and never null.
     */
    private ArrayList<ListenListBean> getChildList(int position) {
      if (childCache.get(position) == null) {
        childCache.append(position, new ArrayList<>());
      }
      return childCache.get(position);
    }

    /**
     * Builds the tab title line by line: an optional small no-audio hint, an optional playback
     * mark when the walkman title starts with the formatted level and year, the level label, then
     * either a banned marker or the score. A banned year shows its marker instead of any score;
     * the score line appears only with valid audio and a score above 0, so a missing or 0 score
     * adds nothing. A score of 100 or more shows the flawless word, while 87.5 is passed through
     * fmt and drawn in scoreColor.
     */
    @Override public CharSequence getPageTitle(int position) {
      ListenListBean rootBean = (ListenListBean) ((ArrayList) this.getItemAt(position)).get(0);
      String nType = rootBean.getnType();
      String year = rootBean.getYear();
      String displayYear = rootBean.getDisplayYear();

      SpannableStringBuilder span = new SpannableStringBuilder();
      boolean missingAudio = !AppFileUtils.isAudioValid(nType, year);
      if (missingAudio) {
        String hint = App.getInstance2().getString(R.string.no_audio);
        span.append(hint);
        span.setSpan(new RelativeSizeSpan(0.6f),
            0,
            span.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(
            new ForegroundColorSpan(ColorUtils.getColor2(R.color.lightHighlightedTextColor)),
            0,
            span.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.append("\n");
      }

      Float score = scoreMap.get(year);
      if (PlaybackController.isWalkmanMode() && PlaybackController.getWalkmanInstance().isPlaying()
          && PlaybackController.getWalkmanInstance().getTitleText()
          .startsWith(String.format(StringDecoder.decode("", ""), nType.toUpperCase(), year))) {
        String playback = App.getInstance2().getString(R.string.now_playback);
        span.append(playback);
        span.setSpan(
            new RelativeSizeSpan(0.6f),
            span.length() - playback.length(),
            span.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(
            new ForegroundColorSpan(playbackColor),
            span.length() - playback.length(),
            span.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.append("\n");
      }
      span.append(JlptLevels.formatLevelLabel(nType, displayYear));

      if (BannedYearHelper.isBanned(nType, year)) {
        span.append("\n");
        int start = span.length();
        span.append(StringDecoder.decode("", ""));
        span.setSpan(new RelativeSizeSpan(0.7f),
            start,
            span.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.RED),
            start,
            span.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD),
            start,
            span.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else if (!missingAudio && score != null && score > 0f) {
        span.append("\n");
        if (score >= 100) {
          String flawless = App.getInstance2().getString(R.string.flawless_word);
          span.append(flawless);
          span.setSpan(new RelativeSizeSpan(0.6f),
              span.length() - flawless.length(),
              span.length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          span.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(R.color.lightHighlightedTextColor)),
              span.length() - flawless.length(),
              span.length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
          String scoreString = fmt.format(score);
          span.append(scoreString);
          span.setSpan(new RelativeSizeSpan(0.6f),
              span.length() - scoreString.length(),
              span.length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          span.setSpan(new ForegroundColorSpan(scoreColor),
              span.length() - scoreString.length(),
              span.length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }

      return span;
    }
  }

  /**
   * RecyclerView adapter over a flat list of rows, where indicator rows head groups and the rows
   * that follow an open indicator are its children. Tapping an indicator expands or collapses it
   * here, while taps on child rows go to the listener supplied from outside.
   */
  public static class ListenListAdapter extends HeaderFooterAdapter
      implements View.OnClickListener {

    /**
     * Flat display list; children of open groups sit directly after their indicator.
     */
    public ArrayList<ListenListBean> items = new ArrayList<>();

    // groups that are currently expanded
    public ArrayList<ListenListBean> pendingList = new ArrayList<>();
    public int playbackColor = ColorUtils.getColor2(R.color.primaryColor);
    /**
     * Group id to child rows, copied in by setData and read on expand and collapse.
     */
    public HashMap<String, ArrayList<ListenListBean>> childrenMap = new HashMap<>();
    public View.OnClickListener clickListener;

    public ListenListAdapter(View.OnClickListener clickListener) {
      this.clickListener = clickListener;
    }

    /**
     * Closes every group that is currently expanded and empties the list. The list cleared here
     * may be the pager's cached list, so the cache empties too.
     */
    private void collapsePending() {
      for (ListenListBean itemBean : pendingList) {
        collapseGroup(itemBean);
      }
      pendingList.clear();
    }

    @Override public int getDataCount() {
      return items.size();
    }

    /**
     * Indicator rows use view type 0 and all other rows 1; createDataViewHolder picks the holder
     * by the same values.
     */
    @Override public int getDataItemViewType(int position) {
      if (items.get(position).isIndicator()) {
        return 0;
      } else {
        return 1;
      }
    }

    @Override public void bindDataItem(RecyclerView.ViewHolder viewHolder, int position) {
      if (viewHolder instanceof IndicatorViewHolder) {
        IndicatorViewHolder vh = (IndicatorViewHolder) viewHolder;
        ListenListBean item = items.get(position);

        vh.titleView.setText(JlptLevels.formatLevelLabel(item.getnType(), item.getDisplayYear()));
        vh.numberView.setText(AppFileUtils.getNumberLabel(item.getBigQuestionNo()));
        vh.summaryView.setText(AppFileUtils.resolveLabel(item.getnType(),
            item.getBigQuestionNo(),
            true,
            item));

        // The bar shows completed children out of the child count, and the counter text is
        // formatted from the bar's own values. ProgressBar clamps progress to its max, so a
        // progress of 9 with 8 children shows as 8 of 8.
        vh.progressBar.setMax(item.getChildCount());
        vh.progressBar.setProgress(item.getProgress());
        vh.countView.setText(String.format(StringDecoder.decode("", ""),
            vh.progressBar.getProgress(), vh.progressBar.getMax()));

        if (item.isOpen()) {
          vh.container.setBackgroundResource(R.drawable.section_border_temp_open);
          vh.arrowView.setImageResource(R.drawable.section_arrow_up);
        } else {
          vh.container.setBackgroundResource(R.drawable.section_border_temp_close);
          vh.arrowView.setImageResource(R.drawable.section_arrow_down);
        }

        // In walkman mode with playback running, a group whose level, year and number label start
        // the playing title gets a coloured playback mark before its level letters.
        if (PlaybackController.isWalkmanMode() && PlaybackController.getWalkmanInstance().isPlaying()) {
          if (PlaybackController.getWalkmanInstance()
              .getTitleText()
              .startsWith(String.format(StringDecoder.decode("", ""),
                  item.getnType().toUpperCase(),
                  item.getDisplayYear(),
                  AppFileUtils.getNumberLabel(item.getBigQuestionNo())))) {
            String playback = App.getInstance2().getString(R.string.now_playback);
            SpannableStringBuilder span = new SpannableStringBuilder(playback);
            span.setSpan(new ForegroundColorSpan(playbackColor), 0, span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.append(" ");
            span.append(JlptLevels.localizeLevelLetters(item.getnType()).toUpperCase());

            vh.typeView.setText(span);
          } else {
            vh.typeView.setText(JlptLevels.localizeLevelLetters(item.getnType()).toUpperCase());
          }
        } else {
          vh.typeView.setText(JlptLevels.localizeLevelLetters(item.getnType()).toUpperCase());
        }

        // The tag lets onClick find the group that was tapped.
        viewHolder.itemView.setTag(item);
      } else if (viewHolder instanceof ItemViewHolder) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        ListenListBean item = items.get(position);

        if (PlaybackController.isWalkmanMode() && PlaybackController.getWalkmanInstance().isPlaying()) {
          String titleString =
              AppFileUtils.formatFullLabel(item.getnType().toUpperCase(),
                  item.getDisplayYear(),
                  item.getBigQuestionNo(),
                  item.getQuestionNo());
          // Child rows match the playing title exactly, unlike indicators, which match a prefix.
          if (PlaybackController.getWalkmanInstance().getTitleText().equals(titleString)) {
            SpannableStringBuilder span = new SpannableStringBuilder();
            String word = StringDecoder.decode("", "");
            span.append(word);
            int start = span.length();

            String playback = holder.itemView.getContext().getString(R.string.now_playing);
            span.append(playback);
            span.setSpan(new ForegroundColorSpan(playbackColor), start, span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.append(" ");
            span.append(AppFileUtils.formatNumber(item.getQuestionNo()));

            holder.titleView.setText(span);
          } else {
            holder.titleView.setText(StringDecoder.decode("", "")
                + AppFileUtils.formatNumber(item.getQuestionNo()));
          }
        } else {
          holder.titleView.setText(StringDecoder.decode("", "")
              + AppFileUtils.formatNumber(item.getQuestionNo()));
        }

        if (item.isExercise()) {
          holder.detailView.setText(R.string.exercise);
        } else {
          holder.detailView.setText(null);
        }

        viewHolder.itemView.setTag(item);
      }
    }

    /**
     * Child rows pass clicks to the outside listener, while indicator rows pass them to this
     * adapter.
     */
    @Override public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder viewHolder;
      if (viewType == 1) {
        viewHolder =
            new ItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_list_item_child, parent, false),
                clickListener);
      } else {
        viewHolder = new IndicatorViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_list_item, parent,
                false), this);
      }
      return viewHolder;
    }

    /**
     * Collapsing also removes the group from pendingList so the cached expanded list forgets it;
     * expandGroup adds to that list itself.
     */
    @Override public void onClick(View v) {
      switch (v.getId()) {
        case R.id.child_parent:
          if (v.getTag() != null && v.getTag() instanceof ListenListBean) {
            ListenListBean item = (ListenListBean) v.getTag();
            if (item.isOpen()) {
              collapseGroup(item);
              pendingList.remove(item);
            } else {
              expandGroup(item);
            }
          }
          break;
      }
    }

    /**
     * Removes the children of the group and reports the change, shifting adapter positions by the
     * header count. With one header and the group at index 2 with 3 children, the header at
     * adapter position 3 is updated and positions 4 to 6 are removed. Nothing happens, and the
     * open flag stays as it is, when the group has no children.
     */
    public final void collapseGroup(ListenListBean item) {
      ArrayList<ListenListBean> list = childrenMap.get(item.getId());
      if (list != null && list.size() > 0) {
        int index = items.indexOf(item);
        items.removeAll(list);
        notifyItemChanged(index);
        notifyItemRangeRemoved(getHeaderCount() + index + 1, list.size());
        item.setOpen(false);
      }
    }

    /**
     * Closes any open group before locating this one, because removing children shifts indices.
     * The index is therefore taken after the collapse, and the children are inserted right after
     * the indicator. A group without children is left alone and does not close the others.
     */
    public final void expandGroup(ListenListBean item) {
      ArrayList<ListenListBean> list = childrenMap.get(item.getId());
      if (list != null && list.size() > 0) {
        // only one group stays expanded
        collapsePending();

        int index = items.indexOf(item);
        pendingList.add(item);
        items.addAll(index + 1, list);
        notifyItemChanged(index);
        notifyItemRangeInserted(getHeaderCount() + index + 1, list.size());
        item.setOpen(true);
      }
    }

    /**
     * The identity checks avoid clearing a list or map and then copying it into itself, which
     * would leave it empty. Null items are ignored and trigger no refresh.
     */
    public void setData(ArrayList<ListenListBean> items, HashMap<String, ArrayList<ListenListBean>>
        childrenMap) {
      if (items != null) {
        if (items != this.items) {
          this.items.clear();
          this.items.addAll(items);
        }

        if (childrenMap != this.childrenMap) {
          this.childrenMap.clear();
          this.childrenMap.putAll(childrenMap);
        }

        notifyDataSetChanged();
      }
    }

    /**
     * Reinserts the children of every cached expanded group into items and marks those groups
     * open, then adopts expandList as pendingList so later changes write back into the pager's
     * cache. Groups without children are skipped but stay in the list.
     */
    public void restoreExpanded(ArrayList<ListenListBean> items,
        HashMap<String, ArrayList<ListenListBean>> childrenMap,
        ArrayList<ListenListBean> expandList) {
      for (int i = 0; i < expandList.size(); i++) {
        ArrayList<ListenListBean> childList = childrenMap.get(expandList.get(i).getId());
        if (childList != null && childList.size() > 0) {
          int index = items.indexOf(expandList.get(i));
          items.addAll(index + 1, childList);
          items.get(index).setOpen(true);
        }
      }

      pendingList = expandList;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<ListenListBean> getPendingList() {
      return pendingList;
    }


    /**
     * Holder for a child row; the listener passed in receives its clicks.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
      public TextView titleView;
      public TextView detailView;

      public ItemViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.title_view);
        detailView = (TextView) itemView.findViewById(R.id.detail_view);
        itemView.setOnClickListener(clickListener);
      }
    }

    /**
     * Holder for a group indicator row, with views for level, number, summary, title, progress,
     * count and arrow.
     */
    public static class IndicatorViewHolder extends RecyclerView.ViewHolder {

      public final View container;
      public final TextView typeView;
      public final TextView numberView;
      public final TextView summaryView;
      public final TextView titleView;
      public final ProgressBar progressBar;
      public TextView countView;
      public final ImageView arrowView;

      public IndicatorViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        container = itemView.findViewById(R.id.child_parent);
        typeView = (TextView) itemView.findViewById(R.id.type_view);
        numberView = (TextView) itemView.findViewById(R.id.number_view);
        summaryView = (TextView) itemView.findViewById(R.id.summary_view);
        titleView = (TextView) itemView.findViewById(R.id.indicator_title);
        progressBar = (ProgressBar) itemView.findViewById(R.id.loading_progress);
        countView = (TextView) itemView.findViewById(R.id.items_count);
        arrowView = (ImageView) itemView.findViewById(R.id.indicator_arrow);
        itemView.setOnClickListener(clickListener);
      }
    }
  }

}
