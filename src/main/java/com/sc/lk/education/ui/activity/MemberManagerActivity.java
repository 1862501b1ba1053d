/*
 * Shows a course's membership screen with two checkable lists. xv_friend_remove holds friends,
 * either handed in through start() or fetched by the presenter, and xv_friend_add holds the people
 * the presenter returns for the course id. Presenter replies come back through showContent, keyed
 * by a type number, and each kind refreshes one adapter. The add button sends the ids checked in
 * the friend list, and the remove button sends those checked in the course list, each as one
 * comma-separated string to addOrMoveToCourse. A type 2 reply with no error code then reloads the
 * course list, and each list has a header row whose icon toggles select-all.
 */
package com.sc.lk.education.ui.activity;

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
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.AddToCourseAdapter;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnSelectAllCallBack;
import com.sc.lk.education.model.http.response.ResponseFriendList;
import com.sc.lk.education.model.http.response.ResponseQueryUserList;
import com.sc.lk.education.model.http.response.base.BaseResponse;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.AddToCourseContract;
import com.sc.lk.education.presenter.main.AddToCoursePresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 成员管理
 */
public class MemberManagerActivity extends RootActivity<AddToCoursePresenter> implements AddToCourseContract.View, CommomTitleView.OnClickByTitileAction, View.OnClickListener {


