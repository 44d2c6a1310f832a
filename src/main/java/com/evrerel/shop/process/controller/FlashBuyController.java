/*
 * Serves flash-buy lookups by delegating to FlashBuyService: one detail query and one paged
 * listing per category.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.FlashBuyService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class FlashBuyController {

	
	@Autowired
	private FlashBuyService flashBuyService;
	
	
	//查询某条抢购信息
	@RequestMapping(value = "/flashbuydetail")
	@ResponseBody
	public ResponeseData flashBuyDetail(String token, Long pFlashBuyId){
		ResponeseData responeseData = flashBuyService.flashButDetail(token, pFlashBuyId);
		return responeseData;
	}
	
	//按照分类查询所有抢购信息
	@RequestMapping(value="/flashCategory")
	@ResponseBody
	public ResponeseData flashCategory(String token,long productCategoryId,long lastIndex,long interval,@RequestParam(defaultValue = "false") boolean hasHeader){
		ResponeseData responeseData = flashBuyService.flashButCategory(token, productCategoryId, lastIndex, interval, hasHeader);
		return responeseData;
	}
	
}
