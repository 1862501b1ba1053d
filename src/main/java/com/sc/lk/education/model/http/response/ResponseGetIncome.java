/*
 * Holds four money amounts, two timestamps and two identifiers as text, each read and written
 * through a plain getter and setter with no parsing, rounding or validation. All fields start as
 * null.
 */
package com.sc.lk.education.model.http.response;

public class ResponseGetIncome {
    private String createTime;
    /**
     * No relation among totalMoney, usableMoney, usedMoney and unsureMoney is computed or
     * enforced. Setting usableMoney "30" and usedMoney "20" leaves totalMoney as whatever was last
     * set.
     */
    private String totalMoney;
    private String uiId;
    private String uinId;
    private String unsureMoney;
    private String updateTime;
    private String usableMoney;
    private String usedMoney;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getUinId() {
        return uinId;
    }

    public void setUinId(String uinId) {
        this.uinId = uinId;
    }

    public String getUnsureMoney() {
        return unsureMoney;
    }

    public void setUnsureMoney(String unsureMoney) {
        this.unsureMoney = unsureMoney;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUsableMoney() {
        return usableMoney;
    }

    public void setUsableMoney(String usableMoney) {
        this.usableMoney = usableMoney;
    }

    public String getUsedMoney() {
        return usedMoney;
    }

    /**
     * Stores the text unchanged. Null or non-numeric values are accepted.
     */
    public void setUsedMoney(String usedMoney) {
        this.usedMoney = usedMoney;
    }
}
