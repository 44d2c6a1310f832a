/*
 * Resolves a session token to a Member through MemberMapper and rejects sessions whose last login
 * is a day or more old. The two-argument variant also stores a location on first use. callSf sends
 * an XML request to a remote express-service endpoint using credentials from the "weixin" resource
 * bundle.
 */
package com.evrerel.shop.process.services.impl;

import com.evrerel.shop.dao.MemberMapper;
import com.evrerel.shop.entity.Member;
import com.sf.csim.express.service.CallExpressServiceTools;

import java.util.ResourceBundle;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseService {


    @Autowired
    protected MemberMapper memberMapper;

    /**
     * One day in milliseconds: 1000*60*60*24 = 86,400,000, which fits in an int, so the product
     * does not overflow before it is widened to long.
     */
    protected long overTime = 1000*60*60*24;

    protected Member checkToken(String token){
        Member member = memberMapper.selectByToken(token);
        if(member == null){
            return null;
        }
        // The comparison is >=, so a session exactly 24 hours after its login is already expired.
        if(System.currentTimeMillis() - member.getLogindate().getTime() >= overTime){
            return null;
        }

        return member;
    }

    protected Member checkToken(String token,String location){
        Member member = memberMapper.selectByToken(token);
        if(member != null){
            if( System.currentTimeMillis() - member.getLogindate().getTime() >= overTime){
                return null;
            }
            // A location is written only when the request supplies a non-empty one and the member
            // has none stored, so an existing location is never overwritten.
            if(location != null && !"".equals(location) && (member.getLocation() == null || "".equals(member.getLocation()))){
                member.setLocation(location);
                memberMapper.updateByPrimaryKeySelective(member);
            }
            return member;
        }
        return null;
    }


    public String callSf(String xmlStr) {
        //调用顺丰云平台的值集业务并获得响应的xml文件
        try {
            CallExpressServiceTools.getInstance();
            // The client code and check word are read from the "weixin" resource bundle on each
            // call.
            ResourceBundle resource = ResourceBundle.getBundle("weixin");
            return CallExpressServiceTools.callSfExpressServiceByCSIM("http://bsp-oisp.sf-express.com/bsp-oisp/sfexpressService",xmlStr, resource.getString("sfClientCode"), resource.getString("sfCheckWord"));
        } catch (Exception e) {
            // Any failure, including a missing bundle key, is printed and yields null rather than
            // an exception, so callers must check for null.
            e.printStackTrace();
            return null;
        }
    }

}
