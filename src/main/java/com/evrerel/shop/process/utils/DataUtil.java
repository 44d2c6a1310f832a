/*
 * Builds response objects from a ResponseEnum and makes identifier strings. Each identifier joins
 * a 17-digit millisecond timestamp, any given ids and a zero-padded, non-negative hash of a random
 * UUID.
 */
package com.evrerel.shop.process.utils;

import com.evrerel.shop.process.entity.ResponeseData;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang3.time.DateFormatUtils;

public class DataUtil {
	/**
	 * Copies the enum's code and message into the head of a new ResponeseData; callers set the
	 * body afterwards.
	 */
	public static ResponeseData getData(ResponseEnum responseEnum) {
		ResponeseData responeseData  = new ResponeseData();
		responeseData.getHead().setCode(responseEnum.getCode());
		responeseData.getHead().setMsg(responseEnum.getMsg());
		return responeseData;
	}
	/**
	 * Example: hash -12345 is negated to 12345 and padded to 0000012345, so the result is 27
	 * characters long.
	 */
	public static String getSn() {  
		String uuid = UUID.randomUUID().toString();
		int hashCodeV = uuid.hashCode();
		if(hashCodeV < 0) {//有可能是负数
			hashCodeV = - hashCodeV;
		}
		//不够10位的，则补0
		String orderSn =  DateFormatUtils.format(new Date(),"yyyyMMddHHmmssSSS")+String.format("%010d", hashCodeV);
		return orderSn;
	}
	//退款编号
	public static String getRefundNoSn(String id) {  
		String uuid = UUID.randomUUID().toString();
		int hashCodeV = uuid.hashCode();
		if(hashCodeV < 0) {//有可能是负数
			hashCodeV = - hashCodeV;
		}
		//位数不够的，则补0
		int padLength = 15-id.length();
		return DateFormatUtils.format(new Date(),"yyyyMMddHHmmssSSS")+id+String.format("%0"+padLength+"d", hashCodeV);
	}
	//OrderToken
	public static String getOrderToken(String memberId) {  
		String uuid = UUID.randomUUID().toString();
		int hashCodeV = uuid.hashCode();
		if(hashCodeV < 0) {//有可能是负数
			hashCodeV = - hashCodeV;
		}
		//位数不够的，则补0
		int padLength = 15-memberId.length();
		return DateFormatUtils.format(new Date(),"yyyyMMddHHmmssSSS")+memberId+String.format("%0"+padLength+"d", hashCodeV);
	}
	//supplierfreightToken
		public static String getSupplierFreightToken(String memberId,String supplierId) {  
			String uuid = UUID.randomUUID().toString();
			int hashCodeV = uuid.hashCode();
			if(hashCodeV < 0) {//有可能是负数
				hashCodeV = - hashCodeV;
			}
			//位数不够的，则补0
			int padLength = 15-memberId.length()-supplierId.length();
			return DateFormatUtils.format(new Date(),"yyyyMMddHHmmssSSS")+memberId+supplierId+String.format("%0"+padLength+"d", hashCodeV);
		}
}
