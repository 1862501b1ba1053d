/*
 * Shows the members of one group in a pull-to-refresh list and opens a member's detail screen when
 * a row is tapped. start puts the group id, group name and mode into the intent; initView reads
 * them back and hands them to the adapter before the first fetch. fetchMembers sends queryMembers
 * with the user's token. onResponse routes by type: type 0 replaces the list or shows the empty
 * state, and type 1 reports a change result and refetches on success. Pull refresh, and an
 * activity result for request code 0x08 that carries data, both refetch without the loading
 * overlay.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.R;
import com.sc.e21education.adapter.UserListAdapter;
import com.sc.e21education.adapter.base.BaseRecyclerAdapter;
import com.sc.e21education.core.data.user.UserManager;
import com.sc.e21education.listener.OnItemClickListener;
import com.sc.e21education.model.http.response.ResponseQueryUserList;
import com.sc.e21education.model.http.response.base.BaseResponse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.mvp.contract.MemberListContract;
import com.sc.e21education.mvp.presenter.MemberListPresenter;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class MemberListActivity extends
        BaseActivity2<MemberListPresenter> implements
        BaseRecyclerAdapter.ItemClickListener, OnItemClickListener,
        MemberListContract.MemberListView, CommomTitleView.OnTitleClickListener,
        XRecyclerView.LoadMoreListener {

    @BindView(R.id.titleView)
    CommomTitleView titleView;

    @BindView(R.id.xv_member_)
    XRecyclerView xv_member_;

    private UserListAdapter adapter;

    /**
     * Group id from extra key1. When it is empty, fetchMembers sends no request and onItemClick
     * opens nothing.
     */
    private String groupId;
    private String groupName;
    /**
     * Mode from extra key3, default 0. It is passed to the adapter, and when it equals 3
     * onItemClick passes a different flag for members whose cjuType is "2".
     */
    private int mode;

    /**
     * initView reads the extras back under the same keys: key1 is the group id, key2 the group
     * name and key3 the mode.
     */
    public static void start(Context context, String key1, String key2,
                             int modeNum) {
        Intent intent = new Intent();
        intent.putExtra("key1", key1);
        intent.putExtra("key2", key2);
        intent.putExtra("key3", modeNum);
        intent.setClass(context, MemberListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Ends the pull-refresh indicator before replacing the rows, so a refresh started by onRefresh
     * stops once data arrives.
     */
    private void showMembers(ResponseQueryUserList data) {
        xv_member_.refreshComplete();
        adapter.setData(data.getRows());

    }

    public void setupTitle() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setText(CommomTitleView.Location.LEFT, "成员列表");
        titleView.setOnClickByTitileAction(this);
    }

    /**
     * Position i is used directly as the adapter index. Only the seventh argument to
     * FriendDetailActivity.start varies, and it is true only when mode is 3 and the tapped
     * member's cjuType is "2". For example, mode 3 with cjuType "1" takes the inner else branch
     * and passes false, the same as any other mode.
     */
    @Override
    public void onItemClick(View view, Object o, int i) {
        // Without a group id no detail screen is opened.
        if(TextUtils.isEmpty(groupId)){
            return;
        }
        if(mode==3){
            if(TextUtils.equals("2",adapter.getItem(i).getCjuType())){
                FriendDetailActivity.start(this,adapter.getItem(i).getNickName(),adapter.getItem(i).getPhone(),adapter.getItem(i).getUiId(),
                        false,groupId,true,false);
            }else{
                FriendDetailActivity.start(this,adapter.getItem(i).getNickName(),adapter.getItem(i).getPhone(),adapter.getItem(i).getUiId(),
                        false,groupId,false,false);
            }
        }else{
            FriendDetailActivity.start(this,adapter.getItem(i).getNickName(),adapter.getItem(i).getPhone(),adapter.getItem(i).getUiId(),
                    false,groupId,false,false);
        }
    }

    @Override
    public void onResponse(JsonElement data, int type) {
        // The loading overlay is hidden for every response, including one with null data.
        hideLoading();
        if (data != null) {
            switch (type) {
                case 0:
                    ResponseQueryUserList responseQueryMemberList = GsonParseUtils
                            .parseJSON(data.toString(),
                                    ResponseQueryUserList.class);
                    // A null parse result, null rows and empty rows all clear the list and show
                    // the empty state. refreshComplete is called here because showMembers is
                    // skipped on this path.
                    if (responseQueryMemberList == null || responseQueryMemberList.getRows() == null||
                            responseQueryMemberList.getRows().size()==0) {
                        xv_member_.refreshComplete();
                        adapter.setData(new ArrayList<>());
                        showEmpty();
                        break;
                    }
                    showMembers(responseQueryMemberList);
                    break;
                case 1:
                    BaseResponse responseRemoveFriend = GsonParseUtils.parseJSON(
                            data.toString(), BaseResponse.class);
                    // Success means errcode is empty or the literal text "null"; then the members
                    // are refetched silently. Any other errcode shows the server msg, or a generic
                    // failure text when msg is empty.
                    if (TextUtils
                            .isEmpty(responseRemoveFriend.getErrcode()) ||
                            "null".equals(responseRemoveFriend
                                    .getErrcode())) {
                        fetchMembers(false);
                    } else {
                        String msg = responseRemoveFriend.getMsg();
                        Toast.makeText(
                                mContext,
                                TextUtils.isEmpty(msg) ? "失败。"
                                        : msg, Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;

            }
        }
    }

    @Override
    public void onError(String Msg, String result) {
        // Stops the refresh indicator so a failed pull refresh does not keep spinning. Error
        // display is delegated to httpApi, with the arguments given in (result, Msg) order.
        xv_member_.refreshComplete();
        httpApi.showError(result, Msg);
    }

    /**
     * needLoading is true only for the first load in initView. Refresh and follow-up reloads pass
     * false, so only the pull indicator shows.
     */
    public void fetchMembers(boolean needLoading) {
        if (needLoading) {
            showLoading();
        }
        if (!TextUtils.isEmpty(groupId)) {
            httpApi.queryMembers(groupId, UserManager.getInstance().getToken());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setupTitle();
        // Extras are read before the adapter is built because its constructor receives groupId,
        // groupName and mode.
        groupId = getIntent().getStringExtra("key1");
        groupName = getIntent().getStringExtra("key2");
        mode = getIntent().getIntExtra("key3",0);

        xv_member_.setPullRefreshEnabled(true);
        // Load-more stays off, so the empty onLoadMore is never reached. Pull refresh calls
        // onRefresh through the listener registered next.
        xv_member_.setLoadingMoreEnabled(false);
        xv_member_.setLoadingListener(this);
        xv_member_.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserListAdapter(xv_member_,new ArrayList<>(), R.layout.item_member_, groupId,
                groupName,mode,this);
        xv_member_.setAdapter(adapter);
        adapter.setItemClickListener(this);

        // The first fetch comes last so the adapter already exists when onResponse calls setData.
        fetchMembers(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_;
    }

    @Override
    protected void injectComponent() {
        getComponent().inject(this);
    }

    @Override
    public void onRefresh() {
        fetchMembers(false);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result for request code 0x08 triggers a silent reload only when the returned
            // intent is non-null; the result code is not checked.
            case 0x08:
                if (data != null) {
                    fetchMembers(false);
                }
                break;
        }
    }

    @Override
    public void onClickLeft(View v) {
        // The left title action closes the screen.
        finish();
    }

    @Override
    public void onClickRight(View v) {

    }
}
