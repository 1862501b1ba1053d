/*
 * Shows a friend list passed in by the caller, lets the user tick friends, and returns the ticked
 * ones. In mode 11 it returns them straight away; in mode 12 it returns them only after a delete
 * request succeeds. startForResult packs the list and mode into the intent, and initEventAndData
 * reads both back, builds the adapter and sets the title. When no list is passed, it asks the
 * presenter for one if a user is logged in, and hides the main area otherwise. The adapter holds
 * the selection and reports back through onSelect, onUnSelect and removeAll. Server replies arrive
 * in showContent as type 0 for a list and type 1 for a deletion.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.FriendAdapter;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnDeleteFriendCallBack;
import com.sc.lk.education.inface.OnSelectAllCallBack;
import com.sc.lk.education.model.http.response.ResponseFriendList;
import com.sc.lk.education.model.http.response.base.BaseResponse;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.EditFriendContract;
import com.sc.lk.education.presenter.main.EditFriendPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.AlertDialogManager;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑好友的布局（选择、删除好友）
 */
public class EditFriendActivity extends RootActivity<EditFriendPresenter> implements EditFriendContract.View, CommomTitleView.OnClickByTitileAction, View.OnClickListener, OnSelectAllCallBack, OnDeleteFriendCallBack {
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.xv_friend_)
    XRecyclerView xv_friend_;
    /**
     * Built again on each getFriendList call, so any selection made earlier is lost on reload; it
     * holds both the shown rows and the ticked rows.
     */
    private FriendAdapter _mAdapter;
    @BindView(R.id.imgSelectAll)
    ImageView imgSelectAll;
    @BindView(R.id.tvDelete)
    TextView tvDelete;

    /**
     * Starts true and is only ever set to false, never back to true. With an empty list the loop
     * never clears it, so the icon shows as all selected.
     */
    private boolean isSelectAll = true;
    private List<ResponseFriendList.FriendListBean> beanList;
    /**
     * Number of friends sent in the last delete request; showContent resets it to 0 when the reply
     * comes in.
     */
    private int deleteNum;

    /**
     * Uses request code 8. The list is cast to Serializable, so it must be a serializable List
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static void startForResult(Activity context, List<ResponseFriendList.FriendListBean> beanList, int extrl_state) {
        Intent intent = new Intent(context, EditFriendActivity.class);
        intent.putExtra("key1", extrl_state);
        intent.putExtra("key_bean", (Serializable) beanList);
        context.startActivityForResult(intent, 8);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_friend_;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }


    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        findViewById(R.id.liSelectAll).setOnClickListener(this);
        findViewById(R.id.liDelete).setOnClickListener(this);
        //adapter
        xv_friend_.setPullRefreshEnabled(false);
        xv_friend_.setLoadingMoreEnabled(false);
        xv_friend_.setLayoutManager(new LinearLayoutManager(this));
        // Runs before extrl_state is read, which works because getFriendList does not use the
        // mode.
        getFriendList(true);
        // A missing extra falls back to 12, the delete mode.
        extrl_state = getIntent().getIntExtra("key1", 12);
        initializeTitle(extrl_state);


    }


    /**
     * 获得好友列表
     * -//判断登录用户状态成功登录了 显示好友,没有登录  删除好友主界面区域隐藏
     */
    public void getFriendList(boolean loading) {
        // getExtras() is assumed non-null, which holds when the activity is opened through
        // startForResult because it always adds extras.
        beanList = (List<ResponseFriendList.FriendListBean>) getIntent().getExtras().getSerializable("key_bean");
        if (beanList != null) {
            _mAdapter = new FriendAdapter(xv_friend_, beanList, R.layout.item_friend_,this);
            xv_friend_.setAdapter(_mAdapter);
            // Stops at the first unticked friend; for ticked, unticked, ticked the flag turns
            // false at index 1.
            for (int i = 0; i < beanList.size(); i++) {
                if (!beanList.get(i).isSelectState()) {//如果返回false  表示没有全部选中
                    isSelectAll = false;
                    break;
                }
            }
            if (isSelectAll) {
                imgSelectAll.setImageResource(R.drawable.select);
            }
        } else {
            // Attaches an empty adapter so the list has one while the server request is pending.
            _mAdapter = new FriendAdapter(xv_friend_, new ArrayList<ResponseFriendList.FriendListBean>(), R.layout.item_friend_,this);
            xv_friend_.setAdapter(_mAdapter);
            if (UserInfoManager.getInstance().userDataExist()) {
                // True from initEventAndData shows the loading state; false from onRefresh skips
                // it.
                if (loading)
                    stateLoading();
                mPresenter.getFriendList();
            } else {
                findViewById(R.id.mainSelect).setVisibility(View.GONE);
            }
        }

    }

    private int extrl_state;

    /**
     * Mode 11 labels the button as confirm for picking friends, and mode 12 as delete. Any other
     * value leaves the texts unchanged but still sets the title click listener.
     */
    public void initializeTitle(int type) {
        switch (type) {

            case 11:
                tvDelete.setText("确定");
                titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "选择好友");
                break;
            case 12:
                tvDelete.setText("删除");
                titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "删除好友");
                break;
            default:
                break;
        }
        titleView.setOnClickByTitileAction(this);

    }

    /**
     * initAdapter
     */
    private void initAdapter(ResponseFriendList _t) {
        // Ends any refresh state, then swaps in the new rows; an empty page switches to the error
        // or default view.
        xv_friend_.refreshComplete();
        _mAdapter.refresh(_t.getRows());
        //判断当前页列表item数量
        if (_t.getRows().size() == 0) {
            //缺省页控制
            stateError();
        }
    }


    //details back callback
    @Override
    public void showContent(JsonElement data, int type) {

        // Called before the switch, so the loading state ends for every reply type, including
        // unknown ones.
        stateMain();
        switch (type) {
            case 0:
                if (data != null) {
                    ResponseFriendList _t = GsonParseUtils.parseJSON(data.toString(), ResponseFriendList.class);
                    if (_t != null && _t.getRows() != null) {
                        initAdapter(_t);
                    }
                }
                break;

            case 1:

                deleteNum = 0;
                BaseResponse baseResponse = GsonParseUtils.parseJSON(data.toString(), BaseResponse.class);
                // The delete counts as a success when errcode is empty or the literal text "null";
                // any other code shows the server message or a default failure text.
                if (TextUtils.isEmpty(baseResponse.getErrcode()) || "null".equals(baseResponse.getErrcode())) {
                    Toast.makeText(mContext, "删除好友成功！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Returns the ticked friends under the same "key_bean" key that the input list
                    // used.
                    bundle.putSerializable("key_bean", (Serializable) _mAdapter.getDeletItem());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    String msg = baseResponse.getMsg();
                    Toast.makeText(mContext, TextUtils.isEmpty(msg) ? "删除好友失败。" : msg, Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }

    }


    /**
     * 点击返回按钮
     */
    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liSelectAll:
                // Works out the icon state by comparing the shown drawable's constant state with
                // that of the unselect resource. If they match, the icon is currently unselected,
                // so the click selects everyone; otherwise it clears everyone.
                Drawable.ConstantState constantStateSelect = imgSelectAll.getDrawable().getCurrent().getConstantState();
                Drawable.ConstantState constantStateUnSelect = ContextCompat.getDrawable(mContext, R.drawable.unselect).getConstantState();
                if (constantStateSelect.equals(constantStateUnSelect)) {

                    imgSelectAll.setImageResource(R.drawable.select);

                    _mAdapter.selectAllFriend(true);
                } else {
                    imgSelectAll.setImageResource(R.drawable.unselect);
                    _mAdapter.selectAllFriend(false);
                }
                break;

            case R.id.liDelete:
                // Both modes require at least one ticked friend before going on.
                if (_mAdapter.getDeletItem().size() == 0) {
                    Toast.makeText(mContext, "请选择好友。", Toast.LENGTH_SHORT).show();
                } else {
                    switch (extrl_state) {
                        // Picking mode returns the selection directly, with no server call.
                        case 11:
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_bean", (Serializable) _mAdapter.getDeletItem());
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case 12:
                            // Passes this activity as the dialog's callback, which is how
                            // deleteFriendCallBack gets reached.
                            AlertDialogManager.getInstance().showdeDeletFriendWindowDialog(this, this);
                            break;
                        default:
                            break;
                    }

                }
                break;

            default:
                break;
        }


    }

    /**
     * Comma-joined user ids of the friends being deleted.
     */
    private String deleteFriendIDArray;

    /**
     * XRecyclerView refresh
     */
    @Override
    public void onRefresh() {
        // Reloads without the loading state. If the intent carries a list, that list is read again
        // and the adapter rebuilt.
        getFriendList(false);
    }

    @Override
    public void removeAll() {
        // Shows the error or default view when the adapter reports that every row is gone.
        stateError();
    }

    @Override
    public void onSelect() {
        imgSelectAll.setImageResource(R.drawable.select);
    }

    @Override
    public void onUnSelect() {
        imgSelectAll.setImageResource(R.drawable.unselect);
    }

    @Override
    public void deleteFriendCallBack() {
        if (_mAdapter != null) {

            // Joins the ids with commas and no trailing comma, so ids 5, 9 and 12 become "5,9,12".
            deleteNum = _mAdapter.getDeletItem().size();
            if (deleteNum != 0) {
                StringBuilder longList = new StringBuilder("");
                for (int i = 0; i < deleteNum; i++) {
                    longList.append(_mAdapter.getDeletItem().get(i).getUflUiId());
                    if (i != deleteNum - 1) {
                        longList.append(",");
                    }
                }
                deleteFriendIDArray = longList.toString();
                // Takes the rows out of the list before the request is sent, so they disappear
                // whatever the server replies.
                _mAdapter.removeData(_mAdapter.getDeletItem());
                if (deleteFriendIDArray != null) {
                    mPresenter.deleteFriend(deleteFriendIDArray);
                }
            }


        }


    }


}
