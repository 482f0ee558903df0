/*
 * Plain int constants 0, 1 and 2; the value -1 is not defined here.
 */
package com.talnelin.suixingouuser.model;

/**
 * 进入店铺时购物车的状态：第一次进入、同一店铺、不同店铺（FrameApplication.FirstEntry 用 -1 表示购物车已清空）
 */
public class SameShopStatus {
	public static int FRIST_ENTRY = 0;
	public static int SAMESHOP = 1;
	public static int NOSAMESHOP = 2;
}
