/*
 * Holds an image chat message whose content is a file name, mapping it to a local path made of
 * FileUtils.basePath, the sender's userId and that name, plus a thumbnail path with "_lite" before
 * the extension. Both message constructors end by calling creatPath, which sets url and
 * Thumbnail_path only when the folder and file resolve inside their bases. content() works the
 * other way, cutting the file name back out of url. url, Thumbnail_path, flag and isThumbnail
 * follow the inherited fields in the Parcel.
 */
package com.sc.e21education.chat.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sc.e21education.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import org.json.JSONObject;

@SuppressLint("ParcelCreator")
public class MessageImgBody extends MessageBaseBody implements Serializable {

    //本地路径
    public String url;
    /***
     * 更新进度的进度标识
     */
    public String flag;

    public String Thumbnail_path;

    /**
     * Travels through the Parcel as an int, 1 for true and 0 for false.
     */
    public boolean isThumbnail = false;
    public MessageImgBody() {

    }

    /**
     * Must read url, Thumbnail_path, flag and the thumbnail int in the order writeToParcel writes
     * them.
     */
    @Override
    public void readFromParcel(Parcel p) {
        super.readFromParcel(p);
        url = p.readString();
        Thumbnail_path = p.readString();
        flag = p.readString();
        isThumbnail = p.readInt() == 1 ? true : false;
    }

    public static final Parcelable.Creator<MessageImgBody> CREATOR = new Parcelable.Creator<MessageImgBody>() {
        @Override
        public MessageImgBody createFromParcel(Parcel p) {
            MessageImgBody emotion = new MessageImgBody();
            emotion.readFromParcel(p);
            return emotion;
        }

        @Override
        public MessageImgBody[] newArray(int size) {
            return new MessageImgBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(Thumbnail_path);
        dest.writeString(flag);
        dest.writeInt(isThumbnail ? 1 : 0);
    }

    public String getThumbnail_path() {
        return Thumbnail_path;
    }

    public void setThumbnail_path(String thumbnail_path) {
        Thumbnail_path = thumbnail_path;
    }


    /**
     * Puts acceptId in uuId, whereas the eleven-argument constructor puts catId there and acceptId
     * in acceptUserId. creatPath runs last because it needs userId and content already set.
     */
    public MessageImgBody(String roomId, String roleId, String userId, String time, String acceptId, String catName, String headimg, String content, int typeMessage, int typeLayout) {
        this.roomId = roomId;
        this.roleId = roleId;
        this.userId = userId;
        this.time = time;
        this.nike = catName;
        this.uuId = acceptId;
        this.uiHeadimg = "http://203.0.113.10:9000/uds/upload/" + headimg;
        this.content = content;
        this.typeMessage = typeMessage;
        this.typeLayout = typeLayout;
        creatPath();
    }

    /**
     * This inserts "_lite" before the last dot of the file name, so "42/pic.jpg" becomes
     * "42/pic_lite.jpg". A file name without a dot gets "_lite" at the end: "a.b/pic" becomes
     * "a.b/pic_lite".
     */
    public static String creatNewPath(String oldPath) {
        int index = oldPath.lastIndexOf(".");
        // Also covers a bare name: for "pic" both lastIndexOf calls return -1, so -1 <= -1 moves
        // index to the end and the result is "pic_lite".
        if (index <= oldPath.lastIndexOf("/")) {
            index = oldPath.length();
        }
        String head = oldPath.substring(0, index);
        String foot = oldPath.substring(index, oldPath.length());

        return head + "_lite" + foot;
    }

    public MessageImgBody(String roomId, String roleId, String userId, String time, String catId, String catName, String headimg, String content, int typeMessage, int typeLayout, String acceptId) {
        this.roomId = roomId;
        this.roleId = roleId;
        this.userId = userId;
        this.time = time;
        this.nike = catName;
        this.uuId = catId;
        this.uiHeadimg = "http://203.0.113.10:9000/uds/upload/" + headimg;
        this.content = content;
        this.typeMessage = typeMessage;
        this.typeLayout = typeLayout;
        this.acceptUserId = acceptId;
        creatPath();
    }


    /**
     * 局部创建url
     */
    public void creatPath() {
        // If either check fails, url and Thumbnail_path keep their earlier values and createDir is
        // not called; content "../x.jpg" resolves outside the user folder and is rejected.
        String folder = FileUtils.basePath + userId + "/";
        String path = folder + content;
        if (!isInside(FileUtils.basePath, folder) || !isInside(folder, path)) {
            return;
        }
        FileUtils.createDir(folder);
        url = path;
        Thumbnail_path = creatNewPath(url);
    }

    /**
     * Compares canonical paths, so ".." segments are resolved first. The appended separator stops
     * a sibling sharing a prefix: base "/d/12" gives prefix "/d/12/", which "/d/123/a" does not
     * start with. An IOException counts as outside.
     */
    private static boolean isInside(String base, String path) {
        try {
            String basePath = new File(base == null ? "" : base).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return target.equals(basePath) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 局部转换content
     */
    public void content() {
        // Keeps the part after the last "/", so "base/42/pic.jpg" gives "pic.jpg"; a url without
        // "/" is copied whole because lastIndexOf returns -1.
        if (!TextUtils.isEmpty(url)) {
            content = url.substring(url.lastIndexOf("/") + 1);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }



    /**
     * Any exception, such as a non-numeric ccrId, returns null. uccId overrides ccrId when both
     * exist, and url stays null because creatPath is not called.
     */
    public static MessageBaseBody formatJson(JSONObject obj) {
        MessageImgBody body;
        try {
            body = new MessageImgBody();
            if (obj.has("uiNickname"))
                body.nike = obj.getString("uiNickname");
            if (obj.has("ccrContent"))
                body.content = obj.getString("ccrContent");
            if (obj.has("createTime"))
                body.time = obj.getString("createTime");
            if (obj.has("uiId"))
                body.userId = obj.getString("uiId");
            if (obj.has("ccrType"))
                body.typeMessage = obj.getInt("ccrType");
            if (obj.has("ccrId"))
                body.msgId = obj.getInt("ccrId");
            if (obj.has("uccId"))
                body.msgId = obj.getInt("uccId");
            if (obj.has("uiHeadimg"))
                body.uiHeadimg = obj.getString("uiHeadimg");
            if (obj.has("uuid"))
                body.uuId = obj.getString("uuid");
            if (obj.has("ciId")) {
            }
            if (obj.has("voiceSeconds")) {
            }
        } catch (Exception e) {
            body = null;
        }
        return body;
    }

    /**
     * @return 更新进度标识
     */
    public String getFlag() {
        return flag;
    }

    /***
     * @param flag 更新进度标识
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean isThumbnail() {
        return isThumbnail;
    }

    public void setThumbnail(boolean thumbnail) {
        isThumbnail = thumbnail;
    }
}
