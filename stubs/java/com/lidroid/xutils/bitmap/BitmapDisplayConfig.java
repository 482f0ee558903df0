// Small stand-in for xUtils 2's BitmapDisplayConfig, written for this project: only a parameter type of BitmapLoadCallBack here.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
