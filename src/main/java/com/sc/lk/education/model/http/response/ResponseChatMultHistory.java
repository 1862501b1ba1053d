/*
 * Models one page of results: five paging values kept as strings, plus a list of
 * ChatMultiHistoryBean rows that each hold fourteen string values. Both the page type and the row
 * type implement Serializable. The row type is a non-static inner class, so each row keeps a
 * hidden reference to the page object it was created from. Nothing here computes or checks paging;
 * values come back exactly as they were set.
 */
package com.sc.lk.education.model.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or renaming a field changes it, and forms serialized earlier can then no longer be read back.
 */
public class ResponseChatMultHistory implements Serializable {

  /**
   * Paging numbers are strings that start as null, so a caller doing arithmetic must check for
   * null and parse first, e.g. Integer.parseInt("20") for a pageSize of "20".
   */
  private String pageNo;
  private String pageSize;
  private String total;
  private String totalCount;
  private String totalPages;
  /**
   * Starts as an empty list, so getRows returns a non-null list until setRows(null) is called.
   * setRows keeps the given reference without copying it, and getRows hands out the live list, so
   * changes made through either one reach this object.
   */
  private List<ChatMultiHistoryBean> rows = new ArrayList<>();

  public String getPageNo() {
    return pageNo;
  }

  public void setPageNo(String pageNo) {
    this.pageNo = pageNo;
  }

  public String getPageSize() {
    return pageSize;
  }

  public void setPageSize(String pageSize) {
    this.pageSize = pageSize;
  }

  public List<ChatMultiHistoryBean> getRows() {
    return rows;
  }

  public void setRows(List<ChatMultiHistoryBean> rows) {
    this.rows = rows;
  }

  public String getTotal() {
    return total;
  }

  public void setTotal(String total) {
    this.total = total;
  }

  public String getTotalCount() {
    return totalCount;
  }

  public void setTotalCount(String totalCount) {
    this.totalCount = totalCount;
  }

  public String getTotalPages() {
    return totalPages;
  }

  public void setTotalPages(String totalPages) {
    this.totalPages = totalPages;
  }

  /**
   * Because this is an inner class, a row is created as page.new ChatMultiHistoryBean().
   * Serializing a row also serializes its enclosing page together with that page's rows.
   */
  public class ChatMultiHistoryBean implements Serializable {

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
    /**
     * The duration is a string like every other field, so it must be parsed before it is used as a
     * number.
     */
    private String voiceSeconds;

    public String getCcrContent() {
      return ccrContent;
    }

    public void setCcrContent(String ccrContent) {
      this.ccrContent = ccrContent;
    }

    public String getCcrId() {
      return ccrId;
    }

    public void setCcrId(String ccrId) {
      this.ccrId = ccrId;
    }

    public String getCcrType() {
      return ccrType;
    }

    public void setCcrType(String ccrType) {
      this.ccrType = ccrType;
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

    public String getUiHeadimg() {
      return uiHeadimg;
    }

    public void setUiHeadimg(String uiHeadimg) {
      this.uiHeadimg = uiHeadimg;
    }

    public String getUiId() {
      return uiId;
    }

    public void setUiId(String uiId) {
      this.uiId = uiId;
    }

    public String getUiNickname() {
      return uiNickname;
    }

    public void setUiNickname(String uiNickname) {
      this.uiNickname = uiNickname;
    }

    public String getUuid() {
      return uuid;
    }

    public void setUuid(String uuid) {
      this.uuid = uuid;
    }

    public String getVoiceSeconds() {
      return voiceSeconds;
    }

    public void setVoiceSeconds(String voiceSeconds) {
      this.voiceSeconds = voiceSeconds;
    }

    public String getSendPhone() {
      return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
      this.sendPhone = sendPhone;
    }

    public String getClassroomType() {
      return classroomType;
    }

    public void setClassroomType(String classroomType) {
      this.classroomType = classroomType;
    }

    public String getCpiId() {
      return cpiId;
    }

    public void setCpiId(String cpiId) {
      this.cpiId = cpiId;
    }

    public String getOption() {
      return option;
    }

    public void setOption(String option) {
      this.option = option;
    }
  }
}
