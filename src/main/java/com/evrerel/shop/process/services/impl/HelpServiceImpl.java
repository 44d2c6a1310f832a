/*
 * Returns the full list of Help entries for a member resolved from a token, or the 203 response
 * when the token yields no member.
 */
package com.evrerel.shop.process.services.impl;

import com.evrerel.shop.dao.HelpMapper;
import com.evrerel.shop.entity.Help;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.HelpService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HelpServiceImpl extends BaseService implements HelpService {
    @Autowired
    private HelpMapper helpMapper;

    /**
     * Unlike the other services here, the token check and query run inside a try block. Any
     * Exception thrown by checkToken, the mapper or the response building becomes the 204 response
     * instead of propagating, and the exception object itself is discarded.
     */
    @Override
    public ResponeseData help(String token) {
        ResponeseData responeseData;
        try{
            Member member = checkToken(token);
            if (member!=null){
                List<Help> helps = helpMapper.selectAllByPrimaryKey();
                responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
                DataBody dataBody = new DataBody();
                dataBody.setObj(helps);
                responeseData.setBody(dataBody);
            }else{
                responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
            }
        }catch (Exception e){
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
        }
        return responeseData;
    }
}
