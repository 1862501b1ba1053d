/*
 * Holds a message to send: the sender's uiId, phone, content, params and ticketId, plus sign, all
 * strings.
 */
package com.sc.lk.education.model.http.request;

public class RequestSendMessage {

    private String uiId;
    private String phone;
    private String content;
    /**
     * params is a single string, so the caller must encode any structured parameters into text
     * before setting it.
     */
    private String params;
    /**
     * ticketId is stored as given; nothing here ties it to phone or content.
     */
    private String ticketId;
    private String sign;

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
