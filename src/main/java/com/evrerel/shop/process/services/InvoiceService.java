package com.evrerel.shop.process.services;

import com.evrerel.shop.process.entity.ResponeseData;

public interface InvoiceService {
    ResponeseData getAllInvoices(String token);
    /**
     * The JSON body holds the token and the invoice's fields.
     */
    ResponeseData createInvoice(String data);
    ResponeseData updateInvoice(String data);
    ResponeseData deleteInvoice(String token, long id);
}
