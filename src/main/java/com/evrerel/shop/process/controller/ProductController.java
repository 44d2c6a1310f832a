/*
 * Serves product search by name and SKU lookup by chosen attributes, each delegating to
 * ProductService.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.ProductService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ProductController {

  @Autowired
  private ProductService productService;

  @RequestMapping(value = "/likeproduct")
  @ResponseBody
  public ResponeseData sameProduct(String token, String name, long lastIndex, long interval) {
    ResponeseData responeseData =
        productService.likeProduct(token, name, lastIndex, interval);
    return responeseData;
  }

    @RequestMapping(value = "/skuproduct")
    @ResponseBody
    public ResponeseData skuProduct(
            String token,
            Long productId,
            @RequestParam(value = "param1", required = false, defaultValue = "") String sp1,
            @RequestParam(value = "param2", required = false, defaultValue = "") String sp2,
            @RequestParam(value = "param3", required = false, defaultValue = "") String sp3,
            @RequestParam(value = "value1", required = false, defaultValue = "") String value1,
            @RequestParam(value = "value2", required = false, defaultValue = "") String value2,
            @RequestParam(value = "value3", required = false, defaultValue = "") String value3) {
      ResponeseData responeseData =
              productService.skuProduct(token,productId,sp1,sp2,sp3,value1,value2,value3);
      return responeseData;
    }

}
