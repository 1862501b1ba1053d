/*
 * Handles a click on a classroom message by casting the held body to MessageClassRoomBody, reading
 * its classroomType and option, and opening a room or an evaluation screen. For type 1, "start"
 * opens RoomActivity; "stop" or an empty option opens an evaluation screen chosen by comparing the
 * message's user id with the logged-in user's id. For type 2, only "start" does anything, opening
 * RoomActivity with a true flag for chat type 15 and false for 16. All inputs come from the
 * constructor, so each click reads the same data.
 */
package com.sc.lk.education.chat.inface;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sc.lk.education.chat.bean.MessageBaseBody;
import com.sc.lk.education.chat.bean.MessageClassRoomBody;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.ui.activity.EvaluateStudentActivity;
import com.sc.lk.education.ui.activity.EvaluateTeacherActivity;
import com.sc.lk.education.ui.activity.RoomActivity;

public class ClassRoomOnClick implements View.OnClickListener {
    private Context context;
    private MessageBaseBody messageBaseBody;
    /**
     * Only the type-2 "start" branch reads this: 15 and 16 open a room, and any other value makes
     * the click do nothing.
     */
    private int chatType;//聊天类型:3单聊老师，4单聊学生，15小组聊天，16同学备课,17系统通知

    public ClassRoomOnClick(Context context, MessageBaseBody messageBaseBody, int chatType) {
        this.context = context;
        this.messageBaseBody = messageBaseBody;
        this.chatType = chatType;
    }

    @Override
    public void onClick(View v) {
        // Precondition: the body given to the constructor must be a MessageClassRoomBody, or this
        // cast throws ClassCastException on click.
        MessageClassRoomBody body = (MessageClassRoomBody) messageBaseBody;
        //点击课堂消息
        if (!TextUtils.isEmpty(body.classroomType)) {
            // classroomType must be a decimal integer string, since parseInt throws
            // NumberFormatException for anything else; values other than 1 and 2 fall through with
            // no action.
            switch (Integer.parseInt(body.classroomType)) {
                case 1://反馈订单
                    // An empty option acts like "stop", and an option that is neither "start" nor
                    // "stop" does nothing.
                    if(!TextUtils.isEmpty(body.option)) {
                        if (TextUtils.equals(body.option, "start")) {//反馈的开始定单
                            RoomActivity.start(context, body.getRoomId(),false);
                        } else if (TextUtils.equals(body.option, "stop")) {//反馈的结束定单
                            if (TextUtils.equals(body.getUserId(), UserInfoManager.getInstance().queryUserID())) {//自己的
                                EvaluateStudentActivity.start(context, body.getRoomId(), body.getLessonId());
                            } else {//别的老师的
                                EvaluateTeacherActivity.start(context, body.getUserId(), body.getRoomId(), body.getLessonId());
                            }
                        }
                    }else{
                        if (TextUtils.equals(body.getUserId(), UserInfoManager.getInstance().queryUserID())) {//自己的
                            EvaluateStudentActivity.start(context, body.getRoomId(), body.getLessonId());
                        } else {//别的老师的
                            EvaluateTeacherActivity.start(context, body.getUserId(), body.getRoomId(), body.getLessonId());
                        }
                    }
                    break;
                case 2://定单订单
                    if (!TextUtils.isEmpty(body.option)) {
                        if (TextUtils.equals(body.option, "start")) {//定单的开始定单
                            switch (chatType){
                                case 15://小组
                                    RoomActivity.start(context, body.getRoomId(),true);
                                    break;
                                case 16://备课
                                    //进入小课堂的房间
                                    RoomActivity.start(context, body.getRoomId(),false);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
            }
        }
    }
}
