/*
 * Plain holder for one listening sentence record. The record holds the sentence's position (year,
 * nType, big question, question, paragraph and sentence numbers), its speaker role, the sentence
 * and sentenceCn text, and start and end times. Nothing is checked or converted.
 */
package com.elsatro.jlpt.model.biz.update;

public class ListenSentenceUpdateBean
{
  private int bigQuestionNo;
  /**
   * Times are kept as text; this class does no parsing or format check, and an unset time is null.
   */
  private String endTime;
  private int paragraphNo;
  private int questionNo;
  /**
   * roleId and roleName are independent fields, so a mismatch between them passes through
   * unchanged.
   */
  private int roleId;
  private String roleName;
  /**
   * sentence and sentenceCn are set separately, so either may be null while the other is filled.
   */
  private String sentence;
  private String sentenceCn;
  /**
   * sentenceNo, together with paragraphNo and the question numbers, locates the sentence. An unset
   * value reads as 0.
   */
  private int sentenceNo;
  private String startTime;
  private String year;
  private String nType;

  public int getBigQuestionNo() {
      return bigQuestionNo;
  }

  public String getEndTime() {
      return endTime;
  }

  public int getParagraphNo() {
      return paragraphNo;
  }

  public int getQuestionNo() {
      return questionNo;
  }

  public int getRoleId() {
      return roleId;
  }

  public String getRoleName() {
      return roleName;
  }

  public String getSentence() {
      return sentence;
  }

  public String getSentenceCn() {
      return sentenceCn;
  }

  public int getSentenceNo() {
      return sentenceNo;
  }

  public String getStartTime() {
      return startTime;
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

  public void setEndTime(String endTime) {
      this.endTime = endTime;
  }

  public void setParagraphNo(int paragraphNo) {
      this.paragraphNo = paragraphNo;
  }

  public void setQuestionNo(int questionNo) {
      this.questionNo = questionNo;
  }

  public void setRoleId(int roleId) {
      this.roleId = roleId;
  }

  public void setRoleName(String roleName) {
      this.roleName = roleName;
  }

  public void setSentence(String sentence) {
      this.sentence = sentence;
  }

  public void setSentenceCn(String sentenceCn) {
      this.sentenceCn = sentenceCn;
  }

  public void setSentenceNo(int sentenceNo) {
      this.sentenceNo = sentenceNo;
  }

  public void setStartTime(String startTime) {
      this.startTime = startTime;
  }

  public void setYear(String year) {
      this.year = year;
  }

  public void setnType(String nType) {
      this.nType = nType;
  }
}
