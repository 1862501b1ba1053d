/*
 * Holds a user's auxiliary account details: remaining and used quotas for flow, memory and short
 * messages, a balance, and a set of organisation fields prefixed ni. Every value is a String with
 * a plain getter and setter, so quota sizes and balances must be parsed by callers before any
 * arithmetic. No method reads more than its own field, so nothing keeps a balance and its matching
 * sent amount consistent.
 */
package com.sc.lk.education.model.http.response;

/**
 * Default constructor only; all twenty-six fields start null.
 */
public class ResponseUserAssistInfo {
    //辅助信息
    private String balanceFlow;//balanceFlow
    /**
     * The quota counterpart of sendMemory; parse both before comparing, because string order puts
     * "900" after "1000".
     */
    private String balanceMemory;//balanceMemory
    private String balanceShortmsg;//balanceShortmsg
    /**
     * Separate from the three balance fields above and held as text like them.
     */
    private String blance;//blance
    private String niBusiness;//niBusiness
    private String niBusinessCode;//niBusinessCode
    private String niCompany;//niCompany
    private String niCreateTime;//niCreateTime
    private String niEmail;//niEmail
    private String niId;//niId
    private String niIntroduce;//niIntroduce
    private String niLinkMan;//niLinkMan
    private String niLinknUmber;//niLinknUmber
    private String niLogo;//niLogo
    private String niMain;//niMain  案件主管id
    private String niName;//niName  名字
    private String niPublicityVideo;//niPublicityVideo
    private String niStatus;//niStatus
    private String niType;//niType
    private String niUrl;//niUrl
    /**
     * Access checks test this for null; the class derives no flag from it, so each caller repeats
     * that test.
     */
    private String niUrl2;//niUrl2 该用户是否有权限使用部分功能  null是没有
    private String sendFlow;//sendFlow
    /**
     * Bytes as text: "1048576" parses to 1048576 bytes, which is 1024 KB, or 1 MB after dividing
     * by 1024 twice.
     */
    private String sendMemory;//sendMemory  已使用大小  单位b
    private String sendShortmsg;//sendShortmsg
    private String uiId;//uiId    用户id
    private String videoImg;//videoImg

    public String getBalanceFlow() {
        return balanceFlow;
    }

    public String getBalanceMemory() {
        return balanceMemory;
    }

    public String getBalanceShortmsg() {
        return balanceShortmsg;
    }

    public String getBlance() {
        return blance;
    }

    public String getNiBusiness() {
        return niBusiness;
    }

    public String getNiBusinessCode() {
        return niBusinessCode;
    }

    public String getNiCompany() {
        return niCompany;
    }

    public String getNiCreateTime() {
        return niCreateTime;
    }

    public String getNiEmail() {
        return niEmail;
    }

    public String getNiId() {
        return niId;
    }

    public String getNiIntroduce() {
        return niIntroduce;
    }

    public String getNiLinkMan() {
        return niLinkMan;
    }

    public String getNiLinknUmber() {
        return niLinknUmber;
    }

    public String getNiLogo() {
        return niLogo;
    }

    public String getNiMain() {
        return niMain;
    }

    public String getNiName() {
        return niName;
    }

    public String getNiPublicityVideo() {
        return niPublicityVideo;
    }

    public String getNiStatus() {
        return niStatus;
    }

    public String getNiType() {
        return niType;
    }

    public String getNiUrl() {
        return niUrl;
    }

    /**
     * Returns the raw value, null included, which is the signal noted on the field.
     */
    public String getNiUrl2() {
        return niUrl2;
    }

    public String getSendFlow() {
        return sendFlow;
    }

    public String getSendMemory() {
        return sendMemory;
    }

    public String getSendShortmsg() {
        return sendShortmsg;
    }

    public String getUiId() {
        return uiId;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setBalanceFlow(String balanceFlow) {
        this.balanceFlow = balanceFlow;
    }

    public void setBalanceMemory(String balanceMemory) {
        this.balanceMemory = balanceMemory;
    }

    public void setBalanceShortmsg(String balanceShortmsg) {
        this.balanceShortmsg = balanceShortmsg;
    }

    public void setBlance(String blance) {
        this.blance = blance;
    }

    public void setNiBusiness(String niBusiness) {
        this.niBusiness = niBusiness;
    }

    public void setNiBusinessCode(String niBusinessCode) {
        this.niBusinessCode = niBusinessCode;
    }

    public void setNiCompany(String niCompany) {
        this.niCompany = niCompany;
    }

    public void setNiCreateTime(String niCreateTime) {
        this.niCreateTime = niCreateTime;
    }

    public void setNiEmail(String niEmail) {
        this.niEmail = niEmail;
    }

    public void setNiId(String niId) {
        this.niId = niId;
    }

    public void setNiIntroduce(String niIntroduce) {
        this.niIntroduce = niIntroduce;
    }

    public void setNiLinkMan(String niLinkMan) {
        this.niLinkMan = niLinkMan;
    }

    public void setNiLinknUmber(String niLinknUmber) {
        this.niLinknUmber = niLinknUmber;
    }

    public void setNiLogo(String niLogo) {
        this.niLogo = niLogo;
    }

    public void setNiMain(String niMain) {
        this.niMain = niMain;
    }

    public void setNiName(String niName) {
        this.niName = niName;
    }

    public void setNiPublicityVideo(String niPublicityVideo) {
        this.niPublicityVideo = niPublicityVideo;
    }

    public void setNiStatus(String niStatus) {
        this.niStatus = niStatus;
    }

    public void setNiType(String niType) {
        this.niType = niType;
    }

    public void setNiUrl(String niUrl) {
        this.niUrl = niUrl;
    }

    /**
     * Setting null here withdraws the permission signal described on the field.
     */
    public void setNiUrl2(String niUrl2) {
        this.niUrl2 = niUrl2;
    }

    public void setSendFlow(String sendFlow) {
        this.sendFlow = sendFlow;
    }

    /**
     * Expects a byte count as text; nothing checks that it is numeric or non-negative.
     */
    public void setSendMemory(String sendMemory) {
        this.sendMemory = sendMemory;
    }

    public void setSendShortmsg(String sendShortmsg) {
        this.sendShortmsg = sendShortmsg;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    /**
     * The last setter; like the others, it assigns without checks.
     */
    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }
}
