/*
 * Holds the chat server host and port from a login response and starts joining the public chat
 * room. setChatIp splits the response's "chat_server" value into the two fields, then hands a user
 * id to JoinPublicRoomChat. The join itself reads its server address from UserInfoManager, not
 * from these fields.
 */
package com.sc.lk.education.dologin;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sc.lk.education.App;
import com.sc.lk.education.db.user.utils.UserInfoManager;

/**
 * 登录功能管理类
 */

public class DologinManager {

    public static DologinManager instance;

    /**
     * Creates the shared instance lazily on the first call and returns that same instance
     * afterwards.
     */
    public static DologinManager getInstance(){
        if (instance == null){
            instance = new DologinManager();
        }
        return instance;
    }

    private String  chat_ip="";
    private String  chat_port="";


    public String getChat_ip() {
        return chat_ip;
    }

    public void setChat_ip(String chat_ip) {
        this.chat_ip = chat_ip;
    }

    public String getChat_port() {
        return chat_port;
    }

    public void setChat_port(String chat_port) {
        this.chat_port = chat_port;
    }

    public void setChatIp(JsonElement data){
        //{"id": "...","room_id": "...","chat_server": "ip:port"}
        try {
            JsonObject d1 = data.getAsJsonObject();
            if (d1.has("chat_server")){
                String[] ip_port = d1.get("chat_server").getAsString().split(":");
                setChat_ip(ip_port[0]);
                setChat_port(ip_port[1]);

                // A stored user id takes precedence; the response's "id" is used only when no user
                // data exists.
                if (UserInfoManager.getInstance().userDataExist()){//登录过
                    JoinPublicRoomChat.getJoinPublicRoomChat().joinPublicRoom(UserInfoManager.getInstance().queryUserID());
                }else {
                    JoinPublicRoomChat.getJoinPublicRoomChat().joinPublicRoom(d1.get("id").getAsString());
                }
            }
        }catch (Exception e){
            Toast.makeText(App.getInstance(), "单点登录异常。", Toast.LENGTH_SHORT).show();
            Log.e("", "");
        }
    }

}
