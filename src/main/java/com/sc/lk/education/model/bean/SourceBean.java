/*
 * Holds one resource entry: an image address, a title, a price and a jump address, all kept as
 * Strings. Because the price is text, no numeric check or rounding is applied here. Unlike the
 * BaseBean classes beside it, it has no Parcel code.
 */
package com.sc.lk.education.model.bean;

/**
 * 资源信息bean
 */

public class SourceBean {
    private String sourceImg; // 图片地址
    private String sourceTitle;// 名字
    private String sourcePrice;// 价格
    private String sourceUrl;// 跳转地址

    public String getSourceImg() {
        return sourceImg;
    }

    public void setSourceImg(String sourceImg) {
        this.sourceImg = sourceImg;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String getSourcePrice() {
        return sourcePrice;
    }

    public void setSourcePrice(String sourcePrice) {
        this.sourcePrice = sourcePrice;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}
