/*
 * Base for word-detail dialog fragments that load data off the main thread with RxJava and bind
 * the results to views. Each load or bind method wraps its input in Flowable.just, does the
 * database or repository work inside map on the io scheduler, delivers on the main thread, and
 * registers the subscription with a disposable holder so it is cleared together with its owner.
 * Subclasses supply the display hooks, while the static bind helpers take a DisposableHost and
 * plain views so other screens can reuse them. Note state travels through view tags: the note
 * binders put a NotableBean on the icon, and the toggle, edit and show helpers read that same
 * instance back.
 */
package unnamed;

import com.elsatro.jlpt.R;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.dict.modules.WordDetailListActivity;
import com.elsatro.jlpt.dict.modules.WordQuestionInfoActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.notable.model.NotableBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Clicks on views bound with this fragment as listener are all routed to the shared static
 * handleNoteClick.
 */
public abstract class BaseWordDetailFragment extends BaseDialogFragment implements View.OnClickListener {

    public final static String DECODED_TEXT = StringDecoder.decode("", "");

    public abstract WordDetailBean getWordDetail();

    public abstract void displayWordDetail(WordDetailBean wordDetail);

    public abstract void refreshContent();

    public abstract void showWordDetail(WordDetailBean detail, boolean rebuild);

    public abstract void showBookmarkState(boolean bookmark);

    /**
     * A hosting activity of any other type makes this cast throw ClassCastException.
     */
    public WordDetailListActivity getDetailActivity() {
        return (WordDetailListActivity) getBaseActivity();
    }

