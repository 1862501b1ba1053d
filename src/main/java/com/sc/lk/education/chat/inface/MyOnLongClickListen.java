/*
 * Handles a long press on a chat message by opening AlertDialogManager's chat menu and forwarding
 * the user's choice to an OnChatMenuListen as a revocation or deletion, with a notice text and the
 * receiver id. In menu type 19, the send time is first compared with a cutoff from
 * TimeUtil.getDateBefore(now, 2). Newer messages get the type-19 dialog with notices naming the
 * sender; older ones get the type-20 dialog only when permission is 3, 4 or 5. Menu type 20 always
 * opens the type-20 dialog. Without a listener nothing happens.
 */
package com.sc.lk.education.chat.inface;

import android.content.Context;
import android.view.View;

import com.sc.lk.education.chat.bean.MessageBaseBody;
import com.sc.lk.education.inface.OnChatMenuCallBack;
import com.sc.lk.education.inface.OnChatMenuListen;
import com.sc.lk.education.utils.AlertDialogManager;
import com.sc.lk.education.utils.TimeUtil;

import java.util.Date;

public class MyOnLongClickListen implements View.OnLongClickListener {
    private Context context;
    private OnChatMenuListen onChatMenuListen;
    private MessageBaseBody messageBaseBody;
    /**
     * Role code: 3, 4 and 5 choose the wording of deletion notices and are the only values that
     * open a menu for an old message in mode 19.
     */
    private int permission;//权限
    /**
     * Used below only as the menu mode: 19 and 20 open dialogs, and any other value leaves the
     * long press without one.
     */
    private int type;//类型 是否已读

    public MyOnLongClickListen(Context context, OnChatMenuListen onChatMenuListen, MessageBaseBody messageBaseBody, int permission, int type) {
        this.context = context;
        this.onChatMenuListen = onChatMenuListen;
        this.messageBaseBody = messageBaseBody;
        this.permission = permission;
        this.type = type;
    }

    @Override
    public boolean onLongClick(View v) {
        if (onChatMenuListen != null) {
            switch (type) {
                case 19:
                    //先判断时间
                    long currentTime = TimeUtil.getDateBefore(new Date(), 2).getTime();
                    //比较当前时间和发送消息的时间
                    long sendTime = TimeUtil.stringToLong(messageBaseBody.getTime(), "yyyy-MM-dd HH:mm:ss");
                    // Read once and captured by both callbacks of the recent-message dialog.
                    String reciverId = messageBaseBody.acceptUserId;//接收者的id
                    if (currentTime < sendTime) {//没有超过两天的 可以直接删除
                        AlertDialogManager.getInstance().showdeChatMenuWindowDialog(context, messageBaseBody.getUuId(), 19, new OnChatMenuCallBack() {
                            @Override
                            public void revocationCallBackResult(String uuId) {
                                onChatMenuListen.chatRevocationListen(uuId, messageBaseBody.getNike() + "撤回了一条消息", reciverId);
                            }

                            @Override
                            public void deletCallBackResult(String uuId) {
                                onChatMenuListen.chatDeleteListen(uuId, messageBaseBody.getNike() + "删除了一条消息", reciverId);
                            }
                        });
                    } else {
                        // Old message: a permission outside 3 to 5 gets no dialog at all.
                        switch (permission) {
                            case 3://老师
                            case 4://助教
                            case 5://巡管
                                AlertDialogManager.getInstance().showdeChatMenuWindowDialog(context, messageBaseBody.getUuId(), 20, new OnChatMenuCallBack() {
                                    @Override
                                    public void revocationCallBackResult(String uuId) {
                                        onChatMenuListen.chatRevocationListen(uuId, messageBaseBody.getNike() + "撤回了一条消息", messageBaseBody.acceptUserId);
                                    }

                                    @Override
                                    public void deletCallBackResult(String uuId) {
                                        // Deletion notices name the role instead of the nickname;
                                        // this branch is reached only with permission 3, 4 or 5.
                                        switch (permission) {
                                            case 3:
                                                onChatMenuListen.chatDeleteListen(uuId, "老师删除了一条消息", messageBaseBody.acceptUserId);
                                                break;
                                            case 4:
                                                onChatMenuListen.chatDeleteListen(uuId, "助教删除了一条消息", messageBaseBody.acceptUserId);
                                                break;
                                            case 5:
                                                onChatMenuListen.chatDeleteListen(uuId, "巡管老师删除了一条消息", messageBaseBody.acceptUserId);
                                                break;
                                        }
                                    }
                                });
                                break;
                        }
                    }
                    break;
                case 20:
                    // The type field itself, 20, is passed as the dialog mode.
                    AlertDialogManager.getInstance().showdeChatMenuWindowDialog(context, messageBaseBody.getUuId(), type, new OnChatMenuCallBack() {
                        @Override
                        public void revocationCallBackResult(String uuId) {
                            onChatMenuListen.chatRevocationListen(uuId, messageBaseBody.getNike() + "撤回了一条消息", messageBaseBody.acceptUserId);
                        }

                        @Override
                        public void deletCallBackResult(String uuId) {
                            // Permission is not pre-filtered here, so for other roles a chosen
                            // delete reaches no listener, while revoke still does.
                            switch (permission) {
                                case 3:
                                    onChatMenuListen.chatDeleteListen(uuId, "老师删除了一条消息", messageBaseBody.acceptUserId);
                                    break;
                                case 4:
                                    onChatMenuListen.chatDeleteListen(uuId, "助教删除了一条消息", messageBaseBody.acceptUserId);
                                    break;
                                case 5:
                                    onChatMenuListen.chatDeleteListen(uuId, "巡管老师删除了一条消息", messageBaseBody.acceptUserId);
                                    break;
                            }
                        }
                    });
                    break;
            }
        }
        // Returning false in every case reports the long press to the View framework as not
        // consumed.
        return false;
    }
}
