/*
 * Feedback a member leaves, with a contact mobile; Lombok generates accessors.
 */
package com.evrerel.shop.entity;

import java.util.Date;
import lombok.Data;

@Data
public class MemberFeedback {
    private Long id;
    private String feedback;
    private String mobile;
    private Date creatdate;
    private Long menberid;
}
