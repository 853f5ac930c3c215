/*
 * Declares a flat table of int codes as public static fields of one class, with no methods and no
 * logic, so code elsewhere reads or compares them by name. Nearly every field is static final with
 * a constant initializer, which makes it a compile-time constant: the compiler copies its value
 * into each class that uses it, and it can serve as a switch case label. A changed value therefore
 * reaches callers only after they are recompiled. Ten fields lack final and are ordinary mutable
 * statics shared by the whole process. The final codes fall into several loose hexadecimal bands
 * but are declared in no numeric order, so a new value has to be checked against the whole file.
 */
package com.ml.yunmonitord.util;

/**
 * With no constructor declared, Java supplies a public no-argument one, so the class can be
 * instantiated, but an instance holds no state because every field is static.
 */
public class EventType {
    /**
     * 0x1001 is 4097 in decimal, a four-digit value distinct from the five-digit 0x10001 (65537)
     * of KIT_DEBUG_PING. As declared, no two final codes share a value, and a switch over them
     * relies on that, since duplicate case labels do not compile.
     */
    public static final int TEST = 0x1001;
    /**
     * 0x10082 is 65666, whereas VIDEO_MANAGE_GET's 0x100082 is 1048706; one extra zero moves a
     * code into another band, so count hex digits when comparing codes.
     */
    public static final int UPDATE_SCREEN_SHOT_COVER = 0x10082;

    /**
     * 0x1100B is 69643; the codes from 0x11000 up to 0x11015 form one contiguous band, declared in
     * scattered places across this class.
     */
    public static final int ALL_PIC_ALARM = 0x1100B;
    public static final int RELEASE_LOADING = 0x1100C;
    public static final int WIFI_FIND_DEVICE = 0x1100D;
    public static final int WIFI_CHANGED = 0x100A9;
    /**
     * The two cancel codes take 0x11003 and 0x11004, directly above DOWN_FILE at 0x11002 and below
     * RETURNS_DOWN_FILE_STATUS at 0x11005.
     */
    public static final int CANCLE_DOWN_FILE = 0x11003;
    public static final int CANCLE_ALL_DOWN_FILE = 0x11004;


    /**
     * KIT
     */
    public static final int KIT_DEBUG_PING = 0x10001;

    /**
     * The four-digit band 0x5001 to 0x5086 mixes I8H_-prefixed codes with others such as this one,
     * ADD_PTZPRESET (0x5006), CALL_PTZPRESET (0x5045) and BIND_TYPE_FAIL_TIMEOUT (0x5049), so a
     * new code there must be checked against both kinds.
     */
    public static final int LADDER_CONTROL_OPEN = 0x504C;
    public static final int BIND_TYPE_FAIL_TIMEOUT = 0x5049;
    public static final int CALL_PTZPRESET = 0x5045;
    public static final int ADD_PTZPRESET = 0x5006;
    /**
     * 云存储
     */
    public static final int CLOUD_QUERY_MONTH_DAY = 0x100071;
    /**
     * 云存储查找文件
     */
    public static final int CLOUD_QUERY_FILE = 0x100072;
    /**
     * Codes 0x100071 through 0x100077 run consecutively here, and QUERY_HAS_CLOUD takes 0x100070
     * just below them, declared far down the class.
     */
    public static final int CLOUD_QUERY_FILE_DEFAULT = 0x100073;
    public static final int CLOUD_QUERY_FILE_MORE = 0x100074;
    public static final int CLOUD_DELETE_FILE = 0x100075;
    public static final int CLOUD_QUERY_FILE_UPDATE = 0x100076;
    public static final int CLOUD_DOWN_FILE = 0x100077;

    /**
     * 0x3F1 works out as 3*256 + 15*16 + 1 = 1009, and together with 0x3F2 and
     * SERVER_MAINTENANCE_ERROR at 0x400 (1024) it lies far below every other band.
     */
    public static final int TOKEN_ERROR = 0x3f1;//1009
    public static final int TOKEN_ERROR_USERNULL = 0x3f2;
    /**
     * 0x100059 is 1048665, inside the six-digit band that starts at ENCRYPTION's 0x100051, and it
     * is not the five-digit 0x10059 used by DISMISS_LOADING_VIEW_NORESPONSEBACK.
     */
    public static final int BIND_FAILED_6221 = 0x100059;
    /**
     * 0x183D is 6205 in decimal, another value that sits outside all of the main bands.
     */
    public static final int DEVICE_OFFLINE = 0x183D;
    public static final int EDIT_DEVICE_NICK_NAME = 0x100AC;
    public static final int ADD_CRUISE = 0x1009C;
    public static final int DEVICE_NEEDS_ACTIVATED = 0x1005D;
    public static final int GET_DEVICE_TO_OUR_SERVICE = 0x1007E;
    public static final int GET_ALARM_NEW_MESSAGE_LIST = 0x1007F;
    public static final int QUERY_MESSAGE_STATUS = 0x10173;
    public static final int AP_WIFI_SEARCH = 0x1009B;
    public static final int DELET_CRUISE = 0x1009A;
    public static final int GET_CRUISE = 0x10099;
    public static final int USER_LOGIN_FOR_WITHOUT_PASSWORD = 0x1000C;
    public static final int CHECK_ACCOUNT_REGISTER = 0x100A4;
    public static final int DELET_ACCOUNT = 0x100A1;
    public static final int CANCLE_ACCOUNT = 0x100A0;
    /**
     * PRE_GET and TIME_SLICE are declared in descending order (0x100A3, then 0x100A2); declaration
     * order has no effect on values.
     */
    public static final int PRE_GET_RECORD_LIST = 0x100A3;
    public static final int TIME_SLICE_GET_RECORD_LIST = 0x100A2;
    public static final int REFRESH_4_SEARCHLAN = 0x10145;
    /**
     * Four codes take 0x10180 to 0x10183 here, with each GET on an even value and its SET on the
     * odd value just above.
     */
    public static final int SET_VOICE_CONFIG = 0x10183;
    public static final int GET_VOICE_CONFIG = 0x10182;
    public static final int SET_VOICE_LINK = 0x10181;
    public static final int GET_VOICE_LINK = 0x10180;
    public static final int SHARE_COUNT_USER = 0x1001A;
    /**
     * 0x10303 sits inside the disk codes, between GET_DISK_PROGRESS at 0x10302 and
     * GET_DISK_NVR_INFO at 0x10304.
     */
    public static final int DEVICE_REBOOT = 0x10303;

