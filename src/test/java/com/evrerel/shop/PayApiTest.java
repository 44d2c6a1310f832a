/*
 * Drives the payment endpoints over HTTP and checks both the JSON or XML answers and the database
 * rows they change. Each test seeds its rows first, through pendingOrder or a direct insert. It
 * then either asks /pay for the mini program's payment parameters or posts a notice built by
 * notify. sign recomputes the MD5 signature over the sorted fields plus the API key, and md5 also
 * yields the AES key that encrypts a refund notice. childStatuses reads the child orders back so
 * that a pair of statuses compares as one string.
 */
package com.evrerel.shop;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.shop.process.utils.WxPayConfig;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * WeChat Pay as the mini program and WeChat's notices meet it: the notices are signed and
 * encrypted here with the merchant's API key, as WeChat Pay does.
 */
class PayApiTest extends ApiTestBase {

    /**
     * A pending order of 12.50 with two pending children; answers its id.
     */
    private long pendingOrder(String token, String sn) {
        long member = memberId(token);
        // The 12.50 total equals the two children, 5 + 7.5; the notice test later sends total_fee
        // 1250, the same amount in fen.
        long order = insert("INSERT INTO orders (sn, memberid, status, orderSales, amount) VALUES (?, ?, 'pendingPayment', '1', 12.50)", sn, member);
        insert("INSERT INTO order_child (orderId, memberId, status, ordersales, amount) VALUES (?, ?, 'pendingPayment', '1', 5), (?, ?, 'pendingPayment', '1', 7.5)",
                order, member, order, member);
        return order;
    }

    private String childStatuses(long order) {
        // Ordered by id, so the first child inserted (amount 5) comes first, giving for example
        // "pendingPayment,pendingPayment".
        return String.join(",", jdbc.queryForList("SELECT status FROM order_child WHERE orderId = ? ORDER BY id", String.class, order));
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // %02x pads each byte to two digits, so every digest gives 32 lowercase hex
            // characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static String sign(Map<String, String> fields) throws Exception {
        StringBuilder text = new StringBuilder();
        // TreeMap puts the names in ascending order; every field passed in is joined as k=v&,
        // empty values too, so callers must leave sign out themselves. For example a=1 and b=2
        // give "a=1&b=2&key=" followed by the key.
        new TreeMap<>(fields).forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        // Upper-cased, as the sign in OutsideServers is, so the two compare equal as plain
        // strings.
        return md5(text.append("key=").append(WxPayConfig.key).toString()).toUpperCase();
    }

    private String notify(String path, Map<String, String> fields) {
        StringBuilder xml = new StringBuilder("<xml>");
        // Each value is wrapped in CDATA; the body goes out raw as text/xml, and the endpoint's
        // reply comes back as a string for the test to search for SUCCESS or FAIL.
        fields.forEach((k, v) -> xml.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>'));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_XML);
        return rest.postForObject(path, new HttpEntity<>(xml.append("</xml>").toString(), headers), String.class);
    }

    @Test
    void payAnswersTheSignedParametersOfRequestPayment() throws Exception {
        String token = login();
        long order = pendingOrder(token, "PAY-1");
        JSONObject pay = obj(call("/pay", "token", token, "orderId", order));
        // The unified order stub builds prepay_id as "wx" plus a hex digest, so the package must
        // carry that prefix.
        assertTrue(pay.getString("package").startsWith("prepay_id=wx"));
        Map<String, String> signed = new TreeMap<>();
        // Only these five fields are signed, in name order, so the server's paySign must equal a
        // sign the test computes with the same key.
        for (String name : new String[]{"appId", "timeStamp", "nonceStr", "package", "signType"}) {
            signed.put(name, pay.getString(name));
        }
        assertEquals(sign(signed), pay.getString("paySign"));
        // A token that maps to no member answers 203; a second member's valid token on this order
        // answers 207.
        assertEquals("203", code(call("/pay", "token", "bad", "orderId", order)));
        assertEquals("207", code(call("/pay", "token", login(), "orderId", order)));
    }

    @Test
    void aSignedPayNoticeSettlesTheOrderAndAWronglySignedOneDoesNot() throws Exception {
        String token = login();
        long order = pendingOrder(token, "PAY-2");
        // The coupon starts at isused 2 and is tied to the first child only; it must still read 2
        // after a forged notice and read 1 after a valid one.
        long coupon = insert("INSERT INTO coupon_user (memberid, couponid, isused) VALUES (?, 1, 2)", memberId(token));
        jdbc.update("UPDATE order_child SET couponId = ? WHERE orderId = ? ORDER BY id LIMIT 1", coupon, order);
        Map<String, String> notice = new TreeMap<>();
        notice.put("return_code", "SUCCESS");
        notice.put("result_code", "SUCCESS");
        notice.put("out_trade_no", "PAY-2");
        notice.put("total_fee", "1250");
        notice.put("transaction_id", "4200000001");
        // A made-up sign of the right length and form: the first notice must be refused and must
        // change no status or coupon.
        notice.put("sign", "0123456789ABCDEF0123456789ABCDEF");

        assertTrue(notify("/payresponese", notice).contains("FAIL"));
        assertEquals("pendingPayment,pendingPayment", childStatuses(order));
        assertEquals(2, jdbc.queryForObject("SELECT isused FROM coupon_user WHERE id = ?", Integer.class, coupon));

        // The real sign covers every field except sign itself, so the stale fake value never
        // enters the signed text; TreeMap inside sign restores the order the HashMap loses.
        notice.put("sign", sign(notice.entrySet().stream().filter(e -> !e.getKey().equals("sign"))
                .collect(java.util.stream.Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue))));
        assertTrue(notify("/payresponese", notice).contains("SUCCESS"));
        assertEquals("pendingShipment,pendingShipment", childStatuses(order));
        assertEquals("paid", jdbc.queryForObject("SELECT status FROM orders WHERE id = ?", String.class, order));
        assertEquals(1, jdbc.queryForObject("SELECT isused FROM coupon_user WHERE id = ?", Integer.class, coupon));
    }

    @Test
    void aRefundNoticeRecordsWeChatsResultOnTheRefund() throws Exception {
        long refund = insert("INSERT INTO order_item_refund (refundSn, status) VALUES ('REFUND-1', '5')");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The AES key is the lowercase MD5 hex of the API key taken as 32 ASCII bytes, which makes
        // this AES-256 in ECB mode with PKCS5 padding; the server has to reverse exactly this to
        // read req_info.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(WxPayConfig.key).getBytes(StandardCharsets.UTF_8), "AES"));
        String info = "<root><out_refund_no><![CDATA[REFUND-1]]></out_refund_no><refund_status><![CDATA[SUCCESS]]></refund_status></root>";
        Map<String, String> notice = new TreeMap<>();
        notice.put("return_code", "SUCCESS");
        notice.put("req_info", Base64.getEncoder().encodeToString(cipher.doFinal(info.getBytes(StandardCharsets.UTF_8))));

        assertTrue(notify("/refundresponese", notice).contains("SUCCESS"));
        // The status moves from 5 to 6 only through the SUCCESS refund_status inside the encrypted
        // req_info.
        assertEquals("6", jdbc.queryForObject("SELECT status FROM order_item_refund WHERE id = ?", String.class, refund));
    }
}
