package com.evrerel.shop.entity;

import java.util.Date;
import lombok.Data;

/**
 * A batch of gift vouchers, valid until endtime.
 */
@Data
public class GiftVoucherManager {
    private Long id;
    private String name;
    private Date starttime;
    /**
     * DateUtils.compareData(endtime) is true once the batch has lapsed.
     */
    private Date endtime;
}
