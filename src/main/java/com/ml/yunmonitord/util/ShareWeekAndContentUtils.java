/*
 * Turns the bit masks of a share rule into display text and tests single bits. Each has* helper
 * returns the negated mask when its bit is set and the positive mask otherwise, so callers test
 * for a result below zero. Week masks use 0x01 for Monday up to 0x40 for Sunday, and permission
 * masks use 0x01 to 0x80 in the order listed on hasContext. differentDates moves a week mask by
 * one day when the rule's time zone differs, and the intTo* methods build 、-joined strings from
 * the application's resources.
 */
package com.ml.yunmonitord.util;

import android.text.TextUtils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareChBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.ShareTimeBean;
import com.ml.yunmonitord.other.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享权限设置 时间 权限工具类
 */
public class ShareWeekAndContentUtils {

    /**
     * 是否分享通道
     */
    public static int hasChannel(String iotId, DeviceInfoBean mDeviceInfoBean) {
        // Starts as an empty list so that a device with no rule falls through to the -1 branch
        // below.
        List<ShareChBean> channel = new ArrayList<>();
        ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(mDeviceInfoBean);
        if (shareRuleHasPowerBean != null) {
            // sharelist may be null; the null check below sends that case to -1 as well.
            channel = shareRuleHasPowerBean.sharelist;
        }
        // Returns 1 only when the rule lists channels and none of them has this iotId; an absent
        // rule, an empty list or a match all give -1.
        if (channel != null && channel.size() > 0) {
            boolean isjiao = false;
            for (int i = 0; i < channel.size(); i++) {
                // getIotId() of each entry must be non-null, since equals is called on it.
                if (channel.get(i).getIotId().equals(iotId)) {
                    isjiao = true;
                    break;
                }
            }
            if (isjiao) {
                return -1;
            } else {
                return 1;
            }
        } else {
            return -1;
        }
    }

    /**
     * int转周期
     */
    public static String intToWeek(int day) {
        // Days are appended Monday to Sunday, each after the first preceded by 、. Bits above 0x40
        // are ignored, and a mask with none of the seven bits gives an empty string; for example
        // day 0x05 gives the Monday and Wednesday labels.
        String show = "";
        if (hasMonday(day) < 0) {
            show = MyApplication.getInstance().getResources().getString(R.string.mon_chinese);
        }
        if (hasTuesday(day) < 0) {
            show = show + (TextUtils.isEmpty(show) ? "" : "、") + MyApplication.getInstance().getResources().getString(R.string.tue_chinese);
        }
        if (hasWednesday(day) < 0) {
            show = show + (TextUtils.isEmpty(show) ? "" : "、") + MyApplication.getInstance().getResources().getString(R.string.wed_chinese);
        }
        if (hasThursday(day) < 0) {
            show = show + (TextUtils.isEmpty(show) ? "" : "、") + MyApplication.getInstance().getResources().getString(R.string.thu_chinese);
        }
        if (hasFriday(day) < 0) {
            show = show + (TextUtils.isEmpty(show) ? "" : "、") + MyApplication.getInstance().getResources().getString(R.string.fri_chinese);
        }
        if (hasSaturday(day) < 0) {
            show = show + (TextUtils.isEmpty(show) ? "" : "、") + MyApplication.getInstance().getResources().getString(R.string.sat_chinese);
        }
        if (hasSunday(day) < 0) {
            show = show + (TextUtils.isEmpty(show) ? "" : "、") + MyApplication.getInstance().getResources().getString(R.string.sun_chinese);
        }
        return show;
    }

