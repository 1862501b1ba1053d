/*
 * Mutable holder for eight string values of a purchase request, set and read through plain
 * accessors with no checks; unset fields stay null.
 */
package com.sc.lk.education.model.http.request;

public class RequestBuySource {

    private String flag;
    private String sign;
    /**
     * source is stored as given, and nothing here relates it to ticketId.
     */
    private String source;
    private String ticketId;
    /**
     * noGoodsId and noId are separate fields; setting one leaves the other null until its own
     * setter runs.
     */
    private String noGoodsId;
    private String uiId;
    private String noId;
    /**
     * The pay type is free text; this class accepts any value, including an empty one.
     */
    private String noPayType;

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getNoGoodsId() {
        return noGoodsId;
    }

    public void setNoGoodsId(String noGoodsId) {
        this.noGoodsId = noGoodsId;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getNoId() {
        return noId;
    }

    public void setNoId(String noId) {
        this.noId = noId;
    }

    public String getNoPayType() {
        return noPayType;
    }

    public void setNoPayType(String noPayType) {
        this.noPayType = noPayType;
    }
}