    /**
     * 云服务
     */
    public static final int ALIYUNSERVICE_GET_WIFIINFO = 0x100080;
    /**
     * The get and set codes are adjacent, 0x100087 and 0x100088, and AUDIO_SET follows at
     * 0x100089.
     */
    public static final int ALARM_CONFIG_GET = 0x100087;
    public static final int ALARM_CONFIG_SET = 0x100088;

    /**
     * These three take 0x100082 to 0x100084 but are declared GET, SDFORMAT, SET, which is not
     * their numeric order of GET, SET, SDFORMAT.
     */
    public static final int VIDEO_MANAGE_GET = 0x100082;
    public static final int VIDEO_MANAGE_SDFORMAT = 0x100084;
    public static final int VIDEO_MANAGE_SET = 0x100083;
    public static final int OSD_CONFIG_GET = 0x100085;
    public static final int OSD_CONFIG_SET = 0x100086;
    public static final int AUDIO_SET = 0x100089;
    public static final int AUDIO_CUSTOM_SET = 0x100090;
    /**
     * 0x11000 is 69632, the bottom of the 0x110xx band; DEVICE_LIST_UPDATA_FOR_SORT lives in
     * another band at 0x10021.
     */
    public static final int DEVICE_LIST_UPDATA = 0x11000;
    public static final int DOWN_FILE = 0x11002;
    public static final int UPDATA_SHARED_LIST = 0x10041;
    public static final int UPLOAD_FILE = 0x10045;
    public static final int EDIT_USER_ICON = 0x10046;
    public static final int EDIT_USER_NAME = 0x10047;


    public static final int ADD_DEVICE_TO_OUR_SERVICE = 0x1003C;
    public static final int DELET_DEVICE_TO_OUR_SERVICE = 0x1003D;
    public static final int ADD_DEVICE_FRAGMENT_FOR_QRVIEW = 0x1005F;
    public static final int DELET_DEVICE_FRAGMENT_FOR_QRVIEW = 0x10060;

    /**
     * The batch query takes 0x10062, and the firmware codes fill 0x10063 to 0x10065 with REQUEST
     * lowest, although it is declared last.
     */
    public static final int QUERY_DEVICE_BATCH = 0x10062;
    public static final int DEVICE_FIRMWARE_UPGRADE_CHECK = 0x10064;
    public static final int DEVICE_FIRMWARE_UPGRADE_PROGRESS = 0x10065;
    public static final int DEVICE_FIRMWARE_UPGRADE_REQUEST = 0x10063;
    public static final int ACCOUNT_TRANSFER = 0x10093;
    /**
     * The plain disk codes use 0x10300 (info), 0x10301 (format) and 0x10302 (progress), and the
     * NVR variants repeat that order at 0x10304 to 0x10306.
     */
    public static final int GET_DISK_INFO = 0x10300;
    public static final int GET_DISK_PROGRESS = 0x10302;

    public static final int GET_DISK_NVR_INFO = 0x10304;
    public static final int SET_DISK_FORMAT = 0x10301;
    public static final int SET_DISK_NVR_FORMAT = 0x10305;
    public static final int GET_DISK_NVR_PROGRESS = 0x10306;
    /**
     * 0x10089 is a five-digit code apart from the six-digit OSD_CONFIG_GET at 0x100085; the
     * matching SET_OSD_INFO is 0x1008A, declared near the end.
     */
    public static final int GET_OSD_INFO = 0x10089;
    public static final int QUERY_CARD_INFO = 0x10086;
    /**
     * The card and payment codes use 0x10086 to 0x10091 here, and QUERY_CARD_TRAFFIC_PACKAGE
     * (0x10094) and SET_FLOW_THRESHOLD (0x10098) extend the same run.
     */
    public static final int GET_PAY_MERCHANT_INFO = 0x1008E;
    public static final int QUERY_CARD_PREPAYID = 0x1008D;
    public static final int PAYMENT_RESULT = 0x1008F;
    public static final int QUERY_APPPAY_RESULT = 0x10090;
    public static final int QUERY_TRAFFIC_PACKAGE = 0x1008B;
    public static final int UPDATA_CARD_INFO = 0x10087;
    public static final int USER_BIND_DEVICE_FOR_TOKEN = 0x10088;
    public static final int QUERY_CARD_4G_ORDER = 0x10091;
    public static final int UPDATA_TRAFFIC_PACKAGE = 0x1008C;
    public static final int SET_FLOW_THRESHOLD = 0x10098;
    /**
     * This 0x1005B code and QUERY_4_ELEMENT_INFO_CHECK at 0x100B8 differ in value even though
     * their names share a prefix.
     */
    public static final int QUERY_4_ELEMENT_INFO = 0x1005B;

