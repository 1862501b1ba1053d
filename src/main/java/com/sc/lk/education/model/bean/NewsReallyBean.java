/*
 * Groups news items by a display time derived from their creation time. switchNewBean walks the
 * input in order, converts each createTime with App.switchTime, and appends the item to the group
 * holding that string or starts a new group. Groups keep first-seen order and items keep input
 * order.
 */
package com.sc.lk.education.model.bean;

import android.text.TextUtils;

import com.sc.lk.education.App;
import com.sc.lk.education.model.http.response.ResponseNewsList;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息下接收的bean
 */
public class NewsReallyBean {

    private String newsTime;
    /**
     * Starts as an empty list so switchNewBean can add to it right after construction.
     */
    private List<ResponseNewsList.NewsBean> newsBases = new ArrayList<>();

    public String getNewsTime() {
        return newsTime;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public List<ResponseNewsList.NewsBean> getNewsBases() {
        return newsBases;
    }

    public void setNewsBases(List<ResponseNewsList.NewsBean> newsBases) {
        this.newsBases = newsBases;
    }

    /**
     * Example: items whose times convert to A, B, A give two groups, A holding items 1 and 3 and B
     * holding item 2. A null input list yields an empty result. The tag list holds each group time
     * so membership is tested before the groups are scanned.
     */
    public static List<NewsReallyBean> switchNewBean(List<ResponseNewsList.NewsBean> beans) {
        List<NewsReallyBean> reallyBeans = new ArrayList<>();
        List<String> tag = new ArrayList<>();
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                String newsTime = "";
                // An empty or null conversion leaves newsTime as the empty string, so all such
                // items share one group; switchTime runs twice when its result is non-empty.
                if (!TextUtils.isEmpty(App.switchTime(beans.get(i).getCreateTime()))) {
                    newsTime = App.switchTime(beans.get(i).getCreateTime());
                }
                if (tag.contains(newsTime)) {
                    for (int j = 0; j < reallyBeans.size(); j++) {
                        if (TextUtils.equals(newsTime, reallyBeans.get(j).getNewsTime())) {
                            reallyBeans.get(j).getNewsBases().add(beans.get(i));
                            break;
                        }
                    }
                } else {
                    tag.add(newsTime);
                    NewsReallyBean slpashBean = new NewsReallyBean();
                    slpashBean.setNewsTime(newsTime);
                    slpashBean.getNewsBases().add(beans.get(i));
                    reallyBeans.add(slpashBean);
                }
            }
        }

        return reallyBeans;
    }
}
