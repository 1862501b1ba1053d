/*
 * Builds an SMS invitation: the user picks a course, an SMS type and a template, enters or picks
 * phone numbers, then sends. initData builds three popup lists and asks for the course list (reply
 * code 1) and the balance info (code 4). Choosing an SMS type sets smsType and asks for templates
 * (code 2), and choosing a template fills the message text and shows or hides the course row. All
 * three lists share one item listener, so popupIndex, set when a popup opens, decides how a tap is
 * read. Sending posts the numbers and text (code 3), and the screen closes on success.
 */
package com.sc.e21education.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.adapter.CourseSpinnerAdapter;
import com.sc.e21education.adapter.SmsTemplateAdapter;
import com.sc.e21education.data.local.cache.AssistCache;
import com.sc.e21education.data.local.cache.UserManager;
import com.sc.e21education.presenter.contract.SendMessageContract;
import com.sc.e21education.presenter.impl.SendMessagePresenter;
import com.sc.e21education.model.bean.ContactsBean;
import com.sc.e21education.model.bean.SpinnerBean;
import com.sc.e21education.model.http.response.ResponseCourseList;
import com.sc.e21education.model.http.response.ResponseQueryMsgTemp;
import com.sc.e21education.model.http.response.ResponseUserAssistInfo;
import com.sc.e21education.model.http.response.base.BaseResponse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.DeletableEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友：选择短信类型、授课类型、短信模板
 */
