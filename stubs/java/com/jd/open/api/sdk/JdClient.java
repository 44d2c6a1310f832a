/*
 * Stand-in for JD's open-platform SDK (not served by any registry): only the members the shop calls.
 */
package com.jd.open.api.sdk;

public interface JdClient {
    <T extends JdResponse> T execute(JdRequest<T> request) throws Exception;
}