    /**
     * The matching SET_MICROPHONE_VOLUME is 0x100AE, one above this code and declared far below.
     */
    public static final int GET_MICROPHONE_VOLUME = 0x100AD;

    public static final int UPDATE_SEARCH_DATA = 0x100A7;
    public static final int UPDATE_I8HLIST = 0x100A5;
    /**
     * The two upload codes are adjacent, 0x100B6 and 0x100B7, and sit just below the 0x100B8 check
     * code.
     */
    public static final int UPLOAD_LOGCAT = 0x100B6;
    public static final int UPLOAD_LOGCATINNG = 0x100B7;
    /**
     * 四个元素验证
     */
    public static final int QUERY_4_ELEMENT_INFO_CHECK = 0x100B8;

    /**
     * 工具箱找回密码
     */
    public static final int TOOL_FIND_DEV_PSW = 0x10200;
    /**
     * 修改设备昵称
     */
    public static final int SET_DEVICE_NICKNAME = 0x10009;
    /**
     * Hex digits are case-insensitive in Java, so 0x1000a equals 0x1000A, which is 65546.
     */
    public static final int UNBIND_ACCOUNT_DEVICE = 0x1000a;
    public static final int UNBIND_ACCOUNT_CHILD_DEVICE = 0x10081;
    public static final int WIFI_DEVICE_UPDATA = 0x1000b;
    public static final int GET_VERIFICATION_CODE = 0x10003;
    public static final int USER_REGISTER = 0x10004;
    public static final int USER_RESET_PASSWORD = 0x10005;
    public static final int LIST_BINDING_BY_ACCOUNT = 0x10006;
    public static final int QUERY_PRODUCTINFO_PRODUCTKEY = 0x10007;
    /**
     * In hex, 0x10010 follows 0x1000F, so this is 65552, the first value after GET_OBJECT_MODEL's
     * 65551.
     */
    public static final int GET_BINDING_DEV = 0x10010;
    public static final int GET_VERIFICATION_CODE_FOR_RESET_PASSWORD = 0x1000d;
    public static final int USER_LOGIN_FOR_PASSWORD = 0x10002;
    /**
     * Show and dismiss sit as a pair at 0x10038 and 0x10039, and the NORESPONSEBACK pair repeats
     * this at 0x10058 and 0x10059.
     */
    public static final int SHOW_LOADING_VIEW = 0x10038;
    public static final int DISMISS_LOADING_VIEW = 0x10039;
    public static final int GET_ALARM_MESSAGE_LIST = 0x1003A;
    public static final int DELET_ALARM_MESSAGE_LIST = 0x1004A;
    public static final int UPDATA_ALARM_MESSAGE = 0x1003B;
    public static final int BIND_DEVICE_QRCODE = 0x10013;
    public static final int ADD_DEVICE_LAN_GET_TOKEN = 0x11014;


    /**
     * 阿里云服务
     */
    public static final int ALIYUNSERVICE_GET_LIVEVIEWABILITY = 0x10022;
    /**
     * These codes span 0x10022 to 0x10032 with gaps that other declarations fill, such as
     * UPDATA_CHANNEL_ENCODED at 0x10028.
     */
    public static final int ALIYUNSERVICE_GET_CHANNELABILITY = 0x10026;
    public static final int ALIYUNSERVICE_GET_DEVICEABILITY = 0x1002E;
    public static final int ALIYUNSERVICE_GET_BASEINFOABILITY = 0x1002F;
    public static final int ALIYUNSERVICE_GET_BASEINFO = 0x10030;
    public static final int UPDATA_DEVICE_BASE_INFO = 0x10031;
    public static final int ALIYUNSERVICE_GET_CHANNEL_INFO = 0x10032;
    public static final int ALIYUNSERVICE_DEVICE_RECORDING_PLAN = 0x1002C;
    public static final int ALIYUNSERVICE_DEVICE_ENCODE_SET_MAIN = 0x10027;
    public static final int ALIYUNSERVICE_DEVICE_ENCODE_ABILITY_MAIN = 0x10029;
    public static final int ALIYUNSERVICE_DEVICE_ENCODE_SET_CHILD = 0x1002A;
    public static final int ALIYUNSERVICE_DEVICE_ENCODE_ABILITY_CHILD = 0x1002B;
    /**
     * The exception variants run 0x10072 to 0x10077, but 0x10076 and 0x10077 are declared
     * elsewhere, so the whole run has to be checked before using a value near it.
     */
    public static final int ALIYUNSERVICE_DEVICE_ENCODE_SET_MAIN_EXCEPTION = 0x10073;
    public static final int ALIYUNSERVICE_DEVICE_ENCODE_ABILITY_MAIN_EXCEPTION = 0x10074;
    public static final int ALIYUNSERVICE_DEVICE_ENCODE_SET_CHILD_EXCEPTION = 0x10075;
    /**
     * The group codes form their own 0x105xx band, 0x10500 to 0x10502.
     */
    public static final int DEVICE_GROUP_GET = 0x10500;
    public static final int DEVICE_GROUP_MODIFY = 0x10501;
    public static final int DEVICE_GROUP_DELETE = 0x10502;
    public static final int ALIYUNSERVICE_GET_CHANNELABILITY_EXCEPTION2 = 0x10077;


