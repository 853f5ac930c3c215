/*
 * Turns a numeric error code from an HTTP reply into a localized message by looking up a string
 * resource through the application singleton. One static method switches over the known codes, and
 * each case loads one resource and breaks. A code without a case leaves the initial empty string
 * in place, so an empty result is how callers tell an unmapped code apart.
 */
package com.ml.yunmonitord.util;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;

/**
 * Http返回的错误码转换成文字
 *
 */
public class HttpErrorCodeUtils {

    /**
     * Http返回的错误码转换成文字，未知错误码返回空字符串
     */
    public static String errorCodeToString(int error){
        // Starts empty because the switch has no default branch: an unlisted code such as 1027,
        // 1036 or 0 skips every case, and this value is returned unchanged, so callers should test
        // isEmpty() rather than check for null.
        String errorString = "";
        // Cases match exact int values, and the listed codes form four bands: four-digit 1001 to
        // 1038, five-digit 10001 to 10025, six-digit 100061 to 100069 and seven-digit 1000610 to
        // 1000618. Each band has gaps that fall through to the empty result.
        switch (error) {
            case 1001:
                // Every case reads the resource through MyApplication.getInstance(), so this
                // method needs the application instance to exist when it runs. Android resolves
                // the text against the current locale at call time, so the same code can yield
                // different languages across calls.
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1001);
                break;
            case 1002:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1002);
                break;
            case 1003:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1003);
                break;
            case 1004:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1004);
                break;
            case 1005:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1005);
                break;
            case 1006:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1006);
                break;
            case 1007:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1007);
                break;
            case 1008:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1008);
                break;
            case 1009:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1009);
                break;
            // Each case ends with break; removing one would fall through and overwrite errorString
            // with the next case's text, e.g. 1009 would end up with the 1010 message.
            case 1010:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1010);
                break;
            case 1011:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1011);
                break;
            case 1012:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1012);
                break;
            case 1013:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1013);
                break;
            case 1014:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1014);
                break;
            case 1015:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1015);
                break;
            case 1016:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1016);
                break;
            case 1017:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1017);
                break;
            case 1018:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1018);
                break;
            case 1019:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1019);
                break;
            case 1020:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1020);
                break;
            case 1021:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1021);
                break;
            case 1022:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1022);
                break;
            case 1023:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1023);
                break;
            case 1024:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1024);
                break;
            case 1025:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1025);
                break;
            case 1026:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1026);
                break;
            // The four-digit band is not contiguous: 1027 through 1033 and 1036 have no case, so
            // those codes yield the empty string.
            case 1034:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1034);
                break;
            case 1035:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1035);
                break;
            case 1037:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1037);
                break;
            case 1038:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1038);
                break;
            // Five-digit codes start a separate band. Apart from 10025, the resource name repeats
            // the code's digits, e.g. 10003 reads R.string.http_error_code_10003, so adding a code
            // means adding both a case and a matching string resource.
            case 10001:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_10001);
                break;
            case 10002:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_10002);
                break;
            case 10003:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_10003);
                break;
            case 10004:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_10004);
                break;
            case 10005:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_10005);
                break;
            // Within this band, 10006 to 10009, 10012, 10013, 10015, 10019, 10020, 10023 and 10024
            // are not mapped and return the empty string.
            case 10010:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_10010);
                break;
            case 10011:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_10011);
                break;
            case 10014:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_10014);
                break;
            case 10016:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_10016);
                break;
            case 10017:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_10017);
                break;
            case 10018:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_10018);
                break;
            case 10021:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_10021);
                break;
            case 10022:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_10022);
                break;
            case 10025:
                // 10025 is the one case whose resource does not follow the http_error_code_
                // naming, so a rename or search by that prefix will miss it.
                errorString = MyApplication.getInstance().getString(R.string.device_not_activated_contact_technical_support);
                break;
            // Six-digit codes 100061 to 100069 map one-to-one onto resources with the same digits;
            // 100060 and 100070 have no case.
            case 100061:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_100061);
                break;
            case 100062:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_100062);
                break;
            case 100063:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_100063);
                break;
            case 100064:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_100064);
                break;
            case 100065:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_100065);
                break;
            case 100066:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_100066);
                break;
            case 100067:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_100067);
                break;
            case 100068:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_100068);
                break;
            case 100069:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_100069);
                break;
            // The last band uses seven-digit values 1000610 to 1000618, which are distinct ints
            // from the six-digit codes; for example, 1000610 and 100061 select different
            // resources.
            case 1000610:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1000610);
                break;
            case 1000611:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1000611);
                break;
            case 1000612:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1000612);
                break;
            case 1000613:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1000613);
                break;
            case 1000614:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1000614);
                break;
            case 1000615:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1000615);
                break;
            case 1000616:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1000616);
                break;
            case 1000617:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1000617);
                break;
            case 1000618:
                errorString = MyApplication.getInstance().getString(R.string.http_error_code_1000618);
                break;
        }
        // Returns the resource text for a matched code, or the empty string set at the top for
        // anything else.
        return errorString;
    }
}
