/*
 * Drives order submission: it loads the user's coupons for a course, loads the course detail,
 * creates a new order or resubmits an existing one. Each method builds a request from
 * UserInfoManager's stored user, and for orders also its ticket. It signs the chosen fields
 * through MD5Utils with a key string per backend, serialises with Gson and subscribes via
 * addSubscribe. Results reach showContent with codes 0 coupons, 1 new order, 2 resubmitted order
 * and 3 course detail, and null with the same code on failure.
 */
package com.sc.lk.education.presenter.main;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestCouponListByCiid;
import com.sc.lk.education.model.http.request.RequestCourseDetail;
import com.sc.lk.education.model.http.request.RequestSubmitOrder;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.SubmitOrderContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SubmitOrderPresenter extends RxPresenter<SubmitOrderContract.View> implements SubmitOrderContract.Presenter {

    /**
     * Network gateway for all four calls; set once by the injected constructor.
     */
    private DataManager mDataManager;

    @Inject
    public SubmitOrderPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }


    @Override
    public void getCouponListByCiid(String ciid, String goodprices) {
        RequestCouponListByCiid requestCouponListByCiid = new RequestCouponListByCiid();
        requestCouponListByCiid.setUiId(UserInfoManager.getInstance().queryUserID());
        requestCouponListByCiid.setCiId(ciid);
        requestCouponListByCiid.setGoodsPrice(goodprices);

        Map<String, String> map = new HashMap<>();
        // Trimming applies only to the map copies used for signing, not to the serialised request
        // fields.
        map.put("uiId", requestCouponListByCiid.getUiId().trim());
        map.put("ciId", requestCouponListByCiid.getCiId().trim());
        map.put("goodsPrice", requestCouponListByCiid.getGoodsPrice().trim());

        String MD5Sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(map, "key=MBS"));
        requestCouponListByCiid.setSign(MD5Sign.toUpperCase());
        String rxJson = new Gson().toJson(requestCouponListByCiid).toString();
        // Coupons go through ManagerWork and orders through ManagerWorkOther, yet both are signed
        // with the same key string.
        addSubscribe(mDataManager.ManagerWork("coupon", "queryUserCoupon", rxJson)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView,true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        mView.showContent(jsonElement,0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null,0);
                    }
                }));
    }

    @Override
    public void submitOrderStart(String goodsid, String codeid, String flag) {
        RequestSubmitOrder requestSubmitOrder = new RequestSubmitOrder();
        requestSubmitOrder.setUiId(UserInfoManager.getInstance().queryUserID());
        requestSubmitOrder.setTicketId(UserInfoManager.getInstance().queryTicketID());
        requestSubmitOrder.setNoGoodsId(goodsid);
        // A coupon id is attached only when codeid is non-empty, and the map check below must
        // match it: with codeid null the map has 6 entries and no sucId, with a coupon it has 7.
        if(!TextUtils.isEmpty(codeid)){
            requestSubmitOrder.setSucId(codeid);
        }
        requestSubmitOrder.setNoPayType(flag);
        // source and flag are constants, yet they are put in the map and signed like the caller's
        // values.
        requestSubmitOrder.setSource("android");
        requestSubmitOrder.setFlag("1");

        Map<String, String> map = new HashMap<>();
        map.put("uiId", requestSubmitOrder.getUiId());
        map.put("ticketId", requestSubmitOrder.getTicketId());
        map.put("noGoodsId", requestSubmitOrder.getNoGoodsId());
        if(!TextUtils.isEmpty(codeid)){
            map.put("sucId", requestSubmitOrder.getSucId());
        }
        map.put("noPayType", requestSubmitOrder.getNoPayType());
        map.put("source", requestSubmitOrder.getSource());
        map.put("flag", requestSubmitOrder.getFlag());

        String MD5Sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(map, "key=MBS"));
        requestSubmitOrder.setSign(MD5Sign.toUpperCase());
        String rxJson = new Gson().toJson(requestSubmitOrder).toString();
        addSubscribe(mDataManager.ManagerWorkOther("orders", "saveOrUpdate", rxJson)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        mView.showContent(jsonElement,1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null,1);
                    }
                }));
    }

    @Override
    public void submitOrderReStart(String noid, String flag) {
        RequestSubmitOrder requestSubmitOrder = new RequestSubmitOrder();
        requestSubmitOrder.setUiId(UserInfoManager.getInstance().queryUserID());
        requestSubmitOrder.setNoId(noid);
        requestSubmitOrder.setTicketId(UserInfoManager.getInstance().queryTicketID());
        requestSubmitOrder.setNoPayType(flag);
        requestSubmitOrder.setSource("android");
        requestSubmitOrder.setFlag("2");

        Map<String, String> map = new HashMap<>();
        map.put("uiId", requestSubmitOrder.getUiId());
        map.put("ticketId", requestSubmitOrder.getTicketId());
        map.put("noId", requestSubmitOrder.getNoId());
        map.put("noPayType", requestSubmitOrder.getNoPayType());
        map.put("source", requestSubmitOrder.getSource());
        map.put("flag", requestSubmitOrder.getFlag());

        String MD5Sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(map, "key=MBS"));
        requestSubmitOrder.setSign(MD5Sign.toUpperCase());
        String rxJson = new Gson().toJson(requestSubmitOrder).toString();
        addSubscribe(mDataManager.ManagerWorkOther("orders", "saveOrUpdate", rxJson)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        mView.showContent(jsonElement,2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null,2);
                    }
                }));
    }

    @Override
    public void getCourseDetailData(String ciid) {
        RequestCourseDetail requestCourseDetail = new RequestCourseDetail();
        requestCourseDetail.setUiId(UserInfoManager.getInstance().queryUserID());
        requestCourseDetail.setCiId(ciid);
        Map<String, String> map = new HashMap<>();
        map.put("uiId", requestCourseDetail.getUiId());
        map.put("ciId", requestCourseDetail.getCiId());

        String MD5Sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(map, "key=RMS"));
        requestCourseDetail.setSign(MD5Sign.toUpperCase());
        String rxJson = new Gson().toJson(requestCourseDetail).toString();
        addSubscribe(mDataManager.CourseWork("course", "findCourseinfoById", rxJson)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView,true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        mView.showContent(jsonElement,3);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null,3);
                    }
                }));
    }
}