    public static final int UPDATA_CHANNEL_ENCODED = 0x10028;
    public static final int ALIYUNSERVICE_GET_CHANNELABILITY_EXCEPTION = 0x10072;
    public static final int UPDATA_RECORDING_PLAN = 0x1002D;
    public static final int ALIYUNSERVICE_DAYLIGHT_SAVING_TIME = 0x10071;
    public static final int GET_ALIYUN_USERINFO = 0x10042;
    public static final int EDIT_ALIYUN_USERINFO = 0x10043;
    public static final int ALIYUNSERVICE_DEVICE_RESET = 0x1003E;
    public static final int ALIYUNSERVICE_DEVICE_RESTOREDEFAULT = 0x1003F;
    public static final int SHARED_USER_INFO = 0x10040;
    public static final int EDIT_USER_PASSWORD = 0x10044;

    public static final int UPDATA_ALARM_MESSAGE_DATA = 0x10048;
    public static final int QUERY_PIC_ALARM = 0x1004F;
    public static final int GET_PUSH_SET = 0x1004B;
    public static final int UPDATA_PUSH_SET_INFO = 0x1004C;
    public static final int SET_PUSH_SET = 0x1004D;
    public static final int BIND_DEVICE_BY_SEARCH = 0x10140;
    /**
     * The 0X prefix with a capital X is the same as 0x in Java, so 0X5038 is 20536.
     */
    public static final int I8H_REPLAY_STOP = 0X5038;
    public static final int I8H_OSD_GET = 0X5076;
    public static final int I8H_OSD_SET = 0X5077;
    public static final int I8H_LIGHT_GET = 0X5078;
    public static final int I8H_LIGHT_SET = 0X5079;
    public static final int I8H_REPLAY_VOICE = 0X5040;
    public static final int I8H_REPLAY_PAUSE = 0X5041;
    public static final int I8H_REPLAY_SCREE_SHOT = 0X5042;
    public static final int I8H_REPLAY_START_IPC = 0X5043;
    public static final int I8H_REPLAY_START_NVR = 0X5044;
    public static final int I8H_UPDATA_CHANNEL = 0X5047;
    public static final int I8H_REALPLAY_VOICE = 0X5048;
    /**
     * SET is declared before GET, yet GET holds the lower value (0x5060 and 0x5061).
     */
    public static final int I8H_DEVICE_SET_AI_VOICE_CONFIG_SET = 0X5061;
    public static final int I8H_DEVICE_SET_AI_VOICE_CONFIG = 0X5060;
    public static final int I8H_CHANNEL_SET_ECONDE_CONFIG_MAIN = 0X5070;
    public static final int I8H_CHANNEL_SET_ECONDE_CONFIG_SUB = 0X5071;
    public static final int I8H_CHANNEL_SET_ECONDE_CONFIG_SET = 0X5072;
    public static final int I8H_STOP_VIDEO = 0X5037;
    public static final int I8H_STOP_VOICECOM = 0X5035;
    public static final int I8H_START_VIDEO = 0X5036;
    public static final int I8H_START_VOICECOM = 0X5034;
    public static final int I8H_REPLAY_SPEED = 0X5039;
    public static final int I8H_DEVICE_SET_AI_VOICE_TIME_SET = 0X5063;

    public static final int GET_DEVICE_BIND_USER_INFO = 0x100052;
    public static final int UPDATE_MESSAGES_NUMBER = 0x100054;
    public static final int SET_DEVICE_PROPERTY = 0x100053;
    /**
     * The codes 0x100091 to 0x100096 are declared in the order 93, 96, 94, 95, 92, 91, so reading
     * down the list does not give their numeric order.
     */
    public static final int REFRESH_DEVICE_STATUS = 0X100093;//刷新设备状态
    public static final int PRESET_DELETE = 0X100096;//云台预置点删除
    public static final int PRESET_SET = 0X100094;//云台预置点设置
    public static final int PRESET_CALL = 0X100095;//云台预置点调用
    public static final int PRESET_GET = 0X100092;//云台预置点获取
    public static final int DEVICE_CHANNEL_STATUS = 0X100091;//设备通道状态获取

    /**
     * MIRROR_FLIP (0x10083) and MIRROR_FLIP_SET (0x10085) straddle 0x10084, which belongs to
     * DELET_DEVICE_TO_OUR_SERVICE_NO_DELET_ALIYUN.
     */
    public static final int MIRROR_FLIP = 0x10083;//镜像翻转信息查询
    public static final int MIRROR_FLIP_SET = 0x10085;//镜像翻转信息设置
    /**
     * The step from 0x10069 (65641) to 0x10070 (65648) skips 0x1006A to 0x1006F, none of which
     * this class uses; many codes here step this way, so a gap does not mean a free value without
     * checking.
     */
    public static final int LIGHT_CONFIG = 0x10069;//灯光配置(智能补光)获取
    public static final int LIGHT_CONFIG_SET = 0x10070;//灯光配置(智能补光)设置

    /**
     * The two permission codes are adjacent, with NVR at 0x504A and IPC at 0x504B.
     */
    public static final int  I8H_GET_USER_PERMISSION_IPC = 0x504B;
    public static final int  I8H_GET_USER_PERMISSION_NVR = 0x504A;
    public static final int  I8H_TASK_LOGIN_DEVICE_TO_ADD = 0x5046;

