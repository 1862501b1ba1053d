/*
 * Backs the message screen: it loads the user's notices, answers friend and course join
 * applications, and deletes notices. Every method takes the same steps: build a request, sign the
 * chosen fields through MD5Utils with a fixed suffix, serialize with Gson and send through
 * DataManager. The view's showContent then gets a code naming the operation: 0 for the list, 1 for
 * friend replies, 3 for delete, 4 and 5 for course agree and refuse. On error the same code is
 * sent with null, so the view must treat null as failure.
 */
package com.sc.lk.education.presenter.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.request.RequestApplyFriend;
import com.sc.lk.education.model.http.request.RequestDeleteNews;
import com.sc.lk.education.model.http.request.RequestJoinCourse;
import com.sc.lk.education.model.http.request.RequestNewsList;
import com.sc.lk.education.presenter.CommonSubscriber;
import com.sc.lk.education.presenter.RxPresenter;
import com.sc.lk.education.presenter.im.NewsContract;
import com.sc.lk.education.utils.MD5Utils;
import com.sc.lk.education.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 消息Presenter层
 *
 */
public class NewsPresenter extends RxPresenter<NewsContract.View> implements NewsContract.Presenter {

	/**
	 * Shared by all methods and set once by the injected constructor.
	 */
	private DataManager mDataManager;


	@Inject
	public NewsPresenter(DataManager mDataManager) {
		this.mDataManager = mDataManager;
	}

