/*
 * Keeps the history of cloud-file folders a dialog has opened and fetches a folder's listing when
 * a new one is entered. Each history entry is a tag: parentId, then
 * YunFileDialogFragment.stringTag, then parentName. getYunFile splits the tag into request fields
 * and sends an async request with this presenter as the callback. CallBack then hands the reply to
 * the dialog if it is still attached.
 */
package com.sc.lk.education.presenter.main;

import android.os.Bundle;
import android.os.Message;

import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.model.Model;
import com.sc.lk.education.model.httproom.HttpResultCallBack;
import com.sc.lk.education.parcelabledata.ParcelablePoolObject;
import com.sc.lk.education.presenter.DialogBasePersenter;
import com.sc.lk.education.ui.fragment.YunFileDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 云文件弹框 Persenter: 记录进入过的文件夹 ("parentId" + stringTag + "parentName"),
 * 进入新文件夹时请求其文件列表, 结果交给弹框.
 */
public class YunFilePersenter extends DialogBasePersenter implements HttpResultCallBack {

    private List<String> parentInfoMap = new ArrayList<>();

    public YunFilePersenter(YunFileDialogFragment fragment) {
        super(fragment);
        // Seeds the history with parentId "0" and an empty name, so a first request for exactly
        // that tag is skipped.
        parentInfoMap.add("0" + YunFileDialogFragment.stringTag);
    }

    public List<String> getParentInfoMap() {
        return parentInfoMap;
    }

    /**
     * 打开 parentTag 对应的文件夹; 已是当前文件夹时不再请求
     */
    public void getYunFile(String parentTag) {
        // Only the last entry is compared. Reopening the current folder is ignored, but going back
        // to an earlier folder appends it again. parentTag must contain stringTag; otherwise index
        // is -1 and substring(0, -1) throws.
        if (parentTag.equals(parentInfoMap.get(parentInfoMap.size() - 1))) {
            return;
        }
        parentInfoMap.add(parentTag);
        int index = parentTag.indexOf(YunFileDialogFragment.stringTag);
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = poolObject.getData();
        bundle.putString("uiId", UserInfoManager.getInstance().queryUserID());
        // For "35" + stringTag + "Docs", parentId is "35" and parentName is "Docs".
        bundle.putString("parentId", parentTag.substring(0, index));
        bundle.putString("parentName", parentTag.substring(index + YunFileDialogFragment.stringTag.length()));
        bundle.putString("page", "1");
        bundle.putString("rows", "20");
        // Always asks for page 1 with 20 rows.
        Model.peekInstance().request(Message.obtain(null, EventType.REQUEST_MSG_YUNFILE_SOURCE, 1, 0, poolObject), this);
    }

    @Override
    public void CallBack(Message msg) {
        // The dialog clears f when it is destroyed, so replies that arrive later are dropped.
        if (f != null) {
            f.handleMessage(msg);
        }
    }

    @Override
    public void eventMessage(Message msg) {

    }
}
