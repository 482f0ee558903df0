/*
 * Mutable address record with a local int key and a nullable server id. It also holds the buyer's
 * name, phone, text address and province, city and district codes.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

/** A buyer address kept by FinalDb; id is the local key, addressId the server id. */
public class AddressBean {
	/**
	 * Primitive, so it reads 0 until set.
	 */
	private int id;
	/**
	 * Boxed, so it stays null when no server id has been set.
	 */
	private Integer addressId;
	private String buyerAddress;
	private String telephone;
	private String name;
	/**
	 * The region codes are strings, which keeps any leading zeros.
	 */
	private String buyerProvinceCode;
	private String buyerCityCode;
	private String buyerDistrictCode;
	/**
	 * A string flag rather than a boolean.
	 */
	private String isDefault;
	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public Integer getAddressId() { return addressId; }
	public void setAddressId(Integer addressId) { this.addressId = addressId; }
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
