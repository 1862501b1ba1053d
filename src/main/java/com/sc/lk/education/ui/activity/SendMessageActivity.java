/*
 * Lets the user compose and send a short message to one or more friends' phone numbers, with a
 * message category, a template and, when the template asks for it, a course. Setup reads the
 * launch tag and friend list from the Intent, builds three drop-down popups, and asks the
 * presenter for friends (if none were passed), courses and account info. Every reply comes back
 * through showContent, keyed by an int type. The category picked in the middle popup fetches
 * templates for the bottom popup, and the picked template decides whether the course row is shown
 * and must be filled before sending. All three popup lists share one item listener, so
 * defaultIndex, set when a popup opens, routes each tap.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.MessageAdapter;
import com.sc.lk.education.adapter.SpinnerAdapter;
import com.sc.lk.education.db.user.utils.SystemFreemanager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.bean.SpinnerBean;
import com.sc.lk.education.model.http.response.ResponseCourseList;
import com.sc.lk.education.model.http.response.ResponseFriendList;
import com.sc.lk.education.model.http.response.ResponseQueryMsgTemp;
import com.sc.lk.education.model.http.response.ResponseUserAssistInfo;
import com.sc.lk.education.model.http.response.base.BaseResponse;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.SendMessageContract;
import com.sc.lk.education.presenter.main.SendMessagePresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.DeletableEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, the title bar's click handler, the phone field's change and
 * clear listener, and the click and item-click listener for every button and popup list.
 */
