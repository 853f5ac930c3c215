/*
 * Displays saved media one item at a time. The caller loads a list and a start index, or a single
 * path; initCreat wires the arrows and calls show, and each arrow click moves mPosition by one and
 * calls show again. show picks the picture or the video view by the item's media type, titles the
 * screen with the device name and time, and hides whichever arrow would step past an end. mList
 * and mPosition are the only state, shared by the setters, show and the click handler.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.MediaFileBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one saved picture or plays one saved recording; with a list, previous and next move
 * through it. setDataPath or setDataPathList must be called before the view is created.
 */
public class MediaFileShowFragment extends BaseFragment {
    public static final String TAG = "MediaFileShowFragment";

    @BindView(R.id.media_file_show_title)
    TitleView mediaFileShowTitle;
    @BindView(R.id.media_file_show_image)
    ImageView mediaFileShowImage;
    @BindView(R.id.media_file_show_video)
    VideoView mediaFileShowVideo;
    @BindView(R.id.media_file_show_previous)
    TextView mediaFileShowPrevious;
    @BindView(R.id.media_file_show_next)
    TextView mediaFileShowNext;

    private List<MediaFileBean> mList = new ArrayList<>();
    private int mPosition;

    /** One file; mediaType is MediaFileBean.TYPE_PICTURE or TYPE_VIDEO (taken from the name). */
    public void setDataPath(String path, int mediaType, String deviceID) {
        // Resets to an empty list at index 0 first, so the single file appended next becomes item
        // 0 and both arrows stay hidden (0 > 0 and 0 < 0 are both false).
        setDataPathList(null, mediaType, deviceID, 0);
        mList.add(new MediaFileBean(new File(path)));
    }

    /** The files to move through, starting at postion. */
    public void setDataPathList(List<MediaFileBean> list, int mediaType, String deviceID, int postion) {
        // A null list becomes an empty one, and a non-null list is held by reference rather than
        // copied. postion is not checked against the size here; show handles an out-of-range
        // index.
        mList = list == null ? new ArrayList<MediaFileBean>() : list;
        mPosition = postion;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_file_show_layout;
    }

    @Override
    public void initCreat() {
        mediaFileShowPrevious.setOnClickListener(this);
        mediaFileShowNext.setOnClickListener(this);
        show();
    }

    private void show() {
        // An index outside the list, for example 3 with two items or any index with an empty list,
        // sets only a blank title and leaves the image, video and arrows as they were.
        if (mPosition < 0 || mPosition >= mList.size()) {
            mediaFileShowTitle.initTitleView(R.mipmap.arrow_left, "", this);
            return;
        }
        MediaFileBean bean = mList.get(mPosition);
        mediaFileShowTitle.initTitleView(R.mipmap.arrow_left, bean.getDeviceName() + " " + TimeUtils.millisecondToTime(bean.getTime()), this);
        // Stops any video still playing from the previous item before switching, so moving from a
        // video to a picture does not leave it running behind the image.
        mediaFileShowVideo.stopPlayback();
        if (bean.getMediaType() == MediaFileBean.TYPE_VIDEO) {
            mediaFileShowImage.setVisibility(View.GONE);
            mediaFileShowVideo.setVisibility(View.VISIBLE);
            mediaFileShowVideo.setVideoPath(bean.getPath());
            mediaFileShowVideo.start();
        } else {
            mediaFileShowVideo.setVisibility(View.GONE);
            mediaFileShowImage.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(this, new File(bean.getPath()), GlideUtils.creatRequestOptionsNowCache(), mediaFileShowImage);
        }
        // With three items, index 0 hides previous, index 2 hides next and index 1 shows both.
        // INVISIBLE rather than GONE keeps the arrows' space in the layout.
        mediaFileShowPrevious.setVisibility(mPosition > 0 ? View.VISIBLE : View.INVISIBLE);
        mediaFileShowNext.setVisibility(mPosition < mList.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_file_show_previous:
                // These bounds checks keep mPosition within 0 to size - 1 whatever click arrives.
                if (mPosition > 0) {
                    mPosition--;
                    show();
                }
                break;
            case R.id.media_file_show_next:
                if (mPosition < mList.size() - 1) {
                    mPosition++;
                    show();
                }
                break;
        }
    }

    @Override
    public void leftClick() {
        // Hands back navigation to the activity unless flagLeftClick returns true.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        // Playback is stopped before the base class tears the view down, while the VideoView field
        // is still set.
        mediaFileShowVideo.stopPlayback();
        super.onDestroyView();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onFastClick(View v) {
    }
}
