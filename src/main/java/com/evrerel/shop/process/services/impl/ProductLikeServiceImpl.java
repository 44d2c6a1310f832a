/*
 * Manages a member's liked products: listing them, adding one without duplicates, and removing
 * one, each behind the inherited checkToken. A null member gives 203, and any exception gives 204
 * through nested or outer catches. Listing alone has a third outcome, 207, when the mapper returns
 * null.
 */
package com.evrerel.shop.process.services.impl;

import com.evrerel.shop.dao.ProductLikeMapper;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.entity.ProductLike;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.ProductLikeService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductLikeServiceImpl extends BaseService implements ProductLikeService {

	@Autowired
	private ProductLikeMapper productLikeMapper;

	@Override
	public ResponeseData selectLikes(String token) {
		ResponeseData responeseData = null;
		try {
			Member member = checkToken(token);
			if (member != null) {
				List<ProductLike> likes = productLikeMapper.selectLikesByMemberId(member.getId());
				if(likes != null) {
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
					DataBody dataBody = new DataBody();
					dataBody.setObj(likes);
					responeseData.setBody(dataBody);
				} else {
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_207);
				}
			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}

	@Override
	public ResponeseData insertLike(String token, Long productid, BigDecimal price) {
		ResponeseData responeseData = null;
		try {
			Member member = checkToken(token);
			if (member != null) {
				try {
					ProductLike productLike = productLikeMapper.selectLikeByMemberIdAndProduct(member.getId(),productid);
					if(productLike == null){
						productLike = new ProductLike();
						// The creation date is the server's current time, and the price is stored
						// exactly as the caller sent it.
						productLike.setCreateDate(new Date());
						productLike.setMember_id(member.getId());
						productLike.setProductPrice(price);
						productLike.setProduct_id(productid);
						productLikeMapper.insertLike(productLike);
					}
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				} catch (Exception e) {
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
				}
			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}

	@Override
	public ResponeseData deleteLike(String token, Long productId) {
		ResponeseData responeseData = null;
		try {
			Member member = checkToken(token);
			if (member != null) {
				try {
					productLikeMapper.deleteByProductId(member.getId(), productId);
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				} catch (Exception e) {
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
				}
			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}
}
