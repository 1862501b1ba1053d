/*
 * Holds one page of a news-style listing: page position and size, totals, and a list of NewsBean
 * rows, each a flat record of string fields. Nothing here checks, converts or relates the values.
 * Every number, time and flag stays a String exactly as set, so whoever fills or reads the object
 * does any parsing and consistency checks.
 */
package com.sc.lk.education.model.http.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseNewsList {

    /**
     * Page number as text. It is not checked as numeric or positive, and it is not tied to
     * rows.size() or totalPages.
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
     * Returns the live list, not a copy, so adding to or clearing it changes this object's rows.
     */
    public List<NewsBean> getRows() {
        return rows;
    }

    /**
     * Stores the given reference as is. Passing null makes later getRows calls return null instead
     * of the empty default.
     */
    public void setRows(List<NewsBean> rows) {
        this.rows = rows;
    }

    /**
     * Starts as an empty ArrayList, so a freshly built page reports zero rows rather than null.
     */
    private List<NewsBean> rows = new ArrayList<>();

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Kept apart from totalCount, and no code here keeps the two equal, so each holds only what
     * was last set on it.
     */
    private String total;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    private String totalCount;

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    private String totalPages;

    /**
     * A non-static inner class, so each NewsBean holds a reference to an enclosing
     * ResponseNewsList and, in plain Java, can only be created through one, as in page.new
     * NewsBean(). Creating it does not add it to rows.
     */
    public class NewsBean {

        private String ciId;
        private String createTime;
        private String safId;
        private String sunContent;
        private String sunId;
        private String sunIsread;
        private String sunName;
        private String sunType;
        private String uiId;
        private String applyStatus;

        public String getCajStatus() {
            return cajStatus;
        }

        public void setCajStatus(String cajStatus) {
            this.cajStatus = cajStatus;
        }

        private String cajStatus;

        public String getCiId() {
            return ciId;
        }

        /**
         * Stored apart from ciId and uiId, with no link between them enforced here.
         */
        private String applyCiId;
        private String cajId;
        private String applyUiId;

        public String getApplyCiId() {
            return applyCiId;
        }

        public void setApplyCiId(String applyCiId) {
            this.applyCiId = applyCiId;
        }

        public String getCajId() {
            return cajId;
        }

        public void setCajId(String cajId) {
            this.cajId = cajId;
        }

        public String getApplyUiId() {
            return applyUiId;
        }

        public void setApplyUiId(String applyUiId) {
            this.applyUiId = applyUiId;
        }

        public String getSafUiId() {
            return safUiId;
        }

        public void setSafUiId(String safUiId) {
            this.safUiId = safUiId;
        }

        private String safUiId;

        public String getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }

        public void setCiId(String ciId) {
            this.ciId = ciId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSafId() {
            return safId;
        }

        public void setSafId(String safId) {
            this.safId = safId;
        }

        public String getSunContent() {
            return sunContent;
        }

        public void setSunContent(String sunContent) {
            this.sunContent = sunContent;
        }

        public String getSunId() {
            return sunId;
        }

        public void setSunId(String sunId) {
            this.sunId = sunId;
        }

        public String getSunIsread() {
            return sunIsread;
        }

        public void setSunIsread(String sunIsread) {
            this.sunIsread = sunIsread;
        }

        public String getSunName() {
            return sunName;
        }

        public void setSunName(String sunName) {
            this.sunName = sunName;
        }

        public String getSunType() {
            return sunType;
        }

        public void setSunType(String sunType) {
            this.sunType = sunType;
        }

        public String getUiId() {
            return uiId;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }
    }
}
