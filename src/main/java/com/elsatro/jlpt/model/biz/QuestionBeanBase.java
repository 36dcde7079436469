/*
 * Holds one exam question's content and answer key as a Parcelable model: its level (nType) and
 * year, question numbers, passage, options, resource, explanation, and the integer qaType that
 * decides how the answer is kept. The static is* predicates sort qaType into answer kinds, and
 * getDisplayAnswer uses them to choose between the string answer and the numeric answerNo.
 * setResource and setSubQuestion rewrite their input through transferToHttp using the current
 * nType and year, so those two must be set first. writeToParcel and the Parcel constructor move
 * every field in one fixed order, and equals and hashCode identify a question by level, year,
 * numbers and answer.
 */
package com.elsatro.jlpt.model.biz;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.StringDecoder;

public class QuestionBeanBase implements Parcelable, IQuestionBean {

    /**
     * Rebuilds instances through the Parcel constructor, which must read fields in the same order
     * writeToParcel wrote them.
     */
    public static final Creator<QuestionBeanBase> CREATOR = new Creator<QuestionBeanBase>() {
        @Override
        public QuestionBeanBase createFromParcel(Parcel in) {
            return new QuestionBeanBase(in);
        }

        @Override
        public QuestionBeanBase[] newArray(int size) {
            return new QuestionBeanBase[size];
        }
    };

    @Override
    public int getBigQuestionNo() {
        return bigQuestionNo;
    }

    @Override
    public int getQuestionNo() {
        return questionNo;
    }

    @Override
    public String getYear() {
        return year;
    }

    @Override
    public String getnType() {
        return nType;
    }

    public boolean isListening() {
        return isListening;
    }


    public int getAnswerNo() {
        return answerNo;
    }


    protected int bigQuestionNo; // 大题 NO

    protected int optionCount;

    protected int questionNo;

    protected boolean isListening;

    private String optionTrans;

    public int getOptionCount() {
        return optionCount;
    }

    public void setOptionCount(int optionCount) {
        this.optionCount = optionCount;
    }

    public void setQuestionNo(int questionNo) {
        this.questionNo = questionNo;
    }

    public void setListening(boolean listening) {
        isListening = listening;
    }

    public @interface QAType {
    }

    /**
     * These are the qaType codes, and the is* predicates below group them. A code outside those
     * groups, such as QA_TYPE_SUB_QUESTION (10), matches none of isSingle, isMulti, isFillBlank,
     * isUnderlineOrder or isAnswerQuestion.
     */
    public static final int QA_TYPE_FILL_BLANK = 3;
    public static final int QA_TYPE_UNDERLINE_ORDER = 2;
    public static final int QA_TYPE_UNDERLINE_ORDER_STAR = 5;

    public static final int QA_TYPE_SINGLE_CHOICE = 0;
    public static final int QA_TYPE_MULTI_CHOICE = 1;
    public static final int QA_TYPE_SINGLE_CHOICE_WITH_FILE = 6;
    public static final int QA_TYPE_MULTI_CHOICE_WITH_FILE = 7;
    public static final int QA_TYPE_LISTEN_DOUBLE = 4;
    public static final int QA_TYPE_LISTEN_DOUBLE_QUESTION = 9;
    public static final int QA_TYPE_SUB_QUESTION = 10;

    public static final int QA_TYPE_FILL_BLANK_CHECK_ANSWER = 8;

    public static final int QA_TYPE_ANSWER_QUESTION = 11;

    /**
     * Defaults to single choice, so a bean whose type is never set counts as single-choice in
     * isSingle and shows answerNo in getDisplayAnswer.
     */
    @QAType
    protected int qaType = QA_TYPE_SINGLE_CHOICE;

    /**
     * True for single choice (0), both listening types (4 and 9), the starred underline order (5)
     * and single choice with file (6). Type 5 is also matched by isUnderlineOrder, so a caller
     * testing several predicates sees it in both groups. A null bean throws NullPointerException.
     */
    public static boolean isSingle(QuestionBeanBase questionBean) {
        int qaType = questionBean.getQaType();
        return qaType == QA_TYPE_SINGLE_CHOICE
                || qaType == QA_TYPE_LISTEN_DOUBLE_QUESTION
                || qaType == QA_TYPE_LISTEN_DOUBLE
                || qaType == QA_TYPE_UNDERLINE_ORDER_STAR
                || qaType == QA_TYPE_SINGLE_CHOICE_WITH_FILE;
    }

    /**
     * Index of the correct option for answers that are not strings; it stays -1 until set, which
     * getDisplayAnswer would show as "-1".
     */
    protected int answerNo = -1;

    protected String answerOrder;

    /**
     * 对于填词题目, 正确答案字符串
     */
    protected String answerStr;

    protected String bigQuestion;

    protected String bigType;

