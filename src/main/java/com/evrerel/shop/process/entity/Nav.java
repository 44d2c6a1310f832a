/*
 * Describes a navigation picture entry with an id, image path, name and target page, and adds a
 * factory that builds sample entries.
 */
package com.evrerel.shop.process.entity;

import java.util.ArrayList;
import java.util.List;

public   class Nav {
    private int id;
    private String pic_url;
    private String pic_name;
    private String pic_func;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPic_name() {
        return pic_name;
    }

    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }

    public String getPic_func() {
        return pic_func;
    }

    public void setPic_func(String pic_func) {
        this.pic_func = pic_func;
    }
    /**
     * Builds four entries with ids 0 to 3; they share the same target page, image and name, so
     * only the id tells them apart. Each call returns a new mutable list.
     */
    public static List<Nav> createNavs() {
        ArrayList<Nav> navs = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Nav nav = new Nav();
            nav.setId(i);
            nav.setPic_func("buyTeam/buyTeam");
            nav.setPic_url("/images/return.png");
            nav.setPic_name("水果蔬菜");
            navs.add(nav);
        }
        return navs;
    }
}
