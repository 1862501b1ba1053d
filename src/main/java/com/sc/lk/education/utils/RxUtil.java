/*
 * Gives reusable Flowable transformers for network calls. rxSchedulerHelper subscribes on the io
 * scheduler and delivers on the Android main thread. handleResult unwraps a BaseResponse into its
 * body or turns it into an error. handleResultOnther passes the whole response through. Both of
 * the last two re-emit values through createData.
 */
package com.sc.lk.education.utils;

import android.text.TextUtils;

import com.sc.lk.education.model.http.response.base.BaseResponse;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 线程切换与返回结果统一处理
 */
public class RxUtil {

    /**
     * 统一线程处理: io 线程请求, 主线程回调
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> observable) {
                // subscribeOn moves the upstream work (the request) to io threads, and observeOn
                // moves onNext, onError and onComplete to the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 统一返回结果处理: code 为 0 且 errcode 为空或 "0x00" 时取出 body, 否则以 msg 报错
     */
    public static <T> FlowableTransformer<BaseResponse<T>, T> handleResult() {
        return new FlowableTransformer<BaseResponse<T>, T>() {
            @Override
            public Flowable<T> apply(Flowable<BaseResponse<T>> httpResponseFlowable) {
                return httpResponseFlowable.flatMap(new Function<BaseResponse<T>, Flowable<T>>() {
                    @Override
                    public Flowable<T> apply(BaseResponse<T> response) {
                        // A success needs all three: code 0, an errcode that is empty or "0x00",
                        // and a non-null body. A code-0 response with a null body is still turned
                        // into an error.
                        if (response.getCode() == 0
                                && (TextUtils.isEmpty(response.getErrcode()) || "0x00".equals(response.getErrcode()))
                                && response.getBody() != null) {
                            return createData(response.getBody());
                        } else {
                            // The error carries only msg, so subscribers cannot see code or
                            // errcode.
                            return Flowable.error(new Exception(response.getMsg()));
                        }
                    }
                });
            }
        };
    }

    /**
     * 不解析返回体, 整个返回结果交给调用者判断
     */
    public static <T> FlowableTransformer<T, T> handleResultOnther() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> httpResponseFlowable) {
                // Each response is emitted unchanged through createData, so the caller must check
                // it for success.
                return httpResponseFlowable.flatMap(new Function<T, Flowable<T>>() {
                    @Override
                    public Flowable<T> apply(T response) {
                        return createData(response);
                    }
                });
            }
        };
    }

    /**
     * 生成Flowable
     */
    public static <T> Flowable<T> createData(final T t) {
        // Emits t once and then completes. BUFFER holds the item until the subscriber asks for it.
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                try {
                    // If t is null, onNext throws; the catch turns that into onError for the
                    // subscriber.
                    emitter.onNext(t);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }
}
