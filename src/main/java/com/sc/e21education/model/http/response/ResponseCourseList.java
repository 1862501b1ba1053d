/*
 * Holds one page of course list results: five paging values as strings and a list of
 * CourseListBean rows, each with course, pricing and participant attributes. Both the page and its
 * rows implement Serializable, and the rows are inner classes bound to the page that holds them.
 * Setters store their arguments unchanged and getters return them, so all parsing and checking of
 * these string values happens outside this class.
 */
package com.sc.e21education.model.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class shape, and
 * any field change breaks reading pages serialized before it.
 */
public class ResponseCourseList implements Serializable {
	/**
	 * Paging values are text, for example pageNo "1" with pageSize "20"; nothing here checks that
	 * totalPages agrees with totalCount and pageSize.
	 */
	private String pageNo;
	private String pageSize;
	private String total;
	private String totalCount;
	private String totalPages;
	/**
	 * Begins as an empty ArrayList so a page with no rows set still yields an empty, non-null
	 * list.
	 */
	private List<CourseListBean> rows = new ArrayList<>();

	public String getPageNo() {
		return pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	/**
	 * Returns the live list, so callers that append or remove rows modify this page directly.
	 */
	public List<CourseListBean> getRows() {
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
	 * Replaces the reference. A null is accepted and then returned by getRows, and a
	 * non-Serializable list makes serializing the page throw NotSerializableException.
	 */
	public void setRows(List<CourseListBean> rows) {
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
	 * A non-static inner class, so each row holds a hidden reference to its page and is created
	 * with page.new CourseListBean(). When serialized on its own, a row also pulls the whole
	 * enclosing page, with every other row, into the stream.
	 */
	public class CourseListBean implements Serializable {
		private String assistId;
		private String branchPrice;//#分店价格
		private String ccId;
		private String ciBeginTime;//课程开始时间
		private String ciCoverImg;//课程封面图片
		private String ciEndTime;//课程结束时间
		private String ciFrom;//#课程来源
		private String ciId;//课程id
		private String ciIsNotice;//是否已添加到通知中
		private String ciMaxNumber;//最大人数
		private String ciName;//课程名称
		private String ciPrice;//课程价格
		private String ciQrcode;//课程二维码
		private String ciQrcodeDesc;//课程二维码描述
		private String ciStatus;//#课程状态
		private String ciTags;//课程标签
		private String ciType;//#课程类型标识
		/**
		 * Although its comment lists only 0 and 1, the field is an unchecked String, so any text
		 * set here is kept and must be compared by callers as text.
		 */
		private String cjuType;//课程用户类型，#学生 0  或老师 1（咨询对话时的角色）
		private String courseDoitStatus;//#课程来源成员状态0： 非系统成员  1：系统成员
		private String createTime;
		private String hasCpiTotal;
		private String headimg;
		/**
		 * Flag fields such as isCheck, isOnline, isRealOpen and isTempOpen are Strings, not
		 * booleans, so their meaning rests on the text the caller stores and reads.
		 */
		private String isCheck;//#标签是否可以选择
		private String isOnline;//是否是线上课程
		private String isRealOpen;//是否是公开的
		private String isTempOpen;
		private String markingPrice;//#标签价格
		private String niId;//#对话id
		private String nickName;//#咨询对话时，对话人的人名称
		/**
		 * Counts such as studentTotal stay as text; a caller summing them must parse each value,
		 * so "12" and "8" give 20 only after Integer.parseInt.
		 */
		private String studentTotal;//学生数量
		private String teacherName;//教师名称
		private String tiId;//老师id
		private String uiId;

		public String getAssistId() {
			return assistId;
		}

		public String getBranchPrice() {
			return branchPrice;
		}

		public String getCcId() {
			return ccId;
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

		public String getCiQrcode() {
			return ciQrcode;
		}

		public String getCiQrcodeDesc() {
			return ciQrcodeDesc;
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

		public String getHasCpiTotal() {
			return hasCpiTotal;
		}

		public String getHeadimg() {
			return headimg;
		}

		public String getIsCheck() {
			return isCheck;
		}

		public String getIsOnline() {
			return isOnline;
		}

		public String getIsRealOpen() {
			return isRealOpen;
		}

		public String getIsTempOpen() {
			return isTempOpen;
		}

		public String getMarkingPrice() {
			return markingPrice;
		}

		public String getNiId() {
			return niId;
		}

		public String getNickName() {
			return nickName;
		}

		public String getStudentTotal() {
			return studentTotal;
		}

		public String getTeacherName() {
			return teacherName;
		}

		public String getTiId() {
			return tiId;
		}

		/**
		 * This is the last getter for the row; like the others it returns the field with no
		 * defaulting, so an unset uiId reads as null.
		 */
		public String getUiId() {
			return uiId;
		}

		public void setAssistId(String assistId) {
			this.assistId = assistId;
		}

		public void setBranchPrice(String branchPrice) {
			this.branchPrice = branchPrice;
		}

		public void setCcId(String ccId) {
			this.ccId = ccId;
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

		public void setCiQrcode(String ciQrcode) {
			this.ciQrcode = ciQrcode;
		}

		public void setCiQrcodeDesc(String ciQrcodeDesc) {
			this.ciQrcodeDesc = ciQrcodeDesc;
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

		public void setHasCpiTotal(String hasCpiTotal) {
			this.hasCpiTotal = hasCpiTotal;
		}

		public void setHeadimg(String headimg) {
			this.headimg = headimg;
		}

		public void setIsCheck(String isCheck) {
			this.isCheck = isCheck;
		}

		public void setIsOnline(String isOnline) {
			this.isOnline = isOnline;
		}

		public void setIsRealOpen(String isRealOpen) {
			this.isRealOpen = isRealOpen;
		}

		public void setIsTempOpen(String isTempOpen) {
			this.isTempOpen = isTempOpen;
		}

		public void setMarkingPrice(String markingPrice) {
			this.markingPrice = markingPrice;
		}

		public void setNiId(String niId) {
			this.niId = niId;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setStudentTotal(String studentTotal) {
			this.studentTotal = studentTotal;
		}

		public void setTeacherName(String teacherName) {
			this.teacherName = teacherName;
		}

		public void setTiId(String tiId) {
			this.tiId = tiId;
		}

		/**
		 * Setters accept any string, including null or empty, without validation.
		 */
		public void setUiId(String uiId) {
			this.uiId = uiId;
		}
	}
}
