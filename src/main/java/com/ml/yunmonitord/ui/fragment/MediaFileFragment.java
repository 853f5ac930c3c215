/*
 * loadFiles rebuilds mFiles from two folders and sorts it. Adapter positions are then used as
 * indexes into mFiles, so both must keep the same order. isEdit and each bean's select flag decide
 * how an item is drawn and what a tap does. Deletion asks for confirmation first; selectSure
 * performs it and reloads. needUpdata marks the list as stale: it is set by bus messages and in
 * onDestroyView and cleared by every reload. The fragment registers on the bus under TAG in
 * initCreat and unregisters in onDestroyView.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.BaseAdapter;
import com.ml.yunmonitord.adapter.SmipleViewHolder;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.MediaFileBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Home tab of the pictures and recordings saved on the phone: the user's folder and the direct
 * devices' files named with the user's id, newest first. A tap opens the file on
 * MediaFileShowFragment; in edit mode taps select files to delete. The list reloads when a screen
 * tells "MediaFileFragment" that files changed (65567, 1048663).
 */
public class MediaFileFragment extends BaseFragment {
    public static final String TAG = "MediaFileFragment";

    @BindView(R.id.media_file_layout_edit)
    TextView mediaFileLayoutEdit;
    @BindView(R.id.media_file_layout_rv)
    RecyclerView mediaFileLayoutRv;
    @BindView(R.id.media_file_layout_no_data)
    ImageView mediaFileLayoutNoData;
    @BindView(R.id.media_file_layout_bottom)
    LinearLayout mediaFileLayoutBottom;
    @BindView(R.id.media_file_layout_all_select)
    TextView mediaFileLayoutAllSelect;
    @BindView(R.id.media_file_layout_delete)
    TextView mediaFileLayoutDelete;

    /**
     * Final and refilled in place by loadFiles, so every reference to it sees the current files.
     */
    private final List<MediaFileBean> mFiles = new ArrayList<>();
    private boolean isEdit = false;
    /**
     * True at start and after onDestroyView or a change message; set false at the start of each
     * load.
     */
    private boolean needUpdata = true;
    /** The edit button's label from the layout, shown outside edit mode. */
    private String editLabel;

    private final BaseAdapter<MediaFileBean, Object> mAdapter = new BaseAdapter<MediaFileBean, Object>() {
        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_media_file_layout;
        }

