/*
 * Models one page of evaluation entries: paging values as Strings plus a rows list of
 * EvaluateListBean, filled through setters and read through getters with no logic in between. rows
 * starts as an empty ArrayList, so a new instance can be iterated without a null check until
 * setRows replaces it. Neither class here implements Serializable.
 */
package com.sc.e21education.model.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class ResponseEvaluateList {

    /**
     * The paging values are text and are not kept consistent with each other or with rows.size().
     * Integer.parseInt on "2" gives 2, while on null or "" it throws NumberFormatException.
     */
    private String pageNo;
    private String pageSize;
    private String total;
    private String totalCount;
    private String totalPages;
    private List<EvaluateListBean> rows=new ArrayList<>();

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * Returns the live list, so callers that add, remove or sort through it change this object.
     */
    public List<EvaluateListBean> getRows() {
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
     * Stores the given list reference without copying, and null is accepted.
     */
    public void setRows(List<EvaluateListBean> rows) {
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
     * A non-static inner class, so each entry holds a reference to its enclosing
     * ResponseEvaluateList and must be created as list.new EvaluateListBean(). It is not
     * Serializable.
     */
    public class EvaluateListBean {

        private String ccContent;
        /**
         * ccGrades is text, so "10" sorts before "9" as a String. Parse it before comparing or
         * averaging.
         */
        private String ccGrades;
        private String ccId;
        private String ccStatus;
        private String ccTag;
        private String ciId;
        private String createTime;
        private String headimg;
        private String isInform;
        private String uiId;
        private String uiName;

        /**
         * The only non-String field is a primitive boolean that starts false and changes only
         * through setSelectState, so an entry never set reads as false.
         */
        private boolean selectState;

        public String getCcContent() {
            return ccContent;
        }

        public String getCcGrades() {
            return ccGrades;
        }

        public String getCcId() {
            return ccId;
        }

        public String getCcStatus() {
            return ccStatus;
        }

        public String getCcTag() {
            return ccTag;
        }

        public String getCiId() {
            return ciId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getIsInform() {
            return isInform;
        }

        public String getUiId() {
            return uiId;
        }

        public String getUiName() {
            return uiName;
        }

        public boolean isSelectState() {
            return selectState;
        }

        public void setCcContent(String ccContent) {
            this.ccContent = ccContent;
        }

        public void setCcGrades(String ccGrades) {
            this.ccGrades = ccGrades;
        }

        public void setCcId(String ccId) {
            this.ccId = ccId;
        }

        public void setCcStatus(String ccStatus) {
            this.ccStatus = ccStatus;
        }

        public void setCcTag(String ccTag) {
            this.ccTag = ccTag;
        }

        public void setCiId(String ciId) {
            this.ciId = ciId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setIsInform(String isInform) {
            this.isInform = isInform;
        }

        public void setSelectState(boolean selectState) {
            this.selectState = selectState;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }

        public void setUiName(String uiName) {
            this.uiName = uiName;
        }
    }
}
