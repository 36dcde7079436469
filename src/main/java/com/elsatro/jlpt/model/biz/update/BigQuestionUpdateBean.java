/*
 * Plain holder for one big-question record: its text, bigType, id, and position by year, nType,
 * big-question number and question number. It has no logic, equality or validation. Each getter
 * returns what the matching setter stored, or null or 0 if the setter was never called.
 */
package com.elsatro.jlpt.model.biz.update;

public class BigQuestionUpdateBean
{
  private String bigQuestion;
  /**
   * An unset number reads as 0, which looks the same as an explicit 0.
   */
  private int bigQuestionNo;
  private String bigType;
  private String id;
  private int questionNo;
  private String year;
  private String nType;

  public String getBigQuestion() {
      return bigQuestion;
  }

  public int getBigQuestionNo() {
      return bigQuestionNo;
  }

  public String getBigType() {
      return bigType;
  }

  public String getId() {
      return id;
  }

  public int getQuestionNo() {
      return questionNo;
  }

  public String getYear() {
      return year;
  }

  public String getnType() {
      return nType;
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

  public void setId(String id) {
      this.id = id;
  }

  public void setQuestionNo(int questionNo) {
      this.questionNo = questionNo;
  }

  public void setYear(String year) {
      this.year = year;
  }

  public void setnType(String nType) {
      this.nType = nType;
  }
}
