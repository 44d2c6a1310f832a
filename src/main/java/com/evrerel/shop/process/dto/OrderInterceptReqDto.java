/*
 * Carries an order interception request: which vendor and waybill to stop, why, and who cancelled
 * it, when and with what operation type. Every field is a plain mutable property with no
 * validation, so any of them may be null.
 */
package com.evrerel.shop.process.dto;

import java.util.Date;

/**
 * @desc 订单拦截
 */
public class OrderInterceptReqDto {

    private String vendorCode;      //代码
    private String deliveryId;      //运单号
    private String interceptReason; //拦截原因
    /**
     * A boxed Integer, so an unset type stays null rather than defaulting to 0.
     */
    private Integer cancelOperatorCodeType; //拦截操作类型
    /**
     * The getter and setter pass the same mutable Date instance held here, so changing it outside
     * the class also changes this request.
     */
    private Date cancelTime; //拦截操作时间
    private String cancelOperator; //操作人

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getInterceptReason() {
        return interceptReason;
    }

    public void setInterceptReason(String interceptReason) {
        this.interceptReason = interceptReason;
    }

    public Integer getCancelOperatorCodeType() {
        return cancelOperatorCodeType;
    }

    public void setCancelOperatorCodeType(Integer cancelOperatorCodeType) {
        this.cancelOperatorCodeType = cancelOperatorCodeType;
    }

    public Date getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(Date cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCancelOperator() {
        return cancelOperator;
    }

    public void setCancelOperator(String cancelOperator) {
        this.cancelOperator = cancelOperator;
    }
}
