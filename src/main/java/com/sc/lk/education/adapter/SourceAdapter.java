/*
 * Binds cloud-file beans into RecyclerView rows, picking a file-type icon from the bean's numeric
 * type and setting the file title. The row is filled entirely by convert, which reads each bean's
 * type, name, size and creation time. The isSelf flag is fixed by the constructor.
 */
package com.sc.lk.education.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.model.http.response.ResponseQueryCloudList;
import com.sc.lk.education.utils.CleanMessageUtil;

import java.util.Collection;

public class SourceAdapter extends BaseRecyclerAdapter<ResponseQueryCloudList.QueryCloudBean> {
    private boolean isSelf;

    public SourceAdapter(RecyclerView recyclerView, Collection<ResponseQueryCloudList.QueryCloudBean> datas, int itemLayoutId, boolean isSelf) {
        super(recyclerView, datas, itemLayoutId);
        this.isSelf = isSelf;
    }

    @Override
    public void convert(RecyclerHolder holder, ResponseQueryCloudList.QueryCloudBean bean, int position, boolean isScrolling) {
        RecyclerHolder viewHolder = holder;
        // Types 1 to 9 each map to an icon: 3 and 6 share the doc icon, and 8 and 9 share the mp4
        // icon. Other numbers leave the recycled view's icon as it was, and a non-numeric type
        // makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(bean.getNfrType())) {
            switch (Integer.parseInt(bean.getNfrType())) {
                case 1:
                    viewHolder.setImageDrable(R.id.sourceImg, mContext.getResources().getDrawable(R.drawable.yunfile_file));
                    break;
                case 2:
                    viewHolder.setImageDrable(R.id.sourceImg, mContext.getResources().getDrawable(R.drawable.yunfile_ppt));
                    break;
                case 3:
                    viewHolder.setImageDrable(R.id.sourceImg, mContext.getResources().getDrawable(R.drawable.yunfile_doc));
                    break;
                case 4:
                    viewHolder.setImageDrable(R.id.sourceImg, mContext.getResources().getDrawable(R.drawable.yunfile_pdf));
                    break;
                case 5:
                    viewHolder.setImageDrable(R.id.sourceImg, mContext.getResources().getDrawable(R.drawable.yunfile_png));
                    break;
                case 6:
                    viewHolder.setImageDrable(R.id.sourceImg, mContext.getResources().getDrawable(R.drawable.yunfile_doc));
                    break;
                case 7:
                    viewHolder.setImageDrable(R.id.sourceImg, mContext.getResources().getDrawable(R.drawable.yunfile_mp3));
                    break;
                case 8:
                case 9:
                    viewHolder.setImageDrable(R.id.sourceImg, mContext.getResources().getDrawable(R.drawable.yunfile_mp4));
                    break;
            }
        }
        // A null or empty name is shown as an empty title.
        viewHolder.setText(R.id.sourceTitle, TextUtils.isEmpty(bean.getNfrName()) ? "" : bean.getNfrName());
        // The size is parsed as a double and formatted by CleanMessageUtil.getFormatSize, then
        // four spaces and the creation time follow. Either part is dropped when empty, and a
        // non-numeric size throws NumberFormatException.
        String s = (TextUtils.isEmpty(bean.getNfrSize()) ? "" : CleanMessageUtil.getFormatSize(Double.parseDouble(bean.getNfrSize())) + "    ")
                + (TextUtils.isEmpty(bean.getCreateTime()) ? "" : bean.getCreateTime());
    }
}
