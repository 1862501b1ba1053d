/*
 * Wraps a single string with a getter and setter; it stays null until set.
 */
package com.sc.lk.education.model.http.response;

public class ResponseCloudNum {

  private String cloudNum;

  public String getCloudNum() {
    return cloudNum;
  }

  public void setCloudNum(String cloudNum) {
    this.cloudNum = cloudNum;
  }
}