        @Override
        protected void setBindViewHolder(SmipleViewHolder holder, final int position) {
            // list holds the adapter's data, set from mFiles in loadFiles.
            MediaFileBean bean = list.get(position);
            GlideUtils.loadImage(MediaFileFragment.this, new File(bean.getPath()), GlideUtils.creatRequestOptionsNowCache(),
                    (ImageView) holder.getView(R.id.item_media_file_image));
            holder.getView(R.id.item_media_file_video).setVisibility(bean.getMediaType() == MediaFileBean.TYPE_VIDEO ? View.VISIBLE : View.GONE);
            ImageView select = (ImageView) holder.getView(R.id.item_media_file_select);
            // The tick shows only in edit mode; its image follows the bean's select flag.
            select.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            select.setImageResource(bean.isSelect() ? R.mipmap.check_select_true : R.mipmap.check_select_false);
            ((TextView) holder.getView(R.id.item_media_file_name)).setText(bean.getDeviceName() + "\n" + TimeUtils.millisecondToTime(bean.getTime()));
            // A new listener is set on every bind, so a recycled view always reports the position
            // it was last bound to.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick(position);
                }
            });
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_file_layout;
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        mediaFileLayoutRv.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mediaFileLayoutRv.setAdapter(mAdapter);
        mediaFileLayoutEdit.setOnClickListener(this);
        mediaFileLayoutAllSelect.setOnClickListener(this);
        mediaFileLayoutDelete.setOnClickListener(this);
        // The label is read from the layout before any setEdit changes it, so leaving edit mode
        // can restore it.
        editLabel = mediaFileLayoutEdit.getText().toString();
        isEdit = false;
        loadFiles();
    }

    /** The saved pictures and recordings of the user (id "0" with nobody logged in), newest first. */
    private void loadFiles() {
        needUpdata = false;
        mFiles.clear();
        // Uses "0" as the user id when no user info is held.
        String uid = UserInfoController.getInstance().getUserInfoBean() == null ? "0" : UserInfoController.getInstance().getUserInfoBean().getUserId();
        addFiles(new File(FileUtils.getFileStoragePathUid(uid)), null);
        // The direct-device folder is filtered by name: with uid "42", only files whose names
        // contain "@_@42@_@" are taken.
        addFiles(new File(FileUtils.getFileStoragePath4Direct()), "@_@" + uid + "@_@");
        // Comparing o2 with o1 gives newest first. Long.compare avoids the overflow a subtraction
        // cast to int could cause.
        Collections.sort(mFiles, new Comparator<MediaFileBean>() {
            @Override
            public int compare(MediaFileBean o1, MediaFileBean o2) {
                return Long.compare(o2.getTime(), o1.getTime());
            }
        });
        mAdapter.setData(mFiles);
        mediaFileLayoutNoData.setVisibility(mFiles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void addFiles(File dir, String mustContain) {
        File[] files = dir.listFiles();
        // A missing or unreadable folder adds nothing.
        if (files == null) {
            return;
        }
        // The image and video suffix lists are copied into a new list, so addAll does not change
        // the lists CacheUtil returned.
        List<String> types = new ArrayList<>(CacheUtil.imageType());
        types.addAll(CacheUtil.videoType());
        for (File file : files) {
            String name = file.getName();
            if (!file.isFile() || (mustContain != null && !name.contains(mustContain))) {
                continue;
            }
            for (String type : types) {
                // The suffix match is case-sensitive. The break adds each file once even if
                // several suffixes match.
                if (name.endsWith(type)) {
                    mFiles.add(new MediaFileBean(file));
                    break;
                }
            }
        }
    }

    private void itemClick(int position) {
        MediaFileBean bean = mFiles.get(position);
        // In edit mode a tap toggles the file and redraws only that item. Otherwise the viewer
        // gets a copy of the list, so later reloads do not change what it shows.
        if (isEdit) {
            bean.setSelect(!bean.isSelect());
            mAdapter.notifyItemChanged(position);
        } else {
            ((HomeAcitivty) mActivity).createMediaFileShowFragmentList(new ArrayList<>(mFiles), bean.getMediaType(), bean.getDeviceId(), position);
        }
    }

    private void setEdit(boolean edit) {
        isEdit = edit;
        for (MediaFileBean bean : mFiles) {
            // Both entering and leaving edit mode clear every selection, so old ticks never carry
            // over.
            bean.setSelect(false);
        }
        mediaFileLayoutBottom.setVisibility(edit ? View.VISIBLE : View.GONE);
        mediaFileLayoutEdit.setText(edit ? mActivity.getResources().getString(R.string.cancle) : editLabel);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_file_layout_edit:
                setEdit(!isEdit);
                break;
            case R.id.media_file_layout_all_select:
                // Selects every file; there is no matching deselect-all.
                for (MediaFileBean bean : mFiles) {
                    bean.setSelect(true);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.media_file_layout_delete:
                // The first selected file found opens a single confirm dialog and returns; with
                // nothing selected, nothing happens. The dialog is given the delete button's id,
                // which selectSure checks for.
                for (MediaFileBean bean : mFiles) {
                    if (bean.isSelect()) {
                        SureCancleDialogFragment dialog = new SureCancleDialogFragment();
                        dialog.initContent(mActivity.getResources().getString(R.string.str_sure_to_delete), R.id.media_file_layout_delete);
                        dialog.show(getChildManager(), "SureCancleDialogFragment");
                        return;
                    }
                }
                break;
        }
    }

    /** Deleting the selected files was confirmed. */
    public void selectSure(int type) {
        // Acts only on the delete button's id; any other confirmation type is ignored.
        if (type == R.id.media_file_layout_delete) {
            for (MediaFileBean bean : mFiles) {
                if (bean.isSelect()) {
                    CacheUtil.deleteFile(bean.getPath());
                }
            }
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.delete_success));
            // setEdit runs before loadFiles, so edit mode ends first and the reload then builds
            // fresh, unselected beans.
            setEdit(false);
            loadFiles();
        }
    }

    public void changeStatusColor() {
        // Skipped when the fragment has no activity.
        if (mActivity != null) {
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        }
    }

    /** Reloads the list if files changed since it was shown. */
    public void checkIsUpdata() {
        // While the list view is not bound, no reload happens and needUpdata stays true, so a
        // later call still reloads.
        if (needUpdata && mediaFileLayoutRv != null) {
            loadFiles();
        }
    }

    /** Leaves edit mode (the home screen calls it when the tab changes). */
    public void setTypeShow() {
        // Does nothing outside edit mode or while the views are not bound.
        if (isEdit && mediaFileLayoutRv != null) {
            setEdit(false);
        }
    }

    @Override
    public boolean onBackPressed() {
        // In edit mode, back only leaves edit mode and consumes the event; otherwise it returns
        // false.
        if (isEdit) {
            setEdit(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Either code marks the list stale and reloads at once if the view exists; otherwise the
        // reload waits for checkIsUpdata.
        switch (msg.what) {
            case 65567:
            case 1048663:
                needUpdata = true;
                checkIsUpdata();
                break;
        }
        // Always returns false, including for the two codes it acts on.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the addRegister made in initCreat, so no bus message reaches a fragment without
        // views.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        // Marked stale so that checkIsUpdata reloads once the view is back.
        needUpdata = true;
    }

    @Override
    public void onFastClick(View v) {
    }
}
