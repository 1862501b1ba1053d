/*
 * Binds order beans into RecyclerView rows that show the order number, goods name, purchase time
 * and price. Each row has a pay button and a delete button that report to listeners installed
 * after construction. convert stores the row position as each button's tag and makes the adapter
 * itself their click listener, so onClick reads the tag back to find the bean. A pay tap on a
 * type-2 order opens a cloud-file purchase dialog; any other type goes to the order listener's
 * goPayResult. Both pay paths, and delete, do nothing until setOrderListen has been called.
 */
package com.sc.lk.education.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.inface.OnDeleteOrderListen;
import com.sc.lk.education.inface.PayStyleCallBack;
import com.sc.lk.education.model.http.response.ResponseOrderList;
import com.sc.lk.education.model.http.response.ResponseQueryCloudList;
import com.sc.lk.education.utils.AlertDialogManager;

import java.util.Collection;

public class OrderAdapter extends BaseRecyclerAdapter<ResponseOrderList.OrderBean> implements View.OnClickListener {
    private OnDeleteOrderListen onOrderCallBack;
    private PayStyleCallBack payStyleCallBack;

    public OrderAdapter(RecyclerView recyclerView, Collection<ResponseOrderList.OrderBean> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
    }

    public void setOrderListen(OnDeleteOrderListen onOrderCallBack) {
        this.onOrderCallBack = onOrderCallBack;
    }

    public void setPayStyleCallBack(PayStyleCallBack payStyleCallBack) {
        this.payStyleCallBack = payStyleCallBack;
    }

    @Override
    public void convert(RecyclerHolder holder, ResponseOrderList.OrderBean bean, int position, boolean isScrolling) {
        RecyclerHolder viewHolder = holder;
        viewHolder.setText(R.id.order_num, bean.getNoOrderid());
        // Empty fields leave only the label. The price gets its 元 suffix only when present:
        // payMoney "9.9" shows "价格：9.9元", while an empty value shows "价格：".
        viewHolder.setText(R.id.order_title, "购买课程：" + (TextUtils.isEmpty(bean.getNoGoodsName()) ? "" : bean.getNoGoodsName()));
        viewHolder.setText(R.id.order_time, "购买时间：" + (TextUtils.isEmpty(bean.getCreateTime()) ? "" : bean.getCreateTime()));
        viewHolder.setText(R.id.order_price, "价格：" + (TextUtils.isEmpty(bean.getPayMoney()) ? "" : bean.getPayMoney() + "元"));
        TextView payView = (TextView) viewHolder.getView(R.id.goFinish);
        // The position stored as the tag is what onClick uses to fetch the bean, so it must be
        // reset on every bind of a recycled view.
        payView.setTag(position);
        payView.setOnClickListener(this);

        // The pay button shows only for status 0; empty, 1 and 2 hide it. A non-numeric status
        // makes Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(bean.getNoPayStatus())) {
            payView.setVisibility(View.GONE);
        } else {
            switch (Integer.parseInt(bean.getNoPayStatus())) {
                case 0:
                    payView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    payView.setVisibility(View.GONE);
                    break;
                case 2:
                    payView.setVisibility(View.GONE);
                    break;
            }
        }

        viewHolder.getView(R.id.deleteOrder).setOnClickListener(this);
        viewHolder.getView(R.id.deleteOrder).setTag(position);
    }

    /**
     * Public and written only by a pay tap, so it holds the index of the row whose pay button was
     * tapped last.
     */
    public int position;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goFinish:
                // The null check is on the order listener even for the cloud-file path, which
                // reports through payStyleCallBack instead.
                if (onOrderCallBack != null) {
                    position = (int) view.getTag();
                    ResponseOrderList.OrderBean bean = getItem((int) view.getTag());
                    if (!TextUtils.isEmpty(bean.getNoType()) && Integer.parseInt(bean.getNoType()) == 2) {
                        //云文件购买流程
                        if (payStyleCallBack != null) {
                            // QueryCloudBean is an inner class, so it needs an enclosing
                            // ResponseQueryCloudList instance. It is filled with the order's goods
                            // name, pay amount and goods id so the purchase dialog can show and
                            // buy that file.
                            ResponseQueryCloudList.QueryCloudBean cloudBean = new ResponseQueryCloudList().new QueryCloudBean();
                            cloudBean.setNfrName(bean.getNoGoodsName());
                            cloudBean.setNfrPrice(bean.getPayMoney());
                            cloudBean.setNfrId(bean.getNoGoodsId());
                            AlertDialogManager.getInstance().showYunFIleBuyWindowDialog(mContext, cloudBean, "", bean.getNoPhone(), payStyleCallBack, null, true, false);
                        }
                    } else {
                        // The last two arguments are always passed as empty strings from this
                        // adapter.
                        onOrderCallBack.goPayResult(bean.getNoId(), bean.getNoGoodsId(), bean.getNoMoney(), bean.getNoPayType(), bean.getUoOrderImg(), bean.getNoGoodsName(), "", "");
                    }
                }
                break;
            case R.id.deleteOrder:
                if (onOrderCallBack != null) {
                    // Delete reports only the order id; the list itself is not changed here.
                    onOrderCallBack.deleteOrderResult(getItem((int) view.getTag()).getNoId());
                }
                break;
        }
    }
}
