/*
 * Exposes the group-buy HTTP endpoints. Each handler binds request parameters by name and passes
 * them, with the caller's token, unchanged to the injected ProductGroupByService. It then returns
 * that service's ResponeseData as the response body. The controller holds no state of its own and
 * does no checking, so identity lookup from the token and paging over lastIndex and interval are
 * left to the service.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.ProductGroupByService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ProductGroupBuyController {
    /**
     * Single service instance injected by Spring; every handler below calls into it.
     */
    @Autowired
    private ProductGroupByService productGroupByService;

    /**
     * 根据Id查找团购订单详情
     * @param token
     * @param orderId 查询Id
     * @return
     */
    @RequestMapping("/pgbOderIdDetail")
    @ResponseBody
    public ResponeseData getProductGroupOrderByDetail(String token, Long orderId){
        // orderId is a boxed Long, so a request without it arrives as null and is handed on as is.
        ResponeseData responeseData = productGroupByService.getProductGroupOrderByDetail(token, orderId);
        return responeseData;
    }

    /**
     * 查找拼团或者普通团购信息 （首页）
     * @param token
     * @param productgbId   产品ID
     * @param num           成员数
     * @param groupbuyListId
     * @return
     */
    @RequestMapping("/productgbdetail")
    @ResponseBody
    public ResponeseData getProductGroupByDetail(String token,Long productgbId,int num,@RequestParam(value = "groupbuyListId",required = false, defaultValue = "-1") Long groupbuyListId){
        // When the request has no groupbuyListId, the annotation supplies -1, so the service
        // receives -1 rather than null. num is a primitive int, so a request without num cannot
        // bind to null and fails before this call.
        ResponeseData responeseData = productGroupByService.getProductGroupByDetail(token, productgbId, num, groupbuyListId);
        return responeseData;
    }

    /**
     * 查找超级拼团
     * @param token
     * @param productgbId   产品Id
     * @param num           成员数
     * @param groupbuyListId 团购列表ID
     * @return
     */
    @RequestMapping("/superProductGbDetail")
    @ResponseBody
    public ResponeseData getSuperProductGroupByDetail(String token,Long productgbId,int num,@RequestParam(value = "groupbuyListId",required = false, defaultValue = "-1") Long groupbuyListId){
        // Same parameter handling as the plain detail endpoint, including the -1 default for
        // groupbuyListId, but routed to the super group-buy lookup.
        ResponeseData responeseData = productGroupByService.getSuperProductGroupByDetail(token, productgbId, num, groupbuyListId);
        return responeseData;
    }

    /**
     * 查找当前超级拼团 （首页）
     * @param token
     * @param lastIndex 当前起始下标
     * @param interval  长度
     * @return
     */
    @RequestMapping("/superProductGbDetailValid")
    @ResponseBody
    public ResponeseData getSuperProductGroupByAllValid(String token, Long lastIndex, Long interval){
        // lastIndex and interval pass through untouched as the paging window, for example
        // lastIndex 0 and interval 10. The three super group-buy list endpoints differ only in
        // which service method they call.
        ResponeseData responeseData = productGroupByService.getSuperProductGroupByAllValid(token, lastIndex, interval);
        return responeseData;
    }

    /**
     * 查找历史超级拼团 （首页）
     * @param token
     * @param lastIndex
     * @param interval
     * @return
     */
    @RequestMapping("/superProductGbDetailInvalid")
    @ResponseBody
    public ResponeseData getSuperProductGroupByAllInvalid(String token, Long lastIndex, Long interval){
        ResponeseData responeseData = productGroupByService.getSuperProductGroupByAllInvalid(token, lastIndex, interval);
        return responeseData;
    }

    /**
     * 查找即将到来的超级拼团 （首页）
     * @param token
     * @param lastIndex
     * @param interval
     * @return
     */
    @RequestMapping("/superProductGbDetailWillValid")
    @ResponseBody
    public ResponeseData getSuperProductGroupByAllWillValid(String token, Long lastIndex, Long interval){
        ResponeseData responeseData = productGroupByService.getSuperProductGroupByAllWillValid(token, lastIndex, interval);
        return responeseData;
    }
    /**
     * 查找拼团或者普通团购信息 （首页）
     * @param token
     * @param lastIndex
     * @param interval
     * @return
     */
    @RequestMapping("/productgbcategory")
    @ResponseBody
    public ResponeseData getProductGroupByCategory(String token, Long categoryid, Long lastIndex,Long interval){
        // categoryid is forwarded to getProductGroupByAll together with the paging window, so any
        // filtering by category happens in the service.
        ResponeseData responeseData = productGroupByService.getProductGroupByAll(token, categoryid, lastIndex, interval);
        return responeseData;
    }

    /**
     * 用户团购信息   （个人中心）
     * @param token   用户身份ID
     * @param lastIndex 范围上界
     * @param interval  列表长度
     * @return
     */
    @RequestMapping("/mypgb")
    @ResponseBody
    public ResponeseData getByMemberIdProductGroupByListAll(String token,Long lastIndex,Long interval){
        // Only the token identifies whose group buys are listed; no member id is taken from the
        // request.
        ResponeseData responeseData = productGroupByService.getByMemberIdProductGroupByListAll(token, lastIndex, interval);
        return responeseData;
    }

    /**
     * Deletes a group buy by its id for the user behind the token; the rules for deletion are left
     * to deletePgb.
     */
    @RequestMapping("/deletepgb")
    @ResponseBody
    public ResponeseData deletepgb(String token,Long groupbuyid){
        ResponeseData responeseData = productGroupByService.deletePgb(token, groupbuyid);
        return responeseData;
    }

    /**
     * Returns the result of checkPgbCount for the token's user; the endpoint takes no other input.
     */
    @RequestMapping("/checkpgb")
    @ResponseBody
    public ResponeseData checkpgb(String token){
        ResponeseData responeseData = productGroupByService.checkPgbCount(token);
        return responeseData;
    }
}
