/*
 * A vertical panel where the user picks a WeChat or Alipay withdrawal account, sees whether each
 * is bound, and edits the Alipay details. Construction inflates layout_bank3_, makes this view the
 * click listener for its controls, fills both bind states from UserInfoManager, and loads a QR
 * image sized from the screen width. onClick expands one section at a time and records the choice
 * in bindType. It also checks the Alipay fields before passing them to the BindAplayCallBack to
 * bind or unbind, and can save the QR image. Hosts read the outcome through getBindType,
 * zfbBindState and wxBindState.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.Color;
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
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.BindAplayCallBack;
import com.sc.lk.education.ui.activity.BindWeiXinActivity;
import com.sc.lk.education.utils.BitmapUtils;
import com.sc.lk.education.utils.FileUtils;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.utils.TimeUtil;

public class BankInfoView extends LinearLayout implements View.OnClickListener{
    private ImageView img_wxSelect;
    /**
     * Exposes the resource id of the WeChat state label, so outside code can refer to that view
     * without the private field.
     */
    public static final int TV_WX_STATE=R.id.tv_wxState;
    private TextView tv_wxState;
    private ImageView img_wxState;
    private RelativeLayout re_wx_bind;
    private RelativeLayout re_zfb_bind;
    private ImageView img_zfbSelect;
    private ImageView img_zfbState;
    private TextView tv_zfbState;
    /**
     * Selected section: 1 is WeChat and the starting value, 2 is Alipay, -1 is neither; only
     * onClick changes it.
     */
    private int bindType=1;
    private LinearLayout li_wx_main;
    private ImageView img_GZG;
    /**
     * Applies the stored Alipay and WeChat details through the same fill methods hosts call later.
     * It reads fields that initView assigns, which is why initView calls it last.
     */
    private void initializeData(){
        fillAlipayInfo(UserInfoManager.getInstance().queryAlipayAccount(),UserInfoManager.getInstance().queryAlipayReallyName());
        fillWxInfo(UserInfoManager.getInstance().queryWxAccount(),UserInfoManager.getInstance().queryWxImg(),UserInfoManager.getInstance().queryWxOpenId());
        LinearLayout.LayoutParams layoutParams = (LayoutParams) img_GZG.getLayoutParams();
        // The QR image is square, with side (ScreenWidth minus the pixels for 131dp) / 2. For
        // example, a 1080 px screen where 131dp comes to 393 px gives (1080 - 393) / 2 = 343 px.
        // The cast needs img_GZG's parent in the layout to be a LinearLayout.
        layoutParams.width=(App.getInstance().ScreenWidth- ScreenUtils.dip2px(getContext(),131))/2;
        layoutParams.height=(App.getInstance().ScreenWidth- ScreenUtils.dip2px(getContext(),131))/2;
        img_GZG.setLayoutParams(layoutParams);
        // Glide shows the placeholder until the image named by the gzhUrl string resource loads,
        // then fits it inside the square.
        Glide.with(getContext()).load(getResources().getString(R.string.gzhUrl)).fitCenter().placeholder(R.drawable.bg_photo_normal).into(img_GZG);
    }

    /**
     * All three constructors end in initView, so the view is built the same way whether it is
     * created in code or inflated from XML.
     */
    public BankInfoView(Context context) {
        super(context);
        initView();
    }

    public BankInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BankInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * Inflates the layout with no parent and adds it as the only child, then looks up each widget.
     * Both Alipay inputs are capped at 20 characters.
     */
    private void initView(){
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_bank3_, null);
        this.addView(root);
        re_wx_bind = (RelativeLayout) root.findViewById(R.id.re_wx_bind);
        re_wx_bind.setOnClickListener(this);
        img_wxSelect = (ImageView) root.findViewById(R.id.img_wxSelect);
        img_wxState = (ImageView) root.findViewById(R.id.img_wxState);
        tv_wxState = (TextView) root.findViewById(R.id.tv_wxState);
        re_zfb_bind = (RelativeLayout) root.findViewById(R.id.re_zfb_bind);
        re_zfb_bind.setOnClickListener(this);
        img_zfbSelect = (ImageView) root.findViewById(R.id.img_zfbSelect);
        img_zfbState = (ImageView) root.findViewById(R.id.img_zfbState);
        img_GZG = (ImageView) root.findViewById(R.id.img_GZG);
        tv_zfbState = (TextView) root.findViewById(R.id.tv_zfbState);
        tv_alipay = (TextView) root.findViewById(R.id.tv_alipay);

        cancleZfbBind = (TextView) root.findViewById(R.id.cancleZfbBind);
        cancleZfbBind.setOnClickListener(this);
        saveZfbBind = (TextView) root.findViewById(R.id.saveZfbBind);
        saveZfbBind.setOnClickListener(this);
        li_zfb_main = (LinearLayout) root.findViewById(R.id.li_zfb_main);
        et_zfb_name = (DeletableEditText) root.findViewById(R.id.et_zfb_name);
        et_zfb_name.setMaxLenth(20);
        et_really_name = (DeletableEditText) root.findViewById(R.id.et_really_name);
        et_really_name.setMaxLenth(20);
        li_wx_main = (LinearLayout) root.findViewById(R.id.li_wx_main);
        // These lookups go through this view rather than root; they succeed because root was
        // already added as a child above.
        findViewById(R.id.wx_Guide).setOnClickListener(this);
        findViewById(R.id.saveQR).setOnClickListener(this);
        initializeData();
    }
    private BindAplayCallBack bindAplayCallBack;

    /**
     * Optional; while it is unset, Alipay bind and unbind clicks stop after validation.
     */
    public void setAlipayListen(BindAplayCallBack bindAlipayTooltipListen) {
        this.bindAplayCallBack = bindAlipayTooltipListen;
    }

    public int getBindType(){
        return bindType;
    }
    /**
     * Reads the bound state back from the label, so this is true only when the label holds the
     * exact text that fillAlipayInfo sets in its bound branch.
     */
    public boolean zfbBindState(){
        if(TextUtils.equals(tv_zfbState.getText().toString(),"已绑定"))
            return true;
        else
            return false;
    }

    /**
     * Same label-text test for WeChat, reflecting the last fillWxInfo call.
     */
    public boolean wxBindState(){
        if(TextUtils.equals(tv_wxState.getText().toString(),"已绑定"))
            return true;
        else
            return false;
    }
    /**
     * Alipay counts as unbound if either the account or the real name is null or empty; then only
     * the save button shows, and the inputs keep whatever they already hold. With both present,
     * the values go into the inputs and the cancel button appears as well.
     */
    public void fillAlipayInfo(String aliPayAccount, String aliPayName){
        if(TextUtils.isEmpty(aliPayAccount)||TextUtils.isEmpty(aliPayName)){
            tv_zfbState.setText("未绑定");
            tv_zfbState.setTextColor(getResources().getColor(R.color.black));
            cancleZfbBind.setVisibility(View.GONE);
            saveZfbBind.setVisibility(View.VISIBLE);
        }else{
            tv_zfbState.setText("已绑定");
            tv_zfbState.setTextColor(getResources().getColor(R.color.blue_light));
            et_zfb_name.setText(aliPayAccount);
            et_really_name.setText(aliPayName);
            cancleZfbBind.setVisibility(View.VISIBLE);
            saveZfbBind.setVisibility(View.VISIBLE);
        }
    }
    /**
     * WeChat counts as unbound only when account, image and open id are all null or empty; any one
     * present marks it bound. Only the label text and colour change.
     */
    public void fillWxInfo(String wxAccount, String wxImg, String wxOpenId){
        if(TextUtils.isEmpty(wxAccount)&&
           TextUtils.isEmpty(wxImg)&&TextUtils.isEmpty(wxOpenId)){
            tv_wxState.setText("未绑定");
            tv_wxState.setTextColor(getResources().getColor(R.color.black));
        }else{
            tv_wxState.setText("已绑定");
            tv_wxState.setTextColor(getResources().getColor(R.color.blue_light));
        }
    }
    private DeletableEditText et_zfb_name,et_really_name;
    private TextView saveZfbBind,cancleZfbBind;
    private LinearLayout li_zfb_main;
    private TextView tv_alipay;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Cancel stops at the first failing check with a toast, in this order: empty account,
            // empty real name, account under 2 characters, real name under 2. A one-character
            // account passes the first two checks and stops at the third.
            case R.id.cancleZfbBind:
                if (TextUtils.isEmpty(et_zfb_name.getText().toString())) {
                    Toast.makeText(getContext(), "请输入支付宝账号。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_really_name.getText().toString())) {
                    Toast.makeText(getContext(), "请输入真是姓名。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_zfb_name.getText().toString().length()<2) {
                    Toast.makeText(getContext(), getResources().getString(R.string.AlipayNikeLength), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_really_name.getText().toString().length()<2) {
                    Toast.makeText(getContext(), getResources().getString(R.string.NikeLength), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only after all four checks pass does the unbind callback receive the current
                // account and name text.
                if(bindAplayCallBack!=null)
                    bindAplayCallBack.unBindAplayCallBackResult(et_zfb_name.getText().toString(),et_really_name.getText().toString());
                break;
            case R.id.re_wx_bind:
                tv_alipay.setText("支付宝");
                // Compares the current drawable's constant state with a fresh unselect drawable. A
                // header showing unselect becomes selected, and any other image counts as selected
                // and collapses.
                if(img_wxSelect.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(getContext(), R.drawable.unselect).getConstantState())){
                    img_wxSelect.setImageResource(R.drawable.select);
                    img_wxState.setImageResource(R.drawable.jinru_down);
                    // Opening WeChat forces Alipay closed and unselected, so at most one section
                    // is expanded at a time.
                    li_wx_main.setVisibility(View.VISIBLE);
                    img_zfbSelect.setImageResource(R.drawable.unselect);
                    img_zfbState.setImageResource(R.drawable.jinru);
                    li_zfb_main.setVisibility(View.GONE);
                    bindType=1;
                }else{
                    img_wxSelect.setImageResource(R.drawable.unselect);
                    img_wxState.setImageResource(R.drawable.jinru);
                    li_wx_main.setVisibility(View.GONE);
                    img_zfbSelect.setImageResource(R.drawable.unselect);
                    img_zfbState.setImageResource(R.drawable.jinru);
                    li_zfb_main.setVisibility(View.GONE);
                    // Collapsing the selected header leaves neither section chosen.
                    bindType=-1;
                }
                break;
            case R.id.re_zfb_bind:
                // Same drawable test as for WeChat. Choosing Alipay also relabels its header as
                // the default withdrawal account; every other branch restores the plain label.
                if(img_zfbSelect.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(getContext(), R.drawable.unselect).getConstantState())) {
                    img_zfbSelect.setImageResource(R.drawable.select);
                    tv_alipay.setText("支付宝（默认提现账户）");
                    img_zfbState.setImageResource(R.drawable.jinru_down);
                    li_zfb_main.setVisibility(View.VISIBLE);
                    img_wxSelect.setImageResource(R.drawable.unselect);
                    img_wxState.setImageResource(R.drawable.jinru);
                    li_wx_main.setVisibility(View.GONE);
                    img_wxSelect.setImageResource(R.drawable.unselect);
                    bindType=2;
                }else{
                    img_zfbSelect.setImageResource(R.drawable.unselect);
                    tv_alipay.setText("支付宝");
                    img_zfbState.setImageResource(R.drawable.jinru);
                    li_zfb_main.setVisibility(View.GONE);
                    img_wxSelect.setImageResource(R.drawable.unselect);
                    img_wxState.setImageResource(R.drawable.jinru);
                    li_wx_main.setVisibility(View.GONE);
                    img_wxSelect.setImageResource(R.drawable.unselect);
                    bindType=-1;
                }
                break;
            case R.id.wx_Guide:
                BindWeiXinActivity.start(getContext());
                break;
            case R.id.saveQR:
                // The file name is a fixed prefix plus the current time to the minute, so two
                // saves within one minute get the same name. The success toast follows without
                // checking any result of saveBitmap.
                FileUtils.saveBitmap(BitmapUtils.drawableToBitmap(img_GZG.getDrawable()),"gxw"+ TimeUtil.getCurrentTime("yyyyMMddHHmm"));
                Toast.makeText(getContext(), "保存成功！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.saveZfbBind:
                // Runs the same four checks as cancel; passing them hands the text to the bind
                // callback instead of the unbind one.
                if (TextUtils.isEmpty(et_zfb_name.getText().toString())) {
                    Toast.makeText(getContext(), "请输入支付宝账号。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_really_name.getText().toString())) {
                    Toast.makeText(getContext(), "请输入真是姓名。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_zfb_name.getText().toString().length()<2) {
                    Toast.makeText(getContext(), getResources().getString(R.string.AlipayNikeLength), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_really_name.getText().toString().length()<2) {
                    Toast.makeText(getContext(), getResources().getString(R.string.NikeLength), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(bindAplayCallBack!=null)
                    bindAplayCallBack.bindAplayCallBackResult(et_zfb_name.getText().toString(),et_really_name.getText().toString());
                break;
            default:
                break;
        }
    }
}
