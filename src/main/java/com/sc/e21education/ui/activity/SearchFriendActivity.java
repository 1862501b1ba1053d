/*
 * Screen that searches users by typed text, lists matches and opens a user's detail page on tap.
 * search checks the input, hides the keyboard, optionally shows a loading dialog and calls
 * HttpApi.searchFriend. onResponse handles two reply types: 0 fills the list from the parsed rows
 * or shows the empty state, and 1 reports the outcome of an add-friend request with a toast.
 * Unlike the course search, no keyword is stored and nothing is refreshed after a request.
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
import com.sc.e21education.adapter.SearchFriendAdapter;
import com.sc.e21education.adapter.base.listener.ItemClickListener;
import com.sc.e21education.callback.MessageView;
import com.sc.e21education.model.http.response.ResponseSearchFriend;
import com.sc.e21education.model.http.response.base.BaseResponse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.presenter.contract.SearchFriendContract;
import com.sc.e21education.presenter.impl.SearchFriendPresenter;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.view.DeletableEditText;
import com.sc.e21education.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class SearchFriendActivity extends BaseActivity2<SearchFriendPresenter> implements View.OnClickListener, ItemClickListener, MessageView, SearchFriendContract.View {

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchFriendActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.input_content)
    DeletableEditText input_content;

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.goTo).setOnClickListener(this);
        // Both list gestures are off, so each search reply replaces the whole list.
        xv_searchFriend_.setPullRefreshEnabled(false);
        xv_searchFriend_.setLoadingMoreEnabled(false);
        xv_searchFriend_.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; showFriends later swaps in each reply's rows.
        friendAdapter = new SearchFriendAdapter(xv_searchFriend_, new ArrayList<>(), R.layout.item_friend_search_, this);
        xv_searchFriend_.setAdapter(friendAdapter);
        friendAdapter.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_friend_;
    }

    @Override
    protected void initPresenter() {
        getPresenter().attachView(this);
    }

    private SearchFriendAdapter friendAdapter;

    private void showFriends(ResponseSearchFriend friend) {
        // Rows are handed over unfiltered; onResponse has already checked that the list exists and
        // is not empty.
        xv_searchFriend_.refreshComplete();
        friendAdapter.setData(friend.getRows());
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        // Each argument reads the bean at this position again. The friend flag is true unless
        // isFriend is exactly "0", so a null or any other value counts as already a friend.
        FriendDetailActivity.start(this, ((ResponseSearchFriend.SearchFriendBean) friendAdapter.getItem(position)).getNickName(),
                ((ResponseSearchFriend.SearchFriendBean) friendAdapter.getItem(position)).getPhone(),
                ((ResponseSearchFriend.SearchFriendBean) friendAdapter.getItem(position)).getUiId(),
                !"0".equals(((ResponseSearchFriend.SearchFriendBean) friendAdapter.getItem(position)).getIsFriend()),
                null, false, false);
    }

    @Override
    public void onRefresh() {
        // Runs the search again without the loading dialog.
        search(false);
    }

    @Override
    public void onResponse(JsonElement data, int type) {
        // The dialog is closed before any checks, so it also closes for null data and for type
        // values that neither case handles.
        dismissLoading();
        if (data != null) {
            switch (type) {
                case 0:
                    // Type 0 is a search reply; a null reply, missing rows or zero rows show the
                    // empty state instead of the list.
                    ResponseSearchFriend friend = GsonParseUtils.parseJSON(data.toString(), ResponseSearchFriend.class);
                    if (friend != null && friend.getRows() != null && friend.getRows().size() != 0) {
                        showFriends(friend);
                    } else {
                        showEmpty();
                    }
                    break;
                case 1:
                    BaseResponse baseResponse = GsonParseUtils.parseJSON(data.toString(), BaseResponse.class);
                    // Type 1 is an add-friend reply. It counts as failed only when errcode is
                    // non-empty and not the literal text "null"; the server's msg is shown if
                    // present, otherwise a default message.
                    if (!TextUtils.isEmpty(baseResponse.getErrcode()) && !"null".equals(baseResponse.getErrcode())) {
                        String msg = baseResponse.getMsg();
                        Toast.makeText(context, TextUtils.isEmpty(msg) ? "申请好友失败。" : msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "添加好友申请已发出。", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onError(String msg) {
        HttpApi.addFriend(msg);
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen; goTo runs a search with the loading dialog shown.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.goTo:
                search(true);
                break;
        }
    }

    @BindView(R.id.xv_searchFriend_)
    XRecyclerView xv_searchFriend_;

    public void search(boolean isLoading)
    {
        KeyboardUtils.hideSoftInput(this);
        // Checks the untrimmed text, so input made only of spaces passes.
        if (TextUtils.isEmpty(input_content.getText().toString()))
        {
            Toast.makeText(context, "请输入搜索内容。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isLoading)
            showLoading();
        // The query is sent untrimmed, unlike the course search, which trims it.
        HttpApi.searchFriend(input_content.getText().toString());
    }
}
