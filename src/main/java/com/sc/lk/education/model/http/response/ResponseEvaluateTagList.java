/*
 * Models one page of evaluation tags: String paging values and a rows list of EvaluateTagBean. All
 * access goes through setters and getters with no computation, and rows starts as an empty
 * ArrayList so a new instance can be iterated safely until replaced. Neither class implements
 * Serializable.
 */
package com.sc.lk.education.model.http.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseEvaluateTagList {

    /**
     * Paging values are text and are not checked against each other or against rows.size(). Parse
     * them before doing arithmetic.
     */
    private String pageNo;
    private String pageSize;
    private String total;
    private String totalCount;
    private String totalPages;
    /**
     * getRows returns this same list object, and setRows stores the caller's reference, null
     * included.
     */
    private List<EvaluateTagBean> rows=new ArrayList<>();

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<EvaluateTagBean> getRows() {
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

    public void setRows(List<EvaluateTagBean> rows) {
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
     * A non-static inner class, so each tag holds a reference to its enclosing
     * ResponseEvaluateTagList and is created as list.new EvaluateTagBean().
     */
    public class EvaluateTagBean{

        private String createTime;
        /**
         * scoreTotal is text, so summing or ranking tags needs a parse. Compared as Strings, "100"
         * orders before "20".
         */
        private String scoreTotal;
        private String staType;
        private String stsId;
        private String stsName;
        private String stsStatus;

        public String getCreateTime() {
            return createTime;
        }

        public String getScoreTotal() {
            return scoreTotal;
        }

        public String getStaType() {
            return staType;
        }

        public String getStsId() {
            return stsId;
        }

        public String getStsName() {
            return stsName;
        }

        public String getStsStatus() {
            return stsStatus;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setScoreTotal(String scoreTotal) {
            this.scoreTotal = scoreTotal;
        }

        public void setStaType(String staType) {
            this.staType = staType;
        }

        public void setStsId(String stsId) {
            this.stsId = stsId;
        }

        public void setStsName(String stsName) {
            this.stsName = stsName;
        }

        public void setStsStatus(String stsStatus) {
            this.stsStatus = stsStatus;
        }
    }
}
