/*
 * Looks up gift vouchers for a member resolved from a token. It returns a voucher's detail by gift
 * number, after state checks on the voucher and its manager, and lists the products linked to a
 * manager id. A null member gives the 203 response in both methods.
 */
package com.evrerel.shop.process.services.impl;

import com.evrerel.shop.common.utils.DateUtils;
import com.evrerel.shop.dao.GiftVoucherDetailMapper;
import com.evrerel.shop.dao.GiftVoucherProductMapper;
import com.evrerel.shop.dao.ProductMapper;
import com.evrerel.shop.entity.GiftVoucherDetail;
import com.evrerel.shop.entity.GiftVoucherManager;
import com.evrerel.shop.entity.GiftVoucherProduct;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.GiftVoucherDetailService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GiftVoucherDetailServiceImpl extends BaseService implements GiftVoucherDetailService {
    @Autowired
    private GiftVoucherDetailMapper giftVoucherDetailMapper;
    @Autowired
    private GiftVoucherProductMapper giftVoucherProductMapper;
    @Autowired
    private ProductMapper productMapper;

    /**
     * The response starts as 200 and is replaced by the first matching case. 234 means no voucher
     * has that number, and 232 means getIsover() is true; both return at once without a body.
     * Next, 233 is used when DateUtils.compareData reports true for the manager's end time, and
     * 255 when the voucher has no manager. A voucher passing all checks keeps 200. The 233, 255
     * and 200 cases all carry the voucher as the body.
     */
    @Override
    public ResponeseData getGiftDetailByNo(String token, String giftNumber) {
        ResponeseData responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
        Member member = checkToken(token);
        if (member!=null){
            GiftVoucherDetail giftVoucherDetail = giftVoucherDetailMapper.selectByGiftNumber(giftNumber);
            if (giftVoucherDetail==null){
                responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_234);
                return responeseData;
            }else{
                if (giftVoucherDetail.getIsover()){
                    responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_232);
                    return responeseData;
                }
            }
            GiftVoucherManager manager = giftVoucherDetail.getManager();
            if (manager!=null){
                if (DateUtils.compareData(manager.getEndtime())){
                    responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_233);
                }
            }else{//todo 查询关联表manager为空
                responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_255);
            }
            DataBody dataBody = new DataBody();
            dataBody.setObj(giftVoucherDetail);
            responeseData.setBody(dataBody);
        }else{
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        return responeseData;
    }

    /**
     * A null or empty product list gives the 256 response instead of a 200 with an empty body.
     */
    @Override
    public ResponeseData getProductsByManagerId(String token, Long managerId) {
        Member member = checkToken(token);
        ResponeseData responeseData;
        if (member!=null){
            List<GiftVoucherProduct> giftVoucherProducts = giftVoucherProductMapper.selectProductsByManagerIdPrimaryKey(managerId);

            if (giftVoucherProducts!=null&&giftVoucherProducts.size()>0){
                responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
                DataBody dataBody = new DataBody();
                dataBody.setObj(giftVoucherProducts);
                responeseData.setBody(dataBody);
            }else{
                responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_256);
            }
        }else{
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        return responeseData;
    }
}
