/*
 * Lazily created singleton SQLite helper over suixingou.db, built on the application context.
 * onCreate makes the region, express_company and price tables, and insertAllData fills them from
 * an asset script inside one transaction. Each lookup opens a readable database. A place name
 * resolves to a region code, an origin code resolves to per-destination prices joined back to
 * region names, and a courier code resolves to a courier name. onAppClosed closes the connection.
 */
package com.talnelin.suixingouuser.util.android;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnelin.suixingouuser.FrameApplication;
import com.talnelin.suixingouuser.model.PriceSearchResjo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * 本地数据库：地区（省/直辖市及代码）、快递公司、按始发地和目的地的快递价格。
 * 表在 onCreate 建好，数据由 assets 里的 SQL 脚本写入（可重复执行）
 */
public class SuixingouDatabaseHelper extends SQLiteOpenHelper {
	private static SuixingouDatabaseHelper helper;
	private Context con;

	private SuixingouDatabaseHelper(Context context) {
		// Version 1 with an empty onUpgrade, so raising the version leaves the existing tables as
		// they are.
		super(context, "suixingou.db", null, 1);
		con = context;
	}

	public static synchronized SuixingouDatabaseHelper getInstance() {
		if (helper == null) {
			helper = new SuixingouDatabaseHelper(FrameApplication.context);
		}
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE region (code TEXT PRIMARY KEY, name TEXT)");
		db.execSQL("CREATE TABLE express_company (code TEXT PRIMARY KEY, name TEXT)");
		// The composite key allows one price row per origin and destination pair. A second plain
		// INSERT for the same pair fails with a constraint error, which insertAllData turns into
		// its RuntimeException.
		db.execSQL("CREATE TABLE price (origin TEXT, dest TEXT, first_price REAL, add_price REAL, PRIMARY KEY (origin, dest))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 在一个事务里执行 assets/assetName 中以 ; 分隔的语句 */
	public void insertAllData(String assetName) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			InputStream is = con.getAssets().open(assetName);
			// The \A delimiter makes next() return the whole stream as one string. An empty asset
			// makes next() throw, and that becomes the RuntimeException below.
			String sql = new Scanner(is, "UTF-8").useDelimiter("\\A").next();
			is.close();
			// Blank pieces, such as the text after the final semicolon, are skipped rather than
			// executed.
			for (String s : sql.split(";")) {
				if (s.trim().length() > 0) {
					db.execSQL(s);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// Any failure rolls back every statement, because setTransactionSuccessful was not
			// reached. The failure is rethrown with the asset name as its message.
			throw new RuntimeException(assetName, e);
		} finally {
			db.endTransaction();
		}
	}

	/** 地区名称（与价格表的目的地同名） */
	public List<String> getProvinceList() {
		List<String> list = new ArrayList<String>();
		Cursor c = getReadableDatabase().rawQuery("SELECT name FROM region ORDER BY code", null);
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		return list;
	}

	/** 地区代码；name 可带“省”“市”等后缀（如“江苏省”），找不到为 null */
	public String getRegionCodeByCityName(String name) {
		// The input is matched against the stored name plus %, so a stored 江苏 matches the input
		// 江苏省. Only the first row returned is used.
		Cursor c = getReadableDatabase().rawQuery("SELECT code FROM region WHERE ? LIKE name || '%'",
				new String[] { name });
		String code = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return code;
	}

	/** 从 originName 寄到各地的价格，始发地不认识时为空表 */
	public List<PriceSearchResjo> getDestPriceList(String originName) {
		List<PriceSearchResjo> list = new ArrayList<PriceSearchResjo>();
		String code = getRegionCodeByCityName(originName);
		if (code == null) {
			return list;
		}
		// Prices are selected by origin code and joined to region on the destination code, giving
		// destination name, first price and add price, ordered by destination code. The inner join
		// drops price rows whose destination has no region row.
		Cursor c = getReadableDatabase().rawQuery("SELECT r.name, p.first_price, p.add_price FROM price p"
				+ " JOIN region r ON r.code = p.dest WHERE p.origin = ? ORDER BY p.dest", new String[] { code });
		while (c.moveToNext()) {
			list.add(new PriceSearchResjo(c.getString(0), c.getDouble(1), c.getDouble(2)));
		}
		c.close();
		return list;
	}

	/** 快递公司名称，代码不认识时为代码本身 */
	public String getExpressName(String code) {
		Cursor c = getReadableDatabase().rawQuery("SELECT name FROM express_company WHERE code = ?",
				new String[] { String.valueOf(code) });
		String name = c.moveToFirst() ? c.getString(0) : code;
		c.close();
		return name;
	}

	/** 关闭数据库，之后再用时自动重新打开 */
	public void onAppClosed() {
		close();
	}
}
