/*
 * Friend list screen opened for a result, with two modes: picking friends (11) or deleting them
 * (12). The list comes from the launching intent when present. Otherwise it comes from the
 * presenter, whose reply arrives in onResponse with type 0. The adapter gets this activity as its
 * listener, and onAllSelected and onPartSelected keep the select-all icon in step with the rows.
 * The bottom button either returns the selected friends at once or, in delete mode, opens a
 * confirm dialog. Its onConfirm sends a comma-joined id list, and a successful type 1 reply
 * returns the removed friends and closes the screen.
 */
package com.sc.e21education.ui.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.sc.e21education.R;
import com.sc.e21education.adapter.FriendAdapter;
import com.sc.e21education.callback.DataResponseCallback;
import com.sc.e21education.callback.FriendSelectListener;
import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.model.http.response.ResponseFriendList;
import com.sc.e21education.model.http.response.ResponseFriendList.FriendListBean;
import com.sc.e21education.model.http.response.base.BaseResponse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.mvp.contract.EditFriendContract.EditFriendView;
import com.sc.e21education.mvp.presenter.EditFriendPresenter;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.ChatHelper;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @function 编辑好友
 */
public class EditFriendActivity extends BaseActivity2<EditFriendPresenter> implements View.OnClickListener, FriendSelectListener, DataResponseCallback, EditFriendView, CommomTitleView.OnTitleClickListener {
    /**
     * Starts true and is cleared by loadFriends at the first unselected friend; it only decides
     * whether the select-all icon starts checked.
     */
    private boolean allSelected = true;
    /**
     * Number of selected friends counted in onConfirm; reset to 0 when the delete reply arrives.
     */
    private int selectedCount;
    /**
     * Comma-joined friend ids sent to the presenter for deletion.
     */
    private String selectedIds;
    private FriendAdapter friendAdapter;
    /**
     * 11、选择好友；12、删除好友；
     */
    private int mode;

