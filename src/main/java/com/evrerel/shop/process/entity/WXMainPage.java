/*
 * Response body for the home page: banners and several Ad lists, a flash-buy session, two
 * group-buy lists and two category lists, plus a cart count. The int and boolean fields read 0 and
 * false until set.
 */
package com.evrerel.shop.process.entity;

import com.evrerel.shop.entity.Ad;
import com.evrerel.shop.entity.Flashbuy;
import com.evrerel.shop.entity.ProductCategory;
import com.evrerel.shop.entity.ProductGroupbuy;
import java.util.ArrayList;
import java.util.List;
import lombok.Data;

@Data
public class WXMainPage {
    private List<Ad> banners;
    private Flashbuy flashbuy;
    private List<ProductGroupbuy> productGroupbuys;
    private List<ProductGroupbuy> superProductGroupbuys;
    private ArrayList<ProductCategory> categorys;
    private ArrayList<ProductCategory> navs;
    private List<Ad> newnavs;
    private List<Ad> catos;
    private List<Ad> allpeoplebuy;
    private Ad recommends;
    private int cartCount;
    private int newCustomer;
    private boolean newUser;
}
