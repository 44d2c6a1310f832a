package com.evrerel.shop.entity;

import java.util.Date;
import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * A member of the shop, signed in through WeChat. The token is valid for one day from logindate.
 */
@Data
public class Member {
    private Long id;
    private String username;
    private String nickname;
    private String avatar;
    private String weixinopenid;
    private String sessionKey;
    private String token;
    private Date logindate;
    private String location;
    private Date promotionTime;
    private String mobile;
    private Long couponProvideControl;
    private boolean superUser;
    /**
     * Lombok would name the getter getMLevel, which bean tools read as the property MLevel. The
     * hand-written getmLevel and setmLevel keep the property name mLevel.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private int mLevel;
    private Date createdate;
    private Date modifydate;

    public int getmLevel() {
        return mLevel;
    }

    public void setmLevel(int mLevel) {
        this.mLevel = mLevel;
    }
}
