/*
 * Holds the String values for a coupon lookup tied to a course (ciId) and a price, plus uiId and
 * sign. Accessors store and return values unchanged.
 */
package com.sc.lk.education.model.http.request;

public class RequestCouponListByCiid {
    /**
     * ciId : 1
     * goodsPrice : goods_price
     * sign : sign
     */

    private String uiId;
    private String ciId;
    /**
     * Kept as text, so nothing here formats or rounds the price; the getter returns exactly the
     * string the caller set.
     */
    private String goodsPrice;
    private String sign;

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public String getCiId() {
        return ciId;
    }

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
