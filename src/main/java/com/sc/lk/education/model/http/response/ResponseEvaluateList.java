/*
 * Models one page of results: paging values kept as text, and a list of EvaluateListBean rows,
 * each a set of text fields plus a boolean selection flag. Neither class implements Serializable.
 * rows starts as an empty mutable list, and getRows returns that same list, so callers may add to
 * it in place. setRows swaps the reference, and passing null makes getRows return null.
 */
package com.sc.lk.education.model.http.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseEvaluateList {
    private String pageNo;
    private String pageSize;
    private List<EvaluateListBean> rows = new ArrayList<>();
    /**
     * total, totalCount and totalPages are separate strings. None is derived from the others or
     * from the size of rows.
     */
    private String total;
    private String totalCount;
    private String totalPages;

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

    public List<EvaluateListBean> getRows() {
        return rows;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it show
     * through getRows.
     */
    public void setRows(List<EvaluateListBean> rows) {
        this.rows = rows;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * Non-static inner class, so every instance holds a hidden reference to an enclosing
     * ResponseEvaluateList and is created as list.new EvaluateListBean().
     */
    public class EvaluateListBean {
        private String ccContent;
        /**
         * Stored as text. No numeric range or format is checked.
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
         * Primitive boolean, so it starts false and can never be null. No other field affects it,
         * and it changes only through setSelectState.
         */
        private boolean selectState;

        public String getCcContent() {
            return ccContent;
        }

        public void setCcContent(String ccContent) {
            this.ccContent = ccContent;
        }

        public String getCcGrades() {
            return ccGrades;
        }

        public void setCcGrades(String ccGrades) {
            this.ccGrades = ccGrades;
        }

        public String getCcId() {
            return ccId;
        }

        public void setCcId(String ccId) {
            this.ccId = ccId;
        }

        public String getCcStatus() {
            return ccStatus;
        }

        public void setCcStatus(String ccStatus) {
            this.ccStatus = ccStatus;
        }

        public String getCcTag() {
            return ccTag;
        }

        public void setCcTag(String ccTag) {
            this.ccTag = ccTag;
        }

        public String getCiId() {
            return ciId;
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

        public String getIsInform() {
            return isInform;
        }

        public void setIsInform(String isInform) {
            this.isInform = isInform;
        }

        public String getUiId() {
            return uiId;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getUiName() {
            return uiName;
        }

        public void setUiName(String uiName) {
            this.uiName = uiName;
        }

        public boolean isSelectState() {
            return selectState;
        }

        /**
         * Only flips the flag on this row. Other rows in the same page keep their own values, so
         * selecting one does not clear the others.
         */
        public void setSelectState(boolean selectState) {
            this.selectState = selectState;
        }
    }
}
