/*
 * Sends the two signed requests behind the recharge screen: a query for the user's organization
 * details and a recharge order. Both build a request object, sign a map of its fields through
 * MD5Order and MD5Sign, serialise it with Gson and post it through DataManager. They then report
 * to mView.showContent with code 0 or 1, or with null under the same code on failure.
 */
package com.sc.lk.education.presenter.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestRecharge;
import com.sc.lk.education.model.http.request.RequestUserAssistInfo;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.ChargeContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ChargePresenter extends RxPresenter<ChargeContract.View> implements ChargeContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public ChargePresenter(DataManager mDataManager){
        this.mDataManager = mDataManager;
    }


    /**
     * Queries organization/queryDetailByUiId for the given user, page "1" with "1000" rows. Unlike
     * the rest of these presenters, the map values here are not trimmed, so any spaces around
     * userId are signed as they are.
     */
    @Override
    public void getUserAssistInfo(String userId) {

        RequestUserAssistInfo userAssistInfo = new RequestUserAssistInfo();
        userAssistInfo.setUiId(userId);
        userAssistInfo.setPage("1");
        userAssistInfo.setRows("1000");

        Map<String ,String > treemap = new HashMap<>();
        treemap.put("uiId", userAssistInfo.getUiId());
        treemap.put("page",userAssistInfo.getPage());
        treemap.put("rows",userAssistInfo.getRows());
        userAssistInfo.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(treemap, "key=USER_SIGN_KEY")).toUpperCase());

        String str = new Gson().toJson(userAssistInfo).toString();


        addSubscribe(
                mDataManager.UserWork("organization","queryDetailByUiId",str)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<JsonElement>(mView,true) {
                            @Override
                            public void onNext(JsonElement t) {
                                mView.showContent(t,0);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.showContent(null,0);
                            }
                        })
        );



    }



    /**
     * Creates a recharge order of money by payWay for the stored user and ticket, with type fixed
     * at "2".
     */
    @Override
    public void doCharge(String money, String payWay) {



        RequestRecharge requestRecharge = new RequestRecharge();

        requestRecharge.setUiId(UserInfoManager.getInstance().queryUserID());
        // queryTicketID must return non-null, just as queryUserID must, because both values are
        // trimmed for the sign.
        requestRecharge.setTicketId(UserInfoManager.getInstance().queryTicketID());
        requestRecharge.setUrhMoney(money);
        requestRecharge.setUrhPayway(payWay);
        requestRecharge.setType("2");


        Map<String ,String > treemap = new HashMap<>();

        treemap.put("uiId",requestRecharge.getUiId().trim());
        treemap.put("ticketId",requestRecharge.getTicketId().trim());
        treemap.put("urhMoney",requestRecharge.getUrhMoney().trim());

        treemap.put("urhPayway",requestRecharge.getUrhPayway().trim());
        treemap.put("type",requestRecharge.getType().trim());

        // Signed with the income key string, like the "orders" calls in BankPresenter.
        requestRecharge.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(treemap, "key=INCOME_SIGN_KEY")).toUpperCase());

        String str = new Gson().toJson(requestRecharge).toString();

        // This call goes through ManagerWorkOther and handleResultOnther instead of ManagerWork
        // and handleResult, so its reply passes a separate pair of methods before reaching onNext.
        addSubscribe(
                mDataManager.ManagerWorkOther("orders","addRechargeInfo",str)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResultOnther())
                        .subscribeWith(new CommonSubscriber<JsonElement>(mView,true) {
                            @Override
                            public void onNext(JsonElement t) {
                                mView.showContent(t,1);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.showContent(null,1);
                            }
                        })
        );


    }
}
