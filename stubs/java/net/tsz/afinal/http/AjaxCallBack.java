// Small stand-in for afinal's AjaxCallBack, written for this project: FinalHttp calls it on the main thread.
package net.tsz.afinal.http;

public class AjaxCallBack<T> {
	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status for an error reply, 0 when the request itself failed. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
