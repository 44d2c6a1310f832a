/*
 * Maps the search keyword endpoints for one user, identified by the token. The endpoints read the
 * stored keywords, save one, delete one and delete all. Each handler hands its parameters to
 * SearchService and returns the service result as the response body.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.SearchService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SearchController {
    @Autowired
    private SearchService searchService;

    /**
     * 查找关键字搜索memberId用户的全部
     * @param token memberId用户
     * @return
     */
    @RequestMapping("/searchkey")
    @ResponseBody
    public ResponeseData getSearchKey(String token){
        ResponeseData responeseData = searchService.selectByMemberId(token);
        return responeseData;
    }

    /**
     * 存储关键字
     * @param token memberId用户
     * @param searchkey 搜索关键字
     * @return
     */
    @RequestMapping("/updatesearchkey")
    @ResponseBody
    public ResponeseData getUpdateSearchKey(String token,String searchkey){
        // Saving goes through updateBySearchKey, so whether a repeated keyword is added again or
        // updated is decided in the service.
        ResponeseData responeseData = searchService.updateBySearchKey(token,searchkey);
        return responeseData;
    }

    /**
     * 删除关键字
     * @param token memberId用户
     * @param searchkey 搜索关键字
     * @return
     */
    @RequestMapping("/deletesearchkey")
    @ResponseBody
    public ResponeseData deleteBySearchKey(String token,String searchkey){
        // Removes the single keyword given; a missing searchkey arrives as null.
        ResponeseData responeseData = searchService.deleteBySearchKey(token,searchkey);
        return responeseData;
    }

    /**
     * 删除全部关键字
     * @param token memberId用户
     * @param searchkey 搜索关键字
     * @return
     */
    @RequestMapping("/deleteallsearchkey")
    @ResponseBody
    public ResponeseData deleteAllBySearchKey(String token,String searchkey){
        // Only the token is forwarded, so every stored keyword of that user is targeted.
        ResponeseData responeseData = searchService.deleteAllBySearchKey(token);
        return responeseData;
    }
}
