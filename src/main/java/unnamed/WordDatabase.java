/*
 * Gives the app one shared, reference-counted connection to an encrypted SQLCipher word database
 * and runs every lookup, search, edit and export against it. Each public operation calls
 * openDatabase, which creates the helper and connection on first use, and ends with scheduleClose
 * in a finally block, which posts closeTask to release that use thirty seconds later; the
 * connection closes when the count falls back to zero. Word rows carry a blob that parseDetail or
 * parseBaseBean decode with CipherUtils and read as JSON, and serializeBean does the reverse for
 * updates. Search methods retry with further queries, including hiragana and katakana forms of the
 * key, when earlier ones return nothing or too few rows. The static string helpers and the
 * twelve-slot row helpers prepare the lines of the text export built by rebuildWordIndex.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.local.EncryptedDatabaseHelper;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.SearchWordBean;
import com.elsatro.jlpt.dict.model.biz.TipsFactBean;
import com.elsatro.jlpt.dict.model.biz.WordBaseBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.dict.model.biz.WordExplain;
import com.elsatro.jlpt.dict.model.biz.WordProperty;
import com.elsatro.jlpt.dict.model.biz.WordSample;
import com.elsatro.jlpt.dict.model.biz.WordSubExplain;
import com.elsatro.jlpt.dict.model.impl.IWord;
import com.elsatro.jlpt.dict.model.impl.IWordAccent;
import com.elsatro.jlpt.dict.model.impl.IWordTag;
import com.elsatro.jlpt.model.biz.WordTransferBean;
import com.elsatro.jlpt.modules.modify.ModifyDetailActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.TextTokenizer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

/**
 * Registered with each EncryptedDatabaseHelper it creates, so the helper can report migrations
 * through onMigrate with the old and new version numbers.
 */
public class WordDatabase implements EncryptedDatabaseHelper.MigrationListener {

    /**
     * Lazily created singleton; getInstance assigns it under the class lock.
     */
    public static WordDatabase instance;
    /**
     * Log tag used by every Logger2.error and Logger2.debug call in this class.
     */
    public static final String TAG = McString.decode("", "");
    /**
     * Preference key under which ensureSchema records that the index statements were run for
     * version 669.
     */
    public static final String INDEX_VERSION_KEY = McString.decode("", "");
    /**
     * Category given to both beans built by buildModifyBeans.
     */
    public static final String DEFAULT_CATEGORY = McString.decode("", "");
    /**
     * File name passed to the helper, and also the name writeToDbFile and deleteDbFile look for
     * under the app's data directory.
     */
    public static final String DB_NAME = McString.decode("", "");
    /**
     * Preference key where openDatabase stores the version reported by each newly opened
     * connection.
     */
    public static final String DB_VERSION_KEY = McString.decode("", "");
    /**
     * Four index statements that ensureSchema runs in order, once per index version.
     */
    public static final String[] INDEX_SQLS = {McString.decode("",
            ""),
            McString.decode("",
            ""),
            McString.decode("",
            ""),
            McString.decode("",
            "")};

    /**
     * Helper that owns the encrypted file; created by the first openDatabase, closed and set to
     * null by the release that brings the count to zero.
     */
    public EncryptedDatabaseHelper database;
    /**
     * Writable connection shared by every method; valid only while openCount is above zero, and
     * checkSchema may replace it during a migration.
     */
    public SQLiteDatabase mDatabase;
    /**
     * Number of openDatabase calls not yet matched by a release; changed only under the class lock
     * so creating and closing the connection cannot interleave.
     */
    public final AtomicInteger openCount = new AtomicInteger();

