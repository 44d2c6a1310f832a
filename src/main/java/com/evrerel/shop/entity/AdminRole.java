package com.evrerel.shop.entity;

/**
 * Row of a table that no job reads yet; its mapper is kept for the admin side.
 */
public class AdminRole {
}
