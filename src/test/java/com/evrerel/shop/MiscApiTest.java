/*
 * Covers the endpoints outside sign-in and ordering: image upload and download, admin lookup with
 * its Redis cache, the JD authorisation round trip, the stock page, and delayed delivery through
 * RabbitMQ. Requests go through rest and the ApiTestBase helpers. The injected RedisTemplate,
 * RabbitTemplate and IMessageQueueService let tests clear or read Redis keys and queues directly
 * around each request. Tests that read shared state (the id:: cache keys, the jd_token key, the
 * dead-letter queue) clear it first, so leftovers from earlier runs can neither satisfy nor break
 * their checks.
 */
package com.evrerel.shop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.shop.process.rabbitmq.services.IMessageQueueService;
import com.evrerel.shop.process.rabbitmq.utils.MQConstant;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.after;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

class MiscApiTest extends ApiTestBase {

    @Autowired
    private RedisTemplate<Object, Object> redisTemplate;

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private IMessageQueueService messageQueueService;

    /**
     * Posts one file to /saveimage as multipart form data, with the member token as a second part,
     * and parses the JSON answer. The anonymous ByteArrayResource overrides getFilename because a
     * plain ByteArrayResource reports no filename, and without one the part would not be sent as a
     * file. The name given here also fixes the extension of the stored file.
     */
    private JSONObject upload(String token, String name, byte[] content) {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("token", token);
        form.add("file", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return name;
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        return JSON.parseObject(rest.postForObject("/saveimage", new HttpEntity<>(form, headers), String.class));
    }

    @Test
    void uploadedImagesAreServedBackAtTheirAddress() {
        String token = login();
        byte[] first = "first image".getBytes(StandardCharsets.UTF_8);
        byte[] second = "second image".getBytes(StandardCharsets.UTF_8);
        String firstUrl = upload(token, "a.png", first).getJSONObject("body").getString("obj");
        String secondUrl = upload(token, "b.jpg", second).getJSONObject("body").getString("obj");

        // The address keeps the upload's extension under an eight-digit folder, so a.png ends up
        // as /data/upload/<8 digits>/<word>.png; the URL itself is passed as the failure message.
        assertTrue(firstUrl.matches("/data/upload/\\d{8}/\\w+\\.png"), firstUrl);
        // Both files are fetched back byte for byte, so two uploads in a row must not overwrite
        // each other.
        assertArrayEquals(first, rest.getForObject(firstUrl, byte[].class));
        assertArrayEquals(second, rest.getForObject(secondUrl, byte[].class));
        // An address with no stored file answers 404, and an upload under an unknown token answers
        // 203.
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity("/data/upload/20200101/missing.png", byte[].class).getStatusCode());
        assertEquals("203", code(upload("bad", "c.png", first)));
    }

    @Test
    void anAdminIsCachedAndShownWithItsRoles() {
        // Cached admins live under keys starting with id::, so they are removed first; this keeps
        // an entry left from an earlier run from answering the first lookup.
        redisTemplate.delete(redisTemplate.keys("id::*"));
        // Two admins and two roles are inserted, and both roles are linked to the first admin
        // only.
        long admin = insert("INSERT INTO admin (username, name) VALUES ('boss', 'Boss')");
        insert("INSERT INTO admin (username, name) VALUES ('clerk', 'Clerk')");
        long editor = insert("INSERT INTO role (name) VALUES ('editor')");
        long viewer = insert("INSERT INTO role (name) VALUES ('viewer')");
        jdbc.update("INSERT INTO admin_role (adminid, roleid) VALUES (?, ?), (?, ?)", admin, editor, admin, viewer);

        assertEquals("Boss", JSON.parseObject(rest.getForObject("/getAdmin?id=" + admin, String.class)).getString("name"));
        // After the name changes in the database, /getAdmin still answers the old name, which
        // shows its first answer was cached. /getRoles counts the two linked roles, and
        // /selectAdmin answers the new name.
        jdbc.update("UPDATE admin SET name = 'Big Boss' WHERE id = ?", admin);
        assertEquals("Boss", JSON.parseObject(rest.getForObject("/getAdmin?id=" + admin, String.class)).getString("name"));
        assertEquals(2, JSON.parseObject(rest.getForObject("/getRoles?id=" + admin, String.class)).getJSONArray("roles").size());
        assertEquals("Big Boss", JSON.parseObject(rest.getForObject("/selectAdmin?id=" + admin, String.class)).getString("name"));
    }

    @Test
    void jdAuthorisationStartsFromItsPageAndKeepsTheToken() {
        // The authorisation page must carry the configured app key as its client_id.
        String page = rest.getForObject("/jdauto/page", String.class);
        assertTrue(page.contains("client_id=YOUR_JD_APP_KEY"), page);
        // The stored token is removed first, so the checks below see only what the feedback calls
        // write.
        redisTemplate.delete("jd_token");

        // A callback with an empty code stores nothing. One with a code stores a map under
        // jd_token whose access_token starts with at.
        rest.getForObject("/jdauto/feedback?state=shop&code=", String.class);
        assertNull(redisTemplate.opsForValue().get("jd_token"));
        rest.getForObject("/jdauto/feedback?state=shop&code=grant-1", String.class);
        Map<?, ?> token = (Map<?, ?>) redisTemplate.opsForValue().get("jd_token");
        assertNotNull(token);
        assertTrue(String.valueOf(token.get("access_token")).startsWith("at"));
    }

    @Test
    void theStockPageShowsItsKey() {
        // Only the presence of this key string in the page's HTML is checked.
        assertTrue(rest.getForObject("/mainHtml", String.class).contains("aaaaaaaa"));
    }

    @Test
    void aDelayedMessageReachesAssembleAfterItsDelay() {
        // The dead-letter queue is purged so that the message received later is the one /rabbitmq
        // parks, not a leftover.
        RabbitAdmin admin = new RabbitAdmin(rabbitTemplate);
        admin.purgeQueue(MQConstant.DEFAULT_DEAD_LETTER_QUEUE_NAME, false);
        // 42 goes to the assemble queue with a 1000 ms delay: the processor must not see it within
        // the first 500 ms, but must within 10 s. Mockito's after waits the full 500 ms before
        // checking never, while timeout returns as soon as the call arrives. Both need
        // assembleProcessor to be a Mockito mock or spy.
        messageQueueService.send(MQConstant.ASSEMBLE_QUEUE_NAME, "42", 1000L);
        verify(assembleProcessor, after(500).never()).process("42");
        verify(assembleProcessor, timeout(10000)).process("42");

        // The /rabbitmq request is expected to leave a message on the dead-letter queue with an
        // expiration of 60000 ms and a JSON body naming the Assemble queue with content 1; receive
        // waits up to 5 s for it.
        assertEquals(200, rest.getForEntity("/rabbitmq", String.class).getStatusCodeValue());
        Message parked = rabbitTemplate.receive(MQConstant.DEFAULT_DEAD_LETTER_QUEUE_NAME, 5000);
        assertEquals("60000", parked.getMessageProperties().getExpiration());
        JSONObject message = JSON.parseObject(new String(parked.getBody(), StandardCharsets.UTF_8));
        assertEquals("Assemble", message.getString("queueName"));
        assertEquals("1", message.getString("content"));
    }
}
