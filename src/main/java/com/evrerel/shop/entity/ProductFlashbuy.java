/*
 * Carries one flash-buy entry for a product: its two prices, stock, sold and start counts,
 * productmax, sort order, time window and SKU id. It can also hold the loaded Product and a list
 * of further ProductFlashbuy entries, so one object can stand for a group of entries. The setters
 * store values as given, with no trimming or checks, and every field may be null.
 */
package com.evrerel.shop.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class ProductFlashbuy {
    private Long id;

    private Date createdate;

    private Long productId;

    private BigDecimal productprice;

    private BigDecimal flashbuyprice;

    private Long stock;

    private Boolean ismarketable;

    private Long soldnum;

    private Integer productmax;

    private Long startnum;

    private Integer sort;

    private Long flashbuyid;

    /**
     * starttime and endtime are plain Dates, and nothing checks that the start comes before the
     * end.
     */
    private Date starttime;

    private Date endtime;

    private Long sku_id;
    /**
     * Filled separately from productId; nothing here keeps the object and the id in step.
     */
    private Product product;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList<ProductFlashbuy> getProductFlashbuys() {
        return productFlashbuys;
    }

    public void setProductFlashbuys(ArrayList<ProductFlashbuy> productFlashbuys) {
        this.productFlashbuys = productFlashbuys;
    }

    /**
     * Declared after its accessors; where a field is declared has no effect on the bean
     * properties.
     */
    private ArrayList<ProductFlashbuy> productFlashbuys;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public BigDecimal getProductprice() {
        return productprice;
    }

    public void setProductprice(BigDecimal productprice) {
        this.productprice = productprice;
    }

    public BigDecimal getFlashbuyprice() {
        return flashbuyprice;
    }

    public void setFlashbuyprice(BigDecimal flashbuyprice) {
        this.flashbuyprice = flashbuyprice;
    }

    public Long getStock() {
        return stock;
    }

    public void setStock(Long stock) {
        this.stock = stock;
    }

    public Boolean getIsmarketable() {
        return ismarketable;
    }

    public void setIsmarketable(Boolean ismarketable) {
        this.ismarketable = ismarketable;
    }

    public Long getSoldnum() {
        return soldnum;
    }

    public void setSoldnum(Long soldnum) {
        this.soldnum = soldnum;
    }

    public Integer getProductmax() {
        return productmax;
    }

    public void setProductmax(Integer productmax) {
        this.productmax = productmax;
    }

    public Long getStartnum() {
        return startnum;
    }

    public void setStartnum(Long startnum) {
        this.startnum = startnum;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Long getFlashbuyid() {
        return flashbuyid;
    }

    public void setFlashbuyid(Long flashbuyid) {
        this.flashbuyid = flashbuyid;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Date getStarttime() {
        return starttime;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public Date getEndtime() {
        return endtime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    /**
     * By bean naming, this getter and setter make the property sku_id, with the underscore;
     * renaming them changes the property name that any mapping uses.
     */
    public Long getSku_id() {
        return sku_id;
    }

    public void setSku_id(Long sku_id) {
        this.sku_id = sku_id;
    }
}
