/*
 * Models one page of course results: five paging values held as strings, plus a list of CourseBean
 * rows that each carry a flat set of course fields. Unlike the two other paged types beside it,
 * neither ResponseCourse nor CourseBean implements Serializable. CourseBean is a non-static inner
 * class, so every row needs an enclosing ResponseCourse instance to exist. No method computes or
 * validates anything; each getter returns what its setter last stored.
 */
package com.sc.lk.education.model.http.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseCourse {

  /**
   * All paging values are strings and start as null; callers must parse them before any
   * arithmetic, e.g. totalPages "3" becomes 3 only after Integer.parseInt.
   */
  private String pageNo;
  private String pageSize;
  private String total;
  private String totalCount;
  private String totalPages;
  /**
   * Initialised to an empty list, so getRows returns an empty, non-null list until setRows
   * replaces it. setRows keeps whatever reference it is given, including null, and getRows returns
   * the live list rather than a copy.
   */
  private List<CourseBean> rows = new ArrayList<>();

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

  public List<CourseBean> getRows() {
    return rows;
  }

  public void setRows(List<CourseBean> rows) {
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
   * Because this is an inner class, rows are built with course.new CourseBean(); a bare new
   * CourseBean() compiles only inside an instance method of ResponseCourse, where this supplies
   * the enclosing object.
   */
  public class CourseBean {

    private String branchPrice;
    private String cajStatus;
    private String ciBeginTime;
    private String ciCoverImg;
    private String ciEndTime;
    private String ciFrom;
    private String ciId;
    private String ciIsNotice;
    private String ciMaxNumber;
    private String ciName;
    private String ciNumber;
    private String ciPassword;
    private String ciPrice;
    private String ciStatus;
    private String ciTags;
    private String ciType;
    private String cjuType;
    private String courseDoitStatus;
    private String createTime;
    /**
     * densityFree and rememberPwd are the only Integer fields. As boxed values they are null until
     * set, so unboxing either to an int before its setter has run throws NullPointerException.
     */
    private Integer densityFree;
    private String headimg;
    private String isInClass;
    private String isOnline;
    private String isRealOpen;
    private String niId;
    private String nickName;
    private String onlineAddress;
    private Integer rememberPwd;
    private String teacherName;
    private String tiId;
    private String tiPassword;
    /**
     * isTempOpen is the only field with a starting value: a new row reports "0" until
     * setIsTempOpen is called, while every other field reports null.
     */
    private String isTempOpen = "0";

    public String getHeadimg() {
      return headimg;
    }

    public void setHeadimg(String headimg) {
      this.headimg = headimg;
    }

    public Integer getRememberPwd() {
      return rememberPwd;
    }

    /**
     * Accepts null, which clears any value stored earlier; callers reading it back should compare
     * with equals or check for null rather than rely on auto-unboxing.
     */
    public void setRememberPwd(Integer rememberPwd) {
      this.rememberPwd = rememberPwd;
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

    public String getCiNumber() {
      return ciNumber;
    }

    public void setCiNumber(String ciNumber) {
      this.ciNumber = ciNumber;
    }

    public String getCiPassword() {
      return ciPassword;
    }

    public void setCiPassword(String ciPassword) {
      this.ciPassword = ciPassword;
    }

    public String getBranchPrice() {
      return branchPrice;
    }

    public void setBranchPrice(String branchPrice) {
      this.branchPrice = branchPrice;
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

    public String getCajStatus() {
      return cajStatus;
    }

    public void setCajStatus(String cajStatus) {
      this.cajStatus = cajStatus;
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

    public String getCiId() {
      return ciId;
    }

    public void setCiId(String ciId) {
      this.ciId = ciId;
    }

    public String getCiIsNotice() {
      return ciIsNotice;
    }

    public void setCiIsNotice(String ciIsNotice) {
      this.ciIsNotice = ciIsNotice;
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

    public String getCiType() {
      return ciType;
    }

    public void setCiType(String ciType) {
      this.ciType = ciType;
    }

    public String getCjuType() {
      return cjuType;
    }

    public void setCjuType(String cjuType) {
      this.cjuType = cjuType;
    }

    public String getCourseDoitStatus() {
      return courseDoitStatus;
    }

    public void setCourseDoitStatus(String courseDoitStatus) {
      this.courseDoitStatus = courseDoitStatus;
    }

    public String getCreateTime() {
      return createTime;
    }

    public void setCreateTime(String createTime) {
      this.createTime = createTime;
    }

    public String getIsInClass() {
      return isInClass;
    }

    public void setIsInClass(String isInClass) {
      this.isInClass = isInClass;
    }

    public String getIsRealOpen() {
      return isRealOpen;
    }

    public void setIsRealOpen(String isRealOpen) {
      this.isRealOpen = isRealOpen;
    }

    public String getIsTempOpen() {
      return isTempOpen;
    }

    public void setIsTempOpen(String isTempOpen) {
      this.isTempOpen = isTempOpen;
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

    /**
     * Returns the boxed value unchanged, so the result may be null.
     */
    public Integer getDensityFree() {
      return densityFree;
    }

    public void setDensityFree(Integer densityFree) {
      this.densityFree = densityFree;
    }

    public String getTeacherName() {
      return teacherName;
    }

    public void setTeacherName(String teacherName) {
      this.teacherName = teacherName;
    }

    public String getTiPassword() {
      return tiPassword;
    }

    public void setTiPassword(String tiPassword) {
      this.tiPassword = tiPassword;
    }

    public String getOnlineAddress() {
      return onlineAddress;
    }

    public void setOnlineAddress(String onlineAddress) {
      this.onlineAddress = onlineAddress;
    }
  }
}
