/*
 * Image message that adds a local file path, a thumbnail path, a flag and a thumbnail switch to
 * the base message. Both full constructors copy the message fields and then call creatPath.
 * creatPath creates a per-user folder under FileUtils.SDPATH and builds the image path from the
 * file name in content, with the thumbnail path adding _lite before the extension. content() works
 * the other way and sets content to the file name taken from url. formatJson fills a body without
 * building paths, and the parcel methods append the four image fields after the base ones.
 */
package com.sc.lk.education.chat.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sc.lk.education.utils.FileUtils;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

/**
 * 图片消息体
 */
@SuppressLint("ParcelCreator")
public class MessageImgBody extends MessageBaseBody implements Serializable{
    public String url;//图片的本地路径
    public String Thumbnail_path; // 缩略图的本地路径
    public String flag; // 标识
    public boolean isThumbnail = false;// 是否为缩略图

    public MessageImgBody(){

    }
    public MessageImgBody(String roomId,String roleId,String userId,String time,String uuid,String nike,String headImg,String content,int typeMessage,int typeLayout){
        this.roomId=roomId;
        this.roleId=roleId;
        this.userId=userId;
        this.time=time;
        this.nike=nike;
        this.uuId = uuid;
        this.uiHeadimg="http://files.example/uds/upload/"+headImg;
        this.content=content;
        this.typeMessage=typeMessage;
        this.typeLayout=typeLayout;
        //增加url等
        creatPath();
    }
    public MessageImgBody(String roomId,String roleId,String userId,String time,String uuid,String nike,String headImg,String content,int typeMessage,int typeLayout,String sendToId){
        this.roomId=roomId;
        this.roleId=roleId;
        this.userId=userId;
        this.time=time;
        this.nike=nike;
        this.uuId = uuid;
        this.uiHeadimg="http://files.example/uds/upload/"+headImg;
        this.content=content;
        this.typeMessage=typeMessage;
        this.typeLayout=typeLayout;
        // Same as the constructor above, but also stores the recipient id as acceptUserId before
        // the paths are built.
        this.acceptUserId=sendToId;
        //增加url等
        creatPath();
    }

    public String getUrl () {
        return url;
    }

    public void setUrl (String url) {
        this.url = url;
    }

    public String getThumbnail_path () {
        return Thumbnail_path;
    }

    public void setThumbnail_path (String thumbnail_path) {
        Thumbnail_path = thumbnail_path;
    }

    public String getFlag () {
        return flag;
    }

    public void setFlag (String flag) {
        this.flag = flag;
    }

    public boolean isThumbnail () {
        return isThumbnail;
    }

    public void setThumbnail (boolean isThumbnail) {
        this.isThumbnail = isThumbnail;
    }

    /**
     * 根据原图路径生成缩略图路径
     * @param path 绝对路径
     * @return 缩略图路径
     */
    public static String creatNewPath (String path) {
        // Example: /sd/u1/a.jpg gives /sd/u1/a_lite.jpg, and /sd/u1.d/a, whose only dot sits in a
        // folder name, gives /sd/u1.d/a_lite.
        String TP = "_lite"; //缩略图文件名后缀
        String NewName = null; //新的文件名字
        int point = path.lastIndexOf("."); // 获取 . 的位置
        // A dot at or before the last slash is not treated as an extension, so the suffix goes at
        // the end of the path.
        if (point <= path.lastIndexOf("/")) {
            point = path.length(); // 文件名无扩展名时, 后缀加在末尾
        }
        NewName = path.substring(0, point) + TP + path.substring(point, path.length());
        return NewName;
    }

    /**
     * 根据数据构造 url等
     */
    public void creatPath () {
        // pathSegment reduces userId to a single name, so a value like ../x cannot place the
        // folder outside SDPATH.
        String url2 = FileUtils.SDPATH + pathSegment(userId) + "/";
        FileUtils.creatFileToFullPath(url2);  //创建不存在的文件夹
		// Only the last segment of content is used as the file name; for example, content a/b.png
		// gives b.png.
		url = url2+pathSegment(content);
        Thumbnail_path = creatNewPath(url);
    }

    /**
     * 取单级文件名, 不含目录部分
     */
    private static String pathSegment(String name) {
        // String.valueOf turns null into the text "null", and getName keeps only the part after
        // the last separator.
        String segment = new File(String.valueOf(name)).getName();
        // A bare . or .. would point at the current or parent folder, so it is replaced with an
        // underscore.
        if (".".equals(segment) || "..".equals(segment)) {
            return "_";
        }
        return segment;
    }

    /**
     * 通过 Url 计算 图片名字
     */
    public void content () {
        if (!TextUtils.isEmpty(url)) {
            // Example: /sd/u1/b.png sets content to b.png. With no slash, i is -1 and the whole
            // url is used.
            int i = url.lastIndexOf("/"); // 获取 / 的位置
            content = url.substring(i + 1);
        }
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        url = parcel.readString();
        Thumbnail_path = parcel.readString();
        flag = parcel.readString();
        // Matches the 1-or-0 encoding written in writeToParcel.
        isThumbnail = (parcel.readInt() == 1 ? true : false);
    }

    @Override
    public void writeToParcel(Parcel parcel, int getIndex) {
        // The base fields come first, then url, the thumbnail path, flag and the thumbnail switch.
        // readFromParcel reads them back in the same order.
        super.writeToParcel(parcel, getIndex);
        parcel.writeString(url);
        parcel.writeString(Thumbnail_path);
        parcel.writeString(flag);
        parcel.writeInt(isThumbnail == true ? 1 : 0);
    }
    /**
     * Copies the record keys straight onto the fields, and any exception, such as a non-integer
     * ccrType, makes the method return null. No paths are built here, so url and Thumbnail_path
     * stay null until creatPath is called.
     */
    public static MessageBaseBody formatJson(JSONObject json) {
        try {
            MessageImgBody out = new MessageImgBody();
            if(json.has("uiNickname")){
                out.setNike(json.getString("uiNickname"));
            }
            if (json.has("ccrContent")) {
                out.content = json.getString("ccrContent");
            }
            if (json.has("createTime")) {
                out.setTime(json.getString("createTime"));
            }
            if (json.has("uiId")) {
                out.setUserId(json.getString("uiId"));
            }
            if (json.has("ccrType")) {
                out.setTypeMessage(json.getInt("ccrType"));
            }
            if (json.has("ccrId")) {
                out.msgId = json.getInt("ccrId");
            }
            // When ccrId and uccId are both present, uccId wins because it is assigned last.
            if (json.has("uccId")) {
                out.msgId = json.getInt("uccId");
            }
            if (json.has("uiHeadimg")) {
                out.setUiHeadimg(json.getString("uiHeadimg"));
            }
            if (json.has("uuid")) {
                out.setUuId(json.getString("uuid"));
            }
            if (json.has("ciId")) {
               // 暂未使用
            }
            if (json.has("voiceSeconds")) {
               // 暂未使用
            }
            return out;
        } catch (Exception e) {
            return null;

        }
    }
    /**
     * Restores the base fields and then the image fields through readFromParcel. No paths are
     * rebuilt, and no folders are created.
     */
    public static final Parcelable.Creator<MessageImgBody> CREATOR = new Parcelable.Creator<MessageImgBody>() {
        @Override
        public MessageImgBody createFromParcel(Parcel parcel) {
            MessageImgBody out = new MessageImgBody();
            out.readFromParcel(parcel);
            return out;
        }

        @Override
        public MessageImgBody[] newArray(int i) {
            return new MessageImgBody[i];
        }
    };
}
