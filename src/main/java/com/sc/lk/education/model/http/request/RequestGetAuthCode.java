/*
 * Holds the phone number that is to receive a code, the request type and sign as strings; setters
 * keep values unchanged and nothing checks the number's format.
 */
package com.sc.lk.education.model.http.request;

public class RequestGetAuthCode {

    private String phone;
    private String type;
    private String sign;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
