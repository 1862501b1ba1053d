/*
 * Holds one page of course results as plain string fields: five paging values on the outer object
 * and a list of CourseBean rows, each row a set of string course attributes. Values are stored
 * exactly as the setters receive them. Nothing here parses, validates or cross-checks the fields,
 * so callers convert and check them on read.
 */
package com.sc.e21education.model.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：doit课程列表
 */

public class ResponseCourse {
	/**
	 * Every paging value is kept as a String, so a caller that needs a number must parse it. For
	 * example, Integer.parseInt("2") gives page 2, while a null or non-numeric value throws
	 * NumberFormatException.
	 */
	private String pageNo;
	private String pageSize;
	private String total;
	private String totalCount;
	private String totalPages;
	/**
	 * Starts as an empty ArrayList so that getRows returns a usable empty list when no rows were
	 * ever set; setRows can still replace it with null.
	 */
	private List<CourseBean> rows = new ArrayList<>();

	public String getPageNo() {
		return pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	/**
	 * Returns the stored list itself rather than a copy, so adding to or removing from the result
	 * changes this object's rows.
	 */
	public List<CourseBean> getRows() {
		return rows;
	}

	public String getTotal() {
		return total;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public String getTotalPages() {
		return totalPages;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Replaces the list reference outright; later changes the caller makes to the passed list show
	 * through getRows.
	 */
	public void setRows(List<CourseBean> rows) {
		this.rows = rows;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing ResponseCourse and direct
	 * construction needs one, as in page.new CourseBean(); the bean's own code never uses that
	 * outer reference.
	 */
	public class CourseBean {
		/**
		 * Like the outer fields, every course attribute is a plain String with no default, so any
		 * attribute never set reads back as null.
		 */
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
		private String ciPrice;
		private String ciStatus;
		private String ciTags;
		private String ciType;
		private String cjuType;
		private String courseDoitStatus;
		private String createTime;
		private String isInClass;
		private String isRealOpen;
		private String isTempOpen;
		private String nickName;
		private String tiId;

		public String getBranchPrice() {
			return branchPrice;
		}

		public String getCajStatus() {
			return cajStatus;
		}

		public String getCiBeginTime() {
			return ciBeginTime;
		}

		public String getCiCoverImg() {
			return ciCoverImg;
		}

		public String getCiEndTime() {
			return ciEndTime;
		}

		public String getCiFrom() {
			return ciFrom;
		}

		public String getCiId() {
			return ciId;
		}

		public String getCiIsNotice() {
			return ciIsNotice;
		}

		public String getCiMaxNumber() {
			return ciMaxNumber;
		}

		public String getCiName() {
			return ciName;
		}

		public String getCiPrice() {
			return ciPrice;
		}

		public String getCiStatus() {
			return ciStatus;
		}

		public String getCiTags() {
			return ciTags;
		}

		public String getCiType() {
			return ciType;
		}

		public String getCjuType() {
			return cjuType;
		}

		public String getCourseDoitStatus() {
			return courseDoitStatus;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getIsInClass() {
			return isInClass;
		}

		public String getIsRealOpen() {
			return isRealOpen;
		}

		public String getIsTempOpen() {
			return isTempOpen;
		}

		public String getNickName() {
			return nickName;
		}

		public String getTiId() {
			return tiId;
		}

		public void setBranchPrice(String branchPrice) {
			this.branchPrice = branchPrice;
		}

		public void setCajStatus(String cajStatus) {
			this.cajStatus = cajStatus;
		}

		public void setCiBeginTime(String ciBeginTime) {
			this.ciBeginTime = ciBeginTime;
		}

		public void setCiCoverImg(String ciCoverImg) {
			this.ciCoverImg = ciCoverImg;
		}

		public void setCiEndTime(String ciEndTime) {
			this.ciEndTime = ciEndTime;
		}

		public void setCiFrom(String ciFrom) {
			this.ciFrom = ciFrom;
		}

		public void setCiId(String ciId) {
			this.ciId = ciId;
		}

		public void setCiIsNotice(String ciIsNotice) {
			this.ciIsNotice = ciIsNotice;
		}

		public void setCiMaxNumber(String ciMaxNumber) {
			this.ciMaxNumber = ciMaxNumber;
		}

		public void setCiName(String ciName) {
			this.ciName = ciName;
		}

		public void setCiPrice(String ciPrice) {
			this.ciPrice = ciPrice;
		}

		public void setCiStatus(String ciStatus) {
			this.ciStatus = ciStatus;
		}

		public void setCiTags(String ciTags) {
			this.ciTags = ciTags;
		}

		public void setCiType(String ciType) {
			this.ciType = ciType;
		}

		public void setCjuType(String cjuType) {
			this.cjuType = cjuType;
		}

		public void setCourseDoitStatus(String courseDoitStatus) {
			this.courseDoitStatus = courseDoitStatus;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setIsInClass(String isInClass) {
			this.isInClass = isInClass;
		}

		public void setIsRealOpen(String isRealOpen) {
			this.isRealOpen = isRealOpen;
		}

		public void setIsTempOpen(String isTempOpen) {
			this.isTempOpen = isTempOpen;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setTiId(String tiId) {
			this.tiId = tiId;
		}
	}
}
