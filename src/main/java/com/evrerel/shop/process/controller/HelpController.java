/*
 * Forwards /help requests with their token to HelpService and returns its response as is.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.HelpService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class HelpController {
    
    @Autowired
    private HelpService helpService;

    @RequestMapping(value = "/help")
    @ResponseBody
    public ResponeseData help(String token){
        // token comes from the request parameter of that name and is null when absent.
        ResponeseData responeseData = helpService.help(token);
        return responeseData;
    }
    
    
}
