/*
 * Reads the default locale and maps it to the codes the screens and the cloud use. Chinese counts
 * as simplified unless the script is Hant or the region is Taiwan, Hong Kong or Macau.
 */
package com.ml.yunmonitord.util;

import java.util.Locale;

/**
 * The phone's language as the screens and the cloud need it.
 */
public class LanguageUtil {

    /** ISO language of the phone, e.g. "zh", "en". */
    public static String getLanguage() {
        // The locale is read on every call, so a locale change applies from the next call on.
        return Locale.getDefault().getLanguage();
    }

    /** True for Chinese written in simplified characters (mainland China and Singapore). */
    public static boolean getSimplifiedChinese() {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        // Checked before the region, so a Hant script counts as traditional even with a mainland
        // region.
        if ("Hant".equals(locale.getScript())) {
            return false;
        }
        String country = locale.getCountry();
        // A plain zh locale with no region counts as simplified.
        return !("TW".equals(country) || "HK".equals(country) || "MO".equals(country));
    }

    /** "CN" for any Chinese, "EN" otherwise (interned literals, callers compare with ==). */
    public static String getLanguageToCN_EN() {
        // Unlike getLanguageToCN_EN2, traditional Chinese also gives "CN" here.
        return "zh".equals(getLanguage()) ? "CN" : "EN";
    }

    /** "CN" only for simplified Chinese, "EN" otherwise (interned literals). */
    public static String getLanguageToCN_EN2() {
        return getSimplifiedChinese() ? "CN" : "EN";
    }

    /** The cloud platform's language code for an ISO language: zh-CN, zh-TW or en-US */
    public static String getLanguageToAliyun(String language) {
        if ("zh".equals(language)) {
            // The argument only decides Chinese or not; which Chinese comes from the default
            // locale, not from language.
            return getSimplifiedChinese() ? "zh-CN" : "zh-TW";
        }
        return "en-US";
    }
}
