/*
 * Binds coupon items to rows. It sizes the price box as a square a quarter of the stored screen
 * width wide and makes the background strip slightly shorter. It fills in the price, title,
 * validity and scope labels, and picks a background drawable from the status. The adapter keeps no
 * state of its own, so each call to convert depends only on the bean and the recycled row.
 */
package com.sc.lk.education.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.model.http.response.ResponseCouponList;
import com.sc.lk.education.utils.ScreenUtils;

import java.util.Collection;

public class CouponAdapter extends BaseRecyclerAdapter<ResponseCouponList.CouponBean> {

    public CouponAdapter(RecyclerView recyclerView, Collection<ResponseCouponList.CouponBean> datas, int layoutId) {
        super(recyclerView, datas, layoutId);
    }

    @Override
    public void convert(RecyclerHolder holder, ResponseCouponList.CouponBean couponBean, int position, boolean isScrolling) {
        TextView viewCouponPrice = holder.getView(R.id.coupon_price);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) viewCouponPrice.getLayoutParams();
        // Width and height both use a quarter of the screen width, so a 1080 px wide screen gives
        // a 270 × 270 px price box.
        p.width = App.getInstance().ScreenWidth / 4;
        p.height = App.getInstance().ScreenWidth / 4; // 使高处于等于宽度
        viewCouponPrice.setLayoutParams(p);

        // The price is the currency string resource followed by the raw money value, with no
        // formatting applied.
        viewCouponPrice.setText(mContext.getResources().getString(R.string.rmb) + couponBean.getSucMoney());
        // A null or empty name is shown as empty text rather than the word null.
        holder.setText(R.id.coupon_title, TextUtils.isEmpty(couponBean.getNcName()) ? "" : couponBean.getNcName());
        holder.setText(R.id.coupon_validity, "有效期：" + App.switchTime(couponBean.getValidDate()) + "到期");
        if (!TextUtils.isEmpty(couponBean.getNcScope())) {
            // Only a non-empty scope selects a type label, but the switch reads the type field.
            // A null or non-numeric type matches no case. Types other than 1 or 2 leave the
            // recycled view's previous text.
            switch (parseType(couponBean.getNcType())) {
                case 1:
                    holder.setText(R.id.coupon_scope, "使用范围：指定商品");
                    break;
                case 2:
                    holder.setText(R.id.coupon_scope, "使用范围：全学校");
                    break;
            }
        } else {
            holder.setText(R.id.coupon_scope, "使用范围：");
        }
        LinearLayout viewCoupon = holder.getView(R.id.coupon_bg);
        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) viewCoupon.getLayoutParams();
        // The strip is the price box height minus 7 dp converted to pixels, so it stays slightly
        // shorter than the square beside it.
        p2.height = App.getInstance().ScreenWidth / 4 - ScreenUtils.dip2px(mContext, 7);
        viewCoupon.setLayoutParams(p2);
        // Integer.parseInt throws NumberFormatException on a null or non-numeric status, unlike
        // parseType. Statuses 1, 2 and 3 map to bg3, bg2 and bg1; any other number keeps the
        // recycled row's previous background.
        switch (Integer.parseInt(couponBean.getSucStatus())) {
            case 1:
                viewCoupon.setBackgroundResource(R.drawable.bg3);
                break;
            case 2:
                viewCoupon.setBackgroundResource(R.drawable.bg2);
                break;
            case 3:
                viewCoupon.setBackgroundResource(R.drawable.bg1);
                break;
        }
    }

    /**
     * Returns 0 for null or non-numeric text, which matches no case in the scope switch.
     */
    private static int parseType(String type) {
        try {
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
