package com.sc.lk.education.model.httproom;

import android.os.Message;

import io.reactivex.Observable;

/**
 * 功能：直接从retrofit中拿取observable
 */
public interface HttpApiHelp {
    /**
    * 根据请求类型，构造retrofit的observable
    * */
    Observable getObservable(Message msg);
}
