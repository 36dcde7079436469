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

public abstract class AppFileUtils {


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
     * Integer values count as their own value, lists and maps count by size, and other values are
     * ignored. A null map gives 0.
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

    public static String toHexString(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The & 0xff mask turns each byte into 0..255, so -1 becomes "ff". Values below 16
            // give one digit, for example 10 gives "a".
            ret.append(padTwoDigits(Long.toString(bytes[i] & 0xff, 16)));
        }
        return ret.toString();
    }

    public static final Field arrayField;

    public static void applyStyles(SpannableStringBuilder sb, int start, int end, int furiganaColor) {
        if (DeviceUtils.isUnderlineEnabled()) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unstyled. Each style
            // follows its own DeviceUtils flag.
            sb.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (DeviceUtils.isBoldEnabled()) {
            sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (DeviceUtils.isColorEnabled()) {
            sb.setSpan(new ForegroundColorSpan(furiganaColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static String[] splitByDash(String key) {
        String[] arr = key.split("-");
        return arr;
    }

    public static String resolveKey(String key) {
        String[] arr = extractKeyParts(key);
        return formatLabel(arr[0], arr[1], Integer.parseInt(arr[2]), Integer.parseInt(arr[3]));
    }

    /**
     * Keys have the form type-subject-section-paperNo-no. Because && binds tighter than ||, only
     * "gk" and "s4" above 50 are reduced. For example, ("gk","a","b",53,2) gives "gk-a-b-3-2".
     */
    public static String formatKey(String type, String subject, String section, int paperNo, int no) {
        // "gk" 与 "s4" 类型的试卷编号超过 50 时减去 50
        if (!"gk".equals(type) && !"s4".equals(type) || paperNo <= 50) {
            return String.format("%s-%s-%s-%s-%s", type, subject, section, paperNo, no);
        }
        return String.format("%s-%s-%s-%s-%s", type, subject, section, paperNo - 50, no);
    }

    /**
     * Needs at least five dash-separated parts and drops the section. The check here is >= 50, so
     * paper 50 becomes 0. For example, "gk-a-b-53-2" gives {"gk","a","3","2"}.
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
     * Same layout as normalizeKey but without the paper-number adjustment. A dash inside any part
     * shifts every index.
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
     * Returns the last key part. For example, "gk-a-b-53-2" gives 2.
     */
    public static int getKeyOffset(String key) {
        return Integer.parseInt(normalizeKey(key)[3]);
    }

    /**
     * Paper 51 is paper 1 under the +50 numbering used in formatKey. Questions 1 to 5 of either
     * are free.
     */
    public static boolean isFreeEntry(int paperNo, int qNo) {
        return (paperNo == 1 || paperNo == 51) && qNo <= 5;
    }

    public static boolean isFreeKey(String key) {
        String[] arr = AppFileUtils.extractKeyParts(key);
        // The raw paper number is used here, which is why isFreeEntry accepts both 1 and 51.
        int paperNo = Integer.parseInt(arr[arr.length - 2]);
        int qNo = Integer.parseInt(arr[arr.length - 1]);
        return isFreeEntry(paperNo, qNo);
    }

    public static boolean isFirstInstall() {
        // From API 29 onward this is always false. Otherwise it is true when the stored version is
        // missing (-1) or not positive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false;
        }
        return PreferenceStore.getInstance().getInt("tag_first_install_version", -1) <= 0;
    }

    /**
     * Scans text for opening markers (kLine, kGroup1, kGroup2) and the closing marker kAns,
     * returning one range per opener. Empty openers are skipped and their index stays -1. A
     * range's end stays -1 until a closer is found.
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

            if (nIdxNL == -1 && nIdxGroup1 == -1 && nIdxGroup2 == -1 && nIdxAns == -1) {
                break;
            }

            // A tie would otherwise let kGroup2 record a second range at the same index.
            if (nIdxNL == nIdxGroup2 || nIdxGroup1 == nIdxGroup2) {
                // 与其他标记位置相同时，忽略 kGroup2
                nIdxGroup2 = -1;
            }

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

            // The closer is tested first, so an opener and the closer found at the same index are
            // treated as a close.
            if (matchIndex == nIdxAns) {
                // The end is one past the closer's first character. For "a[bc]d" with "[" and "]",
                // the range is start 1, end 5. Longer closers are handled by the shift in
                // buildStyledText.
                matchIndex++;

                // find last open item
                MarkedRange range = findOpenMatch(result);
                if (range != null) {
                    range.end = matchIndex;
                }
            } else if (matchIndex == nIdxNL) {
                result.add(new MarkedRange(kLine, matchIndex, -1));
                // Searching resumes one character after the opener's start, so an opener that
                // overlaps itself can match again.
                matchIndex++;
            } else if (matchIndex == nIdxGroup1) {
                result.add(new MarkedRange(kGroup1, matchIndex, -1));
                matchIndex++;
            } else if (matchIndex == nIdxGroup2) {
                result.add(new MarkedRange(kGroup2, matchIndex, -1));
                matchIndex++;
            }
            start = matchIndex;

        } while (true);

        return result;
    }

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
        ArrayList<AppFileUtils.MarkedRange> matchedTokens = findSpans(grammarParts[0], null, null, grammarParts[grammarParts.length - 1], text);
        validateRanges(matchedTokens);

        // With no markers, the text is returned unchanged and without spans.
        if (matchedTokens.size() == 0) {
            return new SpannableStringBuilder(text);
        }

        int index = 0, start = 0, end = 0;
        int shift = grammarParts[grammarParts.length - 1].length();
        for (int i = 0; i < matchedTokens.size(); i++) {
            AppFileUtils.MarkedRange m = matchedTokens.get(i);
            start = m.start;

            // Copies the plain text between the previous range and this one. Nothing is copied
            // before a range that starts at 0.
            if (start != 0 && index != start) {
                builder.append(text.substring(index, start));
            }

            end = m.end;
            String originalToken = text.substring(m.start, m.end);
            int tmpStart = builder.length();
            // Removes the opener and one character of the closer. For closer "]]" in "a[bc]]d",
            // the token is "[bc]" and the result is "bc". The index below becomes 5+2-1=6, which
            // skips the rest of the closer.
            String tmpText = originalToken.substring(m.text.length(), originalToken.length() - 1);
            builder.append(tmpText);
            // Each range gets its own copy of each span, because setting an already attached span
            // object on a Spannable moves it instead of adding it.
            for (int s = 0; s < indexes.length; s++) {
                builder.setSpan(copySpan(indexes[s]), tmpStart, tmpStart + tmpText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index = end + shift - 1;
            // The text after the last range is appended only once, when the loop reaches that
            // range.
            if (i == matchedTokens.size() - 1) {
                builder.append(text.substring(index));
            }
        }
        return builder;
    }

    /**
     * Returns a fresh span with the same parameters. Types not listed here give null.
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
        return String.format("%s第%s問", getNumberLabel(part), no);
    }

    /**
     * 获取大题
     */
    public static String getBigQuestionText(ExamBean e) {
        return getNumberLabel(e.getBigQuestionNo()) + e.getBigQuestion();
    }

    public static boolean isAudioValid(String q, String kana) {
        String file = q + kana + ".mp3";

        String export = getAudioDir() + file;

        DownloadInfo info = DatabaseUtils.getDownloadInfo(q, kana);

        try {
            if (FileUtils.exists(export)) {
                // A file is valid if it exists and either has no recorded MD5 or matches it. On a
                // mismatch the file is deleted and false is returned. Any exception is logged and
                // gives false.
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
     * Unlike getAudioDir, these directories are only created and never migrated.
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
        return String.format("file:///android_asset/images/%s", name);
    }

    public static String getAssetImageDir() {
        return "file:///android_asset/images/";
    }

    public static String getAudioDir() {
        migrateDir("/.a/audio/");
        String dir = getAppRootDir() + "/.a/audio/";
        if (FileUtils.notExists(dir)) {
            FileUtils.createDirs(dir);
        }
        return dir;
    }

    public static void writeDebugInfo(String info) throws IOException {
        String path = getCacheDir() + "debug.info";
        if (FileUtils.isFile(path)) {
            FileUtils.delete(path);
        }
        FileUtils.createFile(path);
        // APPEND without CREATE needs an existing file, hence the delete-then-create step. The
        // file ends up holding only this info.
        Files.write(Paths.get(path), Arrays.asList(new String[]{info}), Charset.forName("utf-8"), StandardOpenOption.APPEND);
    }

    public static String getAudioPath(String q, String kana) {
        // Builds the same q + kana + ".mp3" name that isAudioValid checks.
        return String.format("%s%s.mp3", getAudioDir(), q + kana);
    }

    public static void writeLinesToFile(List lines, String name) throws IOException {
        String file = getExportDir() + String.format("/%s.txt", name);
        Path path = Paths.get(file);
        Files.deleteIfExists(path);
        FileUtils.createFile(file);
        // As in writeDebugInfo, the file must exist before appending, and the earlier delete
        // leaves only these lines.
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
        int sdkInt = Build.VERSION.SDK_INT;
        // Runs only up to API 29. Each getter runs migrateDir and creates its directory before the
        // old roots are deleted.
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
                if (sdkInt >= 29) {
                    FileUtils.delete(getExternalStorageRoot() + "/com.elsatro.jlpt/.a/");
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    public static void migrateDir(String path) {
        // The legacy "/Jlpt/" source is tried only when the package directory yielded nothing.
        // Above API 29, moveFromPackageDir returns true, so the legacy source is never tried
        // there.
        if (!moveFromPackageDir(path)) {
            moveFromLegacyDir(path);
        }
        moveToAppRoot(path);
    }

    /**
     * Null gives "". Values with a quote, comma or newline are wrapped in quotes, and only quotes
     * are doubled.
     */
    public static String escapeCsv(String value) {
        if (value == null) {
            return "";
        }
        // The quotes added for a leading "-" are then doubled by the next check. "-5" becomes
        // """-5""".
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
                // replaceFirst takes a regex, so the "." in "/.a/" matches any character.
                // "/.a/audio/" becomes "/Jlpt/audio/".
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

    public static List readDebugInfo() throws IOException {
        String path = getCacheDir() + "debug.info";
        // Creates the file first so readAllLines has a file to read.
        FileUtils.createFile(path);
        return Files.readAllLines(Paths.get(path), Charset.forName("utf-8"));
    }

    public static boolean moveFromPackageDir(String path) {
        if (Build.VERSION.SDK_INT <= 29) {
            try {
                String target = getExternalStorageRoot() + path;
                String source = getExternalStorageRoot() + path.replaceFirst("/.a/", "/com.elsatro.jlpt/.a");
                // A source is moved only when it exists and is not empty. It is deleted after the
                // copy.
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
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                String target = getAppRootDir() + path;
                // From API 29 on, data moves from the external package folder into the app root.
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

    public static String getCacheDir() {
        migrateDir("/.a/cache/");
        String dir = getAppRootDir() + "/.a/cache/";
        if (FileUtils.notExists(dir)) {
            FileUtils.createDirs(dir);
        }
        return dir;
    }

    public static final SparseIntArray charWidths = new SparseIntArray(128);

    public static int getCharWidth(int c) {
        // A character with no entry is given its own code as its width.
        return charWidths.get(c, c);
    }
}
