/*
 * Shows a classroom teacher's cloud files in a paged, pull-to-refresh list and routes each tapped
 * file to playback, in-class sharing or a preview. onCreateView builds the list and calls
 * onRefresh, which resets page to 1. If teacherId is still unknown, getTeacherId first looks up
 * the course by roomId and stores tiId and niId, then starts findUsingInfo and getYunFile.
 * getYunFile asks for one page, and setData replaces or extends the adapter and advances page.
 * Every request is a signed JSON string run on the RxJava io scheduler, with its result delivered
 * on the main thread, so callbacks may touch views and the shared page, teacherId and adapter
 * state directly.
 */
package com.sc.lk.education.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.event.NativeEventEntity;
import com.sc.lk.education.event.NativeEventListener;
import com.sc.lk.education.inface.ResponseSureCancelCallBack;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.model.bean.YunFileBean;
import com.sc.lk.education.model.bean.YunFileRowsPageBean;
import com.sc.lk.education.model.http.RetrofitManager;
import com.sc.lk.education.model.http.api.Api;
import com.sc.lk.education.model.http.response.base.BaseResponse;
import com.sc.lk.education.parcelabledata.ParcelablePoolObject;
import com.sc.lk.education.presenter.main.PersenterToView;
import com.sc.lk.education.presenter.main.YunFilePersenter;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.ParamCheckUtils;
import com.sc.lk.education.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own presenter view, item-click listener, refresh listener and load-more listener, so
 * all list events come back into this class.
 */
