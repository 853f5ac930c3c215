/*
 * Turns numeric error codes into localized message strings read from the app's resources.
 * getAilyunErrorInfo maps codes from cloud calls and returns an empty string for any code it does
 * not list. getAilyunModelErrorInfo maps codes returned by devices and falls back to one fixed
 * message for unknown codes. Both methods read strings through MyApplication.getInstance(), so
 * they rely on the application instance being available. Several codes in each method share one
 * message.
 */
package com.ml.yunmonitord.util;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;

/**
 * 错误码
 */
public class AliyunErrorInfoUtils {

	/**
	 * 获取错误信息
	 */
	public static String getAilyunErrorInfo(int errorCode) {
		// Stays empty for any code without a case, so an unlisted code such as 1 yields an empty
		// string, never null.
		String errorinfo = "";
		// Each case matches its code exactly, so the order of the cases does not matter.
		switch (errorCode) {
		case 6220:
			errorinfo = MyApplication.getInstance().getString(R.string.aliyun_6220_error);
			break;
		case 6221:
			errorinfo = MyApplication.getInstance().getString(R.string.device_offline);
			break;
		case 20056:
			errorinfo = MyApplication.getInstance().getString(R.string.aliyun_model_20056_error);
			break;
		// 401 and 29003 fall through to the same message.
		case 401:
		case 29003:
			errorinfo = MyApplication.getInstance().getString(R.string.aliyun_401_error);
			break;
		case 6205:
			errorinfo = MyApplication.getInstance().getString(R.string.aliyun_timeout);
			break;
		case 20050:
			errorinfo = MyApplication.getInstance().getString(R.string.data_error);
			break;
		case 2067:
			errorinfo = MyApplication.getInstance().getString(R.string.aliyun_2067_error);
			break;
		case 28566:
			errorinfo = MyApplication.getInstance().getString(R.string.search_lan_string20);
			break;
		case 2087:
			errorinfo = MyApplication.getInstance().getString(R.string.aliyun_2087_error);
			break;
		case 2106:
			errorinfo = MyApplication.getInstance().getString(R.string.forbidden_share_to_self);
			break;
		case 5092:
			errorinfo = MyApplication.getInstance().getString(R.string.aliyun_5092_error);
			break;
		case 28612:
			errorinfo = MyApplication.getInstance().getString(R.string.aliyun_28612_error);
			break;
		case 2062:
			errorinfo = MyApplication.getInstance().getString(R.string.aliyun_2062_error);
			break;
		case 2064:
			errorinfo = MyApplication.getInstance().getString(R.string.aliyun_2064_error);
			break;
		case 2088:
			errorinfo = MyApplication.getInstance().getString(R.string.aliyun_2088_error);
			break;
		// Zero is mapped to its own message rather than left empty like unlisted codes.
		case 0:
			errorinfo = MyApplication.getInstance().getString(R.string.aliyun_0_error);
			break;
		case 500:
			errorinfo = MyApplication.getInstance().getString(R.string.aliyun_500_error);
			break;
		// 9564 and 29004 share one message.
		case 9564:
		case 29004:
			errorinfo = MyApplication.getInstance().getString(R.string.aliyun_29004_error);
			break;
		case 28601:
			errorinfo = MyApplication.getInstance().getString(R.string.http_error_code_1023);
			break;
		case 6618:
			errorinfo = MyApplication.getInstance().getString(R.string.aliyun_6618_error);
			break;
		case 10019:
			errorinfo = MyApplication.getInstance().getString(R.string.network_connection_timeout);
			break;
		default:
			break;
		}
		return errorinfo;
	}

	//设备错误返回信息
	public static String getAilyunModelErrorInfo(int errorCode){
		// Unlike the method above, every path overwrites this, because the default branch also
		// assigns a message.
		String errorStr = "";
		switch (errorCode){
			case 1:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_1_error);
				break;
			case 2:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_2_error);
				break;
			case 3:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_3_error);
				break;
			case 4:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_4_error);
				break;
			case 5:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_5_error);
				break;
			case 6:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_6_error);
				break;
			// 6205 maps to the same aliyun_timeout string as in getAilyunErrorInfo, so both
			// mappers agree on it.
			case 6205:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_timeout);
				break;
			case 7:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_7_error);
				break;
			case 8:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_8_error);
				break;
			case 9:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_9_error);
				break;
			case 10:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_10_error);
				break;
			case 11:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_11_error);
				break;
			case 12:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_12_error);
				break;
			case 13:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_13_error);
				break;
			case 14:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_14_error);
				break;
			case 15:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_15_error);
				break;
			case 16:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_16_error);
				break;
			case 17:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_17_error);
				break;
			case 18:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_18_error);
				break;
			case 19:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_19_error);
				break;
			case 20:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_20_error);
				break;
			case 21:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_21_error);
				break;
			case 22:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_22_error);
				break;
			case 23:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_23_error);
				break;
			case 26:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_26_error);
				break;
			case 27:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_27_error);
				break;
			case 28:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_28_error);
				break;
			case 29:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_29_error);
				break;
			case 30:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_30_error);
				break;
			// 31 reuses a face-library string instead of an aliyun_model resource.
			case 31:
				errorStr = MyApplication.getInstance().getString(R.string.face_lib_string51);
				break;
			case 510:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_510_error);
				break;
			// 511 and 512 share the 512 message.
			case 511:
			case 512:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_512_error);
				break;
			case 513:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_513_error);
				break;
			case 2000:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_2000_error);
				break;
			// 9201 here and 6221 in getAilyunErrorInfo both yield the device_offline string.
			case 9201:
				errorStr = MyApplication.getInstance().getString(R.string.device_offline);
				break;
			// 20056 maps to the same string in both methods.
			case 20056:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_20056_error);
				break;
			// Codes without a case, such as 0, 24 or 25, get the code 1 message, so an unknown
			// device code still yields a message.
			default:
				errorStr = MyApplication.getInstance().getString(R.string.aliyun_model_1_error);
				break;
		}
		return errorStr;
	}
}
