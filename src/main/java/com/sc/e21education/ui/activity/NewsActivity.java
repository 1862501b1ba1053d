package com.sc.e21education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.R;
import com.sc.e21education.adapter.NewsAdapter;
import com.sc.e21education.listener.NewsView;
import com.sc.e21education.mvp.contract.NewsContract;
import com.sc.e21education.mvp.presenter.NewsPresenter;
import com.sc.e21education.model.bean.NewsReallyBean;
import com.sc.e21education.model.http.response.ResponseNewsList;
import com.sc.e21education.model.http.response.base.BaseResponse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * Message list. Row actions arrive through the NewsView callbacks and call httpApi; most responses
 * then reload the list.
 */
public class NewsActivity extends BaseActivity2<NewsPresenter>
        implements SwipeRefreshLayout.OnRefreshListener,
        NewsView, NewsContract.NewsListView, CommomTitleView.OnTitleClickListener, XRecyclerView.LoadMoreListener {

    @BindView(R.id.xv_news_)
    XRecyclerView xv_news_;
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    private NewsAdapter newsAdapter;

    /**
     * Started for a result with request code 17. initData sets RESULT_OK with an empty Intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NewsActivity.class);
        activity.startActivityForResult(intent,17);
    }

    private void showNewsList(ResponseNewsList response) {
        xv_news_.refreshComplete();
        newsAdapter.setData(NewsReallyBean.switchNewBean(response.getRows()));
    }

    public void initTitleView() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title,"");
        titleView.setText(CommomTitleView.Location.LEFT,"消息");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }

    /**
     * refreshComplete and hideLoading run first for every type, including a null response, so the
     * spinners stop whatever comes back.
     */
    @Override
    public void onResponse(JsonElement responseJson, int type) {
        xv_news_.refreshComplete();
        hideLoading();
        if (responseJson != null) {
            switch (type) {
                case 0:
                    ResponseNewsList responseNewsList = GsonParseUtils.parseJSON(responseJson.toString(), ResponseNewsList.class);
                    // Null, missing or empty rows show the empty view instead of the list.
                    if (responseNewsList == null || responseNewsList.getRows() == null
                            || responseNewsList.getRows().size() == 0) {
                        showEmpty();
                        return;
                    }
                    showNewsList(responseNewsList);
                    break;
                case 1:
                    httpApi.loadNewsList();
                    // After a friend is added, the list reloads and "add_friend_success" is
                    // broadcast for other screens.
                    sendBroadcast(new Intent("add_friend_success"));
                    break;
                case 2:
                    httpApi.loadNewsList();
                    break;
                case 3:
                    BaseResponse baseResponse = GsonParseUtils.parseJSON(responseJson.toString(), BaseResponse.class);
                    // A delete counts as failed only when errcode is non-empty and not the literal
                    // text "null". On failure the server msg is shown, or the default text when
                    // msg is empty. On success the list reloads.
                    if (!TextUtils.isEmpty(baseResponse.getErrcode()) && !"null".equals(baseResponse.getErrcode())) {
                        String msg = baseResponse.getMsg();
                        Toast.makeText(context, TextUtils.isEmpty(msg) ? "删除失败。" : msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                        httpApi.loadNewsList();
                    }
                    break;
                case 4:
                    Toast.makeText(context, "已同意。", Toast.LENGTH_SHORT).show();
                    httpApi.loadNewsList();
                    break;
                case 5:
                    Toast.makeText(context, "已拒绝。", Toast.LENGTH_SHORT).show();
                    httpApi.loadNewsList();
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        setResult(Activity.RESULT_OK,new Intent());
        initTitleView();
        xv_news_.setPullRefreshEnabled(true);
        xv_news_.setLoadingMoreEnabled(false);
        xv_news_.setLoadingListener(this);
        xv_news_.setLayoutManager(new LinearLayoutManager(this));
        newsAdapter = new NewsAdapter(xv_news_, new ArrayList<>(), R.layout.item_news_);
        newsAdapter.setNewsView(this);
        xv_news_.setAdapter(newsAdapter);
        showLoading();
        httpApi.loadNewsList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_;
    }

    @Override
    protected void injectDependencies() {
        getPresenter().attachView(this);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        httpApi.loadNewsList();
    }

    @Override
    public void onAddFriend(String contactId) {
        httpApi.addFriend(contactId);
    }

    @Override
    public void onAddFriendWithMessage(String contactId, String reason) {
        httpApi.addFriendWithMessage(contactId,reason);
    }

    @Override
    public void openFriendDetail(String userId, String usernickName,
                                 String contactId, boolean isFriend) {
        FriendDetailActivity.start(this, userId, usernickName,
                contactId, isFriend,null,false,false);
    }

    @Override
    public void onRefuseFriend(String contactId) {
        httpApi.refuseFriend(contactId);
    }

    @Override
    public void onRefuseFriendWithMessage(String contactId, String reason) {
        httpApi.refuseFriendWithMessage(contactId,reason);
    }

    @Override
    public void openSingleChat(String singleChatId, String userNickName, String singleChatNickName, boolean isEase) {
        ChatSingleActivity.start(this, singleChatId, userNickName,singleChatNickName,isEase);
    }

    @Override
    public void openRoom(String roomId) {
        RoomActivity.start(this, roomId,false);
    }

    @Override
    public void onRemoveFriend(String contactId) {
        httpApi.removeFriend(contactId);
    }

    /**
     * The text inside the first “…” pair becomes the group name and the text inside the last pair
     * becomes the type. For example, “A” and “B” give "A(B)", and a single pair “A” gives "A(A)".
     * An empty nick name passes "" as the title.
     */
    @Override
    public void openGroupChat(String groupId, String groupNickName) {
        String groupName = null;
        String groupTypeName = null;
        if(!TextUtils.isEmpty(groupNickName)) {
            if(groupNickName.contains("“")&&groupNickName.contains("”")){
                int start = groupNickName.indexOf("“");
                int end = groupNickName.indexOf("”");
                groupName = groupNickName.substring(start+1,end);//进行截取
                int start2 = groupNickName.lastIndexOf("“");
                int end2 = groupNickName.lastIndexOf("”");
                groupTypeName = groupNickName.substring(start2+1,end2);//进行截取
            }
            ChatAllActivity.start(this, groupName+"("+groupTypeName+")", groupId);
        }else{
            ChatAllActivity.start(this,"",  groupId);
        }
    }

    @Override
    public void onDestroy() {
        setResult(Activity.RESULT_OK,new Intent());
        finish();
        super.onDestroy();
    }
}
