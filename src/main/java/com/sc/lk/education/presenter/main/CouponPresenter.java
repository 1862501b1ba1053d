/*
 * Loads the current user's coupons in one status and passes the JSON result to the view.
 * getCouponData builds a signed request for the first 1000 coupons, sends it through DataManager's
 * coupon/queryUserCouponList channel, and calls the view's one-argument showContent with the data,
 * or with null on failure.
 */
package com.sc.lk.education.presenter.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestCouponList;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.CouponContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

public class CouponPresenter extends RxPresenter<CouponContract.View> implements CouponContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public CouponPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void getCouponData(int sucStatus) {
        RequestCouponList couponList = new RequestCouponList();
        couponList.setUiId(UserInfoManager.getInstance().queryUserID());
        couponList.setSucStatus(""+sucStatus);
        couponList.setPage("1");
        couponList.setRows("1000");

        Map<String, String> params = new HashMap<String, String>();
        params.put("uiId",couponList.getUiId().trim());
        params.put("sucStatus",couponList.getSucStatus().trim());
        params.put("page",couponList.getPage().trim());
        params.put("rows",couponList.getRows().trim());

        // The signed map holds the same four fields as the request object, so adding a field to
        // one needs the same change in the other.
        String md5Str = MD5Utils.MD5Order(params,"key=MBS");
        String signStr = MD5Utils.MD5Sign(md5Str);
        couponList.setSign(signStr.toUpperCase());
        String jsonStr = new Gson().toJson(couponList).toString();

        Disposable disposable = mDataManager.ManagerWork("coupon","queryUserCouponList",jsonStr).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement value) {
                        mView.showContent(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is reported by passing null; there is no separate error call to
                        // the view.
                        mView.showContent(null);
                    }
                });
        addSubscribe(disposable);

    }
}
