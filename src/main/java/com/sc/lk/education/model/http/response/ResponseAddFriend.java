/*
 * Carries seven string values, each with a matching getter and setter and no other behaviour.
 * Nothing is validated, parsed or defaulted, so every getter returns null until its setter has
 * run. Unlike ResponJoinCourse it overrides no toString, so printing an instance shows only the
 * class name and hash code from Object.
 */
package com.sc.lk.education.model.http.response;

public class ResponseAddFriend {

  /**
   * Status and time values are kept as raw strings, so any comparison, parsing or date handling is
   * left to the caller.
   */
  private String applyStatus;
  private String applyUiId;
  private String createTime;
  private String safId;
  private String safUiId;
  private String sucMsg;
  private String updateTime;

  public String getApplyStatus() {
    return applyStatus;
  }

  public void setApplyStatus(String applyStatus) {
    this.applyStatus = applyStatus;
  }

  public String getApplyUiId() {
    return applyUiId;
  }

  public void setApplyUiId(String applyUiId) {
    this.applyUiId = applyUiId;
  }

  public String getCreateTime() {
    return createTime;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public String getSafId() {
    return safId;
  }

  public void setSafId(String safId) {
    this.safId = safId;
  }

  public String getSafUiId() {
    return safUiId;
  }

  public void setSafUiId(String safUiId) {
    this.safUiId = safUiId;
  }

  public String getSucMsg() {
    return sucMsg;
  }

  public void setSucMsg(String sucMsg) {
    this.sucMsg = sucMsg;
  }

  public String getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }
}
