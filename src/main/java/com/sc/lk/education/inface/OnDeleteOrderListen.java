/*
 * Order listener: go to payment with order, price and coupon details, or delete one.
 */
package com.sc.lk.education.inface;

public interface OnDeleteOrderListen {
    void goPayResult(String orderNo, String type, String price, String couponId, String ways, String userId, String ciIds, String couponPrice);
    void deleteOrderResult(String number);
}
