/*
 * Captures the chosen answer and the two reveal flags of a QuestionBean so they can be parcelled
 * and restored. The QuestionBean constructor stores the selection in a converted form, and
 * writeToParcel and the Parcel constructor move the three fields as an int followed by two bytes.
 */
package com.elsatro.jlpt.model.biz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is encapsulation for question temporary state<br>
 * Activity recreate because of rotation or kill_background
 * by system will use this data object
 * To help restore temporary memory data.
 */
public class QuestionStateBean implements Parcelable {
    public static final Creator<QuestionStateBean> CREATOR = new Creator<QuestionStateBean>() {
        @Override
        public QuestionStateBean createFromParcel(Parcel in) {
            return new QuestionStateBean(in);
        }

        @Override
        public QuestionStateBean[] newArray(int size) {
            return new QuestionStateBean[size];
        }
    };



    private boolean isShowRightAnswer;

    private boolean isShowAnalysis;

    public void setSelectedAnswerNo(int selectedAnswerNo) {
        this.selectedAnswerNo = selectedAnswerNo;
    }

    /**
     * 用户已选答案, [0:(optionCount-1)], -1 表示用户尚未选择任何答案
     */
    private int selectedAnswerNo = -1;


    public int getSelectedAnswerNo() {
        return selectedAnswerNo;
    }

    public boolean isShowAnalysis() {
        return isShowAnalysis;
    }
    public boolean isShowRightAnswer() {
        return isShowRightAnswer;
    }

    /**
     * A negative selection leaves selectedAnswerNo at -1. For a selection of 0 or more, the value
     * is copied unchanged when the bean's answerNo is above 10; otherwise it is passed with the
     * option order map through QuestionBean.convertSelectedAnswerNoToDbAnswerNo. For example,
     * answerNo 12 with selection 3 stores 3. Both reveal flags are copied in every case.
     */
    public QuestionStateBean(QuestionBean questionBean) {
        if (questionBean.getSelectedAnswerNo()>=0){
            if (questionBean.getAnswerNo()>10) {
                this.selectedAnswerNo = questionBean.getSelectedAnswerNo();
            }else{
                this.selectedAnswerNo = QuestionBean.convertSelectedAnswerNoToDbAnswerNo(questionBean.getOptionOrderMap()
                        , questionBean.getSelectedAnswerNo());
            }
        }
        this.isShowRightAnswer = questionBean.isShowRightAnswer();
        this.isShowAnalysis = questionBean.isShowAnalysis();
    }

    public QuestionStateBean() {
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is selectedAnswerNo, then the show-right-answer flag, then the show-analysis flag;
     * the Parcel constructor reads them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.selectedAnswerNo);
        dest.writeByte(this.isShowRightAnswer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowAnalysis ? (byte) 1 : (byte) 0);
    }

    public QuestionStateBean(Parcel in) {
        this.selectedAnswerNo = in.readInt();
        this.isShowRightAnswer = in.readByte() != 0;
        this.isShowAnalysis = in.readByte() != 0;
    }

    public void setShowRightAnswer(boolean showRightAnswer) {
        isShowRightAnswer = showRightAnswer;
    }

    public void setShowAnalysis(boolean showAnalysis) {
        isShowAnalysis = showAnalysis;
    }
}