    /**
     * List passed in the intent; null when the caller gave none, which makes loadFriends fetch it
     * from the presenter.
     */
    private List<FriendListBean> friends;


    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.imgSelectAll)
    ImageView imgSelectAll;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.xv_friend_)
    XRecyclerView xv_friend_;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_friend_;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * The mode goes under key1 and the list under key_bean. The cast throws if the list object is
     * not Serializable. Request code 8 identifies the reply in the caller.
     */
    public static void start(Activity activity, List<FriendListBean>friends, int mode) {
        Intent intent=new Intent(activity,EditFriendActivity.class);
        intent.putExtra("key1",mode);
        intent.putExtra("key_bean", (Serializable) friends);
        activity.startActivityForResult(intent,8);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.liSelectAll).setOnClickListener(this);
        findViewById(R.id.liDelete).setOnClickListener(this);

        // Pull-to-refresh and load-more are both off, so the list is filled only by loadFriends.
        xv_friend_.setPullRefreshEnabled(false);
        xv_friend_.setLoadingMoreEnabled(false);
        xv_friend_.setLayoutManager(new LinearLayoutManager(this));

        // loadFriends does not read mode, so the order of these steps does not matter; a missing
        // key1 defaults to 12, delete mode.
        loadFriends(true);
        mode = getIntent().getIntExtra("key1",12);
        switchMode(mode);
    }

    public void loadFriends(boolean showNetTipStatus){
        // The list is read from the intent on every call, so onRefresh rebuilds the adapter from
        // the same data.
        friends = (List<ResponseFriendList.FriendListBean>) getIntent().getExtras().getSerializable("key_bean");
        if (friends != null) {
            friendAdapter = new FriendAdapter(xv_friend_,friends, R.layout.item_friend_,this);
            xv_friend_.setAdapter(friendAdapter);
            // Stops at the first friend whose select state is false.
            for (int i = 0; i < friends.size(); i++) {
                if (friends.get(i).isSelectState() == false) {
                    allSelected = false;
                    break;
                }
            }

            // An empty list never clears the flag, so the icon shows as checked.
            if (allSelected) {
                imgSelectAll.setImageResource(R.drawable.select);
            }
        } else {
            friendAdapter = new FriendAdapter(xv_friend_,new ArrayList<>(), R.layout.item_friend_,this);
            xv_friend_.setAdapter(friendAdapter);
            // Logged-out users get an empty list and the select/delete bar is hidden; no request
            // is sent.
            if(UserManager.getInstance().isLogin()) {
                if(showNetTipStatus){
                    showLoading();
                }
                presenter.getFriendList();//加载好友列表
            }else{
                findViewById(R.id.mainSelect).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Mode 11 labels the button "确定" with a select title; mode 12 labels it "删除" with a delete
     * title. Other values keep the layout's texts but still attach the title click handler.
     */
    public void switchMode(int mode){
        switch (mode){
            case 11://选择好友模式
                tvDelete.setText("确定");
                titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "选择好友");
                break;
            case 12:
                tvDelete.setText("删除");
                titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "删除好友");
                break;
            default:
                break;
        }

        titleView.setOnClickByTitileAction(this);
    }

    //显示好友列表
    private void showFriends(ResponseFriendList friendList) {
        // Stops the refresh indicator and appends the rows to whatever the adapter already holds;
        // a reply with zero rows shows the empty view.
        xv_friend_.refreshComplete();
        friendAdapter.addItems((Collection<? extends FriendListBean>) friendList.getRows());

        if (friendList.getRows().size() == 0) {
            showEmptyView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liSelectAll:
                // The state is read from the icon itself. If the current drawable shares its
                // constant state with the unselect drawable, the tap selects all; any other
                // drawable deselects all.
                if (imgSelectAll.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(context,R.drawable.unselect).getConstantState())) {
                    imgSelectAll.setImageResource(R.drawable.select);
                    friendAdapter.setAllSelected(true);
                } else {
                    imgSelectAll.setImageResource(R.drawable.unselect);
                    friendAdapter.setAllSelected(false);
                }
                break;
            case R.id.liDelete:
                // With nothing selected, only the "please select friends" toast is shown.
                if (friendAdapter.getSelectedItems().size() == 0) {
                    Toast.makeText(context, "请选择好友。", Toast.LENGTH_SHORT).show();
                } else {
                    switch (mode){
                        case 11:
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // Mode 11 returns the selected beans under key_bean with RESULT_OK,
                            // without contacting the server.
                            bundle.putSerializable("key_bean", (Serializable) friendAdapter.getSelectedItems());
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case  12:
                            // Mode 12 asks first; this activity is the dialog's callback, and its
                            // onConfirm sends the delete.
                            ChatHelper.getInstance().showConfirmDialog(this,this);
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onResponse(JsonElement result, int type) {
        // Loading is hidden for every reply type, including the delete reply.
        hideLoading();
        switch (type) {
            case 0:
                if (result != null) {
                    // Rows are shown only when both the parsed reply and its row list are
                    // non-null.
                    ResponseFriendList responseFriendList = GsonParseUtils.parseJSON(result.toString(), ResponseFriendList.class);
                    if (responseFriendList != null && responseFriendList.getRows() != null) {
                        showFriends(responseFriendList);
                    }
                }
                break;
            case 1:
                selectedCount = 0;
                BaseResponse baseResponse = GsonParseUtils.parseJSON(result.toString(),BaseResponse.class);
                // The delete counts as a success when errcode is empty or the literal string
                // "null"; any other errcode is a failure.
                if (TextUtils.isEmpty(baseResponse.getErrcode()) || "null".equals(baseResponse.getErrcode())) {
                    Toast.makeText(context, "删除好友成功！", Toast.LENGTH_SHORT).show();
                    // The selected items are copied before removeItems, so the result still lists
                    // the removed friends.
                    ArrayList<Object> deletedFriends = new ArrayList<Object>(friendAdapter.getSelectedItems());
                    friendAdapter.removeItems(friendAdapter.getSelectedItems());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_bean", deletedFriends);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    String msg=baseResponse.getMsg();
                    if(TextUtils.isEmpty(msg)){
                        // Falls back to a default failure message when the server sends none.
                        msg="删除好友失败。";
                    }
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAllSelected() {
        imgSelectAll.setImageResource(R.drawable.select);
    }

    @Override
    public void onPartSelected() {
        imgSelectAll.setImageResource(R.drawable.unselect);
    }

    @Override
    public void onRefresh() {
        // Reloads without the loading dialog.
        loadFriends(false);
    }

    @Override
    public void onListEmpty() {
        showEmptyView();
    }

    @Override
    public void onConfirm() {
        // Joins the uflUiId of each selected friend with commas and no trailing comma: ids 5, 9
        // and 12 give "5,9,12". Nothing is sent when no friend is selected; the reply arrives in
        // onResponse with type 1.
        if (friendAdapter != null) {
            selectedCount = friendAdapter.getSelectedItems().size();
            if (selectedCount != 0) {
                StringBuilder stringBuilder = new StringBuilder("");
                for (int i = 0; i < selectedCount; i++) {
                    stringBuilder.append(((FriendListBean) friendAdapter.getSelectedItems().get(i)).getUflUiId());
                    if (i != (selectedCount - 1)) {
                        stringBuilder.append(",");
                    }
                }
                selectedIds = stringBuilder.toString();
                //这里已经获取到好友ID，可以做相应的删除列表和删除本地好友操作
                if (selectedIds != null) {
                    presenter.deleteFriends(selectedIds);
                }
            }
        }
    }
    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }
}
