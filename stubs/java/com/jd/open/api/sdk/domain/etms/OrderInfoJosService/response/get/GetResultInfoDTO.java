/*
 * Stand-in for JD's open-platform SDK (not served by any registry): only the members the shop calls.
 */
package com.jd.open.api.sdk.domain.etms.OrderInfoJosService.response.get;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetResultInfoDTO {
    private String code;
    private String message;
    private java.util.List<String> deliveryIdList;
}
