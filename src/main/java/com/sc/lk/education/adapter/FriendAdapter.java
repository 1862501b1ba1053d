/*
 * Backs a selectable friend list where each row shows a friend's avatar, name, phone, sex and age,
 * area and city, plus a tick image that mirrors the bean's select flag. Tapping a row's select
 * area toggles that friend through changeSelectState, which redraws and tells the callback whether
 * every friend is now selected. Callers can select or clear all at once, collect the selected
 * beans with getDeletItem, and pass them back to removeData. removeData drops the matching friends
 * and signals removeAll once the list is empty. Selection lives only in the beans' own flags
 * inside the shared realDatas list.
 */
package com.sc.lk.education.adapter;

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

public class FriendAdapter extends BaseRecyclerAdapter<ResponseFriendList.FriendListBean> implements View.OnClickListener{

    private OnSelectAllCallBack onSelectAllCallBack;

    public FriendAdapter(RecyclerView recyclerView, Collection<ResponseFriendList.FriendListBean> datas, int layoutId, OnSelectAllCallBack onSelectAllCallBack) {
        super(recyclerView, datas, layoutId);
        this.onSelectAllCallBack = onSelectAllCallBack;
    }

    /**
     * Sets every friend's flag to isAll and redraws; unlike changeSelectState it does not notify
     * the callback.
     */
    public void selectAllFriend(boolean isAll){
        for(int i=0;i<realDatas.size();i++){
            realDatas.get(i).setSelectState(isAll);
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles only the friend at index; an index outside the list changes nothing, but the adapter
     * still redraws and reports the all-selected state.
     */
    public void changeSelectState(int index){
        for(int i=0;i<realDatas.size();i++){
            if(i == index){
                realDatas.get(i).setSelectState(!realDatas.get(i).isSelectState());
            }
        }
        notifyDataSetChanged();
        if(onSelectAllCallBack != null){
            if(isSelectAll()){
                onSelectAllCallBack.onSelect();
            }else{
                onSelectAllCallBack.onUnSelect();
            }
        }
    }

    /**
     * Returns false at the first unselected friend; a null or empty list yields true.
     */
    private boolean isSelectAll(){
        if(realDatas != null){
            for(int i=0;i<realDatas.size();i++){
                if(!realDatas.get(i).isSelectState()){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Collects the selected friends in list order into a new list, whose beans are the same
     * objects the adapter holds.
     */
    public List<ResponseFriendList.FriendListBean> getDeletItem(){
        List<ResponseFriendList.FriendListBean> deletItem = new ArrayList<>();
        for(int i=0;i<realDatas.size();i++){
            if(realDatas.get(i).isSelectState()){
                deletItem.add(realDatas.get(i));
            }
        }
        return deletItem;
    }

    /**
     * Keeps each friend whose UflUiId matches none in datas, and TextUtils.equals treats two null
     * ids as equal. For example, removing [B] from [A, B, C] leaves [A, C]. The survivors are
     * copied back into realDatas rather than replacing the field, so the base class keeps its own
     * list instance.
     */
    public void removeData(List<ResponseFriendList.FriendListBean> datas){
        List<ResponseFriendList.FriendListBean> li = new ArrayList<>();
        for(int i=0;i<realDatas.size();i++){
            boolean isEquals = false;
            for(int j=0;j<datas.size();j++){
                if(TextUtils.equals(realDatas.get(i).getUflUiId(),datas.get(j).getUflUiId())){
                    isEquals = true;
                    break;
                }
            }
            if(!isEquals){
                li.add(realDatas.get(i));
            }
        }
        realDatas.clear();
        realDatas.addAll(li);
        notifyDataSetChanged();
        // removeAll fires only when the removal leaves nothing; a removal that keeps some friends
        // sends no callback.
        if(realDatas.size() == 0){
            if(onSelectAllCallBack != null){
                onSelectAllCallBack.removeAll();
            }
        }
    }

    @Override
    public void convert(RecyclerHolder holder, ResponseFriendList.FriendListBean data, int position, boolean isScrolling) {
        ImageView selectImage = (ImageView)holder.getView(R.id.imgSelect);
        selectImage.setImageResource(data.isSelectState() ? R.drawable.select:R.drawable.unselect);
        holder.setHeadImageResource(R.id.userImg, "http://files.example/uds/upload" + data.getFriendHeadimg());
        holder.setText(R.id.nikeName, TextUtils.isEmpty(data.getFriendName())?"":data.getFriendName());
        holder.setText(R.id.phone, TextUtils.isEmpty(data.getFriendPhone())?"":data.getFriendPhone());
        // Sex and age are joined with no separator, and a missing part becomes an empty string.
        holder.setText(R.id.sexAge, (TextUtils.isEmpty(data.getFriendSex())?"":data.getFriendSex())+ (TextUtils.isEmpty(data.getFriendAge())?"":data.getFriendAge()));
        holder.setText(R.id.address, (TextUtils.isEmpty(data.getFriendArea())?"":data.getFriendArea())+ (TextUtils.isEmpty(data.getFriendCity())?"":data.getFriendCity()));
        LinearLayout selectView = (LinearLayout)holder.getView(R.id.mainSelect);
        // The position tag is how onClick knows which friend was tapped; the adapter itself is the
        // listener for every row.
        selectView.setTag(position);
        selectView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mainSelect:
                changeSelectState((Integer)v.getTag());
                break;
        }
    }
}
