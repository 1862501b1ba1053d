/*
 * Holds paging values as text alongside a list of GiftListBean rows. Both the outer class and the
 * row class are plain holders: every getter returns exactly what its setter stored, or null if it
 * was never set.
 */
package com.sc.lk.education.model.http.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseGiftList {

    /**
     * Paging fields are stored independently and none is derived from another, so totalPages does
     * not change when pageSize or totalCount is set.
     */
    private String total;
    private String totalPages;
    private String pageSize;
    private String totalCount;
    private String pageNo;
    /**
     * Begins empty, so getRows is non-null on a new object; getRows returns this same list, and
     * setRows swaps in the caller's reference without copying.
     */
    private List<GiftListBean> rows = new ArrayList<>();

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

    public List<GiftListBean> getRows() {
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

    public void setRows(List<GiftListBean> rows) {
        this.rows = rows;
    }

    /**
     * A non-static inner class, so each GiftListBean belongs to an enclosing ResponseGiftList and
     * is created through one, as in gifts.new GiftListBean().
     */
    public class GiftListBean {
        private String createTime;
        private String sgiId;
        private String sgiImg;
        private String sgiName;
        /**
         * sgiPrice is text, not a number; callers must parse it before pricing or sorting, since
         * comparing strings puts "10" before "9".
         */
        private String sgiPrice;
        private String sgiStatus;
        private String updateTime;
        private String useTotal;

        public String getCreateTime() {
            return createTime;
        }

        public String getSgiId() {
            return sgiId;
        }

        public String getSgiImg() {
            return sgiImg;
        }

        public String getSgiName() {
            return sgiName;
        }

        public String getSgiPrice() {
            return sgiPrice;
        }

        public String getSgiStatus() {
            return sgiStatus;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUseTotal() {
            return useTotal;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setSgiId(String sgiId) {
            this.sgiId = sgiId;
        }

        public void setSgiImg(String sgiImg) {
            this.sgiImg = sgiImg;
        }

        public void setSgiName(String sgiName) {
            this.sgiName = sgiName;
        }

        public void setSgiPrice(String sgiPrice) {
            this.sgiPrice = sgiPrice;
        }

        public void setSgiStatus(String sgiStatus) {
            this.sgiStatus = sgiStatus;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUseTotal(String useTotal) {
            this.useTotal = useTotal;
        }
    }
}
