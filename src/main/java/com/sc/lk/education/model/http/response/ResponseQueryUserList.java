/*
 * Models one page of user results: paging figures plus a list of per-user beans. The outer class
 * only stores the page data and the list; each bean stores one user's profile and relation flags
 * as Strings. Nothing is computed from the fields, so flags such as isFriend are read by comparing
 * text, and counts such as awardTotal must be parsed by the caller.
 */
package com.sc.lk.education.model.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Implicit no-argument constructor; only rows gets a value up front, and the paging fields stay
 * null until set.
 */
public class ResponseQueryUserList {
    private String pageNo;//pageNo
    private String pageSize;//pageSize
    private String total;//total
    /**
     * Starts as an empty list so getRows is non-null for a fresh object; the element type is an
     * inner class, so each element needs an enclosing instance.
     */
    private List<ResponseQueryUserListBean> rows = new ArrayList<>();//rows
    private String totalCount;
    private String totalPages;

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * Hands out the stored list itself, so adding or removing users through it changes this
     * object.
     */
    public List<ResponseQueryUserListBean> getRows() {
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
     * Swaps in the given reference as is; null here makes getRows return null.
     */
    public void setRows(List<ResponseQueryUserListBean> rows) {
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
     * Non-static inner class: outside the outer class a bean is built as page.new
     * ResponseQueryUserListBean(), and each bean holds a reference to its enclosing page object.
     */
    public class ResponseQueryUserListBean {
        private String age;//age
        private String area;//area
        /**
         * Held as text; parse before summing, because "5" and "7" give 12 only after conversion,
         * while string concatenation would give "57".
         */
        private String awardTotal;//awardTotal
        /**
         * Since only favourited courses carry it, callers should test for null before using it as
         * a course id.
         */
        private String ciId;//ciId  收藏的 课程才有
        private String city;//city
        private String cjuId;//cjuId
        private String cjuStatus;//cjuStatus
        private String cjuType;//cjuType
        private String createTime;//createTime
        private String headimg;//headimg
        /**
         * Both flags are compared as the strings "1" and "0"; a value outside those two is stored
         * unchanged, and the class does not map it.
         */
        private String isEvaluateStudent;//isEvaluateStudent    // 1 有评估 0 无评估
        private String isFriend;//isFriend      // 1 有关注 0 无关注
        private String nickName;//nickName
        private String phone;//phone
        private String sex;//sex
        private String uiId;//uiId

        public String getAge() {
            return age;
        }

        public String getArea() {
            return area;
        }

        public String getAwardTotal() {
            return awardTotal;
        }

        public String getCiId() {
            return ciId;
        }

        public String getCity() {
            return city;
        }

        public String getCjuId() {
            return cjuId;
        }

        public String getCjuStatus() {
            return cjuStatus;
        }

        public String getCjuType() {
            return cjuType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getIsEvaluateStudent() {
            return isEvaluateStudent;
        }

        public String getIsFriend() {
            return isFriend;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }

        public String getUiId() {
            return uiId;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setAwardTotal(String awardTotal) {
            this.awardTotal = awardTotal;
        }

        public void setCiId(String ciId) {
            this.ciId = ciId;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCjuId(String cjuId) {
            this.cjuId = cjuId;
        }

        public void setCjuStatus(String cjuStatus) {
            this.cjuStatus = cjuStatus;
        }

        public void setCjuType(String cjuType) {
            this.cjuType = cjuType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setIsEvaluateStudent(String isEvaluateStudent) {
            this.isEvaluateStudent = isEvaluateStudent;
        }

        public void setIsFriend(String isFriend) {
            this.isFriend = isFriend;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        /**
         * The last of the bean setters; like the rest, it assigns the argument without checks.
         */
        public void setUiId(String uiId) {
            this.uiId = uiId;
        }
    }
}
