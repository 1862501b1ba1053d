/*
 * Mutable bean of 31 String properties, each with a getter and setter that return or store the
 * value unchanged. The fields group by name into ids (ciId, cpbId, cpiId, uiId), cph-prefixed
 * fields, evaluate-prefixed scores, tags, content and times, three time counts, two isEvaluate
 * values, flag, sign, uiName and uiPhone. Nothing here converts, validates or relates one field to
 * another. Fields named as scores, times or counts therefore arrive as text, and whoever reads
 * them must parse them.
 */
package com.sc.lk.education.model.http.request;

public class RequestCourseBehavior {

    /**
     * ciId, cpbId and cpiId are independent Strings. Setting one never updates or checks another,
     * so the caller must keep them consistent.
     */
    private String ciId;
    private String cpbId;
    /**
     * cphApplyTime and cphReplayTime are Strings, not date types, so no time format is enforced
     * and no order between the two is checked.
     */
    private String cphApplyTime;
    /**
     * cphFlag and cphType are Strings rather than enums. Any value, including null, can be stored,
     * so code reading them must handle unexpected values.
     */
    private String cphFlag;
    /**
     * cphReason and cphReplayContent accept any String, including empty, with no trimming or
     * length limit.
     */
    private String cphReason;
    private String cphReplayContent;
    private String cphReplayTime;
    private String cphType;
    private String cpiId;
    /**
     * The four evaluateStu score fields are Strings. A value such as "4.5" or "abc" is stored
     * exactly as given, and parsing and range checks are left to the reader.
     */
    private String evaluateStuActiveScore;
    private String evaluateStuAttitudeScore;
    private String evaluateStuPraiseScore;
    private String evaluateStuReviewScore;
    /**
     * evaluateStudentContent and evaluateTeacherContent have no size limit or trimming here, and
     * an empty String is kept as empty rather than turned into null.
     */
    private String evaluateStudentContent;
    /**
     * evaluateStudentTags holds all its tags in one String. This class never splits or joins them,
     * so the separator is whatever the caller wrote.
     */
    private String evaluateStudentTags;
    /**
     * evaluateStudentTime and evaluateTeacherTime carry no format rule in this class and are
     * stored as the caller writes them.
     */
    private String evaluateStudentTime;
    private String evaluateTeacherContent;
    /**
     * evaluateTeacherScore is text, like the student scores, with no bound and no default.
     */
    private String evaluateTeacherScore;
    /**
     * evaluateTeacherTags and evaluateTeacherTagsStr are separate fields. Setting one leaves the
     * other untouched, so callers that use both must fill both.
     */
    private String evaluateTeacherTags;
    private String evaluateTeacherTagsStr;
    private String evaluateTeacherTime;
    /**
     * flag has no default and no accepted set of values in this class. Null means its setter was
     * never called.
     */
    private String flag;
    /**
     * impowerTimeCount, onlineTimeCount and talkTimeCount are stored as text. For example, "90"
     * stays the String "90" and is never summed or compared here.
     */
    private String impowerTimeCount;
    /**
     * isEvaluateStudent and isEvaluateTeacher are Strings rather than booleans, so each can hold
     * null, empty or any text, not just two states.
     */
    private String isEvaluateStudent;
    private String isEvaluateTeacher;
    private String onlineTimeCount;
    /**
     * sign is never computed or checked by this class. It holds only what the caller sets.
     */
    private String sign;
    private String talkTimeCount;
    /**
     * uiName and uiPhone are stored beside uiId without any check that they belong to it, and
     * uiPhone gets no format validation.
     */
    private String uiId;
    private String uiName;
    private String uiPhone;

    /**
     * Every getter returns the stored String as is, or null if its setter was never called.
     */
    public String getCiId() {
        return ciId;
    }

    public String getCpbId() {
        return cpbId;
    }

    public String getCphApplyTime() {
        return cphApplyTime;
    }

    public String getCphFlag() {
        return cphFlag;
    }

    public String getCphReason() {
        return cphReason;
    }

    public String getCphReplayContent() {
        return cphReplayContent;
    }

    public String getCphReplayTime() {
        return cphReplayTime;
    }

    public String getCphType() {
        return cphType;
    }

    public String getCpiId() {
        return cpiId;
    }

    public String getEvaluateStuActiveScore() {
        return evaluateStuActiveScore;
    }

    public String getEvaluateStuAttitudeScore() {
        return evaluateStuAttitudeScore;
    }

    public String getEvaluateStuPraiseScore() {
        return evaluateStuPraiseScore;
    }

    public String getEvaluateStuReviewScore() {
        return evaluateStuReviewScore;
    }

    public String getEvaluateStudentContent() {
        return evaluateStudentContent;
    }

