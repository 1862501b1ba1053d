/*
 * Presenter over RoomShareWriteContract.View that requests images through an ImageHelper.
 * setDownController stores the DownController and ImageHelper. getCharPic wraps a picture type and
 * a source string in ImageHelperData and passes it to downIamge. onDestroy drops both references,
 * and the two HTTP methods have empty bodies.
 */
package com.sc.lk.education.presenter.main;

import android.os.Message;

import com.sc.lk.education.chat.download.DownController;
import com.sc.lk.education.chat.download.ImageHelper;
import com.sc.lk.education.chat.download.ImageHelperData;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.httproom.HttpResultCallBack;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.RoomShareWriteContract;

import javax.inject.Inject;

public class RoomShareWritePresenter extends RxPresenter<RoomShareWriteContract.View> implements RoomShareWriteContract.Presenter, HttpResultCallBack {

    private DataManager mDataManager;
    DownController mDownController;
    private ImageHelper imageHelper;

    @Override
    @Inject
    public void sendHttpRequest(Message msg) {

    }

    @Override
    public void CallBack(Message msg) {

    }

    /**
     * Must run before getCharPic, which dereferences imageHelper; after onDestroy it has to be
     * called again before another download.
     */
    public void setDownController(DownController mDownController, ImageHelper imageHelper) {
        this.mDownController = mDownController;
        this.imageHelper = imageHelper;
    }

    /**
     * 获取下载的图表
     */
    public void getCharPic(int mPicType, String jfsSrc) {
        ImageHelperData imageHelperData = new ImageHelperData(mPicType, -1, -1, -1, jfsSrc);
        imageHelper.downIamge(null, imageHelperData);
    }

    public void onDestroy() {
        mDownController = null;
        imageHelper = null;
    }
}
