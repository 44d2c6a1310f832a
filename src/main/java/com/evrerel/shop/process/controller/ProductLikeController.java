/*
 * Maps three endpoints for the list of products a user has seen. Each forwards the token and
 * product data to ProductLikeService and returns its ResponeseData unchanged.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.ProductLikeService;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 *  用户看到的产品
 */
@RestController
public class ProductLikeController {
    @Autowired
    private ProductLikeService productLikeService;

    /**
     * 查询所有用户看到的产品
     * @param token  用户身份
     * @return
     */
    @RequestMapping("/alllikeproduct")
    @ResponseBody
    public ResponeseData getAllProductLike(String token){
        return productLikeService.selectLikes(token);
    }

    /**
     * 插入用户看到的产品
     * @param token  用户身份
     * @param productid  产品id
     * @return
     */
    @RequestMapping("/insertproductlike")
    @ResponseBody
    public ResponeseData insertproductlike(String token,Long productid,BigDecimal price){
        // price is bound as a BigDecimal from the request text, so a value like 19.90 keeps its
        // exact decimal digits; a missing price arrives as null.
        return productLikeService.insertLike(token,productid,price);
    }

    /**
     * 删除用户看到的产品
     * @param token  用户身份
     * @param productid  产品id
     * @return
     */
    @RequestMapping("/deleteproductlike")
    @ResponseBody
    public ResponeseData deleteproductlike(String token,Long productid){
        // Deletion needs only the token and the product id; no price is involved.
        return productLikeService.deleteLike(token,productid);
    }
}
