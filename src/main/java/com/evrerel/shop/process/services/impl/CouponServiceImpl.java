/*
 * Serves coupon requests for the member found by checkToken. It lists a member's coupons by group
 * or by use and expiry state, returns the coupon-provide record tied to the member, pages the SKU
 * products of a coupon group, and returns the coupon groups matching given amounts. Each public
 * method resolves a token to a Member and answers with the 203 response when that yields null.
 * Otherwise it calls one or more mappers and wraps the result in a ResponeseData built by
 * DataUtil. Granting goes through insertCouponToUser, which addCouponToUser and addCouponsToUser
 * share: it looks the coupon up and, for a coupon that does not allow repeats, inserts a
 * CouponUser row only when the member's unused count for it is zero.
 */
package com.evrerel.shop.process.services.impl;

import com.evrerel.shop.dao.CouponGroupMapper;
import com.evrerel.shop.dao.CouponMapper;
import com.evrerel.shop.dao.CouponProductGroupMapper;
import com.evrerel.shop.dao.CouponProvideMapper;
import com.evrerel.shop.dao.CouponUserMapper;
import com.evrerel.shop.dao.SkuProductMapper;
import com.evrerel.shop.entity.Coupon;
import com.evrerel.shop.entity.CouponGroup;
import com.evrerel.shop.entity.CouponProductGroup;
import com.evrerel.shop.entity.CouponProvide;
import com.evrerel.shop.entity.CouponUser;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.entity.SkuProduct;
import com.evrerel.shop.process.entity.CouponBean;
import com.evrerel.shop.process.entity.CouponGroupBean;
import com.evrerel.shop.process.entity.CouponUserType;
import com.evrerel.shop.process.entity.CouponsToUser;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.GouponGroupIdAndAmount;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.CouponService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The class's own fields are only the six injected mappers; all per-request data lives in locals
 * and arguments.
 */
@Service
public class CouponServiceImpl extends BaseService implements CouponService {

    @Autowired
    private CouponMapper couponMapper;
    @Autowired
    private CouponProvideMapper couponProvideMapper;
    @Autowired
    private CouponUserMapper couponUserMapper;
    @Autowired
    private CouponGroupMapper couponGroupMapper;
    @Autowired
    private SkuProductMapper skuProductMapper;
    @Autowired
    private CouponProductGroupMapper couponProductGroupMapper;

