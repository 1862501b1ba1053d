/*
 * Routes native-layer events through one LiveEventBus channel keyed NATIVE_EVENT. The static
 * sendMessage overloads post either a JSON string or a NativeEventEntity, and setListener attaches
 * a listener instance bound to a LifecycleOwner. onChanged sorts each posted object by its runtime
 * type, then a switch on typeId picks one of the empty hook methods, which subclasses override to
 * act. Strings are parsed with fastjson into the entity class that matches their typeId. Entities
 * are dispatched directly and cast to the subtype their case expects. Ids with no case fall
 * through the switch and are dropped without notice.
 */
package com.sc.lk.education.event;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.jni.NativeCallBackType;

public class NativeEventListener implements Observer<Object>{

    /**
     * Shared key: senders and observers must use the same key and the Object type to reach each
     * other.
     */
    private static final String NATIVE_EVENT = "NATIVE_EVENT";
    private static final String TAG = NativeEventListener.class.getSimpleName();

    /**
     * 设置监听
     * @param lifecycleOwner
     */
    public static void setListener(LifecycleOwner lifecycleOwner, NativeEventListener listener) {
        // Binding to the owner ties delivery to its lifecycle, as with LiveData observers.
        LiveEventBus
                .get(NATIVE_EVENT, Object.class)
                .observe(lifecycleOwner, listener);
    }

    /**
     * 发送消息
     *
     * @param object
     */
    public static void sendMessage(String object) {
        // Both overloads post to the same channel; the receiver tells them apart by instanceof.
        LiveEventBus.get(NATIVE_EVENT, Object.class).post(object);
    }

    /**
     * 发送消息
     *
     * @param object
     */
    public static void sendMessage(NativeEventEntity object) {
        LiveEventBus.get(NATIVE_EVENT, Object.class).post(object);
    }

    @Override
    public void onChanged(@Nullable Object o) {
        // Null posts are ignored; any object that is neither a String nor a NativeEventEntity is
        // logged and then dropped.
        if (null == o) return;
        Log.e(TAG,"收到了native消息"+o.toString());
        if (o instanceof String){
            onStringMessage((String)o);
        }else if (o instanceof NativeEventEntity){
            onNativeEventMessage((NativeEventEntity) o);
        }
    }

    private void onStringMessage(String callBack){
        // The string is parsed once to read typeId, which is 0 when the key is missing, and parsed
        // again into the target class for the chosen case.
        int typeId = JSONObject.parseObject(callBack).getIntValue("typeId");
        switch (typeId) {
            case 30:
                onMessageHandUp(JSONObject.parseObject(callBack,NativeEventEntity.class));
                break;
            case 75:
                onDragPictureMove(JSONObject.parseObject(callBack,PictureMoveEventEntity.class));
                break;
            case 204:
                onMessageAwardTrophies(JSONObject.parseObject(callBack,NativeEventEntity.class));
                break;
            case 1111:
                onBoardWidthHeight(JSONObject.parseObject(callBack,BoardEventEntity.class));
                break;
        }
    }

    private void onNativeEventMessage(NativeEventEntity entity){
        if (null == entity) return;
        // Cases cast to MediaBackEntity or MediaListEntity, so the sender must post that subclass
        // for those typeIds; 589825, 589826 and 589827 are matched as raw literals.
        switch (entity.typeId) {
            case EventType.MCU_MESSGAE_TYPE_MESSAGE_USER_INITIATIVE_LEAVE:
                onUserInitiativeLeave(entity);
                break;
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_USER_LEAVE_ROOM:
                onUserLeaveRoom(entity);
                break;
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_OPEN:
                onMediaOpen((MediaBackEntity)entity);
                break;
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_MEDIA_CLOSE:
                onMediaClose((MediaBackEntity)entity);
                break;
            case 589825:
                onUpdateUserInfo(entity);
                break;
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_START_CLASS:
                onTeacherStartClass(entity);
                break;
            case NativeCallBackType.NATIVE_CALLBACK_TYPE_TEACHER_STOP_CLASS:
                onTeacherStopClass(entity);
                break;
            case 589827:
                onSlitScreen((MediaBackEntity)entity);
                break;
            case 589826:
                // 589826 expects a MediaListEntity carrying the list of UserMediaBack entries.
                onExistMediaInfo((MediaListEntity) entity);
                break;
            case EventType.ROOM_ENTER_CODE_CHANGED:
                onEnterCodeChanged(entity);
                break;
            case EventType.ROOM_CAPACITY_NOT_ENOUGH:
                onCapacityNotEnough(entity);
                break;
        }
    }

    //学生举手
    public void onMessageHandUp(NativeEventEntity data){

    }

    //拖动图片移动
    public void onDragPictureMove(PictureMoveEventEntity data){

    }

    //白板宽高
    public void onBoardWidthHeight(BoardEventEntity data){

    }

    //老师奖励奖杯
    public void onMessageAwardTrophies(NativeEventEntity data){

    }

    //用户主动离开
    public void onUserInitiativeLeave(NativeEventEntity data){

    }

    //用户被动离开
    public void onUserLeaveRoom(NativeEventEntity data){

    }

    //视频打开
    public void onMediaOpen(MediaBackEntity data){

    }

    //视频关闭
    public void onMediaClose(MediaBackEntity data){

    }

    //用户信息修改
    public void onUpdateUserInfo(NativeEventEntity data){

    }

    //老师开始上课
    public void onTeacherStartClass(NativeEventEntity data){

    }

    //老师下课
    public void onTeacherStopClass(NativeEventEntity data){

    }

    //分屏显示
    public void onSlitScreen(MediaBackEntity data){

    }

    //视频数据回传
    public void onExistMediaInfo(MediaListEntity data) {

    }

    //进入码修改
    public void onEnterCodeChanged(NativeEventEntity data) {

    }

    //课件发布容量不足
    public void onCapacityNotEnough(NativeEventEntity data) {

    }

}
