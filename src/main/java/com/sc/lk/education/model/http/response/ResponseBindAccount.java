/*
 * Holds one account record as separate text fields. Each setter stores its argument in one field,
 * and the matching getter returns it unchanged. No field depends on another, nothing is shared
 * between instances, and calls may come in any order, so a partly filled instance returns null for
 * the fields never set.
 */
package com.sc.lk.education.model.http.response;

/**
 * Flat holder of 23 text values, including age, birthday and isManager. None is parsed or checked
 * here, and each stays null until set. There is no toString override, so logging an instance
 * prints the class name and hash code, not these values.
 */
public class ResponseBindAccount{

    /**
     * Kept as text, so a value such as "30" must be parsed by the caller, and a non-numeric value
     * is stored without complaint.
     */
    private String age;
    private String alipayAccount;
    private String alipayImg;
    private String area;
    private String birthday;
    /**
     * The field, getBlance and setBlance all use the name blance, so the bean property is blance.
     * Renaming only one of the three splits it into two properties.
     */
    private String blance;
    private String city;
    /**
     * createTime and updateTime are plain strings, so sorting or comparing them follows character
     * order. That matches time order only when every value has the same fixed-width format.
     */
    private String createTime;
    private String headimg;
    private String homeAddr;
    /**
     * Because isManager is a String, JavaBeans naming gives it the accessor getIsManager and the
     * property name isManager. Changing the type to boolean would turn the accessor into
     * isManager() and the property into manager, which renames it for anything that goes by
     * accessors.
     */
    private String isManager;
    private String loginFrom;
    private String niId;
    private String nickName;
    private String phone;
    private String role;
    private String sex;
    private String shortDesc;
    private String status;
    private String ticketId;
    private String uiId;
    private String updateTime;
    /**
     * Exposed through getUserPwd like every other field, so any tool that copies or writes out all
     * accessors includes it.
     */
    private String userPwd;

    /**
     * Each getter hands back the stored reference. String is immutable, so a caller cannot change
     * this object through it.
     */
    public String getAge() {
        return age;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getAlipayImg() {
        return alipayImg;
    }

    public String getArea() {
        return area;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBlance() {
        return blance;
    }

    public String getCity() {
        return city;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getHomeAddr() {
        return homeAddr;
    }

    public String getIsManager() {
        return isManager;
    }

    public String getLoginFrom() {
        return loginFrom;
    }

    public String getNiId() {
        return niId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getRole() {
        return role;
    }

    public String getSex() {
        return sex;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getStatus() {
        return status;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getUiId() {
        return uiId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserPwd() {
        return userPwd;
    }

    /**
     * Each setter stores its argument as given, with no trimming or checks. Null or an empty
     * string is kept, and a later call overwrites the earlier value.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setAlipayImg(String alipayImg) {
        this.alipayImg = alipayImg;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBlance(String blance) {
        this.blance = blance;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setHomeAddr(String homeAddr) {
        this.homeAddr = homeAddr;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }

    public void setLoginFrom(String loginFrom) {
        this.loginFrom = loginFrom;
    }

    public void setNiId(String niId) {
        this.niId = niId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }
}
