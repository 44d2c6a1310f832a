/*
 * Plain mutable bean for a group-buy record with no framework annotations. It holds creation and
 * modification dates, two Boolean flags, a member count, a description, a status string, a Long
 * groupBuyId, a Long captain, a group serial string and a people number. The paired getters and
 * setters only read and write these fields, and toString renders every field for logging.
 */
package com.evrerel.shop.entity;

import java.util.Date;

public class SuperGroupbuy {
    /**
     * Every wrapper-typed field starts as null until a setter runs, so readers must check before
     * unboxing.
     */
    private Long id;
    private Date createdate;
    private Date modifydate;
    private Boolean isenable;
    private Boolean isvisiblity;
    private Integer membercount;
    private String describes;
	private String status;
    private Long groupBuyId;
    private Long captain;
    private String groupSn;
    /**
     * Primitive int, so unlike the Integer membercount it defaults to 0 and can never be null.
     */
    private int peopleNum;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public Date getModifydate() {
        return modifydate;
    }

    public void setModifydate(Date modifydate) {
        this.modifydate = modifydate;
    }

    /**
     * Uses the get prefix because the field is a Boolean wrapper, and may return null.
     */
    public Boolean getIsenable() {
        return isenable;
    }

    public void setIsenable(Boolean isenable) {
        this.isenable = isenable;
    }

    public Boolean getIsvisiblity() {
        return isvisiblity;
    }

    public void setIsvisiblity(Boolean isvisiblity) {
        this.isvisiblity = isvisiblity;
    }

    public Integer getMembercount() {
        return membercount;
    }

    public void setMembercount(Integer membercount) {
        this.membercount = membercount;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public Long getGroupBuyId() {
        return groupBuyId;
    }

    public void setGroupBuyId(Long groupBuyId) {
        this.groupBuyId = groupBuyId;
    }

    public Long getCaptain() {
        return captain;
    }

    public void setCaptain(Long captain) {
        this.captain = captain;
    }

    public String getGroupSn() {
        return groupSn;
    }

    public void setGroupSn(String groupSn) {
        this.groupSn = groupSn;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    /**
     * Returns whatever string was set, since the class checks no allowed values.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Wraps string fields in single quotes, so a null prints as 'null' and an empty string as
        // ''. Date fields use Date.toString.
        return "SuperGroupbuy{" +
                "id=" + id +
                ", createdate=" + createdate +
                ", modifydate=" + modifydate +
                ", isenable=" + isenable +
                ", isvisiblity=" + isvisiblity +
                ", membercount=" + membercount +
                ", describes='" + describes + '\'' +
                ", status='" + status + '\'' +
                ", groupBuyId=" + groupBuyId +
                ", captain=" + captain +
                ", groupSn='" + groupSn + '\'' +
                ", peopleNum=" + peopleNum +
                '}';
    }
}
