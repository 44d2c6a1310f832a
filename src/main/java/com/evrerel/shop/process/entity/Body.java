package com.evrerel.shop.process.entity;

/**
 * 此类示例,请根据实际情况继承
 * */
public class Body extends DataBody{
    

}
