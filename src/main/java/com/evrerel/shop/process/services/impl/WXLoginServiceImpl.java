/*
 * Signs members in through WeChat's mini program, binds a phone number by SMS code and saves
 * profile data. login exchanges the mini program code for an openid and session_key, then stores
 * both with a fresh token on the member row. The other methods find the member from that token
 * through checkToken. getUserInfo needs the session key saved at login, and checkSms reads the
 * code row that sendSms wrote, so calls go in the order login, sendSms, checkSms. The shared state
 * lives in the member and SMS code tables.
 */
package com.evrerel.shop.process.services.impl;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.shop.common.utils.StringUtils;
import com.evrerel.shop.dao.SmsCodeMapper;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.entity.SmsCode;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.LoginBody;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.WXLoginService;
import com.evrerel.shop.process.utils.AESUtil;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;
import com.evrerel.shop.process.utils.UrlUtil;
import com.evrerel.stubs.SmsGateway;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@Service
public class WXLoginServiceImpl extends BaseService implements WXLoginService {

    /**
     * A code may be sent again after one minute, and is good for five.
     */
    private static final long SMS_INTERVAL = 1000 * 60;
    /**
     * 300000 ms, checked with >= in checkSms, so a code exactly five minutes old has expired.
     */
    private static final long SMS_LIFETIME = 1000 * 60 * 5;

