/*
 * Plain holder for one question record. It holds the question text and keyword, options, answer,
 * translations, explanation, link, sub-question data, flags and counts, and its position by year,
 * nType, big-question and question number. No field is parsed, validated or cross-checked. For
 * example, optionCount is stored apart from questionOption and may not match it.
 */
package com.elsatro.jlpt.model.biz.update;

public class QuestionUpdateBean
{
    private String bigType;
    private int bigQuestionNo;
    private String id;
    private String question;
    private String questionKeyWord;
    /**
     * questionOption and optionTrans are single Strings. Any way of splitting them into separate
     * options is not done here.
     */
    private String questionOption;
    private String questionTrans;
    /**
     * The answer is kept as a String with no check that it matches an option.
     */
    private String questionAnswer;
    private String link;
    /**
     * Kept as an int rather than a boolean; this class gives no meaning to particular values, and
     * unset reads as 0.
     */
    private int isListening;
    /**
     * Stored as given and never derived from questionOption.
     */
    private int optionCount;
    /**
     * qaType is a bare int with no range check.
     */
    private int qaType;
    private String explain;
    private String subType;
    /**
     * subType and subQuestion are independent nullable Strings.
     */
    private String subQuestion;
    private int questionNo;
    private String year;
    private String nType;
    private String optionTrans;

    public int getBigQuestionNo() {
        return bigQuestionNo;
    }

    public String getBigType() {
        return bigType;
    }

    public String getExplain() {
        return explain;
    }

    public String getId() {
        return id;
    }

    public int getIsListening() {
        return isListening;
    }

    public String getLink() {
        return link;
    }

    public int getOptionCount() {
        return optionCount;
    }

    public String getOptionTrans() {
        return optionTrans;
    }

    public int getQaType() {
        return qaType;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    public String getQuestionKeyWord() {
        return questionKeyWord;
    }

    public int getQuestionNo() {
        return questionNo;
    }

    public String getQuestionOption() {
        return questionOption;
    }

    public String getQuestionTrans() {
        return questionTrans;
    }

    public String getSubQuestion() {
        return subQuestion;
    }

    public String getSubType() {
        return subType;
    }

    public String getYear() {
        return year;
    }

    public String getnType() {
        return nType;
    }

    public void setBigQuestionNo(int bigQuestionNo) {
        this.bigQuestionNo = bigQuestionNo;
    }

    public void setBigType(String bigType) {
        this.bigType = bigType;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsListening(int isListening) {
        this.isListening = isListening;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOptionCount(int optionCount) {
        this.optionCount = optionCount;
    }

    public void setOptionTrans(String optionTrans) {
        this.optionTrans = optionTrans;
    }

    public void setQaType(int qaType) {
        this.qaType = qaType;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public void setQuestionKeyWord(String questionKeyWord) {
        this.questionKeyWord = questionKeyWord;
    }

    public void setQuestionNo(int questionNo) {
        this.questionNo = questionNo;
    }

    public void setQuestionOption(String questionOption) {
        this.questionOption = questionOption;
    }

    public void setQuestionTrans(String questionTrans) {
        this.questionTrans = questionTrans;
    }

    public void setSubQuestion(String subQuestion) {
        this.subQuestion = subQuestion;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }
}
