/*
 * Binds a course's cover image, name, nickname and unread badge into each row of the course answer
 * list.
 */
package com.sc.lk.education.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.model.http.response.ResponseCourseAnswerList;

import java.util.Collection;

public class AnswerCourseAdapter extends BaseRecyclerAdapter<ResponseCourseAnswerList.CourseAnswerListBean>{


    public AnswerCourseAdapter(RecyclerView recyclerView, Collection<ResponseCourseAnswerList.CourseAnswerListBean> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
    }



    @Override
    public void convert(RecyclerHolder holder, ResponseCourseAnswerList.CourseAnswerListBean item, int position, boolean isScrolling) {
        holder.setImageResource(R.id.courseImg, "http://media.example/uds/upload"+item.getCiCoverImg());
        holder.setText(R.id.courseName, item.getCiName());
        // A null or empty nickname is shown as an empty string.
        holder.setText(R.id.content, TextUtils.isEmpty(item.getNickName())?"":item.getNickName());
        int num=0;
        // Empty text or "0" hides the badge; any other text must be a whole number, or parseInt
        // throws NumberFormatException.
        if (!TextUtils.isEmpty(item.getUnReadNum())&&Integer.parseInt(item.getUnReadNum())!=0){
            num=Integer.parseInt(item.getUnReadNum());
        }
        if (num==0){
            holder.getView(R.id.newsNum).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.newsNum).setVisibility(View.VISIBLE);
            // Counts of 100 or more show "99+"; for example, 150 shows "99+" and 42 shows "42".
            if (num>=100){
                holder.setText(R.id.newsNum,"99+");
            }else{
                holder.setText(R.id.newsNum,""+num);
            }

        }
    }

}
