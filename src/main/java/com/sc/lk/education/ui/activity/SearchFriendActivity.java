/*
 * Runs the friend search screen. The search button sends the box text to the presenter, and
 * showContent handles code 0 by filling the list or showing the error state. It handles code 1,
 * the add-friend reply, with a toast. A row tap opens FriendDetailActivity. The adapter is given
 * this activity, through which onAddFriendCallBack forwards an add request to the presenter.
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
import com.sc.lk.education.adapter.SearchFriendAdapter;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.inface.OnAddFriendCallBack;
import com.sc.lk.education.model.http.response.ResponseAddFriend;
import com.sc.lk.education.model.http.response.ResponseSearchFriend;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.SearchFriendContract;
import com.sc.lk.education.presenter.main.SearchFriendPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.view.DeletableEditText;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class SearchFriendActivity extends RootActivity<SearchFriendPresenter>
        implements SearchFriendContract.View, View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, OnAddFriendCallBack {


    @BindView(R.id.input_content)
    DeletableEditText input_content;
    @BindView(R.id.xv_searchFriend_)
    XRecyclerView xv_searchFriend_;

    private SearchFriendAdapter _mAdapter;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.goTo).setOnClickListener(this);

        // Refresh and load-more are off, so the list changes only on a search result.
        xv_searchFriend_.setPullRefreshEnabled(false);
        xv_searchFriend_.setLoadingMoreEnabled(false);
        xv_searchFriend_.setLayoutManager(new LinearLayoutManager(this));
        _mAdapter = new SearchFriendAdapter(xv_searchFriend_, new ArrayList<>(), R.layout.item_friend_search_, this);
        xv_searchFriend_.setAdapter(_mAdapter);
        _mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void showContent(JsonElement content, int request) {
        stateMain();
        switch (request) {
            case 0:
                // A null search reply leaves the screen in its main state with the list unchanged.
                if (content != null) {
                    ResponseSearchFriend response = GsonParseUtils.parseJSON(content.toString(), ResponseSearchFriend.class);
                    if (response == null || response.getRows() == null || response.getRows().size() == 0) {
                        stateError();
                    } else {
                        initAdapter(response);
                    }
                }
                break;
            case 1:
                if (content != null) {
                    ResponseAddFriend response = GsonParseUtils.parseJSON(content.toString(), ResponseAddFriend.class);
                    // Shows the server's success message when there is one, and otherwise a
                    // generic request-sent toast; a null reply shows a failure toast instead.
                    if (response != null && !TextUtils.isEmpty(response.getSucMsg())) {
                        Toast.makeText(mContext, response.getSucMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "添加好友申请已发出。", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "申请好友失败。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void initAdapter(ResponseSearchFriend response) {
        xv_searchFriend_.refreshComplete();
        _mAdapter.refresh(response.getRows());

    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_friend_;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.goTo:
                //搜索
                searchFriendWork(true);
                break;
            default:
                break;
        }
    }

    public void searchFriendWork(boolean isLoading) {
        KeyboardUtil.hideKeyboard(this);
        // Unlike the course search, the text is sent untrimmed, and a spaces-only entry passes
        // this check.
        if (TextUtils.isEmpty(input_content.getText().toString())) {
            Toast.makeText(mContext, "请输入搜索内容。", Toast.LENGTH_SHORT).show();
        } else {
            if (isLoading)
                stateLoading();
            mPresenter.searchFriend(input_content.getText().toString());
        }
    }

    @Override
    public void onItemClick(View view, Object o, int position) {
        //跳转到好友详情
        FriendDetailActivity.start(SearchFriendActivity.this, _mAdapter.getItem(position).getNickName(), _mAdapter.getItem(position).getPhone(), _mAdapter.getItem(position).getUiId(), !"0".equals(_mAdapter.getItem(position).getIsFriend()), null, false,false);

    }

    @Override
    public void onAddFriendCallBack(String uiId) {
        mPresenter.addFriend(uiId);
    }


    @Override
    public void onRefresh() {
        //刷新网络获取数据
        searchFriendWork(false);
    }
}
