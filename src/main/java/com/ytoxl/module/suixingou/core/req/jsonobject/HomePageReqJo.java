/*
 * Write-only request carrying boxed latitude and longitude, each null until set.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class HomePageReqJo {
	private Double latitude;
	private Double longitude;
	public void setLatitude(Double latitude) { this.latitude = latitude; }
	public void setLongitude(Double longitude) { this.longitude = longitude; }
}
