/*
 * Colour adjustment panel that lives inside I8HMediaPlayFragment and reports to it through
 * getMyParentFragment. Values come in either through initColour, before the view exists, or
 * through updataColour, while it is shown; both fill the four int fields. initCreat builds the
 * bars with a range that depends on the device type given to setDeviceInfoBean, and
 * onViewStateRestored fills them from the fields. Releasing a bar, or pressing the default button,
 * stores the new value and then sends all four fields to the parent. Destroying the view tells the
 * parent the panel is CLOSE.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.ui.baseui.BaseFragment;

/**
 * Colour panel of the direct (I8H) live view, as the cloud MediaPlayColourFragment: four seek bars
 * for picture colour; every change is pushed to the parent as the full set of four values.
 */
public class I8HMediaPlayColourFragment extends BaseFragment<I8HMediaPlayFragment> implements SeekBar.OnSeekBarChangeListener{
    @BindView(R.id.media_play_colour_layout_root)
    ConstraintLayout mediaPlayColourLayoutRoot;
    @BindView(R.id.media_play_colour_layout_root2)
    ConstraintLayout mediaPlayColourLayoutRoot2;
    @BindView(R.id.media_play_colour_layout_contrast_seekbar)
    SeekBar mediaPlayColourLayoutContrastSeekbar;
    @BindView(R.id.media_play_colour_layout_saturability_seekbar)
    SeekBar mediaPlayColourLayoutSaturabilitySeekbar;
    @BindView(R.id.media_play_colour_layout_luminance_seekbar)
    SeekBar mediaPlayColourLayoutLuminanceSeekbar;
    @BindView(R.id.media_play_colour_layout_chroma_seekbar)
    SeekBar mediaPlayColourLayoutChromaSeekbar;
    @BindView(R.id.media_play_colour_layout_chroma_min)
    TextView mediaPlayColourLayoutChromaMin;
    @BindView(R.id.media_play_colour_layout_contrast_min)
    TextView mediaPlayColourLayoutContrastMin;
    @BindView(R.id.media_play_colour_layout_saturability_min)
    TextView mediaPlayColourLayoutSaturabilityMin;
    @BindView(R.id.media_play_colour_layout_luminance_min)
    TextView mediaPlayColourLayoutLuminanceMin;
    @BindView(R.id.media_play_colour_layout_chroma_now)
    TextView mediaPlayColourLayoutChromaNow;
    @BindView(R.id.media_play_colour_layout_luminance_now)
    TextView mediaPlayColourLayoutLuminanceNow;
    @BindView(R.id.media_play_colour_layout_saturability_now)
    TextView mediaPlayColourLayoutSaturabilityNow;
    @BindView(R.id.media_play_colour_layout_contrast_now)
    TextView mediaPlayColourLayoutContrastNow;
    @BindView(R.id.media_play_colour_layout_defult)
    TextView mediaPlayColourLayoutDefult;
    /**
     * Read only in initCreat, to choose a minimum of 0 or 1; nothing in this class clears it.
     */
    private I8HDeviceInfo mDeviceInfoBean;

    /**
     * Upper bound for all four bars; the default button sets each to 128, the middle of 0..255.
     */
    int MAX_SEEK_BAR=255;
    public static final String TAG="I8HMediaPlayColourFragment";
    /**
     * 亮度
     */
    public static final int BRIGHTNESS=0X2001;
    /**
     * 对比度
     */
    public static final int CONTRAST=0X2002;
    /**
     * 饱和度
     */
    public static final int HUE=0X2003;
    /**
     * 色度
     */
    public static final int CHROMA=0X2004;

    /**
     * Last committed values; they change only on touch release, default, initColour or
     * updataColour, never while dragging.
     */
    int luminance;
    int contrast;
    int saturability;
    /**
     * All four values start at 0 until initColour, updataColour or the default button sets them.
     */
    int chroma=0;
    /**
     * Only stores the values; the bars show them later, when onViewStateRestored calls initView,
     * so this can be called before the views are bound.
     */
    public void initColour( int luminance,int contrast,int saturability,int chroma){
        this.chroma=chroma;
        this.luminance=luminance;
        this.saturability=saturability;
        this.contrast=contrast;
    }

