/*
 * Maps a logistics delivery-time XML reply onto Java objects through JAXB, with Lombok @Data
 * generating the accessors. The root element "Response" carries a plain-text Head, an optional
 * ERROR element and a Body. Body wraps DeliverTmResponse, which in turn wraps a single DeliverTm
 * whose values come from XML attributes. Unmarshalling the whole document fills the nested
 * objects, so a caller walks Body, then deliverTmResponse, then deliverTm.
 */
package com.evrerel.shop.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

import lombok.Data;

/**
 * FIELD access binds fields directly, so the Lombok-generated getters do not affect the element
 * names.
 */
@XmlRootElement(name="Response")
@XmlAccessorType(XmlAccessType.FIELD)
@Data
public class SfDeliverTmResponse implements Serializable {

    private static final long serialVersionUID = 1L;


    /** 报文头 */
    @XmlElement(name = "Head")
    private String Head;

    /**
     * Stays null when the reply has no ERROR element.
     */
    @XmlElement(name = "ERROR")
    private ERROR ERROR;

    /** 报文体 */
    @XmlElement(name = "Body")
    private Body Body;


    /**
     * NONE binds only annotated fields, so any unannotated field added later is ignored by JAXB.
     */
    @XmlAccessorType(XmlAccessType.NONE)
    @Data
    public static class Body{
        /** 时效信息 */
        @XmlElement(name = "DeliverTmResponse")
        private  DeliverTmResponse deliverTmResponse;
    }


    @XmlRootElement(name = "DeliverTmResponse")
    @XmlAccessorType(XmlAccessType.NONE)
    @Data
    public static class DeliverTmResponse{
        @XmlElement(name = "DeliverTm")
        private  DeliverTm deliverTm;
    }

    /**
     * All four attributes stay as raw strings, so a caller parses deliver_time or price itself.
     */
    @XmlRootElement(name = "DeliverTm")
    @XmlAccessorType(XmlAccessType.NONE)
    @Data
    public static class DeliverTm {

        /** 运输类型描述 */
        @XmlAttribute(name = "business_type_desc")
        private String businessTypeDesc;
        /** 时效 */
        @XmlAttribute(name = "deliver_time")
        private String deliverTime;
        /** 业务类型 */
        @XmlAttribute(name = "business_type")
        private String businessType;
        /** 价格 */
        @XmlAttribute(name = "price")
        private String price;
    }

    /**
     * Reads both parts of one element: the code attribute, and the element's text content into
     * text.
     */
    @XmlAccessorType(XmlAccessType.NONE)
    @Data
    public static class ERROR{

        /** 错误码 */
        @XmlAttribute(name="code")
        private String code;

        /** 内容 */
        @XmlValue
        private String text;

    }
}