    /**
     * A null detail does nothing. The lookup key is built from the word text alone, with the other
     * two constructor values left null and zero.
     */
    public void loadBookmarkState(final WordDetailBean detail) {
        if (detail != null) {
            final Flowable<Boolean> flowable = Flowable.just(detail).map(new Function<WordBean, Boolean>() {
                @Override
                public Boolean apply(WordBean wordDetail) {
                    WordBookBean wordBook = new WordBookBean(wordDetail.getW(), null, 0L);
                    return DatabaseUtils.getInstance().containsWordBook(wordBook);
                }
            }).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());

            addDisposable(flowable.subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean bookmark) {
                    // The result can arrive after the fragment has left its activity, so the hook
                    // runs only while it is still attached.
                    if (isActivityAttached()) {
                        showBookmarkState(bookmark);
                    }
                }
            }, new ErrorConsumer()));
        }
    }

    /**
     * A null rank marks a bean whose detail data is not loaded yet. In that case the explanation
     * list is built on the io thread and showWordDetail runs with rebuild true; otherwise
     * displayWordDetail runs synchronously. The detail must not be null, because getRank is called
     * on it unguarded.
     */
    public void loadWordDetail(WordDetailBean detail) {
        if (detail.getRank() == null) { // 未加载详细数据时先生成释义列表
            final Flowable<WordDetailBean> flowable = Flowable.just(detail).map(new Function<WordDetailBean, WordDetailBean>() {
                @Override
                public WordDetailBean apply(WordDetailBean bean) throws Exception {
                    // The list is built only for a non-empty word that has no list yet, so a
                    // repeated call does not rebuild it. The bean is changed in place and the same
                    // instance is passed on.
                    if (!TextUtils.isEmpty(bean.getW()) && bean.getExplainList() == null) {
                        bean.setExplainList(DictStringUtils.buildDetailItems(bean));
                    }
                    return bean;
                }
            }).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());

            addDisposable(flowable.subscribe(new Consumer<WordDetailBean>() {
                @Override
                public void accept(WordDetailBean bean) {
                    if (isActivityAttached()) {
                        showWordDetail(bean, true);
                    }
                }
            }, new ErrorConsumer()));

        } else { // 数据已经被赋值，直接显示
            displayWordDetail(detail);
        }
    }

    @Override
    public void onClick(View view) {
        handleNoteClick(view, getBaseActivity());
    }

    public static void bindExplainHighlight(DisposableHost host, View.OnClickListener listener, final WordBean wordDetail, final View container, final TextView explainView) {
        // The listener is set before any lookup, so the view is clickable even while the
        // highlights are still loading.
        explainView.setOnClickListener(listener);
        final ExplainHighlighter.HighlightInfo highlight = ExplainHighlighter.findHighlight(wordDetail);
        // With no highlight info the view is hidden at once and no background work starts.
        if (highlight != null) {
            final Flowable<HashMap<String, Object>> buildFlowable = Flowable.just(wordDetail.getW()).map(new Function<String, HashMap<String, Object>>() {
                @Override
                public HashMap<String, Object> apply(String text) {
                    // When the separator occurs, only the part before its first occurrence is used
                    // for highlighting.
                    String wordText = text.contains(StringDecoder.decode("", "")) ? text.split(StringDecoder.decode("", ""))[0] : text;
                    HashMap<String, Object> highlightMap = ExplainHighlighter.buildHighlights(wordText, highlight);
                    // RxJava 2 map may not return null, so a missing or empty result becomes an
                    // empty map, which the subscriber then treats as "hide".
                    return highlightMap != null && highlightMap.size() > 0 ? highlightMap : new HashMap<>();
                }
            }).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());

            host.addDisposable(buildFlowable.subscribe(new Consumer<HashMap<String, Object>>() {
                @Override
                public void accept(HashMap<String, Object> highlightMap) {
                    if (highlightMap != null && highlightMap.size() > 0) {
                        explainView.setVisibility(View.VISIBLE);
                        SpannableStringBuilder sb = new SpannableStringBuilder();
                        int bgColor = ColorUtils.getColor2(R.color.jlpt_highlight_bg);
                        int naminaPadding = ScreenMetrics.getInstance().dpToPx(10.0F);
                        int nominaRadius = ScreenMetrics.getInstance().dpToPx(14.0F);
                        int nominaBgColor = ColorUtils.getColor2(R.color.jlpt_highlight_normal_bg);
                        // The loop starts at 1, so HIGHLIGHT_FIELDS[0] never gets a span. Each
                        // other field gets one span over the text appended since start, and its
                        // value is looked up in the map by the field name, so an absent key yields
                        // null. For example, a four-entry field array produces three spans.
                        for (int i = 1; i < ExplainHighlighter.HIGHLIGHT_FIELDS.length; i++) {
                            int start = sb.length();
                            sb.append(StringDecoder.decode("", ""));
                            // With exclusive-exclusive spans, text later inserted at either edge
                            // of the segment stays outside the span.
                            sb.setSpan(new ExplainSpan(bgColor, naminaPadding, nominaBgColor, nominaRadius, ExplainHighlighter.HIGHLIGHT_FIELDS[i], (String) highlightMap.get(ExplainHighlighter.HIGHLIGHT_FIELDS[i])), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sb.append(StringDecoder.decode("", ""));
                        }
                        sb.append(StringDecoder.decode("", ""));
                        explainView.setText(sb);

                        // The highlight info is kept as the tag so the click listener can read it
                        // back from the view.
                        explainView.setTag(highlight);
                    } else {
                        explainView.setVisibility(View.GONE);
                    }

                }

            }, new ErrorConsumer()));

        } else {
            explainView.setVisibility(View.GONE);
        }
    }

    public static void bindWordCount(DisposableHost host, View.OnClickListener listener, final WordBean wordDetail, final View container, final TextView countView) {
        // The count query runs on the io thread, and its result decides whether the container is
        // shown at all.
        final Flowable<Integer> flowable = Flowable.just(wordDetail).map(new Function<WordBean, Integer>() {
            @Override
            public Integer apply(WordBean wordDetail) {
                // 查询单词出现的次数
                String wordReading = DictStringUtils.extractReading(wordDetail);
                String[] pair = DictStringUtils.splitWordParts(wordDetail);
                // When the first part already contains the reading, counting by name alone is
                // used; otherwise the reading is passed as a second filter.
                if (pair[0].contains(wordReading)) {
                    return SearchRepository.getInstance().countByName(pair[0]);
                } else {
                    return SearchRepository.getInstance().countByNameAndType(pair[0], wordReading);
                }
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());

        host.addDisposable(flowable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer count) {
                // A count of zero hides the whole container rather than showing a zero. For a
                // count of 3, the string "3" is put into the msg_word_show_times template.
                if (count > 0) {
                    container.setVisibility(View.VISIBLE);
                    countView.setText(String.format(countView.getContext().getString(R.string.msg_word_show_times), count.toString()));
                    // The word bean is stored as the tag for the click listener to read.
                    countView.setTag(wordDetail);
                    countView.setOnClickListener(listener);
                } else {
                    container.setVisibility(View.GONE);
                }
            }
        }, new ErrorConsumer()));
    }

    public static void bindWordNote(DisposableHost host, WordBean wordDetail, final View container, final View noteIcon) {
        final Flowable<NotableBean> flowable = Flowable.just(wordDetail).map(new Function<WordBean, NotableBean>() {
            @Override
            public NotableBean apply(WordBean wordDetail) {
                // Word notes use type 2 and are keyed by the word text.
                NotableBean bean = NoteManager.getInstance().findNote(2, wordDetail.getW());
                if (bean == null) {
                    // A missing note becomes a placeholder with empty content, so the icon always
                    // gets a NotableBean tag that a later edit can fill in and save.
                    bean = new NotableBean("", wordDetail.getW(), 2);
                }
                return bean;
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());

        host.addDisposable(flowable.subscribe(new Consumer<NotableBean>() {
            @Override
            public void accept(NotableBean noteBean) {
                // The tag is set before the content check, so editing works even while the note
                // container is hidden.
                noteIcon.setTag(noteBean);
                if (!TextUtils.isEmpty(noteBean.getNoteContent())) {
                    container.setVisibility(View.VISIBLE);
                    ((ImageView) noteIcon).setImageResource(R.drawable.icon_bookmark);
                    showNoteContent(noteIcon, container);
                } else {
                    container.setVisibility(View.GONE);
                    ((ImageView) noteIcon).setImageResource(R.drawable.icon_bookmark_off);
                }
            }
        }, new ErrorConsumer()));
    }

    public static void bindSentenceNote(DisposableHost host, int sentenceIndex, final View container, final View noteIcon) {
        final Flowable<NotableBean> flowable = Flowable.just(sentenceIndex).map(new Function<Integer, NotableBean>() {
            @Override
            public NotableBean apply(Integer sentenceIndex) {
                // Sentence notes use type 1 and are keyed by the index written as a string, for
                // example "7" for index 7.
                NotableBean bean = NoteManager.getInstance().findNote(1, String.valueOf(sentenceIndex));
                if (bean == null) {
                    bean = new NotableBean("", String.valueOf(sentenceIndex), 1);
                }
                return bean;
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());

        host.addDisposable(flowable.subscribe(new Consumer<NotableBean>() {
            @Override
            public void accept(NotableBean noteBean) {
                noteIcon.setTag(noteBean);
                if (!TextUtils.isEmpty(noteBean.getNoteContent())) {
                    container.setVisibility(View.VISIBLE);
                    ((ImageView) noteIcon).setImageResource(R.drawable.icon_bookmark);
                    showNoteContent(noteIcon, container);
                } else {
                    container.setVisibility(View.GONE);
                    ((ImageView) noteIcon).setImageResource(R.drawable.icon_bookmark_off);
                }
            }
        }, new ErrorConsumer()));
    }

    @SuppressWarnings("unchecked")
    public static void bindRelatedWords(final DisposableHost host, final View.OnClickListener listener, final WordBean wordDetail, final View container, final TextView textView) {
        Flowable<ArrayList<String>> wordsFlowable = Flowable.just(wordDetail).map(new Function<WordBean, ArrayList<String>>() {
            @Override
            public ArrayList<String> apply(WordBean wordDetail) {
                return WordDatabase.getInstance().loadTokens(wordDetail.getW());
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());

        host.addDisposable(wordsFlowable.subscribe(new Consumer<ArrayList<String>>() {
            @Override
            public void accept(ArrayList<String> words) {
                if (words.size() > 0) {
                    String wordText = wordDetail.getW();
                    // The word text must contain the separator: the part before its first
                    // occurrence is the prefix combined with each related token below.
                    String kanaWord = wordText.substring(0, wordText.indexOf(StringDecoder.decode("", "")));
                    // One entry is removed: the one equal to the text after the first separator,
                    // up to but not including the last character. For a text of length 10 with the
                    // separator at index 3, that is indices 4 through 8.
                    words.remove(wordText.substring(wordText.indexOf(StringDecoder.decode("", "")) + 1, wordText.length() - 1));

                    // The raw tokens are copied before the list is rewritten in place with the
                    // format, so the view shows the raw tokens while the tag holds the formatted
                    // strings.
                    List<String> pureText = new ArrayList<>(words);
                    for (int i = 0; i < words.size(); i++) {
                        words.set(i, String.format(StringDecoder.decode("", ""), kanaWord, words.get(i)));
                    }
                    // Checked again because the removal above can leave the list empty.
                    if (words.size() > 0) {
                        container.setVisibility(View.VISIBLE);
                        // A single token is shown through a format template, and several tokens
                        // are joined with a separator.
                        if (words.size() == 1) {
                            textView.setText(String.format(StringDecoder.decode("", ""), pureText.get(0)));
                        } else {
                            textView.setText(TextUtils.join(StringDecoder.decode("", ""), pureText));
                        }
                        textView.setOnClickListener(listener);
                        // The formatted list becomes the tag that handleNoteClick reads for
                        // tv_word_related.
                        textView.setTag(words);
                    } else {
                        container.setVisibility(View.GONE);
                    }
                } else {
                    container.setVisibility(View.GONE);
                }
            }
        }, new ErrorConsumer()));
    }

    @SuppressWarnings("unchecked")
    public static void handleNoteClick(View view, Activity activity) {
        // The action is chosen by view id and only runs when the tag has the expected type. Other
        // ids and other tag types are ignored.
        switch (view.getId()) {
            case R.id.iv_word_note:
                if (view.getTag() instanceof WordBean) {
                    WordQuestionInfoActivity.launch(activity, (WordBean) view.getTag());
                }
                break;
            case R.id.tv_word_related:
                if (view.getTag() instanceof ArrayList) {
                    StringBuilder sb = new StringBuilder();
                    ArrayList<String> words = (ArrayList<String>) view.getTag();
                    for (int i = 0; i < words.size(); i++) {
                        sb.append(words.get(i));
                        // The separator goes only between entries, so three words produce two
                        // separators and none at the end.
                        if (i < words.size() - 1) {
                            sb.append(StringDecoder.decode("", ""));
                        }
                    }
                    WordDetailListActivity.start4(activity, sb.toString());
                }
                break;
        }
    }

    public static void toggleNoteView(final Activity activity, final View noteIcon, final View container) {
        // Nothing happens unless the icon carries a NotableBean tag, as set by the note binders.
        if (noteIcon.getTag() != null && noteIcon.getTag() instanceof NotableBean) {
            NotableBean noteBean = (NotableBean) noteIcon.getTag();
            // Refresh is true, so after a successful save the callback shows the new note text in
            // the container.
            editNote(activity, noteIcon, noteBean, true, new Runnable() {
                @Override
                public void run() {
                    showNoteContent(noteIcon, container);
                }
            });
        }
    }

    public static void editNote(final Activity activity, final View noteIcon, final NotableBean noteBean, final boolean refresh, final Runnable onNoteChanged) {
        // The dialog opens prefilled with the current note content. The listener is attached after
        // the dialog is shown, on the same singleton helper, which replaces any earlier listener.
        InputDialogHelper.getInstance().showWithInput(activity, false, activity.getString(R.string.msg_booknote_input_title), activity.getString(R.string.msg_booknote_input_hint), noteBean.getNoteContent(), activity.getString(R.string.base_confirm), activity.getString(R.string.base_cancel));
        InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
            @Override
            public void onPositive(String text) {
            }

            @Override
            public void onNeutral(String text) { // 保存笔记
                // Empty input and input longer than 500 characters each show a toast and leave the
                // note unchanged. Exactly 500 characters is accepted.
                if (TextUtils.isEmpty(text)) {
                    ToastManager.getInstance().show(activity.getString(R.string.platform_msg_set_booknote_error_empty));
                } else {
                    if (text.length() > 500) {
                        ToastManager.getInstance().show(activity.getString(R.string.msg_booknote_length_error));
                    } else {
                        // This changes the bean that is also the icon's tag, so showNoteContent
                        // reads the new text from that tag.
                        noteBean.setNoteContent(text);
                        NoteManager.getInstance().saveNote(noteBean);
                        if (refresh && onNoteChanged != null) {
                            onNoteChanged.run();
                        }
                    }
                }
                // The icon is updated from the bean's content whatever the outcome, so rejected
                // input leaves the icon showing the earlier state.
                if (!TextUtils.isEmpty(noteBean.getNoteContent())) {
                    ((ImageView) noteIcon).setImageResource(R.drawable.icon_bookmark);
                } else {
                    ((ImageView) noteIcon).setImageResource(R.drawable.icon_bookmark_off);
                }
            }

            @Override
            public void onNegative(String text) {
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    public static void showNoteContent(View noteIcon, View container) {
        // The container must hold a tv_word_note_holder text view, which receives the note text
        // when the note is not empty.
        if (noteIcon.getTag() != null && noteIcon.getTag() instanceof NotableBean) {
            NotableBean noteBean = (NotableBean) noteIcon.getTag();
            if (!TextUtils.isEmpty(noteBean.getNoteContent())) {
                container.setVisibility(View.VISIBLE);
                ((TextView) container.findViewById(R.id.tv_word_note_holder)).setText(noteBean.getNoteContent());
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }
}
