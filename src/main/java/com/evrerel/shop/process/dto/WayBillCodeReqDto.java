/*
 * Request for getting a waybill number, made of the package's unique pre-number tag, the
 * third-party channel code and the logistics type.
 */
package com.evrerel.shop.process.dto;

public class WayBillCodeReqDto {

    private String preNum;        //取号标记，请唯一标记这个包裹
    private String customerCode;  //三方渠道Code,唯一标识
    /**
     * A boxed Integer, so an unset type is null; no range is checked here.
     */
    private Integer orderType;    //物流类型

    public String getPreNum() {
        return preNum;
    }

    public void setPreNum(String preNum) {
        this.preNum = preNum;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }
}
