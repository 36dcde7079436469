/*
 * Adds long-press word lookup on top of the TTS activity. Every touch passes first through a
 * GestureDetector, and only a long press acts. A long press on a TextView under getTouchTargetRoot
 * either opens a popup of tokenized words or starts free text selection through
 * SelectionViewUtils, which reports back through onSearch and onShare. Lookups open
 * WordDetailFragment or WordSearchActivity, and a back press first goes to the word detail while
 * it is interactive.
 */
package com.elsatro.jlpt.base;

import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.dict.modules.WordSearchActivity;
import com.elsatro.jlpt.utils.SelectionViewUtils;
import com.elsatro.jlpt.utils.TextTokenizer;
import com.elsatro.jlpt.widget.GaijiTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger2;
import unnamed.StringDecoder;
import unnamed.TokenPopup;
import unnamed.TouchHitHelper;
import unnamed.WordDetailFragment;

public abstract class BaseTextSelectionActivity extends BaseTTSActivity implements GestureDetector.OnGestureListener,
        SelectionViewUtils.SelectionListener {
    public static final String selectionExtraKeyA = StringDecoder.decode("", "");
    public static final String selectionExtraKeyB = StringDecoder.decode("", "");
    public static final String selectionExtraKeyC = StringDecoder.decode("", "");
    public static final String selectionExtraKeyD = StringDecoder.decode("", "");
    /**
     * Built with this activity as the listener; of the gesture callbacks, only onLongPress does
     * anything.
     */
    public GestureDetector gestureDetector = new GestureDetector(this);

    public abstract View getTouchTargetRoot();

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press is ignored while a selection is already on screen.
        if (!SelectionViewUtils.getInstance().isShowing()) {
            View parent = getTouchTargetRoot();
            TextView targetTextView = TouchHitHelper.findTouchedView(e, parent);
            if (targetTextView != null) {
                if (targetTextView instanceof GaijiTextView) {
                    // A GaijiTextView that shows gaiji always stops here; if the tokenizer is not
                    // ready, the long press has no effect.
                    if (((GaijiTextView) targetTextView).isShowGaiji()) {
                        // gaiji text is split into words to pick from instead of free selection
                        if (TextTokenizer.getInstance().isTokenizerReady()) {
                            targetTextView.setTag(R.id.origin, true);
                            String readingString = ((GaijiTextView) targetTextView).getReadingString();
                            ArrayList tokenInfo = new ArrayList();
                            // The reading text is split into word surfaces, and tokenInfo is
                            // handed to the popup together with those segments.
                            List segmentResult = TextTokenizer.getInstance().tokenizeSurfaces(readingString, tokenInfo);
                            TokenPopup.getInstance().setListener6(new TokenPopup.SimpleDismissListener() {
                                @Override
                                public void onChipClick(String text) {
                                    WordDetailFragment.showWord(BaseTextSelectionActivity.this, text);
                                }
                            }).showChips(this, true, getString(R.string.btn_lookup), segmentResult, tokenInfo);
                        }
                        return;
                    }
                }
                targetTextView.setTag(R.id.origin, true);
                SelectionViewUtils.getInstance().setListener(this);
                // Raw screen coordinates of the press anchor the selection on the target view.
                SelectionViewUtils.getInstance().showFor(this, targetTextView, e.getRawX(), e.getRawY());
                // Hook for subclasses, called after the selection view is shown.
                onSelectionStarted();
            }
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void onSelectionStarted() {

    }

    public void onSelectionEnd() {

    }

    public void onSelectionHide() {

    }

    @Override
    public void onSearch(String text, String url) {
        // The result is set before the lookup opens, so a caller that started this activity for a
        // result receives RESULT_OK.
        setResult(RESULT_OK);
        WordDetailFragment.showWordWithId(this, text, url);
    }

    @Override
    public void onShare(String text) {
        setResult(RESULT_OK);
        WordSearchActivity.startSearch(this, text);
    }

    public void openWord(String text) {
        openWordDetail(text, false);
    }

    public void openWordDetail(String key, boolean hideList) {
        WordDetailFragment.showWordWithFlag(this, key, hideList);
    }

    @Override
    public void onDismiss() {

    }

    public boolean isSelectionBlocked() {
        return !WordDetailFragment.isDetailShowing(this);
    }

    @Override
    public boolean isBackHandled() {
        // An interactive word detail consumes the back press before any default handling.
        if (WordDetailFragment.isDetailInteractive(this)) {
            return true;
        }
        return super.isBackHandled();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The gesture detector sees each event first, and if it reports the event as handled,
            // the views never receive it. Any throwable during dispatch is logged and the event is
            // treated as consumed.
            return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
        } catch (Throwable e) {
            Logger2.logError(e);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // On API level 36 and above, back goes through the dispatcher; below that, isBackHandled
        // decides whether the default back runs.
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            if (!isBackHandled()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Closes the selection view so it does not outlive the activity.
        SelectionViewUtils.getInstance().dismiss();
        super.onDestroy();
    }
}
