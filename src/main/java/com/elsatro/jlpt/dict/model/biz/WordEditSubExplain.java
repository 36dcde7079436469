/*
 * Editable form of WordSubExplain: a text and its sample sentences. from and to copy the text and
 * rebuild the sample list through WordEditSample. WordEditExplain calls them once per element
 * during its own conversion.
 */
package com.elsatro.jlpt.dict.model.biz;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import unnamed.StringDecoder;

public class WordEditSubExplain {
    @SerializedName("")
    private String text;
    @SerializedName("")
    private ArrayList<WordEditSample> samples;

    {
        // Gives from a non-null list to keep when the source's sample list is null.
        samples = new ArrayList<>();
    }

    public static WordEditSubExplain from(WordSubExplain wordSubExplain) {
        WordEditSubExplain editSubExplain = new WordEditSubExplain();
        editSubExplain.setS(wordSubExplain.getS());
        if (wordSubExplain.getSs() != null) {
            ArrayList<WordEditSample> editSamples = new ArrayList<>();
            for (int i = 0; i < wordSubExplain.getSs().size(); i++) {
                editSamples.add(WordEditSample.from(wordSubExplain.getSs().get(i)));
            }
            editSubExplain.setSs(editSamples);
        }
        return editSubExplain;
    }

    public static WordSubExplain to(WordEditSubExplain wordEditSubExplain) {
        WordSubExplain wordSubExplain = new WordSubExplain();
        wordSubExplain.setS(wordEditSubExplain.getS());
        // Skipped only after setSs(null). Otherwise samples keep their order, so sample i of the
        // result comes from sample i here.
        if (wordEditSubExplain.getSs() != null) {
            ArrayList<WordSample> samples = new ArrayList<>();
            for (int i = 0; i < wordEditSubExplain.getSs().size(); i++) {
                samples.add(WordEditSample.to(wordEditSubExplain.getSs().get(i)));
            }
            wordSubExplain.setSs(samples);
        }
        return wordSubExplain;
    }

    public String getS() {
        return text;
    }

    public ArrayList<WordEditSample> getSs() {
        return samples;
    }

    public void setS(String text) {
        this.text = text;
    }

    public void setSs(ArrayList<WordEditSample> samples) {
        this.samples = samples;
    }

    /**
     * Prints the text, then the sample list, whose elements print through WordEditSample.toString.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("", "") + text + "'"
                + StringDecoder.decode("", "") + samples + "}";
    }
}
