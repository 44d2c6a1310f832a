package com.evrerel.shop.process.utils;

/**
 * Holds the pay settings; the API host is read from weixin.properties. The MD5 sign type and JSAPI trade type are sent with each pay
 * request, and the refund endpoint path is under secapi, unlike the others.
 */
public class WxPayConfig {
    // 微信支付接口的主机，取自 weixin.properties 的 wx_pay_host
    private static final String host = java.util.ResourceBundle.getBundle("weixin").getString("wx_pay_host");
    // appid
    public static final String appid = "YOUR_APP_ID";
    // 微信商户号
    public static final String mch_id = "YOUR_MCH_ID";
    // 密钥
    public static final String key = "YOUR_API_KEY";
    // 支付通知地址
    public static final String notify_url = "https://mall-service.example/shoptest/payresponese";
    // 签名类型
    public static final String SIGNTYPE = "MD5";
    // 交易类型
    public static final String TRADETYPE = "JSAPI";
    // 请求微信统一下单接口地址
    public static final String pay_url = host + "/pay/unifiedorder";
    // 关闭订单地址
    public static final String close_pay_url = host + "/pay/closeorder";
    // 微信退款接口地址
    public static final String refund_url = host + "/secapi/pay/refund";
    // 退款通知地址
    public static final String refund_callback_url = "https://mall-service.example/shoptest/refundresponese";
    // 订单查询
    public static final String  order_query_url = host + "/pay/orderquery";
    // 订单退款查询
    public static final String  order_refund_query_url = host + "/pay/refundquery";
}
