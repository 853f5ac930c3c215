/*
 * Keeps an ordered map of named activation steps and redraws one TextView per step whenever the
 * map or a step's state changes. Data may arrive before the view exists: showSteps skips drawing
 * while list is null, and onViewCreated then draws whatever the map holds.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.view.stepprogress.bean.StepBean;

import java.util.LinkedHashMap;

/**
 * Shows the steps of a device activation in order, each coloured by its state: done in blue, the
 * current one in black, those to come in grey. The steps are keyed by name.
 */
public class StepDialogFragment extends BaseDialogFragment {

    /**
     * A LinkedHashMap keeps insertion order, and that order is the order of the rows on screen.
     */
    private LinkedHashMap<String, StepBean> map = new LinkedHashMap<>();
    private LinearLayout list;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_step_layout;
    }

    @Override
    public void initCreat() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = (LinearLayout) view.findViewById(R.id.dialog_step_list);
        showSteps();
    }

    @Override
    public void onDestroyView() {
        // Dropping the layout reference means later changeStepStatus calls only update the map and
        // never touch a destroyed view.
        list = null;
        super.onDestroyView();
    }

    public void setMap(LinkedHashMap<String, StepBean> map) {
        this.map = map;
        showSteps();
    }

    /**
     * Sets the state of the step with this name; an unknown name changes nothing.
     */
    public void changeStepStatus(String name, StepBean.StepEnum state) {
        StepBean bean = map.get(name);
        if (bean != null) {
            bean.setState(state);
            showSteps();
        }
    }

    private void showSteps() {
        if (list == null) {
            return;
        }
        // The whole list is rebuilt each time, so one state change recreates one row per step.
        list.removeAllViews();
        for (StepBean bean : map.values()) {
            TextView tv = new TextView(list.getContext());
            tv.setText(bean.getName());
            // These are raw pixels, not dp.
            tv.setPadding(0, 12, 0, 12);
            // STEP_COMPLETED maps to base_blue and STEP_CURRENT to font_base_color; any other
            // state gets the gray color.
            int color = bean.getState() == StepBean.StepEnum.STEP_COMPLETED ? R.color.base_blue
                    : bean.getState() == StepBean.StepEnum.STEP_CURRENT ? R.color.font_base_color : R.color.font_base_color_gray;
            tv.setTextColor(getResources().getColor(color));
            list.addView(tv);
        }
    }

    @Override
    public int[] getDialogWH() {
        // The width comes from a fixed dimension, and the height fits the rows.
        return new int[]{getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w), ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onFastClick(View v) {
    }
}
