/*
 * Mutable holder for seven string fields with plain getters and setters; none is parsed or
 * checked, so values such as money and auditStatus stay exactly as set and default to null until
 * assigned.
 */
package com.sc.lk.education.model.http.response;

public class ResponseAddBank {

    private String auditStatus;
    private String cashType;
    private String createTime;
    private String money;
    private String type;
    private String uiId;
    private String uihId;

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getCashType() {
        return cashType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public String getUiId() {
        return uiId;
    }

    public String getUihId() {
        return uihId;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCashType(String cashType) {
        this.cashType = cashType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The value is kept as text, so a money of "10.50" is stored and returned unchanged, with no
     * rounding or validation.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public void setUihId(String uihId) {
        this.uihId = uihId;
    }
}
