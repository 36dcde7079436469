/*
 * Lets a reader press on a TextView to select a word, adjust the selection with two drag handles
 * and act on it from a popup menu, while also drawing saved colour marks over the text. The static
 * half keeps per-view state in view tags (a content key, a continue offset, the MarkBean list and
 * the key object that list belongs to). It loads marks through MarkManager on a worker thread and
 * applies them as ContentMarkSpan plus MarkClickSpan pairs on the view's thread. The instance half
 * is a lazily created singleton that inflates a popup into the window's view tree, maps touch
 * coordinates to text offsets through the view's Layout, and places handles and menus with
 * FrameLayout margins. Taps on the popup's buttons arrive at onClick, and dismiss detaches the
 * popup, notifies and drops the listener, and discards the singleton so the next getInstance
 * starts fresh.
 */
package com.elsatro.jlpt.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.widget.CusFrameLayout;
import com.elsatro.mark.model.MarkBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MarkManager;
import unnamed.BackgroundExecutor;
import unnamed.ColorUtils;
import unnamed.EventTracker2;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.RangeClickSpan;
import unnamed.StringDecoder;
import unnamed.ToastManager;

/**
 * Serves as the click listener for every button wired in showInGroup and showMarkMenu, and as the
 * drag listener of the CusFrameLayout that holds the two handles.
 */
