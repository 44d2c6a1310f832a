package com.evrerel.shop.process.dto;

/**
 * Copied by name onto the JD request; no caller sets a field yet.
 */
public class RangeCheckReqDto {
}
