/*
 * Holds an income record as eight String fields, each read and written through a plain getter and
 * setter pair with no parsing, checks or derived values. The money amounts and times stay text, so
 * any arithmetic or date handling is left to whoever reads them.
 */
package com.sc.e21education.model.http.response;

public class ResponseGetIncome {
    private String createTime;
    private String totalMoney;
    private String uiId;
    private String uinId;
    private String unsureMoney;
    private String updateTime;
    /**
     * Nothing ties the money fields together: setting usableMoney or usedMoney leaves totalMoney
     * as it was, so no total is ever recomputed here.
     */
    private String usableMoney;
    private String usedMoney;

    public String getCreateTime() {
        return createTime;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getUiId() {
        return uiId;
    }

    public String getUinId() {
        return uinId;
    }

    public String getUnsureMoney() {
        return unsureMoney;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUsableMoney() {
        return usableMoney;
    }

    public String getUsedMoney() {
        return usedMoney;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public void setUinId(String uinId) {
        this.uinId = uinId;
    }

    public void setUnsureMoney(String unsureMoney) {
        this.unsureMoney = unsureMoney;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsableMoney(String usableMoney) {
        this.usableMoney = usableMoney;
    }

    public void setUsedMoney(String usedMoney) {
        this.usedMoney = usedMoney;
    }
}
