/*
 * Handles a shop member's orders: listing and reading them, pricing a checkout preview, creating
 * orders with stock, coupon, gift voucher and group-buy handling, refunding through a pay gateway,
 * cancelling, rating and status moves. Each public method first resolves the member with
 * checkToken and answers RESPONSE_SUCCESS_203 when that yields null. commitOrder caches each
 * supplier's freight quote in Redis under a freight token. createOrder needs that token back and
 * refuses the order when the cached weight differs from its items. createOrder writes one Order,
 * one OrderChild per supplier entry and their OrderItems, which the refund, cancel and status
 * methods then handle child by child.
 */
package com.evrerel.shop.process.services.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.shop.common.utils.DateUtils;
import com.evrerel.shop.common.utils.IpUtils;
import com.evrerel.shop.common.utils.StringUtils;
import com.evrerel.shop.dao.CartItemMapper;
import com.evrerel.shop.dao.CartMapper;
import com.evrerel.shop.dao.CouponMapper;
import com.evrerel.shop.dao.CouponUserMapper;
import com.evrerel.shop.dao.GiftVoucherDetailMapper;
import com.evrerel.shop.dao.GroupbuyListMapper;
import com.evrerel.shop.dao.GroupbuyMemberMapper;
import com.evrerel.shop.dao.InvoiceInfoMapper;
import com.evrerel.shop.dao.MemberFeedbackMapper;
import com.evrerel.shop.dao.OrderChildMapper;
import com.evrerel.shop.dao.OrderInvoiceMapper;
import com.evrerel.shop.dao.OrderItemCommentMapper;
import com.evrerel.shop.dao.OrderItemMapper;
import com.evrerel.shop.dao.OrderItemRefundMapper;
import com.evrerel.shop.dao.OrderMapper;
import com.evrerel.shop.dao.ProductCategoryMapper;
import com.evrerel.shop.dao.ProductFlashbuyMapper;
import com.evrerel.shop.dao.ProductGroupbuyMapper;
import com.evrerel.shop.dao.ProductMapper;
import com.evrerel.shop.dao.ReceiverMapper;
import com.evrerel.shop.dao.SkuProductMapper;
import com.evrerel.shop.dao.SuperGroupbuyMapper;
import com.evrerel.shop.dao.SuperGroupbuyMemberMapper;
import com.evrerel.shop.dao.SupplierMapper;
import com.evrerel.shop.entity.Cart;
import com.evrerel.shop.entity.Coupon;
import com.evrerel.shop.entity.CouponUser;
import com.evrerel.shop.entity.GiftVoucherDetail;
import com.evrerel.shop.entity.GiftVoucherManager;
import com.evrerel.shop.entity.GroupbuyList;
import com.evrerel.shop.entity.GroupbuyMember;
import com.evrerel.shop.entity.InvoiceInfo;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.entity.MemberFeedback;
import com.evrerel.shop.entity.ORDERTYPE;
import com.evrerel.shop.entity.Order;
import com.evrerel.shop.entity.OrderChild;
import com.evrerel.shop.entity.OrderInvoice;
import com.evrerel.shop.entity.OrderItem;
import com.evrerel.shop.entity.OrderItemComment;
import com.evrerel.shop.entity.OrderItemRefund;
import com.evrerel.shop.entity.Product;
import com.evrerel.shop.entity.ProductCategory;
import com.evrerel.shop.entity.ProductFlashbuy;
import com.evrerel.shop.entity.ProductGroupbuy;
import com.evrerel.shop.entity.Receiver;
import com.evrerel.shop.entity.SkuProduct;
import com.evrerel.shop.entity.SuperGroupbuy;
import com.evrerel.shop.entity.SuperGroupbuyMember;
import com.evrerel.shop.entity.Supplier;
import com.evrerel.shop.process.dao.RedisDao;
import com.evrerel.shop.process.dto.JdwlFreightsReqDto;
import com.evrerel.shop.process.entity.CouponUserType;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.FreightParam;
import com.evrerel.shop.process.entity.GouponGroupIdAndAmount;
import com.evrerel.shop.process.entity.MinimumPurchaseNumBean;
import com.evrerel.shop.process.entity.OrderDetail;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.OrderService;
import com.evrerel.shop.process.utils.CertUtil;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.PayUtil;
import com.evrerel.shop.process.utils.ResponseEnum;
import com.evrerel.shop.process.utils.SelfException;
import com.evrerel.shop.process.utils.WxPayConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.httpclient.util.DateUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Order logic for the member-facing API. checkToken, getFreights and sfSearch are called on this
 * but not declared here, so they are inherited. The two quote helpers below treat the BigDecimal
 * that getFreights or sfSearch returns as a valid quote only when it is above zero.
 */
@Service
public class OrderServiceImpl extends JDServiceImpl implements OrderService {

	private static final Logger logger = LoggerFactory.getLogger(OrderServiceImpl.class);
	@Autowired
	private OrderMapper orderMapper;

	@Autowired
	private ProductMapper productMapper;

	@Autowired
	private SkuProductMapper skuProductMapper;

	@Autowired
	private ReceiverMapper receiverMapper;

	@Autowired
	private OrderItemMapper orderItemMapper;

	@Autowired
	private InvoiceInfoMapper invoiceInfoMapper;

	@Autowired
	private OrderItemRefundMapper orderItemRefundMapper;

	@Autowired
	private OrderInvoiceMapper orderInvoiceMapper;

	@Autowired
	private OrderItemCommentMapper orderItemCommentMapper;

	@Autowired
	private MemberFeedbackMapper memberFeedbackMapper;

	@Autowired
	private CartItemMapper cartItemMapper;

	@Autowired
	private CartMapper cartMapper;

	@Autowired
	private ProductGroupbuyMapper productGroupbuyMapper;

	@Autowired
	private GroupbuyListMapper groupbuyListMapper;

	@Autowired
	private GroupbuyMemberMapper groupbuyMemberMapper;

	@Autowired
	private SuperGroupbuyMemberMapper superGroupbuyMemberMapper;

	@Autowired
	private SuperGroupbuyMapper superGroupbuyMapper;

	@Autowired
	private ProductFlashbuyMapper productFlashbuyMapper;

	@Autowired
	private GiftVoucherDetailMapper giftVoucherDetailMapper;

	@Autowired
	private SupplierMapper supplierMapper;

	@Autowired
	private OrderChildMapper orderChildMapper;

	@Autowired
	private ProductCategoryMapper productCategoryMapper;

	/**
	 * Holds FreightParam quotes between calls. commitOrder stores one under each supplier's
	 * freight token. createOrder reads it back by the token the client returns, and clears it when
	 * the weight no longer matches.
	 */
	@Autowired
	private RedisDao redisDao;

	@Autowired
	private CouponMapper couponMapper;

	/**
	 * Rows here tie a member to a coupon. createOrder only accepts a row whose isused is
	 * CouponUserType.NOUSED and sets it to OCCUPY; cancelOrder sets an OCCUPY row back to NOUSED.
	 */
	@Autowired
	private CouponUserMapper couponUserMapper;

