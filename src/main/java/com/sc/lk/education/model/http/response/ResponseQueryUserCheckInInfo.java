/*
 * Models one page of course check-in results: the query window, the user's check-in count and
 * ranking, paging figures, and a list of check-in records held in an inner bean. Paging and count
 * values are Strings, so callers parse them before use. The rows list starts empty and is handed
 * out by reference, so changes made through getRows affect this object.
 */
package com.sc.lk.education.model.http.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseQueryUserCheckInInfo {

    /**
     * 课程打卡
     */
    private String ccBeginTime;//ccBeginTime   查询时间开始
    private String ccEndTime;//ccEndTime   查询时间结束
    private String clockCount;//clockCount   打卡数
    private String pageNo;//pageNo
    private String pageSize;//pageSize
    private String ranking;//ranking   排名
    /**
     * Initialised to an empty list so getRows returns a non-null list until setRows replaces it.
     */
    private List<UserCheckInInfoBean> rows = new ArrayList<>();//rows
    private String total;//total    总数
    /**
     * Kept alongside total with nothing linking them; each is filled only by its own setter.
     */
    private String totalCount;
    private String totalPages;


    /**
     * rows 课程打卡数据
     */
    public class UserCheckInInfoBean {
        private String ccId;//ccId
        private String cclId;//cclId
        private String createTime;//createTime  打卡时间
        /**
         * A text flag kept per record, so two rows in the same page can carry different values; it
         * is null until set.
         */
        private String isNeedLogs;//isNeedLogs  任务是否需要日志
        private String uiId;//uiId   用户id

        public String getCcId() {
            return ccId;
        }

        public String getCclId() {
            return cclId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIsNeedLogs() {
            return isNeedLogs;
        }

        public String getUiId() {
            return uiId;
        }

        public void setCcId(String ccId) {
            this.ccId = ccId;
        }

        public void setCclId(String cclId) {
            this.cclId = cclId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIsNeedLogs(String isNeedLogs) {
            this.isNeedLogs = isNeedLogs;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }
    }

    public String getCcBeginTime() {
        return ccBeginTime;
    }

    public String getCcEndTime() {
        return ccEndTime;
    }

    public String getClockCount() {
        return clockCount;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getRanking() {
        return ranking;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<UserCheckInInfoBean> getRows() {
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

    public void setCcBeginTime(String ccBeginTime) {
        this.ccBeginTime = ccBeginTime;
    }

    public void setCcEndTime(String ccEndTime) {
        this.ccEndTime = ccEndTime;
    }

    public void setClockCount(String clockCount) {
        this.clockCount = clockCount;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    /**
     * Replaces the list reference outright; passing null makes later getRows calls return null
     * instead of the initial empty list.
     */
    public void setRows(List<UserCheckInInfoBean> rows) {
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
}
