// Stand-in for the QQ/WeChat sign-in SDK's callback (part of the SocialUtil stand-in).
package com.talnelin.suixingouuser.share.util;

/**
 * 第三方登录的回调：成功给 openid，取消或失败 onFail
 */
public abstract class SocialLoginCB<T> {
	/**
	 * For QQ login, t is the openid.
	 */
	public abstract void onSuccess(T t);

	public abstract void onFail();
}
