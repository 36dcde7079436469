package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import android.text.TextUtils;
import com.elsatro.jlpt.model.biz.FavSentenceBean;
import com.elsatro.jlpt.model.biz.speaking.FollowBean;
import com.elsatro.jlpt.model.biz.update.BigQuestionUpdateBean;
import com.elsatro.jlpt.modules.home.RandomFragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;
import unnamed.AppFileUtils;
import unnamed.BannedYearHelper;
import unnamed.CipherUtils;
import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;

public class QuestionDao implements EncryptedDatabaseHelper.MigrationListener {

    public static final String NAME = StringDecoder.decode("", "");
    public static final String LOG_TAG = StringDecoder.decode("", "");
    public static final String CACHE_KEY = StringDecoder.decode("", "");

    public EncryptedDatabaseHelper helper;

    public SQLiteDatabase database;

    public ArrayList loadFollowBeans(final String typeTag, final String year, final int bigQuestionId,
                                     final int questionId, final HashMap favMap) {

        final ArrayList arrayList = new ArrayList();
        Cursor cursor = null;

        try {
            openDatabase();
            cursor = database.rawQuery(StringDecoder.decode("", ""), new String[]{typeTag, year, String
                    .valueOf(bigQuestionId), String.valueOf(questionId)});

            while (cursor.moveToNext()) {
                final FollowBean followBean = new FollowBean();
                followBean.setnType(typeTag);
                followBean.setYear(year);
                followBean.setBigQuestionNo(bigQuestionId);
                followBean.setQuestionNo(questionId);
                followBean.setParagraphNo(cursor.getInt(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                followBean.setSentenceNo(cursor.getInt(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                followBean.setRoleId(cursor.getInt(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                followBean.setRoleName(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                // Start slightly earlier than stored, but never overlap the previous sentence
                long startTime = Integer.parseInt(CipherUtils.getInstance().decryptAes(cursor
                        .getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        StringDecoder.decode("", ""))) - 100;

                if (arrayList.size() > 0) {
                    final FollowBean previousBean = (FollowBean) arrayList.get(arrayList.size() - 1);
                    startTime = Math.max(startTime, previousBean.getEndTime() + 20L);
                }

                followBean.setStartTime(startTime);
                followBean.setEndTime(Integer.parseInt(CipherUtils.getInstance().decryptAes(
                        cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        StringDecoder.decode("", ""))));
                followBean.setText(CipherUtils.getInstance().decryptAes(cursor.getString(cursor
                        .getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        StringDecoder.decode("", "")));
                final StringBuilder recordBuilder = new StringBuilder();
                recordBuilder.append(AppFileUtils.getRecordDir());
                followBean.setRecordPath(recordBuilder.append(String.format(StringDecoder.decode("", ""),
                        typeTag, year.replace(StringDecoder.decode("", ""), ""), bigQuestionId,
                        questionId, followBean.getParagraphNo(), followBean.getSentenceNo())).toString());
                final String cacheKey = typeTag + year + bigQuestionId + questionId
                        + followBean.getParagraphNo() + followBean.getSentenceNo();

                if (favMap.containsKey(cacheKey)) {
                    followBean.setFavAdded(((FavSentenceBean) favMap.get(cacheKey)).getIsDel() == 0);
                }

                arrayList.add(followBean);
            }
        } catch (final Exception exception) {
            Logger2.logException(exception);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }

        return arrayList;
    }

    public ArrayList searchSentences(final ArrayList cutKeywordList, final String characterId,
                                     final int pageIndex, final int pageSize) {

        final ArrayList arrayList = new ArrayList();
        Cursor cursor = null;

        try {
            final StringBuilder keywordFilterBuilder = new StringBuilder();

            if (cutKeywordList.size() > 0) {
                for (final String keyword : (ArrayList<String>) cutKeywordList) {
                    keywordFilterBuilder.append(StringDecoder.decode("", ""));
                    keywordFilterBuilder.append(keyword);
                    keywordFilterBuilder.append(StringDecoder.decode("", ""));
                    keywordFilterBuilder.append(StringDecoder.decode("", ""));
                }
                keywordFilterBuilder.delete(keywordFilterBuilder.length() - 1, keywordFilterBuilder
                        .length());
            }

            final List excludedTitles = RandomFragment.getSavedQuestionIds();
            BannedYearHelper.trimListE(excludedTitles);
            BannedYearHelper.trimListA(excludedTitles);
            final String[] bindValues;
            final StringBuilder sqlBuilder;

            if (!excludedTitles.isEmpty()) {
                final StringBuilder placeholderBuilder = new StringBuilder();
                final int size = excludedTitles.size();
                bindValues = new String[1 + size];

                for (int index = 0; index < size; index++) {
                    placeholderBuilder.append(StringDecoder.decode("", ""));
                    bindValues[1 + index] = (String) excludedTitles.get(index);
                    if (index != size - 1) {
                        placeholderBuilder.append(StringDecoder.decode("", ""));
                    }
                }
                sqlBuilder = new StringBuilder(StringDecoder.decode("", ""));
                sqlBuilder.append(placeholderBuilder);
                sqlBuilder.append(StringDecoder.decode("", ""));
            } else {
                bindValues = new String[1];
                sqlBuilder = new StringBuilder(StringDecoder.decode("", ""));
            }

            openDatabase();
            sqlBuilder.append(pageIndex);

            if (cutKeywordList.size() > 0) {
                sqlBuilder.append(StringDecoder.decode("", ""));
                sqlBuilder.append(keywordFilterBuilder);
                sqlBuilder.append(StringDecoder.decode("", ""));
                sqlBuilder.append(pageSize);
            } else {
                sqlBuilder.append(StringDecoder.decode("", ""));
                sqlBuilder.append(pageSize);
            }

            cursor = database.rawQuery(sqlBuilder.toString(), bindValues);
            // The first page's rows are combined into a second query
            final StringBuilder unionBuilder = new StringBuilder(StringDecoder.decode("", ""));

            if (cutKeywordList.size() > 0) {
                unionBuilder.append(StringDecoder.decode("", ""));
            }

            while (cursor.moveToNext()) {
                unionBuilder.append(StringDecoder.decode("", ""));
                unionBuilder.append(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                unionBuilder.append(StringDecoder.decode("", ""));
                unionBuilder.append(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                unionBuilder.append(StringDecoder.decode("", ""));
                unionBuilder.append(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                unionBuilder.append(StringDecoder.decode("", ""));
                unionBuilder.append(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                unionBuilder.append(StringDecoder.decode("", ""));
            }

            final int firstPageCount = cursor.getCount();
            final boolean shouldFetchExtraPage = firstPageCount != 0;

            if (!shouldFetchExtraPage) {
                return arrayList;
            }

            cursor.close();
            unionBuilder.delete(unionBuilder.length() - 3, unionBuilder.length());

            if (cutKeywordList.size() > 0) {
                unionBuilder.append(StringDecoder.decode("", ""));
                unionBuilder.append(keywordFilterBuilder);
                unionBuilder.append(StringDecoder.decode("", ""));
            }

            cursor = database.rawQuery(unionBuilder.toString(), new String[0]);
            String previousTitle = "";

            while (cursor.moveToNext()) {
                final String currentTitle = cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", "")));

                if (arrayList.size() >= pageSize && !previousTitle.equals(currentTitle)) {
                    break;
                }

                arrayList.add(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                previousTitle = currentTitle;
            }

            return arrayList;
        } catch (final Exception exception) {
            Logger2.logException(exception);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }

        return arrayList;
    }

    public ArrayList loadExistingFollowBeans(final String typeTag, final String year, final int
            bigQuestionId, final int questionId, final HashMap favMap) {

        final ArrayList arrayList = new ArrayList();
        Cursor cursor = null;

        try {
            openDatabase();
            cursor = database.rawQuery(StringDecoder.decode("", ""), new String[]{typeTag, year, String
                    .valueOf(bigQuestionId), String.valueOf(questionId)});

            while (cursor.moveToNext()) {
                final FollowBean followBean = new FollowBean();
                followBean.setnType(typeTag);
                followBean.setYear(year);
                followBean.setBigQuestionNo(bigQuestionId);
                followBean.setQuestionNo(questionId);
                followBean.setParagraphNo(cursor.getInt(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                followBean.setSentenceNo(cursor.getInt(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                final StringBuilder recordBuilder = new StringBuilder();
                recordBuilder.append(AppFileUtils.getRecordDir());
                recordBuilder.append(String.format(StringDecoder.decode("", ""), typeTag,
                        year.replace(StringDecoder.decode("", ""), ""), bigQuestionId, questionId,
                        followBean.getParagraphNo(), followBean.getSentenceNo()));

                // Only sentences that already have a recording are returned
                if (!FileUtils.exists(recordBuilder.toString())) {
                    continue;
                }

                followBean.setRoleId(cursor.getInt(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                followBean.setRoleName(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                long startTime = Integer.parseInt(CipherUtils.getInstance().decryptAes(cursor
                        .getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        StringDecoder.decode("", ""))) - 100;

                if (arrayList.size() > 0) {
                    final FollowBean previousBean = (FollowBean) arrayList.get(arrayList.size() - 1);
                    startTime = Math.max(startTime, previousBean.getEndTime() + 20L);
                }

                followBean.setStartTime(startTime);
                followBean.setEndTime(Integer.parseInt(CipherUtils.getInstance().decryptAes(
                        cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        StringDecoder.decode("", ""))));
                followBean.setText(CipherUtils.getInstance().decryptAes(cursor.getString(cursor
                        .getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        StringDecoder.decode("", "")));
                followBean.setRecordPath(AppFileUtils.getRecordDir() + String.format(
                        StringDecoder.decode("", ""), typeTag,
                        year.replace(StringDecoder.decode("", ""), ""), bigQuestionId,
                        questionId, followBean.getParagraphNo(), followBean.getSentenceNo()));
                final String cacheKey = typeTag + year + bigQuestionId + questionId
                        + followBean.getParagraphNo() + followBean.getSentenceNo();

                if (favMap.containsKey(cacheKey)) {
                    followBean.setFavAdded(((FavSentenceBean) favMap.get(cacheKey)).getIsDel() == 0);
                }

                arrayList.add(followBean);
            }
        } catch (final Exception exception) {
            Logger2.logException(exception);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }

        return arrayList;
    }

    public boolean updateBigQuestions(final ArrayList items) {
        try {
            openDatabase();

            if (!database.isOpen()) {
                return false;
            }

            database.t();
            database.compileStatement(StringDecoder.decode("", "")).C();
            final SQLiteStatement statement = database.compileStatement(StringDecoder.decode("", ""));

            for (final BigQuestionUpdateBean questionBean : (ArrayList<BigQuestionUpdateBean>) items) {
                if (TextUtils.isEmpty(questionBean.getId())) {
                    continue;
                }

                statement.bindString(1, questionBean.getId());
                statement.bindString(2, questionBean.getnType() == null ? "" : questionBean
                        .getnType());
                statement.bindString(3, questionBean.getYear() == null ? "" : questionBean.getYear());
                statement.bindString(4, questionBean.getBigType() == null ? "" : questionBean
                        .getBigType());
                statement.bindLong(5, questionBean.getBigQuestionNo());
                statement.bindLong(6, questionBean.getQuestionNo());
                statement.bindString(7, questionBean.getBigQuestion() == null ? "" : questionBean
                        .getBigQuestion());
                statement.G0();
            }

            database.W();
            Logger2.log(LOG_TAG, StringDecoder.decode("", ""));
            return true;
        } catch (final Exception exception) {
            Logger2.logException(exception);
            Logger2.log(LOG_TAG, StringDecoder.decode("", "") + exception.getMessage());
            return false;
        } finally {
            if (database != null && database.isOpen() && database.B1()) {
                database.c0();
            }

            scheduleClose();
        }
    }

    public ArrayList queryAllIds() {
        final ArrayList arrayList = new ArrayList();
        Cursor cursor = null;

        try {
            openDatabase();

            if (!database.isOpen()) {
                return arrayList;
            }

            cursor = database.query(StringDecoder.decode("", ""),
                    new String[]{StringDecoder.decode("", "")}, null, null, null, null,
                    null);

            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
        } catch (final Exception exception) {
            Logger2.logException(exception);
            Logger2.log(LOG_TAG, StringDecoder.decode("", "") + exception.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }

        return arrayList;
    }

    public void saveIndex(final int index) {
        database.G1(index);
        PreferenceStore.getInstance().putInt(CACHE_KEY, index);
    }
}