    /**
     * The same Runnable is posted once per scheduleClose; an Android Handler queues every post
     * separately, so each pending post releases exactly one earlier open.
     */
    public final Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            releaseTask(WordDatabase.this);
        }
    };

    /**
     * Returns true when every slot is null or empty, and also for a zero-length array;
     * rebuildWordIndex uses it to skip flushing a detail row with nothing in it.
     */
    public static boolean allEmpty(String[] fields) {
        for (String s : fields) {
            if (!TextUtils.isEmpty(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from building two objects.
     */
    public static WordDatabase getInstance() {
        if (instance == null) {
            synchronized (WordDatabase.class) {
                if (instance == null) {
                    instance = new WordDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Merges a detail row sub into the header row main in place and returns main, or null when
     * they clash. comIndex is main's last filled slot (main.length - 1 when none is filled) and
     * basStart is sub's first filled slot (0 when none). Example with four slots: main [x, y, "",
     * ""] and sub ["", "", p, q] give comIndex 1 and basStart 2, so the rows do not overlap and
     * main becomes [x, y, p, q].
     */
    public static String[] mergeFields(String[] main, String[] sub) {
        int comIndex = main.length - 1;
        for (int i = main.length - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(main[i])) {
                comIndex = i;
                break;
            }
        }
        int basStart = 0;
        for (int i = 0; i < sub.length; i++) {
            if (!TextUtils.isEmpty(sub[i])) {
                basStart = i;
                break;
            }
        }
        // No overlap: sub's slots from basStart on are copied over main's, empty ones included.
        if (comIndex < basStart) {
            // merge all the data
            for (int i = basStart; i < sub.length; i++) {
                main[i] = sub[i];
            }
            return main;
        } else {
            // In the overlap every slot must be empty in both rows, or filled in both and equal
            // once a fixed pattern is removed from each; one filled and one empty, or two
            // different values, returns null. Example: main [x, y, "", ""] and sub ["", y, z, ""]
            // give comIndex 1 and basStart 1; slot 1 agrees, so main becomes [x, y, z, ""].
            for (int i = basStart; i <= comIndex; i++) {
                if (TextUtils.isEmpty(main[i]) && TextUtils.isEmpty(sub[i])) {
                } else if (!TextUtils.isEmpty(main[i]) && !TextUtils.isEmpty(sub[i])
                        && main[i].replaceAll(McString.decode("", ""), "").equals(sub[i].replaceAll(McString.decode("", ""), ""))) {
                } else {
                    return null;
                }
            }
            // Every shared slot agreed, so sub's values from basStart onward replace main's.
            for (int i = basStart; i < sub.length; i++) {
                main[i] = sub[i];
            }
            return main;
        }
    }

    /**
     * Splits a headword field into a two-element result, or returns a one-element array holding
     * the field unchanged when no rule applies; splitHeadword treats only a length of two as a
     * split. Null or empty input comes back as a one-element array holding that same value.
     */
    public static String[] splitReading(String field) {
        if (TextUtils.isEmpty(field)) {
            return new String[]{field};
        }

        // A field starting with this prefix gets an empty first part and the whole field as its
        // second part.
        if (field.startsWith(McString.decode("", ""))) {
            return new String[]{"", field};
        }

        // The rules in this block apply only when DictStringUtils reports removable characters in
        // the field; a field containing the first marker is returned whole.
        if (DictStringUtils.containsRemovableChars(field)) {
            if (field.contains(McString.decode("", ""))) {
                return new String[]{field};
            } else if (DictStringUtils.startsWithPattern(field, McString.decode("", ""))) {
                return new String[]{"", field};
            }
            // Splits at the first occurrence of the marker, which stays at the start of the second
            // part because substring(index) includes it; the second marker is tried only when the
            // first is absent.
            int index = field.indexOf(McString.decode("", ""));
            if (index >= 0) {
                return new String[]{field.substring(0, index), field.substring(index)};
            }
            index = field.indexOf(McString.decode("", ""));
            if (index >= 0) {
                return new String[]{field.substring(0, index), field.substring(index)};
            }
            // Fields starting with any of these ten prefixes, or with any of the ten in the next
            // test, likewise get an empty first part.
            if (field.startsWith(McString.decode("", "")) || field.startsWith(McString.decode("", "")) || field.startsWith(McString.decode("", ""))
                    || field.startsWith(McString.decode("", "")) || field.startsWith(McString.decode("", "")) || field.startsWith(McString.decode("", ""))
                    || field.startsWith(McString.decode("", "")) || field.startsWith(McString.decode("", "")) || field.startsWith(McString.decode("", ""))
                    || field.startsWith(McString.decode("", ""))) {
                return new String[]{"", field};
            } else if (field.startsWith(McString.decode("", "")) || field.startsWith(McString.decode("", ""))
                    || field.startsWith(McString.decode("", "")) || field.startsWith(McString.decode("", "")) || field.startsWith(McString.decode("", ""))
                    || field.startsWith(McString.decode("", "")) || field.startsWith(McString.decode("", "")) || field.startsWith(McString.decode("", ""))
                    || field.startsWith(McString.decode("", "")) || field.startsWith(McString.decode("", ""))) {
                return new String[]{"", field};
            }
            // Last rule of the block: split at the first space, which stays at the start of the
            // second part, so a field "ab cd" reaching this rule yields "ab" and " cd".
            index = field.indexOf(" ");
            if (index >= 0) {
                return new String[]{field.substring(0, index), field.substring(index)};
            }
        }

        // Each of these seven endings is handled by dropping the last three characters and pairing
        // the rest with a fixed second part; for a 7-character field that matches, slot 0 holds
        // its first 4 characters. The first matching ending wins.
        if (field.endsWith(McString.decode("", ""))) {
            return new String[]{field.substring(0, field.length() - 3), McString.decode("", "")};
        } else if (field.endsWith(McString.decode("", ""))) {
            return new String[]{field.substring(0, field.length() - 3), McString.decode("", "")};
        } else if (field.endsWith(McString.decode("", ""))) {
            return new String[]{field.substring(0, field.length() - 3), McString.decode("", "")};
        } else if (field.endsWith(McString.decode("", ""))) {
            return new String[]{field.substring(0, field.length() - 3), McString.decode("", "")};
        } else if (field.endsWith(McString.decode("", ""))) {
            return new String[]{field.substring(0, field.length() - 3), McString.decode("", "")};
        } else if (field.endsWith(McString.decode("", ""))) {
            return new String[]{field.substring(0, field.length() - 3), McString.decode("", "")};
        } else if (field.endsWith(McString.decode("", ""))) {
            return new String[]{field.substring(0, field.length() - 3), McString.decode("", "")};
        }

        return new String[]{field};
    }

    /**
     * Decodes the blob with CipherUtils into text and reads it as JSON; any failure is logged and
     * gives null, so callers must handle a null result.
     */
    public static WordBaseBean parseBaseBean(byte[] data) {
        try {
            return (WordBaseBean) JsonUtils.getInstance().fromJson(CipherUtils.getInstance().decodeToString(data), WordBaseBean.class);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return null;
    }

    /**
     * Same as parseDetailWord without overriding the word field.
     */
    public static WordDetailBean parseDetail(byte[] data) {
        return parseDetailWord(data, null);
    }

    /**
     * Parses a detail blob the same way as parseBaseBean; when word is not null it replaces the
     * bean's word field, so callers that read the word from a separate column can attach it. Parse
     * failures are logged and return null.
     */
    public static WordDetailBean parseDetailWord(byte[] data, String word) {
        try {
            if (word != null) {
                WordDetailBean detailBean = (WordDetailBean) JsonUtils.getInstance().fromJson(CipherUtils.getInstance().decodeToString(data), WordDetailBean.class);
                detailBean.setW(word);
                return detailBean;
            } else {
                return (WordDetailBean) JsonUtils.getInstance().fromJson(CipherUtils.getInstance().decodeToString(data), WordDetailBean.class);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return null;
    }

    /**
     * Maps a combined tag string to a joined list of labels by testing it for fixed markers; null
     * or empty input gives an empty string. The first test is independent, the next two groups are
     * if-else chains that add at most one label each, and the first chain's opening case needs two
     * markers at once.
     */
    public static String extractTags(String combined) {
        if (TextUtils.isEmpty(combined)) {
            return "";
        }

        List<String> tags = new ArrayList<>();
        if (combined.contains(McString.decode("", ""))) {
            tags.add(McString.decode("", ""));
        }
        if (combined.contains(McString.decode("", "")) && combined.contains(McString.decode("", ""))) {
            tags.add(McString.decode("", ""));
        } else if (combined.contains(McString.decode("", ""))) {
            tags.add(McString.decode("", ""));
        } else if (combined.contains(McString.decode("", ""))) {
            tags.add(McString.decode("", ""));
        } else if (combined.contains(McString.decode("", ""))) {
            tags.add(McString.decode("", ""));
        }
        if (combined.contains(McString.decode("", ""))) {
            tags.add(McString.decode("", ""));
        } else if (combined.contains(McString.decode("", ""))) {
            tags.add(McString.decode("", ""));
        } else if (combined.contains(McString.decode("", ""))) {
            tags.add(McString.decode("", ""));
        } else if (combined.contains(McString.decode("", ""))) {
            tags.add(McString.decode("", ""));
        }
        // The thirteen independent checks below run only when the input is longer than the number
        // of labels collected so far; a one-character input that already produced one label skips
        // them.
        if (combined.length() > tags.size()) {
            if (combined.contains(McString.decode("", ""))) {
                tags.add(McString.decode("", ""));
            }
            if (combined.contains(McString.decode("", ""))) {
                tags.add(McString.decode("", ""));
            }
            if (combined.contains(McString.decode("", ""))) {
                tags.add(McString.decode("", ""));
            }
            if (combined.contains(McString.decode("", ""))) {
                tags.add(McString.decode("", ""));
            }
            if (combined.contains(McString.decode("", ""))) {
                tags.add(McString.decode("", ""));
            }
            if (combined.contains(McString.decode("", ""))) {
                tags.add(McString.decode("", ""));
            }
            if (combined.contains(McString.decode("", ""))) {
                tags.add(McString.decode("", ""));
            }
            if (combined.contains(McString.decode("", ""))) {
                tags.add(McString.decode("", ""));
            }
            if (combined.contains(McString.decode("", ""))) {
                tags.add(McString.decode("", ""));
            }
            if (combined.contains(McString.decode("", ""))) {
                tags.add(McString.decode("", ""));
            }
            if (combined.contains(McString.decode("", ""))) {
                tags.add(McString.decode("", ""));
            }
            if (combined.contains(McString.decode("", ""))) {
                tags.add(McString.decode("", ""));
            }
            if (combined.contains(McString.decode("", ""))) {
                tags.add(McString.decode("", ""));
            }
        }
        // Fallback label, added only when no earlier check added anything.
        if (tags.size() == 0 && combined.contains(McString.decode("", ""))) {
            tags.add(McString.decode("", ""));
        }
        // Labels are joined with a fixed separator in the order they were added.
        return TextUtils.join(McString.decode("", ""), tags);
    }

    /**
     * Static bridge that lets closeTask call the private release on the instance it captured.
     */
    public static void releaseTask(WordDatabase db) {
        db.release();
    }

    /**
     * Builds a token map for a word: a word made only of kana gives an empty map, a word made only
     * of kanji is tokenized whole, and anything else is split by DictStringUtils into a word part
     * and a reading part passed separately to TextTokenizer.
     */
    public static HashMap queryWordMap(String word) {
        if (DictStringUtils.isOnlyKana(word)) {
            return new HashMap();
        }
        if (DictStringUtils.isOnlyKanji(word)) {
            return TextTokenizer.getInstance().tokenizeToMap(word);
        }

        // Expects at least two elements from the split, slot 0 as the word and slot 1 as the
        // reading.
        String[] fields = DictStringUtils.splitWordAndReading(word);
        return TextTokenizer.getInstance().buildMap(fields[0], fields[1]);
    }

    /**
     * Reports whether a table has a column by opening a cursor over all columns with a row limit
     * and asking it for the column index. A missing column makes getColumnIndexOrThrow throw,
     * which is logged and yields false; a closed connection also yields false without querying.
     */
    private static boolean hasColumn(SQLiteDatabase ldb, String table, String column) {
        Cursor mCursorLocal = null;
        try {
            if (!ldb.isOpen()) {
                return false;
            }
            mCursorLocal = ldb.query(table, null, null, null, null, null, null, McString.decode("", ""));

            return (mCursorLocal.getColumnIndexOrThrow(column) >= 0);
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(TAG, McString.decode("", "") + e.getMessage());
        } finally {
            // Closed in finally so the cursor is released on the success, missing-column and
            // failure paths alike.
            if (mCursorLocal != null) {
                mCursorLocal.close();
            }
        }
        return false;
    }

    /**
     * Copies the database file from under the app's data directory to target and returns the copy
     * result; a missing file or a thrown copy error gives false.
     */
    public static boolean writeToDbFile(String target) {
        File tmpFile = new File(App.getInstance2().getApplicationInfo().dataDir + McString.decode("", "") + DB_NAME);
        if (tmpFile.exists()) {
            try {
                return FileUtils.copyFile(tmpFile.getAbsolutePath(), target);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return false;
    }

    /**
     * Lookup methods pass the user's word through this before building query arguments, so every
     * query form starts from the same normalized text.
     */
    public static String normalizeKey(String key) {
        return DictStringUtils.normalizeText(key);
    }

    /**
     * Deletes the same file that writeToDbFile copies; returns false when it does not exist or
     * File.delete fails.
     */
    public static boolean deleteDbFile() {
        File tmpFile = new File(App.getInstance2().getApplicationInfo().dataDir + McString.decode("", "") + DB_NAME);
        if (tmpFile.exists()) {
            return tmpFile.delete();
        }
        return false;
    }

    /**
     * Undoes one openDatabase call; the use that brings the count to zero closes the connection,
     * then the helper, and nulls both so the next openDatabase builds fresh ones. Holding the
     * class lock keeps this from running between another thread's increment and its creation of
     * the connection.
     */
    private void release() {
        synchronized (WordDatabase.class) {
            if (openCount.decrementAndGet() == 0) {
                try {
                    mDatabase.close();
                    mDatabase = null;
                    database.close();
                    database = null;
                } catch (Throwable th) {
                    Logger2.logException(th);
                }
            }
        }
    }

    /**
     * Applies each map entry with String.replaceAll, so keys are regular expressions and values
     * are replacement patterns in which $ and backslash are special. Entries run in HashMap
     * iteration order, and text produced by one entry can be rewritten by a later one.
     */
    public static String applyReplacements(String text, HashMap replaceMap) {
        for (Map.Entry entry : (Set<Map.Entry>) replaceMap.entrySet()) {
            text = text.replaceAll((String) entry.getKey(), (String) entry.getValue());
        }
        return text;
    }

    /**
     * Returns a fixed class label for the first of five markers found in the input, checked in
     * this order; empty input or no marker gives an empty string, which buildWordBooks reads as no
     * filter.
     */
    public static String classifyWordType(String wordTypeString) {
        if (TextUtils.isEmpty(wordTypeString)) {
            return "";
        }
        if (wordTypeString.contains(McString.decode("", ""))) {
            return McString.decode("", "");
        } else if (wordTypeString.contains(McString.decode("", ""))) {
            return McString.decode("", "");
        } else if (wordTypeString.contains(McString.decode("", ""))) {
            return McString.decode("", "");
        } else if (wordTypeString.contains(McString.decode("", ""))) {
            return McString.decode("", "");
        } else if (wordTypeString.contains(McString.decode("", ""))) {
            return McString.decode("", "");
        }
        return "";
    }

    /**
     * Turns a match pattern into the tail of a query and returns column 0 of every row. The
     * pattern is split into parts; each part is split again, its first piece is wrapped in fixed
     * text, and when the part has exactly two pieces the second is broken into single characters
     * that are each wrapped and joined into a group.
     */
    public ArrayList queryMatchingWords(String matchString) {
        String[] r = matchString.split(McString.decode("", ""));
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String aRR : r) {
            if (sb.length() > 0) {
                sb.append(McString.decode("", ""));
            }
            String[] misString = aRR.split(McString.decode("", ""));
            sb.append(McString.decode("", ""));
            sb.append(misString[0]);
            sb.append(McString.decode("", ""));
            if (misString.length == 2) {
                // String.split with an empty pattern gives one element per character, so a second
                // piece of three characters adds three wrapped entries; i is reset after the loop
                // for the next part.
                String[] pChar = misString[1].split("");
                sb.append(McString.decode("", ""));
                while (i < pChar.length) {
                    if (i > 0) {
                        sb.append(McString.decode("", ""));
                    }
                    sb.append(McString.decode("", ""));
                    sb.append(pChar[i]);
                    sb.append(McString.decode("", ""));
                    i += 1;
                }
                i = 0;
                sb.append(McString.decode("", ""));
            }
        }
        // 12000 is only the initial capacity; more rows still fit.
        ArrayList arrayList = new ArrayList(12000);
        try {
            openDatabase();
            if (this.mDatabase.isOpen()) {
                // The built text is appended to a fixed query prefix and run without bound
                // arguments.
                Cursor findQ = this.mDatabase.rawQuery(McString.decode("", "") + sb, new String[0]);
                while (findQ.moveToNext()) {
                    arrayList.add(findQ.getString(0));
                }
                findQ.close();
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(TAG, McString.decode("", "") + e.getMessage());
        } finally {
            // Runs even when the query fails, balancing the openDatabase above.
            scheduleClose();
        }
        return arrayList;
    }

    /**
     * Looks up every string of a two-level map: outer keys are categories, and each value maps a
     * group key to a list of search strings. Each string is queried with three argument forms, and
     * each row with a blob becomes a SearchWordBean stored under a fixed prefix plus the group
     * key, so results from different strings of the same group share one list.
     */
    public HashMap queryWordsByIndex(HashMap wordMap) {
        Cursor findQ = null;
        openDatabase();
        HashMap hashMapL = new HashMap();
        try {
            for (Map.Entry next : (Set<Map.Entry>) wordMap.entrySet()) {
                for (Map.Entry subEntry2 : (Set<Map.Entry>) ((HashMap) next.getValue()).entrySet()) {
                    Iterator it2 = ((ArrayList) subEntry2.getValue()).iterator();
                    while (it2.hasNext()) {
                        String str = (String) it2.next();
                        findQ = this.mDatabase.query(McString.decode("", ""),
                                null, McString.decode("", ""), new String[]{str,
                                        str + McString.decode("", ""), McString.decode("", "") + str + McString.decode("", "")},
                                null, null, null);
                        while (findQ.moveToNext()) {
                            byte[] blob = findQ.getBlob(findQ.getColumnIndexOrThrow(McString.decode("", "")));
                            if (blob != null) {
                                WordBean detailBean = parseDetail(blob);
                                if (detailBean == null) {
                                    detailBean = new WordBean();
                                }
                                detailBean.setW(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                                detailBean.setTag(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                                detailBean.setT(extractTags(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", "")))));
                                detailBean.setId(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                                // Rows are dropped when ExplainHighlighter.getCategory(bean) !=
                                // the outer key, unless the search string equals one fixed value;
                                // the display text is built only for rows that pass.
                                if (!McString.decode("", "").equals(str) && ExplainHighlighter.getCategory(detailBean) != next.getKey()) {
                                    continue;
                                }
                                detailBean.setE(DictStringUtils.toDisplayText(detailBean));
                                String str2 = McString.decode("", "") + ((String) subEntry2.getKey());
                                // Creates the group's list on first use; putting it back each time
                                // stores the same list object again.
                                ArrayList arrayList = (ArrayList) hashMapL.get(str2);
                                if (arrayList == null) {
                                    arrayList = new ArrayList();
                                }
                                arrayList.add(new SearchWordBean(detailBean));
                                hashMapL.put(str2, arrayList);
                            }
                        }
                        // Each string's cursor is closed before the next query; the finally block
                        // closes the last one again.
                        findQ.close();
                    }
                }
            }
            if (findQ != null) {
                findQ.close();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (findQ != null) {
                findQ.close();
            }
            scheduleClose();
        }
        return hashMapL;
    }

    /**
     * Looks up the given keys in one query and returns a map from each row's first column to its
     * second, leaving out rows where they are equal. As a side effect it appends to outList every
     * first-column value whose grouping key was already seen: rows (x, k), (y, k), (z, k) add y
     * and z but not x.
     */
    public HashMap loadAlternateForms(List inList, List outList) {
        HashMap<String, String> subHashMap = new HashMap();
        Cursor findQ = null;
        try {
            openDatabase();
            if (mDatabase.isOpen()) {
                StringBuilder substitutedKeys1 = new StringBuilder(McString.decode("", ""));
                Iterator it2 = inList.iterator();
                while (it2.hasNext()) {
                    String ignoreQuote = (String) it2.next();
                    // Empty keys and keys containing a fixed marker are left out of the query
                    // text.
                    if (!TextUtils.isEmpty(ignoreQuote) && !ignoreQuote.contains(McString.decode("", ""))) {
                        substitutedKeys1.append(McString.decode("", ""));
                        substitutedKeys1.append(ignoreQuote);
                        substitutedKeys1.append(McString.decode("", ""));
                    }
                }
                // The query runs only when the built text ends with a comma; that comma is removed
                // and the closing text appended. Otherwise nothing is queried and an empty map is
                // returned.
                if (substitutedKeys1.charAt(substitutedKeys1.length() - 1) == ',') {
                    substitutedKeys1.deleteCharAt(substitutedKeys1.length() - 1);
                    StringBuilder append = substitutedKeys1.append(McString.decode("", ""));
                    HashMap hashMap2 = new HashMap();
                    findQ = this.mDatabase.rawQuery(append.toString(), null);
                    while (findQ.moveToNext()) {
                        String string = findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", "")));
                        String string2 = findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", "")));
                        if (!string.equals(string2)) {
                            subHashMap.put(string, string2);
                        }
                        // Only the part before the marker is used as the grouping key, so
                        // second-column values differing only after it fall into one group.
                        if (string2.contains(McString.decode("", ""))) {
                            string2 = string2.substring(0, string2.indexOf(McString.decode("", "")));
                        }
                        List arrayList = (List) hashMap2.get(string2);
                        if (arrayList == null) {
                            arrayList = new ArrayList();
                        }
                        arrayList.add(string);
                        if (arrayList.size() > 1) {
                            outList.add(string);
                        }
                        hashMap2.put(string2, arrayList);
                    }
                }
            }
            if (findQ != null) {
                findQ.close();
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(TAG, McString.decode("", "") + e.getMessage());
        } finally {
            if (findQ != null) {
                findQ.close();
            }
            scheduleClose();
        }
        return subHashMap;
    }

    /**
     * Converts word with DictStringUtils.toNewWordId and reads the base bean of the matching row.
     * No row or a null blob returns an empty new WordBaseBean, while a blob that fails to parse
     * returns null.
     */
    public final WordBaseBean findBaseBean(String word) {
        Cursor findQ = null;
        openDatabase();
        WordBaseBean objL = new WordBaseBean();
        try {
            byte[] blob;
            String[] strKeys = new String[]{DictStringUtils.toNewWordId(word)};
            findQ = this.mDatabase.query(McString.decode("", ""), null, McString.decode("", ""), strKeys, null, null, null);
            if (findQ.moveToNext() && (blob = findQ.getBlob(findQ.getColumnIndexOrThrow(McString.decode("", "")))) != null) {
                objL = parseBaseBean(blob);
            }
            if (findQ != null) {
                findQ.close();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (findQ != null) {
                findQ.close();
            }
            scheduleClose();
        }
        return objL;
    }

    /**
     * Returns the first column of the first row matching keys, or keys itself when there is no
     * row, the connection is closed or the query fails. The early return inside try still runs the
     * finally block, which closes the cursor and schedules the release.
     */
    public String resolveWordId(String keys) {
        Cursor findQ = null;
        try {
            openDatabase();
            if (this.mDatabase.isOpen() && (findQ = this.mDatabase.query(McString.decode("", ""),
                    new String[]{McString.decode("", "")}, McString.decode("", ""),
                    new String[]{keys}, null, null, null)).moveToNext()) {
                return findQ.getString(0);
            }
            if (findQ != null) {
                findQ.close();
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(TAG, McString.decode("", "") + e.getMessage());
        } finally {
            if (findQ != null) {
                findQ.close();
            }
            scheduleClose();
        }
        return keys;
    }

    /**
     * Binds the normalized word twice, as is and with a fixed suffix, and returns the integer in
     * column 0 of the first row; no row or an error gives 0.
     */
    public int countWordMatches(String word) {
        Cursor findQ = null;
        openDatabase();
        try {
            findQ = this.mDatabase.query(McString.decode("", ""),
                    new String[]{McString.decode("", "")},
                    McString.decode("", ""),
                    new String[]{normalizeKey(word), normalizeKey(word) + McString.decode("", "")}, null, null, null);
            if (findQ.moveToNext()) {
                return findQ.getInt(0);
            }
            if (findQ != null) {
                findQ.close();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (findQ != null) {
                findQ.close();
            }
            scheduleClose();
        }
        return 0;
    }

    /**
     * Finds one detail entry in up to three queries. The first binds the normalized word in three
     * forms with an ordering and a limit; only when it returns no row at all is the word split on
     * a separator and retried, first with the pieces themselves and then with two pattern forms
     * per piece. A row found with a null blob in the first query ends the search with an empty
     * bean.
     */
    public WordDetailBean findWordDetail(String word, long mWordType) {
        Cursor findQ = null;
        byte[] blob = null;
        this.openDatabase();
        WordDetailBean objL = new WordDetailBean();
        try {
            findQ = this.mDatabase.query(McString.decode("", ""), null, McString.decode("", ""), new String[]
                            {normalizeKey(word), normalizeKey(word) + McString.decode("", ""),
                                    McString.decode("", "") + normalizeKey(word) + McString.decode("", "")},
                    null, null, McString.decode("", ""), McString.decode("", ""));
            if (findQ.moveToNext()) {
                blob = findQ.getBlob(findQ.getColumnIndexOrThrow(McString.decode("", "")));
            } else {
                findQ.close();
                // A word that does not split into more than one piece skips both fallbacks, so
                // blob stays null and an empty bean is returned.
                String[] split = word.split(McString.decode("", ""));
                if (split.length > 1) {
                    // One clause per piece, with different text after the last one, so n pieces
                    // bind n arguments.
                    StringBuilder sb = new StringBuilder(McString.decode("", ""));
                    int i = 0;
                    int i2 = 0;
                    while (i2 < split.length) {
                        if (i2 != split.length - 1) {
                            sb.append(McString.decode("", ""));
                        } else {
                            sb.append(McString.decode("", ""));
                        }
                        // A fixed pattern is stripped from each piece before it is bound.
                        split[i2] = split[i2].replaceAll(McString.decode("", ""), "");
                        i2++;
                    }
                    findQ = this.mDatabase.query(McString.decode("", ""), null, sb.toString(), split, null, null, McString.decode("", ""));
                    // Stops at the first row with a non-null blob; the break leaves the cursor on
                    // that row so the fields read below belong to the same entry.
                    while (true) {
                        if (findQ.moveToNext()) {
                            byte[] blob2 = findQ.getBlob(findQ.getColumnIndexOrThrow(McString.decode("", "")));
                            if (blob2 != null) {
                                blob = blob2;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (blob == null) {
                        findQ.close();
                        StringBuilder sb2 = new StringBuilder(McString.decode("", ""));
                        // Two arguments per piece: for 3 pieces the array has 6 slots, and i steps
                        // 0, 2, 4 so piece k fills slots 2k and 2k+1.
                        String[] strArr = new String[(split.length * 2)];
                        for (int i3 = 0; i3 < split.length; i3++) {
                            if (i3 != split.length - 1) {
                                sb2.append(McString.decode("", ""));
                                sb2.append(McString.decode("", ""));
                            } else {
                                sb2.append(McString.decode("", ""));
                                sb2.append(McString.decode("", ""));
                            }
                            strArr[i] = normalizeKey(split[i3]) + McString.decode("", "");
                            strArr[i + 1] = McString.decode("", "") + normalizeKey(split[i3]) + McString.decode("", "");
                            i += 2;
                        }
                        findQ = this.mDatabase.query(McString.decode("", ""), null, sb2.toString(), strArr, null, null, McString.decode("", ""));
                        while (true) {
                            if (!findQ.moveToNext()) {
                                break;
                            }
                            byte[] blob3 = findQ.getBlob(findQ.getColumnIndexOrThrow(McString.decode("", "")));
                            if (blob3 != null) {
                                blob = blob3;
                                break;
                            }
                        }
                    }
                }
            }
            // Id, tag, word and extracted labels are read from whatever row the cursor is on,
            // which is the row that supplied the blob; moving the cursor before this point would
            // mismatch them.
            if (blob != null) {
                objL = parseDetail(blob);
                if (objL == null) {
                    objL = new WordDetailBean();
                }
                objL.setId(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                objL.setTag(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                objL.setW(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                objL.setT(extractTags(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", "")))));
                objL.setExplainList(DictStringUtils.buildDetailItems(objL));
            }
            findQ.close();
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (findQ != null) {
                findQ.close();
            }
            scheduleClose();
        }
        return objL;
    }

    /**
     * Reads the single row whose id equals toNewWordId(key); the bean's id is set from that
     * converted key rather than from a column. No row, a null blob or a failed parse all leave an
     * empty bean.
     */
    public WordDetailBean findWordDetailByKey(String key, long mWordId) {
        Cursor findQ = null;
        openDatabase();
        WordDetailBean objL = new WordDetailBean();
        try {
            String[] keyArr = new String[]{DictStringUtils.toNewWordId(key)};
            findQ = this.mDatabase.query(McString.decode("", ""), null, McString.decode("", ""), keyArr, null, null, null);
            if (findQ.moveToNext()) {
                byte[] blob = findQ.getBlob(findQ.getColumnIndexOrThrow(McString.decode("", "")));
                if (blob != null) {
                    objL = parseDetail(blob);
                    if (objL == null) {
                        objL = new WordDetailBean();
                    }
                    objL.setId(keyArr[0]);
                    objL.setW(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                    objL.setTag(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                    objL.setT(extractTags(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", "")))));
                    objL.setExplainList(DictStringUtils.buildDetailItems(objL));
                }
            }
            if (findQ != null) {
                findQ.close();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (findQ != null) {
                findQ.close();
            }
            scheduleClose();
        }
        return objL;
    }

    /**
     * Id lookup without explanation lists; see queryWordDetails.
     */
    public ArrayList queryWordsByIds(String[] keys, boolean sortQ) {
        return queryWordDetails(keys, sortQ, false);
    }

    /**
     * Loads every row whose id is among keys, converting each key with toNewWordId in place, so
     * the caller's array holds the converted ids afterwards. With loadE the explanation list is
     * built, otherwise the E field is cleared.
     */
    public ArrayList queryWordDetails(String[] keys, boolean sortQ, boolean loadE) {
        Cursor findQ = null;
        openDatabase();
        ArrayList residents = new ArrayList();
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(McString.decode("", ""));
            // One placeholder fragment per key, bound in key order; deleteCharAt then removes the
            // last character of the final fragment before the closing text is added.
            for (int i = 0; i < keys.length; i++) {
                sb.append(McString.decode("", ""));
                keys[i] = DictStringUtils.toNewWordId(keys[i]);
            }
            sb.deleteCharAt(sb.length() - 1);
            sb.append(McString.decode("", ""));
            findQ = this.mDatabase.query(McString.decode("", ""), null, sb.toString(), keys, null, null, null);
            while (findQ.moveToNext()) {
                byte[] blob = findQ.getBlob(findQ.getColumnIndexOrThrow(McString.decode("", "")));
                if (blob != null) {
                    WordDetailBean detailBean = parseDetail(blob);
                    if (detailBean == null) {
                        detailBean = new WordDetailBean();
                    }
                    detailBean.setId(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                    detailBean.setW(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                    detailBean.setTag(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                    detailBean.setT(extractTags(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", "")))));
                    if (loadE) {
                        detailBean.setExplainList(DictStringUtils.buildDetailItems(detailBean));
                    } else {
                        detailBean.setE(null);
                    }
                    residents.add(detailBean);
                }
            }
            // sortQ puts results in the order of keys by searching for a probe bean that carries
            // only the id; keys with no row are skipped and a key listed twice yields the same
            // bean twice. Without sortQ the list is shuffled into random order.
            if (sortQ) {
                ArrayList<WordDetailBean> tmpList = new ArrayList<>(residents.size());
                WordBean objS2 = new WordDetailBean();
                for (int i = 0; i < keys.length; i++) {
                    objS2.setId(keys[i]);
                    int iIndexOf = residents.indexOf(objS2);
                    if (iIndexOf >= 0) {
                        tmpList.add((WordDetailBean) residents.get(iIndexOf));
                    }
                }
                residents = tmpList;
            } else {
                Collections.shuffle(residents);
            }
            findQ.close();
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (findQ != null) {
                findQ.close();
            }
            scheduleClose();
        }
        return residents;
    }

    /**
     * Word or id lookup that keeps the caller's order; see queryWordList.
     */
    public ArrayList queryWordListOrdered(String[] idArray, boolean loadE) {
        return queryWordList(idArray, true, loadE);
    }

    /**
     * Returns an empty list for a null or empty array. If the first element is all digits the
     * whole array is treated as ids and handed to queryWordDetails; otherwise the array is bound
     * into one query, and each returned bean's word is removed from hashList, leaving the
     * requested words that produced no row.
     */
    public ArrayList queryWordList(String[] idArray, boolean sortQ, boolean loadE) {
        ArrayList residents = new ArrayList();
        if (idArray != null && idArray.length > 0) {
            if (TextUtils.isDigitsOnly(idArray[0])) {
                return queryWordDetails(idArray, sortQ, loadE);
            }
            openDatabase();
            Cursor findQ = null;
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(McString.decode("", ""));
                List hashList = new ArrayList();
                for (int i = 0; i < idArray.length; i++) {
                    sb.append(McString.decode("", ""));
                    hashList.add(idArray[i]);
                }
                sb.deleteCharAt(sb.length() - 1);
                sb.append(McString.decode("", ""));
                findQ = this.mDatabase.query(McString.decode("", ""), null, sb.toString(), idArray, null, null, null);
                while (findQ.moveToNext()) {
                    byte[] blob = findQ.getBlob(findQ.getColumnIndexOrThrow(McString.decode("", "")));
                    if (blob != null) {
                        WordDetailBean detailBean = parseDetail(blob);
                        if (detailBean == null) {
                            detailBean = new WordDetailBean();
                        }
                        detailBean.setId(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                        detailBean.setW(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                        detailBean.setTag(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                        detailBean.setT(extractTags(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", "")))));
                        if (loadE) {
                            detailBean.setExplainList(DictStringUtils.buildDetailItems(detailBean));
                        } else {
                            detailBean.setE(null);
                        }
                        residents.add(detailBean);
                        // List.remove(Object) removes one occurrence, so a word requested twice
                        // and returned once still counts as missing once.
                        hashList.remove(detailBean.getW());
                    }
                }
                if (sortQ) {
                    ArrayList tmpList = new ArrayList(residents.size());
                    for (int i = 0; i < idArray.length; i++) {
                        // The ordering probe is a bean built from the requested word.
                        int iIndexOf = residents.indexOf(new WordDetailBean(idArray[i]));
                        if (iIndexOf >= 0) {
                            tmpList.add((WordDetailBean) residents.get(iIndexOf));
                        }
                    }
                    residents = tmpList;
                } else {
                    Collections.shuffle(residents);
                }
                // words that were asked for but not found
                if (hashList.size() > 0) {
                    // Only the first missing word is logged. The first time words go missing the
                    // word data is reset and a preference flag set; once the flag is set, later
                    // misses pass the full list to handleMissingWords instead.
                    Logger2.error(TAG, McString.decode("", "") + ((String) hashList.get(0)));
                    if (!PreferenceStore.getInstance().getBoolean(McString.decode("", ""), false)) {
                        DatabaseUtils.getInstance().resetWordData();
                        PreferenceStore.getInstance().putBoolean(McString.decode("", ""), true);
                    } else {
                        DatabaseUtils.getInstance().handleMissingWords(hashList);
                    }
                }
            } catch (Exception e) {
                Logger2.logException(e);
            } finally {
                if (findQ != null) {
                    findQ.close();
                }
                scheduleClose();
            }
        }
        return residents;
    }

    /**
     * Returns the display text of the first row for the normalized key, or an empty string when
     * there is no row, the blob is null or parsing fails.
     */
    public String getExplanation(String keys, int position) {
        Cursor findQ = null;
        openDatabase();
        try {
            findQ = this.mDatabase.query(McString.decode("", ""), null,
                    McString.decode("", ""),
                    new String[]{normalizeKey(keys)}, null, null, null, McString.decode("", ""));
            if (findQ.moveToNext()) {
                byte[] blob = findQ.getBlob(findQ.getColumnIndexOrThrow(McString.decode("", "")));
                if (blob != null) {
                    WordDetailBean detailBean = parseDetail(blob);
                    if (detailBean != null) {
                        return DictStringUtils.toDisplayText(detailBean);
                    }
                }
            }
            if (findQ != null) {
                findQ.close();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (findQ != null) {
                findQ.close();
            }
            scheduleClose();
        }
        return "";
    }

    /**
     * Cuts keys at the first fixed marker, queries with it as the only argument and splits column
     * 0 of the first row on a separator. Wrapping Arrays.asList in a new ArrayList makes the
     * result resizable; an empty list is returned when nothing matches.
     */
    public ArrayList loadTokens(String keys) {
        Cursor findQ = null;
        try {
            openDatabase();
            if (mDatabase.isOpen()) {
                if (keys.contains(McString.decode("", ""))) {
                    keys = keys.substring(0, keys.indexOf(McString.decode("", "")));
                }
                findQ = mDatabase.rawQuery(McString.decode("", ""), new String[]{keys});
                if (findQ.moveToNext()) {
                    ArrayList arrayList = new ArrayList(Arrays.asList(findQ.getString(0).split(McString.decode("", ""))));
                    findQ.close();
                    return arrayList;
                }
                if (findQ != null) {
                    findQ.close();
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(TAG, McString.decode("", "") + e.getMessage());
        } finally {
            if (findQ != null) {
                findQ.close();
            }
            scheduleClose();
        }
        return new ArrayList();
    }

    /**
     * Formats one row of at least 12 slots into a line, passing every slot through
     * AppFileUtils.escapeCsv, and adds it to list3. With isRaw the row is first split and
     * normalized, then slot 6 is cleared when it only repeats slot 0 or slot 1.
     */
    public final void appendRow(List list3, String[] mArray, boolean isRaw) {
        if (isRaw) {
            splitHeadword(mArray);
            normalizeFields(mArray);
            if (!TextUtils.isEmpty(mArray[6]) && (!TextUtils.isEmpty(mArray[0]) || !TextUtils.isEmpty(mArray[1]))) {
                // When slot 6 ends with a closing mark, its last character is ignored in the
                // comparison.
                if (DictStringUtils.endsWithClosingMark(mArray[6])) {
                    if (mArray[6].substring(0, mArray[6].length() - 1).equals(mArray[0])) {
                        mArray[6] = "";
                    } else if (mArray[6].substring(0, mArray[6].length() - 1).equals(mArray[1])) {
                        mArray[6] = "";
                    }
                } else if (mArray[6].equals(mArray[0])) {
                    mArray[6] = "";
                } else if (mArray[6].equals(mArray[1])) {
                    mArray[6] = "";
                }
            }
        }
        String str1 = String.format(McString.decode("", ""),
                AppFileUtils.escapeCsv(mArray[0]), AppFileUtils.escapeCsv(mArray[1]), AppFileUtils.escapeCsv(mArray[2]), AppFileUtils.escapeCsv(mArray[3]), AppFileUtils.escapeCsv(mArray[4]),
                AppFileUtils.escapeCsv(mArray[5]), AppFileUtils.escapeCsv(mArray[6]), AppFileUtils.escapeCsv(mArray[7]), AppFileUtils.escapeCsv(mArray[8]),
                AppFileUtils.escapeCsv(mArray[9]), AppFileUtils.escapeCsv(mArray[10]), AppFileUtils.escapeCsv(mArray[11]));

        // Lines no longer than a fixed reference string are not added.
        if (str1.length() > McString.decode("", "").length()) {
            list3.add(str1);
        }
    }

    /**
     * Called once per detail row; returns the new value of isFirst for the caller to keep. On the
     * first call it normalizes both the header s2 and the detail mArray in place, then emits one
     * merged line or, when mergeFields reports a clash, the header and the detail as two lines.
     * Later calls emit the detail alone through appendRow's raw path.
     */
    public final boolean mergeRow(List list3, String[] mArray, boolean isFirst, String[] s2) {
        if (isFirst) {
            // splitHeadword runs before normalizeFields because it may fill slot 5, which
            // normalizeFields reads.
            splitHeadword(s2);
            normalizeFields(s2);
            splitHeadword(mArray);
            normalizeFields(mArray);
            String[] newString = mergeFields(s2, mArray);
            if (newString == null) {
                appendRow(list3, s2, false);
                appendRow(list3, mArray, false);
            } else {
                appendRow(list3, newString, false);
            }
            isFirst = false;
        } else {
            appendRow(list3, mArray, true);
        }
        return isFirst;
    }

    /**
     * Returns false without querying when DictStringUtils.containsNonJapanese is false for the
     * word; otherwise cuts the word at a fixed marker and reports whether the query returns any
     * row.
     */
    public boolean containsWord(String word) {
        if (!DictStringUtils.containsNonJapanese(word)) {
            return false;
        }
        Cursor cursor = null;
        try {
            this.openDatabase();
            if (this.mDatabase.isOpen()) {
                if (word.contains(McString.decode("", ""))) {
                    word = word.substring(0, word.indexOf(McString.decode("", "")));
                }
                cursor = this.mDatabase.rawQuery(McString.decode("", ""), new String[]{word});
                if (cursor.moveToNext()) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(TAG, McString.decode("", "") + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            scheduleClose();
        }
        return false;
    }

    /**
     * Counts one more user of the connection; only the call that moves the count from 0 to 1
     * creates the helper with version 669, opens the writable connection, stores its version and
     * runs ensureSchema. Other callers get the existing connection, and every call must be matched
     * by one scheduleClose.
     */
    public SQLiteDatabase openDatabase() {
        synchronized (WordDatabase.class) {
            if (openCount.incrementAndGet() == 1) {
                // database is assigned before getWritableDatabase so that checkSchema, which calls
                // database.restoreVersion, finds it set if onMigrate runs during the open.
                database = new EncryptedDatabaseHelper(App.getInstance2(), DB_NAME, null, 669, this);
                mDatabase = database.getWritableDatabase();
                PreferenceStore.getInstance().putInt(DB_VERSION_KEY, mDatabase.getVersion());
                ensureSchema(mDatabase);
            }
        }
        return mDatabase;
    }

    /**
     * Logs the old version and stores it in preferences, repairs columns with checkSchema, then
     * calls ensureSchema, which returns at once when the stored index version is already 669.
     */
    @Override
    public void onMigrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.debug(TAG, McString.decode("", "") + oldVersion);
        PreferenceStore.getInstance().putInt(McString.decode("", ""), oldVersion);
        checkSchema(db);
        ensureSchema(db);
    }

    /**
     * Finds suggestions sharing a prefix with word: the prefix drops the last length characters
     * but keeps at least one, so a 5-character word with length 2 uses 3 characters and with
     * length 10 uses 1. Rows whose key contains the word between fixed markers are skipped; every
     * other row becomes a TipsFactBean with its parsed detail. An empty word makes substring
     * throw, which is logged and leaves an empty list.
     */
    public ArrayList searchTips(String word, int length) {
        ArrayList wordList = new ArrayList();
        Cursor cursor = null;
        try {
            this.openDatabase();
            cursor = this.mDatabase.query(McString.decode("", ""),
                    new String[]{McString.decode("", ""), McString.decode("", "")},
                    McString.decode("", ""),
                    new String[]{McString.decode("", "") + word.substring(0, Math.max(1, word.length() - length)) + McString.decode("", "")},
                    null, null, null, McString.decode("", ""));
            while (cursor.moveToNext()) {
                String wordKey = cursor.getString(0);
                if (!wordKey.contains(McString.decode("", "") + word + McString.decode("", ""))) {
                    wordList.add(new TipsFactBean(wordKey, parseDetailWord(cursor.getBlob(cursor.getColumnIndexOrThrow(McString.decode("", ""))), wordKey)));
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            scheduleClose();
        }
        return wordList;
    }

    /**
     * Same prefix rule as searchTips but with an ordering, and returns at most six parsed beans: i
     * is checked after each add, so the break comes on the sixth one, at i = 5. Entries can be
     * null when a blob fails to parse.
     */
    public ArrayList searchTipsLimited(String word, int len) {
        Cursor query = null;
        ArrayList beans = new ArrayList();
        try {
            this.openDatabase();
            query = this.mDatabase.query(McString.decode("", ""),
                    new String[]{McString.decode("", ""), McString.decode("", "")},
                    McString.decode("", ""),
                    new String[]{McString.decode("", "") + word.substring(0, Math.max(1, word.length() - len)) + McString.decode("", "")},
                    null, null, McString.decode("", ""), McString.decode("", ""));
            int i = 0;
            while (query.moveToNext()) {
                String key = query.getString(0);
                if (!key.contains(McString.decode("", "") + word + McString.decode("", ""))) {
                    beans.add(parseDetailWord(query.getBlob(query.getColumnIndexOrThrow(McString.decode("", ""))), key));
                    if (i >= 5) {
                        break;
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (query != null) {
                query.close();
            }
            scheduleClose();
        }
        return beans;
    }

    /**
     * Checks three columns in order. If either of the first two is missing, the helper's
     * restoreVersion is called and the connection reopened, replacing mDatabase; only when both
     * exist and the third is missing are four fixed statements run on ldb. The version is logged
     * after a check that did not throw.
     */
    public final void checkSchema(SQLiteDatabase ldb) {
        try {
            if (!hasColumn(ldb, McString.decode("", ""), McString.decode("", ""))) {
                database.restoreVersion();
                mDatabase = database.getWritableDatabase();
            } else if (!hasColumn(ldb, McString.decode("", ""), McString.decode("", ""))) {
                database.restoreVersion();
                mDatabase = database.getWritableDatabase();
            } else if (!hasColumn(ldb, McString.decode("", ""), McString.decode("", ""))) {
                ldb.execSQL(McString.decode("", ""));
                ldb.execSQL(McString.decode("", ""));
                ldb.execSQL(McString.decode("", ""));
                ldb.execSQL(McString.decode("", ""));
            }
            Logger2.debug(TAG, McString.decode("", "") + ldb.getVersion() + McString.decode("", ""));
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    // Creates the indexes once; the stored index version skips this on later opens.
    public final void ensureSchema(SQLiteDatabase db) {
        PreferenceStore store = PreferenceStore.getInstance();
        // 669 is the same value openDatabase passes to the helper as the database version.
        if (store.getInt(INDEX_VERSION_KEY, 0).intValue() == 669) {
            return;
        }
        try {
            // If any statement throws, the version is not stored, so the whole set is tried again
            // on the next first open.
            for (int i = 0; i < INDEX_SQLS.length; i++) {
                db.rawQuery(INDEX_SQLS[i], null);
            }
            PreferenceStore.getInstance().putInt(INDEX_VERSION_KEY, 669);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Runs searchWordsInternal with a limit of 120 and the full multi-stage path; wordType lands
     * in its length parameter, which only the final retry uses.
     */
    public ArrayList searchWords(String word, int wordType) {
        return searchWordsInternal(word, wordType, 120, false);
    }

    /**
     * Runs one fixed statement on the shared connection; failures are logged, not thrown.
     */
    public void clearWordTable() {
        try {
            openDatabase();
            this.mDatabase.execSQL(McString.decode("", ""));
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            scheduleClose();
        }
    }

    /**
     * Collects search results in stages until srhwd is reached, each stage binding the normalized
     * word in one or more forms; length is only forwarded to the final retry. Results are
     * SearchWordBean entries with the E field cleared, and with isShortKeyboard only the first row
     * of a single query is returned.
     */
    public ArrayList searchWordsInternal(String word, int length, int srhwd, boolean isShortKeyboard) {
        this.openDatabase();
        ArrayList wordList56 = new ArrayList();
        Cursor query = null;
        try {
            // Only the first row is read, so the limit of srhwd rows never yields more than one
            // result; the return still runs the finally block.
            if (isShortKeyboard) {
                query = this.mDatabase.query(McString.decode("", ""),
                        null, McString.decode("", ""),
                        new String[]{normalizeKey(word), normalizeKey(word) + McString.decode("", ""), McString.decode("", "") + normalizeKey(word) + McString.decode("", "")},
                        null, null, McString.decode("", ""), String.valueOf(srhwd));
                if (query.moveToNext()) {
                    byte[] blob = query.getBlob(query.getColumnIndexOrThrow(McString.decode("", "")));
                    if (blob != null) {
                        WordBean detailBean = parseDetail(blob);
                        if (detailBean == null) {
                            detailBean = new WordBean();
                        }
                        detailBean.setW(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                        detailBean.setId(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                        detailBean.setTag(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                        detailBean.setT(extractTags(query.getString(query.getColumnIndexOrThrow(McString.decode("", "")))));
                        detailBean.setE(null);
                        wordList56.add(new SearchWordBean(detailBean));
                    }
                }
                query.close();
                return wordList56;
            }
            // Stage one binds two argument forms, is limited to srhwd rows, and keeps every row.
            query = this.mDatabase.query(McString.decode("", ""),
                    null, McString.decode("", ""),
                    new String[]{normalizeKey(word) + McString.decode("", ""),
                            McString.decode("", "") + normalizeKey(word) + McString.decode("", "")},
                    null, null, McString.decode("", ""), String.valueOf(srhwd));
            while (query.moveToNext()) {
                byte[] blob = query.getBlob(query.getColumnIndexOrThrow(McString.decode("", "")));
                if (blob != null) {
                    WordBean detailBean2 = parseDetail(blob);
                    if (detailBean2 == null) {
                        detailBean2 = new WordBean();
                    }
                    detailBean2.setW(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                    detailBean2.setId(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                    detailBean2.setTag(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                    detailBean2.setT(extractTags(query.getString(query.getColumnIndexOrThrow(McString.decode("", "")))));
                    detailBean2.setE(null);
                    wordList56.add(new SearchWordBean(detailBean2));
                }
            }
            // Stage two runs only when stage one found nothing, retrying with hiragana and
            // katakana forms of the key.
            if (wordList56.size() == 0) {
                query.close();
                query = this.mDatabase.query(McString.decode("", ""),
                        null, McString.decode("", ""),
                        new String[]{DictStringUtils.toHiraganaText(normalizeKey(word)) + McString.decode("", ""),
                                McString.decode("", "") + DictStringUtils.toHiraganaText(normalizeKey(word)) + McString.decode("", ""),
                                DictStringUtils.toKatakanaText(normalizeKey(word)) + McString.decode("", "")},
                        null, null, McString.decode("", ""), String.valueOf(srhwd));
                while (query.moveToNext()) {
                    byte[] blob2 = query.getBlob(query.getColumnIndexOrThrow(McString.decode("", "")));
                    if (blob2 != null) {
                        WordBean detailBean3 = parseDetail(blob2);
                        if (detailBean3 == null) {
                            detailBean3 = new WordBean();
                        }
                        detailBean3.setW(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                        detailBean3.setTag(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                        detailBean3.setT(extractTags(query.getString(query.getColumnIndexOrThrow(McString.decode("", "")))));
                        detailBean3.setId(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                        detailBean3.setE(null);
                        wordList56.add(new SearchWordBean(detailBean3));
                    }
                }
            }
            // Stage three fills up toward srhwd: a single-pattern query first, and if it adds
            // nothing new, hiragana and then katakana forms, both run and both kept. Beans already
            // in the main list are skipped through indexOf, so SearchWordBean equality decides
            // what counts as a duplicate.
            if (wordList56.size() < srhwd) {
                ArrayList tipsList = new ArrayList();
                query.close();
                query = this.mDatabase.query(McString.decode("", ""),
                        null, McString.decode("", ""),
                        new String[]{McString.decode("", "") + normalizeKey(word) + McString.decode("", "")},
                        null, null, null, String.valueOf(srhwd));
                while (query.moveToNext()) {
                    byte[] blob = query.getBlob(query.getColumnIndexOrThrow(McString.decode("", "")));
                    if (blob != null) {
                        WordBean detailBean4 = parseDetail(blob);
                        if (detailBean4 == null) {
                            detailBean4 = new WordBean();
                        }
                        detailBean4.setW(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                        detailBean4.setId(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                        detailBean4.setTag(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                        detailBean4.setT(extractTags(query.getString(query.getColumnIndexOrThrow(McString.decode("", "")))));
                        detailBean4.setE(null);
                        SearchWordBean searchWordBean4 = new SearchWordBean(detailBean4);
                        if (wordList56.indexOf(searchWordBean4) == -1) {
                            tipsList.add(searchWordBean4);
                        }
                    }
                }
                if (tipsList.size() == 0) {
                    query.close();
                    query = this.mDatabase.query(McString.decode("", ""),
                            null, McString.decode("", ""),
                            new String[]{McString.decode("", "") + DictStringUtils.toHiraganaText(normalizeKey(word)) + McString.decode("", "")},
                            null, null, null, String.valueOf(srhwd));
                    while (query.moveToNext()) {
                        byte[] blob3 = query.getBlob(query.getColumnIndexOrThrow(McString.decode("", "")));
                        if (blob3 != null) {
                            WordBean detailBean5 = parseDetail(blob3);
                            if (detailBean5 == null) {
                                detailBean5 = new WordBean();
                            }
                            detailBean5.setW(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                            detailBean5.setId(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                            detailBean5.setTag(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                            detailBean5.setT(extractTags(query.getString(query.getColumnIndexOrThrow(McString.decode("", "")))));
                            detailBean5.setE(null);
                            SearchWordBean searchWordBean5 = new SearchWordBean(detailBean5);
                            if (wordList56.indexOf(searchWordBean5) == -1) {
                                tipsList.add(searchWordBean5);
                            }
                        }
                    }
                    query.close();
                    query = this.mDatabase.query(McString.decode("", ""),
                            null, McString.decode("", ""),
                            new String[]{McString.decode("", "") + DictStringUtils.toKatakanaText(normalizeKey(word)) + McString.decode("", "")},
                            null, null, null, String.valueOf(srhwd));
                    while (query.moveToNext()) {
                        byte[] blob4 = query.getBlob(query.getColumnIndexOrThrow(McString.decode("", "")));
                        if (blob4 != null) {
                            WordBean detailBean6 = parseDetail(blob4);
                            if (detailBean6 == null) {
                                detailBean6 = new WordBean();
                            }
                            detailBean6.setW(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                            detailBean6.setId(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                            detailBean6.setTag(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                            detailBean6.setT(extractTags(query.getString(query.getColumnIndexOrThrow(McString.decode("", "")))));
                            detailBean6.setE(null);
                            SearchWordBean searchWordBean6 = new SearchWordBean(detailBean6);
                            if (wordList56.indexOf(searchWordBean6) == -1) {
                                tipsList.add(searchWordBean6);
                            }
                        }
                    }
                }
                // shorter head words first
                Collections.sort(tipsList, new Comparator<SearchWordBean>() {
                    @Override
                    public int compare(SearchWordBean o1, SearchWordBean o2) {
                        // Compares the length of each word up to a fixed marker, or of the whole
                        // word without it: "ab" against "abcd" gives -2, so "ab" sorts first.
                        // Collections.sort is stable, so equal lengths keep query order.
                        int indexOf = o1.getWord().indexOf(McString.decode("", ""));
                        String str1 = indexOf == -1 ? o1.getWord() : o1.getWord().substring(0, indexOf);
                        int i = o2.getWord().indexOf(McString.decode("", ""));
                        return str1.length() - (i == -1 ? o2.getWord() : o2.getWord().substring(0, i)).length();
                    }
                });
                // Stage three results go after everything found earlier and are never interleaved
                // with it.
                wordList56.addAll(tipsList);
            }

            // Stage four runs when still short, with three pattern forms and twice the limit, so
            // srhwd 120 allows 240 rows; the total can therefore exceed srhwd, for example 100
            // earlier results plus 240. New beans are checked against the main list only, not
            // against each other.
            if (wordList56.size() < srhwd) {
                ArrayList tipsList2 = new ArrayList();
                query.close();
                query = this.mDatabase.query(McString.decode("", ""),
                        null, McString.decode("", ""),
                        new String[]{McString.decode("", "") + normalizeKey(word) + McString.decode("", ""),
                                McString.decode("", "") + DictStringUtils.toKatakanaText(normalizeKey(word)) + McString.decode("", ""),
                                McString.decode("", "") + DictStringUtils.toHiraganaText(normalizeKey(word)) + McString.decode("", "")},
                        null, null, null, String.valueOf(srhwd * 2));
                while (query.moveToNext()) {
                    byte[] blob5 = query.getBlob(query.getColumnIndexOrThrow(McString.decode("", "")));
                    if (blob5 != null) {
                        WordBean detailBean7 = parseDetail(blob5);
                        if (detailBean7 == null) {
                            detailBean7 = new WordBean();
                        }
                        detailBean7.setW(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                        detailBean7.setTag(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                        detailBean7.setT(extractTags(query.getString(query.getColumnIndexOrThrow(McString.decode("", "")))));
                        detailBean7.setId(query.getString(query.getColumnIndexOrThrow(McString.decode("", ""))));
                        detailBean7.setE(null);
                        SearchWordBean searchWordBean7 = new SearchWordBean(detailBean7);
                        if (wordList56.indexOf(searchWordBean7) == -1) {
                            tipsList2.add(searchWordBean7);
                        }
                    }
                }
                Collections.sort(tipsList2, new Comparator<SearchWordBean>() {
                    @Override
                    public int compare(SearchWordBean o1, SearchWordBean o2) {
                        int indexOf = o1.getWord().indexOf(McString.decode("", ""));
                        String str1 = indexOf == -1 ? o1.getWord() : o1.getWord().substring(0, indexOf);
                        int i = o2.getWord().indexOf(McString.decode("", ""));
                        return str1.length() - (i == -1 ? o2.getWord() : o2.getWord().substring(0, i)).length();
                    }
                });
                wordList56.addAll(tipsList2);
            }

            // When nothing was found and DictStringUtils.applyReplacementMap changes the word, the
            // replaced word is searched through searchWords, which uses the 120 limit and the full
            // path whatever srhwd and isShortKeyboard were.
            if (wordList56.size() == 0 && !DictStringUtils.applyReplacementMap(word).equals(word)) {
                wordList56.addAll(searchWords(DictStringUtils.applyReplacementMap(word).toString(), length));
            }
        } catch (Exception e5) {
            Logger2.logException(e5);
        } finally {
            if (query != null) {
                query.close();
            }
            scheduleClose();
        }
        return wordList56;
    }

    // Every openDatabase() is paired with a delayed release of the shared connection.
    public void scheduleClose() {
        // The release runs 30000 ms later on the background handler, so a burst of calls keeps one
        // connection open until 30 seconds after the last of them.
        BackgroundExecutor.getInstance().getHandler().postDelayed(closeTask, 30000L);
    }

    /**
     * Splits slot 9 into slots 9 and 10 when DictStringUtils finds secondary marks in it; a second
     * part starting with either of two fixed prefixes is moved to the front of slot 6 and slot 10
     * is cleared. The array needs at least 11 slots.
     */
    public final void splitPronunciationField(String[] fields) {
        if (!TextUtils.isEmpty(fields[9])) {
            String s8_ = fields[9];
            if (DictStringUtils.hasSecondaryMarks(s8_) || DictStringUtils.containsSecondaryMark(s8_)) {
                String[] rPi = DictStringUtils.splitSentenceText(s8_);
                fields[9] = rPi[0];
                fields[10] = rPi[1];
                if (!TextUtils.isEmpty(fields[10])) {
                    if (fields[10].startsWith(McString.decode("", ""))) {
                        if (!TextUtils.isEmpty(fields[6])) {
                            fields[6] = fields[10] + fields[6];
                        } else {
                            fields[6] = fields[10];
                        }
                        fields[10] = "";
                    } else if (fields[10].startsWith(McString.decode("", ""))) {
                        if (!TextUtils.isEmpty(fields[6])) {
                            fields[6] = fields[10] + fields[6];
                        } else {
                            fields[6] = fields[10];
                        }
                        fields[10] = "";
                    }
                }
            }
        }
    }

    /**
     * Normalizes slots 5 to 10 of a row in place. An empty slot 5 first takes slot 7's value and
     * slot 7 becomes null; then a slot 5 with secondary marks is split into slots 5 and 6,
     * overwriting slot 6, and the unsplit text is kept in slot 7 if that is empty, which after a
     * move from slot 7 it is. Slot 9 is handled last by splitPronunciationField.
     */
    public final void normalizeFields(String[] fields) {
        if (TextUtils.isEmpty(fields[5]) && !TextUtils.isEmpty(fields[7])) {
            fields[5] = fields[7];
            fields[7] = null;
        }

        if (!TextUtils.isEmpty(fields[5])) {
            if (DictStringUtils.hasSecondaryMarks(fields[5]) || DictStringUtils.containsSecondaryMark(fields[5])) {
                String s5 = fields[5];
                String[] meanings = DictStringUtils.splitSentenceSegments(s5);
                fields[5] = meanings[0];
                fields[6] = meanings[1];
                if (TextUtils.isEmpty(fields[7])) {
                    fields[7] = s5;
                }
            }
        }

        splitPronunciationField(fields);

    }

    /**
     * Splits slot 4 with splitReading; when two parts come back, slot 4 keeps the first and the
     * second goes to slot 5, alone when slot 5 is empty or on its own line in front of it unless
     * slot 5 already contains it.
     */
    public final void splitHeadword(String[] fields) {
        String[] rk = splitReading(fields[4]);
        if (rk.length == 2) {
            if (TextUtils.isEmpty(fields[5])) {
                fields[4] = rk[0];
                fields[5] = rk[1];
            } else {
                fields[4] = rk[0];
                if (!fields[5].contains(rk[1])) {
                    fields[5] = rk[1] + "\n" + fields[5];
                }
            }
        }

    }

    /**
     * Reads every row of a fixed query into WordTransferBean objects, hands the whole list to
     * DatabaseUtils.saveTransferWords, and only then runs a fixed statement; if saving throws,
     * that statement is skipped.
     */
    public void loadTransferList() {
        openDatabase();
        Cursor cursor = null;
        try {
            cursor = this.mDatabase.rawQuery(McString.decode("", ""), null);
            // 1024 is only the initial capacity.
            ArrayList arrayList = new ArrayList(1024);
            while (cursor.moveToNext()) {
                WordTransferBean wordTransferBean = new WordTransferBean();
                wordTransferBean.setIsDelete(cursor.getInt(cursor.getColumnIndexOrThrow(McString.decode("", ""))));
                wordTransferBean.setWord(cursor.getString(cursor.getColumnIndexOrThrow(McString.decode("", ""))));
                wordTransferBean.setWordType(cursor.getLong(cursor.getColumnIndexOrThrow(McString.decode("", ""))));
                wordTransferBean.setCategory(cursor.getString(cursor.getColumnIndexOrThrow(McString.decode("", ""))));
                wordTransferBean.setClientUpdateTime(cursor.getLong(cursor.getColumnIndexOrThrow(McString.decode("", ""))));
                wordTransferBean.setTrans(cursor.getString(cursor.getColumnIndexOrThrow(McString.decode("", ""))));
                arrayList.add(wordTransferBean);
            }
            DatabaseUtils.getInstance().saveTransferWords(arrayList);
            this.mDatabase.execSQL(McString.decode("", ""));
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            scheduleClose();
        }
    }

    /**
     * Builds the query text from a fixed prefix, wileURL, fixed text and jId, without bound
     * arguments, and returns the integer in column 0 of the first row; a closed connection, no row
     * or an error gives 0.
     */
    public int countWhere(String jId, String wileURL) {
        try {
            openDatabase();
            if (!mDatabase.isOpen()) {
                return 0;
            }
            Cursor findQ = mDatabase.rawQuery(McString.decode("", "") + wileURL + McString.decode("", "") + jId, new String[0]);
            int anInt = 0;
            if (findQ.moveToNext()) {
                anInt = findQ.getInt(0);
            }
            findQ.close();
            return anInt;
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(TAG, McString.decode("", "") + e.getMessage());
        } finally {
            scheduleClose();
        }
        return 0;

    }

    /**
     * Runs each non-empty statement of cMap inside one transaction and returns true once all
     * succeed. If any statement throws, setTransactionSuccessful is never reached, so
     * endTransaction in finally rolls back the earlier ones and false is returned.
     */
    public boolean deleteWordsBatch(ArrayList cMap) {
        try {
            openDatabase();
            this.mDatabase.beginTransaction();
            if (mDatabase.isOpen()) {
                for (int i = 0; i < cMap.size(); i++) {
                    if (!TextUtils.isEmpty((String) cMap.get(i))) {
                        this.mDatabase.execSQL((String) cMap.get(i));
                    }
                }
                this.mDatabase.setTransactionSuccessful();
                return true;
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(TAG, McString.decode("", "") + e.getMessage());
        } finally {
            // Ends the transaction only while one is active on an open connection, which covers
            // both the commit and the rollback path.
            if (this.mDatabase != null && mDatabase.isOpen() && this.mDatabase.inTransaction()) {
                this.mDatabase.endTransaction();
            }
            scheduleClose();
        }
        return false;
    }

    /**
     * Appends query to a fixed prefix and returns the integer in column 0 of the first row, or 0
     * when there is none or an error occurs.
     */
    public int countByQuery(String query) {
        Cursor cursor = null;
        try {
            this.openDatabase();
            if (this.mDatabase.isOpen()) {
                int hC = 0;
                cursor = this.mDatabase.rawQuery(McString.decode("", "") + query, new String[0]);
                if (cursor.moveToNext()) {
                    hC = cursor.getInt(0);
                }
                return hC;
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(TAG, McString.decode("", "") + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            scheduleClose();
        }
        return 0;
    }

    /**
     * Wraps the word in a resizable list so a single word follows the same path as a batch.
     */
    public void insertWord(String word) {
        insertWords(new ArrayList(Collections.singletonList(word)));
    }

    /**
     * Within one transaction, inserts a row per word with a second column set to 1, then runs one
     * statement binding every word as an argument; a further fixed statement runs only for batches
     * of more than one word.
     */
    public void insertWords(ArrayList cMap) {
        try {
            openDatabase();
            mDatabase.beginTransaction();
            if (mDatabase.isOpen()) {
                // One ContentValues is reused; each put replaces the previous word's values, so
                // each insert sees only the current word.
                ContentValues contentValues = new ContentValues();
                for (int i = 0; i < cMap.size(); i++) {
                    contentValues.put(McString.decode("", ""), ((String) cMap.get(i)));
                    contentValues.put(McString.decode("", ""), Integer.valueOf(1));
                    // Conflict mode 4 is the IGNORE algorithm in the Android SQLiteDatabase
                    // constants, so a conflicting row makes the insert a no-op rather than an
                    // error.
                    mDatabase.insertWithOnConflict(McString.decode("", ""), null, contentValues, 4);
                }
                StringBuilder buff = new StringBuilder(McString.decode("", ""));
                buff.append(1);
                buff.append(McString.decode("", ""));
                Object[] wordArgs = new Object[cMap.size()];
                for (int i = 0; i < cMap.size(); i++) {
                    buff.append("?,");
                    wordArgs[i] = (String) cMap.get(i);
                }
                // Replaces the trailing comma of the last placeholder: 3 words end in "?,?,?)"
                // with 3 bound arguments.
                buff.setCharAt(buff.length() - 1, ')');
                mDatabase.execSQL(buff.toString(), wordArgs);
                if (cMap.size() > 1) {
                    mDatabase.execSQL(McString.decode("", ""));
                }
            }
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(TAG, McString.decode("", "") + e.getMessage());
        } finally {
            // Commits if setTransactionSuccessful was reached, otherwise rolls back the whole
            // batch.
            mDatabase.endTransaction();
            scheduleClose();
        }
    }

    /**
     * With timestamp true, runs one fixed statement per word, binding the word, in a single
     * transaction; with false the words are inserted through insertWords instead.
     */
    public void updateWordList(ArrayList cMap, boolean timestamp) {
        if (timestamp) {
            try {
                openDatabase();
                if (mDatabase.isOpen()) {
                    mDatabase.beginTransaction();
                    for (String str : (ArrayList<String>) cMap) {
                        mDatabase.execSQL(McString.decode("", ""), new String[]{str});
                    }
                    mDatabase.setTransactionSuccessful();
                    mDatabase.endTransaction();
                }
            } catch (Exception e) {
                Logger2.logException(e);
                Logger2.error(TAG, McString.decode("", "") + e.getMessage());
            } finally {
                scheduleClose();
            }
        } else {
            insertWords(cMap);
        }
    }

    /**
     * Runs the given SQL statements (the manager's corrections of words) in one transaction.
     */
    public void updateWords(ArrayList<String> statements) {
        try {
            openDatabase();
            if (mDatabase.isOpen()) {
                mDatabase.beginTransaction();
                try {
                    for (String statement : statements) {
                        // Empty statements are skipped rather than executed.
                        if (!TextUtils.isEmpty(statement)) {
                            mDatabase.execSQL(statement);
                        }
                    }
                    mDatabase.setTransactionSuccessful();
                } finally {
                    // The inner finally ends the transaction even when a statement throws, so an
                    // error rolls back all earlier statements before the outer catch logs it.
                    mDatabase.endTransaction();
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            scheduleClose();
        }
    }

    /**
     * Deletes rows matching prm through a fixed table and where clause; errors are logged, not
     * thrown.
     */
    public void deleteWord(String prm) {
        openDatabase();
        try {
            mDatabase.delete(McString.decode("", ""), McString.decode("", ""), new String[]{prm});
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            scheduleClose();
        }
    }

    /**
     * isRemove runs a fixed statement with the word bound; otherwise the word is added through
     * insertWord and so follows the insertWords path.
     */
    public void toggleWord(String word, boolean isRemove) {
        if (isRemove) {
            try {
                openDatabase();
                if (mDatabase.isOpen()) {
                    mDatabase.execSQL(McString.decode("", ""), new String[]{word});
                }
            } catch (Exception e) {
                Logger2.logException(e);
                Logger2.error(TAG, McString.decode("", "") + e.getMessage());
            } finally {
                scheduleClose();
            }
        } else {
            insertWord(word);
        }
    }

    /**
     * Serializes the bean with serializeBean and writes the bytes into one column of the row whose
     * id equals value.getId().
     */
    public void updateWordBean(WordBean value) {
        try {
            openDatabase();
            if (mDatabase.isOpen()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(McString.decode("", ""), serializeBean(value));
                mDatabase.update(McString.decode("", ""), contentValues, McString.decode("", ""), new String[]{value.getId()});
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(TAG, McString.decode("", "") + e.getMessage());
        } finally {
            scheduleClose();
        }
    }

    /**
     * Fills accent and tag fields on the given words from one query; null or empty input returns
     * at once. Rows are matched back to list entries by word, and each matched entry must
     * implement IWordAccent, otherwise the cast throws, the error is logged and the remaining rows
     * are skipped.
     */
    public void applyAccents(ArrayList words) {
        if (words == null || words.size() == 0) {
            return;
        }

        Cursor cursor = null;
        try {
            openDatabase();
            if (mDatabase.isOpen()) {
                StringBuilder sb = new StringBuilder(McString.decode("", ""));
                String[] fields = new String[words.size()];
                int i = 0;
                // One placeholder per word, bound in list order; the last character of the final
                // fragment is removed before the closing text.
                for (Iterator<IWord> it = words.iterator(); it.hasNext(); i++) {
                    IWord iWord = it.next();
                    sb.append(McString.decode("", ""));
                    fields[i] = iWord.getWord();
                }
                sb.deleteCharAt(sb.length() - 1);
                sb.append(McString.decode("", ""));
                cursor = mDatabase.rawQuery(sb.toString(), fields);
                while (cursor.moveToNext()) {
                    String word = cursor.getString(1);
                    // List.indexOf calls equals on the probe, not on the list elements, so this
                    // anonymous IWord decides the match by comparing getWord values. With
                    // duplicate words only the first entry is updated.
                    int indexOf = words.indexOf(new IWord() {
                        @Override
                        public String getWord() {
                            return word;
                        }

                        @Override
                        public boolean equals(Object obj) {
                            if (!(obj instanceof IWord)) {
                                return false;
                            }
                            return getWord().equals(((IWord) obj).getWord());
                        }

                        @Override
                        public int hashCode() {
                            return getWord().hashCode();
                        }
                    });
                    if (indexOf >= 0) {
                        IWordAccent accentBean = (IWordAccent) words.get(indexOf);
                        // Columns are read by position: 0 is the blob, 1 the word and 2 the tag.
                        byte[] blob = cursor.getBlob(0);
                        if (blob != null) {
                            WordBean objS = parseDetailWord(blob, word);
                            if (objS != null) {
                                accentBean.setAccent(objS.getA());
                            }
                        }
                        if (accentBean instanceof IWordTag) {
                            ((IWordTag) accentBean).setTag(cursor.getString(2));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(TAG, McString.decode("", "") + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            scheduleClose();
        }
    }

    /**
     * Walks every row of a fixed query, keeping only keys in words unless the set is empty, and
     * writes a text export whose first line is a fixed header. Each kept row's base bean is
     * parsed, keys whose leading part contains both of two patterns are logged, and the bean's
     * fields are laid out in 12-slot rows that mergeRow turns into lines.
     */
    public void rebuildWordIndex(HashSet words) {
        Cursor findQ = null;
        try {
            openDatabase();
            findQ = mDatabase.rawQuery(McString.decode("", ""), null);
            String key;
            // 200000 is only the initial capacity.
            ArrayList wordRecordList = new ArrayList(200000);
            wordRecordList.add(McString.decode("",
                    ""));
            while (findQ.moveToNext()) {
                // A fixed pattern in the key is replaced before the key is compared with words or
                // logged.
                key = findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))).replaceAll(McString.decode("", ""), McString.decode("", ""));
                findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", "")));
                if (words.size() <= 0 || words.contains(key)) {
                    key.startsWith(McString.decode("", ""));
                    byte[] blob = findQ.getBlob(findQ.getColumnIndexOrThrow(McString.decode("", "")));
                    WordBaseBean objA = parseBaseBean(blob);
                    if (objA != null) {
                        int indexOf = key.indexOf(McString.decode("", ""));
                        if (indexOf > 0) {
                            String substring = key.substring(0, indexOf);
                            // replaceAll with an empty replacement shortens a string only when the
                            // pattern matches, so these length tests ask whether the text contains
                            // both patterns.
                            if (substring.replaceAll(McString.decode("", ""), "").length() != substring.length() && substring.replaceAll(McString.decode("", ""), "").length() != substring.length()) {
                                Logger2.error(TAG, key);
                            }
                        } else if (key.replaceAll(McString.decode("", ""), "").length() != key.length() && key.replaceAll(McString.decode("", ""), "").length() != key.length()) {
                            Logger2.error(TAG, key);
                        }
                        if (indexOf == -2) {
                            // Header row: slots 1 to 3 take the bean's P, R and A values, and
                            // slots 4 and 5 are derived from T and E below.
                            String[] mArray = new String[12];
                            mArray[0] = key;
                            boolean isHead = true;
                            if (!TextUtils.isEmpty(objA.getP())) {
                                mArray[1] = objA.getP();
                            }
                            if (!TextUtils.isEmpty(objA.getR())) {
                                mArray[2] = objA.getR();
                            }
                            if (!TextUtils.isEmpty(objA.getA())) {
                                mArray[3] = objA.getA();
                            }
                            // With both T and E: an E starting with a fixed prefix goes whole into
                            // slot 5; otherwise E is split into lines, and if its first line
                            // contains a marker, slot 4 takes T, or the first line plus T when
                            // that line does not contain T, and the remaining lines are
                            // concatenated into slot 5 without separators. A first line without
                            // the marker puts T in slot 4 and E in slot 5.
                            if (!TextUtils.isEmpty(objA.getT())) {
                                if (!TextUtils.isEmpty(objA.getE())) {
                                    if (objA.getE().startsWith(McString.decode("", ""))) {
                                        mArray[5] = objA.getE();
                                    } else {
                                        String[] es = objA.getE().split("\n");
                                        if (es[0].contains(McString.decode("", ""))) {
                                            if (es[0].contains(objA.getT())) {
                                                mArray[4] = objA.getT();
                                            } else {
                                                mArray[4] = es[0] + objA.getT();
                                            }
                                            if (es.length > 1) {
                                                for (int i = 1; i < es.length; i++) {
                                                    if (TextUtils.isEmpty(mArray[5])) {
                                                        mArray[5] = es[i];
                                                    } else {
                                                        mArray[5] = mArray[5] + es[i];
                                                    }
                                                }
                                            }
                                        } else {
                                            mArray[4] = objA.getT();
                                            mArray[5] = objA.getE();
                                        }
                                    }
                                } else {
                                    mArray[4] = objA.getT();
                                }
                            } else if (!TextUtils.isEmpty(objA.getE())) {
                                if (objA.getE().startsWith(McString.decode("", ""))) {
                                    mArray[5] = objA.getE();
                                } else {
                                    String[] es2 = objA.getE().split("\n");
                                    if (es2[0].contains(McString.decode("", ""))) {
                                        if (es2[0].contains(objA.getT())) {
                                            mArray[4] = es2[0];
                                        } else {
                                            mArray[4] = es2[0] + objA.getT();
                                        }
                                        if (es2.length > 1) {
                                            for (int i2 = 1; i2 < es2.length; i2++) {
                                                if (TextUtils.isEmpty(mArray[5])) {
                                                    mArray[5] = es2[i2];
                                                } else {
                                                    mArray[5] = mArray[5] + es2[i2];
                                                }
                                            }
                                        }
                                    } else {
                                        mArray[4] = objA.getT();
                                        mArray[5] = objA.getE();
                                    }
                                }
                            }

                            // Detail rows: slot 4 takes the property, slot 5 the explanation, slot
                            // 7 the sub-explanation, and slots 8, 9 and 11 a sample's two texts
                            // and their joined form. Whatever is still filled when a loop level
                            // ends is flushed through mergeRow, the first flush being merged with
                            // the header, and dArray is then replaced by an empty row.
                            String[] dArray = new String[12];
                            for (WordProperty p : objA.getPs()) {
                                if (!TextUtils.isEmpty(p.getP())) {
                                    dArray[4] = p.getP();
                                }
                                for (WordExplain e : p.getEs()) {
                                    if (!TextUtils.isEmpty(e.getE())) {
                                        dArray[5] = e.getE();
                                    }
                                    for (WordSample s : e.getSs()) {
                                        dArray[8] = s.getJ();
                                        dArray[9] = s.getC();
                                        dArray[11] = s.getJ() + McString.decode("", "") + s.getC();
                                    }
                                    for (WordSubExplain w : e.getWs()) {
                                        if (!TextUtils.isEmpty(w.getS())) {
                                            dArray[7] = w.getS();
                                        }
                                        for (WordSample ws2 : w.getSs()) {
                                            dArray[8] = ws2.getJ();
                                            dArray[9] = ws2.getC();
                                            dArray[11] = ws2.getJ() + McString.decode("", "") + ws2.getC();
                                            // Samples under a sub-explanation are flushed one by
                                            // one, each as its own row.
                                            if (!allEmpty(dArray)) {
                                                isHead = mergeRow(wordRecordList, dArray, isHead, mArray);
                                                dArray = new String[12];
                                            }
                                        }
                                        if (!allEmpty(dArray)) {
                                            isHead = mergeRow(wordRecordList, dArray, isHead, mArray);
                                            dArray = new String[12];
                                        }
                                    }
                                    if (!allEmpty(dArray)) {
                                        isHead = mergeRow(wordRecordList, dArray, isHead, mArray);
                                        dArray = new String[12];
                                    }
                                }
                                if (!allEmpty(dArray)) {
                                    isHead = mergeRow(wordRecordList, dArray, isHead, mArray);
                                    dArray = new String[12];
                                }
                            }
                        }
                    }
                }
            }
            // All lines are written in one call after the scan, so the list holds the whole export
            // in memory until then.
            AppFileUtils.writeLinesToFile(wordRecordList, McString.decode("", ""));
            Logger2.error(TAG, McString.decode("", "") + "0" + McString.decode("", "") + "0");
        } catch (Exception e2) {
            Logger2.logException(e2);
        } finally {
            if (findQ != null) {
                findQ.close();
            }
            scheduleClose();
        }
    }

    /**
     * Sets the word id on each WordBookBean in ids from one query bound with their words; column 1
     * is the word and column 0 the id. Matching searches for a probe WordBookBean built from the
     * row's word, whose equals decides the match, and beans with no row keep their id.
     */
    public void fillWordIds(List ids) {
        Cursor findQ = null;
        try {
            openDatabase();
            if (mDatabase.isOpen()) {
                StringBuilder sb = new StringBuilder(McString.decode("", ""));
                String[] fields = new String[ids.size()];
                int i = 0;
                for (Iterator it = ids.iterator(); it.hasNext(); i++) {
                    WordBookBean wordBook = (WordBookBean) it.next();
                    sb.append(McString.decode("", ""));
                    fields[i] = wordBook.getWord();
                }
                sb.deleteCharAt(sb.length() - 1);
                sb.append(McString.decode("", ""));
                findQ = mDatabase.rawQuery(sb.toString(), fields);
                while (findQ.moveToNext()) {
                    String string = findQ.getString(1);
                    int indexOf = ids.indexOf(new WordBookBean(string));
                    if (indexOf >= 0) {
                        ((WordBookBean) ids.get(indexOf)).setWordId(findQ.getString(0));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(TAG, McString.decode("", "") + e.getMessage());
        } finally {
            if (findQ != null) {
                findQ.close();
            }
            scheduleClose();
        }
    }

    /**
     * Compiles one statement and executes it for every entry, binding the value, or null, as
     * argument 1 and the key as argument 2, all in one transaction. Returns true after all entries
     * succeed; a failure leaves the transaction unmarked, so the finally block rolls it back and
     * false is returned.
     */
    public boolean saveKeyValues(Map map) {
        try {
            openDatabase();
            this.mDatabase.beginTransaction();
            if (mDatabase.isOpen()) {
                SQLiteStatement vM = this.mDatabase.compileStatement(McString.decode("", ""));
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    if (entry.getValue() == null) {
                        vM.bindNull(1);
                    } else {
                        vM.bindString(1, (String) entry.getValue());
                    }

                    vM.bindString(2, (String) entry.getKey());
                    vM.execute();
                }
                this.mDatabase.setTransactionSuccessful();
                return true;
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(TAG, McString.decode("", "") + e.getMessage());
        } finally {
            if (mDatabase != null && mDatabase.isOpen() && this.mDatabase.inTransaction()) {
                this.mDatabase.endTransaction();
            }
            scheduleClose();
        }
        return false;
    }

    /**
     * Reloads each non-empty inner list of WordDetailBean from the database, one query per list
     * bound with the beans' words. Each matched entry is replaced in its list by the freshly
     * parsed bean; entries with no row or an unparsable blob stay as they were.
     */
    public void refreshWordDetails(ArrayList ids) {
        Cursor findQ = null;
        try {
            openDatabase();
            Iterator it = ids.iterator();
            while (it.hasNext()) {
                ArrayList wordList = (ArrayList) it.next();
                if (wordList.size() != 0 && mDatabase.isOpen()) {
                    StringBuilder sb = new StringBuilder(McString.decode("", ""));
                    String[] fields = new String[wordList.size()];
                    int i = 0;
                    for (Iterator it2 = wordList.iterator(); it2.hasNext(); i++) {
                        WordDetailBean wordDetailBean = (WordDetailBean) it2.next();
                        sb.append(McString.decode("", ""));
                        fields[i] = wordDetailBean.getW();
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append(McString.decode("", ""));
                    findQ = mDatabase.rawQuery(sb.toString(), fields);
                    while (findQ.moveToNext()) {
                        String string = findQ.getString(1);
                        int indexOf = wordList.indexOf(new WordDetailBean(string));
                        if (indexOf >= 0) {
                            byte[] blob = findQ.getBlob(findQ.getColumnIndexOrThrow(McString.decode("", "")));
                            if (blob != null) {
                                WordDetailBean parseDetail = parseDetail(blob);
                                if (parseDetail != null) {
                                    parseDetail.setId(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                                    parseDetail.setW(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                                    parseDetail.setTag(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                                    parseDetail.setT(extractTags(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", "")))));
                                    // The favourite flag is copied from the entry being replaced,
                                    // since the parsed bean is built from the row alone.
                                    parseDetail.setFav((((WordDetailBean) wordList.get(indexOf)).isFav()));
                                    wordList.set(indexOf, parseDetail);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(TAG, McString.decode("", "") + e.getMessage());
        } finally {
            if (findQ != null) {
                findQ.close();
            }
            scheduleClose();
        }
    }

    /**
     * Returns the first matching bean with its display text set, or null when neither query finds
     * a row with a blob or an error occurs. The first query binds the normalized word in three
     * forms; the fallback binds the same three forms for its katakana and for its hiragana
     * spelling.
     */
    public WordBean findWordBean(String word, int wordType) {
        WordBean wordBean = null;
        Cursor cursor = null;
        openDatabase();
        try {
            cursor = mDatabase.query(McString.decode("", ""),
                    null,
                    McString.decode("", ""),
                    new String[]{normalizeKey(word), normalizeKey(word) + McString.decode("", ""), McString.decode("", "") + normalizeKey(word) + McString.decode("", "")}, null, null, McString.decode("", ""), McString.decode("", ""));

            if (cursor.moveToNext()) {
                byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow(McString.decode("", "")));
                if (blob != null) {
                    wordBean = parseDetail(blob);
                    if (wordBean == null) {
                        wordBean = new WordBean();
                    }
                    wordBean.setW(cursor.getString(cursor.getColumnIndexOrThrow(McString.decode("", ""))));
                    wordBean.setId(cursor.getString(cursor.getColumnIndexOrThrow(McString.decode("", ""))));
                    wordBean.setTag(cursor.getString(cursor.getColumnIndexOrThrow(McString.decode("", ""))));
                    wordBean.setT(extractTags(cursor.getString(cursor.getColumnIndexOrThrow(McString.decode("", "")))));
                    wordBean.setE(DictStringUtils.toDisplayText(wordBean));
                }
            }
            if (wordBean == null) {
                cursor.close();
                cursor = mDatabase.query(
                        McString.decode("", ""), null,
                        McString.decode("", ""),
                        new String[]{
                                DictStringUtils.toKatakanaText(normalizeKey(word)),
                                DictStringUtils.toKatakanaText(normalizeKey(word)) + McString.decode("", ""),
                                McString.decode("", "") + DictStringUtils.toKatakanaText(normalizeKey(word)) + McString.decode("", ""),
                                DictStringUtils.toHiraganaText(normalizeKey(word)),
                                DictStringUtils.toHiraganaText(normalizeKey(word)) + McString.decode("", ""),
                                McString.decode("", "") + DictStringUtils.toHiraganaText(normalizeKey(word)) + McString.decode("", "")},
                        null, null, McString.decode("", ""), McString.decode("", ""));

                if (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow(McString.decode("", "")));
                    if (blob != null) {
                        WordBean parseDetail = parseDetail(blob);
                        if (parseDetail == null) {
                            parseDetail = new WordBean();
                        }
                        parseDetail.setW(cursor.getString(cursor.getColumnIndexOrThrow(McString.decode("", ""))));
                        parseDetail.setId(cursor.getString(cursor.getColumnIndexOrThrow(McString.decode("", ""))));
                        parseDetail.setTag(cursor.getString(cursor.getColumnIndexOrThrow(McString.decode("", ""))));
                        parseDetail.setT(extractTags(cursor.getString(cursor.getColumnIndexOrThrow(McString.decode("", "")))));
                        parseDetail.setE(DictStringUtils.toDisplayText(parseDetail));
                        wordBean = parseDetail;
                    }
                }
            }
            cursor.close();
            return wordBean;
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            scheduleClose();
        }
        return null;
    }

    /**
     * Collects every matching bean, retrying while the list is still empty: first with the word
     * cut at a fixed marker, then with katakana and hiragana forms of the current word. The first
     * retry reassigns word, so the kana retry uses the shortened form when the cut happened.
     */
    public List findWordBeans(String word, int wordType) {
        Cursor findQ = null;
        openDatabase();
        ArrayList wordBeans = new ArrayList();
        try {
            findQ = mDatabase.query(McString.decode("", ""),
                    null,
                    McString.decode("", ""),
                    new String[]{normalizeKey(word), normalizeKey(word) + McString.decode("", ""), McString.decode("", "") + normalizeKey(word) + McString.decode("", "")}, null, null, McString.decode("", ""));
            while (findQ.moveToNext()) {
                byte[] blob = findQ.getBlob(findQ.getColumnIndexOrThrow(McString.decode("", "")));
                if (blob != null) {
                    wordBeans.add(parseDetail(blob));
                    // A blob that fails to parse is replaced by an empty WordBean so the fields
                    // below can still be set.
                    if (((WordBean) wordBeans.get(wordBeans.size() - 1)) == null) {
                        wordBeans.set(wordBeans.size() - 1, new WordBean());
                    }
                    ((WordBean) wordBeans.get(wordBeans.size() - 1)).setW(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                    ((WordBean) wordBeans.get(wordBeans.size() - 1)).setId(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                    ((WordBean) wordBeans.get(wordBeans.size() - 1)).setTag(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                    ((WordBean) wordBeans.get(wordBeans.size() - 1)).setT(extractTags(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", "")))));
                    ((WordBean) wordBeans.get(wordBeans.size() - 1)).setE(DictStringUtils.toDisplayText((WordBean) wordBeans.get(wordBeans.size() - 1)));
                }
            }
            if (word.contains(McString.decode("", "")) && wordBeans.size() == 0) {
                word = word.substring(0, word.indexOf(McString.decode("", "")));
                findQ.close();
                findQ = mDatabase.query(McString.decode("", ""),
                        null,
                        McString.decode("", ""),
                        new String[]{normalizeKey(word),
                                normalizeKey(word) + McString.decode("", ""),
                                McString.decode("", "") + normalizeKey(word) + McString.decode("", "")}, null, null, McString.decode("", ""));

                while (findQ.moveToNext()) {
                    byte[] blob = findQ.getBlob(findQ.getColumnIndexOrThrow(McString.decode("", "")));
                    if (blob != null) {
                        wordBeans.add(parseDetail(blob));
                        if (((WordBean) wordBeans.get(wordBeans.size() - 1)) == null) {
                            wordBeans.set(wordBeans.size() - 1, new WordBean());
                        }
                        ((WordBean) wordBeans.get(wordBeans.size() - 1)).setW(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                        ((WordBean) wordBeans.get(wordBeans.size() - 1)).setId(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                        ((WordBean) wordBeans.get(wordBeans.size() - 1)).setTag(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                        ((WordBean) wordBeans.get(wordBeans.size() - 1)).setT(extractTags(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", "")))));
                        ((WordBean) wordBeans.get(wordBeans.size() - 1)).setE(DictStringUtils.toDisplayText((WordBean) wordBeans.get(wordBeans.size() - 1)));
                    }
                }
            }
            if (wordBeans.size() == 0) {
                findQ.close();
                findQ = mDatabase.query(McString.decode("", ""),
                        null,
                        McString.decode("", ""),
                        new String[]{DictStringUtils.toKatakanaText(normalizeKey(word)),
                                DictStringUtils.toKatakanaText(normalizeKey(word)) + McString.decode("", ""),
                                McString.decode("", "") + DictStringUtils.toKatakanaText(normalizeKey(word)) + McString.decode("", ""),
                                DictStringUtils.toHiraganaText(normalizeKey(word)), DictStringUtils.toHiraganaText(normalizeKey(word)) + McString.decode("", ""),
                                McString.decode("", "") + DictStringUtils.toHiraganaText(normalizeKey(word)) + McString.decode("", "")}, null, null, McString.decode("", ""));
                while (findQ.moveToNext()) {
                    byte[] blob2 = findQ.getBlob(findQ.getColumnIndexOrThrow(McString.decode("", "")));
                    if (blob2 != null) {
                        wordBeans.add(parseDetail(blob2));
                        if (((WordBean) wordBeans.get(wordBeans.size() - 1)) == null) {
                            wordBeans.set(wordBeans.size() - 1, new WordBean());
                        }
                        ((WordBean) wordBeans.get(wordBeans.size() - 1)).setW(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                        ((WordBean) wordBeans.get(wordBeans.size() - 1)).setId(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                        ((WordBean) wordBeans.get(wordBeans.size() - 1)).setTag(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                        ((WordBean) wordBeans.get(wordBeans.size() - 1)).setT(extractTags(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", "")))));
                        ((WordBean) wordBeans.get(wordBeans.size() - 1)).setE(DictStringUtils.toDisplayText((WordBean) wordBeans.get(wordBeans.size() - 1)));
                    }
                }
                if (word.contains(McString.decode("", "")) && wordBeans.size() == 0) {
                    String substring = word.substring(0, word.indexOf(McString.decode("", "")));
                    findQ.close();
                    findQ = mDatabase.query(McString.decode("", ""),
                            null,
                            McString.decode("", ""),
                            new String[]{DictStringUtils.toKatakanaText(normalizeKey(substring)),
                                    DictStringUtils.toKatakanaText(normalizeKey(substring)) + McString.decode("", ""),
                                    McString.decode("", "") + DictStringUtils.toKatakanaText(normalizeKey(substring)) + McString.decode("", ""),
                                    DictStringUtils.toHiraganaText(normalizeKey(substring)),
                                    DictStringUtils.toHiraganaText(normalizeKey(substring)) + McString.decode("", ""),
                                    McString.decode("", "") + DictStringUtils.toHiraganaText(normalizeKey(substring)) + McString.decode("", "")}, null, null, McString.decode("", ""));
                    while (findQ.moveToNext()) {
                        byte[] blob3 = findQ.getBlob(findQ.getColumnIndexOrThrow(McString.decode("", "")));
                        if (blob3 != null) {
                            wordBeans.add(parseDetail(blob3));
                            if (((WordBean) wordBeans.get(wordBeans.size() - 1)) == null) {
                                wordBeans.set(wordBeans.size() - 1, new WordBean());
                            }
                            ((WordBean) wordBeans.get(wordBeans.size() - 1)).setW(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                            ((WordBean) wordBeans.get(wordBeans.size() - 1)).setId(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                            ((WordBean) wordBeans.get(wordBeans.size() - 1)).setTag(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", ""))));
                            ((WordBean) wordBeans.get(wordBeans.size() - 1)).setT(extractTags(findQ.getString(findQ.getColumnIndexOrThrow(McString.decode("", "")))));
                            ((WordBean) wordBeans.get(wordBeans.size() - 1)).setE(DictStringUtils.toDisplayText((WordBean) wordBeans.get(wordBeans.size() - 1)));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (findQ != null) {
                findQ.close();
            }
            scheduleClose();
        }
        return wordBeans;
    }

    /**
     * Turns findWordBeans results into WordBookBean entries, passing wordId both as the search's
     * type argument and into each entry. When classifyWordType finds a class in wordType, only
     * beans whose label string contains it are kept; otherwise every bean is kept.
     */
    public List buildWordBooks(String word, String wordType, int wordId) {
        List wordBeans = findWordBeans(word, wordId);
        ArrayList wordBooks = new ArrayList();
        if (wordBeans.size() > 0) {
            String classifyWordType = classifyWordType(wordType);
            for (int i = 0; i < wordBeans.size(); i++) {
                if (TextUtils.isEmpty(classifyWordType)) {
                    wordBooks.add(new WordBookBean(((WordBean) wordBeans.get(i)).getW(), ((WordBean) wordBeans.get(i)).getId(), wordId, ((WordBean) wordBeans.get(i)).getE(), ((WordBean) wordBeans.get(i)).getA()));
                } else if (((WordBean) wordBeans.get(i)).getT().contains(classifyWordType)) {
                    wordBooks.add(new WordBookBean(((WordBean) wordBeans.get(i)).getW(), ((WordBean) wordBeans.get(i)).getId(), wordId, ((WordBean) wordBeans.get(i)).getE(), ((WordBean) wordBeans.get(i)).getA()));
                }
            }
        }
        return wordBooks;
    }

    /**
     * Reverse of the parse helpers: the bean is written as JSON and encoded with CipherUtils into
     * bytes; failures are logged and give null.
     */
    public final byte[] serializeBean(WordBean wordBean) {
        try {
            return CipherUtils.getInstance().encodeToBytes(JsonUtils.getInstance().toJson(wordBean));
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return null;
    }

    /**
     * Builds two entries for an edit screen, both stamped with the same current time and
     * DEFAULT_CATEGORY: a primary entry whose default text is the converted id, and an editable
     * non-primary JSON entry holding the base bean, typed as WordBean. Any exception returns null
     * instead of a partial list.
     */
    public ArrayList buildModifyBeans(String word) {
        ArrayList modBeans = new ArrayList();
        try {
            String normalizeKey = DictStringUtils.toNewWordId(word);
            // This open, together with the one inside findBaseBean, is balanced by the
            // scheduleClose in this method's finally and the one findBaseBean makes.
            openDatabase();
            WordBaseBean baseBean = findBaseBean(normalizeKey);

            String currentTime = String.valueOf(System.currentTimeMillis());
            ModifyDetailActivity.ModifyBean modWord = new ModifyDetailActivity.ModifyBean();
            modWord.setTime(currentTime);
            String category = DEFAULT_CATEGORY;
            modWord.setCategory(category);
            modWord.setSource(McString.decode("", ""));
            modWord.setType(McString.decode("", ""));
            modWord.setDefaultText(normalizeKey);
            modWord.setField(McString.decode("", ""));
            modWord.setPrimary(true);
            modBeans.add(modWord);
            ModifyDetailActivity.ModifyBean modData = new ModifyDetailActivity.ModifyBean();
            modData.setTime(currentTime);
            modData.setCategory(category);
            modData.setSource(McString.decode("", ""));
            modData.setType(McString.decode("", ""));
            modData.setJson(true);
            modData.setTargetClass(WordBean.class);
            modData.setPrimary(false);
            modData.setEditable(true);
            modData.setDefaultText(JsonUtils.getInstance().toJson(baseBean));
            modBeans.add(modData);
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        } finally {
            scheduleClose();
        }
        return modBeans;
    }

    /**
     * Appends query to a fixed prefix and returns column 0 of every row as strings; 12000 is only
     * the initial capacity, and an error returns the rows read so far.
     */
    public ArrayList queryStrings(String query) {
        Cursor findQ = null;
        ArrayList hfds = new ArrayList(12000);
        try {
            openDatabase();
            if (this.mDatabase.isOpen()) {
                findQ = this.mDatabase.rawQuery(McString.decode("", "") + query, new String[0]);
                while (findQ.moveToNext()) {
                    hfds.add(findQ.getString(0));
                }
                findQ.close();
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(TAG, McString.decode("", "") + e.getMessage());
        } finally {
            if (findQ != null) {
                findQ.close();
            }
            scheduleClose();
        }
        return hfds;
    }
}