    /**
     * 解析
     */
    protected String explain;

    /**
     * 关键词
     */
    protected String keyword;

    /**
     * 选项内容
     */
    protected String option;

    protected String passage;

    protected String passageTrans;

    protected String resource;

    protected String resourceTrans;

    protected String question;

    protected String subQuestion;

    /**
     * 题目类型
     */
    protected String questionType;

    protected String title;

    /**
     * 等级
     */
    protected String nType;

    /**
     * 年
     */
    protected String year;

    public int getQaType() {
        return qaType;
    }

    public void setQaType(@QAType int qaType) {
        this.qaType = qaType;
    }


    /**
     * Two beans are equal when questionNo, bigQuestionNo, answerNo, nType and year all match; text
     * fields and qaType are ignored. nType and year must be non-null on this bean or a
     * NullPointerException is thrown, and a bean of another subclass is never equal because
     * getClass is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QuestionBeanBase that = (QuestionBeanBase) o;

        if (questionNo != that.questionNo) return false;
        if (bigQuestionNo != that.bigQuestionNo) return false;
        if (answerNo != that.answerNo) return false;
        if (!nType.equals(that.nType)) return false;
        return year.equals(that.year);
    }

    /**
     * Combines the same five fields as equals with the usual 31 multiplier, so equal beans hash
     * alike; it also needs non-null nType and year.
     */
    @Override
    public int hashCode() {
        int result = nType.hashCode();
        result = 31 * result + year.hashCode();
        result = 31 * result + answerNo;
        result = 31 * result + questionNo;
        result = 31 * result + bigQuestionNo;
        return result;
    }

    public boolean isFillBlank() {
        return isFillBlank(this);
    }

    public boolean isMulti() {
        return isMulti(this);
    }

    public boolean isSingle() {
        return isSingle(this);
    }

    /**
     * Fill-blank covers plain fill (3) and fill with answer check (8); both keep their answer in
     * answerStr.
     */
    public static boolean isFillBlank(QuestionBeanBase questionBean) {
        int qaType = questionBean.getQaType();
        return qaType == QA_TYPE_FILL_BLANK || qaType == QA_TYPE_FILL_BLANK_CHECK_ANSWER;
    }

    public static boolean isMulti(QuestionBeanBase questionBean) {
        int qaType = questionBean.getQaType();
        return qaType == QA_TYPE_MULTI_CHOICE || qaType == QA_TYPE_MULTI_CHOICE_WITH_FILE;
    }

    public boolean isUnderlineOrder() {
        return isUnderlineOrder(this);
    }

    public boolean isUnderlineOrderStar() {
        return isUnderlineOrderStar(this);
    }

    /**
     * Matches both underline-order types (2 and 5), while isUnderlineOrderStar below matches only
     * 5.
     */
    public static boolean isUnderlineOrder(QuestionBeanBase questionBean) {
        int qaType = questionBean.getQaType();
        return qaType == QA_TYPE_UNDERLINE_ORDER || qaType == QA_TYPE_UNDERLINE_ORDER_STAR;
    }

    public static boolean isUnderlineOrderStar(QuestionBeanBase questionBean) {
        return questionBean.getQaType() == QA_TYPE_UNDERLINE_ORDER_STAR;
    }

    public static boolean isAnswerQuestion(QuestionBeanBase questionBean) {
        return questionBean.getQaType() == QA_TYPE_ANSWER_QUESTION;
    }

    public boolean isAnswerQuestion() {
        return isAnswerQuestion(this);
    }

    /**
     * True when the answer is text rather than an option index, which means fill-blank (3 or 8) or
     * answer question (11).
     */
    public boolean isAnswerStr() {
        return isFillBlank() || isAnswerQuestion();
    }


    /*** Getter and Setter***/

    public String getAnswerOrder() {
        return answerOrder;
    }

    public void setAnswerOrder(String answerOrder) {
        this.answerOrder = answerOrder;
    }

    public String getAnswerStr() {
        return answerStr;
    }

    public void setAnswerStr(String answerStr) {
        this.answerStr = answerStr;
    }

    public String getBigQuestion() {
        return bigQuestion;
    }

    public void setBigQuestion(String bigQuestion) {
        this.bigQuestion = bigQuestion;
    }

    public void setBigQuestionNo(int bigQuestionNo) {
        this.bigQuestionNo = bigQuestionNo;
    }

    public void setBigType(String bigType) {
        this.bigType = bigType;
    }

