/*
 * Stand-in for JD's open-platform SDK (not served by any registry): only the members the shop calls.
 */
package com.jd.open.api.sdk;

/**
 * A request builds the answer it gets, so the stand-in client needs no server.
 */
public abstract class JdRequest<T extends JdResponse> {
    public abstract T answer();
}
