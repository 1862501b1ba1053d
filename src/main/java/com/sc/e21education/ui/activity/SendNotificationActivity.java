/*
 * Composes a notice and sends it either to one target (mode 16) or to a set of chosen friends
 * (mode 15). The mode, the target id and the friend list arrive as intent extras from start and
 * are read in initViews, which then sets up the title bar and the count label. Pressing send
 * checks the text and the keyword filter, then asks the presenter to record the notice. The
 * presenter calls back onSendResult, which hands the actual chat messages to ChatManager and
 * closes the screen. In mode 15 the recipients come from onActivityResult, which must fill
 * selectedUserIds and hasSelectedFriends before onClick can send anything.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.R;
import com.sc.e21education.chat.manager.ChatConstants;
import com.sc.e21education.chat.manager.ChatManager;
import com.sc.e21education.data.local.manager.UserManager;
import com.sc.e21education.mvp.contract.SendNotificationContract;
import com.sc.e21education.mvp.presenter.SendNotificationPresenter;
import com.sc.e21education.model.http.response.ResponseFriendList;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.DeviceUtils;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.utils.KeywordFilter;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.DeletableEditText;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: SendNotificationActivity
 * @Description:发送通知界面
 */
public class SendNotificationActivity extends BaseActivity2<SendNotificationPresenter> implements View.OnClickListener,
        SendNotificationContract.SendNotificationView, CommomTitleView.OnTitleClickListener, DeletableEditText.OnTextChangeListener {

    @BindView(R.id.titleView)
    CommomTitleView titleView;//导航栏
    @BindView(R.id.et_contentArray)
    DeletableEditText et_contentArray;//通知内容
    @BindView(R.id.tv_nameArray)
    TextView tv_nameArray;//姓名(多人)
    @BindView(R.id.tv_send)
    TextView tv_send;//发送
    @BindView(R.id.multiName)
    LinearLayout multiName;//多人姓名
    @BindView(R.id.nameNum)
    TextView nameNum;//人数

    /**
     * Stays 16 until initViews reads the "key1" extra, which also falls back to 16. Any value
     * other than 15 or 16 makes refreshTitleBar, onTextStateChanged and onClick do nothing.
     */
    private int  sendMode = 16;//15选择好友发送，16发送给指定目标
    /**
     * Only used in mode 16, where onClick refuses to send while it is empty.
     */
    private String targetId;//目标ID

    /**
     * Read from the "key_bean" extra and may be null. Its selection flags are updated in place by
     * onActivityResult, and the list is handed to the friend editor.
     */
    private List<ResponseFriendList.FriendListBean> friendList;//好友列表数据
    /**
     * Comma-joined UflUiId values of the returned friends, e.g. "12,37". onSendResult splits this
     * string to address one message per id.
     */
    public String selectedUserIds;//选中的人的ID

    /**
     * Set only when the friend editor returns a non-empty list. Mode 15 sending requires it.
     */
    public boolean hasSelectedFriends;//当前状态是否携带选中好友数据过来
    /**
     * @param context    上下文
     * @param friendList 好友列表数据
     * @param targetId   目标id
     * @param sendMode   发送模式
     */
    public static void start(Context context,List<ResponseFriendList.FriendListBean> friendList,String targetId,int sendMode) {
        // The extra keys here must match the ones initViews reads back.
        Intent intent = new Intent();
        intent.setClass(context, SendNotificationActivity.class);
        intent.putExtra("key1", sendMode);
        intent.putExtra("key2", targetId);
        // The list must be Serializable at runtime, or this cast throws ClassCastException.
        intent.putExtra("key_bean", (Serializable) friendList);
        context.startActivity(intent);
    }

    /**
     * 刷新导航栏
     */
    public void refreshTitleBar() {
        // Mode 15 adds a right icon, which onClickRight uses to open the friend editor, and shows
        // the multi-name row. Mode 16 hides that row.
        switch (sendMode) {
            case 16:
                titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "发送通知");
                multiName.setVisibility(View.GONE);
                break;
            case 15:
                titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "发送通知");
                titleView.setIconAndText(CommomTitleView.Location.RIGHT, R.drawable.user, "");
                multiName.setVisibility(View.VISIBLE);
                break;
        }
        // Registered in every mode so that the left icon can still close the screen.
        titleView.setOnClickByTitileAction(this);
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onSendResult(JsonElement result) {
        // A null reply shows a failure toast and keeps the screen open, so the user can retry.
        hideLoading();
        if (result != null) {
            // The group message carries the text as typed, while the per-friend messages below
            // trim it.
            if (sendMode == 16) {
                ChatManager.getInstance().sendGroupMessage(targetId, UserManager.getInstance().getAccount(), ChatConstants.NOTICE_CHAT_TYPE, UserManager.getInstance().getUserId(),
                        "100", et_contentArray.getText().toString(),
                        null, null, null, null, null, DeviceUtils.getDeviceId(), UserManager.getInstance().getAvatar());
            } else {
                // With no selected ids no message is sent, but the screen still finishes.
                if (!TextUtils.isEmpty(selectedUserIds)) {
                    String[] idArray;
                    // For "12,37" the split yields two ids, and one message goes to each. A single
                    // id has no comma and is sent as is in the else branch.
                    if (selectedUserIds.contains(",")) {
                        idArray = selectedUserIds.split(",");
                        for (int i = 0; i < idArray.length; i++) {
                            //逐条发送
                            ChatManager.getInstance().sendMessage(ChatConstants.NOTICE_CHAT_ID, UserManager.getInstance().getAccount(), ChatConstants.NOTICE_CHAT_TYPE, UserManager.getInstance().getUserId(),
                                    "100", et_contentArray.getText().toString().trim(),
                                    null, null, idArray[i], null, null, DeviceUtils.getDeviceId(), UserManager.getInstance().getAvatar());
                        }
                    } else {
                        ChatManager.getInstance().sendMessage(ChatConstants.NOTICE_CHAT_ID, UserManager.getInstance().getAccount(), ChatConstants.NOTICE_CHAT_TYPE, UserManager.getInstance().getUserId(),
                                "100", et_contentArray.getText().toString().trim(), null, null, selectedUserIds, null, null, DeviceUtils.getDeviceId(), UserManager.getInstance().getAvatar());
                    }
                }
            }
            // Reached only after every message has been handed to ChatManager.
            finish();
        } else {
            Toast.makeText(mContext, "发送通知失败。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTextStateChanged(boolean isEmpty) {
        // The enabled state comes from the field's current text: empty means a grey, disabled
        // button, anything else a blue, enabled one. Both modes behave the same.
        switch (sendMode) {
            case 16:
                if (TextUtils.isEmpty(et_contentArray.getText().toString())) {
                    tv_send.setEnabled(false);
                    tv_send.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                } else {
                    tv_send.setEnabled(true);
                    tv_send.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                }
                break;
            case 15:
                if (TextUtils.isEmpty(et_contentArray.getText().toString())) {
                    tv_send.setEnabled(false);
                    tv_send.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                } else {
                    tv_send.setEnabled(true);
                    tv_send.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        et_contentArray.setTextChangeListen(this);
        // Caps the notice at 100 characters.
        et_contentArray.setMaxLenth(100);
        tv_send.setOnClickListener(this);
        //获取intent的数据
        sendMode = this.getIntent().getIntExtra("key1", 16);
        targetId = this.getIntent().getStringExtra("key2");
        refreshTitleBar();
        // Assumes the intent has extras, which start always provides.
        friendList = (List<ResponseFriendList.FriendListBean>) getIntent().getExtras().getSerializable("key_bean");
        // Nothing is selected yet, so a list of 5 friends shows "0/5人". A null list shows "0/0人".
        nameNum.setText("0/" + (friendList == null ? "0" : (friendList.size() + "")) + "人");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_notification_;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    /**
     * Handles request code 8 only. The returned "key_bean" list is the friends chosen in the
     * editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8://编辑好友列表页面返回
                if (data != null && data.getExtras() != null && data.getExtras().get("key_bean") != null) {
                    List<ResponseFriendList.FriendListBean> responseData = (List<ResponseFriendList.FriendListBean>) data.getExtras().get("key_bean");
                    //处理data、刷新界面
                    nameNum.setText((responseData == null ? "0" : (responseData.size() + "")) + "/" + (friendList == null ? (responseData.size() + "") : (friendList.size() + "")) + "人");
                    if (responseData != null) {
                        if (responseData.size() != 0) {
                            hasSelectedFriends = true;
                            if (friendList != null) {
                                // Friends are matched by phone number. Each entry in friendList is
                                // marked selected exactly when some returned entry has an equal
                                // phone, so the list carries the choice back on the next edit.
                                for (int i = 0; i < friendList.size(); i++) {
                                    boolean removeFromBase = true;
                                    for (int j = 0; j < responseData.size(); j++) {
                                        if (TextUtils.equals(friendList.get(i).getFriendPhone(), responseData.get(j).getFriendPhone())) {
                                            removeFromBase = false;
                                            break;
                                        }
                                    }
                                    //存在则标记为选中、不存在则清除选中状态
                                    if (!removeFromBase) {
                                        friendList.get(i).setSelectState(true);
                                    } else {
                                        friendList.get(i).setSelectState(false);
                                    }
                                }
                            }
                        } else {
                            // An empty result clears the flag, and the names and ids built below
                            // become empty strings.
                            hasSelectedFriends = false;
                        }
                        //统计姓名
                        StringBuilder nickNameResult = new StringBuilder("");
                        // The names are joined with commas in the returned order, with none after
                        // the last. Two friends give "A,B".
                        for (int i = 0; i < responseData.size(); i++) {
                            nickNameResult.append(responseData.get(i).getFriendName());
                            if (i != (responseData.size() - 1)) {
                                nickNameResult.append(",");
                            }
                        }
                        tv_nameArray.setText(nickNameResult.toString());
                        //统计UflUiId
                        StringBuilder uIdResult = new StringBuilder("");
                        // The ids are built in the same order as the names, so the label and
                        // selectedUserIds stay aligned.
                        for (int i = 0; i < responseData.size(); i++) {
                            uIdResult.append(responseData.get(i).getUflUiId());
                            if (i != (responseData.size() - 1)) {
                                uIdResult.append(",");
                            }
                        }
                        selectedUserIds = uIdResult.toString();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any check, so it closes even when nothing is sent.
        KeyboardUtils.hideKeyboard(this);
        switch (sendMode) {
            case 15:
                //进行发送记录请求
                if (hasSelectedFriends) {
                    if (!TextUtils.isEmpty(selectedUserIds)) {
                        // The keyword check runs on the untrimmed text, before the loading
                        // indicator starts, so a blocked word leaves nothing pending.
                        if (KeywordFilter.containsKeyword(et_contentArray.getText().toString())) {
                            Toast.makeText(mContext, getResources().getString(R.string.keyWord_warn1), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        showLoading();
                        // The loading indicator stays until onSendResult hides it.
                        mPresenter.sendNotification(UserManager.getInstance().getUserId(), "3", et_contentArray.getText().toString().trim(), selectedUserIds, "1");
                    }
                } else {
                    Toast.makeText(mContext, "请选择好友", Toast.LENGTH_SHORT).show();
                }
                break;
            case 16:
                //进行发送记录请求
                if (!TextUtils.isEmpty(et_contentArray.getText().toString().trim()) && !TextUtils.isEmpty(targetId)) {
                    if (KeywordFilter.containsKeyword(et_contentArray.getText().toString())) {
                        Toast.makeText(mContext, getResources().getString(R.string.keyWord_warn1), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showLoading();
                    mPresenter.sendNotification(UserManager.getInstance().getUserId(), "2", et_contentArray.getText().toString().trim(), targetId, "1");
                }
                break;
        }
    }

    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {
        // The editor opens only when there is a list. Its choice comes back through
        // onActivityResult.
        if (friendList != null) {
            EditFriendActivity.start(SendNotificationActivity.this, friendList, 11);
        }
    }
}
