/*
 * Wraps a course room's server endpoints, its all-muted flag and the nested RoomInfoBean, for Gson
 * deserialization and for passing through Android Parcels. Gson fills the server fields by their
 * underscore names and takes the nested bean from the courseInfo key. writeToParcel and
 * readFromParcel share one order, with the nested bean written as a Parcelable between the server
 * strings and isShutup. CREATOR rebuilds instances through readFromParcel.
 */
package com.sc.e21education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoomInfoHasIpBean extends BaseBean {
    String document_server;//文档服务器
    String file_server;//文件服务器
    String video_server;//视频服务器
    /**
     * The port is kept as a string, so callers must parse it themselves; getPort and setPort act
     * on this same field.
     */
    String mcu_port;//视频服务器 端口
    String chat_server;//聊天服务器
    String mcu_ip_address;//会议ip
    @SerializedName("courseInfo")
    RoomInfoBean roomInfoBean;//课程信息
    int isShutup;//是否全体禁声 1：是 0：否
    
    public String getDocument_server() {
        return document_server;
    }
    
    public String getFile_server() {
        return file_server;
    }
    
    public String getVideo_server() {
        return video_server;
    }
    
    public String getMcu_port() {
        return mcu_port;
    }
    
    public String getChat_server() {
        return chat_server;
    }
    
    public String getMcu_ip_address() {
        return mcu_ip_address;
    }
    
    public RoomInfoBean getRoomInfoBean() {
        return roomInfoBean;
    }
    
    public void setDocument_server(String document_server) {
        this.document_server = document_server;
    }
    
    public void setFile_server(String file_server) {
        this.file_server = file_server;
    }
    
    public void setVideo_server(String video_server) {
        this.video_server = video_server;
    }
    
    public void setMcu_port(String mcu_port) {
        this.mcu_port = mcu_port;
    }
    
    public void setChat_server(String chat_server) {
        this.chat_server = chat_server;
    }
    
    public void setMcu_ip_address(String mcu_ip_address) {
        this.mcu_ip_address = mcu_ip_address;
    }
    
    public void setRoomInfoBean(RoomInfoBean roomInfoBean) {
        this.roomInfoBean = roomInfoBean;
    }
    
    public int getIsShutup() {
        return isShutup;
    }
    
    public void setIsShutup(int isShutup) {
        this.isShutup = isShutup;
    }
    
    public static final Parcelable.Creator<RoomInfoHasIpBean> CREATOR = new Parcelable.Creator<RoomInfoHasIpBean>() {
        @Override
        public RoomInfoHasIpBean createFromParcel(Parcel source) {
            RoomInfoHasIpBean roomInfoHasIpBean = new RoomInfoHasIpBean();
            roomInfoHasIpBean.readFromParcel(source);
            return roomInfoHasIpBean;
        }
        
        @Override
        public RoomInfoHasIpBean[] newArray(int size) {
            return new RoomInfoHasIpBean[size];
        }
    };
    
    @Override
    public void readFromParcel(Parcel dest) {
        document_server = dest.readString();
        file_server = dest.readString();
        video_server = dest.readString();
        mcu_port = dest.readString();
        chat_server = dest.readString();
        mcu_ip_address = dest.readString();
        // readParcelable reads the class name that writeParcelable stored, then builds the bean
        // through RoomInfoBean's CREATOR using the given class loader; a nested bean written as
        // null comes back as null.
        roomInfoBean = dest.readParcelable(RoomInfoBean.class.getClassLoader());
        isShutup = dest.readInt();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(document_server);
        dest.writeString(file_server);
        dest.writeString(video_server);
        dest.writeString(mcu_port);
        dest.writeString(chat_server);
        dest.writeString(mcu_ip_address);
        // Must stay between mcu_ip_address and isShutup to mirror readFromParcel; the nested
        // bean's own writeToParcel runs inside this call.
        dest.writeParcelable(roomInfoBean, flags);
        dest.writeInt(isShutup);
    }
    
    /**
     * Alias of getMcu_port; both read mcu_port, so either getter sees changes made through setPort
     * or setMcu_port.
     */
    public String getPort() {
        return mcu_port;
    }
    
    public void setPort(String mcu_port) {
        this.mcu_port = mcu_port;
    }
}