    public String getEvaluateStudentTags() {
        return evaluateStudentTags;
    }

    public String getEvaluateStudentTime() {
        return evaluateStudentTime;
    }

    public String getEvaluateTeacherContent() {
        return evaluateTeacherContent;
    }

    public String getEvaluateTeacherScore() {
        return evaluateTeacherScore;
    }

    public String getEvaluateTeacherTags() {
        return evaluateTeacherTags;
    }

    public String getEvaluateTeacherTagsStr() {
        return evaluateTeacherTagsStr;
    }

    public String getEvaluateTeacherTime() {
        return evaluateTeacherTime;
    }

    public String getFlag() {
        return flag;
    }

    public String getImpowerTimeCount() {
        return impowerTimeCount;
    }

    public String getIsEvaluateStudent() {
        return isEvaluateStudent;
    }

    public String getIsEvaluateTeacher() {
        return isEvaluateTeacher;
    }

    public String getOnlineTimeCount() {
        return onlineTimeCount;
    }

    public String getSign() {
        return sign;
    }

    public String getTalkTimeCount() {
        return talkTimeCount;
    }

    public String getUiId() {
        return uiId;
    }

    public String getUiName() {
        return uiName;
    }

    public String getUiPhone() {
        return uiPhone;
    }

    /**
     * Every setter replaces the field with its argument, null included, so passing null clears
     * that value.
     */
    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public void setCpbId(String cpbId) {
        this.cpbId = cpbId;
    }

    public void setCphApplyTime(String cphApplyTime) {
        this.cphApplyTime = cphApplyTime;
    }

    public void setCphFlag(String cphFlag) {
        this.cphFlag = cphFlag;
    }

    public void setCphReason(String cphReason) {
        this.cphReason = cphReason;
    }

    public void setCphReplayContent(String cphReplayContent) {
        this.cphReplayContent = cphReplayContent;
    }

    public void setCphReplayTime(String cphReplayTime) {
        this.cphReplayTime = cphReplayTime;
    }

    public void setCphType(String cphType) {
        this.cphType = cphType;
    }

    public void setCpiId(String cpiId) {
        this.cpiId = cpiId;
    }

    public void setEvaluateStuActiveScore(String evaluateStuActiveScore) {
        this.evaluateStuActiveScore = evaluateStuActiveScore;
    }

    public void setEvaluateStuAttitudeScore(String evaluateStuAttitudeScore) {
        this.evaluateStuAttitudeScore = evaluateStuAttitudeScore;
    }

    public void setEvaluateStuPraiseScore(String evaluateStuPraiseScore) {
        this.evaluateStuPraiseScore = evaluateStuPraiseScore;
    }

    public void setEvaluateStuReviewScore(String evaluateStuReviewScore) {
        this.evaluateStuReviewScore = evaluateStuReviewScore;
    }

    public void setEvaluateStudentContent(String evaluateStudentContent) {
        this.evaluateStudentContent = evaluateStudentContent;
    }

    public void setEvaluateStudentTags(String evaluateStudentTags) {
        this.evaluateStudentTags = evaluateStudentTags;
    }

    public void setEvaluateStudentTime(String evaluateStudentTime) {
        this.evaluateStudentTime = evaluateStudentTime;
    }

    public void setEvaluateTeacherContent(String evaluateTeacherContent) {
        this.evaluateTeacherContent = evaluateTeacherContent;
    }

    public void setEvaluateTeacherScore(String evaluateTeacherScore) {
        this.evaluateTeacherScore = evaluateTeacherScore;
    }

    public void setEvaluateTeacherTags(String evaluateTeacherTags) {
        this.evaluateTeacherTags = evaluateTeacherTags;
    }

    public void setEvaluateTeacherTagsStr(String evaluateTeacherTagsStr) {
        this.evaluateTeacherTagsStr = evaluateTeacherTagsStr;
    }

    public void setEvaluateTeacherTime(String evaluateTeacherTime) {
        this.evaluateTeacherTime = evaluateTeacherTime;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setImpowerTimeCount(String impowerTimeCount) {
        this.impowerTimeCount = impowerTimeCount;
    }

    public void setIsEvaluateStudent(String isEvaluateStudent) {
        this.isEvaluateStudent = isEvaluateStudent;
    }

    public void setIsEvaluateTeacher(String isEvaluateTeacher) {
        this.isEvaluateTeacher = isEvaluateTeacher;
    }

    public void setOnlineTimeCount(String onlineTimeCount) {
        this.onlineTimeCount = onlineTimeCount;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTalkTimeCount(String talkTimeCount) {
        this.talkTimeCount = talkTimeCount;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    public void setUiPhone(String uiPhone) {
        this.uiPhone = uiPhone;
    }
}
