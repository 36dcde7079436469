package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.IQuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件路径集合
 */
@SuppressWarnings("ALL")
public abstract class PathProvider {
    public static final SparseIntArray charWidths = new SparseIntArray(128);
    public static final HashMap furiganaMap = new HashMap(2048);

    public static final Field arrayField;

    public static class MarkedRange {
        public String text;
        public int start;
        public int end;

        public MarkedRange(String text, int start, int end) {
            this.text = text;
            this.start = start;
            this.end = end;
        }
    }

    public static String getFontDir() {
        ensureDir("/.a/font/");

        String fontDirectory = getBaseDir() + "/.a/font/";

        if (FileUtils.isMissing(fontDirectory)){
            FileUtils.makeDirs(fontDirectory);
        }

        return fontDirectory;
    }

    /**
     * Groups charWidths keys by value. SparseIntArray iterates in ascending key order, so each
     * list is sorted: {65:7, 66:7, 67:9} gives {7:[65,66], 9:[67]}.
     */
    public static SparseArray invertIndexMap() {
        SparseArray map2 = new SparseArray();

        for (int i = 0; i < charWidths.size(); i++) {
            // 反转value
            int k = charWidths.valueAt(i);
            int v = charWidths.keyAt(i);

            List list = (List) map2.get(k, new ArrayList());

            list.add(v);

            map2.put(k, list);
        }

        return map2;
    }

    public static String getExerciseDir() {
        ensureDir("/.a/exercise/");

        String exerciseDirectory = getBaseDir() + "/.a/exercise/";

        if (FileUtils.isMissing(exerciseDirectory)) {
            FileUtils.makeDirs(exerciseDirectory);
        }

        return exerciseDirectory;
    }

    public static String getSqlDir() {
        ensureDir("/.a/sql/");

        String sqlDirectory = getBaseDir() + "/.a/sql/";

        if (FileUtils.isMissing(sqlDirectory)) {
            FileUtils.makeDirs(sqlDirectory);
        }

        return sqlDirectory;
    }

    public static String getDbDir() {
        ensureDir("/.a/db/");

        String dbDirectory = getBaseDir() + "/.a/db/";

        if (FileUtils.isMissing(dbDirectory)) {
            FileUtils.makeDirs(dbDirectory);
        }

        return dbDirectory;
    }

    public static String getStartAudioPath(String n) {
        if ("gk".equals(n)) {
            // The file name is appended with no separator, so the audio directory path must end
            // with one.
            return String.format("%sgk_start.mp3", getAudioDir());
        } else if ("s4".equals(n)) {
            return String.format("%ss4_start.mp3", getAudioDir());
        }

        return String.format("%sjlpt_start_%s.mp3", getAudioDir(), n);
    }

    public static String getEndAudioPath(String n) {
        if ("gk".equals(n)) {
            return String.format("%sgk_end.mp3", getAudioDir());
        } else if ("s4".equals(n)) {
            return String.format("%ss4_end.mp3", getAudioDir());
        }

        return String.format("%sjlpt_end_%s.mp3", getAudioDir(), n);
    }

    public static String getExternalStorageRoot() {
        File f = Environment.getExternalStorageDirectory();
        return f.getAbsolutePath();
    }

    public static String getExternalCacheDirPath() {
        File f2 = App.getInstance2().getExternalCacheDir();

        return f2.getAbsolutePath();
    }

    public static String getWordExplainFemaleDir() {
        String wordExplainFemaleDirectory = getBaseDir() + "/.a/wordExplainFemale/";

        if (FileUtils.isMissing(wordExplainFemaleDirectory)) {
            FileUtils.makeDirs(wordExplainFemaleDirectory);
        }

        return wordExplainFemaleDirectory;
    }

    public static ArrayList splitSentencesWith(String originText, String keyword) {
        ArrayList list = new ArrayList();

        // The delimiters 。, ？ and newline are removed from the kept sentences. Trailing empty
        // pieces are dropped, and an empty keyword keeps every piece.
        for (String sentence : originText.split("[。？\n]")) {
            if (sentence.contains(keyword)) {
                list.add(sentence);
            }
        }

        return list;
    }

