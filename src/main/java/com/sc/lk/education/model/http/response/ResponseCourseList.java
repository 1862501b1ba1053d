/*
 * Models one page of course list results: five paging values kept as text, and a list of
 * CourseListBean rows. The outer object starts with an empty, mutable rows list, so getRows is
 * non-null until setRows replaces it. CourseListBean is a non-static inner class, so each row is
 * bound to an enclosing ResponseCourseList instance and is created through one, as page.new
 * CourseListBean(). Both classes implement Serializable, and serializing a row also writes its
 * enclosing page object through the hidden outer reference.
 */
package com.sc.lk.education.model.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the row class, so the runtime derives one from the
 * class structure. Adding, removing or retyping a field changes that value, and data written under
 * the old structure then fails to read.
 */
public class ResponseCourseList implements Serializable {
    private String pageNo;
    private String pageSize;
    /**
     * Starts as an empty ArrayList, so a fresh page has no rows rather than null. getRows hands
     * back this same list, so adding to the returned list changes this object.
     */
    private List<CourseListBean> rows = new ArrayList<>();
    /**
     * total, totalCount and totalPages are three independent strings. Nothing here keeps them
     * consistent with each other or with rows.size(): setting pageSize "10" and totalCount "25"
     * leaves totalPages unchanged rather than computing "3".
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

    public List<CourseListBean> getRows() {
        return rows;
    }

    /**
     * Replaces the reference rather than copying the list, so the caller's list becomes shared
     * with this page. Passing null makes getRows return null.
     */
    public void setRows(List<CourseListBean> rows) {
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
     * Non-static inner class: its implicit constructor takes the enclosing ResponseCourseList as a
     * hidden parameter, so it has no true no-argument constructor. Code outside an instance method
     * of the page must write page.new CourseListBean().
     */
    public class CourseListBean implements Serializable {
        private String branchPrice;
        private String ciBeginTime;
        private String ciCoverImg;
        private String ciEndTime;
        private String ciFrom;
        private String ciId;
        private String niId;
        private String ciIsNotice;
        private String ciMaxNumber;
        private String ciName;

        private String ciNumber;// 课程编号

        private String ciPrice;
        private String markingPrice;
        private String ciQrcode;
        private String ciQrcodeDesc;

        private String ciStatus;
        private String ciTags;
        /**
         * This "1" and isTempOpen's "0" are the only non-null defaults in the row. A new row
         * reports them until a setter overwrites them, while every other field stays null.
         */
        private String ciType = "1";//课程类型
        private String cjuType;
        private String courseDoitStatus;
        private String createTime;
        private String headimg;
        private String isCheck;
        private String isOnline;
        private String isRealOpen;
        /**
         * Defaults to "0". Calling setIsTempOpen(null) replaces it with null rather than restoring
         * the default.
         */
        private String isTempOpen = "0";

        private String nickName;
        /**
         * Both counts are strings. No arithmetic or comparison between studentTotal and
         * hasCpiTotal happens in this class.
         */
        private String studentTotal;
        private String hasCpiTotal;
        private String tiId;
        private String ccId;
        private String assistId;
        private String teacherName;
        private String uiId;
        private String ciPassword;//课程密码
        private String onlineAddress;//上课地址
        /**
         * densityFree and rememberPwd are boxed Integers, unlike the string fields, so they are
         * null until set. Assigning an unset getDensityFree() or getRememberPwd() to an int throws
         * NullPointerException during unboxing.
         */
        private Integer densityFree;//免密状态
        private Integer rememberPwd;//记住密码状态
        /**
         * Text rather than a boolean, so any value is accepted and stored unchanged.
         */
        private String isInClass;//是否在课堂

        public String getCiPassword() {
            return ciPassword;
        }

        public void setCiPassword(String ciPassword) {
            this.ciPassword = ciPassword;
        }

        public String getCiNumber() {
            return ciNumber;
        }

        public void setCiNumber(String ciNumber) {
            this.ciNumber = ciNumber;
        }

        public String getOnlineAddress() {
            return onlineAddress;
        }

        public void setOnlineAddress(String onlineAddress) {
            this.onlineAddress = onlineAddress;
        }

        public Integer getDensityFree() {
            return densityFree;
        }

        /**
         * Accepts null, which puts the field back into its unset state. No range of codes is
         * enforced.
         */
        public void setDensityFree(Integer densityFree) {
            this.densityFree = densityFree;
        }

        public Integer getRememberPwd() {
            return rememberPwd;
        }

        public void setRememberPwd(Integer rememberPwd) {
            this.rememberPwd = rememberPwd;
        }

        public String getBranchPrice() {
            return branchPrice;
        }

        public void setBranchPrice(String branchPrice) {
            this.branchPrice = branchPrice;
        }

        public String getCiBeginTime() {
            return ciBeginTime;
        }

        public void setCiBeginTime(String ciBeginTime) {
            this.ciBeginTime = ciBeginTime;
        }

        public String getCiCoverImg() {
            return ciCoverImg;
        }

        public void setCiCoverImg(String ciCoverImg) {
            this.ciCoverImg = ciCoverImg;
        }

        public String getCiEndTime() {
            return ciEndTime;
        }

        public void setCiEndTime(String ciEndTime) {
            this.ciEndTime = ciEndTime;
        }

        public String getCiFrom() {
            return ciFrom;
        }

        public void setCiFrom(String ciFrom) {
            this.ciFrom = ciFrom;
        }

        public String getCiId() {
            return ciId;
        }

        public void setCiId(String ciId) {
            this.ciId = ciId;
        }

        public String getNiId() {
            return niId;
        }

        public void setNiId(String niId) {
            this.niId = niId;
        }

        public String getCiIsNotice() {
            return ciIsNotice;
        }

        public void setCiIsNotice(String ciIsNotice) {
            this.ciIsNotice = ciIsNotice;
        }

        public String getCiMaxNumber() {
            return ciMaxNumber;
        }

        public void setCiMaxNumber(String ciMaxNumber) {
            this.ciMaxNumber = ciMaxNumber;
        }

        public String getCiName() {
            return ciName;
        }

        public void setCiName(String ciName) {
            this.ciName = ciName;
        }

        public String getCiPrice() {
            return ciPrice;
        }

        public void setCiPrice(String ciPrice) {
            this.ciPrice = ciPrice;
        }

        public String getMarkingPrice() {
            return markingPrice;
        }

        public void setMarkingPrice(String markingPrice) {
            this.markingPrice = markingPrice;
        }

        public String getCiStatus() {
            return ciStatus;
        }

        public void setCiStatus(String ciStatus) {
            this.ciStatus = ciStatus;
        }

        public String getCiTags() {
            return ciTags;
        }

        public void setCiTags(String ciTags) {
            this.ciTags = ciTags;
        }

        /**
         * Returns "1" for a row whose type was never set, because of the field initializer.
         */
        public String getCiType() {
            return ciType;
        }

        /**
         * Overwrites the default, so after passing null, getCiType returns null, not "1".
         */
        public void setCiType(String ciType) {
            this.ciType = ciType;
        }

        public String getCjuType() {
            return cjuType;
        }

        public void setCjuType(String cjuType) {
            this.cjuType = cjuType;
        }

        public String getCourseDoitStatus() {
            return courseDoitStatus;
        }

        public void setCourseDoitStatus(String courseDoitStatus) {
            this.courseDoitStatus = courseDoitStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }

        public String getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(String isOnline) {
            this.isOnline = isOnline;
        }

        public String getIsRealOpen() {
            return isRealOpen;
        }

        public void setIsRealOpen(String isRealOpen) {
            this.isRealOpen = isRealOpen;
        }

        /**
         * Returns "0" until setIsTempOpen is called, then whatever was passed, null included.
         */
        public String getIsTempOpen() {
            return isTempOpen;
        }

        public void setIsTempOpen(String isTempOpen) {
            this.isTempOpen = isTempOpen;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getStudentTotal() {
            return studentTotal;
        }

        public void setStudentTotal(String studentTotal) {
            this.studentTotal = studentTotal;
        }

        public String getHasCpiTotal() {
            return hasCpiTotal;
        }

        public void setHasCpiTotal(String hasCpiTotal) {
            this.hasCpiTotal = hasCpiTotal;
        }

        public String getTiId() {
            return tiId;
        }

        public void setTiId(String tiId) {
            this.tiId = tiId;
        }

        public String getCcId() {
            return ccId;
        }

        public void setCcId(String ccId) {
            this.ccId = ccId;
        }

        public String getAssistId() {
            return assistId;
        }

        public void setAssistId(String assistId) {
            this.assistId = assistId;
        }

        public String getCiQrcode() {
            return ciQrcode;
        }

        public void setCiQrcode(String ciQrcode) {
            this.ciQrcode = ciQrcode;
        }

        public String getCiQrcodeDesc() {
            return ciQrcodeDesc;
        }

        public void setCiQrcodeDesc(String ciQrcodeDesc) {
            this.ciQrcodeDesc = ciQrcodeDesc;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        /**
         * The identifier fields (uiId, tiId, ccId, assistId, niId) are independent strings.
         * Nothing here checks that they refer to anything or to each other.
         */
        public String getUiId() {
            return uiId;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }

        public String getIsInClass() {
            return isInClass;
        }

        /**
         * Assigns without validation like every setter in the row, so an empty string is stored
         * and returned as is.
         */
        public void setIsInClass(String isInClass) {
            this.isInClass = isInClass;
        }
    }
}
