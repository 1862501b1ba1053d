/*
 * Holds the text values of an order submission: noId and noOrderid, uiId, ticketId,
 * noSendUsername, a goods id, sucId, pay type and pay status, active type, noTgUiid and noFxUiid,
 * niId, order status, source, flag and sign. Each field is a String that starts null, and every
 * getter returns the reference its setter last stored, so a field that was never set reads as
 * null. The class keeps no relation between fields; pay status and order status, for instance, can
 * hold any pair of values.
 */
package com.sc.lk.education.model.http.request;

/**
 * 接口领域模型,包含所有封装接口参数所需要提交的值
 */

public class RequestSubmitOrder {
    private String noId;
    private String uiId;
    private String ticketId;
    private String noSendUsername;
    private String noGoodsId;
    private String sucId;
    private String noPayType;
    private String noPayStatus;
    private String noActiveType;
    private String noTgUiid;
    private String noFxUiid;
    private String niId;
    private String noStatus;
    private String source;
    private String flag;
    private String sign;
    private String noOrderid;

    public String getNoId() {
        return noId;
    }

    /**
     * noId and noOrderid are separate fields with separate accessors. Setting one leaves the other
     * untouched, so a caller that fills only noOrderid still gets null from getNoId.
     */
    public void setNoId(String noId) {
        this.noId = noId;
    }

    public String getNoOrderid() {
        return noOrderid;
    }

    public void setNoOrderid(String noOrderid) {
        this.noOrderid = noOrderid;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getNoSendUsername() {
        return noSendUsername;
    }

    public void setNoSendUsername(String noSendUsername) {
        this.noSendUsername = noSendUsername;
    }

    public String getNoGoodsId() {
        return noGoodsId;
    }

    public void setNoGoodsId(String noGoodsId) {
        this.noGoodsId = noGoodsId;
    }

    public String getSucId() {
        return sucId;
    }

    public void setSucId(String sucId) {
        this.sucId = sucId;
    }

    public String getNoPayType() {
        return noPayType;
    }

    public void setNoPayType(String noPayType) {
        this.noPayType = noPayType;
    }

    public String getNoPayStatus() {
        return noPayStatus;
    }

    /**
     * No check links this value to noPayType, so a status can be set while the pay type is still
     * null.
     */
    public void setNoPayStatus(String noPayStatus) {
        this.noPayStatus = noPayStatus;
    }

    public String getNoActiveType() {
        return noActiveType;
    }

    public void setNoActiveType(String noActiveType) {
        this.noActiveType = noActiveType;
    }

    public String getNoTgUiid() {
        return noTgUiid;
    }

    /**
     * noTgUiid and noFxUiid are independent strings. Nothing here requires either one to be set,
     * and both may hold the same value.
     */
    public void setNoTgUiid(String noTgUiid) {
        this.noTgUiid = noTgUiid;
    }

    public String getNoFxUiid() {
        return noFxUiid;
    }

    public void setNoFxUiid(String noFxUiid) {
        this.noFxUiid = noFxUiid;
    }

    public String getNiId() {
        return niId;
    }

    public void setNiId(String niId) {
        this.niId = niId;
    }

    public String getNoStatus() {
        return noStatus;
    }

    public void setNoStatus(String noStatus) {
        this.noStatus = noStatus;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
