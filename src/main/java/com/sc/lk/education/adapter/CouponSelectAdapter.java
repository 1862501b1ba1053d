/*
 * A single-choice coupon list. selectIndex remembers the chosen row, and each bean's select flag
 * drives the tick icon. refreshData and changeSelectState keep the index and the flags in step.
 * The getters return the chosen bean's value only when a flag is set and the index is not
 * negative; otherwise they return "" or, for the floor, "0". convert draws the tick and colours
 * part of the title red.
 */
package com.sc.lk.education.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.model.bean.CouponSelectBean;

import java.util.Collection;
import java.util.List;

public class CouponSelectAdapter extends BaseRecyclerAdapter<CouponSelectBean> {
    /**
     * -1 means nothing is chosen. The constructor leaves it at -1 even when beans arrive already
     * flagged.
     */
    private int selectIndex = -1;

    public CouponSelectAdapter(RecyclerView recyclerView, Collection<CouponSelectBean> datas, int layoutId) {
        super(recyclerView, datas, layoutId);
    }

    /**
     * Swaps in a new list and sets selectIndex to the first flagged position in it, or -1 if none
     * is flagged.
     */
    public void refreshData(List<CouponSelectBean> realDatas) {
        this.realDatas = realDatas;
        selectIndex = -1;
        if (realDatas != null) {
            for (int i = 0; i < realDatas.size(); i++) {
                if (realDatas.get(i).isSelect()) {
                    selectIndex = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns "" unless some item is flagged and selectIndex is not negative. Both checks are
     * needed because flags can arrive with the constructor's list while the index stays -1.
     */
    public String getSelectPrice() {
        if (!selectState()) {//没有选中
            return "";
        }
        if (selectIndex<0)
            return "";
        return realDatas.get(selectIndex).getCouponPrice();

    }

    /**
     * Uses the same two-step guard as getSelectPrice.
     */
    public String getSelectId() {
        if (!selectState()) {//没有选中
            return "";
        }
        if (selectIndex<0)
            return "";
        return realDatas.get(selectIndex).getCouponId();

    }

    /**
     * Returns "0" rather than "" when nothing is chosen or the floor is empty, so callers always
     * get a numeric-looking string.
     */
    public String getSelectNcFloor() {
        if (!selectState()) {//没有选中
            return "0";
        }
        if (selectIndex<0)
            return "0";
        return TextUtils.isEmpty(realDatas.get(selectIndex).getNcUseFloor())?"0":realDatas.get(selectIndex).getNcUseFloor() ;

    }

    public void changeSelectState(int position) {
        // The index is stored even if it is out of range. In that case the loop clears every flag,
        // selectState turns false, and the getters return empty values. Calling this again with
        // the same position keeps that row selected; it does not toggle it off.
        selectIndex = position;
        int size = realDatas.size();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                realDatas.get(i).setSelect(true);
            } else {
                realDatas.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 是否有被选中的项
     **/
    public boolean selectState() {
        // A null list counts as nothing selected.
        if (realDatas != null) {
            for (int i = 0; i < realDatas.size(); i++){
                if (realDatas.get(i).isSelect()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void convert(RecyclerHolder holder, CouponSelectBean couponSelectBean, int position, boolean isScrolling) {
        ImageView imgSelect = holder.getView(R.id.iconSelect);
        imgSelect.setImageResource(couponSelectBean.isSelect() ? R.drawable.select : R.drawable.unselect);
        // The red span covers the title from its start up to, but not including, the first 有. If
        // the title begins with 有, the span is empty and nothing turns red.
        if (couponSelectBean.getCouponTitle().contains("有")) {//标红
            SpannableString spannableString = new SpannableString(couponSelectBean.getCouponTitle());
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
            spannableString.setSpan(span, 0, couponSelectBean.getCouponTitle().indexOf("有"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.couponContent, spannableString);
        } else {
            holder.setText(R.id.couponContent, couponSelectBean.getCouponTitle());
        }
    }
}
