/*
 * Shows album photos in a grid with a single-choice marker on each. Selection is the select flag
 * on each AlbumBean. A tap on a marker runs changeSelectState, which leaves at most one flag set.
 * selectSate and getSelectBean then read the flags back.
 */
package com.sc.lk.education.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.model.bean.AlbumBean;
import com.sc.lk.education.utils.ScreenUtils;

import java.util.Collection;

public class AlbumAdapter extends BaseRecyclerAdapter<AlbumBean> implements View.OnClickListener {
    public AlbumAdapter(RecyclerView recyclerView, Collection<AlbumBean> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
    }

    @Override
    public void convert(RecyclerHolder holder, AlbumBean item, int position, boolean isScrolling) {
        View view= holder.getView(R.id.item_select);
        // The tag is stored under the R.id.item_select key, and onClick reads it with that same
        // key.
        view.setTag(R.id.item_select,position);
        view.setOnClickListener(this);
        // A selected item shows a filled circle with a check mark; any other item shows a bordered
        // circle with no text.
        holder.setTextResource(R.id.item_select,item.getSelect()?mContext.getResources().getDrawable(R.drawable.circle_black):mContext.getResources().getDrawable(R.drawable.circle_black_border));
        holder.setText(R.id.item_select,item.getSelect()?"√":"");
        ImageView photo=holder.getView(R.id.item_photo);
        // Requests a square image one third of the screen width less 20dp, center-cropped; for
        // example, 1080 px with 20dp as 60 px gives 340 px per side.
        Glide.with(mContext).load(item.getAlbum_path()).override((App.getInstance().ScreenWidth-ScreenUtils.dip2px(mContext,20))/3,(App.getInstance().ScreenWidth-ScreenUtils.dip2px(mContext,20))/3).placeholder(R.drawable.album_photo_normal).centerCrop().into(photo);
    }

    /**
     * True as soon as any entry is selected, false for an empty list or when none are selected.
     */
    public  boolean selectSate(){
        int count=realDatas.size();
        for (int i=0;i<count;i++){
            if (realDatas.get(i).getSelect()){
                return true;
            }
        }
        return false;
    }
    // single selection: toggles the clicked item and clears all others
    private void changeSelectState(int position){
        int count=realDatas.size();
        for (int i=0;i<count;i++){
            if (i==position){
                // Tapping the item that is already selected clears it, which leaves nothing
                // selected.
                realDatas.get(position).setSelect(!realDatas.get(position).getSelect());
            }else {
                realDatas.get(i).setSelect(false);
            }
        }

        notifyDataSetChanged();
    }
    /**
     * Returns the first selected entry, or null when none is selected; changeSelectState keeps
     * that to at most one.
     */
    public AlbumBean getSelectBean(){
        int count=realDatas.size();
        for (int i=0;i<count;i++){
            if (realDatas.get(i).getSelect()){
                return realDatas.get(i);
            }
        }
        return null;
    }
    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.item_select:
                changeSelectState((Integer) v.getTag(R.id.item_select));
                break;
        }
    }
}
