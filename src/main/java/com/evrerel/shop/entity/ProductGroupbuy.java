/*
 * Carries one group-buy entry for a product: prices, time window, type and name, stock, peoplenum,
 * sort, SKU id, and super-group and team ids. It also holds the loaded Product, nested group-buy
 * lists, child ProductGroupbuy entries and members, so one object can carry a whole tree of
 * related data. Type and name are trimmed when set; the other setters store values as given.
 */
package com.evrerel.shop.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class ProductGroupbuy {

    private Long id;

    private Date createdate;

    private Long productId;

    private BigDecimal productprice;

    private BigDecimal groupbuyprice;

    private Date starttime;

    private Date endtime;

    private String groupbuytype;

    private Long stock;

    private Boolean ismarketable;

    private Integer peoplenum;

    private Long sort;

    private Integer productmax;

    private String groupbuyname;

    private Product product;
    /**
     * memberCount, num, groupLevel and groupType are primitives, so they start at 0 and can never
     * be null, unlike the wrapper fields; a 0 cannot be told apart from an unset value.
     */
    private int memberCount;

    private int num;
    private int groupLevel;
    private  int groupType;
    /**
     * superGroupBuyId and teamId are Long wrappers, so unlike the int fields above they can be
     * null when unset.
     */
    private Long superGroupBuyId;
    private Long teamId;

    /**
     * Exposed through getSelf and setSelf, so by bean naming the property is self, not isSelf; a
     * mapping or serializer sees it under that name.
     */
    private Boolean isSelf;

    private Long sku_id;
    /**
     * The three lists start as null, not empty, and their getters return the stored lists
     * themselves rather than copies.
     */
    private ArrayList<GroupbuyList> groupbuyLists;
    private ArrayList<ProductGroupbuy> productGroupbuys;
    private ArrayList<Member> members;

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

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public BigDecimal getProductprice() {
        return productprice;
    }

    public void setProductprice(BigDecimal productprice) {
        this.productprice = productprice;
    }

    public BigDecimal getGroupbuyprice() {
        return groupbuyprice;
    }

    public void setGroupbuyprice(BigDecimal groupbuyprice) {
        this.groupbuyprice = groupbuyprice;
    }

    public Date getStarttime() {
        return starttime;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public Date getEndtime() {
        return endtime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public String getGroupbuytype() {
        return groupbuytype;
    }

    public void setGroupbuytype(String groupbuytype) {
        // Trims the type code; null stays null, and a blank string such as "  " becomes "" rather
        // than null.
        this.groupbuytype = groupbuytype == null ? null : groupbuytype.trim();
    }

    public Long getStock() {
        return stock;
    }

    public void setStock(Long stock) {
        this.stock = stock;
    }

    public Boolean getIsmarketable() {
        return ismarketable;
    }

    public void setIsmarketable(Boolean ismarketable) {
        this.ismarketable = ismarketable;
    }

    public Integer getPeoplenum() {
        return peoplenum;
    }

    public void setPeoplenum(Integer peoplenum) {
        this.peoplenum = peoplenum;
    }

    public Long getSort() {
        return sort;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    public Integer getProductmax() {
        return productmax;
    }

    public void setProductmax(Integer productmax) {
        this.productmax = productmax;
    }

    public String getGroupbuyname() {
        return groupbuyname;
    }

    /**
     * groupbuyname is trimmed the same way as groupbuytype, so leading and trailing spaces passed
     * to this setter are not stored.
     */
    public void setGroupbuyname(String groupbuyname) {
        this.groupbuyname = groupbuyname == null ? null : groupbuyname.trim();
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public ArrayList<GroupbuyList> getGroupbuyLists() {
        return groupbuyLists;
    }

    public void setGroupbuyLists(ArrayList<GroupbuyList> groupbuyLists) {
        this.groupbuyLists = groupbuyLists;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Returns the wrapper, so the result may be null when the flag was never set.
     */
    public Boolean getSelf() {
        return isSelf;
    }

    public void setSelf(Boolean self) {
        isSelf = self;
    }

    /**
     * As in ProductFlashbuy, getSku_id and setSku_id make the bean property sku_id, underscore
     * included.
     */
    public Long getSku_id() {
        return sku_id;
    }

    public void setSku_id(Long sku_id) {
        this.sku_id = sku_id;
    }

    public ArrayList<ProductGroupbuy> getProductGroupbuys() {
        return productGroupbuys;
    }

    public void setProductGroupbuys(ArrayList<ProductGroupbuy> productGroupbuys) {
        this.productGroupbuys = productGroupbuys;
    }

    public int getGroupLevel() {
        return groupLevel;
    }

    public void setGroupLevel(int groupLevel) {
        this.groupLevel = groupLevel;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public ArrayList<Member> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<Member> members) {
        this.members = members;
    }

    public Long getSuperGroupBuyId() {
        return superGroupBuyId;
    }

    public void setSuperGroupBuyId(Long superGroupBuyId) {
        this.superGroupBuyId = superGroupBuyId;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    @Override
    public String toString() {
        // Builds the text from every field, including product and the three lists, so each nested
        // object's own toString runs in turn and the output grows with the nested lists.
        return "ProductGroupbuy{" +
                "id=" + id +
                ", createdate=" + createdate +
                ", productId=" + productId +
                ", sku_id=" + sku_id +
                ", productprice=" + productprice +
                ", groupbuyprice=" + groupbuyprice +
                ", starttime=" + starttime +
                ", endtime=" + endtime +
                ", groupbuytype='" + groupbuytype + '\'' +
                ", stock=" + stock +
                ", ismarketable=" + ismarketable +
                ", peoplenum=" + peoplenum +
                ", sort=" + sort +
                ", productmax=" + productmax +
                ", groupbuyname='" + groupbuyname + '\'' +
                ", product=" + product +
                ", memberCount=" + memberCount +
                ", num=" + num +
                ", groupLevel=" + groupLevel +
                ", groupType=" + groupType +
                ", superGroupBuyId=" + superGroupBuyId +
                ", teamId=" + teamId +
                ", isSelf=" + isSelf +
                ", groupbuyLists=" + groupbuyLists +
                ", productGroupbuys=" + productGroupbuys +
                ", members=" + members+
                '}';
    }
}
