/*
 * Read-only friend profile: uiId, nickName, headimg, phone, sex, age, birthday, area, city,
 * shortDesc and isFriend, each a string with a getter and no setter. Nothing in this class assigns
 * the fields, so they stay null unless code that writes private fields fills them.
 */
package com.sc.lk.education.model.http.response;

public class ResponseFriendDetail {

    private String uiId;
    private String nickName;
    private String headimg;
    private String phone;
    /**
     * sex, age and birthday are separate strings; age is not computed from birthday here, so the
     * two can disagree.
     */
    private String sex;
    private String age;
    private String birthday;
    private String area;
    private String city;
    private String shortDesc;
    private String isFriend;

    public String getUiId() {
        return uiId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getIsFriend() {
        return isFriend;
    }
}
