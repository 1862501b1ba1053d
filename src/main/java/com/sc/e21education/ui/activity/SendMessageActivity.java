/*
 * Screen for sending an SMS template to one or more friends' phone numbers, in single (mode 15) or
 * group (mode 16) form. Callers launch it through start, which passes the mode and an optional
 * friend list. initViews builds three drop-down popups (course, message type, template) and asks
 * the presenter for friends, courses and a token. The presenter reports back through
 * handleResponse, keyed by an integer code, which fills the popups, the friend list and the
 * balances. Picking a type loads its templates, picking a template decides whether the course row
 * shows, and the send button checks phones, course and template before calling the presenter.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.sc.e21education.model.bean.SpinnerBean;
import com.sc.e21education.model.http.response.ResponseCourseList;
import com.sc.e21education.model.http.response.ResponseFriendList;
import com.sc.e21education.model.http.response.ResponseQueryMsgTemp;
import com.sc.e21education.model.http.response.ResponseUserAssistInfo;
import com.sc.e21education.model.http.response.base.BaseResponse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.mvp.contract.SendMessageContract;
import com.sc.e21education.mvp.presenter.SendMessagePresenter;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.DeletableEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for clicks, popup list items, title buttons and the phone
 * field's clear and text-change events, so each handler switches on the view id, popupIndex or
 * mode to tell the sources apart.
 */
