/*
 * Shows one system notification. The list screen passes the selected ServerNotifyBean through
 * setData before the fragment is added. initCreat then copies the bean's title, message and start
 * time into the text views. If no bean was set, the title bar still appears but the three text
 * views keep their layout contents. The back arrow hands the press on to the activity's back
 * handling.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ServerNotifyBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.view.TitleView;

/**
 * 系统通知详情
 */
public class StationLetterDetailsFragment extends BaseFragment<StationLetterFragment> {

    public static final String TAG = "StationLetterDetailsFragment";
    @BindView(R.id.title)                           TitleView mTitle;
    @BindView(R.id.msg_title)                       TextView mMsgTitle;             // title
    @BindView(R.id.msg_time)                        TextView mMsgTime;              // 时间
    @BindView(R.id.msg_context)                     TextView mMsgContext;           // 内容
    ServerNotifyBean mPushMessageBean;

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {
        mTitle.initTitleView(R.mipmap.arrow_left,
                mActivity.getResources().getString(R.string.details_notice),
                this);
        mTitle.setLayoutBg(R.color.white);
        mTitle.setTitleColor(R.color.font_base_color);
        if (mPushMessageBean != null){
            mMsgTitle.setText(mPushMessageBean.getTitle());
            mMsgContext.setText(mPushMessageBean.getMessage());
            // beginTime holds seconds as a decimal string; multiplying by 1000 gives the
            // milliseconds that millisecondToTime takes, so "90" becomes 90000. A null or
            // non-numeric value makes parseLong throw.
            mMsgTime.setText(TimeUtils.millisecondToTime(Long.parseLong(mPushMessageBean.beginTime)*1000));
        }

    }

    @Override
    public boolean onBackPressed() {

        return false;
    }

    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();
    }

    @Override
    public void onFastClick(View v) {

    }


    @Override
    public void onSingleClick(View v) {

    }

    /**
     * Must be called before initCreat runs, because the bean is read only there.
     */
    public void setData(ServerNotifyBean data) {
        mPushMessageBean = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_station_letter_details_layout;
    }
}
