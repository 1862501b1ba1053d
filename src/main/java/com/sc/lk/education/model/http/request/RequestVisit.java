/*
 * Holds the text values of a visit record request: date, time, niId, source, address, IP, page
 * type and sign. It is a mutable bean whose fields start null and pass through the accessors
 * unchanged.
 */
package com.sc.lk.education.model.http.request;

public class RequestVisit {

    /**
     * nvhType 页面类型
     * nvhDate 日期 2018-01-01
     * nvhTime 时间 24 小时制
     * niId 牛人id
     * nvhFromSource 来源：wechat qq app
     * nvhFromAddress 地址
     * nvhFromIp ip 地址
     * sign
     */
    private String nvhDate;
    private String nvhTime;
    private String niId;
    private String nvhFromSource;
    private String nvhFromAddress;
    private String nvhFromIp;
    private String nvhType;
    private String sign;

    public String getNvhDate() {
        return nvhDate;
    }

    public void setNvhDate(String nvhDate) {
        this.nvhDate = nvhDate;
    }

    public String getNvhTime() {
        return nvhTime;
    }

    /**
     * The time is free text. A 24-hour value such as "14" and an out-of-range one such as "25" are
     * both stored, since nothing here checks the range.
     */
    public void setNvhTime(String nvhTime) {
        this.nvhTime = nvhTime;
    }

    public String getNiId() {
        return niId;
    }

    public void setNiId(String niId) {
        this.niId = niId;
    }

    public String getNvhFromSource() {
        return nvhFromSource;
    }

    public void setNvhFromSource(String nvhFromSource) {
        this.nvhFromSource = nvhFromSource;
    }

    public String getNvhFromAddress() {
        return nvhFromAddress;
    }

    public void setNvhFromAddress(String nvhFromAddress) {
        this.nvhFromAddress = nvhFromAddress;
    }

    public String getNvhFromIp() {
        return nvhFromIp;
    }

    /**
     * The IP is kept as the text given, so IPv4 and IPv6 forms both fit and neither is validated.
     */
    public void setNvhFromIp(String nvhFromIp) {
        this.nvhFromIp = nvhFromIp;
    }

    public String getNvhType() {
        return nvhType;
    }

    public void setNvhType(String nvhType) {
        this.nvhType = nvhType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
