/*
 * Serves flash-buy data for a member resolved from a token. It returns the detail of one product
 * flash-buy record, and a page of flash-buy entries for a product category, optionally nested
 * inside the list of flash-buy categories. An unresolved token gives the 203 response in both
 * methods; otherwise results go into a DataBody on the 200 response.
 */
package com.evrerel.shop.process.services.impl;

import com.evrerel.shop.dao.FlashbuyMapper;
import com.evrerel.shop.dao.ProductCategoryMapper;
import com.evrerel.shop.dao.ProductFlashbuyMapper;
import com.evrerel.shop.entity.Flashbuy;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.entity.ProductCategory;
import com.evrerel.shop.entity.ProductFlashbuy;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.FlashBuyService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FlashBuyServiceImpl extends BaseService implements FlashBuyService {
    @Autowired
    private ProductFlashbuyMapper productFlashbuyMapper;
    @Autowired
    private ProductCategoryMapper categoryMapper;
    @Autowired
    private FlashbuyMapper flashbuyMapper;

    /**
     * Returns the record from selectProductFlashbuysById unchanged; the body is set even when the
     * lookup returns null.
     */
    @Override
    public ResponeseData flashButDetail(String token, Long pFlashBuyId) {
        Member member = checkToken(token);
        ResponeseData responeseData;
        if (member != null) {
            ProductFlashbuy productFlashbuy = productFlashbuyMapper.selectProductFlashbuysById(pFlashBuyId);
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
            DataBody dataBody = new DataBody();
            dataBody.setObj(productFlashbuy);
            responeseData.setBody(dataBody);
        } else {
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        return responeseData;
    }

    /**
     * The page query runs on every call, with lastIndex and interval passed through. With
     * hasHeader set and a category list returned, the page is attached to each category whose id
     * equals productCategoryId, and the whole category list becomes the body. Otherwise the bare
     * page is the body. Example: categories 3 and 8 with productCategoryId 8 put the page under
     * category 8 only; productCategoryId 9 leaves every category without it.
     */
    @Override
    public ResponeseData flashButCategory(String token,
                                          long productCategoryId,
                                          long lastIndex,
                                          long interval,
                                          boolean hasHeader) {
        Member member = checkToken(token);
        ResponeseData responeseData;
        if (member != null) {
            ArrayList<ProductCategory> productCategories = null;
            if (hasHeader){
                productCategories = categoryMapper.selectFlashBuyCategoryPrimaryKey();
            }
            ArrayList<Flashbuy> flashbuys = flashbuyMapper.selectFlashbuyByCategoryPrimaryKey(productCategoryId, lastIndex, interval);

            DataBody dataBody = new DataBody();
            if (productCategories!=null&&hasHeader){
                for (int i=0;i<productCategories.size();i++){
                    ProductCategory productCategory = productCategories.get(i);
                    if (productCategoryId==productCategory.getId()){
                        productCategory.setFlashbuys(flashbuys);
                    }
                }
                dataBody.setObj(productCategories);
            }else{
                dataBody.setObj(flashbuys);
            }
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
            responeseData.setBody(dataBody);
        } else {
            responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        return responeseData;
    }

}
