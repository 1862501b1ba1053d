/*
 * Mutable bean holding flag and sign as plain Strings, stored and returned unchanged. flag has no
 * default or accepted set of values here.
 */
package com.sc.lk.education.model.http.request;

public class RequestQueryMsgTemp {

    private String flag;
    private String sign;

    public String getFlag() {
        return flag;
    }

    public String getSign() {
        return sign;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
