package com.evrerel.shop.process.utils;

/**
 *
 * @Description：返回值帮助类
 */
public enum  ResponseEnum {


    /**
     * 成功200
     * 不存在201
     * 登录失败202
     * 校验失败203
     * 数据异常204
     * 库存不够205
     * 购物车中无此产品 206
     * 无订单 207
     * 无此产品详情 208
     * 插入地址信息错误 209
     * 退货数量大于订单数量或订单不存在 210
     * 收货地址信息不存在211
     * 下单失败212
     * 发票信息不存在213
     * 购买产品不能为空214
     * 短信验证码发送太频繁，请稍后再试！215
     * 验证码校验失败216
     * 未发送验证码217
     * 验证码已无效218
     * 手机号码不对219
     * 验证码不对220
     * 团已不存在221
     * 团已取消222
     * 团已满员223
     * 所开团已到上线224
     * 此产品不在团购活动中225
     * 订单退款失败,请联系客服。226
     * 订单处于货物已经出仓库状态,正在走后台审核流程，请耐心等待。227
     * 无此退货订单号。228
     * 此订单已经发起退款，不能取消 229
     * 系统错误！同一个产品在同一个时间参加了多个活动  230
     * 无产品在推广！231
     * 该兑换券已被使用过！ 232
     * 该券不在兑换有效期内，如有疑问请联系客服！233
     * 该兑换券不存在！ 234
     * 该兑换券不存在！235
     * 商户详细地址空! 236
     * 商户区域地址空! 237
     *  收件地或发件地地址错误!238
     *  快递商服务发生错误239
     *  分类产品必须满足最少购买数量240
     *  退款时父订单号不存在241
     *  获取运费失败，请刷新!  242
     *  提交订单时，运费重量发生改变，请刷新!  243
     *  更新数据失败!   244
     *  收件详细地址空!  245
     *  收件区域地址空!  246
     *  参数错误!       247
     *  可用券已经失效，请重新选择!  248
     *  提交上来的券相关信息错误   249
     *  该用户无可用券   250
     *  券错误！  251
     *  退款金额错误！        252
     *   限购产品，已达最高购买数量，亲！253
     *   小区活动，点击进入详情页立即购买，亲！ 254
     *   此券还没有开始哦！ 255
     *   此券还没有可以兑换的产品！ 256
     */
    /* 成功 */
    RESPONSE_SUCCESS_200("200","请求成功"),
    /**
     * Every constant after 200 is named SUCCESS but carries an error code, so callers must compare
     * the code string rather than rely on the name; e.g. 205 means stock is short.
     */
    RESPONSE_SUCCESS_201("201","不存在"),
    RESPONSE_SUCCESS_202("202","登录失败"),
    RESPONSE_SUCCESS_203("203","校验失败"),
    RESPONSE_SUCCESS_204("204","数据异常"),
    RESPONSE_SUCCESS_205("205","库存不够"),
    RESPONSE_SUCCESS_206("206","购物车中无此产品"),
    RESPONSE_SUCCESS_207("207","无订单"),
    RESPONSE_SUCCESS_208("208","无此产品详情"),
    RESPONSE_SUCCESS_209("209","插入地址信息错误"),
    RESPONSE_SUCCESS_210("210","退货数量大于订单数量或订单不存在"),
    RESPONSE_SUCCESS_211("211","收货地址信息不存在"),
    RESPONSE_SUCCESS_212("212","下单失败"),
    RESPONSE_SUCCESS_213("213","发票信息不存在"),
    RESPONSE_SUCCESS_214("214","购买产品不能为空"),
    RESPONSE_SUCCESS_215("215","短信验证码发送太频繁，请稍后再试！"),
    RESPONSE_SUCCESS_216("216","验证码校验失败"),
    RESPONSE_SUCCESS_217("217","未发送验证码"),
    RESPONSE_SUCCESS_218("218","验证码已无效"),
    RESPONSE_SUCCESS_219("219","手机号码不对"),
    RESPONSE_SUCCESS_220("220","验证码不对"),
    RESPONSE_SUCCESS_221("221","团已不存在"),
    RESPONSE_SUCCESS_222("222","团已取消"),
    RESPONSE_SUCCESS_223("223","团已满员"),
    RESPONSE_SUCCESS_224("224","所开团已到上线"),
    RESPONSE_SUCCESS_225("225","此产品不在团购活动中"),
    RESPONSE_SUCCESS_226("226","订单退款失败,请联系客服。"),
    RESPONSE_SUCCESS_227("227","订单处于货物已经出仓库状态,正在走后台审核流程，请耐心等待。"),
    RESPONSE_SUCCESS_228("228","无此退货订单号。"),
    RESPONSE_SUCCESS_229("229","此订单已经发起退款，不能取消"),
    RESPONSE_SUCCESS_230("230","系统错误！同一个产品在同一个时间参加了多个活动"),
    RESPONSE_SUCCESS_231("231","无产品在推广！"),
    RESPONSE_SUCCESS_232("232","该兑换券已被使用过！"),
    RESPONSE_SUCCESS_233("233","该券不在兑换有效期内，如有疑问请联系客服！"),
    RESPONSE_SUCCESS_234("234","该兑换券不存在！"),
    /**
     * Codes 234 and 235 share the same message, so the message alone cannot tell them apart;
     * branch on the code.
     */
    RESPONSE_SUCCESS_235("235","该兑换券不存在！"),
    RESPONSE_SUCCESS_236("236","商户详细地址空!"),
    RESPONSE_SUCCESS_237("237","商户区域地址空!"),
    RESPONSE_SUCCESS_238("238","收件地或发件地地址错误!"),
    RESPONSE_SUCCESS_239("239","快递商服务发生错误!"),
    RESPONSE_SUCCESS_240("240","分类产品必须满足最少购买数量!"),
    RESPONSE_SUCCESS_241("241","退款时父订单号不存在!"),
    RESPONSE_SUCCESS_242("242","获取运费失败，请刷新!"),
    RESPONSE_SUCCESS_243("243","提交订单时，运费重量发生改变，请刷新!"),
    RESPONSE_SUCCESS_244("244","更新数据失败!"),
    RESPONSE_SUCCESS_245("245","收件详细地址空!"),
    RESPONSE_SUCCESS_246("246","收件区域地址空!"),
    RESPONSE_SUCCESS_247("247","参数错误!"),
    RESPONSE_SUCCESS_248("248","可用券已经失效，请重新选择!"),
    RESPONSE_SUCCESS_249("249","提交上来的券相关信息错误"),
    RESPONSE_SUCCESS_250("250","该用户无可用券"),
    RESPONSE_SUCCESS_251("251","券错误！"),
    RESPONSE_SUCCESS_252("252","退款金额错误！"),
    RESPONSE_SUCCESS_253("253","限购产品，已达最高购买数量，亲！"),
    RESPONSE_SUCCESS_254("254","小区活动，点击进入详情页立即购买，亲！"),
    RESPONSE_SUCCESS_255("255","此券还没有开始哦！"),
    /**
     * Codes run 200 to 256 with no gaps; a new entry would take 257 to keep the code unique, since
     * nothing here checks for duplicates.
     */
    RESPONSE_SUCCESS_256("256","此券还没有可以兑换的产品！")
    ;

