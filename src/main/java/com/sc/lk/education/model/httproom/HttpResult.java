/*
 * Generic result envelope read by HttpResultObserver: getSubjects and setSubjects access body,
 * getErrorMsg returns msg, and code together with errcode decide success.
 */
package com.sc.lk.education.model.httproom;

/**
 * 功能：http统一结果集的格式
 */

public class HttpResult<T> {

    private T body;
    /**
     * Declared as an int, so it is 0 when never set, which checkResult treats as the success code.
     */
    private int code;
    private String errcode;
     private String msg;
    private String app;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrorMsg(){
        return this.msg;
    }
    public T getSubjects() {
        return body;
    }

    public void setSubjects(T subjects) {
        this.body = subjects;
    }

}
