/*
 * Serves refund reasons to logged-in members: it lists the enabled reasons, and records a reason
 * on an order while releasing coupons held by its child orders. Both methods resolve the member
 * via checkToken, answer 203 when it yields null and 204 on any exception.
 */
package com.evrerel.shop.process.services.impl;

import com.evrerel.shop.dao.CouponUserMapper;
import com.evrerel.shop.dao.OrderChildMapper;
import com.evrerel.shop.dao.OrderMapper;
import com.evrerel.shop.dao.RefundReasonMapper;
import com.evrerel.shop.entity.CouponUser;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.entity.OrderChild;
import com.evrerel.shop.entity.RefundReason;
import com.evrerel.shop.process.entity.CouponUserType;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.RefundReasonService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description:(退货原因Service服务实现类)
 */

@Service
public class RefundReasonServiceImpl extends BaseService implements RefundReasonService {
	
	@Autowired
	private RefundReasonMapper refundReasonMapper;
	
	@Autowired
	private OrderMapper orderMapper;
	
	@Autowired
	private OrderChildMapper orderChildMapper;
	
	@Autowired
	private CouponUserMapper couponUserMapper;

	@Override
	public ResponeseData refundReasonAll(String token) {
		ResponeseData responeseData = null;
		List<RefundReason> refundReasons = null;
		try {
			Member member = checkToken(token);
			if(member != null){
				// Returns whatever the mapper selects as enabled; the member is only checked, not
				// used to filter.
				refundReasons = refundReasonMapper.selectByEnablePrimaryKey();
				
//				返回数据
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				DataBody dataBody = new DataBody();
				dataBody.setObj(refundReasons);
				responeseData.setBody(dataBody);
			}else{
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);//令牌错误
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}
	
	
//	取消退款
	@Override
	public ResponeseData cancelorderrefundreason(String token, Long orderId, long refundReasonId) {
		ResponeseData responeseData = null;
		try {
			Member member = checkToken(token);
			if(member != null){
				// The member id is passed along with the order id, so the update is scoped to that
				// member's order.
				orderMapper.updateRefundReasonPrimaryKeySelective(member.getId(), orderId, refundReasonId);
				// Child orders are looked up with the same member and order ids; a null or empty
				// list skips coupon handling.
				List<OrderChild> orderChildrens = orderChildMapper.selectByMemberIdAndOrderIdPrimaryKey(member.getId(), orderId);
				if(orderChildrens != null && orderChildrens.size() > 0){
					for(OrderChild o : orderChildrens){
						CouponUser couponUser = couponUserMapper.selectByPrimaryKey(o.getCouponId());
						// Only coupons in the OCCUPY state go back to NOUSED. Coupons in any other
						// state are left as they are, and a child whose coupon id finds no row is
						// skipped.
						if(couponUser != null && couponUser.getIsused() == CouponUserType.OCCUPY){
							couponUser.setIsused(CouponUserType.NOUSED);
							couponUserMapper.updateByPrimaryKeySelective(couponUser);
						}
					}
				}
				// An exception partway through instead returns 204, with the updates issued before
				// it already sent.
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			}else{
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);//令牌错误
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}
	
	
	
}
