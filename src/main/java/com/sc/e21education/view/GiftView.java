/*
 * A vertical panel for sending a gift: it shows a horizontal list of gifts and two popup pickers,
 * one for the friend who receives the gift and one for a fixed set of amounts. Tapping a picker
 * row opens its popup and records it in selectedPopup, because both popup lists share one item
 * handler that reads that field to know which label to fill. The send button checks that a gift,
 * friend and amount are chosen and that the balance exceeds price times amount, then passes the
 * choice to the registered SendGiftListener. Callers supply friends, gifts and balance through the
 * public setters.
 */
package com.sc.e21education.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sc.e21education.R;
import com.sc.e21education.adapter.GiftAdapter;
import com.sc.e21education.adapter.CourseSpinnerAdapter;
import com.sc.e21education.adapter.base.BaseRecyclerAdapter;
import com.sc.e21education.listener.SendGiftListener;
import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.model.bean.SpinnerBean;
import com.sc.e21education.model.http.response.ResponseGiftList;
import com.sc.e21education.model.http.response.ResponseUserInfo;
import com.sc.e21education.ui.activity.ChargeActivity;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.view.customcalendar.DatePicker.DatePickerListener;

import java.util.ArrayList;
import java.util.List;

public class GiftView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
        DatePickerListener {
    private LinearLayout nameLayout, numLayout;
    private TextView nameText, numText;
    private ImageView nameIcon, numIcon;
    private PopupWindow namePopup = null, numPopup = null;
    private CourseSpinnerAdapter nameAdapter;
    private CourseSpinnerAdapter numAdapter;
    /**
     * Holds the amount popup's content; it is measured once in initNumPopup before the popup is
     * built.
     */
    LinearLayout numPopupLayout;
    private TextView balanceText;
    private NoScrollRecycleView giftRecycler;
    private TextView giftNameText;
    private GiftAdapter giftAdapter;
    /**
     * Kept as a numeric string because the send check parses it with Double.parseDouble.
     */
    private String balance;
    private SendGiftListener sendGiftListener;
    /**
     * Mode value: only 16 lets the friend popup open on click, and setChatPattern(15) also hides
     * the friend arrow icon.
     */
    private int chatPattern = 16;

    /**
     * 0 when the friend popup was opened last, 1 for the amount popup; onItemClick routes each
     * list tap by this value.
     */
    private int selectedPopup;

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
     * Runs once from every constructor. The labels and icons are looked up before the popups are
     * built, because the popups' dismiss listeners update those icons.
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_, null);
        this.addView(view);

        nameLayout = (LinearLayout) view.findViewById(R.id.popuName);
        nameLayout.setOnClickListener(this);
        // Looked up on this view rather than the inflated one; this works because the inflated
        // layout was already added as a child.
        numLayout = (LinearLayout) findViewById(R.id.popuNum);
        numLayout.setOnClickListener(this);
        nameText = (TextView) view.findViewById(R.id.tvName);
        numText = (TextView) view.findViewById(R.id.tvNum);
        nameIcon = (ImageView) view.findViewById(R.id.iconName);
        numIcon = (ImageView) view.findViewById(R.id.iconNum);
        giftNameText = (TextView) view.findViewById(R.id.giftName);
        giftRecycler = (NoScrollRecycleView) view.findViewById(R.id.rv_gift);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        giftRecycler.setLayoutManager(layoutManager);
        view.findViewById(R.id.sendGift).setOnClickListener(this);
        view.findViewById(R.id.charge).setOnClickListener(this);

        // Starts with an empty list; setGiftList fills it later.
        giftAdapter = new GiftAdapter(giftRecycler, new ArrayList<ResponseGiftList.GiftListBean>(), R.layout.item_gift_);
        giftRecycler.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Marking the position in the adapter is what makes getSelectedGift return the
                // tapped gift when send is pressed.
                giftAdapter.setSelectedPosition(position);

                giftNameText.setText(giftAdapter.getItem(position).getSgiName());
            }
        });

        balanceText = (TextView) view.findViewById(R.id.balance);
        // The balance field used by the send check is set here and by setBalance. If no user info
        // is cached, it stays null until setBalance runs.
        ResponseUserInfo info = UserManager.getInstance().getUserInfo();
        if (info != null) {
            balance = TextUtils.isEmpty(info.getBlance()) ? "0" : info.getBlance();
            setBalance(balance);
        }


        initNamePopup();
        initNumPopup();
    }

    /**
     * The friend list starts empty and is filled by setFriendList. The popup is 120 dp wide, wraps
     * its height, and is focusable, so back or an outside tap closes it.
     */
    private void initNamePopup() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setBackground(getResources().getDrawable(R.drawable.blue_border));
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView view = new ListView(getContext());
        layout.addView(view);
        nameAdapter = new CourseSpinnerAdapter(getContext());
        view.setAdapter(nameAdapter);
        nameAdapter.setData(new ArrayList());
        view.setOnItemClickListener(this);
        namePopup = new PopupWindow(layout, DensityUtils.dp2px(getContext(), 120.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background drawable for outside touches to dismiss it.
        namePopup.setBackgroundDrawable(new BitmapDrawable());
        namePopup.setOutsideTouchable(true);
        namePopup.setTouchable(true);
        namePopup.setAnimationStyle(R.style.PopupWindow_Scale_anim_style);
        namePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Turns the arrow back down, pairing with the up arrow set when the popup opens.
                nameIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    private void initNumPopup() {
        numPopupLayout = new LinearLayout(getContext());
        numPopupLayout.setBackground(getResources().getDrawable(R.drawable.blue_border));
        numPopupLayout.setOrientation(LinearLayout.VERTICAL);
        ListView view = new ListView(getContext());
        numPopupLayout.addView(view);
        numAdapter = new CourseSpinnerAdapter(getContext());
        view.setAdapter(numAdapter);
        // The five fixed amounts; ids are null because only the content text is used, as the
        // amount label.
        List<SpinnerBean> list = new ArrayList<>();
        list.add(new SpinnerBean(null, "1"));
        list.add(new SpinnerBean(null, "10"));
        list.add(new SpinnerBean(null, "17"));
        list.add(new SpinnerBean(null, "66"));
        list.add(new SpinnerBean(null, "178"));
        numAdapter.setData(list);
        view.setOnItemClickListener(this);
        numPopupLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        numPopup = new PopupWindow(numPopupLayout, DensityUtils.dp2px(getContext(), 120.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        numPopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        numPopup.setOutsideTouchable(true);
        numPopup.setTouchable(true);
        numPopup.setAnimationStyle(R.style.PopupWindow_Scale_anim_style);
        numPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                numIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }

        });
    }

    /**
     * Changes the label and the balance field checked on send. Null or empty counts as 0.
     */
    public void setBalance(String balance) {
        this.balance = TextUtils.isEmpty(balance) ? "0" : balance;
        balanceText.setText("余额 " + this.balance + "元");
    }

    /**
     * A null or empty list is ignored, so the previous gifts and label stay. Otherwise the first
     * gift's name becomes the label.
     */
    public void setGiftList(List<ResponseGiftList.GiftListBean> list) {
        if (list == null || list.size() == 0) return;
        giftAdapter.setData(list);
        giftNameText.setText(list.get(0).getSgiName());
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The list must not be null, since its size is read. A non-empty list preselects its first
     * friend: name as the label text and id as the tag, which send passes as the receiver id.
     */
    public void setFriendList(List<SpinnerBean> spinnerBeanList) {
        nameAdapter.setData(spinnerBeanList);
        if (spinnerBeanList.size() != 0) {
            nameText.setText(spinnerBeanList.get(0).getContent());
            nameText.setTag(spinnerBeanList.get(0).getId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge:
                ChargeActivity.start(getContext());
                break;
            case R.id.popuName:
                selectedPopup = 0;
                nameIcon.setBackground(getResources().getDrawable(R.drawable.up));
                // The popup opens above the row, centred on it. Example: row at x 100, width 200,
                // popup 360 px wide gives x = 100 + 100 - 180 = 20; with 3 friends it starts 3 *
                // 138 = 414 px above the row's top.
                if (chatPattern == 16) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    namePopup.showAtLocation(v, Gravity.NO_GRAVITY,
                            location[0] + v.getWidth() / 2 - namePopup.getWidth() / 2,
                            location[1] - nameAdapter.getCount() * 138);
                }
                break;
            case R.id.popuNum:
                selectedPopup = 1;
                numIcon.setBackground(getResources().getDrawable(R.drawable.up));
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // A fixed 690 px above the row, leaving room for the five amount items.
                numPopup.showAtLocation(v, Gravity.NO_GRAVITY,
                        location[0] + v.getWidth() / 2 - numPopup.getWidth() / 2,
                        location[1] - 690);
                break;
            case R.id.sendGift:
                // With no gift selected, send returns without a message.
                if (giftAdapter.getSelectedGift() == null) return;
                if (TextUtils.isEmpty(nameText.getText().toString().trim())) {
                    Toast.makeText(getContext(), "请选择好友。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(numText.getText().toString().trim())) {
                    Toast.makeText(getContext(), "请选择礼物数量。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The balance must be strictly greater than the cost. Example: balance "100",
                // price "10", amount "10" gives 100 <= 100, so the recharge message shows. Price
                // and amount must parse as numbers.
                if (Double.parseDouble(TextUtils.isEmpty(balance) ? "0" : balance)
                        <= Double.parseDouble(giftAdapter.getSelectedGift().getSgiPrice()) * Double.parseDouble(numText.getText().toString())) {
                    Toast.makeText(getContext(), "请充值。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The receiver id comes from the label's tag, set by setFriendList or a popup tap;
                // without it, or without a listener, nothing is sent and no message shows.
                if (sendGiftListener != null && !TextUtils.isEmpty(nameText.getText().toString())
                        && !TextUtils.isEmpty(numText.getText().toString()) && giftAdapter != null && nameText.getTag() != null) {
                    // Passes gift id, trimmed amount, gift name and image, the current user id as
                    // sender, then the receiver's id and name.
                    sendGiftListener.sendGift(giftAdapter.getSelectedGift().getSgiId(), numText.getText().toString().trim(),
                            giftAdapter.getSelectedGift().getSgiName(), giftAdapter.getSelectedGift().getSgiImg(),
                            UserManager.getInstance().getUserId(), (String) nameText.getTag(), nameText.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the label of whichever popup selectedPopup names, then dismisses it; the dismiss
     * listener turns the arrow back down.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (selectedPopup) {
            case 0:
                nameIcon.setBackground(getResources().getDrawable(R.drawable.up));
                nameText.setText(nameAdapter.getBean(position).getContent());
                nameText.setTag(nameAdapter.getBean(position).getId());
                namePopup.dismiss();
                break;
            case 1:
                numIcon.setBackground(getResources().getDrawable(R.drawable.up));
                numText.setText(numAdapter.getBean(position).getContent());
                numPopup.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Any value other than 16 stops the friend popup from opening; 15 also hides the friend arrow,
     * and nothing here shows it again.
     */
    public void setChatPattern(int pattern) {
        chatPattern = pattern;

        switch (pattern) {
            case 16:
                break;
            case 15:
                nameIcon.setVisibility(GONE);
                break;
        }

    }

    public void setSendGiftListen(SendGiftListener listen) {
        this.sendGiftListener = listen;
    }
}
