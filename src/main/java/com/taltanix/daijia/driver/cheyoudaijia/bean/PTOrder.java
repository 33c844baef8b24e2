/*
 * Keeps PTOrder rows in the local SQLite table t_ptorder. saveOrder fills a ContentValues from
 * getBaseContentValues("errand") plus its own fields, then runs every String value through
 * Base64Util.encode before inserting. cursorToOrder reverses this by passing the same text columns
 * through Base64Util.decode, and it reads numbers and flags as they are. updateEndAddr applies the
 * same encoding to the one text column it changes. Each query opens a Cursor on DbManager's
 * database, maps rows through cursorToOrder and closes the Cursor in finally.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.Base64Util;
import app.util.StringUtils2;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import db.DbManager;

public class PTOrder extends BaseOrder {

	public String images;
	public String distanceStr;
	public double esMileage;//预估公里
	public double esMileagePrice;//预估公里费
	public double esTravelTimePrice;//'预估等待，超时费
	public int esTravelTime;//'预估时间，分
	public boolean errandValuationMethod;//计价方式
	public String content;//': '物品描述,',
	public String errandType;//': '物品类型,
	public String recipients;// '收件人姓名',
	public String phone;//': '收件人电话',
	public String buyNeeds;// '购买需求',
	public double goodsCash;//': '商品费用',
	public double thanksCash;//': '感谢费用',
	/**
	 * Rebuilt by saveOrder as comma-joined text from orderTypeOtherServices whenever that list is
	 * set.
	 */
	public String addServices;//': '增值服务（前台前台读取一下这个字符串，拆分成列表）',
	public String tips;//': '额外小费',
	public String endDetailed;//': '收货人详细地址',
	public String startDetailed;//': '寄货人详细地址',
	public double realPay;//': '实付款',
	public String weight;//重量
	public boolean ifNow;//是否是现在任务
	public String ptEndTimeStr;
	public List<AddService> orderTypeOtherServices;

	/**
	 * Some column names differ from field names: consumerName and consumerPhone fill passengerName
	 * and passengerPhone, startAddr and endAddr fill fromPlace and toPlace, companyName fills
	 * companyAbbreviation, and serverTime fills time. Each text column is decoded because
	 * saveOrder encodes all String values.
	 */
	public static PTOrder cursorToOrder(Cursor cursor) {
		PTOrder order = new PTOrder();
		order.orderId = cursor.getLong(cursor.getColumnIndex("order_id"));
		order.orderNumber = Base64Util.decode(cursor.getString(cursor.getColumnIndex("orderNumber")));
		order.passengerName = Base64Util.decode(cursor.getString(cursor.getColumnIndex("consumerName")));
		order.passengerPhone = Base64Util.decode(cursor.getString(cursor.getColumnIndex("consumerPhone")));
		order.startLat = cursor.getDouble(cursor.getColumnIndex("startLat"));
		order.startLng = cursor.getDouble(cursor.getColumnIndex("startLng"));
		order.fromPlace = Base64Util.decode(cursor.getString(cursor.getColumnIndex("startAddr")));
		order.endLat = cursor.getDouble(cursor.getColumnIndex("endLat"));
		order.endLng = cursor.getDouble(cursor.getColumnIndex("endLng"));
		order.toPlace = Base64Util.decode(cursor.getString(cursor.getColumnIndex("endAddr")));
		order.time = cursor.getLong(cursor.getColumnIndex("serverTime"));
		order.memo = Base64Util.decode(cursor.getString(cursor.getColumnIndex("memo")));
		order.orderType = Base64Util.decode(cursor.getString(cursor.getColumnIndex("orderType")));
		order.fromSource = Base64Util.decode(cursor.getString(cursor.getColumnIndex("fromSource")));
		order.esMoney = cursor.getDouble(cursor.getColumnIndex("esMoney"));
		order.driverName = Base64Util.decode(cursor.getString(cursor.getColumnIndex("driverName")));
		// Flags are stored as integers, and only 1 reads back as true.
		order.fixPrice = cursor.getInt(cursor.getColumnIndex("fixPrice")) == 1;
		order.companyAbbreviation = Base64Util.decode(cursor.getString(cursor.getColumnIndex("companyName")));
		order.budgetPay = cursor.getDouble(cursor.getColumnIndex("budgetPay"));
		order.passengerId = cursor.getLong(cursor.getColumnIndex("passengerId"));
		order.driverId = cursor.getLong(cursor.getColumnIndex("driverId"));
		order.companyId = cursor.getLong(cursor.getColumnIndex("companyId"));

		order.images = Base64Util.decode(cursor.getString(cursor.getColumnIndex("images")));
		order.distanceStr = Base64Util.decode(cursor.getString(cursor.getColumnIndex("distanceStr")));
		order.esMileage = cursor.getDouble(cursor.getColumnIndex("esMileage"));
		order.esMileagePrice = cursor.getDouble(cursor.getColumnIndex("esMileagePrice"));
		order.esTravelTimePrice = cursor.getDouble(cursor.getColumnIndex("esTravelTimePrice"));
		order.esTravelTime = cursor.getInt(cursor.getColumnIndex("esTravelTime"));
		order.errandValuationMethod = cursor.getInt(cursor.getColumnIndex("errandValuationMethod")) == 1;
		order.status = cursor.getInt(cursor.getColumnIndex("status"));
		order.content = Base64Util.decode(cursor.getString(cursor.getColumnIndex("content")));
		order.errandType = Base64Util.decode(cursor.getString(cursor.getColumnIndex("errandType")));
		order.recipients = Base64Util.decode(cursor.getString(cursor.getColumnIndex("recipients")));
		order.phone = Base64Util.decode(cursor.getString(cursor.getColumnIndex("phone")));
		order.weight = Base64Util.decode(cursor.getString(cursor.getColumnIndex("weight")));
		order.buyNeeds = Base64Util.decode(cursor.getString(cursor.getColumnIndex("buyNeeds")));
		order.goodsCash = cursor.getDouble(cursor.getColumnIndex("goodsCash"));
		order.thanksCash = cursor.getDouble(cursor.getColumnIndex("thanksCash"));
		order.realPay = cursor.getDouble(cursor.getColumnIndex("realPay"));
		order.addServices = Base64Util.decode(cursor.getString(cursor.getColumnIndex("addServices")));
		order.tips = Base64Util.decode(cursor.getString(cursor.getColumnIndex("tips")));
		order.startDetailed = Base64Util.decode(cursor.getString(cursor.getColumnIndex("startDetailed")));
		order.endDetailed = Base64Util.decode(cursor.getString(cursor.getColumnIndex("endDetailed")));
		order.ifNow = cursor.getInt(cursor.getColumnIndex("ifNow")) == 1;
		return order;
	}

	public static void deleteAll() {
		SQLiteDatabase db = DbManager.getInstance().getDatabase();
		// A null where clause removes every row of t_ptorder.
		db.delete("t_ptorder", null, null);
	}

	public static void deleteById(Long id) {
		SQLiteDatabase db = DbManager.getInstance().getDatabase();
		// Removes the rows whose order_id matches; if none match, nothing is deleted.
		db.delete("t_ptorder", "order_id = ?", new String[]{String.valueOf(id)});
	}

	public static List<PTOrder> findAll() {
		SQLiteDatabase db = DbManager.getInstance().getDatabase();
		String sql = "select * from t_ptorder";
		// The empty argument array matches a query with no placeholders; an empty table gives an
		// empty list.
		Cursor cursor = db.rawQuery(sql, new String[]{});
		List<PTOrder> orders = new LinkedList<PTOrder>();
		try {
			while (cursor.moveToNext()) {
				PTOrder order = PTOrder.cursorToOrder(cursor);
				orders.add(order);
			}
		} finally {
			cursor.close();
		}
		return orders;
	}

	/**
	 * 查找司机所有执行中的订单（status = 2） 接单时间（created）升序
	 */
	public static List<PTOrder> findAllExcuteTask(long driverId) {
		SQLiteDatabase db = DbManager.getInstance().getDatabase();
		String sql = "select * from t_ptorder where driverId = ? and status = 2 order by created asc";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(driverId)});
		List<PTOrder> orders = new LinkedList<PTOrder>();
		try {
			while (cursor.moveToNext()) {
				PTOrder order = PTOrder.cursorToOrder(cursor);
				orders.add(order);
			}
		} finally {
			cursor.close();
		}
		return orders;
	}

	public static PTOrder findByID(Long id) {
		SQLiteDatabase db = DbManager.getInstance().getDatabase();
		String sql = "select * from t_ptorder where order_id = ? ";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
		try {
			// Returns the first row with this order_id, or null when there is none.
			if (cursor.moveToNext()) {
				return PTOrder.cursorToOrder(cursor);
			} else {
				return null;
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * 存储
	 *
	 * @return
	 */
	public boolean saveOrder() {

		// The otherServices values are joined with commas, a null item counting as an empty
		// string, and the trailing comma is cut off. For items "A", null and "B" the loop builds
		// "A,,B," and addServices becomes "A,,B". When the list is null, addServices keeps what it
		// already held.
		if (orderTypeOtherServices != null) {
			String ad = "";
			for (AddService ser : orderTypeOtherServices) {
				if (ser.otherServices == null) {
					// This writes back into the list item itself, so the caller's AddService
					// objects are changed too.
					ser.otherServices = "";
				}
				ad += ser.otherServices + ",";
			}
			// A non-empty list always leaves one trailing comma, which the substring drops.
			if (StringUtils2.notBlank(ad)) {
				addServices = ad.substring(0, ad.length() - 1);
			}
		}
		// A null here would fail the instanceof String test below, skip encoding and be stored as
		// SQL NULL; an empty string goes through Base64Util.encode like the other text.
		if (buyNeeds == null) {
			buyNeeds = "";
		}
		if (content == null) {
			content = "";
		}
		if (tips == null) {
			tips = "";
		}
		SQLiteDatabase db = DbManager.getInstance().getDatabase();
		// Any text that getBaseContentValues supplies is also encoded by the loop below, not just
		// the fields added here.
		ContentValues values = getBaseContentValues("errand");
		values.put("images", images);
		values.put("distanceStr", distanceStr);
		values.put("esMileage", esMileage);
		values.put("esMileagePrice", esMileagePrice);
		values.put("esTravelTime", esTravelTime);
		values.put("esTravelTimePrice", esTravelTimePrice);
		values.put("errandValuationMethod", errandValuationMethod ? 1 : 0);
		values.put("content", content);
		values.put("errandType", errandType);
		values.put("recipients", recipients);
		values.put("phone", phone);
		values.put("weight", weight);
		values.put("buyNeeds", buyNeeds);
		values.put("goodsCash", goodsCash);
		values.put("thanksCash", thanksCash);
		values.put("addServices", addServices);
		values.put("tips", tips);
		values.put("startDetailed", startDetailed);
		values.put("endDetailed", endDetailed);
		values.put("realPay", realPay);
		values.put("ifNow", ifNow ? 1 : 0);
		// Each String value is replaced by Base64Util.encode of itself under the same key;
		// doubles, ints and the 1/0 flags are left unchanged.
		Set<Map.Entry<String, Object>> entries = values.valueSet();
		for (Map.Entry<String, Object> entry : entries) {
			String key = entry.getKey();
			if (entry.getValue() instanceof String) {
				values.put(key, Base64Util.encode((String)entry.getValue()));
			}
		}
		long resultid = db.insert("t_ptorder", null, values);
		// db.insert returns -1 on error, so false means no row was written.
		return resultid != -1;
	}

	/**
	 * 更新目的地
	 *
	 * @return
	 */
	public boolean updateEndAddr() {
		// Rewrites only endLat, endLng and endAddr, the last taken from toPlace, on the row with
		// this orderId.
		SQLiteDatabase db = DbManager.getInstance().getDatabase();
		ContentValues values = new ContentValues();
		values.put("endLat", endLat);
		values.put("endLng", endLng);
		values.put("endAddr", toPlace);

		// Only endAddr is a String here, so it alone is encoded, which matches how cursorToOrder
		// decodes endAddr.
		Set<Map.Entry<String, Object>> entries = values.valueSet();
		for (Map.Entry<String, Object> entry : entries) {
			String key = entry.getKey();
			if (entry.getValue() instanceof String) {
				values.put(key, Base64Util.encode((String)entry.getValue()));
			}
		}

		// True only if exactly one row changed; when no row has this order_id, the result is
		// false.
		return db.update("t_ptorder", values, "order_id = ?", new String[]{String.valueOf(orderId)}) == 1;
	}

}
