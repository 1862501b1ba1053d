/*
 * Holds paging values as text alongside a list of BankListBean rows carrying amount, balance,
 * audit status, user and contact fields. Nothing is computed or validated; each getter returns
 * what its setter last stored, and amounts stay strings for the caller to parse.
 */
package com.sc.lk.education.model.http.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseQueryBankList {

    /**
     * The five paging fields are unrelated in this class; for instance, pageNo "3" with totalPages
     * "2" is stored as is, since nothing compares them.
     */
    private String total;
    private String totalPages;
    private String pageSize;
    private String totalCount;
    private String pageNo;
    /**
     * Empty by default, so a fresh object yields a list from getRows; setRows stores the caller's
     * reference and getRows returns that same list, so changes made through either are shared.
     */
    private List<BankListBean> rows = new ArrayList<>();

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

    public List<BankListBean> getRows() {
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

    public void setRows(List<BankListBean> rows) {
        this.rows = rows;
    }

    /**
     * A non-static inner class, so each BankListBean holds a reference to an enclosing
     * ResponseQueryBankList and is created through one, as in list.new BankListBean().
     */
    public class BankListBean {
        private String auditStatus;
        /**
         * balance and money are separate text values; setting money does not change balance, so no
         * running balance is kept here.
         */
        private String balance;
        private String cashType;
        private String createTime;
        private String money;
        private String nickName;
        private String phone;
        private String type;
        private String uiId;
        private String uihId;

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getBalance() {
            return balance;
        }

        public String getCashType() {
            return cashType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMoney() {
            return money;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getType() {
            return type;
        }

        public String getUiId() {
            return uiId;
        }

        public String getUihId() {
            return uihId;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setCashType(String cashType) {
            this.cashType = cashType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUiId(String uiId) {
            this.uiId = uiId;
        }

        public void setUihId(String uihId) {
            this.uihId = uihId;
        }
    }
}
