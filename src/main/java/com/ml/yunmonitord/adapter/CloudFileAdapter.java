/*
 * Lists cloud recording files as numbered rows showing start and stop times, a thumbnail loaded
 * through GlideUtils, and a checkbox mirroring each bean's flag. Checkbox changes go to a separate
 * ButtonInterface set with buttonSetOnclick, not to the inherited listener. Each change passes the
 * position, the bean and 1 for checked or 2 for unchecked.
 */
package com.ml.yunmonitord.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.CloudFileBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.GlideUtils;

import java.util.List;

public class CloudFileAdapter extends BaseAdapter<CloudFileBean, CloudFileAdapter.ButtonInterface> {
    /**
     * Receives checkbox changes; while it is null, toggles are not reported.
     */
    private ButtonInterface buttonInterface;

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cloud_file_layout;
    }

    @Override
    public void setData(List<CloudFileBean> list) {
        super.setData(list);
    }

    @Override
    protected void setBindViewHolder(final SmipleViewHolder holder, final int position) {
        CloudFileBean cloudFileBean = list.get(position);
        if (cloudFileBean == null) {
            return;
        }
        TextView item_cloud_file_id = (TextView) holder.getView(R.id.item_cloud_file_id);
        TextView item_cloud_file_start = (TextView) holder.getView(R.id.item_cloud_file_start);
        TextView item_cloud_file_stop = (TextView) holder.getView(R.id.item_cloud_file_stop);
        ImageView item_cloud_file_iv = (ImageView) holder.getView(R.id.item_cloud_file_iv);
        CheckBox item_cloud_file_cb = (CheckBox) holder.getView(R.id.item_cloud_file_cb);

        int index = position + 1;

        // Row numbers start at 1 and are zero-padded below 10, so position 0 shows "01." and
        // position 11 shows "12.".
        item_cloud_file_id.setText(index < 10 ? "0" + index + "." : index + ".");
        item_cloud_file_start.setText(cloudFileBean.getStarttime());
        item_cloud_file_stop.setText(cloudFileBean.getStoptime());

        GlideUtils.loadImage(MyApplication.getInstance(), cloudFileBean.getUrl(), GlideUtils.creatRequestOptionsDisallowHardwareConfig()
                , item_cloud_file_iv);

        // Removing the old listener before setChecked keeps the programmatic restore on a reused
        // row from firing a change report.
        item_cloud_file_cb.setOnCheckedChangeListener(null);

        if (cloudFileBean.isFlag()) {
            item_cloud_file_cb.setChecked(true);
        } else {
            item_cloud_file_cb.setChecked(false);
        }

        item_cloud_file_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The bean is read from list again when the box is toggled, using the position
                // captured at bind time.
                if (buttonInterface != null) {
                    if (b) {
                        buttonInterface.onclick(position, list.get(position), 1);
                    } else {
                        buttonInterface.onclick(position, list.get(position), 2);
                    }
                }
            }
        });
    }

    public interface ButtonInterface {
        void onclick(int position, CloudFileBean cloudFileBean, int flag);
    }
}
