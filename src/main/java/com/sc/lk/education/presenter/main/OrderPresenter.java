/*
 * Builds signed order requests for the current user and sends them through DataManager: the order
 * list query, an order delete, and a resubmission of an order with a chosen pay type. Each method
 * fills a request object, copies its fields into a map, signs that map with MD5Utils and a fixed
 * key string, sets the upper-cased signature, serializes the request with Gson and subscribes to
 * the resulting call. Results and failures both go to the view's showContent with a request code:
 * 0 for the list, 1 for delete and 2 for the resubmission. On error the payload is null.
 */
package com.sc.lk.education.presenter.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestBuySource;
import com.sc.lk.education.model.http.request.RequestDeleteOrder;
import com.sc.lk.education.model.http.request.RequestOrderList;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.OrderContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 订单 Presenter 实现类
 *
 */

public class OrderPresenter extends RxPresenter<OrderContract.View> implements OrderContract.Presenter {

    /**
     * Injected through the constructor and used for every request; this presenter holds no other
     * request state.
     */
    private DataManager mDataManager;

    @Inject
    public OrderPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }
    @Override
    public void getOrderListData() {
        RequestOrderList requestOrderList = new RequestOrderList();
        // The user id is read from UserInfoManager at call time; if it returns null, the trim()
        // below throws NullPointerException before any request is sent.
        requestOrderList.setUiId(UserInfoManager.getInstance().queryUserID());
        requestOrderList.setFlag("1");
        requestOrderList.setNoStatus("1");
        // Page and rows are fixed strings, so every call asks for the same page; there is no
        // paging state kept here.
        requestOrderList.setPage("1");
        requestOrderList.setRows("1000");

        // Only the entries in this map are signed; a field set on the request but left out of the
        // map is sent without being covered by the signature.
        Map<String, String> notEmptyParams = new HashMap<>();
        notEmptyParams.put("uiId", requestOrderList.getUiId().trim());
        notEmptyParams.put("noStatus", requestOrderList.getNoStatus().trim());
        notEmptyParams.put("page", requestOrderList.getPage().trim());
        notEmptyParams.put("rows", requestOrderList.getRows().trim());
        notEmptyParams.put("flag", requestOrderList.getFlag().trim());

        // The signature must be set before toJson below, because Gson serializes the request as it
        // is at that moment; signing afterwards would send it with no signature.
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(notEmptyParams, "key=MBS"));
        requestOrderList.setSign(sign.toUpperCase());
        String json = new Gson().toJson(requestOrderList).toString();

        // The list call goes through ManagerWork with handleResult, while delete and resubmission
        // use ManagerWorkOther with handleResultOnther.
        addSubscribe(mDataManager.ManagerWork("orders", "queryList", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
            @Override
            public void onNext(JsonElement object) {
                mView.showContent(object,0);
            }

            @Override
            public void onError(Throwable e) {
                // Failure reports null with the same code 0, so the view tells success from
                // failure by the null payload rather than by a separate callback.
                mView.showContent(null,0);
            }
        }));
    }
    @Override
    public void deleteOrder(String NoId) {
        RequestDeleteOrder requestDeleteOrder = new RequestDeleteOrder();
        requestDeleteOrder.setNoId(NoId);
        Map<String, String> notEmptyParams = new HashMap<>();
        // Unlike the list request, the id is not trimmed, so the signed value is exactly the
        // caller's string; a null id is accepted by HashMap and passed on to MD5Order.
        notEmptyParams.put("noId", requestDeleteOrder.getNoId());

        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(notEmptyParams, "key=MBS"));
        requestDeleteOrder.setSign(sign.toUpperCase());
        String json = new Gson().toJson(requestDeleteOrder).toString();

        addSubscribe(mDataManager.ManagerWorkOther("orders", "delNetworkOrders", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
            @Override
            public void onNext(JsonElement object) {
                mView.showContent(object,1);
            }

            @Override
            public void onError(Throwable e) {
                mView.showContent(null,1);
            }
        }));

    }

    @Override
    public void buySourceRestart(String NoId,String payType) {
        RequestBuySource requestBuySource = new RequestBuySource();
        requestBuySource.setUiId(UserInfoManager.getInstance().queryUserID());
        // Besides the user id, the ticket id from UserInfoManager is part of the signed
        // parameters.
        requestBuySource.setTicketId(UserInfoManager.getInstance().queryTicketID());
        requestBuySource.setNoId(NoId);
        requestBuySource.setNoPayType(payType);
        // Flag "2" and source "android" are the same for every resubmission; the caller only
        // chooses the order id and pay type.
        requestBuySource.setFlag("2");
        requestBuySource.setSource("android");

        Map<String, String> notEmptyParams = new HashMap<>();
        notEmptyParams.put("uiId", requestBuySource.getUiId());
        notEmptyParams.put("ticketId", requestBuySource.getTicketId());
        notEmptyParams.put("noId", requestBuySource.getNoId());
        notEmptyParams.put("noPayType", requestBuySource.getNoPayType());
        notEmptyParams.put("flag", requestBuySource.getFlag());
        notEmptyParams.put("source", requestBuySource.getSource());


        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(notEmptyParams, "key=MBS"));
        requestBuySource.setSign(sign.toUpperCase());
        String json = new Gson().toJson(requestBuySource).toString();

        addSubscribe(mDataManager.ManagerWorkOther("orders", "saveOrUpdateResource", json)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
            @Override
            public void onNext(JsonElement object) {
                mView.showContent(object,2);
            }

            @Override
            public void onError(Throwable e) {
                // Code 2 with a null payload marks a failed resubmission.
                mView.showContent(null,2);
            }
        }));
    }

}