    /**
     * 功能描述: <br>
     * 〈code码〉
     */
    private String code;

    /**
     * 功能描述: <br>
     * 〈返回msg〉
     */
    private  String msg;

    /**
     * 功能描述: <br>
     * 〈构造器〉
     *
     * @param: [code, msg]
     */
    ResponseEnum(String code, String msg) {
        // Codes are stored as strings, not numbers, so comparisons must use the string form such
        // as "205", not the integer.
        this.code = code;
        this.msg = msg;
    }

    /**
     * 功能描述: <br>
     * 〈获取code码〉
     *
     * @param: []
     * @return: java.lang.String
     */
    public String getCode() {
        // Returns whatever the last setCode call stored, which may differ from the value declared
        // above.
        return code;
    }

    /**
     * 功能描述: <br>
     * 〈获取msg〉
     *
     * @param: []
     * @return: java.lang.String
     */
    public String getMsg() {
        // Returns whatever the last setMsg call stored, which may differ from the declared text.
        return msg;
    }

    /**
     * 功能描述: <br>
     * 〈设置code码〉
     *
     * @param: [code]
     * @return: void
     */
    public void setCode(String code) {
        // An enum constant exists once per JVM, so calling this setter changes the code for every
        // caller that uses this constant from then on.
        this.code = code;
    }

    /**
     * 功能描述: <br>
     * 〈设置msg〉
     *
     * @param: [msg]
     * @return: void
     */
    public void setMsg(String msg) {
        // Same as setCode: the new message is shared by every use of the constant in the running
        // process.
        this.msg = msg;
    }
}
