/*
 * Mutable string holder for a request that carries an amount, a cash type and audit details, with
 * unguarded getters and setters; unset fields stay null.
 */
package com.sc.lk.education.model.http.request;

public class RequestAddBank {

    private String flag;
    private String type;
    private String auditReason;
    private String sign;
    private String uiId;
    private String uihId;
    /**
     * The amount is a String, so "100.00" and "100" are kept as different text. No range, sign or
     * decimal check happens here; parsing is left to whoever reads the value.
     */
    private String money;
    private String cashType;
    /**
     * auditStatus and auditReason are set independently, and nothing ties a reason to a particular
     * status.
     */
    private String auditStatus;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getUihId() {
        return uihId;
    }

    public void setUihId(String uihId) {
        this.uihId = uihId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCashType() {
        return cashType;
    }

    public void setCashType(String cashType) {
        this.cashType = cashType;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }
}
