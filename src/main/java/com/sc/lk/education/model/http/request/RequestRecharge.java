/*
 * Holds the text values of a request carrying uiId, ticketId, an amount, a pay way, a type code
 * and sign. Fields start null and pass through the accessors unchanged, with no parsing or range
 * checks on any of them.
 */
package com.sc.lk.education.model.http.request;

public class RequestRecharge {

    private String uiId;
    private String ticketId;
    private String urhMoney;
    private String urhPayway;
//    0:充值 1：提现
    private String type;
    private String sign;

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

    public String getUrhMoney() {
        return urhMoney;
    }

    /**
     * The amount stays a String, so nothing is rounded here: setting "10.50" returns "10.50", with
     * the trailing zero kept.
     */
    public void setUrhMoney(String urhMoney) {
        this.urhMoney = urhMoney;
    }

    public String getUrhPayway() {
        return urhPayway;
    }

    public void setUrhPayway(String urhPayway) {
        this.urhPayway = urhPayway;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
