/*
 * News contract: the presenter pages news, accepts or refuses friend and course applications, and
 * deletes news; results return through showContent with a flag.
 */
package com.sc.lk.education.presenter.im;

import com.google.gson.JsonElement;
import com.sc.lk.education.presenter.BasePresenter;
import com.sc.lk.education.presenter.BaseView;

public interface NewsContract {

    //View
    interface View extends BaseView {

        void showContent(JsonElement data, int flag);
    }

    //Presenter
    interface Presenter extends BasePresenter<NewsContract.View> {

        void getNewsData(int page, int row);

        void agreeApplayFriend(String safId);

        void refuseApplayFriend(String safId);

        void deleteNews(String sunId);

        /**
         * Course decisions need both cajId and ciId; friend decisions need only safId.
         */
        void agreeApplayCourse(String cajId, String ciId);

        void refuseApplayCourse(String cajId, String ciId);
    }
}
