/*
 * Carries socket messages as JSON strings over the SOCKET_EVENT LiveEventBus channel; onChanged
 * reads typeId as a string and calls an overridable hook. '1000' passes the message object to
 * onReceiveRoomBoard, '1001' unpacks content.ciNumber and content.msg for onCourseDelete, and
 * other ids are ignored.
 */
package com.sc.lk.education.event;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 接收socket消息
 */
public class SocketEventListener implements Observer<String>{

    private static final String SOCKET_EVENT = "SOCKET_EVENT";
    public static final String BOARD_CONTENT = "1000";
    public static final String DELETE_COURSE = "1001";
    public static final String USER_MODIFIED = "1003";


    /**
     * 设置监听
     * @param lifecycleOwner
     */
    public static void setListener(LifecycleOwner lifecycleOwner, SocketEventListener listener) {
        LiveEventBus
                .get(SOCKET_EVENT, String.class)
                .observe(lifecycleOwner, listener);
    }

    /**
     * 发送消息
     */
    public static void sendMessage(String object) {
        LiveEventBus.get(SOCKET_EVENT, String.class).post(object);
    }

    @Override
    public void onChanged(@Nullable String s) {
        if (null == s) return;

        //判断socket内容
        JSONObject data = JSONObject.parseObject(s);
        // typeId is compared as text, so a numeric 1000 in the JSON still matches because
        // getString converts it.
        switch (data.getString("typeId")) {
            case BOARD_CONTENT:
                onReceiveRoomBoard(data.getJSONObject("message"));
                break;
            case DELETE_COURSE:
                // Needs a content object; the arguments are passed ciNumber first, then msg.
                JSONObject content = data.getJSONObject("content");
                String msg = content.getString("msg");
                String ciNumber = content.getString("ciNumber");
                onCourseDelete(ciNumber,msg);
                break;
        }
    }

    //课程删除
    public void onCourseDelete(String ciNumber,String text){

    }

    //接受到房间白板返回
    public void onReceiveRoomBoard(JSONObject msg){

    }

}
