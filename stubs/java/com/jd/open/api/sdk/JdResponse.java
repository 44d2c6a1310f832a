/*
 * Stand-in for JD's open-platform SDK (not served by any registry): only the members the shop calls.
 */
package com.jd.open.api.sdk;

import lombok.Data;

@Data
public abstract class JdResponse {
    private String code;
    private String msg;
}
