/*
 * Builds and sends a signed POST request through Retrofit, then hands the response text back on
 * the Android main thread. A caller takes a fresh instance from get(), sets host, path, service
 * and method plus any params and tags through the chained setters, and then calls send with a
 * Callback. send refuses a request that lacks any of the four required values, picks the Api
 * method by path, adds a "sign" param and subscribes on the io scheduler. ApiObserver reads the
 * body, logs it and calls onSuccess, or routes failures to onError; tags are never sent and only
 * let a callback tell requests apart through getTag.
 */
package com.sc.lk.education.model.http;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.sc.lk.education.model.http.api.Api;
import com.sc.lk.education.utils.ParamCheckUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 功能描述：网络请求库 基于RxJava+Retrofit完成对服务器的POST网络请求
 * 技巧点1：okhttp3.ResponseBody,内容是响应正文,RxJava使用ResponseBody作为泛型
 * 技巧点2：ApiObserver 实现了 Observer<ResponseBody>接口,方便我们以外部接口形式重写ApiPost的回调方法onSubscribe ，onError,onCompleted,onNext
 */
public class ApiPost {
    private static final String TAG = "ApiPost";

    private String host;

    private String path;

    private String service; //服务 （分配）

    private String method;  //项目方法

    /**
     * Holds the string params and, once send runs, the computed "sign" too; its JSON text is what
     * goes to the server.
     */
    private JSONObject params = new JSONObject();   //服务参数

    /**
     * Created lazily by addTag, so getTag has to handle the null case.
     */
    private Map<Object, Object> tags;           //请求唯一标识

    private ApiPost() { }

    /**
     * 创建请求对象
     * @return
     */
    public static ApiPost get() {
        return new ApiPost();
    }

    /**
     * 设置请求地址
     * @param host
     * @return
     */
    public ApiPost host(String host) {
        this.host = host;
        return this;
    }

    /**
     * 设置请求服务名称
     * @param service 服务名 用于识别不同服务
     * @return
     */
    public ApiPost service(String service) {
        this.service = service;
        return this;
    }

    /**
     * 设置请求服务功能方法
     * @param method 服务方法 用于识别服务中根据业务模块划分的不同功能
     * @return
     */
    public ApiPost method(String method){
        this.method = method;
        return this;
    }

    /**
     * 设置请求路径
     * @param path
     * @return
     */
    public ApiPost path(String path) {
        this.path = path;
        return this;
    }

    /**
     * 添加地址参数
     * @param key
     * @param param
     * @return
     */
    public ApiPost addParam(String key, String param) {
        // A repeated key replaces the earlier value.
        this.params.put(key, param);
        return this;
    }

    /**
     * 添加请求唯一标识
     * 针对相同地址的请求时 通过 Tag识别
     * @param key
     * @param param
     * @return
     */
    public ApiPost addTag(Object key, Object param) {
        if (this.tags == null) {
            this.tags = new HashMap<>();
        }
        this.tags.put(key, param);
        return this;
    }

    /**
     * 请求结果回调
     */
    public interface Callback {
        void onSuccess(ApiPost jsonPost, String result);

        void onError(ApiPost jsonPost, Throwable e);
    }

    /**
     * 获取已设置的标签
     * @param key
     * @return
     */
    public Object getTag(Object key) {
        // Returns null both when no tag was ever added and when the key is absent.
        return this.tags != null ? this.tags.get(key) : null;
    }

    /**
     * 开始请求
     * @param callback
     */
    public void send(Callback callback) {
        // check is true when host, path, service or method is null; it must run before the switch,
        // which would throw a NullPointerException on a null path.
        if (check()) {
            throw new IllegalArgumentException("point param is null!");
        }
        Api api = RetrofitManager.get().with(host).create(Api.class);
        Observable<ResponseBody> observable=null;
        switch (path){
            case "fms/sys/execute":
                // In each case the sign is computed from the params JSON as it stands, before the
                // "sign" key exists, and is then sent inside that same JSON.
                this.params.put("sign", ParamCheckUtils.getSign(this.params.toJSONString(),"FMS"));
                observable = api.fmsSysExecute(service, method, params.toJSONString());
                break;
            case "rms/sys/execute":
                this.params.put("sign", ParamCheckUtils.getSign(this.params.toJSONString(),"RMS"));
                observable = api.rmsSysExecute(service, method, params.toJSONString());
                break;
            case "aas/sys/execute":
                this.params.put("sign", ParamCheckUtils.getSign(this.params.toJSONString(),"AAS"));
                observable = api.aasSysExecute(service, method, params.toJSONString());
                break;
            case "mbs/sys/execute":
                this.params.put("sign", ParamCheckUtils.getSign(this.params.toJSONString(),"MBS"));
                observable = api.mbsSysExecute(service, method, params.toJSONString());
                break;
            case "cds/sys/execute":
                this.params.put("sign", ParamCheckUtils.getSign(this.params.toJSONString(),"MBS"));
                observable = api.cdsSysExecute(service, method, params.toJSONString());
                break;
        }
        // Any path other than the five listed leaves observable null, so the request is refused
        // before anything is sent.
        if (observable == null) {
            throw new UnsupportedOperationException("path is not exist!");
        }
        // With null, log writes only the request address built by toString.
        log(null);
        // The network call runs on the io scheduler and ApiObserver's callbacks run on the main
        // thread, so Callback methods may touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(callback, this));
    }

    private boolean check() {
        return this.host == null || this.path == null || service == null || method == null;
    }

    private void log(String result) {
        Log.d(TAG, "请求地址：" + this.toString());
        if (result != null) {
            Log.d(TAG, "请求结果：" + result);
        }
    }

    @Override
    public String toString() {
        // Joins host and path directly, then appends service, method and the params JSON as
        // query-style text; here it is used only for logging.
        return this.host + this.path + "?service=" + service + "&method=" + method + "&params=" + params.toJSONString();
    }

    /**
     * 实现Observer 方便使用时候 外部重写onSubscribe ，onError,onCompleted,onNext
     */
    private class ApiObserver implements Observer<ResponseBody> {
        /**
         * Kept from onSubscribe so onComplete can dispose the subscription.
         */
        private Disposable disposable;
        private Callback callback;
        private ApiPost apiPost;

        private ApiObserver(Callback callback, ApiPost apiPost) {
            this.callback = callback;
            this.apiPost = apiPost;
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.disposable = d;
        }

        @Override
        public void onNext(ResponseBody value) {
            try {
                // ResponseBody.string reads the whole body and can be called only once, so the
                // text is kept in a local and reused for the log and the callback.
                String result = value.string();
                log(result);
                if (callback != null) {
                    callback.onSuccess(apiPost, result);
                }
            } catch (IOException e) {
                // A read failure goes down the same onError path as a network failure, so the
                // caller sees one error callback either way.
                this.onError(e);
            }
        }

        @Override
        public void onError(Throwable e) {
            // With a null callback, success and failure are both silent apart from the log.
            if (callback != null) {
                callback.onError(apiPost, e);
            }
        }

        @Override
        public void onComplete() {
            if (this.disposable != null) {
                this.disposable.dispose();   //回收
            }
        }
    }

}
