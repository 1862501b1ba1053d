/*
 * Generic response envelope with app, code, msg and errcode fields and a typed body. It has plain
 * accessors and a toString that prints every field, the body through its own toString.
 */
package com.sc.lk.education.model.http.response.base;

/**
 * 功能：基础请求实体
 * 包含 app、code、msg、errcode 与 body 字段，
 * 其中body可以指定为各种javaBean和基本类型
 */
public class BaseResponse<T> {

    private String app ;
    /**
     * Declared as an int, so it reads 0 until it is set.
     */
    private int code ;
    private String msg ;
    private String errcode ;
    /**
     * Protected rather than private, so subclasses can read and set the body directly.
     */
    protected T body;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "app='" + app + '\'' +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", errcode='" + errcode + '\'' +
                ", body=" + body +
                '}';
    }
}