    /**
     * setMin exists only on API 26 and up, and the calls are guarded against NoSuchMethodError so
     * older devices keep a minimum of 0 while the label may still read "1".
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void initCreat() {
        // Max is set first, so any later setProgress above 255 is clamped. For example, a stored
        // 300 puts the bar at 255 while initView's label still reads 300.
        mediaPlayColourLayoutLuminanceSeekbar.setMax(MAX_SEEK_BAR);
        mediaPlayColourLayoutContrastSeekbar.setMax(MAX_SEEK_BAR);
        mediaPlayColourLayoutSaturabilitySeekbar.setMax(MAX_SEEK_BAR);
        mediaPlayColourLayoutChromaSeekbar.setMax(MAX_SEEK_BAR);
        // mDeviceInfoBean must be set through setDeviceInfoBean before this runs, or this line
        // throws; a camera (IPC) allows 0, an NVR channel starts at 1.
        if(mDeviceInfoBean.getDeviceType()==I8HDeviceInfo.I8HDeviceType.IPC){
            // If setMin throws here, the remaining setMin calls in the block are skipped, but the
            // label texts below still run.
            try{
            mediaPlayColourLayoutLuminanceSeekbar.setMin(0);
            mediaPlayColourLayoutContrastSeekbar.setMin(0);
            mediaPlayColourLayoutSaturabilitySeekbar.setMin(0);
            mediaPlayColourLayoutChromaSeekbar.setMin(0);
            }catch (NoSuchMethodError e){

            }
            // These labels are plain text and are not tied to the bar's real minimum.
            mediaPlayColourLayoutLuminanceMin.setText("0");
            mediaPlayColourLayoutContrastMin.setText("0");
            mediaPlayColourLayoutSaturabilityMin.setText("0");
            mediaPlayColourLayoutChromaMin.setText("0");
        } else {
            try{
                mediaPlayColourLayoutLuminanceSeekbar.setMin(1);
                mediaPlayColourLayoutContrastSeekbar.setMin(1);
                mediaPlayColourLayoutSaturabilitySeekbar.setMin(1);
                mediaPlayColourLayoutChromaSeekbar.setMin(1);
            }catch (NoSuchMethodError e){

            }

            mediaPlayColourLayoutLuminanceMin.setText("1");
            mediaPlayColourLayoutContrastMin.setText("1");
            mediaPlayColourLayoutSaturabilityMin.setText("1");
            mediaPlayColourLayoutChromaMin.setText("1");
        }
        // Listeners are attached after min and max are set, so these setup calls cannot reach
        // onProgressChanged.
        mediaPlayColourLayoutLuminanceSeekbar.setOnSeekBarChangeListener(this);
        mediaPlayColourLayoutContrastSeekbar.setOnSeekBarChangeListener(this);
        mediaPlayColourLayoutSaturabilitySeekbar.setOnSeekBarChangeListener(this);
        mediaPlayColourLayoutChromaSeekbar.setOnSeekBarChangeListener(this);
        // Both roots and the default button use this fragment as click listener; onSingleClick
        // decides what each tap does.
        mediaPlayColourLayoutRoot2.setOnClickListener(this);
        mediaPlayColourLayoutRoot.setOnClickListener(this);
        mediaPlayColourLayoutDefult.setOnClickListener(this);
    }
    /**
     * Pushes the stored values into the bars and labels; a stored 0 on a bar with minimum 1 is
     * shown on the bar as 1, while the label still reads 0.
     */
    private void initView(){
        // setProgress fires onProgressChanged when the value differs from the bar's current one,
        // so the labels briefly show the bar's clamped position.
        mediaPlayColourLayoutLuminanceSeekbar.setProgress(luminance);
        mediaPlayColourLayoutContrastSeekbar.setProgress(contrast);
        mediaPlayColourLayoutSaturabilitySeekbar.setProgress(saturability);
        mediaPlayColourLayoutChromaSeekbar.setProgress(chroma);
        // Runs after the bars, so the labels end up with the stored field values and override
        // whatever onProgressChanged wrote.
        initMinTextView();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Called each time the view is created, so a recreated view shows the latest fields,
        // including values set by initColour while no view existed.
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the parent this panel is gone so it can update its record of which child is open.
        getMyParentFragment().changeColourFragmentState(I8HMediaPlayFragment.ChildFragmentOpenState.CLOSE);
    }

