/*
 * Handles WeChat Pay for orders: starting a payment, polling for results, and taking pay and
 * refund notices. wxPay records the order sn in an in-memory set once WeChat accepts the payment.
 * wxOrderQuery polls each recorded sn. Both it and wxPayResponse settle a paid order through paid,
 * which removes the sn from the set. Settling checks the pendingPayment status first, so settling
 * an order that has already moved on does nothing.
 */
package com.evrerel.shop.process.services.impl;

import com.evrerel.shop.common.utils.StringUtils;
import com.evrerel.shop.dao.CouponUserMapper;
import com.evrerel.shop.dao.OrderChildMapper;
import com.evrerel.shop.dao.OrderItemRefundMapper;
import com.evrerel.shop.dao.OrderMapper;
import com.evrerel.shop.entity.CouponUser;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.entity.ORDERTYPE;
import com.evrerel.shop.entity.Order;
import com.evrerel.shop.entity.OrderChild;
import com.evrerel.shop.entity.OrderItemRefund;
import com.evrerel.shop.process.entity.CouponUserType;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.PayService;
import com.evrerel.shop.process.utils.AESUtil;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.PayUtil;
import com.evrerel.shop.process.utils.ResponseEnum;
import com.evrerel.shop.process.utils.UrlUtil;
import com.evrerel.shop.process.utils.WxPayConfig;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Service
public class PayServiceImpl extends BaseService implements PayService {

    @Autowired
    private OrderMapper orderMapper;
    @Autowired
    private OrderChildMapper orderChildMapper;
    @Autowired
    private OrderItemRefundMapper orderItemRefundMapper;
    @Autowired
    private CouponUserMapper couponUserMapper;

    /**
     * The sns of the payments started here that WeChat has not yet reported paid.
     */
    private final Set<String> unpaid = ConcurrentHashMap.newKeySet();

    @Override
    public ResponeseData wxPay(String token, Long orderId, HttpServletRequest request) {
        Member member = checkToken(token);
        // When checkToken yields no member, the request gets the 203 response and nothing else
        // happens.
        if (member == null) {
            return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        // The order is looked up with the member's id as well. Only an order still in
        // pendingPayment can be paid; anything else gets the 207 response.
        Order order = orderMapper.selectByPrimaryKey(orderId, member.getId());
        if (order == null || !"pendingPayment".equals(order.getStatus())) {
            return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_207);
        }
        ResponeseData responeseData = PayUtil.startPay(member.getWeixinopenid(), order, request);
        // Only a start that returned head code 200 is tracked for polling; other results pass back
        // unchanged.
        if ("200".equals(responeseData.getHead().getCode())) {
            unpaid.add(order.getSn());
        }
        return responeseData;
    }

    /**
     * Asks WeChat Pay after each payment started here; one it reports paid is settled as its
     * notice would settle it.
     */
    @Override
    public void wxOrderQuery() {
        // Iterating a concurrent key set is weakly consistent, so paid may remove sns during the
        // loop without a ConcurrentModificationException.
        for (String sn : unpaid) {
            Map<String, String> params = new HashMap<>();
            params.put("appid", WxPayConfig.appid);
            params.put("mch_id", WxPayConfig.mch_id);
            params.put("out_trade_no", sn);
            // Each query carries a fresh 32-character nonce.
            params.put("nonce_str", StringUtils.getRandomStringByLength(32));
            try {
                // Builds XML from params, posts it to the order query URL and parses the XML reply
                // into a map.
                Map<String, String> result = PayUtil.doXMLParse(PayUtil.post(WxPayConfig.order_query_url, PayUtil.toXml(params), null));
                // Any trade_state other than SUCCESS leaves the sn in the set, so it is asked
                // about again on the next call.
                if ("SUCCESS".equals(result.get("trade_state"))) {
                    paid(sn);
                }
            } catch (Exception e) {
                // A query that throws is printed and skipped; the loop goes on with the other sns.
                e.printStackTrace();
            }
        }
    }

