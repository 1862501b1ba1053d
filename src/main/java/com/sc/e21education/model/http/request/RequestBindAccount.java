/*
 * Mutable bean holding nine string values for an account-binding request, read and written only
 * through unguarded getters and setters. The wechat* and alipay* fields sit side by side, and
 * nothing here enforces which group is filled; every field that is not set stays null.
 */
package com.sc.e21education.model.http.request;

public class RequestBindAccount {

    private String flag;
    /**
     * type is a free string; no allowed values are checked here.
     */
    private String type;
    private String uiId;
    private String sign;
    /**
     * The image fields are plain strings. This class does not load, check or encode image data; it
     * only stores the text it is given.
     */
    private String wechatImg;
    private String alipayAccount;
    private String alipayImg;
    private String wechatAccount;
    private String wechatOpenid;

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

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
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

    public String getWechatAccount() {
        return wechatAccount;
    }

    public void setWechatAccount(String wechatAccount) {
        this.wechatAccount = wechatAccount;
    }

    public String getWechatOpenid() {
        return wechatOpenid;
    }

    public void setWechatOpenid(String wechatOpenid) {
        this.wechatOpenid = wechatOpenid;
    }
}
