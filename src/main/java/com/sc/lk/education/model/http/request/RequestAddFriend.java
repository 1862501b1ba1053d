/*
 * Holds the String values for a friend-list update: the sample keys plus uiId, uflUiId and sign.
 * Nothing is parsed or validated, and a field that is never set stays null.
 */
package com.sc.lk.education.model.http.request;

import java.io.Serializable;

/**
 * Implements Serializable, and since every field is a String, the whole object can go through Java
 * serialization.
 */
public class RequestAddFriend implements Serializable {
    /**
     * id : 5
     * ticketId : 1
     * lastReadTime : 1931372647#1931372647@1931372647
     * uflStatus : 1
     * flag : updateLastReadTime,updateStatus #按顺序加一位
     */

    private String id;
    private String uiId;
    private String ticketId;
    private String uflUiId;
    /**
     * The sample value joins several numbers with # and @. This class stores the string whole and
     * never splits or checks it.
     */
    private String lastReadTime;
    private String uflStatus;
    /**
     * The sample value is comma-separated update names, such as updateLastReadTime,updateStatus.
     * The caller builds the list in the order its note asks for, and the class passes it through
     * untouched.
     */
    private String flag;
    private String sign;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getUflUiId() {
        return uflUiId;
    }

    public void setUflUiId(String uflUiId) {
        this.uflUiId = uflUiId;
    }

    public String getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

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
}
