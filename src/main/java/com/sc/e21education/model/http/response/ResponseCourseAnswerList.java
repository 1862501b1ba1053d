/*
 * Holds one page of course conversation results: five paging values as strings on the outer object
 * and a list of CourseAnswerListBean rows. Both classes implement Serializable, so a page can be
 * written out with Java serialization. Each row carries course attributes alongside values such as
 * unReadNum and maxMsgId. Every setter stores its argument unchanged and every getter returns the
 * stored value, with no parsing or validation.
 */
package com.sc.e21education.model.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：对话课程列表
 */

public class ResponseCourseAnswerList implements Serializable {

	/**
	 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
	 * Adding, removing or renaming a field changes it, and previously serialized pages then fail
	 * to deserialize with InvalidClassException.
	 */
	private String pageNo;
	private String pageSize;
	private String total;
	private String totalCount;
	private String totalPages;
	/**
	 * Initialized empty so getRows is non-null until setRows(null); because ArrayList is
	 * Serializable, this default list is written out together with its rows.
	 */
	private List<CourseAnswerListBean> rows = new ArrayList<>();

	public String getPageNo() {
		return pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	/**
	 * Hands back the live list, not a copy, so edits through it change this page.
	 */
	public List<CourseAnswerListBean> getRows() {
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
	 * Stores the given reference as is; if that list's class is not Serializable, serializing the
	 * page fails with NotSerializableException.
	 */
	public void setRows(List<CourseAnswerListBean> rows) {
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
	 * A non-static inner class, so each row keeps a hidden reference to its enclosing page and
	 * must be created as page.new CourseAnswerListBean(). Serializing a single row therefore also
	 * writes out that enclosing page and all of its other rows.
	 */
	public class CourseAnswerListBean implements Serializable {
		/**
		 * assistId, ciId and the other fields without a comment are stored as opaque strings;
		 * nothing in this class gives them a format.
		 */
		private String assistId;
		private String ciBeginTime;//课程开始生效时间
		private String ciCoverImg;//课程封面
		private String ciEndTime;//课程结束时间
		private String ciFrom;//课程来源
		private String ciFxScale;//#分销比例
		private String ciId;
		private String ciIsFx;//#是否能分销
		private String ciIsNotice;//是否加入通告
		private String ciIsTg;//#是否是推广课程

		/**
		 * The accessors come before the rest of the field declarations; Java allows members in any
		 * order, so these getters compile against fields declared at the bottom of the class.
		 */
		public String getAssistId() {
			return assistId;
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

		public String getCiFxScale() {
			return ciFxScale;
		}

		public String getCiId() {
			return ciId;
		}

		public String getCiIsFx() {
			return ciIsFx;
		}

		public String getCiIsNotice() {
			return ciIsNotice;
		}

		public String getCiIsTg() {
			return ciIsTg;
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

		public String getCiTgScale() {
			return ciTgScale;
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

		public String getHeadimg() {
			return headimg;
		}

		public String getIsInClass() {
			return isInClass;
		}

		public String getIsOnline() {
			return isOnline;
		}

		public String getIsTempOpen() {
			return isTempOpen;
		}

		public String getMaxMsgId() {
			return maxMsgId;
		}

		public String getNiId() {
			return niId;
		}

		public String getNickName() {
			return nickName;
		}

		public String getTiId() {
			return tiId;
		}

		public String getUnReadNum() {
			return unReadNum;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public void setAssistId(String assistId) {
			this.assistId = assistId;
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

		public void setCiFxScale(String ciFxScale) {
			this.ciFxScale = ciFxScale;
		}

		public void setCiId(String ciId) {
			this.ciId = ciId;
		}

		public void setCiIsFx(String ciIsFx) {
			this.ciIsFx = ciIsFx;
		}

		public void setCiIsNotice(String ciIsNotice) {
			this.ciIsNotice = ciIsNotice;
		}

		public void setCiIsTg(String ciIsTg) {
			this.ciIsTg = ciIsTg;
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

		public void setCiTgScale(String ciTgScale) {
			this.ciTgScale = ciTgScale;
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

		public void setHeadimg(String headimg) {
			this.headimg = headimg;
		}

		public void setIsInClass(String isInClass) {
			this.isInClass = isInClass;
		}

		public void setIsOnline(String isOnline) {
			this.isOnline = isOnline;
		}

		public void setIsTempOpen(String isTempOpen) {
			this.isTempOpen = isTempOpen;
		}

		public void setMaxMsgId(String maxMsgId) {
			this.maxMsgId = maxMsgId;
		}

		public void setNiId(String niId) {
			this.niId = niId;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setTiId(String tiId) {
			this.tiId = tiId;
		}

		public void setUnReadNum(String unReadNum) {
			this.unReadNum = unReadNum;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		/**
		 * The fields from here on continue the row's attributes; like those above, each is null
		 * until its setter runs and then holds whatever text the setter received.
		 */
		private String ciMaxNumber;//课程允许的最大人数
		private String ciName;//课程名称
		private String ciPrice;//课程价格
		private String ciQrcode;//课程二维码
		private String ciQrcodeDesc;//二维码描述
		private String ciStatus;//#课程状态
		private String ciTags;//课程标识
		private String ciTgScale;//推广比例
		private String ciType;//#课程类型
		private String cjuType;
		private String courseDoitStatus;
		private String headimg;
		private String isInClass;//#是否在班级里(0 否|1 是)
		private String isOnline;//是否是线上课程
		private String isTempOpen;//是否是可以试听的课程
		private String maxMsgId;
		private String niId;
		private String nickName;
		private String tiId;
		/**
		 * Kept as a String like every other field, so a count must be parsed by the caller: "3"
		 * parses to 3, while an empty string throws NumberFormatException.
		 */
		private String unReadNum;//未读消息数
		private String updateTime;
	}
}
