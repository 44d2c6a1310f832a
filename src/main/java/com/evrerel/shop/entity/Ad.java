package com.evrerel.shop.entity;

import lombok.Data;

/**
 * An advertisement shown on the home page; adpositionid says where.
 */
@Data
public class Ad {
    private Long id;
    private String title;
    private String image;
    private String url;
    private Long adpositionid;
    /**
     * This is a Boolean, so it reads null where it was never set.
     */
    private Boolean isenabled;
    private Integer orders;
}
