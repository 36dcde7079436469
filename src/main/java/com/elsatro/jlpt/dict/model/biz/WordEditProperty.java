/*
 * Editable form of WordProperty: a part-of-speech string and its explanations. WordEditBean
 * converts each property through from and to, which copy the string and rebuild the explanation
 * list element by element via WordEditExplain. One call therefore converts a whole word tree down
 * to its samples.
 */
package com.elsatro.jlpt.dict.model.biz;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import unnamed.StringDecoder;

public class WordEditProperty {
    @SerializedName("")
    private String partOfSpeech;
    @SerializedName("")
    private ArrayList<WordEditExplain> explains;

    {
        explains = new ArrayList<>();
    }

    /**
     * If the source has no explanation list, the new property keeps its own empty list. For a
     * source with 3 explanations, the result holds 3 new WordEditExplain objects in the same
     * order.
     */
    public static WordEditProperty from(WordProperty wordProperty) {
        WordEditProperty property = new WordEditProperty();
        property.setP(wordProperty.getP());
        if (wordProperty.getEs() != null) {
            ArrayList<WordEditExplain> explains = new ArrayList<>();
            for (int i = 0; i < wordProperty.getEs().size(); i++) {
                explains.add(WordEditExplain.from(wordProperty.getEs().get(i)));
            }
            property.setEs(explains);
        }
        return property;
    }

    /**
     * Builds a new WordProperty. Since WordProperty equality uses only the part-of-speech string,
     * two results with the same string compare equal whatever their explanations.
     */
    public static WordProperty to(WordEditProperty wordEditProperty) {
        WordProperty editProperty = new WordProperty();
        editProperty.setP(wordEditProperty.getP());
        if (wordEditProperty.getEs() != null) {
            ArrayList<WordExplain> wordExplain = new ArrayList<>();
            for (int i = 0; i < wordEditProperty.getEs().size(); i++) {
                wordExplain.add(WordEditExplain.to(wordEditProperty.getEs().get(i)));
            }
            editProperty.setEs(wordExplain);
        }
        return editProperty;
    }

    public ArrayList<WordEditExplain> getEs() {
        return explains;
    }

    public String getP() {
        return partOfSpeech;
    }

    public void setEs(ArrayList<WordEditExplain> explains) {
        this.explains = explains;
    }

    public void setP(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + partOfSpeech + "'" + StringDecoder.decode("", "")
                + explains + "}";
    }
}
