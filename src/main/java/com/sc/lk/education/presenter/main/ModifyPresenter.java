/*
 * Saves one profile field of the locally stored user through the user/saveOrUpdate call of
 * DataManager.UserWork and reports the reply to the view. A stored user is required: its ID is
 * copied into the request, and without one the view gets null at once and no request is made. The
 * whole request object is serialised, but the signature covers only uiId, flag and the field
 * chosen by type.
 */
package com.sc.lk.education.presenter.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestAboutUser;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.ModifyContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ModifyPresenter extends RxPresenter<ModifyContract.View> implements ModifyContract.Presenter {
    private DataManager mDataManager;

    @Inject
    public ModifyPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void modifyUserData(RequestAboutUser user, int type) {
        if (UserInfoManager.getInstance().queryUserInfo() != null) {
            Map<String, String> map = new HashMap<>();
            // Any uiId the caller set is overwritten with the stored user's ID, and the flag is
            // forced to "2", so both are signed with the values actually sent.
            user.setUiId(UserInfoManager.getInstance().queryUserID());
            map.put("uiId", user.getUiId());
            user.setFlag("2");
            map.put("flag", user.getFlag());
            // Only the field being modified takes part in the signature
            switch (type) {
                case 0:
                    map.put("headimg", user.getHeadimg());
                    break;
                case 1:
                    map.put("userPwd", user.getUserPwd());
                    break;
                case 2:
                    map.put("phone", user.getPhone());
                    break;
                case 3:
                    map.put("nickName", user.getNickName());
                    break;
                case 4:
                    map.put("sex", user.getSex());
                    break;
                case 5:
                    // Type 5 signs both birthday and age, while type 6 signs only age. A type
                    // outside 0 to 8 signs just uiId and flag.
                    map.put("birthday", user.getBirthday());
                    map.put("age", user.getAge());
                    break;
                case 6:
                    map.put("age", user.getAge());
                    break;
                case 7:
                    map.put("homeAddr", user.getHomeAddr());
                    break;
                case 8:
                    map.put("shortDesc", user.getShortDesc());
                    break;
            }
            // Signed with the same "key=AAS" suffix as login, not the "key=RMS" suffix of the
            // course requests.
            String resultSign = MD5Utils.MD5Sign(MD5Utils.MD5Order(map, "key=AAS")).toUpperCase();
            user.setSign(resultSign);
            Gson gson = new Gson();
            String json = gson.toJson(user).toString();
            addSubscribe(mDataManager.UserWork("user", "saveOrUpdate", json)
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleResult())
                    .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                        @Override
                        public void onNext(JsonElement s) {
                            mView.showContent(s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request and a missing stored user both give the view null,
                            // so it cannot tell them apart.
                            mView.showContent(null);
                        }
                    }));
        } else {
            mView.showContent(null);
        }
    }
}
