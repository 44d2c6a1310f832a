/*
 * Declares the courier steps of a shipment: waybill codes, range checks, sending waybills, package
 * counts, receive traces, interception, pickup and freight. Each call takes one request DTO, and
 * only getFreights returns a value, the freight as a BigDecimal.
 */
package com.evrerel.shop.process.services;

import com.evrerel.shop.process.dto.JdwlFreightsReqDto;
import com.evrerel.shop.process.dto.OrderInterceptReqDto;
import com.evrerel.shop.process.dto.PackageUpdateReqDto;
import com.evrerel.shop.process.dto.PickUpOrderReqDto;
import com.evrerel.shop.process.dto.RangeCheckReqDto;
import com.evrerel.shop.process.dto.ReceiverTraceReqDto;
import com.evrerel.shop.process.dto.WayBillCodeReqDto;
import com.evrerel.shop.process.dto.WayBillReqDto;

import java.math.BigDecimal;

public interface JDService {
    void getAndSavewaybillcode(WayBillCodeReqDto dto);
    void rangeCheck(RangeCheckReqDto dto);
    void sendWayBill(WayBillReqDto dto);
    void updatePackageNum(PackageUpdateReqDto dto);
    void getReceiveTrace(ReceiverTraceReqDto dto);
    void orderIntercept(OrderInterceptReqDto dto);
    void pickUpOrder(PickUpOrderReqDto dto);
    BigDecimal getFreights(JdwlFreightsReqDto dto);
}
