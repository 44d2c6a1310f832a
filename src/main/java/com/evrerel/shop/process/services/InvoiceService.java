package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface InvoiceService {
    ResponeseData getAllInvoices(String memberId);
    /**
     * Only the member id is passed, so the invoice data must come from somewhere other than these
     * arguments.
     */
    ResponeseData createInvoice(String memberId);
    ResponeseData updateInvoice(String memberId);
    /**
     * Delete is the only invoice call that names an invoice id.
     */
    ResponeseData deleteInvoice(String memberId, long invoiceId);
}
