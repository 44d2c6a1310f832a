package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface HelpService {
    /**
     * This takes only the token and no topic.
     */
    ResponeseData help(String token);
}
