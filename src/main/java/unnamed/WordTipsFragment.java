/*
 * Runs one quiz step of word recitation. showItem picks a prompt for the word by mode (a tip, the
 * reading, the headword or a masked example sentence) and starts one of three loaders that build
 * answer choices on an IO thread. Each loader gives its list to TipsAdapter on the main thread and
 * stores the correct choice's adapter position as the option list's tag, with an "unknown" entry
 * always last. onClick compares a tapped row's position tag with that index, colours and reveals
 * rows, and reports the outcome through onStateSelected. The answered flag makes later taps open
 * word details or move on instead of grading again.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.dict.model.biz.TipsFactBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.dict.model.biz.WordSample;
import com.elsatro.jlpt.dict.modules.WordDetailActivity;
import com.elsatro.jlpt.dict.modules.WordReciteActivity;
import com.elsatro.jlpt.dict.modules.WordReciteFragmentBase;
import com.elsatro.jlpt.utils.DictStringUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Receives words from the recite screen through showItem and listens for taps on the prompt, on
 * every option row and on the refresh icon.
 */
public class WordTipsFragment extends WordReciteFragmentBase implements View.OnClickListener {
    /**
     * Prompt view. In modes 3 and 4 and in the fallback it gets a refresh icon and a click
     * listener, and its tag holds the word that a tap passes to startRecite.
     */
    public TextView tipView;
    /**
     * Choice list. Its view tag holds the adapter position of the correct choice as an Integer;
     * each loader writes it just before replacing the adapter, and onClick reads it back.
     */
    public RecyclerView optionList;
    public TextView typeLabel;
    public ImageView hintIcon;

    /**
     * Static accessor that the loaders' anonymous subscribers use to reach the option list.
     */
    public static RecyclerView getOptionList(WordTipsFragment fragment) {
        return fragment.optionList;
    }

    /**
     * This hook returns null; the fragment's layout is inflated in onCreateView.
     */
    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onFlipChanged(boolean item) {

    }

    /**
     * Word from the last showItem call. onClick uses its W value to open details when the correct
     * row is tapped after grading.
     */
    public WordBean currentWord;

