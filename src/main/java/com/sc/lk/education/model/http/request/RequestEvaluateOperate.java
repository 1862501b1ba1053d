/*
 * Mutable serializable bean of 18 String properties, each with a getter and setter that pass the
 * value through unchanged. The fields group by name into cc-, inform- and replay-prefixed sets
 * plus ciId, flag, showNum, sign, uiId and uiName. No method ties the groups together or checks
 * which ones are set. With no serialVersionUID declared, Java serialization derives one from the
 * class shape, so adding, removing or retyping fields changes it.
 */
package com.sc.lk.education.model.http.request;

import java.io.Serializable;

public class RequestEvaluateOperate implements Serializable{

    private String ccContent;
    /**
     * ccGrades is text, so a grade like "5" is stored as the String "5". No parsing or range check
     * happens here.
     */
    private String ccGrades;
    private String ccId;
    /**
     * ccStatus has no default or allowed set in this class, and null means it was never set.
     */
    private String ccStatus;
    /**
     * ccTag and ccTagStr are independent. Setting either leaves the other unchanged, so callers
     * using both must set both.
     */
    private String ccTag;
    private String ccTagStr;
    private String ciId;
    private String flag;
    private String informImg;
    private String informUiId;
    /**
     * isInform is a String, not a boolean, and is not linked to informImg or informUiId. Those two
     * can be set whatever isInform holds.
     */
    private String isInform;
    private String replayContent;
    /**
     * replayUiId and replayUiName are stored separately, with no check that the name goes with the
     * id.
     */
    private String replayUiId;
    private String replayUiName;
    /**
     * showNum is kept as text, so a value like "3" is never parsed or bounded here.
     */
    private String showNum;
    private String sign;
    private String uiId;
    private String uiName;

    public String getCcContent() {
        return ccContent;
    }

    public String getCcGrades() {
        return ccGrades;
    }

    public String getCcId() {
        return ccId;
    }

    public String getCcStatus() {
        return ccStatus;
    }

    public String getCcTag() {
        return ccTag;
    }

    public String getCcTagStr() {
        return ccTagStr;
    }

    public String getCiId() {
        return ciId;
    }

    public String getFlag() {
        return flag;
    }

    public String getInformImg() {
        return informImg;
    }

    public String getInformUiId() {
        return informUiId;
    }

    public String getIsInform() {
        return isInform;
    }

    public String getReplayContent() {
        return replayContent;
    }

    public String getReplayUiId() {
        return replayUiId;
    }

    public String getReplayUiName() {
        return replayUiName;
    }

    public String getShowNum() {
        return showNum;
    }

    public String getSign() {
        return sign;
    }

    public String getUiId() {
        return uiId;
    }

    public String getUiName() {
        return uiName;
    }

    public void setCcContent(String ccContent) {
        this.ccContent = ccContent;
    }

    public void setCcGrades(String ccGrades) {
        this.ccGrades = ccGrades;
    }

    public void setCcId(String ccId) {
        this.ccId = ccId;
    }

    public void setCcStatus(String ccStatus) {
        this.ccStatus = ccStatus;
    }

    public void setCcTag(String ccTag) {
        this.ccTag = ccTag;
    }

    public void setCcTagStr(String ccTagStr) {
        this.ccTagStr = ccTagStr;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setInformImg(String informImg) {
        this.informImg = informImg;
    }

    public void setInformUiId(String informUiId) {
        this.informUiId = informUiId;
    }

    public void setIsInform(String isInform) {
        this.isInform = isInform;
    }

    public void setReplayContent(String replayContent) {
        this.replayContent = replayContent;
    }

    public void setReplayUiId(String replayUiId) {
        this.replayUiId = replayUiId;
    }

    public void setReplayUiName(String replayUiName) {
        this.replayUiName = replayUiName;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }
}