	/**
	 * The int arguments become strings before signing; for page 2 and row 20, the map holds "2"
	 * and "20" alongside the stored user id. The notice list goes through SystemWorkOther with
	 * handleResult.
	 */
	@Override
	public void getNewsData(int page, int row) {
		RequestNewsList requestNewsList = new RequestNewsList();
		requestNewsList.setUiId(UserInfoManager.getInstance().queryUserID());
		requestNewsList.setPage(page + "");
		requestNewsList.setRows(row + "");
		Map<String, String> maps = new HashMap<>();
		maps.put("uiId", requestNewsList.getUiId().trim());
		maps.put("page", requestNewsList.getPage().trim());
		maps.put("rows", requestNewsList.getRows().trim());
		String s = MD5Utils.MD5Order(maps, "key=CDS");
		String sign = MD5Utils.MD5Sign(s).toUpperCase();
		requestNewsList.setSign(sign);
		String requestString = new Gson().toJson(requestNewsList).toString();
		addSubscribe(mDataManager.SystemWorkOther("notice", "findByUserId",
				requestString).compose(RxUtil.rxSchedulerHelper())
				.compose(RxUtil.handleResult())
				.subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
					@Override
					public void onNext(JsonElement jsonElement) {
						mView.showContent(jsonElement, 0);
					}

					@Override
					public void onError(Throwable t) {
						mView.showContent(null, 0);
					}
				}));
	}

	/**
	 * Accepts a friend application by sending applyStatus "2" with flag "2". refuseApplayFriend
	 * sends the same request with "3", and both report code 1, so the view cannot tell agree from
	 * refuse by the code alone.
	 */
	@Override
	public void agreeApplayFriend(String safId) {
		RequestApplyFriend requestApplyFriend = new RequestApplyFriend();
		requestApplyFriend.setSafId(safId);
		requestApplyFriend.setFlag("2");
		requestApplyFriend.setApplyStatus("2");
		Map<String, String> maps = new HashMap<>();
		// safId goes into the map untrimmed while the fixed fields are trimmed, and the JSON
		// carries the same untrimmed safId.
		maps.put("safId", requestApplyFriend.getSafId());
		maps.put("flag", requestApplyFriend.getFlag().trim());
		maps.put("applyStatus", requestApplyFriend.getApplyStatus().trim());
		String s = MD5Utils.MD5Order(maps, "key=AAS");
		String sign = MD5Utils.MD5Sign(s).toUpperCase();
		requestApplyFriend.setSign(sign);
		String requestString = new Gson().toJson(requestApplyFriend).toString();
		addSubscribe(mDataManager.UserWorkOther("user", "saveOrUpdateApply",
				requestString).compose(RxUtil.rxSchedulerHelper())
				.compose(RxUtil.handleResultOnther())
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
	 * Identical to agreeApplayFriend except that applyStatus is "3".
	 */
	@Override
	public void refuseApplayFriend(String safId) {
		RequestApplyFriend requestApplyFriend = new RequestApplyFriend();
		requestApplyFriend.setSafId(safId);
		requestApplyFriend.setFlag("2");
		requestApplyFriend.setApplyStatus("3");
		Map<String, String> maps = new HashMap<>();
		maps.put("safId", requestApplyFriend.getSafId());
		maps.put("flag", requestApplyFriend.getFlag().trim());
		maps.put("applyStatus", requestApplyFriend.getApplyStatus().trim());
		String s = MD5Utils.MD5Order(maps, "key=AAS");
		String sign = MD5Utils.MD5Sign(s).toUpperCase();
		requestApplyFriend.setSign(sign);
		String requestString = new Gson().toJson(requestApplyFriend).toString();
		addSubscribe(mDataManager.UserWorkOther("user", "saveOrUpdateApply",
				requestString).compose(RxUtil.rxSchedulerHelper())
				.compose(RxUtil.handleResultOnther())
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
	 * Deletes one notice, and only sunId is signed. It uses SystemWork with handleResultOnther,
	 * not the pair used for listing notices.
	 */
	@Override
	public void deleteNews(String sunId) {
		RequestDeleteNews requestDeleteNews = new RequestDeleteNews();
		requestDeleteNews.setSunId(sunId);
		Map<String, String> maps = new HashMap<>();
		maps.put("sunId", requestDeleteNews.getSunId().trim());
		String s = MD5Utils.MD5Order(maps, "key=CDS");
		String sign = MD5Utils.MD5Sign(s).toUpperCase();
		requestDeleteNews.setSign(sign);
		String requestString = new Gson().toJson(requestDeleteNews).toString();
		addSubscribe(mDataManager.SystemWork("notice", "delete",
				requestString).compose(RxUtil.rxSchedulerHelper())
				.compose(RxUtil.handleResultOnther())
				.subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
					@Override
					public void onNext(JsonElement jsonElement) {
						mView.showContent(jsonElement, 3);
					}

					@Override
					public void onError(Throwable t) {
						mView.showContent(null, 3);
					}
				}));
	}

	/**
	 * Accepts a course join request with cajStatus "2" and flag "2", signed with the RMS suffix.
	 * refuseApplayCourse differs only in sending "3" and reporting code 5 instead of 4.
	 */
	@Override
	public void agreeApplayCourse(String cajId, String ciId) {
		RequestJoinCourse requestApplyCourse = new RequestJoinCourse();
		requestApplyCourse.setCajId(cajId);
		requestApplyCourse.setCiId(ciId);
		requestApplyCourse.setCajStatus("2");
		requestApplyCourse.setFlag("2");
		Map<String, String> maps = new HashMap<>();
		maps.put("cajId", requestApplyCourse.getCajId());
		maps.put("ciId", requestApplyCourse.getCiId());
		maps.put("uiId", requestApplyCourse.getUiId());
		maps.put("cajStatus", requestApplyCourse.getCajStatus());
		maps.put("flag", requestApplyCourse.getFlag());
		String s = MD5Utils.MD5Order(maps, "key=RMS");
		String sign = MD5Utils.MD5Sign(s).toUpperCase();
		requestApplyCourse.setSign(sign);
		String requestString = new Gson().toJson(requestApplyCourse).toString();
		addSubscribe(mDataManager.CourseWork("courseApply", "saveOrUpdate",
				requestString).compose(RxUtil.rxSchedulerHelper())
				.compose(RxUtil.handleResult())
				.subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
					@Override
					public void onNext(JsonElement jsonElement) {
						mView.showContent(jsonElement, 4);
					}

					@Override
					public void onError(Throwable t) {
						mView.showContent(null, 4);
					}
				}));
	}

	/**
	 * Rejects a course join request: cajStatus "3", flag "2", reported to the view with code 5.
	 */
	@Override
	public void refuseApplayCourse(String cajId, String ciId) {
		RequestJoinCourse requestApplyCourse = new RequestJoinCourse();
		requestApplyCourse.setCajId(cajId);
		requestApplyCourse.setCiId(ciId);
		requestApplyCourse.setCajStatus("3");
		requestApplyCourse.setFlag("2");
		Map<String, String> maps = new HashMap<>();
		maps.put("cajId", requestApplyCourse.getCajId());
		maps.put("ciId", requestApplyCourse.getCiId());
		maps.put("uiId", requestApplyCourse.getUiId());
		maps.put("cajStatus", requestApplyCourse.getCajStatus());
		maps.put("flag", requestApplyCourse.getFlag());
		String s = MD5Utils.MD5Order(maps, "key=RMS");
		String sign = MD5Utils.MD5Sign(s).toUpperCase();
		requestApplyCourse.setSign(sign);
		String requestString = new Gson().toJson(requestApplyCourse).toString();
		addSubscribe(mDataManager.CourseWork("courseApply", "saveOrUpdate",
				requestString).compose(RxUtil.rxSchedulerHelper())
				.compose(RxUtil.handleResult())
				.subscribeWith(new CommonSubscriber<JsonElement>(mView, true) {
					@Override
					public void onNext(JsonElement jsonElement) {
						mView.showContent(jsonElement, 5);
					}

					@Override
					public void onError(Throwable t) {
						mView.showContent(null, 5);
					}
				}));
	}
}
