/*
 * Runs the chat screen's network requests and reports each answer to the view. Every public method
 * fills a request object, signs it through MD5Utils using a map of the same fields, serializes it
 * with Gson, and sends it through a DataManager channel on an Rx stream handed to addSubscribe.
 * Success and failure both end in showContent with a fixed integer code from 0 to 9 that tells the
 * view which request answered; on failure the data is null. A separate path posts a message to the
 * Model singleton and gets the reply in CallBack, which stores the returned maximum message id in
 * lastMsgId.
 */
package com.sc.lk.education.presenter.main;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.Model;
import com.sc.lk.education.model.http.request.RequestChatMultHistory;
import com.sc.lk.education.model.http.request.RequestChatSingleHistory;
import com.sc.lk.education.model.http.request.RequestCourseDetail;
import com.sc.lk.education.model.http.request.RequestGetUserInfoById;
import com.sc.lk.education.model.http.request.RequestGiftList;
import com.sc.lk.education.model.http.request.RequestQueryUserList;
import com.sc.lk.education.model.http.request.RequestRevocationChatMultiRecord;
import com.sc.lk.education.model.http.request.RequestRevocationChatSingleRecord;
import com.sc.lk.education.model.http.request.RequestSendGift;
import com.sc.lk.education.model.http.request.RequestUserAssistInfo;
import com.sc.lk.education.model.httproom.HttpResultCallBack;
import com.sc.lk.education.parcelabledata.ParcelablePoolObject;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.ChatContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements HttpResultCallBack so it can pass itself as the reply target in Model.request.
 */
public class ChatPresenter extends RxPresenter<ChatContract.View> implements ChatContract.Presenter,HttpResultCallBack {
    /**
     * Given once by the injected constructor and used by every request method to reach the remote
     * services.
     */
    private DataManager mDataManager;
    /**
     * Assigned only in CallBack, when a max-last-message reply carries maxMsgId; it stays 0 until
     * such a reply arrives.
     */
    private int lastMsgId;

