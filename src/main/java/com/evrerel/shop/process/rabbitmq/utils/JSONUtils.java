/*
 * Converts DLXMessage objects to and from JSON text with fastjson, passing through a JSONObject in
 * both directions.
 */
package com.evrerel.shop.process.rabbitmq.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.shop.process.rabbitmq.beans.DLXMessage;

public class JSONUtils {

    /**
     * The class argument can only be DLXMessage, so this reads back no other type.
     */
    public static DLXMessage toBean(String content, Class<DLXMessage> dlxMessageClass) {
        JSONObject jsonObject = JSON.parseObject(content);
        return JSONObject.toJavaObject(jsonObject, dlxMessageClass);
    }

    public static String toJson(DLXMessage dlxMessage) {
        JSONObject jsonObject = (JSONObject) JSON.toJSON(dlxMessage);
        return jsonObject.toJSONString();
    }

}
