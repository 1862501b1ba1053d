/*
 * Plain holder for a resource entry's cover image, price, title and address, read and written only
 * through getters and setters.
 */
package com.sc.e21education.model.bean;

public class SourceBean {
    private String sourceImg;//封面图片
    /**
     * The price is kept as text; this class does no numeric parsing or formatting.
     */
    private String sourcePrice;//价格
    private String sourceTitle;//标题
    private String sourceUrl;//地址
    
    public String getSourceImg() {
        return sourceImg;
    }
    
    public String getSourcePrice() {
        return sourcePrice;
    }
    
    public String getSourceTitle() {
        return sourceTitle;
    }
    
    public String getSourceUrl() {
        return sourceUrl;
    }
    
    public void setSourceImg(String sourceImg) {
        this.sourceImg = sourceImg;
    }
    
    public void setSourcePrice(String sourcePrice) {
        this.sourcePrice = sourcePrice;
    }
    
    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }
    
    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}
