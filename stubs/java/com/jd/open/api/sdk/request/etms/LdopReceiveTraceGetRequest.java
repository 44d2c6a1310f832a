/*
 * Stand-in for JD's open-platform SDK (not served by any registry): only the members the shop calls.
 */
package com.jd.open.api.sdk.request.etms;

import com.jd.open.api.sdk.JdRequest;
import com.jd.open.api.sdk.response.etms.LdopReceiveTraceGetResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class LdopReceiveTraceGetRequest extends JdRequest<LdopReceiveTraceGetResponse> {
    private String customerCode;
    
    /**
     * Gives a fixed 100/"success" result built locally; the real SDK asks JD's servers.
     */
    @Override
    public LdopReceiveTraceGetResponse answer() {
        LdopReceiveTraceGetResponse response = new LdopReceiveTraceGetResponse();
        response.setQuerytraceResult(new com.jd.open.api.sdk.domain.etms.TraceQueryJsf.response.get.TraceQueryResultDTO(100, "success"));
        return response;
    }
}