    /**
     * WeChat's pay notice: a signed SUCCESS moves the order and its children out of pendingPayment.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void wxPayResponse(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map<String, String> notice = PayUtil.doXMLParse(UrlUtil.read(request.getInputStream()));
        // A bad signature or a return_code other than SUCCESS is answered with FAIL and changes
        // nothing.
        if (!PayUtil.checkSign(notice) || !"SUCCESS".equals(notice.get("return_code"))) {
            reply(response, "FAIL", "sign error");
            return;
        }
        // With a result_code other than SUCCESS the notice is still acknowledged, but the order is
        // not touched.
        if ("SUCCESS".equals(notice.get("result_code"))) {
            // paid runs inside this method's transaction, so an exception in any child or coupon
            // update rolls back the order's database update too; the in-memory set removal is not
            // part of it.
            paid(notice.get("out_trade_no"));
        }
        reply(response, "SUCCESS", "OK");
    }

    /**
     * WeChat's refund notice: the result in req_info is recorded on the refund's rows, "6" for a
     * refund made and "4" for one that was not.
     */
    @Override
    public void wxRefundResponese(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map<String, String> notice = PayUtil.doXMLParse(UrlUtil.read(request.getInputStream()));
        // Without return_code SUCCESS the notice is acknowledged without reading req_info.
        if ("SUCCESS".equals(notice.get("return_code"))) {
            // req_info is decrypted by AESUtil, then parsed as XML like the outer notice.
            Map<String, String> info = PayUtil.doXMLParse(AESUtil.decryptData(notice.get("req_info")));
            String refundStatus = info.get("refund_status");
            // Every refund row returned for out_refund_no gets the same outcome; an empty result
            // updates nothing.
            for (OrderItemRefund refund : orderItemRefundMapper.selectBySnForOrderItemRefunds(info.get("out_refund_no"))) {
                refund.setStatus("SUCCESS".equals(refundStatus) ? "6" : "4");
                // errorCode keeps WeChat's raw refund_status text, whatever it is.
                refund.setErrorCode(refundStatus);
                refund.setModifydate(new Date());
                orderItemRefundMapper.updateByPrimaryKeySelective(refund);
            }
        }
        reply(response, "SUCCESS", "OK");
    }

    /**
     * The order becomes paid; its children wait for shipping, or, in a group buy, for the group,
     * and the coupon each child holds is used.
     */
    private void paid(String sn) {
        // The sn is dropped from the polling set before the status check, so an unknown or already
        // settled order is not polled again.
        Order order = orderMapper.selectOrderBySn(sn);
        unpaid.remove(sn);
        if (order == null || !"pendingPayment".equals(order.getStatus())) {
            return;
        }
        // A fresh Order with just the id and status set goes to the selective update, rather than
        // the loaded row.
        Order update = new Order();
        update.setId(order.getId());
        update.setStatus("paid");
        orderMapper.updateByPrimaryKeySelective(update);
        for (OrderChild child : orderChildMapper.selectByOrderIdPrimaryKey(order.getId())) {
            // Children already past pendingPayment are left alone.
            if ("pendingPayment".equals(child.getStatus())) {
                // Example: a child whose ordersales is the GROUPBY or SUPERGROUPBY value becomes
                // paid and waits on its group; any other child goes straight to pendingShipment.
                boolean group = ORDERTYPE.GROUPBY.equals(child.getOrdersales()) || ORDERTYPE.SUPERGROUPBY.equals(child.getOrdersales());
                child.setStatus(group ? "paid" : "pendingShipment");
                orderChildMapper.updateByPrimaryKeySelective(child);
                // The child's couponId is used as the coupon_user row key; a missing row, or one
                // not in the OCCUPY state, is left as it is.
                CouponUser couponUser = couponUserMapper.selectByPrimaryKey(child.getCouponId());
                if (couponUser != null && couponUser.getIsused() == CouponUserType.OCCUPY) {
                    couponUser.setIsused(CouponUserType.ISUSED);
                    couponUserMapper.updateByPrimaryKeySelective(couponUser);
                }
            }
        }
    }

    private void reply(HttpServletResponse response, String code, String msg) throws java.io.IOException {
        response.setContentType("text/xml;charset=UTF-8");
        // The code and msg go into CDATA sections of WeChat's return_code and return_msg reply
        // format.
        response.getWriter().write("<xml><return_code><![CDATA[" + code + "]]></return_code><return_msg><![CDATA[" + msg + "]]></return_msg></xml>");
    }
}
