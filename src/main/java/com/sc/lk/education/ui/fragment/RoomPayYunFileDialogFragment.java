/*
 * Shows a payment dialog for buying a cloud file inside a room and lets the user choose one of
 * three payment options. setData must be called before the view is created, because onCreateView
 * looks up every view and then calls init, which fills the buyer greeting, the owner and file
 * line, and the price and size line from the stored YunFileBean. Tapping an option row calls
 * cancelBule on the previous choice, highlights the new one and records it in nowPayWay. The exit
 * button and the back key both go through the host activity's onBackPressed.
 */
package com.sc.lk.education.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.bean.YunFileBean;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.education.utils.SpannableUtil;

public class RoomPayYunFileDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * View references are filled in onCreateView, so they are null until the view exists, and
     * every method that touches them must run after it.
     */
    private TextView userName,uNameFilename,fileSize,weixinTv,zhifubaoTv,yueTv,mExit,pay;
    private ImageView weixinIm,zhifubaoIm,yueIm;
    private LinearLayout yueLl,zhifubaoLl,weixinLl;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public int[] getDialogWH() {
        // Reads the width and height in pixels from dimension resources and returns them as
        // {width, height}.
        int mW =App.getInstance().getResources().getDimensionPixelOffset(R.dimen.RoomPayYunFileDialogFragment_w);
        int mH =App.getInstance().getResources().getDimensionPixelOffset(R.dimen.RoomPayYunFileDialogFragment_h);
        int[]  size = new int[]{mW,mH};
        return size;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.room_pay_yunfile_layout, null);
        userName = (TextView) view.findViewById(R.id.pay_yunfile_user_name);
        uNameFilename = (TextView) view.findViewById(R.id.pay_yunfile_uname_filename);
        fileSize= (TextView) view.findViewById(R.id.pay_yunfile_size);
        weixinIm= (ImageView) view.findViewById(R.id.pay_yunfile_weixin_im);
        zhifubaoIm= (ImageView) view.findViewById(R.id.pay_yunfile_zhifubao_im);
        yueIm= (ImageView) view.findViewById(R.id.pay_yunfile_yue_im);
        weixinTv= (TextView) view.findViewById(R.id.pay_yunfile_weixin_tv);
        zhifubaoTv= (TextView) view.findViewById(R.id.pay_yunfile_zhifubao_tv);
        yueTv= (TextView) view.findViewById(R.id.pay_yunfile_yue_tv);
        yueLl= (LinearLayout) view.findViewById(R.id.pay_yunfile_yue_ll);
        zhifubaoLl= (LinearLayout) view.findViewById(R.id.pay_yunfile_zhifubao_ll);
        weixinLl = (LinearLayout) view.findViewById(R.id.pay_yunfile_weixin_ll);
        mExit= (TextView) view.findViewById(R.id.pay_yunfile_exit);
        pay= (TextView) view.findViewById(R.id.pay_yunfile_pay);

        // Only the three option rows, the exit text and the pay text are made clickable, and all
        // of them go to onClick.
        yueLl.setOnClickListener(this);
        zhifubaoLl.setOnClickListener(this);
        weixinLl.setOnClickListener(this);
        mExit.setOnClickListener(this);
        pay.setOnClickListener(this);
        // init must run after the findViewById calls above, because it writes into userName,
        // uNameFilename and fileSize.
        init();
        return view;

    }


    /**
     * Only the back key is consumed (returning true) and passed to the activity. Every other key
     * returns false, so the dialog handles it normally.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mActivity.onBackPressed();
                return true;
        }
        return false;
    }

    private void init(){
        // The greeting is always set, even when no YunFileBean was given.
        userName.setText(UserInfoManager.getInstance().queryNikeName()+",你正在购买");

        // Without setData before the view is created, the owner line and price line keep their
        // layout defaults.
        if(yunFileBean!=null) {

            // mActivity is cast to RoomActivity, so this dialog may only be shown from that
            // activity.
            String str = "用户" + ((RoomActivity) mActivity).getRoomInfo().getTeacherName() + "的资源："+yunFileBean.yunFileName;
            // The string is split into three start, end, colour triples: the two-character prefix
            // [0,2), the teacher name [2, n+2) with room_base_blue, and the rest [n+2, end). With
            // a three-character name, the blue range is 2 to 5 and the black tail runs from 5 to
            // str.length().
            SpannableString uName = SpannableUtil.getSpannable(str, 0, 2, mActivity.getResources().getColor(R.color.pay_yunfile_text_black),
                    2, ((RoomActivity) mActivity).getRoomInfo().getTeacherName().length() + 2,
                    mActivity.getResources().getColor(R.color.room_base_blue),
                    ((RoomActivity) mActivity).getRoomInfo().getTeacherName().length() + 2,
                    str.length(),mActivity.getResources().getColor(R.color.pay_yunfile_text_black));
            uNameFilename.setText(uName);
            // The price is shown in 元 and the size with an "M" suffix. Both are concatenated
            // exactly as stored in the bean.
            fileSize.setText("价格："+yunFileBean.yunFilePrice+"元  文件大小："+yunFileBean.yunFileSize+"M");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pay_yunfile_exit:
                mActivity.onBackPressed();
                break;
            case R.id.pay_yunfile_yue_ll:
                // Re-tapping the active option does nothing. For example, with nowPayWay 1,
                // tapping the Alipay row calls cancelBule(1), which resets the balance icon and
                // text, then turns the Alipay icon and text blue and sets nowPayWay to 2.
                if(nowPayWay!=YU_E_WAY){
                    cancelBule(nowPayWay);
                    yueIm.setBackgroundResource(R.drawable.yu_e_b);
                    yueTv.setTextColor(mActivity.getResources().getColor(R.color.room_base_blue));
                    nowPayWay=YU_E_WAY;
                }
                break;
            case R.id.pay_yunfile_zhifubao_ll:
                if(nowPayWay!=ZHIFUBAO_WAY){
                    cancelBule(nowPayWay);
                    zhifubaoIm.setBackgroundResource(R.drawable.zhifubao_b);
                    zhifubaoTv.setTextColor(mActivity.getResources().getColor(R.color.room_base_blue));
                    nowPayWay=ZHIFUBAO_WAY;
                }
                break;
            case R.id.pay_yunfile_weixin_ll:
                if(nowPayWay!=WEIXIN_WAY){
                    cancelBule(nowPayWay);
                    weixinIm.setBackgroundResource(R.drawable.weixin_b);
                    weixinTv.setTextColor(mActivity.getResources().getColor(R.color.room_base_blue));
                    nowPayWay=WEIXIN_WAY;
                }
                break;

        }
    }

    /**
     * Payment option ids compared against nowPayWay. The starting value 1 means the balance option
     * counts as selected before any tap.
     */
    final int YU_E_WAY = 1;
    final int ZHIFUBAO_WAY = 2;
    final int WEIXIN_WAY = 3;
    int nowPayWay=1;
    /**
     * Restores the plain icon and black text for the given option so only one option looks
     * selected. An id outside 1 to 3 changes nothing.
     */
    private void cancelBule(int nowWay){
        switch (nowWay){
            case YU_E_WAY:
                yueIm.setBackgroundResource(R.drawable.yu_e);
                yueTv.setTextColor(mActivity.getResources().getColor(R.color.pay_yunfile_text_black));
                break;
            case ZHIFUBAO_WAY:
                zhifubaoIm.setBackgroundResource(R.drawable.zhifubao);
                zhifubaoTv.setTextColor(mActivity.getResources().getColor(R.color.pay_yunfile_text_black));
                break;
            case WEIXIN_WAY:
                weixinIm.setBackgroundResource(R.drawable.weixin);
                weixinTv.setTextColor(mActivity.getResources().getColor(R.color.pay_yunfile_text_black));
                break;
        }
    }

    YunFileBean yunFileBean ;
    /**
     * Stores the file to display. It must be called before the view is created, because init reads
     * it only once, from onCreateView.
     */
    public void setData(YunFileBean yunFileBean) {
        this.yunFileBean =yunFileBean;
    }
}
