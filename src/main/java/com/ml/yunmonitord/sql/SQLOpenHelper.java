/*
 * Defines the local store's schema as name constants and creates its four tables, each with an
 * autoincrement integer id followed by columns built from those constants. DB queries the tables
 * by the same constants, so renaming one changes both the schema and the queries, and an existing
 * install keeps its old columns unless onUpgrade rebuilds the table. The only migration drops and
 * rebuilds the device-info table when moving from version 4 to 5.
 */
package com.ml.yunmonitord.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLOpenHelper extends SQLiteOpenHelper {


	
	public final static String ALIYUN_SERVICE_TABLE_NAME = "aliyun_service";
	public final static String UID = "uid";
	public final static String IOTID = "iotid";
	public final static String ALIYUN_SERVICE_DATA_TYPE = "data_type";
	public final static String ALIYUN_SERVICE_DATA_CONTENT = "data_content";
	public final static String ALIYUN_SERVICE_UPDATA_TIME = "updata_time";
	public final static String ALIYUN_SERVICE_TYPE_PROPERTY = "property";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_BASEINFO = "service_Baseinfo";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_BASEINFOABILITY = "service_BaseinfoAbility";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_CHANNELABILITY = "service_ChannelAbility";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_LIVEVIEWABILITY = "service_LiveViewAbility";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_VIDEOEFFECT = "service_VideoEffect";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_CHANNEL_INFO = "service_Channel_info";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_DEVICEABILITY = "service_DeviceAbility";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_NET_CARD_INFO = "service_netcard_info";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_DAYLIGHT_SAVING_TIME = "daylight_saving_time";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_TIME_SET_INFO = "service_time_set";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_DEVICE_ENCODE_ABILITY_MAIN = "service_DeviceEncodeAbility_main";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_DEVICE_ENCODE_ABILITY_CHILD = "service_DeviceEncodeAbility_child";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_DEVICE_ENCODE_SET_MAIN = "service_DeviceEncode_main";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_DEVICE_ENCODE_SET_CHILD = "service_DeviceEncode_child";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_DEVICE_RECORDING_PLAN = "service_recording_plan";
	
	public final static String DEVICELIST_SORT_TABLE_NAME = "device_list_sort";
	public final static String SORT_TYPE = "sort_type";
	public final static String SORT_TYPE_DEFULT_SORT = "sort_type_defult";//默认排序
	public final static String SORT_TYPE_ON_OFF_LINE_SORT = "sort_type_on_off";//以上下线排序
	public final static String SORT_TYPE_CLICK_FREQUENCY = "sort_type_click_frequency";//以点击频率排序

	public final static String I8H_DEVICE_INFO_TABLE_NAME = "i8h_device_info";
	
	/**
	 * DB filters this table by user id and serial, but the schema puts no unique constraint on
	 * them, so duplicates can exist.
	 */
	public final static String I8H_TYPE_DEVICE_INFO_USERID = "i8h_type_device_info_userid";//数据用户绑定
	public final static String I8H_TYPE_DEVICE_INFO_SERIALNO = "i8h_type_device_info_serialno";//设备序列号
	public final static String I8H_TYPE_DEVICE_INFO_IP = "i8h_type_device_info_ip";//ip地址
	public final static String I8H_TYPE_DEVICE_INFO_PORT = "i8h_type_device_info_port";//端口号
	public final static String I8H_TYPE_DEVICE_INFO_USERNAME = "i8h_type_device_info_username";//用户名
	public final static String I8H_TYPE_DEVICE_INFO_PASSWORD = "i8h_type_device_info_password";//密码
	public final static String I8H_TYPE_DEVICE_INFO_DEVICENAME = "i8h_type_device_info_devicename";//设备名
	public final static String I8H_TYPE_DEVICE_INFO_DEVICETYPE = "i8h_type_device_info_deviceType";//设备类型
	
	public final static String DEVICELIST_CLICK_TABLE_NAME = "device_list_click_count";
	public final static String CLICK_COUNT = "click_count";
	
	
	/**
	 * The three fragments are concatenated into each statement. sql_creat2 opens the column list
	 * with id and ends in a comma, so each creat method adds its columns and the closing
	 * parenthesis. For example, creatDeviceListSort yields "CREATE TABLE IF NOT EXISTS
	 * device_list_sort( id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , uid VARCHAR,sort_type
	 * VARCHAR)".
	 */
	private final static String sql_creat1 = "CREATE TABLE IF NOT EXISTS ";
	public final static String sql_creat2 = "( id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , ";
	private final static String sql_delete = "DROP TABLE IF EXISTS ";

	public SQLOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * SQLiteOpenHelper calls this only when the database file is first created; IF NOT EXISTS
	 * makes each statement harmless if a table is already there.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {



		creatAliyunService(db);
		creatDeviceListSort(db);
		creatDeviceListSortCount(db);
		creatI8hDeviceInfo(db);

	}

	/**
	 * Holds one click_count per uid and iotid; DB reads it back as a map keyed by iotid.
	 */
	private void creatDeviceListSortCount(SQLiteDatabase db) {
		db.execSQL(sql_creat1
				+ DEVICELIST_CLICK_TABLE_NAME
				+ sql_creat2
				+ UID
				+ " VARCHAR," + IOTID + " VARCHAR," + CLICK_COUNT +" INTEGER)");
	}

	private void creatAliyunService(SQLiteDatabase db) {
		db.execSQL(sql_creat1 + ALIYUN_SERVICE_TABLE_NAME + sql_creat2 + UID
				+ " VARCHAR," + IOTID + " VARCHAR,"
				+ ALIYUN_SERVICE_DATA_TYPE + " VARCHAR,"
				+ ALIYUN_SERVICE_DATA_CONTENT + " TEXT,"
				+ ALIYUN_SERVICE_UPDATA_TIME + " VARCHAR)");
	}
	
	private void creatDeviceListSort(SQLiteDatabase db) {
		db.execSQL(sql_creat1 + DEVICELIST_SORT_TABLE_NAME + sql_creat2
				+ UID + " VARCHAR," + SORT_TYPE + " VARCHAR)");
	}
	
	/**
	 * Also called by onUpgrade, so a column change here applies to both new installs and the 4 to
	 * 5 rebuild.
	 */
	private void creatI8hDeviceInfo(SQLiteDatabase db) {
		db.execSQL(sql_creat1 + I8H_DEVICE_INFO_TABLE_NAME + sql_creat2
				+ I8H_TYPE_DEVICE_INFO_USERID + " VARCHAR,"
				+ I8H_TYPE_DEVICE_INFO_SERIALNO + " VARCHAR,"
				+ I8H_TYPE_DEVICE_INFO_IP + " VARCHAR,"
				+ I8H_TYPE_DEVICE_INFO_PORT + " INTEGER,"
				+ I8H_TYPE_DEVICE_INFO_USERNAME + " VARCHAR,"
				+ I8H_TYPE_DEVICE_INFO_PASSWORD + " VARCHAR,"
				+ I8H_TYPE_DEVICE_INFO_DEVICENAME + " VARCHAR,"
				+ I8H_TYPE_DEVICE_INFO_DEVICETYPE + " INTEGER)");
	}

	/**
	 * Only the step from 4 to 5 does anything: it drops the device-info table, discarding its
	 * rows, and recreates it from creatI8hDeviceInfo. Any other pair, such as 3 to 5, leaves every
	 * table as it was.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion == 4 && newVersion == 5) {
			db.execSQL(sql_delete + I8H_DEVICE_INFO_TABLE_NAME );
			creatI8hDeviceInfo(db);
		}

	}

}
