/*
 * Checks how GaijiTextView takes in styled plain text. With the second argument true, measuring
 * the view builds one glyph per character, and each glyph carries only the spans that cover that
 * character. With the argument false, the text and the reading string come back unchanged.
 */
package com.elsatro.jlpt.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CustomRadioGroupTest.PlainApp.class)
public class GaijiTextViewTest {

    @Test
    public void styledPlainContentIsLaidOutWithItsStylesOnTheirOwnCharacters() {
        Context context = RuntimeEnvironment.getApplication();
        GaijiTextView view = new GaijiTextView(context);
        // For "abc", the blue span covers indexes 0 and 1 (a and b) and the underline covers index
        // 2 (c); both spans are exclusive, so neither grows onto its neighbour.
        SpannableString text = new SpannableString("abc");
        text.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new UnderlineSpan(), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setPlainContent(text, true);
        // Measuring at an exact width of 1000 and an unspecified height is what fills glyphs, so
        // the glyph checks below depend on this call.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(3, view.glyphs.size());
        assertEquals(Color.BLUE, ((GaijiTextView.ColorStyle) view.glyphs.get(0).styles.get(0)).color);
        // b is the last character under the color span, and it must carry that one style and
        // nothing else.
        assertEquals(1, view.glyphs.get(1).styles.size());
        assertTrue(view.glyphs.get(1).styles.get(0) instanceof GaijiTextView.ColorStyle);
        // c lies just past the color span's end at index 2, so its only style must be the
        // underline; a color style here would mean the span end was treated as inclusive.
        assertEquals(1, view.glyphs.get(2).styles.size());
        assertTrue(view.glyphs.get(2).styles.get(0) instanceof GaijiTextView.UnderlineStyle);
    }

    @Test
    public void styledPlainContentWithoutRubyIsShown() {
        GaijiTextView view = new GaijiTextView(RuntimeEnvironment.getApplication());
        SpannableString text = new SpannableString("abc");
        text.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // No measure call is made here; text and reading string are expected right after
        // setPlainContent returns.
        view.setPlainContent(text, false);

        assertEquals("abc", view.getText().toString());
        assertEquals("abc", view.getReadingString());
    }
}