    @Override
    public String getBigType() {
        return bigType;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getPassage() {
        return passage;
    }

    public void setPassage(String statement) {
        this.passage = statement;
    }

    public String getPassageTrans() {
        return passageTrans;
    }

    public void setPassageTrans(String statementTrans) {
        this.passageTrans = statementTrans;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        // Reads nType and year at call time through transferToHttp, so they must already be set;
        // setting them afterwards does not rewrite the stored value.
        this.resource = transferToHttp(resource, nType, year);
    }

    public String getResourceTrans() {
        return resourceTrans;
    }

    public void setResourceTrans(String resourceTrans) {
        this.resourceTrans = resourceTrans;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSubQuestion() {
        return subQuestion;
    }

    public void setSubQuestion(String subQuestion) {
        // Applies the same rewrite as setResource, so setnType and setYear must come first.
        this.subQuestion = transferToHttp(subQuestion, nType, year);
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setAnswerNo(int answerNo) {
        this.answerNo = answerNo;
    }

    public QuestionBeanBase() {
    }

    /**
     * Picks the answer form by type. For example, qaType 3 with answerStr "abc" returns "abc",
     * while qaType 0 with answerNo 2 returns "2". The string branch returns null when answerStr
     * was never set.
     */
    public static String getDisplayAnswer(QuestionBeanBase questionBean) {
        if (questionBean.isAnswerStr()) {
            return questionBean.getAnswerStr();
        } else {
            return String.valueOf(questionBean.getAnswerNo());
        }
    }

    public String getDisplayAnswer() {
        return getDisplayAnswer(this);
    }

    /**
     * Returns path unchanged when it is null, empty, or already contains one StringDecoder.decode
     * result. Otherwise every regex match of a second decoded pattern is replaced with a decoded
     * format string, filled with nType and with year after a third pattern is stripped from year.
     * In that branch a null year throws NullPointerException and a null nType is formatted as
     * "null". Because replaceAll reads its replacement text, a $ or backslash in nType or year is
     * treated as a group reference or escape.
     */
    public static String transferToHttp(String path, String nType, String year) {
        if (TextUtils.isEmpty(path) || path.contains(StringDecoder.decode("", ""))) {
            return path;
        }
        return path.replaceAll(StringDecoder.decode("", "")
                , String.format(StringDecoder.decode("", "")
                        , nType, year.replaceAll(StringDecoder.decode("", ""), "")));
    }

    /**
     * Returns null or empty input as it is. When year contains the decoded string, it returns the
     * text starting one character past the position where the first occurrence begins; otherwise
     * it returns year itself.
     */
    public static String getDisplayYear(String year) {
        if (!TextUtils.isEmpty(year)) {
            int postion = year.indexOf(StringDecoder.decode("", ""));
            if (year.contains(StringDecoder.decode("", "")))
                return year.substring(postion + 1);
        }
        return year;
    }

    public String getDisplayYear() {
        return getDisplayYear(year);
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each of the 24 instance fields in a fixed order that the Parcel constructor mirrors.
     * Adding, removing or reordering a write here without the matching read shifts every later
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nType);
        dest.writeString(year);
        dest.writeString(question);
        dest.writeString(subQuestion);
        dest.writeString(questionType);
        dest.writeString(option);
        dest.writeInt(answerNo);
        dest.writeString(answerStr);
        dest.writeString(keyword);
        dest.writeInt(questionNo);
        dest.writeInt(bigQuestionNo);
        dest.writeString(bigQuestion);
        dest.writeString(bigType);
        dest.writeString(passage);
        dest.writeString(passageTrans);
        dest.writeString(resource);
        dest.writeString(resourceTrans);
        dest.writeString(title);
        dest.writeString(answerOrder);
        dest.writeInt(optionCount);
        // The flag is sent as one byte, 1 for true, and is read back as true for any nonzero
        // value.
        dest.writeByte(isListening ? (byte) 1 : (byte) 0);
        dest.writeString(explain);
        dest.writeInt(qaType);
        dest.writeString(optionTrans);
    }

    /**
     * Assigns fields directly rather than through setResource and setSubQuestion, so parcelled
     * paths are not passed through transferToHttp a second time.
     */
    public QuestionBeanBase(Parcel in) {
        qaType = QA_TYPE_SINGLE_CHOICE;
        nType = in.readString();
        year = in.readString();
        question = in.readString();
        subQuestion = in.readString();
        questionType = in.readString();
        option = in.readString();
        answerNo = in.readInt();
        answerStr = in.readString();
        keyword = in.readString();
        questionNo = in.readInt();
        bigQuestionNo = in.readInt();
        bigQuestion = in.readString();
        bigType = in.readString();
        passage = in.readString();
        passageTrans = in.readString();
        resource = in.readString();
        resourceTrans = in.readString();
        title = in.readString();
        answerOrder = in.readString();
        optionCount = in.readInt();
        isListening = in.readByte() != 0;
        explain = in.readString();
        qaType = in.readInt();
        optionTrans = in.readString();
    }

    public void setOptionTrans(String optionTrans) {
        this.optionTrans = optionTrans;
    }

    public String getOptionTrans() {
        return optionTrans;
    }
}
