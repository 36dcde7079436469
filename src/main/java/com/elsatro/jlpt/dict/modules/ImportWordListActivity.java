/*
 * Lets the user paste text, splits it into words, looks each distinct word up in the dictionary
 * database and lists the results, then favourite single matches, add all matches to the word book,
 * or open them together in WordListActivity. Each slow step is an RxJava chain that maps on an io
 * thread and applies the result on the main thread. TipOverlay shows progress during a step and is
 * removed on success or by the ErrorConsumer subclass. MatchAdapter holds the displayed
 * ImportMatchBean rows, which the import and open actions read through getItems. MatchViewHolder
 * tags each matched row's favourite button with its bean so the shared onClick can find the row.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseWordListActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.SearchWordBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordCategoryBean;
import com.elsatro.jlpt.utils.DictStringUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.CollectionsKt;
import unnamed.ColorUtils;
import unnamed.ErrorConsumer;
import unnamed.ImportWordListBinding;
import kotlin.collections.CollectionsKt;
import unnamed.Logger2;
import unnamed.MatchItemBinding;
import unnamed.StringDecoder;
import kotlin.text.StringsKt;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ToastManager;
import unnamed.WordDatabase;

public final class ImportWordListActivity extends BaseWordListActivity implements View.OnClickListener {
   /**
    * Static launcher; its launch starts this activity with a plain Intent and no extras.
    */
   public static final ImportWordListActivity.Launcher companion = new ImportWordListActivity.Launcher();
   public ImportWordListBinding binding;
   /**
    * Created by the first showMatchResults, so it stays null until a match has finished; each use
    * checks for that.
    */
   public ImportWordListActivity.MatchAdapter adapter;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The binding must exist before setupViews, which reads its views.
      ImportWordListBinding newBinding = ImportWordListBinding.inflate(this.getLayoutInflater());
      this.binding = newBinding;
      this.setContentView(newBinding != null ? newBinding.getRoot() : null);
      this.setupViews();
   }

   public final void setupViews() {
      // This activity is passed as the bottom bar's listener, so those clicks also arrive in
      // onClick.
      this.showBottomBar(this.getString(2131821682), this);
      if (this.binding != null) {
         RecyclerView wordList = this.binding.wordList;
         if (wordList != null) {
            wordList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
         }
      }

      if (this.binding != null) {
         View pasteButton = this.binding.pasteButton;
         if (pasteButton != null) {
            pasteButton.setOnClickListener(this);
         }
      }

      if (this.binding != null) {
         View prepareButton = this.binding.prepareButton;
         if (prepareButton != null) {
            prepareButton.setOnClickListener(this);
         }
      }

      if (this.binding != null) {
         View openButton = this.binding.openButton;
         if (openButton != null) {
            openButton.setOnClickListener(this);
         }
      }
   }

   @Override
   public View getTouchTargetRoot() {
      return null;
   }

   /**
    * Matches the distinct words in newSet while keeping sourceList's order. overallCount is
    * written on the io thread by matchWords and read on the main thread by showMatchResults, hence
    * the atomic. The overlay shown here is removed by showMatchResults or by the error handler.
    */
   public final void matchInput(HashSet newSet, List sourceList) {
      AtomicInteger overallCount = new AtomicInteger(0);
      TipOverlay.getInstance().show(this);
      // subscribeOn puts both map steps, matchWords and then loadMatchStates, on an io thread.
      this.addDisposable(Flowable.just(newSet)
         .map(words -> matchWords(sourceList, overallCount, words))
         .map(matches -> loadMatchStates(matches))
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(matches -> this.showMatchResults(overallCount, matches), new ErrorConsumer() {
            @Override
            public void onError(Throwable e) {
               super.onError(e);
               TipOverlay.getInstance().removeImmediately();
            }
         }));
   }

   // Looks every distinct word up in the dictionary, then builds the match list in the order of the input.
   private static ArrayList matchWords(List sourceList, AtomicInteger overallCount, HashSet newSet) {
      ArrayList matches = new ArrayList<>();
      HashMap searchResults = new HashMap<>();
      // A search failure is logged, not rethrown: words searched before it keep their results,
      // later words get no map entry, and the second loop drops those. scheduleClose in finally
      // runs either way.
      try {
         WordDatabase.getInstance().openDatabase();
         Iterator iterator = newSet.iterator();
         while (iterator.hasNext()) {
            String word = (String) iterator.next();
            ArrayList results;
            // A word holding one of two decoded separators is split on it, a decoded substring is
            // stripped from each part, and the parts are rejoined with a decoded separator; any
            // other word just has the substring stripped. Every query calls searchWordsInternal
            // with the same fixed arguments.
            if (StringsKt.contains(word, StringDecoder.decode("", ""), false)) {
               WordDatabase database = WordDatabase.getInstance();
               Iterable parts = (Iterable) StringsKt.split(word, new String[]{StringDecoder.decode("", "")}, false, 0);
               Collection cleanedParts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
               for (String part : (Iterable<String>) parts) {
                  cleanedParts.add(StringsKt.replace(part,
                        StringDecoder.decode("", ""), "", false));
               }
               results = database.searchWordsInternal(CollectionsKt.joinToString(cleanedParts, StringDecoder.decode("", ""), "", StringDecoder.decode("", ""), -1, "...", null), 0, 1, true);
            } else if (StringsKt.contains(word, StringDecoder.decode("", ""), false)) {
               WordDatabase database = WordDatabase.getInstance();
               Iterable parts = (Iterable) StringsKt.split(word, new String[]{StringDecoder.decode("", "")}, false, 0);
               Collection cleanedParts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
               for (String part : (Iterable<String>) parts) {
                  cleanedParts.add(StringsKt.replace(part,
                        StringDecoder.decode("", ""), "", false));
               }
               results = database.searchWordsInternal(CollectionsKt.joinToString(cleanedParts, StringDecoder.decode("", ""), "", StringDecoder.decode("", ""), -1, "...", null), 0, 1, true);
            } else {
               results = WordDatabase.getInstance()
                     .searchWordsInternal(StringsKt.replace(word, StringDecoder.decode("", ""), "", false), 0, 1, true);
            }
            // Keyed by the original word, so the second loop can look results up by source text.
            searchResults.put(word, results);
         }
      } catch (Throwable e) {
         Logger2.error(e);
      } finally {
         WordDatabase.getInstance().scheduleClose();
      }

      // Walks the input list rather than the set so rows keep pasted order. Example: sourceList
      // [x, y, x] with set {x, y}: index 0 adds x and removes it, index 1 adds y, index 2 finds x
      // gone, giving two rows. newSet is emptied as a side effect.
      int size = sourceList.size();
      for (int i = 0; i < size; i++) {
         if (newSet.contains(sourceList.get(i))) {
            ArrayList results = (ArrayList) searchResults.get(sourceList.get(i));
            if (results != null) {
               // Only the first search result is used, and it counts toward overallCount; an empty
               // result list still gives a row, with a null WordBean, shown as unmatched.
               if (results.size() > 0) {
                  matches.add(new ImportWordListActivity.ImportMatchBean((String) sourceList.get(i), false,
                        ((SearchWordBean) results.get(0)).getWordBean(), null));
                  overallCount.incrementAndGet();
               } else {
                  matches.add(new ImportWordListActivity.ImportMatchBean((String) sourceList.get(i), false, null, null));
               }
            }
         }
         // each word is only listed once
         newSet.remove(sourceList.get(i));
      }
      return matches;
   }

   private static ArrayList loadMatchStates(ArrayList matches) {
      // loadImportStates receives the list itself and the same list is passed on, so whatever it
      // sets on the beans reaches the adapter.
      DatabaseUtils.getInstance().loadImportStates(matches);
      return matches;
   }

   public final void importPastedText() {
      ImportWordListBinding currentBinding = this.binding;
      AppCompatEditText inputEdit;
      Editable editable;
      String s;
      // A missing binding, edit box or text leaves s null, and then nothing happens; only an empty
      // string shows the toast.
      if (currentBinding != null && (inputEdit = currentBinding.inputEdit) != null && (editable = inputEdit.getText()) != null) {
         s = editable.toString();
      } else {
         s = null;
      }

      if (s != null && s.length() == 0) {
         ToastManager.getInstance().show(this.getString(2131821683));
         return;
      }

      if (s != null) {
         // Spaces are removed, the text is split on a decoded separator, and each piece is split
         // again on newlines into one flat list. Example: two pieces where the second holds one
         // newline give three words. Adjacent separators or newlines yield empty-string words,
         // which are matched like any other.
         List parts = StringsKt.split(StringsKt.replace(s, " ", "", false), new String[]{StringDecoder.decode("", "")}, false, 0);
         ArrayList words = new ArrayList<>();
         Iterable partIterable = (Iterable) parts;
         Collection added = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(partIterable, 10));
         for (String part : (Iterable<String>) partIterable) {
            added.add(words.addAll((Collection) CollectionsKt.toList((Iterable) StringsKt.split(part, new String[]{"\n"}, false, 0))));
         }
         // The list keeps order and duplicates; the set gives the distinct words to search.
         this.matchInput(CollectionsKt.toHashSet(words), words);
      }
   }

   /**
    * Applies a toggle result to the row for word; state is unboxed, so it must be non-null.
    */
   private void matchItemByWord(String word, Boolean state) {
      ImportWordListActivity.MatchAdapter currentAdapter = this.adapter;
      if (currentAdapter != null) {
         currentAdapter.updateItemByWord(word, state);
      }
   }

   @Override
   public void onClick(View view) {
      // A null view gives a null id, which matches no branch.
      Integer id = view != null ? view.getId() : null;
      if (id != null && id == R.id.img_left) {
         this.onBackPressed();
      } else if (id != null && id == R.id.tv_right) {
         // this view needs no handling
      } else if (id != null && id == R.id.iv_fav) {
         // Only matched rows carry a bean tag from MatchViewHolder.bind, so the type is checked
         // first. The checked flag becomes updateWord's result for the row's WordBean and current
         // state, and refreshItem then redraws that row.
         if (view.getTag() instanceof ImportWordListActivity.ImportMatchBean) {
            ImportWordListActivity.ImportMatchBean item = (ImportWordListActivity.ImportMatchBean) view.getTag();
            item.setChecked(this.updateWord(item.getWordBean_(), item.isChecked()));
            if (this.adapter != null) {
               this.adapter.refreshItem(item);
            }
         }
      } else if (id != null && id == R.id.tv_match) {
         this.importPastedText();
      } else if (id != null && id == R.id.tv_add_match_to_fav) {
         this.prepareImport();
      } else if (id != null && id == R.id.tv_add_match_to_print) {
         this.openWordListFromMatches();
      }
   }

   /**
    * Toggles a word book entry for the selected word on an io thread, then marks the first row
    * whose WordBean text equals the word with the returned state; a null word is ignored.
    */
   @Override
   public void onTextSelected(String word) {
      if (word != null) {
         this.addDisposable(Flowable.just(word)
            .map(selected -> saveWordBook(selected))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(state -> this.matchItemByWord(word, state), new ErrorConsumer()));
      }
   }

   private static Boolean saveWordBook(String word) {
      // The entry carries only the word, with a null id and 0L, whereas collectWordBooks also
      // passes the WordBean id.
      WordBookBean bean = new WordBookBean(word, null, 0L);
      return DatabaseUtils.getInstance().toggleWordBook(bean);
   }

   private void showMatchResults(AtomicInteger overallCount, ArrayList dataList) {
      // The first result list becomes the adapter's own list; later runs clear it and copy the new
      // rows in, so the adapter is created and attached to the RecyclerView once.
      TipOverlay.getInstance().removeImmediately();
      if (this.adapter != null) {
         this.adapter.replaceItems(dataList);
      } else {
         ImportWordListActivity.MatchAdapter newAdapter = this.adapter = new ImportWordListActivity.MatchAdapter(dataList, this);
         if (this.binding != null) {
            RecyclerView wordList = this.binding.wordList;
            if (wordList != null) {
               wordList.setAdapter(newAdapter);
            }
         }
      }

      if (this.binding != null) {
         TextView matchCountText = this.binding.matchCountText;
         if (matchCountText != null) {
            // 0 is View.VISIBLE; the count line is shown even when nothing matched.
            matchCountText.setVisibility(0);
         }
      }

      if (this.binding != null) {
         TextView matchCountText = this.binding.matchCountText;
         if (matchCountText != null) {
            // Counts matched words, not rows: three distinct words of which two are found show 2
            // while listing three rows.
            matchCountText.setText(this.getString(2131821686, String.valueOf(overallCount.get())));
         }
      }

      // With rows the list and footer become VISIBLE (0); with none they become INVISIBLE (4),
      // which keeps their space in the layout.
      if (dataList.size() > 0) {
         if (this.binding != null) {
            View wordList = this.binding.wordList;
            if (wordList != null) {
               wordList.setVisibility(0);
            }
         }

         if (this.binding != null) {
            View footerView = this.binding.footerView;
            if (footerView != null) {
               footerView.setVisibility(0);
            }
         }
      } else {
         if (this.binding != null) {
            View wordList = this.binding.wordList;
            if (wordList != null) {
               wordList.setVisibility(4);
            }
         }

         if (this.binding != null) {
            View footerView = this.binding.footerView;
            if (footerView != null) {
               footerView.setVisibility(4);
            }
         }
      }
   }

   @Override
   public void assignCategory(ArrayList dataList, WordCategoryBean category) {
      super.assignCategory(dataList, category);
      if (this.adapter != null) {
         List items = this.adapter.getItems();
         if (items != null) {
            for (ImportWordListActivity.ImportMatchBean item : (List<ImportWordListActivity.ImportMatchBean>) items) {
               item.setChecked(true);
            }
         }
      }

      if (this.adapter != null) {
         this.adapter.notifyDataSetChanged();
      }
   }

   /**
    * Builds a WordBookBean for each matched row on an io thread, then finishImport passes them to
    * updateWordBooks, asking for confirmation first when any row is already checked.
    */
   public final void prepareImport() {
      TipOverlay.getInstance().showMessage(this, false, this.getString(2131821867));
      // Set on the io thread by collectWordBooks and read on the main thread by finishImport.
      AtomicBoolean state = new AtomicBoolean(false);
      ImportWordListActivity.MatchAdapter currentAdapter = this.adapter;
      this.addDisposable(Flowable.just(currentAdapter != null ? currentAdapter.getItems() : null)
         .map(items -> collectWordBooks(state, items))
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(wordBooks -> this.finishImport(state, wordBooks), new ErrorConsumer() {
            @Override
            public void onError(Throwable e) {
               super.onError(e);
               TipOverlay.getInstance().removeImmediately();
            }
         }));
   }

   // Also records whether any of the items is already checked.
   private static ArrayList collectWordBooks(AtomicBoolean state, List items) {
      // Unmatched rows add no entry but still feed state. Once state is true it is not checked
      // again, so it ends true if any row is checked: flags false, true, false leave it true.
      ArrayList wordBooks = new ArrayList<>();
      for (ImportWordListActivity.ImportMatchBean item : (List<ImportWordListActivity.ImportMatchBean>) items) {
         WordBean bean = item.getWordBean_();
         if (bean != null) {
            // Uses the WordBean's w text and its id.
            wordBooks.add(new WordBookBean(bean.getW(), bean.getId(), 0L));
         }
         if (!state.get()) {
            state.set(item.isChecked());
         }
      }
      return wordBooks;
   }

   private void finishImport(AtomicBoolean state, ArrayList wordBooks) {
      TipOverlay.getInstance().removeImmediately();
      // Without an adapter nothing is imported.
      if (this.adapter != null) {
         if (state.get()) {
            // Confirm runs updateWordBooks with the collected list; cancel only runs the dialog's
            // default handling.
            TipOverlay2.getInstance().setCallback(new TipOverlay2.Callback() {
               @Override
               public void onCancel() {
                  super.onCancel();
               }

               @Override
               public void onConfirm() {
                  super.onConfirm();
                  ImportWordListActivity.this.updateWordBooks(wordBooks, false);
               }
            }).showDialog(this, false, this.getString(2131821681), this.getString(2131820869),
                  this.getString(2131820822));
         } else {
            this.updateWordBooks(wordBooks, false);
         }
      }
   }

   /**
    * Joins the ids of matched rows on an io thread and opens WordListActivity with them.
    * subscribeOn written after observeOn still moves the upstream map to io, while observeOn keeps
    * the launch on the main thread.
    */
   private final void openWordListFromMatches() {
      TipOverlay.getInstance().showMessage(this, false, this.getString(2131821867));
      ImportWordListActivity.MatchAdapter currentAdapter = this.adapter;
      this.addDisposable(Flowable.just(currentAdapter != null ? currentAdapter.getItems() : null)
         .map(items -> joinWordIds(items))
         .observeOn(AndroidSchedulers.mainThread())
         .subscribeOn(Schedulers.io())
         .subscribe(wordIds -> this.openWordListFor(wordIds), new ErrorConsumer() {
            @Override
            public void onError(Throwable e) {
               super.onError(e);
               TipOverlay.getInstance().removeImmediately();
            }
         }));
   }

   private static String joinWordIds(List items) {
      StringBuilder builder = new StringBuilder();
      int size = items.size();
      for (int i = 0; i < size; i++) {
         WordBean bean = ((ImportWordListActivity.ImportMatchBean) items.get(i)).getWordBean_();
         // Unmatched rows add nothing; a separator follows a matched id unless it is the last row.
         // Example: rows with id 5, no match, id 9 give 5, separator, 9.
         if (bean != null) {
            builder.append(bean.getId());
            if (i < items.size() - 1) {
               builder.append(StringDecoder.decode("", ""));
            }
         }
      }
      return builder.toString();
   }

   private void openWordListFor(String wordIds) {
      TipOverlay.getInstance().removeImmediately();
      // Passes the joined ids and true to WordListActivity.launch.
      WordListActivity.launch(this, wordIds, true);
   }

   /**
    * One row: the pasted source text, its checked flag, the matched WordBean or null when
    * unmatched, and an optional explanation shown instead of the WordBean's own text.
    */
   public static final class ImportMatchBean {
      public final String source;
      public boolean isChecked;
      public WordBean wordBean;
      public String explain;

      public ImportMatchBean(String source, boolean isChecked, WordBean wordBean, String explain) {
         this.source = source;
         this.isChecked = isChecked;
         this.wordBean = wordBean;
         this.explain = explain;
      }

      public final String getExplain() {
         return this.explain;
      }

      public final String getSource() {
         return this.source;
      }

      public final WordBean getWordBean_() {
         return this.wordBean;
      }

      public final boolean isChecked() {
         return this.isChecked;
      }

      public final void setChecked(boolean checked) {
         this.isChecked = checked;
      }

      /**
       * Equality and hash use source alone, so indexOf in refreshItem finds a row by its text
       * whatever its flag or WordBean; matchWords lists each source once, keeping that lookup
       * unique.
       */
      @Override
      public boolean equals(Object other) {
         if (other == this) {
            return true;
         }
         if (!(other instanceof ImportWordListActivity.ImportMatchBean)) {
            return false;
         }
         return Objects.equals(this.source, ((ImportWordListActivity.ImportMatchBean) other).source);
      }

      @Override
      public int hashCode() {
         return this.source.hashCode();
      }

      @Override
      public String toString() {
         return "ImportMatchBean(source=" + this.source + "" + this.isChecked + ", wordBean=" + this.wordBean + ", explain=" + this.explain + ")";
      }
   }

   /**
    * The shared click listener is attached once at creation; bind only changes the button's icon,
    * visibility and tag.
    */
   public static final class MatchViewHolder extends RecyclerView.ViewHolder {
      public final MatchItemBinding binding;

      public MatchViewHolder(MatchItemBinding binding, View.OnClickListener clickListener) {
         super(binding.getRoot());
         this.binding = binding;
         binding.actionButton.setOnClickListener(clickListener);
      }

      public final void bind(ImportWordListActivity.ImportMatchBean item) {
         // Unmatched: the word view becomes INVISIBLE (4) and keeps its space, while reading,
         // explanation and button become GONE (8), so a tag left on the button by an earlier bind
         // cannot be clicked.
         if (item.getWordBean_() == null) {
            this.binding.sourceText.setText(item.getSource());
            this.binding.sourceText.setTextColor(ColorUtils.getColor2(2131099791));
            this.binding.wordView.setVisibility(4);
            this.binding.readingView.setVisibility(8);
            this.binding.explainView.setVisibility(8);
            this.binding.actionButton.setVisibility(8);
         } else {
            this.binding.sourceText.setText(item.getSource() + " -> ");
            this.binding.sourceText.setTextColor(ColorUtils.getColor2(2131099797));
            DictStringUtils.bindWord(this.binding.wordView, this.binding.readingView, item.getWordBean_());
            this.binding.wordView.setVisibility(0);
            this.binding.readingView.setVisibility(0);
            this.binding.explainView.setVisibility(0);
            // With no explanation on the row, the WordBean's own text is shown.
            if (item.getWordBean_() != null && TextUtils.isEmpty(item.getExplain())) {
               DictStringUtils.setWordText(this.binding.explainView, item.getWordBean_());
            } else {
               this.binding.explainView.setText(item.getExplain());
            }

            this.binding.actionButton.setVisibility(0);
            // The filled icon reflects the checked flag, and the tag lets onClick find this row's
            // bean.
            this.binding.actionButton.setImageResource(item.isChecked() ? R.drawable.ic_favourite : R.drawable.ic_favourite_empty);
            this.binding.actionButton.setTag(item);
         }
      }
   }

   /**
    * Keeps the list passed in, not a copy, so changes made through replaceItems or the beans'
    * setters change what is shown; each change is followed by a notify call.
    */
   public static final class MatchAdapter extends RecyclerView.Adapter<ImportWordListActivity.MatchViewHolder> {
      public final List items;
      public final View.OnClickListener clickListener;

      public MatchAdapter(List items, View.OnClickListener clickListener) {
         super();
         this.items = items;
         this.clickListener = clickListener;
      }

      public final List getItems() {
         return this.items;
      }

      @Override
      public void onBindViewHolder(ImportWordListActivity.MatchViewHolder holder, int position) {
         holder.bind((ImportWordListActivity.ImportMatchBean) this.items.get(position));
      }

      @Override
      public ImportWordListActivity.MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         MatchItemBinding itemBinding = MatchItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
         return new ImportWordListActivity.MatchViewHolder(itemBinding, this.clickListener);
      }

      /**
       * Clears and refills in place; dataList must be a different list, or clear would empty both.
       */
      public final void replaceItems(List dataList) {
         this.items.clear();
         this.items.addAll((Collection) dataList);
         this.notifyDataSetChanged();
      }

      /**
       * Linear scan for the first row whose WordBean text equals word; rows without a WordBean
       * compare null and never match a non-null word. Example: rows [unmatched, W1, W2] and W2's
       * text stop at index 2; no match gives -1 and nothing changes.
       */
      public final void updateItemByWord(String word, boolean isChecked) {
         Iterator iterator = this.items.iterator();
         int index = 0;
         while (true) {
            if (!iterator.hasNext()) {
               index = -1;
               break;
            }
            WordBean bean = ((ImportWordListActivity.ImportMatchBean) iterator.next()).getWordBean_();
            if (Objects.equals(bean != null ? bean.getW() : null, word)) {
               break;
            }
            index++;
         }

         if (index >= 0) {
            ((ImportWordListActivity.ImportMatchBean) this.items.get(index)).setChecked(isChecked);
            this.notifyItemChanged(index);
         }
      }

      /**
       * Finds the row by source equality; when item is the stored instance, setChecked changes
       * nothing and only the redraw matters.
       */
      public final void refreshItem(ImportWordListActivity.ImportMatchBean item) {
         int index = this.items.indexOf(item);
         if (index >= 0) {
            ((ImportWordListActivity.ImportMatchBean) this.items.get(index)).setChecked(item.isChecked());
            this.notifyItemChanged(index);
         }
      }

      @Override
      public int getItemCount() {
         return this.items.size();
      }
   }

   public static final class Launcher {
      public Launcher() {
      }

      public final void launch(Activity activity) {
         activity.startActivity(new Intent(activity, ImportWordListActivity.class));
      }
   }
}
