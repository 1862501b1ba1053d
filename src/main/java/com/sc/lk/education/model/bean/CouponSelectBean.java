/*
 * Holds one coupon's id, title, price and ncUseFloor as strings given to the constructor, plus a
 * selection flag.
 */
package com.sc.lk.education.model.bean;

public class CouponSelectBean {

    private String couponId;
    private String couponTitle;
    private String couponPrice;
    private String ncUseFloor;

    /**
     * Not set by the constructor, so every new coupon starts unselected until setSelect(true) is
     * called.
     */
    private boolean isSelect;


    /**
     * The only constructor takes all four strings. None of them is checked, so null or empty
     * values are stored as given.
     */
    public CouponSelectBean(String couponId, String couponTitle, String couponPrice, String ncUseFloor) {
        this.couponId = couponId;
        this.couponTitle = couponTitle;
        this.couponPrice = couponPrice;
        this.ncUseFloor = ncUseFloor;
    }

    public String getCouponId() {
        return couponId;
    }

    /**
     * Price and ncUseFloor are strings, so comparing them as numbers requires parsing first.
     */
    public String getCouponPrice() {
        return couponPrice;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public String getNcUseFloor() {
        return ncUseFloor;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public void setNcUseFloor(String ncUseFloor) {
        this.ncUseFloor = ncUseFloor;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
