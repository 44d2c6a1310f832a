/*
 * Stand-in for JD's open-platform SDK (not served by any registry): only the members the shop calls.
 */
package com.jd.open.api.sdk;

/**
 * Answers each request in-process, with the answer the request builds.
 */
public class DefaultJdClient implements JdClient {

    public DefaultJdClient(String serverUrl, String accessToken, String appKey, String appSecret) {
    }

    @Override
    public <T extends JdResponse> T execute(JdRequest<T> request) {
        // This always gives code 0, unlike the SDK client, which reports the server's code.
        T response = request.answer();
        response.setCode("0");
        response.setMsg("success");
        return response;
    }
}