    /**
     * 更改时区
     */
    public static int differentDates(ShareRuleHasPowerBean mShareRuleBean) {
        // Reads rule.week and asks TimeZoneUtil to compare rule.weekTimeZone. A result of 1 moves
        // every day one bit up, -1 moves every day one bit down, and any other result returns the
        // mask unchanged.
        int realWeek;
        realWeek = mShareRuleBean.rule.week;
        if (TimeZoneUtil.CompareTimeZoneIsSame(mShareRuleBean.rule.weekTimeZone) == 1) {//左移
            // Example: 0x41 (Monday and Sunday) becomes 0x82, and the wrap below turns it into
            // 0x03, Monday and Tuesday.
            realWeek = realWeek << 1;
            if (hasSunday(mShareRuleBean.rule.week) < 0) {
                // Sunday wraps to the Monday bit: the shifted-out 0x80 is dropped and 1 added.
                realWeek = (realWeek & 0x7F) + 1;
            }
        } else if (TimeZoneUtil.CompareTimeZoneIsSame(mShareRuleBean.rule.weekTimeZone) == -1) {//右移
            // The Monday bit falls off on the right shift, so it is put back as Sunday (64 =
            // 0x40); for example 0x03 becomes 0x01 and then 0x41.
            realWeek = realWeek >> 1;
            if (hasMonday(mShareRuleBean.rule.week) < 0) {
                realWeek = realWeek + 64;
            }
        }
        return realWeek;
    }

    /**
     * int转权限
     */
    public static String intToPower(int power, DeviceInfoBean mDeviceInfoBean) {
        String show = "";
        // The share_device_context_type array must hold at least eight labels, indexed like the
        // type numbers on hasContext.
        String[] powers = MyApplication.getInstance().getResources().getStringArray(R.array.share_device_context_type);
        // Label 0 is always shown and bit 0x01 is never tested, so it appears even for power 0;
        // for example power 0x12 gives labels 0, 1 and 4.
        show = powers[0];
        if (hasRecord(power) < 0) {
            show = show + "、" + powers[1];
        }
        if (hasVideoControl(power) < 0) {
            show = show + "、" + powers[2];
        }
        if (hasTimeSet(power) < 0) {
            show = show + "、" + powers[3];
        }
        if (hasPushAlarm(power) < 0) {
            show = show + "、" + powers[4];
        }
        if (hasDeviceSet(power) < 0) {
            show = show + "、" + powers[5];
        }
        if (hasAIConfiguration(power) < 0) {
            // For MINIONS devices the AI bit is shown with the alarm_config_permisson string
            // instead of label 6.
            if (DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS) {
                show = show + "、" + MyApplication.getInstance().getString(R.string.alarm_config_permisson);
            } else {
                show = show + "、" + powers[6];
            }

        }
        if (hasCloudReplay(power) < 0) {
            show = show + "、" + powers[7];
        }
        return show;
    }

    /**
     * 时间范围转换
     */
    public static String intToStartStopTime(ArrayList<ShareTimeBean> list) {
        String time = "";
        // Each entry adds start-end, joined by 、; an empty list returns an empty string.
        for (ShareTimeBean bean : list) {
            // An entry whose start and end both equal the zero_hour string means the whole day:
            // the all_period label replaces any ranges already collected and the loop stops.
            if (MyApplication.getInstance().getResources().getString(R.string.zero_hour).equals(bean.start)
                    && MyApplication.getInstance().getResources().getString(R.string.zero_hour).equals(bean.end)) {
                time = MyApplication.getInstance().getResources().getString(R.string.all_period);
                break;
            } else {
                if (TextUtils.isEmpty(time)) {
                    time = time + bean.start + "-" + bean.end;
                } else {
                    time = time + "、" + bean.start + "-" + bean.end;
                }
            }
        }
        return time;
    }

    /**
     * int转通道
     */
    public static String intToCh(List<ShareChBean> mChs, DeviceInfoBean mDeviceBean) {
        String ch = "";
        // A null or empty list, and a list whose size equals the device's channel count, both
        // produce the all-channels text.
        if (mChs != null && mChs.size() > 0) {
            int channelNum = 0;
            // Without a property bean channelNum stays 0, so a non-empty list is always written
            // out channel by channel.
            if (mDeviceBean.getmDevicePropertyBean() != null) {
                channelNum = mDeviceBean.getmDevicePropertyBean().getChanNum();
            }
            if (mChs.size() == channelNum) {
                ch = MyApplication.getInstance().getString(R.string.all_media) + MyApplication.getInstance().getString(R.string.device_group_string3);
            } else {
                for (int i = 0; i < mChs.size(); i++) {
                    int sizeCh = mChs.get(i).getCh();
                    String shows = "CH" + sizeCh + "";
                    // Channels below 10 get a leading zero: 3 becomes CH03, while 12 stays CH12.
                    if (sizeCh < 10) {
                        shows = "CH0" + sizeCh + "";
                    }
                    if (TextUtils.isEmpty(ch)) {
                        ch = shows;
                    } else {
                        ch = ch + "、" + shows;
                    }
                }
            }
        } else {
            ch = MyApplication.getInstance().getString(R.string.all_media) + MyApplication.getInstance().getString(R.string.device_group_string3);
        }
        return ch;
    }

