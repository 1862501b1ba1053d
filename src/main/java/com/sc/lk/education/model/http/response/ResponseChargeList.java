/*
 * Combines five string paging counters with a list of ChargeListBean rows, each row a flat set of
 * string fields. The list starts as an empty ArrayList, so callers can add or iterate straight
 * away; getRows returns that same list and setRows swaps in a new reference without copying.
 * Neither the outer class nor the row class implements Serializable.
 */
package com.sc.lk.education.model.http.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseChargeList {

    /**
     * Counters stay as text; nothing derives totalPages from totalCount and pageSize, or keeps
     * them consistent.
     */
    private String pageNo;
    private String pageSize;
    private String total;
    private String totalCount;
    private String totalPages;

    /**
     * Initialised at declaration, so a new instance never returns null from getRows unless
     * setRows(null) is called.
     */
    private List<ChargeListBean> rows = new ArrayList<>();

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<ChargeListBean> getRows() {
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
     * Stores the caller's list itself, so later changes the caller makes to it show up here.
     */
    public void setRows(List<ChargeListBean> rows) {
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
     * Non-static inner class: each row is created through an outer instance, as charges.new
     * ChargeListBean(), and holds a hidden reference back to it.
     */
    public class ChargeListBean{

        private String createTime;
        private String nickName;
        private String orderId;
        private String phone;
        private String uiId;
        private String urhId;
        /**
         * urhMoney and urhStatus are plain strings, returned exactly as set with no parsing or
         * range check.
         */
        private String urhMoney;
        private String urhPayway;
        private String urhStatus;

        public String getCreateTime() {
            return createTime;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPhone() {
            return phone;
        }

        public String getUiId() {
            return uiId;
        }

        public String getUrhId() {
            return urhId;
        }

        public String getUrhMoney() {
            return urhMoney;
        }

        public String getUrhPayway() {
            return urhPayway;
        }

        public String getUrhStatus() {
            return urhStatus;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }

        public void setUrhId(String urhId) {
            this.urhId = urhId;
        }

        public void setUrhMoney(String urhMoney) {
            this.urhMoney = urhMoney;
        }

        public void setUrhPayway(String urhPayway) {
            this.urhPayway = urhPayway;
        }

        public void setUrhStatus(String urhStatus) {
            this.urhStatus = urhStatus;
        }
    }
}
