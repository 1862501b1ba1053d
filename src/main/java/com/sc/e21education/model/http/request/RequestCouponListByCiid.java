/*
 * Plain string holder for a coupon-list request, with bare getters and setters and no validation;
 * unset fields stay null.
 */
package com.sc.e21education.model.http.request;

public class RequestCouponListByCiid {

    private String ciId;
    private String sign;
    /**
     * The price is kept as a String, so values such as "12.50" or "abc" pass through unchanged,
     * with no numeric parsing or rounding.
     */
    private String goodsPrice;
    private String uiId;

    public String getCiId() {
        return ciId;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }
}
