/*
 * Binds user search results into rows with avatar, nickname, masked phone, sex and age, area and
 * city, plus an action button. The button is hidden on the signed-in user's own row. For an
 * existing friend a tap opens a single chat; otherwise it opens an add-friend dialog that reports
 * through the callback given to the constructor. The row position stored as the button's tag links
 * the tap to its bean in realDatas.
 */
package com.sc.lk.education.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnAddFriendCallBack;
import com.sc.lk.education.model.http.response.ResponseSearchFriend;
import com.sc.lk.education.ui.activity.ChatSingleActivity;
import com.sc.lk.education.utils.AlertDialogManager;

import java.util.Collection;

public class SearchFriendAdapter extends BaseRecyclerAdapter<ResponseSearchFriend.SearchFriendBean> implements View.OnClickListener {
    private OnAddFriendCallBack onAddFriendCallBack;

    public SearchFriendAdapter(RecyclerView recyclerView, Collection<ResponseSearchFriend.SearchFriendBean> datas, int itemLayoutId, OnAddFriendCallBack onAddFriendCallBack) {
        super(recyclerView, datas, itemLayoutId);
        this.onAddFriendCallBack = onAddFriendCallBack;
    }

    @Override
    public void convert(RecyclerHolder holder, ResponseSearchFriend.SearchFriendBean bean, int position, boolean isScrolling) {
        RecyclerHolder viewHolder = holder;
        viewHolder.setHeadImageResource(R.id.userImg, "http://app.example/uds/upload"+bean.getHeadimg());
        viewHolder.setText(R.id.nikeName, bean.getNickName());
        viewHolder.setText(R.id.phone, App.switchPhone(bean.getPhone()));
        // Sex "1" shows 男, and any other value, null included, shows 女; the age is appended
        // directly, so sex "1" and age "18" give "男18".
        viewHolder.setText(R.id.sexAge, ("1".equals(bean.getSex()) ? "男" : "女") + (TextUtils.isEmpty(bean.getAge()) ? "" : bean.getAge()));
        // The area gets a trailing "-" only when present: area "A" and city "B" give "A-B", an
        // empty area gives "B", and an empty city gives "A-".
        viewHolder.setText(R.id.address, (TextUtils.isEmpty(bean.getArea()) ? "" : bean.getArea() + "-") + (TextUtils.isEmpty(bean.getCity()) ? "" : bean.getCity()));
        TextView handleView = (TextView) viewHolder.getView(R.id.stateBtn);
        // TextUtils.equals treats two nulls as equal, so a bean with no id also hides the button
        // when no user id is stored.
        if (TextUtils.equals(UserInfoManager.getInstance().queryUserID(), bean.getUiId())) {
            handleView.setVisibility(View.GONE);
        } else {
            handleView.setVisibility(View.VISIBLE);
            // The listener and tag are set only on visible buttons, and they are set on every bind
            // so a recycled row points at its current bean.
            handleView.setOnClickListener(this);
            handleView.setTag(position);
            // friendState picks both the label and the later tap action: orange 进入答疑 for friends,
            // blue 加为好友 for others.
            if (bean.friendState()) {
                handleView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_orange2_));
                handleView.setText("进入答疑");
            } else {
                handleView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue2_));
                handleView.setText("加为好友");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Without a callback every tap is ignored, including the chat branch, which does not use
        // the callback.
        if (onAddFriendCallBack != null) {
            ResponseSearchFriend.SearchFriendBean bean = realDatas.get((int) view.getTag());
            if (bean.friendState()) {
                // The cast requires the adapter to have been built with an Activity context.
                ChatSingleActivity.startForResult((Activity) mContext, bean.getUiId(), bean.getNickName(), bean.getPhone(), true);
            } else {
                AlertDialogManager.getInstance().showAddFriendWindowDialog(mContext, realDatas.get((int) view.getTag()).getNickName(), realDatas.get((int) view.getTag()).getPhone(), realDatas.get((int) view.getTag()).getUiId(), onAddFriendCallBack);
            }
        }
    }
}
