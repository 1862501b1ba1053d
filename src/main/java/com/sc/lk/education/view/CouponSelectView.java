/*
 * Shows a selectable coupon list inside a vertical LinearLayout. initView inflates a layout, sets
 * up its XRecyclerView as a plain list with pull-to-refresh and load-more turned off, and attaches
 * an empty CouponSelectAdapter. updataData rebuilds the rows from server coupon beans and hands
 * them to the adapter, and row taps go to the adapter's changeSelectState.
 */
package com.sc.lk.education.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.CouponSelectAdapter;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.model.bean.CouponSelectBean;
import com.sc.lk.education.model.http.response.ResponseCouponList;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CouponSelectView extends LinearLayout implements BaseRecyclerAdapter.OnItemClickListener {
    private XRecyclerView xv_couponSelect;
    private CouponSelectAdapter _mAdapter;

    public CouponSelectView(Context context) {
        super(context);
        initView();
    }

    public CouponSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CouponSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CouponSelectAdapter getAdapter() {
        return _mAdapter;
    }

    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_coupon_select_, null);
        this.addView(view);
        xv_couponSelect = (XRecyclerView) view.findViewById(R.id.xv_couponSelect);
        xv_couponSelect.setPullRefreshEnabled(false);
        xv_couponSelect.setLoadingMoreEnabled(false);
        xv_couponSelect.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts empty; rows arrive only through updataData.
        _mAdapter = new CouponSelectAdapter(xv_couponSelect, new ArrayList(), R.layout.item_coupon_select_);
        xv_couponSelect.setAdapter(_mAdapter);
        _mAdapter.setOnItemClickListener(this);
    }

    public void updataData(List<ResponseCouponList.CouponBean> datas) {
        List<CouponSelectBean> jocData = new ArrayList();
        // Row 0 is always the "no coupon" option with empty id, money and floor, so real coupons
        // start at position 1.
        jocData.add(new CouponSelectBean("", "不使用优惠券", "", ""));
        for (int i = 0; i < datas.size(); i++) {
            // Coupons missing money, expiry date or id are skipped. For example, three beans where
            // one lacks a date give three rows: the no-coupon row plus two.
            if (!TextUtils.isEmpty(datas.get(i).getSucMoney()) && !TextUtils.isEmpty(datas.get(i).getValidDate()) && !TextUtils.isEmpty(datas.get(i).getSucId())) {
                // The label joins the rmb string and money, the name, and the formatted expiry
                // with two spaces between them; the money and use floor are also passed on raw.
                jocData.add(new CouponSelectBean(datas.get(i).getSucId(), getResources().getString(R.string.rmb) + datas.get(i).getSucMoney()
                        + "  " + datas.get(i).getNcName() + "  有效期至" + App.switchTime(datas.get(i).getValidDate()), datas.get(i).getSucMoney(), datas.get(i).getNcUseFloor()));
            }
        }
        _mAdapter.refreshData(jocData);
    }

    @Override
    public void onItemClick(View view, Object t, int position) {
        // Selection state is kept in the adapter; this view only forwards the tapped position.
        _mAdapter.changeSelectState(position);
    }
}
