/*
 * Exercises the shipping-address and invoice-profile endpoints for signed-in members. The tests
 * check that a member keeps only one default of each kind and can change or delete only their own
 * records. Each test creates records by POST and reads them back through the list endpoint. A
 * second login() stands in for another member when ownership is tested. The tests take element 0
 * of a list as the record that was created last.
 */
package com.evrerel.shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ReceiverInvoiceApiTest extends ApiTestBase {

    @Test
    void aNewDefaultAddressClearsTheOldDefault() {
        String token = login();
        // Both addresses ask to be the default; the second must take it over, so office is
        // expected first and is the only one still marked default.
        assertEquals("200", code(post("/intertreceiver", address(token, "home", true))));
        assertEquals("200", code(post("/intertreceiver", address(token, "office", true))));
        JSONArray receivers = list(call("/receivers", "token", token));
        assertEquals(2, receivers.size());
        assertEquals("office", receivers.getJSONObject(0).getString("consignee"));
        assertTrue(receivers.getJSONObject(0).getBooleanValue("isdefault"));
        assertFalse(receivers.getJSONObject(1).getBooleanValue("isdefault"));
        JSONObject missing = address(token, "x", false);
        missing.remove("mobile");
        // A body without mobile is refused with 209.
        assertEquals("209", code(post("/intertreceiver", missing)));
        // The token bad belongs to no member, so the answer is 203.
        assertEquals("203", code(post("/intertreceiver", address("bad", "x", false))));
    }

    @Test
    void onlyTheMembersOwnAddressIsUpdated() {
        String token = login();
        post("/intertreceiver", address(token, "home", false));
        // Only one address exists, so element 0 is the one just made.
        long id = list(call("/receivers", "token", token)).getJSONObject(0).getLongValue("id");
        JSONObject change = new JSONObject();
        change.put("token", token);
        change.put("id", id);
        // The update sends addressDetail and the list reads it back as address; consignee is not
        // sent and must keep its value.
        change.put("addressDetail", "2 Hill Road");
        assertEquals("200", code(post("/updatereceiver", change)));
        JSONObject receiver = list(call("/receivers", "token", token)).getJSONObject(0);
        assertEquals("2 Hill Road", receiver.getString("address"));
        assertEquals("home", receiver.getString("consignee"));
        change.put("token", login());
        // The same id sent with another member's token is refused with 209.
        assertEquals("209", code(post("/updatereceiver", change)));
    }

    @Test
    void onlyTheMembersOwnAddressIsDeleted() {
        String token = login();
        post("/intertreceiver", address(token, "home", false));
        long id = list(call("/receivers", "token", token)).getJSONObject(0).getLongValue("id");
        // Another member's token gets 201 and leaves the address in place, which the owner's
        // successful delete that follows proves.
        assertEquals("201", code(call("/deletereceiver", "token", login(), "id", id)));
        assertEquals("200", code(call("/deletereceiver", "token", token, "id", id)));
        assertTrue(list(call("/receivers", "token", token)).isEmpty());
    }

    /**
     * Builds a /createinvoice body whose names are snake_case (company_name, tax_no), while the
     * list answers in camelCase (companyName, taxNo).
     */
    private JSONObject invoice(String token, String company, boolean isDefault) {
        JSONObject body = new JSONObject();
        body.put("token", token);
        body.put("company_name", company);
        body.put("tax_no", "91330000");
        body.put("company_address", "Hangzhou");
        body.put("company_phone", "0571-1");
        body.put("deposit_bank", "Bank");
        body.put("bank_account", "6222");
        body.put("revicer_email", "a@b.c");
        body.put("default", isDefault);
        return body;
    }

    @Test
    void invoiceProfilesAreCreatedWithOneDefault() {
        String token = login();
        assertEquals("200", code(post("/createinvoice", invoice(token, "first", true))));
        // The second profile also asks to be the default, so exactly one profile may remain
        // default afterwards, and the newest is listed first.
        assertEquals("200", code(post("/createinvoice", invoice(token, "second", true))));
        JSONArray invoices = list(call("/allinvoices", "token", token));
        assertEquals(2, invoices.size());
        assertEquals("second", invoices.getJSONObject(0).getString("companyName"));
        assertEquals(1, invoices.stream().filter(i -> ((JSONObject) i).getBooleanValue("isdefault")).count());
        assertEquals("203", code(post("/createinvoice", invoice("bad", "x", false))));
    }

    @Test
    void anUpdateChangesOnlyTheFieldsGiven() {
        String token = login();
        post("/createinvoice", invoice(token, "first", true));
        long id = list(call("/allinvoices", "token", token)).getJSONObject(0).getLongValue("id");
        JSONObject change = new JSONObject();
        change.put("token", token);
        change.put("id", id);
        // Only tax_no is sent; company name and default flag must survive, so the update has to
        // leave absent fields as they were.
        change.put("tax_no", "91330099");
        assertEquals("200", code(post("/updateinvoice", change)));
        JSONObject invoice = list(call("/allinvoices", "token", token)).getJSONObject(0);
        assertEquals("91330099", invoice.getString("taxNo"));
        assertEquals("first", invoice.getString("companyName"));
        assertTrue(invoice.getBooleanValue("isdefault"));
        change.put("token", login());
        // A foreign token answers 204 here, where the same case gives 209 for addresses.
        assertEquals("204", code(post("/updateinvoice", change)));
    }

    @Test
    void aDeletedDefaultProfilePassesTheDefaultOn() {
        String token = login();
        post("/createinvoice", invoice(token, "first", false));
        // first is not the default and second is; deleting second must make first the default, so
        // a member who still has profiles keeps one default.
        post("/createinvoice", invoice(token, "second", true));
        JSONArray invoices = list(call("/allinvoices", "token", token));
        long second = invoices.getJSONObject(0).getLongValue("id");
        // Another member's delete is refused with 204 before the owner's delete succeeds.
        assertEquals("204", code(call("/deleteinvoice", "token", login(), "id", second)));
        assertEquals("200", code(call("/deleteinvoice", "token", token, "id", second)));
        JSONArray left = list(call("/allinvoices", "token", token));
        assertEquals(1, left.size());
        assertEquals("first", left.getJSONObject(0).getString("companyName"));
        assertTrue(left.getJSONObject(0).getBooleanValue("isdefault"));
    }
}
