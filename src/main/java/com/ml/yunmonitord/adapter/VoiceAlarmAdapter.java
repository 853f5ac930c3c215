/*
 * Shows each alarm link as a label with a CheckBox from item_push_set, where the bean's check flag
 * is the true state and the box is set from it on every bind. A click writes the box's new state
 * back to the bean, then calls ButtonInterface: onclick with position, bean and 1 or 0, followed
 * by selsectChange. Rows are recycled, so the listener is replaced on each bind.
 */
package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.VoiceAlarmLinkBean;

import java.util.List;

/**
 * The alarms a voice alarm can follow, one row each with a tick: ticking or unticking one marks it
 * checked or not and tells the screen (onclick with enable 1 or 0), which then sends that alarm's link.
 */
public class VoiceAlarmAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoiceAlarmLinkBean.AlarmLinkBean> mList;
    private ButtonInterface mButtonInterface;

    /**
     * Callbacks for one tick change; for a single click onclick always comes before selsectChange.
     */
    public interface ButtonInterface {
        void onclick(int position, VoiceAlarmLinkBean.AlarmLinkBean alarmLinkBean, int enable);

        void selsectChange();
    }

    public VoiceAlarmAdapter(Context context, List<VoiceAlarmLinkBean.AlarmLinkBean> list) {
        mContext = context;
        mList = list;
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        mButtonInterface = buttonInterface;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_push_set, parent, false);
        }
        final VoiceAlarmLinkBean.AlarmLinkBean bean = mList.get(position);
        final CheckBox checkBox = convertView.findViewById(R.id.item_push_set_cb);
        ((TextView) convertView.findViewById(R.id.item_push_set_tv)).setText(bean.getAlarm());
        checkBox.setOnClickListener(null);
        // A recycled row may still show another item's tick, so the box is always reset from this
        // item's bean.
        checkBox.setChecked(bean.isCheck());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the CheckBox has already toggled, so isChecked gives
                // the new state that is stored on the bean.
                bean.setCheck(checkBox.isChecked());
                if (mButtonInterface != null) {
                    // enable is 1 when the box is now ticked and 0 when cleared; with no interface
                    // set the bean is still updated but no one is told.
                    mButtonInterface.onclick(position, bean, bean.isCheck() ? 1 : 0);
                    mButtonInterface.selsectChange();
                }
            }
        });
        return convertView;
    }
}
