/*
 * A role of an admin; Serializable because Admin holds a list of them.
 */
package com.evrerel.shop.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class Role implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
}
