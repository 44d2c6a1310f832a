/*
 * Handles image upload and download. Uploads pass the raw servlet request to SaveImageService.
 * Downloads first check that both path segments are single names before letting the service write
 * the file to the response.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.SaveImageService;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SavePicController {
    @Autowired
    private SaveImageService saveImageService;

    @RequestMapping(value = "/saveimage",method = {RequestMethod.POST, RequestMethod.GET})
    public ResponeseData savePicture(String token,HttpServletRequest request){
        return saveImageService.saveImage(token,request);
    }

    /**
     * The .+ pattern keeps dots in filename, so a name like a.jpg reaches the handler whole.
     */
    @RequestMapping("/data/upload/{path}/{filename:.+}")
    public void getPicture(@PathVariable("path") String path, @PathVariable("filename") String filename, HttpServletRequest request, HttpServletResponse response){
        try {
            // A rejected name gets a 404 without the service being called.
            if (!isSingleName(path) || !isSingleName(filename)) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            saveImageService.getImage(path,filename, request, response);
        } catch (IOException e) {
            // An IOException from sendError or from the service is only printed; nothing more is
            // written to the response.
            e.printStackTrace();
        }
    }

    /**
     * True only for a non-empty name that is not . or .. and contains no slash, backslash or NUL
     * character, so it stays one path segment; for example img.png passes and ../x fails.
     */
    private static boolean isSingleName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
    }
}
