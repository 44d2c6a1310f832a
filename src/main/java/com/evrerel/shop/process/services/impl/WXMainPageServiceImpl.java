/*
 * Serves home-page, product-detail and page-control data. Each entry point checks the token
 * through checkToken and wraps its result with DataUtil.getData. getMainPageData builds the home
 * page from ad, product, category and cart queries, plus a coupon check that can advance and save
 * the member's couponProvideControl, so reading the page can write the member record. Product
 * detail goes through either a tag id or a product and SKU id, and both paths end in
 * getResponeseData.
 */
package com.evrerel.shop.process.services.impl;

import com.evrerel.shop.common.utils.StringUtils;
import com.evrerel.shop.dao.AdMapper;
import com.evrerel.shop.dao.CartMapper;
import com.evrerel.shop.dao.ControllPageMapper;
import com.evrerel.shop.dao.CouponMapper;
import com.evrerel.shop.dao.CouponProvideMapper;
import com.evrerel.shop.dao.FlashbuyMapper;
import com.evrerel.shop.dao.ProductCategoryMapper;
import com.evrerel.shop.dao.ProductGroupbuyMapper;
import com.evrerel.shop.dao.ProductLikeMapper;
import com.evrerel.shop.dao.ProductMapper;
import com.evrerel.shop.dao.ProtagMapper;
import com.evrerel.shop.dao.SlideadMapper;
import com.evrerel.shop.entity.ControllPage;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.entity.Product;
import com.evrerel.shop.entity.ProductLike;
import com.evrerel.shop.entity.Protag;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.entity.WXMainPage;
import com.evrerel.shop.process.services.WXMainPageService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WXMainPageServiceImpl extends BaseService implements WXMainPageService {

	@Autowired
	private AdMapper adMapper;

	@Autowired
	private ProductMapper productMapper;

	@Autowired
	private ProductLikeMapper productLikeMapper;

	@Autowired
	private CartMapper cartMapper;

	@Autowired
	private ProductCategoryMapper productCategoryMapper;

	// 幻灯
	@Autowired
	private SlideadMapper slideadMapper;

	// 团购
	@Autowired
	private ProductGroupbuyMapper productGroupbuyMapper;

	// 秒杀
	@Autowired
	private FlashbuyMapper flashbuyMapper;
	
	@Autowired
	private ProtagMapper protagMapper;
	
	@Autowired
	private ControllPageMapper controllPageMapper;
	
	@Autowired
	private CouponProvideMapper couponProvideMapper;
	
	@Autowired
	private CouponMapper couponMapper;

	/**
	 * Returns code 203 with no body when the token and location resolve to no member; otherwise it
	 * returns 200 with the assembled page. Query exceptions are not caught here, unlike in
	 * getMainPageTest.
	 */
	@Override
	public ResponeseData getMainPage(String token, String location) {
		ResponeseData responeseData = null;
		Member member = checkToken(token, location);
		if (member != null) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			responeseData.setBody(getMainPageData(member));
		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	private WXMainPage getNewMainPage() {
		WXMainPage wxMainPage = new WXMainPage();
		return wxMainPage;
	}

	/**
	 * Fills each section from its own mapper query, then works out the coupon state; the member
	 * object is changed in place and saved when its counter moves.
	 */
	private WXMainPage getMainPageData(Member member) {
		WXMainPage wxMainPage = new WXMainPage();
		// 幻灯
		wxMainPage.setBanners(adMapper.getAdIsEnable());// 顶部幻灯片
		wxMainPage.setFlashbuy(flashbuyMapper.selectByFlashbuyPrimaryKey());// 限量抢购幻灯片
		wxMainPage.setProductGroupbuys(productGroupbuyMapper.selectByProductGroupbuysPrimaryKey(2)); // 普通拼单
		wxMainPage.setSuperProductGroupbuys(productGroupbuyMapper
				.selectBySuperProductGroupbuysPrimaryKey(2)); // 超值拼单
		wxMainPage.setCategorys(productCategoryMapper.selectAllPrimaryKey());
		// 产品导航
		wxMainPage.setNavs(productCategoryMapper.selectCategorysPrimaryKey(5));
		// 首页导航icon
		wxMainPage.setNewnavs(adMapper.getAdByIsEnable());
		// 首页大家都在买的
		wxMainPage.setCatos(adMapper.getAdCetosBuyByIsEnable());
		// 首页所有人都在买的
		wxMainPage.setAllpeoplebuy(adMapper.getAdAllPeopleBuyByIsEnable());
		// 首页推广的广告图片
		wxMainPage.setRecommends(adMapper.getAdRecommendByIsEnable());
		// 购物车数量
		wxMainPage.setCartCount(cartMapper.selectCartCount(member.getId()));
		
		// The member's counter selects a provide group, and the count of coupons still available
		// in that group decides whether the new-user offer is shown.
		Long couponProvideGroupId = couponProvideMapper.selectCouponProvideGroupId(member.getCouponProvideControl());
		Long maxCouponProvideGroupId = couponProvideMapper.selectCouponProvideMaxIdGroupId();
		int count = couponMapper.selectAvilableCouponCountProvideGroupProvideId(couponProvideGroupId);
		// True only when a group is found, the counter is below that group id and at least one
		// coupon is left. Example: counter 3, group 5 and count 2 give true; the same with count 0
		// gives false.
		boolean newUser = (couponProvideGroupId!= null) ? ((member.getCouponProvideControl() < couponProvideGroupId)&&count > 0 ): false;
		
		int isNewCustomer = StringUtils.isNotBlank(member.getMobile())?1:0;
		wxMainPage.setNewCustomer(isNewCustomer);
		
		// newUser is set only when true, so otherwise the page keeps WXMainPage's default.
		if (newUser) {
			wxMainPage.setNewUser(newUser);
		}else {
			// 没有可领取的优惠券时推进到下一个发放组
			if (maxCouponProvideGroupId != null && member.getCouponProvideControl() < maxCouponProvideGroupId) {
				
				// Moves one group per page load, capped by the highest group id. Example: counter
				// 3, max 8 and no offer give counter 4, saved through updateByNewUser; at counter
				// 8 nothing changes.
				member.setCouponProvideControl(member.getCouponProvideControl()+1);
				memberMapper.updateByNewUser(member);
			}
		}
		
		return wxMainPage;
	}

	/**
	 * Gives the same result as getMainPage, but checks the token without a location and turns any
	 * exception into code 204 after printing the stack trace.
	 */
	@Override
	public ResponeseData getMainPageTest(String token) {
		ResponeseData responeseData = null;
		try {
			Member member = checkToken(token);
			if (member != null) {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				responeseData.setBody(getMainPageData(member));
			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
			e.printStackTrace();
		}

		return responeseData;
	}

	/*
	 * 产品详情 -- 返回普通产品详情
	 */
	@Override
	public ResponeseData getProductDetail(String token, long productId, long skuId, Long proTagId,
			String location,String role) {
		// The token is checked first without a location. A tag request checks it again with the
		// tag's name as location, and the tag path then uses the member from that second lookup.
		Member member = checkToken(token);
		ResponeseData responeseData = null;
		if (member != null) {
			// -1 selects the product-and-SKU path; any other value is treated as a tag id, and a
			// missing tag or one with an id that is not positive gives 231.
			if(proTagId != -1){
				Protag proTag = protagMapper.selectByPrimaryKey(proTagId);
				if(proTag != null&&proTag.getId()>0){
					if (StringUtils.isNotBlank(proTag.getName())) {
						// The tag's name is recorded as the member's location below.
						location = proTag.getName();
					}
					member = checkToken(token,location);
					if(member != null){
						// On this path the product is found through the tag id alone, so productId
						// and skuId play no part.
						Product product = productMapper.selectByProductTagForProductDetail(proTag.getId());
						responeseData = getResponeseData(product,true,member);
					}else {
						responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
					}
				}else {
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_231);
				}
				
			} else {
				//角色邀请号处理
				if(StringUtils.isNotBlank(role)&&!StringUtils.isNotBlank(member.getLocation())){
					// The role becomes the member's location, with a promotion time, only while
					// the member has no location, so later calls leave it as it is.
					member.setLocation(role);
					member.setPromotionTime(new Date());
					memberMapper.updateByPrimaryKeySelective(member);
				}
				
				Product product = productMapper.selectByProductIdSkuIdForProductDetail(productId, skuId);
				responeseData = getResponeseData(product,false,member);
			}

		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	/*
	 * 返回产品详情
	 */
	private ResponeseData getResponeseData(Product product,boolean isProTag,Member member) {
		// Returns 200 with the product in a DataBody. When the product is null it returns 231 on
		// the tag path and 208 on the id path. The hit count is saved as stored hits plus one, or
		// 1 when null, but the returned product still carries the old count.
		ResponeseData responeseData = null;
		if (product != null) {
			ProductLike productLike = productLikeMapper.selectLikeByMemberIdAndProduct(member.getId(), product.getId());
			if (productLike != null) {
				product.setLike(true);
			} else {
				product.setLike(false);
			}
			
			// 更新点击数
			productMapper.updateByHitsPrimaryKeySelective((product.getHits() == null) ? 1 : product.getHits() + 1,
					product.getId());
			
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			DataBody dataBody = new DataBody();
			 int isNewCustomer = StringUtils.isNotBlank(member.getMobile())?1:0;
			 dataBody.setIsNewCustomer(isNewCustomer);
			 dataBody.setObj(product);
			responeseData.setBody(dataBody);
		} else {
			if(isProTag){
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_231);
			}else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_208);
			}
		}
		return responeseData;
	}

	@Override
	public ResponeseData getControllPage(String token, long productId) {
		// The fixed key -1 is used whatever productId is; when there is no record, a closed page
		// is returned.
		ControllPage controllPage = controllPageMapper.selectByProductIdPrimaryKey(-1l);
		if (controllPage == null) {
			controllPage = new ControllPage();
			controllPage.setIsopen(false);
		}
		
		Member member = checkToken(token);
		// Super users get isopen false, but only the returned object changes and nothing is saved.
		// An invalid token still gets 200 with the record's own value.
		if (member != null && member.isSuperUser()) {
			controllPage.setIsopen(false);
		}
		
		ResponeseData responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
		DataBody dataBody = new DataBody();
		dataBody.setObj(controllPage);
		responeseData.setBody(dataBody);
		return responeseData;
	}

	@Override
	public ResponeseData updateNewUserState(String token, Long couponProvideId) {
		ResponeseData responeseData = null;
		Member member = checkToken(token);
		if (member != null) {
			// 发放组只向前推进
			if (couponProvideId != null && couponProvideId > member.getCouponProvideControl()) {
				// Only a larger id moves the counter; a null id or one not above the counter
				// changes nothing, and the call still returns 200. Example: counter 4 with id 6
				// saves 6, while id 3 is ignored.
				member.setCouponProvideControl(couponProvideId);
				
				memberMapper.updateByNewUser(member);
			}
			
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
		}else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

}
