package com.elsatro.jlpt.modules.manager;

import android.database.Cursor;
import android.view.View;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import unnamed.Logger2;
import unnamed.OcrUtils;
import unnamed.ReferenceEntity;
import unnamed.StringDecoder;

public class ManagerEntranceActivity extends BaseActivity implements View.OnClickListener {

  public static final String logTag = StringDecoder.decode("", "");

  public static ArrayList formatRows(final SQLiteDatabase db, final String bookName, final boolean noParse, final List deEnVoList){
    Cursor cursor = null;
    ArrayList rows = null;
    try {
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
            decodeField(cursor.getString(0), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getString(1), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getString(2), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getString(3), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getInt(4), noParse, StringDecoder.decode("", ""), deEnVoList));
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

  public static ArrayList importRecords(final SQLiteDatabase db, final String bookName, final boolean noParse, final List deEnVoList, final HashMap refMap, final boolean insertOrUpdate, final boolean bStrict) {
    Cursor cursor = null;
    ArrayList rows = null;
    try {
      long lastPrintLogTime = System.currentTimeMillis();
      int counts = 0;
      if (!db.isOpen()) return null;

      StringBuilder sql = new StringBuilder();
      sql.append(StringDecoder.decode("", ""));
      cursor = db.D1(sql.toString(),null);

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
        String refurl = String.valueOf(cursor.getInt(1));
        if (insertOrUpdate) {
          String s_encoder = decodeField(cursor.getString(2), noParse, StringDecoder.decode("", ""), deEnVoList).toString();
          // strip the enclosing characters before cleaning
          String s_orig = s_encoder.substring(1, s_encoder.length() - 1);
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
          String decodedStudy = decodeField(cursor.getString(0), noParse, StringDecoder.decode("", ""), deEnVoList).toString();
          String studyKey = decodedStudy.replaceAll(StringDecoder.decode("", ""), "");
          String kanaCandidate = DictStringUtils.keepJapaneseChars(studyKey);
          ReferenceEntity v = (ReferenceEntity) refMap.get(kanaCandidate);
          if (v != null) {
            // append the new reference to an existing entry
            if (!v.getRef().equals(refurl)) {
              v.setRef(v.getRef() + StringDecoder.decode("", "") + refurl);
              if (bStrict) rows.add(String.format(StringDecoder.decode("", ""), bookName, v.getJp(), v.getRef()));
            }
          } else {
            String rawKanaFull = decodeField(cursor.getString(2), noParse, StringDecoder.decode("", ""), deEnVoList).toString();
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
            decodeField(cursor.getString(0), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getString(1), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getString(2), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getString(3), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getInt(4), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getInt(5), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getString(6), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getString(7), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getString(8), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getString(9), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getString(10), noParse, StringDecoder.decode("", ""), deEnVoList));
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
            decodeField(cursor.getString(0), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getString(1), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getString(2), noParse, StringDecoder.decode("", ""), deEnVoList),
            decodeField(cursor.getString(3), noParse, StringDecoder.decode("", ""), deEnVoList));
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

}
