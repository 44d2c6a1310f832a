/*
 * Routes receiver (delivery contact) requests to ReceiverService. Queries and deletions take token
 * and id as request parameters. Updates and inserts take the whole request body as one raw string,
 * which the service must parse.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.ReceiverService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 收货人信息 controller
 */
@RestController
public class ReceiverController {

    @Autowired
    private ReceiverService receiverService;


    /**
     * 查询
     * @param token 用户身份ID
     * @return
     */
    @RequestMapping("/receivers")
    @ResponseBody
    private ResponeseData getReceivers(String token){
        return receiverService.getReceivers(token);
    }

    /**
     * 更新
     * @param data  收货人信息及微信获取的token
     * @return
     */
    @RequestMapping("/updatereceiver")
    @ResponseBody
    private ResponeseData updateReceivers(@RequestBody String data){
        // The body is not mapped to an object here; the raw text, token included, goes to
        // UpdateReceiver as it was sent.
        return receiverService.UpdateReceiver(data);
    }

    /**
     * 新增收货人
     * @param data  收货人信息及微信获取的token
     * @return
     */
    @RequestMapping("/intertreceiver")
    @ResponseBody
    private ResponeseData insertReceivers(@RequestBody String data){
        // Same raw-body handling as the update, but routed to InsertReceiver.
        return receiverService.InsertReceiver(data);
    }

    @RequestMapping("/deletereceiver")
    @ResponseBody
    private ResponeseData deletereceiver(String token,Long id){
        // Both the token and the receiver id go to deleteReceiver; a missing id arrives as null.
        return receiverService.deleteReceiver(token,id);
    }

}
