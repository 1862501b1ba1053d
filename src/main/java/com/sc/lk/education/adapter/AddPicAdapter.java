/*
 * Shows a row of picture thumbnails in which the first cell is an add button and every other cell
 * loads an uploaded image with a delete icon. Paths are added or removed through add and remove,
 * and each change redraws the whole list. A tap on a delete icon removes the row whose position is
 * stored in the icon's tag, then calls the registered DeletePicListen. getAppenImageUrl joins the
 * current items into one comma-separated string.
 */
package com.sc.lk.education.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.inface.DeletePicListen;
import com.sc.lk.education.utils.ScreenUtils;

import java.util.Collection;

public class AddPicAdapter extends BaseRecyclerAdapter<String> implements View.OnClickListener {
    /**
     * Optional; when null, a delete still removes the row but notifies no one.
     */
    private DeletePicListen deletePicListen;


    public AddPicAdapter(RecyclerView recyclerView, Collection<String> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
    }

    public void setDeletePicListen(DeletePicListen deletePicListen) {
        this.deletePicListen = deletePicListen;
    }

    /**
     * The full redraw rebinds every row, so convert stores fresh positions in the delete icons'
     * tags and later deletes hit the right index after the shift.
     */
    public void remove(int position) {
        this.realDatas.remove(position);
        notifyDataSetChanged();
    }

    public void add(String path) {
        this.realDatas.add(path);
        notifyDataSetChanged();
    }

    /**
     * Joins non-null items in order, with a comma after each one except the item at the last
     * index; for example "a", "b", "c" give "a,b,c", and an empty list gives "". Item 0 is
     * included whenever it is non-null.
     */
    public String getAppenImageUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i) != null) {
                stringBuilder.append(getItem(i));
                if (i != getItemCount() - 1) {
                    stringBuilder.append(",");
                }
            }

        }
        return stringBuilder.toString();
    }

    @Override
    public void convert(final RecyclerHolder holder, String item, final int position, boolean isScrolling) {
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rePic);
        LinearLayout.LayoutParams relayParmas = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        // six thumbnails per row
        int Width= App.getInstance().ScreenWidth-ScreenUtils.dip2px(mContext,40);
        relayParmas.width = Width/6;
        relayParmas.height = Width/6;
        relativeLayout.setLayoutParams(relayParmas);
        // The item path is appended to the upload base URL, and bg_photo_normal is passed as the
        // fallback drawable.
        if (position != 0) {
            holder.setImageResource(R.id.pic, "http://media.example/uds/upload" + item, R.drawable.bg_photo_normal);
            ImageView iv_delete = holder.getView(R.id.pic_delete);
            // The tag carries the bind-time position that onClick reads back.
            iv_delete.setTag(position);
            iv_delete.setOnClickListener(this);

        } else {
            // first item is the "add picture" button
            holder.setImageResource(R.id.pic, "", R.drawable.add);
            // Hiding the delete icon keeps row 0 out of onClick, so the add button cannot be
            // removed.
            holder.getView(R.id.pic_delete).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The row is removed before the listener runs, so the listener sees the shortened list.
        remove((int) view.getTag());
        if (deletePicListen != null) {
            deletePicListen.deletePicListen();
        }

    }
}
