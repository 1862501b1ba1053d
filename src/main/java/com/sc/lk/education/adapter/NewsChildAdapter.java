/*
 * Binds one news entry: it puts sunContent into the content text and then, depending on sunType,
 * shows or hides a status label. Only sunType 2 keeps the label visible, filled from applyStatus.
 * sunType 8 tries to read sunContent as JSON and, if a cpiName is present, shows that name with a
 * fixed suffix in place of the raw content.
 */
package com.sc.lk.education.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.model.http.response.ResponseNewsList;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsChildAdapter extends BaseRecyclerAdapter<ResponseNewsList.NewsBean> {
    public NewsChildAdapter(RecyclerView recyclerView, Collection<ResponseNewsList.NewsBean> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
    }

    @Override
    public void convert(RecyclerHolder holder, ResponseNewsList.NewsBean item, int position, boolean isScrolling) {
        // An entry with empty content is skipped entirely, so a recycled row keeps the texts and
        // visibility of the entry it last showed.
        if (!TextUtils.isEmpty(item.getSunContent())) {
            holder.setText(R.id.newsContent, item.getSunContent());


            if (!TextUtils.isEmpty(item.getSunType())) {
                // A sunType outside 1 to 9 leaves the label visibility as it was, and a
                // non-numeric one makes parseInt throw.
                switch (Integer.parseInt(item.getSunType())) {
                    case 1:
                        holder.getView(R.id.newsState).setVisibility(View.GONE);//申请添加好友

                        break;
                    case 2:
                        holder.getView(R.id.newsState).setVisibility(View.VISIBLE);//被申请添加好友
                        // Statuses 1, 2 and 3 each set a fixed label. An empty or unknown status
                        // leaves the label's earlier text in place.
                        if (!TextUtils.isEmpty(item.getApplyStatus())) {
                            switch (Integer.parseInt(item.getApplyStatus())) {
                                case 1:
                                    holder.setText(R.id.newsState, "等待同意");
                                    break;
                                case 2:
                                    holder.setText(R.id.newsState, "已同意");
                                    break;
                                case 3:
                                    holder.setText(R.id.newsState, "已拒绝");
                                    break;
                                default:

                                    break;
                            }
                        }
                        break;
                    case 3:
                        holder.getView(R.id.newsState).setVisibility(View.GONE);


                        break;
                    case 4:
                        holder.getView(R.id.newsState).setVisibility(View.GONE);//进入课堂，

                        break;
                    case 5:
                        //进入聊天
                        holder.getView(R.id.newsState).setVisibility(View.GONE);
                        break;
                    case 6:
                        holder.getView(R.id.newsState).setVisibility(View.GONE);

                        break;
                    case 7:
                        holder.getView(R.id.newsState).setVisibility(View.GONE);


                        break;
                    case 8:
                        //自己被冻结
                        holder.getView(R.id.newsState).setVisibility(View.GONE);

                        try {

                            // If the content is not valid JSON, the exception is printed and the
                            // raw content set above stays on screen. For example, {"cpiName":"A"}
                            // shows "A" followed by the suffix.
                            JSONObject obj=new JSONObject(item.getSunContent().toString());
                            if (obj.has("cpiName")) {
                                holder.setText(R.id.newsContent, obj.getString("cpiName") + "被冻结");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 9:
                    // Like every sunType except 2, 9 hides the status label.
                    holder.getView(R.id.newsState).setVisibility(View.GONE);


                        break;


                }
            }

        }

    }

}