    public static final int ALIYUNSERVICE_SHARE_DEVICE_BACK = 0x10079;
    public static final int  ALIYUNSERVICE_SHARE_DEVICE_STOP = 0x1007A;
    public static final int  GET_SOUND_CONFIG = 0x10102;
    public static final int  SHOW_SMART_RULE = 0x10105;//显示智能分析规则
    public static final int  SHOW_SMART_RESULT = 0x10106;//显示智能分析结果
    public static final int  GET_LINK_CONFIG = 0x10103;


    /**
     * Because it is not final, this is not a compile-time constant: it cannot be a switch case
     * label, readers fetch it at run time, and any assignment anywhere changes what they see.
     */
    public static int  VIDEOCODECID_H264_HISI_RTP= 8;//HISI 海思RTP打包

    /**
     * 0x10111 and 0x10112 are five-digit codes; the six-digit 0x100111 and 0x100112 further down
     * are separate values.
     */
    public static final int  GET_PERSON_ENBLE = 0x10111;//获取行人检测权限
    public static final int  GET_EBIKE_ENBLE = 0x10112;//获取电瓶车检测权限
    public static final int  GET_SMART_ABILITY = 0x10184;//获取智能分析类型


    /**
     * These four frame fields are decimal, non-final ints that are read at run time and can be
     * reassigned, so they are not usable as case labels.
     */
    public static int FRAMES_MAIN_P = 25;
    public static int FRAMES_SUB_I = 18;
    public static int FRAMES_SUB_P = 19;
    public static int FRAMES_MAIN_I = 1;

    /**
     * Like the frame fields above, 27 and 28 are mutable decimal ints rather than hex event codes.
     */
    public static int FRAMES_SMART_I = 27;//智能帧率(感兴趣帧)
    public static int FRAMES_SMART_P = 28;//智能帧率(一般帧)
    public static final int GET_PERSON_CONFIG = 0x10100;
    public static final int SET_PERSON_CONFIG = 0x10101;
    /**
     * SET is 0x10108 and GET is 0x10107, so in this pair the set code is the higher value.
     */
    public static final int SET_EBIKE_CONFIG = 0x10108;//电瓶车开关设置
    public static final int GET_EBIKE_CONFIG = 0x10107;//电瓶车开关获取
    public static final int SET_LINK_CONFIG = 0x10104;
    /**
     * The step from 0x10109 to 0x10110 skips 0x1010A to 0x1010F, which are unused here.
     */
    public static final int GET_EBIKE_LINK_CONFIG = 0x10109;//电瓶车联动设置获取
    public static final int SET_EBIKE_LINK_CONFIG = 0x10110;//电瓶车联动设置
    /**
     * The sharer codes cover 0x10113 to 0x10126, skipping 0x1011A to 0x1011F, and 0x10122 to
     * 0x10125 are declared near the end.
     */
    public static final int SHARER_JOIN = 0x10121;//直接加入分享列表
    public static final int SHARER_REFUSE = 0x10120;//拒绝加入分享列表
    public static final int SHARER_QR_DATA = 0x10126;
    public static final int SHARER_CANCEL = 0x10114;//取消加入分享
    public static final int SHARER_TO_OTHER = 0x10113;
    public static final int SHARER_CONFIRM = 0x10115;
    public static final int SHARER_LIST = 0x10116;//分享客户列表
    public static final int SHARER_QR = 0x10117;//产生二维码
    public static final int SHARER_GET_IDENTIFYID = 0x10118;
    public static final int SHARER_SHARING_RULES = 0x10119;//共享规则


    public static final int  USE_CRUISE = 0x1009D;
    /**
     * 0x400 is 1024, which sits near the token error codes far below the main bands.
     */
    public static final int SERVER_MAINTENANCE_ERROR = 0x400;
    public static final int USER_BIND_DEVICE = 0x10008;


    /**
     * The 0x1101x codes here, together with 0x11014 and 0x11015 above and below, fill 0x11010 to
     * 0x11015 without a gap.
     */
    public static final int UPDATA_USER_INFO = 0X11001;
    public static final int ADD_DEVICE_LAN_CONNECT_DEVICE_AP  = 0X11010;
    public static final int ADD_DEVICE_LAN_RECOVER_WIFI = 0X11011;
    public static final int ALIYUNSERVICE_GET_NETCARD_LIST_COLLECTION = 0X10078;
    public static final int ALIYUNSERVICE_GET_NETCARD_LIST_INFO = 0X10034;
    public static final int ALIYUNSERVICE_GET_RECORDFILEDAY = 0X10052;
    public static final int ADD_DEVICE_LAN_CONFIGURE_NETWORK_ERROR = 0x11015;
    public static final int GET_UPDATA_VERSION = 0x11006;
    public static final int RETURNS_DOWN_FILE_STATUS = 0x11005;
    public static final int ADD_DEVICE_LAN_GET_TOKEN_ERROR= 0X11012;

    //设备联动
    public static final int GET_ALARM_LINK = 0X10186;
    /**
     * SET holds 0x10185, one below GET_ALARM_LINK's 0x10186, and the ALL variant follows at
     * 0x10187.
     */
    public static final int SET_ALARM_LINK = 0X10185;
    public static final int GET_ALARM_LINK_ALL = 0X10187;


    /**
     * The face-library codes run 0x10160 to 0x10176, except 0x10173, which QUERY_MESSAGE_STATUS
     * uses.
     */
    public static final int GET_FACELIB_PHOTO = 0X10162;
    public static final int GET_FACELIB_GALLY = 0X10163;
    public static final int GET_FACELIB_LIB= 0X10164;

