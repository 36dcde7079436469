/*
 * Manager-only admin screen that reads the app's local SQLCipher databases and writes their rows
 * as text lines into files in the external cache directory, and that also links to other admin
 * screens. Each export button opens an input dialog, and a matching code starts an RxJava chain:
 * it shows an overlay, runs one export method on the io scheduler and dismisses the overlay on the
 * main thread. Each export method deletes and recreates its target file, then appends lines built
 * by static row helpers. Those helpers read cursors and pass each column through formatValue,
 * which may decrypt it.
 */
package com.elsatro.jlpt.modules.manager;

import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.utils.DictStringUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import unnamed.ManagerState;
import unnamed.SearchRepository;
import unnamed.CipherUtils;
import unnamed.AppLogger;
import unnamed.StringDecoder;
import unnamed.WordDatabase;
import unnamed.ToastManager;
import unnamed.AppFileUtils;
import unnamed.FileUtils;
import java.util.HashSet;
import unnamed.IdGenerator;
import unnamed.Logger2;
import unnamed.TimeHelper;
import unnamed.OcrUtils;
import unnamed.ReferenceEntity;
import com.elsatro.jlpt.dict.model.biz.WordExplain;
import com.elsatro.jlpt.dict.model.biz.WordProperty;
import com.elsatro.jlpt.dict.model.biz.WordSample;
import com.elsatro.jlpt.dict.model.biz.WordSubExplain;
import com.elsatro.jlpt.utils.TextTokenizer;
import android.app.Activity;
import android.content.Intent;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.data.local.QuestionDao;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import unnamed.AnswerEntity;
import unnamed.AppVersionInfo;
import unnamed.ErrorConsumer;
import unnamed.JsonUtils;
import unnamed.PreferenceStore;
import unnamed.QuestionBean2;
import unnamed.StatsRepository;
import unnamed.TipOverlay;
import android.os.Bundle;
import com.elsatro.jlpt.modules.modify.ModifyListActivity;
import com.elsatro.jlpt.modules.modify.WordModifyListActivity;
import unnamed.BackgroundExecutor;
import unnamed.CacheManager2;
import unnamed.DebugTools;
import unnamed.InputDialogHelper;

/**
 * 管理入口
 */
