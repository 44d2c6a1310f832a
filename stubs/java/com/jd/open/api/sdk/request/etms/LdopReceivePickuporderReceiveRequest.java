/*
 * Stand-in for JD's open-platform SDK (not served by any registry): only the members the shop calls.
 */
package com.jd.open.api.sdk.request.etms;

import com.jd.open.api.sdk.JdRequest;
import com.jd.open.api.sdk.response.etms.LdopReceivePickuporderReceiveResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class LdopReceivePickuporderReceiveRequest extends JdRequest<LdopReceivePickuporderReceiveResponse> {
    
    /**
     * Gives an empty response built locally; the real SDK asks JD's servers.
     */
    @Override
    public LdopReceivePickuporderReceiveResponse answer() {
        LdopReceivePickuporderReceiveResponse response = new LdopReceivePickuporderReceiveResponse();
        return response;
    }
}
