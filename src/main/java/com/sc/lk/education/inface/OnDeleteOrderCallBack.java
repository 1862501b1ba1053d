/*
 * Callback reporting an order number from an order deletion.
 */
package com.sc.lk.education.inface;

public interface OnDeleteOrderCallBack {
    void deleteOrderCallBackResult(String orderNumber);
}
