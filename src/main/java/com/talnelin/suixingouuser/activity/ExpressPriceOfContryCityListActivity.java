/*
 * Province picker for the price screens. It lists the province names from the local database in a
 * plain full-screen ListView. Tapping a name stores it in the static selectedProvince, returns it
 * as the "city" extra with RESULT_OK, and closes. Callers can read either one.
 */
package com.talnelin.suixingouuser.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talnelin.suixingouuser.FBaseActivity;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.util.android.SuixingouDatabaseHelper;

import java.util.List;

public class ExpressPriceOfContryCityListActivity extends FBaseActivity {

	/**
	 * 接收所选的省份
	 */
	public static String  selectedProvince="";

	@Override
	protected void setupView() {
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final ListView list = new ListView(mContext);
		setContentView(list);
		
		SuixingouDatabaseHelper dbHelper = SuixingouDatabaseHelper
				.getInstance();
		List<String> list_values = dbHelper.getProvinceList();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.city_item, list_values);
		list.setAdapter(adapter);
		// 为列表的条目添加监听器
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			/**
			 * 参数position是点击条目位置的编号
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is the province name string from the adapter. It is kept statically and
				// also sent back in the result.
				selectedProvince = (String) list.getItemAtPosition(position);
				Intent intent = new Intent();
				// 把返回数据存入Intent
				intent.putExtra("city", selectedProvince);
				// 设置返回数据
				setResult(RESULT_OK, intent);
				// 关闭Activity
				finish();
				
			}
		});
		
	}
	
	
}
