/*
 * Observer for HttpResult streams. It decides success from code and errcode, stores either the
 * body or the error text in the request's Message, and then fires the callback in both cases. The
 * runtime type of the body picks which formatSuccessMsg overload stores it.
 */
package com.sc.e21education.model.httproom;

import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * 功能：httpResult的数据流的流向处理
 */

public class HttpResultObserver extends MyObservable<HttpResult> {

    public HttpResultObserver(Message msg) {
        super(msg);
    }

    public HttpResultObserver(Message msg, HttpResultCallBack callBack) {
        super(msg, callBack);
    }


    /**
     * code 为 0 且 errcode 为 0x00 或为空时为 success，
     * 否则就是 err
     */
    @Override
    public boolean checkResult(HttpResult t) {
        // Example: code 0 with errcode null or "0x00" is a success. Code 0 with any other errcode,
        // or any nonzero code, is a failure.
        if (t.getCode() == 0 && (("0x00").equals(t.getErrcode()) || t.getErrcode() == null)) {
            //success
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onNext(HttpResult result) {
        // The parent clears the subscription before the body is handled.
        super.onNext(result);
        if (checkResult(result)) {//result
            Object body = result.getSubjects();
            if (body instanceof Parcelable) {
                formatSuccessMsg(msg, (Parcelable) body);
            } else if (body instanceof ArrayList) {
                formatSuccessMsg(msg, (ArrayList) body);
            } else {
                // A null body fails both instanceof tests and casts to null. It then fails in
                // element.toString inside formatSuccessMsg, which leads to the null-pointer
                // message.
                try {
                    JsonElement element = (JsonElement) result.getSubjects();
                    formatSuccessMsg(msg, element);
                } catch (ClassCastException e) {
                    formatErrorMsg(msg, "JsonElement类型转换错误");
                } catch (NullPointerException e) {
                    formatErrorMsg(msg, "空指针错误");
                } catch (Exception e) {
                    formatErrorMsg(msg, "未知错误");
                }

            }
        } else {//error
            formatErrorMsg(msg, result.getErrorMsg());
            Log.e("","");
        }
        /**
         *  在success与err中切换都需要callback回调
         */
        callBack(msg);
    }


}
