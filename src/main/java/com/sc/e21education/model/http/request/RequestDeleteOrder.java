/*
 * Mutable serializable bean with two String properties, noId and sign. Values pass through the
 * setters and getters unchanged, and unset ones stay null.
 */
package com.sc.e21education.model.http.request;

import java.io.Serializable;

public class RequestDeleteOrder implements Serializable{

    private String noId;
    private String sign;

    public String getNoId() {
        return noId;
    }

    public String getSign() {
        return sign;
    }

    public void setNoId(String noId) {
        this.noId = noId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
