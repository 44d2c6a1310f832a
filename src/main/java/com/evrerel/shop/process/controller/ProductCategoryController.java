/*
 * Serves product category data from ProductCategoryService: one paged listing of categories and
 * one query whose criteria arrive in the request body.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.ProductCategoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ProductCategoryController {

	@Autowired
	private ProductCategoryService productCategoryService;

	@RequestMapping(value = "/categoryproducts")
	@ResponseBody
	public ResponeseData categoryProducts(@RequestBody String data) {
		return productCategoryService.productCategory(data);
	}

	@RequestMapping(value = "/categorys")
	@ResponseBody
	public ResponeseData categorys(String token, Long lastIndex, Long interval) {
		return productCategoryService.productCategoryAll(token, lastIndex, interval);
	}

}