    /**
     * Friends passed in through the key_bean extra; null when the caller passed none, which makes
     * initEventAndData fetch the list instead.
     */
    private List<ResponseFriendList.FriendListBean> beanList;
    /**
     * 课程id
     */
    private String extra_cCid;
    /**
     * Course name from key1, shown in the content text view only when not empty.
     */
    private String extra_coureName;
    /**
     * _mAdapterAdd feeds xv_friend_add with course members built by switchData, _mAdapterRemove
     * feeds xv_friend_remove with friends; the add button reads checked rows from _mAdapterRemove
     * and the remove button from _mAdapterAdd.
     */
    private AddToCourseAdapter _mAdapterAdd,_mAdapterRemove;
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.xv_friend_remove)
    XRecyclerView xv_friend_remove;
    @BindView(R.id.xv_friend_add)
    XRecyclerView xv_friend_add;
    @BindView(R.id.li_selFriend)
    LinearLayout li_selFriend;
    @BindView(R.id.img_selFriend)
    ImageView img_selFriend;
    @BindView(R.id.li_Friend)
    LinearLayout li_Friend;
    @BindView(R.id.img_Friend)
    ImageView img_Friend;
    @BindView(R.id.content)
    TextView content;
    /**
     * Puts the course name under key1, the course id under key2 and an optional friend list under
     * key_bean; the list must be Serializable at runtime (an ArrayList is), or the cast throws
     * ClassCastException before the activity starts, and null data makes the screen load friends
     * itself.
     */
    public static void start(Context context, String coureName, String cCid, List<ResponseFriendList.FriendListBean> data) {
        Intent intent = new Intent();
        intent.setClass(context, MemberManagerActivity.class);
        intent.putExtra("key1", coureName);
        intent.putExtra("key2", cCid);
        intent.putExtra("key_bean", (Serializable)data);

        context.startActivity(intent);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_member_manager_;
    }

    /**
     * Wires clicks and builds both adapters before reading the extras, because the passed friend
     * list is pushed into _mAdapterRemove right away and presenter replies refresh both adapters.
     */
    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        li_selFriend.setOnClickListener(this);
        li_Friend.setOnClickListener(this);
        findViewById(R.id.remove).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        // Pull-to-refresh and load-more are off, so the lists change only through adapter refresh
        // calls.
        xv_friend_remove.setPullRefreshEnabled(false);
        xv_friend_remove.setLoadingMoreEnabled(false);
        xv_friend_remove.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; filled from beanList or from a type 0 reply.
        _mAdapterRemove = new AddToCourseAdapter(xv_friend_remove, new ArrayList<>(), R.layout.item_add_to_course_, 14);
        // The adapter reports through this callback whether all rows are checked, so the header
        // icon follows row-by-row changes, and removeAll hides the header row.
        _mAdapterRemove.setSelectListen(new OnSelectAllCallBack() {
            @Override
            public void onSelect() {
                img_selFriend.setImageResource(R.drawable.select);
            }

            @Override
            public void onUnSelect() {
                img_selFriend.setImageResource(R.drawable.unselect);
            }

            @Override
            public void removeAll() {
                li_selFriend.setVisibility(View.GONE);
            }
        });
        xv_friend_remove.setAdapter(_mAdapterRemove);

        xv_friend_add.setPullRefreshEnabled(false);
        xv_friend_add.setLoadingMoreEnabled(false);
        xv_friend_add.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; filled from type 3 replies after switchData filters the rows.
        _mAdapterAdd = new AddToCourseAdapter(xv_friend_add, new ArrayList<>(), R.layout.item_add_to_course_, 13);
        _mAdapterAdd.setSelectListen(new OnSelectAllCallBack() {
            @Override
            public void onSelect() {
                img_Friend.setImageResource(R.drawable.select);
            }

            @Override
            public void onUnSelect() {
                img_Friend.setImageResource(R.drawable.unselect);
            }

            @Override
            public void removeAll() {
                li_Friend.setVisibility(View.GONE);
            }
        });
        xv_friend_add.setAdapter(_mAdapterAdd);
        initializeTitle();
        extra_coureName = getIntent().getStringExtra("key1");
        extra_cCid = getIntent().getStringExtra("key2");
        // start() always puts extras, so getExtras() is non-null on that path, though key_bean may
        // still map to null.
        beanList = (List<ResponseFriendList.FriendListBean>) getIntent().getExtras().getSerializable("key_bean");
        if (!TextUtils.isEmpty(extra_coureName)) {
            content.setText(extra_coureName);
        }
        // No list handed in: the loading state stays until showContent calls stateMain.
        if (beanList == null) {
            stateLoading();
            mPresenter.getFriendList();
        }else {
            _mAdapterRemove.refresh(beanList);
        }
        // The course list is requested only with a course id; without one xv_friend_add stays
        // empty and the add and remove buttons send nothing.
        if (!TextUtils.isEmpty(extra_cCid)) {
            mPresenter.queryStudentList(extra_cCid);
        }
    }

    public void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "成员管理");
        titleView.setOnClickByTitileAction(this);
    }

    /**
     * 处理好友列表显示
     *
     * @param responseFriendMsg
     */
    private void initAdapter(ResponseFriendList responseFriendMsg) {
        // Ends any refresh indicator on both lists before replacing the friend rows; showContent
        // calls this only with non-null rows.
        xv_friend_remove.refreshComplete();
        xv_friend_add.refreshComplete();
        _mAdapterRemove.refresh(responseFriendMsg.getRows());
    }

    /**
     * Clears the loading state first, even for a null payload, then lets type pick the parser;
     * types other than 0, 2 and 3 are ignored.
     */
    @Override
    public void showContent(JsonElement object, int type) {
        stateMain();
        if (object != null) {
            switch (type) {
                case 0:
                    ResponseFriendList responseFriendMsg = GsonParseUtils.parseJSON(object.toString(), ResponseFriendList.class);
                    if (responseFriendMsg != null && responseFriendMsg.getRows() != null) {
                        initAdapter(responseFriendMsg);
                    }
                    break;
                case 2:
                    BaseResponse response = GsonParseUtils.parseJSON(object.toString(), BaseResponse.class);
                    // An empty or literal "null" errcode counts as success and re-queries the
                    // course members so xv_friend_add shows the change; any other errcode shows
                    // the server message, or a generic failure toast when that message is empty.
                    if (TextUtils.isEmpty(response.getErrcode()) || "null".equals(response.getErrcode())) {
                        if (!TextUtils.isEmpty(extra_cCid)) {
                            mPresenter.queryStudentList(extra_cCid);
                        }
                    } else {
                        String msg = response.getMsg();
                        Toast.makeText(mContext, TextUtils.isEmpty(msg) ? "失败。" : msg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    ResponseQueryUserList responseQueryUserList = GsonParseUtils.parseJSON(object.toString(), ResponseQueryUserList.class);
                    if (responseQueryUserList != null) {
                        // Missing rows still refresh the course list to an empty list, so earlier
                        // entries are cleared.
                        _mAdapterAdd.refresh(responseQueryUserList.getRows() != null ? switchData(responseQueryUserList.getRows()) : new ArrayList<ResponseFriendList.FriendListBean>());
                    }
                    break;
            }
        }
    }


    /**
     * Converts course user rows into friend beans for _mAdapterAdd, skipping the signed-in user
     * and any row whose cjuType is "1"; e.g. three rows where one is the current user and one has
     * cjuType "1" yield a single bean carrying that row's id, head image, nickname and phone.
     */
    public List<ResponseFriendList.FriendListBean> switchData(List<ResponseQueryUserList.ResponseQueryUserListBean> queryUserListData) {
        int size = queryUserListData.size();
        List<ResponseFriendList.FriendListBean> nameBeen = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(UserInfoManager.getInstance().queryUserID(), queryUserListData.get(i).getUiId())) continue;
            if (TextUtils.equals("1", queryUserListData.get(i).getCjuType())) continue;
            ResponseFriendList friendList = new ResponseFriendList();
            // FriendListBean is an inner class, so each bean needs an enclosing ResponseFriendList
            // instance, made fresh for every row.
            ResponseFriendList.FriendListBean bean = friendList.new FriendListBean();
            bean.setUflUiId(queryUserListData.get(i).getUiId());
            bean.setFriendHeadimg(queryUserListData.get(i).getHeadimg());
            bean.setFriendName(queryUserListData.get(i).getNickName());
            bean.setFriendPhone(queryUserListData.get(i).getPhone());
            nameBeen.add(bean);
        }
        return nameBeen;
    }


    @Override
    protected void initInject() {
        // Hands this activity to the activity component for injection.
        getActivityComponent().inject(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }

    /**
     * Header rows toggle select-all for their own list; the add and remove buttons send the
     * checked ids of one list to the presenter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_selFriend:
                // Reads the current state from the icon itself: if it shows the unselect drawable,
                // compared by constant state, every row gets checked, otherwise every row gets
                // unchecked.
                if (img_selFriend.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(mContext, R.drawable.unselect).getConstantState())) {
                    img_selFriend.setImageResource(R.drawable.select);
                    _mAdapterRemove.selectAllFriend(true);
                } else {
                    img_selFriend.setImageResource(R.drawable.unselect);
                    _mAdapterRemove.selectAllFriend(false);
                }
                break;
            case R.id.li_Friend:
                if (img_Friend.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(mContext, R.drawable.unselect).getConstantState())) {
                    img_Friend.setImageResource(R.drawable.select);
                    _mAdapterAdd.selectAllFriend(true);
                } else {
                    img_Friend.setImageResource(R.drawable.unselect);
                    _mAdapterAdd.selectAllFriend(false);
                }
                break;
            case R.id.add:
                // Checked rows of the friend list are sent with the value "2"; with none checked
                // only a toast is shown.
                if (_mAdapterRemove.getDeletItem().size() == 0) {
                    Toast.makeText(mContext, "请选择好友。", Toast.LENGTH_SHORT).show();
                } else {
                    List<ResponseFriendList.FriendListBean> deletItem = _mAdapterRemove.getDeletItem();
                    // Joins ids with commas and no trailing comma, e.g. ids 5, 8 and 9 give
                    // "5,8,9".
                    StringBuilder strUserId = new StringBuilder("");
                    for (int index = 0; index < deletItem.size(); index++) {
                        strUserId.append(deletItem.get(index).getUflUiId());
                        if (index != deletItem.size() - 1) {
                            strUserId.append(",");
                        }
                    }
                    // Without a course id the click does nothing and shows no toast.
                    if (!TextUtils.isEmpty(extra_cCid)) {
                        mPresenter.addOrMoveToCourse(extra_cCid, strUserId.toString(), "2");
                    }
                }
                break;
            case R.id.remove:
                // Checked rows of the course list take the same path, but with the value "1".
                if (_mAdapterAdd.getDeletItem().size() == 0) {
                    Toast.makeText(mContext, "请选择好友。", Toast.LENGTH_SHORT).show();
                } else {
                    List<ResponseFriendList.FriendListBean> deletItem = _mAdapterAdd.getDeletItem();
                    StringBuilder strUserId = new StringBuilder("");
                    for (int index = 0; index < deletItem.size(); index++) {
                        strUserId.append(deletItem.get(index).getUflUiId());
                        if (index != deletItem.size() - 1) {
                            strUserId.append(",");
                        }
                    }
                    if (!TextUtils.isEmpty(extra_cCid)) {
                        mPresenter.addOrMoveToCourse(extra_cCid, strUserId.toString(), "1");
                    }
                }
                break;
        }
    }
}
