package com.evrerel.shop.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * A back-office user with its roles; cached in Redis, so it is Serializable.
 */
@Data
public class Admin implements Serializable {
    /**
     * Fixed, so cached entries still deserialize after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String username;
    private String name;
    private String email;
    private Boolean isenabled;
    private Date createdate;
    /**
     * Role is Serializable too, which caching an Admin requires.
     */
    private List<Role> roles;
}
