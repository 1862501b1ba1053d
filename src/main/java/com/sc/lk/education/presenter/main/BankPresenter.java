/*
 * Sends the signed requests behind the bank card, withdrawal, payout account and income screens,
 * one method per server call. Each method fills a request object, mostly with the id from
 * UserInfoManager, and copies the same fields, trimmed, into a name-to-value map. That map and a
 * key string pass through MD5Order and MD5Sign to give an upper-case sign, and the request is then
 * serialised with Gson and posted through DataManager. Replies pass the scheduler and result
 * transformers and reach mView.showContent with an integer from 0 to 7 that tells the view which
 * call answered, or with null when the call failed.
 */
package com.sc.lk.education.presenter.main;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestAddBank;
import com.sc.lk.education.model.http.request.RequestAddBankCard;
import com.sc.lk.education.model.http.request.RequestBindAccount;
import com.sc.lk.education.model.http.request.RequestFindBankInfo;
import com.sc.lk.education.model.http.request.RequestGetIncome;
import com.sc.lk.education.model.http.request.RequestGetUserInfoById;
import com.sc.lk.education.model.http.request.RequestQueryBankList;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.BankContract;
import com.sc.lk.education.utils.CalendarUtil;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;
import com.sc.lk.education.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The methods keep no state between calls; each builds its own request and map, so they can be
 * called in any order and more than once.
 */
public class BankPresenter extends RxPresenter<BankContract.View> implements BankContract.Presenter {

    /**
     * The only collaborator: it is supplied through the injected constructor and carries every
     * network call.
     */
    private DataManager mDataManager;

    /**
     * Dagger supplies the DataManager here, as BankPresenter_Factory shows.
     */
    @Inject
    public BankPresenter(DataManager mDataManager){
        this.mDataManager = mDataManager;
    }


