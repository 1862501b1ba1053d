/*
 * Holds the String values for binding a payout account to a user. Each account kind has its own
 * account and image fields, plus an openid for the W kind. Nothing links type to which fields are
 * filled; the caller sets the matching ones.
 */
package com.sc.lk.education.model.http.request;

public class RequestBindAccount {
    /**
     * type : W
     * wechatOpenid : wechat_openid
     * wechatAccount : wechat_account
     * alipayAccount : alipay_account
     * wechatImg : wechat_img
     * alipayImg : alipay_img
     */

    private String uiId;
    /**
     * The sample value is W. Any string is accepted, and nothing here checks it against the
     * account fields that are set.
     */
    private String type;
    private String wechatOpenid;
    /**
     * The account and image fields come in pairs per account kind, and unused ones can stay null.
     */
    private String wechatAccount;
    private String wechatImg;
    private String alipayAccount;
    private String alipayImg;
    /**
     * Neither flag nor sign appears in the sample comment; both are stored exactly as set.
     */
    private String flag;
    private String sign;

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public void setWechatAccount(String wechatAccount) {
        this.wechatAccount = wechatAccount;
    }

    public String getWechatImg() {
        return wechatImg;
    }

    public void setWechatImg(String wechatImg) {
        this.wechatImg = wechatImg;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getAlipayImg() {
        return alipayImg;
    }

    public void setAlipayImg(String alipayImg) {
        this.alipayImg = alipayImg;
    }

    public String getWechatOpenid() {
        return wechatOpenid;
    }

    public void setWechatOpenid(String wechatOpenid) {
        this.wechatOpenid = wechatOpenid;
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
