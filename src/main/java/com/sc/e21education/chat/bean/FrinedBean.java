/*
 * Plain holder for one friend's profile, with every value, age included, stored as a String that
 * stays null until its setter runs; nothing is parsed, checked or parcelled.
 */
package com.sc.e21education.chat.bean;

public class FrinedBean {

	 private String frinedPhone;//好友手机号
     private String frinedAge;// 好友年龄
     private String frinedSex;// 好友性别
     private String frinedImg;//好友头像
     private String frinedNike;//好友昵称
     private String frinedAddress;//好友地址
     private String id;//好友id

	/**
	 * Getters hand back the stored reference unchanged, so an unset field comes back as null
	 * rather than an empty string.
	 */
	public String getFrinedAddress() {
		return frinedAddress;
	}

	public String getFrinedAge() {
		return frinedAge;
	}


	public String getFrinedImg() {
		return frinedImg;
	}

	public String getFrinedNike() {
		return frinedNike;
	}

	public String getFrinedPhone() {
		return frinedPhone;
	}

	public String getFrinedSex() {
		return frinedSex;
	}

	public String getId() {
		return id;
	}


	/**
	 * Setters store the argument as given, accepting null or empty text without checks.
	 */
	public void setFrinedAddress(String frinedAddress) {
		this.frinedAddress = frinedAddress;
	}


	public void setFrinedAge(String frinedAge) {
		this.frinedAge = frinedAge;
	}


	public void setFrinedImg(String frinedImg) {
		this.frinedImg = frinedImg;
	}

	public void setFrinedNike(String frinedNike) {
		this.frinedNike = frinedNike;
	}
	public void setFrinedPhone(String frinedPhone) {
		this.frinedPhone = frinedPhone;
	}

	public void setFrinedSex(String frinedSex) {
		this.frinedSex = frinedSex;
	}

	public void setId(String id) {
		this.id = id;
	}
	
}
