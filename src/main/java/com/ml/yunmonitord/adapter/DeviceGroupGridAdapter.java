/*
 * Supplies the cells of one group's preview grid, drawing each device's cover image or a default
 * icon from its subId. When a cell is first inflated its image is sized from the grid's layout
 * height, the screen width and mSize, the count DeviceGroupAdapter passes when it sets the column
 * count. Counts 1, 2 to 4, 5 to 9 and 10 to 16 give cells of full, half, third and quarter size,
 * matching its 1, 2, 3 and 4 columns. Placeholder entries added by DeviceGroupAdapter go through
 * the same image lookup as real devices.
 */
package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.ScreenUtil;

import java.util.List;

public class DeviceGroupGridAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    List<DeviceGroupInfo.BodyBean.DeviceListBean> mFileGridViewList;
    GridView mGridView;
    /**
     * Chooses the divisor in getView; values outside 1 to 16 leave the image at its layout size.
     */
    int mSize = 0;

    public DeviceGroupGridAdapter(Context context, List<DeviceGroupInfo.BodyBean.DeviceListBean> fileGridViewList,GridView gridView,int size) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mFileGridViewList = fileGridViewList;
        this.mGridView = gridView;
        this.mSize = size;
    }

    @Override
    public int getCount() {
        return mFileGridViewList == null ? 0 : mFileGridViewList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFileGridViewList == null ? null : mFileGridViewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mFileGridViewList == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_device_group_gv, parent, false);
            holder = new ViewHolder();

            holder.img = (ImageView) convertView.findViewById(R.id.item_device_group_gv_iv);

            // Sizing happens only on fresh inflation, which works because every cell in one
            // adapter shares the same mSize.
            ViewGroup.LayoutParams lp = holder.img.getLayoutParams();
            // The grid's layout height is used as a pixel count, so the grid needs an explicit
            // height for these cells to fit.
            int height = mGridView.getLayoutParams().height;
            int width = ScreenUtil.getSrceenWidth(mContext);
            // The amount taken from the height is 9 pixels for each gap between rows, since 18/2,
            // 36/2 and 54/2 are 9, 18 and 27 in integer math. With height 600 and width 1080,
            // mSize 3 gives 295 by 540, mSize 6 gives 194 by 360, and mSize 16 gives 143 by 270.
            switch (mSize) {
                default:
                    break;
                case 1:
                    lp.height = height;
                    lp.width = width;
                    break;
                case 2:
                    height = height - 18/2;
                    lp.height = height / 2;
                    lp.width = width / 2;
                    break;
                case 3:
                    height = height - 18/2;
                    lp.height = height / 2;
                    lp.width = width / 2;
                    break;
                case 4:
                    height = height - 18/2;
                    lp.height = height / 2;
                    lp.width = width / 2;
                    break;
                case 5:
                    height = height - 36/2;
                    lp.height = height / 3;
                    lp.width = width / 3;
                    break;
                case 6:
                    height = height - 36/2;
                    lp.height = height / 3;
                    lp.width = width / 3;
                    break;
                case 7:
                    height = height - 36/2;
                    lp.height = height / 3;
                    lp.width = width / 3;
                    break;
                case 8:
                    height = height - 36/2;
                    lp.height = height / 3;
                    lp.width = width / 3;
                    break;
                case 9:
                    height = height - 36/2;
                    lp.height = height / 3;
                    lp.width = width / 3;
                    break;
                case 10:
                    height = height - 54/2;
                    lp.height = height / 4;
                    lp.width = width / 4;
                    break;
                case 11:
                    height = height - 54/2;
                    lp.height = height / 4;
                    lp.width = width / 4;
                    break;
                case 12:
                    height = height - 54/2;
                    lp.height = height / 4;
                    lp.width = width / 4;
                    break;
                case 13:
                    height = height - 54/2;
                    lp.height = height / 4;
                    lp.width = width / 4;
                    break;
                case 14:
                    height = height - 54/2;
                    lp.height = height / 4;
                    lp.width = width / 4;
                    break;
                case 15:
                    height = height - 54/2;
                    lp.height = height / 4;
                    lp.width = width / 4;
                    break;
                case 16:
                    height = height - 54/2;
                    lp.height = height / 4;
                    lp.width = width / 4;
                    break;
            }
            // The changed params must be set back for the new size to take effect.
            holder.img.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Placeholder cells with subId "1" are looked up the same way, and any empty result shows
        // the default icon centred without cropping.
        String FileImage = getFileImage(mFileGridViewList.get(position).getSubId());
        if (!TextUtils.isEmpty(FileImage)) {
            // Caching is turned off in memory and on disk, so a cover rewritten under the same
            // path is read again.
            Glide.with(MyApplication.getInstance())
                    .load(FileImage)
                    .apply(RequestOptions
                            .bitmapTransform(new CenterCrop())
                            .skipMemoryCache(true)//不缓存到内存
                            .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存到SD卡
                            .error(R.mipmap.alarm_defult)
                            .placeholder(R.mipmap.alarm_defult))
                    .into(holder.img);
        } else {
            Glide.with(MyApplication.getInstance())
                    .load(R.mipmap.alarm_defult)
                    .apply(RequestOptions
                            .bitmapTransform(new CenterInside())
                            .skipMemoryCache(true)//不缓存到内存
                            .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存到SD卡
                            .placeholder(R.mipmap.alarm_defult))
                    .into(holder.img);
        }

        return convertView;
    }

    /**
     * Takes the caller's list as is; unlike DeviceGroupAdapter it does no padding, so the grid
     * shows exactly the entries passed.
     */
    public void refresh(List<DeviceGroupInfo.BodyBean.DeviceListBean> fileGridViewList) {
        this.mFileGridViewList = fileGridViewList;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView img;
    }

    /**
     * Delegates the lookup so getView only needs to check whether the returned path is empty.
     */
    public String getFileImage(String fileName) {
        return FileNameUtils.containScreenShotCoverFileName4Group(fileName);
    }

}
