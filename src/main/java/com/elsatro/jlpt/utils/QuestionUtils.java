/*
 * Holds the answer state of one question screen: its questions, answered and correct counts, start
 * time and test record. Instances sit in the static INSTANCES array, keyed by the current value of
 * BaseQuestionActivity.activityCount, so a screen opened on top of another gets its own session.
 * launchActivity raises that counter before the screen starts, and it can offer to resume answers
 * saved in preferences or in CacheManager. The select and input methods update the counters and
 * the per-question right and wrong counts, and they notify the listener on a first answer. When a
 * question is not in this session, they hand the call to a neighbouring session. The finishing
 * methods turn the counts into formatted strings and write timing, accuracy and answer records
 * into testRecord. resetQuestions(true) or getTestRecord must create that record before the
 * progress or cost-time builders run.
 */
package com.elsatro.jlpt.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.model.biz.ExamBean;
import com.elsatro.jlpt.model.biz.PassageBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionStateBean;
import com.elsatro.jlpt.model.biz.TestRecordBean;
import com.elsatro.jlpt.utils.cache.CacheManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FileUtils;
import unnamed.JlptLevels;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.DecimalFormatter;
import unnamed.JsonUtils;
import unnamed.TipOverlay2;
import unnamed.TimeHelper;

public class QuestionUtils {
    /**
     * Tag passed as the first argument to Logger2.log in reset.
     */
    public static final String LOG_TAG = StringDecoder.decode("", "");
    /**
     * Format taking a boolean and two strings; String.format with it builds the preference key for
     * a subject and level, shared by the saved-score, saved-answer and test-record methods.
     */
    public static final String CACHE_KEY_FORMAT = StringDecoder.decode("", "");
    /**
     * Preference key under which saveTestRecord stores the most recently written answer key;
     * clearSavedRecord blanks it.
     */
    public static final String LAST_CACHE_KEY = StringDecoder.decode("", "");
    /**
     * Format with a single argument, the duration text from TimeHelper.formatDurationWithHours.
     */
    public static final String COST_TIME_FORMAT = StringDecoder.decode("", "");
    public static final String CACHE_PREFIX = StringDecoder.decode("", "");
    /**
     * Read from app resources when the class initialises, so App.getInstance2() must already be
     * available. It takes four arguments: total, answered, correct and accuracy.
     */
    public static final String PROGRESS_FORMAT = App.getInstance2().getString(R.string.question_progress_text_temp);
    /**
     * Short variant with three arguments: total, answered and correct.
     */
    public static final String SHORT_PROGRESS_FORMAT = App.getInstance2().getString(R.string.question_progress_text_temp_short);
    /**
     * Copy-on-write list, so the for-each loops below iterate a snapshot and do not throw if
     * questions are added meanwhile. Lookups with indexOf and contains rely on
     * QuestionBean.equals.
     */
    public final CopyOnWriteArrayList<QuestionBean> questions = new CopyOnWriteArrayList<>();
    public int sectionIndex = 0;
    /**
     * Changed step by step by the selection methods and addQuestion; recountAnswers and
     * resetQuestions rebuild or zero it.
     */
    public int answeredCount = 0;
    /**
     * Counts questions whose whole answer is correct, not individual options; getAccuracyText
     * divides it by answeredCount.
     */
    public int correctCount = 0;
    public long startTime;
    public TestRecordBean testRecord;
    /**
     * Cleared by reset and exposed through its getter and setter; no other method here reads it.
     */
    public SparseIntArray passageIndexMap; //位置映射
    /**
     * Maps a position in questions to a position in examBeans; getPassageOf reads it.
     */
    public SparseIntArray examIndexMap; //位置映射
    public boolean finished;
    public QuestionChangeListener listener;
    /**
     * Answers to resume, set by launchActivity when the user picks the previous record, and
     * cleared before each launch.
     */
    public Map savedAnswers;
    public ArrayList examBeans;
    /**
     * Sessions keyed by activityCount value. reset(true) stores null in a slot rather than
     * removing it, and getInstance treats null as absent.
     */
    public static final SparseArray INSTANCES = new SparseArray();