public class SendMessageActivity extends RootActivity<SendMessagePresenter> implements SendMessageContract.View, CommomTitleView.OnClickByTitileAction,
        DeletableEditText.DoTextChangedListen, View.OnClickListener, AdapterView.OnItemClickListener, DeletableEditText.ClearAllListen {

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.singleName)
    LinearLayout singleName;
    @BindView(R.id.tv_contentArray)
    TextView tv_contentArray;
    @BindView(R.id.et_phoneArray)
    DeletableEditText et_phoneArray;
    @BindView(R.id.tv_send)
    TextView tv_send;
    /**
     * Defaults to 16 until initEventAndData reads the launch Intent; initializeTitle and
     * doTextChange only act on 15 or 16.
     */
    private int extrl_Tag = 16;//15 单编 16群发
    /**
     * Holds the full friend list, from the Intent or from the friend-list reply; while it is null,
     * onClickRight does nothing.
     */
    private List<ResponseFriendList.FriendListBean> extrl_BeanList;//好友信息列表
    @BindView(R.id.nikeName)
    TextView nikeName;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.phoneNum)
    TextView phoneNum;
    @BindView(R.id.balanceMsg)
    TextView balanceMsg;
    @BindView(R.id.popuTop)
    LinearLayout popuTop;
    @BindView(R.id.popuMiddle)
    LinearLayout popuMiddle;
    @BindView(R.id.popuBottom)
    LinearLayout popuBottom;
    @BindView(R.id.topContent)
    TextView topContent;
    @BindView(R.id.middleContent)
    TextView middleContent;
    @BindView(R.id.topIcon)
    ImageView topIcon;
    @BindView(R.id.middleIcon)
    ImageView middleIcon;
    @BindView(R.id.bottomIcon)
    ImageView bottomIcon;
    /**
     * These are the backing lists for the course, category and template popups; the popup setup
     * methods create them, and those must run before any presenter reply tries to fill them.
     */
    private SpinnerAdapter spinnerAdapterTop;//顶部
    private SpinnerAdapter spinnerAdapterMiddle;//中间
    private MessageAdapter spinnerAdapterBottom;//底部
    private PopupWindow mPopuTop;
    private PopupWindow mPopuMiddle;
    private PopupWindow mPopuBottom;
    /**
     * Set in onActivityResult: true only when at least one friend came back from the selection
     * screen.
     */
    public boolean isSelectFriend;//是否选择了好友
    /**
     * Holds the category code passed to getMsgTempList; it stays empty until a category is picked,
     * and the template popup will not open while it is empty.
     */
    public String msgTemp;
    /**
     * Stays null until a course is tapped, and is only sent while the course row is visible.
     */
    private String courseId;//选中课程的id，课程一栏显示时随短信发送
    /**
     * Set to true after a successful send.
     */
    public boolean needClose;

    /**
     * The list is cast to Serializable, so callers must pass a serializable implementation such as
     * ArrayList or the cast fails at runtime; the tag is stored under key1 and read back with 16
     * as the default.
     */
    public static void start(Context context, List<ResponseFriendList.FriendListBean> sourceList, int tag) {
        Intent intent = new Intent();
        intent.putExtra("key1", tag);
        intent.putExtra("key_bean", (Serializable) sourceList);
        intent.setClass(context, SendMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_send_message_;
    }

    @Override
    protected void initEventAndData() {
        // The popups, and with them their adapters, are built before any presenter call, so
        // showContent always has an adapter to fill.
        super.initEventAndData();
        initTopPopuWindow();
        initMiddlePopuWindow();
        initBottomPopuWindow();
        et_phoneArray.setTextChangeListen(this);//初始化必要监听事件
        et_phoneArray.setClearAllListen(this);//初始化电话号码输入框
        findViewById(R.id.popuTop).setOnClickListener(this);
        findViewById(R.id.popuMiddle).setOnClickListener(this);
        findViewById(R.id.popuBottom).setOnClickListener(this);
        tv_send.setOnClickListener(this);
        // Read before initializeTitle, which picks the title text from it.
        extrl_Tag = getIntent().getIntExtra("key1", 16);
        initializeTitle();
        // getExtras() is used without a null check, so the activity expects an Intent that carries
        // extras, as start provides.
        extrl_BeanList = (List<ResponseFriendList.FriendListBean>) getIntent().getExtras().getSerializable("key_bean");
        // The counter reads selected/total; with no list yet it shows 0/0人.
        phoneNum.setText("0/" + (extrl_BeanList == null ? "0" : extrl_BeanList.size() + "") + "人");
        nikeName.setText(UserInfoManager.getInstance().queryNikeName());
        balance.setText(UserInfoManager.getInstance().queryBalance() + "元");
        balanceMsg.setText(SystemFreemanager.getInstance().querySystemFreeShortMsgRemain() + "条");
        // Without a passed list, the friends are requested and later handled by initList; with
        // one, group mode preselects everyone.
        if (extrl_BeanList == null) {
            //拉取好友信息
            mPresenter.getFriendList();
        } else {//处理好友信息
            if (extrl_Tag == 16) {//多选初始时全部选择
                // Example: phones A, B and C give "A,B,C" with no trailing comma, and the counter
                // becomes 3/3人.
                StringBuilder sb = new StringBuilder("");
                for (int i = 0; i < extrl_BeanList.size(); i++) {
                    sb.append(extrl_BeanList.get(i).getFriendPhone());
                    if (i != extrl_BeanList.size() - 1) sb.append(",");
                }
                et_phoneArray.setText(sb.toString());
                // Moves the cursor to the end so further typing appends to the list.
                et_phoneArray.setSelection(et_phoneArray.getText().length());
                phoneNum.setText(extrl_BeanList.size() + "/" + (extrl_BeanList == null ? "0" : extrl_BeanList.size() + "") + "人");
            }
        }
        //拉取课程信息
        mPresenter.getMyCourseList();
        // The course list and account info are requested in every case; both replies arrive in
        // showContent.
        mPresenter.getUserAssistInfo(UserInfoManager.getInstance().queryUserID());
    }

    /**
     * Both tags show the single-name row and a user icon on the right and differ only in the left
     * title text; any other tag leaves the title as laid out but still wires the click callbacks.
     */
    public void initializeTitle() {
        switch (extrl_Tag) {
            case 15:
                //初始化标题
                singleName.setVisibility(View.VISIBLE);
                titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "发送短信");
                titleView.setTitleContent(CommomTitleView.Location.RIGHT, R.drawable.user, "");
                break;
            case 16:
                //初始化标题
                singleName.setVisibility(View.VISIBLE);
                titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "短信群发");
                titleView.setTitleContent(CommomTitleView.Location.RIGHT, R.drawable.user, "");
                break;
            default:
                break;
        }
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showContent(JsonElement result, int type) {
        // Runs before the null check, so it happens for every reply, including the send result
        // that follows stateLoading in onClick.
        stateMain();
        if (result == null) return;
        // The type selects which response class the JSON is parsed into; unknown types are
        // ignored.
        switch (type) {
            case 0: {
                //获取好友列表
                ResponseFriendList listview = GsonParseUtils.parseJSON(result.toString(), ResponseFriendList.class);
                // A missing or row-less friend list leaves the screen unchanged.
                if (listview == null || listview.getRows() == null) return;
                initList(listview);
            }
            break;
            case 1: {
                //获取课程列表
                ResponseCourseList courseListInfo = GsonParseUtils.parseJSON(result.toString(), ResponseCourseList.class);
                if (courseListInfo != null && courseListInfo.getRows() != null) {
                    // Each course becomes a SpinnerBean of id and name, so a tap in the top popup
                    // can read back both the label and the courseId.
                    List<SpinnerBean> beanList = new ArrayList<>();
                    for (int i = 0; i < courseListInfo.getRows().size(); i++) {
                        beanList.add(new SpinnerBean(courseListInfo.getRows().get(i).getCiId(), courseListInfo.getRows().get(i).getCiName()));
                    }
                    spinnerAdapterTop.fillData(beanList);
                }
            }
            break;
            case 2: {
                //获取短信模板列表
                ResponseQueryMsgTemp msgTemp = GsonParseUtils.parseJSON(result.toString(), ResponseQueryMsgTemp.class);
                if (msgTemp != null) {
                    // Replaces the template list with the rows for the category just chosen.
                    spinnerAdapterBottom.fillData(msgTemp.getRows());
                }
            }
            break;
            case 3: {
                //发送短信
                BaseResponse baseResponse = GsonParseUtils.parseJSON(result.toString(), BaseResponse.class);
                // Success means an empty error code or the literal text "null"; any other code
                // shows the server message, or a generic failure text when that message is empty.
                if (TextUtils.isEmpty(baseResponse.getErrcode()) || "null".equals(baseResponse.getErrcode())) {
                    Toast.makeText(mContext, "发送成功。", Toast.LENGTH_SHORT).show();
                    // Refreshes the account info so the money and message balances reflect the
                    // send.
                    mPresenter.getUserAssistInfo(UserInfoManager.getInstance().queryUserID());
                    needClose = true;
                } else {
                    String errorMsg = baseResponse.getMsg();
                    Toast.makeText(mContext, TextUtils.isEmpty(errorMsg) ? "发送失败。" : errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 4: {
                //获取用户助手信息
                ResponseUserAssistInfo response = GsonParseUtils.parseJSON(result.toString(), ResponseUserAssistInfo.class);
                // The response is cached before the null check; the labels fall back to 0 when a
                // field is empty, and the stored balance is only overwritten with a non-empty
                // value.
                SystemFreemanager.getInstance().saveSystemFree(response);
                if (response != null) {
                    balance.setText((TextUtils.isEmpty(response.getBlance()) ? "0" : response.getBlance()) + "元");
                    balanceMsg.setText((TextUtils.isEmpty(response.getBalanceShortmsg()) ? "0" : response.getBalanceShortmsg()) + "条");
                    if (!TextUtils.isEmpty(response.getBlance()))
                        UserInfoManager.getInstance().updateBalance(response.getBlance());
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Replaces the friend list with the fetched rows; as on the passed-in path, group mode (16)
     * fills the phone field with every number and counts all friends as selected, while tag 15
     * leaves the field empty and the counter at 0/total.
     */
    private void initList(ResponseFriendList listview) {
        phoneNum.setText("0/" + (listview == null ? "0" : listview.getRows().size() + "") + "人");
        extrl_BeanList = listview.getRows();
        if (extrl_Tag == 16) {//多选初始时全部选择
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < extrl_BeanList.size(); i++) {
                sb.append(extrl_BeanList.get(i).getFriendPhone());
                if (i != extrl_BeanList.size() - 1) sb.append(",");
            }
            et_phoneArray.setText(sb.toString());
            et_phoneArray.setSelection(et_phoneArray.getText().length());
            phoneNum.setText(extrl_BeanList.size() + "/" + (extrl_BeanList == null ? "0" : extrl_BeanList.size() + "") + "人");
        }
    }

    /**
     * 初始化顶部PopUpWindow
     */
    private void initTopPopuWindow() {
        //初始化通用样式PopuWindow
        LinearLayout mParent = new LinearLayout(this);
        mParent.setBackground(getResources().getDrawable(R.drawable.blue_border));
        // The 1dp padding is on the left, right and bottom only, so the top edge sits flush with
        // the row it drops from.
        mParent.setPadding(ScreenUtils.dip2px(this, 1), 0, ScreenUtils.dip2px(this, 1), ScreenUtils.dip2px(this, 1));
        mParent.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        mParent.addView(listView);
        spinnerAdapterTop = new SpinnerAdapter(this);
        listView.setAdapter(spinnerAdapterTop);
        // Starts empty; the course reply fills it.
        spinnerAdapterTop.fillData(new ArrayList<>());
        // This is a shared item listener: onItemClick tells the lists apart by defaultIndex, not
        // by parent.
        listView.setOnItemClickListener(this);
        // The width is the screen width minus 26dp; the last argument makes the popup focusable,
        // so it takes touches until dismissed.
        mPopuTop = new PopupWindow(mParent, (App.getInstance().ScreenWidth - ScreenUtils.dip2px(this, 26)), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        mPopuTop.setBackgroundDrawable(new ColorDrawable(0xFF000000));
        mPopuTop.setOutsideTouchable(true);
        mPopuTop.setTouchable(true);
        mPopuTop.setAnimationStyle(R.style.PopupWindow_Top_anim_style);//设置动画
        // However the popup closes, the arrow flips back to down; onClick set it to up on opening.
        mPopuTop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                topIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });

    }

    /**
     * 初始化中间PopUpWindow
     */
    private void initMiddlePopuWindow() {
        //初始化通用样式PopuWindow
        LinearLayout mParent = new LinearLayout(this);
        mParent.setBackground(getResources().getDrawable(R.drawable.blue_border));
        mParent.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        mParent.addView(listView);
        spinnerAdapterMiddle = new SpinnerAdapter(this);
        listView.setAdapter(spinnerAdapterMiddle);
        // Two fixed categories with no ids; onItemClick maps position 0 to code "1" and position 1
        // to code "3".
        List<SpinnerBean> list = new ArrayList<>();
        list.add(new SpinnerBean(null, "通知类"));
        list.add(new SpinnerBean(null, "推广类"));
        spinnerAdapterMiddle.fillData(list);
        listView.setOnItemClickListener(this);
        // Same size, focus and dismissal setup as the course popup, holding only the two fixed
        // categories.
        mPopuMiddle = new PopupWindow(mParent, (App.getInstance().ScreenWidth - ScreenUtils.dip2px(this, 26)), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopuMiddle.setBackgroundDrawable(new ColorDrawable(0xFF000000));
        mPopuMiddle.setOutsideTouchable(true);
        mPopuMiddle.setTouchable(true);
        mPopuMiddle.setAnimationStyle(R.style.PopupWindow_Top_anim_style);//设置动画
        mPopuMiddle.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                middleIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    /**
     * 初始化底部PopUpWindow
     */
    private void initBottomPopuWindow() {
        //初始化通用样式PopuWindow
        LinearLayout mParent = new LinearLayout(this);
        mParent.setBackground(getResources().getDrawable(R.drawable.blue_border));
        mParent.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        mParent.addView(listView);
        spinnerAdapterBottom = new MessageAdapter(this);
        listView.setAdapter(spinnerAdapterBottom);
        // Stays empty until a category is chosen and the getMsgTempList reply arrives.
        spinnerAdapterBottom.fillData(new ArrayList<>());
        listView.setOnItemClickListener(this);
        // The template popup reuses the same width, focus and dismissal setup, with a
        // MessageAdapter whose items expose a name and a parameter string.
        mPopuBottom = new PopupWindow(mParent, (App.getInstance().ScreenWidth - ScreenUtils.dip2px(this, 26)), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopuBottom.setBackgroundDrawable(new ColorDrawable(0xFF000000));
        mPopuBottom.setOutsideTouchable(true);
        mPopuBottom.setTouchable(true);
        mPopuBottom.setAnimationStyle(R.style.PopupWindow_Top_anim_style);//设置动画
        mPopuBottom.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bottomIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    /**
     * 标题左边按钮点击事件
     */
    @Override
    public void onClickLeft(View v) {
        finish();
    }

    /**
     * 标题右侧按钮点击事件
     */
    @Override
    public void onClickRight(View v) {//选择好友名单
        // Does nothing until a friend list exists; otherwise it opens the friend editor with the
        // full list under request code 11.
        if (extrl_BeanList == null) return;
        EditFriendActivity.startForResult(this, extrl_BeanList, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8:
                // The result must carry a key_bean list; otherwise the current field and counter
                // are kept.
                if (data == null || data.getExtras() == null || data.getExtras().get("key_bean") == null) return;
                List<ResponseFriendList.FriendListBean> selectedFriends = (List<ResponseFriendList.FriendListBean>) data.getExtras().get("key_bean");
                // The counter shows selected/total, e.g. 2 of 5 friends gives 2/5人.
                phoneNum.setText((selectedFriends == null ? "0" : selectedFriends.size() + "") + "/" + (extrl_BeanList == null ? selectedFriends.size() : extrl_BeanList.size() + "") + "人");
                if (selectedFriends == null || selectedFriends.size() == 0) {
                    isSelectFriend = false;
                } else {
                    isSelectFriend = true;
                    // Marks each friend in the full list as selected when its phone matches any
                    // returned friend; every pair is compared, so the cost grows with both list
                    // sizes.
                    if (extrl_BeanList != null) {
                        for (int i = 0; i < extrl_BeanList.size(); i++) {
                            boolean isfinded = false;
                            for (int j = 0; j < selectedFriends.size(); j++) {
                                if (TextUtils.equals(extrl_BeanList.get(i).getFriendPhone(), selectedFriends.get(j).getFriendPhone())) {
                                    isfinded = true;
                                    break;
                                }
                            }
                            if (isfinded) {
                                extrl_BeanList.get(i).setSelectState(true);
                            } else {
                                extrl_BeanList.get(i).setSelectState(false);
                            }
                        }
                    }
                }

                // The phone field is rebuilt from the returned selection only, comma-separated.
                StringBuilder sb = new StringBuilder("");
                for (int i = 0; i < selectedFriends.size(); i++) {
                    sb.append(selectedFriends.get(i).getFriendPhone());
                    if (i != selectedFriends.size() - 1) sb.append(",");
                }
                et_phoneArray.setText(sb.toString());
                et_phoneArray.setSelection(et_phoneArray.getText().length());
                break;
            default:
                break;
        }
    }

    @Override
    public void doTextChange(boolean isZero) {
        switch (extrl_Tag) {
            case 15:
                if (TextUtils.isEmpty(et_phoneArray.getText().toString())) {
                    tv_send.setEnabled(false);
                    tv_send.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                } else {
                    tv_send.setEnabled(true);
                    tv_send.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                    int length = et_phoneArray.getText().length();
                    int index = length + 1;
                    // length+1 is a multiple of 12 at lengths 11, 23, 35 and so on. Example: the
                    // 11th digit gives 12 % 12 == 0 and appends a comma, making the length 12; if
                    // the callback fires again, 12+1 = 13 does not trigger a second comma.
                    if (index % 12 == 0) {
                        et_phoneArray.setText(et_phoneArray.getText().toString() + ",");
                        et_phoneArray.setSelection(et_phoneArray.getText().toString().length());
                    }
                }
                break;
            case 16:
                if (TextUtils.isEmpty(et_phoneArray.getText().toString())) {
                    tv_send.setEnabled(false);
                    tv_send.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                } else {
                    tv_send.setEnabled(true);
                    tv_send.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                    int length = et_phoneArray.getText().length();
                    int index = length + 1;
                    if (index % 12 == 0) {
                        et_phoneArray.setText(et_phoneArray.getText().toString() + ",");
                        et_phoneArray.setSelection(et_phoneArray.getText().toString().length());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records which popup was opened last; onClick sets it and onItemClick reads it to route a tap
     * to the right list.
     */
    private int defaultIndex;//0:top 1:middle 2:bottom
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popuTop:
                if (mPopuTop != null) {
                    // Set before showing, so the next item tap is routed to the course list.
                    defaultIndex = 0;
                    topIcon.setBackground(getResources().getDrawable(R.drawable.up));
                    mPopuTop.showAsDropDown(popuTop, ScreenUtils.dip2px(this, 0), 0);
                }
                break;
            case R.id.popuMiddle:
                if (mPopuMiddle != null) {
                    defaultIndex = 1;
                    middleIcon.setBackground(getResources().getDrawable(R.drawable.up));
                    mPopuMiddle.showAsDropDown(popuMiddle, ScreenUtils.dip2px(this, 0), 0);
                }
                break;
            case R.id.popuBottom:
                // The template popup only opens once a category has set msgTemp, because its list
                // is loaded per category.
                if (TextUtils.isEmpty(msgTemp)) {
                    Toast.makeText(mContext, "请选择短信类型。", Toast.LENGTH_SHORT).show();
                } else {
                    if (mPopuBottom != null) {
                        defaultIndex = 2;
                        bottomIcon.setBackground(getResources().getDrawable(R.drawable.up));
                        mPopuBottom.showAsDropDown(popuBottom, ScreenUtils.dip2px(this, 0), 0);
                    }
                }
                break;
            case R.id.tv_send:
                KeyboardUtil.hideKeyboard(this);
                // Checks run in order: phone numbers, then course (only while the course row is
                // shown), then template; the first failing check shows a toast and nothing is
                // sent.
                if (TextUtils.isEmpty(et_phoneArray.getText().toString().trim())) {
                    Toast.makeText(mContext, "请选择好友", Toast.LENGTH_SHORT).show();
                } else {
                    if (popuTop.getVisibility() == View.VISIBLE) {
                        // "选择课程" is the row's unchosen label, so matching it means no course has
                        // been tapped.
                        if (TextUtils.equals("选择课程", topContent.getText().toString())) {
                            Toast.makeText(mContext, "请选择课程", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(tv_contentArray.getText().toString().trim())) {
                            Toast.makeText(mContext, "请选择短信模板。", Toast.LENGTH_SHORT).show();
                        } else {
                            // The loading state is cleared by stateMain when the send reply
                            // reaches showContent.
                            stateLoading();
                            mPresenter.sendMessage(et_phoneArray.getText().toString().trim(), tv_contentArray.getText().toString().trim(), UserInfoManager.getInstance().queryUserID(), UserInfoManager.getInstance().queryTicketID(), courseId);
                        }
                    } else {
                        if (TextUtils.isEmpty(tv_contentArray.getText().toString().trim())) {
                            Toast.makeText(mContext, "请选择短信模板。", Toast.LENGTH_SHORT).show();
                        } else {
                            stateLoading();
                            // Without the course row, the course id is sent as an empty string,
                            // even if one was chosen earlier.
                            mPresenter.sendMessage(et_phoneArray.getText().toString().trim(), tv_contentArray.getText().toString().trim(), UserInfoManager.getInstance().queryUserID(), UserInfoManager.getInstance().queryTicketID(), "");
                        }
                    }

                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // defaultIndex tells which popup's list raised the tap, because all three lists share this
        // listener.
        switch (defaultIndex) {
            case 0:
                topContent.setText(spinnerAdapterTop.getItem(position).getContent());
                // The course's SpinnerBean id becomes courseId for the next send.
                courseId = spinnerAdapterTop.getItem(position).getId();
                mPopuTop.dismiss();
                break;
            case 1:
                // Positions beyond 1 cannot come from the two fixed entries; if one did, the
                // previous code would be kept.
                switch (position) {
                    case 0://通知
                        msgTemp = "1";
                        break;
                    case 1://推广
                        msgTemp = "3";
                        break;
                    default:
                        break;
                }
                //生成当前类型的短信模板列表
                mPresenter.getMsgTempList(msgTemp);
                middleContent.setText(spinnerAdapterMiddle.getItem(position).getContent());
                mPopuMiddle.dismiss();
                break;
            case 2:
                tv_contentArray.setText(spinnerAdapterBottom.getItem(position).getSstName());
                // The template's parameter string decides the course row: it is shown only when
                // the string contains both a comma and "course". For example, "name,course" shows
                // it, while "course" alone or null hides it.
                String courseTemp = spinnerAdapterBottom.getItem(position).getSstParams();
                if (!TextUtils.isEmpty(courseTemp) && courseTemp.contains(",")) {
                    if (courseTemp.contains("course")) popuTop.setVisibility(View.VISIBLE);
                    else popuTop.setVisibility(View.GONE);
                } else {
                    popuTop.setVisibility(View.GONE);
                }
                mPopuBottom.dismiss();
                break;
        }
    }

    @Override
    public void clearAll() {
        // Clearing the whole field disables sending and greys the button, matching the empty case
        // in doTextChange.
        tv_send.setEnabled(false);
        tv_send.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
    }


}