    public static Spannable buildStyledText(String originText, String keyword1, String keyword2, int color) {
        try {
            // A color of 0 means no color span, even when color is enabled. With neither underline
            // nor bold, a plain copy of the text is returned.
            if (color == 0) {
                if (DeviceUtils.isUnderlineEnabled()) {
                    if (DeviceUtils.isBoldEnabled()) {
                        return applyKeywordSpans(new String[]{keyword1, keyword2}, originText, new Object[]{new UnderlineSpan(), new StyleSpan(Typeface.BOLD)});
                    }

                    return applyKeywordSpans(new String[]{keyword1, keyword2}, originText, new Object[]{new UnderlineSpan()});
                }

                if (DeviceUtils.isBoldEnabled()) {
                    return applyKeywordSpans(new String[]{keyword1, keyword2}, originText, new Object[]{new StyleSpan(Typeface.BOLD)});
                }

                return new SpannableStringBuilder(originText);
            }

            if (DeviceUtils.isUnderlineEnabled()) {
                if (DeviceUtils.isBoldEnabled()) {
                    if (DeviceUtils.isColorEnabled()) {
                        return applyKeywordSpans(new String[]{keyword1, keyword2}, originText, new Object[]{new UnderlineSpan(), new ForegroundColorSpan(color), new StyleSpan(Typeface.BOLD)});
                    }

                    return applyKeywordSpans(new String[]{keyword1, keyword2}, originText, new Object[]{new UnderlineSpan(), new StyleSpan(Typeface.BOLD)});
                }

                if (DeviceUtils.isColorEnabled()) {
                    return applyKeywordSpans(new String[]{keyword1, keyword2}, originText, new Object[]{new UnderlineSpan(), new ForegroundColorSpan(color)});
                }

                return applyKeywordSpans(new String[]{keyword1, keyword2}, originText, new Object[]{new UnderlineSpan()});
            }

            if (DeviceUtils.isBoldEnabled()) {
                if (DeviceUtils.isColorEnabled()) {
                    return applyKeywordSpans(new String[]{keyword1, keyword2}, originText, new Object[]{new ForegroundColorSpan(color), new StyleSpan(Typeface.BOLD)});
                }

                return applyKeywordSpans(new String[]{keyword1, keyword2}, originText, new Object[]{new StyleSpan(Typeface.BOLD)});
            }

            if (DeviceUtils.isColorEnabled()) {
                return applyKeywordSpans(new String[]{keyword1, keyword2}, originText, new Object[]{new ForegroundColorSpan(color)});
            }

            return applyKeywordSpans(new String[]{keyword1, keyword2}, originText, new Object[]{});
        } catch (Exception e) {
            Logger2.report(new IllegalArgumentException(originText));
        }

        return new SpannableStringBuilder(originText);
    }

