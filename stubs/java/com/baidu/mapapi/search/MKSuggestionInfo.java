// Small stand-in for the Baidu map SDK's MKSuggestionInfo, written for this project: one place suggestion.
package com.baidu.mapapi.search;

public class MKSuggestionInfo {
	public String key;
	public String city;
	public String district;
}
