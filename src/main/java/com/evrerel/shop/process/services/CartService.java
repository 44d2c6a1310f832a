package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface CartService {

    /**
     * Every cart operation is keyed by memberId, not by any cart id.
     */
    public ResponeseData getCartDetail(String memberId);
    ResponeseData addProductToCart(long productId, long skuId, int productNumber, String memberId);
    /**
     * This takes the same arguments as addProductToCart, but for removal.
     */
    ResponeseData reduceProductToCart(long productId, long skuId, int productNumber, String memberId);
    /**
     * Only the member is given, so which items are reduced is not chosen by these arguments.
     */
    ResponeseData reduceMuti(String memberId);
}
