/*
 * Wraps one phone number and a sign, both strings, for looking up a user by phone.
 */
package com.sc.lk.education.model.http.request;

public class RequestGetUserInfoByPhone {

    private String phone;
    private String sign;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
