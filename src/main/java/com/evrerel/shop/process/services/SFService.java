/*
 * Declares calls named sf: only sfSearch takes input, a string map, and returns a BigDecimal.
 */
package com.evrerel.shop.process.services;

import java.math.BigDecimal;
import java.util.HashMap;

public interface SFService {
    BigDecimal sfSearch(HashMap<String, String> params);
    String sfPlaceOrder();
    String sfCancelOrder();
    String sfSearchOrder();
    String sfOrderFilter();
}