    /**
     * strings and spans are parallel lists, and spans must be at least as long as strings. A null
     * entry leaves that piece unstyled. Each span covers only its own piece, and the exclusive
     * flags keep text later inserted at either edge unstyled.
     */
    public static Spannable joinSpans(List strings, List spans) {
        SpannableStringBuilder b2 = new SpannableStringBuilder();

        for (int i = 0; i < strings.size(); i++) {
            int i2 = b2.length();
            b2.append((CharSequence) strings.get(i));

            if (spans.get(i) != null) {
                b2.setSpan(spans.get(i), i2, b2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return b2;
    }

    public static Spannable buildSpannable(String[] strings, CharacterStyle[] cs) {
        List strings2 = Arrays.asList(strings);
        List cs2 = Arrays.asList(cs);

        return joinSpans(strings2, cs2);
    }

    /**
     * l[0] is the opening marker and the last element is the closing one. Each marked range is
     * copied without its markers, and out receives the start and end of that text in the returned
     * string. Input with no ranges is returned unchanged.
     */
    public static String extractMarked(String[] l, String input, SparseIntArray out) {
        StringBuilder b = new StringBuilder();

        int idx = 0;

        List marks = findSpans(l[0], null, null, l[l.length - 1], input);

        validateRanges(marks);

        if (marks.size() == 0) {
            return input;
        }

        int endLength = l[l.length - 1].length();

        for (int i = 0; i < marks.size(); i++) {
            MarkedRange mr = (MarkedRange) marks.get(i);

            // A range at 0 has nothing before it, and equal idx and start would append an empty
            // piece.
            if (mr.start != 0) {
				/* not start */
                if (idx != mr.start) {
                    b.append(input.substring(idx, mr.start));
                }
            }

            String sub = input.substring(mr.start, mr.end);

            int j = b.length();

            // This drops mr.text.length() leading chars and one trailing char. A range 10..15 with
            // a one-char text keeps input chars 11..13, and out records j to j + 3.
            sub = sub.substring(mr.text.length(), sub.length() - 1);
            b.append(sub);

            out.put(j, j + sub.length());

            // The next copy resumes here. With a one-char closing marker this is mr.end itself.
            idx = mr.end + endLength - 1;

            // Text after the last range is appended only here, once.
            if (i == marks.size() - 1) {
                b.append(input.substring(idx));
            }
        }

        return b.toString();
    }

    public static String renumberReferences(String[] prefixKeyword, ArrayList list, String input) {
        // This matches a single digit in ASCII or full-width brackets, so every match is three
        // chars long. The output always uses ASCII brackets.
        Pattern p = Pattern.compile("[\\(（]\\d[\\)）]");

        Matcher m = p.matcher(input);

        StringBuilder b = new StringBuilder();

        int idx = 0;

        try {
            while (m.find()) {
                String g = m.group();

                if (g.length() > 3) {
                    b.append(g);
                    continue;
                }

                b.append(input.substring(idx, m.start()));

                idx = m.end();

                int j = Integer.parseInt(g.substring(1, 2));

                // A digit of 0, or one above prefixKeyword.length, keeps the original text. A
                // keyword missing from list gives indexOf -1 and so "(0)".
                if (j > 0 && j <= prefixKeyword.length) {
                    j = list.indexOf(prefixKeyword[j - 1]) + 1;

                    b.append(String.format("(%s)", j));
                } else {
                    b.append(g);
                }
            }

            if (idx < input.length()) {
                b.append(input.substring(idx));
            }
        } catch (Exception e) {
            Logger2.report(new IllegalArgumentException(input));
            return input;
        }

        return b.toString();
    }

    /**
     * idx is the end of the last range that started at or after it. A range starting before that
     * end must still have start < end, or NumberFormatException is thrown.
     */
    public static void validateRanges(List out) {
        int idx = 0;

        for (int i = 0; i < out.size(); i++) {
            if (((MarkedRange) out.get(i)).start >= idx) {
                idx = ((MarkedRange) out.get(i)).end;
            } else {
				/* 新的起点小于之前的终点 */
                if (((MarkedRange) out.get(i)).start >= ((MarkedRange) out.get(i)).end) {
					/* 新的起点永远比重点小 */

                    throw new NumberFormatException();
                }

                // 新的范围不在已有范围前或者后，就在中间，这是合法的
            }
        }
    }

    public static void deleteDebugInfo() {
        String debugInfoFilePath = getCacheDir() + "debug.info";

        if (FileUtils.exists(debugInfoFilePath)) {
            FileUtils.delete(debugInfoFilePath);
        }
    }

    public static void clearArrayField() {
        if (arrayField == null) {
            return;
        }

        Object o = null;

        try {
            // get(null) reads a static field. Any failure is treated as nothing to clear.
            o = arrayField.get(null);
        } catch (Exception e) {
            o = null;
        }

        if (o != null) {
            int L = Array.getLength(o);

            // Only the elements are nulled. The array stays in place with its length.
            for (int i = 0; i < L; i++) {
                Array.set(o, i, null);
            }
        }
    }

    public static String padTwoDigits(String lpadZero) {
        // "" becomes "00" and "7" becomes "07". Longer strings are returned as they are.
        if (lpadZero.length() == 0) {
            lpadZero = "00";
        } else {
            if (lpadZero.length() == 1) {
                lpadZero = "0" + lpadZero;
            }
        }

        return lpadZero;
    }

    public static String formatLabel(String n, String year, int part, int number) {
        return String.format("%s %s %s", n.toUpperCase(), year, formatQuestionLabel(part, number));
    }

    public static String getOptionText(String n, int part, IQuestionBean bean) {
        return resolveLabel(n, part, false, bean);
    }

    public static String getQuestionLabel(QuestionBean bean) {
        return formatLabel(bean.getnType(), bean.getDisplayYear(), bean.getBigQuestionNo(), bean.getQuestionNo());
    }

    public static String getQuestionDisplayName(QuestionBean bean) {
        if ("gk".equals(bean.getnType()) && "写作".equals(bean.getBigType())) {
            return ("写作" + bean.getBigQuestionNo());
        } else {
            return String.format("第%s問", bean.getQuestionNo());
        }
    }

    public static String formatFullLabel(String n, String shouldShowSection, int part, int number) {
        return String.format("%s %s %s %s番", n.toUpperCase(), shouldShowSection, getNumberLabel(part), number);
    }

    public static int normalizeSectionIndex(int part) {
        // 53 becomes 3, and values below 50 pass through.
        return part >= 50 ? (part - 50) : part;
    }

    public static String formatQuestionNumber(int part, int number) {
        // Below 50 the label reads "…第n問", otherwise "…-n 番".
        if (part < 50) {
            return String.format("%s第%s問", getNumberLabel(part), number);
        }

        return String.format("%s-%s 番", getNumberLabel(part), number);
    }

    public static String formatNumber(int part) {
        return String.format("%s 番", part);
    }

    /**
     * Returns null when w has no entry.
     */
    public static String getMapped(String w) {
        if (furiganaMap.containsKey(w)) {
            return (String) furiganaMap.get(w);
        }

        return null;
    }

    /**
     * Maps a section index to its label for level n. Indexes above 50 and flagged low indexes land
     * on the same slot: for n1, 51 becomes 51 - 37 = 14, and 1 with shouldShowSection becomes 1 +
     * 13 = 14, both read from index 13. Exactly 50 counts as a low index. A result of zero or
     * below falls through to the empty string.
     */
    public static String resolveLabel(String n, int part, boolean shouldShowSection, IQuestionBean bean) {
        if ("n1".equals(n)) {
            if (part > 50) {
                part -= 37;
            } else {
                if (shouldShowSection) {
                    part += 13;
                }
            }

            if (part > 0) {
                return JlptLevels.levelSetTwenty[part - 1];
            }
        } else if ("n2".equals(n)) {
            if (part > 50) {
                part -= 36;
            } else {
                if (shouldShowSection) {
                    part += 14;
                }
            }

            if (part > 0) {
                return JlptLevels.levelSetTwentyTwo[part - 1];
            }
        } else if ("n3".equals(n)) {
            if (part > 50) {
                part -= 38;
            } else {
                if (shouldShowSection) {
                    part += 12;
                }
            }

            if (part > 0) {
                return JlptLevels.levelSetTwentyThree[part - 1];
            }
        } else if ("n4".equals(n)) {
            if (part > 50) {
                part -= 39;
            } else {
                if (shouldShowSection) {
                    part += 11;
                }
            }

            if (part > 0) {
                return JlptLevels.levelSetMain[part - 1];
            }
        } else if ("n5".equals(n)) {
            if (part > 50) {
                part -= 40;
            } else {
                if (shouldShowSection) {
                    part += 10;
                }
            }

            if (part > 0) {
                return JlptLevels.levelSetMainShort[part - 1];
            }
        } else if ("gk".equals(n)) {
            if (part > 0) {
                // This is a string comparison, so any year that sorts at or after "2024" uses the
                // big-type label instead of the table. It orders correctly only for four-digit
                // years.
                if ("2024".compareTo(bean.getYear()) <= 0) {

                    if ("写作".equals(bean.getBigType())) {
                        return (bean.getBigType() + bean.getBigQuestionNo());
                    } else if ("听力".equals(bean.getBigType())) {
                        return (bean.getBigType() + bean.getBigQuestionNo());
                    } else {
                        return bean.getBigType();
                    }
                }

                return JlptLevels.levelSetTwelve[part - 1];
            }
        } else if ("s4".equals(n)) {
            if (part > 0) {
                return JlptLevels.levelSetFourteen[part - 1];
            }
        } else if ("ky".equals(n)) {
            if (part > 0) {
                return JlptLevels.levelSetThirteen[part - 1];
            }
        }

        return "";
    }

    public static String getBaseDir() {
        // From API 29 on, files always go to internal storage. Below that, internal storage is
        // used only when a first-install version above 0 was stored, otherwise the external
        // storage root.
        if (Build.VERSION.SDK_INT >= 29) {
            return App.getInstance2().getFilesDir().getAbsolutePath();
        } else {
            if (PreferenceStore.getInstance().getInt("tag_first_install_version", -1).intValue() > 0) {
                return App.getInstance2().getFilesDir().getAbsolutePath();
            }

            return getExternalStorageRoot();
        }
    }

    public static void ensureHeadIcon() {
        String s = PreferenceStore.getInstance().getString("key_image_stamp", "");

        if (!TextUtils.isEmpty(s)) {
            s = String.format("headIcon_%s.jpg", s);

            if (!FileUtils.exists(s)) {
                ensureDir(s);
            }
        } else {
            if (!FileUtils.exists("headIcon.jpg")) {
                ensureDir("headIcon.jpg");
            }
        }
    }

    public static String getSentencePronDir() {
        String dir = getBaseDir() + "/.a/sentencePron/";

        if (FileUtils.isMissing(dir)) {
            FileUtils.makeDirs(dir);
        }

        return dir;
    }

    public static String getSentencePronMaleDir() {
        String dir = getBaseDir() + "/.a/sentencePronMale/";

        if (FileUtils.isMissing(dir)) {
            FileUtils.makeDirs(dir);
        }

        return dir;
    }

    public static String getSentencePronFemaleDir() {
        String dir = getBaseDir() + "/.a/sentencePronFemale/";

        if (FileUtils.isMissing(dir)) {
            FileUtils.makeDirs(dir);
        }

        return dir;
    }

    public static String trimSafe(String s) {
        // null and empty both give "".
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        return s.trim();
    }

    public static String resolveImagePath(String img) {
        if (TextUtils.isEmpty(img)) {
            return "";
        }

        if (img.contains("<img>")) {
            // An inline http URL only loses its marker, and any other marker is replaced by the
            // asset prefix.
            if (img.contains("<img>http")) {
                return img.replaceAll("<img>", "");
            }

            return img.replaceAll("<img>", getImageAssetPrefix());
        } else if (img.startsWith("http")) {
            return img;
        }

        // Values that carry no marker and don't start with http are treated as asset names.
        return getImageAssetUrl(img);
    }

}
