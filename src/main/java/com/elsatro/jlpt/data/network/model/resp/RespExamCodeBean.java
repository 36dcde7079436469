/*
 * Reuses ReqExamCodeBean's fields and bases equality only on getId(), so hashed collections treat
 * beans with the same id as one.
 */
package com.elsatro.jlpt.data.network.model.resp;

import com.elsatro.jlpt.data.network.model.req.ReqExamCodeBean;

public class RespExamCodeBean extends ReqExamCodeBean {

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RespExamCodeBean) {
            RespExamCodeBean extra = (RespExamCodeBean) obj;
            return extra.getId() == this.getId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits: ids 1 and 4294967297 share hash 1 but stay unequal.
        return (int) this.getId();
    }
}
