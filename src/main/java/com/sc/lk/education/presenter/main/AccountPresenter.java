/*
 * Fetches the current user's account records for one calendar month: consumer-side or earner-side
 * entries through getAccountData, or recharge entries through getChargeData. Each method fills a
 * request object and copies its fields into a map. It MD5-signs that map with key MBS, serializes
 * the object with Gson and sends it through DataManager.ManagerWork on the orders module. The Rx
 * chain is registered with addSubscribe. Every outcome reaches the view through showContent, with
 * flag 0 for the consume list and 1 for the recharge list, and null data on error.
 */
package com.sc.lk.education.presenter.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestAccountList;
import com.sc.lk.education.model.http.request.RequestChargeList;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.AccountContract;
import com.sc.lk.education.utils.CalendarUtil;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;
import com.sc.lk.education.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 收支明细 Presenter
 */
public class AccountPresenter extends RxPresenter<AccountContract.View> implements AccountContract.Presenter {

    /**
     * The only gateway this presenter uses for network calls; it is set once by the injected
     * constructor and never reassigned.
     */
    private DataManager mDataManager;

    /**
     * Dagger constructor injection; AccountPresenter_Factory calls this with a DataManager taken
     * from its provider.
     */
    @Inject
    public AccountPresenter(DataManager dataManager){
        this.mDataManager = dataManager;
    }

    /**
     *  获取列表数据
     * @param consumeType  请求 收入|支出数据
     * @param backMonthNum 向前查询月数
     */
    @Override
    public void getAccountData(int consumeType, int backMonthNum) {
        final RequestAccountList params = new RequestAccountList();
        // consumeType 1 puts the user id in consumerId and 2 puts it in earnerId; any other value
        // sets neither id, though type is still sent as that number.
        switch (consumeType){
            case 1:
                params.setConsumerId(UserInfoManager.getInstance().queryUserID());
                break;
            case 2:
                params.setEarnerId(UserInfoManager.getInstance().queryUserID());
                break;
            default:
                break;
        }
        params.setType(consumeType + "");
        // Always asks for page 1 with up to 1000 rows, so the whole month is expected in a single
        // response.
        params.setPage("1");
        params.setRows("1000");
        params.setIsFz("0");
        params.setFlag("1");

        // Picks the month backMonthNum months back as year and month strings, and CalendarUtil
        // turns them into that month's start and end dates for the query range; a non-numeric part
        // makes parseInt throw before any request is made.
        String[] dates = TimeUtil.getMonthBefore("yyyy", "MM", backMonthNum);
        int year = Integer.parseInt(dates[0]);
        int month = Integer.parseInt(dates[1]);
        String[] startEndTime = CalendarUtil.getStartEndData(year, month);
        params.setBeginDate(startEndTime[0]);
        params.setEndDate(startEndTime[1]);

        //签名
        Map<String, String> signParams = new HashMap<>();
        // The signed map must hold the same fields and values as params, chosen by the same
        // consumeType switch as above; a field set on params but not added here is sent unsigned.
        switch (consumeType){
            case 1:
                signParams.put("consumerId", params.getConsumerId().trim());
                break;
            case 2:
                signParams.put("earnerId", params.getEarnerId().trim());
                break;
            default:
                break;
        }
        signParams.put("type", params.getType().trim());
        signParams.put("page", params.getPage().trim());
        signParams.put("rows", params.getRows().trim());
        signParams.put("isFz", params.getIsFz().trim());
        signParams.put("flag", params.getFlag().trim());
        signParams.put("beginDate", params.getBeginDate().trim());
        signParams.put("endDate", params.getEndDate().trim());

        // MD5Order combines the map with key=MBS and MD5Sign hashes the result; the digest is
        // upper-cased and stored last, so every other field must be set before this point.
        String key = "MBS";
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(signParams, "key=" + key));
        params.setSign(sign.toUpperCase());

        Gson gson = new Gson();
        String jsonParams = gson.toJson(params).toString();
        // Requests orders/queryConsumeList; the two RxUtil transformers are applied before
        // CommonSubscriber receives the JsonElement.
        addSubscribe(mDataManager.ManagerWork("orders", "queryConsumeList", jsonParams)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        //回调至Activity
                        mView.showContent(jsonElement, 0);
                    }

                    // Failures still reach the view with flag 0 and null data, so showContent must
                    // treat null as a failed load.
                    @Override
                    public void onError(Throwable e) {
                        //回调至Activity
                        mView.showContent(null, 0);
                    }
                })
        );
    }

    /**
     *  获取列表数据
     * @param backMonthNum 向前查询月数
     */
    @Override
    public void getChargeData(int backMonthNum) {
        // Same flow as getAccountData, but always keyed by uiId with urhStatus 1 and no
        // consumeType branch.
        final RequestChargeList params = new RequestChargeList();
        params.setUiId(UserInfoManager.getInstance().queryUserID());
        params.setUrhStatus("1");
        params.setPage("1");
        params.setRows("1000");
        params.setIsFz("0");
        params.setFlag("1");
        String[] dates = TimeUtil.getMonthBefore("yyyy", "MM", backMonthNum);
        int year = Integer.parseInt(dates[0]);
        int month = Integer.parseInt(dates[1]);
        String[] startEndTime = CalendarUtil.getStartEndData(year, month);
        params.setBeginDate(startEndTime[0]);
        params.setEndDate(startEndTime[1]);

        //签名
        Map<String, String> signParams = new HashMap<>();
        signParams.put("uiId", params.getUiId().trim());
        signParams.put("urhStatus", params.getUrhStatus().trim());
        signParams.put("page", params.getPage().trim());
        signParams.put("rows", params.getRows().trim());
        signParams.put("isFz", params.getIsFz().trim());
        signParams.put("flag", params.getFlag().trim());
        signParams.put("beginDate", params.getBeginDate().trim());
        signParams.put("endDate", params.getEndDate().trim());

        String key = "MBS";
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(signParams, "key=" + key));
        params.setSign(sign.toUpperCase());

        Gson gson = new Gson();
        String jsonParams = gson.toJson(params).toString();
        // Recharge results arrive on the same showContent callback and are told apart by flag 1.
        addSubscribe(mDataManager.ManagerWork("orders", "queryRechargeList", jsonParams)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        //回调至Activity
                        mView.showContent(jsonElement, 1);
                    }

                    // Null with flag 1 marks a failed recharge-list load.
                    @Override
                    public void onError(Throwable e) {
                        //回调至Activity
                        mView.showContent(null, 1);
                    }
                })
        );

    }

}
