/*
 * Mutable holder for a single string value, which stays null until setCloudNum assigns it.
 */
package com.sc.e21education.model.http.response;

public class ResponseCloudNum {

    private String cloudNum;

    public String getCloudNum() {
        return cloudNum;
    }

    public void setCloudNum(String cloudNum) {
        this.cloudNum = cloudNum;
    }
}
