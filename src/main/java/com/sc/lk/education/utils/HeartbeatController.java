/*
 * Keeps a room heartbeat alive by sending a signed request to the server, then rescheduling itself
 * on a Handler. Call setParameter first, because the fields it sets are read each time the timer
 * message fires. After that, startHeartBeat posts message 0, which sends one request; the response
 * handler calls resetUserHeart, and that queues the next message 5 s later on success or 12 s
 * later on failure. removeMsgForRoom pauses the loop and leaves the Handler in place so it can be
 * restarted. onDestroy clears the queue and drops the Handler, ending the loop for good.
 */
package com.sc.lk.education.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sc.lk.education.App;
import com.sc.lk.education.model.http.api.ApiService;
import com.sc.lk.education.model.http.request.RequestSendHeartBeat;
import com.sc.lk.education.presenter.CommonSubscriber;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 房间心跳控制器：定时向服务器发送心跳
 */

public class HeartbeatController {
    private String uiid;
    private String type;
    private String roomId;

    /**
     * FAILED_TRY_AGAIN_TIME is 12000 ms and SUCCEE_TRY_AGAIN_TIME is 5000 ms, the delays
     * resetUserHeart uses before the next send.
     */
    private final long FAILED_TRY_AGAIN_TIME = 1000 * 12;
    private final long SUCCEE_TRY_AGAIN_TIME = 1000 * 5;

    /**
     * Counts consecutive failed heartbeats; any success resets it to 0.
     */
    private int failedCountForUser = 0;
    private int failedCountForRoom = 0;
    private boolean isDestroy = false;// 房间退出
    String TAG = HeartbeatController.class.getSimpleName();


    private Handler handler;

    public void onDestroy() {
        this.failedCountForUser = 0;
        this.failedCountForRoom = 0;
        isDestroy = true;
        if (handler != null) {
            // Passing null removes every pending message and callback. Nulling the field then
            // makes any late resetUserHeart from an in-flight request skip rescheduling.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setParameter(String uiid,String type,String roomId) {
        this.uiid = uiid;
        this.roomId = roomId;
        this.type = type;
    }

    /**
     * Does nothing after onDestroy, because the handler is null by then.
     */
    public void startHeartBeat() {

        if (handler != null)
            handler.sendEmptyMessage(0);
    }

    public HeartbeatController() {
        // A no-argument Handler binds to the Looper of the thread running the constructor, so
        // build this on a thread that has one (such as the main thread). Every heartbeat send and
        // reschedule then runs on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Guards against a message that was already being handled when onDestroy ran.
                if (handler != null) {
                    switch (msg.what) {
                        case 0:// 定时器
                            requsetRoomHeartbeat(uiid, type, roomId);
                            Log.e(TAG, "send 心跳 code=" + msg.what);

                            break;
                    }
                }
            }
        };
    }

    /**
     * Builds a request with source "2", signs it, and posts it as JSON. The next tick is scheduled
     * only through resetUserHeart; if the body is empty, is not a JSON object, or an exception is
     * caught, no reschedule happens and the heartbeat stops until startHeartBeat is called again.
     */
    void requsetRoomHeartbeat(String uiId, String type, String ciId) {
        RequestSendHeartBeat requestSendHeartBeat = new RequestSendHeartBeat();
        requestSendHeartBeat.setUiId(uiId);
        requestSendHeartBeat.setType(type);
        requestSendHeartBeat.setCiId(ciId);
        requestSendHeartBeat.setSource("2");

        // The sign covers exactly the four fields set above. The map goes through
        // MD5Utils.MD5Order with the key suffix, then MD5Sign, and the result is upper-cased. Keep
        // this map in step with the request fields.
        Map<String, String> signMap = new HashMap<>();
        signMap.put("uiId", requestSendHeartBeat.getUiId());
        signMap.put("type", requestSendHeartBeat.getType());
        signMap.put("ciId", requestSendHeartBeat.getCiId());
        signMap.put("source", requestSendHeartBeat.getSource());
        requestSendHeartBeat.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(signMap, "key=YOUR_RMS_SIGN_KEY")).toUpperCase());
        final String requestJson = new Gson().toJson(requestSendHeartBeat).toString();


        // A fresh Retrofit instance and disposable container are created on every heartbeat.
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api-server.example/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mCompositeDisposable.add(retrofit.create(ApiService.class)
                .HeartBeatWork("course", "heartbeat", requestJson)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>() {
                    @Override
                    public void onNext(JsonElement json) {
                        if (json != null && json.toString().length() != 0) {
                            try {
                                if (json != null) {
                                    if (json.isJsonObject()) {
                                        JsonObject jsonObject = (JsonObject) json;
                                        if (jsonObject.has("code")) {
                                            String code = jsonObject.get("code").getAsString();
                                            // A code of "-1", or an "errcode" field next to any
                                            // code, counts as a failure; any other code counts as
                                            // success.
                                            if ("-1".equals(code) || jsonObject.has("errcode")) {
                                                resetUserHeart(true, "code=-1");
                                            } else {
                                                resetUserHeart(false, "");
                                            }

                                        } else {
                                            // A JSON object without "code" is also counted as a
                                            // failure.
                                            resetUserHeart(true, "not code");
                                        }

                                    }
                                } else {
                                    resetUserHeart(true, "JsonElement null");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or stream errors take the failure path, so the next attempt
                        // comes after 12 s.
                        resetUserHeart(true, "onError " + e.getMessage());
                    }
                }));
    }

    void resetUserHeart(boolean isFailed, String errorCode) {
        if (!isFailed) {
            failedCountForUser = 0;
            if (handler != null)
                handler.sendEmptyMessageDelayed(0, SUCCEE_TRY_AGAIN_TIME);
        } else {
            failedCountForUser++;
            // The toast shows on the 11th consecutive failure. The counter then resets, so it
            // shows again after 11 more, while retries continue every 12 s.
            if (failedCountForUser > 10) {
                Toast.makeText(App.getInstance(), "心跳丢失，请退出房间 errorCode=" + errorCode, Toast.LENGTH_SHORT).show();
                failedCountForUser = 0;
            }

            if (handler != null)
                handler.sendEmptyMessageDelayed(0, FAILED_TRY_AGAIN_TIME);
        }


    }


    /**
     * Removes only pending timer messages. A request already in flight can still reschedule
     * through resetUserHeart, which may restart the loop.
     */
    public void removeMsgForRoom() {
        if (handler != null)
            handler.removeMessages(0);
    }


}
