package com.evrerel.shop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.shop.process.rabbitmq.consumer.AssembleProcessor;
import com.evrerel.shop.process.utils.WxPayConfig;
import com.evrerel.stubs.OutsideServers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.web.util.UriComponentsBuilder;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.UUID;

/**
 * Runs the whole program on a random port against the real MariaDB, Redis and RabbitMQ (database
 * shop_test), with the outside servers played by the stand-in from stubs/.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/shop_test?createDatabaseIfNotExist=true",
        "shop.upload-dir=target/test-upload"})
public abstract class ApiTestBase {

    /**
     * Each run starts from an empty database, which the program then fills with its schema.
     */
    static {
        // Runs once, when the class is first loaded and before any Spring context starts, so the
        // drop comes before the program creates its schema.
        try (java.sql.Connection connection = java.sql.DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", "")) {
            connection.createStatement().execute("DROP DATABASE IF EXISTS shop_test");
            // The outside servers listen on 18090 and sign with the program's own pay key, so its
            // sign checks pass.
            OutsideServers.start(18090, WxPayConfig.key);
        } catch (Exception e) {
            // A failure here stops the class from loading, and so every test built on it fails.
            throw new IllegalStateException(e);
        }
    }

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * The listener on Assemble, watched where a delayed message must reach it.
     */
    @SpyBean
    protected AssembleProcessor assembleProcessor;

    /**
     * Calls the path with the given query parameters (name, value, name, value...).
     */
    protected JSONObject call(String path, Object... params) {
        UriComponentsBuilder uri = UriComponentsBuilder.fromPath(path);
        // Params come in name-value pairs, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            uri.queryParam((String) params[i], params[i + 1]);
        }
        // encode() percent-encodes the values, including Chinese text.
        return JSON.parseObject(rest.getForObject(uri.build().encode().toUriString(), String.class));
    }

    protected JSONObject post(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // A String body is sent as it is, so a test can send any text; anything else is serialised
        // to JSON.
        String json = body instanceof String ? (String) body : JSON.toJSONString(body);
        return JSON.parseObject(rest.postForObject(path, new HttpEntity<>(json, headers), String.class));
    }

    protected static String code(JSONObject answer) {
        // The answer's code is read from head.code as a string.
        return answer.getJSONObject("head").getString("code");
    }

    /**
     * Signs a new member in as the mini program does, and answers its token.
     */
    protected String login() {
        return call("/login", "code", UUID.randomUUID().toString()).getJSONObject("body").getString("token");
    }

    protected JSONObject obj(JSONObject answer) {
        return answer.getJSONObject("body").getJSONObject("obj");
    }

    protected com.alibaba.fastjson.JSONArray list(JSONObject answer) {
        return answer.getJSONObject("body").getJSONArray("obj");
    }

    protected long memberId(String token) {
        // Throws EmptyResultDataAccessException when no member holds the token, for example after
        // a later login replaced it.
        return jdbc.queryForObject("SELECT id FROM member WHERE token = ?", Long.class, token);
    }

    /**
     * The JSON body of a delivery address, as /intertreceiver takes it.
     */
    protected JSONObject address(String token, String name, boolean isDefault) {
        JSONObject body = new JSONObject();
        body.put("token", token);
        body.put("name", name);
        body.put("mobile", "13800000000");
        body.put("address", "浙江省 杭州市 西湖区");
        body.put("addressDetail", "1 Lake Road");
        body.put("default", isDefault);
        return body;
    }

    protected long category(String name) {
        return insert("INSERT INTO product_category (name, orders, minimumPurchaseNum) VALUES (?, 1, 1)", name);
    }

    /**
     * A product on sale in the category, with no sku yet.
     */
    protected long product(long categoryId, String name) {
        // Priced at 10, with hits and sales starting at 0.
        return insert("INSERT INTO product (name, image, price, productcategoryid, hits, sales) VALUES (?, 'p.png', 10, ?, 0, 0)", name, categoryId);
    }

    /**
     * A sku of the product, with its price, stock and spec values.
     */
    protected long sku(long productId, double price, long stock, boolean main, String sp1, String sp2, String sp3) {
        // Price and originalPrice are equal, weight is 0.5 and the minimum order is 1. spnames
        // names sp1, sp2 and sp3 in that order.
        return insert("INSERT INTO sku_product (product_id, name, price, originalPrice, weight, stock, sales, hits, minOrderQuantity, sp1, sp2, sp3, spnames, ismain) "
                + "VALUES (?, 'sku', ?, ?, 0.5, ?, 0, 0, 1, ?, ?, ?, 'colour;size;cloth', ?)", productId, price, price, stock, sp1, sp2, sp3, main);
    }

    /**
     * Inserts a row and answers its generated id.
     */
    protected long insert(String sql, Object... args) {
        GeneratedKeyHolder keys = new GeneratedKeyHolder();
        jdbc.update(connection -> {
            // RETURN_GENERATED_KEYS is needed for the key holder to be filled.
            PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                statement.setObject(i + 1, args[i]);
            }
            return statement;
        }, keys);
        // Needs exactly one generated key; getKey throws when there are several, and an insert
        // with none leaves getKey null.
        return keys.getKey().longValue();
    }
}
