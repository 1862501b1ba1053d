/*
 * Holds one bank-card record as ten independent String fields, with one getter and one setter
 * each. Nothing is validated, parsed, masked or derived. It has no nested types and does not
 * implement Serializable.
 */
package com.sc.lk.education.model.http.response;

/**
 * 查询银行卡返回值
 */
public class ResponseFindBankInfo {

    /**
     * Every value is stored exactly as set, and any field never set stays null.
     */
    private String bankBranchName;
    private String bankName;
    /**
     * bankNo and idcardNo are Strings, so leading zeros and digit runs longer than a long holds
     * survive unchanged. Parsing them as numbers would lose both.
     */
    private String bankNo;
    private String createTime;
    private String idcardNo;
    private String linkPhone;
    private String realName;
    private String ubiId;
    /**
     * ubiStatus is text with no allowed set of values checked here. Compare it as a String.
     */
    private String ubiStatus;
    private String uiId;

    public String getBankBranchName() {
        return bankBranchName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getRealName() {
        return realName;
    }

    public String getUbiId() {
        return ubiId;
    }

    public String getUbiStatus() {
        return ubiStatus;
    }

    public String getUiId() {
        return uiId;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUbiId(String ubiId) {
        this.ubiId = ubiId;
    }

    public void setUbiStatus(String ubiStatus) {
        this.ubiStatus = ubiStatus;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }
}