    /**
     * Lists the member's coupons within couponGroupId. The 200 response is returned even when the
     * mapper gives null, in which case no body is attached.
     */
    @Override
    public ResponeseData getCoupons(String token, Long couponGroupId) {
        Member member = checkToken(token);
        ResponeseData responeseData;
        if (member!=null){
            List<Coupon> coupons = couponMapper.selectCouponsByMemberIdAndCouponGroupIdPrimaryKey(member.getId(), couponGroupId);
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
            if (coupons!=null){
                DataBody dataBody = new DataBody();
                dataBody.setObj(coupons);
                responeseData.setBody(dataBody);
            }
        }else{
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        return responeseData;
    }

    /**
     * Same flow as getCoupons, but the query is keyed on the member id alone; a null list leaves
     * the 200 response without a body.
     */
    @Override
    public ResponeseData getAllIsUsedCoupons(String token) {
        Member member = checkToken(token);
        ResponeseData responeseData;
        if (member!=null){
            List<Coupon> couponUsers = couponMapper.selectCouponsByMemberIdAndIsUsedPrimaryKey(member.getId());
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
            if (couponUsers!=null){
                DataBody dataBody = new DataBody();
                dataBody.setObj(couponUsers);
                responeseData.setBody(dataBody);
            }
        }else{
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        return responeseData;
    }

    /**
     * Same flow as getAllIsUsedCoupons with a different member-only query; only a null list, not
     * an empty one, omits the body.
     */
    @Override
    public ResponeseData getAllNoUsedAndNoTimeOverCoupons(String token) {
        Member member = checkToken(token);
        ResponeseData responeseData;
        if (member!=null){
            List<Coupon> couponUsers = couponMapper.selectCouponsByMemberIdAndNoUsedAndNoTimeOverPrimaryKey(member.getId());
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
            if (couponUsers!=null){
                DataBody dataBody = new DataBody();
                dataBody.setObj(couponUsers);
                responeseData.setBody(dataBody);
            }
        }else{
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        return responeseData;
    }

    /**
     * Mirrors getAllNoUsedAndNoTimeOverCoupons, differing only in the mapper query it calls.
     */
    @Override
    public ResponeseData getAllNoUsedAndTimeOverCoupons(String token) {
        Member member = checkToken(token);
        ResponeseData responeseData;
        if (member!=null){
            List<Coupon> couponUsers = couponMapper.selectCouponsByMemberIdAndNoUsedAndTimeOverPrimaryKey(member.getId());
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
            if (couponUsers!=null){
                DataBody dataBody = new DataBody();
                dataBody.setObj(couponUsers);
                responeseData.setBody(dataBody);
            }
        }else{
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        return responeseData;
    }

    /**
     * Looks up the CouponProvide whose key is the member's couponProvideControl value. Unlike the
     * list methods, the body is always set, so a missing record yields a DataBody holding null.
     */
    @Override
    public ResponeseData couponsByNewUser(String token) {
        Member member = checkToken(token);
        ResponeseData responeseData;
        if (member!=null){
            CouponProvide couponProvide = couponProvideMapper.selectByPrimaryKey(member.getCouponProvideControl());
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
            DataBody dataBody = new DataBody();
            dataBody.setObj(couponProvide);
            responeseData.setBody(dataBody);
        }else{
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        return responeseData;
    }


    /**
     * Grants each coupon id in list order through insertCouponToUser, one lookup and at most one
     * insert per id. Unknown ids and skipped non-repeat coupons still end in the 200 response,
     * which does not report which ids were inserted. Example: ids [5, 5] for a coupon that allows
     * repeats insert two CouponUser rows.
     */
    @Override
    public ResponeseData addCouponsToUser(CouponsToUser couponsToUser) {
        ResponeseData responeseData;
        // A null request and a null or empty id list both give the 247 response; the token is only
        // checked once the request is present.
        if (couponsToUser!=null){
            Member member = checkToken(couponsToUser.getToken());
            if (member!=null){
                if (couponsToUser.getCouponIds()!=null&&couponsToUser.getCouponIds().size()>0){
                    for (int i=0;i<couponsToUser.getCouponIds().size();i++){
                        Long couponId = couponsToUser.getCouponIds().get(i);
                        insertCouponToUser(couponId, member);
                    }
                    responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
                }else{
                    responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_247);
                }
            }else{
                responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
            }
        }else{
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_247);
        }
        return responeseData;
    }

    /**
     * Single-id form of addCouponsToUser. The 200 response comes back even when insertCouponToUser
     * inserted nothing because the coupon is unknown or already held.
     */
    @Override
    public ResponeseData addCouponToUser(String token, Long couponId) {
        Member member = checkToken(token);
        ResponeseData responeseData;
        if (member!=null){
            insertCouponToUser(couponId, member);
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
        }else{
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        return responeseData;
    }

    /**
     * Pages the SKU products of a coupon group, passing lastIndex and interval straight to the
     * mapper. The product query runs only when the group has at least one CouponProductGroup link;
     * otherwise the 200 response has no body.
     */
    @Override
    public ResponeseData productsByCouponGroupId(String token, Long couponGroupId,Long lastIndex,Long interval) {
        Member member = checkToken(token);
        ResponeseData responeseData;
        if (member != null) {
            ArrayList<CouponProductGroup> couponProductGroups = couponProductGroupMapper.selectByCouponGroupIdPrimaryKey(couponGroupId);
            ArrayList<SkuProduct> skuProducts = null;
            if (couponProductGroups != null && couponProductGroups.size() > 0)
                skuProducts = skuProductMapper.selectByCouponGroupIdPrimaryKey(couponGroupId,lastIndex,interval);
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
            if (skuProducts != null) {
                DataBody dataBody = new DataBody();
                dataBody.setObj(skuProducts);
                responeseData.setBody(dataBody);
            }
        } else {
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        return responeseData;
    }



    /**
     * Resolves the coupon's CouponProductGroup to find its group id, then runs the same paged
     * product query as productsByCouponGroupId. A coupon with no link yields 200 without a body.
     */
    @Override
    public ResponeseData productsByCouponId(String token, Long couponId,Long lastIndex,Long interval) {
        Member member = checkToken(token);
        ResponeseData responeseData;
        if (member != null) {
            CouponProductGroup couponProductGroup = couponProductGroupMapper.selectByCouponIdPrimaryKey(couponId);
            ArrayList<SkuProduct> skuProducts = null;
            if (couponProductGroup != null)
                skuProducts = skuProductMapper.selectByCouponGroupIdPrimaryKey(couponProductGroup.getCoupongroupid(),lastIndex,interval);
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
            if (skuProducts != null) {
                DataBody dataBody = new DataBody();
                dataBody.setObj(skuProducts);
                responeseData.setBody(dataBody);
            }
        } else {
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        return responeseData;
    }

    /**
     * Builds a CouponBean from two queries run in order, because the second takes the first's
     * result. The first gives the member's available coupons in the group. The second receives
     * that list and its size along with member and group ids. The CouponBean is set as the body
     * directly, not inside a DataBody.
     */
    @Override
    public ResponeseData getAvailableCouponAndNoGetCoupon(String token, Long couponGroupId) {
        Member member = checkToken(token);
        ResponeseData responeseData;
        if (member != null) {

            ArrayList<Coupon> availableCoupons = couponMapper.selectByCouponGroupIdToAvailableCouponPrimaryKey(member.getId(), couponGroupId);
            ArrayList<Coupon> noGetCoupons = couponMapper.selectByCouponGroupIdToNoGetCouponPrimaryKey(member.getId(), couponGroupId,availableCoupons,availableCoupons.size());
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
            CouponBean couponBean = new CouponBean();
            couponBean.setAvailableCoupons(availableCoupons);
            couponBean.setNoGetCoupon(noGetCoupons);
            responeseData.setBody(couponBean);
        }else{
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        return responeseData;
    }

    /**
     * For each id and amount pair, asks the mapper for the coupon group matching member, amount
     * and id. Each result is appended in request order, null included, so the output has one entry
     * per input pair. The list is set as the body directly rather than inside a DataBody.
     */
    @Override
    public ResponeseData getAvailableCoupon(CouponGroupBean couponGroupBean) {
        Member member = checkToken(couponGroupBean.getToken());
        ResponeseData responeseData;
        if (member!=null){
            // A null or empty pair list gives the 247 response without querying.
            if (couponGroupBean.getGouponGroupIdAndAmounts()!=null&&couponGroupBean.getGouponGroupIdAndAmounts().size()>0){
                ArrayList<CouponGroup> couponGroups = new ArrayList<>();
                for (int i=0;i<couponGroupBean.getGouponGroupIdAndAmounts().size();i++){
                    BigDecimal amount = couponGroupBean.getGouponGroupIdAndAmounts().get(i).getAmount();
                    Long couponGroupId = couponGroupBean.getGouponGroupIdAndAmounts().get(i).getId();

                    CouponGroup couponGroup = couponGroupMapper.selectCouponGroupByCouponGroupIdsPrimaryKey(member.getId(), amount, couponGroupId);
                    couponGroups.add(couponGroup);
                }
                responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
                responeseData.setBody(couponGroups);
            }else{
                responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_247);
            }
        }else{
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        return responeseData;
    }


    /**
     * Unknown coupon ids are ignored. A repeatable coupon always gets a new CouponUser row. For
     * any other coupon, the row is written only when
     * selectByMemberIdAndCouponIdAndNoUsedPrimaryKey counts zero or fewer matches. Example: with
     * coupon 7 not repeatable and a count of 1 for the member, nothing is inserted; with a count
     * of 0, one row is.
     */
    private void insertCouponToUser(Long couponId, Member member) {
        Coupon coupon = couponMapper.selectByPrimaryKey(couponId);
        if (coupon!=null){//检查优惠卷是否重复领取
            if (coupon.getRepeat()){
                couponUserMapper.insertSelective(getCouponUser(couponId, member));
            }else{
                int count = couponUserMapper.selectByMemberIdAndCouponIdAndNoUsedPrimaryKey(member.getId(),couponId );
                if (count<=0){
                    couponUserMapper.insertSelective(getCouponUser(couponId, member));
                }
            }
        }
    }

    /**
     * Builds a CouponUser for the member and coupon, marked NOUSED, for insertSelective to store.
     * Modify and create times come from two separate new Date() calls, so they can differ by a few
     * milliseconds.
     */
    private CouponUser getCouponUser(Long couponId, Member member) {
        CouponUser couponUser = new CouponUser();
        couponUser.setMemberid(member.getId());
        couponUser.setCouponid(couponId);
        couponUser.setIsused(CouponUserType.NOUSED);
        couponUser.setModifydate(new Date());
        couponUser.setCreatetime(new Date());
        return couponUser;
    }
}
