/*
 * Mutable bean of eight string request values with bare getters and setters. Nothing is validated
 * or derived, so fields that are never set read back as null.
 */
package com.sc.e21education.model.http.request;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM computes one from the class shape.
 * Adding, removing or retyping a field changes it, and objects serialized before such a change
 * fail to deserialize.
 */
public class RequestAddFriend implements Serializable {

    private String uflStatus;
    private String flag;
    private String sign;
    private String uiId;
    private String uflUiId;
    private String id;
    private String ticketId;
    /**
     * Held as text, so no time format is enforced here.
     */
    private String lastReadTime;

    public String getUflStatus() {
        return uflStatus;
    }

    public void setUflStatus(String uflStatus) {
        this.uflStatus = uflStatus;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getUflUiId() {
        return uflUiId;
    }

    public void setUflUiId(String uflUiId) {
        this.uflUiId = uflUiId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }
}
