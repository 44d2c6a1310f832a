/*
 * Cart operations for the member identified by a session token, checked through
 * BaseService.checkToken. Each method returns a ResponeseData built from a ResponseEnum code: 200
 * on success, 203 when the token is unknown or expired, and other codes for invalid input or stock
 * and limit failures. Adding consults the product's SKU stock and per-product limit before
 * inserting or updating a cart row and its items. Successful add and reduce calls return the
 * member's refreshed cart count. The bulk removal checks every requested item before deleting any
 * of them.
 */
package com.evrerel.shop.process.services.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.shop.dao.CartItemMapper;
import com.evrerel.shop.dao.CartMapper;
import com.evrerel.shop.dao.CouponMapper;
import com.evrerel.shop.dao.ProductMapper;
import com.evrerel.shop.entity.Cart;
import com.evrerel.shop.entity.CartItem;
import com.evrerel.shop.entity.Coupon;
import com.evrerel.shop.entity.Member;
import com.evrerel.shop.entity.Product;
import com.evrerel.shop.process.entity.CartDetail;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.CartService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class CartServiceImpl extends BaseService implements CartService{

    @Autowired
    private CartMapper cartMapper;

    @Autowired
    private CartItemMapper cartItemMapper;

    @Autowired
    private ProductMapper productMapper;

    /**
     * Used only by getCartDetail, to decide whether an item's coupon group actually has coupons.
     */
    @Autowired
    private CouponMapper couponMapper;

    /**
     * Groups the member's cart lines by coupon group id and returns the map as the body. Lines
     * with no group, or whose group has no coupons, share the key -1. For example, A in group 5
     * with coupons, B in group 7 without, and C with no group give {5:[A], -1:[B, C]}. One coupon
     * lookup is made per grouped line.
     */
    @Override
    public ResponeseData getCartDetail(String token) {
        ResponeseData data;
        Member member = checkToken(token);
        if (member != null) {
            List<CartDetail> cartDetails = cartMapper.selectCart(member.getId());
            HashMap<Long, ArrayList<CartDetail>> cartDetailHashMap = new HashMap<>();
            if (cartDetails != null && cartDetails.size() > 0) {
                for (int i = 0; i < cartDetails.size(); i++) {
                    CartDetail c = cartDetails.get(i);
                    if (c.getCouponGroupId() != null) {
                        ArrayList<Coupon> coupons = couponMapper.selectByCouponGroupIdPrimaryKey(c.getCouponGroupId());
                        // A group with no coupons is treated as no group, so its lines fall into
                        // the -1 bucket.
                        if (coupons == null || coupons.size() <= 0) {
                            ArrayList<CartDetail> temp = cartDetailHashMap.get(-1L);
                            if (temp == null) {
                                temp = new ArrayList<>();
                                temp.add(c);
                                cartDetailHashMap.put(-1L, temp);
                            } else {
                                temp.add(c);
                            }
                        } else {
                            ArrayList<CartDetail> temp = cartDetailHashMap.get(c.getCouponGroupId());
                            if (temp == null) {
                                temp = new ArrayList<>();
                                temp.add(c);
                                cartDetailHashMap.put(c.getCouponGroupId(), temp);
                            } else {
                                temp.add(c);
                            }
                        }
                    } else {
                        ArrayList<CartDetail> temp = cartDetailHashMap.get(-1L);
                        if (temp == null) {
                            temp = new ArrayList<>();
                            temp.add(c);
                            cartDetailHashMap.put(-1L, temp);
                        } else {
                            temp.add(c);
                        }
                    }
                }
            }

            // An empty or null cart still returns 200, with an empty map.
            data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
            DataBody body = new DataBody();
            body.setObj(cartDetailHashMap);
            data.setBody(body);
        } else {
            data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        return data;
    }

    /**
     * Adds count units of one SKU. A missing product or SKU, or a count of 0 or less, gives 204. A
     * product whose new-type value is 0 or more gives 254. A count over a positive limit gives
     * 253, and too little stock gives 205.
     */
    @Transactional
    @Override
    public ResponeseData addProductToCart(long productId, long skuId, int count, String token) {
        Member member = checkToken(token);
        ResponeseData data;
        if (member != null) {
            //1.check use member id select cart
            // if not exist
            // insert cart and reselect
            //2.select product info
            //3.check is new product
            //4.check product limit count and product stock
            //5.check product in this cart,exist then update this cart item,else insert this cartItem
            Cart cart = cartMapper.selectCartByMemberId(member.getId());
            Product product = productMapper.selectBySkuIdPrimaryKey(productId, skuId);
            if (product != null && product.getSkuProduct() != null && count > 0) {
                // Only a null or negative new-type value lets the add proceed.
                if (product.getProductNewType() != null && product.getProductNewType() >= 0) {
                    data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_254);
                } else {
                    if (cart == null) {

                        // With no cart yet, the limit applies to count alone. A limit of 0 or less
                        // means no limit.
                        if (product.getLimitCount() > 0 && count > product.getLimitCount()) {
                            data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_253);
                        } else {

                            cart = new Cart();
                            cart.setCartkey("");
                            cart.setCreatedate(new Date());
                            cart.setModifydate(new Date());
                            cart.setMemberid(member.getId());
                            cartMapper.insert(cart);

                            // Reselects the cart so that its id is read from the stored row before
                            // the item is linked to it.
                            cart = cartMapper.selectCartByMemberId(member.getId());

                            // The cart row has already been inserted here. Returning 205 throws
                            // nothing, so the new empty cart is not rolled back.
                            if (product.getSkuProduct().getStock() >= count) {
                                CartItem cartItem = new CartItem();
                                cartItem.setCreatedate(new Date());
                                cartItem.setModifydate(new Date());
                                cartItem.setCartid(cart.getId());
                                cartItem.setProductid(productId);
                                cartItem.setSku_id(skuId);
                                cartItem.setQuantity(count);
                                cartItemMapper.insert(cartItem);

                                data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
                                DataBody body = new DataBody();
                                body.setCount(cartMapper.selectCartCount(member.getId()));
                                data.setBody(body);
                            } else {
                                data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_205);
                            }
                        }
                    } else {
                        CartItem cartItem = cartItemMapper.selectByCartIdAndProductId(cart.getId(), productId, skuId);
                        // The limit is checked against the quantity already in the cart plus the
                        // new amount. For example, with limit 5, 3 held and 3 added, 6 > 5 gives
                        // 253.
                        int currentCount = count + (cartItem == null ? 0 : cartItem.getQuantity());
                        if (product.getLimitCount() > 0 && currentCount > product.getLimitCount()) {
                            data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_253);
                        } else {

                            // The cart's modify date is written before the stock check, so it
                            // changes even when 205 follows.
                            cart.setModifydate(new Date());
                            cartMapper.updateByPrimaryKey(cart);

                            if (cartItem != null) {
                                // Stock is compared with the combined quantity. For example, with
                                // stock 4, 3 held and 2 added, 5 > 4 gives 205 and the item is
                                // left unchanged.
                                count += cartItem.getQuantity();
                                if (product.getSkuProduct().getStock() >= count) {
                                    cartItem.setQuantity(count);
                                    cartItem.setModifydate(new Date());
                                    cartItemMapper.updateByPrimaryKey(cartItem);

                                    data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
                                    DataBody body = new DataBody();
                                    body.setCount(cartMapper.selectCartCount(member.getId()));
                                    data.setBody(body);
                                } else {
                                    data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_205);
                                }
                            } else {
                                if (product.getSkuProduct().getStock() >= count) {
                                    cartItem = new CartItem();
                                    cartItem.setCreatedate(new Date());
                                    cartItem.setModifydate(new Date());
                                    cartItem.setCartid(cart.getId());
                                    cartItem.setProductid(productId);
                                    cartItem.setSku_id(skuId);
                                    cartItem.setQuantity(count);
                                    cartItemMapper.insert(cartItem);

                                    data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
                                    DataBody body = new DataBody();
                                    body.setCount(cartMapper.selectCartCount(member.getId()));
                                    data.setBody(body);
                                } else {
                                    data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_205);
                                }
                            }
                        }
                    }
                }
            } else {
                data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
            }
        } else {
            data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }

        return data;
    }

    /**
     * Lowers the quantity of one SKU in the member's cart. The product and SKU must still exist,
     * so a line whose product has vanished gives 204 rather than being reduced. A missing cart
     * gives 204, and a missing line gives 206.
     */
    @Override
    public ResponeseData reduceProductToCart(long productId, long skuId, int count, String token) {
        ResponeseData data;
        try {
            Member member = checkToken(token);
            if (member != null) {
                    Cart cart = cartMapper.selectCartByMemberId(member.getId());
                    Product product = productMapper.selectBySkuIdPrimaryKey(productId, skuId);
                    if (product != null && product.getSkuProduct() != null && count > 0) {
                        if (cart != null) {
                            CartItem cartItem = cartItemMapper.selectByCartIdAndProductId(cart.getId(), productId, skuId);
                            if (cartItem != null) {
                                cart.setModifydate(new Date());
                                cartMapper.updateByPrimaryKey(cart);

                                // Reducing past zero removes the line. For example, 3 held minus 5
                                // gives -2, so the item is deleted, while 3 minus 1 leaves 2.
                                count = cartItem.getQuantity() - count;
                                if (count <= 0) {
                                    cartItemMapper.deleteByPrimaryKey(cartItem.getId());
                                } else if (count > 0) {
                                    cartItem.setQuantity(count);
                                    cartItemMapper.updateByPrimaryKey(cartItem);
                                }

                                data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
                                DataBody body = new DataBody();
                                body.setCount(cartMapper.selectCartCount(member.getId()));
                                data.setBody(body);
                            } else {
                                data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_206);
                            }
                        } else {
                            data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);

                        }
                    } else {
                        data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
                    }
            } else {
                data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
            }
        } catch (Exception e) {
            // Any exception is printed and reported as 204 instead of being thrown to the caller.
            e.printStackTrace();
            data = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
        }
        return data;
    }

    /**
     * Expects JSON shaped like {"token": ..., "productIds": [{"productId": n, "skuId": m}, ...]}
     * and deletes every listed line from the member's cart. Returns 200 with the new cart count,
     * 203 for a bad token, or 204 when the list or cart is missing or any entry is invalid.
     */
    @Transactional
    @Override
    public ResponeseData reduceMuti(String data) {
        ResponeseData datas;
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            String token = null;
            List<CartItem> cartItems = null;
            // Without a "token" key, null is passed to checkToken.
            if (jsonObject.containsKey("token")){
                token = jsonObject.getString("token");
            }
            Member member = checkToken(token);
            if (member != null){
                    Cart cart = cartMapper.selectCartByMemberId(member.getId());
                if (jsonObject.containsKey("productIds") && cart != null){
                    JSONArray jsonArray = jsonObject.getJSONArray("productIds");
                    cartItems = new ArrayList<>();
                    for (int k = 0; k < jsonArray.size(); k++) {
                        // A missing productId or skuId keeps -1, which fails the check below and
                        // ends the whole request with 204.
                        long productId = -1;
                        long skuId = -1;
                        JSONObject jobj = jsonArray.getJSONObject(k);
                        if (jobj.containsKey("productId")){
                            productId = jobj.getLong("productId");
                        }
                        if (jobj.containsKey("skuId")){
                            skuId = jobj.getLong("skuId");
                        }
                        if (skuId >= 0 && productId >=0){
                            CartItem cartItem = cartItemMapper.selectByCartIdAndProductId(cart.getId(), productId, skuId);
                            // If any listed line is absent from the cart, the method returns
                            // before anything is deleted.
                            if (cartItem == null) {
                                return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
                            }
                            cartItems.add(cartItem);
                        }else{
                            return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
                        }
                    }
                    // Deletion starts only after every entry has resolved, so either all listed
                    // lines are removed or none. An empty productIds array deletes nothing and
                    // still returns 200.
                    for (int k = 0; k < cartItems.size(); k++) {
                        CartItem cartItem = cartItems.get(k);
                        cartItemMapper.deleteByPrimaryKey(cartItem.getId());
                    }

                    datas = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
                    DataBody body = new DataBody();
                    body.setCount(cartMapper.selectCartCount(member.getId()));
                    datas.setBody(body);
                }else{
                    return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
                }
            }else{
                datas = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
            }
        }catch (Exception e) {
            e.printStackTrace();
            // The exception is caught here rather than propagated, so the transaction is marked
            // rollback-only explicitly to undo any deletions already made.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            datas = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
        }

        return datas;
    }
}
