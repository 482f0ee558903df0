/*
 * Holds one located address, with its text, coordinates and province, city and district names, as
 * a plain serializable bean.
 */
package com.talnelin.suixingouuser.activity.helper.model;

import java.io.Serializable;

/**
 * 定位得到的地址（购物和快递各存一份）
 */
public class BaiduAddress implements Serializable {
	/**
	 * Fixed at 1, so serialized instances stay readable as long as the field layout is compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String address;
	/**
	 * Boxed Double, so latitude and longtitude stay null until set instead of defaulting to 0.
	 */
	private Double latitude;
	private Double longtitude;
	private String provice;
	private String city;
	private String district;

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public Double getLongtitude() {
		return longtitude;
	}
	public void setLongtitude(Double longtitude) {
		this.longtitude = longtitude;
	}
	public String getProvice() {
		return provice;
	}
	public void setProvice(String provice) {
		this.provice = provice;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
}
