/*
 * Reads two settings from the global parameters table through a mapper passed in on each call,
 * falling back to defaults. getInstance creates one shared instance lazily under a class lock.
 */
package com.evrerel.shop.process.utils;

import com.evrerel.shop.common.utils.StringUtils;
import com.evrerel.shop.dao.GlobalParamsMapper;
import com.evrerel.shop.entity.GlobalParams;

public class GlobalParamsUtil {

	private static GlobalParamsUtil globalParamsUtil;
	
	public static GlobalParamsUtil getInstance() {
		if (globalParamsUtil == null) {
			synchronized (GlobalParamsUtil.class) {
				if (globalParamsUtil == null) {
					globalParamsUtil = new GlobalParamsUtil();
				}
			}
		}
		return globalParamsUtil;
	}
	
	/**
	 * Reads record 1; Boolean.parseBoolean gives true only for "true" in any letter case, so a
	 * missing, blank or other value gives false.
	 */
	public boolean getCategoryControl(GlobalParamsMapper globalParamsMapper) {
		GlobalParams globalParams = globalParamsMapper.selectByPrimaryKey(1l);
		boolean param = false;
		if (globalParams != null) {
			if (StringUtils.isNotBlank(globalParams.getPvalue())) {
				try {
					param = Boolean.parseBoolean(globalParams.getPvalue());
				} catch (Exception e) {
					param = false;
				}
			}
		}else {
			param = false;
		}
		return param;
	}
	
	/**
	 * Reads record 2 as an int; a missing or blank value, or one that does not parse such as "abc"
	 * or " 8", gives 6.
	 */
	public int getGroupBuyCount(GlobalParamsMapper globalParamsMapper) {
		GlobalParams globalParams = globalParamsMapper.selectByPrimaryKey(2l);
		int param = 6;
		if (globalParams != null) {
			if (StringUtils.isNotBlank(globalParams.getPvalue())) {
				try {
					param = Integer.parseInt(globalParams.getPvalue());
				} catch (Exception e) {
					param = 6;
				}
			}
		}else {
			param = 6;
		}
		return param;
	}
}
