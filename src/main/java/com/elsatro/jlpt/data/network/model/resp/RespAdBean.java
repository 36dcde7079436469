/*
 * Carries one advertisement entry on top of RespBaseBean's fields: an image address, a display
 * name, a target address and an int position. Accessors pass values through unchanged, so unset
 * strings stay null and position stays 0.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespAdBean extends RespBaseBean {

    private String adImageUrl;

    private String adName;

    private String adUrl;

    private int position;

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setAdImageUrl(String adImageUrl) {
        this.adImageUrl = adImageUrl;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
