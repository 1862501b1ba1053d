/*
 * Models one page of course-answer results: five string paging values plus a list of
 * CourseAnswerListBean rows. Both types implement Serializable, and the row type is a non-static
 * inner class, so a serialized row carries its enclosing page along with it. Each row is a flat
 * set of strings with getters and setters. Apart from isTempOpen, which starts as "0", every value
 * starts as null, and nothing is parsed or checked.
 */
package com.sc.lk.education.model.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; changing the fields
 * of this class or of its row class alters the computed value, and objects serialized before the
 * change then fail to deserialize.
 */
public class ResponseCourseAnswerList implements Serializable {

  /**
   * Paging values are strings that start as null; any page arithmetic, such as checking whether
   * pageNo "2" is below totalPages "5", needs a null check and parsing first.
   */
  private String pageNo;
  private String pageSize;
  private String total;
  private String totalCount;
  private String totalPages;
  /**
   * Starts empty, so getRows is non-null until setRows stores null. The setter keeps the caller's
   * list reference and the getter exposes that same list, so edits on either side are shared.
   */
  private List<CourseAnswerListBean> rows = new ArrayList<>();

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

  public List<CourseAnswerListBean> getRows() {
    return rows;
  }

  public void setRows(List<CourseAnswerListBean> rows) {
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
   * Being an inner class, a row is created through an existing page, as page.new
   * CourseAnswerListBean(), and holds a reference to that page for as long as the row lives.
   */
  public class CourseAnswerListBean implements Serializable {

    private String assistId;
    private String ciBeginTime;
    private String ciCoverImg;
    private String ciEndTime;
    private String ciFrom;
    private String ciFxScale;
    private String ciId;
    private String ciIsFx;
    private String ciIsNotice;
    private String ciIsTg;
    private String ciMaxNumber;
    private String ciName;
    private String ciPrice;
    private String ciQrcode;
    private String ciQrcodeDesc;
    private String ciStatus;
    private String ciTags;
    private String ciTgScale;
    private String ciType;
    private String cjuType;
    private String courseDoitStatus;
    private String headimg;
    private String isInClass;
    private String isOnline;
    /**
     * maxMsgId and unReadNum are strings, so numeric comparisons must parse them first; compared
     * as text, "9" sorts after "10".
     */
    private String maxMsgId;
    private String niId;
    private String nickName;
    private String tiId;
    private String unReadNum;
    private String updateTime;
    /**
     * The only field with a starting value: a fresh row reports "0" until setIsTempOpen runs,
     * while every other field reports null.
     */
    private String isTempOpen = "0";

    public String getAssistId() {
      return assistId;
    }

    public void setAssistId(String assistId) {
      this.assistId = assistId;
    }

    public String getCiBeginTime() {
      return ciBeginTime;
    }

    public void setCiBeginTime(String ciBeginTime) {
      this.ciBeginTime = ciBeginTime;
    }

    public String getCiCoverImg() {
      return ciCoverImg;
    }

    public void setCiCoverImg(String ciCoverImg) {
      this.ciCoverImg = ciCoverImg;
    }

    public String getCiEndTime() {
      return ciEndTime;
    }

    public void setCiEndTime(String ciEndTime) {
      this.ciEndTime = ciEndTime;
    }

    public String getCiFrom() {
      return ciFrom;
    }

    public void setCiFrom(String ciFrom) {
      this.ciFrom = ciFrom;
    }

    public String getCiFxScale() {
      return ciFxScale;
    }

    public void setCiFxScale(String ciFxScale) {
      this.ciFxScale = ciFxScale;
    }

    public String getCiId() {
      return ciId;
    }

    public void setCiId(String ciId) {
      this.ciId = ciId;
    }

    public String getCiIsFx() {
      return ciIsFx;
    }

    public void setCiIsFx(String ciIsFx) {
      this.ciIsFx = ciIsFx;
    }

    public String getCiIsNotice() {
      return ciIsNotice;
    }

    public void setCiIsNotice(String ciIsNotice) {
      this.ciIsNotice = ciIsNotice;
    }

    public String getCiIsTg() {
      return ciIsTg;
    }

    public void setCiIsTg(String ciIsTg) {
      this.ciIsTg = ciIsTg;
    }

    public String getCiMaxNumber() {
      return ciMaxNumber;
    }

    public void setCiMaxNumber(String ciMaxNumber) {
      this.ciMaxNumber = ciMaxNumber;
    }

    public String getCiName() {
      return ciName;
    }

    public void setCiName(String ciName) {
      this.ciName = ciName;
    }

    public String getCiPrice() {
      return ciPrice;
    }

    public void setCiPrice(String ciPrice) {
      this.ciPrice = ciPrice;
    }

    public String getCiQrcode() {
      return ciQrcode;
    }

    public void setCiQrcode(String ciQrcode) {
      this.ciQrcode = ciQrcode;
    }

    public String getCiQrcodeDesc() {
      return ciQrcodeDesc;
    }

    public void setCiQrcodeDesc(String ciQrcodeDesc) {
      this.ciQrcodeDesc = ciQrcodeDesc;
    }

    public String getCiStatus() {
      return ciStatus;
    }

    public void setCiStatus(String ciStatus) {
      this.ciStatus = ciStatus;
    }

    public String getCiTags() {
      return ciTags;
    }

    public void setCiTags(String ciTags) {
      this.ciTags = ciTags;
    }

    public String getCiTgScale() {
      return ciTgScale;
    }

    public void setCiTgScale(String ciTgScale) {
      this.ciTgScale = ciTgScale;
    }

    public String getCiType() {
      return ciType;
    }

    public void setCiType(String ciType) {
      this.ciType = ciType;
    }

    public String getCourseDoitStatus() {
      return courseDoitStatus;
    }

    public void setCourseDoitStatus(String courseDoitStatus) {
      this.courseDoitStatus = courseDoitStatus;
    }

    public String getHeadimg() {
      return headimg;
    }

    public void setHeadimg(String headimg) {
      this.headimg = headimg;
    }

    public String getIsInClass() {
      return isInClass;
    }

    public void setIsInClass(String isInClass) {
      this.isInClass = isInClass;
    }

    public String getIsOnline() {
      return isOnline;
    }

    public void setIsOnline(String isOnline) {
      this.isOnline = isOnline;
    }

    public String getNiId() {
      return niId;
    }

    public void setNiId(String niId) {
      this.niId = niId;
    }

    public String getNickName() {
      return nickName;
    }

    public void setNickName(String nickName) {
      this.nickName = nickName;
    }

    public String getTiId() {
      return tiId;
    }

    public void setTiId(String tiId) {
      this.tiId = tiId;
    }

    public String getUnReadNum() {
      return unReadNum;
    }

    public void setUnReadNum(String unReadNum) {
      this.unReadNum = unReadNum;
    }

    public String getUpdateTime() {
      return updateTime;
    }

    public void setUpdateTime(String updateTime) {
      this.updateTime = updateTime;
    }

    public String getCjuType() {
      return cjuType;
    }

    public void setCjuType(String cjuType) {
      this.cjuType = cjuType;
    }

    /**
     * Returns "0" on a row that has never been given a value, not null, unlike every other getter
     * here.
     */
    public String getIsTempOpen() {
      return isTempOpen;
    }

    public void setIsTempOpen(String isTempOpen) {
      this.isTempOpen = isTempOpen;
    }

    public String getMaxMsgId() {
      return maxMsgId;
    }

    public void setMaxMsgId(String maxMsgId) {
      this.maxMsgId = maxMsgId;
    }
  }
}
