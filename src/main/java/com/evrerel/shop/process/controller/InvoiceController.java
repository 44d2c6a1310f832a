/*
 * Maps invoice listing, creation, deletion and update onto InvoiceService. Creation and update
 * pass the raw request body, while listing and deletion use request parameters.
 */
package com.evrerel.shop.process.controller;

import com.evrerel.shop.process.entity.ResponeseData;
import com.evrerel.shop.process.services.InvoiceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class InvoiceController {
    
    @Autowired
    private InvoiceService invoiceService;

    @RequestMapping(value = "/allinvoices")
    @ResponseBody
    public ResponeseData getAllInvoices(String token){
        ResponeseData responeseData = invoiceService.getAllInvoices(token);
        return responeseData;
    }
    

    @RequestMapping(value = "/createinvoice")
    @ResponseBody
    public ResponeseData createInvoice(@RequestBody String data){
        ResponeseData responeseData = invoiceService.createInvoice(data);
        return responeseData;
    }
    

    @RequestMapping(value = "/deleteinvoice")
    @ResponseBody
    public ResponeseData deleteInvoice(String token,long id){
        ResponeseData responeseData = invoiceService.deleteInvoice(token,id);
        return responeseData;
    }
 
    
    @RequestMapping(value = "/updateinvoice")
    @ResponseBody
    public ResponeseData updateInvoice(@RequestBody String data){
        ResponeseData responeseData = invoiceService.updateInvoice(data);
        return responeseData;
    }
    
}
