package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

/**
 * 观看视频 契约接口
 */

public interface WatchVideoContract {

    //View
    interface View extends BaseView{

        /**
         * TODO 展示 数据
         * @param data
         * @param flag
         */
        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<WatchVideoContract.View> {

        /**
         * 观看视频源
         * @param sourceId
         * @param userId
         */
        void watchSourceVideo(String sourceId, String userId);

        /**
         * 购买视频源
         * @param sourceId
         * @param userId
         */
        void buySource(String sourceId, String userId);

        /**
         * 提交积分
         * @param userId
         * @param point
         */
        void chargePiont(String userId, String point);

    }



}
