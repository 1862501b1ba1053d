/*
 * Lists chat friends with an avatar, an unread badge, a name, the time of the last message and a
 * preview of that message. fillLastContent chooses the preview. A file name ending in jpg or png
 * with send type "10", or in sc with type "20", becomes a bracketed label. Text naming both
 * giftName and giftCount becomes a gift label. JSON carrying classroomType becomes a classroom
 * notice label. Anything else is shown as it is.
 */
package com.sc.lk.education.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.model.http.response.ResponseFriendList;
import com.sc.lk.education.utils.TimeUtil;

import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerFriendAdapter extends BaseRecyclerAdapter<ResponseFriendList.FriendListBean>{

    public AnswerFriendAdapter(RecyclerView recyclerView, Collection<ResponseFriendList.FriendListBean> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
    }

    /**
     * Returns the adapter's own list rather than a copy; rows reflect changes made through it only
     * after a notify call.
     */
    public List<ResponseFriendList.FriendListBean> getFriendList() {
        return realDatas;
    }

    @Override
    public void convert(RecyclerHolder holder, ResponseFriendList.FriendListBean item, int position, boolean isScrolling) {
        holder.setHeadImageResource(R.id.userImg, "http://media.example/uds/upload"+item.getFriendHeadimg());
        int num=0;
        // Same badge rule as the course list: empty or "0" hides it, and other text must parse as
        // a number.
        if (!TextUtils.isEmpty(item.getNoreadTotal())&&Integer.parseInt(item.getNoreadTotal())!=0){
            num=Integer.parseInt(item.getNoreadTotal());
        }
        if (num==0){
            holder.getView(R.id.newsNum).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.newsNum).setVisibility(View.VISIBLE);

            // For example, 120 unread shows "99+" and 7 shows "7".
            if (num>=100){
                holder.setText(R.id.newsNum,"99+");
            }else{
                holder.setText(R.id.newsNum,""+num);
            }
        }

        holder.setText(R.id.nikeName,item.getFriendName());
        // The last send time is read with the yyyy-MM-dd HH:mm:ss pattern before TimeUtil formats
        // it for chat.
        holder.setText(R.id.time,TimeUtil.getChatTime(item.getLastSendTime(),"yyyy-MM-dd HH:mm:ss"));
        // The content view is cast to TextView inside fillLastContent, so the R.id.content view
        // must be a TextView.
        fillLastContent(item, holder.getView(R.id.content));
    }
    // shows a short label for image, voice, gift and classroom messages, otherwise the text itself
    public void fillLastContent(ResponseFriendList.FriendListBean item, View view){
        TextView textView= (TextView) view;
        if (TextUtils.isEmpty(item.getLastContent())){
            textView.setText("");
        }else if (item.getLastContent().contains(".jpg")&&item.getLastContent().substring(item.getLastContent().lastIndexOf(".")+1).equals("jpg")) {
            // Without a send type, or with a type other than "10", the file name itself is shown.
            if (TextUtils.isEmpty(item.getLastSendType())) {
                textView.setText(item.getLastContent());
            } else {
                if (TextUtils.equals(item.getLastSendType(), "10")) {
                    textView.setText("[图片]");
                } else {
                    textView.setText(item.getLastContent());
                }
            }

        }else if (item.getLastContent().contains(".png")&&item.getLastContent().substring(item.getLastContent().lastIndexOf(".")+1).equals("png")) {
            if (TextUtils.isEmpty(item.getLastSendType())) {
                textView.setText(item.getLastContent());
            } else {
                if (TextUtils.equals(item.getLastSendType(), "10")) {
                    textView.setText("[图片]");
                } else {
                    textView.setText(item.getLastContent());
                }
            }

        }else if (item.getLastContent().contains(".sc")&&item.getLastContent().substring(item.getLastContent().lastIndexOf(".")+1).equals("sc")) {
            if (TextUtils.isEmpty(item.getLastSendType())) {
                textView.setText(item.getLastContent());
            } else {
                if (TextUtils.equals(item.getLastSendType(), "20")) {
                    textView.setText("[语音]");
                } else {
                    textView.setText(item.getLastContent());
                }
            }

        }else if (item.getLastContent().contains("giftName")&&item.getLastContent().contains("giftCount")) {
            textView.setText("[礼物]");
        }
        else if (item.getLastContent().contains("classroomType")) {
            try {
                // Text that is not valid JSON is caught here and leaves the view's earlier text
                // unchanged.
                JSONObject jsonObject = new JSONObject(item.getLastContent().toString());
                if (jsonObject.has("classroomType")){
                    // classroomType 1 yields the formal-classroom labels and 2 the
                    // temporary-classroom labels; an option other than start or stop, or any other
                    // type, sets no text.
                    switch (Integer.parseInt(jsonObject.getString("classroomType"))){
                        case 1:
                            if (jsonObject.has("option")){
                                if (TextUtils.equals("start",jsonObject.getString("option"))){
                                    textView.setText("[正式教室开课通知]");
                                }else if (TextUtils.equals("stop",jsonObject.getString("option"))){
                                    textView.setText("[正式教室停课通知]");
                                }
                            }else {
                                textView.setText("[正式教室通知]");
                            }
                            break;
                        case 2:
                            if (jsonObject.has("option")){
                                if (TextUtils.equals("start",jsonObject.getString("option"))){
                                    textView.setText("[临时教室开课通知]");
                                }else if (TextUtils.equals("stop",jsonObject.getString("option"))){
                                    textView.setText("[临时教室停课通知]");
                                }
                            }else {
                                textView.setText("[临时教室通知]");
                            }
                            break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            textView.setText(item.getLastContent());
        }
    }


}
