/*
 * Saves an uploaded image to disk and streams stored images back. saveImage checks the token
 * first, then that the request carries a file. Only then does it write the file and answer a URL
 * path whose two last segments are the day folder and the generated name. getImage takes those
 * same two segments and resolves them against the same uploadDir, so the two methods must build
 * the file location the same way.
 */
package com.evrerel.shop.process.services.impl;

import com.evrerel.shop.entity.Member;
import com.evrerel.shop.process.entity.DataBody;
import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.SaveImageService;
import com.evrerel.shop.process.utils.DataUtil;
import com.evrerel.shop.process.utils.ResponseEnum;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Images are kept under shop.upload-dir, a folder a day, and served back at /data/upload/{day}/{name}.
 */
@Service
public class SaveImageServiceImpl extends BaseService implements SaveImageService {

    /**
     * A relative value such as target/test-upload is resolved against the process's working
     * directory.
     */
    @Value("${shop.upload-dir}")
    private String uploadDir;

    @Override
    public ResponeseData saveImage(String token, HttpServletRequest request) {
        Member member = checkToken(token);
        if (member == null) {
            return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_203);
        }
        // A request that is not multipart and one with no file part both answer 247, so the cast
        // below only runs on multipart requests.
        if (!(request instanceof MultipartHttpServletRequest)
                || ((MultipartHttpServletRequest) request).getFileMap().isEmpty()) {
            return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_247);
        }
        // Only the first file the map's iterator yields is stored, and any other parts are
        // ignored.
        MultipartFile file = ((MultipartHttpServletRequest) request).getFileMap().values().iterator().next();
        // The day folder is eight digits: year, month, day.
        String path = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The extension is null when the original name has no dot; a name like a.PNG keeps PNG
        // unchanged.
        String extension = StringUtils.getFilenameExtension(file.getOriginalFilename());
        // The random name is the UUID's 32 hex characters without dashes, plus the dot and the
        // extension if there is one.
        String name = UUID.randomUUID().toString().replace("-", "") + (extension == null ? "" : "." + extension);
        try {
            File target = new File(new File(uploadDir, path), name);
            // mkdirs makes the day folder on that day's first upload, and its false result when
            // the folder already exists is ignored.
            target.getParentFile().mkdirs();
            file.transferTo(target.getAbsoluteFile());
        } catch (IOException e) {
            return DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_204);
        }
        ResponeseData responeseData = DataUtil.getData(ResponseEnum.RESPONSE_SUCCESS_200);
        DataBody dataBody = new DataBody();
        // The returned path carries the day and the name, which getImage takes back as path and
        // filename.
        dataBody.setObj("/data/upload/" + path + "/" + name);
        responeseData.setBody(dataBody);
        return responeseData;
    }

    @Override
    public void getImage(String path, String filename, HttpServletRequest request, HttpServletResponse response) throws IOException {
        File file = new File(new File(uploadDir, path), filename);
        // A missing file and a directory both answer 404.
        if (!file.isFile()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        // The MIME type comes from the filename's extension through the servlet container's
        // mapping, and an unknown extension falls back to application/octet-stream.
        String type = request.getServletContext().getMimeType(filename);
        response.setContentType(type == null ? "application/octet-stream" : type);
        // The file is streamed to the response rather than read into memory.
        Files.copy(file.toPath(), response.getOutputStream());
    }
}
