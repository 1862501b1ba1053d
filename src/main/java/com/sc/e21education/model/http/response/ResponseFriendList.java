/*
 * Models one page of friend entries: paging values as Strings and a rows list of FriendListBean,
 * moved in and out only through setters and getters. rows starts as an empty ArrayList, so a new
 * instance is iterable without a null check until setRows stores something else. Both classes
 * implement Serializable without a serialVersionUID. Serializing the page therefore writes every
 * entry, and serializing one entry also writes its enclosing page.
 */
package com.sc.e21education.model.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表
 */
public class ResponseFriendList implements Serializable {

    /**
     * Paging values are text and nothing here derives one from another. totalPages is not
     * recomputed when totalCount or pageSize change, and none of them is checked against
     * rows.size().
     */
    private String pageNo;
    private String pageSize;
    private String total;
    private String totalCount;
    private String totalPages;
    /**
     * Holds FriendListBean entries, each of which is bound to an enclosing ResponseFriendList.
     */
    private List<FriendListBean> rows=new ArrayList<>();

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * Returns the stored list itself, so mutations through it change this object.
     */
    public List<FriendListBean> getRows() {
        return rows;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Keeps the caller's list reference, including null, so later edits to that list show up here.
     */
    public void setRows(List<FriendListBean> rows) {
        this.rows = rows;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * A non-static inner class, so code outside must create it as page.new FriendListBean(). Its
     * hidden reference to the enclosing page goes along when the entry is serialized.
     */
    public class FriendListBean implements Serializable{

        private String createTime;
        /**
         * Age, area, city, phone and sex are all text with no format checks. Age must be parsed
         * before any numeric comparison, because "9" sorts after "10" as a String.
         */
        private String friendAge;
        private String friendArea;
        private String friendCity;
        private String friendHeadimg;
        private String friendName;
        private String friendPhone;
        private String friendSex;
        /**
         * lastContent and lastSendType are stored as set. Nothing here relates the type value to
         * what the content holds.
         */
        private String lastContent;
        /**
         * The time values are kept as text, and this class never parses or compares them.
         */
        private String lastReadTime;
        private String lastSendTime;
        private String lastSendType;
        private String maxMsgId;
        /**
         * noreadTotal is text, so "0" and "00" differ as Strings but are equal once parsed. Check
         * a parsed value rather than the text.
         */
        private String noreadTotal;
        private String uflId;
        private String uflStatus;
        private String uflUiId;
        private String uiId;
        private String updateTime;

        /**
         * A primitive boolean that starts false and changes only through setSelectState. It is the
         * one field that cannot be null.
         */
        private boolean selectState;

        public String getCreateTime() {
            return createTime;
        }

        public String getFriendAge() {
            return friendAge;
        }

        public String getFriendArea() {
            return friendArea;
        }

        public String getFriendCity() {
            return friendCity;
        }

        public String getFriendHeadimg() {
            return friendHeadimg;
        }

        public String getFriendName() {
            return friendName;
        }

        public String getFriendPhone() {
            return friendPhone;
        }

        public String getFriendSex() {
            return friendSex;
        }

        public String getLastContent() {
            return lastContent;
        }

        public String getLastReadTime() {
            return lastReadTime;
        }

        public String getLastSendTime() {
            return lastSendTime;
        }

        public String getLastSendType() {
            return lastSendType;
        }

        public String getMaxMsgId() {
            return maxMsgId;
        }

        public String getNoreadTotal() {
            return noreadTotal;
        }

        public String getUflId() {
            return uflId;
        }

        public String getUflStatus() {
            return uflStatus;
        }

        public String getUflUiId() {
            return uflUiId;
        }

        public String getUiId() {
            return uiId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public boolean isSelectState() {
            return selectState;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFriendAge(String friendAge) {
            this.friendAge = friendAge;
        }

        public void setFriendArea(String friendArea) {
            this.friendArea = friendArea;
        }

        public void setFriendCity(String friendCity) {
            this.friendCity = friendCity;
        }

        public void setFriendHeadimg(String friendHeadimg) {
            this.friendHeadimg = friendHeadimg;
        }

        public void setFriendName(String friendName) {
            this.friendName = friendName;
        }

        public void setFriendPhone(String friendPhone) {
            this.friendPhone = friendPhone;
        }

        public void setFriendSex(String friendSex) {
            this.friendSex = friendSex;
        }

        public void setLastContent(String lastContent) {
            this.lastContent = lastContent;
        }

        public void setLastReadTime(String lastReadTime) {
            this.lastReadTime = lastReadTime;
        }

        public void setLastSendTime(String lastSendTime) {
            this.lastSendTime = lastSendTime;
        }

        public void setLastSendType(String lastSendType) {
            this.lastSendType = lastSendType;
        }

        public void setMaxMsgId(String maxMsgId) {
            this.maxMsgId = maxMsgId;
        }

        public void setNoreadTotal(String noreadTotal) {
            this.noreadTotal = noreadTotal;
        }

        public void setSelectState(boolean selectState) {
            this.selectState = selectState;
        }

        public void setUflId(String uflId) {
            this.uflId = uflId;
        }

        public void setUflStatus(String uflStatus) {
            this.uflStatus = uflStatus;
        }

        public void setUflUiId(String uflUiId) {
            this.uflUiId = uflUiId;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
