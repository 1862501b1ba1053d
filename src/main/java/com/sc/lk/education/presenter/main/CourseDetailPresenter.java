/*
 * Sends the course detail screen's three server requests: course info, order submission and the
 * course's student list. Each method fills a request entity, builds a string map of the same
 * fields and signs it with MD5Utils using a fixed key suffix. It then serializes the entity with
 * Gson, sends it through DataManager and hands the subscription to the inherited addSubscribe.
 * Every result, success or failure, reaches the view through showContent with an integer tag
 * naming the request, and failures pass null. The view therefore tells calls apart by tag and
 * errors apart by null.
 */
package com.sc.lk.education.presenter.main;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestCourseDetail;
import com.sc.lk.education.model.http.request.RequestQueryUserList;
import com.sc.lk.education.model.http.request.RequestSubmitOrder;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.CourseDetailContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CourseDetailPresenter extends RxPresenter<CourseDetailContract.View> implements CourseDetailContract.Presenter {

    /**
     * Set once by the injected constructor and shared by all three request methods.
     */
    private DataManager mDataManager;

    @Inject
    public CourseDetailPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    /**
     * Tag 0: signs only uiId (the current user from UserInfoManager) and ciId, then calls the
     * course module's findCourseinfoById.
     */
    @Override
    public void getCourseDetailData(String ciId) {
        RequestCourseDetail requestEntity = new RequestCourseDetail();
        requestEntity.setUiId(UserInfoManager.getInstance().queryUserID());
        requestEntity.setCiId(ciId);
        Map<String, String> Value = new HashMap<>();
        Value.put("uiId", requestEntity.getUiId());
        Value.put("ciId", requestEntity.getCiId());
        // MD5Order takes the field map plus the key suffix, and MD5Sign hashes the result. The
        // upper-cased digest is stored on the entity before serialization, so the signed fields
        // travel in the same JSON as the sign.
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(Value, "key=RMS")).toUpperCase();
        requestEntity.setSign(sign);
        String str = new Gson().toJson(requestEntity).toString();
        addSubscribe(mDataManager.CourseWork("course", "findCourseinfoById", str)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement resultEntity) {
                        // A successful detail response reaches the view as showContent(result, 0).
                        mView.showContent(resultEntity,0);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are swallowed here and turned into showContent(null, 0), so the
                        // view must handle a null element for tag 0.
                        mView.showContent(null,0);
                    }
                }));
    }

    /**
     * Tag 1: submits an order for the current user and ticket with source "android" and flag "1".
     * It goes through ManagerWorkOther and handleResultOnther rather than CourseWork and
     * handleResult.
     */
    @Override
    public void submitOrderStart(String noGoodsId, String
            sucId, String noPayType) {
        RequestSubmitOrder requestEntity = new RequestSubmitOrder();
        requestEntity.setUiId(UserInfoManager.getInstance().queryUserID());
        requestEntity.setTicketId(UserInfoManager.getInstance().queryTicketID());
        requestEntity.setNoGoodsId(noGoodsId);
        // sucId is optional and is set only when non-empty. The same check guards the sign map
        // below, so the signed fields always match the fields that were set.
        if (!TextUtils.isEmpty(sucId)){
            requestEntity.setSucId(sucId);
        }
        requestEntity.setNoPayType(noPayType);
        requestEntity.setSource("android");
        requestEntity.setFlag("1");
        Map<String, String> Value = new HashMap<>();
        Value.put("uiId", requestEntity.getUiId());
        Value.put("ticketId", requestEntity.getTicketId());
        Value.put("noGoodsId", requestEntity.getNoGoodsId());
        if (!TextUtils.isEmpty(sucId)){
            Value.put("sucId", requestEntity.getSucId());
        }
        Value.put("noPayType", requestEntity.getNoPayType());
        Value.put("source", requestEntity.getSource());
        Value.put("flag", requestEntity.getFlag());
        // Order requests are signed with a different key suffix from the course requests in this
        // class. A field added to the entity must also go into this map under the same name.
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(Value, "key=MBS")).toUpperCase();
        requestEntity.setSign(sign);
        String str = new Gson().toJson(requestEntity).toString();
        addSubscribe(mDataManager.ManagerWorkOther("orders", "saveOrUpdate", str)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResultOnther())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement resultEntity) {
                        mView.showContent(resultEntity,1);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showContent(null,1);
                    }
                }));
    }

    /**
     * Tag 2: lists users for a course with flag "3" on one page of up to 1000 rows, so larger
     * lists are cut at 1000.
     */
    @Override
    public void queryStudentList(String ciId, String niId) {
        RequestQueryUserList requestEntity = new RequestQueryUserList();
        requestEntity.setCiId(ciId);
        // niId, when non-empty, is sent in the uiId field and signed under "uiId". When it is
        // empty, neither the entity nor the map gets a uiId.
        if (!TextUtils.isEmpty(niId)){
            requestEntity.setUiId(niId);
        }
        requestEntity.setFlag("3");
        requestEntity.setPage("1");
        requestEntity.setRows("1000");
        Map<String, String> Value = new HashMap<>();
        Value.put("ciId", requestEntity.getCiId());
        if (!TextUtils.isEmpty(niId)){
            Value.put("uiId", requestEntity.getUiId());
        }
        Value.put("flag", requestEntity.getFlag());
        Value.put("page", requestEntity.getPage());
        Value.put("rows", requestEntity.getRows());
        String sign = MD5Utils.MD5Sign(MD5Utils.MD5Order(Value, "key=RMS")).toUpperCase();
        requestEntity.setSign(sign);
        String str = new Gson().toJson(requestEntity).toString();
        // Goes to the courseJoinUser module, unlike the detail call's course module, and both
        // share the same key suffix and result handling.
        addSubscribe(mDataManager.CourseWork("courseJoinUser", "queryUserListByCiId", str)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<JsonElement>handleResult())
                .subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
                    @Override
                    public void onNext(JsonElement resultEntity) {
                        mView.showContent(resultEntity,2);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showContent(null,2);
                    }
                }));
    }

}
