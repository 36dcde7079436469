/*
 * Mirrors WordBaseBean in an editable form whose Gson field names are the Chinese labels for type,
 * word, pronunciation, accent, part-of-speech group and meaning. from builds this form from a
 * WordBaseBean, and to builds a new WordBaseBean back. Each direction copies the six scalar fields
 * and converts the property list element by element through WordEditProperty, which recurses
 * through explanations, sub-explanations and samples. The letter-named accessors match
 * WordBaseBean's, so the two copies line up field for field.
 */
package com.elsatro.jlpt.dict.model.biz;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WordEditBean {
    private String id;
    @SerializedName("类型")
    private String type;
    @SerializedName("单词")
    private String word;
    @SerializedName("发音")
    private String pronunciation;
    @SerializedName("音调")
    private String accent;
    @SerializedName("词性组")
    private ArrayList<WordEditProperty> properties;
    @SerializedName("释义")
    private String meaning;

    {
        // Starts with an empty list, so a bean built by from from a source whose property list is
        // null still returns an empty list from getPs instead of null.
        properties = new ArrayList<>();
    }

    public static WordEditBean from(WordBaseBean wordBaseBean) {
        WordEditBean editBean = new WordEditBean();
        editBean.setA(wordBaseBean.getA());
        editBean.setE(wordBaseBean.getE());
        editBean.setId(wordBaseBean.getId());
        editBean.setP(wordBaseBean.getP());
        editBean.setT(wordBaseBean.getT());
        editBean.setW(wordBaseBean.getW());
        // A null source list is skipped, which leaves this bean's initial empty list. Otherwise a
        // fresh list of fresh WordEditProperty objects is built, so edits to it never reach the
        // source's list.
        if (wordBaseBean.getPs() != null) {
            ArrayList<WordEditProperty> editProperties = new ArrayList<>();
            for (int i = 0; i < wordBaseBean.getPs().size(); i++) {
                editProperties.add(WordEditProperty.from(wordBaseBean.getPs().get(i)));
            }
            editBean.setPs(editProperties);
        }

        return editBean;

    }

    public static WordBaseBean to(WordEditBean wordEditBean) {
        WordBaseBean wordBaseBean = new WordBaseBean();
        wordBaseBean.setA(wordEditBean.getA());
        wordBaseBean.setE(wordEditBean.getE());
        wordBaseBean.setId(wordEditBean.getId());
        wordBaseBean.setP(wordEditBean.getP());
        wordBaseBean.setT(wordEditBean.getT());
        wordBaseBean.setW(wordEditBean.getW());
        // getPs can be null here only after setPs(null). In that case setPs is never called on the
        // new WordBaseBean.
        if (wordEditBean.getPs() != null) {
            ArrayList<WordProperty> properties = new ArrayList<>();
            for (int i = 0; i < wordEditBean.getPs().size(); i++) {
                properties.add(WordEditProperty.to(wordEditBean.getPs().get(i)));
            }
            wordBaseBean.setPs(properties);
        }

        return wordBaseBean;
    }

    public String getA() {
        return accent;
    }

    public String getE() {
        return meaning;
    }

    public String getId() {
        return id;
    }

    public String getP() {
        return pronunciation;
    }

    public ArrayList<WordEditProperty> getPs() {
        return properties;
    }

    public String getT() {
        return type;
    }

    public String getW() {
        return word;
    }

    public void setA(String accent) {
        this.accent = accent;
    }

    public void setE(String meaning) {
        this.meaning = meaning;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setP(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public void setPs(ArrayList<WordEditProperty> properties) {
        this.properties = properties;
    }

    public void setT(String type) {
        this.type = type;
    }

    public void setW(String word) {
        this.word = word;
    }
}
