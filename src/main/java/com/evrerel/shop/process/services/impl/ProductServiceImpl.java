/*
 * Serves product lookups for a logged-in member: a paged name search that also records the search
 * term, and a spec query that returns a SKU's price record plus per-spec stock lists. Both methods
 * first resolve the token through checkToken and treat a null member as a token error (203). Any
 * exception becomes 204, and results are wrapped in a DataBody on a 200 response.
 */
package com.evrerel.shop.process.services.impl;

import com.evrerel.shop.dao.ProductMapper;
import com.evrerel.shop.dao.SkuProductMapper;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.entity.MutiStock;
import com.evrerel.shop.entity.Product;
import com.evrerel.shop.entity.SkuProduct;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.ProductService;
import com.evrerel.shop.process.services.SearchService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductServiceImpl extends BaseService implements ProductService{
	
	@Autowired
	private ProductMapper productMapper;
	
	@Autowired
	private SearchService searchService;

	@Autowired
	private SkuProductMapper skuProductMapper;
	
	/*
	 * 根据名称模糊查询商品信息 
	 */
	@Override
	public ResponeseData likeProduct(String token, String name, Long lastIndex, Long interval) {
		ResponeseData responeseData = null;
		try {
			Member member = checkToken(token);
			if(member != null){
				// The name is wrapped in % on both sides for a contains match, so "shoe" becomes
				// "%shoe%"; lastIndex and interval go straight to the mapper for paging.
				List<Product> products = productMapper.selectByLike("%"+name+"%", lastIndex, interval);
				// Runs after the query, so a failing query skips recording. The returned response
				// is ignored, and that method catches its own errors, so a failed record still
				// leaves the 200 result.
				searchService.updateBySearchKey(name, member);
//				返回数据
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				DataBody dataBody = new DataBody();
				dataBody.setObj(products);
				responeseData.setBody(dataBody);
			}else{
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);//令牌错误
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}

	@Override
	public ResponeseData skuProduct(String token, Long productId, String sp1, String sp2, String sp3, String value1, String value2, String value3) {
		ResponeseData responeseData = null;
		try {
			Member member = checkToken(token);
			if(member != null){
//				返回数据
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				DataBody dataBody = new DataBody();
				MutiStock mutiStock = new MutiStock();
//				价格 
				if(!"-1".equals(value1) && !"-1".equals(value2) && !"-1".equals(value3)){
					SkuProduct skuProduct = skuProductMapper.selectBySpecPrimaryKey(productId,value1, value2, value3);
					if(skuProduct != null){
						mutiStock.setSkuProduct(skuProduct);
					}
				}
//				库存
				if(!"".equals(sp1) && !"".equals(sp2) && !"".equals(sp3)){
					ArrayList<Object> stocks = new ArrayList<Object>();
					// With all three values chosen, each spec in turn is queried against the other
					// two values, giving three lists in spec order.
					if(!"-1".equals(value1) && !"-1".equals(value2) && !"-1".equals(value3)){
						List<String> stock1 = skuProductMapper.selectNewStockBySpecPrimaryKey(productId,sp1, sp2, sp3, value2, value3);
						stocks.add(stock1);
						List<String> stock2 = skuProductMapper.selectNewStockBySpecPrimaryKey(productId,sp2, sp1, sp3, value1, value3);
						stocks.add(stock2);
						List<String> stock3 = skuProductMapper.selectNewStockBySpecPrimaryKey(productId,sp3, sp1, sp2, value1, value2);
						stocks.add(stock3);
					}else if(!"-1".equals(value1) && !"-1".equals(value2)){
						List<String> hasStock = skuProductMapper.selectNewStockBySpecPrimaryKey(productId,sp3, sp1, sp2, value1, value2);
						stocks.add(hasStock);
					}else if(!"-1".equals(value1)){
						List<String> hasStock1 = skuProductMapper.selectStockBySpecPrimaryKey(productId,sp2, sp1, sp3, value1);
						List<String> hasStock2 = skuProductMapper.selectStockBySpecPrimaryKey(productId,sp3, sp1, sp2, value1);
						stocks.add(hasStock1);
						stocks.add(hasStock2);
					}
					
					mutiStock.setObjects(stocks);
				}
				dataBody.setObj(mutiStock);
				responeseData.setBody(dataBody);
			}else{
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);//令牌错误
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}
	
	

}
