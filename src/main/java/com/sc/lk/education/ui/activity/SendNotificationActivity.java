/*
 * Screen for writing a short notice and sending it over the chat socket, either to one group or to
 * chosen friends one by one. start() packs a mode tag, a group id and a friend list into the
 * Intent, and initEventAndData() reads them back to set up the title, the length limit and the
 * selected-count label. In mode 15, the title's right icon opens the friend picker, and
 * onActivityResult fills isSelectFriend and selectFriendIDArra; onClick needs both before it
 * sends. Mode 16 sends to the group id instead. doTextChange keeps the send button off while the
 * text is empty, and showContent sends the same way when a presenter reply arrives.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.chat.socket.SocketListManager;
import com.sc.lk.education.chat.socket.SocketManager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.http.response.ResponseFriendList;
import com.sc.lk.education.presenter.im.SendNotificationContract;
import com.sc.lk.education.presenter.main.SendNotificationPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.KeyWordsUtils;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.utils.UuidUtil;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.DeletableEditText;

import java.io.Serializable;
import java.util.List;

public class SendNotificationActivity extends RootActivity<SendNotificationPresenter> implements SendNotificationContract.View, CommomTitleView.OnClickByTitileAction, DeletableEditText.DoTextChangedListen,View.OnClickListener {
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.nameNum)
    TextView nameNum;
    @BindView(R.id.multiName)
    LinearLayout multiName;
    @BindView(R.id.et_contentArray)
    DeletableEditText et_contentArray;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_nameArray)
    TextView tv_nameArray;
    /**
     * Mode selector: 15 sends to chosen friends and 16 sends to a group. It defaults to 16 when
     * the Intent has no "key1" extra.
     */
    private int extrl_Tag = 16;
    /**
     * Group id from the "key2" extra; a group send in onClick is attempted only when it is
     * non-empty.
     */
    private String extrl_ciId;
    /**
     * Friend list handed in by the caller. Its size is the right-hand number of the counter, and
     * each entry's select state is refreshed from the picker result.
     */
    private List<ResponseFriendList.FriendListBean> extrl_BeanList;
    public boolean isSelectFriend;//是否选择好友
    /**
     * Ids of the picked friends joined by commas, for example "7,9"; onClick and showContent split
     * it again to send one message per id.
     */
    public String selectFriendIDArra;//选择的好友id集合

    /**
     * The list is cast to Serializable, so callers must pass a serializable List implementation
     * such as ArrayList, or the cast throws ClassCastException before the activity starts.
     */
    public static void start(Context mContext, List<ResponseFriendList.FriendListBean> data, String cid, int tag) {
        Intent intent = new Intent();
        intent.setClass(mContext, SendNotificationActivity.class);
        intent.putExtra("key1", tag);
        intent.putExtra("key2", cid);
        intent.putExtra("key_bean", (Serializable) data);
        mContext.startActivity(intent);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        et_contentArray.setTextChangeListen(this);
        et_contentArray.setMaxLenth(100);
        tv_send.setOnClickListener(this);
        // The tag is read before initializeTitle(), because the title layout and the visibility of
        // the name row depend on it.
        extrl_Tag = getIntent().getIntExtra("key1", 16);
        extrl_ciId = getIntent().getStringExtra("key2");
        initializeTitle();
        extrl_BeanList = (List<ResponseFriendList.FriendListBean>) getIntent().getExtras().getSerializable("key_bean");
        if (extrl_BeanList != null) {
            // The counter starts with nothing selected, for example "0/5人" for a list of five
            // friends.
            nameNum.setText(0 + "/" + extrl_BeanList.size() + "人");
        } else {
            nameNum.setText(0 + "/" + "0" + "人");
        }


    }

    /**
     * Mode 15 adds the right-hand user icon and shows the multi-name row; mode 16 hides that row.
     * For any other tag, the title is left as it is, but the click listener is still registered.
     */
    public void initializeTitle() {
        switch (extrl_Tag) {
            case 15:
                //发送通知
                titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "发送通知");
                titleView.setTitleContent(CommomTitleView.Location.RIGHT, R.drawable.user, "");
                multiName.setVisibility(View.VISIBLE);
                break;
            case 16://群组
                //发送通知
                titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "发送通知");
                multiName.setVisibility(View.GONE);
                break;
        }
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_send_notification_;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Presenter callback: a null reply only shows a failure toast. A non-null reply sends the text
     * to the group in mode 16, or once per selected id otherwise, and then closes the screen even
     * if no id was selected.
     */
    @Override
    public void showContent(JsonElement jsonElement) {
        stateMain();
        if (jsonElement != null) {
            if (extrl_Tag == 16) {
                SocketListManager.getInstance().writerMsg(extrl_ciId, UserInfoManager.getInstance().queryUserID(), SocketManager.ROLEID, UserInfoManager.getInstance().queryNikeName(), "100", et_contentArray.getText().toString(), null, null, null, null, null, UuidUtil.getUuid(), UserInfoManager.getInstance().queryHeadImg());
            } else if (!TextUtils.isEmpty(selectFriendIDArra)) {
                if (selectFriendIDArra.contains(",")) {
                    // For "7,9" the split gives two entries, so two writerMsgSingle calls go out,
                    // each with its own UUID.
                    String[] split = selectFriendIDArra.split(",");
                    for (int i = 0; i < split.length; i++) {
                        SocketListManager.getInstance().writerMsgSingle(SocketManager.ROOMID, UserInfoManager.getInstance().queryUserID(), SocketManager.ROLEID, UserInfoManager.getInstance().queryNikeName(), "100", et_contentArray.getText().toString().trim(), null, null, split[i], null, null, UuidUtil.getUuid(), UserInfoManager.getInstance().queryHeadImg());
                    }
                } else {
                    SocketListManager.getInstance().writerMsgSingle(SocketManager.ROOMID, UserInfoManager.getInstance().queryUserID(), SocketManager.ROLEID, UserInfoManager.getInstance().queryNikeName(), "100", et_contentArray.getText().toString().trim(), null, null, selectFriendIDArra, null, null, UuidUtil.getUuid(), UserInfoManager.getInstance().queryHeadImg());
                }
            }
            SendNotificationActivity.this.finish();
        } else {
            Toast.makeText(mContext, "发送通知失败。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    /**
     * The picker opens only when a friend list was passed in; without one, the right icon does
     * nothing.
     */
    @Override
    public void onClickRight(View view) {
        if (extrl_BeanList != null) {
            EditFriendActivity.startForResult(this, extrl_BeanList, 11);
        }
    }

    /**
     * Only request code 8 is handled. It refreshes the counter, the selection flag, each original
     * friend's select state, the names label and the comma-joined id string from the returned
     * list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 8:
                if (data != null && data.getExtras() != null && data.getExtras().get("key_bean") != null) {
                    List<ResponseFriendList.FriendListBean> beanList = (List<ResponseFriendList.FriendListBean>) data.getExtras().get("key_bean");
                    // Two friends returned out of five gives "2/5人". Without an original list, the
                    // returned count is used on both sides of the slash.
                    nameNum.setText((beanList == null ? "0" : beanList.size() + "") + "/" + (extrl_BeanList == null ? "" + beanList.size() : "" + extrl_BeanList.size()) + "人");
                    boolean isContain = false;//判断后退之后的选择标志是否更新
                    if (beanList == null || beanList.size() == 0) {
                        isSelectFriend = false;
                    } else {
                        isSelectFriend = true;
                        if (extrl_BeanList != null) {
                            // Friends are matched by phone through TextUtils.equals. The inner
                            // loop stops at the first match, so isContain ends up true exactly
                            // when any returned friend has the same phone.
                            for (int k = 0; k < extrl_BeanList.size(); k++) {
                                for (int i = 0; i < beanList.size(); i++) {
                                    if (TextUtils.equals(extrl_BeanList.get(k).getFriendPhone(), beanList.get(i).getFriendPhone())) {
                                        isContain = true;
                                        break;
                                    } else {
                                        isContain = false;
                                    }
                                }
                                if (isContain) {
                                    extrl_BeanList.get(k).setSelectState(true);
                                } else {
                                    extrl_BeanList.get(k).setSelectState(false);
                                }
                            }
                        }
                    }
                    // Names are joined with a comma between entries but none after the last, for
                    // example "Ann,Bo".
                    StringBuffer nameArra = new StringBuffer("");
                    for (int i = 0; i < beanList.size(); i++) {
                        nameArra.append(beanList.get(i).getFriendName());
                        if (i != beanList.size() - 1) {
                            nameArra.append(",");
                        }
                    }
                    tv_nameArray.setText(nameArra.toString());
                    // Ids are joined the same way, and the result drives the per-friend sends.
                    StringBuffer buffer = new StringBuffer("");
                    for (int i = 0; i < beanList.size(); i++) {
                        buffer.append(beanList.get(i).getUflUiId());
                        if (i != beanList.size() - 1) {
                            buffer.append(",");
                        }
                    }
                    selectFriendIDArra = buffer.toString();
                }
                break;
        }
    }

    @Override
    public void doTextChange(boolean isEmpty) {
        switch (extrl_Tag){
            case 15:
                //私聊
                if (TextUtils.isEmpty(et_contentArray.getText().toString())) {
                    tv_send.setEnabled(false);
                    tv_send.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                } else {
                    tv_send.setEnabled(true);
                    tv_send.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                }
                break;
            case 16://群组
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
    public void onClick(View v) {
        // The keyboard is hidden on every click, before any mode check.
        KeyboardUtil.hideKeyboard(this);
        switch (extrl_Tag) {
            case 15:
                //发送通知
                if (isSelectFriend) {
                    if (!TextUtils.isEmpty(selectFriendIDArra)) {
                        if (KeyWordsUtils.isMatchKeyWord(et_contentArray.getText().toString())) {
                            //过滤关键词提醒
                            Toast.makeText(mContext, getResources().getString(R.string.keyWord_warn1), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!TextUtils.isEmpty(selectFriendIDArra)) {
                            if (selectFriendIDArra.contains(",")) {
                                String[] split = selectFriendIDArra.split(",");
                                for (int i = 0; i < split.length; i++) {
                                    SocketListManager.getInstance().writerMsgSingle(SocketManager.ROOMID, UserInfoManager.getInstance().queryUserID(), SocketManager.ROLEID, UserInfoManager.getInstance().queryNikeName(), "100", et_contentArray.getText().toString().trim(), null, null, split[i], null, null, UuidUtil.getUuid(), UserInfoManager.getInstance().queryHeadImg());
                                }
                            } else {
                                SocketListManager.getInstance().writerMsgSingle(SocketManager.ROOMID, UserInfoManager.getInstance().queryUserID(), SocketManager.ROLEID, UserInfoManager.getInstance().queryNikeName(), "100", et_contentArray.getText().toString().trim(), null, null, selectFriendIDArra, null, null, UuidUtil.getUuid(), UserInfoManager.getInstance().queryHeadImg());
                            }
                        }
                        finish();
                    }
                } else {
                    Toast.makeText(mContext, "请选择好友", Toast.LENGTH_SHORT).show();
                }

                break;
            case 16:
                // Mode 16 requires non-blank text and a group id. It sends the untrimmed text,
                // unlike the trimmed text used for friends, and closes only when writerMsg returns
                // true; otherwise the screen stays open.
                if (!TextUtils.isEmpty(et_contentArray.getText().toString().trim()) && !TextUtils.isEmpty(extrl_ciId)) {
                    if (KeyWordsUtils.isMatchKeyWord(et_contentArray.getText().toString())) {
                        //过滤关键词提醒
                        Toast.makeText(mContext, getResources().getString(R.string.keyWord_warn1), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (SocketListManager.getInstance().writerMsg(extrl_ciId, UserInfoManager.getInstance().queryUserID(), SocketManager.ROLEID, UserInfoManager.getInstance().queryNikeName(), "100", et_contentArray.getText().toString(), null, null, null, null, null, UuidUtil.getUuid(), UserInfoManager.getInstance().queryHeadImg())) {
                        SendNotificationActivity.this.finish();
                    }
                }
                break;
            default:
                break;
        }
    }
}
