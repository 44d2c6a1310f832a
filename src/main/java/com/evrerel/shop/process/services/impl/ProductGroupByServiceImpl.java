/*
 * Serves group-buy screens: detail lookups for one group-buy, paged listings, hiding a member's
 * entry, and a count check against a global limit. Every method resolves the member with the
 * inherited checkToken, answers 203 when it is null, and otherwise wraps the mapper result in a
 * DataBody with 200. No method here catches exceptions, so mapper or unboxing failures reach the
 * caller instead of becoming 204. Paging always passes lastIndex and interval through to the
 * mapper unchanged.
 */
package com.evrerel.shop.process.services.impl;

import com.evrerel.shop.dao.CartMapper;
import com.evrerel.shop.dao.GlobalParamsMapper;
import com.evrerel.shop.dao.GroupbuyListMapper;
import com.evrerel.shop.dao.GroupbuyMemberMapper;
import com.evrerel.shop.dao.OrderItemMapper;
import com.evrerel.shop.dao.OrderItemRefundMapper;
import com.evrerel.shop.dao.ProductCategoryMapper;
import com.evrerel.shop.dao.ProductGroupbuyMapper;
import com.evrerel.shop.dao.ProductMapper;
import com.evrerel.shop.dao.SuperGroupbuyMapper;
import com.evrerel.shop.dao.SuperGroupbuyMemberMapper;
import com.evrerel.shop.entity.GroupbuyList;
import com.evrerel.shop.entity.GroupbuyMember;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.entity.ProductCategory;
import com.evrerel.shop.entity.ProductGroupbuy;
import com.evrerel.shop.entity.SuperGroupbuyMember;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.ProductAndGroupBuy;
import com.evrerel.shop.process.entity.ProductCategoryDetail;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.ProductGroupByService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.GlobalParamsUtil;
import com.evrerel.shop.process.utils.ResponseEnum;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductGroupByServiceImpl extends BaseService implements ProductGroupByService {
	@Autowired
	private ProductGroupbuyMapper productGroupbuyMapper;
	@Autowired
	private ProductCategoryMapper productCategoryMapper;
	@Autowired
	private CartMapper cartMapper;
	@Autowired
	private ProductMapper productMapper;
	@Autowired
	private GroupbuyListMapper groupbuyListMapper;
	@Autowired
	private GroupbuyMemberMapper groupbuyMemberMapper;
	@Autowired
	private GlobalParamsMapper globalParamsMapper;
	@Autowired
	private OrderItemMapper orderItemMapper;
	@Autowired
	private OrderItemRefundMapper orderItemRefundMapper;
	@Autowired
	private SuperGroupbuyMapper superGroupbuyMapper;
	@Autowired
	private SuperGroupbuyMemberMapper superGroupbuyMemberMapper;
	@Override
	public ResponeseData getProductGroupOrderByDetail(String token, Long orderId) {
		ResponeseData responeseData = null;
		Member member = checkToken(token);
		if (member != null) {
			GroupbuyList groupbuyList = groupbuyListMapper.selectByOrderIdPrimaryKey(orderId,member.getId());
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			DataBody dataBody = new DataBody();
			dataBody.setObj(groupbuyList);
			responeseData.setBody(dataBody);
		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	@Override
	public ResponeseData getProductGroupByDetail(String token, Long productgbId, int num,Long groupbuyListId) {
		ResponeseData responeseData = null;
		Member member = checkToken(token);
		if (member != null) {
			ProductGroupbuy productGroupbuy = productGroupbuyMapper.selectByGroupBuyIdPrimaryKey(productgbId, num);
			if (groupbuyListId > 0){
				productGroupbuy.setSelf(member.getId() == groupbuyListMapper.selectByGroupbuyIdAndCaptionPrimaryKey(groupbuyListId));
			}
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			DataBody dataBody = new DataBody();
			dataBody.setObj(productGroupbuy);
			responeseData.setBody(dataBody);
		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	@Override
	public ResponeseData getSuperProductGroupByDetail(String token, Long productgbId, int num, Long groupbuyListId) {
		ResponeseData responeseData = null;
		Member member = checkToken(token);
		if (member != null) {
			//查询拼团详情
			ProductGroupbuy productGroupbuy = productGroupbuyMapper.selectBySuperGroupBuyIdPrimaryKey(productgbId, num);
			if(productGroupbuy.getMemberCount()>0){
				//拼团头像
				if (productGroupbuy.getSuperGroupBuyId()!=null){
					// memberMapper is not declared in this class, so it is the field inherited
					// from BaseService.
					ArrayList<Member> members = memberMapper.selectMembersBySuperGroupButIdPrimaryKey(productGroupbuy.getSuperGroupBuyId());
					if (members!=null && members.size()>0) {
						productGroupbuy.setMembers(members);
					}
				}

				//是否拼团本人
				SuperGroupbuyMember superGroupbuyMember = superGroupbuyMemberMapper.selectByGroupBuyIdAndMemberIdPrimaryKey(groupbuyListId, member.getId());
				if (superGroupbuyMember!=null){
					productGroupbuy.setSelf(true);
				}else{
					productGroupbuy.setSelf(false);
				}
			}

			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			DataBody dataBody = new DataBody();
			dataBody.setObj(productGroupbuy);
			responeseData.setBody(dataBody);
		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	/**
	 * Follows the same shape as the product category listing, but products come joined with
	 * group-buy data from ProductMapper. The category list is sent without a synthetic first
	 * entry, and only on the first page with categoryid 0.
	 */
	public ResponeseData getProductGroupByAll(String token, Long categoryid, Long lastIndex, Long interval) {
		ResponeseData responeseData = null;
		Member member = checkToken(token);
		if (member != null) {
			List<ProductAndGroupBuy> products = productMapper.selectByGroupBuyPrimaryKey(categoryid, lastIndex,
					interval);
			ProductCategoryDetail productCategoryDetail = new ProductCategoryDetail();
			productCategoryDetail.setProductAndGroupBuys(products);
			if (lastIndex == 0 && categoryid == 0) {
				List<ProductCategory> productCategories = productCategoryMapper.selectAllPrimaryKey();
				productCategoryDetail.setProductCategories(productCategories);
			}
			productCategoryDetail.setCartCount(cartMapper.selectCartCount(member.getId()));
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			DataBody dataBody = new DataBody();
			dataBody.setObj(productCategoryDetail);
			responeseData.setBody(dataBody);
		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	@Override
	public ResponeseData getByMemberIdProductGroupByListAll(String token, Long lastIndex, Long interval) {
		Member member = checkToken(token);
		ResponeseData responeseData = null;
		if (member != null) {
			List<GroupbuyMember> products = groupbuyMemberMapper.selectByMemberIdPrimaryKey(member.getId(), lastIndex,
					interval);
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			DataBody dataBody = new DataBody();
			dataBody.setObj(products);
			responeseData.setBody(dataBody);
		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	@Override
	public ResponeseData getSuperProductGroupByAllValid(String token, Long lastIndex, Long interval) {
		Member member = checkToken(token);
		ResponeseData responeseData = null;
		if (member != null) {
			List<ProductGroupbuy> products = productGroupbuyMapper.selectByGroupBuyIdAndTypeValidPrimaryKey(member.getmLevel(), lastIndex,
					interval);
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			DataBody dataBody = new DataBody();
			dataBody.setObj(products);
			responeseData.setBody(dataBody);
		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	@Override
	public ResponeseData getSuperProductGroupByAllInvalid(String token, Long lastIndex, Long interval) {
		Member member = checkToken(token);
		ResponeseData responeseData = null;
		if (member != null) {
			List<ProductGroupbuy> products = productGroupbuyMapper.selectByGroupBuyIdAndTypeInvalidPrimaryKey(lastIndex,
					interval);
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			DataBody dataBody = new DataBody();
			dataBody.setObj(products);
			responeseData.setBody(dataBody);
		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	@Override
	public ResponeseData getSuperProductGroupByAllWillValid(String token, Long lastIndex, Long interval) {
		Member member = checkToken(token);
		ResponeseData responeseData = null;
		if (member != null) {
			List<ProductGroupbuy> products = productGroupbuyMapper.selectByGroupBuyIdAndTypeWillValidPrimaryKey(lastIndex,
					interval);
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			DataBody dataBody = new DataBody();
			dataBody.setObj(products);
			responeseData.setBody(dataBody);
		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	@Override
	public ResponeseData deletePgb(String token, Long groupbuyid) {
		Member member = checkToken(token);
		ResponeseData responeseData = null;
		if (member != null) {
			GroupbuyMember groupbuyMember = groupbuyMemberMapper
					.selectByMemberAndGroupBuyListIdPrimaryKey(member.getId(), groupbuyid);
			if (groupbuyMember != null) {
				groupbuyMember.setShow(false);
				groupbuyMemberMapper.updateByIsShowPrimaryKeySelective(groupbuyMember);
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_201);
			}
		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	@Override
	public ResponeseData checkPgbCount(String token) {
		Member member = checkToken(token);
		ResponeseData responeseData = null;
		if (member != null) {
			int count = groupbuyListMapper.selectByGroupbuyIdAndCaptainPrimaryKey(member.getId());
			int limitCount = GlobalParamsUtil.getInstance().getGroupBuyCount(globalParamsMapper);
			if (count < limitCount) {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_224);
			}
		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

}