public class YunFileDialogFragment extends BasePresenterDialogFragment<YunFilePersenter> implements PersenterToView,
        BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Values for YunFileOwnershipType; yunFileForOffice compares that field with YUNFILE_TEACHER.
     */
    private static final int YUNFILE_ME = 0;
    private static final int YUNFILE_TEACHER = 1;

    /**
     * Read in onCreate; yunFileForOffice parses it with Integer.parseInt, so it must hold a
     * decimal integer when a file is tapped during class.
     */
    private String userId;
    /**
     * Taken from the host activity's intent extra "roomId" and sent as ciId; when it is null or
     * empty, getTeacherId returns without making a request.
     */
    private String roomId;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FileAdapter adapter;

    /**
     * Starts at 0 and is set to 1 only when findUsingInfo sees orderType "3"; nothing here sets it
     * back to 0.
     */
    private Integer isFree = 0;
    /**
     * Stays null until the course lookup answers; onRefresh and onLoadMoreRequested test it to
     * decide whether to look up the teacher first, and getYunFile sends it as uiId.
     */
    private String teacherId;
    /**
     * Set from the same course response as teacherId and passed straight to findUsingInfo.
     */
    private String niId;
    /**
     * Key into the presenter's parent info map; handleMessage uses it to accept only replies for
     * the folder entry stored under this key.
     */
    private int nowFileTag = 0;

    /**
     * Starts as YUNFILE_ME; when it equals YUNFILE_TEACHER and the user identity type is 2,
     * yunFileForOffice shows a toast instead of opening a preview.
     */
    private int YunFileOwnershipType = 0;

    /**
     * One-based number of the next page to request. onRefresh resets it to 1 and setData
     * increments it after every delivered page, so callbacks use page == 1 to tell a refresh from
     * a load-more.
     */
    private int page = 1;
    /**
     * Rows asked for per request; a reply with fewer rows than this ends load-more in setData.
     */
    private int pageSize = 20;

    /**
     * Created lazily in showOffice and reused for every later preview.
     */
    private ShowOfficeDialogFragment mShowOfficeDialogFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created in onAttach, before onCreate and onCreateView run, so handleMessage's null check
        // passes for as long as the fragment stays attached.
        persenter = new YunFilePersenter(this);
    }

    public static final int PULL_TO_REFRESH = -1;
    public static final int PULL_ON_LOADING = -2;
    public static final int GO_NEXT_LEVEL = -3;

    /**
     * Joins parentId and parentName into one key in handleMessage; for example, "12" and "Docs"
     * become "12#_@Docs".
     */
    public static String stringTag = "#_@";

    @Override
    public int[] getDialogWH() {
        if (Constants.isPad) {
            return new int[]{
                    App.getInstance().getResources().getDimensionPixelOffset(R.dimen.YunFileDialogFragment_hd_w),
                    App.getInstance().getResources().getDimensionPixelOffset(R.dimen.YunFileDialogFragment_hd_h)
            };
        }
        return new int[]{
                App.getInstance().getResources().getDimensionPixelOffset(R.dimen.YunFileDialogFragment_w),
                App.getInstance().getResources().getDimensionPixelOffset(R.dimen.YunFileDialogFragment_h)
        };
    }

    /**
     * Shows a confirm dialog whose message is the text the server sent. Confirming opens the
     * purchase page through ACTION_VIEW with the user id, the institution id and the ticket id as
     * query parameters. Cancelling does nothing.
     */
    private void buyServiceDialog(String context) {
        SureCancelDialogFragment sureCancelDialogFragment = new SureCancelDialogFragment();
        sureCancelDialogFragment.setContext(context);
        sureCancelDialogFragment.setSureContext("立刻购买");
        sureCancelDialogFragment.setCancelText("稍后再说");
        sureCancelDialogFragment.setCallBack(new ResponseSureCancelCallBack() {
            @Override
            public void dialogSure() {
                // Reads niId again from UserInfoManager rather than using the field filled by the
                // course lookup, so this value does not depend on getTeacherId having answered.
                String niId = UserInfoManager.getInstance().queryNiId();
                String requestUrl = "http://www.edu-service.example/likeH5Manage/buyServer?uiId="
                        + UserInfoManager.getInstance().queryUserID() + "&niId=" + niId + "&ticketId=" + UserInfoManager.getInstance().queryTicketID();
                // the ticket is left out of the log
                Log.e("购买服务地址", requestUrl.substring(0, requestUrl.indexOf("&ticketId=")));
                Uri uri = Uri.parse(requestUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void dialogCancel() {

            }
        });
        // showNow commits the dialog at once instead of on a later frame.
        sureCancelDialogFragment.showNow(getFragmentManager(), "FreeBuyService");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        YunFileBean dataBean = (YunFileBean) view.getTag();
        if (dataBean != null) {
            switch (dataBean.yunFileType) {
                case 7:
                case 8:
                case 9:
                    // For example, tapping a type 8 row (shown with the mp4 icon) records the view
                    // and starts playback only after the server answers with the string body "成功".
                    checkBalanceMemory(dataBean, UserInfoManager.getInstance().queryUserID());
                    break;
                case 5:
                    watchSourceVideo(dataBean.nfrId);
                    yunFileForOffice(dataBean);
                    break;
                case 2:
                case 3:
                case 4:
                case 6:
                    // The view count is posted before yunFileForOffice decides anything, so it is
                    // recorded even if the file is then not shared or shown.
                    watchSourceVideo(dataBean.nfrId);
                    yunFileForOffice(dataBean);
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = UserInfoManager.getInstance().queryUserID();
        // Relies on the host activity's intent; a missing extra leaves roomId null, and then no
        // file list is ever requested.
        roomId = getActivity().getIntent().getStringExtra("roomId");
    }

    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.room_yun_file_swipe);
        // Cycles four colours in the pull-to-refresh spinner.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = view.findViewById(R.id.room_yun_file_list);
        // Pads use a separate row layout; the binding in FileAdapter is the same for both layouts.
        if (Constants.isPad){
            adapter = new FileAdapter(R.layout.yun_file_item_hd_);
        }else {
            adapter = new FileAdapter(R.layout.yun_file_item);
        }

        adapter.setOnItemClickListener(this);
        // Binding load-more to the RecyclerView lets the adapter call onLoadMoreRequested when the
        // last row scrolls into view.
        adapter.setOnLoadMoreListener(this, recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent, so the dialog size comes from getDialogWH and
        // not from container layout params.
        View view = inflater.inflate(R.layout.yunfile_dialog_layout, null);
        // Must run before onRefresh, which uses adapter at once.
        initView(view);
        // Starts the first load as soon as the view exists, without waiting for the user to pull.
        onRefresh();
        // Registers a listener for native events that only logs teacher-start-class events.
        NativeEventListener.setListener(this, new NativeEventListener() {
            @Override
            public void onTeacherStartClass(NativeEventEntity entity) {
                Log.e("YunNativeEventListener", "event:" + entity.toString());
            }
        });
        return view;
    }

    /**
     * Looks up the course by roomId to learn the teacher and institution, then loads the first
     * page. When the response has no body, neither id is set and no file request follows.
     */
    private void getTeacherId() {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ciId", roomId);
            // The signature is computed over the JSON before the sign key is added and is then put
            // into the same object; every request in this class follows this order.
            String sign = ParamCheckUtils.getSign(jsonObject.toString(), "RMS");
            jsonObject.put("sign", sign);
            String params = jsonObject.toString();
            Observable<ResponseBody> observable =
                    RetrofitManager.get().with("http://api.edu-service.example/").create(Api.class)
                            .rmsSysExecute("course", "findById", jsonObject.toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
            Log.e("RequestApi", "http://api.edu-service.example/rms/sys/execute?service=course&method=findById&params=" + params);
            observable.subscribe(new Observer<ResponseBody>() {

                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("RequestApi", "onSubscribe");
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // A ResponseBody can be read only once, so the text is kept in result and
                        // parsed from there.
                        String result = responseBody.string().toString();
                        Log.e("RequestApi", result);
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                        if (jsonObject != null) {
                            com.alibaba.fastjson.JSONObject body = jsonObject.getJSONObject("body");
                            if (body != null) {
                                teacherId = body.getString("tiId");
                                niId = body.getString("niId");
                                // findUsingInfo runs separately and is not waited for, so its
                                // reply may arrive before or after the file list.
                                findUsingInfo(niId);
                                Log.e("RequestApi", "teacherId:" + teacherId);
                                getYunFile();
                            }
                        }
                    } catch (IOException e) {
                        Log.e("RequestApi", e.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("RequestApi", e.toString());
                    // page 1 means a refresh or the first load: load-more is turned back on and
                    // the spinner stops. Any later page marks the load-more footer as failed so
                    // the user can retry.
                    if (page == 1) {
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        adapter.loadMoreFail();
                    }
                }

                @Override
                public void onComplete() {
                    Log.e("RequestApi", "onComplete");
                }
            });
        } catch (JSONException e) {
            Log.e("RequestApi", e.toString());
        }
    }

    /**
     * Asks the MBS service which service plan the institution uses. If the reply contains errcode,
     * its msg is shown as a toast. If the body object has orderType "3", isFree becomes 1.
     * Failures are only logged.
     */
    public void findUsingInfo(String niId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("niId", niId);

            Log.e("查询机构服务版本", jsonObject.toString());
            String sign = ParamCheckUtils.getSign(jsonObject.toString(), "MBS");
            jsonObject.put("sign", sign);
            String params = jsonObject.toString();
            Observable<ResponseBody> observable =
                    RetrofitManager.get().with("http://api.edu-service.example/").create(Api.class)
                            .mbsSysExecute("platform", "findUsingInfo",
                                    jsonObject.toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
            Log.e("RequestApi", "http://api.edu-service.example/mbs/sys/execute?service=platform&method=findUsingInfo&params=" + params);
            observable.subscribe(new Observer<ResponseBody>() {

                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("RequestApi", "onSubscribe");
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String result = responseBody.string().toString();
                        Log.e("查询机构服务版本", result);
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                        if (jsonObject != null) {
                            // The toast does not stop processing, so the body is still checked
                            // after an error message.
                            if (jsonObject.containsKey("errcode")) {
                                String msg = jsonObject.getString("msg");
                                ToastUtils.getToastUtils().makeText(App.getInstance(), msg);
                            }
                            Object body = jsonObject.get("body");
                            if (body != null && body instanceof com.alibaba.fastjson.JSONObject) {
                                if (body != null) {
                                    Log.e("查询机构服务版本", "body:" + body);
                                    String orderType = null;
                                    if (((com.alibaba.fastjson.JSONObject) body).containsKey("orderType")) {
                                        orderType = ((com.alibaba.fastjson.JSONObject) body).getString("orderType");
                                        if (orderType != null) {
                                            if (orderType.equals("3")) {
                                                isFree = 1;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        Log.e("查询机构服务版本", "异常：" + e.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("查询机构服务版本 onError", e.toString());
                }

                @Override
                public void onComplete() {
                    Log.e("查询机构服务版本 onComplete", "onComplete");
                }
            });
        } catch (JSONException e) {
            Log.e("查询机构服务版本-异常", e.toString());
        }
    }

    /**
     * Asks the file service whether the institution may play this resource, using nfrId, source
     * "2" and the user id. A string body of "成功" records a view and starts playback. An object
     * body that carries "toast" opens the purchase dialog with that text. Any other reply does
     * nothing beyond the errcode toast.
     */
    public void checkBalanceMemory(YunFileBean yunFileBean, String uiId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nfrId", yunFileBean.nfrId);
            jsonObject.put("source", "2");
            jsonObject.put("uiId", uiId);

            Log.e("查询机构流量是否足够", jsonObject.toString());
            String sign = ParamCheckUtils.getSign(jsonObject.toString(), "FMS");
            jsonObject.put("sign", sign);
            String params = jsonObject.toString();
            Observable<ResponseBody> observable =
                    RetrofitManager.get().with("http://api.edu-service.example/").create(Api.class)
                            .fmsSysExecute("fileResource", "checkBalanceMemory", params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
            Log.e("RequestApi", "http://api.edu-service.example/fms/sys/execute?service=fileResource&method=checkBalanceMemory&params=" + params);
            observable.subscribe(new Observer<ResponseBody>() {

                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("RequestApi", "onSubscribe");
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String result = responseBody.string().toString();
                        Log.e("查询机构流量是否足够", result);
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                        if (jsonObject != null) {
                            if (jsonObject.containsKey("errcode")) {
                                String msg = jsonObject.getString("msg");
                                ToastUtils.getToastUtils().makeText(App.getInstance(), msg);
                            }
                            Object body = jsonObject.get("body");
                            if (body != null && body instanceof String) {
                                String text = jsonObject.getString("body");
                                // Only this exact success text starts playback; any other string
                                // body is ignored.
                                if (text.equals("成功")) {
                                    watchSourceVideo(yunFileBean.nfrId);
                                    yunFileForMedia(yunFileBean);
                                }
                            }
                            if (body != null && body instanceof com.alibaba.fastjson.JSONObject) {
                                if (body != null) {
                                    Log.e("RequestApi", "body:" + body);
                                    if (((com.alibaba.fastjson.JSONObject) body).containsKey("toast")) {
                                        // The server's toast text becomes the purchase dialog's
                                        // message.
                                        buyServiceDialog(((com.alibaba.fastjson.JSONObject) body).getString("toast"));
                                    }
                                }
                            }

                        }
                    } catch (IOException e) {
                        Log.e("查询机构流量是否足够", "异常：" + e.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("查询机构流量是否足够 onError", e.toString());
                }

                @Override
                public void onComplete() {
                    Log.e("查询机构流量是否足够 onComplete", "onComplete");
                }
            });
        } catch (JSONException e) {
            Log.e("查询机构流量是否足够-异常", e.toString());
        }
    }

    /**
     * Sends a view-count update (flag "1", number "1") for the resource and the current user. The
     * reply is only logged, so callers go on without waiting for it.
     */
    public void watchSourceVideo(String nfrId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nfrId", nfrId);
            jsonObject.put("flag", "1");
            jsonObject.put("number", "1");
            jsonObject.put("uiId", UserInfoManager.getInstance().queryUserID());

            Log.e("更新资源观看次数", jsonObject.toString());
            String sign = ParamCheckUtils.getSign(jsonObject.toString(), "FMS");
            jsonObject.put("sign", sign);
            String params = jsonObject.toString();
            Observable<ResponseBody> observable =
                    RetrofitManager.get().with("http://api.edu-service.example/").create(Api.class)
                            .fmsSysExecute("fileResource", "updateOperateTimes", params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
            Log.e("RequestApi", "http://api.edu-service.example/fms/sys/execute?service=fileResource&method=updateOperateTimes&params=" + params);
            observable.subscribe(new Observer<ResponseBody>() {

                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("RequestApi", "onSubscribe");
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        Log.e("更新资源观看次数", responseBody.string().toString());
                    } catch (IOException e) {
                        Log.e("更新资源观看次数", "异常：" + e.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("更新资源观看次数 onError", e.toString());
                }

                @Override
                public void onComplete() {
                    Log.e("更新资源观看次数 onComplete", "onComplete");
                }
            });
        } catch (JSONException e) {
            Log.e("更新资源观看次数", e.toString());
        }
    }

    /**
     * Requests one page of the teacher's cloud files for this course: pageSize rows of the current
     * page, nfrType "7,8,9", with transfromFlag 1 and flag "2". The result goes into setData,
     * which advances page.
     */
    private void getYunFile() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ciId", roomId);
            jsonObject.put("rows", pageSize);
            jsonObject.put("page", page);
            jsonObject.put("transfromFlag", 1);
            jsonObject.put("nfrType", "7,8,9");
            jsonObject.put("uiId", teacherId);
            jsonObject.put("flag", "2");
            String sign = ParamCheckUtils.getSign(jsonObject.toString(), "FMS");
            jsonObject.put("sign", sign);
            String params = jsonObject.toString();
            Observable<ResponseBody> observable =
                    RetrofitManager.get().with("http://api.edu-service.example/").create(Api.class)
                            .fmsSysExecute("fileResource", "queryCloudList", params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
            Log.e("RequestApi", "http://api.edu-service.example/fms/sys/execute?service=fileResource&method=queryCloudList&params=" + params);
            observable.subscribe(new Observer<ResponseBody>() {

                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("RequestApi", "onSubscribe");
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String res = responseBody.string().toString();
                        Log.e("RequestApi", res);
                        // The TypeToken keeps the generic type so Gson builds
                        // BaseResponse<YunFileRowsPageBean> and not a raw map.
                        Type typeOfSrc = new TypeToken<BaseResponse<YunFileRowsPageBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseResponse<YunFileRowsPageBean> baseResponse = gson.fromJson(res, typeOfSrc);
                        // A missing response or body is passed to this observer's own onError, so
                        // the list recovers exactly as it does after a network failure.
                        if (baseResponse == null || baseResponse.getBody() == null) {
                            onError(new IllegalStateException("response body is null"));
                            return;
                        }
                        // Checked before setData increments page. A first page replaces the list,
                        // turns load-more back on after onRefresh disabled it, and stops the
                        // spinner; later pages are appended.
                        if (page == 1) {
                            setData(true, baseResponse.getBody().getYunFileList());
                            adapter.setEnableLoadMore(true);
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            setData(page == 1, baseResponse.getBody().getYunFileList());
                        }

                    } catch (IOException e) {
                        // A read failure is only printed; the refresh and load-more state is left
                        // as it was.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("RequestApi", e.toString());
                    if (page == 1) {
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        adapter.loadMoreFail();
                    }

                }

                @Override
                public void onComplete() {
                    Log.e("RequestApi", "onComplete");
                }
            });
        } catch (JSONException e) {
            Log.e("RequestApi", e.toString());
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    @Override
    public void handleMessage(Message message) {
        Log.e("YunFileCallBack", "YunFileDialogFragment:" + message.what + ":" + message.getData().toString());
        if (persenter == null || !isAdded()) {
            return;
        }

        switch (message.what) {
            //请求老师云资源
            case EventType.REQUEST_MSG_YUNFILE_SOURCE:
                // message.obj must be a ParcelablePoolObject whose Bundle carries parentId,
                // parentName and, on error, error_msg.
                ParcelablePoolObject ppo1 = (ParcelablePoolObject) message.obj;
                Bundle bundle1 = ppo1.getData();
                String message1 = bundle1.getString("parentId") + stringTag + bundle1.getString("parentName");
                if (persenter.getParentInfoMap().get(nowFileTag).equals(message1)) {
                    if (message.arg1 == 0) {
                        persenter.getYunFile(message1);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, bundle1.getString("error_msg"));
                        persenter.getYunFile(message1);
                    }
                }
                break;
            // passed on to the room activity
            case EventType.INTERIOR_MSG_TYPE_YUN_FILE_SHARE_OFFIEC:
                ((RoomActivity) mActivity).handleMessage(message);
                break;
        }
    }

    /**
     * Sends a media-play message to RoomActivity with the file type as arg1 and the bean as obj; a
     * null URL shows a toast instead.
     */
    private void yunFileForMedia(YunFileBean yunFileBean) {
        if (yunFileBean.yunFileUrl != null) {
            ((RoomActivity) mActivity).handleMessage(
                    Message.obtain(null, EventType.INTERIOR_MSG_TYPE_YUN_FILE_MEDIA, yunFileBean.yunFileType, 0, yunFileBean));
        } else {
            ToastUtils.getToastUtils().makeText(App.getInstance(), "播放地址有误");
        }
    }

    /**
     * During class, only the user who holds the shared-write permission acts: an image (type 5) is
     * shared by URL, and a document is shared only when it has conversion entries. In both cases
     * the dialog closes. Outside class, the file opens in a preview unless the ownership and
     * identity check blocks it.
     */
    private void yunFileForOffice(YunFileBean yunFileBean) {
        if (((RoomActivity) mActivity).getStartClassTeacherId() != -1) { //上课中
            // Other users in class get no response to the tap, because there is no else branch.
            if (((RoomActivity) mActivity).getShareWriteUserId() == Integer.parseInt(userId)) {
                if (yunFileBean.yunFileType == 5) { //图片
                    ((RoomActivity) mActivity)
                            .handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_YUN_FILE_SHARE, yunFileBean.yunFileUrl));
                    dismissAllowingStateLoss();
                } else {
                    // Only the first conversion entry is used: transformCount goes in arg1,
                    // transformUiId in arg2 and transformStartName in obj.
                    if (yunFileBean != null && yunFileBean.sthList != null && yunFileBean.sthList.size() > 0) { //若为云课件
                        ((RoomActivity) mActivity)
                                .handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_TYPE_YUN_FILE_SHARE_OFFIEC,
                                        yunFileBean.sthList.get(0).transformCount,
                                        yunFileBean.sthList.get(0).transformUiId,
                                        yunFileBean.sthList.get(0).transformStartName));
                        dismissAllowingStateLoss();
                    } else { //未转化
                        Toast.makeText(App.getInstance(), "文件未转化，无法共享", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else { //未上课
            // Identity type 2 together with teacher ownership is the only case that shows the
            // toast instead of the preview.
            if (YunFileOwnershipType == YUNFILE_TEACHER && ((RoomActivity) mActivity).getUserIdentityType() == 2) {
                ToastUtils.getToastUtils().showToast(mActivity, "购买授权");
            } else {
                showOffice(yunFileBean);
            }
        }
    }

    private void showOffice(YunFileBean yunFileBean) {
        // One preview fragment is kept and given the new bean each time, so it must not still be
        // showing when it is shown again.
        if (mShowOfficeDialogFragment == null) {
            mShowOfficeDialogFragment = new ShowOfficeDialogFragment();
        }
        mShowOfficeDialogFragment.setBean(yunFileBean);
        mShowOfficeDialogFragment.show(getChildFragmentManager(), "ShowOfficeDialogFragment");
    }

    @Override
    public void onRefresh() {
        page = 1;
        adapter.setEnableLoadMore(false);
        if (teacherId == null) {
            getTeacherId();
        } else {
            getYunFile();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Log.e("onLoadMoreRequested", "onLoadMoreRequested");
        if (teacherId == null) {
            getTeacherId();
        } else {
            getYunFile();
        }
    }

    /**
     * Always increments page, even for an empty reply. Example with pageSize 20: page 1 returns 20
     * rows, page becomes 2 and loadMoreComplete is called. Page 2 then returns 7 rows, which are
     * appended, page becomes 3, and loadMoreEnd(false) shows the end footer. On a refresh,
     * loadMoreEnd(true) hides that footer instead.
     */
    private void setData(boolean isRefresh, List data) {
        page++;
        int size;
        if (data == null) {
            size = 0;
        } else {
            size = data.size();
        }
        if (isRefresh) {
            // On refresh the list is replaced even when data is null or empty.
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        if (size < pageSize) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            // The no-data layout is attached to the RecyclerView's parent and shows only when the
            // adapter holds no rows.
            adapter.setEmptyView(R.layout.layout_yun_file_no_data, (ViewGroup) recyclerView.getParent());
        }
    }

    /**
     * Binds a row's name, update time and type icon, and stores the bean in the row's tag, where
     * onItemClick reads it back.
     */
    public class FileAdapter extends BaseQuickAdapter<YunFileBean, BaseViewHolder> {

        public FileAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, YunFileBean item) {
            helper.setText(R.id.yun_file_name, item.yunFileName);
            helper.setText(R.id.yun_file_updata_time, item.yunFileUpdateTime);
            helper.setBackgroundRes(R.id.yun_file_type, getResource(item.yunFileType));
            helper.itemView.setTag(item);
        }

        /**
         * Maps the file type to an icon; types 3 and 6 share the doc icon, 8 and 9 share the mp4
         * icon, and any unknown type gets the generic file icon.
         */
        private int getResource(int type) {
            switch (type) {
                case 2:
                    return R.drawable.yunfile_ppt;
                case 3:
                case 6:
                    return R.drawable.yunfile_doc;
                case 4:
                    return R.drawable.yunfile_pdf;
                case 5:
                    return R.drawable.yunfile_bmp;
                case 7:
                    return R.drawable.yunfile_mp3;
                case 8:
                case 9:
                    return R.drawable.yunfile_mp4;
                default:
                    return R.drawable.yunfile_file;
            }
        }
    }
}
