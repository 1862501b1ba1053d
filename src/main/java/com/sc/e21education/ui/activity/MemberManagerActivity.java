/*
 * Lets the user move people into and out of a group using two checkable lists. removeAdapter shows
 * the friend list passed through start or, when none is passed, the rows of the type 0 response;
 * its selection is sent with operation "2". addAdapter shows the type 3 user rows after
 * toFriendBeans converts them, and its selection is sent with operation "1". Each list has a
 * select-all row whose icon both drives its adapter and is updated by it through
 * DataResponseCallback. After a successful type 2 update the group query is sent again so the
 * lists can be refreshed.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.R;
import com.sc.e21education.adapter.FriendListAdapter;
import com.sc.e21education.core.data.user.UserManager;
import com.sc.e21education.listener.DataResponseCallback;
import com.sc.e21education.model.http.response.ResponseFriendList;
import com.sc.e21education.model.http.response.ResponseQueryUserList;
import com.sc.e21education.model.http.response.base.BaseResponse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.mvp.contract.MemberManagerContract;
import com.sc.e21education.mvp.presenter.MemberManagerPresenter;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberManagerActivity extends
        BaseActivity2<MemberManagerPresenter> implements View.OnClickListener,
MemberManagerContract.MemberManagerView, CommomTitleView.OnTitleClickListener {

    @BindView(R.id.img_Friend)
    ImageView img_Friend;
    @BindView(R.id.img_selFriend)
    ImageView img_selFriend;
    @BindView(R.id.li_Friend)
    LinearLayout li_Friend;
    @BindView(R.id.li_selFriend)
    LinearLayout li_selFriend;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.xv_friend_remove)
    XRecyclerView xv_friend_remove;
    @BindView(R.id.xv_friend_add)
    XRecyclerView xv_friend_add;

    private FriendListAdapter removeAdapter;
    private FriendListAdapter addAdapter;

    private String title;
    private String groupId;
    /**
     * Serializable list from extra key_bean. When present it fills removeAdapter directly and no
     * requestFriends call is made.
     */
    private List<ResponseFriendList.FriendListBean> friends;//移除的成员

    public static void start(Context context, String key1, String key2,
                             List<ResponseFriendList.FriendListBean> friends) {
        Intent intent = new Intent();
        intent.setClass(context, MemberManagerActivity.class);
        intent.putExtra("key1", key1);
        intent.putExtra("key2", key2);
        // The cast requires the caller's list to be Serializable, as ArrayList is. initView casts
        // it back from the extras.
        intent.putExtra("key_bean", (Serializable) friends);
        context.startActivity(intent);
    }

    /**
     * Only removeAdapter receives these rows; the refresh state is ended on both lists.
     */
    private void showFriends(ResponseFriendList data) {
        xv_friend_remove.refreshComplete();
        xv_friend_add.refreshComplete();
        removeAdapter.setData(data.getRows());
    }

    /**
     * Converts group user rows into FriendListBean entries for addAdapter, copying id, head image,
     * name and phone. Rows whose uiId equals the current token, or whose cjuType is "1", are
     * dropped. For example, rows A (cjuType "2"), B (cjuType "1") and C (uiId equal to the token)
     * yield only A. Empty input gives an empty list; the caller checks getRows for null before
     * calling.
     */
    public List<ResponseFriendList.FriendListBean> toFriendBeans(List<ResponseQueryUserList.ResponseQueryUserListBean> rows){
        int size = rows.size();
        List<ResponseFriendList.FriendListBean> friends = new ArrayList<>();
        for (int i = 0; i <size ; i++) {
            if(TextUtils.equals(UserManager.getInstance().getToken(),rows.get(i).getUiId())||
            TextUtils.equals("1",rows.get(i).getCjuType())){
               continue;
            }
            // FriendListBean is an inner class, so constructing one needs an enclosing
            // ResponseFriendList instance.
            ResponseFriendList.FriendListBean friend = new ResponseFriendList().new FriendListBean();
            friend.setUflUiId(rows.get(i).getUiId());
            friend.setFriendHeadimg(rows.get(i).getHeadimg());
            friend.setFriendName(rows.get(i).getNickName());
            friend.setFriendPhone(rows.get(i).getPhone());
            friends.add(friend);
        }
        return friends;
    }

    public void setupTitle() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "成员管理");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void onResponse(JsonElement data, int type) {
        // The loading overlay is hidden for every response, including one with null data.
        hideLoading();
        if (data != null) {
            switch (type) {
                case 0:
                    ResponseFriendList responseFriendList = GsonParseUtils
                            .parseJSON(data.toString(),
                                    ResponseFriendList.class);
                    // A null result or null rows leaves removeAdapter's current contents
                    // untouched; type 3 clears its list in the same situation.
                    if (responseFriendList == null || responseFriendList.getRows() == null) {
                        break;
                    }
                    showFriends(responseFriendList);
                    break;
                case 2:
                    BaseResponse responseAddFriend = GsonParseUtils.parseJSON(
                            data.toString(), BaseResponse.class);
                    // Success means errcode is empty or the literal text "null". On success the
                    // group query is sent again; on failure the server message, or a generic text,
                    // is toasted.
                    if (TextUtils
                            .isEmpty(responseAddFriend.getErrcode()) ||
                            "null".equals(responseAddFriend
                                    .getErrcode())) {
                        if (!TextUtils.isEmpty(groupId)) {
                            httpApi.queryFriends(groupId);
                        }
                    } else {
                        String msg = responseAddFriend.getMsg();
                        Toast.makeText(
                                mContext,
                                TextUtils.isEmpty(msg) ? "失败。"
                                        : msg, Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                case 3:
                    ResponseQueryUserList responseQueryMemberList = GsonParseUtils
                            .parseJSON(data.toString(),
                                    ResponseQueryUserList.class);
                    // Null rows become an empty list, so addAdapter is cleared. A null parse
                    // result leaves it unchanged.
                    if (responseQueryMemberList != null) {
                        addAdapter.setData(responseQueryMemberList.getRows() != null ? toFriendBeans(responseQueryMemberList.getRows()) : new ArrayList<ResponseFriendList.FriendListBean>());
                    }
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        li_selFriend.setOnClickListener(this);
        li_Friend.setOnClickListener(this);
        findViewById(R.id.remove).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        // Both lists are static, with no pull refresh and no load-more, which is why onRefresh is
        // empty.
        xv_friend_remove.setPullRefreshEnabled(false);
        xv_friend_remove.setLoadingMoreEnabled(false);
        xv_friend_remove.setLayoutManager(new LinearLayoutManager(this));
        removeAdapter = new FriendListAdapter(xv_friend_remove,new ArrayList<>(),R.layout.item_add_to_course_,14);
        // removeAdapter reports to its select-all row: onHide hides the row, and onChecked and
        // onDeselected switch img_selFriend between the select and unselect icons.
        removeAdapter.setCallback(new DataResponseCallback() {
            @Override
            public void onHide() {
                li_selFriend.setVisibility(View.GONE);
            }

            @Override
            public void onDeselected() {
                img_selFriend.setImageResource(R.drawable.unselect);
            }

            @Override
            public void onChecked() {
                img_selFriend.setImageResource(R.drawable.select);
            }
        });
        xv_friend_remove.setAdapter(removeAdapter);

        xv_friend_add.setPullRefreshEnabled(false);
        xv_friend_add.setLoadingMoreEnabled(false);
        xv_friend_add.setLayoutManager(new LinearLayoutManager(this));
        addAdapter = new FriendListAdapter(xv_friend_add,new ArrayList<>(),R.layout.item_add_to_course_,13);
        // Same wiring for addAdapter, bound to li_Friend and img_Friend.
        addAdapter.setCallback(new DataResponseCallback() {
            @Override
            public void onHide() {
                li_Friend.setVisibility(View.GONE);
            }

            @Override
            public void onDeselected() {
                img_Friend.setImageResource(R.drawable.unselect);
            }

            @Override
            public void onChecked() {
                img_Friend.setImageResource(R.drawable.select);
            }
        });
        xv_friend_add.setAdapter(addAdapter);
        // The title and extras are handled after both adapters exist, because the passed friends
        // may be pushed into removeAdapter right away.
        setupTitle();
        title = getIntent().getStringExtra("key1");
        groupId = getIntent().getStringExtra("key2");
        // When launched through start, the extras are always present because key_bean is always
        // put, even if the list passed is null.
        friends = (List<ResponseFriendList.FriendListBean>) getIntent().getExtras().getSerializable("key_bean");
        if (!TextUtils.isEmpty(title)) {
            content.setText(title);
        }

        // With no list passed, loading is shown and requestFriends is sent; hideLoading runs when
        // any response arrives.
        if (friends == null) {
            showLoading();
            httpApi.requestFriends();
        } else {
            removeAdapter.setData(friends);
        }

        // The group query is sent in both cases, so addAdapter is filled independently of
        // removeAdapter.
        if (!TextUtils.isEmpty(groupId)) {
            httpApi.queryFriends(groupId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_manager_;
    }

    @Override
    protected void injectComponent() {
        getComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remove:// 移除成员
                // The remove button acts on addAdapter's selection, and the add button below acts
                // on removeAdapter's. An empty selection shows a toast and sends nothing.
                if (addAdapter.getSelected().size() == 0) {
                    Toast.makeText(mContext, "请选择好友。", Toast.LENGTH_SHORT).show();
                    break;
                }
                List<ResponseFriendList.FriendListBean> removeFriends = addAdapter.getSelected();
                // Ids are joined with commas and no trailing comma: ids a, b and c give "a,b,c",
                // and a single id gives just that id.
                StringBuilder uiIds_remove = new StringBuilder("");
                int size_remove = removeFriends
                        .size();
                for (int i = 0; i < size_remove; i++) {
                    uiIds_remove.append(removeFriends.get(i)
                            .getUflUiId());
                    if (i != size_remove - 1) {
                        uiIds_remove.append(",");
                    }
                }
                if (!TextUtils.isEmpty(groupId)) {
                    // This button sends operation code "1" and the add branch sends "2". Nothing
                    // is sent when groupId is empty.
                    httpApi.updateMembers(groupId,
                            uiIds_remove.toString(), "1");
                }
                break;
            case R.id.add:// 加入成员
                if (removeAdapter.getSelected().size() == 0) {
                    Toast.makeText(mContext, "请选择好友。", Toast.LENGTH_SHORT).show();
                    break;
                }
                List<ResponseFriendList.FriendListBean> addfriends = removeAdapter.getSelected();
                StringBuilder uiIds_add = new StringBuilder("");
                int size_add = addfriends.size();
                for (int i = 0; i < size_add; i++) {
                    uiIds_add.append(addfriends.get(i).getUflUiId());
                    if (i != size_add - 1) {
                        uiIds_add.append(",");
                    }
                }
                if (!TextUtils.isEmpty(groupId)) {
                    httpApi.updateMembers(groupId,
                            uiIds_add.toString(), "2");
                }
                break;
            case R.id.li_selFriend:// 移除成员全选
                // Select-all state is read from the icon itself, by comparing the current
                // drawable's constant state with that of the unselect drawable. If they are equal,
                // every row is selected and the icon becomes select; otherwise every row is
                // deselected.
                if(img_selFriend.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(mContext, R.drawable.unselect).getConstantState())){
                    img_selFriend.setImageResource(R.drawable.select);
                    removeAdapter.selectAll(true);
                }else{
                  img_selFriend.setImageResource(R.drawable.unselect);
                  removeAdapter.selectAll(false);
                }
                break;
            case R.id.li_Friend:// 加入成员全选
                // Same toggle for addAdapter and its icon.
                if(img_Friend.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(mContext, R.drawable.unselect).getConstantState())){
                    img_Friend.setImageResource(R.drawable.select);
                    addAdapter.selectAll(true);
                }else{
                    img_Friend.setImageResource(R.drawable.unselect);
                    addAdapter.selectAll(false);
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

    @Override
    public void onRefresh() {

    }
}
