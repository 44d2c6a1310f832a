/*
 * Stand-in for SF Express's CSIM SDK (not served by any registry): answers a DeliverTmService
 * request in-process, with a price worked out from the request's weight.
 */
package com.sf.csim.express.service;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallExpressServiceTools {
    private static final CallExpressServiceTools INSTANCE = new CallExpressServiceTools();
    private static final Pattern WEIGHT = Pattern.compile("weight=['\"]([0-9.]+)['\"]");

    public static CallExpressServiceTools getInstance() {
        return INSTANCE;
    }

    /**
     * 12 yuan for the first kilogram and 2 yuan for each kilogram begun after it.
     */
    public static String callSfExpressServiceByCSIM(String url, String xml, String clientCode, String checkWord) {
        // Ignores url, clientCode and checkWord; the real SDK posts the xml to url.
        Matcher matcher = WEIGHT.matcher(xml);
        if (!xml.contains("service=\"DeliverTmService\"") || !matcher.find()) {
            return "<Response service=\"\"><Head>ERR</Head><ERROR code=\"8016\">bad request</ERROR></Response>";
        }
        BigDecimal weight = new BigDecimal(matcher.group(1));
        BigDecimal extra = weight.subtract(BigDecimal.ONE).max(BigDecimal.ZERO).setScale(0, BigDecimal.ROUND_UP);
        BigDecimal price = new BigDecimal(12).add(extra.multiply(new BigDecimal(2)));
        return "<Response service=\"DeliverTmService\"><Head>OK</Head><Body><DeliverTmResponse>"
                + "<DeliverTm business_type_desc=\"standard\" business_type=\"1\" deliver_time=\"\" price=\"" + price + "\"/>"
                + "</DeliverTmResponse></Body></Response>";
    }
}
