/*
 * Presenter for user account lookups. Each method builds a request object, signs its fields with
 * MD5Utils and a fixed key string, serializes it to JSON with Gson and sends it through a
 * DataManager call chain. Results go to the view's showContent with a code that tells the view
 * which request answered: 0 for the cloud query and 99 for the service query. Failures deliver
 * null with the same code, so the view must handle a null payload.
 */
package com.sc.lk.education.presenter.main;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestClouldNum;
import com.sc.lk.education.model.http.request.RequestOrganization;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.UserContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class UserPresenter extends RxPresenter<UserContract.View> implements UserContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public UserPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }


    @Override
    public void getCloudNum(String Id) {
        // nrfParentId is always "0" and flag always "1" here; only the user id varies. A null Id
        // fails with NullPointerException at the trim below, before any request is sent.
        RequestClouldNum cloudNum = new RequestClouldNum();
        cloudNum.setUiId(Id);
        cloudNum.setNrfParentId("0");
        cloudNum.setFlag("1");
        Map<String, String> params = new HashMap<>();
        params.put("uiId", cloudNum.getUiId().trim());
        params.put("nrfParentId", cloudNum.getNrfParentId().trim());
        params.put("flag", cloudNum.getFlag().trim());
        // The sign is computed from the map before being set, so it does not cover itself. It is
        // set before Gson serializes the object, so it is sent in the JSON body.
        cloudNum.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=FMS")).toUpperCase());
        String re = new Gson().toJson(cloudNum).toString();

        addSubscribe(mDataManager.CloudResourceWork("fileResource",
                "queryCloudNum", re)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonObject) {
                        Log.e("getCloudNum", jsonObject.toString());
                        mView.showContent(jsonObject, 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getCloudNum-error", e.toString());
                        mView.showContent(null, 0);
                    }
                }));


    }

    @Override
    public void getServiceNum(String Id) {
        RequestOrganization organization = new RequestOrganization();
        organization.setNiId(Id);
        Map<String, String> params = new HashMap<>();
        params.put("niId", organization.getNiId().trim());
        // Signed with the "key=MBS" string, unlike the FMS key used for the cloud query; only niId
        // is covered by the sign.
        organization.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(params, "key=MBS")).toUpperCase());
        String re = new Gson().toJson(organization).toString();

        addSubscribe(mDataManager.ManagerWork("platform",
                "findUsingInfo", re)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonObject) {
                        mView.showContent(jsonObject, 99);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null, 99);
                    }
                }));
    }

}
