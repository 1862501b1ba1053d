/*
 * Models one page of user search results with paging figures and a list of user beans. Both levels
 * implement Serializable, so a page can travel through Java serialization. Each bean stores
 * profile fields as Strings and adds one derived value, friendState, which turns the text isFriend
 * code into a boolean. The outer class only stores and returns its list; all other logic is the
 * plain assignment in the setters.
 */
package com.sc.lk.education.model.http.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable with no serialVersionUID declared, so the JVM computes one from the class shape,
 * and changing the fields changes it.
 */
public class ResponseSearchFriend implements Serializable {
    /**
     * 用户信息
     */
    private String pageNo;//pageNo
    private String pageSize;//pageSize
    private String total;//total
    private String totalCount;//totalCount
    private String totalPages;//totalPages
    /**
     * Starts empty so a new page has a non-null list; ArrayList is itself Serializable, so the
     * rows serialize along with the page.
     */
    private List<SearchFriendBean> rows = new ArrayList<>();//rows

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<SearchFriendBean> getRows() {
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

    public void setRows(List<SearchFriendBean> rows) {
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
     * Non-static inner class: each bean carries a hidden reference to its enclosing page, so
     * serializing a bean on its own also writes that page and its list.
     */
    public class SearchFriendBean implements Serializable {
        private String age;         //age
        private String area;          //area
        private String city;          //city
        private String createTime;          //createTime
        private String headimg;          //headimg
        private String isFriend;              //isFriend
        private String isManager;          //isManager 是否理事
        private String nickName;          //nickName
        private String phone;          //phone
        private String sex;          //sex
        private String shortDesc;          //shortDesc
        private String status;          //status
        private String ticketId;          //ticketId
        private String uiId;          //uiId   用户id
        private String userPwd;          //userPwd

        // isFriend 为空或 "0" 时视为未关注
        public boolean  friendState(){
            // The null test is needed because TextUtils.equals("0", null) is false, which on its
            // own would report null as true. Traced: "1" gives true, "0" gives false, null gives
            // false, and any other value such as "2" gives true.
            return isFriend != null  &&  !TextUtils.equals("0",isFriend);
        }

        public String getAge() {
            return age;
        }

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHeadimg() {
            return headimg;
        }

        /**
         * The raw code as received; use friendState for the boolean reading.
         */
        public String getIsFriend() {
            return isFriend;
        }

        public String getIsManager() {
            return isManager;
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

        public String getShortDesc() {
            return shortDesc;
        }

        public String getStatus() {
            return status;
        }

        public String getTicketId() {
            return ticketId;
        }

        public String getUiId() {
            return uiId;
        }

        public String getUserPwd() {
            return userPwd;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        /**
         * Changing this field changes what friendState returns on the next call, since nothing is
         * cached.
         */
        public void setIsFriend(String isFriend) {
            this.isFriend = isFriend;
        }

        public void setIsManager(String isManager) {
            this.isManager = isManager;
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

        public void setShortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }

        /**
         * Assigns the value directly like every other setter, with no transformation.
         */
        public void setUserPwd(String userPwd) {
            this.userPwd = userPwd;
        }
    }
}
