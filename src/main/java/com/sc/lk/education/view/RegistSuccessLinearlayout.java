/*
 * Builds a full-screen-width panel from an inflated layout that shows three fixed messages with
 * coloured tails, a coupon list and a close icon. All child views are found and configured once,
 * in initView, which every constructor calls. Callers fetch the coupon label and close icon
 * through the getters to attach their own behaviour, and push coupon data in with fillData, which
 * forwards it to the list adapter created at setup.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.CouponAdapter;
import com.sc.lk.education.model.http.response.ResponseCouponList;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RegistSuccessLinearlayout extends LinearLayout{

    private XRecyclerView xv_regist_success_;
    private CouponAdapter _mAdapter;
    private TextView coupon;

    private ImageView imageViewDelete;

    public RegistSuccessLinearlayout(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public RegistSuccessLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RegistSuccessLinearlayout(Context context) {
        super(context);
        initView();
    }

    public TextView getCouponView(){
        return coupon;
    }

    public ImageView getDeleteView(){
        return imageViewDelete;
    }

    private void initView(){
        // Inflating with a null root leaves the child without layout params until addView gives it
        // LinearLayout defaults, so addView must come before getLayoutParams or the cast would
        // receive null.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_regist_success_,null);
        addView(view);
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        // Only the vertical margins are non-zero: 36dp above and 20dp below the panel, converted
        // to pixels for the current screen density.
        layoutParams.setMargins(ScreenUtils.dip2px(getContext(), 0),ScreenUtils.dip2px(getContext(), 36),ScreenUtils.dip2px(getContext(), 0),ScreenUtils.dip2px(getContext(), 20));
        view.setLayoutParams(layoutParams);

        TextView textView1 = (TextView) view.findViewById(R.id.tv1);
        String tv1 = getResources().getString(R.string.str1);
        SpannableString spannableString = new SpannableString(tv1);
        // The spans are counted back from the string's end, so the resource must keep its
        // highlighted words last and be at least six characters long, or setSpan gets a negative
        // start and throws; for a 20-character string the red span covers 14 to 20 and the black
        // span 14 to 18.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),tv1.length()-6,tv1.length()-2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xFFFF0000),tv1.length()-6,tv1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView1.setText(spannableString);

        TextView textView2 = (TextView) view.findViewById(R.id.tv2);
        String tv2 = getResources().getString(R.string.str2);
        SpannableString spannableString2 = new SpannableString(tv2);
        // Same scheme with a four-character tail: red over the last four characters, black over
        // the first two of them.
        spannableString2.setSpan(new ForegroundColorSpan(Color.BLACK),tv2.length()-4,tv2.length()-2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(0xFFFF0000),tv2.length()-4,tv2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView2.setText(spannableString2);

        TextView textView3 = (TextView) view.findViewById(R.id.tv3);
        String tv3 = getResources().getString(R.string.str3);
        SpannableString spannableString3 = new SpannableString(tv3);
        // Here the tail is five characters, with the black span stopping one character before the
        // end.
        spannableString3.setSpan(new ForegroundColorSpan(Color.BLACK),tv3.length()-5,tv3.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString3.setSpan(new ForegroundColorSpan(0xFFFF0000),tv3.length()-5,tv3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView3.setText(spannableString3);

        xv_regist_success_ = (XRecyclerView) view.findViewById(R.id.xv_regist_success_);
        // Pull-to-refresh and load-more are both turned off, so the list only shows what fillData
        // supplies.
        xv_regist_success_.setPullRefreshEnabled(false);
        xv_regist_success_.setLoadingMoreEnabled(false);
        xv_regist_success_.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list, so the list shows nothing until fillData is
        // called.
        _mAdapter = new CouponAdapter(xv_regist_success_,new ArrayList<ResponseCouponList.CouponBean>(),R.layout.item_coupon_);
        xv_regist_success_.setAdapter(_mAdapter);

        coupon = (TextView) view.findViewById(R.id.coupon);
        imageViewDelete = (ImageView) view.findViewById(R.id.img_close);
    }
    /**
     * A null list is ignored and the previously shown coupons stay as they were.
     */
    public void fillData(List<ResponseCouponList.CouponBean> _data){
        if(_data!=null){
            _mAdapter.refresh(_data);
        }
    }


}
