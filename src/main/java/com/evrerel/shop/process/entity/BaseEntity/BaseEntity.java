package com.evrerel.shop.process.entity.BaseEntity;

/**
 * Base of the response bodies.
 */
public class BaseEntity {
}
