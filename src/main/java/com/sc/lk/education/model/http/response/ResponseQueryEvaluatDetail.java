/*
 * Carries one evaluation record as plain text fields, each with a getter that returns it and a
 * setter that replaces it; there is no validation, conversion or other logic, so whatever a caller
 * sets is exactly what later reads return.
 */
package com.sc.lk.education.model.http.response;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field stays
 * null until its setter runs; unlike ResponseUserInfo this class is not Serializable, so it cannot
 * be stored through an ObjectOutputStream the way saveResponseLogin stores a user.
 */
public class ResponseQueryEvaluatDetail {
    private String ciId;
    private String cpbId;
    private String cphFlag;
    private String cpiId;
    private String createTime;
    /**
     * The four evaluateStu*Score values are Strings, so a score such as 4.5 arrives as the text
     * "4.5"; nothing here parses them, and code that sums or compares scores must parse each one
     * and handle null or empty text.
     */
    private String evaluateStuActiveScore;
    private String evaluateStuAttitudeScore;
    private String evaluateStuPraiseScore;
    private String evaluateStuReviewScore;
    private String evaluateStudentContent;
    /**
     * impowerTimeCount, like onlineTimeCount and talkTimeCount declared further down, is stored as
     * text with no unit fixed by this class.
     */
    private String impowerTimeCount;
    /**
     * isEvaluateStudent and isEvaluateTeacher are String flags rather than booleans, and an unset
     * flag is null, so a check should call equals on the expected literal rather than on the
     * field.
     */
    private String isEvaluateStudent;
    private String isEvaluateTeacher;

    public String getCiId() {
        return ciId;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public String getCpbId() {
        return cpbId;
    }

    public void setCpbId(String cpbId) {
        this.cpbId = cpbId;
    }

    public String getCphFlag() {
        return cphFlag;
    }

    public void setCphFlag(String cphFlag) {
        this.cphFlag = cphFlag;
    }

    public String getCpiId() {
        return cpiId;
    }

    public void setCpiId(String cpiId) {
        this.cpiId = cpiId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEvaluateStuActiveScore() {
        return evaluateStuActiveScore;
    }

    public void setEvaluateStuActiveScore(String evaluateStuActiveScore) {
        this.evaluateStuActiveScore = evaluateStuActiveScore;
    }

    public String getEvaluateStuAttitudeScore() {
        return evaluateStuAttitudeScore;
    }

    public void setEvaluateStuAttitudeScore(String evaluateStuAttitudeScore) {
        this.evaluateStuAttitudeScore = evaluateStuAttitudeScore;
    }

    public String getEvaluateStuPraiseScore() {
        return evaluateStuPraiseScore;
    }

    public void setEvaluateStuPraiseScore(String evaluateStuPraiseScore) {
        this.evaluateStuPraiseScore = evaluateStuPraiseScore;
    }

    public String getEvaluateStuReviewScore() {
        return evaluateStuReviewScore;
    }

    public void setEvaluateStuReviewScore(String evaluateStuReviewScore) {
        this.evaluateStuReviewScore = evaluateStuReviewScore;
    }

    public String getEvaluateStudentContent() {
        return evaluateStudentContent;
    }

    public void setEvaluateStudentContent(String evaluateStudentContent) {
        this.evaluateStudentContent = evaluateStudentContent;
    }

    public String getImpowerTimeCount() {
        return impowerTimeCount;
    }

    public void setImpowerTimeCount(String impowerTimeCount) {
        this.impowerTimeCount = impowerTimeCount;
    }

    public String getIsEvaluateStudent() {
        return isEvaluateStudent;
    }

    public void setIsEvaluateStudent(String isEvaluateStudent) {
        this.isEvaluateStudent = isEvaluateStudent;
    }

    public String getIsEvaluateTeacher() {
        return isEvaluateTeacher;
    }

    public void setIsEvaluateTeacher(String isEvaluateTeacher) {
        this.isEvaluateTeacher = isEvaluateTeacher;
    }

    /**
     * Accessors from here on read fields declared lower in the class; Java makes fields visible
     * throughout the class whatever their position, so this split layout has no effect on
     * behaviour.
     */
    public String getOnlineTimeCount() {
        return onlineTimeCount;
    }

    public void setOnlineTimeCount(String onlineTimeCount) {
        this.onlineTimeCount = onlineTimeCount;
    }

    public String getTalkTimeCount() {
        return talkTimeCount;
    }

    public void setTalkTimeCount(String talkTimeCount) {
        this.talkTimeCount = talkTimeCount;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getUiName() {
        return uiName;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    public String getUiPhone() {
        return uiPhone;
    }

    public void setUiPhone(String uiPhone) {
        this.uiPhone = uiPhone;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    private String onlineTimeCount;
    private String talkTimeCount;
    private String uiId;
    private String uiName;
    private String uiPhone;
    private String updateTime;
    /**
     * evaluateTeacherTags is a single String, not a list, so several tags would share one text
     * value whose separator this class does not define.
     */
    private String evaluateTeacherScore;
    private String evaluateTeacherContent;
    private String evaluateTeacherTags;

    public String getEvaluateTeacherScore() {
        return evaluateTeacherScore;
    }

    public void setEvaluateTeacherScore(String evaluateTeacherScore) {
        this.evaluateTeacherScore = evaluateTeacherScore;
    }

    public String getEvaluateTeacherContent() {
        return evaluateTeacherContent;
    }

    public void setEvaluateTeacherContent(String evaluateTeacherContent) {
        this.evaluateTeacherContent = evaluateTeacherContent;
    }

    public String getEvaluateTeacherTags() {
        return evaluateTeacherTags;
    }

    public void setEvaluateTeacherTags(String evaluateTeacherTags) {
        this.evaluateTeacherTags = evaluateTeacherTags;
    }
}
