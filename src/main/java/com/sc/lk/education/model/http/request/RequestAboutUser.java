/*
 * Holds twenty-three string fields describing a user, each with a plain getter and setter, so one
 * instance can carry whichever subset a given request needs. Nothing is validated, parsed or
 * derived: numbers, dates and flags are all stored as the exact text that was set, and every field
 * that is not set stays null. Implementing Serializable lets an instance be written whole through
 * Java serialization.
 */
package com.sc.lk.education.model.http.request;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one changes whenever fields are added, removed
 * or retyped, and bytes written before such a change will not read back.
 */
public class RequestAboutUser implements Serializable {

    private String flag;
    private String uiId;
    private String sign;
    /**
     * teachingAge and age are Strings, so a value such as "3" is stored as text. Comparing or
     * adding them needs a parse such as Integer.parseInt, which throws NumberFormatException on
     * non-numeric text.
     */
    private String teachingAge;
    private String homeAddr;
    private String age;
    private String sex;
    private String userPwd;
    /**
     * Held as text with no format check; getBirthday returns exactly what was set.
     */
    private String birthday;
    private String phone;
    private String status;
    private String roleId;
    private String niId;
    private String remark;
    /**
     * Name kept as spelled; getBlance and setBlance read and write it with no numeric handling.
     */
    private String blance;
    private String cardNo;
    private String tags;
    private String shortDesc;
    private String headimg;
    private String nickName;
    /**
     * A string, not a boolean, so "true", "1" or any other value is stored untouched, and callers
     * must agree on the encoding.
     */
    private String isManager;
    private String captcha;
    /**
     * registerType and roleId accept any string; no allowed set of values is enforced here.
     */
    private String registerType;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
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

    public String getTeachingAge() {
        return teachingAge;
    }

    public void setTeachingAge(String teachingAge) {
        this.teachingAge = teachingAge;
    }

    public String getHomeAddr() {
        return homeAddr;
    }

    public void setHomeAddr(String homeAddr) {
        this.homeAddr = homeAddr;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getNiId() {
        return niId;
    }

    public void setNiId(String niId) {
        this.niId = niId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBlance() {
        return blance;
    }

    public void setBlance(String blance) {
        this.blance = blance;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIsManager() {
        return isManager;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }
}
