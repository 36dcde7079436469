/*
 * Adds and removes word-book entries for word-list screens, writing to the local database on
 * RxJava io threads. updateWord turns a WordBean into a WordBookBean and passes it to
 * updateWordBook, while updateWordBooks and assignCategory handle lists. A selected value of false
 * means add, or open a detail view when select-all mode is on, and true means remove. The return
 * value is true only when an add was queued, and it comes back before the database work finishes.
 * Each subscription is passed to addDisposable.
 */
package com.elsatro.jlpt.base;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordCategoryBean;
import com.elsatro.jlpt.dict.modules.WordCategoryListActivity;
import com.elsatro.jlpt.utils.DictStringUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import unnamed.TimeHelper;
import unnamed.ToastManager;
import unnamed.WordDetailFragment;

public abstract class BaseWordListActivity extends BaseTextSelectionActivity {

    public abstract void onTextSelected(String text);

    public boolean updateWordBook(final WordBookBean word, boolean selected) {
        if (!selected) {
            // In select-all mode a tap opens the word's details instead of saving it, and false is
            // returned because nothing was added.
            if (WordCategoryListActivity.isSelectAllEnabled()) {
                WordDetailFragment.showWordDetail(BaseWordListActivity.this, word);
                return false;
            } else {
                // The insert result is thrown away. subscribe() with no callbacks only starts the
                // work.
                addDisposable(Flowable.just(word)
                        .map(new Function<WordBookBean, Boolean>() {
                            @Override
                            public Boolean apply(WordBookBean word) {
                                return DatabaseUtils.getInstance().addWordBook(word);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io()).subscribe());
                return true;
            }
        } else {
            addDisposable(Flowable
                    .just(word)
                    .map(new Function<WordBookBean, Boolean>() {
                        @Override
                        public Boolean apply(WordBookBean word) {
                            // Removal is matched by word text and word type, not by the whole
                            // bean.
                            return DatabaseUtils.getInstance().removeWordBook(word.getWord(), word.getWordType());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).subscribe());
            return false;
        }
    }

    public boolean updateWord(WordBean word, boolean selected) {
        final WordBookBean w1 = new WordBookBean(word.getW(), word.getId(), 0L);
        if (!selected) {
            // The explanation text is built only when adding, because removal reads only the
            // bean's word and type.
            w1.setExplain(DictStringUtils.toDisplayText(word));
        }
        return updateWordBook(w1, selected);
    }

    public boolean updateWordBooks(ArrayList<WordBookBean> words, boolean selected) {
        if (!selected) {
            // Same rule as for a single word: select-all mode shows the list instead of saving it.
            if (WordCategoryListActivity.isSelectAllEnabled()) {
                WordDetailFragment.showWordList(BaseWordListActivity.this, words);
                return false;
            } else {
                addDisposable(Flowable.just(words)
                        .map(new Function<ArrayList<WordBookBean>, Boolean>() {
                            @Override
                            public Boolean apply(ArrayList<WordBookBean> words) {
                                // Each word gets its own time value, one apart in list order,
                                // which keeps the list order in the stored times. With a server
                                // time of 5000 and three words, they are stored at 5000, 5001 and
                                // 5002.
                                final long time = TimeHelper.getInstance().getServerTimeMillis();
                                int delta = 0;
                                for (WordBookBean word : words) {
                                    DatabaseUtils.getInstance().addWordBookWithTime(word, time + delta);
                                    delta += 1;
                                }
                                return true;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io()).subscribe());
                return true;
            }
        } else {
            addDisposable(Flowable.just(words)
                    .map(new Function<ArrayList<WordBookBean>, Boolean>() {
                        @Override
                        public Boolean apply(ArrayList<WordBookBean> words) {
                            // Removes the whole list in one bulk call, and no times are involved.
                            DatabaseUtils.getInstance().removeWordBooks(words);
                            return true;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).subscribe());
            return false;
        }
    }

    /**
     * Changes each bean's category in place, so the caller's objects are changed too. It then
     * saves them again with consecutive times, as updateWordBooks does.
     */
    public void assignCategory(final ArrayList<WordBookBean> words, final WordCategoryBean category) {
        Disposable disposable = Flowable.just(words)
                .map(new Function<ArrayList<WordBookBean>, Boolean>() {
                    @Override
                    public Boolean apply(ArrayList<WordBookBean> words) {
                        final long time = TimeHelper.getInstance().getServerTimeMillis();
                        int delta = 0;
                        for (WordBookBean word : words) {
                            word.setCategory(category.getCategory());
                            DatabaseUtils.getInstance().addWordBookWithTime(word, time + delta);
                            delta += 1;
                        }
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe();
        addDisposable(disposable);
        // The success toast appears at once, before the background write has run.
        ToastManager.getInstance().show(getString(R.string.assign_category_success));
    }
}
