/*
 * Editable pair of a Japanese and a Chinese sentence, converted to and from WordSample by copying
 * both strings. It is the leaf of the conversion tree that WordEditSubExplain walks.
 */
package com.elsatro.jlpt.dict.model.biz;

import com.google.gson.annotations.SerializedName;

import unnamed.StringDecoder;

public class WordEditSample {
    @SerializedName("")
    private String japanese;
    @SerializedName("")
    private String chinese;

    public static WordEditSample from(WordSample wordSample) {
        WordEditSample editSample = new WordEditSample();
        editSample.setC(wordSample.getC());
        editSample.setJ(wordSample.getJ());
        return editSample;
    }

    /**
     * WordSample compares only the Japanese text, so the new sample equals any other sample that
     * has the same Japanese string.
     */
    public static WordSample to(WordEditSample wordEditSample) {
        WordSample sample = new WordSample();
        sample.setC(wordEditSample.getC());
        sample.setJ(wordEditSample.getJ());
        return sample;
    }

    public String getC() {
        return chinese;
    }

    public String getJ() {
        return japanese;
    }

    public void setC(String chinese) {
        this.chinese = chinese;
    }

    public void setJ(String japanese) {
        this.japanese = japanese;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + japanese + "'" + StringDecoder.decode("", "") + chinese
                + "'}";
    }
}
