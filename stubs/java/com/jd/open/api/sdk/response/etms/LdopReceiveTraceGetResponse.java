/*
 * Stand-in for JD's open-platform SDK (not served by any registry): only the members the shop calls.
 */
package com.jd.open.api.sdk.response.etms;

import com.jd.open.api.sdk.JdResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class LdopReceiveTraceGetResponse extends JdResponse {
    private com.jd.open.api.sdk.domain.etms.TraceQueryJsf.response.get.TraceQueryResultDTO querytraceResult;
}
