package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface ProductCategoryService {
    ResponeseData productCategory(String memberId);

    /**
     * The paged form of the category list takes primitive page values.
     */
    ResponeseData productCategoryAll(String memberId, long pageNo, long pageSize);
}
