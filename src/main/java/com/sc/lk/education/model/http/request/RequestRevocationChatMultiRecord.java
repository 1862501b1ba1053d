/*
 * Holds the text values of a request that names a ccrId alongside uiId, ciId, the message content
 * fields, uuid, flag and sign. Every field starts null, and each accessor pair copies the value in
 * and out with no checks. Nothing here ties the content fields to ccrType, so a caller can set
 * imgPath together with ccrType "text" and both values are kept.
 */
package com.sc.lk.education.model.http.request;

public class RequestRevocationChatMultiRecord {
    private String uiId;
    private String ciId;
    private String ccrType;//text;img;voice;
    private String voiceSeconds;
    private String imgPath;
    private String ccrContent;
    private String uuid;
    private String flag;
    private String ccrId;
    private String sign;

    public String getCcrId() {
        return ccrId;
    }

    public void setCcrId(String ccrId) {
        this.ccrId = ccrId;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getCcrType() {
        return ccrType;
    }

    public void setCcrType(String ccrType) {
        this.ccrType = ccrType;
    }

    public String getVoiceSeconds() {
        return voiceSeconds;
    }

    /**
     * Seconds are kept as text, so a value such as "abc" is stored and returned as is; nothing in
     * this class parses it.
     */
    public void setVoiceSeconds(String voiceSeconds) {
        this.voiceSeconds = voiceSeconds;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getCcrContent() {
        return ccrContent;
    }

    public void setCcrContent(String ccrContent) {
        this.ccrContent = ccrContent;
    }

    public String getCiId() {
        return ciId;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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
