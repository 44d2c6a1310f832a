package com.evrerel.shop.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.session.data.redis.config.annotation.web.http.EnableRedisHttpSession;

/**
 * 这个是会话管理的配置类,加入这个注解之后会默认使用spring session管理会话请求，且默认仓库为redis
 */
@Configuration
@EnableRedisHttpSession(maxInactiveIntervalInSeconds = 2592000)
public class SessionConfig {

}
