/*
 * Holds paging values as text alongside a list of KeyWordBean rows, each with content, id, status
 * and two times. No value is parsed or checked; each getter returns what its setter last stored.
 */
package com.sc.lk.education.model.http.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseKeyWords {

    private String total;
    private String totalPages;
    private String pageSize;
    private String totalCount;
    private String pageNo;
    /**
     * Starts as an empty list, so getRows returns a list rather than null until setRows replaces
     * it; the getter hands back this same list, not a copy.
     */
    private List<KeyWordBean> rows = new ArrayList<>();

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

    public List<KeyWordBean> getRows() {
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

    public void setRows(List<KeyWordBean> rows) {
        this.rows = rows;
    }

    /**
     * A non-static inner class: every KeyWordBean is bound to an enclosing ResponseKeyWords and
     * must be created through one, such as words.new KeyWordBean().
     */
    public class KeyWordBean {
        private String createTime;
        private String skContent;
        private String skId;
        /**
         * skStatus accepts any string; no set of allowed statuses is enforced here.
         */
        private String skStatus;
        private String updateTime;

        public String getCreateTime() {
            return createTime;
        }

        public String getSkContent() {
            return skContent;
        }

        public String getSkId() {
            return skId;
        }

        public String getSkStatus() {
            return skStatus;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setSkContent(String skContent) {
            this.skContent = skContent;
        }

        public void setSkId(String skId) {
            this.skId = skId;
        }

        public void setSkStatus(String skStatus) {
            this.skStatus = skStatus;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
