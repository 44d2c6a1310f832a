/*
 * Data holder for a team; status is a free string and teamnum a primitive int, so an unset count
 * reads as 0.
 */
package com.evrerel.shop.entity;

import java.util.Date;
import lombok.Data;

/**
 * One group (team) of a group buy.
 */
@Data
public class GroupbuyList {
    private Long id;
    private Long groupbuyid;
    private Long captain;
    private Date createdate;
    private Date modifydate;
    private Date endtime;
    private String groupsn;
    private String status;
    private int teamnum;
}
