/*
 * Lists friends with a selection tick on each row, for picking people to add or remove. Selection
 * lives in each FriendListBean's selectState. A tap on a row's mainSelect view flips that entry,
 * redraws, and tells OnSelectAllCallBack whether every entry is now selected. getDeletItem
 * collects the selected entries. removeData drops entries whose user id matches and reports
 * removeAll once the list is empty. updateData appends new entries with their selection cleared.
 */
package com.sc.lk.education.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.inface.OnSelectAllCallBack;
import com.sc.lk.education.model.http.response.ResponseFriendList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AddToCourseAdapter extends BaseRecyclerAdapter<ResponseFriendList.FriendListBean> implements View.OnClickListener {
    /**
     * Chooses the row background in convert: 13 gives white and 14 gives light grey; any other
     * value sets no background.
     */
    private int type;
    private OnSelectAllCallBack onSelectAllCallBack;


    public AddToCourseAdapter(RecyclerView recyclerView, Collection<ResponseFriendList.FriendListBean> datas, int itemLayoutId, int type) {
        super(recyclerView, datas, itemLayoutId);
        this.type = type;
    }

    public void setSelectListen(OnSelectAllCallBack AllCallBack) {
        onSelectAllCallBack = AllCallBack;
    }

    /**
     * Sets every entry without calling OnSelectAllCallBack, so the caller must update any
     * select-all control itself.
     */
    public void selectAllFriend(boolean select) {
        for (int i = 0; i < realDatas.size(); i++) {
            realDatas.get(i).setSelectState(select);
        }
        notifyDataSetChanged();
    }

    /**
     * Only the entry at position is flipped; an out-of-range position changes nothing, yet the
     * callback still fires based on the current state.
     */
    public void changeSelectState(int position) {
        int count = realDatas.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                realDatas.get(i).setSelectState(!realDatas.get(i).isSelectState());
            }
        }
        notifyDataSetChanged();

        if (onSelectAllCallBack != null) {
            if (isSelectAll()) {
                onSelectAllCallBack.onSelect();
            } else {
                onSelectAllCallBack.onUnSelect();
            }
        }
    }

    /**
     * Returns true for a null or empty list, because no entry is found unselected.
     */
    private boolean isSelectAll() {
        if (realDatas != null) {
            for (int i = 0; i < realDatas.size(); i++) {
                if (!realDatas.get(i).isSelectState()) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Returns a new list holding the same bean objects, in display order.
     */
    public List<ResponseFriendList.FriendListBean> getDeletItem() {
        List<ResponseFriendList.FriendListBean> needDelete = new ArrayList();
        for (int i = 0; i < realDatas.size(); i++) {
            if (realDatas.get(i).isSelectState()) {
                needDelete.add(realDatas.get(i));
            }
        }
        return needDelete;
    }

    /**
     * An entry is dropped when its getUflUiId equals that of any entry in appendList, and
     * TextUtils.equals also treats two null ids as equal. For example, ids A, B, C minus [B] leave
     * A, C. The result is copied back into realDatas, so the list object the adapter holds stays
     * the same.
     */
    public void removeData(List<ResponseFriendList.FriendListBean> appendList) {

        List<ResponseFriendList.FriendListBean> temp = new ArrayList<>();
        for (int i = 0; i < realDatas.size(); i++) {
            boolean isAppend = false;
            for (int j = 0; j < appendList.size(); j++) {
                if (TextUtils.equals(realDatas.get(i).getUflUiId(), appendList.get(j).getUflUiId())) {
                    isAppend = true;
                    break;
                }
            }
            if (!isAppend) {
                temp.add(realDatas.get(i));
            }
        }
        realDatas.clear();
        realDatas.addAll(temp);
        notifyDataSetChanged();
        // removeAll fires only when this removal leaves the list empty and a callback is set.
        if (realDatas.size() == 0 && onSelectAllCallBack != null) {
            onSelectAllCallBack.removeAll();
        }
    }


    /**
     * Clears selectState on the caller's own bean objects before appending them. No duplicate
     * check is made, so an id already present appears twice.
     */
    public void updateData(List<ResponseFriendList.FriendListBean> appendList) {
        for (int i = 0; i < appendList.size(); i++) {
            appendList.get(i).setSelectState(false);
        }
        realDatas.addAll(appendList);
        notifyDataSetChanged();
    }


    @Override
    public void convert(RecyclerHolder holder, ResponseFriendList.FriendListBean item, int position, boolean isScrolling) {
        ImageView imageView = holder.getView(R.id.imgSelect);
        if (item.isSelectState()) {
            imageView.setImageResource(R.drawable.select);
        } else {
            imageView.setImageResource(R.drawable.unselect);
        }

        holder.setHeadImageResource(R.id.userImg, "http://media.example/uds/upload" + item.getFriendHeadimg());
        holder.setText(R.id.nikeName, item.getFriendName());
        holder.setText(R.id.phone, item.getFriendPhone());
        LinearLayout layout = holder.getView(R.id.mainview);
        switch (type) {
            case 13:
                layout.setBackgroundColor(0xffffffff);
                break;
            case 14:
                layout.setBackgroundColor(Color.parseColor("#EDEDED"));
                break;
        }

        LinearLayout mainSelect = holder.getView(R.id.mainSelect);
        // The position goes into the tag, and onClick passes it to changeSelectState.
        mainSelect.setTag(position);
        mainSelect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.mainSelect:
                changeSelectState((Integer) v.getTag());
                break;

        }
    }
}
