/*
 * Holds one gift voucher record: its number, remark, dates, member, over flag, a link to its
 * manager row and a detail string. Number and remark are trimmed when set, and the over flag reads
 * as false when it was never set.
 */
package com.evrerel.shop.entity;

import java.util.Date;

public class GiftVoucherDetail {
    private Long id;

    private Long giftmanagerid;

    private String giftnumber;

    private String giftremark;

    private Date createdate;

    private Date overdate;

    private Boolean isover;

    private Long memberid;
    /**
     * Holds the related manager object next to the giftmanagerid value. The setters keep the two
     * apart, so setting one does not update the other.
     */
    private GiftVoucherManager manager;
    private String giftDetail;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGiftmanagerid() {
        return giftmanagerid;
    }

    public void setGiftmanagerid(Long giftmanagerid) {
        this.giftmanagerid = giftmanagerid;
    }

    public String getGiftnumber() {
        return giftnumber;
    }

    public void setGiftnumber(String giftnumber) {
        this.giftnumber = giftnumber == null ? null : giftnumber.trim();
    }

    public String getGiftremark() {
        return giftremark;
    }

    public void setGiftremark(String giftremark) {
        this.giftremark = giftremark == null ? null : giftremark.trim();
    }

    public Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public Date getOverdate() {
        return overdate;
    }

    public void setOverdate(Date overdate) {
        this.overdate = overdate;
    }

    public Boolean getIsover() {
        // A null flag reads as false, so callers never see null here, though the field itself
        // stays null until set.
        if(isover == null){
            return false;
        }
        return isover;
    }

    public void setIsover(Boolean isover) {
        this.isover = isover;
    }

    public Long getMemberid() {
        return memberid;
    }

    public void setMemberid(Long memberid) {
        this.memberid = memberid;
    }

    public GiftVoucherManager getManager() {
        return manager;
    }

    public void setManager(GiftVoucherManager manager) {
        this.manager = manager;
    }

    public String getGiftDetail() {
        return giftDetail;
    }

    /**
     * Unlike number and remark, this string is stored as given, without trimming.
     */
    public void setGiftDetail(String giftDetail) {
        this.giftDetail = giftDetail;
    }
}