public class InviteFriendActivity extends BaseActivity2<SendMessagePresenter> implements
        View.OnClickListener, AdapterView.OnItemClickListener, SendMessageContract.SendMessageView, CommomTitleView.OnTitleClickListener,
        DeletableEditText.OnClearAllListener, DeletableEditText.OnTextChangeListener {

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.nikeName)
    TextView nikeName;
    @BindView(R.id.topContent)
    TextView topContent;//授课类型
    @BindView(R.id.popuTop)
    LinearLayout popuTop;
    @BindView(R.id.topIcon)
    ImageView topIcon;
    @BindView(R.id.popuMiddle)
    LinearLayout popuMiddle;//短信类型
    @BindView(R.id.middleIcon)
    ImageView middleIcon;
    @BindView(R.id.bottomContent)
    TextView bottomContent;
    @BindView(R.id.popuBottom)
    LinearLayout popuBottom;
    @BindView(R.id.bottomIcon)
    ImageView bottomIcon;
    @BindView(R.id.middleContent)
    TextView middleContent;//短信类型
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.balanceMsg)
    TextView balanceMsg;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.et_friendPhone)
    DeletableEditText et_friendPhone;
    @BindView(R.id.tv_content) //短信模板
    TextView tv_content;

    private PopupWindow topPopup;//选择授课类型
    private PopupWindow middlePopup;//选择短信类型
    private PopupWindow bottomPopup;//选择短信模板
    /**
     * Set in onClick just before a popup is shown. onItemClick depends on it because one listener
     * serves all three lists.
     */
    private int popupIndex;//0授课类型，1短信类型，2短信模板

    private CourseSpinnerAdapter topAdapter;
    private CourseSpinnerAdapter middleAdapter;
    private SmsTemplateAdapter bottomAdapter;
    /**
     * Stays empty until a type is picked, and onClick keeps the template popup closed until then.
     */
    public String smsType;//短信类型：1通知类，3推广类
    private String courseId;//选中课程的id，课程一栏显示时随短信发送

    /**
     * Kept so that the contact picker can be reopened with the current selection.
     */
    private List<ContactsBean> selectedContacts;//已选联系人

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InviteFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friend_;
    }

    @Override
    protected void initInjector() {
        getComponent().inject(this);
    }

    /**
     * 授课类型选择
     */
    private void initTopPopup() {
        LinearLayout topContent = new LinearLayout(this);//popwindowShell
        topContent.setBackground(getResources().getDrawable(R.drawable.blue_border));
        topContent.setOrientation(LinearLayout.VERTICAL);

        ListView topList = new ListView(this);
        topContent.addView(topList);
        topAdapter = new CourseSpinnerAdapter(this);
        topList.setAdapter(topAdapter);
        // The list starts empty and is filled when the course list reply (code 1) arrives.
        topAdapter.setData(new ArrayList<>());
        topList.setOnItemClickListener(this);

        // The width is the screen width minus 26 dp, and the last argument makes the popup
        // focusable. The background drawable together with setOutsideTouchable lets a tap outside
        // close it.
        topPopup = new PopupWindow(topContent, App.getInstance().screenWidth - DensityUtils.dp2px(this, 26), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        topPopup.setBackgroundDrawable(new ColorDrawable(0xff000000));
        topPopup.setOutsideTouchable(true);
        topPopup.setTouchable(true);
        topPopup.setAnimationStyle(R.style.PopupWindow_Top_anim_style);
        // However the popup closes, the arrow goes back to down, undoing the up arrow that onClick
        // set.
        topPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                topIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    /**
     * 短信类型选择
     */
    private void initMiddlePopup() {
        LinearLayout topContent = new LinearLayout(this);
        topContent.setBackground(getResources().getDrawable(R.drawable.blue_border));
        topContent.setOrientation(LinearLayout.VERTICAL);

        ListView topList = new ListView(this);
        topContent.addView(topList);
        middleAdapter = new CourseSpinnerAdapter(this);
        topList.setAdapter(middleAdapter);
        // The order matters, because onItemClick turns position 0 into smsType 1 and position 1
        // into 3. The ids are null since only the text is used.
        List<SpinnerBean> list = new ArrayList<>();
        list.add(new SpinnerBean(null, "通知类"));
        list.add(new SpinnerBean(null, "推广类"));
        middleAdapter.setData(list);

        topList.setOnItemClickListener(this);

        middlePopup = new PopupWindow(topContent, App.getInstance().screenWidth - DensityUtils.dp2px(this, 26), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        middlePopup.setBackgroundDrawable(new ColorDrawable(0xff000000));
        middlePopup.setOutsideTouchable(true);
        middlePopup.setTouchable(true);
        middlePopup.setAnimationStyle(R.style.PopupWindow_Top_anim_style);
        middlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                middleIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    /**
     * 短信模板选择弹窗
     */
    private void initBottomPopup() {
        LinearLayout topContent = new LinearLayout(this);
        topContent.setBackground(getResources().getDrawable(R.drawable.blue_border));
        topContent.setOrientation(LinearLayout.VERTICAL);

        ListView topList = new ListView(this);
        topContent.addView(topList);
        bottomAdapter = new SmsTemplateAdapter(this);
        topList.setAdapter(bottomAdapter);
        // Filled by the template reply (code 2), which only comes after an SMS type has been
        // picked.
        bottomAdapter.setData(new ArrayList<>());
        topList.setOnItemClickListener(this);

        bottomPopup = new PopupWindow(topContent, App.getInstance().screenWidth - DensityUtils.dp2px(this, 26), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        bottomPopup.setBackgroundDrawable(new ColorDrawable(0xff000000));
        bottomPopup.setOutsideTouchable(true);
        bottomPopup.setTouchable(true);
        bottomPopup.setAnimationStyle(R.style.PopupWindow_Top_anim_style);
        bottomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bottomIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    public void initTitle() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "邀请好友");
        titleView.setIconAndText(CommomTitleView.Location.RIGHT, R.drawable.user, "");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    protected void initData() {
        super.initData();

        initTitle();
        // The popups and adapters must exist before the requests below, because onResponse writes
        // into topAdapter and bottomAdapter.
        initTopPopup();
        initMiddlePopup();
        initBottomPopup();

        findViewById(R.id.popuTop).setOnClickListener(this);
        findViewById(R.id.popuMiddle).setOnClickListener(this);
        findViewById(R.id.popuBottom).setOnClickListener(this);
        tv_send.setOnClickListener(this);
        et_friendPhone.setTextChangeListen(this);
        et_friendPhone.setClearAllListen(this);

        nikeName.setText(UserManager.getInstance().getNickName());
        // Shows cached values first; the balance info reply (code 4) overwrites them.
        balance.setText(UserManager.getInstance().getBalance() + "元");
        balanceMsg.setText(AssistCache.getInstance().getBalanceCount() + "条");

        HttpApi.queryCourseList();
        HttpApi.queryAssistInfo(UserManager.getInstance().getUserId());

    }

    @Override
    public void onResponse(JsonElement element, int requestCode) {
        hideLoading();
        if (element != null) {
            switch (requestCode) {
                case 1:
                    ResponseCourseList courseBean = GsonParseUtils.parseJSON(element.toString(), ResponseCourseList.class);
                    if (courseBean != null) {
                        // Each course row becomes a SpinnerBean holding its id and name, and the
                        // id is what courseId takes when that row is tapped.
                        List<SpinnerBean> courseList = new ArrayList<>();
                        for (int i = 0; i < courseBean.getRows().size(); i++) {
                            courseList.add(new SpinnerBean(courseBean.getRows().get(i).getCiId(), courseBean.getRows().get(i).getCiName()));
                        }
                        topAdapter.setData(courseList);
                    }
                    break;
                case 2:
                    ResponseQueryMsgTemp tempBean = GsonParseUtils.parseJSON(element.toString(), ResponseQueryMsgTemp.class);
                    if (tempBean != null) {
                        bottomAdapter.setData(tempBean.getRows());
                    }
                    break;
                case 3:
                    BaseResponse response = GsonParseUtils.parseJSON(element.toString(), BaseResponse.class);
                    // Success means errcode is empty or the literal text "null". Any other
                    // errcode, or a reply that fails to parse, counts as failure and keeps the
                    // screen open.
                    if (response != null && (TextUtils.isEmpty(response.getErrcode()) || "null".equals(response.getErrcode()))) {
                        Toast.makeText(context, "邀请好友成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(context, "邀请好友失败。", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4://获取余额及剩余短信条数
                    ResponseUserAssistInfo infoBean = GsonParseUtils.parseJSON(element.toString(), ResponseUserAssistInfo.class);
                    // Caches the reply in AssistCache, the same store initData reads the message
                    // count from.
                    AssistCache.getInstance().save(infoBean);
                    if (infoBean != null) {
                        // Blank amounts are shown as 0. UserManager keeps its old balance unless a
                        // non-empty one arrives.
                        balance.setText((TextUtils.isEmpty(infoBean.getBlance()) ? "0" : infoBean.getBlance()) + "元");
                        balanceMsg.setText((TextUtils.isEmpty(infoBean.getBalanceShortmsg()) ? "0" : infoBean.getBalanceShortmsg()) + "条");
                        if (!TextUtils.isEmpty(infoBean.getBlance()))
                            UserManager.getInstance().setBalance(infoBean.getBlance());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7://选择联系人后返回
                // The picker returns its list under key_bean. For example, two contacts with
                // numbers A and B fill the field with "A,B" with no trailing comma, and the cursor
                // moves to the end.
                if (data != null && data.getExtras() != null && data.getExtras().get("key_bean") != null) {
                    selectedContacts = (List<ContactsBean>) data.getExtras().get("key_bean");
                    if (selectedContacts != null) {
                        StringBuilder phoneNumber = new StringBuilder("");
                        for (int i = 0; i < selectedContacts.size(); i++) {
                            phoneNumber.append(selectedContacts.get(i).getTelephone());
                            if (i != selectedContacts.size() - 1) {
                                phoneNumber.append(",");
                            }
                        }
                        et_friendPhone.setText(phoneNumber.toString());
                        et_friendPhone.setSelection(et_friendPhone.getText().length());
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popuTop:
                if (topPopup != null) {
                    // Set before the popup opens so that onItemClick reads taps as course choices.
                    popupIndex = 0;
                    topIcon.setBackground(getResources().getDrawable(R.drawable.up));
                    topPopup.showAsDropDown(popuTop, DensityUtils.dp2px(this, 0), 0);
                }
                break;
            case R.id.popuMiddle:
                if (middlePopup != null) {
                    popupIndex = 1;
                    middleIcon.setBackground(getResources().getDrawable(R.drawable.up));
                    middlePopup.showAsDropDown(popuMiddle, DensityUtils.dp2px(this, 0), 0);
                }
                break;
            case R.id.popuBottom:
                // Templates are loaded per SMS type, so this popup cannot open before a type is
                // chosen.
                if (TextUtils.isEmpty(smsType)) {
                    Toast.makeText(context, "请选择短信类型。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bottomPopup != null) {
                    popupIndex = 2;
                    bottomIcon.setBackground(getResources().getDrawable(R.drawable.up));
                    bottomPopup.showAsDropDown(popuBottom, DensityUtils.dp2px(this, 0), 0);
                }
                break;
            case R.id.tv_send:
                KeyboardUtils.hideKeyboard(this);
                // The number field is checked before the template; either one empty stops the send
                // with a toast.
                if (TextUtils.isEmpty(et_friendPhone.getText().toString().trim())) {
                    Toast.makeText(context, "请选择好友", Toast.LENGTH_SHORT).show();

                    return;
                }
                if (TextUtils.isEmpty(tv_content.getText().toString().trim())) {
                    Toast.makeText(context, "请选择短信模板。", Toast.LENGTH_SHORT).show();
                    return;
                }
                showLoading();
                // courseId is sent only while the course row is visible, which depends on the
                // chosen template; otherwise an empty string is sent. The reply arrives as code 3.
                HttpApi.sendMessage(et_friendPhone.getText().toString().trim(), tv_content.getText().toString().trim(), UserManager.getInstance().getUserId(), UserManager.getInstance().getRoleId(), popuTop.getVisibility() == View.VISIBLE ? courseId : "");
                break;

        }
    }

    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {
        // Without READ_CONTACTS the permission is requested with code 3, which
        // onRequestPermissionsResult answers. With it, the picker opens with the current
        // selection.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS}, 3);
        } else {
            TelephoneActivity.start(this, selectedContacts);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (popupIndex) {
            case 0:
                topContent.setText(topAdapter.getItem(position).getContent());
                courseId = topAdapter.getItem(position).getId();
                topPopup.dismiss();
                break;
            case 1:
                // Positions follow the list built in initMiddlePopup. The template query then runs
                // with the new type, and its code 2 reply refills the template list.
                switch (position){
                    case 0:
                        smsType = "1";
                        break;
                    case 1:
                        smsType = "3";
                        break;
                }
                HttpApi.queryMsgTemplates(smsType);
                middleContent.setText(middleAdapter.getItem(position).getContent());
                middlePopup.dismiss();
                break;
            case 2:
                // The template name becomes the message text that the send button reads from
                // tv_content.
                tv_content.setText(bottomAdapter.getItem(position).getSstName());
                String type = bottomAdapter.getItem(position).getSstParams();
                // The course row shows only when the params hold a comma and the word course. For
                // example, "name,course" shows it, while "course" alone or "name,phone" hides it.
                if (!TextUtils.isEmpty(type) && type.contains(",")) {
                    if (type.contains("course")) {
                        popuTop.setVisibility(View.VISIBLE);
                    } else {
                        popuTop.setVisibility(View.GONE);
                    }
                } else {
                    popuTop.setVisibility(View.GONE);
                }
                bottomPopup.dismiss();
                break;
        }
    }

    @Override
    public void onTextStateChanged(boolean isEmpty) {
        // Sending is enabled only while the field has text. When the length plus one is a multiple
        // of 12 a comma is appended: after 11 digits, 11+1=12 adds one, and after a second number,
        // 12+11=23, 24 adds another, so every 11-digit number ends with a comma.
        if (TextUtils.isEmpty(et_friendPhone.getText().toString())) {
            tv_send.setEnabled(false);
            tv_send.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
        } else {
            tv_send.setEnabled(true);
            tv_send.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
            int length = et_friendPhone.getText().length() + 1;
            if (length % 12 == 0) {
                et_friendPhone.setText(et_friendPhone.getText().toString() + ",");
                et_friendPhone.setSelection(et_friendPhone.getText().toString().length());//每个11位号码后添加","
            }
        }

    }

    @Override
    public void onClearAll() {
        // Disables sending, as onTextStateChanged does for an empty field.
        tv_send.setEnabled(false);
        tv_send.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a fresh grant the picker opens with no preselected contacts.
                    TelephoneActivity.start(this, null);
                } else {
                    Toast.makeText(this, "申请读取联系人权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
