/*
 * Builds SpannableString text with colour, absolute size or underline spans over a range, reading
 * colours and dimensions from application resources. Overloads taking a String create a new
 * SpannableString, while those taking a SpannableString add the span to that same object and
 * return it, so chained calls stack spans on one instance.
 */
package com.ml.yunmonitord.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.ml.yunmonitord.other.MyApplication;

/**
 * 富文本工具，设置字体颜色、字体大小和下划线。
 */
public class SpanUtil {
    //设置颜色
    public static SpannableString getSpannableStringColor(String string, int start, int end, int color) {
        SpannableString spStr = new SpannableString(string);
        // color is a resource id resolved here, not a colour value; start and end must lie within
        // the text or setSpan throws.
        ForegroundColorSpan span = new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(color));
        // INCLUSIVE_EXCLUSIVE lets text inserted at start take the style while text inserted at
        // end does not.
        spStr.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    //设置颜色
    public static SpannableString getSpannableStringColor(SpannableString spStr, int start, int end, int color) {
        ForegroundColorSpan span = new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(color));
        spStr.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    //下划线
    public static SpannableString getSpannableStringLine(SpannableString spStr, int start, int end) {
        spStr.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    //设置文字大小
    public static SpannableString getSpannableStringSize(String string, int start, int end, int size) {
        SpannableString spStr = new SpannableString(string);
        // size is a dimension resource id, converted to whole pixels for AbsoluteSizeSpan.
        spStr.setSpan(new AbsoluteSizeSpan(MyApplication.getInstance().getResources().getDimensionPixelSize(size)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    //设置文字大小
    public static SpannableString getSpannableStringSize(SpannableString spStr, int start, int end, int size) {
        spStr.setSpan(new AbsoluteSizeSpan(MyApplication.getInstance().getResources().getDimensionPixelSize(size)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    //设置颜色+文字大小
    public static SpannableString getSpannableStringSizeColor(String string, int start, int end, int size, int color) {
        // Colour is applied first, then size is added to the same instance over the same range.
        SpannableString spStrTemp = getSpannableStringColor(string, start, end, color);
        return getSpannableStringSize(spStrTemp, start, end, size);
    }

    //设置颜色+大小
    public static SpannableString getSpannableStringSizeColor(SpannableString spStr, int start, int end, int size, int color) {
        SpannableString spStrTemp = getSpannableStringColor(spStr, start, end, color);
        return getSpannableStringSize(spStrTemp, start, end, size);
    }

    /**
     * 下划线
     */
    public static SpannableString addLine(String content) {
        SpannableString spannableString = new SpannableString(content);
        // Flags 0 is used here, and the range covers the whole content.
        spannableString.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        return spannableString;
    }

}
