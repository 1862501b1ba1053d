/*
 * Lists the members of a chat room with avatar, nickname, phone, sex and age, area and city. Each
 * row also has an action button and a friend badge, and whether they show depends on who the
 * member is and on the viewer's permission. Confirming the action button's dialog sends a "303"
 * message for that member through SocketListManager, for the room given by extrl_ciId and
 * extrl_ciName. Only if that send succeeds is onMoveMultiChatListen told the member and room ids.
 * The room id, room name and permission are fixed at construction and shared by every row.
 */
package com.sc.lk.education.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.chat.socket.SocketListManager;
import com.sc.lk.education.chat.socket.SocketManager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnExitRoomCallBack;
import com.sc.lk.education.inface.OnMoveMultiChatListen;
import com.sc.lk.education.model.http.response.ResponseQueryUserList;
import com.sc.lk.education.utils.AlertDialogManager;
import com.sc.lk.education.utils.UuidUtil;

import java.util.Collection;

public class MemberAdapter extends BaseRecyclerAdapter<ResponseQueryUserList.ResponseQueryUserListBean> {

    private String extrl_ciId;

    private String extrl_ciName;

    private int permission;

    private OnMoveMultiChatListen onMoveMultiChatListen;

    public MemberAdapter(RecyclerView recyclerView, Collection<ResponseQueryUserList.ResponseQueryUserListBean> datas,
                         int layoutId,String extrl_ciId,String extrl_ciName,int permission,OnMoveMultiChatListen onMoveMultiChatListen) {
        super(recyclerView, datas, layoutId);
        this.extrl_ciId = extrl_ciId;
        this.extrl_ciName = extrl_ciName;
        this.permission = permission;
        this.onMoveMultiChatListen = onMoveMultiChatListen;
    }

    @Override
    public void convert(RecyclerHolder holder, final ResponseQueryUserList.ResponseQueryUserListBean data, int position, boolean isScrolling) {
        holder.setHeadImageResource(R.id.userImg, "http://files.example/uds/upload" +data.getHeadimg());
        holder.setText(R.id.nikeName, data.getNickName());
        holder.setText(R.id.phone, data.getPhone());
        // The sex test wraps the whole rest of the expression, so an empty sex hides the age too.
        // Otherwise "1" shows 男 and any other value shows 女, followed by three spaces and the age.
        holder.setText(R.id.sexAge, TextUtils.isEmpty(data.getSex())?"":("1".equals(data.getSex())?"男":"女")+ "   "+ (TextUtils.isEmpty(data.getAge())?"":data.getAge()));
        // The three-space gap stays even when area or city is empty.
        holder.setText(R.id.address, (TextUtils.isEmpty(data.getArea())?"":data.getArea())+ "   "+ (TextUtils.isEmpty(data.getCity())?"":data.getCity()));

        TextView exitView = (TextView) holder.getView(R.id.exit);
        // A new listener is attached on every bind, so the captured data is always the member this
        // row now shows.
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogManager.getInstance().showExitRoomWindowDialog(mContext, new OnExitRoomCallBack() {
                    @Override
                    public void onExitRoomCallBackResult() {
                        // Without a room id nothing is sent and the listener is not called.
                        if (!TextUtils.isEmpty(extrl_ciId)) {
                           // writerMsg's boolean result gates the callback, so onMoveMultiChat
                           // fires only for a send reported as successful.
                           if(SocketListManager.getInstance().writerMsg(extrl_ciId, UserInfoManager.getInstance().queryUserID(), SocketManager.ROLEID, UserInfoManager.getInstance().queryNikeName(),
                                    "303", "", null,extrl_ciName,data.getUiId(),null,null,UuidUtil.getUuid(),UserInfoManager.getInstance().queryHeadImg())){
                               if(onMoveMultiChatListen != null){
                                   onMoveMultiChatListen.onMoveMultiChat(data.getUiId(),extrl_ciId);
                               }
                           }
                        }
                    }
                });
            }
        });

        TextView stateTv = (TextView) holder.getView(R.id.stateBtn);
        // An empty isFriend hides both the badge and the action button. Otherwise the viewer's own
        // row gets the exit button and other rows get the badge.
        if(TextUtils.isEmpty(data.getIsFriend())){
            exitView.setVisibility(View.GONE);
            stateTv.setVisibility(View.GONE);
        }else {
            if(TextUtils.equals(UserInfoManager.getInstance().queryUserID(),data.getUiId())){
                stateTv.setVisibility(View.GONE);
                exitView.setVisibility(View.VISIBLE);
                exitView.setText("退出");
            }else{
                stateTv.setVisibility(View.VISIBLE);
                // isFriend is parsed as an integer: 0 shows a red non-friend badge and any
                // positive value a blue friend badge.
                if(Integer.parseInt(data.getIsFriend()) == 0){
                    stateTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_border));
                    stateTv.setTextColor(Color.RED);
                    stateTv.setText("非好友");
                }else if(Integer.parseInt(data.getIsFriend()) > 0){
                    stateTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_border));
                    stateTv.setTextColor(mContext.getResources().getColor(R.color.blue_light));
                    stateTv.setText("好友");
                }
            }
        }

        // This block runs last and overrides the action button for other members only. With
        // permission 3 the button becomes a remove button for members whose cjuType is "2" and is
        // hidden for the rest; with any other permission it is hidden. The viewer's own row keeps
        // whatever the isFriend check set.
        if(permission == 3){
            if(!TextUtils.equals(UserInfoManager.getInstance().queryUserID(),data.getUiId())){
                if(TextUtils.equals("2",data.getCjuType())){
                    exitView.setVisibility(View.VISIBLE);
                    exitView.setText("移出");
                }else{
                    exitView.setVisibility(View.GONE);
                }
            }
        }else{
            if(!TextUtils.equals(UserInfoManager.getInstance().queryUserID(),data.getUiId())){
                exitView.setVisibility(View.GONE);
            }
        }
    }
}
