/*
 * Opens FriendDetailActivity for a message's sender when its avatar is clicked. The logged-in
 * user's stored phone and id are used when the sender is that user, and an empty phone with the
 * sender's id otherwise.
 */
package com.sc.lk.education.chat.inface;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sc.lk.education.chat.bean.MessageBaseBody;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.ui.activity.FriendDetailActivity;

public class HeadImgOnclick implements View.OnClickListener{
    private Context context;
    private MessageBaseBody chatBean;

    public HeadImgOnclick(Context context,MessageBaseBody chatBean){
        this.context=context;
        this.chatBean=chatBean;
    }
    @Override
    public void onClick(View v) {
        // With a null body the click does nothing; both branches pass the same nickname and flags
        // and differ only in phone and id.
        if(chatBean!=null) {
            //跳转到详情界面
            if (TextUtils.equals(UserInfoManager.getInstance().queryUserID(), chatBean.userId)) {//我自己的话，
                FriendDetailActivity.start(context, chatBean.nike, UserInfoManager.getInstance().queryPhone(), UserInfoManager.getInstance().queryUserID(), false, null, false, true);
            } else {
                FriendDetailActivity.start(context, chatBean.nike, "", chatBean.userId, false, null, false, true);
            }
        }
    }
}
