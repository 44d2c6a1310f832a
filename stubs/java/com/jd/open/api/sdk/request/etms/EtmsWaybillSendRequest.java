/*
 * Stand-in for JD's open-platform SDK (not served by any registry): only the members the shop calls.
 */
package com.jd.open.api.sdk.request.etms;

import com.jd.open.api.sdk.JdRequest;
import com.jd.open.api.sdk.response.etms.EtmsWaybillSendResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class EtmsWaybillSendRequest extends JdRequest<EtmsWaybillSendResponse> {
    private String customerCode;
    
    /**
     * Gives a fixed "100"/"success" reply built locally; the real SDK asks JD's servers.
     */
    @Override
    public EtmsWaybillSendResponse answer() {
        EtmsWaybillSendResponse response = new EtmsWaybillSendResponse();
        response.setResultInfo(new com.jd.open.api.sdk.domain.etms.OrderInfoJosService.response.send.SendResultInfoDTO("100", "success"));
        return response;
    }
}
