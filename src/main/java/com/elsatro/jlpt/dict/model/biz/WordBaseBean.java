/*
 * A WordBean whose equality and hash rest only on the id. Two entries with the same id but
 * different w are equal, and a null id equals nothing but the same instance.
 */
package com.elsatro.jlpt.dict.model.biz;

import java.util.Arrays;

public class WordBaseBean extends WordBean{
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        WordBean that = (WordBean) obj;
        return getId() != null && getId().equals(that.getId());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{getId()});
    }
}
