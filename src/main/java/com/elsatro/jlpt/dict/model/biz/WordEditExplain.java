/*
 * Editable form of WordExplain holding a meaning and its sub-explanations, converted both ways by
 * from and to. Each direction copies the meaning string and rebuilds the sub-explanation list one
 * element at a time through WordEditSubExplain. The resulting tree therefore shares strings with
 * its source but no lists or nodes.
 */
package com.elsatro.jlpt.dict.model.biz;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import unnamed.StringDecoder;

public class WordEditExplain {
    @SerializedName("")
    private String meaning;
    @SerializedName("")
    private ArrayList<WordEditSubExplain> subExplains;

    {
        subExplains = new ArrayList<>();
    }

    /**
     * WordEditProperty.from calls this once per explanation. If the source's sub-explanation list
     * is null, the new object keeps its own empty list.
     */
    public static WordEditExplain from(WordExplain wordExplain) {
        WordEditExplain editExplain = new WordEditExplain();
        editExplain.setE(wordExplain.getE());
        if (wordExplain.getWs() != null) {
            ArrayList<WordEditSubExplain> editSubExplains = new ArrayList<>();
            for (int i = 0; i < wordExplain.getWs().size(); i++) {
                editSubExplains.add(WordEditSubExplain.from(wordExplain.getWs().get(i)));
            }
            editExplain.setWs(editSubExplains);
        }
        return editExplain;
    }

    public static WordExplain to(WordEditExplain wordEditExplain) {
        WordExplain explain = new WordExplain();
        explain.setE(wordEditExplain.getE());
        if (wordEditExplain.getWs() != null) {
            ArrayList<WordSubExplain> subExplains = new ArrayList<>();
            for (int i = 0; i < wordEditExplain.getWs().size(); i++) {
                subExplains.add(WordEditSubExplain.to(wordEditExplain.getWs().get(i)));
            }
            explain.setWs(subExplains);
        }
        return explain;
    }

    public String getE() {
        return meaning;
    }

    public ArrayList<WordEditSubExplain> getWs() {
        return subExplains;
    }

    public void setE(String meaning) {
        this.meaning = meaning;
    }

    public void setWs(ArrayList<WordEditSubExplain> subExplains) {
        this.subExplains = subExplains;
    }

    /**
     * Lists print through ArrayList.toString, which calls each WordEditSubExplain's toString, so
     * the output nests down to the samples. A null field prints as null.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("", "") + meaning + "'" + StringDecoder.decode("", "")
                + subExplains + "}";
    }
}
