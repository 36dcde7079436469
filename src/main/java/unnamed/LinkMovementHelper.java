/*
 * Touch-only movement method for a TextView. A down or up touch is mapped to a text offset. If a
 * clickable span lies there, down selects the span's range, while up clears the selection and
 * fires the span's click. When several clickable spans overlap the offset, a mark span wins;
 * otherwise the span starting at the touched token highlight's start wins. Key, trackball,
 * generic-motion and focus events are not handled. One lazily created shared instance is handed
 * out.
 */
package unnamed;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.elsatro.jlpt.utils.SelectionViewUtils;

public class LinkMovementHelper implements MovementMethod {

    public static LinkMovementHelper instance;

    public static LinkMovementHelper getInstance() {
        if (instance == null) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }

    public static LinkMovementHelper getMovementMethod() {
        return getInstance();
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
    }

    @Override
    public boolean onKeyDown(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyOther(TextView view, Spannable text, KeyEvent event) {
        return false;
    }

    @Override
    public void onTakeFocus(TextView widget, Spannable text, int direction) {
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        boolean flag;
        // Move, cancel and all other actions are reported as not handled.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {

            flag = false;
        } else {
            // Converts the touch from view to layout coordinates by subtracting the total padding,
            // then adding the scroll offset. Example: touch x 120, left padding 20 and scroll 30
            // give layout x 130.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();

            // Touches left of the first character's horizontal position are reported as not
            // handled.
            float max = layout.getPrimaryHorizontal(0);
            if (max > x) {
                flag = false;
            } else {
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
                // No clickable span at the offset, so the event is reported as not handled.
                if (links.length == 0) {
                    flag = false;
                } else {
                    ClickableSpan link = links[0];
                    // Several spans overlap here: prefer a mark span, else the span starting where the touched token starts
                    if (links.length > 1) {
                        int index = 0;
                        SelectionViewUtils.MarkClickSpan[] markClickSpans = buffer.getSpans(offset, offset, SelectionViewUtils.MarkClickSpan.class);
                        TokenHighlightSpan[] tokenHighlightSpans;
                        if (markClickSpans != null && markClickSpans.length > 0) {
                            link = markClickSpans[0];
                        } else {
                            tokenHighlightSpans = buffer.getSpans(offset, offset, TokenHighlightSpan.class);
                            int count = tokenHighlightSpans.length;
                            int pos = -1;

                            while (index < count) {
                                TokenHighlightSpan tokenHighlightSpan = tokenHighlightSpans[index];
                                // Compares the horizontal pixel x, not a text offset, against the
                                // span's getStart and getEnd values.
                                if (tokenHighlightSpan.getStart() <= x && x <= tokenHighlightSpan.getEnd()) {
                                    pos = buffer.getSpanStart(tokenHighlightSpan);
                                    break;
                                }

                                ++index;
                            }

                            // If no token matched, pos stays -1, no span starts there, and link
                            // remains the first span found.
                            count = links.length;
                            index = 0;

                            while (index < count) {
                                ClickableSpan span = links[index];
                                if (pos == buffer.getSpanStart(span)) {
                                    link = span;
                                    break;
                                }

                                ++index;
                            }
                        }
                    }

                    if (link != null) {
                        // Up fires the click and clears the selection; down only selects the
                        // span's range, so the span is highlighted while pressed.
                        if (action == MotionEvent.ACTION_UP) {
                            Selection.removeSelection(buffer);
                            link.onClick(widget);
                        } else {
                            Selection.setSelection(buffer, buffer.getSpanStart(link), buffer.getSpanEnd(link));
                        }
                    }

                    // The event counts as consumed whenever a clickable span was found, for both
                    // down and up.
                    flag = true;
                }
            }
        }

        return flag;
    }

    @Override
    public boolean canSelectArbitrarily() {
        return false;
    }

    @Override
    public boolean onGenericMotionEvent(TextView widget, Spannable buffer, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTrackballEvent(TextView widget, Spannable buffer, MotionEvent event) {
        return false;
    }
}
