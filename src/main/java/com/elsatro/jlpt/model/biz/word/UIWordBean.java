/*
 * Word bean for the UI that adapts WordBean to IWordAccent: the accent and word accessors forward
 * to the inherited getA, setA and getW, while a rank array is stored on this class itself.
 */
package com.elsatro.jlpt.model.biz.word;

import android.util.SparseIntArray;

import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.impl.IWordAccent;

public class UIWordBean extends WordBean implements IWordAccent {
    /**
     * Null until setRank is called.
     */
    private SparseIntArray rank;
    
    public UIWordBean() {
        super();
    }
    public UIWordBean(String word) {
        super(word);
    }

    @Override
    public String getAccent() {
        return getA();
    }

    public SparseIntArray getRank() {
        return rank;
    }

    @Override
    public String getWord() {
        return getW();
    }

    @Override
    public void setAccent(String accent) {
        setA(accent);
    }

    public void setRank(SparseIntArray rank) {
        this.rank = rank;
    }
}
