/*
 * Shows live video from a directly connected device and lets the user draw, clear and save shelter
 * zones over it. initCreat registers the fragment with LiveDataBusController and wires the
 * controls. init then copies the shelters of mData, which setData must have supplied, into the
 * MyDrawView3 overlay. onResume starts the decoder thread and a real-play stream whose packets
 * arrive in StreamDataCB, and onPause stops both. save writes the drawn points back into mData and
 * hands it to the parent fragment, and handleMessage drives a loading dialog and result toasts.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.model.RealPlayPacket;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.MyDrawView3;
import com.ml.yunmonitord.view.PlayLayout4Direct;

/**
 * The parent fragment, reached through getMyParentFragment, provides the device login used for the
 * stream and receives the edited data in save.
 */
public class AIVideohideZonesetting4DirectFragment extends BaseFragment<DeviceAI4DirectFragment>
    implements View.OnClickListener {

  /**
   * Key used both when registering in initCreat and when unregistering in onDestroyView; the two
   * calls must use the same key.
   */
  public static final String TAG = "AIVideohideZonesetting4DirectFragment";
  @BindView(R.id.zonesetting3_back)
  ImageView mBackView;
  @BindView(R.id.zonesetting3_save)
  TextView mSaveTextView;
  @BindView(R.id.zonesetting3_ly1)
  RelativeLayout mViewLayout222;
  @BindView(R.id.zonesetting3_ly2)
  LinearLayout mDetectLayout;
  @BindView(R.id.zonesetting3_ly3)
  RelativeLayout mDrawLayout;
  @BindView(R.id.zonesetting3_ly4)
  RelativeLayout mClearLayout;
  @BindView(R.id.zonesetting3_landly)
  LinearLayout mLandLayout;
  @BindView(R.id.zonesetting3_viewly)
  LinearLayout mViewLayout;
  @BindView(R.id.zonesetting3_drawview)
  MyDrawView3 mMyDrawView;
  @BindView(R.id.zonesetting3_tv3)
  TextView mDraw4TextView;
  @BindView(R.id.zonesetting3_tv4)
  TextView zonesetting3Tv4;
  @BindView(R.id.zonesetting3_notice1)
  TextView mNotice1TextView;
  @BindView(R.id.zonesetting3_notice2)
  TextView mNotice2TextView;
  @BindView(R.id.zonesetting3_notice3)
  TextView mNotice3TextView;
  @BindView(R.id.zonesetting3_notice4)
  TextView mNotice4TextView;
  @BindView(R.id.zonesetting3_ly1_land)
  LinearLayout mDetectLayout4Land;
  @BindView(R.id.zonesetting3_ly2_land)
  RelativeLayout mDrawLayout4Land;
  @BindView(R.id.zonesetting3_ly3_land)
  RelativeLayout mClearLayout4Land;
  @BindView(R.id.zonesetting3_tv1_land)
  TextView mDetectTextView4Land;
  @BindView(R.id.zonesetting3_ly2_tv)
  TextView mDraw4TextView4Land;
  /**
   * Shelter settings being edited. It must be set through setData before initCreat, because init
   * reads its shelters without a null check, while save handles null by showing an error toast.
   */
  VideohideBean.DataDTO mData;
  @BindView(R.id.zonesetting3_tv2)
  TextView mDetectTextView;
  @BindView(R.id.zonesetting3_porly)
  LinearLayout mPorLayout;
  @BindView(R.id.zonesetting3_view)
  PlayLayout4Direct mVideoPlayUtil;
  /**
   * Handle returned by startRealPlay in onResume and passed to stopRealPlay in onPause. It is 0
   * until the first resume and keeps the last handle after a pause.
   */
  long mReplayId = 0;

  public VideohideBean.DataDTO getData() {
    return mData;
  }

  public void setData(VideohideBean.DataDTO data) {
    mData = data;
  }

  @Override
  public void initCreat() {
    LiveDataBusController.getInstance().
        addRegister(AIVideohideZonesetting4DirectFragment.TAG, this, null);
    init();
  }

  public void init() {
    mVideoPlayUtil.setOnClickListener(this);
    mBackView.setOnClickListener(this);
    mSaveTextView.setOnClickListener(this);
    mDetectLayout.setOnClickListener(this);
    mDrawLayout.setOnClickListener(this);
    mClearLayout.setOnClickListener(this);
    mDetectLayout4Land.setOnClickListener(this);
    mDrawLayout4Land.setOnClickListener(this);
    mClearLayout4Land.setOnClickListener(this);
    // Seeds the overlay with the stored shelters so saved zones appear before the user draws
    // anything; this dereferences mData.
    mMyDrawView.setPointList(mData.getShelters());
    mNotice1TextView.setText(getString(R.string.smart_string_notice1));
    mNotice2TextView.setText(getString(R.string.smart_string_notice6));
    // The third and fourth notice lines are blanked rather than hidden, so they keep their space
    // in the layout.
    mNotice3TextView.setText("");
    mNotice4TextView.setText("");
    mDetectTextView.setText(getString(R.string.videohide_string2));
  }


  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Only portrait and landscape are handled; any other orientation value leaves the layouts as
    // they are.
    int mobile = getResources().getConfiguration().orientation;//获取屏幕的方向
    if (mobile == Configuration.ORIENTATION_PORTRAIT) {//竖屏
      mLandLayout.setVisibility(View.GONE);
      mPorLayout.setVisibility(View.VISIBLE);
      // The video area and the draw overlay get the same size so that points drawn on the overlay
      // line up with the picture. In portrait the height is a fixed 900 pixels whatever the screen
      // size.
      ViewGroup.LayoutParams lp = mViewLayout.getLayoutParams();
      lp.width = ScreenUtil.getSrceenWidth(MyApplication.getInstance());
      lp.height = 900;
      mViewLayout.setLayoutParams(lp);
      mMyDrawView.setWH(ScreenUtil.getSrceenWidth(MyApplication.getInstance()), 900);
    } else if (mobile == Configuration.ORIENTATION_LANDSCAPE) {//横屏
      // The overlay width is computed in integer math as width * 4 / 5, multiplying first so no
      // precision is lost; a 2340-pixel width gives 1872.
      mLandLayout.setVisibility(View.VISIBLE);
      mPorLayout.setVisibility(View.GONE);
      ViewGroup.LayoutParams lp = mViewLayout.getLayoutParams();
      lp.width = ScreenUtil.getSrceenWidth(MyApplication.getInstance());
      // The landscape height is the value from getSrceenHeightv2 minus 150 pixels; for 1080 both
      // the video area and the overlay get 930.
      lp.height = ScreenUtil.getSrceenHeightv2(MyApplication.getInstance()) - 150;
      mViewLayout.setLayoutParams(lp);
      // The draw view gets four fifths of the width, the width of the video area beside the
      // landscape controls (layout weights 1 and 0.25).
      mMyDrawView.setWH(ScreenUtil.getSrceenWidth(MyApplication.getInstance()) * 4 / 5,
          ScreenUtil.getSrceenHeightv2(MyApplication.getInstance()) - 150);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    LiveDataBusController.getInstance().
        removeRegister(AIVideohideZonesetting4DirectFragment.TAG, this, null);
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.zonesetting3_back: {
        // Back navigation is skipped when flagLeftClick returns true.
        if (!flagLeftClick()) {
          mActivity.onBackPressed();
        }
      }
      break;
      case R.id.zonesetting3_save: {
        save();
      }
      break;
      case R.id.zonesetting3_ly2: {

      }
      break;
      // One button toggles drawing: if mStartDrawFlag is set it is cleared to stop drawing,
      // otherwise startDraw begins. Both the portrait and the landscape labels are updated each
      // time, so the text stays correct after a rotation.
      case R.id.zonesetting3_ly3: {
        if (mMyDrawView.mStartDrawFlag) {
          mMyDrawView.mStartDrawFlag = false;
          mDraw4TextView.setText(getString(R.string.smart_string_startdraw));
          mDraw4TextView4Land.setText(getString(R.string.smart_string_startdraw));
        } else {
          mMyDrawView.startDraw();
          mDraw4TextView.setText(getString(R.string.string_stopdraw));
          mDraw4TextView4Land.setText(getString(R.string.string_stopdraw));
        }
      }
      break;
      case R.id.zonesetting3_ly4: {
        // Clears the overlay with onClear and drops its points with clearAllPoint; nothing reaches
        // mData until save runs.
        mMyDrawView.onClear();
        mMyDrawView.clearAllPoint();
      }
      break;
      case R.id.zonesetting3_ly1_land: {

      }
      break;
      // Landscape copy of the draw toggle; keep it in step with the portrait case above.
      case R.id.zonesetting3_ly2_land: {
        if (mMyDrawView.mStartDrawFlag) {
          mMyDrawView.mStartDrawFlag = false;
          mDraw4TextView.setText(getString(R.string.smart_string_startdraw));
          mDraw4TextView4Land.setText(getString(R.string.smart_string_startdraw));
        } else {
          mMyDrawView.startDraw();
          mDraw4TextView.setText(getString(R.string.string_stopdraw));
          mDraw4TextView4Land.setText(getString(R.string.string_stopdraw));
        }
      }
      break;
      // Landscape copy of the clear action above.
      case R.id.zonesetting3_ly3_land: {
        mMyDrawView.onClear();
        mMyDrawView.clearAllPoint();
      }
      break;
      default:
        break;
    }
  }

  @Override
  public void onSingleClick(View v) {
  }

  @Override
  public void onFastClick(View v) {
  }

  public void startDecoderThread() {
    mVideoPlayUtil.startThread();
  }

  public void stopDecoderThread() {
    mVideoPlayUtil.stopThread();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The decoder thread is started before the stream is requested. The login comes from the
    // parent's device info and the channel from the static AIPersonSet4DirectFragment.mCurChannel,
    // and this fragment is passed as the receiver of the stream callbacks.
    startDecoderThread();
    mReplayId = IPDirectConnectionController.getInstance()
        .startRealPlay(getMyParentFragment().getI8HDeviceInfo().getOperator(),
            getMyParentFragment().getI8HDeviceInfo().getUserName(),
            getMyParentFragment().getI8HDeviceInfo().getPassWord(),
            AIPersonSet4DirectFragment.mCurChannel, this);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops decoding and then the stream, using the handle saved in onResume, so each resume is
    // paired with a stop.
    stopDecoderThread();
    IPDirectConnectionController.getInstance().stopRealPlay(mReplayId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }

  /**
   * Called for each stream packet. The raw bytes are wrapped in a RealPlayPacket, packets of frame
   * type 2 go to the player, type 3 packets are only logged by size, and all other types are
   * dropped.
   */
  public void StreamDataCB(long lPlayHandle, int channelIdx, int frametype, byte[] rawdata,
      int rawdataSize, Object dwUser) {
    RealPlayPacket packet = new RealPlayPacket();
    packet.setBody(rawdata, rawdataSize);
    if (2 == frametype) {
      mVideoPlayUtil.inputPacket(packet);
    } else if (frametype == 3) {
      Log.i("wy", "==yppppppppp=" + rawdataSize);
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      // Shows a loading dialog whose key is msg.arg1; case 65593 cancels the dialog with the same
      // key.
      case 65592:
        ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(
            R.string.loading_data), msg.arg1);
        break;
      case 65593:
        ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
        break;
      // Result of a save. It first closes the loading dialog by calling itself with a 65593
      // message that carries this message's code as arg1. Then arg1 0 with arg2 0 shows the
      // success toast, arg1 0 with any other arg2 shows the failure toast, and a nonzero arg1
      // shows the error-code toast.
      case 1048850: {
        handleMessage(Message.obtain(null, 65593, msg.what, 0));
        if (msg.arg1 == 0) {
          if (msg.arg2 == 0) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                MyApplication.getInstance().getString(R.string.smart_string_zoneset)
                    + MyApplication.getInstance().getString(R.string.SET_SUCCESS));
          } else {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                MyApplication.getInstance().getString(R.string.smart_string_zoneset)
                    + MyApplication.getInstance().getString(R.string.set_failed));
          }
        } else {
          ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
              MyApplication.getInstance().getString(R.string.http_error_code_1001));
        }
      }
      break;
      default:
        break;
    }
    // Returns false for every message, including the ones handled above.
    return false;
  }

  public void save() {
    if (mData == null) {
      ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
          MyApplication.getInstance().getString(R.string.data_error));
      return;
    }
    // Overwrites the stored shelters with the overlay's current point list before the whole object
    // is sent to the parent.
    mData.setShelters(mMyDrawView.getPointList());
    Log.e("wy", "data=======" + new Gson().toJson(mData));
    // The parent fragment receives the updated data; this method shows no result itself.
    getMyParentFragment().setVideohideBean(mData, 1, 1);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_ai_videohide_zonesetting_direct_layout;
  }
}