    //编辑库
    public static final int SET_FACELIB_NAME= 0X10160;//设置入库名称
    /**
     * SET_FACELIB_SIMI takes 0x10161, directly after SET_FACELIB_NAME at 0x10160.
     */
    public static final int SET_FACELIB_SIMI= 0X10161;
    public static final int GET_FACELIB_ADD= 0X10165;
    public static final int GET_FACELIB_ENABLE= 0X10166;//布控开关
    public static final int GET_FACELIB_ALTER= 0X10167;
    public static final int GET_FACELIB_DELETE= 0X10168;
    public static final int GET_FACELIB_SEARCH_PIC= 0X10169;//搜索
    public static final int GET_FACELIB_ADD_PIC=0X10172;//编辑布控的添加布控关键字
    public static final int GET_FACELIB_DELETE_PIC=0X10171;
    public static final int GET_FACELIB_ALTER_PIC=0X10170;//编辑布控的编辑布控关键字
    public static final int GET_FACELIB_DELETE_HVR=0X10176;//入库i8h删除
    public static final int GET_FACELIB_SEARCH_HVR=0X10174;//入库i8h搜索布控关键字
    public static final int  GET_FACELIB_ALTER_HVR=0X10175;//入库i8h编辑布控



    //未读标记修改
    public  static final int CHANGE_READ_ALARM_MESSAGE_LIST=0X10050;

    public static final int GET_OBJECT_MODEL = 0X1000F;
    public static final int GET_SHARER_QRCODE= 0x10011;
    //设备分享
    public static final int  DELET_SHARE_DEVICE= 0X10018;
    public static final int  SUBMIT_SHARING_RULES= 0X10012;
    public static final int  GET_DEVICE_SHARE_RULE= 0X10016;
    public static final int  EDIT_SHARING_RULES= 0X10017;
    public static final int  DELET_SHARING_RULES= 0X10019;
    public static final int USER_JOIN_SHARE= 0X10015;

    public static final int  EDIT_USER_INFO= 0X1001B;

    //播放相关
    public static final int GET_RECORD_LIST= 0X1001D;
    /**
     * This five-digit code 0x10097 sits right after GET_NVR_CHILD_DEVICE_INFO at 0x10096.
     */
    public static final int UPDATA_NVR_CHILD_DEVICE_INFO = 0x10097;
    public static final int UPDATA_MEDIA_FILE = 0x1001F;
    public static final int UPATA_DEVICE_LIST_TO_REQUEST = 0x1001E;
    public static final int  GET_CHAILD_DEVICE= 0X1000E;
    public static final int FEED_BACK= 0X1001C;

    public static final int  GET_DEVICE_PROPERTY = 0X10020;

    public static final int UPDATA_DEVICE_TIMESET_INFO= 0X10037;

    public static final int DELETE_DEVICE_TYPE= 0X1005A;

    public static final int QUERY_LICENSE_INFO = 0X1005C;

    public static final int QUERY_PRODUCTINFO_PRODUCTKEY_ACTIVATE = 0X10066;

    public static final int USER_BIND_DEVICE_ACTIVATE = 0X10067;

    public static final int ALIYUNSERVICE_DEVICE_RESET_FOR_DELETE_DEVICE= 0X10055;

    /**
     * SET is 0x10144 and GET is 0x10143, with REFRESH_4_SEARCHLAN at 0x10145 just above.
     */
    public static final int SET_DEVICE_VOICE= 0X10144;

    public static final int GET_DEVICE_VOICE= 0X10143;

    /**
     * The search start and stop codes and the login code open the four-digit band at 0x5001 to
     * 0x5003.
     */
    public static final int I8H_TASK_SEARCH_START= 0X5001;
    public static final int I8H_TASK_SEARCH_STOP= 0X5002;


    public static final int I8H_TASK_LOGIN_DEVICE= 0X5003;

    public static final int I8H_REPLAY_FINDFILE_MONTH= 0X500B;

    public static final int I8H_REPLAY_FINDFILE_NVR =0X500C;

    public static final int I8H_REPLAY_FINDFILE_IPC =0X500D;

    public static final int I8H_AI_GET_EBIKE_CFG= 0X500F;

    /**
     * Add, delete and edit use 0x5008, 0x5009 and 0x500A, which come after 0x5007
     * (I8H_GET_QUERY_DEVICE_LIST).
     */
    public static final int I8H_ADD_DEVICE=0X5008;
    public static final int I8H_DELET_DEVICE=0X5009;
    public static final int I8H_EDIT_DEVICE=0X500A;


    public static final int I8H_AI_GET_SMART_ABILITY= 0X500E;

    public static final int I8H_AI_GET_LINK_PARA= 0X5011;

    public static final int I8H_AI_SET_LINK_PARA= 0X5012;

    public static final int I8H_AI_GET_AUDIO_PARA= 0X5013;

    public static final int I8H_AI_SET_AUDIO_PARA= 0X5014;

    public static final int I8H_AI_GET_PERSON_CFG= 0X5015;

    public static final int I8H_AI_SET_PERSON_CFG= 0X5016;

    /**
     * IPC takes 0x5018 and CARD takes 0x5019, but NVR takes 0x5020, skipping 0x501A to 0x501F.
     */
    public static final int I8H_DEVICE_SET_NETINFO_IPC= 0X5018;

    public static final int I8H_DEVICE_SET_NETINFO_CARD= 0X5019;

    public static final int I8H_DEVICE_SET_BASEINFO= 0X5017;

    public static final int  I8H_DEVICE_SET_NETINFO_NVR= 0X5020;

