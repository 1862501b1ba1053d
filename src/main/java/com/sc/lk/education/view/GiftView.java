/*
 * Shows a gift-sending panel: a horizontal list of gifts, a friend picker and a count picker in
 * two popups, the user's balance, and send and charge buttons. initView inflates the layout,
 * builds the gift adapter and both popups, and seeds the balance from the stored user info.
 * Callers then supply gifts, friends and a new balance through the fill methods. Tapping a header
 * row sets defaultIndex before its popup opens, and onItemClick reads it to know which list was
 * tapped. Sending checks the chosen gift, friend, count and balance before handing everything to
 * the registered OnSendGiftCallBack.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.GiftAdapter;
import com.sc.lk.education.adapter.SpinnerAdapter;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnSendGiftCallBack;
import com.sc.lk.education.model.bean.SpinnerBean;
import com.sc.lk.education.model.http.response.ResponseGiftList;
import com.sc.lk.education.model.http.response.ResponseUserInfo;
import com.sc.lk.education.ui.activity.ChargeActivity;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.view.customcalendar.DatePicker;

import java.util.ArrayList;
import java.util.List;

public class GiftView extends LinearLayout implements DatePicker.OnDatePickedListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout popuName, popuNum;
    private TextView giftName;
    private ImageView iconName, iconNum;
    private PopupWindow namePopu = null;
    private PopupWindow numPopu = null;
    private TextView tvName, tvNum;
    private NoScrollRecycleView rv_gift;
    /**
     * Which popup list is active: 0 for the friend picker, 1 for the count picker. onClick sets it
     * and onItemClick reads it.
     */
    private int defaultIndex;
    private SpinnerAdapter spinnerAdapter;
    private SpinnerAdapter spinnerAdapter1;
    LinearLayout linearLayoutNum;
    private TextView tvBalance;
    /**
     * Balance as a decimal string; the send check parses it with Double.parseDouble, so it has to
     * stay numeric.
     */
    private String blance = "0";
    /**
     * With the default 16 the friend popup can open; setChatPattern can change it.
     */
    private int chatPattern = 16;
    /**
     * Receives the send request; while it is null, a send that passes every check does nothing.
     */
    private OnSendGiftCallBack onSendGiftCallBack;

    public void setSendGiftListen(OnSendGiftCallBack onSendGiftCallBack) {
        this.onSendGiftCallBack = onSendGiftCallBack;
    }

    public GiftView(Context context) {
        super(context);
        initView();
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only 15 hides the friend arrow, but any value other than 16 stops onClick from opening the
     * friend popup. Setting 16 again later does not make the arrow visible.
     */
    public void setChatPattern(int chatPattern) {
        this.chatPattern = chatPattern;
        if (chatPattern == 15) {
            iconName.setVisibility(GONE);
        }
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_, null);
        addView(view);
        popuName = view.findViewById(R.id.popuName);
        popuName.setOnClickListener(this);
        popuNum = findViewById(R.id.popuNum);
        popuNum.setOnClickListener(this);
        tvName = view.findViewById(R.id.tvName);
        tvNum = view.findViewById(R.id.tvNum);
        iconName = view.findViewById(R.id.iconName);
        iconNum = view.findViewById(R.id.iconNum);
        giftName = view.findViewById(R.id.giftName);
        rv_gift = view.findViewById(R.id.rv_gift);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_gift.setLayoutManager(manager);
        view.findViewById(R.id.sendGift).setOnClickListener(this);
        view.findViewById(R.id.charge).setOnClickListener(this);
        // The adapter starts with an empty list; fillGiftData replaces its content later.
        _mAdapter = new GiftAdapter(rv_gift, new ArrayList<ResponseGiftList.GiftListBean>(), R.layout.item_gift_);
        rv_gift.setAdapter(_mAdapter);
        // Tapping a gift marks it selected in the adapter, which the send check reads through
        // getSelectBean, and shows its name in the label.
        _mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                _mAdapter.changeSelect(position);
                giftName.setText(_mAdapter.getItem(position).getSgiName());
            }
        });
        tvBalance = view.findViewById(R.id.balance);
        // blance is first read here; fillUserBalance later changes both the shown text and the value
        // the send check compares against.
        ResponseUserInfo responseUserInfo = UserInfoManager.getInstance().queryUserInfo();
        if (responseUserInfo != null) {
            blance = TextUtils.isEmpty(responseUserInfo.getBlance()) ? "0" : responseUserInfo.getBlance();
            fillUserBalance(blance);
        }
        // fillNikeData writes into the spinnerAdapter that initNamePopuWindow creates here.
        initNamePopuWindow();
        initNumPopuWindow();
    }


    private GiftAdapter _mAdapter;

    /**
     * Null or empty lists are ignored and the previous gifts stay. Otherwise the adapter gets the
     * new list and the label shows the first gift's name, while sending uses the adapter's own
     * selection.
     */
    public void fillGiftData(List<ResponseGiftList.GiftListBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        _mAdapter.refresh(list);
        giftName.setText(list.get(0).getSgiName());
    }

    /**
     * The list must not be null, since its size is read. A non-empty list preselects its first
     * friend, storing the id as the tag that the send callback needs. An empty one leaves the
     * current name and tag in place.
     */
    public void fillNikeData(List<SpinnerBean> list) {
        spinnerAdapter.fillData(list);
        if (list.size() != 0) {
            tvName.setText(list.get(0).getContent());
            tvName.setTag(list.get(0).getId());
        }
    }

    /**
     * Null or empty becomes "0", so the send check never parses an empty string; the text wraps
     * the amount in a fixed label.
     */
    public void fillUserBalance(String money) {
        blance = TextUtils.isEmpty(money) ? "0" : money;
        tvBalance.setText("余额 " + blance + "元");
    }

    @Override
    public void onDatePicked(String date) {
        Toast.makeText(getContext(), date, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge:
                ChargeActivity.start(getContext());
                break;
            case R.id.popuName:
                // Set before the popup opens so that onItemClick routes the next tap to the friend
                // list.
                defaultIndex = 0;
                iconName.setBackground(getResources().getDrawable(R.drawable.up));
                if (chatPattern == 16) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // Centers the popup horizontally over the row and lifts it 46 * 3 = 138 pixels
                    // per entry: with 3 friends, its top sits 414 pixels above the row.
                    namePopu.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - namePopu.getWidth() / 2, location[1] - (spinnerAdapter.getCount() * 46 * 3));
                }
                break;
            case R.id.popuNum:
                defaultIndex = 1;
                iconNum.setBackground(getResources().getDrawable(R.drawable.up));
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Five fixed counts give 5 * 46 * 3 = 690 pixels above the row.
                numPopu.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - numPopu.getWidth() / 2, location[1] - (5 * 46 * 3));
                break;
            case R.id.sendGift:
                // With no gift selected, the tap is ignored without a message.
                if (_mAdapter.getSelectBean() != null) {
                    if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
                        Toast.makeText(getContext(), "请选择好友。", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(tvNum.getText().toString().trim())) {
                        Toast.makeText(getContext(), "请选择礼物数量。", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Sending is blocked unless the balance is strictly greater than price times
                    // count. With balance "100", price "10" and count "10", 100 <= 100 holds, so
                    // the recharge prompt appears. A non-numeric price or balance makes
                    // Double.parseDouble throw NumberFormatException.
                    if (Double.parseDouble(blance) <= Double.parseDouble(_mAdapter.getSelectBean().getSgiPrice()) * Double.parseDouble(tvNum.getText().toString())) {
                        Toast.makeText(getContext(), "请充值。", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The tag is set only by fillNikeData or by a pick in the friend popup, so a
                    // friend name without an id sends nothing.
                    if (onSendGiftCallBack != null && !TextUtils.isEmpty(tvName.getText().toString()) && !TextUtils.isEmpty(tvNum.getText().toString()) && _mAdapter != null && tvName.getTag() != null) {
                        // Passes the gift id, the trimmed count, the gift name and image, the
                        // current user's id, and the friend's id and name.
                        onSendGiftCallBack.sendGiftCallBackResult(_mAdapter.getSelectBean().getSgiId(), tvNum.getText().toString().trim(), _mAdapter.getSelectBean().getSgiName(), _mAdapter.getSelectBean().getSgiImg(), UserInfoManager.getInstance().queryUserID(), (String) tvName.getTag(), tvName.getText().toString());
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initNamePopuWindow() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackground(getResources().getDrawable(R.drawable.blue_border));
        // 1 dp of padding on the left, right and bottom, none on top.
        linearLayout.setPadding(ScreenUtils.dip2px(getContext(), 1), 0, ScreenUtils.dip2px(getContext(), 1), ScreenUtils.dip2px(getContext(), 1));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ListView mListView = new ListView(getContext());
        linearLayout.addView(mListView);
        spinnerAdapter = new SpinnerAdapter(getContext());
        mListView.setAdapter(spinnerAdapter);
        // Empty until fillNikeData supplies friends.
        spinnerAdapter.fillData(new ArrayList<SpinnerBean>());
        mListView.setOnItemClickListener(this);
        // 120 dp wide and as tall as its content; the last argument makes the popup focusable.
        namePopu = new PopupWindow(linearLayout, ScreenUtils.dip2px(getContext(), 120), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // On older platform versions, PopupWindow needs a background drawable to dismiss on
        // outside touches.
        namePopu.setBackgroundDrawable(new BitmapDrawable());
        namePopu.setOutsideTouchable(true);
        namePopu.setTouchable(true);
        namePopu.setAnimationStyle(R.style.PopupWindow_Scale_anim_style);
        // Any dismissal, whether from an outside tap or after a pick, turns the arrow back down.
        namePopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iconName.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    private void initNumPopuWindow() {
        linearLayoutNum = new LinearLayout(getContext());
        linearLayoutNum.setBackground(getResources().getDrawable(R.drawable.blue_border));
        linearLayoutNum.setOrientation(LinearLayout.VERTICAL);
        ListView lvn = new ListView(getContext());
        linearLayoutNum.addView(lvn);
        spinnerAdapter1 = new SpinnerAdapter(getContext());
        lvn.setAdapter(spinnerAdapter1);
        // The entries carry no id; only their content text is copied into tvNum.
        List<SpinnerBean> list = new ArrayList<>();
        list.add(new SpinnerBean(null, "1"));
        list.add(new SpinnerBean(null, "10"));
        list.add(new SpinnerBean(null, "17"));
        list.add(new SpinnerBean(null, "66"));
        list.add(new SpinnerBean(null, "178"));
        spinnerAdapter1.fillData(list);
        lvn.setOnItemClickListener(this);
        // Measures the content with unspecified size specs; the popup height itself is wrap
        // content.
        linearLayoutNum.measure(0, 0);
        numPopu = new PopupWindow(linearLayoutNum, ScreenUtils.dip2px(getContext(), 120), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        numPopu.setBackgroundDrawable(new ColorDrawable(0xff000000));
        numPopu.setOutsideTouchable(true);
        numPopu.setTouchable(true);
        numPopu.setAnimationStyle(R.style.PopupWindow_Scale_anim_style);
        numPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iconNum.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both popups share this listener, so defaultIndex decides which adapter the position
        // belongs to.
        switch (defaultIndex) {
            case 0:
                // The dismiss below fires the listener that switches this arrow to the down
                // drawable.
                iconName.setBackground(getResources().getDrawable(R.drawable.up));
                tvName.setText(spinnerAdapter.getItem(position).getContent());
                tvName.setTag(spinnerAdapter.getItem(position).getId());
                namePopu.dismiss();
                break;
            case 1:
                iconNum.setBackground(getResources().getDrawable(R.drawable.up));
                // This text is what the send check parses and multiplies by the gift price.
                tvNum.setText(spinnerAdapter1.getItem(position).getContent());
                numPopu.dismiss();
                break;
        }

    }


}
