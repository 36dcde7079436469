package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.gromore.R;
import com.elsatro.jlpt.model.biz.ProgressStatusBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import unnamed.BannedYearHelper;
import unnamed.CipherUtils;
import unnamed.ColorUtils;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;

/** 题目数据访问层（SQLCipher 加密库）。 */
public class QuestionDao implements EncryptedDatabaseHelper.MigrationListener {

    public static final String DEFAULT_TEXT = StringDecoder.decode("", "");
    public static final String LOG_TAG = StringDecoder.decode("", "");
    public static final String QUERY_TAG = StringDecoder.decode("", "");
    public static final String EXTRA_TAG = StringDecoder.decode("", "");
    public static final String DB_NAME = StringDecoder.decode("", "");

    public EncryptedDatabaseHelper helper;
    public SQLiteDatabase database;

    /**
     * 按学习进度查询题目列表。
     * @param sortByProgress   是否按时间排序（而非错题数排序）
     * @param sortByWrongCount 是否按错题数排序
     * @param sortTimeAscending 时间是否升序
     * @param wrongAscending   错题数是否升序
     * @param progressMap      进度记录 Map<questionId, progress>
     */
    public ArrayList queryQuestionsWithProgress(String answer, boolean sortByProgress, boolean sortByWrongCount,
                                                   boolean sortTimeAscending, boolean wrongAscending,
                                                   boolean filterConquered, HashMap progressMap) {
        ArrayList result = new ArrayList();
        if (progressMap.size() == 0) return result;
        int accentColor = ColorUtils.getColor2(R.color.colorAccent);
        PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        Cursor cursor = null;
        try {
            openDatabase();
            if (database.isOpen()) {
                StringBuilder sb = new StringBuilder(StringDecoder.decode("", ""));
                Iterator it = progressMap.keySet().iterator();
                while (it.hasNext()) {
                    sb.append(StringDecoder.decode("", ""));
                    sb.append((String) it.next());
                    sb.append(StringDecoder.decode("", ""));
                }
                sb.deleteCharAt(sb.length() - 1);
                sb.append(StringDecoder.decode("", ""));
                String sql = sb.toString();
                cursor = database.D1(sql, null);
                while (cursor.moveToNext()) {
                    QuestionBean bean = new QuestionBean();
                    bean.setId(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    String[] idParts = bean.getId().split(StringDecoder.decode("", ""));
                    bean.setnType(idParts[0]);
                    bean.setYear(idParts[1]);
                    if (BannedYearHelper.isHiddenTag(bean.getYear())) continue;
                    bean.setBigType(idParts[2]);
                    bean.setQuestionType(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    bean.setBigQuestionNo(Integer.parseInt(idParts[3]));
                    bean.setKeyword(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    bean.setQuestion(CipherUtils.getInstance().decryptAes(
                            cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                            StringDecoder.decode("", "")));
                    String subQuestionRaw = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    if (!TextUtils.isEmpty(subQuestionRaw) && subQuestionRaw.contains(StringDecoder.decode("", ""))) {
                        bean.setSubQuestion(StringDecoder.decode("", ""));
                    } else {
                        bean.setSubQuestion("");
                    }
                    bean.setQuestionNo(Integer.parseInt(idParts[4]));
                    DatabaseUtils.formatQuestion(bean, accentColor, false);

                    QuestionBeanExtra extra = new QuestionBeanExtra();
                    ProgressStatusBean progress = (ProgressStatusBean) progressMap.get(bean.getId());
                    bean.setClientUpdateTime(progress.getUpdateTime());
                    extra.setRightTime(progress.getRightTime());
                    extra.setWrongTime(progress.getWrongTime());
                    extra.setRightCount(progress.getRightCount());
                    extra.setWrongCount(progress.getWrongCount());
                    // 最近一次答对晚于最近一次答错，认为该题已攻克
                    extra.setConquer(extra.getRightTime() > extra.getWrongTime());
                    bean.setQuestionBeanExtra(extra);
                    result.add(bean);
                }

                if (sortByProgress) {
                    if (sortTimeAscending) {
                        Collections.sort(result, new Comparator<QuestionBean>() {
                            @Override
                            public int compare(QuestionBean o1, QuestionBean o2) {
                                int diff = Long.compare(o1.getClientUpdateTime(), o2.getClientUpdateTime());
                                if (diff == 0) {
                                    if (wrongAscending) return o1.getQuestionBeanExtra().getWrongCount() - o2.getQuestionBeanExtra().getWrongCount();
                                    return o2.getQuestionBeanExtra().getWrongCount() - o1.getQuestionBeanExtra().getWrongCount();
                                }
                                return diff;
                            }
                        });
                    } else {
                        Collections.sort(result, new Comparator<QuestionBean>() {
                            @Override
                            public int compare(QuestionBean o1, QuestionBean o2) {
                                int diff = Long.compare(o2.getClientUpdateTime(), o1.getClientUpdateTime());
                                if (diff == 0) {
                                    if (wrongAscending) return o1.getQuestionBeanExtra().getWrongCount() - o2.getQuestionBeanExtra().getWrongCount();
                                    return o2.getQuestionBeanExtra().getWrongCount() - o1.getQuestionBeanExtra().getWrongCount();
                                }
                                return diff;
                            }
                        });
                    }
                } else if (sortByWrongCount) {
                    Collections.sort(result, new Comparator<QuestionBean>() {
                        @Override
                        public int compare(QuestionBean o1, QuestionBean o2) {
                            if (wrongAscending) return o1.getQuestionBeanExtra().getWrongCount() - o2.getQuestionBeanExtra().getWrongCount();
                            return o2.getQuestionBeanExtra().getWrongCount() - o1.getQuestionBeanExtra().getWrongCount();
                        }
                    });
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return result;
    }
}
