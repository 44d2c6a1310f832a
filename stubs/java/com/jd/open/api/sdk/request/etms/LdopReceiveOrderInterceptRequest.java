/*
 * Stand-in for JD's open-platform SDK (not served by any registry): only the members the shop calls.
 */
package com.jd.open.api.sdk.request.etms;

import com.jd.open.api.sdk.JdRequest;
import com.jd.open.api.sdk.response.etms.LdopReceiveOrderInterceptResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class LdopReceiveOrderInterceptRequest extends JdRequest<LdopReceiveOrderInterceptResponse> {
    private String vendorCode;
    
    /**
     * Gives a fixed "100"/"success" reply built locally; the real SDK asks JD's servers.
     */
    @Override
    public LdopReceiveOrderInterceptResponse answer() {
        LdopReceiveOrderInterceptResponse response = new LdopReceiveOrderInterceptResponse();
        response.setResultInfo(new com.jd.open.api.sdk.domain.etms.OrderInfoOperateSaf.response.intercept.OrderInfoOperateResponse("100", "success"));
        return response;
    }
}
