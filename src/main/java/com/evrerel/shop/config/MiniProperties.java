/*
 * Holds a server URL, business code, app key and secret, and three endpoint URLs read from
 * weixin.properties on the classpath, with Lombok-made accessors for other beans.
 */
package com.evrerel.shop.config;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

/**
 * @program: ByoriginShop
 * @description: 封装小程序信息
 */
@Component
@Data
@PropertySource("classpath:/weixin.properties")
public class MiniProperties {
    /**
     * No placeholder here has a default, so a missing key stops the context from starting.
     */
    @Value("${jd_server_url}")
    private String serverUrl;
    @Value("${jd_business_code}")
    private String businessCode;
    @Value("${jd_app_key}")
    private String jdAppKey;
    @Value("${jd_app_secret}")
    private String jdAppSecret;
    @Value("${jd_auto_feedback_url}")
    private String jdFeedbackUrl;
    @Value("${jd_auto_token_url}")
    private String jdAutoTokenUrl;
    @Value("${jd_auto_refresh_token_url}")
    private String jdAutoRefreshTokenUrl;
}
