/*
 * Connects the shop to a logistics open platform: a freight quote sent as a signed HTTP GET, plus
 * SDK calls for waybill codes, range checks, sending orders, package counts, traces, interception
 * and pickup orders. Each SDK method copies its DTO onto an SDK request with commons BeanUtils and
 * executes it through the shared static client. Apart from pickUpOrder, each then either logs a
 * non-success code or handles code "19" by calling refreshToken and running itself again. The
 * access token lives in Redis under "jd_token". getJDWLInstance builds the client once from that
 * token, and refreshToken replaces the token and clears the client so the next call rebuilds it.
 * Every method catches its own exceptions, and only getFreights returns a value.
 */
package com.evrerel.shop.process.services.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.shop.config.MiniProperties;
import com.evrerel.shop.process.dao.RedisDao;
import com.evrerel.shop.process.dto.JdwlFreightsReqDto;
import com.evrerel.shop.process.dto.OrderInterceptReqDto;
import com.evrerel.shop.process.dto.PackageUpdateReqDto;
import com.evrerel.shop.process.dto.PickUpOrderReqDto;
import com.evrerel.shop.process.dto.RangeCheckReqDto;
import com.evrerel.shop.process.dto.ReceiverTraceReqDto;
import com.evrerel.shop.process.dto.WayBillCodeReqDto;
import com.evrerel.shop.process.dto.WayBillReqDto;
import com.evrerel.shop.process.services.JDService;
import com.evrerel.shop.process.utils.MD5Util;
import com.evrerel.shop.process.utils.UrlUtil;
import com.jd.open.api.sdk.DefaultJdClient;
import com.jd.open.api.sdk.JdClient;
import com.jd.open.api.sdk.domain.etms.JDeliveryServiceJsf.response.check.ResultInfoDTO;
import com.jd.open.api.sdk.domain.etms.OrderInfoJosService.response.get.GetResultInfoDTO;
import com.jd.open.api.sdk.domain.etms.OrderInfoJosService.response.send.SendResultInfoDTO;
import com.jd.open.api.sdk.domain.etms.OrderInfoOperateSaf.response.update.OrderInfoOperateResponse;
import com.jd.open.api.sdk.domain.etms.TraceQueryJsf.response.get.TraceQueryResultDTO;
import com.jd.open.api.sdk.request.etms.EtmsPackageUpdateRequest;
import com.jd.open.api.sdk.request.etms.EtmsRangeCheckRequest;
import com.jd.open.api.sdk.request.etms.EtmsWaybillSendRequest;
import com.jd.open.api.sdk.request.etms.EtmsWaybillcodeGetRequest;
import com.jd.open.api.sdk.request.etms.LdopReceiveOrderInterceptRequest;
import com.jd.open.api.sdk.request.etms.LdopReceivePickuporderReceiveRequest;
import com.jd.open.api.sdk.request.etms.LdopReceiveTraceGetRequest;
import com.jd.open.api.sdk.response.etms.EtmsPackageUpdateResponse;
import com.jd.open.api.sdk.response.etms.EtmsRangeCheckResponse;
import com.jd.open.api.sdk.response.etms.EtmsWaybillSendResponse;
import com.jd.open.api.sdk.response.etms.EtmsWaybillcodeGetResponse;
import com.jd.open.api.sdk.response.etms.LdopReceiveOrderInterceptResponse;
import com.jd.open.api.sdk.response.etms.LdopReceivePickuporderReceiveResponse;
import com.jd.open.api.sdk.response.etms.LdopReceiveTraceGetResponse;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.BooleanConverter;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.beanutils.converters.DoubleConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.httpclient.util.DateUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean behind JDService; callers learn of failures only through the logs or, for
 * getFreights, a sentinel return value.
 */
@Service
public class JDServiceImpl extends SfServiceImpl implements JDService {
    /**
     * Supplies the server URL, app key and secret, business code and token-refresh URL read by
     * every method below.
     */
    @Autowired
    private MiniProperties miniProperties;

    /**
     * Static, so every instance shares one client. It is built on first use with whatever token
     * Redis held at that moment and reused until a token refresh.
     */
    private static JdClient client = null;

    /**
     * Holds the "jd_token" object; getJdToken and refreshToken read it, and only refreshToken
     * rewrites it.
     */
    @Autowired
    private RedisDao redisDao;


    private static final Logger logger = LoggerFactory.getLogger(JDServiceImpl.class);

