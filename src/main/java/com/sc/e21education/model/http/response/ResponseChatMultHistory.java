/*
 * Pairs five paging counters, kept as unparsed strings, with a list of row beans, each a flat set
 * of string fields. The outer object owns the row list: it starts as an empty ArrayList, getRows
 * hands out that same list for in-place additions, and setRows swaps the reference without
 * copying. Row beans are inner instances, so they are built through an existing outer object.
 * Nothing checks that the counters agree with the number of rows.
 */
package com.sc.e21education.model.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseChatMultHistory implements Serializable {

    /**
     * All five counters are text; a pageNo of "2" with a pageSize of "20" is stored as given, and
     * nothing here computes totalPages from totalCount.
     */
    private String pageNo;
    private String pageSize;
    private String total;
    private String totalCount;
    private String totalPages;
    /**
     * Starts empty rather than null, so callers can iterate or add without a null check; it is
     * written out with the outer object, so any list passed to setRows must itself be serializable
     * for that to succeed.
     */
    private List<ChatMultiHistoryBean> rows = new ArrayList<>();

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this object's rows.
     */
    public List<ChatMultiHistoryBean> getRows() {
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
     * Replaces the reference as is; passing null makes getRows return null afterwards.
     */
    public void setRows(List<ChatMultiHistoryBean> rows) {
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
     * Non-static inner class. Each bean keeps a hidden reference to the enclosing
     * ResponseChatMultHistory, which is itself Serializable, so both are written together.
     */
    public class ChatMultiHistoryBean implements Serializable {

        /**
         * Every field is a String with no conversion, so values such as voiceSeconds are kept as
         * text and default to null.
         */
        private String ccrContent;
        private String ccrId;
        private String ccrType;
        private String ciId;
        private String classroomType;
        private String cpiId;
        private String createTime;
        private String option;
        private String sendPhone;
        private String uiHeadimg;
        private String uiId;
        private String uiNickname;
        private String uuid;
        private String voiceSeconds;

        public String getCcrContent() {
            return ccrContent;
        }

        public String getCcrId() {
            return ccrId;
        }

        public String getCcrType() {
            return ccrType;
        }

        public String getCiId() {
            return ciId;
        }

        public String getClassroomType() {
            return classroomType;
        }

        public String getCpiId() {
            return cpiId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOption() {
            return option;
        }

        public String getSendPhone() {
            return sendPhone;
        }

        public String getUiHeadimg() {
            return uiHeadimg;
        }

        public String getUiId() {
            return uiId;
        }

        public String getUiNickname() {
            return uiNickname;
        }

        public String getUuid() {
            return uuid;
        }

        public String getVoiceSeconds() {
            return voiceSeconds;
        }

        /**
         * Setters assign directly with no trimming or null check; the bean has no constructor
         * arguments, so it is filled field by field after outer.new ChatMultiHistoryBean().
         */
        public void setCcrContent(String ccrContent) {
            this.ccrContent = ccrContent;
        }

        public void setCcrId(String ccrId) {
            this.ccrId = ccrId;
        }

        public void setCcrType(String ccrType) {
            this.ccrType = ccrType;
        }

        public void setCiId(String ciId) {
            this.ciId = ciId;
        }

        public void setClassroomType(String classroomType) {
            this.classroomType = classroomType;
        }

        public void setCpiId(String cpiId) {
            this.cpiId = cpiId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public void setSendPhone(String sendPhone) {
            this.sendPhone = sendPhone;
        }

        public void setUiHeadimg(String uiHeadimg) {
            this.uiHeadimg = uiHeadimg;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }

        public void setUiNickname(String uiNickname) {
            this.uiNickname = uiNickname;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setVoiceSeconds(String voiceSeconds) {
            this.voiceSeconds = voiceSeconds;
        }
    }
}
