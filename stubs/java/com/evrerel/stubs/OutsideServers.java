/*
 * Stand-in for the outside servers the shop calls over HTTP: WeChat's sign-in (jscode2session),
 * WeChat Pay (unified order, order query, refund), and JD's OAuth token and freight URLs. One
 * small HTTP server on 127.0.0.1; weixin.properties points the shop at it.
 * WeChat Pay is billing: an order query answers NOTPAY and a refund is refused; only a pay
 * notice that a test posts itself makes an order paid.
 */
package com.evrerel.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OutsideServers {
    private static final Pattern XML_FIELD = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?</\\1>");
    private static final Pattern JSON_WEIGHT = Pattern.compile("\"weight\"\\s*:\\s*\"?([0-9.]+)");
    private static HttpServer running;

    /**
     * Starts the servers once on 127.0.0.1:port; payKey is the merchant's WeChat Pay API key.
     */
    public static synchronized void start(int port, String payKey) throws IOException {
        if (running != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sns/jscode2session", ex -> {
            String code = query(ex).get("js_code");
            if (code == null || code.isEmpty()) {
                send(ex, "{\"errcode\":41008,\"errmsg\":\"missing code\"}");
                return;
            }
            byte[] key = digest(code + "#session");
            // WeChat gives one openid per user of an app whatever code is exchanged; here the
            // openid comes from the js_code alone, so each new code signs in as a different
            // member, and any non-empty code is accepted where WeChat rejects an invalid or reused
            // one.
            send(ex, "{\"openid\":\"o" + hex(digest(code)).substring(0, 27) + "\",\"session_key\":\""
                    + Base64.getEncoder().encodeToString(key) + "\"}");
        });
        server.createContext("/pay/unifiedorder", ex -> pay(ex, payKey, in -> {
            Map<String, String> out = new TreeMap<>();
            out.put("result_code", "SUCCESS");
            // Apart from the sign, no field is checked, whereas WeChat Pay rejects a request that
            // lacks required fields such as total_fee.
            out.put("prepay_id", "wx" + hex(digest(in.get("out_trade_no"))));
            out.put("trade_type", in.get("trade_type"));
            return out;
        }));
        server.createContext("/pay/orderquery", ex -> pay(ex, payKey, in -> {
            Map<String, String> out = new TreeMap<>();
            out.put("result_code", "SUCCESS");
            out.put("out_trade_no", in.get("out_trade_no"));
            out.put("trade_state", "NOTPAY");
            return out;
        }));
        // WeChat Pay serves this path only over TLS with the merchant's client certificate; this
        // stub takes plain HTTP and asks for none.
        server.createContext("/secapi/pay/refund", ex -> pay(ex, payKey, in -> {
            Map<String, String> out = new TreeMap<>();
            out.put("result_code", "FAIL");
            out.put("err_code", "NOTENOUGH");
            out.put("err_code_des", "merchant balance is not enough");
            return out;
        }));
        server.createContext("/jd/freight", ex -> {
            Matcher weight = JSON_WEIGHT.matcher(query(ex).getOrDefault("360buy_param_json", ""));
            String data = "";
            if (weight.find()) {
                BigDecimal extra = new BigDecimal(weight.group(1)).subtract(BigDecimal.ONE).max(BigDecimal.ZERO).setScale(0, RoundingMode.UP);
                data = "{\"freight\":" + new BigDecimal(10).add(extra.multiply(new BigDecimal(3))) + "}";
            }
            send(ex, "{\"jingdong_eclp_delivery_api_promiseInfoApi_queryFreightsAndPredictTime_responce\":{\"responseDTO\":"
                    + (data.isEmpty() ? "{\"statusCode\":\"1\",\"errorMsg\":\"no weight\"}" : "{\"statusCode\":\"0\",\"data\":[" + data + "]}") + "}}");
        });
        server.createContext("/jd/oauth/token", ex -> {
            Map<String, String> q = query(ex);
            String grant = q.getOrDefault("code", q.get("refresh_token"));
            if (grant == null || grant.isEmpty()) {
                send(ex, "{\"code\":304,\"msg\":\"no code\"}");
                return;
            }
            String seed = hex(digest(grant + System.nanoTime()));
            send(ex, "{\"code\":0,\"msg\":\"ok\",\"access_token\":\"at" + seed + "\",\"refresh_token\":\"rt" + seed + "\"}");
        });
        server.start();
        running = server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
    }

    private interface PayAnswer {
        Map<String, String> answer(Map<String, String> request);
    }

    /**
     * Checks the request's MD5 sign and answers with a signed reply.
     */
    private static void pay(HttpExchange ex, String key, PayAnswer answer) throws IOException {
        Map<String, String> in = new HashMap<>();
        Matcher m = XML_FIELD.matcher(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replaceFirst("^\\s*<xml>", ""));
        while (m.find()) {
            in.put(m.group(1), m.group(2));
        }
        Map<String, String> out;
        // MD5 is used here whatever sign_type the request names, whereas WeChat Pay signs with
        // HMAC-SHA256 when a request asks for it.
        if (!sign(in, key).equals(in.get("sign"))) {
            out = new TreeMap<>();
            out.put("return_code", "FAIL");
            out.put("return_msg", "sign error");
        } else {
            out = answer.answer(in);
            out.put("return_code", "SUCCESS");
            out.put("return_msg", "OK");
            out.put("appid", in.get("appid"));
            out.put("mch_id", in.get("mch_id"));
            out.put("nonce_str", hex(digest(String.valueOf(System.nanoTime()))));
            out.put("sign", sign(out, key));
        }
        StringBuilder xml = new StringBuilder("<xml>");
        out.forEach((k, v) -> xml.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>'));
        send(ex, xml.append("</xml>").toString());
    }

    private static String sign(Map<String, String> fields, String key) {
        StringBuilder text = new StringBuilder();
        new TreeMap<>(fields).forEach((k, v) -> {
            if (v != null && !v.isEmpty() && !"sign".equals(k) && !"sign_type".equals(k)) {
                text.append(k).append('=').append(v).append('&');
            }
        });
        return hex(digest(text.append("key=").append(key).toString())).toUpperCase();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static void send(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
