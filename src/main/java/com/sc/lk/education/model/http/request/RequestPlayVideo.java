/*
 * Mutable holder of seven String fields for a video-play request; each setter stores its argument
 * unchanged, and any field not set stays null.
 */
package com.sc.lk.education.model.http.request;

public class RequestPlayVideo {

    private String flag;
    private String nfrId;
    /**
     * number is a String despite its name, and nothing checks that it holds digits.
     */
    private String number;
    private String sign;
    private String uiId;
    /**
     * isCache is text rather than a boolean, so null, empty or any other value can be stored, and
     * whoever reads it has to interpret it.
     */
    private String isCache;
    /**
     * source is stored as given, and no list of allowed values is checked here.
     */
    private String source;

    public String getFlag() {
        return flag;
    }

    public String getNfrId() {
        return nfrId;
    }

    public String getNumber() {
        return number;
    }

    public String getSign() {
        return sign;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setNfrId(String nfrId) {
        this.nfrId = nfrId;
    }

    public void setNumber(String number) {
        this.number = number;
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

    public String getIsCache() {
        return isCache;
    }

    public void setIsCache(String isCache) {
        this.isCache = isCache;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
