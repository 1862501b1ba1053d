package com.sc.e21education.model.http.request;

public class RequestPlayVideo {

    private String flag;
    private String nfrId;
    /**
     * number is a String despite its name, and nothing checks that it holds digits.
     */
    private String number;
    private String sign;

    public String getFlag() {
        return flag;
    }

    public String getNfrId() {
        return nfrId;
    }

    public String getNumber() {
        return number;
    }

    public String getSign() {
        return sign;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setNfrId(String nfrId) {
        this.nfrId = nfrId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
