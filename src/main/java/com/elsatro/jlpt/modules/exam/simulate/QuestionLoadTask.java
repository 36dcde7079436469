/*
 * Builds the question list for one exam screen, either from the copy cached in QuestionUtils or by
 * querying the database, then hands it to PostLoadTask through BackgroundExecutor. The constructor
 * flags pick the source: the cache is tried first when reuseCache is set, otherwise the first
 * match among recorded answers, an id list, a group, random mode, restore mode and the mode string
 * decides which DatabaseUtils query runs and which label the test record gets. On success the
 * result, the fragment's answer maps, the finished flag and the selected section are written back
 * to QuestionUtils for a later reuseCache run.
 */
package com.elsatro.jlpt.modules.exam.simulate;

import android.os.Bundle;
import android.text.TextUtils;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.local.QuestionDao;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionStateBean;
import com.elsatro.jlpt.modules.home.RandomFragment;
import com.elsatro.jlpt.utils.QuestionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppFileUtils;
import unnamed.BackgroundExecutor;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.ToastManager;

// Loads the questions for the requested mode and hands them to PostLoadTask.
public class QuestionLoadTask implements Runnable {
        /**
         * These flags are tested in a fixed order in run, so when several are true only the first
         * of useRecordMap, fromIdList, fromGroup, randomMode and restoreMode picks the query;
         * restoreMode also sets finished early and skips the bundle state.
         */
        public final boolean fromGroup;
        public final String mode;
        public final boolean masterOnly;
        public final Bundle bundle;
        public final QuestionFragment fragment;
        public final boolean restoreMode;
        public final boolean reuseCache;
        public final boolean useRecordMap;
        public final String recordJson;
        public final boolean fromIdList;
        /**
         * Ids of the questions to load, read by the id-list, group and random branches; the group
         * branch also compares its size with the loaded list.
         */
        public final ArrayList idList;
        public final boolean randomMode;
        /**
         * Record timestamp passed to loadRecordMap in the restore branch; no other branch reads
         * it.
         */
        public final long startTime;

        /**
         * Only stores the arguments; nothing is loaded until run.
         */
        public QuestionLoadTask(QuestionFragment fragment, boolean reuseCache, boolean restoreMode, boolean useRecordMap, String recordJson, boolean fromIdList, ArrayList idList, boolean fromGroup, boolean randomMode, long startTime, String mode, boolean masterOnly, Bundle bundle) {
            this.fragment = fragment;
            this.reuseCache = reuseCache;
            this.restoreMode = restoreMode;
            this.useRecordMap = useRecordMap;
            this.recordJson = recordJson;
            this.fromIdList = fromIdList;
            this.idList = idList;
            this.fromGroup = fromGroup;
            this.randomMode = randomMode;
            this.startTime = startTime;
            this.mode = mode;
            this.masterOnly = masterOnly;
            this.bundle = bundle;
        }

