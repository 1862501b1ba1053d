/*
 * Holds one user's profile, account and server-address fields as strings plus a coupon list, and
 * stores a whole instance in SharedPreferences. saveResponseLogin turns the object into
 * Java-serialized bytes, Base64-encodes them and puts the text under a caller-chosen key.
 * getResponselogin reads that key back, decodes it with the same Base64 flags and deserializes it.
 * The two static methods must be used as a pair with the same key, because the stored string only
 * has meaning for this round trip. The rest of the class is plain getters and setters.
 */
package com.sc.e21education.model.http.response;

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
 * 功能：获取请求的用户信息
 */
public class ResponseUserInfo implements Serializable {
    /**
     * Every field takes part in Java serialization, so adding, removing or retyping a field
     * changes the serialized form. A copy saved before such a change then fails in readObject, and
     * getResponselogin returns null for it.
     */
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
    private String headimg;
    private String blance;          // 余额
    private String chat_server;     // 聊天IP地址
    private String fdfs_server;     // 远程磁盘IP地址
    private String file_server;     // 文件IP地址
    private String city;            // 城市
    private String area;            // 地区
    private String newUser;          // 新用户字段
    private String wechatOpenid;          // 微信
    private String wechatImg;
    private String wechatAccount;
    private String alipayImg;
    private String alipayAccount;

    private String loginFrom;

    /**
     * Starts as an empty ArrayList, so getUserCoupon on a new instance returns a list rather than
     * null, unless setUserCoupon is given null. The list is serialized together with the user, so
     * its elements must also be serializable or the save fails.
     */
    private List<ResponseCouponList.CouponBean> userCoupon = new ArrayList<>();

    /**
     * Reads the Base64 text stored under key and rebuilds the instance from it. Decoding happens
     * before the try block, so only errors from creating the ObjectInputStream, reading the object
     * or casting it are caught. Those errors are printed and the method returns null, which
     * callers must handle.
     */
    public static ResponseUserInfo getResponselogin(SharedPreferences sharedPreferences, String key) {
        String productBase64 = sharedPreferences.getString(key, "");//-----------读
        //读取字节
        byte[] base64 = Base64.decode(productBase64, Base64.DEFAULT);

        //封装到字节流
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        try {
            //再次封装
            ObjectInputStream bis = new ObjectInputStream(bais);
            //读取操作
            ResponseUserInfo responselogin = (ResponseUserInfo) bis.readObject();
            return responselogin;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    //------------------基本数据保存
    public static void saveResponseLogin(SharedPreferences.Editor editor, String key, ResponseUserInfo user) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(user);

            String productBase = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            editor.putString(key, productBase);//写---------------
            editor.apply();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Each accessor below only reads or replaces its field; a getter returns null for any value
     * that was never set or is absent from the stored copy.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getHomeAddr() {
        return homeAddr;
    }

    public void setHomeAddr(String homeAddr) {
        this.homeAddr = homeAddr;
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

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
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

    public String getFile_server() {
        return file_server;
    }

    public void setFile_server(String file_server) {
        this.file_server = file_server;
    }

    public String getFdfs_server() {
        return fdfs_server;
    }

    public void setFdfs_server(String fdfs_server) {
        this.fdfs_server = fdfs_server;
    }

    public String getChat_server() {
        return chat_server;
    }

    public void setChat_server(String chat_server) {
        this.chat_server = chat_server;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBlance() {
        return blance;
    }

    public void setBlance(String blance) {
        this.blance = blance;
    }

    public String getNewUser() {
        return newUser;
    }

    public void setNewUser(String newUser) {
        this.newUser = newUser;
    }

    /**
     * Returns the list itself, so changes made through it alter this object and are saved with it
     * on the next save.
     */
    public List<ResponseCouponList.CouponBean> getUserCoupon() {
        return userCoupon;
    }

    public void setUserCoupon(List<ResponseCouponList.CouponBean> userCoupon) {
        this.userCoupon = userCoupon;
    }

    public String getWechatOpenid() {
        return wechatOpenid;
    }

    public void setWechatOpenid(String wechatOpenid) {
        this.wechatOpenid = wechatOpenid;
    }

    public String getWechatImg() {
        return wechatImg;
    }

    public void setWechatImg(String wechatImg) {
        this.wechatImg = wechatImg;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public void setWechatAccount(String wechatAccount) {
        this.wechatAccount = wechatAccount;
    }

    public String getAlipayImg() {
        return alipayImg;
    }

    public void setAlipayImg(String alipayImg) {
        this.alipayImg = alipayImg;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    @Override
    public String toString() {
        // Prints the fields from createTime through newUser; the WeChat and Alipay fields,
        // loginFrom and userCoupon are not included.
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
}
