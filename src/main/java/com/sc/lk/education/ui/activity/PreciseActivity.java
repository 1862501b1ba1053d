/*
 * Shows one conversation's chat history, narrowed to the messages of a single participant. start
 * packs the conversation id, time range, participant id and participant name into intent extras.
 * initEventAndData reads them back, builds the file download and upload helpers from the
 * "host:port" file service, and sets up the list before asking the presenter for history. The
 * presenter answers through showContent, tagged 3 for a group record or 5 for a one-to-one record.
 * Matching rows are converted to MessageBaseBody items and appended to the list that the adapter
 * shares.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.ChatAdapter;
import com.sc.lk.education.chat.bean.MessageBaseBody;
import com.sc.lk.education.chat.download.DownController;
import com.sc.lk.education.chat.download.ImageHelper;
import com.sc.lk.education.chat.download.UpLoadController;
import com.sc.lk.education.chat.socket.SocketManager;
import com.sc.lk.education.chat.utils.ChatDataManager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.http.response.ResponseChatMultHistory;
import com.sc.lk.education.model.http.response.ResponseChatSingleHistory;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.ChatContract;
import com.sc.lk.education.presenter.main.ChatPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PreciseActivity extends RootActivity<ChatPresenter> implements ChatContract.View, CommomTitleView.OnClickByTitileAction {

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.xv_precise_)
    XRecyclerView xv_precise_;

    /**
     * The adapter is built on messageBaseBodies itself, so addChatData changes that list and then
     * notifies the adapter.
     */
    private ChatAdapter _mAdapter;
    private List<MessageBaseBody> messageBaseBodies;

    private DownController downController;
    public UpLoadController upLoadController;
    private ImageHelper imageHelper;

    /**
     * These are filled once from the extras in initEventAndData and read by the request and filter
     * methods.
     */
    private String extrl_ciId;
    private String extrl_startTime;
    private String extrl_endTime;
    private String extrl_uiId;//通过UiId组合筛选
    private String extrl_uiName;//通过UiName组合筛选

    /** 提供给外部跳转到该页面的方式
     * @param ciId          会话ID 当判断是群聊还是单聊到时候，传入这个ciId=SocketManager.ROOMID 就是单聊反之是群聊
     * @param startTime     起始时间
     * @param endTime       结束时间
     * @param uiId          ID 通过他筛选
     * @param UiName        name 通过他筛选
     * */
    public static void start(Context context, String ciId ,String startTime, String endTime, String uiId, String UiName){
        Intent intent = new Intent();
        intent.setClass(context, PreciseActivity.class);

        // These key names must stay in step with the getStringExtra calls in initEventAndData,
        // which read the values back in the same order.
        intent.putExtra("key1", ciId);
        intent.putExtra("key2", startTime);
        intent.putExtra("key3", endTime);
        intent.putExtra("key4", uiId);
        intent.putExtra("key5", UiName);

        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_precise_;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        //对头部进行初始化
        initializeTitle();

        //接受外部传来的值
        extrl_ciId = getIntent().getStringExtra("key1");
        extrl_startTime = getIntent().getStringExtra("key2");
        extrl_endTime = getIntent().getStringExtra("key3");
        extrl_uiId = getIntent().getStringExtra("key4");
        extrl_uiName = getIntent().getStringExtra("key5");

        //文件上传下载
        String fileService = UserInfoManager.getInstance().queryFileService();
        // This must run before initializeChatAdapter, because the adapter is handed imageHelper
        // and downController; if the order were swapped, both would still be null.
        creatFileUpDown(fileService);

        //初始化适配器
        initializeChatAdapter();

        //请求显示消息体
        queryMultiHistoryWork(true);
    }

    /**
     * When isSate is true the loading state is shown first; onRefresh passes false to skip it. If
     * ciId is empty, nothing is requested and the loading state is not entered. The one-to-one
     * request sends the participant id, the current user's id and the start time but no end time,
     * while the group request sends both times. Both requests send the fixed values 1 and 1000.
     */
    public void queryMultiHistoryWork(boolean isSate){
        if(TextUtils.isEmpty(extrl_ciId)){//如果没有会话id则不进行请求
            return;
        }
        if(TextUtils.equals(SocketManager.ROOMID,extrl_ciId)){// 单独聊天记录
            if(isSate){
                stateLoading();
            }
            mPresenter.getChatSingleHistoryList(extrl_uiId,
                    UserInfoManager.getInstance().queryUserID()
                    , extrl_startTime, 1, 1000);
            return;
        }
        if(isSate){
            stateLoading();
        }
        mPresenter.getChatMultHistoryList(extrl_ciId, extrl_startTime, extrl_endTime, 1, 1000);
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {
    }

    public void initializeTitle() {
        // The first call sets the back icon with empty text on the left, and the second sets the
        // page title there.
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "精准查看");
        // Registering the activity here is what makes the left button reach onClickLeft and close
        // the page.
        titleView.setOnClickByTitileAction(this);
    }

    private void initializeChatAdapter() {
        // Pull-to-refresh and load-more are both off, so the list shows only what a single history
        // request returns.
        xv_precise_.setPullRefreshEnabled(false);
        xv_precise_.setLoadingMoreEnabled(false);
        xv_precise_.setLayoutManager(new LinearLayoutManager(this));
        messageBaseBodies = new ArrayList<>();
        _mAdapter = new ChatAdapter(this, messageBaseBodies,imageHelper, downController, 0, null);
        xv_precise_.setAdapter(_mAdapter);
    }

    private void creatFileUpDown(String fileService) {
        // fileService must look like "host:port"; without a colon, index 1 throws. The user ID
        // and port must parse as int, or NumberFormatException is thrown. An empty or missing
        // ciId passes 0, since queryMultiHistoryWork then sends nothing.
        String[] fileServices = fileService.split(":");
        // For "host:9000", fileIp is "host" and filePort parses to 9000. Any further
        // colon-separated parts are ignored.
        String fileIp = fileServices[0];
        String filePort = fileServices[1];
        String userID = UserInfoManager.getInstance().queryUserID();
        int ciId = TextUtils.isEmpty(extrl_ciId) ? 0 : Integer.parseInt(extrl_ciId);
        downController = new DownController(Integer.parseInt(userID), ciId, fileIp, Integer.parseInt(filePort), "");
        // The ImageHelper is built on the same download controller that the adapter gets.
        imageHelper = new ImageHelper(downController, this);
        upLoadController = new UpLoadController(Integer.parseInt(userID), ciId, fileIp, Integer.parseInt(filePort), "");
    }

    @Override
    public void onRefresh() {
        queryMultiHistoryWork(false);
    }

    @Override
    public void showContent(JsonElement jsonElement, int operation) {
        // stateMain runs before the null check, so the loading state is left even when the
        // response is null or the operation is neither 3 nor 5.
        stateMain();
        if(null == jsonElement){
            return;
        }
        switch (operation) {
            case 3:  //群聊会话
                ResponseChatMultHistory beanMulti = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseChatMultHistory.class);
                if(null != beanMulti && null != beanMulti.getRows()){
                    // An empty row list shows the error state. If rows exist but none match the
                    // participant id, an empty list is appended and no error state is shown.
                    if(beanMulti.getRows().size()!= 0){
                        List<MessageBaseBody> messageList = ChatDataManager.
                                switchMultiChatRecord(extrl_ciId, filterMutilData(beanMulti.getRows()));//过滤掉不满足条件的数据
                        addChatData(messageList);
                    } else {
                        stateError();
                    }
                } else {
                    stateError();
                }

                break;
            case 5:  //单独会话
                ResponseChatSingleHistory beanSingle = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseChatSingleHistory.class);
                if(null != beanSingle && null != beanSingle.getRows() && beanSingle.getRows().size()!= 0){
                    // A one-to-one record is always converted under SocketManager.ROOMID as a
                    // string, rather than under extrl_ciId.
                    List<MessageBaseBody> messageList = ChatDataManager.switchSingleChatRecord(SocketManager.ROOMID + ""
                            , filterSingleData(beanSingle.getRows()));//过滤掉不满足条件的数据
                    addChatData(messageList);
                } else {
                    stateError();
                }

                break;
            default: break;
        }
    }

    //筛选群聊数据
    private List<ResponseChatMultHistory.ChatMultiHistoryBean> filterMutilData(List<ResponseChatMultHistory.ChatMultiHistoryBean> rows){
        // Keeps the original row order. TextUtils.equals counts two nulls as equal, so a null
        // extrl_uiId keeps the rows whose uiId is null.
        List<ResponseChatMultHistory.ChatMultiHistoryBean> filterList = new ArrayList<>();
        for(int x = 0;x<rows.size();x++){
            if(TextUtils.equals(extrl_uiId, rows.get(x).getUiId())){//群聊筛条件是uiId
                filterList.add(rows.get(x));
            }
        }
        return filterList;
    }

    //筛选单聊数据
    private List<ResponseChatSingleHistory.ChatSingleHistoryBean> filterSingleData(List<ResponseChatSingleHistory.ChatSingleHistoryBean> rows){
        List<ResponseChatSingleHistory.ChatSingleHistoryBean> filterList = new ArrayList<>();
        for(int x = 0;x<rows.size();x++){
            // The one-to-one request was made with the participant id, but rows are kept here by
            // name. A null extrl_uiName keeps the rows whose name is null.
            if(TextUtils.equals(extrl_uiName, rows.get(x).getUiName())){//单聊筛条件是uiName
                filterList.add(rows.get(x));
            }
        }
        return filterList;
    }

    private void addChatData(List<MessageBaseBody> messageList) {
        // New items go in at the index given by the adapter's item count, which appends them when
        // that count equals the list size. Nothing in this method clears earlier items, so each
        // call adds to what is already shown.
        messageBaseBodies.addAll(_mAdapter.getItemCount(), messageList);
        _mAdapter.notifyDataSetChanged();
        // If the field was cleared, the view is looked up again by id before scrolling.
        if (xv_precise_ == null){
            xv_precise_ = (XRecyclerView) findViewById(R.id.xv_precise_);
        }
        // Scrolling to the position equal to the item count moves the list to its end, where the
        // newest items were added.
        xv_precise_.scrollToPosition(_mAdapter.getItemCount());
    }

}