    @Override
    public boolean handleMessage(Message message) {
        // No messages are handled here; returning false reports the message as not handled.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this panel does not consume the back press.
        return false;
    }

    private void initMinTextView(){

        // Refreshes all four labels from the fields; the order does not matter, since each label
        // reads its own field.
        setMinTextView(R.id.media_play_colour_layout_luminance_seekbar);
        setMinTextView(R.id.media_play_colour_layout_chroma_seekbar);
        setMinTextView(R.id.media_play_colour_layout_contrast_seekbar);
        setMinTextView(R.id.media_play_colour_layout_saturability_seekbar);
    }
    /**
     * Shows the stored field value; each label is null-checked so it can run when views are not
     * bound.
     */
    private void setMinTextView(int id){
        // An id outside the four bars matches no case and changes nothing.
        switch (id){
            case  R.id.media_play_colour_layout_saturability_seekbar:
              if(mediaPlayColourLayoutSaturabilityNow!=null)
                  mediaPlayColourLayoutSaturabilityNow.setText(saturability+"");
                break;
            case R.id.media_play_colour_layout_contrast_seekbar:
                if(mediaPlayColourLayoutContrastNow!=null)
                    mediaPlayColourLayoutContrastNow.setText(contrast+"");
                break;
            case R.id.media_play_colour_layout_luminance_seekbar:
                if(mediaPlayColourLayoutLuminanceNow!=null)
                    mediaPlayColourLayoutLuminanceNow.setText(luminance+"");
                break;
            case R.id.media_play_colour_layout_chroma_seekbar:
                if(mediaPlayColourLayoutChromaNow!=null)
                    mediaPlayColourLayoutChromaNow.setText(chroma+"");
                break;
        }
    }
    /**
     * Shows a live value while dragging; no null checks, so it must only run while the views are
     * bound.
     */
    private void setMinTextView(int id,int progress){
        // While a drag is in progress, the label shown here can differ from the stored field until
        // the touch ends.
        switch (id){
            case  R.id.media_play_colour_layout_saturability_seekbar:
                mediaPlayColourLayoutSaturabilityNow.setText(progress+"");
                break;
            case R.id.media_play_colour_layout_contrast_seekbar:
                mediaPlayColourLayoutContrastNow.setText(progress+"");
                break;
            case R.id.media_play_colour_layout_luminance_seekbar:
                mediaPlayColourLayoutLuminanceNow.setText(progress+"");
                break;
            case R.id.media_play_colour_layout_chroma_seekbar:
                mediaPlayColourLayoutChromaNow.setText(progress+"");
                break;
        }
    }
    /**
     * Setting progress fires onProgressChanged for each bar, which updates the labels; the fields
     * are then set so changeColor sends all four as 128.
     */
    private  void setColorDefult(){
        // Each setProgress fires onProgressChanged only if the bar was not already at 128.
        mediaPlayColourLayoutLuminanceSeekbar.setProgress(128);;
        mediaPlayColourLayoutContrastSeekbar.setProgress(128);
        mediaPlayColourLayoutSaturabilitySeekbar.setProgress(128);
        mediaPlayColourLayoutChromaSeekbar.setProgress(128);
        // The fields are set after the bars, but the result is the same either way, because
        // changeColor reads only the fields.
        chroma=128;
        luminance=128;
        contrast=128;
        saturability=128;
        initMinTextView();
        // The arguments are ignored; changeColor always sends the four fields.
        changeColor(0,0);
    }
    @Override
    public void onFastClick(View v) {

    }
    @Override
    public void onSingleClick(View v) {
        // Only the outer root and the default button act; any other id is ignored.
        switch (v.getId()) {
            case R.id.media_play_colour_layout_root:
                // Tapping the outer root closes the panel through the parent; root2 is also
                // registered but falls to default, so taps there do nothing.
                getMyParentFragment().onBackPressed();
                break;
                 case R.id.media_play_colour_layout_defult:
                     // Resets all four values to 128 and sends them to the parent in a single
                     // changeColour call.
                     setColorDefult();
                     break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_colour_layout;

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
       // Only refreshes the label; the value is not stored or sent until the touch ends.
       switch (seekBar.getId()){
           case R.id.media_play_colour_layout_contrast_seekbar:
               setMinTextView(R.id.media_play_colour_layout_contrast_seekbar,progress);
               break;
           case R.id.media_play_colour_layout_luminance_seekbar:
               setMinTextView(R.id.media_play_colour_layout_luminance_seekbar,progress);
               break;
           case R.id.media_play_colour_layout_chroma_seekbar:
               setMinTextView(R.id.media_play_colour_layout_chroma_seekbar,progress);
               break;
           case R.id.media_play_colour_layout_saturability_seekbar:
               setMinTextView(R.id.media_play_colour_layout_saturability_seekbar,progress);
               break;
       }
    }

    /**
     * Nothing is needed when a touch starts; the work happens on progress changes and on release.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Commits on release so the parent gets one update per drag, not one per step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Each case stores the bar's value, sends it, and then refreshes the label from the stored
        // field.
        switch (seekBar.getId()){
            case R.id.media_play_colour_layout_contrast_seekbar:
                // The field must be set before changeColor, which sends the fields and not its
                // arguments. For example, moving contrast from 100 to 180 sends
                // changeColour(luminance, 180, saturability, chroma), while swapping these two
                // lines would still send 100.
                contrast=seekBar.getProgress();
                changeColor(CONTRAST,seekBar.getProgress());
                setMinTextView(R.id.media_play_colour_layout_contrast_seekbar);
                break;
            case R.id.media_play_colour_layout_luminance_seekbar:
                luminance=seekBar.getProgress();
                changeColor(BRIGHTNESS,seekBar.getProgress());
                setMinTextView(R.id.media_play_colour_layout_luminance_seekbar);
                break;
            case R.id.media_play_colour_layout_chroma_seekbar:
                chroma=seekBar.getProgress();
                changeColor(CHROMA,seekBar.getProgress());
                setMinTextView(R.id.media_play_colour_layout_chroma_seekbar);
                break;
            case R.id.media_play_colour_layout_saturability_seekbar:
                saturability=seekBar.getProgress();
                // The saturation bar reports with the HUE code; the code is unused by changeColor
                // anyway.
                changeColor(HUE,seekBar.getProgress());
                setMinTextView(R.id.media_play_colour_layout_saturability_seekbar);
                break;
        }
    }
    /**
     * The type and progress parameters are not used; the parent always gets all four current
     * fields, in the order luminance, contrast, saturability, chroma.
     */
    private  void changeColor(int type,int progress){
        getMyParentFragment().changeColour(luminance,contrast,saturability,chroma);
    }
    /**
     * Unlike initColour, this writes to the bars at once, so the views must already be bound.
     */
    public void updataColour( int luminance,int contrast,int saturability,int chroma){
        // The fields are set first, so when setProgress fires onProgressChanged, the labels and
        // the later initMinTextView agree on the new values.
        this.chroma=chroma;
        this.luminance=luminance;
        this.saturability=saturability;
        this.contrast=contrast;
        // setProgress does not trigger onStopTrackingTouch, so updating from here never sends the
        // values back to the parent.
        mediaPlayColourLayoutLuminanceSeekbar.setProgress(this.luminance);
        mediaPlayColourLayoutContrastSeekbar.setProgress(contrast);
        mediaPlayColourLayoutSaturabilitySeekbar.setProgress(this.saturability);
        mediaPlayColourLayoutChromaSeekbar.setProgress(this.chroma);
        initMinTextView();
    }

    public void setDeviceInfoBean(I8HDeviceInfo deviceInfoBean) {
        // Must be called before initCreat runs, which reads the device type from this reference.
        mDeviceInfoBean = deviceInfoBean;
    }
}
