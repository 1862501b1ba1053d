/*
 * Shows a grid of gifts, each as a fixed-size tile with its image and a price in yuan per item,
 * and tracks one selected gift by position. changeSelect moves the highlight and redraws, and
 * getSelectBean returns the gift at that position.
 */
package com.sc.lk.education.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.model.http.response.ResponseGiftList;
import com.sc.lk.education.utils.ScreenUtils;

import java.util.Collection;

public class GiftAdapter extends BaseRecyclerAdapter<ResponseGiftList.GiftListBean> {

    /**
     * Starts at 0, so the first gift is highlighted and returned until changeSelect is called.
     */
    private int defaultIndex;

    public GiftAdapter(RecyclerView recyclerView, Collection<ResponseGiftList.GiftListBean> datas, int layoutId) {
        super(recyclerView, datas, layoutId);
    }

    public void changeSelect(int index){
        defaultIndex = index;
        notifyDataSetChanged();
    }

    public ResponseGiftList.GiftListBean getSelectBean(){
        // A null or empty list gives null, meaning there is no gift to pick.
        if(realDatas == null || realDatas.size() == 0){
            return null;
        }
        return realDatas.get(defaultIndex);
    }


    @Override
    public void convert(RecyclerHolder holder, ResponseGiftList.GiftListBean data, final int position, boolean isScrolling) {
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.giftLayout);
        LinearLayout.LayoutParams giftParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();

        // Tiles split the screen width less a 78 dp margin five ways, and the height is 9/55 of
        // that width, about 9/11 of the tile width. For example, a 1080 px screen with the margin
        // at 234 px gives 846 / 5 = 169 px wide and 846 * 9 / 55 = 138 px high, using integer
        // division.
        giftParams.width = (App.getInstance().ScreenWidth- ScreenUtils.dip2px(mContext,78))/5;
        giftParams.height=(App.getInstance().ScreenWidth-ScreenUtils.dip2px(mContext,78))*9/55;
        relativeLayout.setLayoutParams(giftParams);

        holder.setBackgroundResource(mContext,R.id.gift_Icon, "http://files.example/uds/upload/" + data.getSgiImg());
        // Both branches set the background, so a recycled tile never keeps a stale highlight.
        if(defaultIndex==position){
            relativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_border));
        }else{
            relativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_black_border));
        }
        holder.setText(R.id.gift_Price,data.getSgiPrice()+"元/个");
    }
}
