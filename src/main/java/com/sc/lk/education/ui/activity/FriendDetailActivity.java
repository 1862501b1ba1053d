/*
 * Shows one user's profile page, filling it first from launch extras and then from server replies
 * that the presenter delivers to showContent, keyed by a type code. When the viewed ID is the
 * signed-in user's own, the page reads the locally stored profile instead and hides the action
 * buttons. responseUserInfo is set by the type 0 reply and must be present before the chat action
 * does anything. The add-friend button's label doubles as state: onClick reads it to choose
 * between the add-friend dialog and opening a chat. Removing the user from a course replies as
 * type 2, and on success the page returns RESULT_OK to a caller that used startForResult.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.chat.inface.PictureOnclick;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnAddFriendCallBack;
import com.sc.lk.education.model.http.response.ResponseAddFriend;
import com.sc.lk.education.model.http.response.ResponseCloudNum;
import com.sc.lk.education.model.http.response.ResponseFriendDetail;
import com.sc.lk.education.model.http.response.ResponseUserInfo;
import com.sc.lk.education.model.http.response.base.BaseResponse;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.FriendDetailContract;
import com.sc.lk.education.presenter.main.FriendDetailPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.AlertDialogManager;
import com.sc.lk.education.view.CommomTitleView;

public class FriendDetailActivity extends RootActivity<FriendDetailPresenter> implements FriendDetailContract.View, CommomTitleView.OnClickByTitileAction, View.OnClickListener, OnAddFriendCallBack {
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.friendHead)
    ImageView friendHead;
    @BindView(R.id.friendName)
    TextView friendName;
    @BindView(R.id.short_des)
    TextView short_des;
    @BindView(R.id.friendTel)
    TextView friendTel;
    @BindView(R.id.friendSex)
    TextView friendSex;
    @BindView(R.id.friendBirthday)
    TextView friendBirthday;
    @BindView(R.id.friendAge)
    TextView friendAge;
    @BindView(R.id.friendAddress)
    TextView friendAddress;
    @BindView(R.id.sourceCount)
    TextView sourceCount;
    @BindView(R.id.removeCourse)
    TextView removeCourse;
    @BindView(R.id.addFriend)
    TextView addFriend;
    @BindView(R.id.sendMessage)
    TextView sendMessage;

    /**
     * Values from the launch extras; initEventAndData sets them before any presenter call, and
     * onClick reuses them for the dialog and the resource page.
     */
    private String nikeName;
    private String tel;
    private String friendID;
    private boolean isFriend;//是否是好友
    private String ciId;//课程ID
    /**
     * Read from extra key6, which the start methods fill from their isCourseFriend parameter; it
     * only decides whether the remove button is shown.
     */
    private boolean isRemove;//是否移除课程好友
    /**
     * Stays null until a type 0 reply parses; while null, tapping the non-add label of addFriend
     * does nothing.
     */
    private ResponseFriendDetail responseUserInfo;
    /**
     * When true, the chat action just finishes this page so the caller's chat screen shows again.
     */
    private boolean enterFromChat;


    /**
     * 查看好友详情
     */
    public static void start(Context context, String nickName, String tel, String friendId, boolean isFriend, String ciId, boolean isCourseFriend, boolean isChatSingle) {
        // Extra keys must match those read in initEventAndData; note tel goes to key4 and friendId
        // to key3, not in parameter order.
        Intent intent = new Intent();
        intent.putExtra("key1", nickName);
        intent.putExtra("key2", isFriend);
        intent.putExtra("key3", friendId);
        intent.putExtra("key4", tel);
        intent.putExtra("key5", ciId);
        intent.putExtra("key6", isCourseFriend);
        intent.putExtra("key7", isChatSingle);
        intent.setClass(context, FriendDetailActivity.class);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, String nickName, String tel, String friendId, boolean isFriend, String ciId, boolean isCourseFriend, boolean isChatSingle) {
        Intent intent = new Intent();
        intent.putExtra("key1", nickName);
        intent.putExtra("key2", isFriend);
        intent.putExtra("key3", friendId);
        intent.putExtra("key4", tel);
        intent.putExtra("key5", ciId);
        intent.putExtra("key6", isCourseFriend);
        intent.putExtra("key7", isChatSingle);
        intent.setClass(activity, FriendDetailActivity.class);
        // Request code 8; the caller gets RESULT_OK only after a successful course removal in the
        // type 2 branch of showContent.
        activity.startActivityForResult(intent, 8);
    }


    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        removeCourse.setOnClickListener(this);
        addFriend.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
        findViewById(R.id.friendSource).setOnClickListener(this);


        nikeName = getIntent().getStringExtra("key1");
        tel = getIntent().getStringExtra("key4");
        friendID = getIntent().getStringExtra("key3");//当前好友ID
        isFriend = getIntent().getBooleanExtra("key2", false);
        ciId = getIntent().getStringExtra("key5");
        isRemove = getIntent().getBooleanExtra("key6", false);
        enterFromChat = getIntent().getBooleanExtra("key7", false);

        // Placeholder display from the extras, shown until the server detail replaces it.
        friendName.setText(nikeName);
        friendTel.setText("手机：" + tel);
        initializeTitle(nikeName, tel);


        //当前ID是自己ID的时候，不显示按钮
        if (TextUtils.equals(UserInfoManager.getInstance().queryUserID(), friendID)) {
            removeCourse.setVisibility(View.GONE);
            addFriend.setVisibility(View.GONE);
            //获取当前用户信息
            fillFriendInfo(null, true);
        } else {

            //已经是好友
            if (isFriend) {
                // These exact labels are compared in onClick, so changing the text changes which
                // action a tap performs.
                addFriend.setVisibility(View.VISIBLE);
                addFriend.setText("互动答疑");
            } else
                //不是好友
            {
                addFriend.setVisibility(View.VISIBLE);
                addFriend.setText("加为好友");
            }

            //是否移除课程好友
            if (isRemove) {
                removeCourse.setVisibility(View.VISIBLE);
            } else
                removeCourse.setVisibility(View.GONE);

            // stateLoading is ended by stateMain at the start of showContent; with an empty ID no
            // request is made and no loading state is entered.
            if (!TextUtils.isEmpty(friendID)) {
                stateLoading();
                mPresenter.getUserInfo(friendID, UserInfoManager.getInstance().queryUserID());
            }
        }


        //获取专属云数量
        if (!TextUtils.isEmpty(friendID)) {
            // Its reply arrives as type 4 and fills sourceCount.
            mPresenter.getCloudNum(friendID);
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_friend_detail_;
    }

    public void initializeTitle(String name, String tel) {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        // Second call puts the text beside the back icon set by the first, e.g. name "Li" and tel
        // formatted by App.switchPhone inside the parentheses.
        titleView.setTitleContent(CommomTitleView.Location.LEFT, name + "(" + App.switchPhone(tel) + ")");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showContent(JsonElement jsonElement, int type) {
        // Runs for every reply type, so any reply clears the loading state entered before the
        // detail request.
        stateMain();
        switch (type) {
            case 0:
                if (jsonElement != null) {
                    //好友详情
                    responseUserInfo = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseFriendDetail.class);
                    if (responseUserInfo != null) {
                        fillFriendInfo(responseUserInfo, false);
                    }
                }
                break;
            case 1:
                // A null reply means the request failed; otherwise the server's success message is
                // preferred over the default text.
                if (jsonElement != null) {
                    ResponseAddFriend responseAddFriend = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseAddFriend.class);

                    if (!TextUtils.isEmpty(responseAddFriend.getSucMsg())) {
                        Toast.makeText(mContext, responseAddFriend.getSucMsg(), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(mContext, "添加好友申请已发出。", Toast.LENGTH_SHORT).show();

                } else
                    Toast.makeText(mContext, "申请好友失败。", Toast.LENGTH_SHORT).show();
                break;
            case 2://删除
                if (jsonElement != null) {
                    BaseResponse baseResponse = GsonParseUtils.parseJSON(jsonElement.toString(), BaseResponse.class);
                    // An empty errcode or the literal text "null" counts as success: the page
                    // closes and reports RESULT_OK to its caller.
                    if (TextUtils.isEmpty(baseResponse.getErrcode()) || "null".equals(baseResponse.getErrcode())) {
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    } else {
                        String msg = baseResponse.getMsg();
                        Toast.makeText(mContext, TextUtils.isEmpty(msg) ? "失败。" : msg, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 4://获取专属云数量
                // The count is shown as returned, without formatting.
                ResponseCloudNum responseCloudNum = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseCloudNum.class);
                if (responseCloudNum != null) {
                    sourceCount.setText(responseCloudNum.getCloudNum());
                }

                break;


        }
    }

    /**
     * 填充好友数据
     */
    private void fillFriendInfo(ResponseFriendDetail responseFriendDetail, boolean isLocal) {

        // Local branch is used only for the signed-in user's own profile, called from
        // initEventAndData with a null detail.
        if (isLocal) {
            //当前好友是自己
            //查询本地数据
            ResponseUserInfo queryUserInfo = UserInfoManager.getInstance().queryUserInfo();

            if (queryUserInfo != null) {
                String headPic = "";
                // An empty image path leaves headPic empty, so Glide shows the placeholder and no
                // enlarge-on-tap listener is attached.
                if (TextUtils.isEmpty(queryUserInfo.getHeadimg())) {
                    headPic = "";
                } else
                    headPic = "http://files.example/uds/upload" + queryUserInfo.getHeadimg();
                Glide.with(this).load(headPic).fitCenter().placeholder(R.drawable.head_nomal).into(friendHead);
                if (!TextUtils.isEmpty(headPic)) {
                    friendHead.setOnClickListener(new PictureOnclick(this, null, headPic, false));
                }
                friendName.setText(TextUtils.isEmpty(queryUserInfo.getNickName()) ? "" : queryUserInfo.getNickName());
                short_des.setText(TextUtils.isEmpty(queryUserInfo.getShortDesc()) ? "" : queryUserInfo.getShortDesc());
                String phone = "";


                if (TextUtils.isEmpty(queryUserInfo.getPhone())) {
                    phone = "";
                } else
                    phone = queryUserInfo.getPhone();
                if (!TextUtils.isEmpty(phone))
                    friendTel.setText("手机：" + App.switchPhone(phone));
                else
                    friendTel.setText("手机：");

                // Sex "1" shows 男, any other non-empty value shows 女, empty shows nothing after
                // the label.
                friendSex.setText("性别：" + (TextUtils.isEmpty(queryUserInfo.getSex()) ? "" : ("1".equals(queryUserInfo.getSex()) ? "男" : "女")));
                // The switchTime result is cut to its first 11 characters, so it must be at least
                // that long or substring throws.
                friendBirthday.setText("生日：" + (TextUtils.isEmpty(queryUserInfo.getBirthday()) ? "" : App.switchTime(queryUserInfo.getBirthday()).substring(0, 11)));
                friendAge.setText("年龄：" + (TextUtils.isEmpty(queryUserInfo.getAge()) ? "" : queryUserInfo.getAge() + "岁"));
                friendAddress.setText("地域：" + (TextUtils.isEmpty(queryUserInfo.getHomeAddr()) ? "" : queryUserInfo.getHomeAddr()));

            }
            // Hidden again here so the own-profile case never shows actions, whatever
            // initEventAndData set.
            removeCourse.setVisibility(View.GONE);
            addFriend.setVisibility(View.GONE);


        } else {
            if (responseFriendDetail != null) {
                String headPic = "";
                if (TextUtils.isEmpty(responseFriendDetail.getHeadimg())) {
                    headPic = "";
                } else
                    headPic = "http://files.example/uds/upload" + responseFriendDetail.getHeadimg();
                // Same image rules as the local branch: empty path gives placeholder only, no tap
                // listener.
                Glide.with(this).load(headPic).fitCenter().placeholder(R.drawable.head_nomal).into(friendHead);
                if (!TextUtils.isEmpty(headPic)) {
                    friendHead.setOnClickListener(new PictureOnclick(this, null, headPic, false));
                }

                friendName.setText(TextUtils.isEmpty(responseFriendDetail.getNickName()) ? "" : responseFriendDetail.getNickName());
                short_des.setText(TextUtils.isEmpty(responseFriendDetail.getShortDesc()) ? "" : responseFriendDetail.getShortDesc());
                String phone = "";


                if (TextUtils.isEmpty(responseFriendDetail.getPhone())) {
                    phone = "";
                } else
                    phone = responseFriendDetail.getPhone();
                if (!TextUtils.isEmpty(phone))
                    friendTel.setText("手机：" + App.switchPhone(phone));
                else
                    friendTel.setText("手机：");

                friendSex.setText("性别：" + (TextUtils.isEmpty(responseFriendDetail.getSex()) ? "" : ("1".equals(responseFriendDetail.getSex()) ? "男" : "女")));
                friendBirthday.setText("生日：" + (TextUtils.isEmpty(responseFriendDetail.getBirthday()) ? "" : App.switchTime(responseFriendDetail.getBirthday()).substring(0, 11)));
                friendAge.setText("年龄：" + (TextUtils.isEmpty(responseFriendDetail.getAge()) ? "" : responseFriendDetail.getAge() + "岁"));
                // Area and city are joined with a space and " - ", e.g. area "A", city "B" gives
                // "地域：A  - B"; with no city it is "地域：A ".
                friendAddress.setText("地域：" + (TextUtils.isEmpty(responseFriendDetail.getArea()) ? "" : responseFriendDetail.getArea()) + " " + (TextUtils.isEmpty(responseFriendDetail.getCity()) ? "" : (" - " + responseFriendDetail.getCity())));


                // Title is rebuilt from server data only when both name and phone are non-empty;
                // otherwise the extras-based title stays.
                if (!TextUtils.isEmpty(friendName.getText().toString()) && !TextUtils.isEmpty(phone)) {
                    initializeTitle(friendName.getText().toString().trim(), phone);
                }
            }


            // isFriend is compared as text. Values other than "1" or "0", including empty or
            // missing ones, leave the button as initEventAndData set it.
            if ("1".equals(responseFriendDetail.getIsFriend())) {
                addFriend.setVisibility(View.VISIBLE);
                addFriend.setText("互动答疑");
            } else if ("0".equals(responseFriendDetail.getIsFriend())) {
                addFriend.setVisibility(View.VISIBLE);
                addFriend.setText("加为好友");
            }
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onClickLeft(View leftView) {
        finish();
    }

    @Override
    public void onClickRight(View rightView) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addFriend:
                // Label set in initEventAndData or fillFriendInfo decides the action: add label
                // opens the request dialog, any other opens or returns to chat.
                if (TextUtils.equals("加为好友", addFriend.getText().toString())) {
                    AlertDialogManager.getInstance().showAddFriendWindowDialog(mContext, nikeName, tel, friendID, this);
                } else {
                    if (responseUserInfo != null)
                        //是从聊天界面进入
                        if (enterFromChat) {
                            finish();//返回聊天页面
                        } else {
                            // Friend flag passed on is true when the server's isFriend is
                            // non-empty and not "0", so values like "1" or "2" both count.
                            ChatSingleActivity.startForResult(
                                    this,
                                    responseUserInfo.getUiId(),
                                    responseUserInfo.getNickName(),
                                    responseUserInfo.getPhone(),
                                    !TextUtils.isEmpty(responseUserInfo.getIsFriend()) && !TextUtils.equals(responseUserInfo.getIsFriend(), "0"));

                        }

                }
                break;
            case R.id.friendSource://查看好友专属云
                // Uses the extras-based ID, name and phone, so it works before the server detail
                // arrives.
                FriendSourceActivity.start(this, friendID, nikeName, tel);
                break;
            case R.id.removeCourse://移除课程好友
                // Needs both a course ID and a user ID; the reply is handled by the type 2 branch
                // of showContent.
                if (!TextUtils.isEmpty(ciId) && !TextUtils.isEmpty(friendID))
                    mPresenter.addOrMoveToCourse(ciId, friendID, "1");
                break;
            case R.id.sendMessage:
                SendMessageActivity.start(this, null, 15);
                break;
        }
    }


    @Override
    public void onAddFriendCallBack(String msg) {
        // Called by the dialog opened in onClick with the text the user entered; showContent's
        // type 1 branch parses the add-friend reply.
        mPresenter.addFriend(msg);
    }
}
