/*
 * Review list with a multi-select delete mode. Outside that mode, a long press sets startAnima and
 * asks OnDisplayAllSelectListen to show the selection boxes. setDisplay(true) then redraws every
 * row with visible check boxes, and tapping a row toggles its bean's selectState. Each toggle
 * reports to OnSelectAllCallBack whether every review is now selected, and getDeletItemIds joins
 * the selected ids with commas. changeSelectState and selectAllFriend clear startAnima, so the
 * scale-in plays only on redraws between a long press and the next toggle.
 */
package com.sc.lk.education.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.inface.OnDisplayAllSelectListen;
import com.sc.lk.education.inface.OnSelectAllCallBack;
import com.sc.lk.education.model.http.response.ResponseEvaluateList;
import com.sc.lk.education.utils.TimeUtil;

import java.util.Collection;
import java.util.List;

public class EvaluateAdapter extends BaseRecyclerAdapter<ResponseEvaluateList.EvaluateListBean>
        implements View.OnClickListener, View.OnLongClickListener {
    //长按显示全选
    private OnDisplayAllSelectListen onDisplayAllSelectListen;
    /**
     * Set true by a long press and false by a single toggle or by select-all; while true, every
     * visible box plays the scale-in on bind.
     */
    private boolean startAnima;
    /**
     * When true, rows show check boxes and taps toggle selection; when false, rows accept only a
     * long press.
     */
    private boolean isDisplayDelete = false;

    //判断又没有全选
    private OnSelectAllCallBack onSelectAllCallBack;

    public void setDisplay(boolean isDisplayDelete) {
        this.isDisplayDelete = isDisplayDelete;

        notifyDataSetChanged();
    }


    /**
     * 获取删除的ID
     */
    public String getDeletItemIds() {
        // With ids 5 and 9 selected this yields "5,9"; with none selected it yields "".
        StringBuilder stringBuilderUserCodes = new StringBuilder("");
        for (int i = 0; i < realDatas.size(); i++) {
            if (realDatas.get(i).isSelectState()) {
                stringBuilderUserCodes.append(realDatas.get(i).getCcId());
                stringBuilderUserCodes.append(",");
            }
        }
        if (TextUtils.isEmpty(stringBuilderUserCodes.toString())) {
            return "";
        } else {
            // Drops the trailing comma left by the loop.
            return stringBuilderUserCodes.substring(0, stringBuilderUserCodes.toString().length() - 1);
        }
    }

    public void selectAllFriend(boolean isSelectAll) {

        // Sets every bean's state and redraws, but does not call onSelectAllCallBack.
        startAnima = false;
        for (int i = 0; i < realDatas.size(); i++) {
            realDatas.get(i).setSelectState(isSelectAll);
        }
        notifyDataSetChanged();
    }

    /**
     * 刷新选择状态
     *
     * @param position
     */
    public void changeSelectState(int position) {
        //点击刷新时不执行动画
        startAnima = false;
        // Only the matching index is toggled. An out-of-range position changes nothing but still
        // redraws and still reports to the callback.
        int size = realDatas.size();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                realDatas.get(i).setSelectState(!realDatas.get(i).isSelectState());
            }
        }
        notifyDataSetChanged();

        //通知选择
        if (onSelectAllCallBack != null)
            if (isSelectAll()) {
                onSelectAllCallBack.onSelect();
            } else {
                onSelectAllCallBack.onUnSelect();
            }
    }

    /**
     * 是否全选
     */
    private boolean isSelectAll() {
        // A null or empty list counts as all selected, so a toggle on it reports onSelect.
        if (realDatas != null) {
            for (int i = 0; i < realDatas.size(); i++)
                if (!realDatas.get(i).isSelectState()) {
                    return false;
                }
        }
        return true;
    }

    public EvaluateAdapter(RecyclerView recyclerView, Collection<ResponseEvaluateList.EvaluateListBean> datas, int layoutId, OnSelectAllCallBack onSelectAllCallBack, OnDisplayAllSelectListen onDisplayAllSelectListen) {
        super(recyclerView, datas, layoutId);
        // Both callbacks may be null; every use checks them first.
        this.onSelectAllCallBack = onSelectAllCallBack;
        this.onDisplayAllSelectListen = onDisplayAllSelectListen;
    }


    @Override
    public void convert(RecyclerHolder holder, ResponseEvaluateList.EvaluateListBean evaluateListBean, int position, boolean isScrolling) {
        holder.setHeadImageResource(R.id.userImg, "http://edu-api.example/uds/upload" + evaluateListBean.getHeadimg()); // 头像
        holder.setText(R.id.nikeName, evaluateListBean.getUiName()); // 名字
        // The creation time is parsed with one pattern and shown in another, with year, month,
        // day, hour and minute.
        holder.setText(R.id.time, TimeUtil.longToString(TimeUtil.stringToLong(evaluateListBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日  HH:mm")); // 时间

        TextView content = holder.getView(R.id.content); // 评论的内容
        if (TextUtils.isEmpty(evaluateListBean.getCcContent())) {
            content.setText("此用户未填写评价"); // 内容
            content.setTextColor(Color.GRAY);
        } else {
            content.setText(evaluateListBean.getCcContent()); // 内容
            content.setTextColor(Color.BLACK);
        }


        // This is the same view as imgSelect below; both look up the same id.
        ImageView enterShare = holder.getView(R.id.imgSelect); // 选择框
        //显示跟新选择状态
        enterShare.setImageResource(evaluateListBean.isSelectState() ? R.drawable.select : R.drawable.unselect);

        LinearLayout select_layout = holder.getView(R.id.mainSelect); //选择布局
        // onClick reads this position back to find the row to toggle.
        select_layout.setTag(position);
        ImageView imgSelect = holder.getView(R.id.imgSelect); // 选择的图标

        if (isDisplayDelete) {
            // In delete mode a tap on the whole row toggles its selection.
            select_layout.setOnClickListener(this); // 点击事件设置
            imgSelect.setVisibility(View.VISIBLE); // 选择框
            if (startAnima) {
                Animation scaleInAnima = AnimationUtils.loadAnimation(mContext, R.anim.scale_in);
                imgSelect.startAnimation(scaleInAnima);
            }
        } else {
            imgSelect.setVisibility(View.GONE); // 隐藏选择框
            // Outside delete mode, taps are cleared and a long press opens delete mode.
            select_layout.setOnClickListener(null);
            select_layout.setOnLongClickListener(this); // 长按显示选择框
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mainSelect) {
            changeSelectState((int) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        //通知显示选择框
        if (onDisplayAllSelectListen != null) {
            startAnima = true;
            onDisplayAllSelectListen.onDisplayAllSelect();
        }
        // Returns false, so the long press is not marked as consumed.
        return false;
    }
}
