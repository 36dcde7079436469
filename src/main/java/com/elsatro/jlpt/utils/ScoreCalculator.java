/*
 * Turns a list of answer items into three section scores (vocabulary, listening and reading) and
 * writes them into a test record. calculateScore picks one of four scoring schemes by level, and
 * each scheme resets the three score fields before adding to them. formatResult must run
 * afterwards: it reads those fields, may rescale them to a 60-point scale in place, stores them in
 * the record and builds the display string. The calculator is a shared singleton whose fields
 * carry the result between these two calls, so both calls belong to one answer list.
 */
package com.elsatro.jlpt.utils;

import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.TestRecordBean;

import java.util.ArrayList;

import unnamed.JlptLevels;
import unnamed.StringDecoder;
import unnamed.TimeHelper;

/**
 * 分数计算器单例类
 * 负责根据答案计算考试得分，支持不同类型的题目计分方式
 */
public class ScoreCalculator {

    /**
     * 单例实例
     */
    public static ScoreCalculator instance;

    /**
     * 标准计分格式，适用于显示总分及各部分分数
     */
    public static final String formatScoreStandard =
            StringDecoder.decode("", "");

    public static final String resultText = StringDecoder.decode("", "");

    public static final String resultHint = StringDecoder.decode("", "");

    public static final String resultNote = StringDecoder.decode("", "");

    /**
     * 听力题计分格式
     */
    public static final String formatScoreListen = StringDecoder.decode("", "");

    public static final String extraText = StringDecoder.decode("", "");

    public static final String extraHint = StringDecoder.decode("", "");

    public static final String extraNote = StringDecoder.decode("", "");

    // 各模块得分
    public int vocabularyScore;  // 词汇部分得分
    /**
     * Like vocabularyScore, these hold the result of the last scoring call and are overwritten in
     * place when formatResult rescales them.
     */
    public int listeningScore;   // 听力部分得分
    public int readingScore;     // 阅读部分得分

    /**
     * 获取单例实例
     * 使用双重检查锁定模式
     *
     * @return 分数计算器单例
     */
    public static ScoreCalculator getInstance() {
        if (instance == null) {
            synchronized (ScoreCalculator.class) {
                if (instance == null) {
                    instance = new ScoreCalculator();
                }
            }
        }
        return instance;
    }

    /**
     * 根据答案和考试级别计算总分
     *
     * @param answerItems 答案列表
     * @param level       考试级别
     * @return 计算后的分数计算器实例
     */
    public ScoreCalculator calculateScore(ArrayList answerItems, String level) {
        // Level categories are checked in this order and the first match wins; a level matching
        // none of them leaves the three scores as the previous call left them.
        if (JlptLevels.isJlptLevel(level)) {
            countByType(answerItems);
        } else if (JlptLevels.isSpecialLevel(level)) {
            scoreSentences(answerItems);
        } else if (JlptLevels.isLevelFive(level)) {
            scoreQuestions(answerItems);
        } else if (JlptLevels.isSpecialLevelB(level)) {
            countItems(answerItems);
        }
        return this;
    }

    /**
     * 按题目类型计算分数
     * 不同类型题目有不同的分值权重
     *
     * @param answerItems 答案列表
     * @return 计算后的分数计算器实例
     */
    public ScoreCalculator scoreQuestions(ArrayList answerItems) {
        // Weighted sums are kept in floats so half points add up exactly, and each sum is
        // truncated only once at the end: three 1.5-point vocabulary answers give 4.5, which is
        // stored as 4.
        vocabularyScore = 0;
        listeningScore = 0;
        readingScore = 0;
        float score4Listen = 0;
        float score4Vocab = 0;
        float score4Reading = 0;
        for (AnswerItem answerItem : (ArrayList<AnswerItem>) answerItems) {
            if (StringDecoder.decode("", "").equals(AnswerItem.getType(answerItem))) {
                // 计1分
                score4Vocab++;
            } else if (StringDecoder.decode("", "").equals(AnswerItem.getType(answerItem))) {
                // 计1.5分
                score4Vocab = score4Vocab + 1.5f;
            } else if (StringDecoder.decode("", "").equals(AnswerItem.getType(answerItem))) {
                // 听力题：根据年份和大题号计分
                if (answerItem.question.getYear().compareTo(StringDecoder.decode("", "")) >= 0) {
                    if (answerItem.question.getBigQuestionNo() == 1) {
                        // 第一大题：1.5分
                        score4Listen = score4Listen + 1.5f;
                    } else {
                        // 其他大题：2.5分
                        score4Listen = score4Listen + 2.5f;
                    }
                } else {
                    // 较早年份的题目：2分
                    score4Listen = score4Listen + 2.0f;
                }
            } else if (StringDecoder.decode("", "").equals(AnswerItem.getType(answerItem))) {
                // 阅读部分：2.5分
                score4Reading = score4Reading + 2.5f;
            }
        }
        listeningScore = (int) score4Listen;
        vocabularyScore = (int) score4Vocab;
        readingScore = (int) score4Reading;
        return this;
    }

    /**
     * 按题目类型统计数量，每题1分
     *
     * @param answerItems 答案列表
     * @return 计算后的分数计算器实例
     */
    public ScoreCalculator countByType(ArrayList answerItems) {
        // Each matching item adds one point. Two different type values both feed the vocabulary
        // count, and items of any other type are ignored.
        vocabularyScore = 0;
        listeningScore = 0;
        readingScore = 0;
        for (AnswerItem answerItem : (ArrayList<AnswerItem>) answerItems) {
            String type = AnswerItem.getType(answerItem);
            if (type.equals(StringDecoder.decode("", "")) || type.equals(StringDecoder.decode("", ""))) {
                // 计入词汇部分
                vocabularyScore++;
            } else if (type.equals(StringDecoder.decode("", ""))) {
                // 计入阅读部分
                readingScore++;
            } else if (type.equals(StringDecoder.decode("", ""))) {
                // 计入听力部分
                listeningScore++;
            }
        }
        return this;
    }

