/*
 * Holds ten string values for a bank-card request behind plain getters and setters. No field is
 * checked or normalized: the card number, ID number and phone are stored exactly as set, spaces
 * included, and unset fields stay null.
 */
package com.sc.lk.education.model.http.request;

public class RequestAddBankCard {

    private String flag;
    private String bankBranchName;
    /**
     * bankNo is text, so leading zeros survive, and no length or checksum test happens here.
     */
    private String bankNo;
    private String realName;
    private String idcardNo;
    private String sign;
    private String uiId;
    /**
     * ubiId and uiId are separate fields; setting one never fills the other.
     */
    private String ubiId;
    private String bankName;
    /**
     * Any text is kept, so phone formats with or without a country prefix are not normalized.
     */
    private String linkPhone;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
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

    public String getUbiId() {
        return ubiId;
    }

    public void setUbiId(String ubiId) {
        this.ubiId = ubiId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }
}
