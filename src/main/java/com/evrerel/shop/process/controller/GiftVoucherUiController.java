/*
 * Serves gift voucher screens through two services: GiftVoucherUiService for the main view and
 * GiftVoucherDetailService for lookups by voucher number or manager id.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.GiftVoucherDetailService;
import com.evrerel.shop.process.services.GiftVoucherUiService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class GiftVoucherUiController {

	@Autowired
	private GiftVoucherUiService giftVoucherUiService;
	@Autowired
	private GiftVoucherDetailService giftVoucherDetailService;

	@RequestMapping(value = "/giftVoucherUi")
	@ResponseBody
	public ResponeseData giftVoucherUi(String token) {
		// Any HTTP method reaches this mapping, whereas the two detail lookups below accept GET
		// only.
		ResponeseData responeseData = giftVoucherUiService.getGiftVoucherUiDetail(token);
		return responeseData;
	}

	/**
	 * 卡券详情返回指定商品
	 * @param giftNumber 卡券号
	 * @param token 探码
	 * @return 卡券号详情,该卡券对应的商品
	 */
	@GetMapping(value = "/getGiftDetailByNo")
	public ResponeseData getGiftDetailByNo(String giftNumber, String token){
		// The service takes token first, so the arguments are reordered from this method's
		// signature; swapping them would look up the token as a voucher number.
		ResponeseData responeseData = giftVoucherDetailService.getGiftDetailByNo(token,giftNumber);
		return responeseData;
	}

	/**
	 * 卡券详情返回指定商品
	 * @param managerId 管理器id
	 * @param token 探码
	 */
	@GetMapping(value = "/getGiftProductsByManagerId")
	public ResponeseData getProductsByManagerId(Long managerId,String token){
		// The same token-first order applies here.
		ResponeseData responeseData = giftVoucherDetailService.getProductsByManagerId(token,managerId);
		return responeseData;
	}
}
