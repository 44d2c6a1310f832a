package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface CartService {

    /**
     * Every cart operation finds the cart by the member's token, not by any cart id.
     */
    public ResponeseData getCartDetail(String token);
    ResponeseData addProductToCart(long productId, long skuId, int count, String token);
    /**
     * This takes the same arguments as addProductToCart, but for removal.
     */
    ResponeseData reduceProductToCart(long productId, long skuId, int count, String token);
    /**
     * The JSON body holds the token and, under productIds, the productId and skuId of each line to
     * take out.
     */
    ResponeseData reduceMuti(String data);
}