    /**
     * Builds the request JSON, signs it, sends it and walks the nested reply down to
     * data[0].freight. Any missing level, a non-"0" statusCode or an exception yields new
     * BigDecimal(Integer.MIN_VALUE), i.e. -2147483648, so callers must test for that value before
     * using the price.
     */
    @Override
    public BigDecimal getFreights(JdwlFreightsReqDto jdwlFreightsReqDto) {
        try {
            JSONObject object = new JSONObject();
            object.put("senderAddress", jdwlFreightsReqDto.getSenderAddress());
            object.put("receiverAddress", jdwlFreightsReqDto.getReceiverAddress());
            object.put("weight", jdwlFreightsReqDto.getWeight());
            object.put("orderTime", DateUtil.formatDate(jdwlFreightsReqDto.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
            object.put("businessType", jdwlFreightsReqDto.getBusinessType());
            // The signature covers the raw JSON text and the timestamp sent. Only the copy sent as
            // 360buy_param_json is URL-encoded.
            String timestamp = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            String sign = createJDSign(object.toJSONString(), timestamp);
            Map<String, String> paramMap = new HashMap<>();
            // fastjson's toString returns the same text as toJSONString, so the signed payload and
            // the sent payload match; the one-argument URLEncoder.encode uses the platform default
            // charset.
            paramMap.put("360buy_param_json", URLEncoder.encode(object.toString()));
            // The token is read from Redis on each call rather than taken from the shared client;
            // this method has no code "19" refresh path.
            paramMap.put("access_token", getJdToken());
            paramMap.put("app_key", miniProperties.getJdAppKey());
            paramMap.put("method", "jingdong.eclp.delivery.api.promiseInfoApi.queryFreightsAndPredictTime");
            // Encoded on its own because the timestamp contains a space and colons, while the
            // signature used the raw text.
            paramMap.put("timestamp", URLEncoder.encode(timestamp));
            paramMap.put("sign", sign);
            paramMap.put("v", "2.0");
            // 拼接请求地址,并发送
            String url = UrlUtil.getCompleteUrl(miniProperties.getServerUrl(), paramMap);
            String result = UrlUtil.getData(url);
            logger.debug("jingdong=" + result);
            System.out.println("jingdong=" + result);
            JSONObject resultJson = JSONObject.parseObject(result);
            if (resultJson != null) {
                // The reply object sits under a key built from the method name with dots replaced
                // by underscores, followed by "_responce".
                JSONObject response = resultJson.getJSONObject("jingdong_eclp_delivery_api_promiseInfoApi_queryFreightsAndPredictTime_responce");
                if (response != null) {
                    JSONObject responseDTO = response.getJSONObject("responseDTO");
                    if (responseDTO != null) {
                        // A missing statusCode makes getString return null, so toString throws and
                        // the catch returns the sentinel; a statusCode of 0 reads as "0" and
                        // passes.
                        String errCode = responseDTO.getString("statusCode").toString();
                        String errMsg = responseDTO.getString("errorMsg");
                        if (!"0".equals(errCode)) {
                            logger.info("【调用京东物流接口返回估算价格失败】={}", errMsg);
                        } else {
                            JSONArray responseData = responseDTO.getJSONArray("data");
                            if (responseData != null) {
                                // Only the first entry is used; an empty array throws
                                // IndexOutOfBoundsException, which is caught and turned into the
                                // sentinel.
                                JSONObject temp = responseData.getJSONObject(0);
                                // BigDecimal.valueOf keeps the decimal the double prints as: 0.1 stays 0.1.
                                double freight = temp.getDouble("freight");
                                return BigDecimal.valueOf(freight);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            logger.info("【京东物流运费接口异常】",e);
            return new BigDecimal(Integer.MIN_VALUE);
        }
        // Reached when any level of the reply is null, the statusCode is not "0", or data is
        // absent.
        return new BigDecimal(Integer.MIN_VALUE);
    }

    /**
     * MD5 over secret + each parameter name followed by its value, in the order 360buy_param_json,
     * app_key, method, timestamp, v, then the secret again. With secret S, key K, JSON J and
     * timestamp T the input is "S360buy_param_jsonJapp_keyKmethod…timestampTv2.0S". The method and
     * version must match the ones sent in getFreights, or the signature will not match.
     */
    private String createJDSign(String buy_param_json, String timestamp) {
        String signStr = new StringBuilder(miniProperties.getJdAppSecret())
                .append("360buy_param_json").append(buy_param_json)
                .append("app_key").append(miniProperties.getJdAppKey())
                .append("method").append("jingdong.eclp.delivery.api.promiseInfoApi.queryFreightsAndPredictTime")
                .append("timestamp").append(timestamp)
                .append("v").append("2.0")
                .append(miniProperties.getJdAppSecret()).toString();

        // Uppercased hex digest of the UTF-8 bytes.
        return MD5Util.MD5Encode(signStr, "UTF-8").toUpperCase();
    }

    /**
     * Requests waybill codes for the configured customer code; result code "100" counts as success
     * and any other code has its message logged.
     */
    @Override
    public void getAndSavewaybillcode(WayBillCodeReqDto wayBillCodeReqDto) {
        try {
            client = getJDWLInstance();
            EtmsWaybillcodeGetRequest request = new EtmsWaybillcodeGetRequest();
            // A converter with default null converts null or unconvertible Integer values to null
            // instead of throwing. The registration is global to BeanUtils' default converter set,
            // so it also affects every later copy in the application.
            ConvertUtils.register(new IntegerConverter( null ), Integer.class);
            // commons BeanUtils takes the destination first, then copies the properties whose
            // names match, converting their types.
            BeanUtils.copyProperties(request, wayBillCodeReqDto);
            // Set after the copy so the configured code overrides any value copied from the DTO.
            request.setCustomerCode(miniProperties.getBusinessCode());
            EtmsWaybillcodeGetResponse response = client.execute(request);
            logger.info("【请求京东物流运单号接口返回结果为】={}", response.getMsg());
            if (response == null) {
                return;
            }
            String code = response.getCode();
            // Code "19" is handled as an expired token: refresh it, then repeat the same call with
            // the new token; a refresh that fails ends the call.
            if( "19".equals(code) ){
                if (refreshToken()) {
                    getAndSavewaybillcode(wayBillCodeReqDto);
                }
            }else {
                GetResultInfoDTO resultInfoDTO = response.getResultInfo();
                if (resultInfoDTO != null) {
                    // The result code is compared as text through toString; a null code throws and
                    // lands in the catch.
                    if ("100".equals(resultInfoDTO.getCode().toString())) {
                        resultInfoDTO.getDeliveryIdList();
                    } else {
                        logger.info("【京东物流运单号接口非成功信息】={}", resultInfoDTO.getMessage());
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            logger.info("【京东物流运单号接口异常】={}",e);
        }
    }

    /**
     * Asks whether an address falls in the delivery range; only a non-"100" rcode is logged, and
     * nothing is returned.
     */
    @Override
    public void rangeCheck(RangeCheckReqDto rangeCheckReqDto) {
        try {
            client = getJDWLInstance();
            EtmsRangeCheckRequest request = new EtmsRangeCheckRequest();
            // Date fields that are null or cannot be parsed become null instead of failing the
            // copy.
            ConvertUtils.register(new DateConverter( null ), Date.class);
            ConvertUtils.register(new IntegerConverter( null ), Integer.class);
            BeanUtils.copyProperties(request, rangeCheckReqDto);
            request.setCustomerCode(miniProperties.getBusinessCode());
            EtmsRangeCheckResponse response = client.execute(request);
            logger.info(response.getMsg());
            // Each successful refresh leads to one more recursive attempt, so the method keeps
            // retrying while the reply stays "19" and refreshes succeed.
            if( "19".equals(response.getCode()) ){
                if (refreshToken()) {
                    rangeCheck(rangeCheckReqDto);
                }
            }else{
                ResultInfoDTO resultInfoDTO = response.getResultInfo();
                if (resultInfoDTO != null) {
                    if (!"100".equals(resultInfoDTO.getRcode().toString())) {
                        logger.info("【京东物流是否京配接口非成功信息】={}", resultInfoDTO.getRmessage());
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            logger.info("【京东物流是否京配接口异常】",e);
        }
    }

    /**
     * Sends an order for delivery; the DTO carries Date, Integer, BigDecimal and Double fields,
     * hence the four converters.
     */
    @Override
    public void sendWayBill(WayBillReqDto wayBillReqDto) {
        try {
            client = getJDWLInstance();
            EtmsWaybillSendRequest request = new EtmsWaybillSendRequest();
            ConvertUtils.register(new DateConverter( null ), Date.class);
            ConvertUtils.register(new IntegerConverter( null ), Integer.class);
            ConvertUtils.register(new BigDecimalConverter( null ), BigDecimal.class);
            ConvertUtils.register(new DoubleConverter( null ), Double.class);
            BeanUtils.copyProperties(request, wayBillReqDto);
            request.setCustomerCode(miniProperties.getBusinessCode());
            EtmsWaybillSendResponse response = client.execute(request);
            logger.info(response.getMsg());
            if( "19".equals(response.getCode()) ){
                if (refreshToken()) {
                    sendWayBill(wayBillReqDto);
                }
            }else{
                // Unlike the sibling methods there is no null check, so a missing result info
                // throws and is logged by the catch.
                SendResultInfoDTO sendResultInfoDTO = response.getResultInfo();
                if (!"100".equals(sendResultInfoDTO.getCode().toString())) {
                    logger.info("【京东物流京东接单接口非成功信息】={}", sendResultInfoDTO.getMessage());
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            logger.info("【京东物流京东接单接口异常】",e);
        }
    }

    /**
     * Changes a waybill's package count; the outcome is nested under getResponse with stateCode
     * and stateMessage.
     */
    @Override
    public void updatePackageNum(PackageUpdateReqDto packageUpdateReqDto) {
        try {
            client = getJDWLInstance();
            EtmsPackageUpdateRequest request = new EtmsPackageUpdateRequest();
            ConvertUtils.register(new IntegerConverter( null ), Integer.class);
            BeanUtils.copyProperties(request, packageUpdateReqDto);
            request.setCustomerCode(miniProperties.getBusinessCode());
            EtmsPackageUpdateResponse response = client.execute(request);
            logger.info(response.getMsg());
            if( "19".equals(response.getCode()) ){
                if (refreshToken()) {
                    updatePackageNum(packageUpdateReqDto);
                }
            }else{
                OrderInfoOperateResponse orderInfoOperateResponse = response.getResponse();

                if (orderInfoOperateResponse != null) {
                    if (!"100".equals(orderInfoOperateResponse.getStateCode().toString())) {
                        logger.info("【京东物流修改包裹数接口非成功信息】={}", orderInfoOperateResponse.getStateMessage());
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            logger.info("【京东物流修改包裹数接口异常】",e);
        }
    }

    /**
     * Registers no converters of its own, so the copy uses the defaults or whatever other methods
     * registered earlier in the process.
     */
    @Override
    public void getReceiveTrace(ReceiverTraceReqDto receiverTraceReqDto) {
        try {
            client = getJDWLInstance();
            LdopReceiveTraceGetRequest request = new LdopReceiveTraceGetRequest();
            BeanUtils.copyProperties(request, receiverTraceReqDto);
            request.setCustomerCode(miniProperties.getBusinessCode());
            LdopReceiveTraceGetResponse response = client.execute(request);
            logger.info(response.getMsg());
            if( "19".equals(response.getCode()) ){
                if (refreshToken()) {
                    getReceiveTrace(receiverTraceReqDto);
                }
            }else{
                TraceQueryResultDTO traceQueryResultDTO = response.getQuerytraceResult();
                if (traceQueryResultDTO != null) {
                    if (!"100".equals(traceQueryResultDTO.getCode())) {
                        logger.info("【京东物流查询物流跟踪消息接口非成功信息】={}", traceQueryResultDTO.getMesssage());
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            logger.info("【京东物流查询物流跟踪消息接口异常】",e);
        }
    }

    /**
     * Intercepts a waybill; this request takes the business code as its vendor code rather than a
     * customer code.
     */
    @Override
    public void orderIntercept(OrderInterceptReqDto orderInterceptReqDto) {
        try {
            client = getJDWLInstance();
            LdopReceiveOrderInterceptRequest request = new LdopReceiveOrderInterceptRequest();
            ConvertUtils.register(new DateConverter( null ), Date.class);
            ConvertUtils.register(new IntegerConverter( null ), Integer.class);
            BeanUtils.copyProperties(request, orderInterceptReqDto);
            request.setVendorCode(miniProperties.getBusinessCode());
            LdopReceiveOrderInterceptResponse response = client.execute(request);
            logger.info(response.getMsg());
            if( "19".equals(response.getCode()) ){
                if (refreshToken()) {
                    orderIntercept(orderInterceptReqDto);
                }
            }else{
                // Fully qualified because its simple name clashes with the imported
                // update-response class.
                com.jd.open.api.sdk.domain.etms.OrderInfoOperateSaf.response.intercept.OrderInfoOperateResponse orderInfoOperateResponse = response.getResultInfo();
                if (orderInfoOperateResponse != null) {
                    if (!"100".equals(orderInfoOperateResponse.getStateCode().toString())) {
                        logger.info("【京东物流运单拦截接口非成功信息】={}", orderInfoOperateResponse.getStateMessage());
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            logger.info("【京东物流运单拦截接口异常】",e);
        }
    }

    /**
     * Only executes the request and logs its message: no business code is set, no code is checked
     * and there is no refresh on "19".
     */
    @Override
    public void pickUpOrder(PickUpOrderReqDto pickUpOrderReqDto) {
        try {
            client = getJDWLInstance();
            LdopReceivePickuporderReceiveRequest request = new LdopReceivePickuporderReceiveRequest();
            ConvertUtils.register(new DateConverter( null ), Date.class);
            ConvertUtils.register(new DoubleConverter( null ), Double.class);
            ConvertUtils.register(new BooleanConverter( null ), Boolean.class);
            BeanUtils.copyProperties(request, pickUpOrderReqDto);
            LdopReceivePickuporderReceiveResponse response = client.execute(request);
            logger.info(response.getMsg());
        }catch (Exception e) {
            e.printStackTrace();
            logger.info("【京东物流取件单下单接口异常】",e);
        }
    }

    /**
     * Lazily builds the client from the server URL, the current token, the app key and the secret.
     * Because the token is captured when the client is built, a new token takes effect only after
     * refreshToken resets client to null.
     */
    public JdClient getJDWLInstance(){
        if(client == null) {
            client = new DefaultJdClient(miniProperties.getServerUrl(), getJdToken(), miniProperties.getJdAppKey(), miniProperties.getJdAppSecret());
        }
        return client;
    }

    /**
     * Reads the token object stored under "jd_token". If the key is missing or not a JSON object,
     * the exception is logged and null is returned, so the request goes out without a valid token.
     */
    private String getJdToken() {
        try {
            JSONObject jsonObject = (JSONObject) redisDao.getObject("jd_token");
            return jsonObject.getString("access_token");
        }catch(Exception e){
            logger.info("【京东物流token读取异常】",e);
            return null;
        }
    }

    /**
     * Exchanges the stored refresh_token for a new one through the OAuth refresh_token grant. Only
     * code "0" overwrites "jd_token", storing the whole parsed response so that getJdToken can
     * later read its access_token field, and answers true. Code "304" is only logged.
     */
    private boolean refreshToken(){
        logger.info("【刷新京东物流授权token】");
        // With no "jd_token" entry this throws a NullPointerException, which is not caught here;
        // it reaches the calling method's catch, which only logs it.
        JSONObject jsonObject = (JSONObject) redisDao.getObject("jd_token");
        String refreshToken = jsonObject.getString("refresh_token");
        String url = miniProperties.getJdAutoRefreshTokenUrl();
        Map<String,String> paramMap = new HashMap<>();
        // Standard OAuth refresh_token grant parameters, sent as query parameters.
        paramMap.put("grant_type","refresh_token");
        paramMap.put("client_id",miniProperties.getJdAppKey());
        paramMap.put("refresh_token", refreshToken);
        paramMap.put("client_secret", miniProperties.getJdAppSecret());
        url = UrlUtil.getCompleteUrl(url, paramMap);
        String result = UrlUtil.getData(url);
        // For a JSON object, fastjson's JSON.parse returns a JSONObject, which is a Map whose
        // values keep their JSON types. This is why code is read through String.valueOf: a reply
        // of {"code":0} yields the Integer 0, which becomes "0".
        Map<String,String> tokenMap = (Map<String, String>) JSON.parse(result);
        if (tokenMap != null && tokenMap.size() > 0) {
            // An absent code becomes the text "null", which matches neither branch, so the method
            // returns false.
            String resCode = String.valueOf(tokenMap.get("code"));
            if ("304".equals(resCode)) {
                // A "304" reply without msg throws here and propagates to the caller.
                logger.info("【操作信息】={}", tokenMap.get("msg").toString());
            }
            if ("0".equals(resCode)) {
                // The shared client was built with the old token, so the next call builds it anew.
                redisDao.setObject("jd_token",tokenMap);
                client = null;
                return true;
            }
        }
        return false;
    }
}
