/*
 * Stand-in for JD's open-platform SDK (not served by any registry): only the members the shop calls.
 */
package com.jd.open.api.sdk.request.etms;

import com.jd.open.api.sdk.JdRequest;
import com.jd.open.api.sdk.response.etms.EtmsPackageUpdateResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class EtmsPackageUpdateRequest extends JdRequest<EtmsPackageUpdateResponse> {
    private String customerCode;
    
    @Override
    public EtmsPackageUpdateResponse answer() {
        EtmsPackageUpdateResponse response = new EtmsPackageUpdateResponse();
        response.setResponse(new com.jd.open.api.sdk.domain.etms.OrderInfoOperateSaf.response.update.OrderInfoOperateResponse("100", "success"));
        return response;
    }
}
