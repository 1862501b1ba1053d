/*
 * Holds one page of message template results: paging values as strings and a list of MsgTempBean
 * rows. Each row is a set of string fields with plain getters and setters.
 */
package com.sc.lk.education.model.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息模板查询结果
 */
public class ResponseQueryMsgTemp {

    /**
     * Paging values are strings; totalPages, total, totalCount and pageNo are not checked against
     * each other or against the size of rows.
     */
    private String totalPages;
    private String total;
    private String pageSize;
    private String totalCount;
    private String pageNo;
    private List<MsgTempBean> rows;

    /**
     * Starts rows empty so getRows() returns a list even when no rows were set; setRows(null)
     * would undo that.
     */
    public ResponseQueryMsgTemp() {
        this.rows = new ArrayList<>();
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public List<MsgTempBean> getRows() {
        return rows;
    }

    /**
     * Stores the given list reference itself, so the caller and this object share the same list.
     */
    public void setRows(List<MsgTempBean> rows) {
        this.rows = rows;
    }

    /**
     * Non-static inner class, so a bean can only be created through an enclosing
     * ResponseQueryMsgTemp instance and keeps a reference to it. It does not implement
     * Serializable.
     */
    public class MsgTempBean {

        private String sstId;
        private String sstName;
        private String sstCode;
        private String sstDetail;
        /**
         * Parameters are held as one string; any structure inside it is not parsed or checked
         * here.
         */
        private String sstParams;
        private String sstType;
        private String createTime;

        public String getSstId() {
            return sstId;
        }

        public void setSstId(String sstId) {
            this.sstId = sstId;
        }

        public String getSstName() {
            return sstName;
        }

        public void setSstName(String sstName) {
            this.sstName = sstName;
        }

        public String getSstCode() {
            return sstCode;
        }

        public void setSstCode(String sstCode) {
            this.sstCode = sstCode;
        }

        public String getSstDetail() {
            return sstDetail;
        }

        public void setSstDetail(String sstDetail) {
            this.sstDetail = sstDetail;
        }

        public String getSstParams() {
            return sstParams;
        }

        public void setSstParams(String sstParams) {
            this.sstParams = sstParams;
        }

        public String getSstType() {
            return sstType;
        }

        public void setSstType(String sstType) {
            this.sstType = sstType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