    /**
     * Fetches the current user's bank card record, signing only uiId, and reports to the view
     * under code 0.
     */
    @Override
    public void findBankInfo() {

        RequestFindBankInfo requestFindBankInfo = new RequestFindBankInfo();

        // queryUserID must not return null, because its value is trimmed for the sign just below.
        requestFindBankInfo.setUiId(UserInfoManager.getInstance().queryUserID());

        Map<String ,String > treemap = new HashMap<>();
        treemap.put("uiId",requestFindBankInfo.getUiId().trim());

        // The sign is computed from the map, not from the request object, so a field set on the
        // request but missing from the map is not covered by it.
        requestFindBankInfo.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(treemap, "key=USER_SIGN_KEY")).toUpperCase());

        String str = new Gson().toJson(requestFindBankInfo).toString();

        // UserWork takes a module name and a method name, here "user" and "findBankByUserId", plus
        // the JSON body. addSubscribe keeps the resulting subscription with the presenter.
        addSubscribe(
                mDataManager.UserWork("user","findBankByUserId",str)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<JsonElement>(mView,true) {
                            @Override
                            public void onNext(JsonElement t) {
                                mView.showContent(t,0);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure is reported as null under the same code, so the view
                                // tells success from failure by the null value rather than by a
                                // separate callback.
                                mView.showContent(null,0);
                            }
                        })
        );



    }

    /**
     * Saves a new or changed bank card, passing flag and ubiId through to the server. The reply
     * goes to the view under code 1.
     */
    @Override
    public void AddOrUpdateBank(String realName, String bankNo, String bankName, String bankBranchName, String idcardNo, String linkPhone, int flag, String ubiId) {


        RequestAddBankCard getUserInfoById = new RequestAddBankCard();

        getUserInfoById.setUiId(UserInfoManager.getInstance().queryUserID());

        // Each optional field is copied only when it is non-empty, so a null or "" argument leaves
        // that request field unset rather than blank.
        if(!TextUtils.isEmpty(realName)){
            getUserInfoById.setRealName(realName);
        }

        if(!TextUtils.isEmpty(bankNo)){
            getUserInfoById.setBankNo(bankNo);
        }

        if(!TextUtils.isEmpty(bankName)){
            getUserInfoById.setBankName(bankName);
        }

        if(!TextUtils.isEmpty(bankBranchName)){
            getUserInfoById.setBankBranchName(bankBranchName);
        }

        if(!TextUtils.isEmpty(idcardNo)){
            getUserInfoById.setIdcardNo(idcardNo);
        }

        if(!TextUtils.isEmpty(linkPhone)){
            getUserInfoById.setLinkPhone(linkPhone);
        }

        // flag becomes its decimal text, so 2 gives "2". Like uiId, it is always sent and always
        // signed.
        getUserInfoById.setFlag(flag + "");


        if(!TextUtils.isEmpty(ubiId)){
            getUserInfoById.setUbiId(ubiId);
        }



        // The map repeats the same empty checks as the setters above, so the signed fields match
        // the set fields exactly. Adding a field to one block but not the other would leave it out
        // of the sign.
        Map<String ,String > treemap = new HashMap<>();
        treemap.put("uiId",getUserInfoById.getUiId().trim());

        if(!TextUtils.isEmpty(realName)){
            treemap.put("realName", getUserInfoById.getRealName().trim());
        }

        if(!TextUtils.isEmpty(bankNo)){
            treemap.put("bankNo", getUserInfoById.getBankNo().trim());
        }
        if(!TextUtils.isEmpty(bankName)){
            treemap.put("bankName", getUserInfoById.getBankName().trim());
        }

        if(!TextUtils.isEmpty(bankBranchName)){
            treemap.put("bankBranchName", getUserInfoById.getBankBranchName().trim());
        }

        if(!TextUtils.isEmpty(idcardNo)){
            treemap.put("idcardNo", getUserInfoById.getIdcardNo().trim());
        }
        if(!TextUtils.isEmpty(linkPhone)){
            treemap.put("linkPhone", getUserInfoById.getLinkPhone().trim());
        }
        treemap.put("flag", getUserInfoById.getFlag().trim());

        if(!TextUtils.isEmpty(ubiId)){
            treemap.put("ubiId", getUserInfoById.getUbiId().trim());
        }


        // Signed with the user key string, like every "user" module call here. The "orders" and
        // "income" calls use the income key string instead.
        getUserInfoById.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(treemap, "key=USER_SIGN_KEY")).toUpperCase());

        String str = new Gson().toJson(getUserInfoById).toString();


          // Posts to user/saveOrUpdateBank; success and failure both reach the view under code 1.
          addSubscribe(
                mDataManager.UserWork("user","saveOrUpdateBank",str)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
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

    /**
     * Lists withdrawals for the single month that TimeUtil.getMonthBefore yields for value, and
     * reports them to the view under code 2.
     */
    @Override
    public void getBankList(int value) {

        RequestQueryBankList requestGetUserInfoById = new RequestQueryBankList();

        requestGetUserInfoById.setUiId(UserInfoManager.getInstance().queryUserID());

        // getMonthBefore returns year and month as text in the formats "yyyy" and "MM". Both are
        // parsed to int, and a non-numeric entry would throw NumberFormatException.
        String dateNum[] = TimeUtil.getMonthBefore("yyyy","MM",value);
        int year = Integer.parseInt(dateNum[0]);
        int month = Integer.parseInt(dateNum[1]);

        // getStartEndData turns the year and month into two strings, which become the begin and
        // end dates of the query.
        String[] date = CalendarUtil.getStartEndData(year,month);

        requestGetUserInfoById.setBeginDate(date[0]);
        requestGetUserInfoById.setEndDate(date[1]);

        // Page "1" with "1000" rows asks for the records in one response.
        requestGetUserInfoById.setPage("1");
        requestGetUserInfoById.setRows("1000");

        // isFz "0" and flag "1" are fixed for this query; 1 + "" is simply "1".
        requestGetUserInfoById.setIsFz("0");
        requestGetUserInfoById.setFlag(1 + "");

        Map<String ,String > treemap = new HashMap<>();
        treemap.put("uiId",requestGetUserInfoById.getUiId().trim());

        treemap.put("page",requestGetUserInfoById.getPage().trim());
        treemap.put("rows",requestGetUserInfoById.getRows().trim());

        treemap.put("isFz",requestGetUserInfoById.getIsFz().trim());
        treemap.put("flag",requestGetUserInfoById.getFlag().trim());

        treemap.put("beginDate",requestGetUserInfoById.getBeginDate().trim());
        treemap.put("endDate",requestGetUserInfoById.getEndDate().trim());

        // This "orders" call is signed with the income key string over all seven fields, both
        // dates included.
        requestGetUserInfoById.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(treemap, "key=INCOME_SIGN_KEY")).toUpperCase());




        String str = new Gson().toJson(requestGetUserInfoById).toString();


        // ManagerWork, not UserWork, carries this call, under module "orders" and method
        // "queryWithdrawList".
        addSubscribe(
                mDataManager.ManagerWork("orders","queryWithdrawList",str)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<JsonElement>(mView,true) {
                            @Override
                            public void onNext(JsonElement t) {
                                mView.showContent(t,2);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.showContent(null,2);
                            }
                        })
        );
    }

    /**
     * Requests a withdrawal of money with the given cash type. The body's type and flag are fixed
     * at "2" and "1", and the reply goes to the view under code 3.
     */
    @Override
    public void toBank(double money, int type) {

        RequestAddBank requestGetUserInfoById = new RequestAddBank();

        requestGetUserInfoById.setUiId(UserInfoManager.getInstance().queryUserID());
        // money becomes text through Double.toString: 100 gives "100.0" and 0.5 gives "0.5".
        // Amounts of ten million or more switch to exponent form, such as "1.0E7", and that same
        // text is signed.
        requestGetUserInfoById.setMoney(money + "");
        // The int argument named type becomes cashType; the body's own type field is set
        // separately to "2".
        requestGetUserInfoById.setCashType(type + "");
        requestGetUserInfoById.setType("2");
        requestGetUserInfoById.setFlag("1");


        Map<String ,String > treemap = new HashMap<>();

        treemap.put("uiId",requestGetUserInfoById.getUiId().trim());
        treemap.put("money",requestGetUserInfoById.getMoney().trim());
        treemap.put("cashType",requestGetUserInfoById.getCashType().trim());

        treemap.put("type",requestGetUserInfoById.getType().trim());
        treemap.put("flag",requestGetUserInfoById.getFlag().trim());

        requestGetUserInfoById.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(treemap, "key=INCOME_SIGN_KEY")).toUpperCase());

        String str = new Gson().toJson(requestGetUserInfoById).toString();





        // Posts to income/bonusWithdraw through ManagerWork.
        addSubscribe(
                mDataManager.ManagerWork("income","bonusWithdraw",str)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<JsonElement>(mView,true) {
                            @Override
                            public void onNext(JsonElement t) {
                                mView.showContent(t,3);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.showContent(null,3);
                            }
                        })
        );


    }

    /**
     * Saves a payout account and its image through user/saveOrUpdate with flag "3", and reports to
     * the view under code 4.
     */
    @Override
    public void bindAccount(String alipayAccount, String alipayImg, int type) {
        RequestBindAccount requestGetUserInfoById = new RequestBindAccount();

        requestGetUserInfoById.setUiId(UserInfoManager.getInstance().queryUserID());

        requestGetUserInfoById.setType(type + "");
        // alipayAccount and alipayImg must be non-null, because both are trimmed when the map is
        // built.
        requestGetUserInfoById.setAlipayAccount(alipayAccount);
        requestGetUserInfoById.setAlipayImg(alipayImg);
        requestGetUserInfoById.setFlag("3");


        Map<String ,String > treemap = new HashMap<>();

        treemap.put("uiId",requestGetUserInfoById.getUiId().trim());
        treemap.put("type",requestGetUserInfoById.getType().trim());
        treemap.put("alipayAccount",requestGetUserInfoById.getAlipayAccount().trim());

        treemap.put("alipayImg",requestGetUserInfoById.getAlipayImg().trim());
        treemap.put("flag",requestGetUserInfoById.getFlag().trim());

        requestGetUserInfoById.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(treemap, "key=USER_SIGN_KEY")).toUpperCase());

        String str = new Gson().toJson(requestGetUserInfoById).toString();

        addSubscribe(
                mDataManager.UserWork("user","saveOrUpdate",str)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<JsonElement>(mView,true) {
                            @Override
                            public void onNext(JsonElement t) {
                                mView.showContent(t,4);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.showContent(null,4);
                            }
                        })
        );


    }

    /**
     * Matches bindAccount except for flag "4" and result code 5. Both share user/saveOrUpdate, so
     * flag is the only difference in what is sent.
     */
    @Override
    public void unBindAccount(String alipayAccount, String alipayImg, int type) {

        RequestBindAccount requestGetUserInfoById = new RequestBindAccount();

        requestGetUserInfoById.setUiId(UserInfoManager.getInstance().queryUserID());

        requestGetUserInfoById.setType(type + "");
        requestGetUserInfoById.setAlipayAccount(alipayAccount);
        requestGetUserInfoById.setAlipayImg(alipayImg);
        requestGetUserInfoById.setFlag("4");


        Map<String ,String > treemap = new HashMap<>();

        treemap.put("uiId",requestGetUserInfoById.getUiId().trim());
        treemap.put("type",requestGetUserInfoById.getType().trim());
        treemap.put("alipayAccount",requestGetUserInfoById.getAlipayAccount().trim());

        treemap.put("alipayImg",requestGetUserInfoById.getAlipayImg().trim());
        treemap.put("flag",requestGetUserInfoById.getFlag().trim());

        requestGetUserInfoById.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(treemap, "key=USER_SIGN_KEY")).toUpperCase());

        String str = new Gson().toJson(requestGetUserInfoById).toString();

        addSubscribe(
                mDataManager.UserWork("user","saveOrUpdate",str)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<JsonElement>(mView,true) {
                            @Override
                            public void onNext(JsonElement t) {
                                mView.showContent(t,5);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.showContent(null,5);
                            }
                        })
        );

    }

    /**
     * Reads the income record of the given uInType from income/queryByIdAndType, result code 6.
     * uInType must be non-null because it is trimmed for the sign.
     */
    @Override
    public void getIncome(String uInType) {
        RequestGetIncome requestGetUserInfoById = new RequestGetIncome();

        requestGetUserInfoById.setUiId(UserInfoManager.getInstance().queryUserID());
        requestGetUserInfoById.setuInType(uInType);


        Map<String ,String > treemap = new HashMap<>();
        treemap.put("uiId",requestGetUserInfoById.getUiId().trim());
        treemap.put("uInType",requestGetUserInfoById.getuInType().trim());


        requestGetUserInfoById.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(treemap, "key=INCOME_SIGN_KEY")).toUpperCase());

        String str = new Gson().toJson(requestGetUserInfoById).toString();


        addSubscribe(
                mDataManager.ManagerWork("income","queryByIdAndType",str)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<JsonElement>(mView,true) {
                            @Override
                            public void onNext(JsonElement t) {
                                mView.showContent(t,6);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.showContent(null,6);
                            }
                        })
        );

    }

    /**
     * Unlike the other calls, the user id comes from the caller rather than from UserInfoManager,
     * so the caller chooses whose record is fetched. The result goes to the view under code 7.
     */
    @Override
    public void getMySelfInfo(String uiId) {

        RequestGetUserInfoById requestGetUserInfoById = new RequestGetUserInfoById();

        requestGetUserInfoById.setUiId(uiId);
        Map<String ,String > treemap = new HashMap<>();
        treemap.put("uiId",requestGetUserInfoById.getUiId().trim());
        requestGetUserInfoById.setSign(MD5Utils.MD5Sign(MD5Utils.MD5Order(treemap, "key=USER_SIGN_KEY")).toUpperCase());

        String str = new Gson().toJson(requestGetUserInfoById).toString();

        addSubscribe(
                mDataManager.UserWork("user","getUserInfoById",str)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<JsonElement>(mView,true) {
                            @Override
                            public void onNext(JsonElement t) {
                                mView.showContent(t,7);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.showContent(null,7);
                            }
                        })
        );

    }
}
