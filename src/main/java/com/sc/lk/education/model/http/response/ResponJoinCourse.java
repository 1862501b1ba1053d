/*
 * Holds four string values, each with a plain getter and setter, and renders all of them in
 * toString; nothing is checked or converted, so any field stays null until its setter runs.
 */
package com.sc.lk.education.model.http.response;

public class ResponJoinCourse {

  private String cajId;
  private String ciId;
  private String createTime;
  private String uiId;

  public String getCajId() {
    return cajId;
  }

  public void setCajId(String cajId) {
    this.cajId = cajId;
  }

  public String getCiId() {
    return ciId;
  }

  public void setCiId(String ciId) {
    this.ciId = ciId;
  }

  public String getCreateTime() {
    return createTime;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public String getUiId() {
    return uiId;
  }

  public void setUiId(String uiId) {
    this.uiId = uiId;
  }

  /**
   * Lists every field in declaration order, each wrapped in single quotes; an unset field prints
   * as 'null', e.g. cajId="7" alone gives ResponJoinCourse{cajId='7', ciId='null',
   * createTime='null', uiId='null'}.
   */
  @Override
  public String toString() {
    return "ResponJoinCourse{" +
        "cajId='" + cajId + '\'' +
        ", ciId='" + ciId + '\'' +
        ", createTime='" + createTime + '\'' +
        ", uiId='" + uiId + '\'' +
        '}';
  }
}
