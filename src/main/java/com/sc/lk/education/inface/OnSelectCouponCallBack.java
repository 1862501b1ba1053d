/*
 * Callback returning a chosen coupon's id and price.
 */
package com.sc.lk.education.inface;

public interface OnSelectCouponCallBack {
    void selectCouponCallBack(String id,String couponPrice);
}
