package com.talnelin.suixingouuser.activity.helper;

/**
 * 全国快递价格页的 helper；价格取自本地数据库（SuixingouDatabaseHelper），无网络请求
 */
public class PriceOfContryActivityHelper {
}