        @Override
        public void run() {
            // The argument is the inverse of reuseCache. The returned list is handed to every
            // query below and walked afterwards to apply saved answers and compare sizes.
            List questions = QuestionUtils.getInstance().resetQuestions(!this.reuseCache);
            ArrayList examBeans = null;
            // Restore mode marks the session finished before loading and leaves examBeans null, so
            // it always goes through the database path.
            if (this.restoreMode) {
                this.fragment.finished = true;
            } else if (this.reuseCache) {
                examBeans = QuestionUtils.getInstance().getExamBeans();
                if (QuestionUtils.getInstance().getPassageIndexMap() != null) {
                    this.fragment.answerMap = QuestionUtils.getInstance().getPassageIndexMap();
                }

                if (QuestionUtils.getInstance().getExamIndexMap() != null) {
                    this.fragment.answerIndexes = QuestionUtils.getInstance().getExamIndexMap();
                }

                this.fragment.finished = QuestionUtils.getInstance().isFinished();
                QuestionFragment.setSelectedPosition(this.fragment, QuestionUtils.getInstance().getSectionIndex());
            }

            // Debug traces of the cache flag and of the cached beans found.
            Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + this.reuseCache);
            Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + examBeans);
            // Database path: QuestionUtils state is reset, the cache is cleared and the database
            // opened before any query, and both are closed again after the branch chain.
            if (examBeans == null) {
                QuestionUtils.getInstance().reset(false);
                DatabaseUtils.getInstance().clearCache();
                QuestionDao.getInstance().openDatabase();
                // Recorded answers arrive as JSON mapping question id to answer number, and their
                // keys become the id filter for the query.
                if (this.useRecordMap) {
                    HashMap recordAnswers = (HashMap) JsonUtils.getGson().fromJson(this.recordJson, (new IntegerMapToken(this)).getType());
                    examBeans = DatabaseUtils.getInstance().queryExamQuestions(this.fragment.answerMap, this.fragment.answerIndexes, questions, new ArrayList(recordAnswers.keySet()), true);
                    // Each question with a recorded answer of 1 or more gets it as its selection;
                    // smaller or missing answers are skipped. Example: answer 3 on a listening
                    // question is stored as 3, while on an ordinary question it usually goes
                    // through convertDbAnswerNoToSelectedAnswerNo with that question's option
                    // order map.
                    for (QuestionBean bean : (List<QuestionBean>) questions) {
                        Integer answerNo = (Integer) recordAnswers.get(bean.getId());
                        if (answerNo != null) {
                            // Listening questions keep the recorded number unchanged, whatever
                            // their answer number.
                            if (bean.isListening() && answerNo >= 1) {
                                if (bean.getAnswerNo() > 10) {
                                    bean.setSelectedAnswerNo(answerNo);
                                    continue;
                                }
                                bean.setSelectedAnswerNo(answerNo);
                                continue;
                            }
                            if (answerNo >= 1) {
                                // For one question type, big questions numbered 1 or 2 keep the
                                // stored number; every other question maps the database answer
                                // number through its option order.
                                if (StringDecoder.decode("", "").equals(bean.getnType()) && bean.getBigQuestionNo() <= 2) {
                                    bean.setSelectedAnswerNo(answerNo);
                                } else {
                                    bean.setSelectedAnswerNo(QuestionBean.convertDbAnswerNoToSelectedAnswerNo(bean.getOptionOrderMap(), answerNo));
                                }
                            }
                        }
                    }
                    QuestionUtils.getInstance().getTestRecord().setYear(String.format(StringDecoder.decode("", ""), new Object[]{PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")), this.fragment.getString(2131822621)}));
                    // More recorded ids than loaded questions means some recorded questions were
                    // not loaded, and a toast tells the user.
                    if (recordAnswers.size() > questions.size()) {
                        ToastManager.getInstance().show(this.fragment.getString(2131822632));
                    }

                    // Runs only after every selection is set, so the recount sees them all.
                    QuestionUtils.getInstance().recountAnswers();
                } else if (this.fromIdList) {
                    examBeans = DatabaseUtils.getInstance().queryExamByList(this.fragment.answerMap, this.fragment.answerIndexes, questions, this.idList);
                    QuestionUtils.getInstance().getTestRecord().setYear(String.format(StringDecoder.decode("", ""), new Object[]{PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")), this.fragment.getString(2131822643)}));
                } else if (this.fromGroup) {
                    examBeans = DatabaseUtils.getInstance().queryExamQuestions(this.fragment.answerMap, this.fragment.answerIndexes, questions, this.idList, true);
                    QuestionUtils.getInstance().getTestRecord().setYear(String.format(StringDecoder.decode("", ""), new Object[]{PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")), this.fragment.getString(2131822650)}));
                    if (this.idList.size() > questions.size()) {
                        ToastManager.getInstance().show(this.fragment.getString(2131822651));
                    }
                } else if (this.randomMode) {
                    if (this.fragment.autoNext) {
                        examBeans = DatabaseUtils.getInstance().queryFilteredQuestions(this.fragment.answerMap, this.fragment.answerIndexes, questions, this.fragment.examName, this.fragment.answerText, this.fragment.categoryName, this.fragment.currentPosition, true, RandomFragment.countOptions[RandomFragment.getSelectedCountIndex()], this.idList, this.fragment.isPaused);
                        QuestionUtils.getInstance().getTestRecord().setYear(String.format(StringDecoder.decode("", ""), new Object[]{PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")), this.fragment.getString(2131822591)}));
                    } else {
                        examBeans = DatabaseUtils.getInstance().queryExamQuestions(this.fragment.answerMap, this.fragment.answerIndexes, questions, this.idList, false);
                        QuestionUtils.getInstance().getTestRecord().setYear(String.format(StringDecoder.decode("", ""), new Object[]{PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")), this.fragment.getString(2131822592)}));
                    }
                } else if (this.restoreMode) {
                    HashMap recordMap = DatabaseUtils.getInstance().loadRecordMap(this.startTime, this.fragment.answerText);
                    // categoryName is overwritten from preferences before the query below reads
                    // it.
                    this.fragment.categoryName = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    Map optionMap = null;
                    if (recordMap.containsKey(StringDecoder.decode("", "")) && App.isVipForKey(this.fragment.examName)) {
                        String optionJson = (String) recordMap.get(StringDecoder.decode("", ""));
                        if (!TextUtils.isEmpty(optionJson)) {
                            optionMap = (Map) JsonUtils.getGson().fromJson(optionJson, (new StringMapToken(this)).getType());
                        }
                    }

                    examBeans = DatabaseUtils.getInstance().queryFilteredQuestions(this.fragment.answerMap, this.fragment.answerIndexes, questions, this.fragment.examName, this.fragment.answerText, this.fragment.categoryName, this.fragment.currentPosition, true, RandomFragment.countOptions[RandomFragment.getSelectedCountIndex()], recordMap.keySet(), this.fragment.isPaused);
                    QuestionUtils.getInstance().getTestRecord().setYear(String.format(StringDecoder.decode("", ""), new Object[]{this.fragment.examName, this.fragment.getString(2131822652) + AppFileUtils.getNumberLabel(this.fragment.currentPosition)}));
                    // Answers are restored and recounted only when the query returned a list, and
                    // only for questions whose id is in the record.
                    if (examBeans != null) {
                        for (QuestionBean bean : (List<QuestionBean>) questions) {
                            if (recordMap.containsKey(bean.getId())) {
                                this.fragment.restoreAnswers(recordMap, optionMap, bean);
                            }
                        }

                        QuestionUtils.getInstance().recountAnswers();
                    }
                } else if (StringDecoder.decode("", "").equals(this.mode)) {
                    examBeans = DatabaseUtils.getInstance().queryBigQuestions(this.fragment.answerMap, this.fragment.answerIndexes, questions, this.fragment.examName, this.fragment.categoryName, this.fragment.answerText, this.fragment.currentPosition, this.fragment.isReviewMode);
                    QuestionUtils.getInstance().getTestRecord().setYear(String.format(StringDecoder.decode("", ""), new Object[]{this.fragment.examName, this.fragment.categoryName}));
                    // A copy of the loaded list is kept as newExams here and in the non-autoNext
                    // paged case only.
                    this.fragment.newExams = new ArrayList(questions);
                } else if (StringDecoder.decode("", "").equals(this.mode)) {
                    examBeans = DatabaseUtils.getInstance().queryFollowQuestions(this.fragment.answerMap, this.fragment.answerIndexes, questions, this.fragment.examName, this.fragment.answerText);
                    QuestionUtils.getInstance().getTestRecord().setYear(String.format(StringDecoder.decode("", ""), new Object[]{this.fragment.examName, this.fragment.getString(2131822593)}));
                } else if (StringDecoder.decode("", "").equals(this.mode)) {
                    // With autoNext the page starts at currentPosition with the RandomFragment
                    // count, and the label shows answerText when paused or a number label for
                    // currentPosition otherwise; without it the query gets position 0, count 0 and
                    // both flags false.
                    if (this.fragment.autoNext) {
                        examBeans = DatabaseUtils.getInstance().queryPagedQuestions(this.fragment.answerMap, this.fragment.answerIndexes, questions, this.fragment.examName, this.fragment.answerText, this.fragment.categoryName, this.fragment.currentPosition, true, RandomFragment.countOptions[RandomFragment.getSelectedCountIndex()], this.fragment.isPaused);
                        if (this.fragment.isPaused) {
                            QuestionUtils.getInstance().getTestRecord().setYear(String.format(StringDecoder.decode("", ""), new Object[]{this.fragment.examName, this.fragment.getString(2131822594) + this.fragment.answerText}));
                       } else {
                            QuestionUtils.getInstance().getTestRecord().setYear(String.format(StringDecoder.decode("", ""), new Object[]{this.fragment.examName, this.fragment.getString(2131822595) + AppFileUtils.getNumberLabel(this.fragment.currentPosition)}));
                        }
                    } else {
                        examBeans = DatabaseUtils.getInstance().queryPagedQuestions(this.fragment.answerMap, this.fragment.answerIndexes, questions, this.fragment.examName, this.fragment.answerText, this.fragment.categoryName, 0, false, 0, false);
                        QuestionUtils.getInstance().getTestRecord().setYear(String.format(StringDecoder.decode("", ""), new Object[]{this.fragment.examName, this.fragment.categoryName, this.fragment.answerText}));
                        this.fragment.newExams = new ArrayList(questions);
                    }
                } else if (StringDecoder.decode("", "").equals(this.mode)) {
                    // masterOnly is passed only in this branch.
                    examBeans = DatabaseUtils.getInstance().queryQuestionsByType(this.fragment.answerMap, this.fragment.answerIndexes, questions, this.fragment.examName, this.fragment.answerText, this.masterOnly);
                    QuestionUtils.getInstance().getTestRecord().setYear(String.format(StringDecoder.decode("", ""), new Object[]{this.fragment.examName, this.fragment.getString(2131822596)}));
                } else if (StringDecoder.decode("", "").equals(this.mode)) {
                    examBeans = DatabaseUtils.getInstance().queryQuestionsByRange(this.fragment.answerMap, this.fragment.answerIndexes, questions, this.fragment.examName, this.fragment.answerText);
                    QuestionUtils.getInstance().getTestRecord().setYear(String.format(StringDecoder.decode("", ""), new Object[]{this.fragment.examName, this.fragment.getString(2131822597)}));
                }

                // Both close calls run after whichever branch ran, including when no mode matched.
                DatabaseUtils.getInstance().close();
                QuestionDao.getInstance().scheduleClose();
                // Saved per-question state is applied only on a non-restore load with a bundle:
                // from the store read by BaseQuestionActivity when a bundle flag says so,
                // otherwise from parcelables stored in the bundle under each question id.
                // Questions without a state are left as loaded.
                if (!this.restoreMode && this.bundle != null) {
                    if (this.bundle.getBoolean(StringDecoder.decode("", ""))) {
                        Map states = BaseQuestionActivity.readQuestionStates();
                        for (QuestionBean bean : (List<QuestionBean>) questions) {
                            QuestionStateBean state = (QuestionStateBean) states.get(bean.getId());
                            if (state != null) {
                                this.fragment.applyAnswerState(bean, state);
                            }
                        }
                    } else {
                        for (QuestionBean bean : (List<QuestionBean>) questions) {
                            QuestionStateBean state = (QuestionStateBean) this.bundle.getParcelable(bean.getId());
                            if (state != null) {
                                this.fragment.applyAnswerState(bean, state);
                            }
                        }
                    }

                    // The bundle's finished flag replaces any value set earlier, and answers are
                    // recounted after the states are applied.
                    this.fragment.finished = this.bundle.getBoolean(StringDecoder.decode("", ""));
                    QuestionUtils.getInstance().recountAnswers();
                }
            }

            // Only a non-empty result with the fragment still attached is published; saving it to
            // QuestionUtils lets a later reuseCache run restore the same beans, maps, finished
            // flag and section before PostLoadTask builds the screen.
            if (this.fragment.isActivityAttached() && examBeans != null && examBeans.size() > 0) {
                QuestionUtils.getInstance().setExamBeans(examBeans);
                QuestionUtils.getInstance().setExamIndexMap(this.fragment.answerIndexes);
                QuestionUtils.getInstance().setPassageIndexMap(this.fragment.answerMap);
                QuestionUtils.getInstance().setFinished(this.fragment.finished);
                QuestionUtils.getInstance().setSectionIndex(this.fragment.selectedPosition);
                BackgroundExecutor.getInstance().execute(new PostLoadTask(this, examBeans));
            } else if (this.fragment.autoNext && (examBeans == null || examBeans.size() == 0)) {
                ToastManager.getInstance().showError(this.fragment.getString(2131822598));
            } else {
                this.fragment.showExitDialog();
            }

        }
}
