/*
 * Holds one page of rows together with five paging counters, all as unparsed strings, and marks
 * both the outer and row classes Serializable. The outer object owns an ArrayList that starts
 * empty; getRows exposes it for in-place changes and setRows replaces it without copying. Rows are
 * non-static inner beans, so each is created through an outer instance, and serializing a row also
 * writes the outer object it belongs to.
 */
package com.sc.lk.education.model.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseChatSingleHistory implements Serializable{

    /**
     * Values such as a pageNo of "1" are kept as given; nothing checks them against each other or
     * against the row count.
     */
    private String pageNo;
    private String pageSize;
    private String total;
    private String totalCount;
    private String totalPages;
    /**
     * Empty but non-null by default; it is serialized with the outer object, so a list passed to
     * setRows must itself be serializable for writing to succeed.
     */
    private List<ChatSingleHistoryBean> rows = new ArrayList<>();

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<ChatSingleHistoryBean> getRows() {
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
     * Assigns the reference directly, so passing null here makes getRows return null.
     */
    public void setRows(List<ChatSingleHistoryBean> rows) {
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

    public class ChatSingleHistoryBean implements Serializable {

        /**
         * Every field is a String defaulting to null; reviceUiId and the rest are filled only
         * through their setters.
         */
        private String cpiId;
        private String createTime;
        private String option;
        private String reviceUiId;
        private String uccId;
        private String ucrContent;
        private String ucrType;
        private String uiHeadimg;
        private String uiId;
        private String uiName;
        private String uuid;
        private String voiceSeconds;

        public String getCpiId() {
            return cpiId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOption() {
            return option;
        }

        public String getReviceUiId() {
            return reviceUiId;
        }

        public String getUccId() {
            return uccId;
        }

        public String getUcrContent() {
            return ucrContent;
        }

        public String getUcrType() {
            return ucrType;
        }

        public String getUiHeadimg() {
            return uiHeadimg;
        }

        public String getUiId() {
            return uiId;
        }

        public String getUiName() {
            return uiName;
        }

        public String getUuid() {
            return uuid;
        }

        /**
         * voiceSeconds is returned as stored text, not a number, so callers must parse it
         * themselves.
         */
        public String getVoiceSeconds() {
            return voiceSeconds;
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

        /**
         * Setters overwrite unconditionally, with no trimming or null check.
         */
        public void setReviceUiId(String reviceUiId) {
            this.reviceUiId = reviceUiId;
        }

        public void setUccId(String uccId) {
            this.uccId = uccId;
        }

        public void setUcrContent(String ucrContent) {
            this.ucrContent = ucrContent;
        }

        public void setUcrType(String ucrType) {
            this.ucrType = ucrType;
        }

        public void setUiHeadimg(String uiHeadimg) {
            this.uiHeadimg = uiHeadimg;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }

        public void setUiName(String uiName) {
            this.uiName = uiName;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setVoiceSeconds(String voiceSeconds) {
            this.voiceSeconds = voiceSeconds;
        }

    }
}
