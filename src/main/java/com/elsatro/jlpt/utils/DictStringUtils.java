/*
 * Static helpers for Japanese dictionary text: kana and kanji character tests and conversions,
 * turning WordBean entries into headword/reading pairs, detail item lists or short preview text,
 * splitting definition text into two parts, and drawing furigana and clickable word spans in
 * TextViews. The furigana path runs from showFurigana or showFuriganaSpan into
 * showFuriganaDelayed, which waits for the tokenizer, calls applyFuriganaLayout to widen spacing,
 * then calls refreshFuriganaAsync to tokenize off the main thread and rebuild spans token by token
 * through appendTokenWithReading. applyFuriganaLayout saves the view's original spacing and
 * padding in view tags on first use. hasFuriganaState, restoreTextState and clearFurigana read
 * those tags to undo the layout. The lazily filled static replacementMap is shared by every
 * applyReplacementMap call.
 */
package com.elsatro.jlpt.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.atilika.kuromoji.ipadic.Token;
import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.SearchWordBean;
import com.elsatro.jlpt.dict.model.biz.WordBaseBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailItemBean;
import com.elsatro.jlpt.dict.model.biz.WordExplain;
import com.elsatro.jlpt.dict.model.biz.WordProperty;
import com.elsatro.jlpt.dict.model.biz.WordSample;
import com.elsatro.jlpt.dict.model.biz.WordSubExplain;
import com.elsatro.jlpt.dict.model.impl.IWord;
import com.elsatro.jlpt.dict.model.impl.IWordAccent;
import com.elsatro.jlpt.dict.modules.WordDetailActivity;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.modules.setting.SettingActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ColorUtils;
import unnamed.DecimalFormatter;
import unnamed.DictSpan;
import unnamed.ErrorConsumer;
import unnamed.EventTracker2;
import unnamed.ExplainHighlighter;
import unnamed.FileUtils;
import unnamed.FuriganaTextView;
import unnamed.JsonUtils;
import unnamed.LinkMovementHelper;
import unnamed.Logger2;
import unnamed.RangeClickSpan;
import unnamed.ReadingSpan;
import unnamed.ScreenMetrics;
import unnamed.SequenceAligner;
import unnamed.StringDecoder;
import unnamed.StringSimilarity;
import unnamed.TokenHighlightSpan;
import unnamed.TokenPopup;
import unnamed.WordDatabase;

/**
 * Holds only static members and two nested span classes; the static arrays below are filled from
 * resources while the class initializes.
 */
public abstract class DictStringUtils {

    public static final int[] spanIndexes = {0, 1, 2, 3, 4};
    /**
     * Loaded from App.getInstance2() resources during class initialization, so that instance must
     * be ready before any member of this class is first touched, or initialization fails.
     */
    public static final String[] partOfSpeechNames = App.getInstance2().getResources().getStringArray(R.array.part_of_speeches);
    public static final int[] sectionIndexes = {0, 1, 2, 3, 4, 5};
    /**
     * Follows the same initialization rule as partOfSpeechNames.
     */
    public static final String[] typeNames = App.getInstance2().getResources().getStringArray(R.array.sections);

    /**
     * 去掉匹配内容后 trim 是否为空（空串返回 false）
     */
    public static boolean isEmptyAfterFilter(String text) {
        if (TextUtils.isEmpty(text)) return false;
        return text.replaceAll("", "").trim().length() == 0;
    }

    /**
     * 去掉匹配内容后长度是否变短（空串返回 false）
     */
    public static boolean containsRemovableChars(String text) {
        if (TextUtils.isEmpty(text)) return false;
        return text.replaceAll("", "").length() < text.length();
    }

    /**
     * 原样返回文本
     */
    public static String normalizeText(String text) {
        return text;
    }

    /**
     * 依次去掉两类匹配内容后 trim 是否为空（空串返回 false）
     */
    public static boolean isEmptyAfterStrip(String text) {
        if (TextUtils.isEmpty(text)) return false;
        return text.replaceAll("", "").replaceAll("", "").trim().length() == 0;
    }

    /**
     * 去掉匹配内容后 trim 是否为空（空串返回 false）
     */
    public static boolean isEmptyAfterCleanup(String text) {
        if (TextUtils.isEmpty(text)) return false;
        return text.replaceAll("", "").trim().length() == 0;
    }

    /**
     * 提取文本中的假名（用于读音或标注）
     */
    public static String keepKanaChars(String text) {
        // Keeps hiragana U+3041–U+3093, katakana U+30A1–U+30F4, the long mark ー and the middle dot
        // ・, and drops everything else, kanji included; for example "食べる" gives "べる". Null or
        // empty input is returned as is.
        if (TextUtils.isEmpty(text)) return text;
        return text.replaceAll("[^\u3041-\u3093\u30A1-\u30F4\u30FC\u30FB]", "").trim();
    }

    /**
     * 是否只有假名（忽略中点、长音等）
     */
    public static boolean isOnlyKana(String text) {
        if (TextUtils.isEmpty(text)) return false;
        // Removes the same kana set as keepKanaChars. Since trim runs after the removal,
        // whitespace anywhere in the text is ignored, so "あ い" counts as kana only while "カード1"
        // does not.
        return text.replaceAll("[\u3041-\u3093\u30A1-\u30F4\u30FC\u30FB]", "").trim().length() == 0;
    }

    /**
     * 是否含有汉字
     */
    public static boolean containsKanji(String text) {
        if (TextUtils.isEmpty(text)) return false;
        // Kanji here means U+4E00–U+9FA0 plus 々 (U+3005); removing even one such character
        // shortens the result, which is enough for true.
        return text.replaceAll("[\u4E00-\u9FA0\u3005]", "").length() < text.length();
    }

    /**
     * 是否是元音假名（长音符号可代替的假名）
     */
    public static boolean isVowel(char ch) {
        // Only the ten full-size vowel kana match; small forms such as ぁ or ァ return false.
        return "あいうえおアイウエオ".indexOf(ch) >= 0;
    }

    /**
     * 单词中的汉字以○遮住（假名保留）
     */
    public static String getMaskedWord(WordBean wordBean) {
        // Takes element 0 of splitWordParts and replaces each character in the kanji range
        // U+4E00–U+9FA0 or 々 with ○, so "食べる" becomes "○べる" while the kana stay.
        return splitWordParts(wordBean)[0].replaceAll("[\u4E00-\u9FA0\u3005]", "○");
    }

    /**
     * 去掉匹配内容后是否只剩汉字与假名
     */
    public static boolean isOnlyKanji(String text) {
        if (TextUtils.isEmpty(text)) return false;
        // The second pattern removes kanji, 々, hiragana, katakana and ー. Unlike the set in
        // isOnlyKana, it does not remove the middle dot ・.
        return text.replaceAll("", "")
                .replaceAll("[\u4E00-\u9FA0\u3041-\u3093\u30A1-\u30F4\u30FC\u3005]", "")
                .trim()
                .length() == 0;
    }

    /**
     * 片假名转平假名
     */
    public static char toHiragana(char ch) {
        // Katakana ァ (U+30A1) to ヴ (U+30F4) sit exactly 96 (0x60) code points above their
        // hiragana, so ア U+30A2 becomes あ U+3042 and ヴ maps to ゔ U+3094. Characters outside the
        // range, ー included, pass through unchanged.
        if (isKatakana(ch)) {
            ch -= 96;
        }
        return ch;
    }

    /**
     * Converts one character at a time, so the result has the same length as the input; text must
     * not be null.
     */
    public static String toHiraganaText(String text) {
        char[] chars = new char[text.length()];
        for (int i = 0; i < text.length(); i++) {
            chars[i] = toHiragana(text.charAt(i));
        }
        return new String(chars);
    }

