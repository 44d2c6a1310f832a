/*
 * Stand-in for JD's open-platform SDK (not served by any registry): only the members the shop calls.
 */
package com.jd.open.api.sdk.request.etms;

import com.jd.open.api.sdk.JdRequest;
import com.jd.open.api.sdk.response.etms.EtmsWaybillcodeGetResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class EtmsWaybillcodeGetRequest extends JdRequest<EtmsWaybillcodeGetResponse> {
    private String customerCode;
    private String preNum;
    
    /**
     * Always one code, "JD" plus preNum, made locally; the real SDK gets codes from JD.
     */
    @Override
    public EtmsWaybillcodeGetResponse answer() {
        EtmsWaybillcodeGetResponse response = new EtmsWaybillcodeGetResponse();
        response.setResultInfo(new com.jd.open.api.sdk.domain.etms.OrderInfoJosService.response.get.GetResultInfoDTO("100", "success", java.util.Collections.singletonList("JD" + preNum)));
        return response;
    }
}
