/*
 * Stand-in for JD's open-platform SDK (not served by any registry): only the members the shop calls.
 */
package com.jd.open.api.sdk.request.etms;

import com.jd.open.api.sdk.JdRequest;
import com.jd.open.api.sdk.response.etms.EtmsRangeCheckResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class EtmsRangeCheckRequest extends JdRequest<EtmsRangeCheckResponse> {
    private String customerCode;
    
    @Override
    public EtmsRangeCheckResponse answer() {
        EtmsRangeCheckResponse response = new EtmsRangeCheckResponse();
        response.setResultInfo(new com.jd.open.api.sdk.domain.etms.JDeliveryServiceJsf.response.check.ResultInfoDTO("100", "success"));
        return response;
    }
}
