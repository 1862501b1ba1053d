/*
 * Holds a user's profile as text fields plus a list of coupon entries, and adds two static helpers
 * that save an instance into SharedPreferences as Base64 text and read it back. saveResponseLogin
 * turns the object into Java serialization bytes, encodes them and stores the string under a key
 * through an editor; getResponselogin looks up the same key, then decodes and deserializes a new,
 * separate copy. The two helpers share only the preferences store and the key, and reading a key
 * that was never saved returns null.
 */
package com.sc.lk.education.model.http.response;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Serializable is what lets saveResponseLogin write the object; no serialVersionUID
 * is declared, so Java derives one from the class's shape, and adding, removing or retyping fields
 * changes it, making a previously stored copy fail to load, which getResponselogin reports as
 * null.
 */
public class ResponseUserInfo implements Serializable {
    private String createTime;
    private String isManager;
    private String nickName;
    private String phone;
    private String status;
    private String ticketId;
    private String uiId;
    private String userPwd;

    private String role;
    private String sex;
    private String birthday;
    private String age;
    private String homeAddr;
    private String shortDesc;
    /**
     * headimg and the later headImg are two distinct fields that differ only in case, with
     * separate accessors getHeadimg and getHeadImg; setting one never changes the other.
     */
    private String headimg;
    /**
     * blance is text, so arithmetic on it needs a parse that handles null or non-numeric values.
     */
    private String blance;

    public String getChat_server() {
        return chat_server;
    }

    public void setChat_server(String chat_server) {
        this.chat_server = chat_server;
    }

    private String chat_server;
    private String fdfs_server;
    private String file_server;
    private String city;
    private String area;

    private String newUser;
    /**
     * userCoupon starts as an empty ArrayList, so a new instance returns an empty list rather than
     * null; the getter hands out this same list, so adding to it changes this object, and
     * setUserCoupon(null) does store null.
     */
    private List<ResponseCouponList.CouponBean> userCoupon=new ArrayList<>();

    public String getNiId() {
        return niId;
    }

    public void setNiId(String niId) {
        this.niId = niId;
    }

    private String niId;


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsManager() {
        return isManager;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHomeAddr() {
        return homeAddr;
    }

    public void setHomeAddr(String homeAddr) {
        this.homeAddr = homeAddr;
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

    public String getBlance() {
        return blance;
    }

    public void setBlance(String blance) {
        this.blance = blance;
    }



    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getNewUser() {
        return newUser;
    }

    public void setNewUser(String newUser) {
        this.newUser = newUser;
    }

    public List<ResponseCouponList.CouponBean> getUserCoupon() {
        return userCoupon;
    }

    public void setUserCoupon(List<ResponseCouponList.CouponBean> userCoupon) {
        this.userCoupon = userCoupon;
    }

    public String getFdfs_server() {
        return fdfs_server;
    }

    public void setFdfs_server(String fdfs_server) {
        this.fdfs_server = fdfs_server;
    }

    public String getFile_server() {
        return file_server;
    }

    public void setFile_server(String file_server) {
        this.file_server = file_server;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getAlipayImg() {
        return alipayImg;
    }

    public void setAlipayImg(String alipayImg) {
        this.alipayImg = alipayImg;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public void setWechatAccount(String wechatAccount) {
        this.wechatAccount = wechatAccount;
    }

    public String getWechatImg() {
        return wechatImg;
    }

    public void setWechatImg(String wechatImg) {
        this.wechatImg = wechatImg;
    }

    public String getWechatOpenid() {
        return wechatOpenid;
    }

    public void setWechatOpenid(String wechatOpenid) {
        this.wechatOpenid = wechatOpenid;
    }

    private String alipayAccount;
    private String alipayImg;
    private String wechatAccount;
    private String wechatImg;
    private String wechatOpenid;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLoginFrom() {
        return loginFrom;
    }

    public void setLoginFrom(String loginFrom) {
        this.loginFrom = loginFrom;
    }

    private String headImg;
    private String loginFrom;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    private String updateTime;
    private String ciId;

    public String getCiId() {
        return ciId;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    @Override
    public String toString() {
        // Lists createTime through newUser in declaration order, each value in single quotes; a
        // null field prints as the text null, so an unset nickName shows as nickName='null'.
        // userCoupon and the fields declared after newUser are not part of the output.
        return "ResponseUserInfo{" +
                "createTime='" + createTime + '\'' +
                ", isManager='" + isManager + '\'' +
                ", nickName='" + nickName + '\'' +
                ", phone='" + phone + '\'' +
                ", status='" + status + '\'' +
                ", ticketId='" + ticketId + '\'' +
                ", uiId='" + uiId + '\'' +
                ", userPwd='" + userPwd + '\'' +
                ", role='" + role + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", age='" + age + '\'' +
                ", homeAddr='" + homeAddr + '\'' +
                ", shortDesc='" + shortDesc + '\'' +
                ", headimg='" + headimg + '\'' +
                ", blance='" + blance + '\'' +
                ", chat_server='" + chat_server + '\'' +
                ", fdfs_server='" + fdfs_server + '\'' +
                ", file_server='" + file_server + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", newUser='" + newUser + '\'' +
                '}';
    }

    /**
     * Writes login under key as the Base64 text of its Java serialization, so the stored form can
     * only be read back with getResponselogin or the same decode and deserialize steps.
     */
    public static void saveResponseLogin(SharedPreferences.Editor editor, String key, ResponseUserInfo login){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//字节数组输出流

        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // writeObject serializes the whole object graph, so every element in userCoupon must
            // also be Serializable; otherwise a NotSerializableException, which is an IOException,
            // lands in the catch below before anything is put into the editor.
            oos.writeObject(login);
            // Base64.DEFAULT wraps long output with line breaks; decoding with the same flag in
            // getResponselogin accepts them, so the two flags must stay in step.
            String ProductBase64 = Base64.encodeToString(baos.toByteArray(),Base64.DEFAULT);
            editor.putString(key, ProductBase64);
            // apply updates the in-memory preferences at once and writes to storage in the
            // background without reporting failure, so a read right after this call already sees
            // the new value.
            editor.apply();
            oos.close();
        } catch (IOException e) {
            // On failure only a stack trace is printed and the method returns normally, so the
            // caller cannot tell that nothing was stored.
            e.printStackTrace();
        }

    }
    public static ResponseUserInfo getResponselogin(SharedPreferences editor, String key){
        // A missing key yields an empty default, which decodes to no bytes, so the
        // ObjectInputStream constructor fails on the absent stream header and the method returns
        // null.
        String ArticleBase64 = editor.getString(key,"");
        // Decoding happens outside the try block, so a stored value that is not valid Base64
        // throws IllegalArgumentException to the caller instead of producing null.
        byte[] base64Bytes = Base64.decode(ArticleBase64, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ResponseUserInfo product = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            // The cast throws ClassCastException if the key holds some other serialized type;
            // that, like any other read failure, is caught below and leaves product null.
            product = (ResponseUserInfo) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return product;
    }
}
