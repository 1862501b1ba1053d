/*
 * Holds five paging values as text alongside a list of OrderBean rows. Nothing here computes,
 * parses or checks a value; each getter hands back exactly what its setter last stored, or null if
 * it was never set. Amounts, times and flags in each row are strings as well, so callers must
 * parse them before any arithmetic or comparison.
 */
package com.sc.e21education.model.http.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseOrderList {

    /**
     * total and totalCount are separate fields that this class never compares or keeps in step;
     * setting one leaves the other as it was.
     */
    private String total;
    /**
     * totalPages is stored as given, not derived; with pageSize "20" and totalCount "45" it stays
     * whatever was set rather than becoming 3.
     */
    private String totalPages;
    private String pageSize;
    private String totalCount;
    private String pageNo;
    /**
     * Initialised to an empty list, so a fresh object reports zero rows instead of null; calling
     * setRows(null) would undo that.
     */
    private List<OrderBean> rows = new ArrayList<>();

    public String getTotal() {
        return total;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getPageNo() {
        return pageNo;
    }

    /**
     * Hands out the live list, so a caller that appends to it changes this response's rows
     * directly.
     */
    public List<OrderBean> getRows() {
        return rows;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Stores the reference passed in without copying, so the caller and this object share one list
     * afterwards.
     */
    public void setRows(List<OrderBean> rows) {
        this.rows = rows;
    }

    /**
     * OrderBean is a non-static inner class: each instance holds a reference to an enclosing
     * ResponseOrderList and must be created through one, such as orders.new OrderBean().
     */
    public class OrderBean {
        private String createTime;
        private String isFx;
        private String isTg;
        /**
         * The money fields ncMoney, noMoney and payMoney are independent text values; nothing here
         * checks that they agree or sums them.
         */
        private String ncMoney;
        private String noActiveType;
        private String noGoodsId;
        private String noGoodsName;
        private String noId;
        private String noMoney;
        private String noOrderid;
        /**
         * Status, pay type and flag fields such as isFx and isTg accept any string; no fixed set
         * of values is enforced.
         */
        private String noPayStatus;
        private String noPayType;
        private String noPhone;
        private String noStatus;
        private String noType;
        private String noUsername;
        private String payMoney;
        /**
         * payTime and createTime are kept as raw text, so ordering rows by time requires the
         * caller to parse them, because string order need not match time order.
         */
        private String payTime;
        private String uiId;
        private String uoOrderImg;

        public String getCreateTime() {
            return createTime;
        }

        public String getIsFx() {
            return isFx;
        }

        public String getIsTg() {
            return isTg;
        }

        public String getNcMoney() {
            return ncMoney;
        }

        public String getNoActiveType() {
            return noActiveType;
        }

        public String getNoGoodsId() {
            return noGoodsId;
        }

        public String getNoGoodsName() {
            return noGoodsName;
        }

        public String getNoId() {
            return noId;
        }

        public String getNoMoney() {
            return noMoney;
        }

        public String getNoOrderid() {
            return noOrderid;
        }

        public String getNoPayStatus() {
            return noPayStatus;
        }

        public String getNoPayType() {
            return noPayType;
        }

        public String getNoPhone() {
            return noPhone;
        }

        public String getNoStatus() {
            return noStatus;
        }

        public String getNoType() {
            return noType;
        }

        public String getNoUsername() {
            return noUsername;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getUiId() {
            return uiId;
        }

        public String getUoOrderImg() {
            return uoOrderImg;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIsFx(String isFx) {
            this.isFx = isFx;
        }

        public void setIsTg(String isTg) {
            this.isTg = isTg;
        }

        public void setNcMoney(String ncMoney) {
            this.ncMoney = ncMoney;
        }

        public void setNoActiveType(String noActiveType) {
            this.noActiveType = noActiveType;
        }

        public void setNoGoodsId(String noGoodsId) {
            this.noGoodsId = noGoodsId;
        }

        public void setNoGoodsName(String noGoodsName) {
            this.noGoodsName = noGoodsName;
        }

        public void setNoId(String noId) {
            this.noId = noId;
        }

        public void setNoMoney(String noMoney) {
            this.noMoney = noMoney;
        }

        public void setNoOrderid(String noOrderid) {
            this.noOrderid = noOrderid;
        }

        public void setNoPayStatus(String noPayStatus) {
            this.noPayStatus = noPayStatus;
        }

        public void setNoPayType(String noPayType) {
            this.noPayType = noPayType;
        }

        public void setNoPhone(String noPhone) {
            this.noPhone = noPhone;
        }

        public void setNoStatus(String noStatus) {
            this.noStatus = noStatus;
        }

        public void setNoType(String noType) {
            this.noType = noType;
        }

        public void setNoUsername(String noUsername) {
            this.noUsername = noUsername;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }

        public void setUoOrderImg(String uoOrderImg) {
            this.uoOrderImg = uoOrderImg;
        }
    }
}
