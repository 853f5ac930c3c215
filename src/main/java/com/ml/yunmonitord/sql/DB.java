/*
 * Runs every read and write of the app's local SQLite store through one shared instance. Each data
 * method takes the lock, opens the database through SQLOpenHelper, runs one query, insert, update
 * or delete, closes the handle and returns. Because db is a single field reused by all methods,
 * the lock keeps one call from closing a handle that another call is still using. When a statement
 * throws, the exception is caught and the method returns its starting default: an empty bean, an
 * empty map, an empty string, false or -1.
 */
package com.ml.yunmonitord.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.AliyunServiceQueryBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.other.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class DB {
	
	/**
	 * Created on the first getInstance call and then reused, so every caller shares the same
	 * helper, handle and lock.
	 */
	private static DB mDB;

	/**
	 * Reassigned by openDb at the start of each call and closed by closeDb at the end, so it is
	 * only valid inside a locked section.
	 */
	private SQLiteDatabase db;
	/**
	 * Passed to the helper as the schema version; raising it makes SQLOpenHelper.onUpgrade run,
	 * and that method only handles the move from 4 to 5.
	 */
	private int version = 5;
	private String mDBname = "enzhi_db";
	/**
	 * Every data method synchronizes on this one object, so reads and writes never overlap.
	 */
	private Integer lock = 1;

	/**
	 * The method is synchronized so that two threads cannot both see null and build two instances,
	 * each with its own lock.
	 */
	public static synchronized DB getInstance() {
		if (mDB == null) {
			mDB = new DB();
		}
		return mDB;
	}

	/**
	 * Field initializers run in declaration order, so mDBname and version must stay declared above
	 * this line; otherwise the helper would receive null and 0.
	 */
	private final SQLOpenHelper sqlOpenHelper = new SQLOpenHelper(
			MyApplication.getInstance(), mDBname, null, version);

	public AliyunServiceQueryBean queryAliyunService(String uid, String iotid,
			String datatype) {
		// Returned as is, with time "0" and empty content, when no row matches or the query
		// throws.
		AliyunServiceQueryBean bean = new AliyunServiceQueryBean("0", "");
		synchronized (lock) {

			openDb();
			try {
				Cursor cursor = db.query(SQLOpenHelper.ALIYUN_SERVICE_TABLE_NAME,
						new String[] {
								SQLOpenHelper.ALIYUN_SERVICE_DATA_CONTENT,
								SQLOpenHelper.ALIYUN_SERVICE_UPDATA_TIME },
						"uid=? AND iotid=? AND data_type=? ", new String[] {
								uid, iotid, datatype }, null, null, null);
				// Each matching row overwrites the bean, so the last row the cursor yields wins;
				// insterOrUpdataAliyunService adds a new row on every call rather than replacing
				// one.
				while (cursor.moveToNext()) {
					bean.setContent(cursor.getString(cursor
							.getColumnIndex(SQLOpenHelper.ALIYUN_SERVICE_DATA_CONTENT)));
					bean.setTime(cursor.getString(cursor
							.getColumnIndex(SQLOpenHelper.ALIYUN_SERVICE_UPDATA_TIME)));
				}
				cursor.close();
			} catch (Exception e) {
			}

			closeDb();
			return bean;

		}
	}

	/**
	 * Builds a map keyed by serial number from the user's rows. When two rows share a serial, the
	 * later row replaces the earlier entry. The map is empty when nothing matches or the query
	 * throws.
	 */
	public Map<String, I8HDeviceInfo> queryI8HDeviceInfo(String userId) {
		Map<String, I8HDeviceInfo> mMap = new HashMap<>();
		synchronized (lock) {

			openDb();
			try {
				Cursor cursor = db.query(SQLOpenHelper.I8H_DEVICE_INFO_TABLE_NAME,
						new String[] {
								SQLOpenHelper.I8H_TYPE_DEVICE_INFO_SERIALNO,
								SQLOpenHelper.I8H_TYPE_DEVICE_INFO_IP,
								SQLOpenHelper.I8H_TYPE_DEVICE_INFO_PORT,
								SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERNAME,
								SQLOpenHelper.I8H_TYPE_DEVICE_INFO_PASSWORD,
								SQLOpenHelper.I8H_TYPE_DEVICE_INFO_DEVICENAME,
								SQLOpenHelper.I8H_TYPE_DEVICE_INFO_DEVICETYPE },
						"i8h_type_device_info_userid=? ", new String[] { userId },
						null, null, null);
				I8HDeviceInfo info;
				while (cursor.moveToNext()) {
					info = new I8HDeviceInfo();
					info.setSerialNo(cursor.getString(cursor
							.getColumnIndex(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_SERIALNO)));
					info.setIp(cursor.getString(cursor
							.getColumnIndex(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_IP)));
					info.setPort(cursor.getInt(cursor
							.getColumnIndex(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_PORT)));
					info.setUserName(cursor.getString(cursor
							.getColumnIndex(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERNAME)));
					info.setPassWord(cursor.getString(cursor
							.getColumnIndex(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_PASSWORD)));
					info.setDeviceName(cursor.getString(cursor
							.getColumnIndex(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_DEVICENAME)));
					info.setDVRType(cursor.getInt(cursor
							.getColumnIndex(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_DEVICETYPE)));
					// Every entry loaded here starts with login state 3, whatever the row holds.
					info.setIsLogin(3);
					// Rows with a null or empty serial are skipped, so they never become map keys.
					if (!TextUtils.isEmpty(info.getSerialNo())) {
						mMap.put(info.getSerialNo(), info);
					}
				}
				cursor.close();
			} catch (Exception e) {
			}

			closeDb();
			return mMap;

		}
	}

	/**
	 * Returns "" when the uid has no row; with several rows it returns the last one read.
	 */
	public String queryDeviceSort(String uid) {
		String sort_type = "";
		synchronized (lock) {

			openDb();
			try {
				Cursor cursor = db.query(
						SQLOpenHelper.DEVICELIST_SORT_TABLE_NAME,
						new String[] { SQLOpenHelper.SORT_TYPE },
						SQLOpenHelper.UID + "=? ", new String[] { uid }, null,
						null, null);
				while (cursor.moveToNext()) {
					sort_type = cursor.getString(cursor
							.getColumnIndex(SQLOpenHelper.SORT_TYPE));
				}
				cursor.close();
			} catch (Exception e) {
			}
			;
			closeDb();
			return sort_type;
		}
	}

	/**
	 * Maps iotid to click count for the uid; duplicate iotid rows collapse, and the last one read
	 * wins.
	 */
	public Map<String, Integer> queryDeviceClickCount(String uid) {
		HashMap<String, Integer> mMap = new HashMap<String, Integer>();
		synchronized (lock) {

			openDb();
			try {
				Cursor cursor = db.query(
						SQLOpenHelper.DEVICELIST_CLICK_TABLE_NAME,
						new String[] { SQLOpenHelper.IOTID,
								SQLOpenHelper.CLICK_COUNT }, SQLOpenHelper.UID
								+ "=? ", new String[] { uid }, null, null, null);
				while (cursor.moveToNext()) {
					mMap.put(
							cursor.getString(cursor
									.getColumnIndex(SQLOpenHelper.IOTID)),
							cursor.getInt(cursor
									.getColumnIndex(SQLOpenHelper.CLICK_COUNT)));
				}
				cursor.close();
			} catch (Exception e) {
			}
			;
			closeDb();
			return mMap;
		}
	}

	/**
	 * Returns the number of rows removed: 0 when nothing matched, -1 only when the delete throws.
	 */
	public int deletAliyunService(String uid, String iotid, String type) {
		synchronized (lock) {

			// 打开数据库
			openDb();
			// 修改数量
			int mo = -1;
			try {
				mo = db.delete(SQLOpenHelper.ALIYUN_SERVICE_TABLE_NAME, "uid=? AND iotid=? AND data_type=? ", new String[] { uid, iotid, type });
			} catch (Exception e) {
			}

			// 关闭数据库
			closeDb();
			return mo;
		}
	}

	/**
	 * Clears every sort row for the uid; because the sort insert methods add rows, this is how
	 * older rows are removed.
	 */
	public int deletDeviceSort(String uid) {
		synchronized (lock) {

			// 打开数据库
			openDb();
			// 修改数量
			int mo = -1;
			try {
				mo = db.delete(SQLOpenHelper.DEVICELIST_SORT_TABLE_NAME, "uid=?",
						new String[] { uid });
			} catch (Exception e) {
			}

			// 关闭数据库
			closeDb();
			return mo;
		}
	}

	/**
	 * Adds a row stamped with System.currentTimeMillis() as decimal text. CONFLICT_NONE applies no
	 * replacement, and the table's only key is id, so repeated calls with the same uid, iotid and
	 * type add further rows. Returns the new row id, or -1 when the insert throws.
	 */
	public long insterOrUpdataAliyunService(String uid, String iotid, String datatype, String datacontent) {
		synchronized (lock) {

			openDb();
			long id = -1;
			try {

				ContentValues values = new ContentValues();

				values.put(SQLOpenHelper.UID, uid);
				values.put(SQLOpenHelper.IOTID, iotid);
				values.put(SQLOpenHelper.ALIYUN_SERVICE_DATA_TYPE, datatype);
				values.put(SQLOpenHelper.ALIYUN_SERVICE_DATA_CONTENT, datacontent);
				values.put(SQLOpenHelper.ALIYUN_SERVICE_UPDATA_TIME, "" + System.currentTimeMillis());

				id = db.insertWithOnConflict(SQLOpenHelper.ALIYUN_SERVICE_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_NONE);

			} catch (Exception e) {
			}

			closeDb();
			return id;

		}
	}

	/**
	 * A null or empty serial returns -1 before the lock is taken. Otherwise a new row is added and
	 * existing rows for the same user and serial are left in place; updataI8HDeviceInfo changes
	 * them instead.
	 */
	public long insterOrUpdataI8HDeviceInfo(String uid, String serialno, String ip, int port, String user, String pwd, String name, int type) {
		if (TextUtils.isEmpty(serialno)) {
			return -1;
		}
		synchronized (lock) {

			openDb();
			long id = -1;
			try {

				ContentValues values = new ContentValues();

				values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERID, uid);
				values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_SERIALNO, serialno);
				values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_IP, ip);
				values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_PORT, port);
				values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERNAME, user);
				values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_PASSWORD, pwd);
				values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_DEVICENAME, name);
				values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_DEVICETYPE, type);

				id = db.insertWithOnConflict(SQLOpenHelper.I8H_DEVICE_INFO_TABLE_NAME, null,
						values, SQLiteDatabase.CONFLICT_NONE);

			} catch (Exception e) {
			}

			closeDb();
			return id;

		}
	}
	
	/**
	 * Overwrites every column of the rows that match both serial and uid. Returns the count of
	 * changed rows widened to long (0 when none match), or -1 for an empty serial or an exception.
	 */
	public long updataI8HDeviceInfo(String uid, String serialno, String ip, int port, String user, String pwd, String name, int type) {
		if (TextUtils.isEmpty(serialno)) {
			return -1;
		}
		synchronized (lock) {

			openDb();
			long id = -1;
			try {

				ContentValues values = new ContentValues();

				values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERID, uid);
				values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_SERIALNO, serialno);
				values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_IP, ip);
				values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_PORT, port);
				values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERNAME, user);
				values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_PASSWORD, pwd);
				values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_DEVICENAME, name);
				values.put(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_DEVICETYPE, type);

				id =  db.update(SQLOpenHelper.I8H_DEVICE_INFO_TABLE_NAME, values, SQLOpenHelper.I8H_TYPE_DEVICE_INFO_SERIALNO+"=? AND "+SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERID+"=? ", new String[]{serialno,uid});

			} catch (Exception e) {
			}

			closeDb();
			return id;

		}
	}

	/**
	 * Removes the rows whose user id and serial both match; returns the count, or -1 when the
	 * delete throws.
	 */
	public int deletI8HDeviceInfo(String uid, String serialno) {
		synchronized (lock) {

			// 打开数据库
			openDb();
			// 修改数量
			int mo = -1;
			try {
				mo = db.delete(SQLOpenHelper.I8H_DEVICE_INFO_TABLE_NAME, SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERID + "=? AND " + SQLOpenHelper.I8H_TYPE_DEVICE_INFO_SERIALNO + "=? ", new String[] { uid, serialno });
			} catch (Exception e) {
			}

			// 关闭数据库
			closeDb();
			return mo;
		}
	}

	/**
	 * Returns true when at least one row matches both user id and serial. The info object built in
	 * the loop only serves as the found flag and is not returned.
	 */
	public boolean queryI8HDeviceInfoExist(String userId, String serialno) {
		synchronized (lock) {

			openDb();
			I8HDeviceInfo info = null;
			try {
				Cursor cursor = db.query(SQLOpenHelper.I8H_DEVICE_INFO_TABLE_NAME,
						new String[] {
								SQLOpenHelper.I8H_TYPE_DEVICE_INFO_SERIALNO,
								SQLOpenHelper.I8H_TYPE_DEVICE_INFO_IP,
								SQLOpenHelper.I8H_TYPE_DEVICE_INFO_PORT,
								SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERNAME,
								SQLOpenHelper.I8H_TYPE_DEVICE_INFO_PASSWORD,
								SQLOpenHelper.I8H_TYPE_DEVICE_INFO_DEVICENAME,
								SQLOpenHelper.I8H_TYPE_DEVICE_INFO_DEVICETYPE },
						SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERID
								+ "=? AND "
								+ SQLOpenHelper.I8H_TYPE_DEVICE_INFO_SERIALNO
								+ "=? ", new String[] { userId, serialno },
						null, null, null);
				while (cursor.moveToNext()) {
					info = new I8HDeviceInfo();
					info.setSerialNo(cursor.getString(cursor
							.getColumnIndex(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_SERIALNO)));
					info.setIp(cursor.getString(cursor
							.getColumnIndex(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_IP)));
					info.setPort(cursor.getInt(cursor
							.getColumnIndex(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_PORT)));
					info.setUserName(cursor.getString(cursor
							.getColumnIndex(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_USERNAME)));
					info.setPassWord(cursor.getString(cursor
							.getColumnIndex(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_PASSWORD)));
					info.setDeviceName(cursor.getString(cursor
							.getColumnIndex(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_DEVICENAME)));
					info.setDVRType(cursor.getInt(cursor
							.getColumnIndex(SQLOpenHelper.I8H_TYPE_DEVICE_INFO_DEVICETYPE)));
					info.setIsLogin(3);
				}
				cursor.close();
			} catch (Exception e) {
			}

			closeDb();
			if (info == null) {
				return false;
			}
			return true;

		}
	}

	/**
	 * Adds a (uid, sort_type) row by the same statement as insterOrUpdataDeviceSortALong.
	 * queryDeviceSort reads back the last row it sees.
	 */
	public long insterOrUpdataDeviceListSort(String uid, String type) {
		synchronized (lock) {

			openDb();
			long id = -1;
			try {

				ContentValues values = new ContentValues();

				values.put(SQLOpenHelper.UID, uid);
				values.put(SQLOpenHelper.SORT_TYPE, type);

				id = db.insertWithOnConflict(SQLOpenHelper.DEVICELIST_SORT_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_NONE);

			} catch (Exception e) {
			}

			closeDb();
			return id;

		}
	}

	/**
	 * The uid comes from the current user in UserInfoController, not from a parameter. Any
	 * exception from that lookup is caught, and the method returns -1.
	 */
	public long insterOrUpdataDeviceClickCount(String iotid, int count) {
		synchronized (lock) {

			openDb();
			long id = -1;
			try {
				ContentValues values = new ContentValues();
				values.put(SQLOpenHelper.UID, UserInfoController.getInstance().getUserInfoBean().getUserId());
				values.put(SQLOpenHelper.IOTID, iotid);
				values.put(SQLOpenHelper.CLICK_COUNT, count);
				id = db.insertWithOnConflict(
						SQLOpenHelper.DEVICELIST_CLICK_TABLE_NAME, null,
						values, SQLiteDatabase.CONFLICT_NONE);
			} catch (Exception e) {
			}
			;

			closeDb();
			return id;
		}
	}

	public long insterOrUpdataDeviceSortALong(String uid, String sort) {
		synchronized (lock) {

			openDb();
			long id = -1;
			try {

				ContentValues values = new ContentValues();

				values.put(SQLOpenHelper.UID, uid);
				values.put(SQLOpenHelper.SORT_TYPE, sort);

				id = db.insertWithOnConflict(
						SQLOpenHelper.DEVICELIST_SORT_TABLE_NAME, null, values,
						SQLiteDatabase.CONFLICT_NONE);

			} catch (Exception e) {
			}

			closeDb();
			return id;

		}
	}

	/**
	 * Tries for a writable handle and falls back to a readable one, so queries can still run; a
	 * write then throws inside the caller's try and returns -1. Callers invoke this outside their
	 * try, so if the readable open also throws, the exception leaves the calling method.
	 */
	private void openDb() {
		if (sqlOpenHelper != null) {
			try {
				this.db = sqlOpenHelper.getWritableDatabase();
			} catch (Exception e) {
				this.db = sqlOpenHelper.getReadableDatabase();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs after every call; the db field keeps pointing at the closed handle until the next
	 * openDb replaces it.
	 */
	private void closeDb() {

		try {
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
