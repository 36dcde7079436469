/*
 * Shows the recite word groups as eight tabs of a ViewPager2, one WordListViewHolder page per
 * group. loadWordLists reads the groups on the io scheduler and refreshes their details. On the
 * main thread it installs a WordGroupAdapter and labels each tab with its word count. Clicks
 * inside pages reach the activity's onClick first: select mode and select-all work on the current
 * page's holder, which is found through view tags. The three display toggles are stored in
 * PreferenceStore and pushed to every attached page. Batch actions ask for confirmation through
 * TipOverlay2 and write recite status through DatabaseUtils. They then either reload the groups or
 * open WordReciteActivity, and a needsReload flag makes onResume reload after returning from other
 * screens.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseWordListActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.modules.user.LoginActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.CollectionsKt;
import unnamed.ErrorConsumer;
import unnamed.GlanceListBinding;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.WordDatabase;

/**
 * Acts as the click listener for its own bar and toggles, and for every page and row, and as the
 * checked listener for row checkboxes; each page holder forwards its button clicks here before
 * acting.
 */
public final class WordReciteGlanceActivity extends BaseWordListActivity implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

  /**
   * Entry point for other screens: Companion.start(activity) launches this activity with a plain
   * intent.
   */
  public static final Companion Companion = new Companion(null);

  /**
   * Inflated lazily from the vs_empty stub on the first empty page; null until then.
   */
  public View emptyView;

  public TextView emptyText;

  /**
   * Groups indexed by tab position, 0 to 7, in the same order as the tab labels; null until the
   * first load delivers on the main thread, so readers check for null.
   */
  public ArrayList<ArrayList<WordDetailBean>> wordLists;
  public TabLayout tabLayout;
  public ViewPager2 pager;

  /**
   * Selected while the current page is in select mode, and then tagged with that page's holder so
   * the mode can be undone when the page changes.
   */
  public TextView selectModeButton;

  /**
   * Select-all / deselect-all button; a tag of 1 means the next press deselects, a null tag means
   * the next press selects all. It is visible only in select mode.
   */
  public TextView bottomActionButton;

  /**
   * Toggles whether pages show meanings (setFirstGroupEnabled calls setShowMeaning); its selected
   * state mirrors a stored boolean.
   */
  public TextView firstToggle;

  /**
   * Toggles whether pages show readings (setThirdGroupEnabled calls setShowReading); its selected
   * state mirrors a stored boolean.
   */
  public TextView thirdToggle;

  /**
   * Toggles whether pages show examples (setSecondGroupEnabled calls setShowExample); its selected
   * state mirrors a stored boolean.
   */
  public TextView secondToggle;

  /**
   * Null until a page action or opening a detail list sets it true, so the first onResume after
   * onCreate does not reload a second time.
   */
  public Boolean needsReload;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recite_word_glance);
    // Views must be wired before loading, because the load subscriber uses pager and tabLayout
    // directly.
    initViews();
    loadWordLists();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The flag is consumed once: after a reload it is reset to false, so the reload happens only
    // on the first resume after the action that set it.
    if (needsReload != null) {
      if (needsReload) {
        loadWordLists();
      }
      needsReload = false;
    }
  }

  @Override
  public View getTouchTargetRoot() {
    return null;
  }

  public final void initViews() {
    showBottomBar(getString(R.string.word_glance_title), this);

    // The right bar button opens the explanation dialog for all groups (onClick calls
    // showConfirmDialog).
    TextView save2Anki = findViewById(R.id.tv_right);
    save2Anki.setOnClickListener(this);
    save2Anki.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ios_home_indicator_doubt, 0, 0, 0);

    setPager(findViewById(R.id.viewPager));

    // Plain tab names, in group order, used only to fill the empty-page message; the labels with
    // counts are built separately in loadWordLists.
    final List<String> labels = CollectionsKt.listOf(getString(R.string.word_glance_tab_to_be_learn),
            getString(R.string.word_glance_tab_to_be_review1), getString(R.string.word_glance_tab_to_be_review2),
            getString(R.string.word_glance_tab_to_be_review3), getString(R.string.word_glance_tab_to_be_review4),
            getString(R.string.word_glance_tab_to_be_review5), getString(R.string.word_glance_tab_mastered),
            getString(R.string.word_glance_tab_never_show));

    getPager().registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageScrollStateChanged(int position) {
        // The parameter is the scroll state, and 0 is the idle state: once a swipe settles, every
        // attached page re-reads the display preferences, which also covers pages created while
        // the toggles were changing.
        if (position == 0) {
          refreshPages();
        }
      }

      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        // 添加空提示
        ArrayList<WordDetailBean> items = getWordLists() != null ? getWordLists().get(position) : null;
        if (items != null && items.size() == 0) {
          String tip = getString(R.string.word_glance_type_empty_tips, labels.get(position));
          showEmptyMessage(tip);
        } else {
          hideEmptyView();
        }

        // 切换按钮
        if (selectModeButton != null) {
          // Swiping is disabled in select mode, so this runs when the page changes by other means.
          // The holder stored in the tag belongs to the page being left; toggling it leaves select
          // mode, which also deselects its words and restores its buttons.
          if (selectModeButton.isSelected()) {
            if (selectModeButton.getTag() instanceof WordListViewHolder) {
              WordListViewHolder holder = (WordListViewHolder) selectModeButton.getTag();
              holder.toggleSelectMode();
            }
            selectModeButton.setTag(null);
            selectModeButton.setSelected(false);
            if (getBottomActionButton() != null) {
              getBottomActionButton().setText(getString(R.string.word_glance_select_all));
            }
            if (getBottomActionButton() != null) {
              getBottomActionButton().setTag(null);
            }
            if (getBottomActionButton() != null) {
              getBottomActionButton().setVisibility(View.INVISIBLE);
            }
          }
        }
      }
    });

    bottomActionButton = findViewById(R.id.tv_setting_check_all);
    if (bottomActionButton != null) {
      bottomActionButton.setOnClickListener(this);
    }
    selectModeButton = findViewById(R.id.tv_setting);
    if (selectModeButton != null) {
      selectModeButton.setOnClickListener(this);
    }
    setTabLayout(findViewById(R.id.tabLayout));

    firstToggle = findViewById(R.id.tv_explain_visibility);
    if (firstToggle != null) {
      firstToggle.setOnClickListener(this);
    }
    thirdToggle = findViewById(R.id.tv_pron_visibility);
    if (thirdToggle != null) {
      thirdToggle.setOnClickListener(this);
    }
    secondToggle = findViewById(R.id.tv_gaiji_visibility);
    if (secondToggle != null) {
      secondToggle.setOnClickListener(this);
    }

    if (firstToggle != null) {
      // The three toggles start from their stored values and default to true, meaning shown, when
      // nothing has been stored.
      firstToggle.setSelected(PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true));
    }
    if (thirdToggle != null) {
      thirdToggle.setSelected(PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true));
    }
    if (secondToggle != null) {
      secondToggle.setSelected(PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true));
    }

  }

  /**
   * On first use the stub is inflated; the inflated view is already visible, so only its text is
   * set. On later uses the stored view is made visible again.
   */
  private void showEmptyMessage(String message) {
    if (emptyView == null) {
      emptyView = ((ViewStub) findViewById(R.id.vs_empty)).inflate();
      emptyText = emptyView != null ? emptyView.findViewById(R.id.tv_empty) : null;
      if (emptyText != null) {
        emptyText.setText(message);
      }
    } else {
      if (emptyText != null) {
        emptyText.setText(message);
      }
      if (emptyView != null) {
        emptyView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Hides rather than removes the view, so a later empty page can reuse it without inflating
   * again.
   */
  public final void hideEmptyView() {
    if (emptyView != null) {
      emptyView.setVisibility(View.GONE);
    }
  }

  public final void setVEmpty(View view) {
    emptyView = view;
  }

  public final ArrayList<ArrayList<WordDetailBean>> getWordLists() {
    return wordLists;
  }

  public final TabLayout getTabLayout() {
    return tabLayout;
  }

  public final void setTabLayout(TabLayout tabLayout) {
    this.tabLayout = tabLayout;
  }

  public final ViewPager2 getPager() {
    return pager;
  }

  public final void setPager(ViewPager2 pager) {
    this.pager = pager;
  }

  public final TextView getSelectModeButton() {
    return selectModeButton;
  }

  public final TextView getBottomActionButton() {
    return bottomActionButton;
  }

  /**
   * Shows the loading overlay, builds the groups off the main thread, then rebuilds the pager and
   * tabs; the overlay is removed at the end of the success path or by LoadWordsErrorConsumer.
   */
  public final void loadWordLists() {
    TipOverlay.getInstance().show(this);
    addDisposable(Flowable.just(1)
        .map(input -> (ArrayList<ArrayList<WordDetailBean>>) DatabaseUtils.getInstance().getReciteWordGroups(false))
        .map(input -> {
          // Called only for its effect on the loaded groups; the same list is passed on unchanged
          // to the subscriber.
          WordDatabase.getInstance().refreshWordDetails(input);
          return input;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(wordListArrayList -> {
          // The list is stored before the adapter is set, so onPageSelected, which may fire while
          // pages are rebound, reads the new groups.
          this.wordLists = wordListArrayList;
          if (pager.getAdapter() != null) {
            new TabLayoutMediator(tabLayout, pager, true, true, (tab, position) -> {
            }).detach();
          }
          // A new adapter each time rebinds every page with fresh lists; this activity is passed
          // as both the click listener and the checked listener.
          pager.setAdapter(new WordGroupAdapter(wordListArrayList, this, this));

          // The groups are expected to number eight, matching the eight labels below. Fewer makes
          // these calls throw, and more makes the tab configurer throw; either way the failure
          // reaches the error consumer.
          final int count1 = wordListArrayList.get(0).size();
          final int count2 = wordListArrayList.get(1).size();
          final int count3 = wordListArrayList.get(2).size();
          final int count4 = wordListArrayList.get(3).size();
          final int count5 = wordListArrayList.get(4).size();
          final int count6 = wordListArrayList.get(5).size();
          final int count7 = wordListArrayList.get(6).size();
          final int count8 = wordListArrayList.get(7).size();
          List<String> labels = CollectionsKt.listOf(getString(R.string.word_glance_to_be_learn, String.valueOf(count1)),
              getString(R.string.word_glance_to_be_review1, String.valueOf(count2)),
              getString(R.string.word_glance_to_be_review2, String.valueOf(count3)),
              getString(R.string.word_glance_to_be_review3, String.valueOf(count4)),
              getString(R.string.word_glance_to_be_review4, String.valueOf(count5)),
              getString(R.string.word_glance_to_be_review5, String.valueOf(count6)),
              getString(R.string.word_glance_mastered, String.valueOf(count7)),
              getString(R.string.word_glance_never_show, String.valueOf(count8)));

          // Swiping is re-enabled because a reload can happen while a page was still in select
          // mode, where it had been disabled.
          pager.setUserInputEnabled(true);
          // Attaching after setAdapter creates one tab per group. For example, if group 0 holds 12
          // words, its tab reads the to-be-learned label formatted with "12".
          new TabLayoutMediator(tabLayout, pager, true, true, (tab, position) -> {
            tab.setText(labels.get(position));
          }).attach();

          TipOverlay.getInstance().removeImmediately();
        }, new LoadWordsErrorConsumer()));
  }

  /**
   * Row checkboxes carry their word as the tag. The word is added to or removed from the current
   * page's selection, then the bottom button is flipped. For example, with 3 words on the page,
   * checking the third leaves none unselected, so the tag becomes 1 and the label changes to
   * deselect all; unchecking one switches it back.
   */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (buttonView.getTag() != null && buttonView.getTag() instanceof WordDetailBean) {
      WordDetailBean word = (WordDetailBean) buttonView.getTag();
      WordListViewHolder holder = getCurrentHolder();
      if (holder != null) {
        if (isChecked) {
          holder.getAdapter2().getSelected().add(word);
        } else {
          holder.getAdapter2().getSelected().remove(word);
        }
        if (holder.getAdapter2().hasUnselected()) {
          if (bottomActionButton != null) {
            bottomActionButton.setText(getString(R.string.word_glance_select_all));
          }
          if (bottomActionButton != null) {
            bottomActionButton.setTag(null);
          }
        } else {
          if (bottomActionButton != null) {
            bottomActionButton.setTag(1);
          }
          if (bottomActionButton != null) {
            bottomActionButton.setText(getString(R.string.word_glance_deselect_all));
          }
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    // A null view gives a null id, which matches no branch, so the click is ignored.
    Integer id = v != null ? v.getId() : null;
    if (id != null && id == R.id.img_left) {
      onBackPressed();
    } else if (id != null && id == R.id.tv_right) {
      showConfirmDialog();
    } else if (id != null && id == R.id.tv_setting_check_all) {
      WordListViewHolder currentHolder = getCurrentHolder();
      if (currentHolder != null) {
        // The tag records which action the button offers next; it is kept in step with
        // onCheckedChanged, which sets the same tag.
        if (v.getTag() == null) {
          v.setTag(1);
          if (bottomActionButton != null) {
            bottomActionButton.setText(getString(R.string.word_glance_deselect_all));
          }
          currentHolder.getAdapter2().selectAll();
        } else {
          v.setTag(null);
          if (bottomActionButton != null) {
            bottomActionButton.setText(getString(R.string.word_glance_select_all));
          }
          currentHolder.getAdapter2().deselectAll();
        }
      }
    } else if (id != null && id == R.id.tv_setting) {
      WordListViewHolder currentHolder = getCurrentHolder();
      if (currentHolder != null) {
        // toggleSelectMode returns the new mode. In select mode the holder is stored on the button
        // for onPageSelected, and swiping is locked so the selection stays on one page. Either way
        // the bottom button restarts at select all.
        boolean isSelectMode = currentHolder.toggleSelectMode();
        v.setSelected(isSelectMode);
        if (bottomActionButton != null) {
          bottomActionButton.setVisibility(isSelectMode ? View.VISIBLE : View.INVISIBLE);
        }
        if (isSelectMode) {
          v.setTag(currentHolder);
          pager.setUserInputEnabled(false);
        } else {
          pager.setUserInputEnabled(true);
          v.setTag(null);
        }
        if (bottomActionButton != null) {
          bottomActionButton.setText(getString(R.string.word_glance_select_all));
        }
        if (bottomActionButton != null) {
          bottomActionButton.setTag(null);
        }
      }
    } else if (id != null && (id == R.id.tv_review_this_part || id == R.id.tv_learn_this_part)) {
      // The page actions may change the groups, so reload on return
      needsReload = true;
    } else if (id != null && (id == R.id.tv_word_pron || id == R.id.tv_word)) {
      if (v.getTag() instanceof WordBean) {
        WordBean bean = (WordBean) v.getTag();
        // Rows tag their word and pronunciation views with the word, so a tap on either speaks it.
        speakWordItem(bean); // 发音
      }
    } else if (id != null && id == R.id.v_word_content) {
      if (v.getTag() instanceof WordBean) {
        WordBean bean = (WordBean) v.getTag();
        // A mutable holder, because the index is written inside the map lambda; it stays 0 if the
        // tapped word is not in the group.
        AtomicInteger position = new AtomicInteger();
        if (wordLists != null) {
          // The group shown on the current tab is the list the detail screen will page through.
          ArrayList<WordDetailBean> details = wordLists.get(pager.getCurrentItem());
          if (details != null) {
            TipOverlay.getInstance().show(this);
            addDisposable(Flowable.just(details)
                .map(input -> {
                  StringBuilder sb = new StringBuilder();
                  // Joins every id in the group with the separator and remembers the tapped word's
                  // index. For example, with ids 10, 20 and 30 and word 20 tapped, the result is
                  // "10", separator, "20", separator, "30", and the position is 1.
                  for (int i = 0, len = input.size(); i < len; i++) {
                    if (sb.length() > 0) {
                      sb.append(StringDecoder.decode("", ""));
                    }
                    if (Intrinsics.areEqual(bean.getId(), input.get(i).getId())) {
                      position.set(i);
                    }
                    sb.append(input.get(i).getId());
                  }
                  return sb.toString();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(input -> {
                  TipOverlay.getInstance().removeImmediately();
                  WordDetailListActivity.startAt(this, input, position.get());
                  // The detail screen may change the groups, so they are reloaded on return.
                  needsReload = true;
                }, new WordOpErrorConsumer()));
          }
        }
      }
    } else if (id != null && id == R.id.tv_explain_visibility) {
      // Reads the stored value with a default of true and inverts it. The new value is pushed to
      // the attached pages, shown on the toggle and then stored; pages attached later pick it up
      // through refreshPages when scrolling settles.
      boolean isFirstChecked = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
      setFirstGroupEnabled(!isFirstChecked);
      v.setSelected(!isFirstChecked);
      PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), !isFirstChecked);
    } else if (id != null && id == R.id.tv_pron_visibility) {
      boolean isThirdChecked = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
      setThirdGroupEnabled(!isThirdChecked);
      v.setSelected(!isThirdChecked);
      PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), !isThirdChecked);
    } else if (id != null && id == R.id.tv_gaiji_visibility) {
      boolean isSecondChecked = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
      setSecondGroupEnabled(!isSecondChecked);
      v.setSelected(!isSecondChecked);
      PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), !isSecondChecked);
    } else if (id != null && id == R.id.v_add_or_delete_fav) {
      // Changing favourites requires login; without it the user is sent to the login prompt and
      // nothing changes.
      if (!PreferenceStore.getInstance().isLoggedIn()) {
        LoginActivity.promptLogin(this);
        return;
      }
      if (v.getTag() != null && v.getTag() instanceof WordDetailBean) {
        WordDetailBean bean = (WordDetailBean) v.getTag();
        // 收藏或取消收藏
        boolean isFavorite = bean.isFav();
        // The value returned by updateWord becomes the word's new favourite flag; the current page
        // then redraws the matching row.
        isFavorite = updateWord(bean, isFavorite);

        bean.setFav(isFavorite);

        WordListViewHolder holder = getCurrentHolder();
        if (holder != null) {
          holder.updateFavoriteItem(bean);
        }
      }
    }
  }

  /**
   * Each direct child of the pager is inspected; an untagged container is replaced by its first
   * child. A holder is found through the tag stored under the view's own id, which the
   * WordListViewHolder constructor sets, and is told to reload its preferences.
   */
  public final void refreshPages() {
    int count = pager.getChildCount();
    for (int i=0; i < count; i++) {
      View v =pager.getChildAt(i);
      if (v != null && v.getTag() == null && v instanceof ViewGroup) {
        v = ((ViewGroup) v).getChildAt(0);
      }
      if (v != null && v.getTag(v.getId()) instanceof WordListViewHolder) {
        WordListViewHolder holder = (WordListViewHolder) v.getTag(v.getId());
        holder.getAdapter2().reloadPreferences();
      }
    }
  }

  /**
   * Uses the same child walk as refreshPages, but sets whether meanings are shown on each holder
   * found.
   */
  public final void setFirstGroupEnabled(boolean checked) {
    int count = pager.getChildCount();
    for (int i=0; i < count; i++) {
      View v =pager.getChildAt(i);
      if (v != null && v.getTag() == null && v instanceof ViewGroup) {
        v = ((ViewGroup) v).getChildAt(0);
      }
      if (v != null && v.getTag(v.getId()) instanceof WordListViewHolder) {
        WordListViewHolder holder = (WordListViewHolder) v.getTag(v.getId());
        holder.getAdapter2().setShowMeaning(checked);
      }
    }
  }

  /**
   * Uses the same child walk as refreshPages, but sets whether examples are shown on each holder
   * found.
   */
  public final void setSecondGroupEnabled(boolean checked) {
    int count = pager.getChildCount();
    for (int i=0; i < count; i++) {
      View v =pager.getChildAt(i);
      if (v != null && v.getTag() == null && v instanceof ViewGroup) {
        v = ((ViewGroup) v).getChildAt(0);
      }
      if (v != null && v.getTag(v.getId()) instanceof WordListViewHolder) {
        WordListViewHolder holder = (WordListViewHolder) v.getTag(v.getId());
        holder.getAdapter2().setShowExample(checked);
      }
    }
  }

  /**
   * Uses the same child walk as refreshPages, but sets whether readings are shown on each holder
   * found.
   */
  public final void setThirdGroupEnabled(boolean checked) {
    int count = pager.getChildCount();
    for (int i=0; i < count; i++) {
      View v =pager.getChildAt(i);
      if (v != null && v.getTag() == null && v instanceof ViewGroup) {
        v = ((ViewGroup) v).getChildAt(0);
      }
      if (v != null && v.getTag(v.getId()) instanceof WordListViewHolder) {
        WordListViewHolder holder = (WordListViewHolder) v.getTag(v.getId());
        holder.getAdapter2().setShowReading(checked);
      }
    }
  }

  @Override
  public void onTextSelected(String text) {
    // Checks on the io scheduler whether the selected text is in the word book. The current page
    // then sets the favourite flag of the first row whose word equals the text; if no page is
    // found, nothing happens.
    addDisposable(Flowable.just(text)
        .map(input -> DatabaseUtils.getInstance().isInWordBook(new WordBookBean(input, null, 0L)))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(exists -> {
          WordListViewHolder holder = getCurrentHolder();
          if (holder != null) {
            holder.updateFavorite(text, exists);
          }
        }, new ErrorConsumer()));
  }

  /**
   * Returns null before an adapter is set or when the current page is not attached; callers must
   * handle null.
   */
  public final WordListViewHolder getCurrentHolder() {
    // Each page root is tagged with its position and keeps its holder under its own id
    View currentView = pager.findViewWithTag(pager.getCurrentItem());
    if (currentView != null && currentView.getTag(currentView.getId()) instanceof WordListViewHolder) {
      WordListViewHolder holder = (WordListViewHolder) currentView.getTag(currentView.getId());
      return holder;
    }
    return null;
  }

  public final void showConfirmDialog() {
    // One spannable holds the intro title followed by one paragraph per group in tab order, and it
    // is shown with a single acknowledge button.
    SpannableStringBuilder body = new SpannableStringBuilder(getString(R.string.word_glance_intro_title));
    body.append(getString(R.string.word_glance_intro_to_be_learn));
    body.append(getString(R.string.word_glance_intro_to_be_review1));
    body.append(getString(R.string.word_glance_intro_to_be_review2));
    body.append(getString(R.string.word_glance_intro_to_be_review3));
    body.append(getString(R.string.word_glance_intro_to_be_review4));
    body.append(getString(R.string.word_glance_intro_to_be_review5));
    body.append(getString(R.string.word_glance_intro_mastered));
    body.append(getString(R.string.word_glance_intro_never_show));
    TipOverlay2.getInstance().showMessage(this, false, body, getString(R.string.word_glance_understand));
  }

  public static final class Companion {

    /**
     * The marker is ignored; this form exists only so the static field can be built with a null
     * argument.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public Companion() {
    }

    public final void start(Activity activity) {
      activity.startActivity(new Intent(activity, WordReciteGlanceActivity.class));
    }
  }

  /**
   * One pager page. It wraps a RecyclerView with a WordListAdapter in list mode, and groupType
   * decides which action buttons show and which batch action a click starts.
   */
  public static final class WordListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final GlanceListBinding binding;
    public final LearnWordListActivity.WordListAdapter adapter;
    public final View.OnClickListener clickListener;
    public final CompoundButton.OnCheckedChangeListener checkedListener;
    /**
     * Equal to the page position, because WordGroupAdapter binds with the position as the type; it
     * stays 0 until bindData runs.
     */
    public int groupType;

    public WordListViewHolder(GlanceListBinding binding, View.OnClickListener clickListener,
                               CompoundButton.OnCheckedChangeListener checkedListener) {
      super(binding.getRoot());
      this.binding = binding;
      this.clickListener = clickListener;
      this.checkedListener = checkedListener;
      binding.secondActionButton.setOnClickListener(this);
      binding.actionButton.setOnClickListener(this);
      binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
      // Starts with an empty list; bindData replaces the items every time the page is rebound.
      adapter = new LearnWordListActivity.WordListAdapter(new ArrayList<>(), clickListener, null, checkedListener, true);
      binding.recyclerView.setAdapter(adapter);
      // The holder is stored under the root's id as key, so the plain tag, which bindData sets to
      // the position, does not overwrite it; the activity reads both tags to find pages.
      binding.getRoot().setTag(binding.getRoot().getId(), this);
    }

    public final void bindData(ArrayList<WordDetailBean> wordList, int type) {
      this.groupType = type;
      adapter.setItems(wordList);
      // An empty group hides the whole action bar; the buttons below are still set but cannot be
      // seen.
      binding.actionBar.setVisibility(wordList.isEmpty() ? View.GONE : View.VISIBLE);
      binding.getRoot().setTag(type);
      // Outside select mode: group 0 shows one button, groups 1 to 6 show two, and group 7 shows
      // none. Other values leave visibility as it was.
      switch (type) {
        case 0:
          binding.secondActionButton.setVisibility(View.GONE);
          binding.actionButton.setVisibility(View.VISIBLE);
          break;
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
          binding.secondActionButton.setVisibility(View.VISIBLE);
          binding.actionButton.setVisibility(View.VISIBLE);
          break;
        case 6:
          binding.secondActionButton.setVisibility(View.VISIBLE);
          binding.actionButton.setVisibility(View.VISIBLE);
          break;
        case 7:
          binding.secondActionButton.setVisibility(View.GONE);
          binding.actionButton.setVisibility(View.GONE);
          break;
        default:
          break;
      }
    }

    /**
     * Matches the first row whose word equals the bean's word, using a null-safe comparison, and
     * only redraws it. The caller has already updated the bean's flag.
     */
    public final void updateFavoriteItem(WordDetailBean bean) {
      int index = -1;
      final List<WordDetailBean> items = adapter.getItems();
      for (int i = 0, count = items.size(); i < count; i++) {
        if (Intrinsics.areEqual(bean.getW(), items.get(i).getW())) {
          index = i;
          break;
        }
      }
      if (index >= 0) {
        adapter.notifyItemChanged(index);
      }
    }

    public final LearnWordListActivity.WordListAdapter getAdapter2() {
      return adapter;
    }

    /**
     * Unlike updateFavoriteItem, this sets the flag on the matching row itself before redrawing; a
     * null word or no match changes nothing.
     */
    public final void updateFavorite(String w, boolean isFavorite) {
      if (w != null) {
        int index = -1;
        final List<WordDetailBean> items = adapter.getItems();
        for (int i = 0, count = items.size(); i < count; i++) {
          if (Intrinsics.areEqual(w, items.get(i).getW())) {
            index = i;
            break;
          }
        }
        if (index >= 0) {
          ((WordDetailBean) adapter.getItems().get(index)).setFav(isFavorite);
          adapter.notifyItemChanged(index);
        }
      }
    }

    /**
     * @return new Selection mode
     */
    public final boolean toggleSelectMode() {
      final boolean b = adapter.toggleSelectionMode();
      // Leaving select mode clears the selection, so re-entering it starts with no words selected.
      if (!b) {
        adapter.deselectAll();
      }
      // In select mode, button labels switch to actions on the selected words, for example never
      // show or learn selected for group 0. Leaving select mode restores the labels and visibility
      // that bindData uses.
      if (b) {
        // 切换到选择模式
        switch (groupType) {
          case 0:
            binding.secondActionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setText(binding.getRoot().getContext().getString(R.string.word_glance_selected_never_show));
            binding.secondActionButton.setText(binding.getRoot().getContext().getString(R.string.word_glance_learn_selected));
            break;
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
            binding.secondActionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setText(binding.getRoot().getContext().getString(R.string.word_glance_selected_never_show));
            binding.secondActionButton.setText(binding.getRoot().getContext().getString(R.string.word_glance_review_selected));
            break;
          case 6:
            binding.secondActionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.secondActionButton.setText(binding.getRoot().getContext().getString(R.string.word_glance_review_selected));
            binding.actionButton.setText(binding.getRoot().getContext().getString(R.string.word_glance_relearn_selected));
            break;
          case 7:
            binding.secondActionButton.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setText(binding.getRoot().getContext().getString(R.string.word_glance_relearn_selected));
            break;
          default:
            break;
        }
      } else {
        switch (groupType) {
          case 0:
            binding.secondActionButton.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setText(binding.getRoot().getContext().getString(R.string.word_glance_learn_this_part));
            break;
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
            binding.secondActionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setText(binding.getRoot().getContext().getString(R.string.word_glance_learn_this_part));
            binding.secondActionButton.setText(binding.getRoot().getContext().getString(R.string.word_glance_review_this_part));
            break;
          case 6:
            binding.secondActionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setText(binding.getRoot().getContext().getString(R.string.word_glance_learn_this_part));
            binding.secondActionButton.setText(binding.getRoot().getContext().getString(R.string.word_glance_review_this_part));
            break;
          case 7:
            binding.secondActionButton.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.GONE);
            break;
          default:
            break;
        }
      }
      return b;
    }

    @Override
    public void onClick(View v) {
      final Integer id = v != null ? v.getId() : null;
      // The activity's listener runs first, which marks the groups for reload when this screen
      // resumes. For review on selected words: group 0 opens recite with showArrow true, groups 1
      // to 5 with false, group 6 passes true as the last flag, and group 7 does nothing. Without
      // selection, the whole page is reviewed with showArrow false.
      if (id != null && id == R.id.tv_review_this_part) {
        clickListener.onClick(v);
        if (adapter.isSelectionMode()) {
          final ArrayList<WordDetailBean> selected = adapter.getSelected();
          if (selected != null) {
            switch (groupType) {
              case 0:
                updateHolderWithDefaults(this, v, true, selected, false, false, 16, null);
                break;
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                updateHolderWithDefaults(this, v, false, selected, false, false, 16, null);
                break;
              case 6:
                saveWordsAsync(v, false, selected, false, true);
                break;
              default:
                break;
            }
          }
        } else {
          final ArrayList<WordDetailBean> items = adapter.getItems();
          updateHolderWithDefaults(this, v, false, items, false, false, 16, null);
        }
      } else if (id != null && id == R.id.tv_learn_this_part) {
        clickListener.onClick(v);
        if (adapter.isSelectionMode()) {
          final ArrayList<WordDetailBean> selected = adapter.getSelected();
          if (selected != null) {
            switch (groupType) {
              case 0:
                showBatchConfirm(v, selected, false);
                break;
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                showBatchConfirm(v, selected, true);
                break;
              case 6:
                showBatchDelete(v, selected);
                break;
              case 7:
                showBatchDelete(v, selected);
                break;
              default:
                break;
            }
          }
        } else {
          final ArrayList<WordDetailBean> items = adapter.getItems();
          updateHolderWithDefaults(this, v, true, items, false, false, 16, null);
        }
      }
    }

    /**
     * The message shows how many words are selected. Confirming runs ResetWordListTask, which
     * updates their recite status and reloads the groups.
     */
    public final void showBatchConfirm(View view,  ArrayList<WordDetailBean> items, boolean changeStatus) {
      if (view.getContext() instanceof BaseActivity) {
        final BaseActivity activity = (BaseActivity) view.getContext();
        TipOverlay2.getInstance().setListener5(new ResetWordListTask(activity, items, changeStatus))
                .showDetailed(activity, false, activity.getString(R.string.word_glance_never_show_selected_tips,
                        String.valueOf(items.size())), activity.getString(2131820869), activity.getString(2131820822));
      }
    }

    /**
     * Confirming runs ApplyWordsTask, which sets the selected words' recite status to 1 and then
     * opens recite for them with showArrow true.
     */
    public final void showBatchDelete(View view, ArrayList<WordDetailBean> items) {
      if (view.getContext() instanceof BaseActivity) {
        final BaseActivity activity = (BaseActivity) view.getContext();
        TipOverlay2.getInstance().setListener5(new ApplyWordsTask(activity, items, this, view))
            .showDetailed(activity, false, activity.getString(R.string.word_glance_relearn_selected_tips,
                String.valueOf(items.size())), activity.getString(2131820869), activity.getString(2131820822));
      }
    }

    // Bit 0x10 of the mask replaces the last flag with its default value, false
    public static void updateHolderWithDefaults(WordListViewHolder holder, View view, boolean showArrow,
                                                ArrayList<WordDetailBean> selected, boolean includeArrow,
                                                boolean ch2, int defaultsMask, Object marker) {
      // Every caller shown passes 16, so 16 & 0x10 is non-zero and the last argument reaching
      // saveWordsAsync is false whatever ch2 holds.
      holder.saveWordsAsync(view, showArrow, selected, includeArrow, (defaultsMask & 0x10) != 0 ? false : ch2);
    }

    /**
     * Works only when the view's context is a BaseActivity; otherwise nothing happens. The ids are
     * joined off the main thread, then recite starts with the joined list and ch2.
     */
    public final void saveWordsAsync(View view, boolean showArrow, ArrayList<WordDetailBean> selected, boolean includeArrow, boolean ch2) {
      if (view.getContext() instanceof BaseActivity) {
        final BaseActivity activity = (BaseActivity) view.getContext();
        TipOverlay.getInstance().show(activity);
        activity.addDisposable(Flowable.just(selected)
            .map(input -> {
              StringBuilder sb = new StringBuilder();
              for (int i = 0, len = input.size(); i < len; i++) {
                if (sb.length() > 0) {
                  // The separator is placed only between ids, so a single word gives just its id
                  // and an empty list gives an empty string.
                  sb.append(StringDecoder.decode("", ""));
                }
                sb.append(input.get(i).getId());
              }
              return sb.toString();
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(idList -> {
              TipOverlay.getInstance().removeImmediately();
              // The two extras are always opposite values: the first carries showArrow and the
              // second its negation.
              Intent intent = new Intent()
                  .putExtra(StringDecoder.decode("", ""), showArrow)
                  .putExtra(StringDecoder.decode("", ""), !showArrow);
              WordReciteActivity.startReciteWithSource(activity, intent, idList, ch2);
            }, new SaveWordsErrorConsumer()));
      }
    }
  }

  /**
   * For Word Group Selection
   */
  public static final class WordGroupAdapter extends RecyclerView.Adapter {

    /**
     * One list per tab; its size is the page count, and each page is bound with its index as the
     * group type.
     */
    public final List<ArrayList<WordDetailBean>> items;
    public final View.OnClickListener clickListener;
    public final CompoundButton.OnCheckedChangeListener checkedListener;

    public WordGroupAdapter(List<ArrayList<WordDetailBean>> items, View.OnClickListener clickListener,
                            CompoundButton.OnCheckedChangeListener checkedListener) {
      this.items = items;
      this.clickListener = clickListener;
      this.checkedListener = checkedListener;
    }

    @Override
    public WordListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      final GlanceListBinding binding = GlanceListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      return new WordListViewHolder(binding, clickListener, checkedListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Bridges the untyped adapter callback to the typed overload; each holder this adapter
      // creates is a WordListViewHolder.
      onBindViewHolder((WordListViewHolder)holder, position);
    }

    public void onBindViewHolder(WordListViewHolder holder, int position) {
      // The position doubles as the group type, so page 0 behaves as the to-be-learned group and
      // page 7 as the never-show group.
      holder.bindData(items.get(position), position);
    }

    @Override
    public int getItemCount() {
      return items.size();
    }
  }

  /**
   * Confirm action for batch status changes. It writes status -2 for the words with the given flag
   * on the io scheduler, then reloads the groups so words move between tabs.
   */
  public static final class ResetWordListTask extends TipOverlay2.TipListenerAdapter {

    public final BaseActivity activity;
    public final ArrayList<WordDetailBean> list;
    public final boolean flag;

    public ResetWordListTask(BaseActivity activity, ArrayList<WordDetailBean> list, boolean flag) {
      this.activity = activity;
      this.list = list;
      this.flag = flag;
    }

    @Override
    public void onPreviousClicked() {
      super.onPreviousClicked();
      TipOverlay.getInstance().show(activity);
      activity.addDisposable(Flowable.just(list)
              .map(input -> {
                DatabaseUtils.getInstance().updateReciteStatus(list, -2, flag);
                return input;
              }).observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(v -> {
                TipOverlay.getInstance().removeImmediately();
                // The reload runs only when the host is this activity; any other BaseActivity just
                // has its overlay removed.
                if (activity instanceof WordReciteGlanceActivity) {
                  ((WordReciteGlanceActivity) activity).loadWordLists();
                }
              }, new ResetErrorConsumer()));
    }
  }

  /**
   * Confirm action that writes status 1 for the words, then opens recite for them from the page
   * that raised the dialog.
   */
  public static final class ApplyWordsTask extends TipOverlay2.TipListenerAdapter {
    public final BaseActivity activity;
    public final ArrayList<WordDetailBean> list;
    public final WordListViewHolder holder;
    public final View view;

    public ApplyWordsTask(BaseActivity activity, ArrayList<WordDetailBean> list, WordListViewHolder holder, View view) {
      this.activity = activity;
      this.list = list;
      this.holder = holder;
      this.view = view;
    }

    @Override
    public void onPreviousClicked() {
      super.onPreviousClicked();
      TipOverlay.getInstance().show(activity);
      activity.addDisposable(Flowable.just(list)
          .map(input -> {
            DatabaseUtils.getInstance().updateReciteStatus(list, 1, true);
            return input;
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(items -> {
            TipOverlay.getInstance().removeImmediately();
            // The words that were just updated are passed on with showArrow true, and through the
            // mask the last flag becomes false.
            WordListViewHolder.updateHolderWithDefaults(holder, view, true, items, false, false, 16, null);
          }, new ApplyErrorConsumer()));
    }
  }

}
