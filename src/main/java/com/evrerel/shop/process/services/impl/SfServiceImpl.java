/*
 * Builds SF Express BSP request XML and sends it through the inherited callSf. Every request wraps
 * a service-specific body in Request, Head and Body elements, with the client code read from the
 * weixin bundle on each call. Only sfSearch parses the reply, turning it into a price through the
 * shared JAXB context. The four order methods answer SF's raw reply text.
 */
package com.evrerel.shop.process.services.impl;

import com.evrerel.shop.entity.SfDeliverTmResponse;
import com.evrerel.shop.process.services.SFService;

import javax.xml.bind.JAXBContext;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.ResourceBundle;

/**
 * SF Express's BSP services, called through callSf.
 */
public class SfServiceImpl extends BaseService implements SFService {

    /**
     * Built once: a JAXB context is costly to make and safe to share.
     */
    private static final JAXBContext RESPONSE_CONTEXT;

    static {
        // A static initializer cannot throw the checked JAXBException, so it is wrapped; the class
        // then fails to load, and later uses get NoClassDefFoundError.
        try {
            RESPONSE_CONTEXT = JAXBContext.newInstance(SfDeliverTmResponse.class);
        } catch (javax.xml.bind.JAXBException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * The price of sending params' weight from the s* address to the d* address, or -1 when SF
     * gives none.
     */
    @Override
    public BigDecimal sfSearch(HashMap<String, String> params) {
        // Parameter values are concatenated without escaping, and a missing key becomes the text
        // null in the attribute.
        String body = "<DeliverTm business_type=\"1\" weight=\"" + params.get("weight") + "\" consigned_time=\""
                + params.get("consignedTime") + "\" search_price=\"1\">"
                + address("SrcAddress", params, "s") + address("DestAddress", params, "d") + "</DeliverTm>";
        // The call sits outside the try, so an exception from callSf or request reaches the caller
        // instead of giving -1.
        String respXml = callSf(request("DeliverTmService", body));
        try {
            // A new Unmarshaller is made for each call because JAXB unmarshallers are not
            // thread-safe, unlike the context.
            SfDeliverTmResponse response = (SfDeliverTmResponse) RESPONSE_CONTEXT.createUnmarshaller().unmarshal(new StringReader(respXml));
            // Any missing element in this chain, or a price that is not a number, throws and falls
            // to the catch.
            return new BigDecimal(response.getBody().getDeliverTmResponse().getDeliverTm().getPrice());
        } catch (Exception e) {
            // Minus one marks no price, for example when the reply has no DeliverTm element.
            return BigDecimal.valueOf(-1);
        }
    }

    /**
     * This and the three methods below each send a fixed body that takes no parameters.
     */
    @Override
    public String sfPlaceOrder() {
        return callSf(request("OrderService", "<Order/>"));
    }

    @Override
    public String sfCancelOrder() {
        return callSf(request("OrderConfirmService", "<OrderConfirm dealtype=\"2\"/>"));
    }

    @Override
    public String sfSearchOrder() {
        return callSf(request("OrderSearchService", "<OrderSearch/>"));
    }

    @Override
    public String sfOrderFilter() {
        return callSf(request("OrderFilterService", "<OrderFilter/>"));
    }

    /**
     * The prefix picks the keys: s reads sProvince, sCity, sDistrict and sAddress.
     */
    private String address(String element, HashMap<String, String> params, String prefix) {
        return "<" + element + " province=\"" + params.get(prefix + "Province") + "\" city=\"" + params.get(prefix + "City")
                + "\" district=\"" + params.get(prefix + "District") + "\" address=\"" + params.get(prefix + "Address") + "\"/>";
    }

    private String request(String service, String body) {
        // The client code is sfClientCode in weixin.properties on the classpath; a missing key
        // throws MissingResourceException.
        String clientCode = ResourceBundle.getBundle("weixin").getString("sfClientCode");
        return "<Request service=\"" + service + "\" lang=\"zh-CN\"><Head>" + clientCode + "</Head><Body>" + body + "</Body></Request>";
    }
}
