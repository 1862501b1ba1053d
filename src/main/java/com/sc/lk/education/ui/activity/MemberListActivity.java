/*
 * Lists the members of one class or group, identified by the id, name and permission level passed
 * at launch. On start and on each pull refresh, it asks the presenter for the student list. The
 * presenter answers through showContent with a callback code: 0 carries the list, which is given
 * to the adapter, and 1 carries the result of moving a member to another class, which triggers a
 * silent reload on success. Tapping a member opens its detail screen for a result, and a reply
 * with request code 8 and data reloads the list. The adapter reports moves back through
 * onMoveMultiChat.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.MemberAdapter;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnMoveMultiChatListen;
import com.sc.lk.education.model.http.response.ResponseQueryUserList;
import com.sc.lk.education.model.http.response.base.BaseResponse;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.MemberContract;
import com.sc.lk.education.presenter.main.MemberPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class MemberListActivity extends RootActivity<MemberPresenter> implements MemberContract.View,
        CommomTitleView.OnClickByTitileAction, BaseRecyclerAdapter.OnItemClickListener, XRecyclerView.LoadingListener, OnMoveMultiChatListen {
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.xv_member_)
    XRecyclerView xv_member_;

    /**
     * These launch values are read once in initEventAndData and then passed to the adapter and to
     * each detail screen.
     */
    private String extrl_ciId;
    private String extrl_ciName;
    /**
     * Defaults to 0 when the caller put no "key3" extra.
     */
    private int    extrl_permission;

    private MemberAdapter _mAdapter;

    public static void start(Context context, String ciId, String ciName, int permission) {
        Intent intent = new Intent();
        intent.putExtra("key1", ciId);
        intent.putExtra("key2", ciName);
        intent.putExtra("key3", permission);
        intent.setClass(context, MemberListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_member_;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        initializeTitle();
        extrl_ciId = getIntent().getStringExtra("key1");
        extrl_ciName = getIntent().getStringExtra("key2");
        extrl_permission = getIntent().getIntExtra("key3", 0);
        xv_member_.setPullRefreshEnabled(true);
        // Only pull refresh is enabled, and onLoadMore is empty: the whole list arrives in one
        // response and replaces the adapter's contents.
        xv_member_.setLoadingMoreEnabled(false);
        xv_member_.setLoadingListener(this);
        xv_member_.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and receives this activity as its move listener, so moves it
        // starts come back through onMoveMultiChat.
        _mAdapter = new MemberAdapter(xv_member_, new ArrayList<>(), R.layout.item_member_, extrl_ciId, extrl_ciName, extrl_permission,this);
        xv_member_.setAdapter(_mAdapter);
        _mAdapter.setOnItemClickListener(this);
        updateMemberList(true);
    }

    /**
     * needLoading is true only for the first load; refreshes and reloads after a move or after the
     * detail screen keep the current content visible. No request is sent when the id is empty.
     */
    public void updateMemberList(boolean needLoading) {
        if (needLoading)stateLoading();
        if (!TextUtils.isEmpty(extrl_ciId))mPresenter.queryStudentList(extrl_ciId, UserInfoManager.getInstance().queryUserID());
    }

    public void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT,R.drawable.back_title,"");
        titleView.setTitleContent(CommomTitleView.Location.LEFT,"成员列表");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }

    @Override
    public void showContent(JsonElement resultBody, int callbackCode) {
        // stateMain and refreshComplete run before the null check, so even a null body ends the
        // loading state and the pull refresh.
        stateMain();
        xv_member_.refreshComplete();
        if (resultBody == null)return;
        switch (callbackCode) {
            case 0x0:
                // Code 0 is the member-list reply. A null parse result, null rows or an empty row
                // list all switch to the error state rather than showing an empty list.
                ResponseQueryUserList responseQueryUserList = GsonParseUtils.parseJSON(resultBody.toString(), ResponseQueryUserList.class);
                if (responseQueryUserList != null && responseQueryUserList.getRows() != null && responseQueryUserList.getRows().size() != 0) {
                    initAdapter(responseQueryUserList);
                } else {
                    stateError();
                }
                break;
            case 0x1:
                BaseResponse baseResponse = GsonParseUtils.parseJSON(resultBody.toString(), BaseResponse.class);
                // A non-empty errcode other than the literal text "null" counts as failure and
                // shows the server message, or a fallback text when that message is empty.
                // Anything else reloads the list.
                if (!TextUtils.isEmpty(baseResponse.getErrcode()) && !"null".equals(baseResponse.getErrcode())) {
                    String errmsg=baseResponse.getMsg();
                    Toast.makeText(mContext,TextUtils.isEmpty(errmsg)?"失败。":errmsg,Toast.LENGTH_SHORT).show();
                } else {
                    updateMemberList(false);//转班成功，刷新当前成员列表。
                }
                break;
        }
    }

    private void initAdapter(ResponseQueryUserList responseQueryUserList) {
        xv_member_.refreshComplete();
        _mAdapter.refresh(responseQueryUserList.getRows());
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Each branch passes the tapped member's nick name, phone and id. The sixth flag is true only
     * when the permission is 3 and that member's cjuType is "2".
     */
    @Override
    public void onItemClick(View view, Object data, int position) {
        if (!TextUtils.isEmpty(extrl_ciId)) {
            if (extrl_permission == 3) {
                if (TextUtils.equals("2", _mAdapter.getItem(position).getCjuType())) {
                    FriendDetailActivity.startForResult(this, _mAdapter.getItem(position).getNickName(), _mAdapter.getItem(position).getPhone(), _mAdapter.getItem(position).getUiId(),
                            false, extrl_ciId, true, false);
                } else {
                    FriendDetailActivity.startForResult(this, _mAdapter.getItem(position).getNickName(), _mAdapter.getItem(position).getPhone(), _mAdapter.getItem(position).getUiId(),
                            false, extrl_ciId, false, false);
                }
            } else {
                FriendDetailActivity.startForResult(this, _mAdapter.getItem(position).getNickName(), _mAdapter.getItem(position).getPhone(), _mAdapter.getItem(position).getUiId(),
                        false, extrl_ciId, false, false);
            }
        }
    }

    @Override
    public void onRefresh() {
       updateMemberList(false);//下拉刷新
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply with request code 8 and non-null data triggers the reload, so a detail
        // screen closed without a result leaves the list as it is.
        if (requestCode == 8 && data != null)updateMemberList(false);
    }

    @Override
    public void onMoveMultiChat(String ciId, String uiId) {
        // The presenter takes the user id first and the class id second, which is the reverse of
        // this callback's order. Its reply comes back as code 1 in showContent.
        mPresenter.moveMultiChat(uiId, ciId);//转班
    }
}
