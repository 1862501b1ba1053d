/*
 * Plain friend record with seven string fields, each read and written through a matching getter
 * and setter. None of them parses or checks its value, so every field, age and sex included, stays
 * text and is null until it is set.
 */
package com.sc.lk.education.chat.bean;

/**
 * 好友实体
 */
public class FrinedBean {
    /**
     * Identifier kept as a string, so callers must compare it with equals rather than as a number.
     */
    private String id;
    private String frinedImg;
    private String frinedNike;
    private String frinedPhone;
    private String frinedSex;
    /**
     * Age is stored as text, so any numeric use needs parsing by the caller, which must also
     * handle null and non-numeric values.
     */
    private String frinedAge;
    private String frinedAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrinedImg() {
        return frinedImg;
    }

    public void setFrinedImg(String frinedImg) {
        this.frinedImg = frinedImg;
    }

    public String getFrinedNike() {
        return frinedNike;
    }

    public void setFrinedNike(String frinedNike) {
        this.frinedNike = frinedNike;
    }

    public String getFrinedPhone() {
        return frinedPhone;
    }

    public void setFrinedPhone(String frinedPhone) {
        this.frinedPhone = frinedPhone;
    }

    public String getFrinedSex() {
        return frinedSex;
    }

    public void setFrinedSex(String frinedSex) {
        this.frinedSex = frinedSex;
    }

    public String getFrinedAge() {
        return frinedAge;
    }

    public void setFrinedAge(String frinedAge) {
        this.frinedAge = frinedAge;
    }

    public String getFrinedAddress() {
        return frinedAddress;
    }

    public void setFrinedAddress(String frinedAddress) {
        this.frinedAddress = frinedAddress;
    }
}
