/*
 * Models one page of friend list results: paging values as text, and a list of FriendListBean
 * rows. Each row holds profile, last-message and count fields as text, plus a boolean selection
 * flag. Both classes implement Serializable, and because FriendListBean is a non-static inner
 * class, serializing a row also writes the enclosing page and its rows list. rows starts as an
 * empty mutable list that getRows returns directly.
 */
package com.sc.lk.education.model.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared in either class, so the runtime derives one from the fields.
 * Changing the field set breaks reading data written under the previous structure.
 */
public class ResponseFriendList implements Serializable {
    /**
     * Initialized to an empty list, so a new page never reports null rows until setRows passes
     * null. getRows returns this list itself, so changes through it affect this page.
     */
    private List<FriendListBean> rows = new ArrayList<>();
    private String pageNo;
    private String pageSize;
    /**
     * These three totals are independent strings. Nothing here computes one from another or from
     * rows.size().
     */
    private String total;
    private String totalCount;
    private String totalPages;

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public List<FriendListBean> getRows() {
        return rows;
    }

    public void setRows(List<FriendListBean> rows) {
        this.rows = rows;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * Non-static inner class, so each row is created as page.new FriendListBean() and keeps a
     * hidden reference to that page for as long as the row lives.
     */
    public class FriendListBean implements Serializable {
        private String createTime;
        private String friendHeadimg;
        private String friendName;
        private String friendAge;
        private String friendArea;
        private String friendCity;
        private String friendPhone;
        private String friendSex;
        private String uflId;
        private String uflStatus;
        private String uflUiId;
        /**
         * lastContent, lastSendTime, lastReadTime and lastSendType are set separately. Nothing
         * here keeps them from the same message or orders lastReadTime against lastSendTime.
         */
        private String lastContent;
        private String lastSendTime;
        private String lastReadTime;//对方最后阅读时间

        /**
         * Kept as text. Nothing in this class increments, resets or parses it.
         */
        private String noreadTotal;
        private String uiId;
        private String updateTime;
        /**
         * Primitive boolean, defaulting to false. Unlike the text fields, it is never null.
         */
        private boolean selectState;
        /**
         * Held as text, so comparing two values with String.compareTo is lexical: "9" sorts after
         * "10".
         */
        private String maxMsgId;
        private String lastSendType;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFriendHeadimg() {
            return friendHeadimg;
        }

        public void setFriendHeadimg(String friendHeadimg) {
            this.friendHeadimg = friendHeadimg;
        }

        public String getFriendName() {
            return friendName;
        }

        public void setFriendName(String friendName) {
            this.friendName = friendName;
        }

        public String getFriendPhone() {
            return friendPhone;
        }

        public void setFriendPhone(String friendPhone) {
            this.friendPhone = friendPhone;
        }

        public String getUflId() {
            return uflId;
        }

        public void setUflId(String uflId) {
            this.uflId = uflId;
        }

        public String getUflStatus() {
            return uflStatus;
        }

        public void setUflStatus(String uflStatus) {
            this.uflStatus = uflStatus;
        }

        public String getUflUiId() {
            return uflUiId;
        }

        public void setUflUiId(String uflUiId) {
            this.uflUiId = uflUiId;
        }

        public String getUiId() {
            return uiId;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }

        public String getFriendAge() {
            return friendAge;
        }

        public void setFriendAge(String friendAge) {
            this.friendAge = friendAge;
        }

        public String getFriendArea() {
            return friendArea;
        }

        public void setFriendArea(String friendArea) {
            this.friendArea = friendArea;
        }

        public String getFriendCity() {
            return friendCity;
        }

        public void setFriendCity(String friendCity) {
            this.friendCity = friendCity;
        }

        public String getFriendSex() {
            return friendSex;
        }

        public void setFriendSex(String friendSex) {
            this.friendSex = friendSex;
        }

        public String getLastContent() {
            return lastContent;
        }

        public void setLastContent(String lastContent) {
            this.lastContent = lastContent;
        }

        public String getLastSendTime() {
            return lastSendTime;
        }

        public void setLastSendTime(String lastSendTime) {
            this.lastSendTime = lastSendTime;
        }

        public String getNoreadTotal() {
            return noreadTotal;
        }

        /**
         * Stores the text as given. A count such as "3" is not checked to be non-negative or
         * numeric.
         */
        public void setNoreadTotal(String noreadTotal) {
            this.noreadTotal = noreadTotal;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public boolean isSelectState() {
            return selectState;
        }

        /**
         * Sets the flag on this row only. Other rows in the page are untouched.
         */
        public void setSelectState(boolean selectState) {
            this.selectState = selectState;
        }

        public String getLastReadTime() {
            return lastReadTime;
        }

        public void setLastReadTime(String lastReadTime) {
            this.lastReadTime = lastReadTime;
        }

        public String getMaxMsgId() {
            return maxMsgId;
        }

        public void setMaxMsgId(String maxMsgId) {
            this.maxMsgId = maxMsgId;
        }

        public String getLastSendType() {
            return lastSendType;
        }

        /**
         * Like every setter here, it assigns without validation, so null or an empty string is
         * stored and returned unchanged.
         */
        public void setLastSendType(String lastSendType) {
            this.lastSendType = lastSendType;
        }
    }
}
