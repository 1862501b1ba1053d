/*
 * Shows a form with two collapsible payout sections, wx and zfb, and passes the user's choices on
 * to a listener. The constructors call initViews, which inflates the layout and sends every tap to
 * onClick. initViews then calls initData, which sets both sections' bound or unbound labels from
 * UserManager and loads a square QR image sized from the screen width. A tap on a section header
 * expands that section, collapses the other, and records the choice in bindType. Save and cancel
 * taps check the two text fields before handing them to the AlipayBindListener given through
 * setAlipayListen. Bound state is kept only in the label text, which isZfbBound and isWxBound read
 * back.
 */
package com.sc.e21education.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.listener.AlipayBindListener;
import com.sc.e21education.ui.activity.BindWeiXinActivity;
import com.sc.e21education.ui.activity.DrawableToBitmap;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.utils.FileUtils;
import com.sc.e21education.utils.TimeUtils;

public class BankInfoView extends LinearLayout implements View.OnClickListener {
    private LinearLayout wxMainLayout;
    private ImageView wxSelectIcon, wxStateIcon;
    private ImageView qrImage;
    private TextView wxStateText;
    private RelativeLayout wxBindLayout;

    private LinearLayout zfbMainLayout;
    private ImageView zfbSelectIcon, zfbStateIcon;
    private TextView zfbStateText, bindTypeText;
    private RelativeLayout zfbBindLayout;

    private AlipayBindListener alipayListener;
    private TextView cancelZfbBindText, saveZfbBindText;

    private DeletableEditText alipayAccountEdit, realNameEdit;
    /**
     * Holds the selected section: 1 for wx, 2 for zfb, and -1 after a header tap collapses the
     * section that was open.
     */
    private int bindType = 1;//默认微信1，支付宝2

    /**
     * Each constructor runs initViews, so a view built in code or inflated from XML ends up with
     * its children built and its data loaded.
     */
    public BankInfoView(Context context) {
        super(context);
        initViews();
    }

    public BankInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BankInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // The layout is inflated with a null parent and then added, so its root's XML layout
        // params are not applied; it is appended below any child this LinearLayout already has.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_bank3_, null);
        addView(view);
        //微信
        wxBindLayout = (RelativeLayout) view.findViewById(R.id.re_wx_bind);
        // The headers and both action texts all dispatch to onClick below by view id.
        wxBindLayout.setOnClickListener(this);
        wxSelectIcon = (ImageView) view.findViewById(R.id.img_wxSelect);
        wxStateIcon = (ImageView) view.findViewById(R.id.img_wxState);
        wxStateText = (TextView) view.findViewById(R.id.tv_wxState);
        //支付宝
        zfbBindLayout = (RelativeLayout) view.findViewById(R.id.re_zfb_bind);
        zfbBindLayout.setOnClickListener(this);
        zfbSelectIcon = (ImageView) view.findViewById(R.id.img_zfbSelect);
        zfbStateIcon = (ImageView) view.findViewById(R.id.img_zfbState);
        qrImage = (ImageView) view.findViewById(R.id.img_GZG);
        zfbStateText = (TextView) view.findViewById(R.id.tv_zfbState);
        bindTypeText = (TextView) view.findViewById(R.id.tv_alipay);
        cancelZfbBindText = (TextView) view.findViewById(R.id.cancleZfbBind);
        cancelZfbBindText.setOnClickListener(this);
        saveZfbBindText = (TextView) view.findViewById(R.id.saveZfbBind);
        saveZfbBindText.setOnClickListener(this);
        zfbMainLayout = (LinearLayout) view.findViewById(R.id.li_zfb_main);//支付宝界面的内容

        alipayAccountEdit = (DeletableEditText) view.findViewById(R.id.et_zfb_name);
        // Both inputs get setMaxLenth(20), and the checks in onClick require at least 2
        // characters, so accepted input is 2 to 20 characters.
        alipayAccountEdit.setMaxLenth(20);
        realNameEdit = (DeletableEditText) view.findViewById(R.id.et_really_name);
        realNameEdit.setMaxLenth(20);
        wxMainLayout = (LinearLayout) view.findViewById(R.id.li_wx_main);// 微信界面的内容
        // These two are looked up on this view rather than on the inflated child; that works only
        // because the child was already added above.
        findViewById(R.id.wx_Guide).setOnClickListener(this);
        findViewById(R.id.saveQR).setOnClickListener(this);//保存二维码

