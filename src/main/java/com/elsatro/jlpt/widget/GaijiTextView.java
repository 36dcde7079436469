/*
 * Lays out text as a run of tokens, where a token with an entry in readings gets a smaller reading
 * row drawn above it with pinyinPaint and every other token sits on the main row drawn with
 * kanjiPaint. Content arrives through setContent (spanned text or a pattern-marked string),
 * setMarkupContent (HTML read by Jsoup through appendMarkup) or setParsedContent, which fill
 * tokens, readings, plainText, spanMap and groupIndex and then call refreshDisplay. When showGaiji
 * is true the inherited text is cleared, onMeasure runs layoutText to build positioned Glyph
 * objects, onDraw paints them and onTouchEvent hit-tests them; otherwise the inherited setText
 * path shows spannedText or plainText. Click bounds are only filled in while glyphs are drawn, so
 * touches can match only after a draw pass. Size and spacing setters call initPaint to recompute
 * line metrics before requesting layout.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import com.elsatro.jlpt.modules.setting.FontActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.elsatro.jlpt.R;
import unnamed.SettingsHolder;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class GaijiTextView extends PropertyTextView {
    public static final String MARKER_TOKEN = StringDecoder.decode("", "");
    /**
     * Styled copy handed to setText when showGaiji is false; it is null after a pattern-marked
     * String was set, and refreshDisplay then falls back to plainText.
     */
    public SpannableStringBuilder spannedText;
    public Paint pinyinPaint = new Paint();
    public Paint kanjiPaint = new Paint();
    /**
     * Layout units in order: single characters, "\n", or a whole base string that owns a reading.
     * layoutText advances its plain-text index by each token's length, so the tokens joined
     * together must match plainText for spanMap and groupIndex lookups to land on the right
     * characters.
     */
    public ArrayList<String> tokens = new ArrayList<>();
    public ArrayList<Glyph> glyphs = new ArrayList<>();
    public ArrayList<ClickStyle> clickTargets = new ArrayList<>();
    /**
     * Keyed by token index, not character index: an entry at key 2 means tokens.get(2) gets that
     * reading drawn above it.
     */
    public SparseArray<String> readings = new SparseArray<>();
    /**
     * Keyed by plain-text character index, with the ordinal of the reading group as value; Glyph
     * only tests whether a key is present to set its boxed flag.
     */
    public SparseIntArray groupIndex = new SparseIntArray();
    /**
     * Per-character style lists keyed by plain-text index; several characters may share one Style
     * object, and the list order decides which colour wins in Glyph.draw.
     */
    public SparseArray<List<Style>> spanMap = new SparseArray<>();
    public StringBuilder plainText = new StringBuilder();
    /**
     * Group 1 of this match becomes the base token and group 1 of rubyTextPattern its reading;
     * setContent advances the two matchers in step.
     */
    public Pattern rubyBasePattern = Pattern.compile(StringDecoder.decode("", ""));
    public Pattern rubyTextPattern = Pattern.compile(StringDecoder.decode("", ""));
    public int chCharSpacing = 0;
    public int pyCharSpacing = 0;
    public int charSpacing = 0;
    public int ganjiSpacing = 0;
    /**
     * Overwritten in the constructor by the layout attribute, whose default is 0, so this 10 never
     * reaches initPaint for an inflated view.
     */
    public int lineSpacing = 10;
    public int pyColor = Color.RED;
    public int chColor = Color.BLACK;
    public int pyStyle = Typeface.NORMAL;
    public int chStyle = Typeface.NORMAL;
    public float pyTextSize = 20;
    public float chTextSize = 30;
    public boolean showGaiji = true;
    public boolean highlight = true;
    /**
     * lineHeight, lineTextHeight and ascentPx are derived in initPaint and drive every y
     * coordinate in layoutText.
     */
    public float lineHeight;
    public float lineTextHeight;
    public float ascentPx;
    /**
     * When false, glyphs inside a reading group are painted as filled bars instead of characters.
     */
    public boolean gaijiVisible = true;
    public OnSpanClickListener clickListener;
    /**
     * -1 forces onMeasure to run layoutText again; it is reset whenever content, padding or paint
     * metrics change.
     */
    public int cachedHeight = -1;

    public static class ColorStyle extends Style {
        public int color;

        public ColorStyle(int color) {
            this.color = color;
        }

        @Override
        public void apply(Paint paint) {
            paint.setColor(color);
        }
    }

    public static class UnderlineStyle extends Style {
        public UnderlineStyle() {
        }

        @Override
        public void apply(Paint paint) {
            paint.setUnderlineText(true);
        }
    }

    /**
     * Glyph.draw handles this style on its own, filling a rectangle behind the glyph before the
     * text styles are applied.
     */
    public static class BackgroundStyle extends Style {
        public int color;

        public BackgroundStyle(int color) {
            this.color = color;
        }

        @Override
        public void apply(Paint paint) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * One positioned piece of text: a single reading character, a single main character, or a
     * whole plain token. x and y are the baseline origin relative to the padded content box.
     * textColor 0 means the paint's colour is kept.
     */
    public static class Glyph {
        public String text;
        public List<Style> styles = new ArrayList<>();
        public float x;
        public float y;
        public Paint paint;
        public int textColor;
        public boolean fakeBold;
        public ClickStyle clickTarget;
        public boolean boxed;
        public int index;

        /**
         * Used for reading characters, which carry no styles and are never boxed.
         */
        public Glyph(String text, float x, float y, Paint paint) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.paint = paint;
            this.fakeBold = paint.isFakeBoldText();
        }

        /**
         * Copies the style list stored at this plain-text index, so later changes to spanMap do
         * not reach an existing glyph, and marks the glyph boxed when the index belongs to a
         * reading group.
         */
        public Glyph(int index, String text, float x, float y, Paint paint, SparseArray<List<Style>> originStyles, SparseIntArray groups) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.paint = paint;
            this.fakeBold = paint.isFakeBoldText();
            styles.addAll(originStyles.get(index, new ArrayList<Style>()));
            boxed = groups.indexOfKey(index) >= 0;
        }

        /**
         * The Paint is shared by every glyph on the same row, so colour, style, fake-bold and
         * underline are saved first and restored at the end; anything a Style changes beyond these
         * four would leak into the next glyph.
         */
        public void draw(Canvas canvas, int offX, int offY, boolean highlight, boolean isGaijiVisible) {
            int savedColor = paint.getColor();
            Paint.Style savedStyle = paint.getStyle();
            boolean savedBold = paint.isFakeBoldText();
            boolean saveUnderline = paint.isUnderlineText();
            if (textColor != 0) {
                paint.setColor(textColor);
            }
            paint.setFakeBoldText(fakeBold);
            BackgroundStyle backStyle = null;
            ClickStyle clickStyle = null;
            // If several background or click styles sit on one character, the last one in the list
            // is used.
            for (Style style: styles) {
                if (style instanceof BackgroundStyle) {
                    backStyle = (BackgroundStyle) style;
                } else if (style instanceof ClickStyle) {
                    clickStyle = (ClickStyle) style;
                }
            }

            // Width is measured before any style is applied and is reused for the background, the
            // click bounds and the bars.
            float pxWidth = paint.measureText(text);
            if (backStyle != null) {
                backStyle.apply(paint);
                // The rectangle runs from the baseline minus the rounded-up font height down to
                // the baseline plus descent; with ascent -28 and descent 7 it covers baseline-35
                // to baseline+7 in view coordinates, padding included.
                canvas.drawRect(x + offX, y + offY -(float) Math.ceil(paint.getFontMetrics().descent - paint.getFontMetrics().ascent),
                        x + offX + pxWidth, y + offY + paint.getFontMetrics().descent, paint);
                // BackgroundStyle.apply switched the paint to the fill colour, so it is put back
                // before the text is drawn.
                paint.setColor(savedColor);
                paint.setStyle(savedStyle);
                paint.setFakeBoldText(savedBold);
            }
            // Bounds use the same rectangle as the background. A glyph without a ClickStyle gets a
            // fresh one on every draw, so every drawn glyph becomes touchable and reports its
            // index as text.
            if (clickStyle != null) {
                clickTarget = clickStyle;
                clickStyle.setBounds(x + offX, y + offY -(float) Math.ceil(paint.getFontMetrics().descent - paint.getFontMetrics().ascent),
                        x + offX + pxWidth, y + offY + paint.getFontMetrics().descent);
            } else {
                clickTarget = new ClickStyle(String.valueOf(index));
                clickTarget.setBounds(x + offX, y + offY -(float) Math.ceil(paint.getFontMetrics().descent - paint.getFontMetrics().ascent),
                        x + offX + pxWidth, y + offY + paint.getFontMetrics().descent);
            }
            // Underline is always applied, while colour styles are applied only when highlight is
            // on; ClickStyle.apply does nothing.
            for (Style style: styles) {
                if (!(style instanceof BackgroundStyle)) {
                    if (style instanceof UnderlineStyle) {
                        style.apply(paint);
                    } else if (highlight) {
                        style.apply(paint);
                    }
                }
            }
            // Hidden group characters become a bar from the baseline to a quarter of the descent
            // below it, plus a second bar from three quarters of the descent to the full descent
            // when underlined; with descent 8 the bars span +0..+2 and +6..+8.
            if (boxed && !isGaijiVisible) {
                if (paint.isUnderlineText()) {
                    canvas.drawRect(x + offX, y + offY + 3 * paint.getFontMetrics().descent / 4,
                            x + offX + pxWidth, y + offY + paint.getFontMetrics().descent, paint);
                }
                canvas.drawRect(x + offX, y + offY,
                        x + offX + pxWidth, y + offY + paint.getFontMetrics().descent / 4, paint);
            } else {
                canvas.drawText(text, x + offX, y + offY, paint);
            }
            paint.setColor(savedColor);
            paint.setStyle(savedStyle);
            paint.setFakeBoldText(savedBold);
            paint.setUnderlineText(saveUnderline);
        }
    }

    public GaijiTextView(Context context) {
        this(context, null);
    }

    public GaijiTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read from gaijiTextViewAttrs by numeric position, so each index here must
     * match that attribute's place in the styleable array.
     */
    public GaijiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.gaijiTextViewAttrs, defStyleAttr, 0);
        this.pyCharSpacing = (int)ta.getDimensionPixelSize(7, 0);
        this.chCharSpacing = (int)ta.getDimensionPixelSize(0, 0);
        this.charSpacing = (int)ta.getDimensionPixelSize(4, 0);

        // Tagged views take their size from the stored font size instead of the attributes; the
        // reading size is 10/14 of the main size, so a 28px main size gives a 20px reading size.
        if(FontActivity.isDownloadTagged(this)) {
            ScreenMetrics screenMetrics = ScreenMetrics.getInstance();
            float size = screenMetrics.dpToPx(SettingsHolder.getInstance().getFontSize());
            this.chTextSize = (float)size;
            this.pyTextSize = this.chTextSize*10/14;
        } else {
            this.pyTextSize = (float)ta.getDimensionPixelSize(9, 0);
            this.chTextSize = (float)ta.getDimensionPixelSize(2, 0);
        }
        this.lineSpacing = (int)ta.getDimensionPixelSize(6, 0);
        this.ganjiSpacing = (int)ta.getDimensionPixelSize(5, 0);
        this.pyColor = (int)ta.getColor(8, 0);
        this.chColor = (int)ta.getColor(1, 0);
        this.pyStyle = ta.getInt(10, Typeface.NORMAL);
        this.chStyle = ta.getInt(3, Typeface.NORMAL);
        ta.recycle();
        // Runs after all attributes are read, because the line metrics depend on sizes and
        // spacing.
        initPaint();
    }

    /**
     * Pushes the current colours, sizes, typeface and bold flags into both paints, then derives
     * the row metrics: ascentPx is the rounded-up reading ascent, lineTextHeight the rounded-up
     * main font height, and lineHeight their sum plus lineSpacing and ganjiSpacing. For example 19
     * + 35 + 10 + 4 gives a 68px line.
     */
    private void initPaint() {
        pinyinPaint.setColor(pyColor);
        pinyinPaint.setAntiAlias(true);
        pinyinPaint.setTextSize(pyTextSize);
        pinyinPaint.setTypeface(getTypeface());
        pinyinPaint.setFakeBoldText(Typeface.defaultFromStyle(pyStyle).isBold());
        kanjiPaint.setColor(chColor);
        kanjiPaint.setTypeface(getTypeface());
        kanjiPaint.setAntiAlias(true);
        kanjiPaint.setTextSize(chTextSize);
        kanjiPaint.setFakeBoldText(Typeface.defaultFromStyle(chStyle).isBold());
        cachedHeight = -1;
        ascentPx = (float)Math.ceil(-pinyinPaint.getFontMetrics().ascent);
        lineTextHeight = (float)Math.ceil(kanjiPaint.getFontMetrics().descent -  kanjiPaint.getFontMetrics().ascent);
        lineHeight = ascentPx + lineTextHeight + lineSpacing + ganjiSpacing;
    }

    /**
     * Flattens an element into text while recording [start, end) ranges of styled children in
     * styles. Each child's serialized HTML is searched for in the parent's inner HTML from the
     * previous match onward, so the text between children can be copied. Keys are new int arrays,
     * compared by identity, so equal ranges never collide and the caller can only walk entrySet.
     */
    public static StringBuilder appendMarkup(Map<int[], Element> styles, int offset, Element node, StringBuilder text) {
        String html = node.html();
        int last = 0;
        for (int n = 0; n < node.childrenSize(); n++) {
            Element child = node.child(n);
            String childHtml = child.toString();
            int index = html.indexOf(childHtml, last);
            // This tag kind appends any trimmed text before it, then a newline followed by a
            // four-space indent.
            if (child.tagName().equals(StringDecoder.decode("", ""))) {
                if (index > last) {
                    text.append(html.substring(last, index).trim());
                }
                text.append("\n    ");
            } else if (child.tagName().equals(StringDecoder.decode("", ""))) {
                if (index > last) {
                    text.append(html.substring(last, index).trim());
                }
                String innerHtml = child.html();
                int start = -1;
                int innerLast = 0;
                for (int k = 0; k < child.childrenSize(); k++) {
                    // start marks where the current group began and is reopened by the first part
                    // after each reading part.
                    if (start == -1) {
                        start = text.length();
                    }
                    Element part = child.child(k);
                    String partHtml = part.toString();
                    int partIndex = innerHtml.indexOf(partHtml, innerLast);
                    text.append(innerHtml.substring(innerLast, partIndex).trim());
                    if (part.tagName().equals(StringDecoder.decode("", ""))) {
                        // closes the range opened by the preceding parts
                        styles.put(new int[]{start, text.length()}, part);
                        start = -1;
                    } else {
                        int[] range = new int[2];
                        range[0] = text.length();
                        text.append(part.text());
                        range[1] = text.length();
                        styles.put(range, part);
                    }
                    innerLast = partIndex + partHtml.length();
                }
            } else if (index >= 0) {
                if (index > last) {
                    text.append(html.substring(last, index).trim());
                }
                int start = text.length();
                if (child.childrenSize() > 0) {
                    appendMarkup(styles, start + offset, child, text);
                } else {
                    text.append(child.text());
                }
                styles.put(new int[]{start, text.length()}, child);
            }
            // Moves the search start past this child's markup so the next child is looked for
            // after it.
            last = index + childHtml.length();
        }
        // Text between children is copied from serialized HTML, so it stays in markup form, with
        // entities still escaped, while child text comes from text().
        if (last < html.length()) {
            text.append(html.substring(last));
        }
        return text;
    }

    public int getChCharSpacing() {
        return chCharSpacing;
    }

    public float getChTextSize() {
        return chTextSize;
    }

    public int getCharSpacing() {
        return charSpacing;
    }

    public int getGanjiSpacing() {
        return ganjiSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getPyCharSpacing() {
        return pyCharSpacing;
    }

    public float getPyTextSize() {
        return pyTextSize;
    }

    public String getReadingString() {
        return plainText.toString();
    }

    /**
     * Never returns null, so both paints always get a usable typeface.
     */
    @Override
    public Typeface getTypeface() {
        Typeface tf = super.getTypeface();
        return tf == null ? Typeface.DEFAULT : tf;
    }

    /**
     * Glyph coordinates are relative to the content box, so the padding is added here as the
     * offset.
     */
    public final void drawGlyphs(Canvas canvas) {
        for (Glyph glyph : glyphs) {
            glyph.draw(canvas, getPaddingLeft(), getPaddingTop(), highlight, gaijiVisible);
        }
    }

    public boolean isShowGaiji() {
        return showGaiji;
    }

    /**
     * Builds glyphs for the given content width and returns the content height. Only the first
     * line starts after the left compound drawable, because every break resets curX to 0. Wrapping
     * is checked before each token is placed; a token wider than the whole width still breaks the
     * line even at curX 0 and is then placed at 0, running past the right edge.
     */
    public final int layoutText(int width) {
        int curX = 0;
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            curX += drawableLeft.getBounds().width() + getCompoundDrawablePadding();
        }
        glyphs.clear();
        // lines without any reading are pulled up by the reading row height
        boolean lineHasReading = false;
        int preBlanks = 0;
        int lineTop = 0;
        boolean pinyingSpacing = false;
        // Index into plainText of the token's first character, used to look up spanMap and
        // groupIndex; a "\n" token moves it on by one.
        int curTextIndex = 0;
        int curLine = 1;
        for (int i = 0; i < tokens.size(); i++) {
            String token = tokens.get(i);
            if ("\n".equals(token)) {
                if (!lineHasReading) {
                    for (int j = preBlanks; j < glyphs.size(); j++) {
                        glyphs.get(j).y = glyphs.get(j).y - ascentPx * 2;
                    }
                    lineTop += ascentPx * 2;
                }
                curLine++;
                preBlanks = glyphs.size();
                curTextIndex += token.length();
                curX = 0;
                lineHasReading = false;
                continue;
            }
            int endX;
            // rt and ft are the reading and base widths, each including its per-character spacing.
            if (readings.indexOfKey(i) >= 0) {
                String reading = readings.get(i);
                float rt = pinyinPaint.measureText(reading);
                int pxLen = reading.length();
                rt += pxLen * pyCharSpacing;
                float ft = kanjiPaint.measureText(token);
                pxLen = token.length();
                ft += pxLen * chCharSpacing;
                // A wider reading starts at curX and the base is centred under it: with rt 60, ft
                // 40 and curX 100 the base starts at 110 and endX is 160.
                if (rt > ft) {
                    if (curX + rt > width) {
                        if (!lineHasReading) {
                            for (int j = preBlanks; j < glyphs.size(); j++) {
                                glyphs.get(j).y = glyphs.get(j).y - ascentPx * 2;
                            }
                            lineTop += ascentPx * 2;
                        }
                        curLine++;
                        preBlanks = glyphs.size();
                        curX = 0;
                        pinyingSpacing = false;
                    }
                    // Two wider readings in a row get an extra gap of half ascentPx so their
                    // reading characters do not touch.
                    if (pinyingSpacing) {
                        curX += ascentPx / 2;
                    }
                    //draw ruby
                    for (int k = 0; k < reading.length(); k++) {
                        String r = reading.substring(k, k + 1);
                        glyphs.add(new Glyph(r,
                                curX + k * pyCharSpacing + pinyinPaint.measureText(reading, 0, k),
                                curLine * lineHeight - lineTextHeight - lineTop, pinyinPaint));
                    }
                    //draw token
                    float rubyStartX = curX;
                    float tokenX = (rt - ft) / 2 + rubyStartX;
                    for (int k = 0; k < token.length(); k++) {
                        String tk = token.substring(k, k + 1);
                        glyphs.add(new Glyph(curTextIndex + k, tk,
                                k * chCharSpacing + tokenX + kanjiPaint.measureText(token, 0, k),
                                curLine * lineHeight + ganjiSpacing - lineTop,
                                kanjiPaint, spanMap, groupIndex));
                    }
                    endX = (int) (rubyStartX + rt);
                    pinyingSpacing = true;
                } else {
                    // Here the base is at least as wide, so the base starts at curX and the
                    // reading is centred over it.
                    if (curX + ft > width) {
                        if (!lineHasReading) {
                            for (int j = preBlanks; j < glyphs.size(); j++) {
                                glyphs.get(j).y = glyphs.get(j).y - ascentPx * 2;
                            }
                            lineTop += ascentPx * 2;
                        }
                        curLine++;
                        preBlanks = glyphs.size();
                        curX = 0;
                    }
                    //draw ruby
                    float rubyStartX2 = curX;
                    float rX = (ft - rt) / 2 + rubyStartX2;
                    for (int k = 0; k < reading.length(); k++) {
                        String r = reading.substring(k, k + 1);
                        glyphs.add(new Glyph(r,
                                k * pyCharSpacing + rX + pinyinPaint.measureText(reading, 0, k),
                                curLine * lineHeight - lineTextHeight - lineTop, pinyinPaint));
                    }
                    //draw token
                    for (int k = 0; k < token.length(); k++) {
                        String tk = token.substring(k, k + 1);
                        glyphs.add(new Glyph(curTextIndex + k, tk,
                                curX + k * chCharSpacing + kanjiPaint.measureText(token, 0, k),
                                curLine * lineHeight + ganjiSpacing - lineTop, kanjiPaint, spanMap, groupIndex));
                    }

                    endX = (int) (rubyStartX2 + ft);
                    pinyingSpacing = false;
                }
                lineHasReading = true;
            } else {
                // A token without a reading is measured without chCharSpacing; that spacing is
                // added after it through endX instead.
                float textWidth = kanjiPaint.measureText(token);
                if (curX + textWidth > width) {
                    if (!lineHasReading) {
                        for (int j = preBlanks; j < glyphs.size(); j++) {
                            glyphs.get(j).y = glyphs.get(j).y - ascentPx * 2;
                        }
                        lineTop += ascentPx * 2;
                    }
                    curLine++;
                    preBlanks = glyphs.size();
                    curX = 0;
                    lineHasReading = false;
                }
                //draw token only
                float textX = curX;
                glyphs.add(new Glyph(curTextIndex, token, textX, curLine * lineHeight + ganjiSpacing - lineTop,
                        kanjiPaint,spanMap, groupIndex));
                endX = (int) (textX + textWidth) + chCharSpacing;
                pinyingSpacing = false;
            }
            curX = endX + charSpacing;
            curTextIndex += token.length();
        }
        // The last line gets the same upward shift if it has no reading.
        if (!lineHasReading) {
            for (int j = preBlanks; j < glyphs.size(); j++) {
                glyphs.get(j).y = glyphs.get(j).y - ascentPx * 2;
            }
            lineTop += ascentPx * 2;
        }
        // With 2 lines, lineHeight 68, descent 7 and lineTop 38 this returns 136 + 14 - 38 = 112.
        return (int)(curLine * lineHeight + kanjiPaint.getFontMetrics().descent * 2) - lineTop;
    }

    @Override public void onDraw(Canvas canvas) {
        // In glyph mode the inherited text was set to null, so super only draws the rest of the
        // view before the glyphs go on top.
        super.onDraw(canvas);
        if (showGaiji) {
            drawGlyphs(canvas);
        }
    }

    @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        cachedHeight = -1;
        super.onLayout(changed, left, top, right, bottom);
        // Pins the width to the laid-out size through setWidth, which onMeasure then uses as an
        // upper bound.
        setWidth(right - left);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!showGaiji) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The spec size is used whatever its mode, capped by the current width once the view
            // has one.
            int viewWidthSize = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
            if (getWidth() > 0) {
                viewWidthSize = Math.min(viewWidthSize, getWidth());
            }
            int viewHeightSize = cachedHeight;
            if (viewHeightSize < 0) {
                // Lays out for the width inside the padding, which also rebuilds the glyph
                // positions that onDraw and onTouchEvent read.
                int contentHeight = layoutText(viewWidthSize - getPaddingLeft()  - getPaddingRight());
                viewHeightSize = contentHeight + getPaddingTop() + getPaddingBottom();
            }
            setMeasuredDimension(viewWidthSize, viewHeightSize);
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked. Markup click targets are tried first, then every glyph's
        // target; the first listener call that returns true consumes the event, otherwise the
        // event goes to super.
        if (showGaiji && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (clickTargets.size() > 0) {
                for (ClickStyle target: clickTargets) {
                    if (target.contains(event.getX(), event.getY())) {
                        if (clickListener != null) {
                            if (clickListener.onSpanClick(target)) {
                                return true;
                            }
                        }
                    }
                }
            }
            // clickTarget is null until a glyph has been drawn, so glyphs from a layout that was
            // never drawn are skipped.
            for (Glyph glyph: glyphs) {
                if (glyph.clickTarget != null) {
                    if (glyph.clickTarget.contains(event.getX(), event.getY())) {
                        if (clickListener != null) {
                            if (clickListener.onSpanClick(glyph.clickTarget)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Each metric setter recomputes the paint metrics and requests layout; onLayout then clears
     * cachedHeight so the next measure lays the text out again.
     */
    public void setChCharSpacing(int chCharSpacing) {
        this.chCharSpacing = chCharSpacing;
        initPaint();
        requestLayout();
    }

    public void setChTextSize(float chTextSize) {
        this.chTextSize = chTextSize;
        initPaint();
        requestLayout();
    }

    public void setCharSpacing(int charSpacing) {
        this.charSpacing = charSpacing;
        initPaint();
        requestLayout();
    }

    public void setClickSpanListener(OnSpanClickListener l) {
        this.clickListener = l;
    }

    /**
     * Replaces the content with one of two parses. Spanned input keeps its spans, makes every
     * character its own token and has no readings. Any other input is cast to String and scanned
     * for base and reading pairs, so a non-Spanned CharSequence that is not a String throws
     * ClassCastException.
     */
    public void setContent(CharSequence content) {
        cachedHeight = -1;
        spanMap.clear();
        if (content instanceof Spanned) {
            spannedText = new SpannableStringBuilder(content);
            Spanned span = (Spanned)content;
            Object[] spans = span.getSpans(0, content.length(), Object.class);
            if (spans != null && spans.length > 0) {
                // Four span types become per-character Styles in span order; other span kinds
                // appear only in spannedText, through setText.
                for (Object spanned: spans) {
                    int start = span.getSpanStart(spanned);
                    int end = span.getSpanEnd(spanned);
                    if (spanned instanceof BackgroundColorSpan) {
                        for (int i=start;i<end;i++) {
                            // get with a default plus put creates each character's list on first
                            // use and reuses it after.
                            List<Style> cur = spanMap.get(i, new ArrayList<Style>());
                            spanMap.put(i, cur);
                            cur.add(new BackgroundStyle(((BackgroundColorSpan) spanned).getBackgroundColor()));
                        }
                    } else if (spanned instanceof ForegroundColorSpan) {
                        for (int i=start;i<end;i++) {
                            List<Style> cur = spanMap.get(i, new ArrayList<Style>());
                            spanMap.put(i, cur);
                            cur.add(new ColorStyle(((ForegroundColorSpan) spanned).getForegroundColor()));
                        }
                    } else if (spanned instanceof UnderlineSpan) {
                        for (int i=start;i<end;i++) {
                            List<Style> cur = spanMap.get(i, new ArrayList<Style>());
                            spanMap.put(i, cur);
                            cur.add(new UnderlineStyle());
                        }
                    } else if (spanned instanceof ClickableSpan) {
                        for (int i=start;i<end;i++) {
                            List<Style> cur = spanMap.get(i, new ArrayList<Style>());
                            spanMap.put(i, cur);
                            cur.add(new ClickStyle((ClickableSpan)spanned));
                        }
                    }
                }
            }
            plainText = new StringBuilder(span.toString());
            tokens.clear();
            readings.clear();
            groupIndex.clear();
            for (int i = 0; i < plainText.length(); i++) {
                tokens.add(Character.toString(plainText.charAt(i)));
            }
            refreshDisplay();
        } else {
            String input = ((String)content).replaceAll(StringDecoder.decode("", ""), "\n    ")
                    .replaceAll(StringDecoder.decode("", ""), "");
            Matcher rubyb = rubyBasePattern.matcher(input);
            Matcher rubyt = rubyTextPattern.matcher(input);


            int last = 0;
            int rtLen = StringDecoder.decode("", "").length();

            plainText = new StringBuilder(input.length());
            spannedText = null;
            tokens.clear();
            readings.clear();
            groupIndex.clear();
            // The loop stops as soon as either matcher runs out, and anything after the last
            // complete pair is kept as plain characters.
            while (rubyb.find() && rubyt.find()) {
                //separation
                String text = input.substring(last, rubyb.start());
                for (int i = 0; i < text.length(); i++) {
                    tokens.add(Character.toString(text.charAt(i)));
                    plainText.append(tokens.get(tokens.size()-1));
                }

                // The next plain run begins rtLen characters past the end of the reading match.
                last = rubyt.end() + rtLen;

                //reading
                readings.put(tokens.size(), rubyt.group(1));

                //token
                String token = rubyb.group(1);
                tokens.add(token);
                int index = groupIndex.size();
                for (int i=0;i<token.length();i++) {
                    groupIndex.put(plainText.length()+i, index);
                }
                plainText.append(token);
            }
            String rest = input.substring(last, input.length());
            for (int i = 0; i < rest.length(); i++) {
                tokens.add(Character.toString(rest.charAt(i)));
                plainText.append(tokens.get(tokens.size()-1));
            }
            refreshDisplay();
        }
    }

    public void setGaijiVisible(boolean gaijiVisible) {
        this.gaijiVisible = gaijiVisible;
        // Only requests layout; the flag takes effect when Glyph.draw next runs.
        requestLayout();
    }

    public void setGanjiSpacing(int ganjiSpacing) {
        this.ganjiSpacing = ganjiSpacing;
        initPaint();
        requestLayout();
    }

    /**
     * refreshDisplay resets the shown text so the plain-mode view can drop or keep colour spans;
     * in glyph mode the flag goes to Glyph.draw.
     */
    public void setHighLight(boolean highLight) {
        this.highlight = highLight;
        refreshDisplay();
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        initPaint();
        requestLayout();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The content width passed to layoutText depends on padding, so the cached height is
        // dropped before padding changes.
        cachedHeight = -1;
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        cachedHeight = -1;
        super.setPaddingRelative(start, top, end, bottom);
    }

    /**
     * Keeps the caller's readings and plainText objects instead of copying them, while tokens are
     * copied. spanMap, groupIndex and spannedText are left as they are, so callers fill them
     * first.
     */
    public void setParsedContent(SparseArray<String> readings, StringBuilder plainText,
                                 ArrayList<String> tokens, boolean showRuby)
    {
        showGaiji = showRuby;
        this.plainText = plainText;
        this.tokens.clear();
        this.tokens.addAll(tokens);
        this.readings = readings;
        refreshDisplay();
    }

    public void setPlainContent(CharSequence content, boolean showRuby) {
        // The flag is set before setContent so that refreshDisplay, which setContent calls, sees
        // it.
        showGaiji = showRuby;
        setContent(content);
    }

    /**
     * Parses the markup into text and ranges, turns each range into both a spanMap style for glyph
     * mode and a matching span on spannedText for plain mode, then splits the text into tokens.
     * The text starts with four spaces, and since all ranges come from text lengths they already
     * count that prefix.
     */
    public void setMarkupContent(String content, boolean showRuby) {
        showGaiji = showRuby;
        content = content.replaceAll(StringDecoder.decode("", ""), "    ")
                .replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        Element html = Jsoup.parse(content).body();
        Map<int[], Element> styles = new HashMap<>();
        StringBuilder text = appendMarkup(styles, 0, html, new StringBuilder("    "));
        SparseArray<String> rd = new SparseArray<>();
        ArrayList<String> tks = new ArrayList<>();
        Map<Integer, Map.Entry<int[], Element>> rtbs = new HashMap<>();
        spanMap.clear();
        clickTargets.clear();
        groupIndex.clear();
        spannedText = new SpannableStringBuilder(text);
        ColorStyle primaryStyle = new ColorStyle(Color.parseColor(StringDecoder.decode("", "")));
        ColorStyle secondaryStyle = new ColorStyle(Color.parseColor(StringDecoder.decode("", "")));
        ColorStyle tertiaryStyle = new ColorStyle(Color.parseColor(StringDecoder.decode("", "")));
        ColorStyle fallbackStyle = new ColorStyle(Color.parseColor(StringDecoder.decode("", "")));
        UnderlineStyle underStyle = new UnderlineStyle();
        // styles is a HashMap with identity keys, so the order of overlapping ranges, and so which
        // colour ends up last in a character's list, is not fixed.
        for (Map.Entry<int[], Element> entry: styles.entrySet()) {
            //联合标记对
            if (entry.getValue().tagName().equals(StringDecoder.decode("", ""))) {
                // Reading ranges are not styled; they are kept by start index for the tokenising
                // loop below.
                rtbs.put(entry.getKey()[0], entry);
                continue;
            }
            // A value attribute picks one of three colours or underline, a second tag kind becomes
            // clickable, and everything else gets the fallback colour.
            String type = (String)entry.getValue().attr(StringDecoder.decode("", ""));
            if (StringDecoder.decode("", "").equals(type)) {
                for (int i=entry.getKey()[0];i<entry.getKey()[1];i++) {
                    List<Style> cur = spanMap.get(i, new ArrayList<Style>());
                    spanMap.put(i, cur);
                    cur.add(primaryStyle);
                }
                spannedText.setSpan(new ForegroundColorSpan(primaryStyle.color),
                        entry.getKey()[0], entry.getKey()[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (StringDecoder.decode("", "").equals(type)) {
                for (int i=entry.getKey()[0];i<entry.getKey()[1];i++) {
                    List<Style> cur = spanMap.get(i, new ArrayList<Style>());
                    spanMap.put(i, cur);
                    cur.add(secondaryStyle);
                }
                spannedText.setSpan(new ForegroundColorSpan(secondaryStyle.color),
                        entry.getKey()[0], entry.getKey()[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (StringDecoder.decode("", "").equals(type)) {
                for (int i=entry.getKey()[0];i<entry.getKey()[1];i++) {
                    List<Style> cur = spanMap.get(i, new ArrayList<Style>());
                    spanMap.put(i, cur);
                    cur.add(tertiaryStyle);
                }
                spannedText.setSpan(new ForegroundColorSpan(tertiaryStyle.color),
                        entry.getKey()[0], entry.getKey()[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (StringDecoder.decode("", "").equals(type)) {
                for (int i=entry.getKey()[0];i<entry.getKey()[1];i++) {
                    List<Style> cur = spanMap.get(i, new ArrayList<Style>());
                    spanMap.put(i, cur);
                    cur.add(underStyle);
                }
                spannedText.setSpan(new UnderlineSpan(),
                        entry.getKey()[0], entry.getKey()[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (StringDecoder.decode("", "").equals(entry.getValue().tagName())) {
                String value = (String)entry.getValue().attr(StringDecoder.decode("", ""));
                for (int i = entry.getKey()[0]; i < entry.getKey()[1]; i++) {
                    List<Style> cur = spanMap.get(i, new ArrayList<Style>());
                    spanMap.put(i, cur);
                    // A separate ClickStyle per character lets each glyph keep its own bounds; all
                    // of them are listed in clickTargets for onTouchEvent.
                    ClickStyle clickStyle = new ClickStyle(value);
                    clickTargets.add(clickStyle);
                    cur.add(clickStyle);
                }

                // Used in plain mode. The empty updateDrawState keeps the default link colour and
                // underline off, and the listener's result is ignored.
                spannedText.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onSpanClick(new ClickStyle(value));
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                    }
                }, entry.getKey()[0], entry.getKey()[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                for (int i=entry.getKey()[0];i<entry.getKey()[1];i++) {
                    List<Style> cur = spanMap.get(i, new ArrayList<Style>());
                    spanMap.put(i, cur);
                    cur.add(fallbackStyle);
                }
                spannedText.setSpan(new ForegroundColorSpan(fallbackStyle.color),
                        entry.getKey()[0], entry.getKey()[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // At a recorded reading start the whole range becomes one token with the reading element's
        // text, its characters join a new group, and i jumps to the range end; every other
        // character becomes its own token. For a range [6, 8) the token is text 6..8 and
        // groupIndex gets keys 6 and 7.
        for (int i = 0; i < text.length();) {
            if (rtbs.containsKey(i)) {
                rd.put(tks.size(), rtbs.get(i).getValue().text());
                int t = tks.size();
                tks.add(text.substring(i, rtbs.get(i).getKey()[1]));
                int len = tks.get(t).length();
                int index = groupIndex.size();
                for (int j=0;j<len;j++) {
                    groupIndex.put(i+j, index);
                }
                i += rtbs.get(i).getKey()[1] - i;
            } else {
                tks.add(Character.toString(text.charAt(i++)));
            }
        }
        setParsedContent(rd, text, tks, showGaiji);
    }

    public void setPyCharSpacing(int pyCharSpacing) {
        this.pyCharSpacing = pyCharSpacing;
        initPaint();
        requestLayout();
    }

    public void setPyTextSize(float pyTextSize) {
        this.pyTextSize = pyTextSize;
        initPaint();
        requestLayout();
    }

    public void setShowGaiji(boolean showRuby) {
        // Does nothing when the mode is unchanged, so the text is not rebuilt.
        if (showRuby == showGaiji) {
            return;
        }
        showGaiji = showRuby;
        refreshDisplay();
    }

    @Override
    public void setTypeface(Typeface tf) {
        // Bold flags for the paints come from pyStyle and chStyle, not from the typeface passed
        // in.
        Typeface old = getTypeface();
        boolean oldBold = (old != null) && old.isBold();
        super.setTypeface(tf);
        // called from the super constructor before the paints exist
        if (pinyinPaint != null) {
            pinyinPaint.setTypeface(tf);
            kanjiPaint.setTypeface(tf);
            kanjiPaint.setFakeBoldText(Typeface.defaultFromStyle(chStyle).isBold());
            pinyinPaint.setFakeBoldText(Typeface.defaultFromStyle(pyStyle).isBold());
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        Typeface old = getTypeface();
        boolean oldBold = (old != null) && old.isBold();
        // The style argument reaches only super; the paints get the plain typeface and the stored
        // bold flags.
        super.setTypeface(tf, style);
        if (pinyinPaint != null) {
            pinyinPaint.setTypeface(tf);
            kanjiPaint.setTypeface(tf);
            kanjiPaint.setFakeBoldText(Typeface.defaultFromStyle(chStyle).isBold());
            pinyinPaint.setFakeBoldText(Typeface.defaultFromStyle(pyStyle).isBold());
        }
    }

    /**
     * Chooses the movement method and the inherited text for the current mode. In glyph mode the
     * text is null so only glyphs show; in plain mode with highlight off, foreground colour spans
     * are taken off a copy, while underline, background and click spans stay.
     */
    public final void refreshDisplay() {
        if (showGaiji) {
            setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            setMovementMethod(getDefaultMovementMethod());
        }
        if (!showGaiji) {
            if (highlight) {
                if (spannedText != null) {
                    setText(spannedText);
                } else {
                    setText(plainText.toString());
                }
            } else {
                if (spannedText != null) {
                    SpannableStringBuilder newText = new SpannableStringBuilder(spannedText);
                    int size = newText.length();
                    ForegroundColorSpan[] spans = newText.getSpans(0, size, ForegroundColorSpan.class);
                    if (spans != null) {
                        for (ForegroundColorSpan span: spans) {
                            newText.removeSpan(span);
                        }
                    }
                    setText(newText);
                } else {
                    setText(plainText.toString());
                }

            }
        } else {
            setText(null);
        }
        requestLayout();
    }

    /**
     * apply changes a shared Paint, and Glyph.draw restores only colour, style, fake-bold and
     * underline afterwards.
     */
    public static abstract class Style {
        public abstract void apply(Paint paint);
    }

    /**
     * Returning true consumes the touch in onTouchEvent; calls from the plain-mode ClickableSpan
     * ignore the result.
     */
    public interface OnSpanClickListener {
        boolean onSpanClick(ClickStyle style);
    }

    /**
     * Holds either text, from a markup value or a glyph index, or a ClickableSpan from setContent,
     * with the other field left null. Bounds are in view coordinates and stay empty until the
     * owning glyph is drawn, so contains is false before then.
     */
    public static class ClickStyle extends Style {
        public RectF bounds = new RectF();
        public String text;
        public ClickableSpan clickableSpan;

        public ClickStyle(String text) {
            this.text = text;
        }

        public ClickStyle(ClickableSpan span) {
            this.clickableSpan = span;
        }

        @Override
        public void apply(Paint paint) {}

        public boolean contains(float x, float y) {
            return bounds.contains(x, y);
        }

        public ClickableSpan getClickableSpan() {
            return clickableSpan;
        }

        public String getText() {
            return text;
        }

        public void setBounds(float minX, float minY, float maxX, float maxY) {
            bounds.set(minX, minY, maxX, maxY);
        }
    }
}
