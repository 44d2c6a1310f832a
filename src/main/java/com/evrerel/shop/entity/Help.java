/*
 * Help text row with title and content; Lombok @Data supplies accessors.
 */
package com.evrerel.shop.entity;

import lombok.Data;

@Data
public class Help {
    private Long id;
    private String title;
    private String content;
    private Integer orders;
}
