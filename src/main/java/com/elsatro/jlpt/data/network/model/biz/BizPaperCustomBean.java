/*
 * Extends the custom paper response with a locally kept status and a display name built from the
 * inherited id and name.
 */
package com.elsatro.jlpt.data.network.model.biz;

import com.elsatro.jlpt.data.network.model.resp.RespCustomPaperBean;

import unnamed.StringDecoder;

public class BizPaperCustomBean extends RespCustomPaperBean {

    private int localStatus;

    public int getLocalStatus() {
        return localStatus;
    }

    /**
     * Formats getId() and then getName() through the pattern returned by StringDecoder.decode.
     */
    public String getLogicName() {
        return String.format(StringDecoder.decode("", ""), getId(), getName());
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }
}