    /**
     * 是否有权限
     * type :0:视频(始终有) 1:录像 2:控制(包含对讲和语音) 3:时间管理 4:推送告警 5:设备信息(wifi和无线报警说明等) 6:AI配置 7:云回放
     */
    public static boolean hasContext(int oldPower, int type) {
        // Types outside 0 to 7 fall out of the switch and return false; type 0 returns true
        // whatever the mask holds.
        switch (type) {
            case 0:
                return true;
            case 1:
                if (hasRecord(oldPower) < 0) {
                    return true;
                }
                break;
            case 2:
                if (hasVideoControl(oldPower) < 0) {
                    return true;
                }
                break;
            case 3:
                if (hasTimeSet(oldPower) < 0) {
                    return true;
                }
                break;
            case 4:
                if (hasPushAlarm(oldPower) < 0) {
                    return true;
                }
                break;
            case 5:
                if (hasDeviceSet(oldPower) < 0) {
                    return true;
                }
                break;
            case 6:
                if (hasAIConfiguration(oldPower) < 0) {
                    return true;
                }
                break;
            case 7:
                if (hasCloudReplay(oldPower) < 0) {
                    return true;
                }
                break;
        }
        return false;
    }

    //权限
    public static int hasVideo(int old) {
        // Bit 0x01 set gives -0x01, clear gives 0x01; every permission and day helper below
        // follows this sign rule with its own bit.
        if ((old & 0x01) > 0) {
            return -0x01;
        }
        return 0x01;
    }

    //权限
    public static int hasRecord(int old) {
        if ((old & 0x02) > 0) {
            return -0x02;
        }
        return 0x02;
    }

    //权限-对讲+控制
    public static int hasVideoControl(int old) {
        if ((old & 0x04) > 0) {
            return -0x04;
        }
        return 0x04;
    }

    //权限
    public static int hasTimeSet(int old) {
        if ((old & 0x08) > 0) {
            return -0x08;
        }
        return 0x08;
    }

    //权限-报警+消息
    public static int hasPushAlarm(int old) {
        if ((old & 0x10) > 0) {
            return -0x10;
        }
        return 0x10;
    }

    //权限-设备设置+wifi管理
    public static int hasDeviceSet(int old) {
        if ((old & 0x20) > 0) {
            return -0x20;
        }
        return 0x20;
    }

    //权限-AI配置
    public static int hasAIConfiguration(int old) {
        if ((old & 0x40) > 0) {
            return -0x40;
        }
        return 0x40;
    }

    //权限-云回放
    public static int hasCloudReplay(int old) {
        if ((old & 0x80) > 0) {
            return -0x80;
        }
        return 0x80;
    }

    /**
     * 周期
     */
    public static int hasMonday(int old) {
        // Day helpers return -1 to -64 when their bit is set, the same values as the negated
        // masks.
        if ((old & 0x01) > 0) {
            return -1;
        }
        return 0x01;
    }

    public static int hasTuesday(int old) {
        if ((old & 0x02) > 0) {
            return -2;
        }
        return 0x02;
    }

    public static int hasWednesday(int old) {
        if ((old & 0x04) > 0) {
            return -4;
        }
        return 0x04;
    }

    public static int hasThursday(int old) {
        if ((old & 0x08) > 0) {
            return -8;
        }
        return 0x08;
    }

    public static int hasFriday(int old) {
        if ((old & 0x10) > 0) {
            return -16;
        }
        return 0x10;
    }

    public static int hasSaturday(int old) {
        if ((old & 0x20) > 0) {
            return -32;
        }
        return 0x20;
    }

    public static int hasSunday(int old) {
        if ((old & 0x40) > 0) {
            return -64;
        }
        return 0x40;
    }
}