    /**
     * 将重复符号々替换为其前一个字符
     */
    public static String expandRepeatMarks(String text) {
        if (text.contains("")) {
            char[] arr = text.toCharArray();
            // Each 々 copies the character just before it, which may itself be an already replaced
            // 々. So "人々" becomes "人人" and "時々々" becomes "時時時". A 々 at index 0 has no predecessor
            // and makes arr[i - 1] throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] == '々') {
                    arr[i] = arr[i - 1];
                }
            }
            return new String(arr);
        }
        return text;
    }

    /**
     * 片假名转平假名读音（处理长音）
     */
    public static String toHiraganaReading(String text) {
        // Builds a hiragana reading. Each character goes through toHiragana, except a ー after the
        // first position, which is replaced by a vowel chosen from the preceding original
        // character through the ExplainHighlighter row checks.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // A ー at index 0 has no preceding character and falls to the plain conversion, which
            // leaves it unchanged.
            if (i > 0 && text.charAt(i) == 'ー') {
                if (ExplainHighlighter.isARow(text.charAt(i - 1))) {
                    result.append('あ');
                } else if (ExplainHighlighter.isIRow(text.charAt(i - 1)) || ExplainHighlighter.isERow(text.charAt(i - 1))) {
                    if (text.charAt(i - 1) == 'ネ') {
                        result.append('え');
                    } else {
                        result.append('い');
                    }
                } else if (ExplainHighlighter.isORow(text.charAt(i - 1)) || ExplainHighlighter.isURow(text.charAt(i - 1))) {
                    if (text.charAt(i - 1) == 'オ') {
                        result.append('お');
                    } else {
                        result.append('う');
                    }
                } else {
                    // When no row check accepts the previous character, ー is kept, since
                    // toHiragana leaves U+30FC untouched.
                    result.append(toHiragana(text.charAt(i)));
                }
            } else {
                result.append(toHiragana(text.charAt(i)));
            }
        }
        return result.toString();
    }

    /**
     * 去掉匹配内容并 trim
     */
    public static String cleanText(String text) {
        if (TextUtils.isEmpty(text)) return text;
        return text.replaceAll("", "").trim();
    }

    /**
     * 平假名转片假名
     */
    public static char toKatakana(char ch) {
        // Hiragana ぁ (U+3041) to ん (U+3093) gain 96 to reach katakana, so あ becomes ア. ゔ lies
        // outside isHiragana, so a ヴ that toHiragana turned into ゔ does not come back here.
        if (isHiragana(ch)) {
            ch += 96;
        }
        return ch;
    }

    /**
     * Uses the same length-preserving loop as toHiraganaText; text must not be null.
     */
    public static String toKatakanaText(String text) {
        char[] chars = new char[text.length()];
        for (int i = 0; i < text.length(); i++) {
            chars[i] = toKatakana(text.charAt(i));
        }
        return new String(chars);
    }

    /**
     * 是否平假名/片假名
     */
    public static boolean isHiragana(char ch) {
        return ch >= 'ぁ' && ch <= 'ん';
    }

    public static boolean isKatakana(char ch) {
        return ch >= 'ァ' && ch <= 'ヴ';
    }

    /**
     * 小写假名转为对应的大写假名
     */
    public static char toLargeKana(char ch) {
        // In Unicode each small kana directly precedes its full-size form, so adding one maps ぁ
        // (U+3041) to あ, ゃ (U+3083) to や and っ (U+3063) to つ.
        if (isSmallKana(ch)) {
            ch += 1;
        }
        return ch;
    }

    public static String toLargeKanaText(String text) {
        char[] chars = new char[text.length()];
        for (int i = 0; i < text.length(); i++) {
            chars[i] = toLargeKana(text.charAt(i));
        }
        return new String(chars);
    }

    public static boolean isSmallKana(char ch) {
        // In ァ–ォ and ぁ–ぉ, small and full-size vowels alternate, with each small form on an odd
        // code point (ァ U+30A1 before ア U+30A2), so odd means small.
        if ((ch >= 'ァ' && ch <= 'ォ') || (ch >= 'ぁ' && ch <= 'ぉ')) {
            return ch % 2 == 1;
        }
        // The ゃ–ょ and ャ–ョ ranges alternate the same way: ゃ U+3083, や U+3084, ゅ U+3085.
        if ((ch >= 'ゃ' && ch <= 'ょ') || (ch >= 'ャ' && ch <= 'ョ')) {
            return ch % 2 == 1;
        }
        // Outside those ranges only っ and ッ are accepted; other small kana such as ゎ, ヵ or ヶ
        // return false.
        return ch == 'っ' || ch == 'ッ';
    }

    /**
     * 从 WordBean 中提取读音
     */
    public static String extractReading(WordBean wordBean) {
        // getP() is preferred when it is non-empty and isEmptyAfterStrip rejects it; only its kana
        // survive, through keepKanaChars.
        if (!TextUtils.isEmpty(wordBean.getP()) && !isEmptyAfterStrip(wordBean.getP())) {
            return keepKanaChars(wordBean.getP());
        } else if (wordBean.getW().contains("")) {
            int openIdx = wordBean.getW().indexOf("");
            int closeIdx = wordBean.getW().indexOf("");
            return keepKanaChars(wordBean.getW().substring(openIdx + 1, closeIdx));
        } else {
            // The last fallback returns getW() unchanged, kanji included.
            return wordBean.getW();
        }
    }

    /**
     * 纯数字且小于 200000 的编号加上 130000，其余原样返回
     */
    public static String toNewWordId(String id) {
        // Null or empty ids and any id with a non-digit character are returned unchanged, so "abc"
        // stays "abc".
        if (TextUtils.isEmpty(id)) return id;
        if (!TextUtils.isDigitsOnly(id)) return id;
        // "150" becomes "130150" and "250000" stays as it is. A digit string above
        // Integer.MAX_VALUE makes parseInt throw NumberFormatException, which is not caught here.
        int number = Integer.parseInt(id);
        return number < 200000 ? String.valueOf(number + 130000) : id;
    }

    /**
     * 从 WordBean 中提取标题
     */
    public static String extractHeadword(WordBean wordBean) {
        if (wordBean.getW().contains("")) {
            int openIdx = wordBean.getW().indexOf("");
            return wordBean.getW().substring(0, openIdx);
        }
        return wordBean.getW();
    }

    /**
     * 截取原词的主体部分
     */
    public static String extractBaseWord(String word) {
        // Unlike most helpers here, null or empty input yields "" rather than the input itself.
        if (TextUtils.isEmpty(word)) return "";
        int dotIdx = word.indexOf(".");
        // The cut happens only when the first '.' lies past index 0, so "行く.v" becomes "行く" while
        // ".v" is kept whole.
        if (dotIdx > 0) {
            word = word.substring(0, dotIdx);
        }
        int openBracket = word.indexOf("");
        if (openBracket > 0) {
            word = word.substring(0, openBracket);
        }
        return normalizeText(word);
    }

    /**
     * 取第一段释义
     */
    public static String firstSegment(String text) {
        // Element 0 of splitSentenceSegments is the beforeTarget half of splitWithDelimiter's
        // result, not the target half.
        if (TextUtils.isEmpty(text)) return text;
        return splitSentenceSegments(text)[0];
    }

    /**
     * 构建释义条目列表
     */
    public static ArrayList buildDetailItems(WordBean wordBean) {
        // Flattens the entry depth first into one list: property header (type 0, from getP()),
        // explanation (type 1, from getE()), sub-explanation (type 2, from getS()) and each sample
        // (type 3, from getC() and getJ()). Each item takes the next sectionCount value, so ids
        // run 0, 1, 2 in list order. Text items with empty text are skipped, but samples are
        // always added.
        ArrayList itemList = new ArrayList();
        List<WordProperty> properties = wordBean.getPs();
        long sectionCount = 0;

        for (int pi = 0; pi < properties.size(); pi++) {
            WordDetailItemBean headerItem;

            if (!TextUtils.isEmpty(properties.get(pi).getP())) {
                headerItem = new WordDetailItemBean(sectionCount++);
                headerItem.setContent(normalizeText(properties.get(pi).getP()));
                headerItem.setType(0);
                itemList.add(headerItem);
            }

            for (int ei = 0; ei < properties.get(pi).getEs().size(); ei++) {
                if (!TextUtils.isEmpty(properties.get(pi).getEs().get(ei).getE())) {
                    headerItem = new WordDetailItemBean(sectionCount++);
                    // Each ASCII ';' gets a line break after it, so "a;b" becomes "a;\nb"; the
                    // full-width '；' is left alone.
                    headerItem.setContent(normalizeText(properties.get(pi).getEs().get(ei).getE()).replaceAll(";", ";\n"));
                    headerItem.setType(1);
                    itemList.add(headerItem);
                }

                for (int wi = 0; wi < properties.get(pi).getEs().get(ei).getWs().size(); wi++) {
                    if (!TextUtils.isEmpty(properties.get(pi).getEs().get(ei).getWs().get(wi).getS())) {
                        headerItem = new WordDetailItemBean(sectionCount++);
                        headerItem.setContent(normalizeText(properties.get(pi).getEs().get(ei).getWs().get(wi).getS()).replaceAll(";", ";\n"));
                        headerItem.setType(2);
                        itemList.add(headerItem);
                    }

                    for (int si = 0; si < properties.get(pi).getEs().get(ei).getWs().get(wi).getSs().size(); si++) {
                        // The first sample marks whichever item was added last as having children;
                        // if the sub-explanation text was empty, that is an earlier item. Example:
                        // property "動", explanation "go", an empty getS() and two samples give id
                        // 0 (type 0), id 1 (type 1, hasChild), and ids 2 and 3 (type 3).
                        if (si == 0 && itemList.size() > 0) {
                            ((WordDetailItemBean) itemList.get(itemList.size() - 1)).setHasChild(true);
                        }
                        // Every element of getSs() must be a WordSample, or this cast throws
                        // ClassCastException.
                        WordSample sample = (WordSample) properties.get(pi).getEs().get(ei).getWs().get(wi).getSs().get(si);
                        WordDetailItemBean contentItem = new WordDetailItemBean(sectionCount++);
                        contentItem.setContentC(sample.getC());
                        contentItem.setContentJ(sample.getJ());
                        contentItem.setType(3);
                        itemList.add(contentItem);
                    }
                }
            }
        }

        return itemList;
    }

    /**
     * 判断是否包含日文字符（汉字或假名）
     */
    public static boolean containsNonJapanese(String text) {
        // Returns true when the text holds at least one character from the kanji, 々, hiragana,
        // katakana or ー set, because removing them must shorten the trimmed length. "abc" gives
        // false and "abc食" gives true; both sides are trimmed, so "abc " stays false. The pattern
        // mixes Java escapes and regex escapes, which name the same characters.
        if (TextUtils.isEmpty(text)) return false;
        return text.replaceAll("[\u4E00-\u9FA0\\u3041-\\u3093\\u30A1-\\u30F4\\u30FC\\u3005]", "").trim().length()
                < text.trim().length();
    }

    /**
     * 去掉匹配内容后 trim 的长度是否变短
     */
    public static boolean containsMarks(String text) {
        if (TextUtils.isEmpty(text)) return false;
        return text.replaceAll("", "").trim().length() < text.trim().length();
    }

    /**
     * 去掉匹配内容后 trim 的长度是否变短（用于拆分时归入第二部分）
     */
    public static boolean hasSecondaryMarks(String text) {
        if (TextUtils.isEmpty(text)) return false;
        return text.replaceAll("", "").trim().length() < text.trim().length();
    }

    /**
     * 检查首字符是否完全匹配给定模式
     */
    public static boolean startsWithPattern(String text, String pattern) {
        // Only the first character is tested: the result is true when the pattern removes it
        // entirely, so ("あい", "[ぁ-ん]") gives true. Empty text makes substring(0, 1) throw
        // StringIndexOutOfBoundsException.
        return text.substring(0, 1).replaceAll(pattern, "").length() == 0;
    }

    /**
     * 不超过 4 个字符的文本按映射表逐字替换（带下划线的文本不处理）
     */
    public static CharSequence applyReplacementMap(CharSequence text) {
        SpannableString spannable = new SpannableString(text);
        UnderlineSpan[] underlineSpans = spannable.getSpans(0, spannable.length(), UnderlineSpan.class);
        // If any UnderlineSpan appears anywhere in the text, the input is returned unchanged,
        // spans and all.
        if (underlineSpans != null && underlineSpans.length > 0) return text;

        // Only texts of at most four characters are mapped, one character at a time, and a
        // character missing from the map is copied as is. With the map {a→x}, "ab" becomes "xb".
        // The rebuilt text is a plain String, so any spans on short input are dropped.
        if (text.length() <= 4) {
            // The map loads on first need. A failed load leaves an empty map, so the asset is read
            // again on every later call until a load returns entries.
            if (replacementMap == null || replacementMap.size() == 0) {
                replacementMap = loadReplacementMap();
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                String ch = String.valueOf(text.charAt(i));
                String replacement = (String) replacementMap.get(ch);
                if (replacement != null) {
                    builder.append(replacement);
                } else {
                    builder.append(ch);
                }
            }
            text = builder.toString();
        }
        return text;
    }

    /**
     * Shared by all calls; it stays null until applyReplacementMap first handles a short text.
     * Keys are looked up as one-character strings.
     */
    public static HashMap replacementMap;

    /**
     * 从资源文件读取替换映射表，失败时返回空表
     */
    public static HashMap loadReplacementMap() {
        // Reads an asset through App.getInstance2() and parses it as a String-to-String map. Any
        // exception, from reading or parsing, is logged and becomes an empty map, and a null parse
        // result is replaced too, so callers never get null.
        try {
            HashMap map = (HashMap) JsonUtils.getInstance()
                    .fromJson(FileUtils.readString(App.getInstance2().getAssets().open("")),
                            new TypeToken<HashMap<String, String>>() {}.getType());
            return map == null ? new HashMap<>() : map;
        } catch (Exception e) {
            Logger2.logException(e);
            return new HashMap<>();
        }
    }

    /**
     * 构建用于提示的显示文本
     */
    public static String toDisplayText(WordBean wordBean) {
        // Preview text with the getT() tag, cut short near 30 characters by buildDisplayText.
        return toDisplayTextWithTag(wordBean, true);
    }

    public static String toDisplayTextWithTag(WordBean wordBean, boolean withTag) {
        return buildDisplayText(wordBean, withTag, false);
    }

    /**
     * Appends an optional "[getT()] " prefix, then the first segment of each non-empty getE() and
     * getS() in order, each followed by a newline. When expandFull is false, the builder is
     * returned as soon as its length reaches 30 right after a segment, before that segment's
     * newline and without normalizeText. The prefix counts toward the 30: 25 earlier characters
     * plus a 10-character segment return 35 characters.
     */
    public static String buildDisplayText(WordBean wordBean, boolean withTag, boolean expandFull) {
        StringBuilder builder = new StringBuilder();
        if (withTag && !TextUtils.isEmpty(wordBean.getT())) {
            builder.append("[");
            builder.append(wordBean.getT());
            builder.append("] ");
        }

        for (WordProperty property : wordBean.getPs()) {
            for (WordExplain explain : property.getEs()) {
                if (!TextUtils.isEmpty(explain.getE())) {
                    builder.append(splitSentenceSegments(explain.getE())[0]);
                    if (!expandFull && builder.length() >= 30) {
                        return builder.toString();
                    }
                    builder.append("\n");
                }
                for (WordSubExplain subExplain : explain.getWs()) {
                    if (!TextUtils.isEmpty(subExplain.getS())) {
                        builder.append(splitSentenceSegments(subExplain.getS())[0]);
                        if (!expandFull && builder.length() >= 30) {
                            return builder.toString();
                        }
                        builder.append("\n");
                    }
                }
            }
        }
        return normalizeText(builder.toString());
    }

    /**
     * Passes getW(), getP() and getA() as the word, reading and accent inputs of buildWordParts.
     */
    public static String[] splitWordParts(WordBean wordBean) {
        return buildWordParts(wordBean.getW(), wordBean.getP(), wordBean.getA());
    }

    /**
     * Both branches fill both slots, so the array never holds null. When the word is an
     * IWordAccent with a non-empty accent, the accent follows the reading after a space, or stands
     * alone when no reading was cut out.
     */
    public static String[] splitWordWithAccent(IWord iWord) {
        String word = iWord.getWord();
        String[] parts = new String[2];
        int openIdx = word.indexOf("");
        if (openIdx > 0) {
            parts[0] = word.substring(0, openIdx);
            // The reading runs from just after the marker up to, but not including, the last
            // character of the word.
            String reading = word.substring(openIdx + 1, word.length() - 1);
            if (iWord instanceof IWordAccent && !TextUtils.isEmpty(((IWordAccent) iWord).getAccent())) {
                parts[1] = reading + " " + ((IWordAccent) iWord).getAccent();
            } else {
                parts[1] = reading;
            }
        } else {
            parts[0] = word;
            if (iWord instanceof IWordAccent && !TextUtils.isEmpty(((IWordAccent) iWord).getAccent())) {
                parts[1] = ((IWordAccent) iWord).getAccent();
            } else {
                parts[1] = "";
            }
        }
        return parts;
    }

    /**
     * Same split as splitWordWithAccent but with no accent handling; neither element is ever null.
     */
    public static String[] splitWordAndReading(String word) {
        String[] parts = new String[2];
        int openIdx = word.indexOf("");
        if (openIdx > 0) {
            parts[0] = word.substring(0, openIdx);
            parts[1] = word.substring(openIdx + 1, word.length() - 1);
        } else {
            parts[0] = word;
            parts[1] = "";
        }
        return parts;
    }

    /**
     * Returns {headword, reading-and-accent}, and element 1 is never null; bindTwoParts shows the
     * two elements in separate views.
     */
    public static String[] buildWordParts(String w, String p, String a) {
        String[] parts = new String[2];
        if (w.contains("")) {
            String[] split = w.split("");
            parts[0] = split[0];
            // In this branch a non-empty accent a wins over p. p is appended after a space only
            // when it does not already contain the cut reading, so the reading is not shown twice.
            if (!TextUtils.isEmpty(a)) {
                parts[1] = split[1].replaceAll("", "") + " " + a;
            } else if (!TextUtils.isEmpty(p)) {
                parts[1] = split[1].replaceAll("", "");
                if (!p.contains(parts[1])) {
                    parts[1] = parts[1] + " " + p;
                }
            } else {
                parts[1] = split[1].replaceAll("", "");
            }
        } else {
            parts[0] = w;
            // In this branch, empty p and a leave the second part empty. A alone gives " " + a
            // with a leading space, which bindTwoParts passes on unchanged, and both give "p a".
            // Example: w "行く", p "いく" and a "0" give {"行く", "いく 0"}.
            if (TextUtils.isEmpty(p)) {
                if (TextUtils.isEmpty(a)) {
                    parts[1] = "";
                } else {
                    parts[1] = " " + a;
                }
            } else {
                if (!TextUtils.isEmpty(a)) {
                    parts[1] = p + " " + a;
                } else {
                    parts[1] = p;
                }
            }
        }
        return parts;
    }

    public static String[] buildWordPartsNoAccent(WordBean wordBean) {
        return buildWordParts(wordBean.getW(), wordBean.getP(), "");
    }

    /**
     * 计算两个词条 JSON 的相似度并格式化
     */
    public static String compareSimilarity(WordBaseBean first, WordBaseBean second) {
        // Both beans are serialized to JSON and the strings are compared, so every serialized
        // field and its order affect the score, not only the word text; DecimalFormatter formats
        // the number.
        String firstJson = JsonUtils.getInstance().toJson(first);
        String secondJson = JsonUtils.getInstance().toJson(second);
        double similarity = new StringSimilarity().similarity(firstJson, secondJson);
        return DecimalFormatter.getInstance().format(similarity);
    }

    /**
     * Same as setTokenTextWithFlag with forceFull false.
     */
    public static void setTokenText(Token token, final TextView targetText, boolean highlight, boolean withDict, boolean fullReading, HashMap wordMap) {
        setTokenTextWithFlag(token, targetText, highlight, withDict, fullReading, wordMap, false);
    }

    /**
     * Builds the spans for one token, applies the furigana layout, then sets the text as a
     * SPANNABLE buffer so its spans can be changed later.
     */
    public static void setTokenTextWithFlag(Token token, final TextView targetText, boolean highlight, boolean withDict, boolean fullReading, HashMap wordMap, boolean forceFull) {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        appendTokenWithReading(token, targetText, highlight, sb, withDict, wordMap, forceFull);

        // 调整注音所需的行距与内边距
        applyFuriganaLayout(targetText, fullReading, forceFull);
        targetText.setText(sb, TextView.BufferType.SPANNABLE);
    }

    public static void applyWordSpans(Context context, SpannableStringBuilder sb, String word, String baseWord, String reading, String pos, String inflection, boolean withDict) {
        // The word must be the tail of sb when this is called, because the span range is taken as
        // the last word.length() characters.
        int start = sb.length() - word.length();
        if (withDict) {
            // A reading is stored only when the surface equals the base form; a conjugated surface
            // gets null. Following the constructor's parameter order, the span's word field
            // receives baseWord and its baseWord field receives pos.
            if (word.equals(baseWord)) {
                sb.setSpan(new WordClickSpan(start, sb.length(), context, baseWord, reading, pos, ColorUtils.getColor2(R.color.material_indigo)),
                        start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sb.setSpan(new WordClickSpan(start, sb.length(), context, baseWord, null, pos, ColorUtils.getColor2(R.color.material_indigo)),
                        start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (word.equals(baseWord)) {
            // Without dictionary mode the range gets an EmptyClickSpan whose background color
            // argument is 0, a fully transparent color int.
            sb.setSpan(new EmptyClickSpan(0, context, baseWord, reading, pos, ColorUtils.getColor2(R.color.material_indigo)),
                    start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sb.setSpan(new EmptyClickSpan(0, context, baseWord, reading, pos, ColorUtils.getColor2(R.color.material_indigo)),
                    start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Both extra spans cover the same range as the click span and add nothing unless the
        // SettingActivity mode checks inside them pass.
        addReadingSpan(sb, start, sb.length(), word, baseWord, pos, inflection);
        addExampleSpan(sb, start, sb.length(), word, baseWord, pos, inflection);
    }

    /**
     * Returns the closing partner of each of the seven opening brackets in isOpeningBracket, and a
     * space for any other character.
     */
    public static char matchingBracket(char ch) {
        if (ch == '〔') return '〕';
        if (ch == '（') return '）';
        if (ch == '(') return ')';
        if (ch == '[') return ']';
        if (ch == '［') return '］';
        if (ch == '【') return '】';
        if (ch == '〈') return '〉';
        return ' ';
    }

    /**
     * Undoes applyFuriganaLayout. It reads the saved spacing and paddings, clears all five tags so
     * that hasFuriganaState turns false, restores spacing with the current multiplier and the
     * saved vertical padding, and marks any tokenizable host as not tokenized.
     */
    public static void restoreTextState(TextView textView) {
        if (hasFuriganaState(textView)) {
            // applyFuriganaLayout sets line_extra_tag and both padding tags together, and these
            // unboxing casts depend on that; a missing padding tag would make them throw
            // NullPointerException.
            float lineExtra = (Float) textView.getTag(R.id.line_extra_tag);
            int topPadding = (Integer) textView.getTag(R.id.earlier_padding_top);
            int bottomPadding = (Integer) textView.getTag(R.id.earlier_padding_bottom);

            textView.setTag(R.id.line_extra_tag, null);
            textView.setTag(R.id.earlier_padding_top, null);
            textView.setTag(R.id.earlier_padding_bottom, null);
            textView.setTag(R.id.line_count_tag, null);
            textView.setTag(R.id.page_count_tag, null);

            textView.setLineSpacing(lineExtra, textView.getLineSpacingMultiplier());
            textView.setPadding(textView.getPaddingLeft(), topPadding, textView.getPaddingRight(), bottomPadding);

            Object tokenHost = textView.getTag(R.id.tag_listener_tokenzier);
            if (tokenHost instanceof TextTokenizer.Tokenizable) {
                ((TextTokenizer.Tokenizable) tokenHost).setTokenized(false);
            }
        }
    }

    public static void setFuriganaVisible(TextView textView, boolean fullReading) {
        applyFuriganaLayout(textView, fullReading, false);
    }

    /**
     * Passes fullReading false, so the tokenizable host is not marked tokenized.
     */
    public static void applyFurigana(TextView textView) {
        setFuriganaVisible(textView, false);
    }

    /**
     * The state comes only from line_extra_tag: when it is set, the furigana are cleared; when it
     * is absent, showFurigana runs with both flags true.
     */
    public static void toggleFurigana(TextView textView) {
        if (hasFuriganaState(textView)) {
            clearFurigana(textView);
        } else {
            showFurigana(textView, true, true);
        }
    }

    public static boolean hasFuriganaState(TextView textView) {
        return textView.getTag(R.id.line_extra_tag) != null;
    }

    /**
     * Restores the layout first, then strips every TokenHighlightSpan. ReadingSpan is removed only
     * while SettingActivity.isFrontModeActive() is true, and click spans stay in place.
     */
    public static void clearFurigana(TextView textView) {
        if (textView.getTag(R.id.line_extra_tag) != null) {
            restoreTextState(textView);

            Spannable spannable = SelectionViewUtils.toSpannable(textView);
            TokenHighlightSpan[] highlightSpans = spannable.getSpans(0, spannable.length(), TokenHighlightSpan.class);
            if (highlightSpans != null && highlightSpans.length > 0) {
                for (TokenHighlightSpan span : highlightSpans) {
                    spannable.removeSpan(span);
                }
            }
            if (SettingActivity.isFrontModeActive()) {
                ReadingSpan[] readingSpans = spannable.getSpans(0, spannable.length(), ReadingSpan.class);
                if (readingSpans != null && readingSpans.length > 0) {
                    for (ReadingSpan span : readingSpans) {
                        spannable.removeSpan(span);
                    }
                }
            }
            textView.setText(spannable);
        }
    }

    /**
     * Waits for the tokenizer. When it is ready, fullReading true only reposts this call 100 ms
     * later with fullReading false, and fullReading false lays out the view and starts the
     * rebuild. When it is not ready, only fullReading true schedules one retry after 800 ms with
     * false; if the tokenizer is still not ready then, nothing more happens. Trace:
     * showFurigana(v, true, true) calls showFuriganaSpan(v, true, true, true), which arrives here
     * as fullReading true, highlight true, withDict true, forceFull false.
     */
    public static void showFuriganaDelayed(final TextView textView, boolean fullReading, final boolean highlight, final boolean withDict, final boolean forceFull) {
        if (TextTokenizer.getInstance().isTokenizerReady()) {
            if (fullReading) {
                textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFuriganaDelayed(textView, false, highlight, withDict, forceFull);
                    }
                }, 100);
            } else {
                // withDict is passed in applyFuriganaLayout's fullReading slot. highlight is
                // passed in refreshFuriganaAsync's withDict slot, and that method's own highlight
                // is false.
                applyFuriganaLayout(textView, withDict, forceFull);
                refreshFuriganaAsync(textView, false, highlight, forceFull);
            }
        } else {
            if (fullReading) {
                textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFuriganaDelayed(textView, false, highlight, withDict, forceFull);
                    }
                }, 800);
            }
        }
    }

    /**
     * 在分词线程中重建带注音的文本，文本未变化时再回填
     */
    public static void refreshFuriganaAsync(final TextView targetText, final boolean highlight, final boolean withDict, final boolean forceFull) {
        // The normalized text is captured before the background work, so the result can be thrown
        // away if the view's text changes in the meantime.
        final String original = FileUtils.normalize(targetText.getText().toString());
        // Flowable.just takes the Spannable on the calling thread; only the map below runs on the
        // tokenizer's executor.
        Flowable<Spannable> flow = Flowable.just(SelectionViewUtils.toSpannable(targetText));
        flow.map(new Function<Spannable, SpannableStringBuilder>() {
            @Override
            public SpannableStringBuilder apply(Spannable sourceText) {
                SpannableStringBuilder result = new SpannableStringBuilder();
                String sourceString = sourceText.toString();
                HashMap wordMap = new HashMap();
                // A String under chinese_tag adds WordDatabase entries to wordMap, which each
                // token receives for the non-highlight rendering.
                if (targetText.getTag(R.id.chinese_tag) instanceof String) {
                    wordMap.putAll(WordDatabase.queryWordMap((String) targetText.getTag(R.id.chinese_tag)));
                }
                List<Token> tokens = TextTokenizer.getInstance().tokenize(sourceString);
                for (int index = 0; index < tokens.size(); index++) {
                    appendTokenWithReading((Token) tokens.get(index), targetText, highlight, result, withDict, wordMap, forceFull);
                }
                // All CharacterStyle spans from the source are copied at their original offsets,
                // which assumes the rebuilt text keeps the source's character positions.
                CharacterStyle[] spans = sourceText.getSpans(0, sourceText.length(), CharacterStyle.class);
                if (spans != null && spans.length > 0) {
                    for (CharacterStyle span : spans) {
                        result.setSpan(span, sourceText.getSpanStart(span), sourceText.getSpanEnd(span), sourceText.getSpanFlags(span));
                    }
                }
                return result;
            }
        }).subscribeOn(Schedulers.from(TextTokenizer.getInstance().getExecutor())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SpannableStringBuilder>() {
            @Override
            public void accept(SpannableStringBuilder spannableStringBuilder) {
                // The rebuilt text is applied only if the view still shows the same normalized
                // text; otherwise the result is dropped. Errors go to ErrorConsumer.
                String current = FileUtils.normalize(targetText.getText().toString());
                if (current.equals(original)) {
                    targetText.setText(spannableStringBuilder);
                }
            }
        }, new ErrorConsumer());
    }

    /**
     * The movement method is set first, so click spans respond even when forceFull skips the rest.
     * The original line spacing extra and the top and bottom padding are saved in tags on the
     * first call and reused afterwards, so repeated calls do not keep growing the spacing.
     */
    public static void applyFuriganaLayout(TextView targetText, boolean fullReading, boolean forceFull) {
        targetText.setMovementMethod(LinkMovementHelper.getInstance());
        if (forceFull) return;

        float dim;
        float lineMul = targetText.getLineSpacingMultiplier();

        if (targetText.getTag(R.id.line_extra_tag) != null) {
            dim = (Float) targetText.getTag(R.id.line_extra_tag);
        } else {
            dim = targetText.getLineSpacingExtra();
            targetText.setTag(R.id.line_extra_tag, dim);
        }

        int topPadding;

        if (targetText.getTag(R.id.earlier_padding_top) != null) {
            topPadding = (Integer) targetText.getTag(R.id.earlier_padding_top);
        } else {
            topPadding = targetText.getPaddingTop();
            targetText.setTag(R.id.earlier_padding_top, topPadding);
        }

        int bottomPadding;

        if (targetText.getTag(R.id.earlier_padding_bottom) != null) {
            bottomPadding = (Integer) targetText.getTag(R.id.earlier_padding_bottom);
        } else {
            bottomPadding = targetText.getPaddingBottom();
            targetText.setTag(R.id.earlier_padding_bottom, bottomPadding);
        }

        // Example with textSize 40 px, original spacing extra and padding 0, and dpToPx(2)
        // returning 4: the default branch gives spacing 4 + 40 × 0.52 = 24.8 and top padding (int)
        // 24.8 = 24. getFrontIndex() 1 instead adds 1.02 × size to the spacing and 0.50 × size to
        // the bottom padding, and sets line_count_tag; 2 uses 1.22 and 0.70 and sets
        // page_count_tag.
        if (targetText instanceof FuriganaTextView) {
            if (SettingActivity.getFrontIndex() == 1) {
                targetText.setTag(R.id.line_count_tag, true);
                targetText.setLineSpacing(Math.max(dim, ScreenMetrics.getInstance().dpToPx(2.0F)) + targetText.getTextSize() * 1.02f, lineMul);
                targetText.setPadding(targetText.getPaddingLeft(), (int) (Math.max(topPadding, ScreenMetrics.getInstance().dpToPx(2.0F)) + targetText.getTextSize() * 0.52f), targetText.getPaddingRight(), (int) (Math.max(bottomPadding, ScreenMetrics.getInstance().dpToPx(2.0F)) + targetText.getTextSize() * 0.50f));
            } else if (SettingActivity.getFrontIndex() == 2) {
                targetText.setTag(R.id.page_count_tag, true);
                targetText.setLineSpacing(Math.max(dim, ScreenMetrics.getInstance().dpToPx(2.0F)) + targetText.getTextSize() * 1.22f, lineMul);
                targetText.setPadding(targetText.getPaddingLeft(), (int) (Math.max(topPadding, ScreenMetrics.getInstance().dpToPx(2.0F)) + targetText.getTextSize() * 0.52f), targetText.getPaddingRight(), (int) (Math.max(bottomPadding, ScreenMetrics.getInstance().dpToPx(2.0F)) + targetText.getTextSize() * 0.70f));
            } else {
                // In this branch and the next, the bottom padding is left as it is currently set.
                targetText.setLineSpacing(Math.max(dim, ScreenMetrics.getInstance().dpToPx(2.0F)) + targetText.getTextSize() * 0.52f, lineMul);
                targetText.setPadding(targetText.getPaddingLeft(), (int) (Math.max(topPadding, ScreenMetrics.getInstance().dpToPx(2.0F)) + targetText.getTextSize() * 0.52f), targetText.getPaddingRight(), targetText.getPaddingBottom());
            }
        } else {
            targetText.setLineSpacing(Math.max(dim, ScreenMetrics.getInstance().dpToPx(2.0F)) + targetText.getTextSize() * 0.52f, lineMul);
            targetText.setPadding(targetText.getPaddingLeft(), (int) (Math.max(topPadding, ScreenMetrics.getInstance().dpToPx(2.0F)) + targetText.getTextSize() * 0.52f), targetText.getPaddingRight(), targetText.getPaddingBottom());
        }

        // Only fullReading marks the host tokenized; appendHighlightSpan reads that flag to decide
        // whether to highlight every token.
        Object tokenHost = targetText.getTag(R.id.tag_listener_tokenzier);
        if (fullReading && tokenHost instanceof TextTokenizer.Tokenizable) {
            ((TextTokenizer.Tokenizable) tokenHost).setTokenized(true);
        }
    }

    /**
     * restoreTextState, applyFuriganaLayout and appendHighlightSpan all read the host stored under
     * this tag.
     */
    public static void setTokenizable(TextView textView, TextTokenizer.Tokenizable tokenizable) {
        textView.setTag(R.id.tag_listener_tokenzier, tokenizable);
    }

    public static void bindWord(TextView text, TextView meaning, WordBean wordBean) {
        bindWordText(text, meaning, wordBean, true, true);
    }

    /**
     * 将单词与读音分别显示到两个 TextView
     */
    public static void bindWordText(TextView textView, TextView meaningView, WordBean wordBean, boolean hasWord, boolean hasMeaning) {
        String[] parts = splitWordParts(wordBean);
        bindTwoParts(textView, meaningView, parts, hasWord, hasMeaning);
    }

    /**
     * 将单词本条目与读音分别显示到两个 TextView
     */
    public static void bindWordBook(TextView textView, TextView meaningView, WordBookBean wordBook) {
        bindWordBookText(textView, meaningView, wordBook, true, true);
    }

    /**
     * 将单词本条目与读音分别显示到两个 TextView，可选择显示哪部分
     */
    public static void bindWordBookText(TextView textView, TextView meaningView, WordBookBean wordBook, boolean hasWord, boolean hasMeaning) {
        // WordBookBean is passed as an IWord; its accent is added only if it is also an
        // IWordAccent.
        String[] parts = splitWordWithAccent(wordBook);
        bindTwoParts(textView, meaningView, parts, hasWord, hasMeaning);
    }

    /**
     * 将带声调的单词与读音分别显示到两个 TextView
     */
    public static void bindAccentWord(TextView textView, TextView meaningView, IWordAccent wordBean) {
        String[] parts = splitWordWithAccent(wordBean);
        bindTwoParts(textView, meaningView, parts, true, true);
    }

    /**
     * 将搜索结果与读音分别显示到两个 TextView
     */
    public static void bindSearchResult(TextView textView, TextView meaningView, SearchWordBean searchWordBean) {
        // Search results take their word, pronunciation and accent straight into buildWordParts.
        String[] parts = buildWordParts(searchWordBean.getWord(), searchWordBean.getPron(), searchWordBean.getAccent());
        bindTwoParts(textView, meaningView, parts, true, true);
    }

    /**
     * With both views null, nothing happens. With only meaningView null, both parts go into
     * textView. With only textView null, nothing is set.
     */
    public static void bindTwoParts(TextView textView, TextView meaningView, String[] parts, boolean hasWord, boolean hasMeaning) {
        if (textView == null && meaningView == null) {
            return;
        }

        if (textView == null || meaningView == null) {
            if (meaningView == null) {
                // When hasMeaning is set and the reading is non-empty, both parts go into
                // textView, or only the reading when hasWord is false.
                if (hasMeaning && !TextUtils.isEmpty(parts[1])) {
                    if (hasWord) {
                        textView.setText(parts[0] + "" + parts[1]);
                    } else {
                        textView.setText(parts[1]);
                    }
                } else {
                    if (hasWord) {
                        textView.setText(parts[0]);
                    } else {
                        textView.setText(null);
                    }
                }
            }
        } else {
            if (hasWord) {
                textView.setText(parts[0]);
            } else {
                textView.setText(null);
            }
            if (!TextUtils.isEmpty(parts[1]) && hasMeaning) {
                if (hasWord) {
                    // A second part that starts with a space, such as the accent-only " a" from
                    // buildWordParts, is shown as is; without the word, the second part is
                    // trimmed.
                    if (parts[1].startsWith(" ")) {
                        meaningView.setText(parts[1]);
                    } else {
                        meaningView.setText("" + parts[1]);
                    }
                } else {
                    meaningView.setText(parts[1].trim());
                }
            } else {
                meaningView.setText(null);
            }
        }
    }

    /**
     * 设置单词释义文本，释义为空时在后台生成后再显示
     */
    public static void setWordText(final TextView textView, final WordBean wordBean) {
        // A non-empty getE() is shown at once. Otherwise the preview text is computed off the main
        // thread and written back into the bean with setE, so later calls skip the work.
        if (!TextUtils.isEmpty(wordBean.getE())) {
            textView.setText(wordBean.getE());
        } else {
            // The default view tag records which bean this view currently shows. If the view is
            // bound to another bean before the result arrives, the check in accept drops the late
            // text.
            textView.setTag(wordBean);
            Flowable
                    .just(wordBean)
                    .map(new Function<WordBean, WordBean>() {
                        @Override
                        public WordBean apply(WordBean wordBean) {
                            // convert word to content and save it
                            if (TextUtils.isEmpty(wordBean.getE())) {
                                wordBean.setE(DictStringUtils.toDisplayText(wordBean));
                            }
                            return wordBean;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WordBean>() {
                        @Override
                        public void accept(WordBean wordBean) {
                            if (textView.getTag() instanceof WordBean &&
                                    ((WordBean) textView.getTag()).equals(wordBean)) {
                                textView.setText(wordBean.getE());
                            }
                        }
                    });
        }
    }

    /**
     * 从题目文本中去掉＜汉字＜假名＞＞标记，只保留汉字，并把汉字与读音放入 rubyMap
     */
    public static String extractRubyReadings(QuestionBean questionBean, String text, HashMap rubyMap) {
        // Fill-in-the-blank questions and texts under six characters are returned untouched.
        if (questionBean.isFillBlank()) {
            return text;
        }
        if (!TextUtils.isEmpty(text) && text.length() >= 6) {
            // Matches full-width ＜kanji＜kana＞＞ groups. Example: "私は＜学生＜がくせい＞＞です" becomes "私は学生です"
            // and rubyMap gets 学生 → がくせい. A repeated kanji key keeps the last reading found.
            Matcher matcher = Pattern.compile("\uFF1C([\u4E00-\u9FA0\u3005]*)\uFF1C([\u3041-\u3093\u30A1-\u30F4\u30FC]*)\uFF1E\uFF1E")
                    .matcher(text);
            StringBuilder builder = new StringBuilder();
            int lastEnd = 0;
            while (matcher.find()) {
                builder.append(text.substring(lastEnd, matcher.start()));
                builder.append(matcher.group(1));
                rubyMap.put(matcher.group(1), matcher.group(2));
                lastEnd = matcher.end();
            }
            // Any match ends past position 0, so lastEnd stays 0 only when nothing matched, and
            // then the original string comes back.
            if (lastEnd == 0) {
                return text;
            }
            return builder.append(text.substring(lastEnd)).toString();
        }
        return text;
    }

    /**
     * 假名注音处理
     */
    public static void showFurigana(TextView textView, boolean highlight, boolean withDict) {
        // highlight is passed as showFuriganaSpan's fullReading and withDict as its forceFull,
        // with highlight fixed to true.
        showFuriganaSpan(textView, highlight, true, withDict);
    }

    /**
     * The word is appended before any span is added, so the surface stays the tail of sb for
     * applyWordSpans.
     */
    public static void appendHighlightSpan(TextView targetText, SpannableStringBuilder sb, String word, String reading, String baseWord) {
        int start = sb.length();
        sb.append(word);
        if (targetText.getTag(R.id.tag_listener_tokenzier) instanceof TextTokenizer.Tokenizable) {
            TextTokenizer.Tokenizable tokenizable = (TextTokenizer.Tokenizable) targetText.getTag(R.id.tag_listener_tokenzier);
            HashMap deletedCN2JPMap = tokenizable.getTokenizeTargets();
            // A tokenized host highlights every token, with a translucent word color when
            // WordDatabase knows the base form. An untokenized host highlights only words found in
            // getTokenizeTargets(), using that map's reading, and leaves the rest plain.
            if (tokenizable.isTokenized()) {
                int color = ColorUtils.getColor2(R.color.highlight_color);
                if (WordDatabase.getInstance().containsWord(baseWord)) {
                    color = ColorUtils.withAlpha(0.6f, ColorUtils.getColor2(R.color.highlight_word_color));
                }
                sb.setSpan(new TokenHighlightSpan(targetText, color, 0.52f, reading), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (deletedCN2JPMap.containsKey(word)) {
                int color = ColorUtils.getColor2(R.color.highlight_color);
                sb.setSpan(new TokenHighlightSpan(targetText, color, 0.52f, (String) deletedCN2JPMap.get(word)), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // Without a host, the token is always highlighted, as in the tokenized case.
            int color = ColorUtils.getColor2(R.color.highlight_color);
            if (WordDatabase.getInstance().containsWord(baseWord)) {
                color = ColorUtils.withAlpha(0.6f, ColorUtils.getColor2(R.color.highlight_word_color));
            }
            sb.setSpan(new TokenHighlightSpan(targetText, color, 0.52f, reading), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void addReadingSpan(SpannableStringBuilder sb, int start, int end, String word, String baseWord, String pos, String inflection) {
        if (SettingActivity.isFrontModeActive()) {
            int color = TokenPopup.pickChipColor(pos);
            // pos loses its last character, so a kuromoji part of speech such as 名詞 becomes 名; an
            // empty pos would make substring throw.
            sb.setSpan(new ReadingSpan(color, start, end, pos.substring(0, pos.length() - 1)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void addExampleSpan(SpannableStringBuilder sb, int start, int end, String word, String baseWord, String pos, String inflection) {
        // Among its conditions, the token needs a real conjugation type rather than kuromoji's "*"
        // placeholder, and a surface that differs from its base form, such as 食べ with base 食べる.
        // The DictSpan then carries the base form.
        if (SettingActivity.getFrontIndex() == 2 && !"*".equals(inflection) && inflection.contains("") && !word.equals(baseWord)) {
            Logger2.logDebug("DictStringUtils", String.format("", word, baseWord));
            int color = TokenPopup.pickChipColor(pos);
            sb.setSpan(new DictSpan(color, start, end, baseWord), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 设置假名注音
     */
    public static void showFuriganaSpan(final TextView targetText, boolean fullReading, final boolean highlight, final boolean forceFull) {
        // The parameter named forceFull here is passed into showFuriganaDelayed's withDict slot,
        // and that call's forceFull is always false.
        showFuriganaDelayed(targetText, fullReading, highlight, forceFull, false);
    }

    public static void appendTokenWithReading(Token token, TextView targetText, boolean highlight, SpannableStringBuilder sb, boolean withDict, HashMap wordMap, boolean forceFull) {
        String word = token.getSurface();
        // Tokens that fail this check, unknown tokens included, are appended with no spans at all.
        if (!"".equals(token.getPartOfSpeechLevel1()) && token.isKnown()) {
            String reading = token.getReading();
            // A missing or "*" reading appends the surface with spans but no reading.
            if (TextUtils.isEmpty(reading) || "*".equals(reading)) {
                sb.append(word);
                applyWordSpans(targetText.getContext(), sb, word, token.getBaseForm(), null, token.getPartOfSpeechLevel1(), token.getConjugationType(), withDict);
            } else {
                String hiraganaReading = toHiraganaReading(reading);
                // Plain text is used when the reading equals the surface or comes out of
                // toHiraganaReading unchanged; otherwise the token is drawn with its hiragana
                // reading.
                if (reading.equals(word) || reading.equals(hiraganaReading)) {
                    sb.append(word);
                    applyWordSpans(targetText.getContext(), sb, word, token.getBaseForm(), null, token.getPartOfSpeechLevel1(), token.getConjugationType(), withDict);
                } else {
                    // forceFull appends only the surface but still passes the reading on to
                    // applyWordSpans. Without it, highlight true chooses appendHighlightSpan and
                    // false chooses SequenceAligner.renderDiff.
                    if (!forceFull) {
                        if (highlight) {
                            appendHighlightSpan(targetText, sb, word, hiraganaReading, token.getBaseForm());
                        } else {
                            SequenceAligner.renderDiff(targetText, sb, word, hiraganaReading, token.getBaseForm(), wordMap);
                        }
                    } else {
                        sb.append(word);
                    }
                    applyWordSpans(targetText.getContext(), sb, word, token.getBaseForm(), hiraganaReading, token.getPartOfSpeechLevel1(), token.getConjugationType(), withDict);
                }
            }
        } else {
            sb.append(word);
        }
    }

    /**
     * withDict fills appendTokenWithReading's highlight slot and withDictWord fills its withDict
     * slot; forceFull is false.
     */
    public static void appendTokenPlain(Token token, TextView textView, boolean withDict, SpannableStringBuilder sb, boolean withDictWord, HashMap wordMap) {
        appendTokenWithReading(token, textView, withDict, sb, withDictWord, wordMap, false);
    }

    public static boolean startsWithOpeningBracket(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            return isOpeningBracket(text.charAt(0));
        }
        return false;
    }

    /**
     * The seven opening brackets here pair one to one with the closing ones in isClosingBracket
     * and matchingBracket.
     */
    public static boolean isOpeningBracket(char ch) {
        if (ch == '〔' || ch == '（' || ch == '(' || ch == '[' || ch == '［' || ch == '【' || ch == '〈') {
            return true;
        }
        return false;
    }

    public static boolean isClosingBracket(char ch) {
        if (ch == '〕' || ch == '）' || ch == ')' || ch == ']' || ch == '］' || ch == '】' || ch == '〉') {
            return true;
        }
        return false;
    }

    /**
     * Covers ASCII and full-width ; : . , ? ! plus the ideographic 、 and 。 and the full-width ，.
     */
    public static boolean isSentencePunctuation(char ch) {
        if (ch == ';' || ch == '；' || ch == '，' || ch == '。' || ch == ':' || ch == '：'
                || ch == '.' || ch == ',' || ch == '、' || ch == '?' || ch == '!' || ch == '？' || ch == '！') {
            return true;
        }
        return false;
    }

    public static boolean endsWithClosingMark(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            return isClosingMark(text.charAt(text.length() - 1));
        }
        return false;
    }

    public static boolean endsWithPunctuation(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            return isSentencePunctuation(text.charAt(text.length() - 1));
        }
        return false;
    }

    /**
     * Text that opens with a bracket never needs a break. Otherwise, the last opening bracket
     * found scanning back from the end decides: the result is true when the character before it is
     * not punctuation. "走る（口語）" gives true and "走る。（口語）" gives false. Brackets at index 0 or 1 are
     * not examined, and text with no such bracket gives false.
     */
    public static boolean needsTrailingBreak(CharSequence text) {
        if (startsWithOpeningBracket(text)) return false;

        for (int i = text.length() - 1; i > 1; i--) {
            if (isOpeningBracket(text.charAt(i))) {
                return !isSentencePunctuation(text.charAt(i - 1));
            }
        }
        return false;
    }

    public static boolean isClosingMark(char ch) {
        return isClosingBracket(ch);
    }

    public static CharSequence findPunctuationSuffix(CharSequence text, boolean useDot) {
        if (!TextUtils.isEmpty(text)) {
            char ch = text.charAt(text.length() - 1);
            if (ch != ';' && ch != '；' && ch != '，' && ch != '］' && ch != '〕'
                    && ch != '〉' && ch != '。' && ch != ':' && ch != '：'
                    && ch != '）' && ch != ')' && ch != '.' && ch != ',' && ch != '、'
                    && ch != '?' && ch != '!' && ch != '？' && ch != '！') {
                if (useDot) {
                    return "";
                }
                return "";
            }
        }
        return "";
    }

    public static CharSequence getPunctuationSuffix(CharSequence text) {
        return findPunctuationSuffix(text, false);
    }

    /**
     * Keeps kanji in U+4E00–U+9FA0, 々, hiragana, katakana, ー and ・ and removes everything else, so
     * "食べる(たべる)" becomes "食べるたべる".
     */
    public static String keepJapaneseChars(String text) {
        if (TextUtils.isEmpty(text)) return text;
        text = text.replaceAll("[^\u4E00-\u9FA0\u3041-\u3093\u30A1-\u30F4\u30FC\u30FB\u3005]", "").trim();
        return text;
    }

    public static int countDelimiters(String delimiter) {
        return delimiter.length() - delimiter.replaceAll("", "").length();
    }

    public static int countOpeningBrackets(String text) {
        return text.length() - text.replaceAll("", "").length();
    }

    public static int countClosingBrackets(String text) {
        return text.length() - text.replaceAll("", "").length();
    }

    public static boolean containsSecondaryMark(String text) {
        if (TextUtils.isEmpty(text)) return false;
        return text.replaceFirst("", "").length() < text.length();
    }

    /**
     * 按括号与分隔符把释义文本拆成两部分
     */
    public static String[] splitWithDelimiter(String text, String delimiter) {
        // text must be non-empty, since charAt(0) runs first. The outer-bracket handling applies
        // only when text both starts with an opening bracket and ends with a closing one.
        if (isOpeningBracket(text.charAt(0)) && isClosingBracket(text.charAt(text.length() - 1))) {
            int open = countOpeningBrackets(text);
            int close = countClosingBrackets(text);
            if (Math.min(open, close) > 1) {
                if (open > close) {
                    text = text.substring(1);
                } else if (open >= close) {
                    // The outer pair is dropped only when, inside it, the first opening bracket
                    // comes before the first closing one. For "（a）（b）" the inner "a）（b" has its
                    // closing bracket first, so both ends are kept; a bracket kind not found
                    // leaves its index at -1.
                    String temp = text.substring(1, text.length() - 1);
                    int firstOpen = -1, firstClose = -1;
                    for (int i = 0; i < temp.length(); i++) {
                        if (isOpeningBracket(temp.charAt(i))) {
                            if (firstOpen == -1) firstOpen = i;
                        } else if (isClosingBracket(temp.charAt(i))) {
                            if (firstClose == -1) firstClose = i;
                        }
                        if (firstClose != -1 && firstOpen != -1) break;
                    }
                    if (firstOpen < firstClose) {
                        text = text.substring(1, text.length() - 1);
                    }
                } else {
                    text = text.substring(0, text.length() - 1);
                }
            }
        }

        String trimStart = text.replaceAll("", "").replaceAll("", "");

        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(trimStart);

        StringBuilder beforeTarget = new StringBuilder();
        StringBuilder target = new StringBuilder();

        int curStart = 0;
        int curEnd = 0;

        while (m.find()) {
            // Matches that start inside a range already consumed by the bracket scan below are
            // skipped.
            if (m.start() < curEnd) continue;
            // Text before the first match is split by the delimiter. Each piece goes to target
            // when hasSecondaryMarks or containsSecondaryMark accepts it, and to beforeTarget
            // otherwise. A suffix is added only when the split produced more than one piece, and
            // empty pieces are dropped.
            if (curEnd == 0 && m.start() > 0) {
                String[] splitArray = trimStart.substring(curEnd, m.start()).split(delimiter);
                for (int i = 0; i < splitArray.length; i++) {
                    if (hasSecondaryMarks(splitArray[i]) || containsSecondaryMark(splitArray[i])) {
                        if (!TextUtils.isEmpty(splitArray[i])) {
                            target.append(splitArray[i]);
                            if (splitArray.length > 1) {
                                target.append(getPunctuationSuffix(target));
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(splitArray[i])) {
                            beforeTarget.append(splitArray[i]);
                            if (splitArray.length > 1) {
                                beforeTarget.append(getPunctuationSuffix(beforeTarget));
                            }
                        }
                    }
                }
            } else if (m.start() > curEnd) {
                // Before text between matches is added, each side that does not already end in
                // punctuation gets a separator. A beforeTarget ending in a closing bracket gets
                // one only when needsTrailingBreak holds.
                if (beforeTarget.length() > 0 && !endsWithPunctuation(beforeTarget)) {
                    if (!endsWithClosingMark(beforeTarget)) {
                        beforeTarget.append("");
                    } else if (needsTrailingBreak(beforeTarget)) {
                        beforeTarget.append("");
                    }
                }
                if (target.length() > 0 && !endsWithPunctuation(target)) {
                    target.append("");
                }
                String[] splitArray = trimStart.substring(curEnd, m.start()).split(delimiter);
                for (int i = 0; i < splitArray.length; i++) {
                    if (hasSecondaryMarks(splitArray[i]) || containsSecondaryMark(splitArray[i])) {
                        if (!TextUtils.isEmpty(splitArray[i])) {
                            target.append(splitArray[i]);
                            if (splitArray.length > 1) {
                                target.append(getPunctuationSuffix(target));
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(splitArray[i])) {
                            beforeTarget.append(splitArray[i]);
                            if (splitArray.length > 1) {
                                beforeTarget.append(getPunctuationSuffix(beforeTarget));
                            }
                        }
                    }
                }
            }
            // When countDelimiters of the match is even, the match is routed whole and consumption
            // ends at its end. When it is odd, the match's bracket balance is carried through the
            // following text until it returns to zero, and that position becomes curEnd; if it
            // never does, curEnd keeps its old value.
            if (countDelimiters(m.group()) % 2 == 0) {
                if (hasSecondaryMarks(m.group()) || containsSecondaryMark(m.group())) {
                    target.append(m.group());
                } else {
                    beforeTarget.append(m.group());
                }
                curEnd = m.end();
                curStart = 0;
            } else {
                curStart = m.start();
                String coming = trimStart.substring(m.end());
                int diff = countOpeningBrackets(m.group()) - countClosingBrackets(m.group());
                for (int i = 0; i < coming.length(); i++) {
                    if (isOpeningBracket(coming.charAt(i))) {
                        diff++;
                    } else if (isClosingBracket(coming.charAt(i))) {
                        diff--;
                    }
                    if (diff == 0) {
                        curEnd = m.end() + i + 1;
                        break;
                    }
                }
            }
        }
        // A bracket scan still open at the end is closed here. The scanned range goes to target,
        // or, when no balancing point was found, the rest of the text plus matchingBracket of its
        // first character. A scan starting at index 0 is not handled, because curStart must be
        // above 0.
        if (curStart > 0) {
            if (curStart < curEnd) {
                target.append(trimStart.substring(curStart, curEnd));
            } else {
                target.append(trimStart.substring(curStart));
                target.append(matchingBracket(trimStart.charAt(curStart)));
            }
        }
        // Text after the last consumed position is split and routed the same way as the text
        // between matches.
        if (curStart <= curEnd && curEnd < trimStart.length()) {
            if (beforeTarget.length() > 0 && !endsWithPunctuation(beforeTarget)) {
                if (!endsWithClosingMark(beforeTarget)) {
                    beforeTarget.append("");
                } else if (needsTrailingBreak(beforeTarget)) {
                    beforeTarget.append("");
                }
            }
            if (target.length() > 0 && !endsWithPunctuation(target)) {
                target.append("");
            }
            String[] splitArray = trimStart.substring(curEnd).split(delimiter);
            for (int i = 0; i < splitArray.length; i++) {
                if (hasSecondaryMarks(splitArray[i]) || containsSecondaryMark(splitArray[i])) {
                    if (!TextUtils.isEmpty(splitArray[i])) {
                        target.append(splitArray[i]);
                        if (splitArray.length > 1) {
                            target.append(getPunctuationSuffix(target));
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(splitArray[i])) {
                        beforeTarget.append(splitArray[i]);
                        if (splitArray.length > 1) {
                            beforeTarget.append(getPunctuationSuffix(beforeTarget));
                        }
                    }
                }
            }
        }
        // A trailing punctuation character on either part is replaced by '。', so "走る、" ends as
        // "走る。".
        if (endsWithPunctuation(target)) {
            target.setCharAt(target.length() - 1, '。');
        } else {
            target.append(findPunctuationSuffix(target, true));
        }
        if (endsWithPunctuation(beforeTarget)) {
            beforeTarget.setCharAt(beforeTarget.length() - 1, '。');
        } else {
            beforeTarget.append(findPunctuationSuffix(beforeTarget, true));
        }
        // A part whose trimmed text is a single character, such as a lone "。", is emptied.
        if (target.toString().trim().length() == 1) {
            target = new StringBuilder();
        }
        if (beforeTarget.toString().trim().length() == 1) {
            beforeTarget = new StringBuilder();
        }
        // Returns {beforeTarget, target}; firstSegment and buildDisplayText use element 0.
        return new String[]{beforeTarget.toString().replaceAll("", ""),
                target.toString().replaceAll("", "")};
    }

    /**
     * 拆分句子内容
     */
    public static String[] splitSentenceText(String text) {
        return splitWithDelimiter(text, "");
    }

    /**
     * 拆分释义分段
     */
    public static String[] splitSentenceSegments(String text) {
        return splitWithDelimiter(text, "");
    }

    /**
     * 支持点击的文本块
     */
    public static class WordClickSpan extends RangeClickSpan {
        /**
         * As filled by applyWordSpans, word holds the token's base form and baseWord holds its
         * part of speech.
         */
        public String word;
        public String reading;
        public String baseWord;
        public int color;
        public Context context;

        /**
         * s and e go to RangeClickSpan; applyWordSpans passes the same range the span is set on.
         */
        public WordClickSpan(final int s, final int e, Context context, final String word, final String reading, final String baseWord, final int color) {
            super(s, e);
            this.word = word;
            this.reading = reading;
            this.baseWord = baseWord;
            this.color = color;
            this.context = context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the underline is turned off here; this method does not use the color field.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // When tag_word_info_popover is set, this click only clears that tag and returns, so
            // exactly one click is consumed without a search or tracking.
            if (widget.getTag(R.id.tag_word_info_popover) != null) {
                widget.setTag(R.id.tag_word_info_popover, null);
                return;
            }
            if (this.context instanceof Activity) {
                Activity activity = (Activity) this.context;
                if (activity instanceof BaseTextSelectionActivity) {
                    // In a BaseTextSelectionActivity, the word is searched alone when there is no
                    // reading, when the word is kana only, or when WordDatabase contains it.
                    // Otherwise the query is a formatted string built from the word and the
                    // reading.
                    if (TextUtils.isEmpty(reading) || DictStringUtils.isOnlyKana(word)) {
                        ((BaseTextSelectionActivity) activity).onSearch(word, baseWord);
                    } else {
                        if (WordDatabase.getInstance().containsWord(word)) {
                            ((BaseTextSelectionActivity) activity).onSearch(word, baseWord);
                        } else {
                            ((BaseTextSelectionActivity) activity).onSearch(String.format(StringDecoder.decode("", ""), word, reading), baseWord);
                        }
                    }
                } else {
                    // Other activities open WordDetailActivity for the word. A non-Activity
                    // context navigates nowhere, but the click is still tracked below.
                    WordDetailActivity.launchWithId(activity, word, null, 0L);
                }
            }
            EventTracker2.getInstance().track(word, widget.getTag(R.id.tag_page_no));
        }
    }

    /**
     * Carries word data for a range. Its empty updateDrawState means the background color passed
     * to the constructor is never painted.
     */
    public static class EmptyClickSpan extends BackgroundColorSpan {
        public String word;
        public String reading;
        public String baseWord;
        public int color;
        public Context context;

        public String getReading() {
            return reading;
        }

        public String getBaseWord() {
            return baseWord;
        }

        public int getColor() {
            return color;
        }

        public String getWord() {
            return word;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }

        /**
         * The first parameter goes to BackgroundColorSpan; the last, linkColor, goes to the color
         * field that getColor() returns.
         */
        public EmptyClickSpan(int color, Context context, String word, String reading, String baseWord, int linkColor) {
            super(color);
            this.word = word;
            this.reading = reading;
            this.baseWord = baseWord;
            this.color = linkColor;
            this.context = context;
        }

    }
}