    public static final int  I8H_DEVICE_SET_DISK_INFO= 0X5022;

    public static final int  I8H_DEVICE_SET_DISK_FORMAT= 0X5023;

    public static final int  I8H_DEVICE_SET_DISK_PROGRESS= 0X5024;

    public static final int  I8H_DEVICE_SET_CHANNEL_INFO = 0X5021;

    public static final int  I8H_DEVICE_SET_DEVICE_REBOOT = 0X5025;

    /**
     * Time codes alternate IPC then NVR from 0x5026 to 0x5029, and the SET2 pair repeats this at
     * 0x504E and 0x504F.
     */
    public static final int  I8H_DEVICE_SET_DEVICE_TIME_NVR = 0X5027;

    public static final int  I8H_DEVICE_SET_DEVICE_TIME_IPC = 0X5026;

    public static final int  I8H_DEVICE_SET_DEVICE_TIME_NVR_SET = 0X5029;

    public static final int  I8H_DEVICE_SET_DEVICE_TIME_IPC_SET =0X5028;

    public static final int  I8H_DEVICE_SET_DEVICE_TIME_NVR_SET2 = 0X504F;

    public static final int  I8H_DEVICE_SET_DEVICE_TIME_IPC_SET2 = 0X504E;


    /**
     * DST codes reuse the IPC-then-NVR order at 0x5030 to 0x5033.
     */
    public static final int I8H_DEVICE_SET_DEVICE_DST_NVR = 0X5031;

    public static final int I8H_DEVICE_SET_DEVICE_DST_IPC= 0X5030;

    public static final int I8H_DEVICE_SET_DEVICE_DST_NVR_SET= 0X5033;

    public static final int I8H_DEVICE_SET_DEVICE_DST_IPC_SET= 0X5032;

    public static final int I8H_DEVICE_SET_AI_VOICE_TIME= 0X5062;

    public static final int I8H_DEVICE_SET_ALARM_LINK= 0X5065;

    public static final int I8H_DEVICE_SET_ALARM_LINK_SET= 0X5066;

    public static final int I8H_DEVICE_SET_ALARM_LINK_ALL= 0X5067;

    public static final int I8H_DEVICE_SET_SMART_ABILITY= 0X5064;

    /**
     * 0x5086 (20614) is the highest value in the four-digit band.
     */
    public static final int I8H_DEVICE_SET_DEVICE_RESTORE= 0X5086;

    public static final int  I8H_GET_ALARM_SUPPORT= 0X5082;

    public static final int  I8H_GET_ALARM_TYPE= 0X5083;

    public static final int  I8H_CHANNEL_SET_NVR_CHILD= 0X5075;

    public static final int  I8H_CHANNEL_SET_RECORD_PLAN= 0X5073;

    public static final int  I8H_CHANNEL_SET_RECORD_PLAN_SET= 0X5074;

    public static final int I8H_SET_ALARM_ON= 0X5084;

    public static final int I8H_SET_ALARM_OFF= 0X5085;

    public static final int I8H_MINOR_SET= 0X5081;

    public static final int I8H_MINOR_GET= 0X5080;


    /**
     * 0x11111 is 69905, above every 0x110xx code.
     */
    public static final int TEST_SMART_VIEW=0X11111;

