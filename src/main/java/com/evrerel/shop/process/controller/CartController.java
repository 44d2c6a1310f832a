/*
 * Maps cart endpoints onto CartService, which builds every ResponeseData; the controller binds
 * request values and, only for adding, turns a thrown exception into a fixed response.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.CartService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CartController {
    
    @Autowired
    private CartService cartService;
    //获取购物车信息
    
    @RequestMapping(value = "/cart")
    @ResponseBody
public ResponeseData getCartDetail(String token) {
    ResponeseData responeseData = cartService.getCartDetail(token);
    return responeseData;
}

    @RequestMapping(value = "/addcart")
    @ResponseBody
    public ResponeseData addProductToCart(long productId,long skuId,int count,String token){
        ResponeseData responeseData = null;
        try {
            responeseData = cartService.addProductToCart(productId,skuId,count,token);
        } catch (Exception e) {
            e.printStackTrace();
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
        }
        return responeseData;
    }

    @RequestMapping(value = "/reducecart")
    @ResponseBody
    public ResponeseData reduceProductToCart(long productId,long skuId,int count,String token){
        // Unlike addcart, exceptions here are not caught and propagate to Spring's handling.
        return cartService.reduceProductToCart(productId,skuId,count,token);
    }
    
    @PostMapping(value = "/reducemuticart")
    @ResponseBody
    public ResponeseData reduceMuti(@RequestBody String datas){
        ResponeseData responeseData = cartService.reduceMuti(datas);
        return responeseData;
    }


}
