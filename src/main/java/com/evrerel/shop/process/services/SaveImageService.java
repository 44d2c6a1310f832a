/*
 * Declares image handling: saveImage takes the token and request, and getImage finds a file by
 * path and filename and may throw IOException.
 */
package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface SaveImageService {

    ResponeseData saveImage(String token, HttpServletRequest request);

    void getImage(String path, String filename, HttpServletRequest request, HttpServletResponse response) throws IOException;
}