	/**
	 * Pages through the member's parent orders with their child orders and sets two flags on every
	 * child. hasfeedback is set when at least one comment row exists for the child's id. hasRefund
	 * is set when one of its items carries a refund id. lastIndex and interval go to the mapper
	 * unchanged, and any exception is turned into 204 rather than propagated.
	 */
	@Override
	public ResponeseData getAllOrders(String token, Long lastIndex, Long interval) {
		ResponeseData responeseData;
		try {
			Member member = this.checkToken(token);
			if (member != null) {
				List<Order> orders = orderMapper.selectOrderChildsByMemberId(member.getId(), lastIndex, interval);
				if (orders != null && orders.size() > 0) {
					for (int i = 0; i < orders.size(); i++) {
						Order order = orders.get(i);
						if (order != null && order.getOrderChilds() != null) {
							List<OrderChild> orderChilds = order.getOrderChilds();
							for (int k = 0; k < orderChilds.size(); k++) {

								OrderChild orderChild = orderChilds.get(k);
								// The comment lookup is keyed by the child's id, so feedback is
								// tracked per child order, at the cost of one query per child.
								orderChild.setHasfeedback(
										orderItemCommentMapper.selectByOrderIdPrimaryKey(orderChild.getId()).size() > 0);

								for (int j = 0; j < orderChild.getOrderItems().size(); j++) {
									OrderItem orderItem = orderChild.getOrderItems().get(j);
									// One refunded item is enough, so the scan stops at the first
									// item with a refund id.
									if (null != orderItem.getRefund_id()
											&& !"".equals(orderItem.getRefund_id())) {
										orderChild.setHasRefund(true);
										break;
									}
								}
							}
						}
					}
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
					responeseData.setBody(new DataBody());
					((DataBody) responeseData.getBody()).setObj(orders);
				} else {
					// An empty or null page answers 207 rather than 200 with an empty list.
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

	/**
	 * Despite its name, this reads a single child order, found by the member's id together with
	 * the child id, so another member's id simply yields 207. It adds hasfeedback and sums every
	 * item's refund into refundAmount and refundQuantity. Any failure answers 204.
	 */
	@Override
	public ResponeseData getOrderById(String token, long id) {
		ResponeseData responeseData;
		try {
			Member member = this.checkToken(token);
			if (member != null) {

				OrderChild orderChild = orderChildMapper.selectByMemberIdAndOrderChildIdPrimaryKey(member.getId(), id);
				if (orderChild != null) {
					orderChild.setHasfeedback(
							orderItemCommentMapper.selectByOrderIdPrimaryKey(orderChild.getId()).size() > 0);

					// Running sums over the items' refunds; a null amount or quantity is skipped.
					// Two refunds of 12.00 for 1 piece and 8.50 for 2 pieces give refundAmount
					// 20.50 and refundQuantity 3. The quantity sum is computed as a long and
					// narrowed to int. With no refunds, both stay zero and hasRefund is left
					// unset.
					BigDecimal totalRefund = new BigDecimal(0);
					int refundQuantity = 0;
					for (int i = 0; i < orderChild.getOrderItems().size(); i++) {
						OrderItem orderItem = orderChild.getOrderItems().get(i);
						if (orderItem != null) {
							OrderItemRefund orderItemRefund = orderItem.getOrderItemRefund();
							// 退货信息
							if (orderItemRefund != null) {
								orderChild.setHasRefund(true);

								if (orderItemRefund.getRefundAmount() != null) {
									totalRefund = totalRefund.add(orderItemRefund.getRefundAmount());
								}
								if (orderItemRefund.getItem_quantity() != null) {
									refundQuantity = (int) (refundQuantity + orderItemRefund.getItem_quantity());
								}
							}
						}
					}
					orderChild.setRefundAmount(totalRefund);
					orderChild.setRefundQuantity(refundQuantity);
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
					DataBody dataBody = new DataBody();
					responeseData.setBody(dataBody);
					dataBody.setObj(orderChild);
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

	/**
	 * Despite its name, this reads a parent order by id for the member and applies the same
	 * per-child work as getOrderById to each of its children. A missing order, or one without a
	 * child list, answers 207.
	 */
	@Override
	public ResponeseData getOrderChildById(String token, long id) {
		ResponeseData responeseData;
		try {
			Member member = this.checkToken(token);
			if (member != null) {
				Order order = orderMapper.selectByPrimaryKey(id, member.getId());
				if (order != null && order.getOrderChilds() != null) {

					for (int i = 0; i < order.getOrderChilds().size(); i++) {
						OrderChild orderChild = order.getOrderChilds().get(i);
						orderChild.setHasfeedback(
								orderItemCommentMapper.selectByOrderIdPrimaryKey(orderChild.getId()).size() > 0);

						// The sums start at zero again for every child, so each child reports only
						// its own refunds, never the whole order's.
						BigDecimal totalRefund = new BigDecimal(0);
						int refundQuantity = 0;
						for (int j = 0; j < orderChild.getOrderItems().size(); j++) {
							OrderItem orderItem = orderChild.getOrderItems().get(j);
							if (orderItem != null) {
								OrderItemRefund orderItemRefund = orderItem.getOrderItemRefund();
								// 退货信息
								if (orderItemRefund != null) {
									orderChild.setHasRefund(true);

									if (orderItemRefund.getRefundAmount() != null) {
										totalRefund = totalRefund.add(orderItemRefund.getRefundAmount());
									}
									if (orderItemRefund.getItem_quantity() != null) {
										refundQuantity = (int) (refundQuantity + orderItemRefund.getItem_quantity());
									}
								}
							}
						}
						orderChild.setRefundAmount(totalRefund);
						orderChild.setRefundQuantity(refundQuantity);
					}
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
					DataBody dataBody = new DataBody();
					responeseData.setBody(dataBody);
					dataBody.setObj(order);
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

	/**
	 * Builds the checkout preview without writing any order. It picks the receiver and default
	 * invoice info, prices each listed product by order type, groups products by supplier and
	 * enforces each category's minimum purchase count. It then quotes freight per supplier and
	 * returns an OrderDetail with goods amount, freight, total and matching coupons. Its only
	 * write is the freight quote cached in Redis, which createOrder later depends on. No try block
	 * wraps this, so a malformed body or a failing lookup reaches the caller as an exception.
	 */
	@Override
	public ResponeseData commitOrder(@RequestBody String data) {
		JSONObject jsonObject = JSONObject.parseObject(data);
		String token = null;
		if (jsonObject.containsKey("token")) {
			token = jsonObject.getString("token");
		}
		Member member = this.checkToken(token);
		ResponeseData responeseData;
		if (member != null) {

			String type = "-1";
			if (jsonObject.containsKey("type")) {
				type = jsonObject.getString("type");
			}
			Long superGroupBuyId = -1L;
			if (jsonObject.containsKey("superGroupBuyId")) {
				superGroupBuyId = jsonObject.getLong("superGroupBuyId");
			}

			Receiver receiver = null;
			if (jsonObject.containsKey("receiveId")) {
				Long receiveId = jsonObject.getLong("receiveId");
				if (receiveId != null) {
					receiver = receiverMapper.selectByPrimaryKey(receiveId);
				}
			}
			// A receiver id naming someone else's address is dropped rather than rejected, so the
			// preview falls back to the member's default address. With no default either, receiver
			// stays null and no freight is quoted.
			if (receiver != null && !Objects.equals(receiver.getMemberid(), member.getId())) {
				receiver = null;
			}

			if (receiver == null) {
				receiver = receiverMapper.selectByMemberIdGetDefault(member.getId(), true);
			}
			// The member's default enabled invoice info is only shown here; createOrder takes
			// invoice info solely from invoiceId in its own request.
			InvoiceInfo invoiceInfo = invoiceInfoMapper.selectByIsDefaultAndEnable(member.getId());

			if (jsonObject.containsKey("lists")) {

				JSONArray jsonArray = jsonObject.getJSONArray("lists");
				BigDecimal totalPrice = new BigDecimal(0);
				HashMap<Long, Supplier> supplierMap = new HashMap<Long, Supplier>();
				HashMap<Long, MinimumPurchaseNumBean> checkMinimumPurchaseNums = null;
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					long productId = -1;
					long skuId = -1;
					long quantity = -1;
					if (jsonObj.containsKey("productId")) {
						productId = jsonObj.getLong("productId");
					}
					if (jsonObj.containsKey("skuId")) {
						skuId = jsonObj.getLong("skuId");
					}
					if (jsonObj.containsKey("quantity")) {
						quantity = jsonObj.getLong("quantity");
					}

					// An entry whose product lookup returns null, or whose product has no SKU, is
					// skipped without any error in the answer.
					Product product = productMapper.selectBySkuIdPrimaryKey(productId, skuId);
					if (product != null && product.getSkuProduct() != null) {

						// 拼团订单使用拼团价格
						if (ORDERTYPE.GROUPBY.equals(type)) {
							// For GROUPBY, the group price replaces the SKU price on the in-memory
							// product and the list price is kept as originalPrice. Without a
							// group-buy row, the normal price is used. Either way the line adds
							// price × quantity, e.g. 19.90 × 3 = 59.70.
							ProductGroupbuy productGroupbuy = productGroupbuyMapper.selectByProductIdPrimaryKey(productId, skuId);
							if (productGroupbuy != null) {
								product.getSkuProduct().setOriginalPrice(product.getSkuProduct().getPrice());
								product.getSkuProduct().setPrice(productGroupbuy.getGroupbuyprice());
								totalPrice = totalPrice.add(product.getSkuProduct().getPrice().multiply(new BigDecimal(quantity)));
							} else {
								totalPrice = totalPrice.add(product.getSkuProduct().getPrice().multiply(new BigDecimal(quantity)));
							}
						} else if (ORDERTYPE.SUPERGROUPBY.equals(type)) {
							// For SUPERGROUPBY, the single group-buy row named by superGroupBuyId
							// prices every listed product. When superGroupBuyId is missing or not
							// above zero, nothing is added to totalPrice, yet the product still
							// goes on to the category and supplier grouping below.
							if (superGroupBuyId > 0) {
								ProductGroupbuy productGroupbuy = productGroupbuyMapper.selectByPrimaryKey(superGroupBuyId);

								if (productGroupbuy != null) {
									product.getSkuProduct().setOriginalPrice(product.getSkuProduct().getPrice());
									product.getSkuProduct().setPrice(productGroupbuy.getGroupbuyprice());
									totalPrice = totalPrice.add(product.getSkuProduct().getPrice().multiply(new BigDecimal(quantity)));
								} else {
									totalPrice = totalPrice.add(product.getSkuProduct().getPrice().multiply(new BigDecimal(quantity)));
								}
							}

						} else {
							// Every other type, GIFT included, uses the flash-sale price when a
							// flash row exists for the SKU and the SKU price otherwise. A GIFT
							// total is zeroed further down.
							ProductFlashbuy productFlashbuy = productFlashbuyMapper.selectProductFlashbuysByProductId(productId, skuId);
							// 当商品正在进行特价或者抢购时，获取价格
							if (productFlashbuy != null) {
								product.getSkuProduct().setOriginalPrice(product.getSkuProduct().getPrice());
								product.getSkuProduct().setPrice(productFlashbuy.getFlashbuyprice());
							}
							totalPrice = totalPrice.add(product.getSkuProduct().getPrice().multiply(new BigDecimal(quantity)));
						}
						// Quantities are summed per product category, so the minimum purchase
						// count is checked against the whole basket, not one line. The map is
						// created lazily, so it stays null when no product was found, and then no
						// minimum is checked at all.
						if (checkMinimumPurchaseNums == null) {
							checkMinimumPurchaseNums = new HashMap<>();
						}
						MinimumPurchaseNumBean num = checkMinimumPurchaseNums.get(product.getProductcategoryid());
						if (num != null) {
							num.setCurrentQuanity(num.getCurrentQuanity() + quantity);
							checkMinimumPurchaseNums.put(product.getProductcategoryid(), num);
						} else {
							num = new MinimumPurchaseNumBean();
							num.setCurrentQuanity(quantity);
							// Only a category that exists gets an entry. For an unknown category
							// nothing is stored, so the next line of that category looks it up
							// again, and no minimum is applied to it.
							ProductCategory productCategory = productCategoryMapper.selectByPrimaryKey(product.getProductcategoryid());
							if (productCategory != null) {
								num.setMinimumPurchaseNum(productCategory.getMinimumPurchaseNum());
								checkMinimumPurchaseNums.put(product.getProductcategoryid(), num);
							}

						}

						// The requested quantity is parked on the SKU because the freight loop
						// below reads weight × quantity and price × quantity from the supplier's
						// product list, not from the request.
						product.getSkuProduct().setQuantity(quantity);
						// Products are grouped by getProduction(), used as the supplier id. The
						// Supplier fetched for the first product is kept in supplierMap, so later
						// products of the same supplier are appended to the same products list.
						// When the supplier cannot be found, the product is left out of the
						// supplier output and freight, but its price stays in totalPrice.
						Supplier supplier = supplierMap.get(product.getProduction());
						if (supplier == null) {
							supplier = supplierMapper.selectByPrimaryKey(product.getProduction());
						}

						if (supplier != null) {
							if (supplier.getProducts() == null) {
								supplier.setProducts(new ArrayList<Product>());
							}
							supplier.getProducts().add(product);
							supplierMap.put(product.getProduction(), supplier);
						}

					}
				}

				// Any category below its minimum aborts the preview with 240, and the whole
				// category map becomes the body so the client can show the counts. Example: a
				// category with minimum 6 and two lines of 2 and 3 sums to 5; since 5 < 6, the
				// answer is 240.
				if (checkMinimumPurchaseNums != null) {
					for (HashMap.Entry<Long, MinimumPurchaseNumBean> entry : checkMinimumPurchaseNums.entrySet()) {
						MinimumPurchaseNumBean minimumPurchaseNumBean = entry.getValue();
						if (minimumPurchaseNumBean == null || minimumPurchaseNumBean
								.getCurrentQuanity() < minimumPurchaseNumBean.getMinimumPurchaseNum()) {
							ResponeseData temp = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_240);
							DataBody dataBody = new DataBody();
							dataBody.setObj(checkMinimumPurchaseNums);
							temp.setBody(dataBody);
							return temp;
						}
					}
				}
				// Freight is quoted once per supplier and summed. Suppliers are still returned
				// when there is no receiver, but they then carry no freight token and add no
				// freight.
				BigDecimal freight = new BigDecimal(0);
				ArrayList<Supplier> suppliers = new ArrayList<Supplier>();
				for (HashMap.Entry<Long, Supplier> item : supplierMap.entrySet()) {
					Supplier supplier = item.getValue();

					if (receiver != null && supplier.getProducts() != null) {
						BigDecimal weight = new BigDecimal(0);
						BigDecimal price = new BigDecimal(0);
						for (int i = 0; i < supplier.getProducts().size(); i++) {
							Product product = supplier.getProducts().get(i);
							if (product != null && product.getSkuProduct() != null) {
								// Weight and price only count SKUs that have a weight. A SKU
								// without weight adds neither, so it can neither trigger a quote
								// nor count toward free shipping.
								if (product.getSkuProduct().getWeight() != null && product.getSkuProduct()
										.getQuantity() >= 0) {
									weight = weight.add(product.getSkuProduct().getWeight()
											.multiply(new BigDecimal(product.getSkuProduct().getQuantity())));
									price = price.add(product.getSkuProduct().getPrice()
											.multiply(new BigDecimal(product.getSkuProduct().getQuantity())));
								}
							}

						}

						// Free shipping needs a threshold above zero and a goods price strictly
						// above it. With a threshold of 99, goods of 120 ship free, while goods of
						// exactly 99 get a quote. Nothing is cached under the token handed out
						// here, and createOrder charges no freight for a token without a cached
						// quote.
						if (supplier.getUpAmountFreeShipping().compareTo(BigDecimal.ZERO) == 1
								&& supplier.getUpAmountFreeShipping().compareTo(price) == -1) {
							String freightToken = DataUtil
									.getSupplierFreightToken(String.valueOf(member.getId()), String.valueOf(supplier.getId()));
							freight = freight.add(new BigDecimal(0));
							supplier.setFreightToken(freightToken);
						} else {
							// A zero total weight skips the quote and sets no token. createOrder
							// only asks for a token when the child's weight is non-zero, so
							// weightless parcels pass without freight.
							if (weight.compareTo(BigDecimal.ZERO) != 0) {
								FreightParam freightParam = getFreightPrice(supplier, receiver, weight.toPlainString());
								// Any non-zero errorType aborts the whole preview with a code per
								// cause: -2 gives 236, -3 gives 237, -1 gives 238, -4 gives 245,
								// -5 gives 246 and anything else 239. The quote helpers return -2
								// and -3 for a blank supplier delivery address or area name, -4
								// and -5 for a blank receiver address or area name, and -1 when
								// the carrier quote is not above zero.
								if (freightParam.getErrorType() != 0) {
									if (freightParam.getErrorType() == -2) {
										return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_236);
									} else if (freightParam.getErrorType() == -3) {
										return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_237);
									} else if (freightParam.getErrorType() == -1) {
										return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_238);
									} else if (freightParam.getErrorType() == -4) {
										return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_245);
									} else if (freightParam.getErrorType() == -5) {
										return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_246);
									} else {
										return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_239);
									}
								}

								// The quote is stored with the weight it was priced for.
								// createOrder compares that weight with its own recomputed weight,
								// so both must sum the same SKU weights and quantities.
								String freightToken = DataUtil
										.getSupplierFreightToken(String.valueOf(member.getId()), String.valueOf(supplier.getId()));
								freight = freight.add(freightParam.getPrice());
								freightParam.setWeight(weight);
								this.redisDao.setObject(freightToken, freightParam);
								supplier.setFreightToken(freightToken);
							}
						}
					}
					suppliers.add(supplier);
				}
				// freight only ever has quotes added to it, and the negative check keeps a
				// negative sum out of the total. Example: goods of 60.00 and freight of 12.00 give
				// totalAmount 72.00.
				BigDecimal totalAmount;
				if (freight.compareTo(BigDecimal.ZERO) == -1) {
					totalAmount = totalPrice;
				} else {
					totalAmount = freight.add(totalPrice);
				}
				OrderDetail orderDetail = new OrderDetail();
				// Gift orders show a total of zero and skip the coupon lookup.
				if (ORDERTYPE.GIFT.equals(type)) {
					totalAmount = new BigDecimal(0);
				} else {
					// Each requested coupon group and amount is matched against the member's
					// coupons. An entry without a match is still returned, only without a coupon
					// attached.
					if (jsonObject.containsKey("gouponGroupIdAndAmounts")) {
						JSONArray jsonArray1 = jsonObject.getJSONArray("gouponGroupIdAndAmounts");
						ArrayList<GouponGroupIdAndAmount> gouponGroupIdAndAmounts = new ArrayList<>();
						for (int j = 0; j < jsonArray1.size(); j++) {
							JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
							if (jsonObject1 != null) {
								GouponGroupIdAndAmount gouponGroupIdAndAmount = new GouponGroupIdAndAmount();
								if (jsonObject1.containsKey("id")) {
									gouponGroupIdAndAmount.setId(jsonObject1.getLong("id"));
								}
								if (jsonObject1.containsKey("amount")) {
									gouponGroupIdAndAmount.setAmount(jsonObject1.getBigDecimal("amount"));
								}
								// Id and amount stay null when their keys are absent, and are
								// passed to the mapper as they are.
								Coupon coupon = couponMapper.selectByCouponGroupIdsPrimaryKey(member.getId(),
										gouponGroupIdAndAmount.getId(), gouponGroupIdAndAmount.getAmount());
								if (coupon != null) {
									gouponGroupIdAndAmount.setCoupon(coupon);
								}
								gouponGroupIdAndAmounts.add(gouponGroupIdAndAmount);
							}
						}
						orderDetail.setGouponGroupIdAndAmounts(gouponGroupIdAndAmounts);
					}

				}

				orderDetail.setTotalAmount(totalAmount);
				orderDetail.setType(type);
				orderDetail.setFreight(freight);
				orderDetail.setProductAmount(totalPrice);
				orderDetail.setSuppliers(suppliers);
				orderDetail.setProductReceiver(receiver);
				orderDetail.setInvoiceInfo(invoiceInfo);
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				DataBody dataBody = new DataBody();
				dataBody.setObj(orderDetail);
				responeseData.setBody(dataBody);

			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_201);
			}
		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	/**
	 * Creates the order in two passes inside one transaction. The first pass validates each
	 * supplier entry's products, prices them by order type, checks stock and minimum counts, and
	 * builds one OrderChild per entry in memory. It returns an error code before anything is
	 * written. The second pass inserts the Order, each child and its items, writes stock and
	 * sales, empties cart lines, checks freight token and coupon per child, then stores child and
	 * order totals. Group-buy orders also join or open a team and start payment; other orders
	 * return the children.
	 */
	@Override
	@Transactional
	public ResponeseData createOrder(@RequestBody String data, javax.servlet.http.HttpServletRequest request)
			throws Exception {
		JSONObject jsonObject = JSONObject.parseObject(data);

		String token = null;
		Long receiverId = null;
		Long invoiveAddressId = null;
		Long invoiveId = null;
		if (jsonObject.containsKey("token")) {
			token = jsonObject.getString("token");
		}
		Member member = this.checkToken(token);
		ResponeseData responeseData;
		if (member != null) {

			GroupbuyList groupbuyList = null;
			SuperGroupbuy superGroupbuy = null;
			// teamid names an existing group-buy team to join. A team with status "0" answers 223
			// and one with "1" answers 222. A missing team leaves groupbuyList null, so a GROUPBY
			// order opens a new one later.
			if (jsonObject.containsKey("teamid")) {
				Long groupbuyListId = jsonObject.getLong("teamid");

				groupbuyList = groupbuyListMapper.selectByPrimaryKey(groupbuyListId);

				if (groupbuyList != null) {
					if ("0".equals(groupbuyList.getStatus())) {
						return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_223);
					} else if ("1".equals(groupbuyList.getStatus())) {
						return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_222);
					}
				}
				// The same teamid is also looked up as a super group-buy. That is the group a
				// SUPERGROUPBY order joins; a null result makes the order open a new one.
				if (groupbuyListId >= 0) {
					superGroupbuy = superGroupbuyMapper.selectByPrimaryKey(groupbuyListId);
				}
			}

			// The cart is read up front so ordered items can be removed from it during the second
			// pass. A member without a cart has nothing removed.
			Cart cart = cartMapper.selectCartByMemberId(member.getId());
			JSONArray jsonArray = null;
			if (jsonObject.containsKey("productList")) {
				jsonArray = jsonObject.getJSONArray("productList");
			}
			if (jsonArray == null) {
				return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_212);
			}

			// Requested coupons are keyed by coupon group id, so a repeated group id keeps only
			// the last entry, and an entry without an id is keyed by null.
			HashMap<Long, GouponGroupIdAndAmount> gouponGroupIdAndAmounts = new HashMap<>();
			if (jsonObject.containsKey("gouponGroupIdAndAmounts")) {
				JSONArray couponjsonArray = jsonObject.getJSONArray("gouponGroupIdAndAmounts");
				for (int i = 0; i < couponjsonArray.size(); i++) {
					JSONObject jsonObject1 = couponjsonArray.getJSONObject(i);
					GouponGroupIdAndAmount gouponGroupIdAndAmount = new GouponGroupIdAndAmount();
					if (jsonObject1.containsKey("id")) {
						gouponGroupIdAndAmount.setId(jsonObject1.getLong("id"));
					}
					if (jsonObject1.containsKey("amount")) {
						gouponGroupIdAndAmount.setAmount(jsonObject1.getBigDecimal("amount"));
					}
					if (jsonObject1.containsKey("couponId")) {
						gouponGroupIdAndAmount.setCouponId(jsonObject1.getLong("couponId"));
					}
					gouponGroupIdAndAmounts.put(gouponGroupIdAndAmount.getId(), gouponGroupIdAndAmount);
				}
			}

			Order order = new Order();

			Receiver receiver = null;
			if (jsonObject.containsKey("recevierAddressId")) {
				receiverId = jsonObject.getLong("recevierAddressId");
				receiver = receiverMapper.selectByPrimaryKey(receiverId);
			}
			// Unlike commitOrder, a missing or foreign delivery address is refused with 211
			// instead of falling back to the default, since the address fields are copied onto the
			// order below.
			if (receiver == null || !Objects.equals(receiver.getMemberid(), member.getId())) {
				return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_211);
			}

			// An invoice address or invoice info is optional. One that is given must exist and
			// belong to the member, otherwise the answer is 213.
			Receiver invoiveAddress = null;
			if (jsonObject.containsKey("invoiceAddressId")) {
				invoiveAddressId = jsonObject.getLong("invoiceAddressId");
				invoiveAddress = receiverMapper.selectByPrimaryKey(invoiveAddressId);
				if (invoiveAddress == null || !Objects.equals(invoiveAddress.getMemberid(), member.getId())) {
					return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_213);
				}
			}

			InvoiceInfo invoiceInfo = null;
			if (jsonObject.containsKey("invoiceId")) {
				invoiveId = jsonObject.getLong("invoiceId");
				invoiceInfo = invoiceInfoMapper.selectByPrimaryKey(invoiveId);
				if (invoiceInfo == null || !Objects.equals(invoiceInfo.getMemberId(), member.getId())) {
					return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_213);
				}
			}

			// An invoice row is only built when invoiceType is sent. A type of 0 never links
			// invoice info, while a validated invoice address is linked for any type. The row is
			// inserted only after the order exists, because it needs the order id.
			OrderInvoice orderInvoice = null;
			if (jsonObject.containsKey("invoiceType")) {
				orderInvoice = new OrderInvoice();
				orderInvoice.setType(jsonObject.getInteger("invoiceType"));
				orderInvoice.setCreatedate(new Date());
				orderInvoice.setModifydate(new Date());
				if (jsonObject.containsKey("has_product_detail")) {
					orderInvoice.setIs_product_detail(jsonObject.getBoolean("has_product_detail"));
				}
				if (orderInvoice.getType() != 0) {
					if (invoiceInfo != null) {
						orderInvoice.setInvoiceId(invoiceInfo.getId());
					}
				}
				if (invoiveAddress != null) {
					orderInvoice.setReceiverId(invoiveAddressId);
				}
			}

			// The order header copies consignee, area, address and phone from the receiver as
			// values, so later edits to that address row do not change the order.
			order.setSn(DataUtil.getSn());
			order.setMemberid(member.getId());
			order.setDeleteStatus(0);
			order.setCreatedate(new Date());
			order.setModifydate(new Date());
			order.setConsignee(receiver.getConsignee());
			order.setAreaname(receiver.getAreaname());
			order.setReceiverDetailAddress(receiver.getAddress());
			order.setPhone(receiver.getPhone());
			// The initial status comes from applyStatus in the request, and each child copies it
			// in the second pass.
			if (jsonObject.containsKey("applyStatus")) {
				order.setStatus(jsonObject.getString("applyStatus"));
			}
			if (jsonObject.containsKey("giftNumber")) {
				order.setGiftNumber(jsonObject.getString("giftNumber"));
			}
			Long superGroupBuyId = -1L;
			if (jsonObject.containsKey("superGroupBuyId")) {
				superGroupBuyId = jsonObject.getLong("superGroupBuyId");
			}

			long totalQuantity = 0;
			BigDecimal totalPrice = new BigDecimal(0);
			// type picks the pricing branch for every product: GIFT, GROUPBY, SUPERGROUPBY, or the
			// ordinary path with flash prices and coupons for anything else, including a missing
			// type.
			if (jsonObject.containsKey("type")) {
				order.setOrderSales(jsonObject.getString("type"));
			} else {
				order.setOrderSales(ORDERTYPE.ORDINARY);
			}
			// stockShort is shared across all supplier entries. Once any line runs short, no later
			// line is priced or added. Every product is still collected, so the 205 answer can
			// list them all.
			boolean stockShort = false;
			ArrayList<Product> products = new ArrayList<>();
			ProductGroupbuy productGroupbuy = null;
			ArrayList<OrderChild> orderChilds = new ArrayList<>();

			HashMap<Long, MinimumPurchaseNumBean> checkMinimumPurchaseNums = null;
			// Each productList entry becomes one child order. supplierId and freightToken come
			// from the entry, and supplierId falls back to the first product's production value
			// when absent.
			for (int i = 0; i < jsonArray.size(); i++) {

				JSONObject supplierObj = jsonArray.getJSONObject(i);
				Long supplierId = -1L;
				String freightToken = null;
				if (supplierObj.containsKey("supplierId")) {
					supplierId = supplierObj.getLong("supplierId");
				}

				if (supplierObj.containsKey("freightToken")) {
					freightToken = supplierObj.getString("freightToken");
				}

				JSONArray productJsonArray = null;
				if (supplierObj.containsKey("products")) {
					productJsonArray = supplierObj.getJSONArray("products");
				}
				if (productJsonArray == null) {
					return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_214);
				}
				ArrayList<OrderItem> orderItems = new ArrayList<>();
				// couponGroupId ends up as the coupon group of the entry's last ordinary product
				// without a flash sale, and stays -1 for other order types. That single group
				// decides which requested coupon this child may use.
				Long couponGroupId = -1L;
				for (int j = 0; j < productJsonArray.size(); j++) {
					JSONObject jsonObj = productJsonArray.getJSONObject(j);
					OrderItem orderItem = new OrderItem();
					// The minimum check runs before the item is parsed and uses the raw productId,
					// skuId and quantity. Only an answer other than 200 stops the order. A null
					// answer, given when the SKU or product is unknown, lets the lookups below
					// run. quantity must be present whenever the SKU has a minimum, since it is
					// unboxed for the comparison.
					ResponeseData responeseData1 = checkMinOrderQuantity(jsonObj.getLong("productId"),
							jsonObj.getLong("skuId"), jsonObj.getInteger("quantity"));
					if (responeseData1 != null && !"200".equals(responeseData1.getHead().getCode())) {
						return responeseData1;
					}

					if (jsonObj.containsKey("productId")) {
						orderItem.setProductid(jsonObj.getLong("productId"));
					}
					if (jsonObj.containsKey("skuId")) {
						orderItem.setSku_id(jsonObj.getLong("skuId"));
					}
					if (jsonObj.containsKey("quantity")) {
						orderItem.setQuantity(jsonObj.getLong("quantity"));
					}
					// Gift lines are priced at the SKU price, without flash prices or coupons. The
					// gift voucher itself is validated after the loop.
					if (ORDERTYPE.GIFT.equals(order.getOrderSales())) {
						Product product = productMapper.selectById(orderItem.getProductid(), orderItem.getSku_id());

						if (product != null && product.getSkuProduct() != null) {

							if (supplierId == -1L) {
								supplierId = product.getProduction();
							}

							products.add(product);
							// A short line clears this entry's items and marks the whole order
							// short, so later lines of the entry are not added either.
							if (product.getSkuProduct().getStock() < orderItem.getQuantity()) {
								orderItems.clear();
								stockShort = true;
							}
							product.getSkuProduct().setQuantity(orderItem.getQuantity());
							// Stock and sales are adjusted on the in-memory SKU even for a short
							// line. A short order returns before the second pass, so they are only
							// written for a complete order, and these absolute values are what
							// updateStock then receives. Example: stock 10, sales 4 and quantity 3
							// give stock 7 and sales 7.
							product.getSkuProduct().setStock(product.getSkuProduct().getStock() - orderItem.getQuantity());
							product.getSkuProduct().setSales(product.getSkuProduct().getSales() + orderItem.getQuantity());
							if (!stockShort) {
								orderItem.setCreatedate(new Date());
								orderItem.setModifydate(new Date());
								orderItem.setName(product.getName());
								orderItem.setImage(product.getImage());
								orderItem.setPrice(product.getSkuProduct().getPrice());
								orderItem.setSn(DataUtil.getSn());
								orderItem.setItemAttribute(createItemAttribute(product.getSkuProduct()));
								totalQuantity += orderItem.getQuantity();
								totalPrice = totalPrice.add(orderItem.getPrice().multiply(new BigDecimal(orderItem.getQuantity())));
								orderItems.add(orderItem);
							}
							if (checkMinimumPurchaseNums == null) {
								checkMinimumPurchaseNums = new HashMap<>();
							}
							MinimumPurchaseNumBean num = checkMinimumPurchaseNums.get(product.getProductcategoryid());
							if (num != null) {
								num.setCurrentQuanity(num.getCurrentQuanity() + orderItem.getQuantity());
								checkMinimumPurchaseNums.put(product.getProductcategoryid(), num);
							} else {
								num = new MinimumPurchaseNumBean();
								num.setCurrentQuanity(orderItem.getQuantity());
								ProductCategory productCategory = productCategoryMapper
										.selectByPrimaryKey(product.getProductcategoryid());
								if (productCategory != null) {
									num.setMinimumPurchaseNum(productCategory.getMinimumPurchaseNum());
									checkMinimumPurchaseNums.put(product.getProductcategoryid(), num);
								}
							}
						} else {
							return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
						}
					} else if (ORDERTYPE.GROUPBY.equals(order.getOrderSales())) {
						productGroupbuy = productGroupbuyMapper.selectByProductIdPrimaryKey(orderItem.getProductid(),
								orderItem.getSku_id());
						if (productGroupbuy != null) {
							if (supplierId == -1L) {
								supplierId = productGroupbuy.getProduct().getProduction();
							}
							products.add(productGroupbuy.getProduct());
							if (productGroupbuy.getStock() < orderItem.getQuantity()) {
								productGroupbuy.getProduct().getSkuProduct().setHasStock(false);
								stockShort = true;
							}
							productGroupbuy.setStock(productGroupbuy.getStock() - orderItem.getQuantity());
							productGroupbuy.getProduct().getSkuProduct()
									.setSales(productGroupbuy.getProduct().getSkuProduct().getSales() + orderItem.getQuantity());

							if (!stockShort) {
								orderItem.setCreatedate(new Date());
								orderItem.setModifydate(new Date());
								orderItem.setName(productGroupbuy.getProduct().getName());
								orderItem.setImage(productGroupbuy.getProduct().getImage());
								orderItem.setPrice(productGroupbuy.getGroupbuyprice());
								orderItem.setSn(DataUtil.getSn());
								orderItem.setItemAttribute(createItemAttribute(productGroupbuy.getProduct().getSkuProduct()));
								totalQuantity += orderItem.getQuantity();
								totalPrice = totalPrice.add(orderItem.getPrice().multiply(new BigDecimal(orderItem.getQuantity())));
								orderItems.add(orderItem);
							}
							if (checkMinimumPurchaseNums == null) {
								checkMinimumPurchaseNums = new HashMap<>();
							}
							MinimumPurchaseNumBean num = checkMinimumPurchaseNums
									.get(productGroupbuy.getProduct().getProductcategoryid());
							if (num != null) {
								num.setCurrentQuanity(num.getCurrentQuanity() + orderItem.getQuantity());
								checkMinimumPurchaseNums.put(productGroupbuy.getProduct().getProductcategoryid(), num);
							} else {
								num = new MinimumPurchaseNumBean();
								num.setCurrentQuanity(orderItem.getQuantity());
								ProductCategory productCategory = productCategoryMapper
										.selectByPrimaryKey(productGroupbuy.getProduct().getProductcategoryid());
								if (productCategory != null) {
									num.setMinimumPurchaseNum(productCategory.getMinimumPurchaseNum());
									checkMinimumPurchaseNums.put(productGroupbuy.getProduct().getProductcategoryid(), num);
								}

							}
						} else {
							return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_205);
						}
					} else if (ORDERTYPE.SUPERGROUPBY.equals(order.getOrderSales())) {
						// Every super group-buy line is priced from the row named by
						// superGroupBuyId. Without a non-negative id, the line is neither priced
						// nor added, and no error is returned.
						if (superGroupBuyId >= 0) {
							productGroupbuy = productGroupbuyMapper.selectByPrimaryKey(superGroupBuyId);
							if (productGroupbuy != null) {

								if (supplierId == -1L) {
									supplierId = productGroupbuy.getProduct().getProduction();
								}
								products.add(productGroupbuy.getProduct());
								if (productGroupbuy.getStock() < orderItem.getQuantity()) {
									productGroupbuy.getProduct().getSkuProduct().setHasStock(false);
									stockShort = true;
								}
								productGroupbuy.setStock(productGroupbuy.getStock() - orderItem.getQuantity());
								productGroupbuy.getProduct().getSkuProduct()
										.setSales(productGroupbuy.getProduct().getSkuProduct().getSales()
												+ orderItem.getQuantity());
								if (!stockShort) {
									orderItem.setCreatedate(new Date());
									orderItem.setModifydate(new Date());
									orderItem.setName(productGroupbuy.getProduct().getName());
									orderItem.setImage(productGroupbuy.getProduct().getImage());
									orderItem.setPrice(productGroupbuy.getGroupbuyprice());
									orderItem.setSn(DataUtil.getSn());
									orderItem.setItemAttribute(createItemAttribute(productGroupbuy.getProduct().getSkuProduct()));
									totalQuantity += orderItem.getQuantity();
									totalPrice = totalPrice
											.add(orderItem.getPrice().multiply(new BigDecimal(orderItem.getQuantity())));
									orderItems.add(orderItem);
								}
								if (checkMinimumPurchaseNums == null) {
									checkMinimumPurchaseNums = new HashMap<>();
								}
								MinimumPurchaseNumBean num = checkMinimumPurchaseNums
										.get(productGroupbuy.getProduct().getProductcategoryid());
								if (num != null) {
									num.setCurrentQuanity(num.getCurrentQuanity() + orderItem.getQuantity());
									checkMinimumPurchaseNums.put(productGroupbuy.getProduct().getProductcategoryid(), num);
								} else {
									num = new MinimumPurchaseNumBean();
									num.setCurrentQuanity(orderItem.getQuantity());
									ProductCategory productCategory = productCategoryMapper
											.selectByPrimaryKey(productGroupbuy.getProduct().getProductcategoryid());
									if (productCategory != null) {
										num.setMinimumPurchaseNum(productCategory.getMinimumPurchaseNum());
										checkMinimumPurchaseNums.put(productGroupbuy.getProduct().getProductcategoryid(), num);
									}

								}
							} else {
								return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_205);
							}
						}
					} else {
						// Ordinary lines use the flash price when a flash sale row exists for the
						// SKU. Only lines without one set couponGroupId.
						Product product = productMapper.selectById(orderItem.getProductid(), orderItem.getSku_id());
						if (product != null && product.getSkuProduct() != null) {
							ProductFlashbuy productFlashbuy;
							// A failing flash lookup answers 230; nothing has been written at this
							// point.
							try {
								productFlashbuy = productFlashbuyMapper.selectProductFlashbuysByProductId(product.getId(),
										orderItem.getSku_id());
							} catch (Exception e) {
								return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_230);
							}

							if (productFlashbuy != null) {
								product.getSkuProduct().setOriginalPrice(product.getSkuProduct().getPrice());
								product.getSkuProduct().setPrice(productFlashbuy.getFlashbuyprice());
							} else {
								couponGroupId = product.getCouponGroupId();
							}
							if (supplierId == -1L) {
								supplierId = product.getProduction();
							}

							products.add(product);
							if (product.getSkuProduct().getStock() < orderItem.getQuantity()) {
								orderItems.clear();
								stockShort = true;
							}
							product.getSkuProduct().setQuantity(orderItem.getQuantity());
							product.getSkuProduct().setStock(product.getSkuProduct().getStock() - orderItem.getQuantity());
							product.getSkuProduct().setSales(product.getSkuProduct().getSales() + orderItem.getQuantity());
							if (!stockShort) {
								orderItem.setCreatedate(new Date());
								orderItem.setModifydate(new Date());
								orderItem.setName(product.getName());
								orderItem.setImage(product.getImage());
								orderItem.setPrice(product.getSkuProduct().getPrice());
								orderItem.setSn(DataUtil.getSn());
								orderItem.setItemAttribute(createItemAttribute(product.getSkuProduct()));
								// The item records which flash sale priced it.
								if (productFlashbuy != null) {
									orderItem.setProductFlashId(productFlashbuy.getId());
								}
								totalQuantity += orderItem.getQuantity();
								totalPrice = totalPrice.add(orderItem.getPrice().multiply(new BigDecimal(orderItem.getQuantity())));
								orderItems.add(orderItem);
							}
							if (checkMinimumPurchaseNums == null) {
								checkMinimumPurchaseNums = new HashMap<>();
							}
							MinimumPurchaseNumBean num = checkMinimumPurchaseNums.get(product.getProductcategoryid());
							if (num != null) {
								num.setCurrentQuanity(num.getCurrentQuanity() + orderItem.getQuantity());
								checkMinimumPurchaseNums.put(product.getProductcategoryid(), num);
							} else {
								num = new MinimumPurchaseNumBean();
								num.setCurrentQuanity(orderItem.getQuantity());
								ProductCategory productCategory = productCategoryMapper
										.selectByPrimaryKey(product.getProductcategoryid());
								if (productCategory != null) {
									num.setMinimumPurchaseNum(productCategory.getMinimumPurchaseNum());
									checkMinimumPurchaseNums.put(productCategory.getId(), num);
								}
							}
						} else {
							return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
						}
					}
				}
				// The child is only assembled here. It gets its order id, status, serial and
				// totals in the second pass.
				OrderChild orderChild = new OrderChild();
				// The requested coupon for this child's coupon group is checked against the
				// member's available coupons. A match is attached and removed from the map, so a
				// coupon group serves at most one child order. With couponGroupId -1, or no
				// couponId in the request, no coupon applies.
				GouponGroupIdAndAmount g = gouponGroupIdAndAmounts.get(couponGroupId);
				if (g != null && g.getCouponId() != null) {
					Coupon coupon = couponMapper.selectAvailableCouponIsOrNotByCouponGroupIdPrimaryKey(member.getId(), g.getId(),
							g.getAmount(), g.getCouponId());
					if (coupon != null) {
						g.setCoupon(coupon);
						orderChild.setGouponGroupIdAndAmount(g);
						gouponGroupIdAndAmounts.remove(couponGroupId);
					}
				}

				if (supplierObj.containsKey("leavlMessage")) {
					orderChild.setNote(supplierObj.getString("leavlMessage"));
				}
				orderChild.setFreightToken(freightToken);
				orderChild.setSupplierId(supplierId);
				orderChild.setOrderItems(orderItems);
				orderChilds.add(orderChild);

			}
			// Nothing has been written yet, so a shortage just answers 205 with every collected
			// product; group-buy SKUs without stock are flagged.
			if (stockShort) {
				ResponeseData responeseData1 = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_205);
				DataBody dataBody = new DataBody();
				dataBody.setObj(products);
				responeseData1.setBody(dataBody);
				return responeseData1;
			}

			// This is the same per-category minimum check as in commitOrder, run on the quantities
			// just collected and before any write.
			if (checkMinimumPurchaseNums != null) {
				for (HashMap.Entry<Long, MinimumPurchaseNumBean> entry : checkMinimumPurchaseNums.entrySet()) {
					MinimumPurchaseNumBean minimumPurchaseNumBean = entry.getValue();
					if (minimumPurchaseNumBean == null || minimumPurchaseNumBean
							.getCurrentQuanity() < minimumPurchaseNumBean.getMinimumPurchaseNum()) {
						ResponeseData temp = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_240);
						DataBody dataBody = new DataBody();
						dataBody.setObj(checkMinimumPurchaseNums);
						temp.setBody(dataBody);
						return temp;
					}
				}
			}
			// A GIFT order with giftDetailId above zero uses up that gift voucher detail. A
			// missing detail answers 234, a used one 232, and 233 when DateUtils.compareData
			// returns true for its manager's end time. Otherwise the detail is marked used by this
			// member, and its id becomes the order's coupon id and, when there is exactly one
			// child, that child's too. Without a giftDetailId above zero, the gift order goes
			// ahead without a voucher.
			if (ORDERTYPE.GIFT.equals(order.getOrderSales())) {
				Long giftDetailId = jsonObject.getLong("giftDetailId");
				if (giftDetailId != null && giftDetailId > 0) {
					GiftVoucherDetail giftVoucherDetail = giftVoucherDetailMapper.selectByPrimaryKey(giftDetailId);
					if (giftVoucherDetail == null) {
						return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_234);
					} else if (giftVoucherDetail.getIsover()) {
						return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_232);
					} else {
						GiftVoucherManager manager = giftVoucherDetail.getManager();
						if (manager != null && DateUtils.compareData(manager.getEndtime())) {
							return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_233);
						}
					}
					giftVoucherDetail.setIsover(true);
					giftVoucherDetail.setOverdate(new Date());
					giftVoucherDetail.setMemberid(member.getId());
					order.setCouponId(giftVoucherDetail.getId());
					if (orderChilds.size() == 1) {
						orderChilds.get(0).setCouponId(giftVoucherDetail.getId());
					}
					order.setAmount(order.getFreightAmount());
					giftVoucherDetailMapper.updateByPrimaryKey(giftVoucherDetail);
				}
			}

			// The order is inserted before its children because each child stores order.getId(),
			// which is read right after this insert.
			order.setProducts(products);
			order.setInvoiceInfoReceiver(invoiveAddress);
			order.setInvoiceInfo(invoiceInfo);
			order.setTotalprice(totalPrice);
			order.setQuantity(totalQuantity);
			orderMapper.insertSelective(order);
			// Writes back the group-buy stock reduced in the first pass.
			if (productGroupbuy != null) {
				productGroupbuyMapper.updateByPrimaryKeySelective(productGroupbuy);
			}

			BigDecimal totalFreight = new BigDecimal(0);
			int k = 0;
			Product product = null;
			BigDecimal totalCouponAmount = new BigDecimal(0);
			// Second pass: each child is inserted first so its id exists for its items. Then its
			// items are written, and finally the child is updated with the totals computed on the
			// way.
			for (int i = 0; i < orderChilds.size(); i++) {
				OrderChild orderChild = orderChilds.get(i);
				orderChild.setCreatedate(Calendar.getInstance().getTime());
				orderChild.setModifydate(Calendar.getInstance().getTime());
				orderChild.setOrderId(order.getId());
				orderChild.setStatus(order.getStatus());
				orderChild.setOrdersales(order.getOrderSales());
				orderChild.setMemberUsername(member.getUsername());
				orderChild.setMemberId(member.getId());
				orderChild.setSn(DataUtil.getSn());
				orderChildMapper.insertSelective(orderChild);
				if (orderChild.getOrderItems() != null) {
					BigDecimal orderChildTotalPrice = new BigDecimal(0);
					int productQuantity = 0;
					BigDecimal weight = new BigDecimal(0);
					BigDecimal preferentialAmount = new BigDecimal(0);
					for (int j = 0; j < orderChild.getOrderItems().size(); j++) {
						OrderItem orderItem = orderChild.getOrderItems().get(j);
						orderItem.setOrderid(orderChild.getId());
						orderItemMapper.insertSelective(orderItem);
						// Products were appended in the same order the items were built in the
						// first pass, so the running index k pairs each inserted item with its
						// product across all children. The stock and sales written next are the
						// values adjusted there.
						if (k < products.size()) {
							product = products.get(k);
							k++;
						}
						if (product != null && product.getSkuProduct() != null) {
							skuProductMapper.updateStock(product.getSkuProduct().getStock(),
									product.getSkuProduct().getSales(), product.getId(), orderItem.getSku_id());
						}
						// Ordered SKUs are removed from the member's cart one at a time, matched
						// by cart id, product id and SKU id.
						if (cart != null) {
							cartItemMapper.deleteByCartIdAndProductId(cart.getId(), orderItem.getProductid(),
									orderItem.getSku_id());
						}

						BigDecimal thisProductTotalPrice = orderItem.getPrice()
								.multiply(new BigDecimal(orderItem.getQuantity()));

						// A line total only counts toward preferentialAmount when the child holds
						// a confirmed coupon and the product's coupon group matches it. That sum
						// must later equal the requested amount exactly.
						if (orderChild.getGouponGroupIdAndAmount() != null
								&& orderChild.getGouponGroupIdAndAmount().getCoupon() != null
								&& Objects.equals(orderChild.getGouponGroupIdAndAmount().getId(), product.getCouponGroupId())) {
							preferentialAmount = preferentialAmount.add(thisProductTotalPrice);
						}
						orderChildTotalPrice = orderChildTotalPrice.add(thisProductTotalPrice);

						productQuantity += orderItem.getQuantity();
						if (product.getSkuProduct() != null && product.getSkuProduct().getWeight() != null) {
							weight = weight.add(product.getSkuProduct().getWeight()
									.multiply(new BigDecimal(orderItem.getQuantity())));
						}
					}
					// Freight defaults to zero. A weightless child needs no token. A child with
					// weight but no token is refused with 242, so the client quotes freight again
					// through commitOrder. A token without a cached quote also leaves freight at
					// zero.
					BigDecimal freight = new BigDecimal(0);

					// 没有运费凭证时要求重新获取运费
					if (!StringUtils.isNotBlank(orderChild.getFreightToken()) && weight.compareTo(BigDecimal.ZERO) != 0) {
						throw new SelfException(DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_242));
					}
					if (StringUtils.isNotBlank(orderChild.getFreightToken())
							&& weight.compareTo(BigDecimal.ZERO) != 0) {
						FreightParam freightParam = (FreightParam) redisDao.getObject(orderChild.getFreightToken());

						if (freightParam != null && freightParam.getWeight() != null
								&& weight.compareTo(BigDecimal.ZERO) != 0) {
							logger.debug("aaaaaaaaaaaweight:" + weight + "     weight1:"
									+ freightParam.getWeight() + "     price=" + freightParam.getPrice()
									+ "    type" + freightParam.getType());
							// The cached quote is only honoured for the weight it was priced at.
							// compareTo ignores scale, so 2.5 and 2.50 match, but a quote for 2.5
							// against a recomputed 3.0 is dropped from Redis and answered with
							// 243.
							if (freightParam.getWeight().compareTo(weight) != 0) {
								// 重量和redis中存储的不符合时，删除运费缓存并要求重新获取运费
								redisDao.clearKey(orderChild.getFreightToken());
								throw new SelfException(DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_243));
							}
							// The carrier type stored with the quote becomes the child's delivery
							// type.
							freight = freightParam.getPrice();

							// 使用redis中的type服务类型
							orderChild.setDeliveryType(freightParam.getType());
						}
					}
					// Three checks guard the coupon. The eligible line total must equal the
					// requested amount, else 249. The coupon must still be NOUSED for the member,
					// else 250. Its face value may not exceed the child's goods total, else 251.
					// Example: goods of 80.00 with a 20.00 coupon leave 60.00.
					GouponGroupIdAndAmount g = orderChild.getGouponGroupIdAndAmount();
					if (g != null) {
						if (preferentialAmount.compareTo(g.getAmount()) != 0) {
							throw new SelfException(DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_249));
						} else {
							CouponUser couponUser = couponUserMapper.selectByMemberIdAndCouponIdPrimaryKey(member.getId(),
									g.getCouponId());
							if (couponUser == null || couponUser.getIsused() != CouponUserType.NOUSED) {
								throw new SelfException(DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_250));

							} else {
								BigDecimal faceValue = g.getCoupon().getFacevalue();
								orderChildTotalPrice = orderChildTotalPrice.subtract(faceValue);
								if (orderChildTotalPrice.compareTo(BigDecimal.ZERO) < 0) {
									throw new SelfException(DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_251));
								} else {
									orderChild.setCouponAmount(faceValue);

									totalCouponAmount = totalCouponAmount.add(faceValue);
									orderChild.setCouponId(couponUser.getId());
									// The coupon is set to OCCUPY, not spent; cancelOrder turns an
									// OCCUPY coupon back to NOUSED.
									couponUser.setIsused(CouponUserType.OCCUPY);
									couponUserMapper.updateByPrimaryKeySelective(couponUser);
								}
							}
						}

					}
					// totalprice is stored before the discount by adding the face value back,
					// 80.00 in the example. amount is the discounted goods plus freight, e.g.
					// 60.00 + 10.00 = 70.00.
					orderChild.setTotalprice(orderChild.getCouponAmount() != null
							? orderChildTotalPrice.add(orderChild.getCouponAmount()) : orderChildTotalPrice);
					orderChild.setFreightAmount(freight);
					totalFreight = totalFreight.add(freight);
					orderChild.setAmount(orderChildTotalPrice.add(freight));

					orderChild.setQuantity(productQuantity);
					orderChildMapper.updateByPrimaryKeySelective(orderChild);
				}
			}

			// The order total is the goods of all children plus all freight minus all coupon face
			// values. Goods of 150.00, freight of 18.00 and one 20.00 coupon give 148.00.
			order.setFreightAmount(totalFreight);
			order.setCouponAmount(totalCouponAmount);
			BigDecimal orderAmount = totalPrice.add(totalFreight).subtract(totalCouponAmount);
			order.setAmount(orderAmount);
			orderMapper.updateByPrimaryKeySelective(order);
			// The invoice row waits until here for the order id.
			if (orderInvoice != null) {
				orderInvoice.setOrderId(order.getId());
				orderInvoiceMapper.insertSelective(orderInvoice);
			}

			// For GROUPBY without a team to join, a new team is opened with this member as
			// captain, a team size of one, status "3" and an end time of now plus overTime. The
			// member is then added to the team with show and status false, and payment starts
			// right away with the member's openid.
			if (ORDERTYPE.GROUPBY.equals(order.getOrderSales())) {
				if (groupbuyList == null) {
					groupbuyList = new GroupbuyList();
					groupbuyList.setGroupbuyid(productGroupbuy.getId());
					groupbuyList.setCaptain(member.getId());
					groupbuyList.setCreatedate(new Date());
					groupbuyList.setModifydate(new Date());
					groupbuyList.setEndtime(new Date(System.currentTimeMillis() + overTime));
					groupbuyList.setGroupsn(DataUtil.getSn());
					groupbuyList.setStatus("3");
					groupbuyList.setTeamnum(1);
					groupbuyListMapper.insertSelective(groupbuyList);
				}
				GroupbuyMember groupbuyMember = new GroupbuyMember();
				groupbuyMember.setMemberid(member.getId());
				groupbuyMember.setGroupbuylistid(groupbuyList.getId());
				groupbuyMember.setOrderid(order.getId());
				groupbuyMember.setShow(false);
				groupbuyMember.setStatus(false);
				groupbuyMemberMapper.insertSelective(groupbuyMember);
				responeseData = PayUtil.startPay(member.getWeixinopenid(), order, request);
			} else if (ORDERTYPE.SUPERGROUPBY.equals(order.getOrderSales())) {
				// SUPERGROUPBY mirrors the team logic with a super group, enabled and with a
				// member count of one, then starts payment.
				if (superGroupbuy == null) {
					superGroupbuy = new SuperGroupbuy();
					superGroupbuy.setGroupBuyId(productGroupbuy.getId());
					superGroupbuy.setCaptain(member.getId());
					superGroupbuy.setCreatedate(new Date());
					superGroupbuy.setModifydate(new Date());
					superGroupbuy.setGroupSn(DataUtil.getSn());
					superGroupbuy.setStatus("3");
					superGroupbuy.setIsenable(true);
					superGroupbuy.setMembercount(1);
					superGroupbuyMapper.insertSelective(superGroupbuy);
				}

				SuperGroupbuyMember superGroupbuyMember = new SuperGroupbuyMember();
				superGroupbuyMember.setMemberid(member.getId());
				superGroupbuyMember.setGroupbuylistid(superGroupbuy.getId());
				superGroupbuyMember.setOrderid(order.getId());
				superGroupbuyMember.setIsshow(false);
				superGroupbuyMember.setStatus(false);
				superGroupbuyMemberMapper.insertSelective(superGroupbuyMember);
				responeseData = PayUtil.startPay(member.getWeixinopenid(), order, request);
			} else {
				// Ordinary and gift orders do not start payment here; they answer 200 with the
				// created child orders.
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				order.setCartCount(cartMapper.selectCartCount(member.getId()));
				DataBody dataBody = new DataBody();
				dataBody.setObj(orderChilds);
				responeseData.setBody(dataBody);
			}
		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	/**
	 * The supplier's deliveryType decides which carrier is tried first: 0 tries getJdFreightPrice
	 * first, any other value getSfFreightPrice first. The other carrier is tried only when the
	 * first result's price is below zero. The second result is returned as it is, so its
	 * errorType, not the first one's, reaches commitOrder.
	 */
	private FreightParam getFreightPrice(Supplier supplier, Receiver receiver, String weight) {
		FreightParam freightParam;
		if (supplier.getDeliveryType() == 0) {
			freightParam = getJdFreightPrice(supplier, receiver, weight);
			if (freightParam.getPrice().compareTo(BigDecimal.ZERO) == -1) {
				freightParam = getSfFreightPrice(supplier, receiver, weight);
			}
		} else {
			freightParam = getSfFreightPrice(supplier, receiver, weight);
			if (freightParam.getPrice().compareTo(BigDecimal.ZERO) == -1) {
				freightParam = getJdFreightPrice(supplier, receiver, weight);
			}
		}
		return freightParam;
	}

	/**
	 * Validates the four address parts in a fixed order and returns the first failure as a
	 * FreightParam with first argument 0 and a negative code. Only when all four are present does
	 * it ask getFreights for a quote. Only a quote above zero is accepted; zero or below becomes
	 * code -1.
	 */
	private FreightParam getJdFreightPrice(Supplier supplier, Receiver receiver, String weight) {
		if (!StringUtils.isNotBlank(supplier.getDeliveraddress())) {
			return new FreightParam(0, -2);
		}
		if (!StringUtils.isNotBlank(supplier.getAreaName())) {
			return new FreightParam(0, -3);
		}
		if (!StringUtils.isNotBlank(receiver.getAddress())) {
			return new FreightParam(0, -4);
		}
		if (!StringUtils.isNotBlank(receiver.getAreaname())) {
			return new FreightParam(0, -5);
		}
		JdwlFreightsReqDto jdwlFreightsReqDto = new JdwlFreightsReqDto();
		// Sender and receiver addresses are the area name followed by the street address, with
		// every space removed; area "A B C" and address "Road 1" become "ABCRoad1".
		jdwlFreightsReqDto.setSenderAddress(
				(supplier.getAreaName() + supplier.getDeliveraddress()).replace(" ", ""));
		jdwlFreightsReqDto.setReceiverAddress(
				(receiver.getAreaname().replace(" ", "") + receiver.getAddress()).replace(" ", ""));

		jdwlFreightsReqDto.setBusinessType(0);
		jdwlFreightsReqDto.setOrderTime(Calendar.getInstance().getTime());

		jdwlFreightsReqDto.setWeight(weight);
		// 京东运单运费查询
		BigDecimal freight = this.getFreights(jdwlFreightsReqDto);
		// compareTo yields -1, 0 or 1, so this test accepts exactly a quote above zero.
		int i = freight.compareTo(BigDecimal.ZERO);
		if (i != -1 && i != 0) {
			return new FreightParam(0, freight);
		}
		return new FreightParam(0, -1);
	}

	/**
	 * Runs the same validation as getJdFreightPrice, but checks area before address and uses 1 as
	 * first argument. The request needs the areas split into their parts.
	 */
	private FreightParam getSfFreightPrice(Supplier supplier, Receiver receiver, String weight) {
		if (!StringUtils.isNotBlank(supplier.getAreaName())) {
			return new FreightParam(1, -3);
		}
		if (!StringUtils.isNotBlank(supplier.getDeliveraddress())) {
			return new FreightParam(1, -2);
		}
		if (!StringUtils.isNotBlank(receiver.getAreaname())) {
			return new FreightParam(1, -5);
		}
		if (!StringUtils.isNotBlank(receiver.getAddress())) {
			return new FreightParam(1, -4);
		}
		// Area names are read as space-separated province, city and district. "P C D" fills all
		// three, while "P C" leaves sDistrict empty. The full address is again the area without
		// spaces followed by the street address.
		String[] strs = supplier.getAreaName().split(" ");
		HashMap<String, String> params = new HashMap<>();
		// weight is the plain string the caller produced with toPlainString.
		params.put("weight", weight);
		// yyyy-MM-dd HH:mm:ss 格式
		params.put("consignedTime",
				DateUtil.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
		params.put("sProvince", strs.length >= 1 ? strs[0] : "");
		params.put("sCity", strs.length >= 2 ? strs[1] : "");
		params.put("sDistrict", strs.length >= 3 ? strs[2] : "");
		params.put("sAddress", supplier.getAreaName().replace(" ", "") + supplier.getDeliveraddress());

		strs = receiver.getAreaname().split(" ");
		params.put("dProvince", strs.length >= 1 ? strs[0] : "");
		params.put("dCity", strs.length >= 2 ? strs[1] : "");
		params.put("dDistrict", strs.length >= 3 ? strs[2] : "");
		params.put("dAddress", receiver.getAreaname().replace(" ", "") + receiver.getAddress());
		// 顺丰运单运费查询
		BigDecimal freight = this.sfSearch(params);
		// Only a positive quote is accepted; otherwise the result is code -1 with first argument
		// 1.
		int i = freight.compareTo(BigDecimal.ZERO);
		if (i != -1 && i != 0) {
			return new FreightParam(1, freight);
		}
		return new FreightParam(1, -1);
	}

	/**
	 * Returns 200 when the SKU exists and either has no minimum or quantity reaches it. Returns
	 * 235 with a message naming the product and its three spec values when the quantity is below
	 * the minimum and the product exists. Returns null when the SKU or product is missing.
	 * Example: a minimum of 5 with quantity 3 gives 235; quantity 5 gives 200.
	 */
	private ResponeseData checkMinOrderQuantity(Long productId, Long skuId, Integer quantity) {
		SkuProduct skuProduct = skuProductMapper.selectByPrimaryKey(skuId, null);
		if (skuProduct != null && (skuProduct.getMinOrderQuantity() == null
				|| quantity >= skuProduct.getMinOrderQuantity())) {
			return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
		}

		Product product = productMapper.selectByPrimaryKey(productId);

		if (product != null && skuProduct != null) {
			ResponeseData responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_235);
			String skuName = product.getName() + " " + skuProduct.getSp1() + " " + skuProduct.getSp2() + " "
					+ skuProduct.getSp3();
			responeseData.getHead().setMsg(skuName + "购买数量小于起售数量");
			return responeseData;
		} else {
			return null;
		}

	}

	/**
	 * Turns the SKU's spec names and values into a JSON object for the order item. spnames is
	 * split on ";", and its first three names are paired by position with sp1, sp2 and sp3; blank
	 * names are skipped but keep their position, so ";Size" pairs Size with sp2. Example:
	 * "Color;Size" with sp1 "Red" and sp2 "L" gives {"Color":"Red","Size":"L"}, in no fixed key
	 * order. Returns null for a null SKU and when the split yields no parts, as for ";". spnames
	 * itself must not be null.
	 */
	private String createItemAttribute(SkuProduct skuProduct) {

		if (skuProduct != null) {
			String[] spNames = skuProduct.getSpnames().split(";");
			if (spNames.length > 0) {
				HashMap<String, String> attributes = new HashMap<>();
				if (StringUtils.isNotBlank(spNames[0])) {
					attributes.put(spNames[0], skuProduct.getSp1());
				}
				if (spNames.length > 1) {
					if (StringUtils.isNotBlank(spNames[1])) {
						attributes.put(spNames[1], skuProduct.getSp2());
					}
				}
				if (spNames.length > 2) {
					if (StringUtils.isNotBlank(spNames[2])) {
						attributes.put(spNames[2], skuProduct.getSp3());
					}
				}
				JSONObject jsonObject = (JSONObject) JSONObject.toJSON(attributes);
				return jsonObject.toJSONString();
			}
		}
		return null;
	}

	/**
	 * Requests a refund for whole items of one child order. Every listed item must exist, be asked
	 * back in its full quantity, have no refund yet and share the same child. Once the child has
	 * shipped, the items only get pending refund rows. Otherwise the amount is computed, reduced
	 * by the child's coupon, raised by freight when nothing is kept, and sent to the pay gateway
	 * at WxPayConfig.refund_url. The gateway's signed answer decides which refund rows are stored.
	 */
	@Override
	@Transactional
	public ResponeseData refundOrder(String data, HttpServletRequest request) {
		ResponeseData responeseData = null;
		JSONObject jsonObject = JSONObject.parseObject(data);
		String token = null;
		List<OrderItem> orderItems = null;
		if (jsonObject.containsKey("token")) {
			token = jsonObject.getString("token");
		}
		Member member = this.checkToken(token);
		if (member != null) {
			orderItems = new ArrayList<>();
			if (jsonObject.containsKey("productList")) {
				JSONArray jsonArray = jsonObject.getJSONArray("productList");
				boolean wrongItem = false;

				long orderChildId = -1;
				BigDecimal refundAmount = new BigDecimal(0);
				for (int i = 0; i < jsonArray.size(); i++) {
					Long id = -1L;
					Long refundNum = -1L;
					String reason = "";
					String imgs = "";
					JSONObject jsonObj = jsonArray.getJSONObject(i);

					if (jsonObj.containsKey("orderItemId")) {
						id = jsonObj.getLong("orderItemId");
					}

					if (jsonObj.containsKey("refundNum")) {
						refundNum = jsonObj.getLong("refundNum");
					}
					if (jsonObj.containsKey("reason")) {
						reason = jsonObj.getString("reason");
					}

					if (jsonObj.containsKey("imgs")) {
						imgs = jsonObj.getString("imgs");
					}

					// The first item that is missing, asked back in a quantity other than exactly
					// the one bought, or already refunded ends the scan. Items gathered before it
					// stay in orderItems.
					OrderItem originOrder = orderItemMapper.selectByPrimaryKey(id);
					if (originOrder == null || !Objects.equals(originOrder.getQuantity(), refundNum)
							|| originOrder.getOrderItemRefund() != null) {
						wrongItem = true;
						break;
					}
					// 在发起退款的商品子订单必须是同一个
					if (orderChildId == -1 || orderChildId == originOrder.getOrderid()) {
						orderChildId = originOrder.getOrderid();

						// Each refund is priced as unit price × refundNum, e.g. 15.00 × 2 = 30.00,
						// and summed into refundAmount. The rows are only built here and stored
						// later, depending on the outcome.
						originOrder.setOrderItemRefund(new OrderItemRefund());
						// 通过商品数量来计算退回总价
						BigDecimal itemrefundAmount = originOrder.getPrice().multiply(new BigDecimal(refundNum));

						originOrder.getOrderItemRefund().setCreatedate(new Date());
						originOrder.getOrderItemRefund().setModifydate(new Date());
						originOrder.getOrderItemRefund().setApplyTime(new Date());
						originOrder.getOrderItemRefund().setRefundReason(reason);
						originOrder.getOrderItemRefund().setImgs(imgs);
						originOrder.getOrderItemRefund().setStatus("3");
						originOrder.getOrderItemRefund().setRefundAmount(itemrefundAmount);
						refundAmount = refundAmount.add(itemrefundAmount);
						originOrder.getOrderItemRefund().setItemId(id);
						originOrder.getOrderItemRefund().setItem_quantity(refundNum);
						orderItems.add(originOrder);
					} else {
						return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_201);
					}

				}
				// orderChildId now holds the one child order shared by all collected items. A
				// child of another member is treated like a missing one and answers 201.
				if (orderItems != null && orderItems.size() > 0) {
					OrderChild orderChild = orderChildMapper.selectByPrimaryKey(orderChildId);
					if (orderChild != null && !Objects.equals(orderChild.getMemberId(), member.getId())) {
						orderChild = null;
					}

					// One refund number, built from the member id, is shared by every item of this
					// request and is sent to the gateway as out_refund_no.
					String refundNo = DataUtil.getRefundNoSn(String.valueOf(member.getId()));
					if (orderChild != null) {
						String status = orderChild.getStatus();
						ArrayList<Long> orderItemIds = new ArrayList<>();
						// 货物已发出时，不调用退款接口，直接返回退款编号
						if (StringUtils.isNotBlank(status)) {
							// Once the child is shipped, received or completed, each item only
							// gets a refund row with status "0" and a fixed reason, linked back
							// through refund_id. The answer is 227 with the refund number, and no
							// gateway call is made.
							if (status.equals("shipped") || status.equals("received")
									|| status.equals("completed")) {

								for (int i = 0; i < orderItems.size(); i++) {
									OrderItem orderItem = orderItems.get(i);
									if (orderItem != null) {
										orderItemIds.add(orderItem.getId());
										if (orderItem.getOrderItemRefund() != null) {
											orderItem.getOrderItemRefund().setRefundSn(refundNo);
											orderItem.getOrderItemRefund()
													.setRefundReason("货物已出仓库，正在走审核流程");
											orderItem.getOrderItemRefund().setStatus("0");
											orderItemRefundMapper.insertSelective(orderItem.getOrderItemRefund());
											long refund_id = orderItem.getOrderItemRefund().getId();
											orderItem.setRefund_id(refund_id);

											orderItemMapper.updateByPrimaryKeySelective(orderItem);
										}
									}
								}
								responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_227);
								DataBody dataBody = new DataBody();
								dataBody.setObj(refundNo);
								responeseData.setBody(dataBody);
								return responeseData;
							}
						}
						// The child's coupon value comes off the refund. If nothing is left, e.g.
						// 15.00 of goods against a 20.00 coupon, the answer is 227 and no refund
						// row is stored.
						if (orderChild.getCouponAmount() != null) {
							refundAmount = refundAmount.subtract(orderChild.getCouponAmount());
							if (refundAmount.compareTo(BigDecimal.ZERO) <= 0) {
								return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_227);
							}
						}
						// Collects the ids of the items being refunded so the mapper can be asked
						// about the child's other items.
						if (orderItemIds.size() == 0 && orderItems.size() > 0) {
							for (int i = 0; i < orderItems.size(); i++) {
								OrderItem orderItem = orderItems.get(i);
								if (orderItem != null) {
									orderItemIds.add(orderItem.getId());
								}
							}
						}
						ArrayList<OrderItem> tempOrderItem = orderItemMapper
								.selectByOrderIdAndOrderItemIdRefundItems(orderChildId, orderItemIds);

						// Any returned item without a refund counts as kept, and the scan stops at
						// the first one.
						boolean otherItemKept = false;
						if (tempOrderItem != null) {
							for (int i = 0; i < tempOrderItem.size(); i++) {
								OrderItem orderItem = tempOrderItem.get(i);
								if (orderItem != null && orderItem.getOrderItemRefund() == null) {
									otherItemKept = true;
									break;
								}
							}
						}
						// Freight is refunded only when no item is kept and the child is still
						// pendingShipment or paid. Example: goods of 30.00, a 5.00 coupon and 8.00
						// freight refund 33.00.
						if (!otherItemKept) {
							if (StringUtils.isNotBlank(status)) {
								if (status.equals("pendingShipment") || status.equals("paid")) {
									if (orderChild.getFreightAmount() != null) {
										refundAmount = refundAmount.add(orderChild.getFreightAmount());
									}
								}
							}
						}

						// A request that hit a wrong item after collecting earlier ones ends with
						// 210, without calling the gateway.
						if (!wrongItem) {
							Order order = orderMapper.selectByIdPrimaryKey(orderChild.getOrderId());
							if (order != null) {
								// The gateway call names the parent order by its serial, so the
								// refund is made against the parent order's payment.
								String nonce_str = StringUtils.getRandomStringByLength(32);
								String spbill_create_ip = IpUtils.getIpAddr(request);
								String orderNo = order.getSn();
								// 必填===============================
								Map<String, String> packageParams = new HashMap<>();
								packageParams.put("appid", WxPayConfig.appid);
								packageParams.put("mch_id", WxPayConfig.mch_id);
								packageParams.put("nonce_str", nonce_str);
								packageParams.put("out_trade_no", orderNo);
								packageParams.put("out_refund_no", refundNo);
								// Amounts go to the gateway in hundredths as plain integers: 12.50
								// × 100 = 1250.00, stripped to 1.25E+3 and printed as 1250.
								// total_fee is the whole parent order's amount, while refund_fee
								// is only this refund.
								packageParams.put("total_fee", order.getAmount().multiply(new BigDecimal(100))
										.stripTrailingZeros().toPlainString());
								packageParams.put("refund_fee", refundAmount.multiply(new BigDecimal(100))
										.stripTrailingZeros().toPlainString());
								packageParams.put("spbill_create_ip", spbill_create_ip);
								packageParams.put("notify_url", WxPayConfig.notify_url);

								// 选填===============================
								packageParams.put("sign_type", "MD5");
								// notify_url is put a second time, now with the refund callback
								// URL. A HashMap keeps the later value, so only that one is sent
								// and signed.
								packageParams.put("notify_url", WxPayConfig.refund_callback_url);

								// 除去数组中的空值和签名参数
								packageParams = PayUtil.paraFilter(packageParams);
								String prestr = PayUtil.createLinkString(packageParams, WxPayConfig.key);

								// MD5运算生成签名
								String mysign = PayUtil.sign(prestr, "UTF-8").toUpperCase();

								System.out.println(mysign);

								// 拼接退款接口使用的xml数据，要将上一步生成的签名一起拼接进去
								String xml = "<xml>";
								// Each filtered parameter becomes an element named after its key,
								// in the map's iteration order, with the sign last. Values are
								// placed in the XML as they are.
								Iterator<String> iter = packageParams.keySet().iterator();
								while (iter.hasNext()) {
									String key = iter.next();
									String value = packageParams.get(key);
									xml += ("<" + key + ">" + value + "</" + key + ">");
								}

								xml += ("<sign>" + mysign + "</sign></xml>");

								// 调用退款接口，并接受返回的结果
								String result = CertUtil.postData(WxPayConfig.refund_url, xml);
								// A reply that cannot be parsed leaves map null. No refund row is
								// then stored, and the answer falls back to 226.
								Map<String, String> map = null;
								try {
									map = PayUtil.doXMLParse(result);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (map != null) {

									// 校验返回的签名
									packageParams = PayUtil.paraFilter(map);
									prestr = PayUtil.createLinkString(packageParams, WxPayConfig.key);
									mysign = PayUtil.sign(prestr, "UTF-8").toUpperCase();
									System.out.println(mysign);

									String value = map.get("sign");

									System.out.println(mysign);
									// The reply is acted on only when its own sign matches one
									// recomputed over the reply with WxPayConfig.key. A mismatch,
									// or a return_code other than SUCCESS, stores nothing and
									// answers 226.
									if (value != null && value.equals(mysign)) {
										value = map.get("return_code");

										if ("SUCCESS".equals(value)) {
											value = map.get("result_code");
											if (value != null && "SUCCESS".equals(value)) {
												value = map.get("return_msg");
												if (value != null && "OK".equals(value)) {

													// On an accepted refund, each item's refund row is
													// stored with status "5" and the refund number, and
													// the item is pointed at it through refund_id. When
													// result_code is SUCCESS but return_msg is not OK,
													// nothing is stored and the answer is 226.
													for (int i = 0; i < orderItems.size(); i++) {
														OrderItem orderItem = orderItems.get(i);

														if (orderItem != null
																&& orderItem.getOrderItemRefund() != null) {
															orderItem.getOrderItemRefund().setRefundSn(refundNo);
															orderItem.getOrderItemRefund().setStatus("5");
															orderItemRefundMapper
																	.insertSelective(orderItem.getOrderItemRefund());
															long refund_id = orderItem.getOrderItemRefund()
																	.getId();
															orderItem.setRefund_id(refund_id);

															orderItemMapper.updateByPrimaryKeySelective(orderItem);
														}
													}
													responeseData = DataUtil
															.getData(ResponseEnum.RESPONSE_SUCCESS_200);

												}
											} else {
												// A rejected refund with an err_code stores the rows
												// with status "4", the gateway's error code, and its
												// description as reject reason, then answers 226.
												// Without an err_code, nothing is stored.
												String err_code = map.get("err_code");
												String err_code_des = map.get("err_code_des");

												if (StringUtils.isNotBlank(err_code)) {
													for (int i = 0; i < orderItems.size(); i++) {
														OrderItem orderItem = orderItems.get(i);

														if (orderItem != null
																&& orderItem.getOrderItemRefund() != null) {
															orderItem.getOrderItemRefund().setRefundSn(refundNo);
															orderItem.getOrderItemRefund().setStatus("4");
															orderItem.getOrderItemRefund().setReject_reason(err_code_des);
															orderItem.getOrderItemRefund().setErrorCode(err_code);
															orderItemRefundMapper
																	.insertSelective(orderItem.getOrderItemRefund());
															long refund_id = orderItem.getOrderItemRefund().getId();
															orderItem.setRefund_id(refund_id);
															orderItemMapper.updateByPrimaryKeySelective(orderItem);

														}
													}
													responeseData = DataUtil
															.getData(ResponseEnum.RESPONSE_SUCCESS_226);
												}
											}
										}
									}
								}
							} else {
								return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_241);
							}
							// Every other outcome of the gateway reply ends as 226.
							if (responeseData == null) {
								responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_226);
							}
						} else {
							responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_210);
						}

					} else {
						responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_201);
					}
				} else {
					// The first item asked back in another quantity than bought, or already refunded, is 210 too.
					responeseData = DataUtil.getData(wrongItem ? ResponseEnum.RESPONSE_SUCCESS_210 : ResponseEnum.RESPONSE_SUCCESS_201);
				}
			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_201);
			}
		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	/**
	 * Cancels one of the member's child orders. Each item's quantity goes back into its SKU's
	 * stock and comes off its sales, e.g. stock 7 and sales 7 with quantity 3 become 10 and 4. An
	 * OCCUPY coupon is returned to NOUSED, and then orderChildMapper.cancelOrder is applied to the
	 * child. Any exception answers 204.
	 */
	@Override
	public ResponeseData cancelOrder(String token, long orderId) {
		ResponeseData responeseData;
		try {
			Member member = this.checkToken(token);
			if (member != null) {
				OrderChild orderChild = orderChildMapper.selectByMemberIdPrimaryKey(orderId, member.getId());
				if (orderChild != null && orderChild.getOrderItems() != null) {
					for (int i = 0; i < orderChild.getOrderItems().size(); i++) {
						OrderItem orderItem = orderChild.getOrderItems().get(i);
						Product product = productMapper.selectBySkuIdPrimaryKey(orderItem.getProductid(),
								orderItem.getSku_id());
						skuProductMapper.updateStock(orderItem.getQuantity() + product.getSkuProduct().getStock(),
								product.getSkuProduct().getSales() - orderItem.getQuantity(), orderItem.getProductid(),
								orderItem.getSku_id());
					}
					// The coupon is located through the child's couponId, which createOrder fills
					// with the coupon-user row's id. A coupon in any state other than OCCUPY is
					// left alone.
					CouponUser couponUser = couponUserMapper.selectByPrimaryKey(orderChild.getCouponId());
					if (couponUser != null && couponUser.getIsused() == CouponUserType.OCCUPY) {
						couponUser.setIsused(CouponUserType.NOUSED);
						couponUserMapper.updateByPrimaryKeySelective(couponUser);
					}
					orderChildMapper.cancelOrder(orderChild.getId());
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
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

	/**
	 * Returns an order item with its refund details only when the item sits in one of the member's
	 * child orders. Otherwise the body holds null, while the code is still 200.
	 */
	@Override
	public ResponeseData getRefundDetail(String token, long orderItemId) {
		ResponeseData responeseData;
		try {
			Member member = this.checkToken(token);
			if (member != null) {

				OrderItem orderItem = isMembersItem(member, orderItemId) ? orderItemMapper.selectByItemOrderPrimaryKey(orderItemId) : null;

				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				DataBody dataBody = new DataBody();
				dataBody.setObj(orderItem);
				responeseData.setBody(dataBody);

			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}

	/**
	 * Lists the member's items that have refunds, as the mapper selects them by member id; any
	 * exception answers 204.
	 */
	@Override
	public ResponeseData getAllRefund(String token) {
		ResponeseData responeseData;
		try {
			Member member = this.checkToken(token);
			if (member != null) {
				List<OrderItem> orderItems = orderItemMapper.selectByCartIdToOrderRefundItems(member.getId());
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				DataBody dataBody = new DataBody();
				dataBody.setObj(orderItems);
				responeseData.setBody(dataBody);
			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}

	/**
	 * Returns one refund row when its item belongs to the member. An unknown id, or a row whose
	 * item is not the member's, gives a null body with code 200.
	 */
	@Override
	public ResponeseData RefundDetail(String token, Long refundId) {
		ResponeseData responeseData;
		try {
			Member member = this.checkToken(token);
			if (member != null) {
				OrderItemRefund orderItemRefund = orderItemRefundMapper.selectByPrimaryKey(refundId);
				if (orderItemRefund != null && !isMembersItem(member, orderItemRefund.getItemId())) {
					orderItemRefund = null;
				}
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				DataBody dataBody = new DataBody();
				dataBody.setObj(orderItemRefund);
				responeseData.setBody(dataBody);
			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}

	/**
	 * Whether the order item belongs to one of the member's child orders.
	 */
	private boolean isMembersItem(Member member, Long orderItemId) {
		// An item's orderid holds its child order's id, as createOrder sets it from
		// orderChild.getId(), so ownership is checked on the child.
		OrderItem orderItem = orderItemMapper.selectByPrimaryKey(orderItemId);
		return orderItem != null && orderChildMapper.selectByMemberIdAndIdPrimaryKey(member.getId(), orderItem.getOrderid()) != null;
	}

	/**
	 * Stores one comment row per rated item, then one more row for the order as a whole, carrying
	 * logisticsRate and the general comment. A body without list answers 204 and nothing is
	 * stored; any exception also answers 204.
	 */
	@Override
	public ResponeseData rateFromOrder(@RequestBody String data) {
		ResponeseData responeseData;
		try {
			JSONObject jsonObject = JSONObject.parseObject(data);
			String token = null;
			if (jsonObject.containsKey("token")) {
				token = jsonObject.getString("token");
			}
			Member member = this.checkToken(token);
			if (member != null) {
				Long orderId = null;
				if (jsonObject.containsKey("orderId")) {
					orderId = jsonObject.getLong("orderId");
				}
				JSONArray list = null;
				if (jsonObject.containsKey("list")) {
					list = jsonObject.getJSONArray("list");

					for (int i = 0; i < list.size(); i++) {
						JSONObject obj = list.getJSONObject(i);
						OrderItemComment orderItemComment = new OrderItemComment();
						// Each item row takes its product id from the stored item, so a missing or
						// unknown itemId leaves the row without a product.
						orderItemComment.setOrderId(orderId);
						if (obj.containsKey("itemId")) {
							orderItemComment.setItemId(obj.getLong("itemId"));
							OrderItem orderItem = orderItemMapper.selectByPrimaryKey(orderItemComment.getItemId());
							if (orderItem != null) {
								orderItemComment.setProductId(orderItem.getProductid());
							}
						}
						orderItemComment.setMemberId(member.getId());
						if (obj.containsKey("rate")) {
							orderItemComment.setRate(obj.getString("rate"));
						}
						if (obj.containsKey("comment")) {
							orderItemComment.setComment(obj.getString("comment"));
						}
						if (obj.containsKey("imgs")) {
							orderItemComment.setImgs(obj.getString("imgs"));
						}
						if (obj.containsKey("skuId")) {
							orderItemComment.setSkuId(obj.getLong("skuId"));
						}
						orderItemComment.setCreatedate(new Date());
						orderItemCommentMapper.insertSelective(orderItemComment);
					}
					// This order-level row has no item, product, SKU or member set.
					OrderItemComment orderItemComment = new OrderItemComment();
					orderItemComment.setOrderId(orderId);
					if (jsonObject.containsKey("logisticsRate")) {
						orderItemComment.setRate(jsonObject.getString("logisticsRate"));
					}
					if (jsonObject.containsKey("comment")) {
						orderItemComment.setComment(jsonObject.getString("comment"));
					}
					orderItemComment.setCreatedate(new Date());
					orderItemCommentMapper.insertSelective(orderItemComment);
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				} else {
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

	/**
	 * Pages through a product's comments. A valid token is required, but the comments are not
	 * limited to the member's own.
	 */
	@Override
	public ResponeseData getRateFromOrder(String token, Long productId, Long lastIndex, Long interval) {
		Member member = this.checkToken(token);
		ResponeseData responeseData;
		if (member != null) {
			ArrayList<OrderItemComment> orderItemComments = orderItemCommentMapper.selectByProductIdPrimaryKey(
					productId, lastIndex, interval);
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			DataBody dataBody = new DataBody();
			dataBody.setObj(orderItemComments);
			responeseData.setBody(dataBody);
		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	/**
	 * Saves the member's feedback text and phone as sent; both are optional, and any exception
	 * answers 204.
	 */
	@Override
	public ResponeseData feedback(@RequestBody String data) {
		ResponeseData responeseData;
		try {
			JSONObject jsonObject = JSONObject.parseObject(data);
			String token = null;
			if (jsonObject.containsKey("token")) {
				token = jsonObject.getString("token");
			}
			Member member = this.checkToken(token);
			if (member != null) {
				MemberFeedback memberFeedback = new MemberFeedback();
				if (jsonObject.containsKey("feedback")) {
					String feedback = jsonObject.getString("feedback");
					memberFeedback.setFeedback(feedback);
				}
				if (jsonObject.containsKey("phone")) {
					String phone = jsonObject.getString("phone");
					memberFeedback.setMobile(phone);
				}
				memberFeedback.setCreatdate(new Date());
				memberFeedback.setMenberid(member.getId());
				memberFeedbackMapper.insertSelective(memberFeedback);
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
			}
		} catch (Exception e) {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
		}
		return responeseData;
	}

	/**
	 * type 1 pages through parent orders with their children, each child flagged with hasfeedback.
	 * Any other type is passed to selectpendingPaymentOrdersByMemberId as a child order filter. A
	 * null parent list still answers 200, but with no body.
	 */
	@Override
	public ResponeseData getOrderByType(String token, int type, Long lastIndex, Long interval) {
		Member member = this.checkToken(token);
		ResponeseData responeseData;
		if (member != null) {
			if (type == 1) {
				List<Order> orders = orderMapper.selectOrdersByMemberId(member.getId(), lastIndex, interval);
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				if (orders != null) {
					for (int i = 0; i < orders.size(); i++) {
						Order order = orders.get(i);
						if (order != null && order.getOrderChilds() != null) {
							for (int j = 0; j < order.getOrderChilds().size(); j++) {
								OrderChild orderChild = order.getOrderChilds().get(j);
								orderChild.setHasfeedback(
										orderItemCommentMapper.selectByOrderIdPrimaryKey(orderChild.getId()).size() > 0);
							}
						}
					}
					DataBody dataBody = new DataBody();
					responeseData.setBody(dataBody);
					dataBody.setObj(orders);
				}

			} else {
				List<OrderChild> orderChilds = orderChildMapper.selectpendingPaymentOrdersByMemberId(member.getId(),
						type, lastIndex, interval);
				for (int i = 0; i < orderChilds.size(); i++) {
					OrderChild orderChild = orderChilds.get(i);
					orderChild.setHasfeedback(
							orderItemCommentMapper.selectByOrderIdPrimaryKey(orderChild.getId()).size() > 0);
				}
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				DataBody dataBody = new DataBody();
				responeseData.setBody(dataBody);
				dataBody.setObj(orderChilds);
			}

		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	/**
	 * Moves one of the member's child orders to status, but only along the allowed transitions
	 * below. The answer is 200 on success and 244 when the update touched no row. It is 201 when
	 * the child is missing, has no status, or the move is not allowed.
	 */
	@Override
	public ResponeseData updateOrderStatus(String token, long orderChildId, String status) {
		ResponeseData responeseData = null;
		Member member = this.checkToken(token);
		if (member != null) {
			OrderChild orderChild = orderChildMapper.selectByMemberIdAndIdPrimaryKey(member.getId(), orderChildId);
			if (orderChild != null) {
				if (!"".equals(orderChild.getStatus()) && null != orderChild.getStatus()) {
					boolean allowed = false;
					String ostatus = orderChild.getStatus();
					// GROUPBY children only move forward: pendingPayment to pendingShipment or
					// paid, paid to shipped, shipped to received, received to completed. Other
					// children may also be canceled from any listed state, besides moving
					// pendingPayment to pendingShipment, pendingShipment to shipped or completed,
					// shipped to received or completed, and received to completed. Any other
					// current status allows nothing.
					if (ORDERTYPE.GROUPBY.equals(orderChild.getOrdersales())) {
						if ("pendingPayment".equals(ostatus)) {
							if (status.equals("pendingShipment") || status.equals("paid")) {
								allowed = true;
							}
						} else if ("paid".equals(ostatus)) {
							if (status.equals("shipped")) {
								allowed = true;
							}
						} else if ("shipped".equals(ostatus)) {
							if (status.equals("received")) {
								allowed = true;
							}
						} else if ("received".equals(ostatus)) {
							if (status.equals("completed")) {
								allowed = true;
							}
						}
					} else {
						if ("pendingPayment".equals(ostatus)) {
							if (status.equals("canceled")
									|| status.equals("pendingShipment")) {
								allowed = true;
							}
						} else if ("pendingShipment".equals(ostatus)) {
							if (status.equals("canceled")
									|| status.equals("completed")
									|| status.equals("shipped")) {
								allowed = true;
							}
						} else if ("shipped".equals(ostatus)) {
							if (status.equals("canceled") || status.equals("completed")
									|| status.equals("received")) {
								allowed = true;
							}
						} else if ("received".equals(ostatus)) {
							if (status.equals("canceled") || status.equals("completed")) {
								allowed = true;
							}
						}
					}
					// Only a paid order's child leaves pendingPayment other than by being canceled
					if (allowed && "pendingPayment".equals(ostatus) && !status.equals("canceled")) {
						Order paidOrder = orderMapper.selectByIdPrimaryKey(orderChild.getOrderId());
						allowed = paidOrder != null && "paid".equals(paidOrder.getStatus());
					}
					// Nothing is written when the move is not allowed, so the answer stays null
					// until the fallback below.
					if (allowed) {
						orderChild.setStatus(status);
						int s = orderChildMapper.updateByPrimaryKeySelective(orderChild);
						if (s > 0) {
							responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
						} else {
							responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_244);
						}
					}
					Order order = orderMapper.selectByIdPrimaryKey(orderChild.getOrderId());
					String tempStatus = null;

					if (order != null) {
						boolean statusesDiffer = false;
						List<OrderChild> orderChilds = orderChildMapper
								.selectByMemberIdAndOrderIdPrimaryKey(member.getId(), orderChild.getOrderId());
						if (orderChilds != null && orderChilds.size() > 0) {
							for (OrderChild temp : orderChilds) {
								if (!StringUtils.isNotBlank(tempStatus)) {
									status = temp.getStatus();
								} else {
									if (StringUtils.isNotBlank(temp.getStatus())) {
										if (!status.equals(temp.getStatus())) {
											statusesDiffer = true;
											break;
										}
									}
								}
							}

							if (!StringUtils.isNotBlank(tempStatus)) {
								if (StringUtils.isNotBlank(order.getStatus())) {
									if (order.getStatus().equals("pendingPayment")) {
										if (status.equals("paid")) {
											order.setStatus(status);
											orderMapper.updateByPrimaryKeySelective(order);
										}
									} else if (order.getStatus().equals("paid")) {
										if (status.equals("canceled")) {
											order.setStatus(status);
											orderMapper.updateByPrimaryKeySelective(order);
										}
									}
								}
							}
						}
					}
				}
			}

			// A null answer here means the child was missing, had no status, or the move was
			// refused.
			if (responeseData == null) {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_201);
			}
		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}

	/**
	 * Withdraws one of the member's refund requests. Only a refund in status "0", "1" or "2" is
	 * set to "7", answering 200; any other status answers 229. A missing refund, or one whose item
	 * is not the member's, answers 228.
	 */
	@Override
	@Transactional
	public ResponeseData cancelOrderRefund(String token, Long refundId) {
		Member member = this.checkToken(token);
		ResponeseData responeseData;
		if (member != null) {

			OrderItemRefund orderItemRefund = orderItemRefundMapper.selectByPrimaryKey(refundId);
			if (orderItemRefund != null && isMembersItem(member, orderItemRefund.getItemId())) {
				String status = orderItemRefund.getStatus();
				if ("0".equals(status) || "1".equals(status) || "2".equals(status)) {
					orderItemRefund.setStatus("7");
					orderItemRefundMapper.updateByPrimaryKeySelective(orderItemRefund);
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
				} else {
					responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_229);
				}
			} else {
				responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_228);
			}

		} else {
			responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
		}
		return responeseData;
	}
}
