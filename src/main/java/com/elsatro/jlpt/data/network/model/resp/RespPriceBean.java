/*
 * Holds one priced product as plain fields: name, description, price, points, added days, a rank
 * value and a gpId string. It extends RespBaseBean and adds no logic, and each setter stores its
 * argument unchanged, so an unset int field reads as 0 and an unset String as null.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespPriceBean extends RespBaseBean {

    /**
     * addDays, productPoint and productPrice are ints with no range check, so a zero or negative
     * value passes through exactly as given.
     */
    private int addDays;
    private String gpId;
    private String productDesc;
    private String productName;
    private int productPoint;
    private int productPrice;
    private int rankExam;

    public int getAddDays() {
        return addDays;
    }

    public String getGpId() {
        return gpId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductPoint() {
        return productPoint;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public int getRankExam() {
        return rankExam;
    }

    public void setAddDays(int addDays) {
        this.addDays = addDays;
    }

    public void setGpId(String gpId) {
        this.gpId = gpId;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPoint(int productPoint) {
        this.productPoint = productPoint;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public void setRankExam(int rankExam) {
        this.rankExam = rankExam;
    }
}
