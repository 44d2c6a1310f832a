/*
 * A member's place in a group, like GroupbuyMember but with isshow instead of show and no product.
 */
package com.evrerel.shop.entity;

import java.util.Date;
import lombok.Data;

@Data
public class SuperGroupbuyMember {
    private Long id;
    private Long memberid;
    private Long groupbuylistid;
    private Long orderid;
    private Boolean isshow;
    private Boolean status;
    private Date createdate;
}
