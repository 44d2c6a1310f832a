package com.evrerel.shop.entity;

import java.util.Date;
import lombok.Data;

/**
 * The last SMS code sent to a member.
 */
@Data
public class SmsCode {
    private Long id;
    private Long memberId;
    private String phone;
    private String code;
    private Date sendtime;
    private Boolean isvalid;
}
