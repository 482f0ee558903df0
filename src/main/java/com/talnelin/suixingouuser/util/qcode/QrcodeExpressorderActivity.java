// Stand-in for the camera scanner (a device): the waybill number is typed in, or set by a run in nextResult.
package com.talnelin.suixingouuser.util.qcode;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talnelin.suixingouuser.FBaseActivity;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.ExpressSignParcelActivity;
import com.talnelin.suixingouuser.share.umeng.EventStatistics;

/**
 * 代收包裹扫码页。相机是设备，这里是简单的替身扫描：不开相机，快递单号从输入框(preview_view)
 * 点确定(viewfinder_view)得到，或在页面打开前由运行设好nextResult，打开即当作扫到。
 * 扫到的单号放进ExpressSignParcelActivity.mailNo：为结果打开时返回RESULT_OK，否则打开包裹签收页
 */
public class QrcodeExpressorderActivity extends FBaseActivity {
	/** 下一次打开时的扫描结果，用过即清 */
	public static String nextResult;
	/**
	 * Input field (preview_view) where the waybill number is typed.
	 */
	private EditText code;

	@Override
	protected void setupView() {
		setContentView(R.layout.qrcode_expressorder);
		code = (EditText) findViewById(R.id.preview_view);
		findViewById(R.id.qrcode_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventStatistics.statisticsCount(QrcodeExpressorderActivity.this, R.string.QR_cancel_click);
				finish();
			}
		});
		// Tapping viewfinder_view takes the trimmed input. Blank input is ignored and the page
		// stays open.
		findViewById(R.id.viewfinder_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = code.getText().toString().trim();
				if (s.length() > 0) {
					scanned(s);
				}
			}
		});
		// nextResult is cleared before use, so it applies to one opening only, and the page
		// finishes right away.
		if (nextResult != null) {
			String s = nextResult;
			nextResult = null;
			scanned(s);
		}
	}

	/** 包裹签收页在onResume里按mailNo查询 */
	private void scanned(String mailNo) {
		// mailNo is a static field, and it carries the number to the sign page in both branches
		// below.
		ExpressSignParcelActivity.mailNo = mailNo;
		// getCallingActivity is non-null only when the page was opened for a result. In that case
		// the caller reads mailNo after RESULT_OK. Otherwise the sign page is opened directly.
		if (getCallingActivity() != null) {
			setResult(RESULT_OK);
		} else {
			startActivity(new Intent(this, ExpressSignParcelActivity.class));
		}
		finish();
	}
}