    public static final int ADD_DEVICE_LAN_PARAMETER_ERROR = 0x1100E;
    public static final int ADD_DEVICE_LAN_WIFI_INFO_ERROR = 0x1100F;
    /**
     * These three ints are not final, so they can be reassigned at run time and are not
     * compile-time constants.
     */
    public static int ALIIOT_LOCAL_LOGO_MAGIC = 24;
    public static int ALIIOT_LOCAL_LOGO_MAGIC1 = 71;
    public static int ALIIOT_LOCAL_LOGO_MAGIC2 = 57;
    public static final int ALIYUNSERVICE_CHANGE_WIFI = 0x100081;
    public static final int ALIYUNSERVICE_DEVICE_ENCODE_ABILITY_CHILD_EXCEPTION = 0x10076;
    public static final int ALIYUNSERVICE_GET_BASEINFO_TEST = 0x11100;
    public static final int ALIYUNSERVICE_GET_TIME_SET_INFO = 0x10036;
    public static final int ALIYUNSERVICE_GET_TIME_SET_INFO2 = 0x504D;
    /**
     * 0x23, 0x24 and 0x25 are 35, 36 and 37, far below every other final band.
     */
    public static final int ALIYUNSERVICE_GET_VIDEOEFFECT = 0x23;
    public static final int ALIYUNSERVICE_PTZ_CONTROL = 0x24;
    public static final int ALIYUNSERVICE_PTZ_CONTROL_STOP = 0x25;
    public static final int APP_DOWNLOAD_LINK = 0x10056;
    public static final int BIND_DEVICE_BY_SEARCH_FAILED = 0x10142;
    public static final int BIND_DEVICE_BY_SEARCH_SUCCEED = 0x10141;
    public static final int CHECK_DISTRIBUTION_NETWORK = 0x100AA;
    public static final int CHECK_SHARE_TIME_EXCEEDED = 0x11007;
    public static final int CLEAR_SELECT_DATA = 0x10053;
    public static final int CLOSE_VIDEO_TALKBACK = 0x10057;
    public static final int DELAYED_REFRESH_LIST = 0x11009;
    public static final int DELETE_SHARED_DEVICE = 0x10068;
    public static final int DELET_DEVICE_TO_OUR_SERVICE_NO_DELET_ALIYUN = 0x10084;
    public static final int DEVICE_LIST_UPDATA_FOR_SORT = 0x10021;
    public static final int DISMISS_LOADING_VIEW_NORESPONSEBACK = 0x10059;
    /**
     * 0x100051 is the lowest value in the six-digit band.
     */
    public static final int ENCRYPTION = 0x100051;
    public static final int FILE_EXIST_FOR_MONTH = 0x10054;
    public static final int GET_ACCOUNT_DEV = 0x10014;
    public static final int GET_ALARM_MESSAGE_LIST_MORE = 0x10049;
    public static final int GET_ALARM_SUPPORT = 0x10400;
    public static final int GET_ALARM_SWITCH_VALUE = 0x100055;
    public static final int GET_ALARM_TYPE = 0x10401;
    public static final int GET_DISK_INFO_FOR_UPDATA = 0x10095;
    public static final int GET_DRIVE = 0x100B5;
    public static final int GET_DRIVE_SET = 0x100B1;
    public static final int GET_MOTIONDETECTIONINFO = 0x100AF;
    public static final int GET_NVR_CHILD_DEVICE_INFO = 0x10096;
    public static final int GET_PK_DN_FOR_TOKEN = 0x100A8;
    public static final int GET_PUSH_TIME = 0x1007B;
    public static final int GET_UPDATA_VERSION2 = 0x11013;
    public static final int GET_VERIFICATION_CODE_ACCOUNT_TRANSFER = 0x10092;
    /**
     * 0x100110 is 1048848 and the five-digit 0x10110 is 65808, so codes 0x100110 to 0x100114 do
     * not collide with the sharer and detection codes.
     */
    public static final int GET_VIDEOHIDE_ENABLE = 0x100110;
    public static final int GET_VIDEO_HIDE = 0x100111;
    public static final int GET_VIDEO_PERSON = 0x100113;
    public static final int I8H_AI_SET_EBIKE_CFG = 0x5010;
    public static final int I8H_CHANNEL_SET_ECONDE_ABILITY_MAIN = 0x5068;
    public static final int I8H_CHANNEL_SET_ECONDE_ABILITY_SUB = 0x5069;
    public static final int I8H_GET_QUERY_DEVICE_LIST = 0x5007;
    public static final int I8H_TASK_GET_COLOR_INFO = 0x5004;
    public static final int I8H_TASK_SET_COLOR_INFO = 0x5005;
    public static final int IP_CONNECTION_SEARCH_DEVICE = 0x100A6;
    public static final int OPEN_VIDEO = 0x1004E;
    /**
     * 0x20000 is 131072, the only code with a leading digit of 2.
     */
    public static final int PICTURE_TRIGGER = 0x20000;
    public static final int QUERY_CARD_TRAFFIC_PACKAGE = 0x10094;
    public static final int QUERY_EAST_CARD_INFO = 0x1009E;
    public static final int QUERY_HAS_CLOUD = 0x100070;
    public static final int QUERY_PIC_ALARM_SINGLE = 0x10080;
    public static final int QUERY_SERVER_NOTIFY = 0x10061;
    public static final int RESET_STEP_STATUS = 0x1005E;
    /**
     * OFF holds 0x10403, above ON at 0x10402, in the same order as the I8H alarm codes 0x5082 to
     * 0x5085: support, type, on, off.
     */
    public static final int SET_ALARM_OFF = 0x10403;
    public static final int SET_ALARM_ON = 0x10402;
    public static final int SET_ALARM_SWITCH_VALUE = 0x100056;
    public static final int SET_DRIVE_SET = 0x100B2;
    public static final int SET_MICROPHONE_VOLUME = 0x100AE;
    public static final int SET_MOTIONDETECTIONINFO = 0x100B0;
    public static final int SET_OSD_INFO = 0x1008A;
    public static final int SET_PUSH_TIME = 0x1007C;
    public static final int SET_VIDEO_HIDE = 0x100112;
    public static final int SET_VIDEO_PERSON = 0x100114;
    public static final int SHARER_ALIYUN_DEVICE_LIST = 0x10122;
    public static final int SHARER_LIST_MORE = 0x10123;
    public static final int SHARER_UPDATE_LIST = 0x10124;
    public static final int SHARER_UPDATE_LIST_STATE = 0x10125;
    /**
     * 0x10058 pairs with DISMISS_LOADING_VIEW_NORESPONSEBACK at 0x10059.
     */
    public static final int SHOW_LOADING_VIEW_NORESPONSEBACK = 0x10058;
    public static final int START_DRIVE = 0x100B3;
    public static final int STOP_DRIVE = 0x100B4;
    public static final int UPATA_DEVICE_LIST_TO_REQUEST2 = 0x100AB;
    public static final int UPATA_DEVICE_LIST_TO_REQUEST_CHILD = 0x100058;
    public static final int UPDATA_CHILD_DEVICE = 0x11008;
    public static final int UPDATA_DEVICE_CHANNEL_INFO = 0x10033;
    public static final int UPDATA_DEVICE_NETWORK_INFO = 0x10035;
    public static final int UPDATA_HAS_FILE_DAY = 0x10051;
    public static final int UPDATA_PIC_ALARM_SINGLE = 0x1100A;
    public static final int UPDATE_IMG_LIST = 0x100057;
    /**
     * 0x1007D sits between SET_PUSH_TIME (0x1007C) and GET_DEVICE_TO_OUR_SERVICE (0x1007E).
     */
    public static final int USER_BIND_CHILD_DEVICE = 0x1007D;


}