public class SendMessageActivity extends BaseActivity2<SendMessagePresenter>
        implements View.OnClickListener, AdapterView.OnItemClickListener, SendMessageContract.SendMessageView, CommomTitleView.OnTitleClickListener,
        DeletableEditText.OnClearAllListener, DeletableEditText.OnTextChangeListener {

    @BindView(R.id.et_phoneArray)
    DeletableEditText et_phoneArray;
    @BindView(R.id.tv_contentArray)
    TextView tv_contentArray;
    @BindView(R.id.singleName)
    LinearLayout singleName;
    @BindView(R.id.popuTop)
    LinearLayout popuTop;

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.topContent)
    TextView topContent;
    @BindView(R.id.middleContent)
    TextView middleContent;

    @BindView(R.id.popuMiddle)
    LinearLayout popuMiddle;
    @BindView(R.id.popuBottom)
    LinearLayout popuBottom;

    @BindView(R.id.topIcon)
    ImageView topIcon;
    @BindView(R.id.middleIcon)
    ImageView middleIcon;

    @BindView(R.id.bottomIcon)
    ImageView bottomIcon;

    /**
     * Three drop-downs, each created once in initViews and afterwards only shown and dismissed.
     */
    private PopupWindow topPopup;
    private PopupWindow middlePopup;
    private PopupWindow bottomPopup;
    /**
     * Records which popup was opened last: 0 course, 1 message type, 2 template. All three list
     * views share onItemClick, which routes a tap by this value, so it must be set before a popup
     * is shown.
     */
    private int popupIndex;
    /**
     * Adapters behind the popups. The course response refills topAdapter and the template response
     * refills bottomAdapter, while middleAdapter holds two fixed entries.
     */
    private CourseSpinnerAdapter topAdapter;
    private CourseSpinnerAdapter middleAdapter;
    private SmsTemplateAdapter bottomAdapter;

    /**
     * Set by onActivityResult: true when the returned friend list is non-empty.
     */
    public boolean hasSelected;
    /**
     * Mode 15 selects single sending and mode 16 group sending in initTitle and
     * onTextStateChanged; mode 16 also prefills the phone field with every friend. initViews
     * replaces this with the launch extra, which defaults to 16 when absent.
     */
    private int mode = 16;
    @BindView(R.id.nikeName)
    TextView nikeName;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.phoneNum)
    TextView phoneNum;

    /**
     * Holds the friend list passed in at launch or loaded through the presenter; onActivityResult
     * marks its entries selected against the returned list.
     */
    private List<ResponseFriendList.FriendListBean> friends;
    @BindView(R.id.balanceMsg)
    TextView balanceMsg;
    /**
     * Becomes true after the server reports a successful send.
     */
    public boolean sendSuccess;

    @BindView(R.id.tv_send)
    TextView tv_send;

    /**
     * Message type code chosen in the middle popup, "1" or "3". While it is empty the template
     * popup will not open.
     */
    public String msgType;
    private String courseId;//选中课程的id，课程一栏显示时随短信发送

    /**
     * The cast to Serializable throws a ClassCastException at runtime if the list implementation
     * isn't Serializable. A null list is stored as a null extra, which initViews takes as the cue
     * to load friends from the server.
     */
    public static void start(Context context, List<ResponseFriendList.FriendListBean> bean, int modeParams) {
        Intent intent = new Intent();
        intent.putExtra("key1", modeParams);
        intent.putExtra("key_bean", (Serializable) bean);
        intent.setClass(context, SendMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_message_;
    }

    @Override
    protected void initPresenter() {
        getPresenter().attachView(this);
    }

    /**
     * The popups are built first so their adapters exist when presenter responses arrive. mode is
     * read before initTitle and before the prefill check, because both switch on it.
     */
    @Override
    protected void initViews() {
        super.initViews();
        initTopPopup();
        initMiddlePopup();
        initBottomPopup();
        et_phoneArray.setTextChangeListen(this);
        et_phoneArray.setClearAllListen(this);
        findViewById(R.id.popuTop).setOnClickListener(this);
        findViewById(R.id.popuMiddle).setOnClickListener(this);
        findViewById(R.id.popuBottom).setOnClickListener(this);
        tv_send.setOnClickListener(this);

        mode = getIntent().getIntExtra("key1", 16);
        initTitle();
        // When the screen is launched through start, getExtras() is non-null because start always
        // puts extras.
        friends = (List<ResponseFriendList.FriendListBean>) getIntent().getExtras().getSerializable("key_bean");
        // The counter reads selected/total, so five friends with none chosen show "0/5人".
        phoneNum.setText("0/" + (friends == null ? "0" : friends.size() + "") + "人");
        nikeName.setText(UserManager.getInstance().getNickName());
        balance.setText(UserManager.getInstance().getBalance() + "元");
        balanceMsg.setText(AssistCache.getInstance().getBalanceShortMsg() + "条");

        // With no friend list the presenter fetches one and showFriends applies it later. In group
        // mode a given list is joined into a comma-separated phone string, so three friends give
        // "a,b,c" with no trailing comma.
        if (friends == null) {
            mPresenter.loadFriendList();
        } else if (mode == 16) {
            StringBuilder strPhoneNumArray = new StringBuilder("");
            for (int i = 0; i < friends.size(); i++) {
                strPhoneNumArray.append(friends.get(i).getFriendPhone());
                if (i != (friends.size() - 1)) {
                    strPhoneNumArray.append(",");
                }
            }
            et_phoneArray.setText(strPhoneNumArray.toString());
            // The cursor moves to the end so further typing appends to the list.
            et_phoneArray.setSelection(et_phoneArray.getText().length());
            // Every friend counts as selected here, so five friends show "5/5人".
            phoneNum.setText(friends.size() + "/" + (friends == null ? "0" : friends.size() + "") + "人");
        }

        // The course list is always requested, even while the course row is hidden; its response
        // fills topAdapter.
        mPresenter.loadCourseList();

        mPresenter.setToken(UserManager.getInstance().getToken());
    }

    /**
     * Applies a friend list loaded by the presenter and replaces friends. Only group mode prefills
     * the phone field, which mirrors the launch path in initViews. handleResponse calls this only
     * when getRows() is non-null.
     */
    private void showFriends(ResponseFriendList temp) {
        phoneNum.setText("0/" + (temp == null ? "0" : temp.getRows().size() + "") + "人");
        friends = temp.getRows();
        if (mode == 16) {
            StringBuilder strPhoneNumArray = new StringBuilder("");
            for (int i = 0; i < friends.size(); i++) {
                strPhoneNumArray.append(friends.get(i).getFriendPhone());
                if (i != (friends.size() - 1)) {
                    strPhoneNumArray.append(",");
                }
            }
            et_phoneArray.setText(strPhoneNumArray.toString());
            et_phoneArray.setSelection(et_phoneArray.getText().length());
            phoneNum.setText(friends.size() + "/" + (friends == null ? "0" : friends.size() + "") + "人");
        }
    }

    /**
     * Builds the course drop-down as a ListView in a bordered layout, left empty until the course
     * response arrives. The width is the screen width less 26dp, and the final true makes the
     * popup focusable. With a background set, outside touches dismiss the popup, and the dismiss
     * listener turns the arrow icon back down.
     */
    private void initTopPopup() {
        LinearLayout layout = new LinearLayout(this);
        layout.setBackground(getResources().getDrawable(R.drawable.blue_border));
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView lv = new ListView(this);
        layout.addView(lv);
        topAdapter = new CourseSpinnerAdapter(this);
        lv.setAdapter(topAdapter);
        topAdapter.setData(new ArrayList<>());
        lv.setOnItemClickListener(this);

        topPopup = new PopupWindow(layout, App.getInstance().screenWidth - DensityUtils.dp2px(this, 26.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        topPopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        topPopup.setOutsideTouchable(true);
        topPopup.setTouchable(true);
        topPopup.setAnimationStyle(R.style.PopupWindow_Top_anim_style);
        topPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                topIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    /**
     * Built like the course popup, but with two fixed type entries. onItemClick maps positions 0
     * and 1 to msgType "1" and "3", so the SpinnerBean ids stay null because only the position is
     * used.
     */
    private void initMiddlePopup() {
        LinearLayout layout = new LinearLayout(this);
        layout.setBackground(getResources().getDrawable(R.drawable.blue_border));
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView lv = new ListView(this);
        layout.addView(lv);
        middleAdapter = new CourseSpinnerAdapter(this);
        lv.setAdapter(middleAdapter);
        List<SpinnerBean> data = new ArrayList<>();
        data.add(new SpinnerBean(null, "通知类"));
        data.add(new SpinnerBean(null, "推广类"));
        middleAdapter.setData(data);
        lv.setOnItemClickListener(this);

        middlePopup = new PopupWindow(layout, App.getInstance().screenWidth - DensityUtils.dp2px(this, 26.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        middlePopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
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
     * Template drop-down, filled by the template response once a type is chosen. onItemClick reads
     * its items through getSstName and getSstParams.
     */
    private void initBottomPopup() {
        LinearLayout layout = new LinearLayout(this);
        layout.setBackground(getResources().getDrawable(R.drawable.blue_border));
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView lv = new ListView(this);
        layout.addView(lv);
        bottomAdapter = new SmsTemplateAdapter(this);
        lv.setAdapter(bottomAdapter);
        bottomAdapter.setData(new ArrayList<>());
        lv.setOnItemClickListener(this);

        bottomPopup = new PopupWindow(layout, App.getInstance().screenWidth - DensityUtils.dp2px(this, 26.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        bottomPopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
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


    /**
     * Both known modes show the single-name row and the same icons and differ only in the left
     * title text ("send SMS" versus "group SMS"). Any other mode leaves the title unset but still
     * registers the click listener.
     */
    public void initTitle() {
        switch (mode) {
            case 15:
                singleName.setVisibility(View.VISIBLE);
                titleView.setItem(CommomTitleView.Location.LEFT, R.drawable.back_title, "发送短信");
                titleView.setItem(CommomTitleView.Location.RIGHT, R.drawable.user, "");
                break;
            case 16:
                singleName.setVisibility(View.VISIBLE);
                titleView.setItem(CommomTitleView.Location.LEFT, R.drawable.back_title, "短信群发");
                titleView.setItem(CommomTitleView.Location.RIGHT, R.drawable.user, "");
                break;
            default:
                break;
        }
        titleView.setOnClickByTitileAction(this);
    }

    /**
     * Treats a result under request code 8 as the friend picker's output: the returned list
     * becomes the selected set. The counter shows returned/known, so 2 chosen of 5 friends gives
     * "2/5人"; when friends is null, the returned size fills both sides.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8:
                if (data != null && data.getExtras() != null && data.getExtras().get("key_bean") != null) {
                    List<ResponseFriendList.FriendListBean> bean = (List<ResponseFriendList.FriendListBean>) data.getExtras().get("key_bean");
                    phoneNum.setText((bean == null ? "0" : bean.size() + "") + "/" + (friends == null ? bean.size() + "" : friends.size() + "") + "人");
                    if (bean == null || bean.size() == 0) {
                        hasSelected = false;
                    } else {
                        hasSelected = true;

                        // Sets each known friend's select state by whether its phone appears in
                        // the returned list. The comparison uses TextUtils.equals, so two null
                        // phones count as a match.
                        if (friends != null) {
                            for (int i = 0; i < friends.size(); i++) {
                                boolean isContains = false;
                                for (int j = 0; j < bean.size(); j++) {
                                    if (TextUtils.equals(friends.get(i).getFriendPhone(), bean.get(j).getFriendPhone())) {
                                        isContains = true;
                                        break;
                                    }
                                }

                                if (isContains) {
                                    friends.get(i).setSelectState(true);
                                } else {
                                    friends.get(i).setSelectState(false);
                                }
                            }
                        }
                    }
                    // Rebuilds the phone field from the returned list alone, which replaces
                    // whatever was typed before.
                    StringBuilder strPhoneNumArray = new StringBuilder("");
                    for (int i = 0; i < bean.size(); i++) {
                        strPhoneNumArray.append(bean.get(i).getFriendPhone());
                        if (i != (bean.size() - 1)) {
                            strPhoneNumArray.append(",");
                        }
                    }
                    et_phoneArray.setText(strPhoneNumArray.toString());
                    et_phoneArray.setSelection(et_phoneArray.getText().length());
                }
                break;
        }
    }

    /**
     * Opening a popup first records popupIndex and turns the arrow icon up, and the dismiss
     * listener turns it back down. Each popup drops directly under its row with no offset.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popuTop:
                if (topPopup != null) {
                    popupIndex = 0;
                    topIcon.setBackground(getResources().getDrawable(R.drawable.up));
                    topPopup.showAsDropDown(popuTop, DensityUtils.dp2px(this, 0.0F), 0);
                }
                break;
            case R.id.popuMiddle:
                if (middlePopup != null) {
                    popupIndex = 1;
                    middleIcon.setBackground(getResources().getDrawable(R.drawable.up));
                    middlePopup.showAsDropDown(popuMiddle, DensityUtils.dp2px(this, 0.0F), 0);
                }
                break;
            case R.id.popuBottom:
                // Templates depend on the message type, so the template popup stays closed until a
                // type is chosen.
                if (TextUtils.isEmpty(msgType)) {
                    Toast.makeText(context, "请选择短信类型。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bottomPopup != null) {
                    popupIndex = 2;
                    bottomIcon.setBackground(getResources().getDrawable(R.drawable.up));
                    bottomPopup.showAsDropDown(popuBottom, DensityUtils.dp2px(this, 0.0F), 0);
                }
                break;
            case R.id.tv_send:
                KeyboardUtils.hideKeyboard(this);
                // The checks run in order: phones, then course (only while its row is visible),
                // then template. The first failure shows a toast and stops the send.
                if (TextUtils.isEmpty(et_phoneArray.getText().toString().trim())) {
                    Toast.makeText(context, "请选择好友", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Templates that need a course are sent only once a course is picked
                if (popuTop.getVisibility() == View.VISIBLE) {
                    // While the course row still reads its "选择课程" prompt, nothing is sent.
                    if (TextUtils.equals("选择课程", topContent.getText().toString())) {
                        Toast.makeText(context, "请选择课程", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (TextUtils.isEmpty(tv_contentArray.getText().toString().trim())) {
                    Toast.makeText(context, "请选择短信模板。", Toast.LENGTH_SHORT).show();
                    return;
                }
                showLoading();
                // Passes the trimmed phone string as typed, commas included. courseId is sent only
                // while the course row is visible and an empty string otherwise. The result
                // returns to handleResponse with code 3.
                mPresenter.sendMessage(et_phoneArray.getText().toString().trim(),
                        tv_contentArray.getText().toString().trim(), UserManager.getInstance().getToken(), UserManager.getInstance().getUserId(), popuTop.getVisibility() == View.VISIBLE ? courseId : "");
                break;
        }
    }


    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {
        // Opens the friend editor with the current list, and does nothing until friends is set.
        if (friends != null) {
            EditFriendActivity.start(this, friends, 11);
        }
    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Routes a tap by popupIndex, because the three list views share this listener.
        switch (popupIndex) {
            case 0:
                // The course name is shown and the selected SpinnerBean's id is kept for sending.
                topContent.setText(topAdapter.getBean(position).getContent());
                courseId = topAdapter.getBean(position).getId();
                topPopup.dismiss();
                break;
            case 1:
                // Position 0 sets type "1" and position 1 sets type "3". Templates for that type
                // are then requested and arrive in handleResponse under code 2.
                switch (position) {
                    case 0:
                        msgType = "1";
                        break;
                    case 1:
                        msgType = "3";
                        break;
                }
                mPresenter.loadTemplates(msgType);
                middleContent.setText(middleAdapter.getBean(position).getContent());
                middlePopup.dismiss();
                break;
            case 2:
                // The template name fills the content field. The course row appears only when the
                // params string contains both a comma and "course": "name,course" shows the row,
                // while "course" alone hides it.
                tv_contentArray.setText(bottomAdapter.getBean(position).getSstName());
                String params1 = bottomAdapter.getBean(position).getSstParams();
                if (!TextUtils.isEmpty(params1) && params1.contains(",")) {
                    if (params1.contains("course")) {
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

    /**
     * Clearing the phone field disables sending and greys out the button.
     */
    @Override
    public void onClearAll() {
        tv_send.setEnabled(false);
        tv_send.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
    }

    @Override
    public void onTextStateChanged(boolean hasText) {
        switch (mode) {
            case 15:
                if (TextUtils.isEmpty(et_phoneArray.getText().toString())) {
                    tv_send.setEnabled(false);
                    tv_send.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                    return;
                }
                tv_send.setEnabled(true);
                tv_send.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                // Append a separator once an 11-digit number has been typed
                if ((et_phoneArray.getText().length() + 1) % 12 == 0) {
                    et_phoneArray.setText(et_phoneArray.getText().toString() + ",");
                    et_phoneArray.setSelection(et_phoneArray.getText().toString().length());
                }
                break;
            case 16:
                if (TextUtils.isEmpty(et_phoneArray.getText().toString())) {
                    tv_send.setEnabled(false);
                    tv_send.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
                    return;
                }
                tv_send.setEnabled(true);
                tv_send.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
                // Follows the same separator rule as mode 15: lengths 11, 23 and 35 each get a
                // comma.
                if ((et_phoneArray.getText().length() + 1) % 12 == 0) {
                    et_phoneArray.setText(et_phoneArray.getText().toString() + ",");
                    et_phoneArray.setSelection(et_phoneArray.getText().toString().length());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResponse(JsonElement json, int code) {
        dismissLoading();
        if (json == null) {
            return;
        }
        switch (code) {
            case 0:
                ResponseFriendList temp = GsonParseUtils.parseJSON(json.toString(), ResponseFriendList.class);
                if (temp != null) {
                    if (temp.getRows() != null) {
                        showFriends(temp);
                    }
                }
                break;
            case 1:
                ResponseCourseList rcl = GsonParseUtils.parseJSON(json.toString(), ResponseCourseList.class);
                if (rcl != null && rcl.getRows() != null) {
                    // Each course becomes a SpinnerBean of id and name, and the id is later kept
                    // as courseId.
                    List<SpinnerBean> data = new ArrayList<>();
                    for (int i = 0; i < rcl.getRows().size(); i++) {
                        data.add(new SpinnerBean(rcl.getRows().get(i).getCiId(), rcl.getRows().get(i).getCiName()));
                    }
                    topAdapter.setData(data);
                }
                break;
            case 2:
                ResponseQueryMsgTemp temp1 = GsonParseUtils.parseJSON(json.toString(), ResponseQueryMsgTemp.class);
                if (temp1 != null) {
                    bottomAdapter.setData(temp1.getRows());
                }
                break;
            case 3:
                BaseResponse base = GsonParseUtils.parseJSON(json.toString(), BaseResponse.class);
                // A send counts as failed when errcode is non-empty and not the text "null". The
                // toast shows the server message, or "send failed" when the message is empty.
                if (!TextUtils.isEmpty(base.getErrcode()) && !"null".equals(base.getErrcode())) {
                    String msg = base.getMsg();
                    Toast.makeText(context, TextUtils.isEmpty(msg) ? "发送失败。" : msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "发送成功。", Toast.LENGTH_SHORT).show();
                    // On success the current token goes to the presenter again and sendSuccess is
                    // set.
                    mPresenter.setToken(UserManager.getInstance().getToken());
                    sendSuccess = true;
                }
                break;
            case 4:
                final ResponseUserAssistInfo qur = GsonParseUtils.parseJSON(json.toString(), ResponseUserAssistInfo.class);
                AssistCache.getInstance().save(qur);
                if (qur != null) {
                    // Empty balance fields display as 0, for example "0元". The stored balance is
                    // overwritten only when the server gave a value.
                    balance.setText((TextUtils.isEmpty(qur.getBlance()) ? "0" : qur.getBlance()) + "元");
                    balanceMsg.setText((TextUtils.isEmpty(qur.getBalanceShortmsg()) ? "0" : qur.getBalanceShortmsg()) + "条");
                    if (!TextUtils.isEmpty(qur.getBlance())) {
                        UserManager.getInstance().setBalance(qur.getBlance());
                    }
                }
                break;
        }
    }
}
