/*
 * Holds the text values of a request that names a message by uuid and carries uccId, uiId,
 * reviceUiId, the ucrType content fields, uiName, uiHeadimg, flag and sign. The class is a plain
 * mutable bean: fields start null, setters accept any text including null, and getters return what
 * was last set.
 */
package com.sc.lk.education.model.http.request;

/**
 * Declares no equals or hashCode, so two instances holding the same values are equal only when
 * they are the same object. Code that deduplicates by uuid must compare that field itself.
 */
public class RequestRevocationChatSingleRecord {

    /**
     * uccId
     * uiId
     * ucrType : text;img;voice;
     * voiceSeconds : xxx
     * imgPath :
     * ucrContent :
     * uuid: 消息id
     * reviceUiId
     * uiName
     * uiHeadimg
     * flag : 1  0有好友状态的时候 1  没有好友状态的时候
     * sign : xx
     */
    private String uccId;
    private String uiId;
    private String ucrType;
    private String voiceSeconds;
    private String imgPath;
    private String ucrContent;
    private String reviceUiId;
    private String uiName;
    private String uiHeadimg;
    private String uuid;
    private String flag;
    private String sign;

    public String getUccId() {
        return uccId;
    }

    public void setUccId(String uccId) {
        this.uccId = uccId;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getUcrType() {
        return ucrType;
    }

    public void setUcrType(String ucrType) {
        this.ucrType = ucrType;
    }

    public String getVoiceSeconds() {
        return voiceSeconds;
    }

    /**
     * Kept as text, so "12" and "12.0" are different values here, because nothing normalises them.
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

    public String getUcrContent() {
        return ucrContent;
    }

    public void setUcrContent(String ucrContent) {
        this.ucrContent = ucrContent;
    }

    public String getReviceUiId() {
        return reviceUiId;
    }

    public void setReviceUiId(String reviceUiId) {
        this.reviceUiId = reviceUiId;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * The documented values are "0" and "1", but any string, null included, is accepted.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUiName() {
        return uiName;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    public String getUiHeadimg() {
        return uiHeadimg;
    }

    public void setUiHeadimg(String uiHeadimg) {
        this.uiHeadimg = uiHeadimg;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
