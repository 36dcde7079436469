package com.elsatro.jlpt.modules.manager;

import android.database.Cursor;
import android.view.View;
import com.elsatro.jlpt.base.BaseActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import unnamed.AppFileUtils;
import unnamed.CipherUtils;
import unnamed.IdGenerator;
import unnamed.Logger2;
import unnamed.StringDecoder;
import unnamed.TimeHelper;

/**
 * 管理入口
 */
public class ManagerEntranceActivity extends BaseActivity implements View.OnClickListener {

    public static HashMap generatedValues = new HashMap<>();
    public static IdGenerator idGenerator = new IdGenerator();

    public static void exportData(SQLiteDatabase database, boolean fullExport, Path outPath, boolean skipDetails) {
        List rowsEmpty = new ArrayList();
        try {
            if (fullExport) {
                rowsEmpty.addAll(queryFullRows(database, StringDecoder.decode("", ""), true, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                rowsEmpty.addAll(loadRowsSummary(database, StringDecoder.decode("", ""), true, new ArrayList()));
                rowsEmpty.addAll(queryBriefRows(database, StringDecoder.decode("", ""), true, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                rowsEmpty.addAll(querySummaryRows(database, StringDecoder.decode("", ""), true, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
            } else {
                rowsEmpty.addAll(queryFullRows(database, StringDecoder.decode("", ""), false, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                rowsEmpty.addAll(loadRowsSummary(database, StringDecoder.decode("", ""), false, new ArrayList()));
                rowsEmpty.addAll(queryBriefRows(database, StringDecoder.decode("", ""), false, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
                rowsEmpty.addAll(querySummaryRows(database, StringDecoder.decode("", ""), false, Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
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

    public static void exportEntries(SQLiteDatabase database, Path outputPath, String otherValue, int delta, boolean label) {
        List rowsEmpty = new ArrayList();
        try {
            String compare;
            Cursor allEntriesCursor = database.D1(StringDecoder.decode("", ""), null);
            String durationMin = null;
            String durationMax = null;
            while (allEntriesCursor.moveToNext()) {
                Cursor entryDetailsCursor = database.D1(StringDecoder.decode("", ""), new String[]{allEntriesCursor.getString(0), allEntriesCursor.getString(1), String.valueOf(allEntriesCursor.getInt(2)), String.valueOf(allEntriesCursor.getInt(3))});
                if (entryDetailsCursor.moveToFirst()) {
                    durationMin = TimeHelper.getInstance().formatDurationWithMillis(Math.max(0, Integer.parseInt(CipherUtils.getInstance().decryptAes(entryDetailsCursor.getString(0), StringDecoder.decode("", ""))) - (label ? 200 : 2000)));
                }
                if (entryDetailsCursor.moveToLast()) {
                    durationMax = TimeHelper.getInstance().formatDurationWithMillis(Integer.parseInt(CipherUtils.getInstance().decryptAes(entryDetailsCursor.getString(1), StringDecoder.decode("", ""))) + 1000);
                }
                compare = String.format(StringDecoder.decode("", ""), AppFileUtils.formatKey(allEntriesCursor.getString(0), allEntriesCursor.getString(1), otherValue, allEntriesCursor.getInt(2) + delta, allEntriesCursor.getInt(3)), durationMin, durationMax);
                rowsEmpty.add(compare);
            }
            Files.write(outputPath, rowsEmpty, StandardOpenOption.APPEND);
        }
        catch (Exception e) {
            Logger2.logError(e);
        }
    }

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

    public static ArrayList loadRowsSummary(SQLiteDatabase database, String objectName, boolean joinLabel, List payload) {
        ArrayList arrayList = null;
        Cursor query = null;
        try {
            if (!database.isOpen()) {
                arrayList = null;
                return arrayList;
            }
            query = database.i1(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")}, null, null, null, null, null);
            arrayList = new ArrayList();
            while (query.moveToNext()) {
                String line = String.format(StringDecoder.decode("", ""), objectName, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), protectValue(query.getString(0), joinLabel, StringDecoder.decode("", ""), payload), protectValue(query.getString(1), joinLabel, StringDecoder.decode("", ""), payload), protectValue(query.getString(2), joinLabel, StringDecoder.decode("", ""), payload), protectValue(query.getString(3), joinLabel, StringDecoder.decode("", ""), payload), protectValue(Integer.valueOf(query.getInt(4)), joinLabel, StringDecoder.decode("", ""), payload), protectValue(Integer.valueOf(query.getInt(5)), joinLabel, StringDecoder.decode("", ""), payload), protectValue(query.getString(6), joinLabel, StringDecoder.decode("", ""), payload));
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

    public static ArrayList loadRowsDetailed(SQLiteDatabase database, String objectName, boolean joinLabel, List payload) {
        ArrayList arrayList = null;
        Cursor query = null;
        try {
            if (!database.isOpen()) {
                arrayList = null;
                return arrayList;
            }
            query = database.i1(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")}, null, null, null, null, null);
            arrayList = new ArrayList();
            while (query.moveToNext()) {
                String line = String.format(StringDecoder.decode("", ""), objectName, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), protectValue(query.getString(0), joinLabel, StringDecoder.decode("", ""), payload), protectValue(query.getString(1), joinLabel, StringDecoder.decode("", ""), payload), protectValue(query.getString(2), joinLabel, StringDecoder.decode("", ""), payload), protectValue(query.getString(3), joinLabel, StringDecoder.decode("", ""), payload), protectValue(Integer.valueOf(query.getInt(4)), joinLabel, StringDecoder.decode("", ""), payload), protectValue(Integer.valueOf(query.getInt(5)), joinLabel, StringDecoder.decode("", ""), payload), protectValue(query.getString(6), joinLabel, StringDecoder.decode("", ""), payload), protectValue(query.getString(7), joinLabel, StringDecoder.decode("", ""), payload), protectValue(query.getString(8), joinLabel, StringDecoder.decode("", ""), payload), protectValue(query.getString(9), joinLabel, StringDecoder.decode("", ""), payload), protectValue(query.getString(10), joinLabel, StringDecoder.decode("", ""), payload), protectValue(query.getString(11), joinLabel, StringDecoder.decode("", ""), payload));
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
}
