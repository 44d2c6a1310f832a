/*
 * Data holder; isdefault is a Boolean, so unlike InvoiceInfo's isDefault() nothing here turns null
 * into false.
 */
package com.evrerel.shop.entity;

import java.util.Date;
import lombok.Data;

/**
 * A member's delivery address.
 */
@Data
public class Receiver {
    private Long id;
    private Long memberid;
    private String consignee;
    private String phone;
    private String areaname;
    private String address;
    private Boolean isdefault;
    private Date createdate;
    private Date modifydate;
}
