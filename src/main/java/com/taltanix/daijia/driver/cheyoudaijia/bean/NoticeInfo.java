/*
 * Stores notices in the local SQLite table t_noticeInfo and moves them between Android components
 * as Parcels. Each query opens a Cursor on the database from DbManager, maps rows through
 * cursorToNoticeInfo and closes the Cursor in a finally block, so callers get plain objects.
 * Writes go through saveOrUpdate, which checks exists on the notice_id column and then either
 * inserts with save or rewrites that row with update.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

import db.DbManager;

public class NoticeInfo implements Parcelable {

	public long id;
	public long created;
	public String content;
	public String url;
	public boolean hasRead;
	
	
	/**
	 * 获取未读消息数
	 * 
	 * @return
	 */
	public static int countNotice() {
		SQLiteDatabase db = DbManager.getInstance().getDatabase();
		// A count(*) query yields a single row; the else branch returns 0 if the Cursor is empty
		// all the same. Unread rows are those where save or update wrote hasRead as 0.
		String sql = "select count(*) from t_noticeInfo where hasRead = 0 ";
		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				return cursor.getInt(0);
			} else {
				return 0;
			}
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Reads columns by name, so any select * on t_noticeInfo fits. The notice_id column fills id,
	 * and only a stored hasRead of 1 reads back as true.
	 */
	public static NoticeInfo cursorToNoticeInfo(Cursor cursor) {
		NoticeInfo noticeInfo = new NoticeInfo();
		noticeInfo.id = cursor.getLong(cursor.getColumnIndex("notice_id"));
		noticeInfo.created = cursor.getLong(cursor.getColumnIndex("created"));
		noticeInfo.content = cursor.getString(cursor.getColumnIndex("content"));
		noticeInfo.url = cursor.getString(cursor.getColumnIndex("url"));
		noticeInfo.hasRead = cursor.getInt(cursor.getColumnIndex("hasRead")) == 1;
		return noticeInfo;
	}
	
	/**
	 * 用于检测此提示是否存在
	 * 
	 * @param id
	 * @return
	 */
	public static boolean exists(Long id) {
		SQLiteDatabase db = DbManager.getInstance().getDatabase();
		String sql = "select * from t_noticeInfo where notice_id = ? ";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(id) });
		try {
			// True only when exactly one row has this notice_id; a missing id gives a count of 0
			// and false.
			return cursor.getCount() == 1;
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * 根据ID查找提醒
	 * 
	 * @param id
	 * @return
	 */
	public static NoticeInfo findByID(Long id) {
		SQLiteDatabase db = DbManager.getInstance().getDatabase();
		String sql = "select * from t_noticeInfo where notice_id = ? ";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(id) });
		try {
			// Returns the first matching row, or null when no row has this notice_id.
			if (cursor.moveToNext()) {
				return NoticeInfo.cursorToNoticeInfo(cursor);
			} else {
				return null;
			}
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Same lookup as findByID, but it takes a primitive long, so no null id can reach
	 * String.valueOf.
	 */
	public static NoticeInfo findOne(long noticeId) {
		SQLiteDatabase db = DbManager.getInstance().getDatabase();
		String sql = "select * from t_noticeInfo where notice_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(noticeId)});
		try {
			if (cursor.moveToNext()) {
				return NoticeInfo.cursorToNoticeInfo(cursor);
			} else {
				return null;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * 查找所有提示
	 * 
	 * @return
	 */
	public static List<NoticeInfo> queryAll() {
		SQLiteDatabase db = DbManager.getInstance().getDatabase();
		String sql = "select * from t_noticeInfo";
		Cursor cursor = db.rawQuery(sql, null);
		List<NoticeInfo> posts = new LinkedList<NoticeInfo>();
		try {
			// Rows come in whatever order SQLite returns, since there is no order by; an empty
			// table gives an empty list.
			while (cursor.moveToNext()) {
				NoticeInfo post = NoticeInfo.cursorToNoticeInfo(cursor);
				posts.add(post);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return posts;
	}
	
	/**
	 * 存储
	 * 
	 * @return
	 */
	public boolean save() {
		SQLiteDatabase db = DbManager.getInstance().getDatabase();
		ContentValues values = new ContentValues();
		values.put("notice_id", id);
		// created is taken from the device clock at insert time, not from the created field, so a
		// value set on the object is not kept.
		values.put("created", System.currentTimeMillis());
		values.put("content", content);
		values.put("url", url);
		values.put("hasRead",hasRead?1:0);
		// db.insert returns -1 on error, so false means no row was added.
		return db.insert("t_noticeInfo", null, values) != -1;
	}
	
	public boolean saveOrUpdate() {
		// Repeated calls for one notice keep a single row: the first call inserts and later ones
		// update it.
		if (exists(id)) {
			return update();
		} else {
			return save();
		}
	}
	
	/**
	 * 更新
	 * 
	 * @return
	 */
	public boolean update() {
		SQLiteDatabase db = DbManager.getInstance().getDatabase();
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("url", url);
		// Like save, this resets created to the current time on every update; notice_id itself is
		// not rewritten.
		values.put("created", System.currentTimeMillis());
		values.put("hasRead", hasRead ? 1 : 0);
		// True only if exactly one row matched notice_id; when no row matches, the result is
		// false.
		return db.update("t_noticeInfo", values, "notice_id = ? ",
				new String[]{String.valueOf(id)}) == 1;
	}

	public NoticeInfo() {
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The write order of id, created, content, url and hasRead must match the reads in
		// createFromParcel, or fields would be read from the wrong positions.
		parcel.writeLong(id);
		parcel.writeLong(created);
		parcel.writeString(content);
		parcel.writeString(url);
		parcel.writeInt(hasRead ? 1 : 0);
	}

	public static final Parcelable.Creator<NoticeInfo> CREATOR = new Parcelable.Creator<NoticeInfo>() {
		@Override
		public NoticeInfo createFromParcel(Parcel p) {
			NoticeInfo noticeInfo = new NoticeInfo();
			noticeInfo.id = p.readLong();
			noticeInfo.created = p.readLong();
			noticeInfo.content = p.readString();
			noticeInfo.url = p.readString();
			noticeInfo.hasRead = p.readInt()==1;
			return noticeInfo;
		}

		@Override
		public NoticeInfo[] newArray(int size) {
			return new NoticeInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

}
