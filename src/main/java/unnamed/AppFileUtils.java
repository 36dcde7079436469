/*
 * Static helpers for an exam app: they style question text by finding marker-delimited ranges and
 * attaching copies of spans, parse and format dash-separated question keys and number labels, and
 * resolve storage folders under an app root chosen by API level and a stored install version. Text
 * styling runs findSpans, then validateRanges, then buildStyledText or extractMarked; the first
 * element of the marker array opens a range and the last closes it. Most folder getters call
 * migrateDir before creating their folder, so old content from earlier external-storage locations
 * is moved in first, and migrateStorageDirs triggers all of them at once. The static tables
 * questionLabels, charWidths and furiganaMap and the reflected arrayField are shared by every
 * caller.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseIntArray;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.ExamBean;
import com.elsatro.jlpt.model.biz.download.DownloadInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.os.Environment;
import android.text.style.CharacterStyle;
import android.util.SparseArray;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.IQuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import java.io.File;
import java.lang.reflect.Array;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members and is never instantiated directly, since the class is abstract.
 */
public abstract class AppFileUtils {


    /**
     * One marker occurrence: text is the opening marker that started it, start its index, and end
     * stays -1 while the range is open, then becomes one past the first character of the closing
     * marker.
     */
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

    /**
     * Sums Integer values as they are, and adds the size of List and Map values; values of any
     * other type add nothing. Example: {a: 3, b: [x, y]} gives 5, and a null map gives 0.
     */
    public static int countEntries(HashMap m) {
        if (m == null) {
            return 0;
        }
        int count = 0;
        for (Object value : m.values()) {
            if (value instanceof Integer) {
                count += (int) value;
            } else if (value instanceof List) {
                count += ((List) value).size();
            } else if (value instanceof Map) {
                count += ((Map) value).size();
            }
        }
        return count;
    }

    /**
     * Masking each byte with 0xff keeps negative bytes from printing with a minus sign: -1 becomes
     * "ff", and 10 becomes "a", which padTwoDigits turns into "0a".
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            ret.append(padTwoDigits(Long.toString(bytes[i] & 0xff, 16)));
        }
        return ret.toString();
    }

    /**
     * Null whenever the reflective lookup below failed; clearArrayField checks for this before
     * use.
     */
    public static final Field arrayField;

    // TextLine keeps its last lines in a static array, and with them the texts they were laid out
    // for: clearArrayField empties it
    static {
        Field field;
        try {
            field = Class.forName("android.text.TextLine").getDeclaredField("sCached");
            field.setAccessible(true);
        } catch (Exception e) {
            field = null;
        }
        arrayField = field;
    }

    // the circled numbers ⓪ to ㊿ that name a question's part
    public static final String[] questionLabels = new String[51];

    static {
        // Slot 0 is set on its own because the three code-point runs below start at 1.
        questionLabels[0] = "\u24ea";
        for (int i = 1; i <= 50; i++) {
            // Three runs of code points: 1–20 start at 0x2460, 21–35 at 0x3251, 36–50 at 0x32b1.
            // Example: i = 21 gives 0x3251 and i = 36 gives 0x32b1. All fit in a single char.
            int code = i <= 20 ? 0x2460 + i - 1 : i <= 35 ? 0x3251 + i - 21 : 0x32b1 + i - 36;
            questionLabels[i] = String.valueOf((char) code);
        }
    }

