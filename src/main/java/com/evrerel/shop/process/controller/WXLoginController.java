/*
 * Handles WeChat mini-program sign-in and phone verification. Four login endpoints take a code and
 * an optional location, which defaults to an empty string, and each calls a different
 * WXLoginService method. getuserinfo passes the raw request body on for decryption. The SMS pair
 * sends a code to a phone and then checks the code the user enters. The controller keeps no state
 * between calls, so any link between sendSms and checkSms lives in the service.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.common.controller.BaseController;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.RedisService;
import com.evrerel.shop.process.services.WXLoginService;
import com.evrerel.shop.process.utils.AESUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WXLoginController extends BaseController {
    /**
     * Service that performs the login exchanges, decryption and SMS work for the handlers here.
     */
    @Autowired
    private WXLoginService wxLoginService;

    @Autowired
    private RedisService redisService;

    /**
     * 用户登录而这里的微信传递过来的 解密过后的数据
     * @param code  加密的数据的编号
     * @return
     */
    @RequestMapping("/login")
    @ResponseBody
    public ResponeseData getLogin(String code,
                                  @RequestParam(value = "location", required = false, defaultValue = "") String location){
        // location falls back to an empty string, never null, whenever the request omits it.
        return wxLoginService.login(code,location);
    }

    @RequestMapping("/testlogin")
    @ResponseBody
    public ResponeseData getTestLogin(String code,
                                      @RequestParam(value = "location", required = false, defaultValue = "") String location){
        // Same inputs as /login but routed to loginTest.
        return wxLoginService.loginTest(code,location);
    }
    @RequestMapping("/testlogin1")
    @ResponseBody
    public ResponeseData getTestLogin1(String code,
                                       @RequestParam(value = "location", required = false, defaultValue = "") String location){
        // Same inputs as /login but routed to loginTest1.
        return wxLoginService.loginTest1(code,location);
    }

    @RequestMapping("/login2")
    @ResponseBody
    public ResponeseData getLogin2(String code,
                                  @RequestParam(value = "location", required = false, defaultValue = "") String location){
        // /login2 maps to loginTest2, not to a method named login2.
        return wxLoginService.loginTest2(code,location);
    }


    /**
     * 获取解密过后的用户信息
     * @param data
     * @return
     */
    @RequestMapping("/getuserinfo")
    @ResponseBody
    public ResponeseData getUserInfo(@RequestBody String data)  {
        // The raw body text is passed whole; its fields are read by getUserInfo.
        return wxLoginService.getUserInfo(data);
    }


    /**
     * 开始发送验证码
     * @param token 用户Id
     * @param phone 电话号码
     * @return
     */
    @RequestMapping("/sendsms")
    @ResponseBody
    public ResponeseData sendSms(String token,String phone){
        // The send is keyed by both the token and the phone number.
        ResponeseData responeseData = wxLoginService.sendSms(token,phone);
        return responeseData;
    }

    /**
     * 判断输入验证码是否正确
     * @param token 用户Id
     * @param phone 电话号码
     * @param smsCode 验证码
     * @return
     */
    @RequestMapping("/checksms")
    @ResponseBody
    public ResponeseData checkSms(String token,String phone,String smsCode){
        // All three values go to checkSms, which decides whether smsCode matches.
        ResponeseData responeseData = wxLoginService.checkSms(token,phone,smsCode);
        return responeseData;
    }

    @RequestMapping("/test")
    @ResponseBody
    public void test(){
        // A fixed Base64 text held in the code; it is only passed to AESUtil.decryptData.
        String value = "a9GhN1bqdbMzsnwSw9t6jhWQHBNEbX4AVRIxljEhZMb3AsCH/s7T6atCELgeGyaZxlssoAsfmiYnWAhrU/OO2kkEYd93LDVWQsG1E9d/fQD3euIfoQ0ASQML727ZKKKUOWHUEG2OvJfRub9/ZwquL5JX0NbLV1v2p5E4bZWNsL4Yeyo6dy7vILNcuxBLtIXxaQ6ekgXaauwKWBl9V9xu+fFlppmM0BXMwywo97qoCZihNRBrfxsmszCANnNmHgiAA4zIx2dCLBv5Sn3Zf0/zl20ALwU7f9m3Jp3GoxlUHUqOLtTCZm1G+W1zrW94xaMk22f58CMyWRLv9gXsEHvMnTWjvom+kmLnNgng/6xDe0niCTPFOHOtWqyCHTYSMCk6ytoLYRo3rQ/RcN/rH2aDnPfqEBJ57pblrMVpTOopABAxctaDb6Rqed9uIMwU6ril/ZYzEHZonb/d5a2/N7xBCIUtUehgVUHMbZ8v7XAUnRUr3e/sbgqtIxHPbBF+ShYSA7z0TJFWXKiVngISBrO2+JYitRv7NoHO2Y4EOa7akVklYlTYYteGHvKzIGXQYKpRpmOzSLPfJ/QXyUOdInA5mUpxsCKIIMZXkfmjRO37UxHQauE1qhAM4QktqAY0P0pczfsp/arj/me41bfaxBJb8NJfrjeqBTqH1eKBsVuMwHg90JmFOD7+0/IxYmVoT0LVLGlim5et5WpJ17DEfkcaP/ANy/DjgGuK2g/plrvn6i3Ri3T2Dhhit9pYXMEJtie5L1FXcQ6qQD4H3a4U8OlLSC646sHJLj0kYdr/f3gb8Z3FEo/RMjD/7jZ6lAu+tbeVgVRBL8ld7vKB34v0TwsjJUvGzyqE8ZhgMIwlUY8Yb257ApBIFIhIJv6ya97HC1u1YhR2MsJ84jJO2LVMTWwfk3dXwzu7kPRAlotQQuXHDjmUdbvGPl1MX5DAjeebJ2oADN4KxzJ5ciWLNyyG/WT2InTLRFeAOiExYb1BoY3zEcEeelg24ZmYSZDJEe2irthrfRmK+31UIzu70gSIULJ1daDQJni6Z/NmwY6xFh6cebizDEE0/SK8TnQUK3aQTrlgtMHpyYXauLn1xlM9thW5cTF2Oto6Nj72YhLF5eAewHs=";
        String newData = null;
        try {
            // If decryption throws, the stack trace is printed and newData stays null, so the next
            // line prints the label followed by null.
            newData = AESUtil.decryptData(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Output goes to standard output only; the handler returns nothing, so the caller gets an
        // empty body.
        System.out.println("newData：" + newData);
    }
}
