/*
 * A named parameter, pname paired with pvalue, with Lombok accessors.
 */
package com.evrerel.shop.entity;

import lombok.Data;

@Data
public class GlobalParams {
    private Long id;
    private String pname;
    private String pvalue;
}