    /**
     * Resets the views for a new word and branches on mode. Modes 3, 4, 7, 8, 9 and 10 need
     * findBestTip to find a tip, and mode 16 needs findBestSample to find a sample; when either
     * returns null, the branch switches to the mode-1 fallback. Any other mode leaves the prompt
     * blank and starts no loader.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showItem(WordDetailBean item, int mode, int position, List options, boolean fromScroll) {
        currentWord = item;
        // A new word starts ungraded, so the first option tap is evaluated.
        answered = false;
        // Modes 4 and 8 are the two that call bindChoices with dual set; they get the
        // accent-coloured label.
        if (mode == 4 || mode == 8) {
            typeLabel.setTextColor(ColorUtils.getColor2(com.bytedance.gromore.R.color.colorAccent));
        } else {
            typeLabel.setTextColor(ColorUtils.getColor2(R.color.g1));
        }
        typeLabel.setText(getStateLabel(mode));
        // Clears the icon, listener and text left by the previous word. Each branch below sets
        // back only what it needs.
        tipView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tipView.setOnClickListener(null);
        tipView.setText(null);
        // Mode 9 shows the tip text and offers headwords as choices.
        if (mode == 9) {
            final TipsFactBean found = findBestTip(item);
            if (found == null) {
                showFallback(item, position, options, fromScroll);
                return;
            }
            tipView.setText(found.getTips());
            loadTipsFacts(item, options);
        } else if (mode == 3) {
            TipsFactBean found = findBestTip(item);
            if (found == null) {
                showFallback(item, position, options, fromScroll);
                return;
            }
            // Recitation starts when the item was not reached by scrolling, or when isReciteMode
            // accepts the position.
            if (isReciteMode(position) || !fromScroll) {
                startRecite(item);
            }
            tipView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_refresh_dark_24dp, 0, 0, 0);
            tipView.setOnClickListener(this);
            tipView.setTag(item);
            bindChoices(item, false, options);
        } else if (mode == 1) {
            showFallback(item, position, options, fromScroll);
        } else if (mode == 2) {
            tipView.setText(DictStringUtils.extractReading(item));
            loadTipsFacts(item, options);
        } else if (mode == 10) {
            TipsFactBean found = findBestTip(item);
            if (found == null) {
                showFallback(item, position, options, fromScroll);
                return;
            }
            tipView.setText(found.getTips());
            loadTipsOptions(item, options);
        } else if (mode == 16) {
            WordSample found = findBestSample(item);
            if (found == null) {
                showFallback(item, position, options, fromScroll);
                return;
            }
            String kanaLow = DictStringUtils.extractReading(item);
            String kanjiLow = DictStringUtils.extractHeadword(item);
            tipView.setTag(item);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Masks the reading, the headword and the headword as returned by applyReplacementMap,
            // in that order. Because the reading goes first, a headword equal to its reading has
            // nothing left to match afterwards.
            String s = found.getJ().replace(kanaLow, maskText(kanaLow)).replace(kanjiLow, maskText(kanjiLow)).replace(DictStringUtils.applyReplacementMap(kanjiLow).toString(), maskText(kanjiLow));
            builder.append(s);
            builder.append("\n");
            // start marks where the translation begins, so both spans cover only that part:
            // coloured g1 and drawn at 80% size.
            int start = builder.length();
            builder.append(DictStringUtils.cleanText(found.getC()));
            builder.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(R.color.g1)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.8f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipView.setText(builder);
            loadTipsFacts(item, options);
        } else if (mode == 6) {
            // Mode 6 shows the headword and offers readings.
            tipView.setText(DictStringUtils.extractHeadword(item));
            loadTipsOptions(item, options);
        } else if (mode == 4) {
            // Mode 4 works like mode 3 but with dual set. The choices are up to three of the
            // word's own tips plus one tip from another word, and that foreign tip is the correct
            // choice.
            TipsFactBean found = findBestTip(item);
            if (found == null) {
                showFallback(item, position, options, fromScroll);
                return;
            }
            if (isReciteMode(position) || !fromScroll) {
                startRecite(item);
            }
            tipView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_refresh_dark_24dp, 0, 0, 0);
            tipView.setOnClickListener(this);
            tipView.setTag(item);
            bindChoices(item, true, options);
        } else if (mode == 8) {
            // Mode 8 shows the headword with the dual tip choices of mode 4.
            TipsFactBean found = findBestTip(item);
            if (found == null) {
                showFallback(item, position, options, fromScroll);
                return;
            }
            tipView.setText(DictStringUtils.extractHeadword(item));
            bindChoices(item, true, options);
        } else if (mode == 7) {
            // Mode 7 shows the headword; the player picks its own tip from among up to three tips
            // of other words.
            TipsFactBean found = findBestTip(item);
            if (found == null) {
                showFallback(item, position, options, fromScroll);
                return;
            }
            tipView.setText(DictStringUtils.extractHeadword(item));
            bindChoices(item, false, options);
        }
    }

    /**
     * Switches the fragment to mode 1 and relabels it, turns the prompt into the refresh action
     * tagged with the word, and offers headword choices. Recitation starts under the same
     * condition as in showItem.
     */
    public final void showFallback(WordDetailBean item, int position, List<WordBean> options, boolean fromScroll) {
        if (isReciteMode(position) || !fromScroll) {
            startRecite(item);
        }
        setMode(1);
        typeLabel.setText(getStateLabel(getMode()));
        tipView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_refresh_dark_24dp, 0, 0, 0);
        tipView.setOnClickListener(this);
        tipView.setTag(item);
        loadTipsFacts(item, options);
    }

    /**
     * Becomes true after any option tap. While it is true, taps open details or advance instead of
     * grading; showItem sets it back to false for each word.
     */
    public boolean answered = false;

    /**
     * Builds tip choices off the main thread. It gathers candidate words and takes their best
     * tips, one when dual and up to three otherwise, then places the correct choice and appends
     * "unknown" last. selected is a final holder, so the anonymous classes can write it; map sets
     * it on an IO thread and the subscriber reads it on the main thread.
     */
    public final void bindChoices(WordBean item, final boolean dual, List<WordBean> words) {
        final AtomicInteger selected = new AtomicInteger();
        addDisposable(Flowable.just(item).map(new Function<WordBean, ArrayList<TipsFactBean>>() {
            @Override
            public ArrayList<TipsFactBean> apply(WordBean wordBean) throws Exception {
                ArrayList<WordBean> items;
                // Passed-in words keep their order and are not shuffled. Only entries whose W
                // equals the current word's are dropped.
                if (words != null && words.size() > 0) {
                    items = new ArrayList<>(words);
                    items.removeIf(new Predicate<WordBean>() {
                        @Override
                        public boolean test(WordBean w) {
                            return Objects.equals(w.getW(), item.getW());
                        }
                    });
                } else {
                    final String kana = DictStringUtils.extractReading(wordBean);
                    // Each search replaces the previous result rather than adding to it. The
                    // second argument climbs from 1 while fewer than 8 words came back and stays
                    // below the reading's length: a 4-character reading calls with 1, 2 and 3 at
                    // most, and a 2-character reading only with 1.
                    items = WordDatabase.getInstance().searchTips(kana, 1);
                    int i = 2;
                    while (items.size() < 8 && kana.length() > i) {
                        items = WordDatabase.getInstance().searchTips(kana, i);
                        i++;
                    }
                    items.removeIf(new Predicate<WordBean>() {
                        @Override
                        public boolean test(WordBean wordBean) {
                            return Objects.equals(wordBean.getW(), item.getW());
                        }

                    });
                    Collections.shuffle(items);
                }
                ArrayList<TipsFactBean> selectedTips = new ArrayList<>();
                // Candidates without a best tip are skipped. The loop stops at 1 tip (dual) or 3,
                // so fewer remain when the candidates run out.
                for (int i = 0; i < items.size(); i++) {
                    TipsFactBean currentTips = findBestTip(items.get(i));
                    if (currentTips != null) {
                        selectedTips.add(currentTips);
                    }
                    if (selectedTips.size() >= (dual ? 1 : 3)) {
                        break;
                    }
                }
                // When no usable tip came from the first source, the database search runs as a
                // second source, even if words were passed in.
                if (selectedTips.size() == 0) {
                    final String kana = DictStringUtils.extractReading(wordBean);
                    items = WordDatabase.getInstance().searchTips(kana, 1);
                    int i = 2;
                    while (items.size() < 8 && kana.length() > i) {
                        items = WordDatabase.getInstance().searchTips(kana, i);
                        i++;
                    }
                    items.removeIf(new Predicate<WordBean>() {
                        @Override
                        public boolean test(WordBean wordBean) {
                            return Objects.equals(wordBean.getW(), item.getW());
                        }

                    });
                    Collections.shuffle(items);
                    for (int j = 0; j < items.size(); j++) {
                        TipsFactBean currentTips = findBestTip(items.get(j));
                        if (currentTips != null) {
                            selectedTips.add(currentTips);
                        }
                        if (selectedTips.size() >= (dual ? 1 : 3)) {
                            break;
                        }
                    }
                }
                if (dual) {
                    // At least one collected tip is required. With none, get(0) throws inside map,
                    // the error goes to ErrorConsumer, and the subscriber never replaces the
                    // adapter.
                    TipsFactBean answer = selectedTips.get(0);
                    // The remaining options are the current word's own tips, so the correct pick
                    // is the one tip that belongs to another word.
                    List<TipsFactBean> immutable = collectTips(wordBean);
                    if (immutable.size() > 3) {
                        // subList is a view, so the add and shuffle below act through it on the
                        // list from collectTips. The result is copied into a new ArrayList before
                        // it is returned.
                        List<TipsFactBean> head = immutable.subList(0, 3);
                        immutable = head;
                    }
                    immutable.add(answer);
                    Collections.shuffle(immutable);
                    // indexOf finds the foreign tip after the shuffle. For example, 3 own tips
                    // plus it give an index in 0..3, and the unknown entry then takes index 4.
                    selected.set(immutable.indexOf(answer));
                    TipsFactBean unknown = new TipsFactBean(getString(R.string.tips_unknown), null);
                    immutable.add(unknown);
                    return new ArrayList<>(immutable);
                } else {
                    // The insert position is random in [0, size]. With 3 distractors the correct
                    // tip lands at 0, 1, 2 or 3; with none it is 0.
                    selected.set((int) (Math.random() * (selectedTips.size() + 1)));
                    // showItem only calls bindChoices after checking that findBestTip(item) is
                    // non-null.
                    selectedTips.add(selected.get(), findBestTip(wordBean));
                    // Appended after the correct tip, so "unknown" is last; onClick treats the
                    // last position as the don't-know answer.
                    selectedTips.add(new TipsFactBean(getString(R.string.tips_unknown), null));
                    return selectedTips;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<TipsFactBean>>() {
            @Override
            public void accept(ArrayList<TipsFactBean> tipsFactBeans) throws Exception {
                // The tag must end up as an Integer. onClick reads it with an (int) cast.
                getOptionList(WordTipsFragment.this).setTag(selected.get());
                // A fresh adapter rebinds every row, so the row position tags match the new list.
                getOptionList(WordTipsFragment.this).setAdapter(new TipsAdapter(WordTipsFragment.this, tipsFactBeans));
            }
        }, new ErrorConsumer()));

    }

    /**
     * Builds up to three distractors labelled with their readings, plus the unknown entry, on an
     * IO thread. On the main thread it then inserts the word's own reading at a random position.
     */
    public final void loadTipsOptions(WordBean word, List<WordBean> otherWords) {
        addDisposable(Flowable.just(word).map(new Function<WordBean, ArrayList<TipsFactBean>>() {
            @Override
            public ArrayList<TipsFactBean> apply(WordBean wordBean) throws Exception {
                ArrayList<TipsFactBean> items;
                // Passed-in words first get their W as a label; the loop below replaces it with
                // the reading.
                if (otherWords != null && otherWords.size() > 0) {
                    items = new ArrayList<>();
                    for (WordBean w : otherWords) {
                        if (w.getW().equals(wordBean.getW())) {
                            continue;
                        }
                        items.add(new TipsFactBean(w.getW(), w));
                    }
                } else {
                    final String kana = DictStringUtils.extractReading(wordBean);
                    // The same growing search as in bindChoices, but it stops at 3 results. The
                    // word itself is removed by comparing the W of each entry's fact.
                    items = WordDatabase.getInstance().searchTipsLimited(kana, 1);
                    int i = 2;
                    while (items.size() < 3 && kana.length() > i) {
                        items = WordDatabase.getInstance().searchTipsLimited(kana, i);
                        i++;
                    }
                    items.removeIf(new Predicate<TipsFactBean>() {
                        @Override
                        public boolean test(TipsFactBean tipsFactBean) {
                            return Objects.equals(word.getW(), tipsFactBean.getFact().getW());
                        }

                    });
                    Collections.shuffle(items);
                }
                // At most three distractors are kept. For example, 5 candidates give 3, and an
                // empty result leaves only the unknown entry, so after insertion the list has 2
                // rows.
                List<TipsFactBean> head = items.subList(0, Math.min(3, items.size()));
                ArrayList<TipsFactBean> recombinedTips = new ArrayList<>(head);
                for (int i = 0; i < recombinedTips.size(); i++) {
                    // Each kept entry is relabelled with its fact word's reading, whatever label
                    // it had before.
                    recombinedTips.set(i, new TipsFactBean(DictStringUtils.extractReading(recombinedTips.get(i).getFact()), recombinedTips.get(i).getFact()));
                }
                TipsFactBean unknown = new TipsFactBean(getString(R.string.tips_unknown), null);
                recombinedTips.add(unknown);
                return recombinedTips;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<TipsFactBean>>() {
            @Override
            public void accept(ArrayList<TipsFactBean> tipsFactBeans) throws Exception {
                // random lies in 0..size-1, where size already counts the unknown entry, so the
                // correct reading never lands after it. With 3 distractors plus unknown, size is
                // 4, random is 0..3, and unknown ends at index 4.
                int random = (int) (Math.random() * tipsFactBeans.size());
                // The tag is written before the adapter is set, so any row that can be tapped sees
                // the current index.
                getOptionList(WordTipsFragment.this).setTag(random);
                tipsFactBeans.add(random, new TipsFactBean(DictStringUtils.extractReading(word), word));
                getOptionList(WordTipsFragment.this).setAdapter(new TipsAdapter(WordTipsFragment.this, tipsFactBeans));
            }
        }, new ErrorConsumer()));
    }

    /**
     * Follows the same flow as loadTipsOptions, but every choice, the correct one included, is
     * labelled with its headword.
     */
    public final void loadTipsFacts(WordBean word, List<WordBean> otherWords) {
        addDisposable(Flowable.just(word).map(new Function<WordBean, ArrayList<TipsFactBean>>() {
            @Override
            public ArrayList<TipsFactBean> apply(WordBean wordBean) throws Exception {
                ArrayList<TipsFactBean> items;
                if (otherWords != null && otherWords.size() > 0) {
                    items = new ArrayList<>();
                    for (WordBean w : otherWords) {
                        if (w.getW().equals(wordBean.getW())) {
                            continue;
                        }
                        items.add(new TipsFactBean(w.getW(), w));
                    }
                } else {
                    final String kana = DictStringUtils.extractReading(wordBean);
                    items = WordDatabase.getInstance().searchTipsLimited(kana, 1);
                    int i = 2;
                    while (items.size() < 3 && kana.length() > i) {
                        items = WordDatabase.getInstance().searchTipsLimited(kana, i);
                        i++;
                    }
                    items.removeIf(new Predicate<TipsFactBean>() {
                        @Override
                        public boolean test(TipsFactBean tipsFactBean) {
                            return Objects.equals(word.getW(), tipsFactBean.getFact().getW());
                        }

                    });
                    Collections.shuffle(items);
                }
                List<TipsFactBean> head = items.subList(0, Math.min(3, items.size()));
                ArrayList<TipsFactBean> recombinedTips = new ArrayList<>(head);
                for (int i = 0; i < recombinedTips.size(); i++) {
                    // Labels come from extractHeadword here, where loadTipsOptions uses
                    // extractReading.
                    recombinedTips.set(i, new TipsFactBean(DictStringUtils.extractHeadword(recombinedTips.get(i).getFact()), recombinedTips.get(i).getFact()));
                }
                TipsFactBean unknown = new TipsFactBean(getString(R.string.tips_unknown), null);
                recombinedTips.add(unknown);
                return recombinedTips;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<TipsFactBean>>() {
            @Override
            public void accept(ArrayList<TipsFactBean> tipsFactBeans) throws Exception {
                // Same insertion rule as loadTipsOptions: the unknown entry stays last.
                int random = (int) (Math.random() * tipsFactBeans.size());
                getOptionList(WordTipsFragment.this).setTag(random);
                tipsFactBeans.add(random, new TipsFactBean(DictStringUtils.extractHeadword(word), word));
                getOptionList(WordTipsFragment.this).setAdapter(new TipsAdapter(WordTipsFragment.this, tipsFactBeans));
            }
        }, new ErrorConsumer()));
    }

    @NonNull
    private View initViews(View root) {
        optionList = root.findViewById(R.id.mc_list);
        optionList.setLayoutManager(new LinearLayoutManager(getReciteActivity()));
        optionList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a 20dp gap above it, the first row included.
                outRect.top = ScreenMetrics.getInstance().dpToPx(20.0f);
            }
        });
        tipView = root.findViewById(R.id.text_tips);
        tipView.setOnClickListener(this);
        typeLabel = root.findViewById(R.id.type_unknown);
        hintIcon = root.findViewById(R.id.img_refresh);
        hintIcon.setOnClickListener(this);
        return root;
    }

    /**
     * Reveals a row's word without opening its details.
     */
    public final void resetItem(int i) {
        updateItem(i, false);
    }

    /**
     * Does nothing for rows without a bound holder, such as rows off screen, because
     * findViewHolderForAdapterPosition then returns null. With highlightTranslation set, the
     * revealed word is also opened in detail view when the row has a fact.
     */
    public final void updateItem(int i, boolean highlightTranslation) {
        RecyclerView.ViewHolder vh = optionList.findViewHolderForAdapterPosition(i);
        if (vh instanceof TipsAdapter.TipsViewHolder) {
            TipsAdapter.TipsViewHolder holder = (TipsAdapter.TipsViewHolder) vh;
            holder.revealTip();
            if (highlightTranslation) {
                if (TipsAdapter.TipsViewHolder.getSubtitle(holder).getTag() instanceof TipsFactBean) {
                    TipsFactBean fact = (TipsFactBean) TipsAdapter.TipsViewHolder.getSubtitle(holder).getTag();
                    if (fact.getFact() != null) {
                        getReciteActivity().openWordDetail(fact.getFact().getW(), true);
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        // The prompt restarts recitation, the refresh icon moves to state 3, and option rows are
        // graded by their position tag.
        switch (view.getId()) {
            case R.id.text_tips:
                if (view.getTag() instanceof WordBean) {
                    startRecite((WordBean) view.getTag());
                }
                break;
            case R.id.mc_option:
                // A row is checked against the last position (unknown) first, then against the
                // option list's tag (correct); since unknown is always last, the two never
                // coincide.
                if (view.getTag() instanceof Integer) {
                    int index = ((Integer) view.getTag());
                    // Don't-know tap. The first time, it reveals the visible rows and opens the
                    // correct word; after grading, it advances with state 1.
                    if (index == optionList.getAdapter().getItemCount() - 1) {
                        if (answered) {
                            WordReciteActivity.clearResultFlag(getReciteActivity());
                            onStateSelected(1);
                        } else {
                            setOptionEnabled(1, false);
                            int resultIndex = (int) optionList.getTag();
                            // Only attached children are visited, so rows outside the screen are
                            // neither coloured nor revealed.
                            for (int i = 0; i < optionList.getChildCount(); i++) {
                                if (optionList.getChildAdapterPosition(optionList.getChildAt(i)) == resultIndex) {
                                    optionList.getChildAt(i).setBackgroundResource(R.drawable.default_button_detail_success);
                                    updateItem(resultIndex, true);
                                } else {
                                    resetItem(optionList.getChildAdapterPosition(optionList.getChildAt(i)));
                                }
                            }
                        }
                    } else if (index == (int) optionList.getTag()) {
                        if (answered) {
                            WordReciteActivity.markResultChanged(getReciteActivity());
                            setCountdown(1);
                            WordDetailActivity.launchForResultWithFlag(getReciteActivity(), currentWord.getW(), null, 0L, 2437, true);
                        } else {
                            //evaluate: hit
                            view.setBackgroundResource(R.drawable.default_button_detail_success);
                            // The success background stays visible for 400 ms before the state
                            // changes. isActivityAttached skips the change if the fragment has
                            // left its activity by then.
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isActivityAttached()) {
                                        WordReciteActivity.clearResultFlag(getReciteActivity());
                                        onStateSelected(2);
                                    }
                                }
                            }, 400L);
                        }
                    } else {
                        // Wrong row after grading. A row whose word is already shown opens that
                        // word; a row still hidden is revealed and marked red.
                        if (answered) {
                            RecyclerView.ViewHolder vh = optionList.findViewHolderForAdapterPosition(index);
                            if (vh instanceof TipsAdapter.TipsViewHolder) {
                                TipsAdapter.TipsViewHolder holder = (TipsAdapter.TipsViewHolder) vh;
                                if (TipsAdapter.TipsViewHolder.getSubtitle(holder).getVisibility() == View.VISIBLE) {
                                    if (TipsAdapter.TipsViewHolder.getSubtitle(holder).getTag() instanceof TipsFactBean) {
                                        TipsFactBean fact = (TipsFactBean) TipsAdapter.TipsViewHolder.getSubtitle(holder).getTag();
                                        if (fact.getFact() != null) {
                                            getReciteActivity().openWord(fact.getFact().getW());
                                        }
                                    }
                                } else {
                                    holder.revealTip();
                                    view.setBackgroundResource(R.drawable.default_button_detail_error);
                                }
                            }
                        } else {
                            //evaluate: miss
                            setOptionEnabled(1, false);
                            // Miss: handled like the don't-know case, but the tapped row is also
                            // painted red.
                            int resultIndex = (int) optionList.getTag();
                            for (int i = 0; i < optionList.getChildCount(); i++) {
                                int currentIndex = optionList.getChildAdapterPosition(optionList.getChildAt(i));
                                if (currentIndex == resultIndex) {
                                    optionList.getChildAt(i).setBackgroundResource(R.drawable.default_button_detail_success);
                                    updateItem(resultIndex, true);
                                } else if (currentIndex == index) {
                                    resetItem(currentIndex);
                                    view.setBackgroundResource(R.drawable.default_button_detail_error);
                                } else {
                                    resetItem(currentIndex);
                                }
                            }
                        }
                    }
                    // Set after every option tap, the first evaluation included, so the next tap
                    // takes the answered branches.
                    answered = true;
                }
                break;
            case R.id.img_refresh:
                // The refresh icon clears the result flag and moves to state 3.
                WordReciteActivity.clearResultFlag(getReciteActivity());
                onStateSelected(3);
                break;
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates one of two tips layouts, chosen by DeviceUtils.select, then finds and wires the
        // views.
        return initViews(inflater.inflate(DeviceUtils.select(R.layout.layout_recite_tips, R.layout.layout_recite_tips_land), container, false));
    }

    /**
     * mode is handed to the base class constructor.
     */
    public WordTipsFragment(int mode) {
        super(mode);
    }

    public WordTipsFragment() {
    }

    /**
     * Shows one row per TipsFactBean, copying the given entries into its own list. Every row
     * shares the fragment as its click listener.
     */
    public static class TipsAdapter extends RecyclerView.Adapter {
        public ArrayList<TipsFactBean> items = new ArrayList<>();
        public View.OnClickListener onClickListener;

        public TipsAdapter(View.OnClickListener onClickListener, ArrayList<TipsFactBean> kana) {
            this.onClickListener = onClickListener;
            items.addAll(kana);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TipsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_word_mc, parent, false), onClickListener);
        }

        public void bindHolder(TipsViewHolder holder, int position) {
            // In lists built by the fragment's loaders the last position is the unknown entry, so
            // it gets the centred middle style.
            holder.bindTip(items.get(position), position, position == getItemCount() - 1);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((TipsViewHolder) holder, position);
        }

        public static class TipsViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView subtitleView;

            public static TextView getSubtitle(TipsViewHolder holder) {
                return holder.subtitleView;
            }

            public TipsViewHolder(@NonNull View itemView, View.OnClickListener onClickListener) {
                super(itemView);
                titleView = itemView.findViewById(R.id.mc_text);
                subtitleView = itemView.findViewById(R.id.mc_number);
                itemView.setOnClickListener(onClickListener);
            }

            /**
             * The position tag is what onClick compares against. The bean stored on the subtitle's
             * tag is what revealTip and onClick read back.
             */
            public void bindTip(TipsFactBean item, int position, boolean isUnknownTip) {
                titleView.setText(item.getTips());
                itemView.setTag(position);
                subtitleView.setTag(item);
                if (isUnknownTip) {
                    titleView.setGravity(Gravity.CENTER);
                    itemView.setBackgroundResource(R.drawable.default_button_detail_middle);
                } else {
                    itemView.setBackgroundResource(R.drawable.default_button_detail_top);
                }
            }

            @SuppressLint("SetTextI18n")
            public void revealTip() {
                if (subtitleView.getVisibility() != View.VISIBLE) {
                    if (subtitleView.getTag() instanceof TipsFactBean) {
                        TipsFactBean tipsFactBean = (TipsFactBean) subtitleView.getTag();
                        if (tipsFactBean.getFact() != null) {
                            subtitleView.setText(tipsFactBean.getFact().getW());
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                            titleView.setTypeface(Typeface.DEFAULT);
                            subtitleView.setVisibility(View.VISIBLE);
                        } else {
                            titleView.setText(titleView.getResources().getString(R.string.tips_direct));
                        }
                    }
                }
            }

        }
    }
}
