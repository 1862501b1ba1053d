/*
 * Callback returning the id of a selected address.
 */
package com.sc.lk.education.inface;

public interface OnSelectAddressCallBack {
    void onSelectAddressCallBackResult(String id);
}
