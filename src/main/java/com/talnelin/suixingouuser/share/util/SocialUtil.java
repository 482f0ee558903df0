// Stand-in for QQ/WeChat sign-in and share (services that can't be had): QQ login answers with the
// openid a run sets in qqOpenId (null: onFail); logout and share do nothing outside the app (they only note loginId, lastShare).
package com.talnelin.suixingouuser.share.util;

import android.app.Activity;

/**
 * QQ、微信的登录和分享
 */
public class SocialUtil {
	/** QQ 登录得到的 openid，由运行设定；null 表示登录失败或取消 */
	public static String qqOpenId;
	/** 登录中的 openid，登出后为 null；最近一次分享的内容（标题、文字或图片地址） */
	public static String loginId, lastShare;
	private static SocialUtil su;

	public static SocialUtil getInstance() {
		if (su == null) {
			su = new SocialUtil();
		}
		return su;
	}

	public void initCon(Activity act) {
	}

	public void QQ_login(SocialLoginCB<String> cb) {
		if (qqOpenId != null) {
			// loginId is set before onSuccess runs, so the callback already sees it.
			cb.onSuccess(loginId = qqOpenId);
		} else {
			// A failed login leaves loginId unchanged.
			cb.onFail();
		}
	}

	public void QQ_loginOut() {
		loginId = null;
	}

	public void QQ_share(String title, String summary, String targetUrl, String imageUrl, String appName) {
		lastShare = title;
	}

	public void initWeiXin() {
	}

	/** timeline 为 true 分享到朋友圈，false 分享给好友 */
	public void WX_share_text(String text, boolean timeline) {
		lastShare = text;
	}

	public void WX_share_img(String imageUrl, String webpageUrl, boolean timeline) {
		lastShare = imageUrl;
	}
}
