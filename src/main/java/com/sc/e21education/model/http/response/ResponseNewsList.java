/*
 * Holds five paging values as text alongside a list of NewsBean rows. The outer class only stores
 * what it is given; it does not page, count or validate anything. Readers get the paging numbers
 * as strings and must parse them, and they reach each row's values through NewsBean's getters,
 * each of which returns what its setter last stored, or null if it was never set.
 */
package com.sc.e21education.model.http.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseNewsList {

    /**
     * Each paging value is independent text; for example, setting pageSize to "10" and totalCount
     * to "25" leaves totalPages untouched, since nothing here derives 3 from them.
     */
    private String total;
    private String totalPages;
    private String pageSize;
    private String totalCount;
    private String pageNo;
    /**
     * Starts as an empty list, so getRows returns a list rather than null on a fresh object; only
     * setRows can replace it, including with null.
     */
    private List<NewsBean> rows = new ArrayList<>();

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
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this object's rows.
     */
    public List<NewsBean> getRows() {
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
     * Keeps the caller's list reference as given, so later changes to that list show up here as
     * well.
     */
    public void setRows(List<NewsBean> rows) {
        this.rows = rows;
    }

    /**
     * NewsBean is a non-static inner class, so every instance is bound to an enclosing
     * ResponseNewsList object, and code outside must create it through one, as in list.new
     * NewsBean().
     */
    public class NewsBean {
        private String applyCiId;
        private String applyStatus;
        private String applyUiId;
        private String cajId;
        private String cajStatus;
        private String ciId;
        private String createTime;
        private String safId;
        private String safUiId;
        private String sunContent;
        private String sunId;
        /**
         * Every field, including flags and statuses such as sunIsread and applyStatus, is plain
         * text, and the setters enforce no set of allowed values.
         */
        private String sunIsread;
        private String sunName;
        private String sunType;
        private String uiId;

        public String getApplyCiId() {
            return applyCiId;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public String getApplyUiId() {
            return applyUiId;
        }

        public String getCajId() {
            return cajId;
        }

        public String getCajStatus() {
            return cajStatus;
        }

        public String getCiId() {
            return ciId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSafId() {
            return safId;
        }

        public String getSafUiId() {
            return safUiId;
        }

        public String getSunContent() {
            return sunContent;
        }

        public String getSunId() {
            return sunId;
        }

        public String getSunIsread() {
            return sunIsread;
        }

        public String getSunName() {
            return sunName;
        }

        public String getSunType() {
            return sunType;
        }

        public String getUiId() {
            return uiId;
        }

        public void setApplyCiId(String applyCiId) {
            this.applyCiId = applyCiId;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }

        public void setApplyUiId(String applyUiId) {
            this.applyUiId = applyUiId;
        }

        public void setCajId(String cajId) {
            this.cajId = cajId;
        }

        public void setCajStatus(String cajStatus) {
            this.cajStatus = cajStatus;
        }

        public void setCiId(String ciId) {
            this.ciId = ciId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setSafId(String safId) {
            this.safId = safId;
        }

        public void setSafUiId(String safUiId) {
            this.safUiId = safUiId;
        }

        public void setSunContent(String sunContent) {
            this.sunContent = sunContent;
        }

        public void setSunId(String sunId) {
            this.sunId = sunId;
        }

        public void setSunIsread(String sunIsread) {
            this.sunIsread = sunIsread;
        }

        public void setSunName(String sunName) {
            this.sunName = sunName;
        }

        public void setSunType(String sunType) {
            this.sunType = sunType;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }
    }
}