public class SelectionViewUtils
        implements View.OnClickListener, CusFrameLayout.DragListener {
    public static final String LOG_TAG = StringDecoder.decode("", "");
    /**
     * Root of whichever popup is currently added (selection popup or mark menu); isShowing treats
     * it as visible only while it has a ViewGroup parent, and dismiss sets it back to null.
     */
    public View popupView;
    /**
     * Views looked up from the inflated selection popup; they stay null until showInGroup runs, so
     * the handle and menu methods must not be called before it.
     */
    public View menuView, rightHandle, leftHandle, actionButton, selectAllButton, copyButton, searchButton;
    public TextView actionText, markButtonText;
    /**
     * Held weakly so an open popup does not keep a detached TextView alive; every user checks
     * get() for null before acting.
     */
    public WeakReference<View> textViewRef = new WeakReference<>(null);
    /**
     * One shared span object, so any Spannable carries at most one selection highlight; setting it
     * again moves it, and removeSpan finds it by identity.
     */
    public static final BackgroundColorSpan HIGHLIGHT_SPAN = new BackgroundColorSpan(ColorUtils
            .getColor2(R.color.highlight_span));
    /**
     * Selection offsets into the view's full text, kept clamped by setHighlight; the paddings and
     * handleHeight are cached when the popup opens and reused by later drags.
     */
    public int selectionStart, selectionEnd, paddingTop, paddingLeft, handleHeight;
    /**
     * Window x positions of the selection ends, computed from Layout.getPrimaryHorizontal plus the
     * view's window left and left padding; the menu is centred on their midpoint.
     */
    public float startX, endX, lineSpacingMultiplier;
    /**
     * Starts as the view's global visible rect, then its left and top are overwritten with the
     * view's window location while right and bottom keep the visible rect values.
     */
    public Rect viewBounds = new Rect();
    /**
     * When true, the handles have crossed, so the left handle drives selectionEnd and the right
     * handle drives selectionStart; moveHandleTo swaps them back on release.
     */
    public boolean draggingStart = false;
    public SelectionListener listener;
    public View markMenu;
    /**
     * Reset to null by dismiss, so each popup gets a new object with no leftover selection or
     * listener.
     */
    public static SelectionViewUtils instance;
    /**
     * Preference key for the number of characters used through exceedsCopyLimit on the current
     * day.
     */
    public static final String COPY_COUNT_KEY = StringDecoder.decode("", "");
    /**
     * Preference key for the day of year the copy counter belongs to; a different day resets the
     * counter.
     */
    public static final String COPY_DAY_KEY = StringDecoder.decode("", "");
    /**
     * Preference key for the last colour picked in the mark menu, used as the colour of new marks.
     */
    public static final String MARK_COLOR_KEY = StringDecoder.decode("", "");

    public static final String NOTE_KEY = StringDecoder.decode("", "");

    // region MARKS
    public static void loadMarks(String content, TextView textView, int continueOffset) {
        // Runs on a worker thread when reached from refreshMarks; a non-empty result goes to
        // applyMarks, which moves the span work back onto the view's thread.
        List<MarkBean> markBeans = MarkManager.getInstance().getMarks(content);
        if (markBeans != null && markBeans.size() != 0) {
            applyMarks(textView, continueOffset, markBeans);
            return;
        }
        if (textView.getTag(R.id.word_content_end) != null && textView
                .getTag(R.id.word_content_end) instanceof String) {
            List<MarkBean> endMarkBeans = MarkManager.getInstance().getMarks(content);
            if (endMarkBeans != null) {
                endMarkBeans.size();
            }
        }
    }

    public static void applyMarks(TextView textView, int continueOffset,
                                  List<MarkBean> markBeans) {
        // Only acts on views tagged by setContent, because the content key stored alongside the
        // marks comes from the word_content tag.
        if (textView.getTag(R.id.word_content) != null && textView
                .getTag(R.id.word_content) instanceof String) {
            String content = (String) textView.getTag(R.id.word_content);
            // refresh texts
            textView.post(() -> {
                // The query ran on a worker, so the view may have been detached while it waited; a
                // detached view is left untouched.
                if (textView.isAttachedToWindow()) {
                    Spannable spannable = toSpannable(textView);
                    for (MarkBean markBean : markBeans) {
                        if (markBean.getEnd() > spannable.length()) {
                            // mark runs past the text: apply it to the tail if it fits
                            int offset = spannable.length() - (markBean.getEnd() - markBean.getStart());
                            // Example: text of length 30 and a stored mark 28..35 (length 7) gives
                            // offset 23, so the mark is drawn over 23..30; a mark longer than the
                            // whole text is skipped.
                            if (offset >= 0) {
                                spannable.setSpan(new ContentMarkSpan(markBean.getColor()), Math
                                                .max(0, spannable.length() - (markBean.getEnd() - markBean.getStart())),
                                        spannable.length(), Spannable
                                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannable.setSpan(new MarkClickSpan(markBean), Math
                                                .max(0, spannable.length() - (markBean.getEnd() - markBean.getStart())),
                                        spannable.length(), Spannable
                                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            // Normal case: stored offsets are relative to the content, so
                            // continueOffset shifts them into view coordinates; only the start is
                            // clamped at 0.
                            spannable.setSpan(new ContentMarkSpan(markBean.getColor()), Math.max(0,
                                            continueOffset + markBean.getStart()),
                                    continueOffset + markBean.getEnd(), Spannable
                                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new MarkClickSpan(markBean), Math.max(0,
                                            continueOffset + markBean.getStart()),
                                    continueOffset + markBean.getEnd(), Spannable
                                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // Storing the list and the very same key object lets refreshMarks and
                    // updateMark recognise later that these marks belong to this content, since
                    // they compare the key by reference.
                    textView.setTag(R.id.word_marks, markBeans);
                    textView.setTag(R.id.word_marks_content, content);
                    // Without LinkMovementMethod the MarkClickSpan taps would not be delivered to
                    // onClick.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(spannable);
                }
            });
        }
    }

    /**
     * Applies one mark change to the view's tracked list, redraws all marks from that list, then
     * persists the change in the background. Status 0 means delete and status 1 means a live mark.
     */
    public static void updateMark(final TextView textView, final MarkBean markBean) {
        if (textView.getTag(R.id.word_content) instanceof String) {
            String content = (String) textView.getTag(R.id.word_content);
            // Reference comparison: the tracked list is used only if it was stored for the exact
            // key object now in word_content; a new setContent call breaks the match.
            if (content == textView.getTag(R.id.word_marks_content) && textView.getTag(R.id
                    .word_marks) != null && textView.getTag(R.id.word_marks) instanceof List) {
                // update the existing marks collection
                List<MarkBean> markBeans = (List<MarkBean>) textView.getTag(R.id.word_marks);
                // status 0: deleted
                if (markBean.getStatus() == 0) {
                    // remove, indexOf and set all go through MarkBean equality to find the
                    // existing entry, so a changed colour replaces the stored mark rather than
                    // adding a second one.
                    markBeans.remove(markBean);
                } else {
                    int idx = markBeans.indexOf(markBean);
                    if (idx >= 0) {
                        markBeans.set(idx, markBean);
                    } else {
                        markBeans.add(markBean);
                    }
                }
            } else if (markBean.getStatus() == 1) {
                // create new marks collection
                List<MarkBean> markBeans = new ArrayList<>();
                // Only a live mark starts a new list; a delete arriving without a tracked list
                // changes no tags, but the refresh below still runs and, with no matching list,
                // reloads marks from MarkManager.
                markBeans.add(markBean);
                textView.setTag(R.id.word_marks, markBeans);
                textView.setTag(R.id.word_marks_content, content);
            }
            // Old mark spans must go first, because refreshMarks only adds spans and would
            // otherwise leave a deleted mark painted.
            clearHighlights(textView);
            SelectionViewUtils.refreshMarks(textView);
            // Saving happens after the view is already updated, so the screen does not wait for
            // storage.
            BackgroundExecutor.getInstance().runOnWorker(() -> {
                MarkManager.getInstance().saveMark(markBean);
            });
        }
    }

    /**
     * Removes the tracked mark whose range equals start..end, redraws, and saves it with status 0
     * so storage also drops it; nothing happens if no tracked mark matches.
     */
    public static void removeMark(TextView textView, int start, int end) {
        if (textView.getTag(R.id.word_marks) != null && textView.getTag(R.id.word_marks) instanceof
                List) {
            List<MarkBean> markBeans = (List<MarkBean>) textView.getTag(R.id.word_marks);
            if (markBeans.size() > 0) {
                // The probe borrows the id of the first tracked mark and takes the given range;
                // whether indexOf finds an entry depends on how MarkBean defines equality.
                MarkBean markBean = markBeans.get(0);
                MarkBean markBean2 = new MarkBean();
                markBean2.setMarkId(markBean.getMarkId());
                markBean2.setStart(start);
                markBean2.setEnd(end);
                int markBean2Idx = markBeans.indexOf(markBean2);
                if (markBean2Idx >= 0) {
                    MarkBean toDeleteMark = markBeans.remove(markBean2Idx);
                    // The removed object keeps its id and range, and status 0 marks it as deleted
                    // for the save below.
                    toDeleteMark.setStatus(0);
                    clearHighlights(textView);
                    refreshMarks(textView);

                    BackgroundExecutor.getInstance().runOnWorker(() -> {
                        MarkManager.getInstance().saveMark(toDeleteMark);
                    });
                }

            }
        }
    }

    /**
     * Short form with no offset between the view text and the content.
     */
    public static void setContent(final TextView textView, final String content,
                                  final int continueOffset) {
        setContent(textView, content, continueOffset, 0);
    }

    /**
     * Short form with no end key.
     */
    public static void setContent(final TextView textView, final String content,
                                  final int continueOffset, int contentOffset) {
        setContent(textView, content, continueOffset, contentOffset, -1);
    }

    /**
     * Tags the view for marks: a key built from content and continueOffset, an optional end key,
     * an empty mark list and the offset added to stored mark positions. An empty or null content
     * leaves every tag as it was.
     */
    public static void setContent(final TextView textView, final String content,
                                  final int continueOffset, int contentOffset, int contentLength) {
        if (!TextUtils.isEmpty(content)) {
            // Each call stores a newly formatted key, which is why marks loaded for an earlier
            // call are not reused.
            textView.setTag(R.id.word_content, String.format(StringDecoder.decode("", ""), content,
                    continueOffset));
            // The end key is written only for a positive length; a zero or negative length leaves
            // any earlier end key in place.
            if (contentLength > 0) {
                textView.setTag(R.id.word_content_end, String.format(StringDecoder.decode("", ""),
                        content, continueOffset + contentLength));
            }
            // Clearing the list sends the next refreshMarks down its loading path.
            textView.setTag(R.id.word_marks, null);
            // refreshMarks and the mark button read this back as the continue offset, so stored
            // marks shift by contentOffset, not by continueOffset.
            textView.setTag(R.id.word_continue_offset, contentOffset);

            // marks enabled in settings
            if (SettingActivity.isOptionSEnabled()) {
                refreshMarks(textView);
            }
        }
    }

    /**
     * Maps start to the key's continueOffset, uses no view offset, and passes end as the length,
     * so the end key is built from start + end.
     */
    public static void setContentWithEnd(TextView textView, String content, int start, int end) {
        setContent(textView, content, start, 0, end);
    }

    /**
     * Redraws the tracked marks if they belong to the current key, otherwise schedules a load from
     * MarkManager. Requires setContent first: the offset tag is unboxed to int and would throw if
     * it were missing.
     */
    public static void refreshMarks(TextView textView) {
        final String content = (String) textView.getTag(R.id.word_content);
        Object currentContent = textView.getTag(R.id.word_marks_content);
        final int continueOffset = (int) textView.getTag(R.id.word_continue_offset);

        Logger2.debug(LOG_TAG, StringDecoder.decode("", "") + content
                + StringDecoder.decode("", ""));
        // Reference comparison with the key stored by applyMarks or updateMark; a key from a newer
        // setContent call never matches, which forces a reload.
        if (content == currentContent && textView.getTag(R.id.word_marks) != null && textView
                .getTag(R.id.word_marks) instanceof List) {
            List<MarkBean> markBeans = (List<MarkBean>) textView.getTag(R.id.word_marks);
            // An empty tracked list is left as is, with no reload, which keeps a view whose last
            // mark was just removed free of marks.
            if (markBeans.size() > 0) {
                Spannable spannable = toSpannable(textView);
                // RangeClickSpan objects keep their own start and end, which lets them be set back
                // at the same ranges after the marks.
                RangeClickSpan[] rangeClickSpans = getCustomSpans(spannable);
                // take range clicks off while the marks are applied
                if (rangeClickSpans != null && rangeClickSpans.length > 0) {
                    for (RangeClickSpan span : rangeClickSpans) {
                        spannable.removeSpan(span);
                    }
                }
                for (MarkBean markBean : markBeans) {
                    if (markBean.getEnd() > spannable.length()) {
                        // mark runs past the text: apply it to the tail if it fits
                        int offset = spannable.length() - (markBean.getEnd() - markBean.getStart());
                        // Example: length 40 and a mark 38..44 gives offset 34, so the mark covers
                        // 34..40; if the mark is longer than the text, it is skipped.
                        if (offset >= 0) {
                            spannable.setSpan(new ContentMarkSpan(markBean.getColor()), offset,
                                    spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new MarkClickSpan(markBean), offset,
                                    spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        // Marks are stored relative to the content, so the continue offset is
                        // added to both ends to reach view offsets.
                        spannable.setSpan(new ContentMarkSpan(markBean.getColor()),
                                markBean.getStart()+continueOffset, markBean.getEnd()+continueOffset,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new MarkClickSpan(markBean), markBean
                                .getStart()+continueOffset, markBean.getEnd()+continueOffset, Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                }

                // reattach range clicks again
                if (rangeClickSpans != null && rangeClickSpans.length > 0) {
                    for (RangeClickSpan span : rangeClickSpans) {
                        // Re-set after the mark spans, at the ranges each span recorded, so they
                        // end up later in the span order than the marks.
                        spannable.setSpan(span, span.getStart(), span.getEnd(), Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // toSpannable returned a copy, so nothing is visible until the copy is set as the
                // view's text.
                textView.setText(spannable);
            }
        } else if (textView.getTag(R.id.word_content) != null && textView
                .getTag(R.id.word_content) instanceof String) {
            // Marks were never loaded for this key: the store is queried off the view's thread and
            // applyMarks finishes the job.
            BackgroundExecutor.getInstance().runOnWorker(() -> {
                loadMarks(content, textView, continueOffset);
            });
        }
    }

    /**
     * Strips every mark colour and mark click span but leaves the selection highlight and any
     * other spans; callers redraw marks afterwards if any remain.
     */
    public static void clearHighlights(TextView textView) {
        Spannable spannable = toSpannable(textView);
        if (spannable != null) {
            ContentMarkSpan[] spans = spannable.getSpans(0, spannable.length(), ContentMarkSpan
                    .class);
            if (spans != null) {
                MarkClickSpan[] markClickSpans = spannable.getSpans(0, spannable.length(),
                        MarkClickSpan.class);
                for (MarkClickSpan span : markClickSpans) {
                    spannable.removeSpan(span);
                }
                for (ContentMarkSpan span : spans) {
                    spannable.removeSpan(span);
                }
                // The spans were removed from a copy, so the view only changes once the copy is
                // set as its text.
                textView.setText(spannable);
            }
        }
    }

    /**
     * True only for views tagged by setContent; the mark button and mark menu depend on it.
     */
    public static boolean hasContentTag(TextView textView) {
        return (textView.getTag(R.id.word_content) != null && textView.getTag(R.id
                .word_content) instanceof String);
    }

    /**
     * True when the view is tagged and its tracked mark list has at least one entry, whether or
     * not the spans are currently drawn.
     */
    public static boolean hasMarks(TextView textView) {
        return (hasContentTag(textView) && textView.getTag(R.id
                .word_marks) != null && textView.getTag(R.id.word_marks) instanceof
                List && ((List<MarkBean>) textView.getTag(R.id.word_marks)).size() > 0);
    }

    /**
     * Each branch returns a new Spannable copy of the current text, with its spans carried over,
     * so every caller edits the copy and must call setText for the change to show.
     */
    public static Spannable toSpannable(TextView textView) {
        if (textView.getText() instanceof SpannedString) {
            Spannable.Factory spannableFactory = new Spannable.Factory();
            return spannableFactory.newSpannable(textView.getText());
        } else if (textView.getText() instanceof SpannableString) {
            Spannable.Factory spannableFactory = new Spannable.Factory();
            return spannableFactory.newSpannable(textView.getText());
        } else if (textView.getText() instanceof Spannable) {
            Spannable.Factory spannableFactory = new Spannable.Factory();
            return spannableFactory.newSpannable(textView.getText());
        }
        // Text that is not Spanned has no spans to keep, so the plain string is wrapped.
        Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
        return spannableFactory.newSpannable(textView.getText().toString());
    }

    public static RangeClickSpan[] getCustomSpans(Spannable spannable) {
        // Returns every RangeClickSpan over the whole text, so refreshMarks can lift them all off
        // and put them back.
        return spannable.getSpans(0, spannable.length(), RangeClickSpan.class);
    }

    /**
     * A distinct subclass lets mark colours be found and removed by type without touching
     * HIGHLIGHT_SPAN or other background spans.
     */
    public static class ContentMarkSpan extends BackgroundColorSpan {
        public ContentMarkSpan(int color) {
            super(color);
        }
    }

    /**
     * Tap target laid over each mark; it keeps the MarkBean it was made for, which the mark menu
     * edits or clears.
     */
    public static class MarkClickSpan extends ClickableSpan {
        public MarkBean mark;

        public MarkClickSpan(MarkBean markBean) {
            mark = markBean;
        }

        @Override
        public void onClick(View widget) {
            // Flags the view so the tap that opened the mark menu can be told apart; the action
            // menu button clears this tag.
            widget.setTag(R.id.word_mark_just_clicked, true);
            // call up markMenu
            SelectionViewUtils.getInstance().showMarkMenu((TextView) widget, mark);
        }

        /**
         * Left empty so marked text keeps its normal colour and gets no underline, unlike the link
         * styling ClickableSpan applies by default.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    // endregion

    public static SelectionViewUtils getInstance() {
        // Lazy creation with a second null check inside the lock, so two racing first calls build
        // only one instance.
        if (instance == null) {
            synchronized (SelectionViewUtils.class) {
                if (instance == null) {
                    instance = new SelectionViewUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Locks the same class monitor as showInGroup and dismiss, so the check does not interleave
     * with adding or removing the popup.
     */
    public boolean isShowing() {
        synchronized (SelectionViewUtils.class) {
            if (popupView == null || popupView.getParent() == null || !(popupView.getParent()
                    instanceof ViewGroup)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Receives the outcome of the popup: the action button calls onSearch, the search button calls
     * onShare, and dismiss calls onDismiss once before forgetting the listener.
     */
    public interface SelectionListener {
        void onSearch(String text,String noteStr);

        void onShare(String text);

        void onDismiss();
    }

    /**
     * Puts the mark menu just above the marked line and centres it on centerHorizontalPosition,
     * kept inside the root view's width.
     */
    public final void positionMarkMenu(final TextView textView, final int verticalMargin, final
    int centerHorizontalPosition) {
        // Posted so the menu has been measured after being added; before layout its measured size
        // is zero.
        markMenu.post(() -> {
            int[] tvLocation = new int[2];
            textView.getLocationInWindow(tvLocation);
            int topMargin = tvLocation[1] + verticalMargin;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) markMenu
                    .getLayoutParams();
            // verticalMargin is the line's top inside the view; subtracting the menu height lifts
            // the menu so its bottom sits on that line.
            params.topMargin = topMargin -
                    markMenu.getMeasuredHeight();
            View containerView = markMenu
                    .getRootView();
            // adjust left
            int leftMargin = centerHorizontalPosition - markMenu.getMeasuredWidth() / 2;
            // Example: root width 1080, menu width 400, centre 1000 gives left 800, which
            // overflows (1200), so the menu is right-aligned at 680; centre 100 gives left -100,
            // which fits and is clamped to 0.
            if (containerView.getMeasuredWidth() > (leftMargin + markMenu
                    .getMeasuredWidth())) {
                // nudge left to left
                params.leftMargin = Math.max(0, leftMargin);
            } else {
                // nudge left to right
                params.leftMargin = containerView.getMeasuredWidth() -
                        markMenu
                                .getMeasuredWidth();
            }
            markMenu.setLayoutParams(params);
        });
    }

    /**
     * Places the action menu above the higher of the two handles, centred on
     * centerHorizontalPosition and kept inside the root view's width.
     */
    public final void positionMenu(final int centerHorizontalPosition) {
        menuView.post(() -> {
            FrameLayout.LayoutParams startLeftParams = (FrameLayout.LayoutParams) leftHandle
                    .getLayoutParams();
            FrameLayout.LayoutParams startRightParams = (FrameLayout.LayoutParams) rightHandle
                    .getLayoutParams();
            // The smaller top margin is the handle nearer the top of the screen, so the menu stays
            // above both.
            int minTopMargin = startLeftParams.topMargin < startRightParams.topMargin ?
                    startLeftParams.topMargin : startRightParams.topMargin;
            FrameLayout.LayoutParams menuViewParams = (FrameLayout.LayoutParams) menuView
                    .getLayoutParams();
            // Example: handle tops 500 and 560, handleHeight 70 and menu height 120 give a top
            // margin of 500 - 70 - 120 = 310, one line's height above the upper handle.
            menuViewParams.topMargin = minTopMargin - handleHeight -
                    menuView
                            .getMeasuredHeight();

            View containerView = menuView
                    .getRootView();

            // adjust left
            int leftMargin = centerHorizontalPosition - menuView.getMeasuredWidth() / 2;
            // Same clamp as positionMarkMenu: keep the menu from running off the right edge and
            // never let its left margin go below 0.
            if (containerView.getMeasuredWidth() > (leftMargin + menuView
                    .getMeasuredWidth())) {
                // nudge left to left
                menuViewParams.leftMargin = Math.max(0, leftMargin);
            } else {
                // nudge left to right
                menuViewParams.leftMargin = containerView.getMeasuredWidth() -
                        menuView
                                .getMeasuredWidth();
            }

            menuView.setLayoutParams(menuViewParams);
        });
    }

    /**
     * Returns this so callers can chain setListener onto getInstance().
     */
    public SelectionViewUtils setListener(SelectionListener listener) {
        this.listener = listener;
        return this;
    }

    // handles not measured yet: place them after layout
    public final void placeHandleWhenReady(final boolean isLeft, final int xOffset, final int
            yOffset) {
        // Only the left handle's width is checked, for either side, since both handles come from
        // the same popup; before layout the width is 0 and placement waits for a posted pass.
        if (leftHandle.getMeasuredWidth() == 0) {
            leftHandle.post(() -> placeHandle(isLeft, yOffset, xOffset));
        } else {
            placeHandle(isLeft, yOffset, xOffset);
        }
    }

    /**
     * Margins are relative to the popup container; yOffset becomes the handle's top and xOffset
     * its horizontal centre.
     */
    public final void placeHandle(boolean isLeft, int yOffset, int xOffset) {
        if (isLeft) {
            // nudge left handle
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) leftHandle
                    .getLayoutParams();
            layoutParams.topMargin = yOffset;
            // Example: x 300 with a handle 40 wide gives leftMargin 280, centring the handle on
            // the selection edge.
            layoutParams.leftMargin = xOffset - leftHandle.getMeasuredWidth() / 2;
            leftHandle.setLayoutParams(layoutParams);
            leftHandle.setVisibility(View.VISIBLE);
        } else {
            // nudge right handle
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rightHandle
                    .getLayoutParams();
            // The right handle sits one pixel higher than the left one for the same yOffset.
            layoutParams.topMargin = yOffset - 1;
            layoutParams.leftMargin = xOffset - rightHandle.getMeasuredWidth() / 2;
            rightHandle.setLayoutParams(layoutParams);
            rightHandle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the mark menu for one existing mark; does nothing if any popup is already showing,
     * including the selection popup.
     */
    public void showMarkMenu(TextView textView, MarkBean markBean) {
        if (isShowing()) {
            return;
        }

        View v = textView.getRootView();
        if (v != null && v instanceof ViewGroup) {
            ViewGroup decorView = (ViewGroup) v;
            // The mark popup reuses popupView, so isShowing and dismiss work the same way for both
            // popups.
            popupView = View.inflate(decorView.getContext(), R.layout.mark_popup_layer2, null);
            markMenu = popupView.findViewById(R.id.mark_popup);
            // The MarkBean rides on the menu's tag and on the clear button's tag so onClick knows
            // which mark to recolour or delete.
            markMenu.setTag(markBean);
            markMenu.findViewById(R.id.magenta).setOnClickListener(this);
            markMenu.findViewById(R.id.pink).setOnClickListener(this);
            markMenu.findViewById(R.id.yellow).setOnClickListener(this);
            markMenu.findViewById(R.id.dark_green).setOnClickListener(this);
            markMenu.findViewById(R.id.dark_blue).setOnClickListener(this);
            markMenu.findViewById(R.id.purple).setOnClickListener(this);
            TextView clearButton = markMenu.findViewById(R.id.mark_clear_button);
            // The clear button is painted with the mark's current colour.
            clearButton.setBackgroundColor(markBean.getColor());
            clearButton.setTag(markBean);
            clearButton.setOnClickListener(this);
            // Taps on the popup root also reach onClick, where the popup_root case dismisses it.
            popupView.setOnClickListener(this);
            decorView.addView(popupView);
            Layout layout = textView.getLayout();
            if (layout != null) {
                positionMarkMenu(textView, layout.getLineForOffset(markBean.getStart()) * (int)
                        (textView.getLineHeight() + textView.getLineSpacingExtra()), (int) ((layout
                        .getPrimaryHorizontal(markBean.getStart()) + layout
                        .getPrimaryHorizontal(markBean.getEnd())) / 2));
                // The view reference is kept only when a layout exists; the colour and clear
                // handlers read it later.
                textViewRef = new WeakReference<>(textView);
            }
        }

    }

    // Called from word browsing activity, pressed at a word location
    public void showFor(Context context, TextView textView, float x, float y) {
        // Only an Activity context gives a window to attach to; any other context opens nothing.
        if (context instanceof Activity) {
            // use decor group as group
            ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            showInGroup(decorView, textView, x, y);
        }
    }

    public void showInGroup(ViewGroup viewGroup, TextView textView, float x, float y) {
        // The lock with the isShowing check keeps two presses from adding two popups.
        synchronized (SelectionViewUtils.class) {
            if (isShowing()) {
                return;
            }
            popupView = View.inflate(viewGroup.getContext(), R.layout.selection_popup, null);
            CusFrameLayout cContainer = (CusFrameLayout) popupView;
            rightHandle = popupView.findViewById(R.id.handle_right);
            menuView = popupView.findViewById(R.id.menu);
            leftHandle = popupView.findViewById(R.id.handle_left);
            actionButton = popupView.findViewById(R.id.action_button);
            selectAllButton = popupView.findViewById(R.id.select_all_button);
            copyButton = popupView.findViewById(R.id.copy_button);
            actionText = popupView.findViewById(R.id.btn_action_menu);
            searchButton = popupView.findViewById(R.id.btn_search_menu);
            actionButton.setOnClickListener(this);
            copyButton.setOnClickListener(this);
            searchButton.setOnClickListener(this);
            actionText.setOnClickListener(this);
            selectAllButton.setOnClickListener(this);
            // The container reports handle drags to onHandleDrag and onDragMove and needs to know
            // which child is which handle.
            cContainer.setDragListener(this);
            cContainer.setViewLeft(leftHandle);
            cContainer.setViewRight(rightHandle);
            lineSpacingMultiplier = textView.getLineSpacingMultiplier();
            // Height of one rendered line including spacing; example: multiplier 1.2, line height
            // 50 and extra 4 give 64. positionMenu uses it as the gap above the upper handle.
            handleHeight = (int) (lineSpacingMultiplier * textView.getLineHeight() + textView
                    .getLineSpacingExtra());
            textViewRef = new WeakReference<>(textView);
            popupView.setOnClickListener(this);
            // The popup is added before the word is found, so the handles and menu exist when
            // findWordAndHighlight positions them.
            viewGroup.addView(popupView);

            markButtonText = popupView.findViewById(R.id.btn_mark_menu);
            // Marking needs the content key from setContent, so untagged views lose the mark
            // button.
            if (SelectionViewUtils.hasContentTag(textView)) {
                markButtonText.setOnClickListener(this);
            } else {
                markButtonText.setVisibility(View.GONE);
            }

            // The label offers the other reading mode: read when furigana is shown, furigana
            // otherwise.
            if (DictStringUtils.hasFuriganaState(textView)) {
                actionText.setText(R.string.btn_read);
            } else {
                actionText.setText(R.string.btn_furi);
            }

            if (textView.getContext() instanceof BaseQuestionActivity) {
                BaseQuestionActivity activity = (BaseQuestionActivity) textView.getContext();
                // On a question screen where going back is possible but going forward is not, the
                // action, search and action-text buttons are hidden.
                if (activity.canGoPrevious() && !activity.canGoNext()) {
                    actionText.setVisibility(View.GONE);
                    actionButton.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                }
            }

            // Must come last: setHighlight, called inside, writes to markButtonText and needs the
            // handles in place.
            findWordAndHighlight(textView, x, y);

        }
    }

    /**
     * Maps a touch point to a text offset, selects the surrounding word or span, and places both
     * handles and the menu around it.
     */
    public final void findWordAndHighlight(TextView textView, float x, float y) {
        textView.getGlobalVisibleRect(viewBounds);
        // A touch outside the view's visible area returns before anything is selected or placed.
        if (!viewBounds.contains((int) x, (int) y)) {
            return;
        }
        // Cached so the later drag methods convert coordinates with the same paddings.
        paddingTop = textView.getTotalPaddingTop();
        paddingLeft = textView.getTotalPaddingLeft();
        int[] location = new int[2];
        textView.getLocationInWindow(location);
        // Touch coordinates are compared against the view's window position from here on.
        viewBounds.left = location[0];
        viewBounds.top = location[1];
        Layout layout = textView.getLayout();
        boolean hasFuriganaState = DictStringUtils.hasFuriganaState(textView);
        boolean hasMarks = hasMarks(textView);
        int endPosition = textView.getText().toString().length();

        if (layout != null) {
            if (TextUtils.isEmpty(textView.getText().toString().trim())) {
                return;
            }
            // Window y minus the view's top and top padding gives a y inside the layout, from
            // which the line is found, then the offset on that line for the adjusted x.
            int line = layout.getLineForVertical((int) (y - viewBounds.top - paddingTop));
            int offset = layout.getOffsetForHorizontal(line, x - viewBounds.left -
                    paddingLeft);
            // A larger offset than the text length dismisses the popup instead of selecting.
            if (offset <= endPosition) {
                int areaStart = offset, areaEnd = offset;
                // With furigana, the first span found at the offset wins, in this order: empty
                // click span, word click span, mark span, then a word range found by pattern.
                if (hasFuriganaState) {
                    Spanned spannedString = toSpannable(textView);
                    DictStringUtils.EmptyClickSpan[] spans = spannedString.getSpans(offset, offset,
                            DictStringUtils.EmptyClickSpan.class);
                    if (spans != null && spans.length > 0) {
                        areaStart = spannedString.getSpanStart(spans[0]);
                        areaEnd = spannedString.getSpanEnd(spans[0]);
                        setHighlight(textView, areaStart, areaEnd);
                    } else {
                        DictStringUtils.WordClickSpan[] clickSpans = spannedString.getSpans(offset,
                                offset, DictStringUtils.WordClickSpan.class);
                        if (clickSpans != null && clickSpans.length > 0) {
                            areaStart = spannedString.getSpanStart(clickSpans[0]);
                            areaEnd = spannedString.getSpanEnd(clickSpans[0]);
                            setHighlight(textView, areaStart, areaEnd);
                        } else {
                            ContentMarkSpan[] contentMarkSpans = spannedString.getSpans(offset,
                                    offset, ContentMarkSpan.class);
                            if (contentMarkSpans != null && contentMarkSpans.length > 0) {
                                areaStart = spannedString.getSpanStart(contentMarkSpans[0]);
                                areaEnd = spannedString.getSpanEnd(contentMarkSpans[0]);
                                setHighlight(textView, areaStart, areaEnd);
                            } else {
                                // No span covers the offset, so the word edges are found by
                                // pattern from the plain text.
                                int[] area = findWordRange(textView.getText().toString(), offset);
                                areaStart = area[0];
                                areaEnd = area[1];
                                setHighlight(textView, areaStart, areaEnd);
                            }
                        }
                    }
                } else if (hasMarks) {
                    Spanned spannedString = toSpannable(textView);
                    ContentMarkSpan[] contentMarkSpans = spannedString.getSpans(offset, offset,
                            ContentMarkSpan.class);
                    // With marks but no furigana, tapping inside a mark selects the whole mark.
                    if (contentMarkSpans != null && contentMarkSpans.length > 0) {
                        areaStart = spannedString.getSpanStart(contentMarkSpans[0]);
                        areaEnd = spannedString.getSpanEnd(contentMarkSpans[0]);
                        setHighlight(textView, areaStart, areaEnd);
                    } else {
                        int[] area = findWordRange(textView.getText().toString(), offset);
                        areaStart = area[0];
                        areaEnd = area[1];
                        setHighlight(textView, areaStart, areaEnd);
                    }
                } else {
                    int[] area = findWordRange(textView.getText().toString(), offset);
                    areaStart = area[0];
                    areaEnd = area[1];
                    setHighlight(textView, areaStart, areaEnd);
                }

                // Uses the offsets as clamped by setHighlight, not the raw span bounds.
                startX = layout.getPrimaryHorizontal(selectionStart) + viewBounds.left +
                        paddingLeft;
                endX = layout.getPrimaryHorizontal(selectionEnd) + viewBounds.left +
                        paddingLeft;

                if (offset >= 0) {
                    // The top of the next line is the bottom of the touched line, so the handles
                    // hang just below the selected text.
                    int yOffset = layout.getLineTop(1 + line);
                    int topOffset = viewBounds.top + paddingTop + yOffset;
                    placeHandleWhenReady(true, (int) startX, topOffset);

                    // An end left of the start means the selection wrapped onto a later line, so
                    // the right handle moves down one line; example: start x 900, end x 120 puts
                    // the right handle one line height lower.
                    if (endX < startX) {
                        placeHandleWhenReady(false, (int) endX, topOffset + textView.getLineHeight());
                    } else {
                        placeHandleWhenReady(false, (int) endX, topOffset);

                    }
                    // The menu is centred between the two selection ends.
                    positionMenu((int) ((startX + endX) / 2));
                }
            } else {
                dismiss();
            }
        }
    }

    /**
     * Accepts a non-empty range inside the string; example: for a 10-char string, 3..10 passes
     * while 3..3, -1..4 and 3..11 fail.
     */
    public final boolean isValidRange(String sentence, int start, int end) {
        return start < end && start >= 0 && sentence != null && start < sentence.length() &&
                end <= sentence.length();
    }

    @Override
    public void onHandleDrag(float x, int viewId) {
        try {
            // The container passes the id of the handle that was released; errors during placement
            // are logged rather than thrown into the touch handling.
            moveHandleTo(x, viewId == leftHandle.getId());
        } catch (Exception e) {
            Logger2.error(e);
        }

    }

    @Override
    public void onDragMove(float x, float y, boolean isDraggingLeft) {
        // A collected view means there is nothing left to update, so the drag is ignored.
        TextView textView = (TextView) textViewRef.get();
        if (textView != null) {
            try {
                moveHandle(textView, x, y, isDraggingLeft);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
    }

    /**
     * Removes only the shared selection span and leaves marks and other spans in place.
     */
    public final void hideHighlight() {
        TextView textView = (TextView) textViewRef.get();
        if (textView != null) {
            Spannable spannable = toSpannable(textView);
            spannable.removeSpan(HIGHLIGHT_SPAN);
            textView.setText(spannable);
        }
    }

    /**
     * Tears down whatever popup is showing and resets the singleton; popupView, the listener and
     * the instance are cleared even if nothing was attached.
     */
    public void dismiss() {
        synchronized (SelectionViewUtils.class) {
            if (isShowing() && popupView.getParent() != null && popupView.getParent() instanceof
                    ViewGroup) {
                hideHighlight();
                ViewGroup viewGroup = (ViewGroup) popupView.getParent();
                viewGroup.removeView(popupView);
            }
            popupView = null;
            if (listener != null) {
                listener.onDismiss();
                // The listener hears onDismiss once and is then dropped, so it will not hear later
                // popups unless it is set again.
                listener = null;
            }
            instance = null;
        }
    }

    public static String stripSuffix(String content) {
        if (content.endsWith("")) {
            return content.substring(0, content.length());
        }
        if (content.endsWith("")) {
            return content.substring(0, content.length());
        }
        // Drops as many trailing characters as the decoded suffix has.
        if (content.endsWith(StringDecoder.decode("", ""))) {
            return content.substring(0, content.length() - StringDecoder.decode("", "").length());
        }
        return content;
    }

    /**
     * Decorates the text according to level; any level other than 1, 2 or 3 returns the input
     * unchanged.
     */
    public static String formatText(String originalStr, int level) {
        String newText;
        switch (level) {
            case 3:
                newText = originalStr + StringDecoder.decode("", "");
                break;
            case 2:
                newText = "" + originalStr;
                break;
            case 1:
                newText = "" + originalStr;
                break;
            default:
                newText = originalStr;
                break;
        }
        return newText;
    }

    /**
     * Moves the single shared highlight to start..end after clamping and updates the mark button
     * label. Example: -3..200 on a 150-char text becomes 0..150.
     */
    public final void setHighlight(TextView textView, int start, int end) {
        selectionStart = Math.max(start, 0);
        selectionEnd = Math.min(end, textView.getText().length());
        Spannable spannable = toSpannable(textView);
        spannable.removeSpan(HIGHLIGHT_SPAN);
        spannable.setSpan(HIGHLIGHT_SPAN, selectionStart, selectionEnd, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set as a SPANNABLE buffer so the view keeps text that later calls can read back as
        // Spannable.
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
        // The mark button toggles between unmark for an exactly tracked range and mark for any
        // other range in a tagged view; untagged views leave its label alone.
        if (isMarked(textView, selectionStart, selectionEnd)) {
            markButtonText.setText(R.string.btn_unmark);
        } else if (SelectionViewUtils.hasContentTag(textView)) {
            markButtonText.setText(R.string.btn_marks);
        }
    }

    /**
     * True only when a tracked mark equals a probe with the first mark's id and exactly
     * start..end, so a selection that only overlaps a mark does not count.
     */
    public static boolean isMarked(TextView textView, int start, int end) {
        if (textView.getTag(R.id.word_marks) != null && textView.getTag(R.id
                .word_marks) instanceof List) {
            List<MarkBean> markBeans = (List<MarkBean>) textView.getTag(R.id.word_marks);
            if (markBeans.size() > 0) {
                MarkBean markBean = markBeans.get(0);
                MarkBean markBean2 = new MarkBean();
                markBean2.setMarkId(markBean.getMarkId());
                markBean2.setStart(start);
                markBean2.setEnd(end);
                int markBean2Idx = markBeans.indexOf(markBean2);
                return (markBean2Idx >= 0);
            }
        }
        return false;
    }

    /**
     * Moves one selection end to the dragged point and keeps start not after end when a handle
     * crosses the other one.
     */
    public final void moveHandle(TextView textView, float x, float y, boolean isDraggingLeft) {
        // Uses the bounds cached when the popup opened; a point outside them is ignored.
        if (!viewBounds.contains((int) x, (int) y)) {
            return;
        }
        int[] locations = new int[2];
        textView.getLocationInWindow(locations);
        viewBounds.left = locations[0];
        viewBounds.top = locations[1];
        Layout layout = textView.getLayout();
        if (layout != null) {
            if (TextUtils.isEmpty(textView.getText().toString().trim())) {
                return;
            }

            // Same conversion as findWordAndHighlight: window point to layout line, then to an
            // offset on that line.
            int line = layout.getLineForVertical((int) (y - viewBounds.top - paddingTop));

            int offset = layout.getOffsetForHorizontal(line, x - viewBounds.left - paddingLeft);
            if (offset < 0) {
                return;
            }
            // Example: selection 10..14, left handle dragged to 20 while draggingStart is false:
            // 20 passes the end, so the selection becomes 14..20 and draggingStart turns true,
            // after which the left handle moves the end. Dragging back below 14 swaps roles again.
            if (isDraggingLeft) {
                if (draggingStart) {
                    if (offset < selectionStart) {
                        selectionEnd = selectionStart;
                        selectionStart = offset;
                        draggingStart = false;
                    } else if (offset > selectionStart) {
                        selectionEnd = offset;
                    } else {
                        selectionStart = offset;
                    }
                } else {
                    if (offset > selectionEnd) {
                        selectionStart = selectionEnd;
                        selectionEnd = offset;
                        draggingStart = true;
                    } else if (offset < selectionEnd) {
                        selectionStart = offset;
                    } else {
                        selectionEnd = offset;
                    }
                }
            } else {
                // For the right handle the roles mirror the left ones: normally it moves the end,
                // and after crossing the start it moves the start.
                if (draggingStart) {
                    if (offset > selectionEnd) {
                        selectionStart = selectionEnd;
                        selectionEnd = offset;
                        draggingStart = false;
                    } else if (offset < selectionEnd) {
                        selectionStart = offset;
                    } else {
                        selectionEnd = offset;
                    }
                } else {
                    if (offset < selectionStart) {
                        selectionEnd = selectionStart;
                        selectionStart = offset;
                        draggingStart = true;
                    } else if (offset > selectionStart) {
                        selectionEnd = offset;
                    } else {
                        selectionStart = offset;
                    }
                }
            }
            // The menu is recentred on the stored startX and endX, which this method does not
            // recompute.
            setHighlight(textView, selectionStart, selectionEnd);
            positionMenu((int) ((startX + endX) / 2));
        }

    }

    /**
     * Runs when a handle is released: snaps the released handle to its selection end and, if the
     * handles crossed during the drag, swaps their positions so the left one is back at the start.
     */
    public final void moveHandleTo(float x, boolean drawingLeft) {
        TextView textView = (TextView) textViewRef.get();
        if (textView != null) {
            Layout layout = textView.getLayout();
            if (layout != null) {
                if (TextUtils.isEmpty(textView.getText().toString().trim())) {
                    return;
                }

                // The value passed in is treated as a vertical coordinate here, converted to a
                // line the same way a touch y is.
                int line = layout.getLineForVertical((int) (x - viewBounds.top - paddingTop));
                int yOffset = layout.getLineTop(1 + line);
                int topOffset = viewBounds.top + paddingTop + yOffset;

                // Example: 10..14 became 14..20 while dragging the left handle; the left handle is
                // placed at the x of offset 20, then swapHandles moves it to where the right
                // handle stood (offset 14) and the right handle to offset 20.
                if (draggingStart) {
                    if (drawingLeft) {
                        placeHandleWhenReady(true, (int) (endX = layout.getPrimaryHorizontal
                                (selectionEnd) + viewBounds.left + paddingLeft), topOffset);
                    } else {
                        placeHandleWhenReady(false, (int) (endX = layout.getPrimaryHorizontal
                                (selectionStart) + viewBounds.left + paddingLeft), topOffset);
                    }
                    swapHandles();
                    // Cleared after the swap so later drags again treat the left handle as the
                    // start.
                    draggingStart = false;
                } else {
                    if (drawingLeft) {
                        placeHandleWhenReady(true, (int) (endX = layout.getPrimaryHorizontal
                                (selectionStart) + viewBounds.left + paddingLeft), topOffset);
                    } else {
                        placeHandleWhenReady(false, (int) (endX = layout.getPrimaryHorizontal
                                (selectionEnd) + viewBounds.left + paddingLeft), topOffset);
                    }
                }
                // Redraws the highlight for the final range and recentres the menu.
                setHighlight(textView, selectionStart, selectionEnd);
                positionMenu((int) ((startX + endX) / 2));
            }

        }

    }

    /**
     * Exchanges the top and left margins of the two handles, leaving each view's other layout
     * values as they were.
     */
    public final void swapHandles() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) leftHandle
                .getLayoutParams();
        int bTopMargin = layoutParams.topMargin;
        int bLeftMargin = layoutParams.leftMargin;

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) rightHandle
                .getLayoutParams();
        int eTopMargin = layoutParams2.topMargin;
        int eLeftMargin = layoutParams2.leftMargin;

        layoutParams.topMargin = eTopMargin;
        layoutParams.leftMargin = eLeftMargin;

        layoutParams2.topMargin = bTopMargin;
        layoutParams2.leftMargin = bLeftMargin;

        rightHandle.setLayoutParams(layoutParams2);
        leftHandle.setLayoutParams(layoutParams);
    }

    /**
     * 找到单词的范围
     * 从offset开始，往前和往后获取符合条件的两个下标
     */
    public final int[] findWordRange(String originalStr, int offset) {

        //匹配的正则
        String pattern;
        //offset不能大于字符串的长度
        if (offset >= originalStr.length()) {
            // Pulls an offset at or past the end back to the last character; an empty string would
            // make it -1, so callers check for non-blank text before reaching here.
            offset = originalStr.length() - 1;
        }

        // The character class at the offset picks the pattern and limits; only katakana gets a
        // wider backward reach of 10 instead of 5, and each class reaches up to 4 forward.
        if (DictStringUtils.isHiragana(originalStr.charAt(offset))) {
            pattern = StringDecoder.decode("", "");
            return findBoundary(originalStr, offset, pattern, 5, 4);
        } else if (DictStringUtils.isKatakana(originalStr.charAt(offset)) || originalStr.charAt(offset) == 'ー') {
            pattern = StringDecoder.decode("", "");
            return findBoundary(originalStr, offset, pattern, 10, 4);
        } else if (DictStringUtils.isOnlyKanji(originalStr.substring(offset, Math.min(originalStr.length(), offset + 1)))) {
            pattern = StringDecoder.decode("", "");
            return findBoundary(originalStr, offset, pattern, 5, 4);
        } else {
            pattern = StringDecoder.decode("", "");
            return findBoundary(originalStr, offset, pattern, 5, 4);
        }
    }

    /**
     * Returns the start and end of the range around offset, bounded by pattern matches on each
     * side, with fixed-width fallbacks and the whole string as a last resort.
     */
    public final int[] findBoundary(String originalStr, int offset, String pattern,
                                    int maxBackward, int maxForward) {

        //边界
        int[] boundary = {-1, -1};

        //正则表达式
        Pattern p = Pattern.compile(pattern);

        //使用匹配器对象
        Matcher matcher = p.matcher(originalStr);

        //从offset位置开始往前，查找最近的匹配的下标
        int num = maxBackward;
        // The backward scan starts maxBackward characters before offset and never below 0.
        int startIndex = Math.max(offset - num, 0);

        // Each pass searches from one position later; while the match found starts before offset,
        // the left edge takes that match's end. Example: offset 6, maxBackward 5 searches from 1,
        // then 2, and so on.
        while (matcher.find(startIndex)) {
            if (matcher.start() < offset) {
                boundary[0] = matcher.end();

                num -= 1;
                startIndex = Math.max(offset - num, 0);
            } else {
                break;
            }
        }

        //如果从offset位置不能往前匹配到
        //那boundary的左边为offset - maxForward（不小于0）
        if (boundary[0] == -1) {
            // No match before offset: the left edge falls back to maxForward characters back;
            // example: offset 2, maxForward 4 gives 0.
            boundary[0] = Math.max(offset - maxForward, 0);
        }

        //若向后匹配成功，若匹配最近的一个的位置距离offset> maxBackward,
        //则boundary[1]为 offset + maxForward
        //否则为距离offset最近的一个下标
        if (matcher.find(offset)) {
            // Example with maxBackward 5 and maxForward 4 at offset 10: a match starting at 13
            // ends the range at 13, one starting at 20 ends it at 14.
            if (matcher.start() <= offset + maxBackward) {
                boundary[1] = matcher.start();
            } else {
                boundary[1] = offset + maxForward;
            }
        } else {
            //向后路上匹配不到
            boundary[1] = originalStr.length();
        }

        // An empty range, such as a match starting right at offset, widens to offset plus or minus
        // maxForward within the string.
        if (boundary[0] == boundary[1]) {
            boundary[0] = Math.max(offset - maxForward, 0);
            boundary[1] = Math.min(offset + maxForward, originalStr.length());
        }

        // Any range still empty, reversed or outside the string, for example a left match that
        // ends past the right edge, falls back to the whole text.
        if (!isValidRange(originalStr, boundary[0], boundary[1])) {
            boundary[0] = 0;
            boundary[1] = originalStr.length();
        }

        return boundary;
    }

    /**
     * Counts characters used through copy, search and action per day against one stored counter.
     * Example: 100 used and 30 selected fits under 400, so the counter becomes 130 and the result
     * is false.
     */
    public final boolean exceedsCopyLimit(String selectedText) {
        // keep a log of user copies
        int dailyUsed = PreferenceStore.getInstance().getInt(COPY_DAY_KEY, 0);
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // A stored day of year different from today's resets the counter and records today.
        if (dailyUsed != dayOfYear) {
            PreferenceStore.getInstance().putInt(COPY_DAY_KEY, dayOfYear);
            PreferenceStore.getInstance().putInt(COPY_COUNT_KEY, 0);
        }
        int copiedTotal = PreferenceStore.getInstance().getInt(COPY_COUNT_KEY, 0);
        boolean vipUser = App.isVipUser();
        // Written as copiedTotal < 400 - length so the selected text must fit within the daily 400
        // as a whole.
        if (copiedTotal < 400 - selectedText.length()) {
            PreferenceStore.getInstance().putInt(COPY_COUNT_KEY, copiedTotal + selectedText.length());
            return false;
        }
        // Users for whom App.isVipUser is true get a daily allowance of 20000 characters instead.
        if (vipUser && copiedTotal < 20000 - selectedText.length()) {
            PreferenceStore.getInstance().putInt(COPY_COUNT_KEY, copiedTotal + selectedText.length());
            return false;
        }
        // Once over the allowance, only texts longer than 20 characters are refused; shorter ones
        // pass without being counted. Example: 390 used and 15 selected returns false with the
        // counter left at 390.
        if (selectedText.length() > 20) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Every branch except select all ends in dismiss.
        switch (v.getId()) {
            // Sends the selected text to onSearch unless the daily allowance is used up; nothing
            // happens without a listener or a valid range, and the popup closes either way.
            case R.id.action_button:
                if (listener != null) {
                    TextView textView = (TextView) textViewRef.get();
                    if (textView != null) {
                        String content = textView.getText().toString();
                        if (isValidRange(content, selectionStart, selectionEnd)) {
                            String str = content.substring(selectionStart, selectionEnd);

                            // log with event tracker
                            EventTracker2.getInstance().track(str, textView.getTag(R.id.word_origin_content));

                            // The tracker has already received the text before the allowance
                            // check.
                            if (exceedsCopyLimit(str)) {
                                ToastManager.getInstance().show(R.string.toast_action_limit_exceeded);
                            } else {
                                listener.onSearch(str,"");
                            }
                        }

                    }
                }
                dismiss();
                break;
            case R.id.copy_button:
                TextView textView = (TextView) textViewRef.get();
                if (textView != null) {
                    String content = textView.getText().toString();
                    if (isValidRange(content, selectionStart, selectionEnd)) {
                        String str = content.substring(selectionStart, selectionEnd);
                        // Over the allowance the text is still copied, but shortened:
                        // exceedsCopyLimit refuses only texts over 20 characters, so min(20,
                        // length - 1) is always 20 here. Example: 25 characters copy as the first
                        // 20 plus the tip text.
                        if (exceedsCopyLimit(str)) {
                            if (str.length() >= 20) {
                                str = str.substring(0, Math.min(20, str.length() - 1)) + App
                                        .getInstance2().getString(R.string
                                                .tip_to_vip_to_remove_copy_limit);
                            }
                            ClipboardManager clipboardManager = (ClipboardManager) textView
                                    .getContext().getSystemService(StringDecoder.decode("", ""));
                            ClipData clip = ClipData.newPlainText(StringDecoder.decode("", ""), str);
                            clipboardManager.setPrimaryClip(clip);
                            ToastManager.getInstance().show(R.string.toast_copy_limit_exceeded);
                        } else {
                            // Within the allowance, texts of 50 or more characters get a tip
                            // appended to the copied text.
                            if (str.length() >= 50) {
                                str = str + App.getInstance2().getString(R.string
                                        .tip_long_text_copied);
                            }
                            ClipboardManager clipboardManager = (ClipboardManager) textView
                                    .getContext().getSystemService(StringDecoder.decode("", ""));
                            ClipData clip = ClipData.newPlainText(StringDecoder.decode("", ""), str);
                            clipboardManager.setPrimaryClip(clip);
                            ToastManager.getInstance().show(R.string.toast_copied);
                        }

                    }
                }
                dismiss();
                break;
            // Colour buttons of the mark menu: recolour the mark carried on the menu's tag.
            case R.id.magenta:
            case R.id.pink:
            case R.id.yellow:
            case R.id.dark_green:
            case R.id.dark_blue:
            case R.id.purple:
                if (textViewRef != null) {
                    TextView markTextView = (TextView) textViewRef.get();
                    if (markTextView != null && markMenu.getTag() != null && markMenu.getTag()
                            instanceof MarkBean) {
                        MarkBean markBean = (MarkBean) markMenu.getTag();
                        // get color from bg
                        if (v.getBackground() instanceof ColorDrawable) {
                            // The chosen colour is read from the tapped button's ColorDrawable
                            // background; a button with any other background changes nothing.
                            markBean.setColor(((ColorDrawable) v.getBackground()).getColor());
                            // The colour is also remembered as the default for the next new mark.
                            PreferenceStore.getInstance().putInt(MARK_COLOR_KEY, markBean.getColor());
                            updateMark(markTextView, markBean);
                        }
                    }
                }
                dismiss();
                break;
            // Selects the whole text and moves both handles, but keeps the popup open and does not
            // reposition the menu.
            case R.id.select_all_button:
                TextView tv = (TextView) textViewRef.get();
                if (tv != null) {
                    setHighlight(tv, 0, tv.getText().length());
                    Layout layout = tv.getLayout();
                    // place both handles around the whole text
                    if (layout != null) {
                        // A vertical position above the text maps to the first line, whose bottom
                        // becomes the left handle's top.
                        int line = layout.getLineForVertical(0 - paddingTop);
                        int yOffset = layout.getLineTop(1 + line);
                        int topOffset = viewBounds.top + paddingTop + yOffset;
                        placeHandleWhenReady(true, (int) (endX = layout
                                        .getPrimaryHorizontal(selectionStart) + viewBounds.left +
                                        paddingLeft), topOffset);

                        // The right handle goes to the end of the text and is placed at the bottom
                        // of the view's visible rect.
                        placeHandleWhenReady(false, (int) (endX = layout.getPrimaryHorizontal
                                (selectionEnd) + viewBounds.left + paddingLeft), viewBounds.bottom);
                    }
                }
                break;
            // Hands the selection to onShare; over the allowance it shares only the first 20
            // characters and shows a limit toast.
            case R.id.btn_search_menu:
                if (listener != null) {
                    TextView textView2 = (TextView) textViewRef.get();
                    if (textView2 != null) {
                        String content = textView2.getText().toString();
                        if (isValidRange(content, selectionStart, selectionEnd)) {
                            String str = content.substring(selectionStart, selectionEnd);

                            // log with event tracker
                            EventTracker2.getInstance().track(str, textView2.getTag(R.id.word_origin_content));

                            if (exceedsCopyLimit(str)) {
                                ToastManager.getInstance().show(R.string.toast_search_limit_exceeded);
                                // trim string
                                listener.onShare(str.substring(0, Math.min(20, str.length() - 1)));
                            } else {
                                // Within the allowance, texts over 20 characters are shared with a
                                // tip appended.
                                if (str.length() > 20) {
                                    str = str + App.getInstance2().getString(R.string
                                            .tip_to_vip_to_remove_search_limit);
                                }
                                // send string
                                listener.onShare(str);
                            }
                        }

                    }
                }
                dismiss();
                break;
            // Toggles a mark on the exact selection: an existing tracked mark with this range is
            // removed, otherwise a new one is created.
            case R.id.btn_mark_menu:
                if (textViewRef != null) {
                    TextView textView2 = (TextView) textViewRef.get();
                    if (textView2 != null) {
                        String content = textView2.getText().toString();
                        if (isValidRange(content, selectionStart, selectionEnd)) {
                            if (textView2.getTag(R.id.word_content) != null && textView2.getTag
                                    (R.id.word_content) instanceof String) {
                                if (isMarked(textView2, selectionStart, selectionEnd)) {
                                    // meaning unmark is trigger
                                    removeMark(textView2, selectionStart, selectionEnd);
                                } else {
                                    // meaning mark is trigger
                                    String wordStr = (String) textView2.getTag(R.id.word_content);
                                    int offset = (int) textView2.getTag(R.id.word_continue_offset);
                                    String str = textView2.getText().toString().substring
                                            (selectionStart, selectionEnd);
                                    // log with event tracker
                                    EventTracker2.getInstance().track(str, textView2.getTag(R.id
                                            .word_origin_content));
                                    MarkBean markBean = new MarkBean();
                                    markBean.setMarkId(wordStr);
                                    // Stored positions are relative to the content: the view
                                    // offset is subtracted here and added back by refreshMarks.
                                    // Example: offset 5 and selection 12..16 store 7..11, drawn
                                    // again at 12..16.
                                    markBean.setStart(selectionStart - offset);
                                    markBean.setEnd(selectionEnd - offset);
                                    markBean.setStatus(1);
                                    // Uses the last colour picked in the mark menu, or the default
                                    // mark colour if none was picked yet.
                                    markBean.setColor(PreferenceStore.getInstance().getInt(MARK_COLOR_KEY,
                                            ColorUtils.getColor2(R.color.mark_color0)));
                                    updateMark(textView2, markBean);
                                }

                            }

                        }
                    }
                }
                dismiss();
                break;
            case R.id.mark_clear_button:
                if (textViewRef != null) {
                    TextView textView2 = (TextView) textViewRef.get();
                    if (textView2 != null) {
                        if (v.getTag() != null && v.getTag() instanceof MarkBean) {
                            MarkBean markBean = (MarkBean) v.getTag();
                            // Status 0 makes updateMark drop the mark from the tracked list and
                            // save it as deleted.
                            markBean.setStatus(0);
                            updateMark(textView2, markBean);
                        }
                    }
                }
                dismiss();
                break;
            case R.id.btn_action_menu:// read or furigana button
                TextView textViewT = (TextView) textViewRef.get();
                if (textViewT != null) {
                    // The just-clicked flag is cleared and the popup is dismissed before furigana
                    // is toggled, so the highlight is removed before the text changes.
                    textViewT.setTag(R.id.word_mark_just_clicked, null);
                    dismiss();

                    DictStringUtils.toggleFurigana(textViewT);
                }
                break;
            // A tap on the popup's own root, outside its buttons, just closes it.
            case R.id.popup_root:
                dismiss();
                break;
        }
    }
}
