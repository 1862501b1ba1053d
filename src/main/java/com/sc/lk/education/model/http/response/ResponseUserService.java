/*
 * Holds four text values with a getter and setter each and no logic; every field starts null until
 * it is set.
 */
package com.sc.lk.education.model.http.response;

public class ResponseUserService {

    /**
     * days and balanceMemory are Strings, so any numeric use requires parsing them first and
     * handling null.
     */
    private String days;
    private String balanceMemory;
    private String orderType;
    private String freeService;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getBalanceMemory() {
        return balanceMemory;
    }

    public void setBalanceMemory(String balanceMemory) {
        this.balanceMemory = balanceMemory;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getFreeService() {
        return freeService;
    }

    public void setFreeService(String freeService) {
        this.freeService = freeService;
    }
}
