package com.evrerel.shop.process.dto;

import java.util.Date;
import lombok.Data;

/**
 * Asks JD for the freight between two addresses.
 */
@Data
public class JdwlFreightsReqDto {
    private String senderAddress;
    private String receiverAddress;
    /**
     * Weight is sent as a string, while SkuProduct keeps it as a BigDecimal.
     */
    private String weight;
    private Date orderTime;
    private Integer businessType;
}
