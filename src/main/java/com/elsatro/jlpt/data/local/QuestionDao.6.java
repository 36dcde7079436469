package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Range;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.model.biz.SentenceBean;
import com.elsatro.jlpt.model.biz.listening.WalkmanBean;
import com.elsatro.jlpt.utils.speed.PlaybackController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import unnamed.AppFileUtils;
import unnamed.BackgroundExecutor;
import unnamed.CipherUtils;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;

public class QuestionDao implements EncryptedDatabaseHelper.MigrationListener {
    public static final String DB_NAME = StringDecoder.decode("", "");
    public static final String LOG_TAG = StringDecoder.decode("", "");
    public static final String CACHE_KEY = StringDecoder.decode("", "");
    public static final String DEFAULT_TEXT = StringDecoder.decode("", "");
    public static final String QUERY_TAG_I = StringDecoder.decode("", "");
    public EncryptedDatabaseHelper helper;
    public SQLiteDatabase database;
    public final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            QuestionDao.closeDatabase(QuestionDao.this);
        }
    };

    public ArrayList<WalkmanBean> queryWalkmanBeans(String nType, String year, String bigQuestionNo) {
        ArrayList<WalkmanBean> walkmanBeans = new ArrayList<>();

        Cursor cursor = null;
        try {
            openDatabase();
            String query;
            if (!TextUtils.isEmpty(nType)) {
                if (TextUtils.isEmpty(year)) {
                    query = StringDecoder.decode("", "");
                    cursor = this.database.rawQuery(query, new String[]{nType});
                } else {
                    query = StringDecoder.decode("", "");
                    cursor = this.database.rawQuery(query, new String[]{nType, year});
                }
            } else if (TextUtils.isEmpty(year)) {
                query = StringDecoder.decode("", "");
                cursor = this.database.rawQuery(query, new String[]{StringDecoder.decode("", "")});
            } else {
                query = StringDecoder.decode("", "");
                cursor = this.database.rawQuery(query, new String[]{StringDecoder.decode("", ""), year});
            }

            while (cursor.moveToNext()) {
                WalkmanBean bean = new WalkmanBean(
                        cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
                );
                walkmanBeans.add(bean);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return walkmanBeans;
    }

    public long computeDuration(ArrayList<WalkmanBean> walkmanBeans) {
        long totalDuration = 0L;
        Cursor cursor = null;

        try {
            openDatabase();

            // Carried over between beans, as in the original query loop.
            int maxEndTime = -1;

            for (WalkmanBean bean : walkmanBeans) {
                String query = StringDecoder.decode("", "");
                cursor = this.database.rawQuery(query, new String[]{
                        bean.getnType(),
                        bean.getYear(),
                        String.valueOf(bean.getBigQuestionNo()),
                        String.valueOf(bean.getQuestionNo())
                });

                int minStartTime = -1;

                while (cursor.moveToNext()) {
                    if (minStartTime == -1) {
                        minStartTime = Integer.parseInt(CipherUtils.getInstance().decrypt(cursor.getString(0), StringDecoder.decode("", "")));
                    }
                    maxEndTime = Integer.parseInt(CipherUtils.getInstance().decrypt(cursor.getString(1), StringDecoder.decode("", "")));
                }

                totalDuration += (maxEndTime - minStartTime) + 3000L;
                cursor.close();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }

        return totalDuration;
    }

    /**
     * Closes the database 30 seconds from now, unless it is used again.
     */
    public void scheduleClose() {
        BackgroundExecutor.getInstance().getHandler().postDelayed(closeRunnable, 30000L);
    }

    public ArrayList<SentenceBean> querySentences(String nType, String year, int bigQuestionNo, int questionNo, HashMap<String, Integer> favoriteIdFlags) {
        ArrayList<SentenceBean> sentenceBeans = new ArrayList<>();
        boolean isVIP = App.isVip(nType);
        boolean useDoubleSpeed = PlaybackController.getSpeedMode() == 2;

        Cursor cursor = null;
        try {
            openDatabase();
            String query = StringDecoder.decode("", "");
            cursor = this.database.rawQuery(query, new String[]{
                    nType,
                    year,
                    String.valueOf(bigQuestionNo),
                    String.valueOf(questionNo)
            });

            while (cursor.moveToNext()) {
                SentenceBean sentenceBean = new SentenceBean();
                sentenceBean.setnType(nType);
                sentenceBean.setYear(year);
                sentenceBean.setBigQuestionNo(bigQuestionNo);
                sentenceBean.setQuestionNo(questionNo);

                sentenceBean.setRoleId(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                sentenceBean.setParagraphNo(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                sentenceBean.setSentenceNo(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                sentenceBean.setId(nType + year + bigQuestionNo + questionNo + sentenceBean.getParagraphNo() + sentenceBean.getSentenceNo());

                sentenceBean.setStartTime(Integer.parseInt(CipherUtils.getInstance().decrypt(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", ""))));
                sentenceBean.setEndTime(Integer.parseInt(CipherUtils.getInstance().decrypt(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", ""))));
                sentenceBean.setText(CipherUtils.getInstance().decrypt(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", "")));
                sentenceBean.setTextCn(CipherUtils.getInstance().decrypt(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", "")));

                if (favoriteIdFlags.containsKey(sentenceBean.getId())) {
                    sentenceBean.setFavAdded(favoriteIdFlags.get(sentenceBean.getId()) == 0);
                }

                boolean isFirstSentence = sentenceBeans.size() == 0;
                if (isFirstSentence) {
                    sentenceBean.setStartTime(sentenceBean.getStartTime() - 200);
                    if (useDoubleSpeed) {
                        sentenceBean.setEndTime(sentenceBean.getEndTime() + 200);
                    }
                } else if (useDoubleSpeed) {
                    sentenceBean.setEndTime(sentenceBean.getEndTime() + 200);
                }

                if (isVIP && PlaybackController.isSentenceSplitEnabled() && sentenceBean.getEndTime() - sentenceBean.getStartTime() >= PlaybackController.getMinSplitDuration()) {
                    boolean smartSplit = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
                    if (smartSplit) {
                        List<Range<Integer>> splitSentences = PlaybackController.splitByPauses(AppFileUtils.getAudioPath(sentenceBean.getnType(), sentenceBean.getYear()), sentenceBean.getStartTime(), sentenceBean.getEndTime(), PlaybackController.getPauseThreshold());
                        if (splitSentences.size() > 1) {
                            String text = sentenceBean.getText();
                            int startTime = sentenceBean.getStartTime();
                            int length = sentenceBean.getEndTime() - sentenceBean.getStartTime();

                            for (int i = 0; i < splitSentences.size(); i++) {
                                SentenceBean splitSentenceBean = new SentenceBean(sentenceBean);
                                splitSentenceBean.setStartTime(splitSentences.get(i).getLower());
                                splitSentenceBean.setEndTime(splitSentences.get(i).getUpper());

                                // Cut the text in proportion to the time range of this piece.
                                splitSentenceBean.setText(text.substring(text.length() * (splitSentenceBean.getStartTime() - startTime) / length, text.length() * (splitSentenceBean.getEndTime() - startTime) / length));
                                sentenceBeans.add(splitSentenceBean);
                                sentenceBean = splitSentenceBean;
                            }
                        } else {
                            sentenceBeans.add(sentenceBean);
                        }
                    } else {
                        PlaybackController.setSentenceSplitEnabled(false);
                        sentenceBeans.add(sentenceBean);
                    }
                } else {
                    sentenceBeans.add(sentenceBean);
                }
            }

            SentenceBean lastSentenceBean = sentenceBeans.get(sentenceBeans.size() - 1);
            lastSentenceBean.setEndTime(lastSentenceBean.getEndTime() + 1000);
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }

        return sentenceBeans;
    }

    public int queryTotalCount() {
        Cursor cursor = null;
        try {
            openDatabase();
            String query = StringDecoder.decode("", "");
            cursor = this.database.rawQuery(query, null);
            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            scheduleClose();
        }
        return 0;
    }

    public int queryFilteredCount(String nType, String year, int questionNum) {
        Cursor cursor = null;
        try {
            openDatabase();
            if (!this.database.isOpen()) return 0;

            String query;
            if (questionNum > 0) {
                if (!TextUtils.isEmpty(year)) {
                    query = StringDecoder.decode("", "");
                    cursor = this.database.rawQuery(query, new String[]{nType, year, String.valueOf(questionNum)});
                } else {
                    query = StringDecoder.decode("", "");
                    cursor = this.database.rawQuery(query, new String[]{nType, String.valueOf(questionNum)});
                }
            } else {
                if (!TextUtils.isEmpty(year)) {
                    query = StringDecoder.decode("", "");
                    cursor = this.database.rawQuery(query, new String[]{nType, year});
                } else {
                    query = StringDecoder.decode("", "");
                    cursor = this.database.rawQuery(query, new String[]{nType});
                }
            }

            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.logError(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return 0;
    }

    public int queryTotalCountFallback() {
        Cursor cursor = null;
        try {
            openDatabase();
            String query = StringDecoder.decode("", "");
            cursor = this.database.rawQuery(query, null);
            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            scheduleClose();
        }
        return 0;
    }

    public boolean deleteByType(String nType) {
        try {
            openDatabase();
            this.database.beginTransaction();  // Begin transaction.

            if (this.database.isOpen()) {
                this.database.delete(StringDecoder.decode("", ""), StringDecoder.decode("", ""), new String[]{nType});
                this.database.delete(StringDecoder.decode("", ""), StringDecoder.decode("", ""), new String[]{nType});
                this.database.delete(StringDecoder.decode("", ""), StringDecoder.decode("", ""), new String[]{nType});
                this.database.delete(StringDecoder.decode("", ""), StringDecoder.decode("", ""), new String[]{nType});

                this.database.setTransactionSuccessful();  // Set transaction successful.
                return true;
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.logError(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            if (this.database != null && this.database.isOpen() && this.database.inTransaction()) {
                this.database.endTransaction();  // End transaction.
            }
            scheduleClose();
        }
        return false;
    }

    public ArrayList<ArrayList<QuestionBean>> queryQuestionsGrouped(String nType, String bigType, ArrayList<HashMap<String, ArrayList<QuestionBean>>> groupedQuestions) {
        ArrayList<ArrayList<QuestionBean>> questionsGrouped = new ArrayList<>();
        String currentYear = null;
        Cursor cursor = null;

        try {
            openDatabase();
            if (!this.database.isOpen()) return questionsGrouped;

            String query = StringDecoder.decode("", "");
            cursor = this.database.rawQuery(query, new String[]{nType});

            while (cursor.moveToNext()) {
                QuestionBean questionBean = new QuestionBean();
                questionBean.setnType(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                questionBean.setYear(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                questionBean.setBigType(bigType);
                questionBean.setBigQuestionNo(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                questionBean.setId(questionBean.getYear());  // Use year as ID for tagging headers.

                QuestionBeanExtra questionBeanExtra = new QuestionBeanExtra();
                questionBean.setQuestionBeanExtra(questionBeanExtra);
                // 默认不是header，如果是header，则设置为true
                questionBeanExtra.setIndicator(false);

                if (!questionBean.getYear().equals(currentYear)) {
                    currentYear = questionBean.getYear();
                    questionsGrouped.add(new ArrayList<>());
                    groupedQuestions.add(new HashMap<>());

                    QuestionBean headerBean = new QuestionBean();
                    headerBean.setnType(questionBean.getnType());
                    headerBean.setYear(questionBean.getYear());
                    headerBean.setBigType(bigType);
                    QuestionBeanExtra headerExtra = new QuestionBeanExtra();
                    headerBean.setQuestionBeanExtra(headerExtra);
                    headerExtra.setIndicator(true);
                    headerBean.setId(questionBean.getYear());

                    questionsGrouped.get(questionsGrouped.size() - 1).add(headerBean);
                    groupedQuestions.get(groupedQuestions.size() - 1).put(currentYear, new ArrayList<>());
                }

                groupedQuestions.get(groupedQuestions.size() - 1).get(currentYear).add(questionBean);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }

        return questionsGrouped;
    }
}
