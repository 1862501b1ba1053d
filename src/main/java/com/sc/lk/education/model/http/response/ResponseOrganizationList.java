/*
 * Carries one page of organization rows as plain data: every field is a String set through a
 * setter and read back through a getter, with no parsing, defaults or validation beyond the empty
 * row list. Both the outer class and the inner row class implement Serializable. Because each row
 * is a non-static inner object, serializing a row also writes its enclosing page object. With no
 * serialVersionUID declared, the serialization identifier is derived from the class shape, so
 * adding, removing or renaming fields changes it.
 */
package com.sc.lk.education.model.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of organization rows with paging counters kept as text. The counters are not checked
 * against rows.
 */
public class ResponseOrganizationList implements Serializable {

    /**
     * total and totalCount are separate fields, so a caller can set them to different values;
     * nothing here picks one as authoritative.
     */
    private String total;
    private String totalPages;
    private String pageSize;
    private String totalCount;
    /**
     * pageNo is stored as given; whether page counting starts at zero or one is not fixed by this
     * class.
     */
    private String pageNo;
    /**
     * Empty by default, so getRows() is non-null until setRows(null) is called.
     */
    private List<OrganizationBean> rows = new ArrayList<>();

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
     * Returns the live list, so caller edits change this response.
     */
    public List<OrganizationBean> getRows() {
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
     * Keeps the caller's list reference as is. Passing null makes getRows return null. Passing a
     * list whose type is not Serializable compiles fine, but serializing this object then fails
     * with NotSerializableException.
     */
    public void setRows(List<OrganizationBean> rows) {
        this.rows = rows;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * ResponseOrganizationList.
     */
    public class OrganizationBean implements Serializable {
        /**
         * checkinTotal, laterTotal, notinTotal and the course and period totals are text. Parse
         * them before comparing or adding, because as text "10" sorts before "9".
         */
        private String checkinTotal;
        /**
         * createTime is stored as unparsed text, so its format and time zone depend entirely on
         * whoever fills it in.
         */
        private String createTime;
        private String hasCourseTotal;
        /**
         * The done counts and their matching totals are independent strings; a row with
         * hasDoCourse "5" and hasCourseTotal "3" is accepted without complaint.
         */
        private String hasDoCourse;
        private String hasDoPeroid;
        private String hasPeroidTotal;
        /**
         * isManager and isPatroller are text flags, not booleans. No value is defined here as
         * meaning true.
         */
        private String isManager;
        private String isPatroller;
        private String laterTotal;
        /**
         * The id fields are opaque text with no format, emptiness or uniqueness check, so two rows
         * may carry the same ids.
         */
        private String ndId;
        private String niId;
        private String niName;
        private String notinTotal;
        private String nrId;
        private String uiId;
        private String ujnId;
        /**
         * ujnStatus is a status code kept as text; no allowed values are defined here.
         */
        private String ujnStatus;

        public String getCheckinTotal() {
            return checkinTotal;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHasCourseTotal() {
            return hasCourseTotal;
        }

        public String getHasDoCourse() {
            return hasDoCourse;
        }

        public String getHasDoPeroid() {
            return hasDoPeroid;
        }

        public String getHasPeroidTotal() {
            return hasPeroidTotal;
        }

        public String getIsManager() {
            return isManager;
        }

        public String getIsPatroller() {
            return isPatroller;
        }

        public String getLaterTotal() {
            return laterTotal;
        }

        public String getNdId() {
            return ndId;
        }

        public String getNiId() {
            return niId;
        }

        public String getNiName() {
            return niName;
        }

        public String getNotinTotal() {
            return notinTotal;
        }

        public String getNrId() {
            return nrId;
        }

        public String getUiId() {
            return uiId;
        }

        public String getUjnId() {
            return ujnId;
        }

        public String getUjnStatus() {
            return ujnStatus;
        }

        /**
         * Like every setter in this row class, it assigns the argument directly, so null or
         * non-numeric text is stored and only surfaces when a reader parses it.
         */
        public void setCheckinTotal(String checkinTotal) {
            this.checkinTotal = checkinTotal;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHasCourseTotal(String hasCourseTotal) {
            this.hasCourseTotal = hasCourseTotal;
        }

        public void setHasDoCourse(String hasDoCourse) {
            this.hasDoCourse = hasDoCourse;
        }

        public void setHasDoPeroid(String hasDoPeroid) {
            this.hasDoPeroid = hasDoPeroid;
        }

        public void setHasPeroidTotal(String hasPeroidTotal) {
            this.hasPeroidTotal = hasPeroidTotal;
        }

        public void setIsManager(String isManager) {
            this.isManager = isManager;
        }

        public void setIsPatroller(String isPatroller) {
            this.isPatroller = isPatroller;
        }

        public void setLaterTotal(String laterTotal) {
            this.laterTotal = laterTotal;
        }

        public void setNdId(String ndId) {
            this.ndId = ndId;
        }

        public void setNiId(String niId) {
            this.niId = niId;
        }

        public void setNiName(String niName) {
            this.niName = niName;
        }

        public void setNotinTotal(String notinTotal) {
            this.notinTotal = notinTotal;
        }

        public void setNrId(String nrId) {
            this.nrId = nrId;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }

        public void setUjnId(String ujnId) {
            this.ujnId = ujnId;
        }

        public void setUjnStatus(String ujnStatus) {
            this.ujnStatus = ujnStatus;
        }
    }
}
