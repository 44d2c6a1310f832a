/*
 * Data holder with a start and end time; Lombok supplies the accessors.
 */
package com.evrerel.shop.entity;

import java.util.Date;
import lombok.Data;

/**
 * The holiday voucher page.
 */
@Data
public class GiftVoucherUi {
    private Long id;
    private String holiday;
    private String image;
    private String title;
    private Date starttime;
    private Date endtime;
}
