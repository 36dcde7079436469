/*
 * Runs text recognition on the image shown in an overlay's ImageView, then turns the result into
 * dashed underlines and tap-to-lookup behaviour. The OcrTextOverlay interface holds the state:
 * paint, rectangle list, recognized TextArea, running flags and image view. The shared helper
 * singleton works on that state and keeps none of its own beyond the showTips flag. setupPaint
 * prepares drawing, and startOcr snapshots the view and sends it for recognition; the success
 * callback stores the TextArea, rebuilds the underline rectangles and schedules a redraw. Drawing
 * later reads those rectangles, and a tap is resolved from paragraph down to character before the
 * word is tokenized and its base form opened.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.atilika.kuromoji.TokenBase;
import com.atilika.kuromoji.ipadic.Token;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.TextTokenizer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BlurUtil;
import unnamed.Logger2;
import unnamed.OcrImage;
import unnamed.OcrUtils;
import unnamed.PreferenceStore;
import unnamed.Result;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import kotlin.text.StringsKt;
import unnamed.TextArea;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public interface OcrTextOverlay
{
    /**
     * Pixel width of the tip text, measured in setupPaint with the final text size and used by
     * drawTips to centre that text horizontally.
     */
    public float getTipsLength();
    public void setTipsLength(float length);

    /**
     * Holds Rect objects; buildRectList clears and refills it, and drawRects reads it on every
     * draw.
     */
    public ArrayList getRectList();

    public Paint getPaint();

    /**
     * Together with isOcrRunning, this gates startOcr; performOcr clears both flags after each
     * result, so another run needs setCanOCR(true) first.
     */
    public boolean canRunOcr();
    public boolean isOcrRunning();
    public TextArea getTextArea();
    public void setCanOCR(boolean canOCR);
    public void setOCRing(boolean isOCR);
    public ImageView getImageView();
    public boolean clearSelection();
    public void setTextArea(TextArea textArea);
    public boolean shouldDrawRects();

    public static final OcrOverlayHelper helper = OcrOverlayHelper.INSTANCE;

    final class OcrOverlayHelper
    {
        public static final OcrOverlayHelper INSTANCE = new OcrOverlayHelper();
        /**
         * Read once when the class is initialized, defaulting to true; being static final, it
         * keeps that value for the rest of the process even if the preference is written later.
         */
        public final static boolean showTips = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);

        public final void setupPaint(OcrTextOverlay overlay)
        {
            overlay.getPaint().setAntiAlias(true);
            overlay.getPaint().setStyle(Paint.Style.STROKE);
            // Dash pattern of 3 px drawn then 1 px skipped, starting at phase 0.
            overlay.getPaint().setPathEffect(new DashPathEffect(new float[]{3, 1}, 0));
            overlay.getPaint().setColor(Color.RED);
            // Text size is set before the measureText call below, so tipsLength matches the size
            // that drawTips draws at.
            overlay.getPaint().setTextSize(ScreenMetrics.getInstance().dpToPx(12F));
            overlay.setTipsLength(overlay.getPaint().measureText(StringDecoder.decode("", "")));

            // A long press clears the current selection and consumes the event, so no regular
            // click follows it.
            overlay.getImageView().setOnLongClickListener((v) -> {
                return handleLongClick(overlay, v);
            });
        }

        public static final boolean handleLongClick(OcrTextOverlay overlay, View v)
        {
            overlay.clearSelection();
            return true;
        }

        /**
         * True only when the tag stored under the view's own id equals the one copied into
         * IV_HAS_DRAWN_RECTS by applyTextArea, i.e. the rectangles were built for the current tag;
         * a null own-id tag gives false.
         */
        public final boolean hasSameTag(OcrTextOverlay overlay)
        {
            return overlay.getImageView().getTag(overlay.getImageView().getId()) != null &&
                    overlay.getImageView().getTag(overlay.getImageView().getId()).
                            equals(overlay.getImageView().getTag(R.id.IV_HAS_DRAWN_RECTS));
        }

        // A word counts as joined when it contains a space or its first two characters touch.
        public final boolean isJoinedSegment(TextArea.Word word)
        {
            // Single-character words are never treated as joined.
            if (word.getChars().size() > 1)
            {
                if (word.getText().contains(" "))
                    return true;

                Rect first = ((TextArea.Character) word.getChars().get(0)).getBounds();
                Integer firstRight = first != null ? Integer.valueOf(first.right) : null;
                Rect second = ((TextArea.Character) word.getChars().get(1)).getBounds();
                // Intrinsics.areEqual is null-safe, so when both of the first two characters have
                // null bounds the word still counts as joined.
                if (Intrinsics.areEqual(firstRight, second != null ? Integer.valueOf(second.left) : null))
                    return true;
            }

            return false;
        }

        public final void startOcr(OcrTextOverlay overlay)
        {
            // Skips the request while one is in flight and after a result has arrived, because
            // performOcr clears the canOCR flag.
            if (overlay.canRunOcr() && !overlay.isOcrRunning())
            {
                // The running flag is set before the request is made, so a repeated call during
                // recognition returns at the guard.
                overlay.setOCRing(true);
                OcrUtils ocrUtils = OcrUtils.INSTANCE;
                OcrImage request = OcrImage.of(BlurUtil.toBitmap(overlay.getImageView()), 0);
                Result task = ocrUtils.recognizeWithPrimary(request);
                Function1 callback = (t) -> performOcr(overlay, (TextArea) t);
                task.onSuccess((value) -> deliverResult(callback, value));
            }
        }

        /**
         * Applies the result and logs any exception instead of throwing; both flags are reset
         * afterwards whether applying succeeded or not.
         */
        public static final Unit performOcr(OcrTextOverlay overlay, TextArea t)
        {
            try
            {
                OcrOverlayHelper instance = INSTANCE;
                // A null TextArea throws here, lands in the catch below and is only logged.
                Intrinsics.checkNotNull(t);
                instance.applyTextArea(overlay, t);
            }
            catch (Throwable it)
            {
                Logger2.logException(it);
            }

            overlay.setOCRing(false);
            overlay.setCanOCR(false);
            return Unit.INSTANCE;
        }

        /**
         * Passes the untyped success value to the callback; the cast to TextArea happens inside
         * the callback lambda.
         */
        public static final void deliverResult(Function1 callback, Object value)
        {
            callback.invoke(value);
        }

        /**
         * The order matters: the text area and rectangles must be in place before the tag is
         * copied into IV_HAS_DRAWN_RECTS, which makes hasSameTag report true. postInvalidate comes
         * last and can be called off the UI thread.
         */
        public final void applyTextArea(OcrTextOverlay overlay, TextArea textArea)
        {
            PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);

            overlay.setTextArea(textArea);
            this.buildRectList(overlay, textArea);
            overlay.getImageView().setTag(R.id.IV_HAS_DRAWN_RECTS,
                    overlay.getImageView().getTag(overlay.getImageView().getId()));

            overlay.getImageView().postInvalidate();
        }

        public final void drawRects(OcrTextOverlay overlay, Canvas canvas)
        {
            if (!overlay.shouldDrawRects())
                return;

            Iterator it = overlay.getRectList().iterator();

            while (it.hasNext())
            {
                Object e = it.next();
                Rect r = (Rect) e;

                if (canvas != null)
                    canvas.drawLine(r.left, r.bottom + 2F, r.right, r.bottom + 2F, overlay.getPaint());

            }
        }

        /**
         * The x position is (width − tipsLength) / 2, e.g. a 1080 px view and 300 px text give
         * 390, and the baseline sits one text size above the bottom edge.
         */
        public final void drawTips(OcrTextOverlay overlay, Canvas canvas)
        {
            if (showTips)
                canvas.drawText(StringDecoder.decode("", ""),
                        (overlay.getImageView().getWidth() - overlay.getTipsLength()) / 2F,
                        overlay.getImageView().getHeight() - overlay.getPaint().getTextSize(), overlay.getPaint());
        }

        /**
         * Only lines for which containsNonJapanese returns true get rectangles. Each such line's
         * word characters are flattened into one ordered list, and each non-blank token's surface
         * length then claims that many consecutive characters, whose bounds are unioned into one
         * rectangle.
         */
        public final void buildRectList(OcrTextOverlay overlay, TextArea textArea)
        {
            // Cleared first, so rectangles from an earlier result never mix with the new ones.
            overlay.getRectList().clear();

            Iterator paragraphIterator = textArea.getParagraphs().iterator();
            while (paragraphIterator.hasNext())
            {
                TextArea.Paragraph paragraph = (TextArea.Paragraph) paragraphIterator.next();
                Iterator lineIterator = paragraph.getLines().iterator();

                while (lineIterator.hasNext())
                {
                    TextArea.Line line = (TextArea.Line) lineIterator.next();
                    if (DictStringUtils.containsNonJapanese(line.getText()))
                    {
                        List tokens = TextTokenizer.getInstance().tokenizeWhenReady(line.getText());
                        int last = 0;
                        int slop = 0;
                        ArrayList characterList = new ArrayList();
                        Iterator wordIterator = line.getWords().iterator();

                        while (wordIterator.hasNext())
                        {
                            TextArea.Word term = (TextArea.Word) wordIterator.next();
                            Intrinsics.checkNotNull(term);
                            if (isJoinedSegment(term))
                            {
                                Iterator charIterator = term.getChars().iterator();

                                while (charIterator.hasNext())
                                {
                                    TextArea.Unit character = (TextArea.Character) charIterator.next();
                                    Rect bounds = character.getBounds();
                                    // Shift joined characters left, more for each joined word on the line
                                    if (bounds != null)
                                        bounds.offset(-2 * (slop + 1), 0);

                                    characterList.add(character);
                                }

                                // slop counts the joined words already seen on this line: the
                                // first joined word's characters move 2 px left, the second's 4
                                // px, the third's 6 px.
                                ++slop;
                            }
                            else
                                characterList.addAll(term.getChars());
                        }

                        Iterator tokenIterator = tokens.iterator();

                        while (tokenIterator.hasNext())
                        {
                            TokenBase token = (Token) tokenIterator.next();
                            if (!StringsKt.isBlank(token.getSurface()))
                            {
                                // Android's Rect.union sets an empty rectangle to the first
                                // rectangle it is given, so starting from new Rect() yields the
                                // exact span of the token's characters.
                                Rect tokenRect = new Rect();
                                // Example: tokens of lengths 2 and 3 take characters 0–1, then
                                // 2–4. Blank tokens are skipped without advancing last, so
                                // whitespace claims no entries in characterList.
                                int search = token.getSurface().length() + last;

                                for (int charIndex = last; charIndex < search; ++charIndex)
                                {
                                    // If token lengths add up to more characters than the list
                                    // holds, get throws, as does checkNotNull on a null bound;
                                    // either exception propagates up to performOcr's catch.
                                    Rect unit = ((TextArea.Character) characterList.get(charIndex)).getBounds();
                                    Intrinsics.checkNotNull(unit);
                                    tokenRect.union(unit);
                                }

                                overlay.getRectList().add(tokenRect);
                                last += token.getSurface().length();
                            }
                        }
                    }
                }
            }
        }

        /**
         * Descends from the first paragraph containing the point to its first matching line, word
         * and character, and returns silently if any level has no match. Once a paragraph is
         * chosen, later paragraphs are not tried.
         */
        public final void onTextTapped(OcrTextOverlay overlay, int x, int y)
        {
            TextArea textArea = overlay.getTextArea();
            if (textArea != null)
            {
                List hitPara = textArea.getParagraphs();
                if (hitPara != null)
                {
                    Iterator paragraphIterator = ((Iterable) hitPara).iterator();

                    TextArea.Paragraph para;
                    Rect bounds;
                    do
                    {
                        if (!paragraphIterator.hasNext())
                            return;

                        para = (TextArea.Paragraph) paragraphIterator.next();
                        bounds = para.getBounds();
                    }
                    while (bounds == null || !bounds.contains(x, y));

                    List hitLine = para.getLines();
                    Iterator lineIterator = ((Iterable) hitLine).iterator();

                    TextArea.Line line;
                    Rect lineBounds;
                    do
                    {
                        if (!lineIterator.hasNext())
                            return;

                        line = (TextArea.Line) lineIterator.next();
                        lineBounds = line.getBounds();
                    }
                    while (lineBounds == null || !lineBounds.contains(x, y));

                    Iterator wordIterator = line.getWords().iterator();

                    TextArea.Word word;
                    Rect wordBounds;
                    do
                    {
                        if (!wordIterator.hasNext())
                        {
                            return;
                        }

                        word = (TextArea.Word) wordIterator.next();
                        wordBounds = word.getBounds();
                    } while (wordBounds == null || !wordBounds.contains(x, y));

                    // index counts every character before the hit, including characters with null
                    // bounds, so it stays aligned with positions in the word text.
                    int index = 0;
                    Iterator charIterator = word.getChars().iterator();

                    TextArea.Character character;
                    Rect charBounds;
                    do
                    {
                        if (!charIterator.hasNext())
                            return;

                        character = (TextArea.Character) charIterator.next();
                        charBounds = character.getBounds();

                        if (charBounds != null && charBounds.contains(x, y))
                            break;

                        ++index;
                    } while (true);

                    Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    Intrinsics.checkNotNull(word);
                    INSTANCE.lookUpTokenAt(overlay, word, index);
                }
            }
        }

        /**
         * The word's own text is tokenized again, separately from the line tokens used for
         * rectangles, and the tapped index is mapped to a token by adding up surface lengths.
         */
        public final void lookUpTokenAt(OcrTextOverlay overlay, TextArea.Word word, int tappedIndex)
        {
            List tokens = TextTokenizer.getInstance().tokenize(word.getText());
            int offset = 0;
            Iterator tokenIterator = tokens.iterator();
            Token token;

            // Find the token that covers the tapped character
            do
            {
                if (!tokenIterator.hasNext())
                    return;

                token = (Token) tokenIterator.next();
                offset += token.getSurface().length();
            }
            while (tappedIndex >= offset);

            String partOfSpeech = token.getPartOfSpeechLevel1();

            // Tokens whose level-1 part of speech or base form equals the decoded constants are
            // not looked up.
            if (!Intrinsics.areEqual(StringDecoder.decode("", ""), partOfSpeech))
            {
                String baseForm = token.getBaseForm();
                if (!Intrinsics.areEqual(StringDecoder.decode("", ""), baseForm))
                {
                    // Only a BaseTextSelectionActivity context can open the word; with any other
                    // context nothing opens.
                    Context context = overlay.getImageView().getContext();
                    BaseTextSelectionActivity activity;
                    if (context instanceof BaseTextSelectionActivity)
                        activity = (BaseTextSelectionActivity) context;
                    else
                        activity = null;

                    if (activity != null)
                        activity.openWord(token.getBaseForm());

                    // The flag is set even when no activity was found and nothing was opened.
                    overlay.getImageView().setTag(R.id.IV_HAS_LOOKED_UP_WORD, Boolean.TRUE);
                }
            }
        }
    }
}
