package com.evrerel.shop.common.controller;

/**
 * Base of the controllers.
 */
public class BaseController {
}
