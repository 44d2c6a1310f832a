/*
 * Request body for setting how many packages belong to a waybill, keyed by the third-party channel
 * code and the waybill number.
 */
package com.evrerel.shop.process.dto;

public class PackageUpdateReqDto {

    private String customerCode;    //三方渠道code,唯一标识
    private String deliveryId;       //运单号
    /**
     * A boxed Integer, so a missing count stays null; nothing here rejects zero or negative
     * values.
     */
    private Integer packageCount;    //包裹数

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public Integer getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(Integer packageCount) {
        this.packageCount = packageCount;
    }
}