    /**
     * Each of the three device flags adds its own span over [start, end). Exclusive-exclusive
     * spans do not grow when text is inserted at either edge.
     */
    public static void applyStyles(SpannableStringBuilder sb, int start, int end, int furiganaColor) {
        if (DeviceUtils.isUnderlineEnabled()) {
            sb.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (DeviceUtils.isBoldEnabled()) {
            sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (DeviceUtils.isColorEnabled()) {
            sb.setSpan(new ForegroundColorSpan(furiganaColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * String.split without a limit, so trailing empty parts are dropped: "a-b--" gives ["a", "b"].
     */
    public static String[] splitByDash(String key) {
        String[] arr = key.split("-");
        return arr;
    }

    /**
     * Expects at least five dash parts, with parts 3 and 4 numeric; otherwise parsing throws.
     * Example: "n1-2020-x-3-7" gives "N1 2020 " followed by the label for 3 and "第7問".
     */
    public static String resolveKey(String key) {
        String[] arr = extractKeyParts(key);
        return formatLabel(arr[0], arr[1], Integer.parseInt(arr[2]), Integer.parseInt(arr[3]));
    }

    /**
     * The condition reads as (type is neither gk nor s4) or paperNo ≤ 50, so other types keep a
     * paper number above 50 unchanged. Example: ("gk", "a", "b", 53, 2) gives "gk-a-b-3-2", while
     * ("n1", "a", "b", 53, 2) keeps 53.
     */
    public static String formatKey(String type, String subject, String section, int paperNo, int no) {
        // "gk" 与 "s4" 类型的试卷编号超过 50 时减去 50
        if (!"gk".equals(type) && !"s4".equals(type) || paperNo <= 50) {
            return String.format("%s-%s-%s-%s-%s", type, subject, section, paperNo, no);
        }
        return String.format("%s-%s-%s-%s-%s", type, subject, section, paperNo - 50, no);
    }

    /**
     * Drops dash part 2 and keeps parts 0, 1, 3 and 4, taking 50 off part 3 when it is 50 or more.
     * Example: "n1-2020-s-52-4" gives ["n1", "2020", "2", "4"], and a part 3 of exactly 50 becomes
     * "0".
     */
    public static String[] normalizeKey(String key) {
        String[] arr = key.split("-");
        if (Integer.parseInt(arr[3]) >= 50) {
            return new String[]{arr[0], arr[1], String.valueOf(Integer.parseInt(arr[3]) - 50), arr[4]};
        } else {
            return new String[]{arr[0], arr[1], arr[3], arr[4]};
        }
    }

    /**
     * Keeps dash parts 0, 1, 3 and 4 and skips part 2, without any numeric change; a key with
     * fewer than five parts throws ArrayIndexOutOfBoundsException.
     */
    public static String[] extractKeyParts(String key) {
        String[] arr = key.split("-");
        String[] res = new String[4];
        res[0] = arr[0];
        res[1] = arr[1];
        res[2] = arr[3];
        res[3] = arr[4];
        return res;
    }

    /**
     * The last element of normalizeKey is dash part 4 unchanged, so this parses the question
     * number. Example: "n1-2020-s-52-4" gives 4.
     */
    public static int getKeyOffset(String key) {
        return Integer.parseInt(normalizeKey(key)[3]);
    }

    /**
     * Paper 1 and its +50 counterpart 51 both qualify, for every question number up to 5,
     * including 0 and negative numbers.
     */
    public static boolean isFreeEntry(int paperNo, int qNo) {
        return (paperNo == 1 || paperNo == 51) && qNo <= 5;
    }

    public static boolean isFreeKey(String key) {
        String[] arr = AppFileUtils.extractKeyParts(key);
        // The last two parts are key parts 3 and 4, with no 50 subtracted, which is why
        // isFreeEntry also accepts 51.
        int paperNo = Integer.parseInt(arr[arr.length - 2]);
        int qNo = Integer.parseInt(arr[arr.length - 1]);
        return isFreeEntry(paperNo, qNo);
    }

    public static boolean isFirstInstall() {
        // From API 29 (Q) on this always reports false; below it, a missing stored version
        // (default -1) or a value ≤ 0 counts as a first install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false;
        }
        return PreferenceStore.getInstance().getInt("tag_first_install_version", -1) <= 0;
    }

    /**
     * Repeatedly looks for the next occurrence of each marker from start and handles the earliest
     * one. A marker that is null or empty is never searched and keeps -1, but kAns is always
     * searched. Each opening marker adds an open range, and each closing marker closes the most
     * recent open one; a closing marker with no open range is skipped. Example: "a【b】c" with kLine
     * "【" and kAns "】" gives one range {【, 1, 4}. The caller needs every opening marker closed, or
     * that range keeps end -1.
     */
    public static ArrayList<MarkedRange> findSpans(String kLine, String kGroup1, String kGroup2, String kAns, String text) {
        ArrayList<MarkedRange> result = new ArrayList<MarkedRange>();

        int nIdxNL = -1;
        int nIdxGroup1 = -1;
        int nIdxGroup2 = -1;
        int nIdxAns = -1;

        int start = 0;

        do {
            if (!TextUtils.isEmpty(kLine))
                nIdxNL = text.indexOf(kLine, start);
            if (!TextUtils.isEmpty(kGroup1))
                nIdxGroup1 = text.indexOf(kGroup1, start);
            if (!TextUtils.isEmpty(kGroup2))
                nIdxGroup2 = text.indexOf(kGroup2, start);
            nIdxAns = text.indexOf(kAns, start);

            // The loop ends only when no marker remains after start; every other pass moves start
            // past the character it handled.
            if (nIdxNL == -1 && nIdxGroup1 == -1 && nIdxGroup2 == -1 && nIdxAns == -1) {
                break;
            }

            if (nIdxNL == nIdxGroup2 || nIdxGroup1 == nIdxGroup2) {
                // 与其他标记位置相同时，忽略 kGroup2
                nIdxGroup2 = -1;
            }

            // Chooses the smallest non-negative index, testing the markers in the order kLine,
            // kGroup1, kGroup2, kAns; on a tie the one chosen first is kept.
            int matchIndex = nIdxNL;

            if (matchIndex < 0 || (nIdxGroup1 >= 0 && matchIndex > nIdxGroup1)) {
                matchIndex = nIdxGroup1;
            }
            if (matchIndex < 0 || (nIdxGroup2 >= 0 && matchIndex > nIdxGroup2)) {
                matchIndex = nIdxGroup2;
            }
            if (matchIndex < 0 || (nIdxAns >= 0 && matchIndex > nIdxAns)) {
                matchIndex = nIdxAns;
            }

            // The closing marker is tested first, so when it sits at the chosen index (the same
            // string used to open and close), it closes a range instead of opening one.
            if (matchIndex == nIdxAns) {
                // The range end is set one past the first character of the closing marker;
                // buildStyledText and extractMarked add the rest of the marker's length
                // afterwards.
                matchIndex++;

                // find last open item
                MarkedRange range = findOpenMatch(result);
                if (range != null) {
                    range.end = matchIndex;
                }
            } else if (matchIndex == nIdxNL) {
                result.add(new MarkedRange(kLine, matchIndex, -1));
                matchIndex++;
            } else if (matchIndex == nIdxGroup1) {
                result.add(new MarkedRange(kGroup1, matchIndex, -1));
                matchIndex++;
            } else if (matchIndex == nIdxGroup2) {
                result.add(new MarkedRange(kGroup2, matchIndex, -1));
                matchIndex++;
            }
            // Moving forward by one character keeps the scan from finding the same marker
            // occurrence again.
            start = matchIndex;

        } while (true);

        return result;
    }

    /**
     * Walking from the end closes the innermost open range first, so nested opening markers pair
     * with closing markers last-in, first-out.
     */
    public static MarkedRange findOpenMatch(List<AppFileUtils.MarkedRange> ranges) {
        for (int i = ranges.size() - 1; i >= 0; i--) {
            if (ranges.get(i).end == -1) {
                return ranges.get(i);
            }
        }
        return null;
    }

    /**
     * 去掉 grammarParts 首尾标记，并给标记内的文本加上 indexes 中各样式的副本。
     */
    public static Spannable buildStyledText(String[] grammarParts, String text, Object[] indexes) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Only the first and last elements of grammarParts are used, as the opening and closing
        // markers; no group markers are passed.
        ArrayList<AppFileUtils.MarkedRange> matchedTokens = findSpans(grammarParts[0], null, null, grammarParts[grammarParts.length - 1], text);
        // Throws NumberFormatException for a malformed range; the four-argument overload catches
        // it and returns plain text.
        validateRanges(matchedTokens);

        // With no markers the text comes back as a new builder, unchanged.
        if (matchedTokens.size() == 0) {
            return new SpannableStringBuilder(text);
        }

        int index = 0, start = 0, end = 0;
        // After a range, index = end + shift - 1 lands just past the whole closing marker.
        // Example: for "a【b】c", end 4 and shift 1 give index 4; with a two-character closing
        // marker at index 3, end 4 gives index 5.
        int shift = grammarParts[grammarParts.length - 1].length();
        for (int i = 0; i < matchedTokens.size(); i++) {
            AppFileUtils.MarkedRange m = matchedTokens.get(i);
            start = m.start;

            // Appends the unmarked text between the previous range and this one; a range at 0 has
            // nothing before it.
            if (start != 0 && index != start) {
                builder.append(text.substring(index, start));
            }

            end = m.end;
            String originalToken = text.substring(m.start, m.end);
            int tmpStart = builder.length();
            // Strips the opening marker (m.text) and the last character of the token, which is the
            // first character of the closing marker because end is one past it. Example: "【b】"
            // becomes "b".
            String tmpText = originalToken.substring(m.text.length(), originalToken.length() - 1);
            builder.append(tmpText);
            // Each range gets fresh span copies, because setting the same span object on a
            // Spannable again moves it rather than adding a second one.
            for (int s = 0; s < indexes.length; s++) {
                builder.setSpan(copySpan(indexes[s]), tmpStart, tmpStart + tmpText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index = end + shift - 1;
            // The text after the last range is appended once, when the loop reaches it.
            if (i == matchedTokens.size() - 1) {
                builder.append(text.substring(index));
            }
        }
        return builder;
    }

    /**
     * Builds a new span of the same type with the same colour, style or size for the six listed
     * types; any other type returns null.
     */
    public static Object copySpan(Object span) {
        if (span instanceof UnderlineSpan) {
            return new UnderlineSpan();
        } else if (span instanceof BackgroundColorSpan) {
            return new BackgroundColorSpan(((BackgroundColorSpan) span).getBackgroundColor());
        } else if (span instanceof ForegroundColorSpan) {
            return new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor());
        } else if (span instanceof StyleSpan) {
            return new StyleSpan(((StyleSpan) span).getStyle());
        } else if (span instanceof StrikethroughSpan) {
            return new StrikethroughSpan();
        } else if (span instanceof RelativeSizeSpan) {
            return new RelativeSizeSpan(((RelativeSizeSpan) span).getSizeChange());
        } else {
            return null;
        }
    }

    /**
     * Numbers above 50 fold back by 50, so 53 uses the label for 3. Valid input is 0 to 100;
     * anything else is outside the table.
     */
    public static String getNumberLabel(int no) {
        if (no > 50) {
            return questionLabels[no - 50];
        }
        return questionLabels[no];
    }

    /**
     * 生成问题标签。
     */
    public static String formatQuestionLabel(int part, int no) {
        // Example: part 2 and no 5 give the label for 2 followed by "第5問".
        return String.format("%s第%s問", getNumberLabel(part), no);
    }

    /**
     * 获取大题
     */
    public static String getBigQuestionText(ExamBean e) {
        // A big question number above 50 folds back by 50 in getNumberLabel, as for every label
        // here.
        return getNumberLabel(e.getBigQuestionNo()) + e.getBigQuestion();
    }

    /**
     * The audio file is q + kana + ".mp3" in the audio folder, the same name getAudioPath builds.
     * It counts as valid when it exists and there is no download record, no stored checksum, or a
     * matching MD5. A mismatching file is deleted and false returned. Any exception is logged and
     * also gives false.
     */
    public static boolean isAudioValid(String q, String kana) {
        String file = q + kana + ".mp3";

        String export = getAudioDir() + file;

        DownloadInfo info = DatabaseUtils.getDownloadInfo(q, kana);

        try {
            if (FileUtils.exists(export)) {
                if (info != null && !TextUtils.isEmpty(info.getCmd5()) && !info.getCmd5().equals(FileUtils.getFileMd5(export))) {
                    // MD5 不匹配，删除文件
                    FileUtils.delete(export);
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return false;
    }

    /**
     * Unlike the audio, cache and data getters, the word and sentence folder getters only create
     * their folder under the app root and do not call migrateDir.
     */
    public static String getWordPronFemaleDir() {
        String dir = getAppRootDir() + "/.a/wordPronFemale/";
        if (FileUtils.notExists(dir)) {
            FileUtils.createDirs(dir);
        }
        return dir;
    }

    public static String getWordPronManDir() {
        String dir = getAppRootDir() + "/.a/wordPronMan/";
        if (FileUtils.notExists(dir)) {
            FileUtils.createDirs(dir);
        }
        return dir;
    }

    public static String getWordPronDir() {
        String dir = getAppRootDir() + "/.a/wordPron/";
        if (FileUtils.notExists(dir)) {
            FileUtils.createDirs(dir);
        }
        return dir;
    }

    public static String getWordSentenceCnMaleDir() {
        String dir = getAppRootDir() + "/.a/wordSentenceCnMale/";
        if (FileUtils.notExists(dir)) {
            FileUtils.createDirs(dir);
        }
        return dir;
    }

    public static String getWordTypeFemaleDir() {
        String dir = getAppRootDir() + "/.a/wordTypeFemale/";
        if (FileUtils.notExists(dir)) {
            FileUtils.createDirs(dir);
        }
        return dir;
    }

    public static String getAssetImageUrl(String name) {
        // Builds a WebView asset URL pointing into the images folder of the app's assets.
        return String.format("file:///android_asset/images/%s", name);
    }

    public static String getAssetImageDir() {
        return "file:///android_asset/images/";
    }

    /**
     * Migration runs before the existence check, so moved content lands in place and the folder is
     * created only if it is still missing. Every call repeats both steps.
     */
    public static String getAudioDir() {
        migrateDir("/.a/audio/");
        String dir = getAppRootDir() + "/.a/audio/";
        if (FileUtils.notExists(dir)) {
            FileUtils.createDirs(dir);
        }
        return dir;
    }

    /**
     * Deleting and recreating the file and then appending leaves exactly one line, info followed
     * by a line separator, written as UTF-8.
     */
    public static void writeDebugInfo(String info) throws IOException {
        String path = getCacheDir() + "debug.info";
        if (FileUtils.isFile(path)) {
            FileUtils.delete(path);
        }
        FileUtils.createFile(path);
        Files.write(Paths.get(path), Arrays.asList(new String[]{info}), Charset.forName("utf-8"), StandardOpenOption.APPEND);
    }

    /**
     * Example: q "a1" and kana "b" give the audio folder followed by "a1b.mp3"; getAudioDir also
     * runs its migration on each call.
     */
    public static String getAudioPath(String q, String kana) {
        return String.format("%s%s.mp3", getAudioDir(), q + kana);
    }

    /**
     * Any earlier file of that name is replaced; each element is written on its own line in UTF-8
     * and needs to be a CharSequence.
     */
    public static void writeLinesToFile(List lines, String name) throws IOException {
        String file = getExportDir() + String.format("/%s.txt", name);
        Path path = Paths.get(file);
        Files.deleteIfExists(path);
        FileUtils.createFile(file);
        Files.write(path, lines, StandardOpenOption.APPEND);
    }

    public static String getRecordDir() {
        migrateDir("/.a/record/");
        String dir = getAppRootDir() + "/.a/record/";
        if (FileUtils.notExists(dir)) {
            FileUtils.createDirs(dir);
        }
        return dir;
    }

    /**
     * Runs createDirs on every call, whatever the existence check returns.
     */
    public static String getBaseDir() {
        String dir = getAppRootDir() + "/.a/";
        FileUtils.notExists(dir);
        FileUtils.createDirs(dir);
        return dir;
    }

    /**
     * 调用各目录的获取方法以迁移并创建目录，然后删除旧目录。
     */
    public static void migrateStorageDirs() {
        // Runs only on API 29 and below. Each getter migrates and creates its folder, and then the
        // old roots under external storage are deleted. A single try means the first exception
        // skips every later step and is logged.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt <= 29) {
            try {
                getAdDir();
                getAudioDir();
                getCacheDir();
                getDownloadDir();
                getDataDir();
                getRecordDir();
                prepareExtraDirs();
                FileUtils.delete(getExternalStorageRoot() + "/Jlpt/");
                FileUtils.delete(getExternalStorageRoot() + "/com.elsatro.jlpt/.a");
                // Within this block the check holds only on API 29 exactly, where the
                // slash-terminated form of the old folder is also deleted.
                if (sdkInt >= 29) {
                    FileUtils.delete(getExternalStorageRoot() + "/com.elsatro.jlpt/.a/");
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    public static void migrateDir(String path) {
        // First tries the package-named folder; only when it reports nothing moved is the older
        // "/Jlpt/" location tried. moveToAppRoot then always runs but acts only from API 29 on.
        // Above API 29, moveFromPackageDir returns true, so the legacy step is skipped.
        if (!moveFromPackageDir(path)) {
            moveFromLegacyDir(path);
        }
        moveToAppRoot(path);
    }

    /**
     * Null becomes "". A value starting with "-" is quoted first, so the quote branch then doubles
     * those quotes and wraps again: "-5" ends as """-5""". Values with a comma or newline but no
     * quote are wrapped without doubling.
     */
    public static String escapeCsv(String value) {
        if (value == null) {
            return "";
        }
        if (value.startsWith("-")) {
            value = "\"" + value + "\"";
        }
        if (value.contains("\"")) {
            return String.format("\"%s\"", value.replaceAll("\"", "\"\""));
        }
        if (value.contains(",")) {
            return String.format("\"%s\"", value);
        }
        return value.contains("\n") ? String.format("\"%s\"", value) : value;
    }

    public static void moveFromLegacyDir(String path) {
        if (Build.VERSION.SDK_INT <= 29) {
            try {
                String target = getExternalStorageRoot() + path;
                // Example: "/.a/audio/" reads from the external root + "/Jlpt/audio/" and writes
                // to the external root + "/.a/audio/". Only a source that exists and is not empty
                // is copied and then deleted.
                String source = getExternalStorageRoot() + path.replaceFirst("/.a/", "/Jlpt/");
                if (FileUtils.exists(source) && !FileUtils.isEmpty(source)) {
                    FileUtils.copy(source, target);
                    FileUtils.delete(source);
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * The initial data of a new install: the statements of the app's initial data file in its
     * assets (one a line); none where it ships none.
     */
    public static ArrayList<String> getInitialData() {
        ArrayList<String> statements = new ArrayList<>();
        // Lines are trimmed and blank ones skipped. A missing asset or read error is logged and
        // the lines read so far are returned, which is none if the open failed; try-with-resources
        // closes the reader either way.
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(
                App.getInstance2().getAssets().open("initial_data.sql"), Charset.forName("utf-8")))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.trim().isEmpty()) {
                    statements.add(line.trim());
                }
            }
        } catch (IOException e) {
            Logger2.log(e);
        }
        return statements;
    }

    public static List readDebugInfo() throws IOException {
        String path = getCacheDir() + "debug.info";
        // createFile runs before reading, so the read has a file to open even before
        // writeDebugInfo was ever called.
        FileUtils.createFile(path);
        return Files.readAllLines(Paths.get(path), Charset.forName("utf-8"));
    }

    /**
     * Returns true only when it moved a non-empty source on API 29 or below, and always on higher
     * APIs; false tells migrateDir to try the legacy location. The source is the same path nested
     * under the package-named folder of the external root.
     */
    public static boolean moveFromPackageDir(String path) {
        if (Build.VERSION.SDK_INT <= 29) {
            try {
                String target = getExternalStorageRoot() + path;
                String source = getExternalStorageRoot() + path.replaceFirst("/.a/", "/com.elsatro.jlpt/.a/");
                if (FileUtils.exists(source) && !FileUtils.isEmpty(source)) {
                    FileUtils.copy(source, target);
                    FileUtils.delete(source);
                    return true;
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
            return false;
        }
        return true;
    }

    public static String getAdDir() {
        migrateDir("/.a/ad/");
        String dir = getAppRootDir() + "/.a/ad/";
        if (FileUtils.notExists(dir)) {
            FileUtils.createDirs(dir);
        }
        return dir;
    }

    public static void moveToAppRoot(String path) {
        // Acts from API 29 on, copying from the package-named folder on external storage into the
        // same path under the app root. On API 29 exactly, moveFromPackageDir runs first and has
        // usually already emptied the source.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                String target = getAppRootDir() + path;
                String source = getExternalStorageRoot() + path.replaceFirst("/.a/", "/com.elsatro.jlpt/.a/");
                if (FileUtils.exists(source) && !FileUtils.isEmpty(source)) {
                    FileUtils.copy(source, target);
                    FileUtils.delete(source);
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    public static String getDownloadDir() {
        migrateDir("/.a/download/");
        String dir = getAppRootDir() + "/.a/download/";
        if (FileUtils.notExists(dir)) {
            FileUtils.createDirs(dir);
        }
        return dir;
    }

    public static String getDataDir() {
        migrateDir("/.a/data/");
        String dir = getAppRootDir() + "/.a/data/";
        if (FileUtils.notExists(dir)) {
            FileUtils.createDirs(dir);
        }
        return dir;
    }

    public static String getExportDir() {
        migrateDir("/.a/export/");
        String dir = getAppRootDir() + "/.a/export/";
        if (FileUtils.notExists(dir)) {
            FileUtils.createDirs(dir);
        }
        return dir;
    }

    // the folders that migrateStorageDirs doesn't name one by one
    public static void prepareExtraDirs() {
        // Each call creates its folder; the getters that use migrateDir also pull in old content
        // first.
        getExportDir();
        getFontDir();
        getExerciseDir();
        getSqlDir();
        getDbDir();
        getWordPronDir();
        getWordPronManDir();
        getWordPronFemaleDir();
        getWordSentenceCnMaleDir();
        getWordTypeFemaleDir();
        getWordExplainFemaleDir();
        getSentencePronDir();
        getSentencePronMaleDir();
        getSentencePronFemaleDir();
    }

    public static String getCacheDir() {
        migrateDir("/.a/cache/");
        String dir = getAppRootDir() + "/.a/cache/";
        if (FileUtils.notExists(dir)) {
            FileUtils.createDirs(dir);
        }
        return dir;
    }

    /**
     * Keyed by character code; getCharWidth falls back to the code itself, so with an empty table
     * get(65) returns 65.
     */
    public static final SparseIntArray charWidths = new SparseIntArray(128);

    public static int getCharWidth(int c) {
        return charWidths.get(c, c);
    }

    /**
     * Raw map from a word to its reading; getMapped casts each value to String.
     */
    public static final HashMap furiganaMap = new HashMap(2048);

    public static String getFontDir() {
        migrateDir("/.a/font/");

        String fontDirectory = getAppRootDir() + "/.a/font/";

        if (FileUtils.isMissing(fontDirectory)){
            FileUtils.makeDirs(fontDirectory);
        }

        return fontDirectory;
    }

    /**
     * Groups the table's keys by their values: {65→1, 66→1, 67→2} gives {1→[65, 66], 2→[67]}, with
     * keys in ascending order.
     */
    public static SparseArray invertIndexMap() {
        SparseArray map2 = new SparseArray();

        for (int i = 0; i < charWidths.size(); i++) {
            // 反转value
            int k = charWidths.valueAt(i);
            int v = charWidths.keyAt(i);

            // The list is fetched with a fresh default and always put back, so the first key seen
            // for a value creates its entry.
            List list = (List) map2.get(k, new ArrayList());

            list.add(v);

            map2.put(k, list);
        }

        return map2;
    }

    public static String getExerciseDir() {
        migrateDir("/.a/exercise/");

        String exerciseDirectory = getAppRootDir() + "/.a/exercise/";

        if (FileUtils.isMissing(exerciseDirectory)) {
            FileUtils.makeDirs(exerciseDirectory);
        }

        return exerciseDirectory;
    }

    public static String getSqlDir() {
        migrateDir("/.a/sql/");

        String sqlDirectory = getAppRootDir() + "/.a/sql/";

        if (FileUtils.isMissing(sqlDirectory)) {
            FileUtils.makeDirs(sqlDirectory);
        }

        return sqlDirectory;
    }

    public static String getDbDir() {
        migrateDir("/.a/db/");

        String dbDirectory = getAppRootDir() + "/.a/db/";

        if (FileUtils.isMissing(dbDirectory)) {
            FileUtils.makeDirs(dbDirectory);
        }

        return dbDirectory;
    }

    /**
     * gk and s4 use fixed file names; any other n goes into the name, e.g. "n3" ends the path in
     * "_start_n3.mp3".
     */
    public static String getStartAudioPath(String n) {
        if ("gk".equals(n)) {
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

    /**
     * Root of shared external storage; the old folders that migration reads from sit under it.
     */
    public static String getExternalStorageRoot() {
        File f = Environment.getExternalStorageDirectory();
        return f.getAbsolutePath();
    }

    public static String getExternalCacheDirPath() {
        // App-specific external cache folder, given as an absolute path.
        File f2 = App.getInstance2().getExternalCacheDir();

        return f2.getAbsolutePath();
    }

    public static String getWordExplainFemaleDir() {
        String wordExplainFemaleDirectory = getAppRootDir() + "/.a/wordExplainFemale/";

        if (FileUtils.isMissing(wordExplainFemaleDirectory)) {
            FileUtils.makeDirs(wordExplainFemaleDirectory);
        }

        return wordExplainFemaleDirectory;
    }

    /**
     * Splits on 。, ？ and newline, dropping the delimiters, and keeps the pieces that contain
     * keyword. Example: "AB。CD？" with keyword "C" gives ["CD"]; an empty keyword keeps every
     * piece.
     */
    public static ArrayList splitSentencesWith(String originText, String keyword) {
        ArrayList list = new ArrayList();

        for (String sentence : originText.split("[。？\n]")) {
            if (sentence.contains(keyword)) {
                list.add(sentence);
            }
        }

        return list;
    }

    /**
     * keyword1 opens a marked range and keyword2 closes it. A color of 0 means no colour span, and
     * with neither underline nor bold enabled the text comes back with its markers still in place.
     * A non-zero color with every flag off still strips the markers, using an empty span list.
     * Span order is underline, colour, bold.
     */
    public static Spannable buildStyledText(String originText, String keyword1, String keyword2, int color) {
        try {
            if (color == 0) {
                if (DeviceUtils.isUnderlineEnabled()) {
                    if (DeviceUtils.isBoldEnabled()) {
                        return buildStyledText(new String[]{keyword1, keyword2}, originText, new Object[]{new UnderlineSpan(), new StyleSpan(Typeface.BOLD)});
                    }

                    return buildStyledText(new String[]{keyword1, keyword2}, originText, new Object[]{new UnderlineSpan()});
                }

                if (DeviceUtils.isBoldEnabled()) {
                    return buildStyledText(new String[]{keyword1, keyword2}, originText, new Object[]{new StyleSpan(Typeface.BOLD)});
                }

                return new SpannableStringBuilder(originText);
            }

            if (DeviceUtils.isUnderlineEnabled()) {
                if (DeviceUtils.isBoldEnabled()) {
                    if (DeviceUtils.isColorEnabled()) {
                        return buildStyledText(new String[]{keyword1, keyword2}, originText, new Object[]{new UnderlineSpan(), new ForegroundColorSpan(color), new StyleSpan(Typeface.BOLD)});
                    }

                    return buildStyledText(new String[]{keyword1, keyword2}, originText, new Object[]{new UnderlineSpan(), new StyleSpan(Typeface.BOLD)});
                }

                if (DeviceUtils.isColorEnabled()) {
                    return buildStyledText(new String[]{keyword1, keyword2}, originText, new Object[]{new UnderlineSpan(), new ForegroundColorSpan(color)});
                }

                return buildStyledText(new String[]{keyword1, keyword2}, originText, new Object[]{new UnderlineSpan()});
            }

            if (DeviceUtils.isBoldEnabled()) {
                if (DeviceUtils.isColorEnabled()) {
                    return buildStyledText(new String[]{keyword1, keyword2}, originText, new Object[]{new ForegroundColorSpan(color), new StyleSpan(Typeface.BOLD)});
                }

                return buildStyledText(new String[]{keyword1, keyword2}, originText, new Object[]{new StyleSpan(Typeface.BOLD)});
            }

            if (DeviceUtils.isColorEnabled()) {
                return buildStyledText(new String[]{keyword1, keyword2}, originText, new Object[]{new ForegroundColorSpan(color)});
            }

            return buildStyledText(new String[]{keyword1, keyword2}, originText, new Object[]{});
        } catch (Exception e) {
            Logger2.report(new IllegalArgumentException(originText));
        }

        return new SpannableStringBuilder(originText);
    }

    /**
     * Pairs strings and spans by index, so spans needs at least as many entries as strings; a null
     * span leaves that piece unstyled. Example: ["a", "bc"] with [null, bold] puts bold over 1–3.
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
        // Arrays.asList wraps the arrays without copying them, so both need the same length for
        // joinSpans.
        List strings2 = Arrays.asList(strings);
        List cs2 = Arrays.asList(cs);

        return joinSpans(strings2, cs2);
    }

    /**
     * Strips markers the same way buildStyledText does but returns plain text, recording each
     * marked range's start → end in the stripped output in out. Example: "a【b】c" gives "abc" with
     * out {1→2}. No markers returns input unchanged and leaves out untouched.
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

            if (mr.start != 0) {
				/* not start */
                if (idx != mr.start) {
                    b.append(input.substring(idx, mr.start));
                }
            }

            String sub = input.substring(mr.start, mr.end);

            int j = b.length();

            sub = sub.substring(mr.text.length(), sub.length() - 1);
            b.append(sub);

            out.put(j, j + sub.length());

            // Same arithmetic as buildStyledText: end + endLength - 1 is just past the whole
            // closing marker.
            idx = mr.end + endLength - 1;

            if (i == marks.size() - 1) {
                b.append(input.substring(idx));
            }
        }

        return b.toString();
    }

    /**
     * Finds a single digit in half- or full-width brackets and renumbers n from 1 to
     * prefixKeyword.length as the 1-based position of prefixKeyword[n-1] in list, always with
     * half-width brackets. Example: prefixKeyword ["x", "y"], list ["y", "x"] and "see (1)" give
     * "see (2)". A keyword not in list gives (0), and other digits stay as found.
     */
    public static String renumberReferences(String[] prefixKeyword, ArrayList list, String input) {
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

                // Each bracket is one character, so the digit is always at index 1.
                int j = Integer.parseInt(g.substring(1, 2));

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
            // On any exception the input is reported and returned unchanged.
            Logger2.report(new IllegalArgumentException(input));
            return input;
        }

        return b.toString();
    }

    /**
     * Walks the ranges in order, with idx as the end of the last range that began at or after the
     * previous end. A range starting before idx is allowed when it lies inside the earlier one but
     * must still have start < end, otherwise NumberFormatException is thrown. Example: [1, 4] then
     * [2, 3] pass, while [1, 4] then [2, -1] throw.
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

    /**
     * Reading the field fails quietly and counts as nothing to clear. java.lang.reflect.Array sets
     * each slot to null without knowing the element type.
     */
    public static void clearArrayField() {
        if (arrayField == null) {
            return;
        }

        Object o = null;

        try {
            o = arrayField.get(null);
        } catch (Exception e) {
            o = null;
        }

        if (o != null) {
            int L = Array.getLength(o);

            for (int i = 0; i < L; i++) {
                Array.set(o, i, null);
            }
        }
    }

    /**
     * Left-pads hex digits to two: "" becomes "00", "a" becomes "0a", and longer strings are
     * returned as they are.
     */
    public static String padTwoDigits(String lpadZero) {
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
        // Example: ("n2", "2019", 3, 4) gives "N2 2019 " followed by the label for 3 and "第4問".
        return String.format("%s %s %s", n.toUpperCase(), year, formatQuestionLabel(part, number));
    }

    public static String getOptionText(String n, int part, IQuestionBean bean) {
        // Same as resolveLabel without the section shift, so parts up to 50 index the level table
        // directly.
        return resolveLabel(n, part, false, bean);
    }

    public static String getQuestionLabel(QuestionBean bean) {
        return formatLabel(bean.getnType(), bean.getDisplayYear(), bean.getBigQuestionNo(), bean.getQuestionNo());
    }

    public static String getQuestionDisplayName(QuestionBean bean) {
        // Only gk writing questions use the big type plus the big question number; every other
        // question shows "第n問".
        if ("gk".equals(bean.getnType()) && "写作".equals(bean.getBigType())) {
            return ("写作" + bean.getBigQuestionNo());
        } else {
            return String.format("第%s問", bean.getQuestionNo());
        }
    }

    public static String formatFullLabel(String n, String shouldShowSection, int part, int number) {
        // The section string goes in as given. Example: ("n1", "A", 2, 7) gives "N1 A ", the label
        // for 2, then " 7番".
        return String.format("%s %s %s %s番", n.toUpperCase(), shouldShowSection, getNumberLabel(part), number);
    }

    public static int normalizeSectionIndex(int part) {
        // Example: 53 gives 3, 50 gives 0, and 49 stays 49.
        return part >= 50 ? (part - 50) : part;
    }

    public static String formatQuestionNumber(int part, int number) {
        // Below 50 this matches formatQuestionLabel. At 50 and above it uses the label for part -
        // 50 and a "-n 番" suffix.
        if (part < 50) {
            return String.format("%s第%s問", getNumberLabel(part), number);
        }

        return String.format("%s-%s 番", getNumberLabel(part), number);
    }

    public static String formatNumber(int part) {
        // Example: 3 gives "3 番".
        return String.format("%s 番", part);
    }

    public static String getMapped(String w) {
        // Returns null both for a missing word and for a word stored with a null value.
        if (furiganaMap.containsKey(w)) {
            return (String) furiganaMap.get(w);
        }

        return null;
    }

    /**
     * For n1 to n5, a part above 50 drops by a level-specific amount and a part up to 50 rises by
     * a matching one when shouldShowSection is set, so 50 + k and a flagged k reach the same
     * entry. Example: for n1, 52 - 37 = 15 and 2 + 13 = 15, both giving levelSetTwenty[14]. An
     * index of 0 or less, or an unknown n, gives "". bean is read only in the gk branch.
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
                // Compares years as strings, so for four-digit years "2024".compareTo(year) ≤ 0
                // means the year is 2024 or later; those use the big type, with its number added
                // for 写作 and 听力.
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

    public static String getAppRootDir() {
        // API 29 and above always use internal files. Below that, internal files are used only
        // once a positive install version is stored, the same key isFirstInstall reads; otherwise
        // the external storage root is used.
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
        // A stored stamp selects "headIcon_<stamp>.jpg", otherwise "headIcon.jpg". The bare name
        // is checked with FileUtils.exists and, when absent, passed as is to migrateDir.
        String s = PreferenceStore.getInstance().getString("key_image_stamp", "");

        if (!TextUtils.isEmpty(s)) {
            s = String.format("headIcon_%s.jpg", s);

            if (!FileUtils.exists(s)) {
                migrateDir(s);
            }
        } else {
            if (!FileUtils.exists("headIcon.jpg")) {
                migrateDir("headIcon.jpg");
            }
        }
    }

    public static String getSentencePronDir() {
        String dir = getAppRootDir() + "/.a/sentencePron/";

        if (FileUtils.isMissing(dir)) {
            FileUtils.makeDirs(dir);
        }

        return dir;
    }

    public static String getSentencePronMaleDir() {
        String dir = getAppRootDir() + "/.a/sentencePronMale/";

        if (FileUtils.isMissing(dir)) {
            FileUtils.makeDirs(dir);
        }

        return dir;
    }

    public static String getSentencePronFemaleDir() {
        String dir = getAppRootDir() + "/.a/sentencePronFemale/";

        if (FileUtils.isMissing(dir)) {
            FileUtils.makeDirs(dir);
        }

        return dir;
    }

    /**
     * Null and "" both give "", so callers never get null back.
     */
    public static String trimSafe(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        return s.trim();
    }

    /**
     * Null or empty gives "". An "<img>" tag followed by a web address loses every tag. An "<img>"
     * tag before a name is replaced by the asset image folder. A bare web address is kept as is,
     * and any other bare name becomes an asset URL.
     */
    public static String resolveImagePath(String img) {
        if (TextUtils.isEmpty(img)) {
            return "";
        }

        if (img.contains("<img>")) {
            if (img.contains("<img>http")) {
                return img.replaceAll("<img>", "");
            }

            return img.replaceAll("<img>", getAssetImageDir());
        } else if (img.startsWith("http")) {
            return img;
        }

        return getAssetImageUrl(img);
    }
}
