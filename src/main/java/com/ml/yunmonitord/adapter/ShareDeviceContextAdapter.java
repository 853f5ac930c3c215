/*
 * Shows a list of share options, each a ShareDeviceContextBean with a name and a selected flag
 * drawn as a check image. The row itself and its check image share one click handler that flips
 * the flag and updates the image in place. The first row is instead forced back to selected on
 * every tap. Both that tap and a tap on the explain icon are passed, with the row position, to the
 * ItemClick listener held by BaseAdapter.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ShareDeviceContextBean;

public class ShareDeviceContextAdapter extends BaseAdapter<ShareDeviceContextBean, ShareDeviceContextAdapter.ItemClick> {
    /**
     * onItemClick receives the bean after its flag has been updated; onItemExplainClick receives
     * only the position.
     */
    public interface ItemClick {
        void onItemClick(ShareDeviceContextBean bean, int postion);

        void onItemExplainClick(int postion);
    }

    @Override
    protected void setBindViewHolder(SmipleViewHolder holder, final int position) {
        if (list != null) {
            if (list.size() > position) {
                final ShareDeviceContextBean mShareDeviceContextBean = list.get(position);
                TextView tvName = (TextView) holder.getView(R.id.share_device_context_adapter_layout_name);
                ImageView ivSelect = (ImageView) holder.getView(R.id.share_device_context_adapter_layout_select);
                ImageView ivexplain = (ImageView) holder.getView(R.id.share_device_context_adapter_layout_explain);
                tvName.setText(mShareDeviceContextBean.getItemName());
                if (mShareDeviceContextBean.isSelect()) {
                    ivSelect.setBackgroundResource(R.mipmap.check_select_true);
                } else {
                    ivSelect.setBackgroundResource(R.mipmap.check_select_false);
                }
                // One listener per bind, dispatched by view id; the row's root view has to carry
                // the share_device_context_adapter_layout_root id for row taps to reach the toggle
                // branch.
                View.OnClickListener mOnClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.share_device_context_adapter_layout_root:
                            case R.id.share_device_context_adapter_layout_select:

                                boolean select = mShareDeviceContextBean.isSelect();
                                // the first item always stays selected
                                if (position == 0) {
                                    mShareDeviceContextBean.setSelect(true);
                                    ivSelect.setBackgroundResource(R.mipmap.check_select_true);
                                } else {
                                    // The image is set directly instead of calling
                                    // notifyDataSetChanged, so only this row changes; a later
                                    // rebind draws the same state from the bean's flag.
                                    if (select) {
                                        ivSelect.setBackgroundResource(R.mipmap.check_select_false);
                                    } else {
                                        ivSelect.setBackgroundResource(R.mipmap.check_select_true);
                                    }
                                    mShareDeviceContextBean.setSelect(!select);
                                }
                                // Called for position 0 too, even though its flag stays true, so
                                // the listener hears every row or check tap.
                                if (listener != null) {
                                    listener.onItemClick(mShareDeviceContextBean, position);
                                }
                                break;
                            case R.id.share_device_context_adapter_layout_explain:
                                if (listener != null) {
                                    listener.onItemExplainClick(position);
                                }
                                break;
                        }
                    }
                };
                holder.getConvertView().setOnClickListener(mOnClickListener);
                ivSelect.setOnClickListener(mOnClickListener);
                ivexplain.setOnClickListener(mOnClickListener);
            }
        }
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.share_device_context_adapter_layout;
    }

}
