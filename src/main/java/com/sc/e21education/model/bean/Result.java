/*
 * Seven public String fields and no methods. Code reads and writes them directly, and each stays
 * null until it is assigned.
 */
package com.sc.e21education.model.bean;

public class Result {
    public String appid;
    public String noncestr;
    public String packageV;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;
}
