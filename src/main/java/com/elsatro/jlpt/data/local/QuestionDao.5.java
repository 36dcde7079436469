package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import android.text.TextUtils;

import com.elsatro.jlpt.model.biz.QuestionBean;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

import unnamed.AnswerEntity;
import unnamed.AppFileUtils;
import unnamed.CipherUtils;
import unnamed.DatabaseUpdater;
import unnamed.JlptLevels;
import unnamed.Logger2;
import unnamed.QuestionBean2;
import unnamed.StringDecoder;

// Reads questions, notes and records from the local encrypted database.
public class QuestionDao implements EncryptedDatabaseHelper.MigrationListener {

  public static final String LOG_TAG = StringDecoder.decode("", "");
  public static final String QUERY_TAG_I = StringDecoder.decode("", "");
  public static final String DEFAULT_TEXT = StringDecoder.decode("", "");
  public static final String DB_NAME2 = StringDecoder.decode("", "");

  public SQLiteDatabase database;

  public EncryptedDatabaseHelper helper;

  @Override
  public void onMigrate(SQLiteDatabase database, int i, int i2) {
    upgradeTables(database, i, i2);
    DatabaseUpdater.getInstance().setUpdated(true);
  }
  //region queries for operations
  public ArrayList<QuestionBean> queryByTokens(ArrayList<String> tokens) {
    openDatabase();
    ArrayList<QuestionBean> listBeans = new ArrayList<QuestionBean>();
    Cursor cursor = null;
    String previousLink = null;
    try {
      if (database.isOpen()) {
        StringBuilder builder = new StringBuilder(StringDecoder.decode("", ""));
        int concatCounter = 0;
        for (String token : tokens) {
          if (token.contains(StringDecoder.decode("", ""))) {
            builder.append(StringDecoder.decode("", ""));
            builder.append(token);
            builder.append(StringDecoder.decode("", ""));
            builder.append(StringDecoder.decode("", ""));
            concatCounter++;
          }
        }
        if (concatCounter == 0) return listBeans;
        builder.deleteCharAt(builder.length()-1);
        builder.append(StringDecoder.decode("", ""));
        cursor = database.rawQuery(builder.toString(), null);
        while (cursor.moveToNext()) {
          QuestionBean bean = new QuestionBean();

          try {
            fillBean(bean, cursor);
          } catch (Exception e) {
            Logger2.logException(e);
          }

          if (previousLink == null || !previousLink.equals(bean.getLinkTo()))
            DatabaseUtils.loadLinkedData(bean, database);
          previousLink = bean.getLinkTo();
          DatabaseUtils.loadExtraData(bean, database);

          listBeans.add(bean);
        }
      }
    } finally {
      if (cursor != null) cursor.close();

      scheduleClose();
    }

    return listBeans;
  }