        // initData must run last because it writes into the fields found above.
        initData();
    }

    private void initData() {
        //支付宝绑定状态
        setZfbBindState(UserManager.getInstance().getAlipayAccount(), UserManager.getInstance().getRealName());
        //微信绑定状态
        setWxBindState(UserManager.getInstance().getWxNickname(), UserManager.getInstance().getWxMoney(), UserManager.getInstance().getWxOpenId());
        // The QR image is made square, each side half of the screen width less 131 dp; e.g. with
        // screenWidth 1080 and dip2px returning 393, the side is (1080 - 393) / 2 = 343 px.
        LayoutParams layoutParams = (LayoutParams) qrImage.getLayoutParams();
        layoutParams.width = (App.getInstance().screenWidth - DensityUtils.dip2px(getContext(), 131.0F)) / 2;
        layoutParams.height = (App.getInstance().screenWidth - DensityUtils.dip2px(getContext(), 131.0F)) / 2;
        qrImage.setLayoutParams(layoutParams);
        //加载二维码
        Glide.with(getContext())
                .load(getResources().getString(R.string.gzhUrl))
                .b()
                .b(R.drawable.bg_photo_normal)
                .into(qrImage);

    }

    /**
     * The section counts as bound only when both account and real name are non-empty; the two
     * fields are then prefilled and both cancel and save are shown. If either value is empty, the
     * label reads unbound, only save stays visible, and text already in the fields is left as it
     * is.
     */
    public void setZfbBindState(String alipayAccount, String realName) {
        if (TextUtils.isEmpty(alipayAccount) || TextUtils.isEmpty(realName)) {
            zfbStateText.setText("未绑定");
            zfbStateText.setTextColor(getResources().getColor(R.color.black));
            cancelZfbBindText.setVisibility(GONE);
            saveZfbBindText.setVisibility(VISIBLE);
        } else {
            zfbStateText.setText("已绑定");
            zfbStateText.setTextColor(getResources().getColor(R.color.blue_light));
            alipayAccountEdit.setText(alipayAccount);
            realNameEdit.setText(realName);
            cancelZfbBindText.setVisibility(VISIBLE);
            saveZfbBindText.setVisibility(VISIBLE);

        }
    }

    /**
     * Unlike the zfb check, the label reads bound when any one of nickname, money or openId is
     * non-empty; only all three empty counts as unbound, and money is not displayed.
     */
    public void setWxBindState(String nickname, String money, String openId) {
        if (TextUtils.isEmpty(nickname) && TextUtils.isEmpty(money) && TextUtils.isEmpty(openId)) {
            wxStateText.setText("未绑定");
            wxStateText.setTextColor(getResources().getColor(R.color.black));
        } else {
            wxStateText.setText("已绑定");
            wxStateText.setTextColor(getResources().getColor(R.color.blue_light));

        }
    }

    /**
     * Bound state is read back from the label text, so it reflects the last setZfbBindState or
     * setWxBindState call, not UserManager.
     */
    public boolean isZfbBound() {
        return TextUtils.equals(zfbStateText.getText().toString(), "已绑定");
    }

    public boolean isWxBound() {
        return TextUtils.equals(wxStateText.getText().toString(), "已绑定");
    }

    /**
     * Returns 1, 2 or -1, as last set by the header taps in onClick; before any tap it is the
     * default 1.
     */
    public int getBindType() {
        return bindType;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel checks, in order, a non-empty account, a non-empty name, then each at least 2
            // characters, and stops at the first failure with a toast; e.g. account "a" with an
            // empty name shows the missing-name toast, because emptiness is checked before length.
            case R.id.cancleZfbBind:
                if (TextUtils.isEmpty(alipayAccountEdit.getText().toString())) {
                    Toast.makeText(getContext(), "请输入支付宝账号。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(realNameEdit.getText().toString())) {
                    Toast.makeText(getContext(), "请输入真是姓名。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (alipayAccountEdit.getText().toString().length() < 2) {
                    Toast.makeText(getContext(), getResources().getString(R.string.AlipayNikeLength), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (realNameEdit.getText().toString().length() < 2) {
                    Toast.makeText(getContext(), getResources().getString(R.string.NikeLength), Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no listener set, the tap validates the input but triggers nothing else.
                if (alipayListener != null) {
                    alipayListener.onCancelBind(alipayAccountEdit.getText().toString(), realNameEdit.getText().toString());
                }
                break;
            case R.id.re_wx_bind:
                // Every wx header tap resets this label to the plain text, dropping the longer
                // text the zfb header sets.
                bindTypeText.setText("支付宝");
                // The current select icon is compared with a fresh unselect drawable by
                // ConstantState, which matches when both come from the same resource. A match
                // means wx was unselected, so this tap expands wx and collapses zfb; otherwise it
                // collapses both.
                Drawable wxBackState = wxSelectIcon.getDrawable().getCurrent();
                if (wxBackState.getConstantState().equals(ContextCompat.getDrawable(getContext(), R.drawable.unselect).getConstantState())) {
                    wxSelectIcon.setImageResource(R.drawable.select);//微信显示已选择
                    wxStateIcon.setImageResource(R.drawable.jinru_down);
                    wxMainLayout.setVisibility(VISIBLE);

                    zfbSelectIcon.setImageResource(R.drawable.unselect);//支付宝未选择
                    zfbStateIcon.setImageResource(R.drawable.jinru);
                    zfbMainLayout.setVisibility(GONE);

                    bindType = 1;
                } else {
                    wxSelectIcon.setImageResource(R.drawable.unselect);
                    wxStateIcon.setImageResource(R.drawable.jinru);
                    wxMainLayout.setVisibility(GONE);

                    zfbSelectIcon.setImageResource(R.drawable.unselect);//支付宝未选择
                    zfbStateIcon.setImageResource(R.drawable.jinru);
                    zfbMainLayout.setVisibility(GONE);

                    // -1 means neither section is chosen; a second tap on the same header leads
                    // here.
                    bindType = -1;
                }
                break;
            case R.id.re_zfb_bind:

                // Uses the same toggle test as the wx header, mirrored: an unselected zfb icon
                // expands zfb, applies the longer label and sets bindType 2; otherwise both
                // sections collapse and bindType becomes -1.
                Drawable zfbBackState = zfbSelectIcon.getDrawable().getCurrent();
                if (zfbBackState.getConstantState()
                        .equals(ContextCompat.getDrawable(getContext(), R.drawable.unselect).getConstantState())) {

                    zfbSelectIcon.setImageResource(R.drawable.select);
                    bindTypeText.setText("支付宝（默认提现账户）");
                    zfbStateIcon.setImageResource(R.drawable.jinru_down);
                    zfbMainLayout.setVisibility(VISIBLE);

                    wxSelectIcon.setImageResource(R.drawable.unselect);
                    wxStateIcon.setImageResource(R.drawable.jinru);
                    wxMainLayout.setVisibility(GONE);

                    wxSelectIcon.setImageResource(R.drawable.unselect);

                    bindType = 2;

                } else {
                    zfbSelectIcon.setImageResource(R.drawable.unselect);
                    bindTypeText.setText("支付宝");
                    zfbStateIcon.setImageResource(R.drawable.jinru);
                    zfbMainLayout.setVisibility(GONE);

                    wxSelectIcon.setImageResource(R.drawable.unselect);
                    wxStateIcon.setImageResource(R.drawable.jinru);
                    wxMainLayout.setVisibility(GONE);

                    wxSelectIcon.setImageResource(R.drawable.unselect);

                    bindType = -1;
                }
                break;
            case R.id.saveQR:
                // Saves whatever drawable qrImage holds at tap time, under a name made of the
                // prefix and a 12-digit yyyyMMddHHmm timestamp, so two saves within the same
                // minute get the same name.
                FileUtils.saveBitmap(DrawableToBitmap.convert(qrImage.getDrawable()), "gxw" + TimeUtils.getCurrentTime("yyyyMMddHHmm"));
                Toast.makeText(getContext(), "保存成功！", Toast.LENGTH_SHORT).show();
                break;
            //保存支付宝
            case R.id.saveZfbBind:
                // The checks match the cancel branch exactly, in the same order; only the listener
                // callback at the end differs.
                if (TextUtils.isEmpty(alipayAccountEdit.getText().toString())) {
                    Toast.makeText(getContext(), "请输入支付宝账号。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(realNameEdit.getText().toString())) {
                    Toast.makeText(getContext(), "请输入真是姓名。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (alipayAccountEdit.getText().toString().length() < 2) {
                    Toast.makeText(getContext(), getResources().getString(R.string.AlipayNikeLength), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (realNameEdit.getText().toString().length() < 2) {
                    Toast.makeText(getContext(), getResources().getString(R.string.NikeLength), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (alipayListener != null) {
                    alipayListener.onSaveBind(alipayAccountEdit.getText().toString(), realNameEdit.getText().toString());
                }
                break;
            case R.id.wx_Guide:
                BindWeiXinActivity.start(getContext());
                break;
        }
    }

    /**
     * 绑定支付宝监听
     */
    public void setAlipayListen(AlipayBindListener listen) {
        // Replaces any earlier listener; passing null makes save and cancel validate the input but
        // notify nothing.
        alipayListener = listen;
    }
}
