/*
 * For a member resolved from a token, returns the single GiftVoucherUi record chosen by
 * selectByRecentlyHoliday, wrapped in a DataBody on the 200 response. An unresolved token gives
 * the 203 response.
 */
package com.evrerel.shop.process.services.impl;

import com.evrerel.shop.dao.GiftVoucherUiMapper;
import com.evrerel.shop.entity.GiftVoucherUi;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.GiftVoucherUiService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GiftVoucherUiServiceImpl extends BaseService implements GiftVoucherUiService {
    @Autowired
    private GiftVoucherUiMapper giftVoucherUiMapper;

    /**
     * The record goes into the body without a null check, so when the mapper finds none the 200
     * response carries a DataBody holding null.
     */
    @Override
    public ResponeseData getGiftVoucherUiDetail(String token) {
        Member member = checkToken(token);
        ResponeseData responeseData;
        if (member!=null){
            GiftVoucherUi giftVoucherUi = giftVoucherUiMapper.selectByRecentlyHoliday();
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
            DataBody dataBody = new DataBody();
            dataBody.setObj(giftVoucherUi);
            responeseData.setBody(dataBody);
        }else{
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        return responeseData;
    }
}