  public ArrayList<QuestionBean> queryByFilter(String levelSelection, String modeSelection, String levelFilter, ArrayList<QuestionBean> starredBeans) {

    ArrayList<QuestionBean> listBeans = new ArrayList<QuestionBean>();
    Cursor c = null;
    try {
      openDatabase();


      if (TextUtils.isEmpty(levelFilter)) {
        if(TextUtils.isEmpty(levelSelection)) {
          if(TextUtils.isEmpty(modeSelection))
            c = database.rawQuery(StringDecoder.decode("", ""), new String[] {StringDecoder.decode("", "")});
          else
            c = database.rawQuery(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", ""), modeSelection});
        } else {
          if(TextUtils.isEmpty(modeSelection))
            c = database.rawQuery(StringDecoder.decode("", ""), new String[] {levelSelection});
          else
            c = database.rawQuery(StringDecoder.decode("", ""), new String[]{levelSelection, modeSelection});
        }
      } else {
        // 1-based position of the level, 0 when not found
        int level = Arrays.asList(JlptLevels.LEVELS).indexOf(levelFilter) + 1;
        if (TextUtils.isEmpty(levelSelection)) {
          if(TextUtils.isEmpty(modeSelection)) {
            c = database.rawQuery(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", ""), String.valueOf(level)});
          } else {
            c = database.rawQuery(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", ""), modeSelection, String.valueOf(level)});
          }
        } else if (TextUtils.isEmpty(modeSelection)) {
          c = database.rawQuery(StringDecoder.decode("", ""), new String[]{levelSelection, String.valueOf(level)});
        } else
          c = database.rawQuery(StringDecoder.decode("", ""), new String[]{levelSelection, modeSelection, String.valueOf(level)});
      }

      while (c.moveToNext()) {
        QuestionBean bean = new QuestionBean();

        try {
          fillBean(bean, c);
        } catch (Exception e) {
          Logger2.logException(e);
        }

        if(starredBeans != null) {
          if (starredBeans.contains(bean)) listBeans.add(bean);
        } else
          listBeans.add(bean);
      }

    } catch (Exception e) {
      Logger2.logException(e);
    } finally {
      closeQuietly(c);
      scheduleClose();
    }

    return listBeans;
  }


  public QuestionBean getQuestionById(String Id) {
    QuestionBean q = new QuestionBean();

    try {

      openDatabase();
      if (database.isOpen()) {
        StringBuilder b = new StringBuilder(StringDecoder.decode("", "")).append(Id).append(StringDecoder.decode("", ""));
        Cursor c = database.rawQuery(b.toString(), null);
        if (c.moveToNext()) {
          try {
            fillBean(q, c);
          } catch (Exception e) {
            Logger2.logException(e);
          }

          DatabaseUtils.loadLinkedData(q, database);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Logger2.logException(e);
    }

    return q;
  }

//endregion

  public ArrayList<AnswerEntity> loadAllEntries() {
    ArrayList<AnswerEntity> lines = new ArrayList<AnswerEntity>(24*1024);

    Cursor c = null;
      try {
        openDatabase();
        if(database.isOpen()) {
          String query = StringDecoder.decode("", "");
          c = database.rawQuery(query, null);
          while (c.moveToNext()) {
                lines.add(new AnswerEntity(
                    c.getString(c.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                    CipherUtils.getInstance().decrypt(c.getString(c.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", "")
               )));
          }
        }
      } catch (Exception e) {
        Logger2.logException(e);
        Logger2.logError(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
      } finally {
        closeQuietly(c);
        scheduleClose();
      }
    return lines;
  }

  public ArrayList<QuestionBean2> loadAllRecords() throws
          InvalidAlgorithmParameterException, InvalidKeyException,
          NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
          NoSuchPaddingException {
    Cursor cursor = null;
    ArrayList<QuestionBean2> records = null;
      try {
        openDatabase();

        if(database.isOpen()) {
          String[] columns = new String[] {
              StringDecoder.decode("", ""),
              StringDecoder.decode("", ""),
              StringDecoder.decode("", "")};
          cursor = database.query(
              StringDecoder.decode("", ""),
              columns, null, null, null, null, null
          );
          records = new ArrayList<QuestionBean2>();
          while (cursor.moveToNext()) {
            String questionId = cursor.getString(0);

            String
                questionAnswer = CipherUtils.getInstance().decrypt(
                cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                StringDecoder.decode("", "")),
                questionText = CipherUtils.getInstance().decrypt(
                cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                StringDecoder.decode("", ""));

            QuestionBean2 bean = new QuestionBean2(questionId, questionAnswer, questionText);
            records.add(bean);
          }
        }
      } finally {
        if(cursor != null) {
          cursor.close();
        }
        scheduleClose();
      }

    return records;
  }

  public List<Integer> queryIds(String questionId, String answerType, int quiz) {

    Cursor c = null;
    List<Integer> ids = new ArrayList<>();
    try {
      openDatabase();
      c = database.query(StringDecoder.decode("", ""), new String[]
          {StringDecoder.decode("", "")},
          StringDecoder.decode("", ""),
          new String[]{questionId, answerType, String.valueOf(quiz)}, null, null, null);

      while(c.moveToNext()) {
        ids.add(c.getInt(0));
      }
    } catch (Exception e) {
      Logger2.logException(e);
    } finally {
      closeQuietly(c);
      scheduleClose();
    }
    return ids;
  }

  public ArrayList<AnswerEntity> loadGroupedNotes() {
    ArrayList<AnswerEntity> lines = new ArrayList<AnswerEntity>(24*1024);

    Cursor cursor = null;
    String previousLink = null;
    try {
      openDatabase();
      if (database.isOpen()) {
        String query = StringDecoder.decode("", "");
        cursor = database.rawQuery(query, null);

        int prevParagraph = 0;
        StringBuilder sb = new StringBuilder();
        while (cursor.moveToNext()) {

          int paragraph = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
          String link = AppFileUtils.buildPath(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
              cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", ""), cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
              cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));

          if (previousLink == null || !previousLink.equals(link)) {
            if (previousLink != null) {
              lines.add(new AnswerEntity(previousLink, sb.toString()));
              sb.setLength(0);
            }

            previousLink = link;
          }

          // a new paragraph starts on its own line
          if (paragraph > 1 && prevParagraph != paragraph) sb.append("\n");
          sb.append(CipherUtils.getInstance().decrypt(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", "")));

          prevParagraph = paragraph; }
        //add last one as we will now be out of the loop
        lines.add(new AnswerEntity(previousLink, sb.toString()));
      }
    } catch (Exception e) {
      Logger2.logException(e);
      Logger2.logError(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
    } finally {
      closeQuietly(cursor);
      scheduleClose();
    }

    return lines;
  }
}