    /**
     * 按题目类型计分
     * 词汇部分：每题1分
     * 阅读部分：题号不超过40得2分，否则得3分
     *
     * @param answerItems 答案列表
     * @return 计算后的分数计算器实例
     */
    public ScoreCalculator scoreSentences(ArrayList answerItems) {
        // Listening stays 0 in this scheme. Reading items numbered up to 40 earn 2 points and
        // later ones 3: items 39, 40 and 41 give 2 + 2 + 3 = 7.
        vocabularyScore = 0;
        listeningScore = 0;
        readingScore = 0;
        for (AnswerItem answerItem : (ArrayList<AnswerItem>) answerItems) {
            if (StringDecoder.decode("", "").equals(AnswerItem.getType(answerItem))) {
                vocabularyScore++;
            } else if (StringDecoder.decode("", "").equals(AnswerItem.getType(answerItem))) {
                // 根据题号分段计分
                if (answerItem.questionNo <= 40) {
                    readingScore += 2;
                } else {
                    readingScore += 3;
                }
            }
        }
        return this;
    }

    /**
     * 按题目类型统计计分
     * 词汇部分：每题1分
     * 听力部分：每题1分
     * 阅读部分：每题1分
     *
     * @param answerItems 答案列表
     * @return 计算后的分数计算器实例
     */
    public ScoreCalculator countItems(ArrayList answerItems) {
        // One point per counted item; reading is summed in a float and truncated at the end, and
        // since it only ever adds 1.0 the truncation never changes the count.
        vocabularyScore = 0;
        listeningScore = 0;
        readingScore = 0;
        float score4Reading = 0;
        for (AnswerItem answerItem : (ArrayList<AnswerItem>) answerItems) {
            if (StringDecoder.decode("", "").equals(AnswerItem.getType(answerItem))) {
                vocabularyScore++;
            } else if (StringDecoder.decode("", "").equals(AnswerItem.getType(answerItem))) {
                vocabularyScore++;
            } else if (StringDecoder.decode("", "").equals(AnswerItem.getType(answerItem))) {
                listeningScore++;
            } else if (!StringDecoder.decode("", "").equals(AnswerItem.getType(answerItem)) && StringDecoder.decode("", "").equals(AnswerItem.getType(answerItem))) {
                score4Reading = score4Reading + 1.0f;
            }
        }
        readingScore = (int) score4Reading;
        return this;
    }

    /**
     * 格式化考试结果，设置分数并生成格式化字符串
     *
     * @param record               考试记录对象
     * @param vocabularyTotal      词汇部分总题数
     * @param readingTotal         阅读部分总题数
     * @param listeningTotal       听力部分总题数
     * @param isListening          是否为听力考试
     * @return 格式化的分数字符串
     */
    public String formatResult(TestRecordBean record, int vocabularyTotal, int readingTotal, int listeningTotal, boolean isListening) {
        // Non-listening records get the reading and vocabulary scores, listening records only the
        // listening score, each with a server timestamp for its own test time.
        if (!isListening) {
            // 词汇和阅读考试
            record.setListen(false);
            // For years starting with a fixed prefix each raw score is rescaled to 60 with integer
            // arithmetic: 25 correct of 31 vocabulary items gives 25 * 60 / 31 = 1500 / 31 = 48. A
            // zero total skips the rescale, which avoids dividing by zero and keeps the raw score.
            if (record.getYear().startsWith(StringDecoder.decode("", ""))) {
                // 按满分60分折算
                if (vocabularyTotal > 0) {
                    vocabularyScore = vocabularyScore * 60 / vocabularyTotal;
                }
                if (readingTotal > 0) {
                    readingScore = readingScore * 60 / readingTotal;
                }
            }
            record.setReadingScore(readingScore);
            record.setVocalScore(vocabularyScore);
            record.setReadTestTime(TimeHelper.getInstance().getServerTimeMillis());
            // The total passed first is the sum of the section scores after any rescaling; the
            // result replaces the fields, so calling this twice on one result would rescale twice.
            return String.format(formatScoreStandard, vocabularyScore + readingScore, vocabularyScore, readingScore);
        }

        // 听力考试
        record.setListen(true);
        if (record.getYear().startsWith(StringDecoder.decode("", ""))) {
            // 按满分60分折算
            if (listeningTotal > 0) {
                listeningScore = listeningScore * 60 / listeningTotal;
            }
        }
        // 保存听力分数
        record.setListenTestTime(TimeHelper.getInstance().getServerTimeMillis());
        record.setListenScore(listeningScore);
        return String.format(formatScoreListen, listeningScore);
    }

    /**
     * 答案项内部类
     * 用于存储题目及其类型信息
     */
    public static class AnswerItem {
        /** 题目编号 */
        public int questionNo;
        /** 题目类型 */
        public String type;
        /** 题目对象 */
        public QuestionBean question;

        /**
         * 构造函数
         *
         * @param question 题目对象
         * @param type     题目类型
         */
        public AnswerItem(QuestionBean question, String type) {
            // The question number is copied once here, so scoreSentences reads this stored value
            // rather than the question object.
            this.questionNo = question.getQuestionNo();
            this.type = type;
            this.question = question;
        }

        /**
         * 获取题目类型
         *
         * @param answerItem 答案项对象
         * @return 题目类型
         */
        public static String getType(AnswerItem answerItem) {
            return answerItem.type;
        }
    }
}