    /**
     * One shared SecureRandom, which the JDK allows to be used from several threads.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    @Autowired
    private SmsCodeMapper smsCodeMapper;

    @Value("${wx_login_url}")
    private String loginUrl;
    @Value("${wx_appid}")
    private String appid;
    @Value("${wx_secret}")
    private String secret;

    /**
     * Trades the code for the member's openid at WeChat's jscode2session, and gives the member a
     * new token.
     */
    @Override
    public ResponeseData login(String code, String location) {
        // The values go into the URL without encoding, and a HashMap leaves the order of the query
        // parameters unfixed.
        Map<String, String> params = new HashMap<>();
        params.put("appid", appid);
        params.put("secret", secret);
        params.put("js_code", code);
        params.put("grant_type", "authorization_code");
        // A failed GET gives null, which the check below answers with 202.
        JSONObject session = JSONObject.parseObject(UrlUtil.getData(UrlUtil.getCompleteUrl(loginUrl, params)));
        // A reply without an openid, such as an error object from WeChat, answers 202 and leaves
        // the database untouched.
        if (session == null || !StringUtils.isNotBlank(session.getString("openid"))) {
            return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_202);
        }
        String openid = session.getString("openid");
        Member member = memberMapper.selectByWeixinOpenId(openid);
        Date now = new Date();
        // Each login stores a new 32-hex-character token, replacing the member's stored one.
        String token = UUID.randomUUID().toString().replace("-", "");
        // A first login builds the member with a coupon control of 0 and a creation time.
        if (member == null) {
            member = new Member();
            member.setWeixinopenid(openid);
            member.setCouponProvideControl(0L);
            member.setCreatedate(now);
        }
        member.setToken(token);
        member.setLogindate(now);
        member.setModifydate(now);
        // The session key is refreshed on each login, and getUserInfo decrypts with the latest
        // one.
        member.setSessionKey(session.getString("session_key"));
        // A location is only stored when the member has none, so the first location given is kept.
        if (StringUtils.isNotBlank(location) && !StringUtils.isNotBlank(member.getLocation())) {
            member.setLocation(location);
        }
        // A null id marks a member built just above, which is inserted; an existing member is
        // updated by openid.
        if (member.getId() == null) {
            memberMapper.insertSelective(member);
        } else {
            memberMapper.updateByWeixinOpenId(member);
        }
        LoginBody loginBody = new LoginBody();
        loginBody.setToken(token);
        ResponeseData responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
        responeseData.setBody(loginBody);
        return responeseData;
    }

    /**
     * This and the two methods below behave exactly as login.
     */
    @Override
    public ResponeseData loginTest(String code, String location) {
        return login(code, location);
    }

    @Override
    public ResponeseData loginTest1(String code, String location) {
        return login(code, location);
    }

    @Override
    public ResponeseData loginTest2(String code, String location) {
        return login(code, location);
    }

    /**
     * Decrypts WeChat's user data (JSON body: token, encryptedData, iv) with the session key kept
     * at login, and saves the nickname and avatar.
     */
    @Override
    public ResponeseData getUserInfo(String data) {
        // Parsing happens outside the try, so malformed JSON or a null body throws to the caller
        // instead of answering 204.
        JSONObject body = JSONObject.parseObject(data);
        Member member = checkToken(body.getString("token"));
        if (member == null) {
            return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        try {
            // A wrong key or iv, bad padding or unparsable JSON all land in the catch and answer
            // 204.
            JSONObject userInfo = JSONObject.parseObject(AESUtil.decryptUserData(body.getString("encryptedData"),
                    member.getSessionKey(), body.getString("iv")));
            // The selective update sets only the nickname and avatar, leaving the member's other
            // columns alone.
            Member update = new Member();
            update.setId(member.getId());
            update.setNickname(userInfo.getString("nickName"));
            update.setAvatar(userInfo.getString("avatarUrl"));
            memberMapper.updateByPrimaryKeySelective(update);
            Map<String, String> user = new HashMap<>();
            user.put("nickName", update.getNickname());
            user.put("avatarUrl", update.getAvatar());
            ResponeseData responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
            DataBody dataBody = new DataBody();
            dataBody.setObj(user);
            responeseData.setBody(dataBody);
            return responeseData;
        } catch (Exception e) {
            return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
        }
    }

    @Override
    public ResponeseData sendSms(String token, String phone) {
        Member member = checkToken(token);
        if (member == null) {
            return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        // The phone must be 11 digits starting with 1: 13800000000 passes, while +8613800000000
        // answers 219.
        if (phone == null || !phone.matches("1\\d{10}")) {
            return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_219);
        }
        SmsCode last = smsCodeMapper.selectByMemberIdPrimaryKey(member.getId(), phone);
        // A resend within 60000 ms answers 215; for example, a request 30 s after the last send is
        // refused.
        if (last != null && System.currentTimeMillis() - last.getSendtime().getTime() < SMS_INTERVAL) {
            return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_215);
        }
        SmsCode smsCode = new SmsCode();
        smsCode.setMemberId(member.getId());
        smsCode.setPhone(phone);
        // The format pads to six digits, for example 4821 gives 004821, so codes range from 000000
        // to 999999.
        smsCode.setCode(String.format("%06d", RANDOM.nextInt(1000000)));
        smsCode.setSendtime(new Date());
        smsCode.setIsvalid(true);
        // The SMS is sent before the row is saved, so if send throws, no code is stored and the
        // exception reaches the caller.
        SmsGateway.send(phone, "验证码 " + smsCode.getCode() + "，5分钟内有效。");
        // An update that touches no row means there is nothing to update, so a new row is
        // inserted.
        if (smsCodeMapper.updateByMemberIdPrimaryKeySelective(smsCode) == 0) {
            smsCodeMapper.insertSelective(smsCode);
        }
        return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
    }

    /**
     * A right code binds the phone as the member's mobile and is spent.
     */
    @Override
    public ResponeseData checkSms(String token, String phone, String code) {
        try {
            Member member = checkToken(token);
            if (member == null) {
                return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
            }
            // The phone is passed as null here and compared afterwards, so a phone mismatch
            // answers 219 rather than 217.
            SmsCode smsCode = smsCodeMapper.selectByMemberIdPrimaryKey(member.getId(), null);
            if (smsCode == null) {
                return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_217);
            }
            if (!smsCode.getPhone().equals(phone)) {
                return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_219);
            }
            // A spent code or one at least 300000 ms old answers 218.
            if (!smsCode.getIsvalid() || System.currentTimeMillis() - smsCode.getSendtime().getTime() >= SMS_LIFETIME) {
                return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_218);
            }
            if (!smsCode.getCode().equals(code)) {
                return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_220);
            }
            // The mobile is bound first, and the code is then marked spent.
            Member update = new Member();
            update.setId(member.getId());
            update.setMobile(phone);
            memberMapper.updateByPrimaryKeySelective(update);
            // Only isvalid is set, so the selective update leaves the stored code, phone and send
            // time as they were.
            SmsCode spent = new SmsCode();
            spent.setMemberId(member.getId());
            spent.setIsvalid(false);
            smsCodeMapper.updateByMemberIdPrimaryKeySelective(spent);
            return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
        } catch (Exception e) {
            return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_216);
        }
    }
}
