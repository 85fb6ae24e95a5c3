/*
 * Product record carrying price, coupon and commission figures. JSON reaches its private fields
 * through the getter and setter pairs, and time and _id are marked to stay out of JSON. The class
 * defines no equals or hashCode, so two instances are equal only when they are the same object.
 */
package com.calbevia.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Date;

public class ProductBean  implements Serializable {


	/**
	 * A fixed value, so serialized instances stay readable for as long as the class keeps this
	 * number.
	 */
	public static final long serialVersionUID = 1L;
	
	@JsonIgnore
	private Date time;
	
	/**
	 * Boxed Long, so unlike the primitive ids in the other beans it can be null.
	 */
	@JsonIgnore
	private Long _id;
	
    /** 商品ID */
    private String openIid;
	
    /** 商品所有者Id */
    private long sellerId;
	
    /**店主旺旺*/
    private String nick;
	
    /**商品标题*/
    private String title;
	
    /**商品一口价格*/
    private double price;
	
    /**宝贝所在地*/
    private String itemLocation;
	
    /**卖家等级*/
    private int sellerCreditScore;
    
    /**商品主图片URL*/
    private String picUrl;
    
    /**优惠券返点*/
    private double couponRate;
    
    /**优惠券信息显示金额*/
    private double couponPrice;
    
    /**优惠券开始时间*/
    private String couponStartTime;

    /**优惠券结束时间*/
    private String couponEndTime;
    
    /** 佣金比率 */
    private double commissionRate;
    
    /**预估收入*/
    private double commission;
    
    /**预估收入效果*/
    private double commissionNum;
    
    /**佣金量*/
    private double commissionVolume;
	
    /**30天付款笔数*/
    private long volume;
    
    /**店铺类型*/
    private String shopType;
	
    /**结算价格*/
	private double promotionPrice;  
	
	/**类目ID*/
    private long categoryId; 

    /**天猫为1淘宝为0*/
	private String inType;

	/**
	 * Takes every field in declaration order and stores each one as given, with no checks, so null
	 * strings and a null _id are kept.
	 */
	public ProductBean(Date time, Long _id, String openIid, long sellerId,
			String nick, String title, double price, String itemLocation,
			int sellerCreditScore, String picUrl, double couponRate,
			double couponPrice, String couponStartTime, String couponEndTime,
			double commissionRate, double commission, double commissionNum,
			double commissionVolume, long volume,
			String shopType, double promotionPrice, long categoryId,
			String inType) {
		super();
		this.time = time;
		this._id = _id;
		this.openIid = openIid;
		this.sellerId = sellerId;
		this.nick = nick;
		this.title = title;
		this.price = price;
		this.itemLocation = itemLocation;
		this.sellerCreditScore = sellerCreditScore;
		this.picUrl = picUrl;
		this.couponRate = couponRate;
		this.couponPrice = couponPrice;
		this.couponStartTime = couponStartTime;
		this.couponEndTime = couponEndTime;
		this.commissionRate = commissionRate;
		this.commission = commission;
		this.commissionNum = commissionNum;
		this.commissionVolume = commissionVolume;
		this.volume = volume;
		this.shopType = shopType;
		this.promotionPrice = promotionPrice;
		this.categoryId = categoryId;
		this.inType = inType;
	}
	
	/**
	 * No-argument form for code that fills the fields through setters, such as a JSON reader. All
	 * numbers start at 0 and all references at null.
	 */
	public ProductBean(){}
	
	@JsonIgnore
	public boolean isTaoKe()
	{
		// Calling equals on the literal keeps a null inType from throwing. Only exactly "0" gives
		// true, while "1", null or " 0" give false.
		return "0".equals(this.inType);
	}
	
	@JsonIgnore
	public static String getPrice(double price)
	{
		return "" + String.format("", price);
	}

	/**
	 * The Date is returned and stored by reference, so later changes to the caller's Date object
	 * show up here.
	 */
	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * May return null.
	 */
	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	/**
	 * The accessors from here on each read or write one field, with no conversion or range check.
	 */
	public long getCategoryId() {
		return categoryId;
	}


	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public double getCommissionNum() {
		return commissionNum;
	}

	public void setCommissionNum(double commissionNum) {
		this.commissionNum = commissionNum;
	}

	public double getCommissionRate() {
		return commissionRate;
	}

	public void setCommissionRate(double commissionRate) {
		this.commissionRate = commissionRate;
	}

	public double getCommissionVolume() {
		return commissionVolume;
	}

	public void setCommissionVolume(double commissionVolume) {
		this.commissionVolume = commissionVolume;
	}

	/**
	 * Coupon times are kept as raw text; nothing here parses them or compares start with end.
	 */
	public String getCouponEndTime() {
		return couponEndTime;
	}

	public void setCouponEndTime(String couponEndTime) {
		this.couponEndTime = couponEndTime;
	}

	/**
	 * couponPrice and couponRate are independent fields, and nothing here derives one from the
	 * other or from price.
	 */
	public double getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(double couponPrice) {
		this.couponPrice = couponPrice;
	}

	public double getCouponRate() {
		return couponRate;
	}

	public void setCouponRate(double couponRate) {
		this.couponRate = couponRate;
	}

	public String getCouponStartTime() {
		return couponStartTime;
	}

	public void setCouponStartTime(String couponStartTime) {
		this.couponStartTime = couponStartTime;
	}

	/**
	 * inType is text, so isTaoKe sees "0" as true but a value such as "00" as false.
	 */
	public String getInType() {
		return inType;
	}

	public void setInType(String inType) {
		this.inType = inType;
	}

	public String getItemLocation() {
		return itemLocation;
	}

	public void setItemLocation(String itemLocation) {
		this.itemLocation = itemLocation;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getOpenIid() {
		return openIid;
	}

	public void setOpenIid(String openIid) {
		this.openIid = openIid;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * Prices and rates are doubles, so sums such as 0.1 + 0.2 carry binary rounding.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * promotionPrice is not computed from price and the coupon fields; it holds whatever was last
	 * set.
	 */
	public double getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public int getSellerCreditScore() {
		return sellerCreditScore;
	}

	public void setSellerCreditScore(int sellerCreditScore) {
		this.sellerCreditScore = sellerCreditScore;
	}

	public long getSellerId() {
		return sellerId;
	}

	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}

	public String getShopType() {
		return shopType;
	}

	public void setShopType(String shopType) {
		this.shopType = shopType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getVolume() {
		return volume;
	}

	public void setVolume(long volume) {
		this.volume = volume;
	}
	

	

}
