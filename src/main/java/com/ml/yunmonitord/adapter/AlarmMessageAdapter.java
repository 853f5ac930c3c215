/*
 * Binds alarm messages (PushMessageBean) into list rows and keeps the set of ticked message ids
 * apart from the row views, so ticks survive rebinding and recycling. Each bind fills the picture,
 * device name, event, time and unread dot, then shows either the tick box (edit type) or the live
 * and playback buttons. Taps go to the callback given to setClick: in edit type a row tap flips
 * that message's id in selectSet and calls selsectChange; otherwise it calls adapeterClick. The
 * live and playback buttons call onclick with 1 or 2. setType and setData prune selectSet, so
 * getSelectList and checkIsSelectAll only see ids of messages still in the list.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PushMessageBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.fragment.AlarmFragment;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The alarm messages: picture, device, event and time, a dot while unread, and the live (1) and
 * playback (2) buttons. In edit mode (AlarmFragment.TYPE_EDIT) each row has a tick box and a tap
 * ticks it; in show mode a tap opens the message.
 */
public class AlarmMessageAdapter extends BaseAdapter<PushMessageBean, AlarmMessageAdapter.AlarmMessageAdapterLongClick> {

    /**
     * Callbacks the owning screen supplies through setClick; every handler in setBindViewHolder
     * checks the listener for null first, so taps made before a callback is set do nothing.
     */
    public interface AlarmMessageAdapterLongClick {
        /** The ticks changed. */
        void selsectChange();

        /**
         * Called for a row tap outside edit type, with the message bound to that row.
         */
        void adapeterClick(PushMessageBean pushMessageBean);

        /** type 1 live view, 2 playback at the message time. */
        void onclick(int position, PushMessageBean pushMessageBean, int type);
    }

    /**
     * Starts in show type, so rows show the live and playback buttons and no tick box until
     * setType switches to edit.
     */
    private int type = AlarmFragment.TYPE_SHOW;
    /** The ids of the ticked messages. */
    private final Set<String> selectSet = new LinkedHashSet<>();

    public void setClick(AlarmMessageAdapterLongClick click) {
        setListener(click);
    }

    /** Leaving edit mode clears the ticks. */
    public void setType(int type) {
        this.type = type;
        // Any type other than TYPE_EDIT drops every tick, so entering edit mode again starts with
        // nothing ticked; the full rebind then swaps each row's controls.
        if (type != AlarmFragment.TYPE_EDIT) selectSet.clear();
        notifyDataSetChanged();
    }

    /** Ticks of messages no longer shown are dropped. */
    @Override
    public void setData(List<PushMessageBean> list) {
        // Collects the ids of the incoming list; with a null list this set stays empty and
        // retainAll below clears every tick.
        Set<String> shown = new LinkedHashSet<>();
        if (list != null) {
            for (PushMessageBean bean : list) shown.add(bean.getId());
        }
        // Example: ticks {a, b} and a new list with ids b and c leave {b}, so a deleted or
        // filtered-out message is never returned by getSelectList.
        selectSet.retainAll(shown);
        super.setData(list);
    }

    /**
     * Returns a new list in tick order, so a caller can keep or change it without touching the
     * ticks.
     */
    public List<String> getSelectList() {
        return new ArrayList<>(selectSet);
    }

    public boolean checkIsSelectAll() {
        // An empty list is never all-selected; otherwise the equal counts hold only because
        // setData keeps selectSet within the shown ids.
        return getItemCount() > 0 && selectSet.size() == getItemCount();
    }

    public void setSelectAll() {
        if (list != null) {
            // Ids already ticked stay once, since the set ignores duplicates.
            for (PushMessageBean bean : list) selectSet.add(bean.getId());
        }
        notifyDataSetChanged();
    }

    public void setSelectAllNo() {
        selectSet.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_alarm_message_layout;
    }

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, final int position) {
        final PushMessageBean bean = list.get(position);
        ImageView picture = (ImageView) holder.getView(R.id.item_alarm_message_iv);
        TextView name = (TextView) holder.getView(R.id.item_alarm_message_name);
        TextView event = (TextView) holder.getView(R.id.item_alarm_message_event);
        TextView time = (TextView) holder.getView(R.id.item_alarm_message_time);
        View unread = holder.getView(R.id.item_alarm_message_unread);
        CheckBox check = (CheckBox) holder.getView(R.id.item_alarm_message_cb);
        View live = holder.getView(R.id.item_alarm_message_live);
        View playback = holder.getView(R.id.item_alarm_message_playback);

        name.setText(bean.getDeviceName());
        event.setText(bean.getEventName());
        time.setText(TimeUtils.millisecondToTime(bean.getGmtCreate()));
        // isRead 0 shows the dot; any other value hides it with INVISIBLE, which keeps the row's
        // layout space.
        unread.setVisibility(bean.getIsRead() == 0 ? View.VISIBLE : View.INVISIBLE);
        // Both branches pass alarm_defult as the error image; without extData an empty address is
        // loaded, so a recycled row does not keep the previous message's picture.
        if (bean.getExtData() != null) {
            GlideUtils.loadImage(MyApplication.getInstance(), bean.getExtData().getPicUrl(),
                    GlideUtils.optionsAddErrorImage(GlideUtils.creatRequestOptionsDisallowHardwareConfig(), R.mipmap.alarm_defult), picture);
        } else {
            GlideUtils.loadImage(MyApplication.getInstance(), "", GlideUtils.optionsAddErrorImage(GlideUtils.creatRequestOptionsDisallowHardwareConfig(), R.mipmap.alarm_defult), picture);
        }
        // Edit type shows the tick box and sets live and playback to GONE; show type does the
        // reverse.
        boolean edit = type == AlarmFragment.TYPE_EDIT;
        check.setVisibility(edit ? View.VISIBLE : View.GONE);
        // The tick state is taken from selectSet rather than left on the recycled CheckBox, so a
        // reused row shows its own message's tick.
        check.setChecked(selectSet.contains(bean.getId()));
        live.setVisibility(edit ? View.GONE : View.VISIBLE);
        playback.setVisibility(edit ? View.GONE : View.VISIBLE);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == AlarmFragment.TYPE_EDIT) {
                    // remove returns false when the id was not ticked, so one tap toggles: a
                    // ticked id is removed, an unticked one added.
                    if (!selectSet.remove(bean.getId())) selectSet.add(bean.getId());
                    // Only this row is rebound before the listener hears of the change and can
                    // re-read getSelectList or checkIsSelectAll.
                    notifyItemChanged(position);
                    if (listener != null) listener.selsectChange();
                } else if (listener != null) {
                    listener.adapeterClick(bean);
                }
            }
        });
        live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onclick(position, bean, 1);
            }
        });
        playback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onclick(position, bean, 2);
            }
        });
    }
}
