/*
 * Holds the details of a single course as a flat set of String fields with a getter and setter for
 * each. Unlike the list responses, it has no paging values or nested rows. Each accessor pair
 * simply stores and returns one value, with no conversion or checks.
 */
package com.sc.e21education.model.http.response;

/**
 * Unlike ResponseCourseAnswerList and ResponseCourseList, this class does not implement
 * Serializable, so writing it to an ObjectOutputStream throws NotSerializableException; all fields
 * start as null.
 */
public class ResponseCourseDetail {
	private String assistId;
	private String ciBeginTime;//课程开始时间
	private String ciCoverImg;//课程封面
	private String ciDetailDesc;//课程详细描述
	private String ciEndTime;//课程结束时间
	private String ciFrom;//课程来源
	private String ciFxScale;//分销比例
	private String ciId;
	private String ciIsFx;//是否可以分销
	private String ciIsNotice;
	private String ciIsTg;//是否是推广课程
	/**
	 * Kept as a String, so a caller comparing it with a member count must parse it first: "50"
	 * becomes 50, while null or non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private String ciMaxNumber;//允许加入课程的最大人数
	private String ciName;//课程名称
	/**
	 * Prices, including markingPrice below, are also Strings; no currency or decimal format is
	 * imposed here, so conversion rules belong to the caller.
	 */
	private String ciPrice;//课程价格
	private String ciQrcode;//课程二维码
	private String ciQrcodeDesc;//课程二维码描述
	private String ciStatus;//课程状态
	private String ciTags;//课程标示
	private String ciType;//课程类型
	private String courseDoitStatus;
	/**
	 * Held as text rather than a boolean, so callers compare its string value instead of testing
	 * it directly.
	 */
	private String isJoin;//当前用户是否加入过此课程
	private String markingPrice;//#标签价格
	private String niId;
	private String nickName;//昵称
	private String tiId;//老师 id
	private String tiPhone;//老师电话

	/**
	 * Every getter returns the stored String reference directly; Strings are immutable, so callers
	 * cannot alter this object through them.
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

	public String getCiDetailDesc() {
		return ciDetailDesc;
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

	public String getCiType() {
		return ciType;
	}

	public String getCourseDoitStatus() {
		return courseDoitStatus;
	}

	public String getIsJoin() {
		return isJoin;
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

	public String getTiId() {
		return tiId;
	}

	public String getTiPhone() {
		return tiPhone;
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

	public void setCiDetailDesc(String ciDetailDesc) {
		this.ciDetailDesc = ciDetailDesc;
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

	public void setCiType(String ciType) {
		this.ciType = ciType;
	}

	public void setCourseDoitStatus(String courseDoitStatus) {
		this.courseDoitStatus = courseDoitStatus;
	}

	public void setIsJoin(String isJoin) {
		this.isJoin = isJoin;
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

	public void setTiId(String tiId) {
		this.tiId = tiId;
	}

	/**
	 * Stores the value as given; setters never trim, validate or reject null.
	 */
	public void setTiPhone(String tiPhone) {
		this.tiPhone = tiPhone;
	}
}