public class ManagerEntranceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag for the progress and debug messages written by collectSentences, importRecords and
     * exportQuestionText.
     */
    public static final String logTag = StringDecoder.decode("", "");

    public static HashMap entryMap = new HashMap<>();

    public static HashMap indexMap = new HashMap<>();

    public static HashMap lookupMap = new HashMap<>();

    public static ManagerState managerState = new ManagerState();

    public static String labelOne = StringDecoder.decode("", "");

    public static String labelTwo = StringDecoder.decode("", "");

    public static String labelThree = StringDecoder.decode("", "");

    public static String labelFour = StringDecoder.decode("", "");

    public static String labelFive = StringDecoder.decode("", "");

    /**
     * Turns one cursor value into the text placed in an export line. Null stays null and an
     * Integer passes through untouched, so integer columns are never decrypted. A String is
     * formatted with one decoded pattern when z is set. Otherwise, if the column name str is in
     * list, the value first goes through decryptValue with str as its second argument; if not, the
     * stored text is formatted as it is. Other types fall back to toString. Cipher failures leave
     * as the declared checked exceptions, and each row helper's catch then ends its row loop.
     */
    public static Object formatValue(Object obj, boolean z, String str, List list) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Integer) {
            return obj;
        }
        if (obj instanceof String) {
            // Example: with z false and list holding a column name X, a value read from column X
            // is decrypted before formatting. The same value under any other column name, or with
            // z true, is formatted directly.
            return z ? String.format(StringDecoder.decode("", ""), obj) : list.contains(str) ? String.format(StringDecoder.decode("", ""), decryptValue(obj.toString(), str)) : String.format(StringDecoder.decode("", ""), obj);
        }
        return obj.toString();
    }

    /**
     * Decrypts str through CipherUtils, passing str2 as its second argument; the row helpers pass
     * the column name there. In the plain text, every match of a decoded pattern is replaced with
     * a decoded replacement. If the result then ends with a decoded suffix, exactly one character
     * is cut from the end, whatever the suffix's length.
     */
    public static String decryptValue(String str, String str2) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String strReplaceAll = CipherUtils.getInstance().decryptAes(str, str2).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return strReplaceAll.endsWith(StringDecoder.decode("", "")) ? strReplaceAll.substring(0, strReplaceAll.length() - 1) : strReplaceAll;
    }

    /**
     * Reads every row of a decoded table in the word database and gathers the Chinese text of each
     * sample found under a word's properties, their explains and those explains' sub-explains (ps,
     * then es, then ws, then ss). The list is pre-sized for 160000 items so it does not regrow
     * during a full scan. Any Throwable is logged and the sentences gathered so far are returned.
     * A closed database yields an empty list and a logged total of zero.
     */
    public static ArrayList collectSentences(SQLiteDatabase database) {
        ArrayList<String> list = new ArrayList<>(160000);
        Cursor cursor = null;
        try {
            long jCurrentTimeMillis = System.currentTimeMillis();
            boolean zIsOpen = database.isOpen();
            long j = 0;
            if (zIsOpen) {
                cursor = database.query(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", "")}, null, null, null, null, null);
                int i = 0;
                // i counts the rows read and is only used in the periodic progress message below.
                while (cursor.moveToNext()) {
                    i++;
                    // report progress at most once a minute
                    if (System.currentTimeMillis() - jCurrentTimeMillis >= 60000) {
                        jCurrentTimeMillis = System.currentTimeMillis();
                        AppLogger.log(logTag, StringDecoder.decode("", "") + i);
                    }
                    // Column 0 is the word text, and the blob column, found by its decoded name,
                    // holds the serialized word. A row with a null blob, or one that parseBaseBean
                    // cannot turn into a WordBean, adds nothing but still counts toward i.
                    byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    String string = cursor.getString(0);
                    HashMap map = new HashMap();
                    if (blob != null) {
                        WordBean word = WordDatabase.parseBaseBean(blob);
                        if (word != null) {
                            word.setW(string);
                            DictStringUtils.splitWordAndReading(string);
                            for (int i4 = 0; i4 < word.getPs().size(); i4++) {
                                for (int i5 = 0; i5 < word.getPs().get(i4).getEs().size(); i5++) {
                                    if (word.getPs().get(i4).getEs().get(i5).getWs().size() > 0) {
                                        for (int i6 = 0; i6 < word.getPs().get(i4).getEs().get(i5).getWs().size(); i6++) {
                                            for (int i7 = 0; i7 < word.getPs().get(i4).getEs().get(i5).getWs().get(i6).getSs().size(); i7++) {
                                                generateUniqueId(StringDecoder.decode("", ""));
                                                String chinese = word.getPs().get(i4).getEs().get(i5).getWs().get(i6).getSs().get(i7).getC();
                                                // Emptiness is judged on the cleaned text, but the
                                                // raw text is what gets added and whose length is
                                                // summed into j, the character total logged after
                                                // the loop.
                                                if (!TextUtils.isEmpty(DictStringUtils.cleanText(chinese))) {
                                                    list.add(chinese);
                                                    j += (long) chinese.length();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            AppLogger.log(logTag, StringDecoder.decode("", "") + j);
        } catch (Throwable th) {
            AppLogger.logException(th);
        } finally {
            // The cursor is closed on every path, including after a failure part way through the
            // table.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Copies three files, one after another, from decoded paths under the app's private data
     * directory to matching decoded paths in the external cache directory. The final argument 3 is
     * passed unchanged to FileUtils.copyFile. It runs on the io scheduler when
     * resetDataInBackground starts it.
     */
    public static void prepareExportDirectories() {
        FileUtils.copyFile(App.getInstance().getApplicationInfo().dataDir + StringDecoder.decode("", "") + StringDecoder.decode("", ""), AppFileUtils.getExternalCacheDirPath() + StringDecoder.decode("", "") + StringDecoder.decode("", ""), 3);
        FileUtils.copyFile(App.getInstance().getApplicationInfo().dataDir + StringDecoder.decode("", "") + StringDecoder.decode("", ""), AppFileUtils.getExternalCacheDirPath() + StringDecoder.decode("", "") + StringDecoder.decode("", ""), 3);
        FileUtils.copyFile(App.getInstance().getApplicationInfo().dataDir + StringDecoder.decode("", "") + StringDecoder.decode("", ""), AppFileUtils.getExternalCacheDirPath() + StringDecoder.decode("", "") + StringDecoder.decode("", ""), 3);
    }

    /**
     * Builds the word-book export from two databases that share one map. z decides between two
     * outcomes: appendWordBook appends lines to the file and a toast reports it, or the merged map
     * values go to SearchRepository. z2 picks the file name and which line variant appendWordBook
     * builds. Returns false only when an exception escapes, for example from deleting or creating
     * the file. Both databases are released in finally either way.
     */
    public static boolean writeExportFile(boolean z, boolean z2) {
        SQLiteDatabase dbWord = DatabaseUtils.getInstance().openDatabase();
        // Both databases are opened before the try, so the finally block can release them even
        // when file setup fails.
        SQLiteDatabase sQLiteDatabaseOpenDatabase = WordDatabase.getInstance().openDatabase();
        try {
            long jUptimeMillis = SystemClock.uptimeMillis();
            // The file name depends on z2. Any earlier file is deleted and recreated empty, so the
            // two APPEND writes below start from a blank file.
            String exportPath = AppFileUtils.getExternalCacheDirPath() + (z2 ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            Path pathSetup = Paths.get(exportPath);
            Files.deleteIfExists(pathSetup);
            FileUtils.createFile(exportPath);
            // Pre-sized map keyed by Japanese-only text. It gathers ReferenceEntity values across
            // both passes, and when z is false it is the collection handed to SearchRepository.
            HashMap map = new HashMap(280000);
            // First pass: the word database through loadWordEntries. Its entries enter the map
            // before the main database is read.
            appendWordBook(sQLiteDatabaseOpenDatabase, true, pathSetup, map, z, z2);
            // Second pass: the main database through importRecords. With the merging variant, a
            // key already in the map gets this database's reference appended instead of getting a
            // new entity.
            appendWordBook(dbWord, false, pathSetup, map, z, z2);
            // When not writing a file, the log records the elapsed uptime in milliseconds and the
            // number of merged entries.
            if (!z) {
                SearchRepository.getInstance().updateItems(map.values());
                AppLogger.log(logTag, String.format(StringDecoder.decode("", ""), Long.valueOf(SystemClock.uptimeMillis() - jUptimeMillis), Integer.valueOf(map.values().size())));
            } else if (FileUtils.exists(exportPath)) {
                ToastManager.getInstance().show(String.format(StringDecoder.decode("", ""), exportPath));
            }
        } catch (Exception e) {
            AppLogger.logException(e);
            return false;
        } finally {
            // The main database is closed at once, while the word database is scheduled to close
            // through its own helper.
            DatabaseUtils.getInstance().closeDatabase();
            WordDatabase.getInstance().scheduleClose();
        }
        return true;
    }

    /**
     * Builds lines from one database and appends them to path. z marks the database as the word
     * database, read with loadWordEntries, rather than the main one, read with importRecords and a
     * list of two decoded column names whose values get decrypted. z3 selects the variant and is
     * passed as showReading or insertOrUpdate. z2 is forwarded as the detail or strict flag and
     * also gates the file write. Exceptions are logged and leave the file untouched for this
     * database. This includes addAll throwing on the null list a closed database produces.
     */
    public static void appendWordBook(SQLiteDatabase sQLiteDatabase, boolean z, Path path, HashMap map, boolean z2, boolean z3) {
        ArrayList arrayListImportRecords = new ArrayList();
        try {
            if (z3) {
                if (z) {
                    arrayListImportRecords.addAll(loadWordEntries(sQLiteDatabase, StringDecoder.decode("", ""), map, true, z2));
                } else {
                    arrayListImportRecords.addAll(importRecords(sQLiteDatabase, StringDecoder.decode("", ""), false, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", "")), map, true, z2));
                }
            } else if (z) {
                arrayListImportRecords.addAll(loadWordEntries(sQLiteDatabase, StringDecoder.decode("", ""), map, false, z2));
            } else {
                arrayListImportRecords.addAll(importRecords(sQLiteDatabase, StringDecoder.decode("", ""), false, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", "")), map, false, z2));
            }
            // With z2 false the shared map is still filled, but no line is written.
            if (z2) {
                Files.write(path, arrayListImportRecords, StandardOpenOption.APPEND);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }


    /**
     * Maps a context key to the set of ids that generateUniqueId has already issued for it.
     * Nothing in this class clears it, so the sets keep growing across calls.
     */
    public static HashMap generatedValues = new HashMap<>();
    /**
     * Source of candidate ids. Each candidate from next is checked against generatedValues before
     * it is handed out.
     */
    public static IdGenerator idGenerator = new IdGenerator();

    /**
     * Appends rows from four tables of database to outPath, and from four detail tables as well
     * when fullExport is false and skipDetails is false. fullExport is forwarded as formatValue's
     * mode flag. True formats stored values unchanged; false decrypts each column named in a
     * helper's list. The summary table gets an empty list, so none of its columns are decrypted.
     * All rows are gathered first and written in one append. An exception escaping any step, such
     * as addAll on a helper's null result, therefore writes nothing for this database.
     */
    public static void exportData(SQLiteDatabase database, boolean fullExport, Path outPath, boolean skipDetails) {
        List rowsEmpty = new ArrayList();
        try {
            if (fullExport) {
                // queryFullRows runs first, so its lines lead the output for each database,
                // followed by the summary, brief and summary-row tables in this order.
                rowsEmpty.addAll(queryFullRows(database, StringDecoder.decode("", ""), true, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                rowsEmpty.addAll(loadRowsSummary(database, StringDecoder.decode("", ""), true, new ArrayList()));
                rowsEmpty.addAll(queryBriefRows(database, StringDecoder.decode("", ""), true, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                rowsEmpty.addAll(querySummaryRows(database, StringDecoder.decode("", ""), true, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
            } else {
                rowsEmpty.addAll(queryFullRows(database, StringDecoder.decode("", ""), false, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                rowsEmpty.addAll(loadRowsSummary(database, StringDecoder.decode("", ""), false, new ArrayList()));
                rowsEmpty.addAll(queryBriefRows(database, StringDecoder.decode("", ""), false, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                rowsEmpty.addAll(querySummaryRows(database, StringDecoder.decode("", ""), false, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                // Detail tables are read only in the decrypting mode, and only when the caller
                // does not skip them. exportDatabase reads them for the main database and skips
                // them for the question database.
                if (!skipDetails) {
                    rowsEmpty.addAll(loadRowsDetailed(database, StringDecoder.decode("", ""), false, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                    rowsEmpty.addAll(formatDetailRows(database, StringDecoder.decode("", ""), false, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                    rowsEmpty.addAll(formatRows(database, StringDecoder.decode("", ""), false, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                    rowsEmpty.addAll(formatBriefRows(database, StringDecoder.decode("", ""), false, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                }
            }
            Files.write(outPath, rowsEmpty, StandardOpenOption.APPEND);
        }
        catch (Exception e) {
            Logger2.logError(e);
        }
    }

    /**
     * Writes one timing line per row of a decoded entry query. For each entry, its first four
     * columns are bound into a second query. That result's first row gives a decrypted start value
     * and its last row a decrypted end value, and both are formatted as durations. The line holds
     * a key from AppFileUtils.formatKey, built from the first two columns, otherValue, column 2
     * shifted by delta and column 3, followed by the two times. A parse or decryption error ends
     * the loop, and nothing is written for this database.
     */
    public static void exportEntries(SQLiteDatabase database, Path outputPath, String otherValue, int delta, boolean label) {
        List rowsEmpty = new ArrayList();
        try {
            String compare;
            Cursor allEntriesCursor = database.rawQuery(StringDecoder.decode("", ""), null);
            String durationMin = null;
            String durationMax = null;
            while (allEntriesCursor.moveToNext()) {
                // Columns 2 and 3 are read as ints and turned back into text for binding, so the
                // detail query matches on their integer forms.
                Cursor entryDetailsCursor = database.rawQuery(StringDecoder.decode("", ""), new String[]{allEntriesCursor.getString(0), allEntriesCursor.getString(1), String.valueOf(allEntriesCursor.getInt(2)), String.valueOf(allEntriesCursor.getInt(3))});
                // The moves to the first and last rows are independent, so a single-row result
                // supplies both the start and the end.
                if (entryDetailsCursor.moveToFirst()) {
                    // The start moves back by 200 when label is set and by 2000 otherwise, and
                    // never drops below zero. A decrypted 5300 becomes 5100 or 3300, while 1500
                    // without label becomes 0.
                    durationMin = TimeHelper.getInstance().formatDurationWithMillis(Math.max(0, Integer.parseInt(CipherUtils.getInstance().decryptAes(entryDetailsCursor.getString(0), StringDecoder.decode("", ""))) - (label ? 200 : 2000)));
                }
                if (entryDetailsCursor.moveToLast()) {
                    // The end moves forward by 1000 with no upper bound, so a decrypted 8000
                    // becomes 9000 before formatting.
                    durationMax = TimeHelper.getInstance().formatDurationWithMillis(Integer.parseInt(CipherUtils.getInstance().decryptAes(entryDetailsCursor.getString(1), StringDecoder.decode("", ""))) + 1000);
                }
                // exportDatabaseLimited passes delta 50 for the main database and 0 for the
                // question database. A column 2 value of 7 therefore enters the main key as 57 and
                // the question key as 7.
                compare = String.format(StringDecoder.decode("", ""), AppFileUtils.formatKey(allEntriesCursor.getString(0), allEntriesCursor.getString(1), otherValue, allEntriesCursor.getInt(2) + delta, allEntriesCursor.getInt(3)), durationMin, durationMax);
                rowsEmpty.add(compare);
            }
            Files.write(outputPath, rowsEmpty, StandardOpenOption.APPEND);
        }
        catch (Exception e) {
            Logger2.logError(e);
        }
    }

    /**
     * Draws ids from idGenerator until one is not yet in the set for contextType, then records it
     * and returns it. The first call for a context creates that context's set. A repeated
     * candidate is handled by recursion rather than a loop, so each collision adds one stack frame
     * before a fresh id is returned.
     */
    public static String generateUniqueId(String contextType) {
        String compare = idGenerator.next();
        if (generatedValues.containsKey(contextType)) {
            if (((HashSet) generatedValues.get(contextType)).contains(compare)) {
                return generateUniqueId(contextType);
            }
        } else {
            generatedValues.put(contextType, new HashSet<String>());
        }
        ((HashSet) generatedValues.get(contextType)).add(compare);
        return compare;
    }

    /**
     * Formats every row of a seven-column decoded table as one line. The line starts with
     * objectName, followed by fixed decoded labels and then each value through formatValue
     * together with its column name. Returns null when the database is closed and an empty list
     * for an empty table. After any Throwable it returns the lines built before the failure. The
     * cursor is closed in finally.
     */
    public static ArrayList loadRowsSummary(SQLiteDatabase database, String objectName, boolean joinLabel, List payload) {
        ArrayList arrayList = null;
        Cursor query = null;
        try {
            // Returning inside the try still runs finally, which finds the cursor null and skips
            // closing.
            if (!database.isOpen()) {
                arrayList = null;
                return arrayList;
            }
            query = database.query(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")}, null, null, null, null, null);
            arrayList = new ArrayList();
            while (query.moveToNext()) {
                // Columns 4 and 5 are read as integers, so formatValue passes them through
                // whatever payload holds. If the decoded format refers to more arguments than are
                // passed here, String.format throws and the partial list is returned.
                String line = String.format(StringDecoder.decode("", ""), objectName, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), formatValue(query.getString(0), joinLabel, StringDecoder.decode("", ""), payload), formatValue(query.getString(1), joinLabel, StringDecoder.decode("", ""), payload), formatValue(query.getString(2), joinLabel, StringDecoder.decode("", ""), payload), formatValue(query.getString(3), joinLabel, StringDecoder.decode("", ""), payload), formatValue(Integer.valueOf(query.getInt(4)), joinLabel, StringDecoder.decode("", ""), payload), formatValue(Integer.valueOf(query.getInt(5)), joinLabel, StringDecoder.decode("", ""), payload), formatValue(query.getString(6), joinLabel, StringDecoder.decode("", ""), payload));
                arrayList.add(line);
            }
            return arrayList;
        }
        catch (Throwable error) {
            Logger2.logError(error);
            return arrayList;
        }
        finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Same read-and-format contract as loadRowsSummary, over a twelve-column table. Columns 4 and
     * 5 are integers and the rest are strings, each paired with its decoded column name so
     * formatValue can decide on decryption from joinLabel and payload. exportData calls it only in
     * the decrypting path when details are not skipped.
     */
    public static ArrayList loadRowsDetailed(SQLiteDatabase database, String objectName, boolean joinLabel, List payload) {
        ArrayList arrayList = null;
        Cursor query = null;
        try {
            if (!database.isOpen()) {
                arrayList = null;
                return arrayList;
            }
            query = database.query(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")}, null, null, null, null, null);
            arrayList = new ArrayList();
            while (query.moveToNext()) {
                // A decryption failure in any column ends the whole loop rather than skipping only
                // that row, because the catch sits outside the while.
                String line = String.format(StringDecoder.decode("", ""), objectName, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), formatValue(query.getString(0), joinLabel, StringDecoder.decode("", ""), payload), formatValue(query.getString(1), joinLabel, StringDecoder.decode("", ""), payload), formatValue(query.getString(2), joinLabel, StringDecoder.decode("", ""), payload), formatValue(query.getString(3), joinLabel, StringDecoder.decode("", ""), payload), formatValue(Integer.valueOf(query.getInt(4)), joinLabel, StringDecoder.decode("", ""), payload), formatValue(Integer.valueOf(query.getInt(5)), joinLabel, StringDecoder.decode("", ""), payload), formatValue(query.getString(6), joinLabel, StringDecoder.decode("", ""), payload), formatValue(query.getString(7), joinLabel, StringDecoder.decode("", ""), payload), formatValue(query.getString(8), joinLabel, StringDecoder.decode("", ""), payload), formatValue(query.getString(9), joinLabel, StringDecoder.decode("", ""), payload), formatValue(query.getString(10), joinLabel, StringDecoder.decode("", ""), payload), formatValue(query.getString(11), joinLabel, StringDecoder.decode("", ""), payload));
                arrayList.add(line);
            }
            return arrayList;
        }
        catch (Throwable error) {
            Logger2.logError(error);
            return arrayList;
        }
        finally {
            if (query != null) {
                query.close();
            }
        }
    }


  /**
   * Five-column helper: four string columns and one integer, each formatted with noParse as the
   * mode flag and deEnVoList naming the columns to decrypt. It returns null for a closed database,
   * an empty list for an empty table and a partial list after a Throwable, like the other row
   * helpers.
   */
  public static ArrayList formatRows(final SQLiteDatabase db, final String bookName, final boolean noParse, final List deEnVoList){
    Cursor cursor = null;
    ArrayList rows = null;
    try {
      // Returning null here makes exportData's addAll throw. Its catch then logs the error and
      // writes nothing for that database.
      if (!db.isOpen()) return null;
      StringBuilder sql = new StringBuilder();
      sql.append(StringDecoder.decode("", ""));
      cursor = db.query(sql.toString(),
          new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
              StringDecoder.decode("", ""), StringDecoder.decode("", ""),
              StringDecoder.decode("", "")},
          null, null, null, null, null);
        rows = new ArrayList();
      while (cursor.moveToNext()) {
        String simpleRow = String.format(StringDecoder.decode("", ""), bookName, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            formatValue(cursor.getString(0), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getString(1), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getString(2), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getString(3), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getInt(4), noParse, StringDecoder.decode("", ""), deEnVoList));
        rows.add(simpleRow);
      }
    }
    catch (Throwable ex) {
      Logger2.logError(ex);
    }
    finally {
      if (cursor != null) cursor.close();
    }
    return rows;
  }

  /**
   * Reads the rows of a decoded raw query and produces lines in one of two shapes, chosen by
   * insertOrUpdate. When it is true, every row yields one line from column 2 and column 1. When it
   * is false, rows are merged into refMap under the Japanese-only key of column 0, and bStrict
   * decides whether new and extended entities produce lines. Returns null if the database is
   * closed; otherwise it returns the lines built up to the end or up to a Throwable. The cursor is
   * closed in finally.
   */
  public static ArrayList importRecords(final SQLiteDatabase db, final String bookName, final boolean noParse, final List deEnVoList, final HashMap refMap, final boolean insertOrUpdate, final boolean bStrict) {
    Cursor cursor = null;
    ArrayList rows = null;
    try {
      long lastPrintLogTime = System.currentTimeMillis();
      int counts = 0;
      if (!db.isOpen()) return null;

      StringBuilder sql = new StringBuilder();
      sql.append(StringDecoder.decode("", ""));
      cursor = db.rawQuery(sql.toString(),null);

      rows = new ArrayList();
      while (cursor.moveToNext()) {
        counts++;
        long endCurTime = System.currentTimeMillis();
        long distance = endCurTime - lastPrintLogTime;
        // report progress at most once a minute
        if (distance >= 60 * 1000) {
          lastPrintLogTime = endCurTime;
          Logger2.logProgress(logTag, StringDecoder.decode("", "") + counts);
        }
        // Column 1 is read as an int and becomes the reference id text used both in lines and in
        // refMap entities.
        String refurl = String.valueOf(cursor.getInt(1));
        if (insertOrUpdate) {
          // formatValue returns null for a null column, so toString then throws and the catch ends
          // the loop with the lines built so far.
          String s_encoder = formatValue(cursor.getString(2), noParse, StringDecoder.decode("", ""), deEnVoList).toString();
          // strip the enclosing characters before cleaning
          String s_orig = s_encoder.substring(1, s_encoder.length() - 1);
          // A formatted text shorter than two characters would already have made substring throw.
          // From rawKana, firstSegment takes the reading, normalizeText builds the lookup key and
          // the OCR normalizer builds a third form from the whole text.
          String rawKana = s_orig.replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
          String reading = DictStringUtils.firstSegment(rawKana);
          String keyTarget = DictStringUtils.normalizeText(reading);
          String ocrTarget = OcrUtils.INSTANCE.normalizeText(rawKana);
          String simpleRow = String.format(StringDecoder.decode("", "")
              , bookName, StringDecoder.decode("", "")
              , StringDecoder.decode("", "")
              , StringDecoder.decode("", "")
              , StringDecoder.decode("", "")
              , StringDecoder.decode("", "")
              , StringDecoder.decode("", "")
              , rawKana
              , reading
              , keyTarget
              , refurl
              , StringDecoder.decode("", "")
              ,ocrTarget);
          rows.add(simpleRow);
        } else {
          String decodedStudy = formatValue(cursor.getString(0), noParse, StringDecoder.decode("", ""), deEnVoList).toString();
          // The merge key is the Japanese characters left after a decoded pattern is removed from
          // column 0, so texts that differ only in other characters share one entity.
          String studyKey = decodedStudy.replaceAll(StringDecoder.decode("", ""), "");
          String kanaCandidate = DictStringUtils.keepJapaneseChars(studyKey);
          ReferenceEntity v = (ReferenceEntity) refMap.get(kanaCandidate);
          if (v != null) {
            // append the new reference to an existing entry
            if (!v.getRef().equals(refurl)) {
              // The reference grows by a decoded separator and this row's id. An entity holding
              // 12, met again from a row with id 34, ends up with 12, the separator and 34. A row
              // whose id equals the entity's whole reference changes nothing.
              v.setRef(v.getRef() + StringDecoder.decode("", "") + refurl);
              // With bStrict false the reference is still extended, but no line is produced.
              if (bStrict) rows.add(String.format(StringDecoder.decode("", ""), bookName, v.getJp(), v.getRef()));
            }
          } else {
            // A new entity keeps column 0's cleaned text, this row's id, the formatted column 2
            // and the key. Later rows with the same key, here or in loadWordEntries sharing the
            // same map, extend this same object.
            String rawKanaFull = formatValue(cursor.getString(2), noParse, StringDecoder.decode("", ""), deEnVoList).toString();
            v = new ReferenceEntity(studyKey, refurl, rawKanaFull, kanaCandidate);
            refMap.put(kanaCandidate, v);
            if (bStrict) rows.add(String.format(StringDecoder.decode("", "")
                , bookName, StringDecoder.decode("", "")
                , StringDecoder.decode("", "")
                , StringDecoder.decode("", "")
                , StringDecoder.decode("", "")
                , studyKey
                , refurl
                , kanaCandidate
                ,  studyKey));
          }
        }
      }
    }
    catch (Throwable ex) {
      Logger2.logError(ex);
    }
    finally {
      if (cursor != null) cursor.close();
    }
    return rows;
  }

  /**
   * Eleven-column helper over a decoded table. Columns 4 and 5 are integers and the rest are
   * strings, each passed through formatValue with its column name so listed columns are decrypted
   * when noParse is false. exportData calls it only in the decrypting path when details are not
   * skipped. It returns null, empty or partial lists like the other helpers.
   */
  public static ArrayList formatDetailRows(final SQLiteDatabase renshuDb, final String bookName, final boolean noParse, final List deEnVoList){
    Cursor cursor = null;
    ArrayList rows = null;
    try {
      if (!renshuDb.isOpen()) return null;
      StringBuilder sql = new StringBuilder();
      sql.append(StringDecoder.decode("", ""));
      cursor = renshuDb.query(sql.toString(),
          new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
              StringDecoder.decode("", ""), StringDecoder.decode("", ""),
              StringDecoder.decode("", ""), StringDecoder.decode("", ""),
              StringDecoder.decode("", ""), StringDecoder.decode("", ""),
              StringDecoder.decode("", ""), StringDecoder.decode("", ""),
              StringDecoder.decode("", "")},
          null, null, null, null, null);

      rows = new ArrayList();
      while (cursor.moveToNext()) {
        String simpleRow = String.format(StringDecoder.decode("", ""), bookName, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            formatValue(cursor.getString(0), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getString(1), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getString(2), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getString(3), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getInt(4), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getInt(5), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getString(6), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getString(7), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getString(8), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getString(9), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getString(10), noParse, StringDecoder.decode("", ""), deEnVoList));
        rows.add(simpleRow);
      }
    }
    catch (Throwable ex) {
      Logger2.logError(ex);
    }
    finally {
      if (cursor != null) cursor.close();
    }
    return rows;
  }

  /**
   * Four-column helper in which every column is a string, so each one may be decrypted when
   * noParse is false and its name is in deEnVoList. It returns null for a closed database and the
   * lines built so far after a Throwable.
   */
  public static ArrayList formatBriefRows(final SQLiteDatabase renshuDb, final String bookName, final boolean noParse, final List deEnVoList){
    Cursor cursor = null;
    ArrayList rows = null;
    try {
      if (!renshuDb.isOpen()) return null;
      StringBuilder sql = new StringBuilder();
      sql.append(StringDecoder.decode("", ""));
      cursor = renshuDb.query(sql.toString(),
          new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
              StringDecoder.decode("", ""), StringDecoder.decode("", "")},
          null, null, null, null, null);

      rows = new ArrayList();
      while (cursor.moveToNext()) {
        String simpleRow = String.format(StringDecoder.decode("", ""), bookName,
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            formatValue(cursor.getString(0), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getString(1), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getString(2), noParse, StringDecoder.decode("", ""), deEnVoList),
            formatValue(cursor.getString(3), noParse, StringDecoder.decode("", ""), deEnVoList));
        rows.add(simpleRow);
      }
    }
    catch (Throwable ex) {
      Logger2.logError(ex);
    }
    finally {
      if (cursor != null) cursor.close();
    }
    return rows;
  }


    /**
     * Ten-column helper with integers at columns 4 and 5. When the database is closed, result
     * simply stays null, so the caller receives null just as with the helpers that return early.
     * exportData calls it in both modes and passes two decoded column names for decryption.
     */
    public static ArrayList queryBriefRows(SQLiteDatabase db, String tn, boolean mode, List list) {
        Cursor cursor = null;
        ArrayList result = null;
        try {
            if (db.isOpen()) {
                cursor = db.query(
                        StringDecoder.decode("", ""), new String[] {
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")
                        }, null, null, null, null, null);
                result = new ArrayList();
                while (cursor.moveToNext()) {
                    result.add(
                            String.format(
                                    StringDecoder.decode("", ""),
                                    tn,
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    formatValue(cursor.getString(0), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(1), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(2), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(3), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getInt(4), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getInt(5), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(6), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(7), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(8), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(9), mode, StringDecoder.decode("", ""), list)));
                }
            }
        } catch (Throwable th) {
            Logger2.logError(th);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Nineteen-column helper. Columns 0 to 3 and 6 to 15 are strings, while 4, 5 and 16 to 18 are
     * integers, so only the string columns can be decrypted. exportData calls it first in both
     * modes and passes six decoded column names. A closed database yields null, and a Throwable
     * yields the rows built before it.
     */
    public static ArrayList queryFullRows(SQLiteDatabase db, String tn, boolean mode, List list) {
        Cursor cursor = null;
        ArrayList result = null;
        try {
            if (db.isOpen()) {
                cursor = db.query(
                        StringDecoder.decode("", ""), new String[] {
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")
                        }, null, null, null, null, null);
                result = new ArrayList();
                while (cursor.moveToNext()) {
                    result.add(
                            String.format(
                                    StringDecoder.decode("", ""),
                                    tn,
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    formatValue(cursor.getString(0), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(1), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(2), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(3), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getInt(4), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getInt(5), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(6), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(7), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(8), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(9), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(10), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(11), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(12), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(13), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(14), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(15), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getInt(16), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getInt(17), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getInt(18), mode, StringDecoder.decode("", ""), list)));
                }
            }
        } catch (Throwable th) {
            Logger2.logError(th);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Twelve-column helper with integers at columns 2 to 5 and 10 and strings elsewhere.
     * exportData passes four decoded column names for decryption in both modes. It follows the
     * same null, empty and partial-result rules as the other row helpers.
     */
    public static ArrayList querySummaryRows(SQLiteDatabase db, String tn, boolean mode, List list) {
        Cursor cursor = null;
        ArrayList result = null;
        try {
            if (db.isOpen()) {
                cursor = db.query(
                        StringDecoder.decode("", ""), new String[] {
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")
                        }, null, null, null, null, null);
                result = new ArrayList();
                while (cursor.moveToNext()) {
                    result.add(
                            String.format(
                                    StringDecoder.decode("", ""),
                                    tn,
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""),
                                    formatValue(cursor.getString(0), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(1), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getInt(2), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getInt(3), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getInt(4), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getInt(5), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(6), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(7), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(8), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(9), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getInt(10), mode, StringDecoder.decode("", ""), list),
                                    formatValue(cursor.getString(11), mode, StringDecoder.decode("", ""), list)));
                }
            }
        } catch (Throwable th) {
            Logger2.logError(th);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


	/**
	 * Log tag for the per-page messages of loadWordEntries.
	 */
	public static final String TAG = StringDecoder.decode("", "");

	/**
	 * Reads the word table of the word database in pages of 8000 rows and builds lines from each
	 * row's parsed WordBean. With showReading set, every non-empty text of the word and of its
	 * properties, explains, sub-explains and samples becomes a line with cleaned, first-segment,
	 * normalized and OCR-normalized forms plus the row id. Otherwise each sample is merged into
	 * wordMap under its Japanese-only text, and showDetail decides whether lines are emitted.
	 * Returns null for a closed database and the lines built so far after any Throwable.
	 */
	public static ArrayList loadWordEntries(SQLiteDatabase db, String fileLabel, HashMap<String, ReferenceEntity> wordMap, boolean showReading, boolean showDetail) {
		ArrayList output = null;
		Cursor queryCursor = null;
		int pageLimit = 8000;
		// Starting currentOffset equal to pageLimit only lets the first page be read. After that
		// it holds the row count of the page just read.
		int currentOffset = 8000;

		try {
			// The first page is selected with a decoded start value. Each later page uses the
			// column 2 value of the last row read before it.
			String targetColumn = StringDecoder.decode("", "");
			boolean b = db.isOpen();
			if (b) {
				// Reads the table page by page; each page continues after the last key of the previous one
				// and a page shorter than the limit ends the loop.
				while (currentOffset >= pageLimit) {
					Logger2.log(TAG, StringDecoder.decode("", "") + currentOffset + StringDecoder.decode("", "") + targetColumn);
					String CONFIRMATION_COLUMN = StringDecoder.decode("", "");
					// Each page is capped at pageLimit rows, and targetColumn is the only
					// selection argument. For example, 20000 matching rows are read as pages of
					// 8000, 8000 and 4000, and the short last page ends the loop. Exactly 16000
					// rows need a third query that returns nothing.
					queryCursor = db.query(
								   CONFIRMATION_COLUMN,
									new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")},
									StringDecoder.decode("", ""),
									new String[]{targetColumn},
									null, null, null, String.valueOf(pageLimit));

					// output is created on the first page only, so lines from every page collect
					// in one list.
					if (output == null) {
						output = new ArrayList();
					}
					currentOffset = 0;

					while (queryCursor.moveToNext()) {
						++currentOffset;
						byte[] jsonBytes = queryCursor.getBlob(queryCursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
						String databaseId = queryCursor.getString(0);
						String originalWord = queryCursor.getString(2);
						if (jsonBytes != null) {
							WordBean wordModel = WordDatabase.parseBaseBean(jsonBytes);
							if (wordModel != null) {
								if (showReading) {
									// one line for the word itself and for each of its texts
									if (!TextUtils.isEmpty(wordModel.getP())) {
										// Each line carries the text with a decoded pattern
										// replaced, its first segment, the normalized first
										// segment, the row id, a decoded constant and an
										// OCR-normalized form.
										String entryContent = DictStringUtils.firstSegment(wordModel.getP().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
										String whe = StringDecoder.decode("", "");
										output.add(String.format(whe,
													fileLabel,
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													wordModel.getP().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
													entryContent,
													DictStringUtils.normalizeText(entryContent),
													databaseId,
													StringDecoder.decode("", ""),
													OcrUtils.INSTANCE.normalizeText(wordModel.getP())));
									}
									// Explain and type texts produce lines of the same shape, each
									// built with its own decoded format.
									if (!TextUtils.isEmpty(wordModel.getE())) {
										String explainText = DictStringUtils.firstSegment(wordModel.getE().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
										String format = StringDecoder.decode("", "");
										output.add(String.format(format,
													fileLabel,
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													wordModel.getE().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
													explainText,
													DictStringUtils.normalizeText(explainText),
													databaseId,
													StringDecoder.decode("", ""),
													OcrUtils.INSTANCE.normalizeText(wordModel.getE())));
									}
									if (!TextUtils.isEmpty(wordModel.getT())) {
										String typeText = DictStringUtils.firstSegment(wordModel.getT().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
										String format = StringDecoder.decode("", "");
										output.add(String.format(format,
													fileLabel,
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													wordModel.getT().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
													typeText,
													DictStringUtils.normalizeText(typeText),
													databaseId,
													StringDecoder.decode("", ""),
													OcrUtils.INSTANCE.normalizeText(wordModel.getT())));
									}
									for (WordProperty property : wordModel.getPs()) {
										// a property text is written only once over all words
										if (!TextUtils.isEmpty(property.getP())) {
											// The empty ReferenceEntity put here only records that
											// this property text was already written, across all
											// pages. When writeExportFile runs with z false, these
											// entries are also among the values handed to
											// SearchRepository.
											if (!wordMap.containsKey(property.getP())) {
												String propertyText = DictStringUtils.firstSegment(property.getP().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
												String format = StringDecoder.decode("", "");
												output.add(String.format(format,
															fileLabel,
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															property.getP().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
															propertyText,
															DictStringUtils.normalizeText(propertyText),
															databaseId,
															StringDecoder.decode("", ""),
															OcrUtils.INSTANCE.normalizeText(wordModel.getP())));
												wordMap.put(property.getP(), new ReferenceEntity());
											}
										}
										// Explain texts are not deduplicated: each non-empty
										// explain text yields a line every time it appears.
										for (WordExplain explainEntry : property.getEs()) {
											if (!TextUtils.isEmpty(explainEntry.getE())) {
												String explainText = DictStringUtils.firstSegment(explainEntry.getE().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
												String format = StringDecoder.decode("", "");
												output.add(String.format(format,
															fileLabel,
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															explainEntry.getE().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
															explainText,
															DictStringUtils.normalizeText(explainText),
															databaseId,
															StringDecoder.decode("", ""),
															OcrUtils.INSTANCE.normalizeText(wordModel.getE())));
											}
											// Samples directly under an explain and samples under
											// each sub-explain are both exported, each built from
											// the sample's Chinese text.
											for (WordSample example : explainEntry.getSs()) {
												if (!TextUtils.isEmpty(example.getC())) {
													String sampleText = DictStringUtils.firstSegment(example.getC().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
													String format = StringDecoder.decode("", "");
													output.add(String.format(format,
																fileLabel,
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																example.getC().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
																sampleText,
																DictStringUtils.normalizeText(sampleText),
																databaseId,
																StringDecoder.decode("", ""),
																OcrUtils.INSTANCE.normalizeText(example.getC())));
												}
											}
											// Sub-explain lines use the sub-explain's own text,
											// and the samples under it follow in the nested loop.
											for (WordSubExplain subExplainEntry : explainEntry.getWs()) {
												if (!TextUtils.isEmpty(subExplainEntry.getS())) {
													String subExplainText = DictStringUtils.firstSegment(subExplainEntry.getS().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
													String format = StringDecoder.decode("", "");
													output.add(String.format(format,
																fileLabel,
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																subExplainEntry.getS().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
																subExplainText,
																DictStringUtils.normalizeText(subExplainText),
																databaseId,
																StringDecoder.decode("", ""),
																OcrUtils.INSTANCE.normalizeText(subExplainEntry.getS())));
												}
												for (WordSample example : subExplainEntry.getSs()) {
													if (!TextUtils.isEmpty(example.getC())) {
														String sampleText = DictStringUtils.firstSegment(example.getC().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
														String format = StringDecoder.decode("", "");
														output.add(String.format(format,
																	fileLabel,
																	StringDecoder.decode("", ""),
																	StringDecoder.decode("", ""),
																	StringDecoder.decode("", ""),
																	StringDecoder.decode("", ""),
																	StringDecoder.decode("", ""),
																	StringDecoder.decode("", ""),
																	example.getC().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
																	sampleText,
																	DictStringUtils.normalizeText(sampleText),
																	databaseId,
																	StringDecoder.decode("", ""),
																	OcrUtils.INSTANCE.normalizeText(example.getC())));
													}
												}
											}
										}
									}
								} else {
									// collects the samples of the word; a sample already seen gets this word added to its references
									HashMap entryExamples = WordDatabase.queryWordMap(databaseId);

									// queryWordMap runs once per word, before the sample loops.
									// Its result is used only to add readings to the lines of
									// newly seen samples.
									for (WordProperty prop : wordModel.getPs()) {
										for (WordExplain explainEntry : prop.getEs()) {

											for (WordSample example : explainEntry.getSs()) {
												// The key is the Japanese-only form of the sample's
												// Japanese text. importRecords builds its key with
												// the same function, so both databases merge into
												// one entity per key.
												String sampleText = DictStringUtils.keepJapaneseChars(example.getJ());
												ReferenceEntity currentEntity = (ReferenceEntity) wordMap.get(sampleText);
												// An existing entity always gets a decoded separator
												// and this word's id appended. No comparison with
												// its current reference is made here.
												if (currentEntity != null) {
													currentEntity.setRef(currentEntity.getRef() + StringDecoder.decode("", "") + databaseId);
													if (showDetail) {
														output.add(String.format(StringDecoder.decode("", ""), fileLabel, currentEntity.getJp(), currentEntity.getRef()));
													}
												} else {
													// A new entity stores the Japanese text, the word
													// id, the Chinese text and the key. With showDetail,
													// the line carries the Japanese text with readings
													// from entryExamples applied by TextTokenizer.
													wordMap.put(sampleText, new ReferenceEntity(example.getJ(), databaseId, example.getC(), sampleText));
													if (showDetail) {
														output.add(String.format(StringDecoder.decode("", ""),
																	fileLabel,
																	StringDecoder.decode("", ""),
																	StringDecoder.decode("", ""),
																	StringDecoder.decode("", ""),
																	StringDecoder.decode("", ""),
																	example.getJ(),
																	databaseId,
																	sampleText,
																	TextTokenizer.getInstance().applyReadings(example.getJ(), entryExamples)));

													}
												}
											}

											// Samples under sub-explains go through the same
											// merge, so one key can collect ids from both nesting
											// levels and from many words.
											for (WordSubExplain subExplainEntry : explainEntry.getWs()) {
												for (WordSample example : subExplainEntry.getSs()) {
													String sampleText = DictStringUtils.keepJapaneseChars(example.getJ());
													ReferenceEntity currentEntity = (ReferenceEntity) wordMap.get(sampleText);
													if (currentEntity != null) {
														currentEntity.setRef(currentEntity.getRef() + StringDecoder.decode("", "") + databaseId);
														if (showDetail) {
															output.add(String.format(StringDecoder.decode("", ""), fileLabel, currentEntity.getJp(), currentEntity.getRef()));
														}
													} else {
														wordMap.put(sampleText, new ReferenceEntity(example.getJ(), databaseId, example.getC(), sampleText));
														if (showDetail) {
															output.add(String.format(StringDecoder.decode("", ""),
																		fileLabel,
																		StringDecoder.decode("", ""),
																		StringDecoder.decode("", ""),
																		StringDecoder.decode("", ""),
																		StringDecoder.decode("", ""),
																		example.getJ(),
																		databaseId,
																		sampleText,
																		TextTokenizer.getInstance().applyReadings(example.getJ(), entryExamples)));

														}
													}
												}
											}
										}
									}
								}
							}
						}
						// The paging value advances for every row read, even when the blob is null
						// or fails to parse, so such a row does not stop the next page from moving
						// past it.
						targetColumn = originalWord;
					}

					// Each page's cursor is closed before the next query. The finally block only
					// closes one that an exception left open.
					queryCursor.close();
				}
			}
		} catch (Throwable t) {
			Logger2.logException(t);
		} finally {
			if (queryCursor != null && !queryCursor.isClosed()) {
				queryCursor.close();
			}
		}

		return output;
	}

    public static HashMap cache = new HashMap<>();

    /**
     * Shows the bottom bar with a decoded prefix and the app version name, then sets this activity
     * as click listener on each admin item. The export items are wired only when isManager holds.
     */
    private void bindClickListeners() {
        showBottomBar(StringDecoder.decode("", "") + AppVersionInfo.getVersionName(this), this);
        findViewById(R.id.tv_clear_http_cache).setOnClickListener(this);
        // A long press on the cache item throws an IllegalArgumentException with a decoded message
        // from inside the listener.
        findViewById(R.id.tv_clear_http_cache).setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            }
        });
        findViewById(R.id.tv_clear_image_cache).setOnClickListener(this);
        findViewById(R.id.tv_conversation_manager).setOnClickListener(this);
        findViewById(R.id.tv_error_report_manage_word).setOnClickListener(this);
        findViewById(R.id.tv_error_report_manager).setOnClickListener(this);
        findViewById(R.id.tv_feedback_manager).setOnClickListener(this);
        findViewById(R.id.tv_nhk_manager).setOnClickListener(this);
        findViewById(R.id.tv_translation_manager).setOnClickListener(this);
        if (isManager()) {
            findViewById(R.id.tv_export_data).setOnClickListener(this);
            findViewById(R.id.tv_export_data_txt).setOnClickListener(this);
            findViewById(R.id.tv_export_dict_data_to_server).setOnClickListener(this);
            findViewById(R.id.tv_export_dict_sample_cn_data_to_server).setOnClickListener(this);
            findViewById(R.id.tv_export_encrypted_data).setOnClickListener(this);
            findViewById(R.id.tv_export_exam_and_gaokao_db).setOnClickListener(this);
            findViewById(R.id.tv_export_example_sentence_cn_data).setOnClickListener(this);
            findViewById(R.id.tv_export_example_sentence_data).setOnClickListener(this);
            findViewById(R.id.tv_export_listen_question_start_end_time).setOnClickListener(this);
            findViewById(R.id.tv_update_ai_analysis_from_remote).setOnClickListener(this);
        }
    }

    // Only the logged-in manager account may use this screen.
    public static boolean isManager() {
        // isLoggedIn is checked first, so user info is read only for a logged-in user. The user id
        // must then equal a fixed value.
        return PreferenceStore.getInstance().isLoggedIn()
                && App.getInstance2().getUserInfo().getUserId() == 20173654;
    }

    /**
     * Opens this screen only for the manager account. In the same call it requests a stats report
     * for the ids 1, 2 and 3 and logs the resulting map as JSON under a decoded tag. Non-managers
     * get neither the screen nor the report request.
     */
    public static void launch(Activity activity) {
        if (isManager()) {
            activity.startActivity(new Intent(activity, ManagerEntranceActivity.class));
            StatsRepository.getInstance().buildStatsReport(Arrays.asList(1, 2, 3))
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object object) {
                            Logger2.log(StringDecoder.decode("", ""),
                                    JsonUtils.getInstance().toJson((HashMap) object));
                        }
                    });
        }
    }

    /**
     * Exports the main and question databases into one fresh file with limit false, so exportData
     * decrypts the listed columns. The main database includes its detail tables, and the question
     * database skips them. The file is deleted and recreated first, and the two calls append in
     * that order. Returns false only when an exception escapes. Either way, the main database is
     * closed and the question database is scheduled to close.
     */
    public final boolean exportDatabase() {
        SQLiteDatabase database_main = DatabaseUtils.getInstance().openWritableDatabase();
        SQLiteDatabase database_questions = QuestionDao.getInstance().openDatabase();
        try {
            String path =  AppFileUtils
                    .getExternalCacheDirPath() + StringDecoder.decode("", "");
            Path filePath = Paths.get(path);
            Files.deleteIfExists(filePath);
            FileUtils.createFile(path);
            boolean limit = false;
            // Main database rows come first in the file and include the detail tables.
            exportData(database_main, limit, filePath, false);
            // Question database rows follow, read from the base tables only.
            exportData(database_questions, limit, filePath, true);

            if (FileUtils.exists(path)) {
                ToastManager.getInstance()
                        .show( String.format(
                                StringDecoder.decode("", ""),
                                path));
            }
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        } finally {
            DatabaseUtils.getInstance().closeDatabase();
            QuestionDao.getInstance().scheduleClose();
        }
        return true;
    }

    /**
     * Uses the same file handling as exportDatabase but writes per-entry timing lines through
     * exportEntries. The main database gets delta 50 and label false, so starts move back by 2000.
     * The question database gets delta 0 and label true, so starts move back by 200.
     */
    public final boolean exportDatabaseLimited() {
        SQLiteDatabase database_main = DatabaseUtils.getInstance().openWritableDatabase();
        SQLiteDatabase database_questions = QuestionDao.getInstance().openDatabase();
        try {
            String path =  AppFileUtils
                    .getExternalCacheDirPath() + StringDecoder.decode("", "");
            Path filePath = Paths.get(path);
            Files.deleteIfExists(filePath);
            FileUtils.createFile(path);
            exportEntries(database_main, filePath,
                    StringDecoder.decode("", ""), 50,
                    false);
            exportEntries(database_questions, filePath, StringDecoder.decode("", ""), 0,
                    true);

            if (FileUtils.exists(path)) {
                ToastManager.getInstance()
                        .show( String.format(
                                StringDecoder.decode("", ""),
                                path));
            }
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        } finally {
            DatabaseUtils.getInstance().closeDatabase();
            QuestionDao.getInstance().scheduleClose();
        }
        return true;
    }

    /**
     * Writes the sample sentences gathered by collectSentences from the word database into a
     * freshly recreated file, one sentence per line.
     */
    public final boolean exportAnswers() {
        SQLiteDatabase database = WordDatabase.getInstance().openDatabase();
        try {
            // collectSentences catches its own errors and may return a partial list, which is
            // still written below.
            ArrayList list = collectSentences(database);
            String path = AppFileUtils.getExternalCacheDirPath()
                    + StringDecoder.decode("", "");
            Path filePath = Paths.get(path);
            Files.deleteIfExists(filePath);
            FileUtils.createFile(path);
            Files.write(filePath, list, StandardOpenOption.APPEND);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            WordDatabase.getInstance().scheduleClose();
        }
        return true;
    }

    /**
     * Like exportDatabase but with limit true. exportData then formats stored values without
     * decryption and reads only the four base tables for both databases, so skipDetails has no
     * effect in this mode.
     */
    public final boolean exportDatabaseUnlimited() {
        SQLiteDatabase database_main = DatabaseUtils.getInstance().openWritableDatabase();
        SQLiteDatabase database_questions = QuestionDao.getInstance().openDatabase();
        try {
            String path = AppFileUtils.getExternalCacheDirPath()
                    + StringDecoder.decode("", "");
            Path filePath = Paths.get(path);
            Files.deleteIfExists(filePath);
            FileUtils.createFile(path);
            boolean limit =true;
            exportData(database_main, limit, filePath, false);
            exportData(database_questions, limit, filePath, true);

            if (FileUtils.exists(path)) {
                ToastManager.getInstance()
                        .show( String.format(
                                StringDecoder.decode("", ""),
                                path));
            }
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        } finally {
            DatabaseUtils.getInstance().closeDatabase();
            QuestionDao.getInstance().scheduleClose();
        }
        return true;
    }

    /**
     * Writes one line per non-empty question, option, passage, answer, note, grouped note and
     * entry text from the main and question databases. Each line pairs the text with its id, after
     * matches of a decoded regex are replaced. Both databases are opened before the loaders run
     * and released in finally. All lines are built in memory, pre-sized for 40000, and written in
     * one append, so an exception before the write leaves only the recreated empty file.
     */
    public final boolean exportQuestionText() {
        DatabaseUtils.getInstance().openWritableDatabase();
        QuestionDao.getInstance().openDatabase();

        try {
            String path =  AppFileUtils
                    .getExternalCacheDirPath() + StringDecoder.decode("", "");
            Path filePath = Paths.get(path);
            Files.deleteIfExists(filePath);
            FileUtils.createFile(path);

            List<String> lines = new ArrayList<>(40000);
            Logger2.debug(logTag, StringDecoder.decode("", ""));
            // The same decoded regex and replacement are applied to every text field of every
            // source below.
            String regex = StringDecoder.decode("", "");
            ArrayList<QuestionBean2> questions = DatabaseUtils.getInstance().loadAllQuestions();
            for (QuestionBean2 questionEntity : questions) {
                if (!TextUtils.isEmpty(questionEntity.getQuestion())) {
                    lines.add(String.format(StringDecoder.decode("", ""), questionEntity.getQuestionId(),
                            questionEntity.getQuestion().replaceAll(regex, StringDecoder.decode("", ""))));
                }
                if (!TextUtils.isEmpty(questionEntity.getOption())) {
                    lines.add(String.format(StringDecoder.decode("", ""), questionEntity.getQuestionId(),
                            questionEntity.getOption().replaceAll(regex, StringDecoder.decode("", ""))));
                }
                if (!TextUtils.isEmpty(questionEntity.getPassage())) {
                    lines.add(String.format(StringDecoder.decode("", ""), questionEntity.getQuestionId(),
                            questionEntity.getPassage().replaceAll(regex, StringDecoder.decode("", ""))));
                }
            }
            Logger2.debug(logTag, StringDecoder.decode("", ""));
            ArrayList<QuestionBean2> records = QuestionDao.getInstance().loadAllRecords();
            for (QuestionBean2 recordEntity : records) {
                if (!TextUtils.isEmpty(recordEntity.getQuestion())) {
                    lines.add(String.format(StringDecoder.decode("", ""), recordEntity.getQuestionId(),
                            recordEntity.getQuestion().replaceAll(regex, StringDecoder.decode("", ""))));
                }
                if (!TextUtils.isEmpty(recordEntity.getOption())) {
                    lines.add(String.format(StringDecoder.decode("", ""), recordEntity.getQuestionId(),
                            recordEntity.getOption().replaceAll(regex, StringDecoder.decode("", ""))));
                }
                if (!TextUtils.isEmpty(recordEntity.getPassage())) {
                    lines.add(String.format(StringDecoder.decode("", ""), recordEntity.getQuestionId(),
                            recordEntity.getPassage().replaceAll(regex, StringDecoder.decode("", ""))));
                }
            }
            Logger2.debug(logTag, StringDecoder.decode("", ""));
            ArrayList<AnswerEntity> answers = DatabaseUtils.getInstance().loadAllAnswers();
            for (AnswerEntity answer : answers) {
                if (!TextUtils.isEmpty(answer.getText())) {
                    lines.add(String.format(StringDecoder.decode("", ""), answer.getId(),
                            answer.getText().replaceAll(regex, StringDecoder.decode("", ""))));
                }
            }
            Logger2.debug(logTag, StringDecoder.decode("", ""));
            ArrayList<AnswerEntity> notes = DatabaseUtils.getInstance().loadAllNotes();
            for (AnswerEntity answerNote : notes) {
                if (!TextUtils.isEmpty(answerNote.getText())) {
                    // Notes that contain a decoded marker are also logged in full, yet are
                    // exported like any other note.
                    if (answerNote.getText().contains(StringDecoder.decode("", ""))) {
                        Logger2.debug(logTag,
                                StringDecoder.decode("", "")
                                        + answerNote.getText()
                                        + StringDecoder
                                        .decode("", ""));
                    }

                    lines.add(String.format(StringDecoder.decode("", ""), answerNote.getId(),
                            answerNote.getText().replaceAll(regex, StringDecoder.decode("", ""))));
                }
            }
            Logger2.debug(logTag, StringDecoder.decode("", ""));
            ArrayList<AnswerEntity> groupedNotes = QuestionDao.getInstance().loadGroupedNotes();
            for (AnswerEntity groupedNote : groupedNotes) {
                if (!TextUtils.isEmpty(groupedNote.getText())) {
                    lines.add(String.format(StringDecoder.decode("", ""), groupedNote.getId(),
                            groupedNote.getText().replaceAll(regex, StringDecoder.decode("", ""))));
                }
            }
            Logger2.debug(logTag, StringDecoder.decode("", ""));
            ArrayList<AnswerEntity> entries = QuestionDao.getInstance().loadAllEntries();
            for (AnswerEntity entry : entries) {
                if (!TextUtils.isEmpty(entry.getText())) {
                    lines.add(String.format(StringDecoder.decode("", ""), entry.getId(),
                            entry.getText().replaceAll(regex, StringDecoder.decode("", ""))));
                }
            }

            Logger2.debug(logTag, StringDecoder.decode("", ""));
            Files.write(filePath, lines, StandardOpenOption.APPEND);

            Logger2.debug(logTag, StringDecoder.decode("", ""));
            if (FileUtils.exists(path)) {
                ToastManager.getInstance()
                        .show(String.format(StringDecoder.decode("", ""),
                                path));
            }
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        } finally {
            DatabaseUtils.getInstance().closeDatabase();
            QuestionDao.getInstance().scheduleClose();
        }
        return true;
    }

    /**
     * Shows the tip overlay, runs exportDatabaseLimited on the io scheduler, and dismisses the
     * overlay on the main thread after success or error. addDisposable registers the subscription
     * with the activity.
     */
    public final void runExportAll() {
        TipOverlay.getInstance()
                .show(this, false,  StringDecoder.decode("", ""));
        // subscribeOn acts on the source wherever it sits in the chain, so the map still runs on
        // io although observeOn comes first, and only the consumers run on the main thread.
        addDisposable(Flowable.just(1)
                .map(new Function() {
                    @Override
                    public Object apply(Object object) {
                        return ManagerEntranceActivity.this.exportDatabaseLimited();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    public void accept(Object object) {
                        TipOverlay.getInstance().dismiss();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable throwable) {
                        // The base handler runs first and the overlay is dismissed afterwards, so
                        // a failed export does not leave it showing.
                        super.handleError(throwable);
                        TipOverlay.getInstance().dismiss();
                    }
                }));
    }
    /**
     * Uses the same overlay and scheduling as runExportAll, but runs exportQuestionText.
     */
    public final void runExportPlain() {
        TipOverlay.getInstance()
                .show(this, false,  StringDecoder.decode("", ""));
        addDisposable(Flowable.just(1)
                .map(new Function() {
                    @Override
                    public Object apply(Object object) {
                        return ManagerEntranceActivity.this.exportQuestionText();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    public void accept(Object object) {
                        TipOverlay.getInstance().dismiss();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        TipOverlay.getInstance().dismiss();
                    }
                }));
    }


    @Override
    public void onClick(View v) {
        // Navigation items open other admin screens directly. Export items first open an input
        // dialog whose callback starts a background export only when the entered text equals a
        // decoded code, and otherwise shows a decoded error.
        switch (v.getId()) {
            case R.id.img_left:
                onBackPressed();
                break;
            case R.id.tv_clear_http_cache:
                CacheManager2.getInstance().clear();
                ToastManager.getInstance().showInfo(StringDecoder.decode("", ""));
                break;
            case R.id.tv_clear_image_cache:
                DebugTools.run();
                break;
            case R.id.tv_conversation_manager:
                ConversationManagerActivity.start(this);
                break;
            case R.id.tv_error_report_manage_word:
                WordModifyListActivity.openList(this);
                break;
            case R.id.tv_error_report_manager:
                ModifyListActivity.start(this);
                break;
            case R.id.tv_export_data:
                // The action only runs when the entered text matches the expected code.
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String message) {
                        super.onNegative(message);
                        // A match runs exportDatabase, the decrypting export, through
                        // generateDataPackageInBackground.
                        if (StringDecoder.decode("", "").equals(message)) {
                            ManagerEntranceActivity.this.generateDataPackageInBackground();
                        } else {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                        }
                    }
                }).showMessage(this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                break;
            case R.id.tv_export_data_txt:
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String message) {
                        super.onNegative(message);
                        // A match writes the question-text export through runExportPlain.
                        if (StringDecoder.decode("", "").equals(message)) {
                            ManagerEntranceActivity.this.runExportPlain();
                        } else {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                        }
                    }
                }).showMessage(this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                break;
            case R.id.tv_export_dict_data_to_server:
                // This item only shows a decoded error and starts no work.
                ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                break;
            case R.id.tv_export_dict_sample_cn_data_to_server:
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String message) {
                        super.onNegative(message);
                        // A match runs exportAnswers, the sentence export from the word database.
                        if (StringDecoder.decode("", "").equals(message)) {
                            ManagerEntranceActivity.this.uploadDataPackageInBackground();
                        } else {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                        }
                    }
                }).showMessage(this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                break;
            case R.id.tv_export_encrypted_data:
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String message) {
                        super.onNegative(message);
                        // A match runs exportDatabaseUnlimited, the export without decryption.
                        if (StringDecoder.decode("", "").equals(message)) {
                            ManagerEntranceActivity.this.verifyDataPackageInBackground();
                        } else {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                        }
                    }
                }).showMessage(this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                break;
            case R.id.tv_export_exam_and_gaokao_db:
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String message) {
                        super.onNegative(message);
                        // A match runs exportDatabaseLimited, the per-entry timing export.
                        if (StringDecoder.decode("", "").equals(message)) {
                            ManagerEntranceActivity.this.runExportAll();
                        } else {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                        }
                    }
                }).showMessage(this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                break;
            case R.id.tv_export_example_sentence_cn_data:
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String message) {
                        super.onNegative(message);
                        // Both example-sentence items run writeExportFile with the file flag set.
                        // This one passes true as the variant flag, which selects the per-text
                        // lines and their file name.
                        if (StringDecoder.decode("", "").equals(message)) {
                            ManagerEntranceActivity.this.updateDataInBackground(true);
                        } else {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                        }
                    }
                }).showMessage(this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                break;
            case R.id.tv_export_example_sentence_data:
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String message) {
                        super.onNegative(message);
                        // Passing false selects the reference-merging variant and the other file
                        // name.
                        if (StringDecoder.decode("", "").equals(message)) {
                            ManagerEntranceActivity.this.updateDataInBackground(false);
                        } else {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                        }
                    }
                }).showMessage(this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                break;
            case R.id.tv_export_listen_question_start_end_time:
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String message) {
                        super.onNegative(message);
                        // A match copies the three files handled by prepareExportDirectories.
                        if (StringDecoder.decode("", "").equals(message)) {
                            ManagerEntranceActivity.this.resetDataInBackground();
                        } else {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                        }
                    }
                }).showMessage(this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                break;
            case R.id.tv_feedback_manager:
                FeedbackManagerActivity.start(this);
                break;
            case R.id.tv_nhk_manager:
                NHKCheckerListActivity.start(this);
                break;
            case R.id.tv_translation_manager:
                TranslationListActivity.start(this);
                break;
            case R.id.tv_update_ai_analysis_from_remote:
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_entrance);
        // The layout is always set, but the listeners from bindClickListeners are attached only
        // for the manager account.
        if (ManagerEntranceActivity.isManager()) {
            bindClickListeners();
        }
    }

    /**
     * Runs exportDatabase on the io scheduler behind the tip overlay. accept forwards errors to
     * onError, which calls the base handler and then dismisses the overlay.
     */
    public final void generateDataPackageInBackground() {
        TipOverlay.getInstance().show(this, false, StringDecoder.decode("", ""));
        addDisposable(Flowable.just(Integer.valueOf(1)).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer integer) {
                return ManagerEntranceActivity.this.exportDatabase();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) {
                TipOverlay.getInstance().dismiss();
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                TipOverlay.getInstance().dismiss();
            }

            @Override
            public void accept(Throwable error) {
                onError(error);
            }
        }));
    }

    /**
     * Uses the same overlay and error handling as generateDataPackageInBackground, but runs
     * exportAnswers.
     */
    public final void uploadDataPackageInBackground() {
        TipOverlay.getInstance().show(this, false, StringDecoder.decode("", ""));
        addDisposable(Flowable.just(Integer.valueOf(1)).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer integer) {
                return ManagerEntranceActivity.this.exportAnswers();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) {
                TipOverlay.getInstance().dismiss();
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                TipOverlay.getInstance().dismiss();
            }

            @Override
            public void accept(Throwable error) {
                onError(error);
            }
        }));
    }

    /**
     * Uses the same pattern around prepareExportDirectories. map returns its input because the
     * copy produces no result.
     */
    public final void resetDataInBackground() {
        TipOverlay.getInstance().show(this, false, StringDecoder.decode("", ""));
        addDisposable(Flowable.just(Integer.valueOf(1)).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer integer) {
                ManagerEntranceActivity.prepareExportDirectories();
                return integer;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) {
                TipOverlay.getInstance().dismiss();
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                TipOverlay.getInstance().dismiss();
            }

            @Override
            public void accept(Throwable error) {
                onError(error);
            }
        }));
    }

    /**
     * Runs writeExportFile with true, so lines always go to a file, while enabled chooses the
     * variant. The anonymous Function may capture enabled only because it is effectively final.
     */
    public final void updateDataInBackground(boolean enabled) {
        TipOverlay.getInstance().show(this, false, StringDecoder.decode("", ""));
        addDisposable(Flowable.just(Integer.valueOf(1)).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer integer) {
                return ManagerEntranceActivity.writeExportFile(true, enabled);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) {
                TipOverlay.getInstance().dismiss();
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                TipOverlay.getInstance().dismiss();
            }

            @Override
            public void accept(Throwable error) {
                onError(error);
            }
        }));
    }

    /**
     * Uses the same overlay and error handling, but runs exportDatabaseUnlimited.
     */
    public final void verifyDataPackageInBackground() {
        TipOverlay.getInstance().show(this, false, StringDecoder.decode("", ""));
        addDisposable(Flowable.just(Integer.valueOf(1)).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer integer) {
                return ManagerEntranceActivity.this.exportDatabaseUnlimited();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) {
                TipOverlay.getInstance().dismiss();
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                TipOverlay.getInstance().dismiss();
            }

            @Override
            public void accept(Throwable error) {
                onError(error);
            }
        }));
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
