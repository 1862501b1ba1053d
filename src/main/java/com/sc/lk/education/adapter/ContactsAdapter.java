/*
 * Lists contacts with a selection tick on each row. Selection lives in each ContactsBean's
 * selectState. A tap on a row's mainSelect view flips that entry, redraws, and tells the
 * OnSelectAllCallBack given to the constructor whether every entry is now selected. getSelectItem
 * collects the selected entries in order.
 */
package com.sc.lk.education.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.inface.OnSelectAllCallBack;
import com.sc.lk.education.model.bean.ContactsBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContactsAdapter extends BaseRecyclerAdapter<ContactsBean> implements View.OnClickListener {

    /**
     * May be null; toggles then skip the select-all report.
     */
    private OnSelectAllCallBack onSelectAllCallBack;

    public ContactsAdapter(RecyclerView recyclerView, Collection<ContactsBean> datas, int itemLayoutId, OnSelectAllCallBack AllCallBack) {
        super(recyclerView, datas, itemLayoutId);
       this.onSelectAllCallBack=AllCallBack;
    }

    /**
     * Sets every entry without calling the callback, so the caller must keep its own select-all
     * control in step.
     */
    public void selectAllFriend(boolean select){
        for (int i=0;i<realDatas.size();i++){
            realDatas.get(i).setSelectState(select);
        }
        notifyDataSetChanged();
    }

    /**
     * Only the entry at position flips; a position outside the list changes nothing, but the
     * callback still runs.
     */
    public void changeSelectState(int position){
        int count=realDatas.size();
        for (int i=0;i<count;i++){
            if (i==position){
                realDatas.get(i).setSelectState(!realDatas.get(i).isSelectState());
            }
        }
        notifyDataSetChanged();

        if (onSelectAllCallBack!=null){
            if (isSelectAll()){
                onSelectAllCallBack.onSelect();
            }else {
                onSelectAllCallBack.onUnSelect();
            }
        }
    }

    /**
     * True for a null or empty list, since no unselected entry is found.
     */
    private boolean isSelectAll(){
        if (realDatas!=null) {
            for (int i = 0; i < realDatas.size(); i++) {
                if (!realDatas.get(i).isSelectState()) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Builds a new list of the same ContactsBean objects; the result is empty when none are
     * selected.
     */
    public List<ContactsBean> getSelectItem(){
        List<ContactsBean> selects=new ArrayList();
        for (int i=0;i<realDatas.size();i++){
            if (realDatas.get(i).isSelectState()){
                selects.add(realDatas.get(i));
            }
        }
        return selects;
    }

    @Override
    public void convert(RecyclerHolder holder, ContactsBean item, int position, boolean isScrolling) {
        ImageView imageView=holder.getView(R.id.imgSelect);
        if (item.isSelectState()){
            imageView.setImageResource(R.drawable.select);
        }else {
            imageView.setImageResource(R.drawable.unselect);
        }
        holder.setText(R.id.name,item.getName());
        holder.setText(R.id.telephone,item.getTelephone());

        LinearLayout mainSelect=holder.getView(R.id.mainSelect);
        // The tag holds the bind-time position that onClick passes to changeSelectState.
        mainSelect.setTag(position);
        mainSelect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.mainSelect:
                changeSelectState((Integer) v.getTag());
                break;

        }
    }
}
