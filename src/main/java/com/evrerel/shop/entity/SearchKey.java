/*
 * Holds one saved search: its id, creation date, member and search ids, the key text and an
 * Integer status. Setters store values as given, so the key text is not trimmed and any field may
 * be null.
 */
package com.evrerel.shop.entity;

import java.util.Date;

public class SearchKey {
    private Long id;

    private Date creatdate;

    /**
     * The field and its accessors keep the spelling menberId, so the bean property is menberId
     * too.
     */
    private Long menberId;

    private Long searchId;

    private String searchkey;

    private Integer status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreatdate() {
        return creatdate;
    }

    public void setCreatdate(Date creatdate) {
        this.creatdate = creatdate;
    }

    public Long getMenberId() {
        return menberId;
    }

    public void setMenberId(Long menberId) {
        this.menberId = menberId;
    }

    public Long getSearchId() {
        return searchId;
    }

    public void setSearchId(Long searchId) {
        this.searchId = searchId;
    }

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
