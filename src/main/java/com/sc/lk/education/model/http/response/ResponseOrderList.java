/*
 * Holds one page of an order listing in the same shape as the news page: position, size, totals
 * and a mutable list of OrderBean rows. Each OrderBean is a flat set of String fields with paired
 * getters and setters and no logic, so amounts, statuses, times and flags stay as text until a
 * caller parses them. No member depends on another, so setters may be called in any order and any
 * field may be left null.
 */
package com.sc.lk.education.model.http.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseOrderList {

    /**
     * Page number as text, stored unchecked, so a null or non-numeric value passes straight
     * through the getter.
     */
    private String pageNo;

    private String pageSize;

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

    /**
     * Hands out the backing list itself, so a caller that modifies it alters this page.
     */
    public List<OrderBean> getRows() {
        return rows;
    }

    /**
     * Replaces the list reference without copying. Later changes to the caller's list show up here
     * too, and null replaces the empty default.
     */
    public void setRows(List<OrderBean> rows) {
        this.rows = rows;
    }

    /**
     * Starts as an empty ArrayList, so an order page with no rows yields an empty list rather than
     * null until setRows replaces it.
     */
    private List<OrderBean> rows = new ArrayList<>();

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    private String total;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Separate from total and totalPages, and nothing here derives one from another. For example,
     * totalCount "25" with pageSize "10" does not set totalPages to "3".
     */
    private String totalCount;

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    private String totalPages;

    /**
     * A non-static inner class, so each OrderBean keeps a reference to its enclosing
     * ResponseOrderList and, in plain Java, needs one to be created, as in page.new OrderBean().
     * Creating it does not add it to rows.
     */
    public class OrderBean {

        private String createTime;
        private String isTg;
        private String uiId;
        private String noPayStatus;
        /**
         * noMoney, ncMoney and payMoney are three independent strings. No code here computes one
         * from the others or checks their format.
         */
        private String noMoney;
        private String ncMoney;
        private String noOrderid;
        private String noType;
        private String noPayType;
        private String noActiveType;
        private String payMoney;
        private String noGoodsId;
        private String isFx;

        public String getUoOrderImg() {
            return uoOrderImg;
        }

        public void setUoOrderImg(String uoOrderImg) {
            this.uoOrderImg = uoOrderImg;
        }

        private String uoOrderImg;

        public String getNcMoney() {
            return ncMoney;
        }

        public void setNcMoney(String ncMoney) {
            this.ncMoney = ncMoney;
        }

        public String getNoMoney() {
            return noMoney;
        }

        public void setNoMoney(String noMoney) {
            this.noMoney = noMoney;
        }

        /**
         * noId and noOrderid are separate fields, and no link between them is enforced.
         */
        private String noId;
        private String noGoodsName;

        public String getNoUsername() {
            return noUsername;
        }

        public void setNoUsername(String noUsername) {
            this.noUsername = noUsername;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getNoPhone() {
            return noPhone;
        }

        public void setNoPhone(String noPhone) {
            this.noPhone = noPhone;
        }

        private String noUsername;
        private String payTime;
        private String noPhone;
        private String noStatus;

        public String getNoStatus() {
            return noStatus;
        }

        public void setNoStatus(String noStatus) {
            this.noStatus = noStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getIsTg() {
            return isTg;
        }

        public void setIsTg(String isTg) {
            this.isTg = isTg;
        }

        public String getUiId() {
            return uiId;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }

        public String getNoPayStatus() {
            return noPayStatus;
        }

        public void setNoPayStatus(String noPayStatus) {
            this.noPayStatus = noPayStatus;
        }

        public String getNoOrderid() {
            return noOrderid;
        }

        public void setNoOrderid(String noOrderid) {
            this.noOrderid = noOrderid;
        }

        public String getNoType() {
            return noType;
        }

        public void setNoType(String noType) {
            this.noType = noType;
        }

        public String getNoPayType() {
            return noPayType;
        }

        public void setNoPayType(String noPayType) {
            this.noPayType = noPayType;
        }

        public String getNoActiveType() {
            return noActiveType;
        }

        public void setNoActiveType(String noActiveType) {
            this.noActiveType = noActiveType;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getNoGoodsId() {
            return noGoodsId;
        }

        public void setNoGoodsId(String noGoodsId) {
            this.noGoodsId = noGoodsId;
        }

        /**
         * Returns the flag as text with no boolean conversion, so callers must compare the string
         * themselves.
         */
        public String getIsFx() {
            return isFx;
        }

        public void setIsFx(String isFx) {
            this.isFx = isFx;
        }

        public String getNoId() {
            return noId;
        }

        public void setNoId(String noId) {
            this.noId = noId;
        }

        public String getNoGoodsName() {
            return noGoodsName;
        }

        public void setNoGoodsName(String noGoodsName) {
            this.noGoodsName = noGoodsName;
        }
    }
}
