/*
 * Handles an OAuth 2.0 authorization-code exchange. /jdauto/page renders a view, and
 * /jdauto/feedback receives the code and state, exchanges them at the token URL from
 * MiniProperties and, on success, stores the token data in Redis under "jd_token".
 */
package com.evrerel.shop.process.controller;

import com.alibaba.fastjson.JSON;
import com.evrerel.shop.config.MiniProperties;
import com.evrerel.shop.process.services.RedisService;
import com.evrerel.shop.process.utils.UrlUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @类功能说明: 京东授权接口
 */

@Controller
@RequestMapping(value = "jdauto")
public class JDAutoController {

    private static final Logger logger = LoggerFactory.getLogger(JDAutoController.class);

    @Autowired
    private MiniProperties miniProperties;
    @Autowired
    private RedisService redisService;

    @GetMapping(value = "/page")
    public String page() {
        // Returns a view name rather than a body, since the class is a @Controller, not a
        // @RestController.
        return "jd/auto";
    }

    /**
     * 京东回调方法
     *
     * @param state 回调后获取的状态
     * @param code  回调后获取的代码
     */
    @GetMapping(value = "/feedback")
    @ResponseBody
    public void feedback(String state, String code) {
        logger.info("【state={},code={}】", state, code);
        String url = miniProperties.getJdAutoTokenUrl();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("grant_type", "authorization_code");
        paramMap.put("client_id", miniProperties.getJdAppKey());
        paramMap.put("redirect_uri", miniProperties.getJdFeedbackUrl());
        paramMap.put("code", code);
        paramMap.put("state", state);
        paramMap.put("client_secret", miniProperties.getJdAppSecret());
        System.out.println("aaaaaaa");
        // The parameters are joined onto the token URL, and the fetched response body is parsed as
        // JSON into a map.
        url = UrlUtil.getCompleteUrl(url, paramMap);
        String result = UrlUtil.getData(url);
        Map<String, String> tokenMap = (Map<String, String>) JSON.parse(result);
        if (tokenMap != null && tokenMap.size() > 0) {
            // String.valueOf turns a missing code into "null", which matches neither branch. Only
            // codes 304 and 0 act: 304 logs msg and 0 caches the whole map, while any other code
            // does nothing.
            String resCode = String.valueOf(tokenMap.get("code"));
            if ("304".equals(resCode)) {
                logger.info("【操作信息】={}", tokenMap.get("msg").toString());
            }
            if ("0".equals(resCode)) {
                redisService.setObject("jd_token", tokenMap);
            }
        }
    }
}
