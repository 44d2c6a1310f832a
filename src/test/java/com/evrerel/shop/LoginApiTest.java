/*
 * Drives the member sign-in endpoints over HTTP and checks their answers against the member table
 * through jdbc, using the ApiTestBase helpers: call and post send requests, code reads the
 * answer's status string, and login yields a fresh token. Sign-in by code, the alternative sign-in
 * paths, decrypting user info with the stored session key, and sending and checking SMS codes are
 * each covered. Every request after a sign-in carries the token that sign-in returned, since the
 * endpoints find the member by it.
 */
package com.evrerel.shop;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

class LoginApiTest extends ApiTestBase {

    @Test
    void loginGivesATokenTheHomePageTakes() {
        // The first sign-in's token must be accepted by /mainpage, and the member row found by
        // that token starts with couponProvideControl at 0.
        JSONObject first = call("/login", "code", "member-a", "location", "shop-1");
        assertEquals("200", code(first));
        String token = first.getJSONObject("body").getString("token");
        assertEquals("200", code(call("/mainpage", "token", token)));

        Map<String, Object> member = jdbc.queryForMap("SELECT * FROM member WHERE token = ?", token);
        assertEquals(0L, ((Number) member.get("couponProvideControl")).longValue());

        // Signing in again with the same code but shop-2 issues a new token and retires the old
        // one, which /mainpage then answers with 203. The stored location stays shop-1 from the
        // first sign-in.
        String again = call("/login", "code", "member-a", "location", "shop-2").getJSONObject("body").getString("token");
        assertNotEquals(token, again);
        assertEquals("203", code(call("/mainpage", "token", token)));
        assertEquals("shop-1", jdbc.queryForObject("SELECT location FROM member WHERE token = ?", String.class, again));
    }

    @Test
    void loginWithoutACodeFails() {
        // An empty code is answered with 202 rather than a token.
        assertEquals("202", code(call("/login", "code", "")));
    }

    @Test
    void theOtherLoginsSignInToo() {
        // Each alternative path gets its own code built from the path, so every loop pass signs in
        // a distinct member; the path is also the assertion message, naming the one that failed.
        for (String path : new String[]{"/testlogin", "/testlogin1", "/login2"}) {
            String token = call(path, "code", "other-" + path).getJSONObject("body").getString("token");
            assertEquals("200", code(call("/mainpage", "token", token)), path);
        }
    }

    @Test
    void userInfoIsDecryptedWithTheSessionKey() throws Exception {
        String token = login();
        // The payload is encrypted here the way a client would do it: AES in CBC mode with PKCS5
        // padding, keyed by the member's stored sessionKey after Base64 decoding.
        String sessionKey = jdbc.queryForObject("SELECT sessionKey FROM member WHERE token = ?", String.class, token);
        // AES-CBC needs a 16-byte IV; this 16-character ASCII string gives exactly that, and it
        // travels Base64-encoded in the iv field.
        byte[] iv = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(sessionKey), "AES"), new IvParameterSpec(iv));
        String data = Base64.getEncoder().encodeToString(cipher.doFinal(
                "{\"nickName\":\"小明\",\"avatarUrl\":\"http://img/a.png\"}".getBytes(StandardCharsets.UTF_8)));
        JSONObject body = new JSONObject();
        body.put("token", token);
        body.put("encryptedData", data);
        body.put("iv", Base64.getEncoder().encodeToString(iv));

        // The server is expected to decrypt with the same key and IV, echo the nickname in
        // body.obj and store the avatar URL on the member row.
        JSONObject answer = post("/getuserinfo", body);
        assertEquals("200", code(answer));
        assertEquals("小明", answer.getJSONObject("body").getJSONObject("obj").getString("nickName"));
        assertEquals("http://img/a.png", jdbc.queryForObject("SELECT avatar FROM member WHERE token = ?", String.class, token));

        // The same body sent under an unknown token gets 203.
        body.put("token", "no-such-token");
        assertEquals("203", code(post("/getuserinfo", body)));
    }

    @Test
    void smsCodesAreSentNoMoreThanOnceAMinute() {
        String token = login();
        // Empty and seven-digit numbers both get 219, and only the eleven-digit number is
        // accepted. A second send to it right away gets 215, the once-a-minute limit the test name
        // refers to.
        assertEquals("219", code(call("/sendsms", "token", token, "phone", "")));
        assertEquals("219", code(call("/sendsms", "token", token, "phone", "1380000")));
        assertEquals("200", code(call("/sendsms", "token", token, "phone", "13800000001")));
        assertEquals("215", code(call("/sendsms", "token", token, "phone", "13800000001")));
        // The accepted send leaves a code row keyed by the member's id.
        assertNotNull(jdbc.queryForObject("SELECT code FROM sms_code WHERE memberId = ?", String.class, memberId(token)));
    }

    @Test
    void aRightSmsCodeBindsTheMobileOnce() {
        String token = login();
        // Checking before any code was sent gives 217.
        assertEquals("217", code(call("/checksms", "token", token, "phone", "13800000002", "smsCode", "1")));
        call("/sendsms", "token", token, "phone", "13800000002");
        String sent = jdbc.queryForObject("SELECT code FROM sms_code WHERE memberId = ?", String.class, memberId(token));
        // The wrong code is chosen so that it differs from the sent one in every case: 000000,
        // unless that is what was sent, then 111111.
        String wrong = sent.equals("000000") ? "111111" : "000000";

        // The right code with a different phone gets 219, and the right phone with the wrong code
        // gets 220. Neither binds the mobile, so newCustomer stays 0.
        assertEquals("219", code(call("/checksms", "token", token, "phone", "13800000003", "smsCode", sent)));
        assertEquals("220", code(call("/checksms", "token", token, "phone", "13800000002", "smsCode", wrong)));
        assertEquals(0, call("/mainpage", "token", token).getJSONObject("body").getIntValue("newCustomer"));
        // Only the matching phone and code bind the mobile and flip newCustomer to 1; repeating
        // that same check afterwards gives 218.
        assertEquals("200", code(call("/checksms", "token", token, "phone", "13800000002", "smsCode", sent)));
        assertEquals("13800000002", jdbc.queryForObject("SELECT mobile FROM member WHERE token = ?", String.class, token));
        assertEquals(1, call("/mainpage", "token", token).getJSONObject("body").getIntValue("newCustomer"));
        assertEquals("218", code(call("/checksms", "token", token, "phone", "13800000002", "smsCode", sent)));
    }

    @Test
    void theDecryptTestAnswers() {
        // Only the HTTP status of GET /test is checked, not its body.
        assertEquals(200, rest.getForEntity("/test", String.class).getStatusCodeValue());
    }
}