    @Inject
    public ChatPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void getGiftList() {
        RequestGiftList gift = new RequestGiftList();
        gift.setPage("1");
        gift.setRows("1000");

        // The signature is computed from this map, so it must hold exactly the fields set on the
        // request object.
        Map<String, String> params = new HashMap<String, String>();
        params.put("page",gift.getPage().trim());
        params.put("rows",gift.getRows().trim());

        // MD5Order takes the field map plus a fixed key string, and MD5Sign hashes its output; the
        // ordering and hashing are left to MD5Utils.
        String md5Str = MD5Utils.MD5Order(params,"key=MBS");
        String signStr = MD5Utils.MD5Sign(md5Str);
        // The sign is set before Gson runs, so the serialized JSON includes it; the value is
        // upper-cased first.
        gift.setSign(signStr.toUpperCase());
        String jsonStr = new Gson().toJson(gift).toString();

        // The stream goes through RxUtil's scheduler and result transformers before the
        // CommonSubscriber, which is bound to mView, receives it.
        Disposable disposable = mDataManager.ManagerWork("giftInfo","queryGiftList",jsonStr).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement value) {
                        mView.showContent(value,0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still reaches the view with the same code, so the view
                        // must treat null as the failure case for code 0.
                        mView.showContent(null,0);
                    }
                });
        // The disposable is kept by RxPresenter's tracking instead of being dropped.
        addSubscribe(disposable);
    }

    @Override
    public void queryStudentList(String ciId, String uiId) {
        RequestQueryUserList user = new RequestQueryUserList();
        user.setCiId(ciId);
        // An empty or null uiId is left out of both the request and the signature map, so the
        // signed fields and the sent fields agree.
        if(!TextUtils.isEmpty(uiId)){
            user.setUiId(uiId);
        }
        user.setFlag("3");
        user.setPage("1");
        user.setRows("1000");

        Map<String, String> params = new HashMap<String, String>();
        params.put("ciId",user.getCiId());

        if(!TextUtils.isEmpty(uiId)){
            params.put("uiId",user.getUiId());
        }

        // Unlike getGiftList, these values are signed without trimming.
        params.put("flag",user.getFlag());
        params.put("page",user.getPage());
        params.put("rows",user.getRows());

        String md5Str = MD5Utils.MD5Order(params,"key=RMS");
        String signStr = MD5Utils.MD5Sign(md5Str);
        user.setSign(signStr.toUpperCase());
        String jsonStr = new Gson().toJson(user).toString();

        // Goes through CourseWork instead of ManagerWork, with the same transformers.
        Disposable disposable = mDataManager.CourseWork("courseJoinUser","queryUserListByCiId",jsonStr).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement value) {
                        mView.showContent(value,1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null,1);
                    }
                });
        addSubscribe(disposable);

    }

    @Override
    public void sendGift(String sgiId, String uiId, String receiveUid, String number) {
        RequestSendGift gift = new RequestSendGift();
        gift.setSgiId(sgiId);
        gift.setUiId(uiId);
        gift.setReceiveUid(receiveUid);
        gift.setNumber(number);
        gift.setTicketId(UserInfoManager.getInstance().queryTicketID());

        Map<String, String> params = new HashMap<String, String>();
        // Each value is trimmed before signing, so all four arguments and the stored ticket id
        // must be non-null or this throws before any request is sent.
        params.put("sgiId",gift.getSgiId().trim());
        params.put("uiId",gift.getUiId().trim());
        params.put("receiveUid",gift.getReceiveUid().trim());
        params.put("number",gift.getNumber().trim());
        params.put("ticketId",gift.getTicketId().trim());


        String md5Str = MD5Utils.MD5Order(params,"key=MBS");
        String signStr = MD5Utils.MD5Sign(md5Str);
        gift.setSign(signStr.toUpperCase());
        String jsonStr = new Gson().toJson(gift).toString();

        Disposable disposable = mDataManager.ManagerWork("giftInfo","sendGift",jsonStr).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement value) {
                        mView.showContent(value,2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null,2);
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void getChatMultHistoryList(String ciId, String beginDate, String endDate, int page, int rows) {
        RequestChatMultHistory history = new RequestChatMultHistory();
        history.setCiId(ciId);
        if(!TextUtils.isEmpty(beginDate)){
            history.setBeginDate(beginDate);
        }
        if(!TextUtils.isEmpty(endDate)){
            history.setEndDate(endDate);
        }
        // The int arguments become decimal text, for example page 2 and rows 20 become "2" and
        // "20", and the same strings are signed.
        history.setPage(""+page);
        history.setRows(""+rows);

        Map<String, String> params = new HashMap<String, String>();
        params.put("ciId",history.getCiId());
        // Each date is added to the map under the same empty check used when setting it, keeping
        // signature and request in step.
        if(!TextUtils.isEmpty(beginDate)){
            params.put("beginDate",history.getBeginDate());
        }

        if(!TextUtils.isEmpty(endDate)){
            params.put("endDate",history.getEndDate());
        }

        params.put("page",history.getPage());
        params.put("rows",history.getRows());

        String md5Str = MD5Utils.MD5Order(params,"key=CS");
        String signStr = MD5Utils.MD5Sign(md5Str);
        history.setSign(signStr.toUpperCase());
        String jsonStr = new Gson().toJson(history).toString();

        Disposable disposable = mDataManager.ChatRecordWork("courseChat","queryChatRecordByTime",jsonStr).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement value) {
                        mView.showContent(value,3);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null,3);
                    }
                });
        addSubscribe(disposable);

    }

    @Override
    public void getUserInfo(String uiId, String myUiId) {
        RequestGetUserInfoById userInfo =  new RequestGetUserInfoById();
        userInfo.setUiId(uiId);
        userInfo.setMyUiId(myUiId);

        Map<String, String> params = new HashMap<String, String>();
        params.put("uiId",userInfo.getUiId());
        params.put("myUiId",userInfo.getMyUiId());

        // This request and getUserAssistInfo sign with the same key string.
        String md5Str = MD5Utils.MD5Order(params,"key=AAS");
        String signStr = MD5Utils.MD5Sign(md5Str);
        userInfo.setSign(signStr.toUpperCase());
        String jsonStr = new Gson().toJson(userInfo).toString();


        Disposable disposable = mDataManager.UserWork("user","getUserInfoById",jsonStr).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement value) {
                        mView.showContent(value,4);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null,4);
                    }
                });
        addSubscribe(disposable);

    }

    @Override
    public void getChatSingleHistoryList(String uiId, String reviceUiId, String beginDate, int page, int rows) {

        RequestChatSingleHistory history =  new RequestChatSingleHistory();
        history.setUiId(uiId);
        history.setReviceUiId(reviceUiId);
        if(!TextUtils.isEmpty(beginDate)){
            history.setBeginDate(beginDate);
        }
        // page + "" gives the same decimal text as the "" + page form used for course history.
        history.setPage(page+"");
        history.setRows(rows+"");

        Map<String, String> params = new HashMap<String, String>();

        params.put("uiId",history.getUiId());
        params.put("reviceUiId",history.getReviceUiId());
        if(!TextUtils.isEmpty(beginDate)){
            params.put("beginDate",history.getBeginDate());
        }

        params.put("page",history.getPage());
        params.put("rows",history.getRows());

        String md5Str = MD5Utils.MD5Order(params,"key=CS");
        String signStr = MD5Utils.MD5Sign(md5Str);
        history.setSign(signStr.toUpperCase());
        String jsonStr = new Gson().toJson(history).toString();

        Disposable disposable = mDataManager.ChatRecordWork("friendChat","queryList",jsonStr).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement value) {
                        mView.showContent(value,5);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null,5);
                    }
                });
        addSubscribe(disposable);

    }

    @Override
    public void revocationAndDeleteChatMultiRecord(String uuid, String flag) {
        RequestRevocationChatMultiRecord record =  new RequestRevocationChatMultiRecord();
        record.setUuid(uuid);
        record.setFlag(flag);

        Map<String, String> params = new HashMap<String, String>();

        params.put("uuid",record.getUuid());
        params.put("flag",record.getFlag());

        String md5Str = MD5Utils.MD5Order(params,"key=CS");
        String signStr = MD5Utils.MD5Sign(md5Str);
        record.setSign(signStr.toUpperCase());
        String jsonStr = new Gson().toJson(record).toString();

        // Uses ChatRecordWorkOther and handleResultOnther rather than the query variants used by
        // the history methods.
        Disposable disposable = mDataManager.ChatRecordWorkOther("courseChat","saveOrUpdate",jsonStr).compose(RxUtil.<JsonElement>rxSchedulerHelper()).compose(RxUtil.<JsonElement>handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement value) {
                        mView.showContent(value,6);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null,6);
                    }
                });
        addSubscribe(disposable);

    }

    @Override
    public void revocationAndDeleteChatSingleRecord(String uccId, String flag) {
        RequestRevocationChatSingleRecord record =  new RequestRevocationChatSingleRecord();
        record.setUccId(uccId);
        record.setFlag(flag);

        Map<String, String> params = new HashMap<String, String>();

        // Both values are trimmed, so uccId and flag must be non-null.
        params.put("uccId",record.getUccId().trim());
        params.put("flag",record.getFlag().trim());

        String md5Str = MD5Utils.MD5Order(params,"key=CS");
        String signStr = MD5Utils.MD5Sign(md5Str);
        record.setSign(signStr.toUpperCase());
        String jsonStr = new Gson().toJson(record).toString();


        Disposable disposable = mDataManager.ChatRecordWorkOther("friendChat","saveOrUpdate",jsonStr).compose(RxUtil.<JsonElement>rxSchedulerHelper()).compose(RxUtil.<JsonElement>handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement value) {
                        mView.showContent(value,7);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null,7);
                    }
                });
        addSubscribe(disposable);

    }

    @Override
    public void getUserAssistInfo(String uiId) {
        RequestUserAssistInfo info = new RequestUserAssistInfo();
        info.setUiId(uiId);
        info.setPage("1");
        info.setRows("1000");

        Map<String, String> params = new HashMap<String, String>();

        params.put("uiId",info.getUiId());
        params.put("page",info.getPage());
        params.put("rows",info.getRows());

        String md5Str = MD5Utils.MD5Order(params,"key=AAS");
        String signStr = MD5Utils.MD5Sign(md5Str);
        info.setSign(signStr.toUpperCase());
        String jsonStr = new Gson().toJson(info).toString();

        Disposable disposable = mDataManager.UserWork("organization","queryDetailByUiId",jsonStr).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement value) {
                        mView.showContent(value,8);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null,8);
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void getCourseDetailData(String ciId) {
        RequestCourseDetail detail = new RequestCourseDetail();
        detail.setUiId(UserInfoManager.getInstance().queryUserID());
        detail.setCiId(ciId);

        Map<String, String> params = new HashMap<String, String>();

        params.put("uiId",detail.getUiId());
        params.put("ciId",detail.getCiId());

        String md5Str = MD5Utils.MD5Order(params,"key=RMS");
        String signStr = MD5Utils.MD5Sign(md5Str);
        detail.setSign(signStr.toUpperCase());
        String jsonStr = new Gson().toJson(detail).toString();

        Disposable disposable = mDataManager.CourseWork("course","findCourseinfoById",jsonStr).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement value) {
                        mView.showContent(value,9);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showContent(null,9);
                    }
                });
        addSubscribe(disposable);

    }

    /**
     * Borrows a pooled object from the Model singleton and fills its Bundle; the reply comes back
     * through CallBack on this presenter.
     */
    private void queryMaxMsgId(String reviceUiId){
                                                           //flag 1查询最大的消息ID
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle data = poolObject.getData();
        data.putString("flag","1");
        // The sender is always the current logged-in user, not a caller-supplied id.
        data.putString("uiId", UserInfoManager.getInstance().queryUserID());
        data.putString("reviceUiId",reviceUiId);
        // Message.obtain carries the event type, arg1 1, arg2 0 and the pooled object; passing
        // this makes CallBack the reply handler.
        Model.peekInstance().request(Message.obtain(null, EventType.REQUEST_MSG_MAX_LAST_MSG, 1, 0, poolObject), this);

    }

    @Override
    public void CallBack(Message msg) {
        ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
        Bundle data = poolObject.getData();
        if (msg.what == EventType.REQUEST_MSG_MAX_LAST_MSG && msg.arg1 == 0){
            try {
                // The reply's success_msg entry is parsed as a JSON object; for example
                // {"maxMsgId":57} sets lastMsgId to 57.
                JSONObject jo = new JSONObject(data.getString("success_msg"));
                // Without a maxMsgId key, lastMsgId keeps its previous value.
                if(jo.has("maxMsgId")){
                    lastMsgId = jo.getInt("maxMsgId");
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, so lastMsgId stays unchanged and the caller is
                // not told.
                e.printStackTrace();
            }
        }
    }
}
