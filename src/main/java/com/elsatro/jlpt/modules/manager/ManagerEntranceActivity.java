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

public class ManagerEntranceActivity extends BaseActivity implements View.OnClickListener {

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

    public static Object formatValue(Object obj, boolean z, String str, List list) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Integer) {
            return obj;
        }
        if (obj instanceof String) {
            return z ? String.format(StringDecoder.decode("", ""), obj) : list.contains(str) ? String.format(StringDecoder.decode("", ""), decryptValue(obj.toString(), str)) : String.format(StringDecoder.decode("", ""), obj);
        }
        return obj.toString();
    }

    public static String decryptValue(String str, String str2) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String strReplaceAll = CipherUtils.getInstance().decryptAes(str, str2).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return strReplaceAll.endsWith(StringDecoder.decode("", "")) ? strReplaceAll.substring(0, strReplaceAll.length() - 1) : strReplaceAll;
    }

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
                while (cursor.moveToNext()) {
                    i++;
                    // report progress at most once a minute
                    if (System.currentTimeMillis() - jCurrentTimeMillis >= 60000) {
                        jCurrentTimeMillis = System.currentTimeMillis();
                        AppLogger.log(logTag, StringDecoder.decode("", "") + i);
                    }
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
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public static void prepareExportDirectories() {
        FileUtils.copyFile(App.getInstance().getApplicationInfo().dataDir + StringDecoder.decode("", "") + StringDecoder.decode("", ""), AppFileUtils.getExternalCacheDirPath() + StringDecoder.decode("", "") + StringDecoder.decode("", ""), 3);
        FileUtils.copyFile(App.getInstance().getApplicationInfo().dataDir + StringDecoder.decode("", "") + StringDecoder.decode("", ""), AppFileUtils.getExternalCacheDirPath() + StringDecoder.decode("", "") + StringDecoder.decode("", ""), 3);
        FileUtils.copyFile(App.getInstance().getApplicationInfo().dataDir + StringDecoder.decode("", "") + StringDecoder.decode("", ""), AppFileUtils.getExternalCacheDirPath() + StringDecoder.decode("", "") + StringDecoder.decode("", ""), 3);
    }

    public static boolean writeExportFile(boolean z, boolean z2) {
        SQLiteDatabase dbWord = DatabaseUtils.getInstance().openDatabase();
        SQLiteDatabase sQLiteDatabaseOpenDatabase = WordDatabase.getInstance().openDatabase();
        try {
            long jUptimeMillis = SystemClock.uptimeMillis();
            String exportPath = AppFileUtils.getExternalCacheDirPath() + (z2 ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            Path pathSetup = Paths.get(exportPath);
            Files.deleteIfExists(pathSetup);
            FileUtils.createFile(exportPath);
            HashMap map = new HashMap(280000);
            appendWordBook(sQLiteDatabaseOpenDatabase, true, pathSetup, map, z, z2);
            appendWordBook(dbWord, false, pathSetup, map, z, z2);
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
            DatabaseUtils.getInstance().closeDatabase();
            WordDatabase.getInstance().scheduleClose();
        }
        return true;
    }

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
            if (z2) {
                Files.write(path, arrayListImportRecords, StandardOpenOption.APPEND);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }
}
