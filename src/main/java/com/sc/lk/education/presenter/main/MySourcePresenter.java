/*
 * Drives the resource screen. Each public method builds a request object, signs it, serializes it
 * with Gson and sends it through DataManager. The result goes back to the view through
 * showContent, with an integer code that tells the view which call finished. Signing always
 * follows one order: the signed fields go into a map, the map and a fixed suffix pass through
 * MD5Utils, and the upper-cased digest is set on the request before serialization, so the sign
 * travels inside the JSON. Subscriptions are registered with addSubscribe from RxPresenter, except
 * in checkBalanceMemory, which builds its own Retrofit call and subscribes directly.
 */
package com.sc.lk.education.presenter.main;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.App;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.RetrofitManager;
import com.sc.lk.education.model.http.api.Api;
import com.sc.lk.education.model.http.request.RequestBuySource;
import com.sc.lk.education.model.http.request.RequestCourseList;
import com.sc.lk.education.model.http.request.RequestPlayVideo;
import com.sc.lk.education.model.http.request.RequestQueryCloud;
import com.sc.lk.education.model.http.response.ResponseQueryCloudList;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.MySourceContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.ParamCheckUtils;
import com.sc.lk.education.utils.RxUtil;
import com.sc.lk.education.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MySourcePresenter extends RxPresenter<MySourceContract.View> implements MySourceContract.Presenter {

	/**
	 * Set once by the injected constructor; every request except checkBalanceMemory is sent
	 * through it.
	 */
	private DataManager mDataManager;

	@Inject
	public MySourcePresenter(DataManager mDataManager) {
		this.mDataManager = mDataManager;
	}

	/**
	 * Queries the resource list. Each optional argument is copied onto the request and into the
	 * signature map only when it is non-empty, so absent values are left out of both; with only
	 * uiId "7", for example, the map holds uiId, page and rows. Paging is fixed at page "1" with
	 * "1000" rows. Success passes the JSON to the view with code 0, and an error passes null with
	 * the same code, so the view handles both through one path.
	 */
	@Override
	public void getSourceData(String ciId, String uiId, String myUiId, String isGrant, String parentId, String isEmpower) {
		RequestQueryCloud queryCloud = new RequestQueryCloud();
		if (!TextUtils.isEmpty(uiId)) {
			queryCloud.setUiId(uiId);
		}
		if (!TextUtils.isEmpty(ciId)) {
			queryCloud.setCiId(ciId);
		}
		if (!TextUtils.isEmpty(myUiId)) {
			queryCloud.setMyUiId(myUiId);
		}
		if (!TextUtils.isEmpty(isGrant)) {
			queryCloud.setIsGrant(isGrant);
		}
		if (!TextUtils.isEmpty(parentId)) {
			queryCloud.setParentId(parentId);
		}
		if (!TextUtils.isEmpty(isEmpower)) {
			queryCloud.setIsEmpower(isEmpower);
		}
		queryCloud.setPage("1");
		queryCloud.setRows("1000");
		Map<String, String> maps = new HashMap<>();
		// The map takes trimmed copies of the values, while the request object keeps them as
		// passed. These non-empty checks repeat the ones above, which also guarantees the getters
		// return non-null before trim is called.
		if (!TextUtils.isEmpty(uiId)) {
			maps.put("uiId", queryCloud.getUiId().trim());
		}
		if (!TextUtils.isEmpty(myUiId)) {
			maps.put("myUiId", queryCloud.getMyUiId().trim());
		}
		if (!TextUtils.isEmpty(ciId)) {
			maps.put("ciId", queryCloud.getCiId().trim());
		}
		if (!TextUtils.isEmpty(isGrant)) {
			maps.put("isGrant", queryCloud.getIsGrant().trim());
		}
		if (!TextUtils.isEmpty(parentId)) {
			maps.put("parentId", queryCloud.getParentId().trim());
		}
		if (!TextUtils.isEmpty(isEmpower)) {
			maps.put("isEmpower", queryCloud.getIsEmpower().trim());
		}
		maps.put("page", queryCloud.getPage().trim());
		maps.put("rows", queryCloud.getRows().trim());

		// The sign must be set before toJson below, or it would be missing from the serialized
		// request.
		String s = MD5Utils.MD5Order(maps, "key=FMS");
		String sign = MD5Utils.MD5Sign(s).toUpperCase();
		queryCloud.setSign(sign);
		String requestString = new Gson().toJson(queryCloud).toString();
		addSubscribe(mDataManager.CloudResourceWork("fileResource", "queryCloudList",
				requestString).compose(RxUtil.rxSchedulerHelper())
				.compose(RxUtil.handleResult())
				.subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
					@Override
					public void onNext(JsonElement jsonElement) {
						Log.e("getSourceData-onNext", jsonElement.toString());
						mView.showContent(jsonElement, 0);
					}

					@Override
					public void onError(Throwable t) {
						Log.e("getSourceData-onError", t.toString());
						mView.showContent(null, 0);
					}
				}));
	}

	/**
	 * Loads the current user's course list with fixed paging (page "1", "1000" rows) and type "1".
	 * The user id comes from UserInfoManager. Results reach the view with code 1, or null with
	 * code 1 on error.
	 */
	@Override
	public void getCourseList() {
		RequestCourseList requestCourseList = new RequestCourseList();
		requestCourseList.setUiId(UserInfoManager.getInstance().queryUserID());
		requestCourseList.setPage("1");
		requestCourseList.setRows("1000");
		requestCourseList.setType("1");
		// Values go into the map untrimmed here, unlike in getSourceData, and the signature uses
		// the RMS suffix.
		Map<String, String> maps = new HashMap<>();
		maps.put("uiId", requestCourseList.getUiId());
		maps.put("page", requestCourseList.getPage());
		maps.put("rows", requestCourseList.getRows());
		maps.put("type", requestCourseList.getType());
		String s = MD5Utils.MD5Order(maps, "key=RMS");
		String sign1 = MD5Utils.MD5Sign(s).toUpperCase();
		requestCourseList.setSign(sign1);
		String requestString = new Gson().toJson(requestCourseList).toString();
		addSubscribe(mDataManager.CourseWork("course", "queryMyCourseList",
				requestString).compose(RxUtil.rxSchedulerHelper())
				.compose(RxUtil.handleResult())
				.subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
					@Override
					public void onNext(JsonElement jsonElement) {
						mView.showContent(jsonElement, 1);
					}

					@Override
					public void onError(Throwable t) {
						mView.showContent(null, 1);
					}
				}));
	}


	/**
	 * Places an order for a resource using the stored user and ticket ids, flag "1" and source
	 * "android". Unlike the list calls it goes through ManagerWorkOther with handleResultOnther.
	 * Both outcomes reach the view with code 2, with null on error.
	 */
	@Override
	public void buySource(String noGoodsId, String noPayType) {
		RequestBuySource requestBuySource = new RequestBuySource();
		requestBuySource.setUiId(UserInfoManager.getInstance().queryUserID());
		requestBuySource.setTicketId(UserInfoManager.getInstance().queryTicketID());
		requestBuySource.setNoGoodsId(noGoodsId);
		requestBuySource.setNoPayType(noPayType);
		requestBuySource.setFlag("1");
		requestBuySource.setSource("android");
		Map<String, String> maps = new HashMap<>();
		maps.put("uiId", requestBuySource.getUiId());
		maps.put("ticketId", requestBuySource.getTicketId());
		maps.put("noGoodsId", requestBuySource.getNoGoodsId());
		maps.put("noPayType", requestBuySource.getNoPayType());
		maps.put("flag", requestBuySource.getFlag());
		maps.put("source", requestBuySource.getSource());
		String s = MD5Utils.MD5Order(maps, "key=MBS");
		String sign = MD5Utils.MD5Sign(s).toUpperCase();
		requestBuySource.setSign(sign);
		String requestString = new Gson().toJson(requestBuySource).toString();
		addSubscribe(mDataManager.ManagerWorkOther("orders", "saveOrUpdateResource",
				requestString).compose(RxUtil.rxSchedulerHelper())
				.compose(RxUtil.handleResultOnther())
				.subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
					@Override
					public void onNext(JsonElement jsonElement) {
						mView.showContent(jsonElement, 2);
					}

					@Override
					public void onError(Throwable t) {
						mView.showContent(null, 2);
					}
				}));

	}

	/**
	 * Asks the service whether the balance allows the resource. The JSON body is built by hand and
	 * signed through ParamCheckUtils rather than MD5Utils. The raw response is then inspected: an
	 * errcode shows its msg as a toast; a string body equal to the fixed comparison text reports
	 * code 2 to the view, the same code buySource uses; and an object body holding a toast key
	 * reports code 3.
	 */
	@Override
	public void checkBalanceMemory(String nfrId, String uiId,
								   ResponseQueryCloudList.QueryCloudBean queryCloudBean, String order) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nfrId", nfrId);
			jsonObject.put("source", "2");
			jsonObject.put("uiId", uiId);
			Log.e("查询机构流量是否足够", jsonObject.toString());
			// The sign is computed over the JSON before the sign key is added, so it covers only
			// nfrId, source and uiId; any field put after this line would fall outside the
			// signature.
			jsonObject.put("sign", ParamCheckUtils.getSign(jsonObject.toString(), "FMS"));
			String params = jsonObject.toString();

			// Subscribing on the io scheduler and observing on the main thread lets onNext touch
			// the view and show toasts directly.
			Observable<ResponseBody> observable = RetrofitManager.get().with("http://service.example/").create(Api.class).fmsSysExecute("fileResource",
					"checkBalanceMemory", params).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread());
			Log.e("RequestApi", "http://service.example/fms/sys/execute?service=fileResource&method=checkBalanceMemory&params=" + params);
			// This observer is not passed to addSubscribe, so the presenter holds no Disposable
			// for this call.
			observable.subscribe(new Observer<ResponseBody>() {
				@Override
				public void onSubscribe(Disposable disposable) {
					Log.e("RequestApi", "onSubscribe");
				}

				@Override
				public void onNext(ResponseBody responseBody) {
					try {
						com.alibaba.fastjson.JSONObject jsonObject;
						// string() can throw IOException, which is only logged in the catch below.
						String json = responseBody.string().toString();
						Log.e("查询机构流量是否足够", json);
						jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
						if (jsonObject != null) {
							// The errcode branch does not return, so the body checks below still
							// run on the same response.
							if (jsonObject != null && jsonObject.containsKey("errcode")) {
								String msg = null;
								msg = jsonObject.getString("msg");
								ToastUtils.getToastUtils().makeText(App.getInstance(), msg);
							}
							Object bodyObject = jsonObject.get("body");
							// The instanceof checks choose the branch by the parsed type of body:
							// a plain string here, a nested object below.
							if (bodyObject != null && bodyObject instanceof String && jsonObject.getString("body").equals("成功")) {
								mView.showContent(null, 2);
							}
							if (bodyObject != null && (bodyObject instanceof com.alibaba.fastjson.JSONObject)) {
								if (bodyObject != null) {
									Log.e("RequestApi", "body:" + bodyObject);
									if (((com.alibaba.fastjson.JSONObject) bodyObject).containsKey("toast")) {
										mView.showContent(null, 3);
									}
								}
							}
						}
					} catch (IOException e) {
						Log.e("查询机构流量是否足够", "异常：" + e.toString());
					}
				}

				@Override
				public void onError(Throwable throwable) {
					// Errors are only logged, and the view gets no showContent call, unlike in the
					// other methods.
					Log.e("查询机构流量是否足够 onError", throwable.toString());
				}

				@Override
				public void onComplete() {
					Log.e("查询机构流量是否足够 onComplete", "onComplete");

				}
			});
		} catch (JSONException e) {
			// A JSONException can only come from the put calls above; when one is thrown the
			// request is never sent.
			Log.e("查询机构流量是否足够-报错", e.toString());
		}
	}

	/**
	 * Reports one play of the given resource (flag "1", number "1") for the current user. The
	 * response is only logged, and the view is not updated on either outcome.
	 */
	@Override
	public void watchSourceVideo(String nfrId) {
		RequestPlayVideo requestPlayVideo = new RequestPlayVideo();
		requestPlayVideo.setNfrId(nfrId);
		requestPlayVideo.setFlag("1");
		requestPlayVideo.setNumber("1");
		requestPlayVideo.setUiId(UserInfoManager.getInstance().queryUserID());
		Map<String, String> maps = new HashMap<>();
		maps.put("nfrId", requestPlayVideo.getNfrId().trim());
		maps.put("flag", requestPlayVideo.getFlag().trim());
		maps.put("number", requestPlayVideo.getNumber().trim());
		maps.put("uiId", requestPlayVideo.getUiId().trim());
		String s = MD5Utils.MD5Order(maps, "key=FMS");
		String sign = MD5Utils.MD5Sign(s).toUpperCase();
		requestPlayVideo.setSign(sign);
		String requestString = new Gson().toJson(requestPlayVideo).toString();
		addSubscribe(mDataManager.CloudResourceWork("fileResource", "updateOperateTimes",
				requestString).compose(RxUtil.rxSchedulerHelper())
				.compose(RxUtil.handleResult())
				.subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
					@Override
					public void onNext(JsonElement jsonElement) {

						Log.e("updateOperateTimes", "onNext:" + jsonElement.toString());
					}

					@Override
					public void onError(Throwable t) {
						Log.e("updateOperateTimes", "onError:" + t.toString());
					}
				}));
	}

}
