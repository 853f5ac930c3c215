package com.ml.yunmonitord.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Common part of the face-library screens, which the dialogs call back by type: a picked list
 * value (editChange), an entered name or number (editChange2/3/4, by the dialog's type) and a
 * confirmation (selectSure). Each keeps the last value it was given.
 */
public class AIFaceLibFragment extends Fragment {
    String mValue;
    int mType;
    int mPosition;
    boolean mSure;

    public void editChange(String value, int position) {
        mValue = value;
        mPosition = position;
    }

    public void editChange(String value, int type, int position) {
        mType = type;
        editChange(value, position);
    }

    public void editChange2(String name, int type) {
        mValue = name;
        mType = type;
    }

    public void editChange3(String name, int type) {
        editChange2(name, type);
    }

    public void editChange4(String name, int type) {
        editChange2(name, type);
    }

    public void selectSure(int type) {
        mType = type;
        mSure = true;
    }
}
