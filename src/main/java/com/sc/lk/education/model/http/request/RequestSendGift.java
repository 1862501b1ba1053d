/*
 * Holds the text values of a gift request: sgiId, uiId, ticketId, receiveUid, a number and sign.
 * It is a mutable bean whose fields start null and whose setters perform no checks.
 */
package com.sc.lk.education.model.http.request;

public class RequestSendGift {
    private String sgiId;
    private String uiId;
    private String ticketId;
    private String receiveUid;
    private String number;
    private String sign;

    public String getSgiId() {
        return sgiId;
    }

    public void setSgiId(String sgiId) {
        this.sgiId = sgiId;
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

    public String getReceiveUid() {
        return receiveUid;
    }

    public void setReceiveUid(String receiveUid) {
        this.receiveUid = receiveUid;
    }

    public String getNumber() {
        return number;
    }

    /**
     * The number is text, so "0", "-1" or "two" are all stored as given; this class never parses
     * or bounds it.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
