/*
 * Data holder that gathers the totals, the coupon-group entries with their chosen coupons, the
 * suppliers with their products, and the delivery address and invoice profile.
 */
package com.evrerel.shop.process.entity;

import com.evrerel.shop.entity.InvoiceInfo;
import com.evrerel.shop.entity.Receiver;
import com.evrerel.shop.entity.Supplier;
import java.math.BigDecimal;
import java.util.ArrayList;
import lombok.Data;

/**
 * The checkout preview.
 */
@Data
public class OrderDetail {
    private String type;
    private BigDecimal totalAmount;
    private BigDecimal freight;
    private BigDecimal productAmount;
    private ArrayList<GouponGroupIdAndAmount> gouponGroupIdAndAmounts;
    private ArrayList<Supplier> suppliers;
    private Receiver productReceiver;
    private InvoiceInfo invoiceInfo;
}
