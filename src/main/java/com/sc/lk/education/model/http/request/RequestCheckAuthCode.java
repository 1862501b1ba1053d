/*
 * Pairs a phone number with the code to check, plus sign, all as strings; setters store values
 * unchanged and unset fields stay null.
 */
package com.sc.lk.education.model.http.request;

public class RequestCheckAuthCode {

    private String phone;
    private String code;
    private String sign;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
