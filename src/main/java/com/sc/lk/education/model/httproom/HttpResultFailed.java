/*
 * Decides whether an HttpResult counts as a successful response.
 */
package com.sc.lk.education.model.httproom;

/**
 * 功能：失败的定义
 */

public interface HttpResultFailed {
    boolean checkResult(HttpResult result);//根据服务商提供的errcode来判断，errcode是非success就是错误
}
