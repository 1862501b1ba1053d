/*
 * Holds one evaluation record as plain string fields: identifiers, several score fields, tag and
 * content text, time counts, yes or no style flags and timestamps. Every field has a plain getter
 * and setter, with no constructor logic and no validation. Each field is null until set, so
 * callers must parse numbers or flags themselves and handle null and empty values.
 */
package com.sc.e21education.model.http.response;

/**
 * 课堂评价详情
 */
public class ResponseQueryEvaluatDetail {

    /**
     * Kept as raw text; this class does not check or restrict what values it may hold.
     */
    private String cphFlag;
    private String uiId;
    private String onlineTimeCount;
    /**
     * The four evaluateStu...Score fields are separate strings with no range check. Summing or
     * averaging them means parsing each one first, and a null or non-numeric value has to be dealt
     * with by the caller.
     */
    private String evaluateStuAttitudeScore;
    /**
     * isEvaluateTeacher and isEvaluateStudent are strings, not booleans, so a test on them
     * compares text, and null is possible whenever the field was never set.
     */
    private String isEvaluateTeacher;
    private String cpbId;
    private String evaluateStuPraiseScore;
    private String evaluateStuReviewScore;
    private String evaluateStudentContent;
    /**
     * impowerTimeCount, talkTimeCount and onlineTimeCount carry no unit in this class; the code
     * that fills and reads them has to agree on one.
     */
    private String impowerTimeCount;
    /**
     * Tags are held as a single string; any splitting into separate tags is left to the code that
     * reads it.
     */
    private String evaluateTeacherTags;
    private String uiName;
    private String talkTimeCount;
    private String evaluateTeacherScore;
    /**
     * updateTime and createTime are unparsed text; no date format is enforced here.
     */
    private String updateTime;
    private String evaluateTeacherContent;
    private String evaluateStuActiveScore;
    private String cpiId;
    private String createTime;
    private String ciId;
    private String isEvaluateStudent;
    /**
     * Stored as a string, so leading zeros and a leading plus sign are kept as given.
     */
    private String uiPhone;

    public String getCphFlag() {
        return cphFlag;
    }

    public void setCphFlag(String cphFlag) {
        this.cphFlag = cphFlag;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getOnlineTimeCount() {
        return onlineTimeCount;
    }

    public void setOnlineTimeCount(String onlineTimeCount) {
        this.onlineTimeCount = onlineTimeCount;
    }

    public String getEvaluateStuAttitudeScore() {
        return evaluateStuAttitudeScore;
    }

    public void setEvaluateStuAttitudeScore(String evaluateStuAttitudeScore) {
        this.evaluateStuAttitudeScore = evaluateStuAttitudeScore;
    }

    public String getIsEvaluateTeacher() {
        return isEvaluateTeacher;
    }

    public void setIsEvaluateTeacher(String isEvaluateTeacher) {
        this.isEvaluateTeacher = isEvaluateTeacher;
    }

    public String getCpbId() {
        return cpbId;
    }

    public void setCpbId(String cpbId) {
        this.cpbId = cpbId;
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

    public String getEvaluateTeacherTags() {
        return evaluateTeacherTags;
    }

    public void setEvaluateTeacherTags(String evaluateTeacherTags) {
        this.evaluateTeacherTags = evaluateTeacherTags;
    }

    public String getUiName() {
        return uiName;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    public String getTalkTimeCount() {
        return talkTimeCount;
    }

    public void setTalkTimeCount(String talkTimeCount) {
        this.talkTimeCount = talkTimeCount;
    }

    public String getEvaluateTeacherScore() {
        return evaluateTeacherScore;
    }

    public void setEvaluateTeacherScore(String evaluateTeacherScore) {
        this.evaluateTeacherScore = evaluateTeacherScore;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getEvaluateTeacherContent() {
        return evaluateTeacherContent;
    }

    public void setEvaluateTeacherContent(String evaluateTeacherContent) {
        this.evaluateTeacherContent = evaluateTeacherContent;
    }

    public String getEvaluateStuActiveScore() {
        return evaluateStuActiveScore;
    }

    public void setEvaluateStuActiveScore(String evaluateStuActiveScore) {
        this.evaluateStuActiveScore = evaluateStuActiveScore;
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

    public String getCiId() {
        return ciId;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public String getIsEvaluateStudent() {
        return isEvaluateStudent;
    }

    public void setIsEvaluateStudent(String isEvaluateStudent) {
        this.isEvaluateStudent = isEvaluateStudent;
    }

    public String getUiPhone() {
        return uiPhone;
    }

    public void setUiPhone(String uiPhone) {
        this.uiPhone = uiPhone;
    }
}