    public QuestionUtils() {
        Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    /**
     * The key is read afresh on every call, so if activityCount changes between calls a different
     * session comes back. For example, a counter of 2 creates or returns INSTANCES[2]. The second
     * check inside the class lock stops two callers from both creating a session for the same
     * slot.
     */
    public static QuestionUtils getInstance() {
        if (INSTANCES.get(BaseQuestionActivity.activityCount.get()) == null) {
            synchronized (QuestionUtils.class) {
                if (INSTANCES.get(BaseQuestionActivity.activityCount.get()) == null) {
                    INSTANCES.put(BaseQuestionActivity.activityCount.get(), new QuestionUtils());
                }
            }
        }
        return (QuestionUtils) INSTANCES.get(BaseQuestionActivity.activityCount.get());
    }

    /**
     * 重置
     *
     * @param clean 是否清理实例
     */
    public void reset(boolean clean) {
        // Clears only the index maps, the exam list and the finished flag. The questions and
        // counters are left alone; resetQuestions(true) clears them.
        Logger2.log(LOG_TAG, StringDecoder.decode("", "") + clean + StringDecoder.decode("", ""));
        if (examIndexMap != null)
            examIndexMap.clear();
        if (passageIndexMap != null)
            passageIndexMap.clear();
        examBeans = null;
        finished = false;
        // With clean, the slot is nulled so the next getInstance builds a fresh session. Anyone
        // still holding this object can keep using it, but it is no longer reachable through
        // getInstance.
        if (clean && INSTANCES.get(BaseQuestionActivity.activityCount.get()) != null) { //置空
            synchronized (QuestionUtils.class) {
                if (INSTANCES.get(BaseQuestionActivity.activityCount.get()) != null)
                    INSTANCES.put(BaseQuestionActivity.activityCount.get(), null);
            }
        }
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * 添加选择项,true为添加，false为删除
     *
     * @param questionBean QuestionBean
     * @param answerNo     int
     */
    public void selectAnswer(QuestionBean questionBean, int answerNo) {
        // Always passes selected = true, so for a multi-choice question this can only add an
        // option, never remove one.
        selectOption(questionBean, answerNo, true);
    }

    /**
     * 输入数字答案,如果使用keyboard,则用{@link #selectAnswer(com.elsatro.jlpt.model.biz.QuestionBean, int)}方法
     *
     * @param questionBean QuestionBean
     * @param answerNo     int
     * @param tenType      int 0为十位，1为个位
     */
    public void inputDigit(QuestionBean questionBean, int answerNo, int tenType) {
        // Builds a two-digit number from one digit at a time; tenType 0 places the digit in the
        // tens, any other value in the units.
        int index = questions.indexOf(questionBean);
        if (index >= 0) {
            QuestionBean temp = questions.get(index);
            int selectedAnswerNo = temp.getSelectedAnswerNo();
            //十位
            if (selectedAnswerNo == -1) {
                // With no earlier value (-1), a tens digit of 3 becomes 30, and a units digit
                // stays as it is.
                if (tenType == 0)
                    answerNo *= 10;
            } else {
                // Keeps the other half of the earlier value. With 35 stored, a units digit 7 keeps
                // 35/10*10 = 30 and gives 37; a tens digit 2 keeps 35%10 = 5 and gives 25.
                int lastPart = tenType == 0 ? selectedAnswerNo % 10 : selectedAnswerNo / 10 * 10;
                if (tenType == 0)
                    answerNo *= 10;
                answerNo += (lastPart);
            }

            // The new value is not stored until after these checks, so isFullyCorrect below still
            // sees the old value. answeredCount stays unchanged on a change of answer.
            if (AnswerChecker.hasAnswer(temp)) { //本来就已经选了
                if (answerNo == temp.getSelectedAnswerNo()) //重复选两次相同的.
                    return;
                else {
                    // A change to the right value moves this question from wrong to right, both in
                    // the session count and in its extra right/wrong counts. A right-to-right
                    // change cannot reach here, because an equal value returned above.
                    if (temp.getRightAnswerNo() == answerNo) {
                        correctCount++;
                        temp.getQuestionBeanExtra().setRightCount(temp.getQuestionBeanExtra().getRightCount() + 1);
                        temp.getQuestionBeanExtra().setWrongCount(temp.getQuestionBeanExtra().getWrongCount() - 1);
                    } else {
                        // A change to a wrong value adjusts counts only if the old value was
                        // right. Going from wrong to wrong leaves everything as it was.
                        if (AnswerChecker.isFullyCorrect(temp)) {
                            correctCount--;
                            temp.getQuestionBeanExtra().setRightCount(temp.getQuestionBeanExtra().getRightCount() - 1);
                            temp.getQuestionBeanExtra().setWrongCount(temp.getQuestionBeanExtra().getWrongCount() + 1);
                        }
                    }
                }
            } else { //没选过
                // First answer: counted as answered and classified right or wrong. The listener
                // hears only about first answers, not changes.
                answeredCount++;
                if (temp.getRightAnswerNo() == answerNo) {
                    correctCount++;
                    temp.getQuestionBeanExtra().setRightCount(temp.getQuestionBeanExtra().getRightCount() + 1);
                } else {
                    temp.getQuestionBeanExtra().setWrongCount(temp.getQuestionBeanExtra().getWrongCount() + 1);
                }

                if (listener != null) {
                    listener.onQuestionChanged(index, answeredCount, questions.size());
                }
            }
            // Stored last, after the counters have used the old value; the update time comes from
            // the server clock.
            temp.setSelectedAnswerNo(answerNo);
            temp.setClientUpdateTime(TimeHelper.getInstance().getServerTimeMillis());
        } else {
            // The question belongs to another session. findOwnerIndex searches the slots just
            // above and below, and this call moves the global activityCount to that slot as a side
            // effect.
            int ownerIndex = findOwnerIndex(questionBean);
            Logger2.logError(new IllegalStateException(StringDecoder.decode("", "") + questionBean.getId() + StringDecoder.decode("", "") + questions.size() + StringDecoder.decode("", "") + BaseQuestionActivity.activityCount.get() + StringDecoder.decode("", "") + ownerIndex));
            if (ownerIndex >= 0) {
                BaseQuestionActivity.activityCount.set(ownerIndex);
                // The identity check stops the call from being dispatched back to this same
                // session.
                if (getInstance() != this) //避免二次递归
                    getInstance().inputDigit(questionBean, answerNo, tenType);
            } else if (BaseQuestionActivity.activityCount.get() > 1) {
                // If no neighbour holds the question, the counter steps down one slot and retries
                // there. That session may step down again, until the question is found or the
                // counter reaches 1.
                BaseQuestionActivity.activityCount.decrementAndGet();
                if (getInstance() != this) //避免二次递归
                    getInstance().inputDigit(questionBean, answerNo, tenType);
            }
        }
    }

    /**
     * 选择的选项,正确与否
     *
     * @param questionBean QuestionBean
     * @param answerNo     int
     * @param selected     boolean
     */
    public void selectOption(QuestionBean questionBean, int answerNo, boolean selected) {
        // The session's own copy of the question is the one updated, so counts and flags stay
        // consistent even if the caller holds another equal bean.
        int index = questions.indexOf(questionBean);
        if (index >= 0) {
            QuestionBean temp = questions.get(index);
            if (temp.isSingle()) {
                // Single choice: the same counting rules as inputDigit, with isSelectionMatch
                // deciding whether the tap changes anything.
                if (AnswerChecker.hasAnswer(temp)) { //本来就已经选了
                    if (AnswerChecker.isSelectionMatch(temp, answerNo, true)) //重复选两次相同的.
                        return;
                    else {
                        if (temp.getRightAnswerNo() == answerNo) {
                            correctCount++;
                            temp.getQuestionBeanExtra().setRightCount(temp.getQuestionBeanExtra().getRightCount() + 1);
                            temp.getQuestionBeanExtra().setWrongCount(temp.getQuestionBeanExtra().getWrongCount() - 1);
                        } else {
                            if (AnswerChecker.isFullyCorrect(temp)) {
                                correctCount--;
                                temp.getQuestionBeanExtra().setWrongCount(temp.getQuestionBeanExtra().getWrongCount() + 1);
                                temp.getQuestionBeanExtra().setRightCount(temp.getQuestionBeanExtra().getRightCount() - 1);
                            }
                        }
                    }
                } else {//原来没选过
                    answeredCount++;
                    if (temp.getRightAnswerNo() == answerNo) {
                        correctCount++;
                        temp.getQuestionBeanExtra().setRightCount(temp.getQuestionBeanExtra().getRightCount() + 1);
                    } else {
                        temp.getQuestionBeanExtra().setWrongCount(temp.getQuestionBeanExtra().getWrongCount() + 1);
                    }
                    if (listener != null) {
                        listener.onQuestionChanged(index, answeredCount, questions.size());
                    }
                }
                temp.setSelectedAnswerNo(answerNo);
            } else if (temp.isMulti()) {
                // Multi-choice: isPartiallyCorrect judges the selection as it will be after this
                // toggle, while isFullyCorrect judges the selection as stored now. Together they
                // keep correctCount equal to the number of fully right questions.
                if (AnswerChecker.hasAnswer(temp)) { //本来就已经选了
                    if (AnswerChecker.isSelectionMatch(temp, answerNo, selected)) //重复选两次相同的.
                        return;
                    else {
                        // For example, the right set is keys 1 to 4 with 1 and 3 true, and the
                        // stored selection has 1 true and 2, 3 and 4 false. Turning 3 on makes the
                        // result right, so the question moves from wrong to right.
                        if (AnswerChecker.isPartiallyCorrect(temp, answerNo, selected)) {
                            correctCount++;
                            temp.getQuestionBeanExtra().setRightCount(temp.getQuestionBeanExtra().getRightCount() + 1);
                            temp.getQuestionBeanExtra().setWrongCount(temp.getQuestionBeanExtra().getWrongCount() - 1);
                        } else {
                            if (AnswerChecker.isFullyCorrect(temp)) {
                                correctCount--;
                                temp.getQuestionBeanExtra().setWrongCount(temp.getQuestionBeanExtra().getWrongCount() + 1);
                                temp.getQuestionBeanExtra().setRightCount(temp.getQuestionBeanExtra().getRightCount() - 1);
                            }
                        }
                    }
                } else {
                    // hasAnswer counts any stored key, including false ones, so after the first
                    // toggle the question stays answered even if every option is turned off again.
                    answeredCount++;
                    if (AnswerChecker.isPartiallyCorrect(temp, answerNo, selected)) {
                        correctCount++;
                        temp.getQuestionBeanExtra().setRightCount(temp.getQuestionBeanExtra().getRightCount() + 1);
                    } else {
                        temp.getQuestionBeanExtra().setWrongCount(temp.getQuestionBeanExtra().getWrongCount() + 1);
                    }
                    if (listener != null) {
                        listener.onQuestionChanged(index, answeredCount, questions.size());
                    }
                }
                // Writes the toggle after the checks above so they compare against the previous
                // selection.
                temp.getSelectedAnswerNos().put(answerNo, selected);
            } else {
                // Types that are neither single nor multi are only logged; the update time is
                // still set below.
                Logger2.logError(new IllegalStateException(StringDecoder.decode("", "") + temp.getId() + StringDecoder.decode("", "") + questions.size()));
            }
            temp.setClientUpdateTime(TimeHelper.getInstance().getServerTimeMillis());
        } else {
            int ownerIndex = findOwnerIndex(questionBean);
            Logger2.logError(new IllegalStateException(StringDecoder.decode("", "") + questionBean.getId() + StringDecoder.decode("", "") + questions.size() + StringDecoder.decode("", "") + BaseQuestionActivity.activityCount.get() + StringDecoder.decode("", "") + ownerIndex));
            if (ownerIndex >= 0) {
                BaseQuestionActivity.activityCount.set(ownerIndex);
                if (getInstance() != this) //避免二次递归
                    getInstance().selectOption(questionBean, answerNo, selected);
            } else if (BaseQuestionActivity.activityCount.get() > 1) {
                BaseQuestionActivity.activityCount.decrementAndGet();
                if (getInstance() != this) //避免二次递归
                    getInstance().selectOption(questionBean, answerNo, selected);
            }
        }
    }

    /**
     * 用户答案选项
     *
     * @param questionBean QuestionBean
     * @param userAnswerMap HashMap userAnswerMap
     */
    public void updateUserAnswers(QuestionBean questionBean, HashMap userAnswerMap) {
        // Fill-in-the-blank answers: the question counts as answered when the number of user
        // entries equals the number of blanks. correctCount is not touched here.
        int index = questions.indexOf(questionBean);
        if (index >= 0) {
            QuestionBean temp = questions.get(index);
            if (AnswerChecker.hasAnswer(temp)) {
                // With 3 blanks and all 3 filled, clearing one leaves 2 entries, so answeredCount
                // drops by one.
                if (temp.getAnswerMap().size() > userAnswerMap.size()) {
                    answeredCount--;
                    if (listener != null) {
                        listener.onQuestionChanged(index, answeredCount, questions.size());
                    }
                }
            } else {
                // Going from fewer entries to exactly as many as there are blanks counts as a new
                // answer.
                if (temp.getAnswerMap().size() == userAnswerMap.size()) {
                    answeredCount++;
                    if (listener != null) {
                        listener.onQuestionChanged(index, answeredCount, questions.size());
                    }
                }
            }
            // Stores a copy, so later changes to the caller's map do not reach the question.
            temp.setUserAnswerMap(new HashMap(userAnswerMap));
            temp.setClientUpdateTime(TimeHelper.getInstance().getServerTimeMillis());

        } else {
            // Same hand-off to a neighbouring session as in inputDigit.
            int ownerIndex = findOwnerIndex(questionBean);
            Logger2.logError(new IllegalStateException(StringDecoder.decode("", "") + questionBean.getId() + StringDecoder.decode("", "") + questions.size() + StringDecoder.decode("", "") + BaseQuestionActivity.activityCount.get() + StringDecoder.decode("", "") + ownerIndex));
            if (ownerIndex >= 0) {
                BaseQuestionActivity.activityCount.set(ownerIndex);
                if (getInstance() != this) //避免二次递归
                    getInstance().updateUserAnswers(questionBean, userAnswerMap);
            } else if (BaseQuestionActivity.activityCount.get() > 1) {
                BaseQuestionActivity.activityCount.decrementAndGet();
                if (getInstance() != this) //避免二次递归
                    getInstance().updateUserAnswers(questionBean, userAnswerMap);
            }
        }
    }

    /**
     * Checks the slot above the current counter first, and looks at the slot below only when the
     * slot above is empty. Returns -1 when neither holds the question.
     */
    public static int findOwnerIndex(QuestionBean questionBean) {
        int current = BaseQuestionActivity.activityCount.get();
        int index = -1;
        QuestionUtils next = (QuestionUtils) INSTANCES.get(current + 1);
        if (next == null) {
            QuestionUtils previous = (QuestionUtils) INSTANCES.get(current - 1);
            // A match counts only at a position greater than 0, so a question stored first in a
            // neighbouring session gives -1.
            if (previous != null && previous.indexOfId(questionBean.getId()) > 0)
                index = current - 1;
        } else if (next.indexOfId(questionBean.getId()) > 0) {
            index = current + 1;
        }
        return index;
    }

    /**
     * 返去问题的位置
     *
     * @param id String
     * @return 小于0表示不存在
     */
    public int indexOfId(String id) {
        // Finds a match only if QuestionBean equality is met by a bean built from the id alone.
        QuestionBean tempQuestionBean = new QuestionBean(id);
        return questions.indexOf(tempQuestionBean);
    }

    /**
     * Sorting the keys makes the key independent of map order; the keys must be mutually
     * Comparable, or Collections.sort throws ClassCastException.
     */
    public static String buildCacheKey(Map answers) {
        List keys = new ArrayList(answers.keySet());
        Collections.sort(keys);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            // Skips one fixed key and null values, then joins the remaining values with no
            // separator. For example, {b:"2", a:"1"} joins to "12" before hashing.
            if (!StringDecoder.decode("", "").equals(keys.get(i)) && answers.get(keys.get(i)) != null)
                stringBuilder.append(answers.get(keys.get(i)));
        }
        return FileUtils.hash(stringBuilder.toString());
    }

    /**
     * Static checks shared by the session methods; none of them changes a question.
     */
    public abstract static class AnswerChecker {

        /**
         * True when the requested action would leave the stored choice as it is.
         * SparseBooleanArray.get returns false for a missing key, so turning off an option that
         * was never stored counts as a match.
         */
        public static boolean isSelectionMatch(QuestionBean questionBean, int answerNo, boolean selected) {
            if (questionBean.isSingle())
                return answerNo == questionBean.getSelectedAnswerNo();
            if (questionBean.isMulti()) {
                boolean selectedNo = questionBean.getSelectedAnswerNos().get(answerNo);
                return (selectedNo && selected) || (!selectedNo && !selected);
            }
            return false;
        }

        /**
         * For multi-choice, both arrays need the same number of keys. Every key marked true in the
         * right set must be selected, and every key marked false must not be. Any non-empty text
         * answer counts as correct, and all other types give false.
         */
        public static boolean isFullyCorrect(QuestionBean questionBean) {
            if (questionBean.isSingle())
                return questionBean.getSelectedAnswerNo() == questionBean.getRightAnswerNo();
            if (questionBean.isMulti()) {
                SparseBooleanArray selectedAnswerNos = questionBean.getSelectedAnswerNos();
                SparseBooleanArray rightAnswerNos = questionBean.getRightAnswerNos();
                if (selectedAnswerNos.size() == rightAnswerNos.size()) {
                    int rightCount = 0;
                    int matchCount = 0;
                    for (int j = 0; j < rightAnswerNos.size(); j++) {
                        int index = rightAnswerNos.keyAt(j);
                        if (rightAnswerNos.get(index)) {
                            rightCount++;
                            if (selectedAnswerNos.get(index)) {
                                matchCount++;
                            }
                        } else if (selectedAnswerNos.get(index)) {
                            return false;
                        }
                    }
                    if (rightCount == matchCount)
                        return true;
                }
            } else if (questionBean.isAnswerQuestion()) {
                return !TextUtils.isEmpty(questionBean.getUserAnswerStr());
            }
            return false;
        }

        /**
         * Same test as the multi-choice part of isFullyCorrect, except that the option answerNo is
         * taken with the value selected instead of its stored value. The size comparison still
         * uses the stored selection from before the toggle is written.
         */
        public static boolean isPartiallyCorrect(QuestionBean questionBean, int answerNo, boolean selected) {
            if (questionBean.isSingle())
                return answerNo == questionBean.getRightAnswerNo();
            if (questionBean.isMulti()) {
                SparseBooleanArray selectedAnswerNos = questionBean.getSelectedAnswerNos();
                SparseBooleanArray rightAnswerNos = questionBean.getRightAnswerNos();
                if (selectedAnswerNos.size() == rightAnswerNos.size()) {
                    int rightCount = 0;
                    int matchCount = 0;
                    for (int j = 0; j < rightAnswerNos.size(); j++) {
                        int index = rightAnswerNos.keyAt(j);
                        if (index == answerNo) {
                            if (rightAnswerNos.get(index)) {
                                rightCount++;
                                if (selected) {
                                    matchCount++;
                                }
                            } else if (selected) {
                                return false;
                            }
                        } else {
                            if (rightAnswerNos.get(index)) {
                                rightCount++;
                                if (selectedAnswerNos.get(index)) {
                                    matchCount++;
                                }
                            } else if (selectedAnswerNos.get(index))
                                return false;
                        }
                    }
                    if (rightCount == matchCount)
                        return true;
                }
            }
            return false;
        }

        /**
         * What counts as answered depends on the type: a number other than -1, at least one stored
         * option key, non-empty text, or as many blank entries as blanks.
         */
        public static boolean hasAnswer(QuestionBean questionBean) {
            if (questionBean.isSingle())
                return questionBean.getSelectedAnswerNo() != -1;
            if (questionBean.isMulti()) {
                SparseBooleanArray selectedAnswerNos = questionBean.getSelectedAnswerNos();
                return selectedAnswerNos.size() > 0;
            }
            if (questionBean.isAnswerQuestion())
                return !TextUtils.isEmpty(questionBean.getUserAnswerStr());
            return questionBean.isFillBlank() && questionBean.getUserAnswerMap().size() == questionBean.getAnswerMap().size();
        }

    }

    /**
     * 添加问题，包括已经完成的问题也需要添加
     *
     * @param questionBean QuestionBean
     */
    public void addQuestion(QuestionBean questionBean) {
        // Every newly added question raises answeredCount, whether or not it holds a selection,
        // and raises correctCount when it is fully correct. recountAnswers can rebuild both counts
        // afterwards.
        if (!questions.contains(questionBean)) { //防止主动传入进来相同的
            questions.add(questionBean);
            answeredCount++;
            if (AnswerChecker.isFullyCorrect(questionBean))
                correctCount++;
        }
    }

    /**
     * Filters on getSelectedAnswerNo alone rather than AnswerChecker.hasAnswer, and skips the loop
     * entirely while answeredCount is 0.
     */
    public ArrayList getAnsweredQuestions() {
        ArrayList list = new ArrayList();
        if (getAnsweredCount() > 0)
            for (QuestionBean question : questions) {
                if (question.getSelectedAnswerNo() != -1) {
                    list.add(question);
                }
            }
        return list;
    }

    /**
     * Extra counts are synced first. With showSummary, the result combines the score summary,
     * elapsed time and short progress, and the record's scores are left as they were. Without it,
     * the three scores are set to -1 and the section's test time is stamped.
     */
    public String finishTest(boolean showSummary, boolean subjectLevel) {
        syncExtraCounts();
        if (showSummary) {
            // Format arguments are evaluated left to right, so the score summary is written into
            // testRecord before the time and progress fields.
            String summaryText = getSummaryText(subjectLevel);
            return String.format(App.getInstance2().getString(R.string.test_pager_access_test_record_summary_temp), buildCostTimeSummary(), buildShortProgressText(), summaryText);
        }
        testRecord.setListenScore(-1);
        testRecord.setReadingScore(-1);
        testRecord.setVocalScore(-1);
        // The listen flag must be set before buildCostTimeText and buildProgressText, because both
        // choose the listen or read fields from it.
        testRecord.setListen(subjectLevel);
        if (subjectLevel)
            testRecord.setListenTestTime(TimeHelper.getInstance().getServerTimeMillis());
        else
            testRecord.setReadTestTime(TimeHelper.getInstance().getServerTimeMillis());
        return String.format(App.getInstance2().getString(R.string.test_pager_access_test_record_temp), buildCostTimeText(), buildProgressText());
    }

    /**
     * The list must not be empty, because the question type is read from its first element. Fully
     * correct questions become AnswerItems. When that type is a JLPT level, every question is also
     * counted into one of three groups by its big type, and ScoreCalculator then formats the
     * result into testRecord.
     */
    public static String buildSummary(boolean findScoreOrAccuracy, ArrayList questions, TestRecordBean testRecord) {
        int reading = 0, language = 0, vocal = 0;
        ArrayList answerItems = new ArrayList();
        String questionId = ((QuestionBean) questions.get(0)).getnType();
        boolean needFindScore = JlptLevels.isJlptLevel(questionId);
        for (int i = 0; i < questions.size(); i++) {
            QuestionBean questionBean = (QuestionBean) questions.get(i);
            if (AnswerChecker.isFullyCorrect(questionBean)) {
                ScoreCalculator.AnswerItem answerItem = new ScoreCalculator.AnswerItem(questionBean, questionBean.getBigType());
                answerItems.add(answerItem);
            }
            // Two big-type values count as vocal, one as reading, and any other as language.
            if (needFindScore)
                if (StringDecoder.decode("", "").equals(questionBean.getBigType()) || StringDecoder.decode("", "").equals(questionBean.getBigType()))
                    vocal++;
                else if (StringDecoder.decode("", "").equals(questionBean.getBigType()))
                    reading++;
                else
                    language++;
        }
        return ScoreCalculator.getInstance().calculateScore(answerItems, questionId).formatResult(testRecord, vocal, reading, language, findScoreOrAccuracy);
    }

    public static void launchActivity(final Activity activity, Map paramsMap, final boolean subjectLevel, final Intent transferIntent, final int requestCode) {
        // Raised first so that getInstance() below, and inside the overlay callbacks, resolves to
        // the slot of the screen about to open.
        BaseQuestionActivity.activityCount.incrementAndGet();
        Object subject = paramsMap.get(StringDecoder.decode("", ""));
        Object level = paramsMap.get(StringDecoder.decode("", ""));
        // Without string subject and level values, the increment is undone and nothing is
        // launched.
        if (subject == null || !(subject instanceof String) || level == null || !(level instanceof String)) {
            BaseQuestionActivity.activityCount.decrementAndGet();
            return;
        } else {
            final String cacheKey = QuestionUtils.buildCacheKey(paramsMap);
            final String subjectStr = (String) subject;
            final String subjectLevelStr = (String) level;
            Object index = paramsMap.get(StringDecoder.decode("", ""));
            // A missing or non-Integer index counts as 0.
            int indexInt = index != null && (index instanceof Integer) ? (Integer) index : 0;
            String userId = (String) paramsMap.get(StringDecoder.decode("", ""));
            // Index 0 together with one fixed user id selects the preference-based record;
            // anything else uses CacheManager under the hashed parameter key.
            final boolean sampledStr = indexInt == 0 && StringDecoder.decode("", "").equals(userId);
            // Answers are loaded before any previous saved answers are cleared. They are handed
            // over only if the user chooses to resume.
            Map savedAnswers = sampledStr ? getInstance().loadSavedAnswers(subjectLevel, subjectStr, subjectLevelStr) : (Map) CacheManager.getInstance().readCache(cacheKey);
            getInstance().setSavedAnswers(null);
            if (savedAnswers != null && savedAnswers.size() > 0) {
                final Map finalSavedAnswers = savedAnswers;
                TipOverlay2.getInstance().setListener5(new TipOverlay2. TipListenerAdapter() {
                    @Override
                    public void onPreviousClicked() {
                        super.onPreviousClicked();
                        // Resume: the saved answers are attached to the new session before the
                        // screen starts.
                        getInstance().setSavedAnswers(finalSavedAnswers);
                        activity.startActivityForResult(transferIntent, requestCode);
                    }

                    @Override
                    public void onDoneClicked() {
                        super.onDoneClicked();
                        // Start over: the saved record is deleted from whichever store it came
                        // from, and then the screen starts without saved answers.
                        if (sampledStr)
                            getInstance().clearSavedRecord(subjectLevel, subjectStr, subjectLevelStr);
                        else
                            CacheManager.getInstance().deleteCache(cacheKey);
                        activity.startActivityForResult(transferIntent, requestCode);
                    }

                    @Override
                    public void onDismissed(boolean clicked) {
                        // Dismissing without a button undoes the counter increment, since no
                        // screen was opened.
                        if (!clicked) {
                            BaseQuestionActivity.activityCount.decrementAndGet();
                        }
                    }
                }).showDetailed(activity, false, activity.getString(R.string.question_pager_percycle), activity.getString(R.string.question_pager_previous), activity.getString(R.string.question_pager_finished));
            } else {
                activity.startActivityForResult(transferIntent, requestCode);
            }
        }
    }

    public void removeCachedAnswers(Map subjectParams) {
        // Uses the same hashed key as the CacheManager path of launchActivity, so it removes what
        // that path would offer to resume.
        CacheManager.getInstance().deleteCache(buildCacheKey(subjectParams));
    }

    public void cacheAnswers(Map subjectParams) {
        // Writes the map from buildAnswerMap under the key launchActivity reads with readCache.
        CacheManager.getInstance().writeCache(buildCacheKey(subjectParams), buildAnswerMap());
    }

    /**
     * Maps question id to answer for questions answered and not marked as inserted. When
     * getAnswerNo() is above 10, the selected number is kept as it is; otherwise it is converted
     * through the option order map to the stored option number.
     */
    public final Map buildAnswerMap() {
        ArrayList answeredQuestions = getAnsweredQuestions();
        Map questionMap = new HashMap(answeredQuestions.size());
        Object answerNo;
        if (answeredQuestions.size() > 0) {
            for (QuestionBean answeredQuestion : (ArrayList<QuestionBean>) answeredQuestions) {
                if (!answeredQuestion.isAnswerInserted()) {
                    if (answeredQuestion.getAnswerNo() > 10)
                        answerNo = answeredQuestion.getSelectedAnswerNo();
                    else
                        answerNo = QuestionBean.convertSelectedAnswerNoToDbAnswerNo(answeredQuestion.getOptionOrderMap(), answeredQuestion.getSelectedAnswerNo());
                    questionMap.put(answeredQuestion.getId(), answerNo);
                }
            }
        }
        return questionMap;
    }

    public void saveScore(String subjectName, String secondSubjectName, int score) {
        // Key is the subject/level key with true as the boolean plus a fixed suffix; getSavedScore
        // reads the same key with a default of 0.
        PreferenceStore.getInstance().putInt(String.format(CACHE_KEY_FORMAT, true, subjectName, secondSubjectName) + StringDecoder.decode("", ""), score);
    }

    public String getSummary(boolean findScoreOrAccuracy) {
        return buildSummary(findScoreOrAccuracy, new ArrayList(questions), testRecord);
    }

    public Map loadSavedAnswers(boolean subject, String subjectLevel, String index) {
        // Arguments fill the same format positions as saveTestRecord's isSubject, subjectStr and
        // levelStr, so both address the same preference.
        String cacheKey = String.format(CACHE_KEY_FORMAT, subject, subjectLevel, index);
        String value = PreferenceStore.getInstance().getString(cacheKey, null);
        // An empty value, which clearSavedRecord writes, is treated like a missing one and gives
        // null. With this TypeToken, Gson returns the values as Double even though they were saved
        // as integers.
        if( !TextUtils.isEmpty(value))
        return (Map) JsonUtils.getInstance().fromJson(value, new TypeToken<HashMap<String, Double>>() {
        }.getType());
        return null;
    }

    public void saveTestRecord(boolean isSubject, String subjectStr, String levelStr) {
        String subjectLevel = String.format(CACHE_KEY_FORMAT, isSubject, subjectStr, levelStr);
        // Remembers which key was written last, then stores the answer map as JSON under it.
        PreferenceStore.getInstance().putString(LAST_CACHE_KEY, subjectLevel);
        PreferenceStore.getInstance().putString(subjectLevel, JsonUtils.getInstance().toJson(buildAnswerMap()));

    }

    public void clearSavedRecord(boolean subject, String subjectLevel, String indexStr) {
        savedAnswers = null;
        String cacheKey = String.format(CACHE_KEY_FORMAT, subject, subjectLevel, indexStr);
        // Blanks the entry instead of removing it; loadSavedAnswers treats the blank as no record.
        PreferenceStore.getInstance().putString(cacheKey, "");
        PreferenceStore.getInstance().putString(LAST_CACHE_KEY, ""); //设置最后存储检查point为空
    }

    public void setSavedAnswers(Map savedAnswers) {
        this.savedAnswers = savedAnswers;
    }

    public void recountAnswers() {
        answeredCount = 0;
        correctCount = 0;
        for (QuestionBean question : questions) {
            // Counts only positive selected numbers, so a question whose selected number is 0 is
            // left out here, although getAnsweredQuestions would include it.
            if (question.getSelectedAnswerNo() > 0) {
                answeredCount++;
                if (AnswerChecker.isFullyCorrect(question))
                    correctCount++;
            }
        }
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public ArrayList getExamBeans() {
        return examBeans;
    }

    public void setExamBeans(ArrayList examBeans) {
        this.examBeans = examBeans;
    }

    public String getSummaryText(boolean findScoreOrAccuracy) {
        // Builds from a snapshot copy of questions, so the list passed to buildSummary is not the
        // live session list.
        return buildSummary(findScoreOrAccuracy, new ArrayList(questions), testRecord);
    }

    /**
     * 获取保存的分数
     *
     * @param subject
     * @param level
     * @return
     */
    public int getSavedScore(String subject, String level) {
        // Returns 0 when no score has been saved for this subject and level.
        return PreferenceStore.getInstance().getInt(String.format(CACHE_KEY_FORMAT, true, subject, level) + StringDecoder.decode("", ""), 0);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public HashMap collectAnswerStates() {
        HashMap<String, QuestionStateBean> questionStateMap = new HashMap(questions.size());
        for (QuestionBean question : questions) {
            // Includes selected number 0, unlike recountAnswers.
            if (question.getSelectedAnswerNo() >= 0) {
                questionStateMap.put(question.getId(), new QuestionStateBean(question));
            }
        }
        return questionStateMap;
    }

    public Map getSavedAnswers() {
        return savedAnswers;
    }

    public SparseIntArray getExamIndexMap() {
        return examIndexMap;
    }

    public void setExamIndexMap(SparseIntArray examIndexMap) {
        this.examIndexMap = examIndexMap;
    }

    public SparseIntArray getPassageIndexMap() {
        return passageIndexMap;
    }

    public void setPassageIndexMap(SparseIntArray passageIndexMap) {
        this.passageIndexMap = passageIndexMap;
    }


    public final void syncExtraCounts() {
        for (QuestionBean questionBean : questions) {
            if (questionBean.getSelectedAnswerNo() != -1) {
                if (questionBean.getQuestionBeanExtra() != null) {
                    if (AnswerChecker.isFullyCorrect(questionBean)) {
                        questionBean.getQuestionBeanExtra().setRightCount(questionBean.getQuestionBeanExtra().getRightCount());
                    } else {
                        questionBean.getQuestionBeanExtra().setWrongCount(questionBean.getQuestionBeanExtra().getWrongCount());
                    }
                }
            }
        }
    }

    /**
     * With reset false, nothing is changed. The live internal list is returned either way, not a
     * copy, so callers that add to it change this session directly.
     */
    public List resetQuestions(boolean reset) {
        if (reset) {
            sectionIndex = 0;
            answeredCount = 0;
            correctCount = 0;
            questions.clear();
            startTime = TimeHelper.getInstance().getServerTimeMillis();
            // A fresh record means earlier accuracy, timing and score fields are dropped.
            testRecord = new TestRecordBean();
        }
        return questions;
    }

    public int getQuestionCount() {
        return questions.size();
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getAnsweredCount() {
        return answeredCount;
    }

    public QuestionBean getQuestionAt(int index) {
        // Only the upper bound is checked; a negative index reaches questions.get and throws.
        return (index < questions.size()) ? questions.get(index) : null;
    }

    public int getSelectedAnswerNoAt(int index) {
        return (index >= 0 && index < getQuestionCount()) ? questions.get(index).getSelectedAnswerNo() : -1;
    }

    public int getSelectedAnswerNo2(QuestionBean questionBean) {
        int index = questions.indexOf(questionBean);
        // Prefers the session's copy of the question and falls back to the bean's own value when
        // it is not in this session.
        return index >= 0 ? getSelectedAnswerNoAt(index) : questionBean.getSelectedAnswerNo();
    }

    public void setListener(QuestionChangeListener listener) {
        this.listener = listener;
    }

    public boolean isCorrectAt(int position) {
        return position >= 0 && position < getQuestionCount() && AnswerChecker.isFullyCorrect(questions.get(position));
    }

    public boolean isCorrect(QuestionBean questionBean) {
        int index = questions.indexOf(questionBean);
        // Same preference for the session copy as getSelectedAnswerNo2.
        return index >= 0 ? isCorrectAt(index) : AnswerChecker.isFullyCorrect(questionBean);
    }

    public boolean isAnswered(QuestionBean questionBean) {
        int index = questions.indexOf(questionBean);
        // Questions not in this session always count as unanswered.
        return index >= 0 && AnswerChecker.hasAnswer(questions.get(index));
    }

    public boolean isAllAnswered() {
        for (QuestionBean question : questions) {
            // Questions that show the right answer and answer-string questions are skipped, so
            // they never block completion.
            if (!question.isShowRightAnswer() && !question.isAnswerStr() && !isAnswered(question)) {//没被选且不是未作正确答案题
                return false;
            }
        }
        return true;
    }

    public String getAccuracyText() {
        // When the two counts are equal, including 0 and 0, a fixed string is returned and no
        // division happens. Otherwise, for example, 3 right of 4 answered formats 0.75.
        return (correctCount == answeredCount) ? StringDecoder.decode("", "") : DecimalFormatter.getInstance().format(1.0f * correctCount / answeredCount);
    }

    /**
     * Also writes the accuracy and right count into the listen or read fields of testRecord,
     * chosen by its listen flag.
     */
    public String buildProgressText() {
        String accuracyText = getAccuracyText();
        if(testRecord.isListen()){
            testRecord.setListenAccuracy(accuracyText);
            testRecord.setListenRightCount(correctCount);
        }else{
            testRecord.setReadRightCount(correctCount);
            testRecord.setReadAccuracy(accuracyText);
        }
        // Order of values: total questions, answered, correct, accuracy text.
        return String.format(PROGRESS_FORMAT, getQuestionCount(), answeredCount, correctCount, accuracyText);
    }

    public String buildShortProgressText(){
        String accuracyText = getAccuracyText();
        if(testRecord.isListen()){
            testRecord.setListenAccuracy(accuracyText);
            testRecord.setListenRightCount(correctCount);
        }else{
            testRecord.setReadRightCount(correctCount);
            testRecord.setReadAccuracy(accuracyText);
        }
        return String.format(SHORT_PROGRESS_FORMAT, getQuestionCount(), answeredCount, correctCount);
    }

    public String buildCostTimeText() {
        // Elapsed time since startTime. The int cast keeps durations up to Integer.MAX_VALUE
        // milliseconds, about 24.8 days.
        long costTime = TimeHelper.getInstance().getServerTimeMillis() - startTime;
        if(testRecord.isListen())
            testRecord.setListenCostTime((int) costTime);
        else
            testRecord.setReadCostTime((int) costTime);
        return String.format(COST_TIME_FORMAT, TimeHelper.getInstance().formatDurationWithHours(costTime));
    }

    public String buildCostTimeSummary() {
        // Same computation and record update as buildCostTimeText.
        long costTime = TimeHelper.getInstance().getServerTimeMillis() - startTime;
        if(testRecord.isListen())
            testRecord.setListenCostTime((int) costTime);
        else
            testRecord.setReadCostTime((int) costTime);
        return String.format(COST_TIME_FORMAT, TimeHelper.getInstance().formatDurationWithHours(costTime));
    }

    public String getAccuracyLabel() {
        return (correctCount == answeredCount) ? StringDecoder.decode("", "") : DecimalFormatter.getInstance().format(1.0f * correctCount / answeredCount);
    }

    public boolean hasWrongAnswers() {
        // Also true when some answers were counted as answered without being fully correct, for
        // example partly filled multi-choice selections.
        return getAnsweredCount() != correctCount;
    }

    public boolean hasPendingAnswers() {
        return !isAllAnswered();
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Removes unanswered questions from the exam's own list in place. Returns true for a null exam
     * or a passage with no questions; otherwise true only if at least one answered question
     * remains.
     */
    public boolean removeUnanswered(ExamBean examBean) {
        if (examBean == null) //没有数据了
            return true;
        if (examBean.getPassageBean() != null && examBean.getQuestions().size() == 0) //阅读文章的情况下,问题为空
            return true;
        boolean find = false;
        for (Iterator iterator = examBean.getQuestions().iterator(); iterator.hasNext(); ) {
            QuestionBean question = (QuestionBean) iterator.next();
            if (!AnswerChecker.hasAnswer(question))
                iterator.remove();
            else
                find = true;
        }
        return find;
    }

    /**
     * Mirror of removeUnanswered: answered questions are removed, and it returns true when an
     * unanswered one remains.
     */
    public boolean retainUnanswered(ExamBean examBean) {
        if (examBean == null) //没有数据了
            return true;
        if (examBean.getPassageBean() != null && examBean.getQuestions().size() == 0) //阅读文章的情况下,问题为空
            return true;
        boolean find = false;
        for (Iterator iterator = examBean.getQuestions().iterator(); iterator.hasNext(); ) {
            QuestionBean question = (QuestionBean) iterator.next();
            if (AnswerChecker.hasAnswer(question))
                iterator.remove();
            else
                find = true;
        }
        return find;
    }

    /**
     * Keeps only questions that were answered and are wrong. isCorrect and isAnswered check the
     * session's copies, so questions outside this session are always removed.
     */
    public boolean retainWrongAnswers(ExamBean examBean) {
        if (examBean == null) //没有数据了
            return true;
        if (examBean.getPassageBean() != null && examBean.getQuestions().size() == 0) //阅读文章的情况下,问题为空
            return true;
        boolean find = false;
        for (Iterator iterator = examBean.getQuestions().iterator(); iterator.hasNext(); ) {
            QuestionBean question = (QuestionBean) iterator.next();
            if (!isCorrect(question) && isAnswered(question)) //答过且答错
                find = true;
            else
                iterator.remove();
        }
        return find;
    }

    public PassageBean getPassageOf(QuestionBean questionBean) {
        // Only question ids accepted by JlptLevels.matchesSavedAnswer are looked up; any other id
        // gives null.
        if (JlptLevels.matchesSavedAnswer(questionBean.getId())) {
            int index = indexOfId(questionBean.getId());
            if (index >= 0) {
                // SparseIntArray.get returns 0 for a missing position, so a question without a
                // mapping resolves to the first exam. examIndexMap and examBeans must both have
                // been set.
                int examIndex = examIndexMap.get(index);
                if (examIndex >= 0) {
                    ExamBean examBean = (ExamBean) examBeans.get(examIndex);
                    PassageBean passageBean = examBean.getPassageBean();
                    if (passageBean != null) {
                        return passageBean;
                    }
                    // An exam without its own passage takes the passage of the exam just before
                    // it.
                    if (examIndex > 0) {
                        return ((ExamBean) examBeans.get(examIndex - 1)).getPassageBean();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Answer records keyed by question id. Any remapped underline orders go into one extra entry,
     * as a JSON string under a fixed key.
     */
    public HashMap buildRecordsJson() {
        HashMap records;
        if (questions != null) {
            records = new HashMap(questions.size());
            HashMap orderHashMap = new HashMap();
            for (QuestionBean question : questions) {
                collectAnswerData(records, orderHashMap, question);
            }
            if (orderHashMap.size() > 0)
                records.put(StringDecoder.decode("", ""), JsonUtils.getInstance().toJson(orderHashMap));
        } else {
            records = new HashMap();
        }
        return records;
    }

    public final void collectAnswerData(HashMap records, HashMap orders, QuestionBean questionBean) {
        // Only questions with a selected number of 0 or more are recorded. The answer conversion
        // follows the same rule as buildAnswerMap.
        if (questionBean.getSelectedAnswerNo() >= 0) {
            if (questionBean.getAnswerNo() > 10)
                records.put(questionBean.getId(), questionBean.getSelectedAnswerNo());
            else {
                records.put(questionBean.getId(), QuestionBean.convertSelectedAnswerNoToDbAnswerNo(questionBean.getOptionOrderMap(), questionBean.getSelectedAnswerNo()));
            }
            if (questionBean.isUnderlineOrder() && !TextUtils.isEmpty(questionBean.getQuestionBeanExtra().getUserAnswerOrder())) {//需要修改下划线的顺序
                String order = questionBean.getQuestionBeanExtra().getUserAnswerOrder();
                StringBuilder orderBuilder = new StringBuilder(order);
                for (int i = 0; i < order.length(); i++) {
                    char query = order.charAt(i);
                    // Characters other than the digits 0 to 9 are left unchanged.
                    if (query < 0x30 || query > (0x39))
                        continue;
                    // A digit d is looked up as option key d - 1, and a mapped value v is written
                    // back as the character for v + 1. For example, with order "213" and map {0:2,
                    // 1:0, 2:1}, the result is "132". Digits without a mapping stay as they were.
                    int index = questionBean.getOptionOrderMap().indexOfKey(Character.digit(query, 10) - 1);
                    if (index >= 0) {
                        orderBuilder.setCharAt(i, (char) (questionBean.getOptionOrderMap().valueAt(index) + 0x31));
                    }
                }
                orders.put(questionBean.getId(), orderBuilder.toString());
            }
        }
    }

    public TestRecordBean getTestRecord() {
        // Creates the record on demand and rebuilds its records JSON on every call, so it reflects
        // the answers at the time of the call.
        if (testRecord == null)
            testRecord = new TestRecordBean();
        testRecord.setRecordsJson(JsonUtils.getInstance().toJson(buildRecordsJson()));
        return testRecord;
    }

    public interface QuestionChangeListener {
        /**
         * Called with the question's position, the new answered count and the total number of
         * questions in the session.
         */
        void onQuestionChanged(int index, int answered, int total);
    }

}
