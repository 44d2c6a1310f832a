package com.evrerel.shop.entity;

import java.util.Date;
import lombok.Data;

/**
 * A member's invoice profile; a deleted one is disabled, not removed.
 */
@Data
public class InvoiceInfo {
    private Long id;
    private Long memberId;
    private String companyName;
    private String taxNo;
    private String companyAddress;
    private String companyPhone;
    private String depositBank;
    private String bankAccount;
    private String revicerEmail;
    private Boolean isdefault;
    private Boolean isenable;
    private Date createdate;
    private Date modifydate;

    /**
     * A profile whose flag was never set is not the default.
     */
    public boolean isDefault() {
        return Boolean.TRUE.equals(isdefault);
    }

    /**
     * Accepts null. isDefault then reports false, since only Boolean.TRUE counts as the default.
     */
    public void setDefault(Boolean isdefault) {
        this.isdefault = isdefault;
    }
}
