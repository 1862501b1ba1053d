/*
 * Shows the user's messages as a paged pull-to-refresh list and acts on them: friend and course
 * requests, deletion, and opening profiles, rooms and chats. Pages of 20 are requested with
 * pageIndex. isRefresh tells showContent whether a reply replaces the list or extends it. Each
 * action goes to the presenter, whose reply reaches showContent with a type code. Types 1, 2, 4
 * and 5, and type 3 on success, end in onRefresh, which reloads from page 1. RESULT_OK is set at
 * start and again in onDestroy.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.NewsAdapter;
import com.sc.lk.education.inface.OnNewsMenuListen;
import com.sc.lk.education.model.bean.NewsReallyBean;
import com.sc.lk.education.model.http.response.ResponseNewsList;
import com.sc.lk.education.model.http.response.base.BaseResponse;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.NewsContract;
import com.sc.lk.education.presenter.main.NewsPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 消息
 */
public class NewsActivity extends RootActivity<NewsPresenter> implements NewsContract.View,
        CommomTitleView.OnClickByTitileAction, SwipeRefreshLayout.OnRefreshListener, OnNewsMenuListen,
        XRecyclerView.LoadingListener{
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.xv_news_)
    XRecyclerView xv_news_;
    private NewsAdapter _mAdapter;
    /**
     * True for the first load and pull refresh, false for load-more; showContent reads it to
     * choose replace or append.
     */
    private boolean isRefresh = true;
    /**
     * The next page to request, starting at 1. It advances only after a full page of 20 arrives.
     */
    private int pageIndex = 1;
    /**
     * Cleared by the first type-0 reply.
     */
    private boolean isFirst = true;

    /**
     * Request code 17 identifies this screen's result in the caller's onActivityResult.
     */
    public static void startForResult(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, NewsActivity.class);
        context.startActivityForResult(intent, 17);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_news_;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // The result is set before any loading, so the caller gets RESULT_OK even if the user
        // leaves at once.
        setResult(RESULT_OK, new Intent());

        initializeTitle();

        xv_news_.setPullRefreshEnabled(true);
        // Load-more starts enabled; showContent turns it off once a page comes back short.
        xv_news_.setLoadingMoreEnabled(true);
        xv_news_.setLoadingListener(this);

        xv_news_.setLayoutManager(new LinearLayoutManager(this));

        _mAdapter = new NewsAdapter(xv_news_,new ArrayList<NewsReallyBean>(),R.layout.item_news_);
        _mAdapter.setNewsMenuListen(this);

        xv_news_.setAdapter(_mAdapter);
        if(isFirst) {
            stateLoading();
        }
        mPresenter.getNewsData(pageIndex, 20);

    }
    @Override
    public void onClickLeft(View v) {
       finish();
    }
    @Override
    public void onClickRight(View v) {
    }
    public void initializeTitle() {
        // The first call sets the back icon in the left slot with empty text; the second sets the
        // "消息" label there.
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "消息");
        titleView.setOnClickByTitileAction(this);
    }
    @Override
    public void showContent(JsonElement obj, int type) {
        // Runs for every reply, even a null one, so pull and load spinners always stop.
        xv_news_.refreshComplete();
        stateMain();
        if (obj != null) {
            switch (type) {
                case 0:
                    isFirst = false;
                    ResponseNewsList list = GsonParseUtils.parseJSON(obj.toString(), ResponseNewsList.class);
                    if (list == null || list.getRows() == null || list.getRows().size() == 0) {
                        // An empty reply shows the error state only on a refresh; an empty later
                        // page keeps the rows already shown.
                        if (isRefresh) {
                            stateError();
                        }
                    } else {
                        xv_news_.refreshComplete();
                        if(isRefresh) {
                            // The second argument is false on refresh and true on load-more, which
                            // is the flag the adapter uses to tell the two apart.
                            _mAdapter.addData(NewsReallyBean.switchNewBean(list.getRows()),false);
                            xv_news_.smoothScrollToPosition(0);
                        } else {
                            _mAdapter.addData(NewsReallyBean.switchNewBean(list.getRows()),true);
                        }
                    }
                    // Exactly 20 rows means another page may exist. For example, page 1 returning
                    // 20 rows sets pageIndex to 2 and keeps load-more on, while page 2 returning 7
                    // rows turns load-more off and shows the no-more-data toast.
                    if(list != null && list.getRows() != null && list.getRows().size() == 20) {
                        xv_news_.setLoadingMoreEnabled(true);
                        pageIndex++;
                    } else {
                        xv_news_.setLoadingMoreEnabled(false);
                        Toast.makeText(this, "无更多数据了。", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    onRefresh();
                    // Besides reloading, broadcasts "add_friend_success" so other registered
                    // receivers can update.
                    sendBroadcast(new Intent("add_friend_success"));
                    break;
                case 2:
                    onRefresh();
                    break;
                case 3:
                    BaseResponse baseResponse = GsonParseUtils.parseJSON(obj.toString(), BaseResponse.class);
                    // An empty errcode, or the literal text "null", counts as success; otherwise
                    // the server message is shown, or a default text when it is empty.
                    if (TextUtils.isEmpty(baseResponse.getErrcode()) || "null".equals(baseResponse.getErrcode())) {
                        Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
                        onRefresh();
                    } else {
                        String message = baseResponse.getMsg();
                        Toast.makeText(mContext, TextUtils.isEmpty(message)?"删除失败。":message, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    Toast.makeText(mContext, "已同意。", Toast.LENGTH_SHORT).show();
                    onRefresh();
                    break;
                case 5:
                    Toast.makeText(mContext, "已拒绝。", Toast.LENGTH_SHORT).show();
                    onRefresh();
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 in replace mode makes the next type-0 reply rebuild the list from
        // the top.
        isRefresh = true;
        pageIndex = 1;
        mPresenter.getNewsData(pageIndex, 20);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not changed here because showContent already advanced it after the last
        // full page.
        isRefresh = false;
        mPresenter.getNewsData(pageIndex, 20);
    }

    @Override
    public void newsAgreeFriend(String applyfriendId) {
        mPresenter.agreeApplayFriend(applyfriendId);
    }

    @Override
    public void newsRefuseFriend(String applyfriendId) {
        mPresenter.refuseApplayFriend(applyfriendId);
    }

    @Override
    public void newsAgreeCourse(String applyId,String courseId) {
        mPresenter.agreeApplayCourse(applyId,courseId);
    }

    @Override
    public void newsRefuseCourse(String applyId,String courseId) {
        mPresenter.refuseApplayCourse(applyId,courseId);
    }

    @Override
    public void friendDetail(String T_friendId, String name, String avatar, boolean isFriend) {
        FriendDetailActivity.start(this,T_friendId,name,avatar,isFriend,null,false, false);
    }

    @Override
    public void enterRoom(String roomId) {
        RoomActivity.start(this, roomId, false);
    }

    @Override
    public void enterFriendChat(String userId, String name, String avatar, boolean noRead) {
        ChatSingleActivity.startForResult(this, userId, name, avatar, noRead);
    }

    /**
     * Extracts two quoted parts from the title. For 'A “X” B “Y”', name is X (first pair), title
     * is Y (last pair), and the chat opens titled "X(Y)". With a single quoted pair, name and
     * title are the same text.
     */
    @Override
    public void enterCourseChat(String id,String titile) {
        String name = null;
        String title = null;
        if (!TextUtils.isEmpty(titile)){
            if (titile.contains("“") && titile.contains("”")){
                name = titile.substring(titile.indexOf("“")+1, titile.indexOf("”"));
                title = titile.substring(titile.lastIndexOf("“")+1, titile.lastIndexOf("”"));
            }
            ChatAllActivity.startForResult(this, name + "(" + title + ")", id);
        } else {
            ChatAllActivity.startForResult(this, "", id);
        }
    }

    @Override
    public void newsDelete(String newsId) {
        mPresenter.deleteNews(newsId);
    }

    @Override
    public void onDestroy() {
        // The result is set again as the screen closes, so the caller still receives RESULT_OK.
        setResult(RESULT_OK, new Intent());
        finish();
        super.onDestroy();
    }
}
