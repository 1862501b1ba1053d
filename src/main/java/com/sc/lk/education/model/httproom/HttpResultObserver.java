/*
 * Handles the HttpResult of a request. It decides success from the result's codes and writes
 * either the payload or the server's error message into the request Message. It then hands that
 * Message to the callback and frees its pool object. The storage format is picked by the payload's
 * runtime type.
 */
package com.sc.lk.education.model.httproom;

import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.JsonElement;
import com.sc.lk.education.model.bean.RoomInfoHasIpBean;

import java.util.ArrayList;

public class HttpResultObserver extends MyObservable<HttpResult> {


    public HttpResultObserver(Message msg, HttpResultCallBack callBack) {
        super(msg, callBack);
    }

    public HttpResultObserver(Message msg) {
        super(msg);
    }

    @Override
    public void onNext(HttpResult httpResult) {
        // The superclass onNext clears the subscription first. That step neither formats the
        // Message nor calls the callback, so both happen below.
        super.onNext(httpResult);

        if (checkResult(httpResult)) {
            //请求成功，按返回数据的类型写入Message
            Object obj = httpResult.getSubjects();

            if(obj instanceof RoomInfoHasIpBean){
                Log.e("ApiPost","请求结果：IsRealOpen="+((RoomInfoHasIpBean) obj).getRoomInfoBean().getIsRealOpen()) ;
            }
            //先判断是否可序列化，再判断是否是数组，其余按JsonElement处理
            if (obj instanceof Parcelable) {
                formatSuccessMsg(msg, (Parcelable)obj);
            } else if (obj instanceof ArrayList) {
                formatSuccessMsg(msg, (ArrayList)obj);
            } else {
                // A null payload passes the cast and then throws a NullPointerException inside
                // formatSuccessMsg, giving "空指针错误". A payload of any other type, such as a String,
                // throws ClassCastException instead.
                try {
                    formatSuccessMsg(msg, (JsonElement)obj);
                } catch (ClassCastException e) {
                    formatErrorMsg(msg, "JsonElement类型转换错误");
                } catch (NullPointerException nullPoint) {
                    formatErrorMsg(msg, "空指针错误");
                } catch (Exception e) {
                    formatErrorMsg(msg, "未知错误");
                }
            }
        } else {
            //请求过程成功，但是返回的状态是错误
            formatErrorMsg(msg, httpResult.getErrorMsg());
            Log.e("","");
        }

        // Runs on every path, including both success and error, so the callback and the pool
        // release happen exactly once per onNext.
        callBack(msg);
    }

    @Override
    public boolean checkResult(HttpResult result) {
        // For example, code 0 with errcode null or "0x00" succeeds. Code 0 with "0x01", or code 1
        // with any errcode, fails.
        if (result.getCode() == 0 && ("0x00".equals(result.getErrcode()) || result.getErrcode() == null)) {
            return true;
        }
        return false;
    }
}
