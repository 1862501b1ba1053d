/*
 * Drives a screen for inviting friends by text message: it shows the user's nickname, money
 * balance and free message count, and the user picks recipients, a message type, a template and
 * sometimes a course before sending. The presenter answers every request through showContent, and
 * requestType decides whether the reply fills the course list (1), fills the template list (2),
 * confirms a send (3) or refreshes the balances (4). Three drop-down popups share the single
 * onItemClick handler, and defaultIndex records which one onClick opened last. A message type must
 * be chosen first, because the template list is fetched for that type and the template popup
 * refuses to open without it.
 */
package com.sc.lk.education.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.sc.lk.education.model.bean.ContactsBean;
import com.sc.lk.education.model.bean.SpinnerBean;
import com.sc.lk.education.model.http.response.ResponseCourseList;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as presenter view, title-bar listener, list item listener, click listener and phone-field
 * listener at once, so one instance receives every callback on this screen.
 */
public class InviteFriendActivity extends RootActivity<SendMessagePresenter>
        implements SendMessageContract.View, CommomTitleView.OnClickByTitileAction, AdapterView.OnItemClickListener, View.OnClickListener, DeletableEditText.DoTextChangedListen, DeletableEditText.ClearAllListen {

    @BindView(R.id.titleView)
    CommomTitleView titleView;


    @BindView(R.id.et_friendPhone)
    DeletableEditText et_friendPhone;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.nikeName)
    TextView nikeName;

    @BindView(R.id.balance)
    TextView balance;

    @BindView(R.id.balanceMsg)
    TextView balanceMsg;

    //popuTop
    @BindView(R.id.popuTop)
    LinearLayout popuTop;

    @BindView(R.id.topContent)
    TextView topContent;

    @BindView(R.id.topIcon)
    ImageView topIcon;

    //popuMiddle
    @BindView(R.id.popuMiddle)
    LinearLayout popuMiddle;

    @BindView(R.id.middleContent)
    TextView middleContent;

    @BindView(R.id.middleIcon)
    ImageView middleIcon;

    //popuBottom
    @BindView(R.id.popuBottom)
    LinearLayout popuBottom;

    @BindView(R.id.bottomContent)
    TextView bottomContent;

    @BindView(R.id.bottomIcon)
    ImageView bottomIcon;

    @BindView(R.id.tv_send)
    TextView tv_send;

    /**
     * Built once in initEventAndData and shown anchored below their header rows; a null popup
     * makes onClick skip showing it.
     */
    private PopupWindow mPopuTop;
    private PopupWindow mPopuMiddle;
    private PopupWindow mPopuBottom;

    /**
     * The top and middle adapters hold SpinnerBean rows; the bottom one holds template rows whose
     * name becomes the message body.
     */
    private SpinnerAdapter spinnerAdapterTop;
    private SpinnerAdapter spinnerAdapterMiddle;
    private MessageAdapter spinnerAdapterBottom;

    /**
     * 0 for the course popup, 1 for the type popup, 2 for the template popup; it starts at 0 and
     * changes only when onClick opens a popup.
     */
    private int defaultIndex;

    /**
     * Holds "1" or "3" once a type is picked in the middle popup; while empty, the template popup
     * will not open.
     */
    public String msgTemp;/*短信模板类型*/

    /**
     * Id of the course picked in the top popup. It is sent with the message while the course row
     * shows.
     */
    private String courseId;

    /**
     * 好友通讯录
     */
    private List<ContactsBean> friendBeans;


    @Override
    protected int getLayout() {
        return R.layout.activity_invite_friend_;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * The popups are built before the click listeners are attached, so the null checks in onClick
     * find them in place. The balances show cached values first and are replaced when the
     * requestType 4 reply arrives.
     */
    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        initializeTitle();
        initTopPopuWindow();
        initMiddlePopuWindow();
        initBottomPopuWindow();

        // The three header rows and the send button all route to onClick, which tells them apart
        // by view id.
        findViewById(R.id.popuTop).setOnClickListener(this);
        findViewById(R.id.popuMiddle).setOnClickListener(this);
        findViewById(R.id.popuBottom).setOnClickListener(this);
        tv_send.setOnClickListener(this);
        et_friendPhone.setTextChangeListen(this);
        et_friendPhone.setClearAllListen(this);

        //昵称
        nikeName.setText(UserInfoManager.getInstance().queryNikeName());
        //余额
        balance.setText(UserInfoManager.getInstance().queryBalance() + "元");
        //免费系统条数
        balanceMsg.setText(SystemFreemanager.getInstance().querySystemFreeShortMsgRemain() + "条");

        // Both replies come back asynchronously through showContent, as requestType 1 for the
        // courses and requestType 4 for the assist info.
        mPresenter.getMyCourseList();
        //UserAssistInfo
        mPresenter.getUserAssistInfo(UserInfoManager.getInstance().queryUserID());

    }

    @Override
    public void onRefresh() {

    }

    /**
     * The right title icon leads to the contacts picker through onClickRight; the left one closes
     * the screen through onClickLeft.
     */
    public void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "邀请好友");

        titleView.setTitleContent(CommomTitleView.Location.RIGHT, R.drawable.user, "");

        titleView.setOnClickByTitileAction(this);
    }

    ////////////////////////////////////////////////////////////////////////////

    private void initTopPopuWindow() {

        // The three popup builders differ only in their adapter, initial rows and the header icon
        // reset on dismiss. Each wraps a ListView in a bordered vertical layout with 1dp padding
        // on the sides and bottom.
        LinearLayout popLayout = new LinearLayout(this);
        popLayout.setBackground(getResources().getDrawable(R.drawable.blue_border));
        popLayout.setPadding(ScreenUtils.dip2px(this, 1), 0, ScreenUtils.dip2px(this, 1), ScreenUtils.dip2px(this, 1));
        popLayout.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        popLayout.addView(listView);
        spinnerAdapterTop = new SpinnerAdapter(this);
        listView.setAdapter(spinnerAdapterTop);
        // Starts empty; the course rows arrive later in showContent case 1.
        spinnerAdapterTop.fillData(new ArrayList<SpinnerBean>());
        listView.setOnItemClickListener(this);
        // The popup is the screen width minus 26dp wide, and the final true makes it focusable, so
        // the first tap outside it closes it.
        mPopuTop = new PopupWindow(popLayout, App.getInstance().ScreenWidth - ScreenUtils.dip2px(this, 26), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopuTop.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        /**设置点击窗口外边窗口消失*/
        mPopuTop.setOutsideTouchable(true);
        /**设置窗口可触摸*/
        mPopuTop.setTouchable(true);

        mPopuTop.setAnimationStyle(R.style.PopupWindow_Top_anim_style);
        // Turns the arrow back to "down", undoing the "up" set in onClick, however the popup was
        // closed.
        mPopuTop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                topIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    private void initMiddlePopuWindow() {

        LinearLayout popLayout = new LinearLayout(this);
        popLayout.setBackground(getResources().getDrawable(R.drawable.blue_border));
        popLayout.setPadding(ScreenUtils.dip2px(this, 1), 0, ScreenUtils.dip2px(this, 1), ScreenUtils.dip2px(this, 1));
        popLayout.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        popLayout.addView(listView);
        spinnerAdapterMiddle = new SpinnerAdapter(this);
        listView.setAdapter(spinnerAdapterMiddle);
        // Fixed entries; onItemClick maps position 0 to msgTemp "1" and position 1 to "3".
        List<SpinnerBean> spinnerBeans = new ArrayList<>();
        spinnerBeans.add(new SpinnerBean(null, "通知类"));
        spinnerBeans.add(new SpinnerBean(null, "推广类"));

        spinnerAdapterMiddle.fillData(spinnerBeans);
        listView.setOnItemClickListener(this);
        mPopuMiddle = new PopupWindow(popLayout, App.getInstance().ScreenWidth - ScreenUtils.dip2px(this, 26), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopuMiddle.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        /**设置点击窗口外边窗口消失*/
        mPopuMiddle.setOutsideTouchable(true);
        /**设置窗口可触摸*/
        mPopuMiddle.setTouchable(true);

        mPopuMiddle.setAnimationStyle(R.style.PopupWindow_Top_anim_style);
        mPopuMiddle.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                middleIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    private void initBottomPopuWindow() {

        LinearLayout popLayout = new LinearLayout(this);
        popLayout.setBackground(getResources().getDrawable(R.drawable.blue_border));
        popLayout.setPadding(ScreenUtils.dip2px(this, 1), 0, ScreenUtils.dip2px(this, 1), ScreenUtils.dip2px(this, 1));
        popLayout.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        popLayout.addView(listView);
        spinnerAdapterBottom = new MessageAdapter(this);
        listView.setAdapter(spinnerAdapterBottom);
        // Starts empty; templates are loaded only after a type is chosen, and arrive in
        // showContent case 2.
        spinnerAdapterBottom.fillData(new ArrayList<>());
        listView.setOnItemClickListener(this);
        mPopuBottom = new PopupWindow(popLayout, App.getInstance().ScreenWidth - ScreenUtils.dip2px(this, 26), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopuBottom.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        /**设置点击窗口外边窗口消失*/
        mPopuBottom.setOutsideTouchable(true);
        /**设置窗口可触摸*/
        mPopuBottom.setTouchable(true);

        mPopuBottom.setAnimationStyle(R.style.PopupWindow_Top_anim_style);
        mPopuBottom.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bottomIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }


    /**
     * A null jsonData changes nothing but the state, and unknown request types are ignored.
     */
    @Override
    public void showContent(JsonElement jsonData, int requestType) {
        // Called for every reply, pairing with the stateLoading call made in onClick before
        // sending.
        stateMain();
        if (jsonData != null) {
            switch (requestType) {
                case 1: // 课程列表
                    ResponseCourseList responseCourseList = GsonParseUtils.parseJSON(jsonData.toString(), ResponseCourseList.class);
                    if (responseCourseList != null) {
                        List<SpinnerBean> spinnerBeans = new ArrayList<>();
                        // Each course row keeps its id as the SpinnerBean id, so choosing a row in
                        // onItemClick can copy it into courseId.
                        for (int i = 0; i < responseCourseList.getRows().size(); i++) {
                            spinnerBeans.add(new SpinnerBean(responseCourseList.getRows().get(i).getCiId(), responseCourseList.getRows().get(i).getCiName()));
                        }
                        spinnerAdapterTop.fillData(spinnerBeans);
                    }
                    break;
                case 2: // 短信模板列表
                    ResponseQueryMsgTemp responseQueryMsgTemp = GsonParseUtils.parseJSON(jsonData.toString(), ResponseQueryMsgTemp.class);
                    if (responseQueryMsgTemp != null) {
                        spinnerAdapterBottom.fillData(responseQueryMsgTemp.getRows());
                    }
                    break;
                case 3: // 发送短信
                    BaseResponse responseSend = GsonParseUtils.parseJSON(jsonData.toString(), BaseResponse.class);
                    // A send counts as successful only when errcode is empty or the literal text
                    // "null". Success closes the screen, while failure keeps the entered data so
                    // the user can try again.
                    if (responseSend != null && (TextUtils.isEmpty(responseSend.getErrcode()) || "null".equals(responseSend.getErrcode()))) {
                        Toast.makeText(mContext, "邀请好友成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(mContext, "邀请好友失败。", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4: // 用户辅助信息
                    ResponseUserAssistInfo responseUserAssistInfo = GsonParseUtils.parseJSON(jsonData.toString(), ResponseUserAssistInfo.class);
                    // The assist info is stored before the null check, so a failed parse is still
                    // passed to saveSystemFree.
                    SystemFreemanager.getInstance().saveSystemFree(responseUserAssistInfo);
                    if (responseUserAssistInfo != null) {
                        // An empty balance or message count is shown as "0", but the stored
                        // balance is updated only when a non-empty value came back.
                        balance.setText((TextUtils.isEmpty(responseUserAssistInfo.getBlance())?"0":responseUserAssistInfo.getBlance())+ "元");
                        balanceMsg.setText((TextUtils.isEmpty(responseUserAssistInfo.getBalanceShortmsg())?"0":responseUserAssistInfo.getBalanceShortmsg()) + "条");
                        if (!TextUtils.isEmpty(responseUserAssistInfo.getBlance())) {
                            UserInfoManager.getInstance().updateBalance(responseUserAssistInfo.getBlance());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onClickLeft(View view) {
        finish();
    }

    /**
     * Uses request code 3, which onRequestPermissionsResult matches. When permission is already
     * granted, the previously picked contacts are passed along so the picker can start with them.
     */
    @Override
    public void onClickRight(View view) {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 3);
        } else {
            TelephoneActivity.startForResult(InviteFriendActivity.this, friendBeans);
        }
    }

    /**
     * Empty grantResults, which happens when the request is cancelled, is treated as a denial.
     * After a fresh grant the picker is started with null instead of friendBeans.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 3: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    TelephoneActivity.startForResult(InviteFriendActivity.this, null);
                } else {
                    Toast.makeText(this, "申请读取联系人权限失败。", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Only a result with request code 7 that carries a non-null "key_bean" extra replaces
     * friendBeans; any other result leaves the phone field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7 && data != null && data.getExtras() != null && data.getExtras().get("key_bean") != null) {
            friendBeans = (List<ContactsBean>) data.getExtras().get("key_bean");
            if (friendBeans != null) {
                // Joins the phone numbers with commas and no trailing comma, for example two
                // numbers become "a,b". The cursor is then moved to the end.
                StringBuilder stringBuilder = new StringBuilder("");
                for (int i = 0; i < friendBeans.size(); i++) {
                    stringBuilder.append(friendBeans.get(i).getTelephone());
                    if (i != friendBeans.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                et_friendPhone.setText(stringBuilder.toString());
                et_friendPhone.setSelection(et_friendPhone.getText().length());
            }
        }
    }

    /**
     * Every popup list calls this method, so defaultIndex, not parent, decides which adapter
     * position refers to.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (defaultIndex) {
            case 0:
                topContent.setText(spinnerAdapterTop.getItem(position).getContent());
                courseId = spinnerAdapterTop.getItem(position).getId();

                mPopuTop.dismiss();

                break;
            case 1:
                // A position other than 0 or 1 leaves msgTemp unchanged; the template list is then
                // requested again for that unchanged type.
                switch (position) {
                    case 0:
                        msgTemp = "1";
                        break;
                    case 1:
                        msgTemp = "3";
                        break;
                }
                // Changing the type loads a new template list but keeps the template text already
                // in tv_content.
                mPresenter.getMsgTempList(msgTemp);

                middleContent.setText(spinnerAdapterMiddle.getItem(position).getContent());
                mPopuMiddle.dismiss();
                break;
            case 2:
                tv_content.setText(spinnerAdapterBottom.getItem(position).getSstName());
                String itemStr = spinnerAdapterBottom.getItem(position).getSstParams();

                // The course row shows only when sstParams is non-empty, contains a comma and
                // contains "course". For example, "name,course" shows it, while "course" alone or
                // "name,phone" hides it.
                if(!TextUtils.isEmpty(itemStr)&&itemStr.contains(",")){
                    if(itemStr.contains("course")){
                        popuTop.setVisibility(View.VISIBLE);
                    }else {
                        popuTop.setVisibility(View.GONE);
                    }
                }else {
                    popuTop.setVisibility(View.GONE);
                }

                mPopuBottom.dismiss();
                break;
        }
    }

    /**
     * Opening a popup sets defaultIndex first, so the next onItemClick reads the matching adapter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popuTop:
                if (mPopuTop != null) {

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

                // Blocks the template popup until the middle popup has set msgTemp.
                if (TextUtils.isEmpty(msgTemp)) {
                    Toast.makeText(mContext, "请选择短信类型。", Toast.LENGTH_SHORT).show();
                } else if (mPopuBottom != null) {

                    defaultIndex = 2;

                    bottomIcon.setBackground(getResources().getDrawable(R.drawable.up));

                    mPopuBottom.showAsDropDown(popuBottom, ScreenUtils.dip2px(this, 0), 0);
                }
                break;
            case R.id.tv_send:
                KeyboardUtil.hideKeyboard(InviteFriendActivity.this);
                // Empty or whitespace-only phone text and template text are each rejected with
                // their own toast before anything is sent.
                if (TextUtils.isEmpty(et_friendPhone.getText().toString().trim())) {
                    Toast.makeText(mContext, "请选择好友", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tv_content.getText().toString().trim())) {
                    Toast.makeText(mContext, "请选择短信模板。", Toast.LENGTH_SHORT).show();
                } else {
                    stateLoading();
                    // courseId is sent only while the course row is visible; otherwise an empty
                    // string goes out, even if a course was picked earlier.
                    mPresenter.sendMessage(et_friendPhone.getText().toString().trim()
                            , tv_content.getText().toString().trim()
                            , UserInfoManager.getInstance().queryUserID()
                            , UserInfoManager.getInstance().queryTicketID()
                            , popuTop.getVisibility() == View.VISIBLE ? courseId : "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The send button is enabled exactly when the phone field is non-empty.
     */
    @Override
    public void doTextChange(boolean isEdittextEntry) {
        if (TextUtils.isEmpty(et_friendPhone.getText().toString())) {
            tv_send.setEnabled(false);
            tv_send.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
        } else {
            tv_send.setEnabled(true);
            tv_send.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));

            // Appends a comma after every 11 characters, so numbers typed back to back come out
            // separated like the joined list from onActivityResult. For example, at length 11 temp
            // is 12, which divides by 12, so a comma is added. At length 23 temp is 24 and another
            // comma follows.
            int temp = et_friendPhone.getText().length() + 1;
            if(temp % 12 == 0){
                et_friendPhone.setText(et_friendPhone.getText().toString()+",");
                et_friendPhone.setSelection(et_friendPhone.getText().toString().length());
            }
        }
    }

    /**
     * Called when the field's clear-all action fires; it disables sending the same way as the
     * empty-text branch of doTextChange.
     */
    @Override
    public void clearAll() {
        tv_send.setEnabled(false);
        tv_send.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
    }

    /**
     * 启动本Activity
     *
     * @param context
     */
    public static void start(Context context) {
        // Starts the screen with no extras; all data is loaded in initEventAndData.
        Intent starter = new Intent();
        starter.setClass(context, InviteFriendActivity.class);
        context.startActivity(starter);
    }
}
