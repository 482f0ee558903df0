/*
 * Serializable address record, so it can be passed whole wherever Serializable is accepted. It
 * matches AddressBean's address fields but has a single nullable Integer id.
 */
package com.ytoxl.module.suixingou.core.res.jsonobject;

import java.io.Serializable;

/** A buyer address; isDefault is "1" for the default address, "0" otherwise. */
public class AddressResJo implements Serializable {
	/**
	 * Boxed, null until set.
	 */
	private Integer id;
	private String buyerAddress;
	private String telephone;
	private String name;
	private String buyerProvinceCode;
	/**
	 * Region codes are held as strings, which keeps any leading zeros.
	 */
	private String buyerCityCode;
	private String buyerDistrictCode;
	private String isDefault;
	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getBuyerAddress() { return buyerAddress; }
	public void setBuyerAddress(String buyerAddress) { this.buyerAddress = buyerAddress; }
	public String getTelephone() { return telephone; }
	public void setTelephone(String telephone) { this.telephone = telephone; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getBuyerProvinceCode() { return buyerProvinceCode; }
	public void setBuyerProvinceCode(String buyerProvinceCode) { this.buyerProvinceCode = buyerProvinceCode; }
	public String getBuyerCityCode() { return buyerCityCode; }
	public void setBuyerCityCode(String buyerCityCode) { this.buyerCityCode = buyerCityCode; }
	public String getBuyerDistrictCode() { return buyerDistrictCode; }
	public void setBuyerDistrictCode(String buyerDistrictCode) { this.buyerDistrictCode = buyerDistrictCode; }
	public String getIsDefault() { return isDefault; }
	public void setIsDefault(String isDefault) { this.isDefault = isDefault; }
}
