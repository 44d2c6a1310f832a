package com.evrerel.shop.entity;

import java.util.Date;
import lombok.Data;

/**
 * A member's place in a group; show hides it from "my group buys".
 */
@Data
public class GroupbuyMember {
    private Long id;
    private Long memberid;
    private Long groupbuylistid;
    private Long orderid;
    /**
     * A Boolean named show gets the Lombok accessors getShow and setShow.
     */
    private Boolean show;
    private Boolean status;
    private Date createdate;
    private ProductGroupbuy productGroupbuy;
}
