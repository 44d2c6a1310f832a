/*
 * Serves the product-list screens: each public method validates the caller through the inherited
 * checkToken, runs mapper queries, and wraps the result in a DataBody inside a ResponeseData from
 * DataUtil. The main listing reads a JSON request and chooses one of ten SKU queries from the
 * first filter that is set and a global category-control flag. It then adds a wait flag, the cart
 * count and, on an unfiltered first page, the category list. In both public methods a null member
 * gives 203 and any exception is caught and gives 204.
 */
package com.evrerel.shop.process.services.impl;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.shop.dao.CartMapper;
import com.evrerel.shop.dao.GlobalParamsMapper;
import com.evrerel.shop.dao.ProductCategoryMapper;
import com.evrerel.shop.dao.ProductMapper;
import com.evrerel.shop.dao.SkuProductMapper;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.entity.Product;
import com.evrerel.shop.entity.ProductCategory;
import com.evrerel.shop.entity.SkuProduct;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.ProductCategoryDetail;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.ProductCategoryService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.GlobalParamsUtil;
import com.evrerel.shop.process.utils.ResponseEnum;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductCategoryServiceImpl extends BaseService implements ProductCategoryService {
	@Autowired
	private ProductMapper productMapper;
	@Autowired
	private ProductCategoryMapper productCategoryMapper;
	@Autowired
	private CartMapper cartMapper;
	@Autowired
	private SkuProductMapper skuProductMapper;
	@Autowired
	private GlobalParamsMapper globalParamsMapper;

	/**
	 * Missing keys fall back to defaults: lastIndex 0 and interval 6 for paging, and -1 for each
	 * filter, meaning that filter is off. Malformed JSON throws, and so does a filter key sent as
	 * JSON null, because the Integer is unboxed for the -1 comparison; the catch turns either case
	 * into 204.
	 */
	public ResponeseData productCategory(String data) {
		ResponeseData responeseData = null;
		try {
			JSONObject jsondata = JSONObject.parseObject(data);
			String token = null;
			if (jsondata.containsKey("token")) {
				token = jsondata.getString("token");
			}
			Member member = checkToken(token);
			if (member != null) {
				Long lastIndex = 0L;
				if (jsondata.containsKey("lastIndex")) {
					lastIndex = jsondata.getLong("lastIndex");
				}
				Long interval = 6L;
				if (jsondata.containsKey("interval")) {
					interval = jsondata.getLong("interval");
				}
				Integer highPrice = -1;
				if (jsondata.containsKey("highPrice")) {
					highPrice = jsondata.getInteger("highPrice");
				}
				Integer hotSale = -1;
				if(jsondata.containsKey("hotSale")) {
					hotSale = jsondata.getInteger("hotSale");
				}
				Integer hits = -1;
				if (jsondata.containsKey("hits")) {
					hits = jsondata.getInteger("hits");
				}
				Integer hasStock = -1;
				if (jsondata.containsKey("hasStock")) {
					hasStock = jsondata.getInteger("hasStock");
				}
				Long categoryid = 0L;
				if (jsondata.containsKey("categoryid")) {
					categoryid = jsondata.getLong("categoryid");
				}
				// The flag picks between the two mapper query families in every branch below; both
				// families take the same arguments.
				boolean categoryControl = GlobalParamsUtil.getInstance().getCategoryControl(globalParamsMapper);
				List<SkuProduct> skuProducts;
				// Only one filter applies, checked in the order highPrice, hotSale, hits,
				// hasStock, and its value is passed as the last query argument. For example,
				// hotSale 1 with hits 1 runs only the sales query. When every filter is -1 the
				// unfiltered query runs.
				if(highPrice != -1) {
					if (categoryControl) {
						skuProducts = skuProductMapper.selectByPricePrimaryKey(categoryid, lastIndex, interval,
								highPrice);
					} else {
						skuProducts = skuProductMapper.selectByMainSkuIdToPricePrimaryKey(categoryid, lastIndex,
								interval, highPrice);
					}
				}else if(hotSale != -1){
					if (categoryControl) {
						skuProducts = skuProductMapper.selectBySalesPrimaryKey(categoryid, lastIndex, interval,
								hotSale);
					} else {
						skuProducts = skuProductMapper.selectByMainSkuIdToSalesPrimaryKey(categoryid, lastIndex,
								interval, hotSale);
					}
				}else if(hits != -1){
					if (categoryControl) {
						skuProducts = skuProductMapper.selectByHitsPrimaryKey(categoryid, lastIndex, interval, hits);
					} else {
						skuProducts = skuProductMapper.selectByMainSkuIdToHitsPrimaryKey(categoryid, lastIndex,
								interval, hits);
					}
				}else if(hasStock != -1){
					if (categoryControl) {
						skuProducts = skuProductMapper.selectByHasStockPrimaryKey(categoryid, lastIndex, interval,
								hasStock);
					} else {
						skuProducts = skuProductMapper.selectByMainSkuIdToHasStockPrimaryKey(categoryid, lastIndex,
								interval, hasStock);
					}
				}else{
					if(categoryControl) {
						skuProducts = skuProductMapper.selectAllProduct(categoryid, lastIndex, interval);
					}else{
						skuProducts = skuProductMapper.selectByMainSkuIdToAllProduct(categoryid, lastIndex, interval);
					}
				}
				ProductCategoryDetail productCategoryDetail = new ProductCategoryDetail();
				productCategoryDetail.setProducts(skuProducts);
				// With categoryid 0 the && short-circuits, so the count query is skipped and the
				// flag is false. With categoryid 5 and a count of 0 the flag is true.
				productCategoryDetail.setOpenForWait(categoryid != 0 && skuProductMapper.selectByAllHasStockPricePrimaryKey(categoryid) <= 0);
				// The category list is sent only on the first page with no category chosen, so
				// later pages and category pages leave it unset.
				if (lastIndex == 0 && categoryid == 0) {
					List<ProductCategory> productCategories = productCategoryMapper.selectAllPrimaryKey();
					// The synthetic entry uses id 0, the same value the request takes when no
					// categoryid is sent, so choosing it repeats the default request.
					ProductCategory productCategory = new ProductCategory();
					productCategory.setName("全部");
					productCategory.setId(0L);
					// Inserting at index 0 puts the synthetic entry first and changes the list the
					// mapper returned. That list must be modifiable, otherwise add throws and the
					// request ends as 204.
					productCategories.add(0, productCategory);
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
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}

	private List<Product> getProducts(Integer highPrice, Integer hotSale, Integer hits, Integer hasStock, Long categoryid, Long lastIndex, Long interval){
		List<Product> products = null;
		return products;
	}

	/**
	 * Products come from ProductMapper with category 0 and are carried by a nameless
	 * ProductCategory inserted at the head of the category list. The body is that list itself, not
	 * a ProductCategoryDetail.
	 */
	@Override
	public ResponeseData productCategoryAll(String token, long lastIndex, long interval) {
		ResponeseData responeseData = null;
		try {
			Member member = checkToken(token);
			if (member != null) {
				List<ProductCategory> productCategories = productCategoryMapper.selectAllPrimaryKey();
				List<Product> products = productMapper.selectAllProduct(0L,lastIndex,interval);
				ProductCategory productCategory = new ProductCategory();
				productCategory.setProducts(products);
				productCategories.add(0,productCategory);
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				DataBody dataBody = new DataBody();
				dataBody.setObj(productCategories);
				responeseData.setBody(dataBody);
			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}
}
