/*
 * Holds a page of rows plus five paging counters, with the counters stored as unparsed strings.
 * The constructor creates an empty ArrayList, so a fresh instance has a usable non-null row list;
 * getRows exposes that list directly and setRows replaces it without copying. Each row is an
 * instance of the non-static inner class AccountList, which can only be created through an
 * existing outer instance and keeps a reference to it. No field is validated, and the counters are
 * never compared with the row count.
 */
package com.sc.lk.education.model.http.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseAccountList {

    /**
     * These counters are copied in and out as text; a pageNo of "3" is never turned into a number
     * or bounded by totalPages here.
     */
    private String pageNo;
    private String pageSize;
    private String total;
    private String totalCount;
    private String totalPages;

    /**
     * Left unassigned here and filled by the constructor; any other constructor must do the same,
     * or getRows returns null.
     */
    private List<AccountList> rows;

    public ResponseAccountList() {
        rows = new ArrayList<AccountList>();
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * Hands back the live list, so adding rows through it changes this object.
     */
    public List<AccountList> getRows() {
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
     * Stores the given reference as is, including null.
     */
    public void setRows(List<AccountList> rows) {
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
     * Built with outerInstance.new AccountList(); there is no constructor taking values, so each
     * row starts with every field null and is filled through setters.
     */
    public class AccountList {

        /**
         * Fields such as balance, money and uchMoney are plain strings; nothing here parses,
         * rounds or sums them.
         */
        private String balance;
        private String createTime;
        private String description;
        private String fromId;
        private String money;
        private String noPayType;
        private String number;
        private String type;
        private String uchBlance;
        private String uchId;
        private String uchIsSend;
        private String uchMoney;
        private String uchNum;
        private String uchProcess;
        private String uchType;
        private String uiId;
        private String uihId;

        /**
         * Getters return the stored value unchanged, or null when the matching setter was never
         * called.
         */
        public String getBalance() {
            return balance;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public String getFromId() {
            return fromId;
        }

        public String getMoney() {
            return money;
        }

        public String getNoPayType() {
            return noPayType;
        }

        public String getNumber() {
            return number;
        }

        public String getType() {
            return type;
        }

        public String getUchBlance() {
            return uchBlance;
        }

        public String getUchId() {
            return uchId;
        }

        public String getUchIsSend() {
            return uchIsSend;
        }

        public String getUchMoney() {
            return uchMoney;
        }

        public String getUchNum() {
            return uchNum;
        }

        public String getUchProcess() {
            return uchProcess;
        }

        public String getUchType() {
            return uchType;
        }

        public String getUiId() {
            return uiId;
        }

        public String getUihId() {
            return uihId;
        }

        /**
         * Setters overwrite without checks; calling one twice keeps only the last value.
         */
        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFromId(String fromId) {
            this.fromId = fromId;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setNoPayType(String noPayType) {
            this.noPayType = noPayType;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUchBlance(String uchBlance) {
            this.uchBlance = uchBlance;
        }

        public void setUchId(String uchId) {
            this.uchId = uchId;
        }

        public void setUchIsSend(String uchIsSend) {
            this.uchIsSend = uchIsSend;
        }

        public void setUchMoney(String uchMoney) {
            this.uchMoney = uchMoney;
        }

        public void setUchNum(String uchNum) {
            this.uchNum = uchNum;
        }

        public void setUchProcess(String uchProcess) {
            this.uchProcess = uchProcess;
        }

        public void setUchType(String uchType) {
            this.uchType = uchType;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }

        public void setUihId(String uihId) {
            this.uihId = uihId;
        }
    }
}
