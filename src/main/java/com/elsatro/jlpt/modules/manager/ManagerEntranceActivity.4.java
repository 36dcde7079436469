package com.elsatro.jlpt.modules.manager;

import android.database.Cursor;
import android.view.View;
import com.elsatro.jlpt.base.BaseActivity;
import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import unnamed.Logger2;
import unnamed.StringDecoder;

public class ManagerEntranceActivity extends BaseActivity implements View.OnClickListener {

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
                                    encodeValue(cursor.getString(0), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(1), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(2), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(3), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getInt(4), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getInt(5), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(6), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(7), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(8), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(9), mode, StringDecoder.decode("", ""), list)));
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
                                    encodeValue(cursor.getString(0), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(1), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(2), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(3), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getInt(4), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getInt(5), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(6), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(7), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(8), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(9), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(10), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(11), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(12), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(13), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(14), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(15), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getInt(16), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getInt(17), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getInt(18), mode, StringDecoder.decode("", ""), list)));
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
                                    encodeValue(cursor.getString(0), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(1), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getInt(2), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getInt(3), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getInt(4), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getInt(5), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(6), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(7), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(8), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(9), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getInt(10), mode, StringDecoder.decode("", ""), list),
                                    encodeValue(cursor.getString(11), mode, StringDecoder.decode("", ""), list)));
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
}
