/*
 * Carries the server addresses and port that belong to a room, a mute flag, and the room's
 * RoomInfoBean, which Gson reads from the nested JSON object courseInfo. The nested bean goes into
 * the same Parcel as the server fields, so parcelling this bean also parcels the full room
 * details. CREATOR and the read/write pair follow the same pattern as RoomInfoBean: an empty
 * instance, then the fields read back in write order.
 */
package com.sc.lk.education.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 房间服务器地址bean
 */

public class RoomInfoHasIpBean extends BaseBean{

    String document_server;
    String file_server;
    String video_server;
    String mcu_port;
    String chat_server;
    String mcu_ip_address;
    int isShutup;
    @SerializedName("courseInfo")
    RoomInfoBean roomInfoBean;


    public int getIsShutup() {
        return isShutup;
    }

    public void setIsShutup(int isShutup) {
        this.isShutup = isShutup;
    }

    public String getDocument_server() {
        return document_server;
    }

    public void setDocument_server(String document_server) {
        this.document_server = document_server;
    }

    public String getFile_server() {
        return file_server;
    }

    public void setFile_server(String file_server) {
        this.file_server = file_server;
    }

    public String getVideo_server() {
        return video_server;
    }

    public void setVideo_server(String video_server) {
        this.video_server = video_server;
    }

    public String getMcu_port() {
        return mcu_port;
    }

    public void setMcu_port(String mcu_port) {
        this.mcu_port = mcu_port;
    }

    /**
     * This is a second accessor pair over mcu_port. getPort and getMcu_port always return the same
     * value, and either setter changes both.
     */
    public String getPort() {
        return mcu_port;
    }

    public void setPort(String mcu_port) {
        this.mcu_port = mcu_port;
    }

    public String getChat_server() {
        return chat_server;
    }

    public void setChat_server(String chat_server) {
        this.chat_server = chat_server;
    }

    public String getMcu_ip_address() {
        return mcu_ip_address;
    }

    public void setMcu_ip_address(String mcu_ip_address) {
        this.mcu_ip_address = mcu_ip_address;
    }

    public RoomInfoBean getRoomInfoBean() {
        return roomInfoBean;
    }

    public void setRoomInfoBean(RoomInfoBean roomInfoBean) {
        this.roomInfoBean = roomInfoBean;
    }

    @Override
    public void readFromParcel(Parcel source) {
        document_server = source.readString();
        file_server = source.readString();
        video_server = source.readString();
        mcu_port = source.readString();
        chat_server = source.readString();
        mcu_ip_address = source.readString();
        // readParcelable uses RoomInfoBean's class loader to find that class's CREATOR from the
        // class name written by writeParcelable. A null bean written on the other side comes back
        // as null.
        roomInfoBean = source.readParcelable(RoomInfoBean.class.getClassLoader());
        // isShutup comes after the nested bean, so it is read only once the whole RoomInfoBean has
        // been consumed.
        isShutup = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(document_server);
        dest.writeString(file_server);
        dest.writeString(video_server);
        dest.writeString(mcu_port);
        dest.writeString(chat_server);
        dest.writeString(mcu_ip_address);
        // Writes the bean's class name and then its own fields, passing flags through.
        dest.writeParcelable(roomInfoBean, flags);
        dest.writeInt(isShutup);

    }

    public static final Parcelable.Creator<RoomInfoHasIpBean> CREATOR = new Parcelable.Creator<RoomInfoHasIpBean>() {
        @Override
        public RoomInfoHasIpBean createFromParcel(Parcel in) {
            RoomInfoHasIpBean file = new RoomInfoHasIpBean();
            file.readFromParcel(in);
            return file;
        }

        @Override
        public RoomInfoHasIpBean[] newArray(int size) {
            return new RoomInfoHasIpBean[size];
        }
    };
}
