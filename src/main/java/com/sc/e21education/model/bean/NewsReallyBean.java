/*
 * Groups a flat news list into buckets that share the same formatted creation time, making one
 * NewsReallyBean per distinct time string.
 */
package com.sc.e21education.model.bean;

import android.text.TextUtils;

import com.sc.e21education.App;
import com.sc.e21education.model.http.response.ResponseNewsList;

import java.util.ArrayList;
import java.util.List;

/**
 * news response 与 news list 交互数据
 */

public class NewsReallyBean {

    /**
     * Starts as an empty list, so switchNewBean can add to it without calling setNewsBases first.
     */
    private List<ResponseNewsList.NewsBean> newsBases = new ArrayList<>();
    private String newsTime;


    /**
     * Walks the input once. Groups come out in the order their time string first appears, and
     * items keep their input order within a group. For example, items whose times format to A, B,
     * A give [A: item 0, item 2] and [B: item 1]. A null list gives an empty result.
     */
    public static List<NewsReallyBean> switchNewBean(List<ResponseNewsList.NewsBean> newList) {
        List<NewsReallyBean> switchNewsBean = new ArrayList<>();
        List<String> tempTime = new ArrayList<>();
        if (newList != null) {
            for (int i = 0; i < newList.size(); i++) {
                String stringTime = "";
                // A null or empty formatted time becomes the empty string, so all such items share
                // one group. formatTime is called twice for each item.
                if (!TextUtils.isEmpty(App.formatTime(newList.get(i).getCreateTime()))) {
                    stringTime = App.formatTime(newList.get(i).getCreateTime());
                }
                // tempTime mirrors the group times so a repeated time can be spotted. The matching
                // group is then found by a linear scan of the groups built so far.
                if (tempTime.contains(stringTime)) {
                    for (int y = 0; y < switchNewsBean.size(); y++) {
                        if (TextUtils.equals(stringTime, switchNewsBean.get(y).getNewsTime())) {
                            switchNewsBean.get(y).getNewsBases().add(newList.get(i));
                            break;
                        }
                    }
                    continue;
                }
                tempTime.add(stringTime);
                NewsReallyBean newsReallyBean = new NewsReallyBean();
                newsReallyBean.setNewsTime(stringTime);
                newsReallyBean.getNewsBases().add(newList.get(i));
                switchNewsBean.add(newsReallyBean);
            }
        }

        return switchNewsBean;
    }


    public List<ResponseNewsList.NewsBean> getNewsBases() {
        return newsBases;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public void setNewsBases(List<ResponseNewsList.NewsBean> newsBases) {
        this.newsBases = newsBases;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }
}
