/*
 * Holds a page of CouponBean rows plus five paging counters kept as strings, with both classes
 * marked Serializable. The row list starts as an empty ArrayList; getRows returns that same list
 * and setRows replaces it without copying. Each row carries string fields plus one boolean
 * selection flag which, unlike the rest, is a primitive and so defaults to false rather than null.
 * Rows are non-static inner instances created through an outer object.
 */
package com.sc.lk.education.model.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseCouponList implements Serializable {

    /**
     * Counters are stored as text; a totalPages of "4" is never parsed or checked against rows.
     */
    private String pageNo;
    private String pageSize;
    private String total;
    private String totalCount;
    private String totalPages;

    /**
     * Non-null from construction, so callers can add rows at once; it is serialized with the outer
     * object, which requires any replacement list to be serializable too.
     */
    private List<CouponBean> rows = new ArrayList<>();

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<CouponBean> getRows() {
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
     * Keeps the caller's list itself, so both sides see later changes.
     */
    public void setRows(List<CouponBean> rows) {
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
     * Serializing a bean also writes its enclosing ResponseCouponList through the hidden outer
     * reference.
     */
    public class CouponBean implements Serializable{

        private String createTime;
        private String ncId;
        private String ncName;
        private String ncScope;
        private String ncType;
        private String ncUseCondition;
        private String ncUseFloor;
        private String sucId;
        /**
         * sucMoney and ncUseFloor are strings with no numeric parsing, so comparing them needs a
         * conversion outside this class.
         */
        private String sucMoney;
        private String sucRemark;
        private String sucStatus;
        private String uiId;
        private String validDate;
        /**
         * Under JavaBeans naming, isSelect() and setSelect(boolean) expose this flag as a property
         * called select, not isSelect.
         */
        private boolean isSelect;

        public String getCreateTime() {
            return createTime;
        }

        public String getNcId() {
            return ncId;
        }

        public String getNcName() {
            return ncName;
        }

        public String getNcScope() {
            return ncScope;
        }

        public String getNcType() {
            return ncType;
        }

        public String getNcUseCondition() {
            return ncUseCondition;
        }

        public String getNcUseFloor() {
            return ncUseFloor;
        }

        public String getSucId() {
            return sucId;
        }

        public String getSucMoney() {
            return sucMoney;
        }

        public String getSucRemark() {
            return sucRemark;
        }

        public String getSucStatus() {
            return sucStatus;
        }

        public String getUiId() {
            return uiId;
        }

        public String getValidDate() {
            return validDate;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setNcId(String ncId) {
            this.ncId = ncId;
        }

        public void setNcName(String ncName) {
            this.ncName = ncName;
        }

        public void setNcScope(String ncScope) {
            this.ncScope = ncScope;
        }

        public void setNcType(String ncType) {
            this.ncType = ncType;
        }

        public void setNcUseCondition(String ncUseCondition) {
            this.ncUseCondition = ncUseCondition;
        }

        public void setNcUseFloor(String ncUseFloor) {
            this.ncUseFloor = ncUseFloor;
        }

        /**
         * Assigns the field without this., which works because the parameter is named select
         * rather than isSelect.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setSucId(String sucId) {
            this.sucId = sucId;
        }

        public void setSucMoney(String sucMoney) {
            this.sucMoney = sucMoney;
        }

        public void setSucRemark(String sucRemark) {
            this.sucRemark = sucRemark;
        }

        public void setSucStatus(String sucStatus) {
            this.sucStatus = sucStatus;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }
    }
}
